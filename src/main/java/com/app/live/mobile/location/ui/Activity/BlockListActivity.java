/*
 * Shows a block-list screen with two pages in a ViewPager: blocked numbers and contacts. A
 * SmoothBottomBar sits under the pages. Page swipes go to a BlockListPageListener and bottom-bar
 * taps go to a BlockListTabSelector. Both are given this activity. The back icon closes the screen
 * through onClick.
 */
package com.app.live.mobile.location.ui.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.live.mobile.location.R;

import base.BaseActivity;

import app.call2.BlockListPageListener;
import app.call2.BlockListTabSelector;
import app.contacts.BlockedContactsFragment;
import app.contacts.ContactsFragment;

import me.ibrahimsn.lib.SmoothBottomBar;

public class BlockListActivity extends BaseActivity implements View.OnClickListener{

    public SmoothBottomBar bottomBar;
    public ViewPager pager;
    public ImageView backButton;
    public TextView titleView;

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_Back){
            onBackPressed();
        }
    }

    public class BlockListPagerAdapter extends FragmentPagerAdapter {
        public BlockListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count must match getItem, which returns contacts for every position other than
            // 0.
            return 2;
        }

        /**
         * Page 0 lists the blocked numbers, page 1 the contacts that can still be blocked.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new BlockedContactsFragment();
            }
            return new ContactsFragment();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_list);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_Back);
        bottomBar = (SmoothBottomBar) findViewById(R.id.tab_blocklist);
        pager = (ViewPager) findViewById(R.id.pager_blocklist);
        // FragmentPagerAdapter keeps each fragment it creates in the fragment manager, so both
        // pages keep their state while the user switches between them.
        BlockListPagerAdapter adapter = new BlockListPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        backButton.setOnClickListener(this);
        pager.addOnPageChangeListener(new BlockListPageListener(this));
        bottomBar.setOnItemSelected(new BlockListTabSelector(this));
        titleView.setText(getResources().getText(R.string.block_list));
    }

}
