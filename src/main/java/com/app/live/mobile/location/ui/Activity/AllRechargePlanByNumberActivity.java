/*
 * Shows the recharge plans from the last number search, split into eight swipeable tabs, each with
 * its own list of plans. RechargeTabAdapter builds one RechargePlanFragment per tab and passes it
 * the tab position plus one as "section_number". Each fragment filters
 * SearchPlanByNumberActivity.planList with the matching word from planFilters and places native ad
 * slots between the plans. It then shows the result through a new PlanAdapter. The title and the
 * plan data are static fields of SearchPlanByNumberActivity, so that screen must have filled them
 * before this one opens.
 */
package com.app.live.mobile.location.ui.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.live.mobile.location.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;

import app.dialer.PlanAdapter;
import contacts.PlanItem;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AllRechargePlanByNumberActivity extends BaseActivity implements View.OnClickListener{

    public TabLayout tabLayout;
    public ImageView backButton;
    /**
     * Read by tab index, in the same order as tabTitles, which also has eight entries. A title can
     * differ from its filter word: the "2g/3g/4g" tab filters on "3g".
     */
    public static String[] planFilters={"topup","4g","3g","local","sms","std","isd","other"};
    /**
     * Every fragment's onCreateView replaces this, so it holds the adapter of the page built most
     * recently. ViewPager also builds neighbouring pages, so that may not be the visible one.
     */
    public static PlanAdapter planAdapter;
    public TextView titleView;
    public ViewPager viewPager;
    public String[] tabTitles = new String[] { "topup","4g", "2g/3g/4g", "local","sms","std","isd","other" };

    public static class RechargePlanFragment extends Fragment {

        public List<Object> items = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // RechargeTabAdapter.getItem stores "section_number" as position + 1, and the
            // predicate below subtracts 1 to get back the planFilters index.
            Bundle args = getArguments();
            View v = inflater.inflate(R.layout.recharge_plan_fragment, container, false);
            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.plan_recycleview);

            recyclerView.setHasFixedSize(true);

            // The LinearLayoutManager will organize our rows as a vertical list.
            FragmentActivity activity = getActivity();
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);

            // Reads the list kept by SearchPlanByNumberActivity, filled from the last search's response.
            Collection<PlanItem> plans = SearchPlanByNumberActivity.planList;
            Predicate<PlanItem> category= new Predicate<PlanItem>() {
                @Override
                public boolean apply(PlanItem planItem) {
                    // This is a substring test, so a plan appears in every tab whose word occurs
                    // in its category. A category "3g/4g" shows under both the "4g" and "2g/3g/4g"
                    // tabs.
                    return (planItem.category.contains(planFilters[args.getInt("section_number")-1])  );
                }
            };
            Collection<PlanItem> filteredCollection = Collections2.filter(plans, category);
            items.clear();
            // The plans are copied into an ArrayList because the filtered Collection has no add by
            // index. The list holds Object so that ad views can sit beside PlanItem entries.
            items = new ArrayList<>(filteredCollection);
            // Insert a native ad slot at position 7 and then after every further ten entries
            for(int i=7;i<=items.size();i=i+10) {
                items.add(i, new NativeAdView(getContext()));
            }

            AllRechargePlanByNumberActivity.planAdapter = new PlanAdapter(
                    getActivity(),items);

            recyclerView.setAdapter(AllRechargePlanByNumberActivity.planAdapter);
            planAdapter.notifyDataSetChanged();

            return v;
        }
    }

    public class RechargeTabAdapter extends FragmentStatePagerAdapter {


        public RechargeTabAdapter(FragmentManager fm)
        {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            RechargePlanFragment fragment = new RechargePlanFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild each page whenever the adapter
            // reports a change.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_Back){
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargeplan_bynumber);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_Back);
        viewPager=(ViewPager)findViewById(R.id.recharge_plan_viewpager) ;
        tabLayout=(TabLayout)findViewById(R.id.recharge_plan_tabs);

        titleView.setText("Browse Plan For "+SearchPlanByNumberActivity.stateName);
        // The tab labels come from getPageTitle once the adapter is set further down.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        tabLayout.addOnTabSelectedListener(listener);
        RechargeTabAdapter adapter = new RechargeTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        backButton.setOnClickListener(this);
    }

}
