/*
 * Lists font file names as rows, each drawn in its own typeface loaded from assets/fonts. The row
 * whose name equals the value saved under "DialpadFont" is highlighted. Rows are plain TextViews
 * built in code rather than inflated. A tap writes the font name to the preferences and redraws
 * every row, and each rebind reads the stored value again, so the highlight moves to the tapped
 * font.
 */
package app.dialer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;

/**
 * The font list of the dialpad settings: one row per file of assets/fonts, written in that font.
 * A tapped font is stored as "DialpadFont" of "DialpadPrefrence", where the dialpads read it.
 */
public class DialpadFontAdapter extends RecyclerView.Adapter<DialpadFontAdapter.FontHolder> {

    public final Context context;
    public final String[] fontNames;
    public final SharedPreferences prefs;

    public DialpadFontAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
        this.prefs = context.getSharedPreferences("DialpadPrefrence", Context.MODE_PRIVATE);
    }

    public static class FontHolder extends RecyclerView.ViewHolder {
        public FontHolder(TextView itemView) {
            super(itemView);
        }
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Converts 12 dp to pixels for the padding; at density 2.0 that is 24 px on each side,
        // with the cast truncating any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(18);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FontHolder(row);
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        final String fontName = fontNames[position];
        TextView row = (TextView) holder.itemView;
        row.setText(fontName);
        // A new Typeface is created from the asset on every bind. The name must be a file under
        // fonts/, or createFromAsset throws.
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        // When nothing has been saved, the default "" matches no non-empty font name, so no row is
        // highlighted.
        boolean selected = fontName.equals(prefs.getString("DialpadFont", ""));
        row.setBackgroundResource(selected ? R.drawable.code_search_baar : R.drawable.enter_number_box_2);
        row.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.gray1));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory preferences at once, so the rebind triggered by
                // notifyDataSetChanged already sees the new font before the disk write finishes.
                prefs.edit().putString("DialpadFont", fontName).apply();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of throwing.
        return fontNames == null ? 0 : fontNames.length;
    }
}
