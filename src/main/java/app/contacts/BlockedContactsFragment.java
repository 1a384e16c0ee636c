/*
 * Shows the blocked contacts stored in ContactHistoryDatabase, or an empty-state message when
 * there are none. The list is rebuilt when the view is created and each time a
 * "custom_block_event" broadcast arrives. The receiver is registered in onCreateView and
 * unregistered in onDestroyView.
 */
package app.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;

import java.util.ArrayList;

import app.dialer.BlockedContactsAdapter;
import app.garvivex.ContactHistoryDatabase;
import model.ContactInfo;

public class BlockedContactsFragment extends Fragment implements BlockedContactsAdapter.Callback {
    public View rootView;
    public ArrayList<ContactInfo> blockedContacts = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyView;
    public BlockedContactsAdapter adapter;
    public Context context;
    public ContactHistoryDatabase dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_block, container, false);
        if (rootView != null){
            // Kept so that onDestroyView unregisters the receiver from the same context it was
            // registered with.
            context=getContext();
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_block);
            emptyView = (TextView) rootView.findViewById(R.id.tv_blocked_contact);
            dbHelper = new ContactHistoryDatabase(context);
            // Opens or creates the database before refreshList queries it.
            dbHelper.getWritableDatabase();
            context.registerReceiver(eventReceiver,new IntentFilter("custom_block_event"));
            refreshList();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Registered again when the view is created again.
        context.unregisterReceiver(eventReceiver);
        super.onDestroyView();
    }

    /**
     * Created with the fragment, so it already exists when onCreateView registers it.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
        }
    };

    public final void refreshList(){
        // The blocked list is read from the database twice: once to test for emptiness, and again
        // on the next line to fill the adapter.
        if (dbHelper.getContactBlocks().size()>0){
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            blockedContacts=dbHelper.getContactBlocks();
            // A new layout manager and adapter are built on each refresh instead of updating the
            // old adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            adapter = new BlockedContactsAdapter(context, blockedContacts, this);
            recyclerView.setAdapter(adapter);
        }else{
            // On an empty result, blockedContacts and the adapter are left as they were; only
            // visibility changes.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
