/*
 * Retrofit callback that fills CallerMoreScreenActivity's GIF grid from the response. It writes
 * straight into the activity's public fields, so progressDialog, context, rvGif and spanCount must
 * be set before the call is enqueued. Either outcome dismisses the dialog. Only a successful HTTP
 * status replaces the lists and the adapter; a failure or an error status leaves the grid as it
 * was.
 */
package listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import app.dialer.CallerGifAdapter;
import com.app.live.mobile.location.Beans.CallerscreengifItem;
import com.app.live.mobile.location.Beans.PoJo;
import com.app.live.mobile.location.ui.Activity.CallerMoreScreenActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the caller screen GIF grid (spanCount columns) from the response.
 */
public class CallerMoreResponseCallback implements Callback<PoJo> {
    public final CallerMoreScreenActivity activity;

    public CallerMoreResponseCallback(CallerMoreScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PoJo> call, Response<PoJo> response) {
        // The dialog is dismissed before the status check, so it closes even on an error status.
        activity.progressDialog.dismiss();
        if (response.isSuccessful()) {
            activity.gifList = (ArrayList<CallerscreengifItem>) response.body().getCallerscreengif();
            // A new list of the same items, typed as Object, is handed to the adapter. Later
            // changes to gifList's membership do not reach the adapter's list.
            activity.itemList = new ArrayList<Object>(activity.gifList);
            activity.rvGif.setLayoutManager(new GridLayoutManager(activity.context, activity.spanCount));
            activity.rvGif.setAdapter(new CallerGifAdapter(activity.context, activity.itemList, activity));
        }
    }

    @Override
    public void onFailure(Call<PoJo> call, Throwable t) {
        activity.progressDialog.dismiss();
    }
}
