/*
 * Shows ContactInfo rows and supports text search through Filterable. items is what the list shows
 * and allItems is the full list given at construction. The filter always searches allItems, and
 * publishResults swaps items for the matches and refreshes, so each query starts from the full set
 * rather than from the previous result. A row tap calls the listener and, when dismissOnSelect is
 * set, also dismisses the dialog that was passed in.
 */
package app.dialer;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.ContactInfo;

/**
 * Lists contacts with name, number and photo and hands a tapped one to the listener. In a picker
 * dialog, the tap also closes the dialog.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> implements Filterable {

    public interface ContactClickListener {
        void onContactSelected(ContactInfo contactInfo);
    }

    public final Context context;
    /**
     * The rows shown; the filter replaces it with the matching part of allItems.
     */
    public ArrayList<ContactInfo> items;
    /**
     * This is the same list object passed to the constructor. The filter only reads it, so it
     * stays the unfiltered source for every search.
     */
    public final ArrayList<ContactInfo> allItems;
    /**
     * When this is true, dialog must be non-null, because a tap calls dismiss on it.
     */
    public final boolean dismissOnSelect;
    public final Dialog dialog;
    public final ContactClickListener listener;

    public ContactAdapter(Context context, ArrayList<ContactInfo> items, boolean dismissOnSelect, Dialog dialog, ContactClickListener listener) {
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.dismissOnSelect = dismissOnSelect;
        this.dialog = dialog;
        this.listener = listener;
    }

    public static class ContactHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView name;
        public final TextView number;

        public ContactHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_contact_photo);
            name = itemView.findViewById(R.id.tv_contact_name);
            number = itemView.findViewById(R.id.tv_contact_number);
        }
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        // Binds from items, the current filter result, so a position refers to the filtered list
        // and not to allItems.
        final ContactInfo contactInfo = items.get(position);
        holder.name.setText(contactInfo.name);
        holder.number.setText(contactInfo.number);
        // Glide loads the photo URI asynchronously into the row, showing the platform contact-card
        // icon while the load is in progress.
        Glide.with(context).load(contactInfo.photoUri).placeholder(android.R.drawable.sym_contact_card).into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it is called while the dialog is still
                // showing.
                listener.onContactSelected(contactInfo);
                if (dismissOnSelect) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the contacts whose name contains the text, ignoring case, or whose number contains it.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // The query is lowercased and trimmed once, so " Ann " becomes "ann" and matches
                // "Joann". Inner spaces stay, so "98 76" does not match "9876543210". An empty
                // query matches every contact that has a non-null name or number.
                String query = constraint.toString().toLowerCase().trim();
                ArrayList<ContactInfo> matches = new ArrayList<>();
                for (ContactInfo contactInfo : allItems) {
                    // Null names and numbers are checked before use, so a contact with both null
                    // never matches. Numbers are compared without case folding.
                    if ((contactInfo.name != null && contactInfo.name.toLowerCase().contains(query))
                            || (contactInfo.number != null && contactInfo.number.contains(query))) {
                        matches.add(contactInfo);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the new ArrayList built in performFiltering;
                // allItems is left untouched, and notifyDataSetChanged redraws every row.
                items = (ArrayList<ContactInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
