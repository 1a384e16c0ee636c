package app.call2;

import androidx.appcompat.widget.SearchView;

import com.app.live.mobile.location.ui.Activity.SearchPincodeCityActivity;

/**
 * Holds the activity for SearchView.k_2 callbacks. This class declares no methods of its own.
 */
public class PincodeSearchListener implements SearchView.k_2 {

    public final SearchPincodeCityActivity activity;

    public PincodeSearchListener(SearchPincodeCityActivity activity) {
        this.activity = activity;
    }
}
