/*
 * Shows pin code search results once the search task finishes: it closes the progress dialog and,
 * when there are matches, binds matchedRecords to resultList through a new PinCodeAdapter and
 * loads a small native ad into the bottom containers.
 */
package com.app.live.mobile.location.ui.Activity;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.live.mobile.location.R;

import app.dialer.PinCodeAdapter;

public class SearchCityResultsRunnable implements Runnable {

    public final SearchPincodeCityActivity.PincodeSearchTask host;

    public SearchCityResultsRunnable(SearchPincodeCityActivity.PincodeSearchTask pincodeSearchTask) {
        host = pincodeSearchTask;
    }

    @Override
    public void run() {
        host.activity.progressDialog.dismiss();
        // With no matches only the dialog closes; the list keeps its current adapter and no ad is
        // requested.
        if (host.activity.matchedRecords.size() > 0) {
            host.activity.resultAdapter = new PinCodeAdapter(host.activity.context,
                    host.activity.matchedRecords);
            host.activity.resultList.setLayoutManager(new LinearLayoutManager(host.activity.context));
            host.activity.resultList.setAdapter(host.activity.resultAdapter);
            host.activity.adContainer = host.activity.findViewById(R.id.frmlay);
            LinearLayout bannermianf = host.activity.findViewById(R.id.fm_bottom);
            host.activity.adManager.loadSmallNativeAd(host.activity, bannermianf,
                    host.activity.adContainer);
        }
    }
}
