/*
 * Inflates a ColorStateList from XML. createFromXml skips ahead to the first start tag and passes
 * the parser to parseSelector. parseSelector requires a "selector" root and turns each direct
 * "item" child into a state spec and a color. An item whose color points at a resource that is not
 * a plain color int is inflated recursively through createFromXml, and that list's default color
 * is used. Each color's alpha is scaled by an optional alpha attribute before it is stored.
 */
package app.colors;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.karumi.dexter.R;

import java.io.IOException;

import app.attrs.ColorStateListAttrs;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {
    /**
     * One TypedValue per thread, created on first use; every getValue call overwrites it, so its
     * fields must be read before the next lookup on the same thread.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static ColorStateList parseSelector(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws XmlPullParserException, IOException {
        String name = xmlPullParser.getName();
        if (name.equals("selector")) {
            // Direct children of the selector sit at this depth; the loop ends at the first
            // END_TAG (3) shallower than it, which is the selector's own end tag.
            int innerDepth = xmlPullParser.getDepth() + 1;
            int size = 20;
            int[][] stateSpecs = new int[size][];
            int[] colors = new int[size];
            int count = 0;
            while (true) {
                int next = xmlPullParser.next();
                // 1 is END_DOCUMENT; it stops the loop if the selector is never closed.
                if (next == 1) {
                    break;
                }
                int depth = xmlPullParser.getDepth();
                if (depth < innerDepth && next == 3) {
                    break;
                } else if (next == 2 && depth <= innerDepth && xmlPullParser.getName().equals("item")) {
                    // Only START_TAG (2) events named "item" at child depth are read; other tags
                    // and anything nested deeper are passed over.
                    int[] itemAttrs = ColorStateListAttrs.ITEM;
                    // With a theme, theme attribute references in the item are resolved; without
                    // one, only plain resource values are read.
                    TypedArray obtainAttributes = theme == null ? resources.obtainAttributes(attributeSet, itemAttrs) : theme.obtainStyledAttributes(attributeSet, itemAttrs, 0, 0);
                    // -1 means the attribute at index 0, which is read as the item's color, is not
                    // a resource reference.
                    int resourceId = obtainAttributes.getResourceId(0, -1);
                    int color = 0;
                    boolean resolved = false;
                    if (resourceId != -1) {
                        ThreadLocal<TypedValue> threadLocal = typedValueCache;
                        TypedValue typedValue = threadLocal.get();
                        if (typedValue == null) {
                            typedValue = new TypedValue();
                            threadLocal.set(typedValue);
                        }
                        resources.getValue(resourceId, typedValue, true);
                        int type = typedValue.type;
                        // Types 28..31 are plain color ints; anything else is inflated as a nested color state list
                        if (!(type >= 28 && type <= 31)) {
                            // Any failure while inflating the nested list is swallowed, and
                            // resolved stays false so the plain color read below is used.
                            try {
                                XmlResourceParser parser = resources.getXml(resourceId);
                                try {
                                    color = createFromXml(resources, parser, theme).getDefaultColor();
                                    resolved = true;
                                } finally {
                                    parser.close();
                                }
                            } catch (Exception unused) {
                            }
                        }
                    }
                    if (!resolved) {
                        // Magenta is returned when the item has no color attribute at all.
                        color = obtainAttributes.getColor(0, Color.MAGENTA);
                    }
                    // The alpha multiplier; the attribute at index 1 wins over index 2, and 1.0
                    // leaves the color's alpha unchanged.
                    float f = 1.0f;
                    if (obtainAttributes.hasValue(1)) {
                        f = obtainAttributes.getFloat(1, 1.0f);
                    } else if (obtainAttributes.hasValue(2)) {
                        f = obtainAttributes.getFloat(2, 1.0f);
                    }
                    // The TypedArray must not be touched after recycle, so every read from it
                    // comes before this line.
                    obtainAttributes.recycle();
                    int attributeCount = attributeSet.getAttributeCount();
                    int[] stateSpec = new int[attributeCount];
                    int stateCount = 0;
                    for (int index = 0; index < attributeCount; index++) {
                        int attributeNameResource = attributeSet.getAttributeNameResource(index);
                        // Every attribute except the color and the two alpha attributes is taken
                        // as a state flag.
                        if (!(attributeNameResource == android.R.attr.color || attributeNameResource == android.R.attr.alpha || attributeNameResource == R.attr.alpha)) {
                            int nextStateCount = stateCount + 1;
                            // A state set to false is stored as its negated id
                            if (!attributeSet.getAttributeBooleanValue(index, false)) {
                                attributeNameResource = -attributeNameResource;
                            }
                            stateSpec[stateCount] = attributeNameResource;
                            stateCount = nextStateCount;
                        }
                    }
                    // Drops the unused tail of stateSpec, since the color and alpha attributes
                    // left slots empty.
                    int[] trimStateSet = StateSet.trimStateSet(stateSpec, stateCount);
                    // For example, color 0x80FF0000 (alpha 128) with f = 0.5 gives round(64) =
                    // 0x40, so the stored color is 0x40FF0000 and the RGB bits are kept.
                    int modulatedColor = (Math.round(Color.alpha(color) * f) << 24) | (color & 0xffffff);
                    int newCount = count + 1;
                    // Grows the array when full; the 21st item (count 20) grows it from 20 to 40.
                    if (newCount > colors.length) {
                        int[] grownColors = new int[(count <= 4 ? 8 : count * 2)];
                        System.arraycopy(colors, 0, grownColors, 0, count);
                        colors = grownColors;
                    }
                    colors[count] = modulatedColor;
                    if (newCount > stateSpecs.length) {
                        int[][] grownStateSpecs = new int[(count <= 4 ? 8 : count * 2)][];
                        System.arraycopy(stateSpecs, 0, grownStateSpecs, 0, count);
                        stateSpecs = grownStateSpecs;
                    }
                    stateSpecs[count] = trimStateSet;
                    count = newCount;
                }
            }
            // Copies out exactly count entries, so a selector with no items yields an empty list.
            int[] finalColors = new int[count];
            int[][] finalStateSpecs = new int[count][];
            System.arraycopy(colors, 0, finalColors, 0, count);
            System.arraycopy(stateSpecs, 0, finalStateSpecs, 0, count);
            return new ColorStateList(finalStateSpecs, finalColors);
        }
        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    public static ColorStateList createFromXml(Resources resources, XmlPullParser xmlPullParser, Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
        int next;
        while (true) {
            next = xmlPullParser.next();
            // Skips text, comments and similar events until START_TAG (2) or END_DOCUMENT (1).
            if (next == 2 || next == 1) {
                break;
            }
        }
        if (next == 2) {
            return parseSelector(resources, xmlPullParser, asAttributeSet, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }
}
