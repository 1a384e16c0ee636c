/*
 * Widens the pincode screen's search view to fill its header when tapped, and hides the back
 * layout and title. PincodeSearchListener reverses this when the search closes.
 */
package app.call2;

import android.view.View;
import android.widget.RelativeLayout;

import com.app.live.mobile.location.ui.Activity.SearchPincodeCityActivity;

public class SearchResetClickListener implements View.OnClickListener {

    public final SearchPincodeCityActivity activity;

    @Override
    public void onClick(View v) {
        // Width and height are both MATCH_PARENT with no alignment rule. With its neighbours GONE,
        // the search view takes the whole header.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        activity.searchView.setLayoutParams(params);
        activity.backLayout.setVisibility(View.GONE);
        activity.titleView.setVisibility(View.GONE);
    }

    public SearchResetClickListener(SearchPincodeCityActivity activity) {
        this.activity = activity;
    }
}
