package com.app.live.mobile.location.ui.Activity;

import y1.o_2;

/**
 * Keeps no reference to the task and declares no members.
 */
public class PlanNumberSuccessListener implements o_2.b_2<String> {

    public PlanNumberSuccessListener(SearchPlanByNumberActivity.FetchPlansTask fetchPlansTask) {
    }
}
