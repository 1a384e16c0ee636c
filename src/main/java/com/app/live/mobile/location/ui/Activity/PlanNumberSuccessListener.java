package com.app.live.mobile.location.ui.Activity;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Arrays;

import contacts.PlanItem;

/**
 * Reads the plan list of the response (a JSON array of plans) into planList, then runs the
 * availability check.
 */
public class PlanNumberSuccessListener implements Response.Listener<String> {

    public final SearchPlanByNumberActivity.FetchPlansTask host;

    public PlanNumberSuccessListener(SearchPlanByNumberActivity.FetchPlansTask fetchPlansTask) {
        host = fetchPlansTask;
    }

    @Override
    public void onResponse(String response) {
        SearchPlanByNumberActivity.planList.clear();
        SearchPlanByNumberActivity.planList.addAll(Arrays.asList(new Gson().fromJson(response, PlanItem[].class)));
        new PlanAvailabilityRunnable(host).run();
    }
}
