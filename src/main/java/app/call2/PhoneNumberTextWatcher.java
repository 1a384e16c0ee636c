/*
 * On every edit, loads the stored country and reformats activity.phoneNumberInput in place for
 * India, a group of North American numbering countries, Georgia, France and the United Kingdom;
 * any other country returns without changes. Formatting state lives on the SearchNumberActivity:
 * requestCount holds the field length after the last handled edit, separatorInserted limits
 * appends to one until re-armed, and isLoading, set by the key listener when Delete is pressed,
 * stops re-arming in the Georgia and France branches. Long input has every separator stripped, and
 * an unspaced number of full length gets all separators inserted at once.
 */
package app.call2;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;

import contacts.ContactsHelper;
import model.CountryCode;

// Inserts separators into the typed number following the selected country's format.
public class PhoneNumberTextWatcher implements TextWatcher {
    public final SearchNumberActivity activity;

    public PhoneNumberTextWatcher(SearchNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length;
        // The country is loaded on every edit, so changing the selection affects the next
        // keystroke; names are matched ignoring case.
        CountryCode country = ContactsHelper.loadCountry(activity.context);
        if (country.countryName.equalsIgnoreCase("India")) {
            length = s.toString().length();
            // Moving forward (requestCount not above the new length) to 5 characters appends a
            // space and moves the cursor to the end, e.g. "98765" becomes "98765 "; deleting from
            // 6 down to 5 leaves requestCount at 6, so no space is added.
            if (activity.requestCount <= length && length == 5) {
                activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString() + " ");
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            } else if (length >= 12) {
                if (EditTextUtils.containsText(activity.phoneNumberInput, " ")) {
                    activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString().replaceAll(" ", ""));
                }
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            }
            // Ten characters with no space get one at index 5: "9876543210" becomes "98765 43210".
            if (s.length() < 11 && s.length() == 10 && !EditTextUtils.containsText(activity.phoneNumberInput, " ")) {
                activity.phoneNumberInput.getText().insert(5, " ");
            }
        } else if (country.countryName.equalsIgnoreCase("Canada") ||
                country.countryName.equalsIgnoreCase("United States of America") ||
                country.countryName.equalsIgnoreCase("Jamaica") ||
                country.countryName.equalsIgnoreCase("Barbados") ||
                country.countryName.equalsIgnoreCase("Dominica") ||
                country.countryName.equalsIgnoreCase("Dominican Republic") ||
                country.countryName.equalsIgnoreCase("Puerto Rico") ||
                country.countryName.equalsIgnoreCase("St. Kitts/Nevis") ||
                country.countryName.equalsIgnoreCase("St. Lucia") ||
                country.countryName.equalsIgnoreCase("St. Vincent & Grenadines") ||
                country.countryName.equalsIgnoreCase("Trinidad & Tobago")) {
            length = s.toString().length();
            // A field length of 0 or 4 clears separatorInserted so the next trigger length can
            // append a dash again.
            if (EditTextUtils.getTextLength(activity.phoneNumberInput) == 0 || EditTextUtils.getTextLength(activity.phoneNumberInput) == 4) {
                activity.separatorInserted = false;
            }
            // Binds as (requestCount <= length && length == 3) || length == 7: the dash at 3 needs
            // forward typing, while 7 characters triggers in either direction, and
            // separatorInserted still allows one append until re-armed.
            if (activity.requestCount <= length && length == 3 || length == 7) {
                if (!activity.separatorInserted) {
                    activity.separatorInserted = true;
                    activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString() + "-");
                }
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            } else if (length >= 13) {
                if (EditTextUtils.containsText(activity.phoneNumberInput, "-")) {
                    activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString().replaceAll("-", ""));
                }
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            }
            // Ten characters with no dash get two; the second index counts the first insert, so
            // "5551234567" becomes "555-123-4567".
            if (s.length() < 11 && s.length() == 10 && !EditTextUtils.containsText(activity.phoneNumberInput, "-")) {
                activity.phoneNumberInput.getText().insert(3, "-");
                activity.phoneNumberInput.getText().insert(7, "-");
            }
        } else if (country.countryName.equalsIgnoreCase("Georgia")) {
            length = s.toString().length();
            // An empty field resets both flags so formatting starts over.
            if (EditTextUtils.getTextLength(activity.phoneNumberInput) == 0) {
                activity.separatorInserted = false;
                activity.isLoading = false;
            }
            // Unless the last key was Delete, field lengths 4, 7 and 10, just after a space at 3,
            // 6 or 9, re-arm separatorInserted.
            if (!activity.isLoading && (EditTextUtils.getTextLength(activity.phoneNumberInput) == 4 || EditTextUtils.getTextLength(activity.phoneNumberInput) == 7 || EditTextUtils.getTextLength(activity.phoneNumberInput) == 10)) {
                activity.separatorInserted = false;
            }
            // Binds as (requestCount <= length && length == 3) || length == 6 || length == 9, so
            // only the first space depends on typing direction.
            if (activity.requestCount <= length && length == 3 || length == 6 || length == 9) {
                if (!activity.separatorInserted) {
                    activity.separatorInserted = true;
                    activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString() + " ");
                }
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            } else if (length >= 13) {
                if (EditTextUtils.containsText(activity.phoneNumberInput, " ")) {
                    activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString().replaceAll(" ", ""));
                }
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            }
            // Nine unspaced characters get inserts at 3, 6 and 9, each index counting earlier
            // inserts: "123456789" becomes "123 45 67 89", as typed input does.
            if (s.length() < 12 && s.length() == 9 && !EditTextUtils.containsText(activity.phoneNumberInput, " ")) {
                activity.phoneNumberInput.getText().insert(3, " ");
                activity.phoneNumberInput.getText().insert(6, " ");
                activity.phoneNumberInput.getText().insert(9, " ");
            }
        } else if (country.countryName.equalsIgnoreCase("France")) {
            length = s.toString().length();
            // An empty field resets both flags so formatting starts over.
            if (EditTextUtils.getTextLength(activity.phoneNumberInput) == 0) {
                activity.separatorInserted = false;
                activity.isLoading = false;
            }
            // Binds as !isLoading && ((requestCount <= length && field length 2) || field length 5
            // || field length 8); those are the lengths just after the spaces at 1, 4 and 7.
            if (!activity.isLoading && (activity.requestCount <= length && EditTextUtils.getTextLength(activity.phoneNumberInput) == 2 || EditTextUtils.getTextLength(activity.phoneNumberInput) == 5 || EditTextUtils.getTextLength(activity.phoneNumberInput) == 8)) {
                activity.separatorInserted = false;
            }
            // Triggers at 1, 4, 7 or 10 characters, with the forward-typing check applying only to
            // 1, building the layout "1 23 45 67 89".
            if (activity.requestCount <= length && length == 1 || length == 4 || length == 7 || length == 10) {
                if (!activity.separatorInserted) {
                    activity.separatorInserted = true;
                    activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString() + " ");
                }
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            } else if (length >= 14) {
                if (EditTextUtils.containsText(activity.phoneNumberInput, " ")) {
                    activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString().replaceAll(" ", ""));
                }
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            }
            // Nine characters clear isLoading; if unspaced they get spaces at 1, 4, 7 and 10, each
            // index counting earlier inserts: "123456789" becomes "1 23 45 67 89".
            if (s.length() < 13 && s.length() == 9) {
                activity.isLoading = false;
                if (!EditTextUtils.containsText(activity.phoneNumberInput, " ")) {
                    activity.phoneNumberInput.getText().insert(1, " ");
                    activity.phoneNumberInput.getText().insert(4, " ");
                    activity.phoneNumberInput.getText().insert(7, " ");
                    activity.phoneNumberInput.getText().insert(10, " ");
                }
            }
        } else if (country.countryName.equalsIgnoreCase("United Kingdom")) {
            length = s.toString().length();
            // Same rule as India: forward typing to 5 characters appends a space, with no
            // once-only flag.
            if (activity.requestCount <= length && length == 5) {
                activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString() + " ");
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            } else if (length >= 13) {
                if (EditTextUtils.containsText(activity.phoneNumberInput, " ")) {
                    activity.phoneNumberInput.setText(activity.phoneNumberInput.getText().toString().replaceAll(" ", ""));
                }
                length = activity.phoneNumberInput.getText().length();
                activity.phoneNumberInput.setSelection(length);
            }
            // Eleven characters with no space get one at index 5: "07123456789" becomes "07123
            // 456789".
            if (s.length() < 12) {
                if (s.length() == 11) {
                    if (!EditTextUtils.containsText(activity.phoneNumberInput, " ")) {
                        activity.phoneNumberInput.getText().insert(5, " ");
                    }
                }
            }
        } else {
            // Unsupported countries return before requestCount is updated, so it keeps its last
            // value.
            return;
        }
        // Stores the length after formatting; the next call compares it with the new length to
        // tell typing from deleting, e.g. 6 then 5 marks a deletion and blocks the length-5 space.
        activity.requestCount = EditTextUtils.getTextLength(activity.phoneNumberInput);
    }
}
