package com.app.live.mobile.location.ui.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PlanNumberErrorListener implements Response.ErrorListener {

    /**
     * Stores the task; a failed request leaves no plans and runs the availability check.
     */
    public final SearchPlanByNumberActivity.FetchPlansTask host;

    public PlanNumberErrorListener(SearchPlanByNumberActivity.FetchPlansTask fetchPlansTask) {
        host = fetchPlansTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SearchPlanByNumberActivity.planList.clear();
        new PlanAvailabilityRunnable(host).run();
    }
}
