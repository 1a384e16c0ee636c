/*
 * Shows the blocked contacts with an unblock action on each row, and defines the row holder that
 * BlockContactAdapter reuses. Binding fills in the name, number and photo and sets the action
 * text. A tap deletes the database row whose id is the contact's id and broadcasts
 * custom_block_event. The adapter's own list is not modified on a tap, so the row remains until
 * the data is reloaded.
 */
package app.dialer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.garvivex.ContactHistoryDatabase;
import model.ContactInfo;

/**
 * Lists the contactblock rows with an unblock action: the row is deleted and "custom_block_event"
 * tells both block list pages to reload.
 */
public class BlockedContactsAdapter extends RecyclerView.Adapter<BlockedContactsAdapter.BlockHolder> {

    public interface Callback {
    }

    public final Context context;
    public final ArrayList<ContactInfo> contacts;

    public BlockedContactsAdapter(Context context, ArrayList<ContactInfo> contacts, Callback callback) {
        this.context = context;
        this.contacts = contacts;
    }

    public static class BlockHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView name;
        public final TextView number;
        public final TextView action;

        /**
         * The four views are looked up by id once per holder, so binding does no lookups; both
         * adapters rely on item_block_contact containing these ids.
         */
        public BlockHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_block_photo);
            name = itemView.findViewById(R.id.tv_block_name);
            number = itemView.findViewById(R.id.tv_block_number);
            action = itemView.findViewById(R.id.tv_block_action);
        }
    }

    @Override
    public BlockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockHolder(LayoutInflater.from(context).inflate(R.layout.item_block_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(BlockHolder holder, int position) {
        final ContactInfo contact = contacts.get(position);
        holder.name.setText(contact.name);
        holder.number.setText(contact.number);
        Glide.with(context).load(contact.photoUri).placeholder(R.drawable.ic_user).into(holder.photo);
        // The same action view serves both adapters; here it shows the unblock text, and each bind
        // replaces its click listener.
        holder.action.setText(R.string.unblock_contact);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contact.id holds the row id as a string; if it is null or not numeric, parseInt
                // throws NumberFormatException before anything is deleted or broadcast.
                new ContactHistoryDatabase(context).deleteContactBlock(Integer.parseInt(contact.id));
                context.sendBroadcast(new Intent("custom_block_event"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
