/*
 * Shows contacts for blocking, using BlockedContactsAdapter's holder and row layout. The
 * constructor builds the section index once: for each distinct first letter, in list order, it
 * records the letter and the position where it first appears. A tap on a row's action inserts the
 * contact into the database and broadcasts custom_block_event. The list here is not changed, so
 * any update comes from a reload after the broadcast.
 */
package app.dialer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.garvivex.ContactHistoryDatabase;
import model.ContactInfo;

/**
 * Lists contacts with a block action: the contact goes into the contactblock table and
 * "custom_block_event" tells both block list pages to reload. The sections are the first letters of
 * the names, for the alphabet index bar.
 */
public class BlockContactAdapter extends RecyclerView.Adapter<BlockedContactsAdapter.BlockHolder> implements SectionIndexer {

    public interface BlockContactListener {
    }

    public final Context context;
    public final ArrayList<ContactInfo> contacts;
    /**
     * sections and sectionPositions are parallel lists: entry i of each describes the same
     * section.
     */
    public final ArrayList<String> sections = new ArrayList<>();
    public final ArrayList<Integer> sectionPositions = new ArrayList<>();

    public BlockContactAdapter(Context context, ArrayList<ContactInfo> contacts, BlockContactListener listener) {
        this.context = context;
        this.contacts = contacts;
        // Sections follow list order, not alphabetical order; for names Bob, Amy, Ben the sections
        // are B and A at positions 0 and 1, and Ben adds nothing because B is already present.
        for (int i = 0; i < contacts.size(); i++) {
            String letter = sectionOf(contacts.get(i));
            if (!sections.contains(letter)) {
                sections.add(letter);
                sectionPositions.add(i);
            }
        }
    }

    public static String sectionOf(ContactInfo contact) {
        // A null or empty name falls into the "#" section; any other name uses its first character
        // uppercased, so "amy" and "Amy" share section A.
        return contact.name == null || contact.name.isEmpty() ? "#" : contact.name.substring(0, 1).toUpperCase();
    }

    @Override
    public BlockedContactsAdapter.BlockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockedContactsAdapter.BlockHolder(LayoutInflater.from(context).inflate(R.layout.item_block_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(BlockedContactsAdapter.BlockHolder holder, int position) {
        final ContactInfo contact = contacts.get(position);
        holder.name.setText(contact.name);
        holder.number.setText(contact.number);
        Glide.with(context).load(contact.photoUri).placeholder(R.drawable.ic_user).into(holder.photo);
        holder.action.setText(R.string.block_contact);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new database helper is created on each tap, and the block is saved with the
                // contact's photo URI, name and number.
                new ContactHistoryDatabase(context).insertContactBlock(contact.photoUri, contact.name, contact.number);
                context.sendBroadcast(new Intent("custom_block_event"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public String[] getSections() {
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The index is clamped to the valid range; with 3 sections, index 5 becomes 2 and index -1
        // becomes 0.
        return sectionPositions.get(Math.max(0, Math.min(sectionIndex, sectionPositions.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        // Recomputes the letter of the contact at this position and returns its index in sections;
        // indexOf gives -1 for a letter that is not present.
        return sections.indexOf(sectionOf(contacts.get(position)));
    }
}
