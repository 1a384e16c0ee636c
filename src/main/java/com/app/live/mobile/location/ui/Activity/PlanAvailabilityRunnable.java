/*
 * Ends a plan fetch: it closes the progress dialog, then either shows a no-service toast when the
 * static planList is empty or opens AllRechargePlanByNumberActivity, counting the openings in the
 * shared DialpadSettings.adCounter.
 */
package com.app.live.mobile.location.ui.Activity;

import android.content.Intent;
import android.widget.Toast;

import ads.DialpadSettings;

public class PlanAvailabilityRunnable implements Runnable {

    public final SearchPlanByNumberActivity.FetchPlansTask host;

    public PlanAvailabilityRunnable(SearchPlanByNumberActivity.FetchPlansTask fetchPlansTask) {
        host = fetchPlansTask;
    }

    @Override
    public void run() {
        host.activity.progressDialog.dismiss();

        // The success and error listeners fill or clear planList before running this, so a failed
        // request also ends here as an empty list.
        if (SearchPlanByNumberActivity.planList.size() == 0) {
            Toast.makeText(host.activity.getApplicationContext(),
                    " Service Not Available in selected circle.", Toast.LENGTH_LONG).show();
        } else {

            // The interstitial is shown when the counter reaches 2, then the counter restarts
            if (DialpadSettings.adCounter == 2) {
                // From 0, two openings raise the counter to 1 and then 2; the third resets it to 0
                // and also calls d on the interstitial if one exists.
                DialpadSettings.adCounter=0;
                host.activity.startActivity(new Intent(host.activity.context, AllRechargePlanByNumberActivity.class));
                if (host.activity.bannerHelper.interstitialAd != null) {
                    host.activity.bannerHelper.interstitialAd.d(host.activity);
                }
            } else {
                DialpadSettings.adCounter++;
                host.activity.startActivity(new Intent(host.activity.context, AllRechargePlanByNumberActivity.class));
            }
        }
    }
}
