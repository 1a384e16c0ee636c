/*
 * Lists device contacts that are not yet blocked, in an alphabet-indexed scroll list. Contacts are
 * cached in the static ContactsHelper.contacts. The first load runs ContactsLoadTask behind a
 * progress dialog, and onContactsLoaded then shows the list. Later loads and each
 * "custom_block_event" broadcast re-read and re-filter the contacts. The receiver lives from
 * onCreateView to onDestroyView.
 */
package app.contacts;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.live.mobile.location.R;

import fastscroll.app.fastscrollalphabetindex.AlphabetIndexFastScrollRecyclerView;

import java.util.ArrayList;

import app.dialer.BlockContactAdapter;
import app.garvivex.ContactHistoryDatabase;
import model.ContactInfo;
import contacts.ContactsHelper;

public class ContactsFragment extends Fragment implements BlockContactAdapter.BlockContactListener, ContactsHelper.ContactsLoadTask.OnContactsLoadedListener {
    public View rootView;
    public Context context;
    public Dialog progressDialog;
    public TextView progressText;
    public ArrayList<ContactInfo> contacts = new ArrayList<>();
    public AlphabetIndexFastScrollRecyclerView indexRecyclerView;
    public TextView emptyView;
    public BlockContactAdapter adapter;
    public ContactHistoryDatabase dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_unblock, container, false);
        if (rootView != null) {
            context = getContext();
            indexRecyclerView = (AlphabetIndexFastScrollRecyclerView) rootView.findViewById(R.id.recycler_contact);
            emptyView = (TextView) rootView.findViewById(R.id.tv_contact);

            // Sets the size, colors and highlighting of the letter index bar drawn beside the
            // list.
            indexRecyclerView.setIndexTextSize(12);
            indexRecyclerView.setIndexBarTextColor("#FFFFFFFF");
            indexRecyclerView.setIndexBarColor("#ef4175");
            indexRecyclerView.setIndexbarHighLateTextColor("#03071e");
            indexRecyclerView.setIndexBarHighLateTextVisibility(true);
            indexRecyclerView.setIndexBarTransparentValue(1.0f);
            dbHelper = new ContactHistoryDatabase(context);
            dbHelper.getWritableDatabase();
            context.registerReceiver(eventReceiver, new IntentFilter("custom_block_event"));
            loadContacts();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Registered again when the view is created again.
        context.unregisterReceiver(eventReceiver);
        super.onDestroyView();
    }

    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadContacts();
        }
    };


    public final void showContacts() {
        // Reloads contacts on the calling thread and replaces the cache; contacts then refers to
        // that same list, so the removals below also change ContactsHelper.contacts.
        ContactsHelper.contacts = ContactsHelper.loadContacts(context);
        contacts = ContactsHelper.contacts;
        if (contacts.size() > 0) {
            emptyView.setVisibility(View.GONE);
            indexRecyclerView.setVisibility(View.VISIBLE);
            //Remove all person who are already blocked
            for (int i = 0; i < contacts.size(); i++) {
                // Numbers are matched ignoring case; getContactBlocks is queried again on each
                // comparison.
                for (int k = 0; k < dbHelper.getContactBlocks().size(); k++) {
                    if (contacts.get(i).number.equalsIgnoreCase(dbHelper.getContactBlocks().get(k).number)) {
                        contacts.remove(i);
                        i--;
                        break;
                    }
                }
            }
            indexRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new BlockContactAdapter(context, contacts, this);
            indexRecyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            indexRecyclerView.setVisibility(View.GONE);
        }
    }

    public final void loadContacts() {
        // A null cache means nothing is loaded yet; a loaded but empty cache matches neither
        // branch, so the views stay as they are.
        if (ContactsHelper.contacts == null) {
            // The task runs asynchronously, and the dialog is built after execute;
            // onContactsLoaded later dismisses it.
            new ContactsHelper.ContactsLoadTask(context, this).execute();
            progressDialog = new Dialog(context);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setContentView(R.layout.dialog_progress);
            ImageView loadingImage = (ImageView) progressDialog.findViewById(R.id.iv_progress);
            // Shows the animated loading drawable through Glide.
            ImageLoader.loadImage(R.drawable.loading, com.bumptech.glide.Glide.with(context), loadingImage);
            progressText = (TextView) progressDialog.findViewById(R.id.tv_text);
            progressText.setMaxEms(100);
            progressText.setText("Load contacts...");
            progressDialog.show();
            // Clears the dialog window's background so only the layout's own content shows.
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        } else if (ContactsHelper.contacts.size() > 0) {
            showContacts();
        }
    }

    @Override
    public void onContactsLoaded(ArrayList<ContactInfo> contactList) {
        // contactList is not used, since showContacts reloads by itself; the 150 ms delay runs on
        // the looper of the thread that made this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                showContacts();
            }
        }, 150);
    }
}
