package app.call2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import com.app.live.mobile.location.ui.Activity.SearchPincodeCityActivity;

/**
 * Closing the search puts the header back as SearchPincodeCityActivity.onCreate set it up: the
 * search view at the right and the back layout and title shown again (SearchResetClickListener
 * hides them when the search opens).
 */
public class PincodeSearchListener implements SearchView.OnCloseListener {

    public final SearchPincodeCityActivity activity;

    public PincodeSearchListener(SearchPincodeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        activity.searchView.setLayoutParams(params);
        activity.backLayout.setVisibility(View.VISIBLE);
        activity.titleView.setVisibility(View.VISIBLE);
        return false;
    }
}
