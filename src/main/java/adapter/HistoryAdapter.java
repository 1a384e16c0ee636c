/*
 * Binds past searches to rows built from the item_contact layout and ContactAdapter.ContactHolder,
 * so history rows look like contact rows. RecyclerView calls onCreateViewHolder for new rows,
 * onBindViewHolder to fill each row with the item at its position, and getItemCount for the size
 * of the caller's list. The constructor keeps a reference to that list rather than a copy.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.dialer.ContactAdapter;
import model.ContactInfo;

/**
 * Lists the numbers searched before (name, number and photo) and hands a tapped one to the
 * listener, which searches it again.
 */
public class HistoryAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {

    public interface HistoryClickListener {
        void applyContactNumber(ContactInfo contactInfo);
    }

    public final Context context;
    public final ArrayList<ContactInfo> items;
    public final HistoryClickListener listener;

    public HistoryAdapter(Context context, ArrayList<ContactInfo> items, HistoryClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ContactAdapter.ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactAdapter.ContactHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactAdapter.ContactHolder holder, int position) {
        // The item is captured as a final local so the click handler reports the contact bound
        // now, not whatever the holder shows after it is recycled.
        final ContactInfo contactInfo = items.get(position);
        holder.name.setText(contactInfo.name);
        holder.number.setText(contactInfo.number);
        // Unknown callers carry no photo URI, only the default icon's id, so the icon shows.
        Glide.with(context).load(contactInfo.photoUri).placeholder(R.drawable.ic_user).into(holder.photo);
        // A new listener is set on every bind and replaces the previous one, so a tap reports the
        // row's current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.applyContactNumber(contactInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list size; if the caller changes items, it must notify the adapter, or
        // RecyclerView's counts and the list disagree.
        return items.size();
    }
}
