package com.app.live.mobile.location.ui.Activity;

import y1.o_2;

public class PlanNumberErrorListener implements o_2.a_2 {

    /**
     * Stores the task; the class declares nothing beyond it.
     */
    public final SearchPlanByNumberActivity.FetchPlansTask host;

    public PlanNumberErrorListener(SearchPlanByNumberActivity.FetchPlansTask fetchPlansTask) {
        host = fetchPlansTask;
    }
}
