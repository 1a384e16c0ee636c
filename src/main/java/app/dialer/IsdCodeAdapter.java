/*
 * Shows CountryCode rows as "+code  name" and filters them by text through Filterable. items is
 * the shown list and allItems the full one passed in; each filter pass searches allItems, and
 * publishResults replaces items and refreshes. Tapping a row saves the country through
 * ContactsHelper.saveCountry, which commits it synchronously to the "CountryPrefrence"
 * preferences, and then dismisses the dialog. Anything that reads loadCountry after the dismiss
 * therefore sees the new choice.
 */
package app.dialer;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;

import java.util.ArrayList;

import contacts.ContactsHelper;
import model.CountryCode;

/**
 * Lists the countries with their ISD codes. A tapped country is saved as the selected one and the
 * picker dialog closes; its dismiss listener then shows the new country.
 */
public class IsdCodeAdapter extends RecyclerView.Adapter<IsdCodeAdapter.CountryHolder> implements Filterable {

    public final Context context;
    /**
     * The rows shown; the filter replaces it with the matching part of allItems.
     */
    public ArrayList<CountryCode> items;
    /**
     * This is the same list object passed in. The filter only reads it, so it stays the full
     * source for every query.
     */
    public final ArrayList<CountryCode> allItems;
    public final Dialog dialog;

    public IsdCodeAdapter(Context context, ArrayList<CountryCode> items, Dialog dialog) {
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.dialog = dialog;
    }

    public static class CountryHolder extends RecyclerView.ViewHolder {
        public final TextView country;

        public CountryHolder(View itemView) {
            super(itemView);
            country = itemView.findViewById(R.id.tv_country);
        }
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        final CountryCode countryCode = items.get(position);
        // Code 91 with name "India" shows as "+91  India", with two spaces between code and name.
        holder.country.setText("+" + countryCode.isdCode + "  " + countryCode.countryName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving comes before the dismiss. saveCountry commits synchronously, so a dismiss
                // listener that reads the saved country gets this one.
                ContactsHelper.saveCountry(context, countryCode);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the countries whose name contains the text, ignoring case, or whose code contains it.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // An empty query matches every country, because every string contains "". A digit
                // query matches anywhere in the code, so "1" matches codes 1, 91 and 213 alike.
                String query = constraint.toString().toLowerCase().trim();
                ArrayList<CountryCode> matches = new ArrayList<>();
                for (CountryCode countryCode : allItems) {
                    // countryName is used without a null check, so every CountryCode in allItems
                    // needs a non-null name here.
                    if (countryCode.countryName.toLowerCase().contains(query)
                            || String.valueOf(countryCode.isdCode).contains(query)) {
                        matches.add(countryCode);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the match list while allItems stays unchanged, then redraws every row.
                items = (ArrayList<CountryCode>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
