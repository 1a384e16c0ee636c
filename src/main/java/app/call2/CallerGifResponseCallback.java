/*
 * Receives the Retrofit response listing caller-screen GIFs and fills CallerMainScreenActivity's
 * horizontal RecyclerView with them. On success it replaces gifList with the body's list and
 * copies it into itemList. It then attaches a new GifAdapter, reveals ivMore and asks the ad
 * manager to load a native ad into the bottom ad views. Both outcomes dismiss progressDialog
 * first, so that dialog must exist before the call is enqueued.
 */
package app.call2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialer.GifAdapter;
import com.app.live.mobile.location.Beans.CallerscreengifItem;
import com.app.live.mobile.location.Beans.PoJo;
import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallerGifResponseCallback implements Callback<PoJo> {
    public final CallerMainScreenActivity activity;

    public CallerGifResponseCallback(CallerMainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PoJo> call, Response<PoJo> response) {
        // Dismissal comes before the success check, so a non-2xx response also closes the dialog.
        activity.progressDialog.dismiss();
        if (response.isSuccessful()) {
            // clear empties the old list object before the field is pointed at the body's list, so
            // anything still holding the old reference sees it empty.
            activity.gifList.clear();
            // The cast needs getCallerscreengif to return an ArrayList at runtime; any other List
            // type throws ClassCastException.
            activity.gifList = (ArrayList<CallerscreengifItem>) response.body().getCallerscreengif();
            ArrayList<CallerscreengifItem> itemList = activity.gifList;
            // itemList is a fresh copy, so the adapter does not share a list object with gifList.
            activity.itemList = new ArrayList<>();
            for (int i = 0; i < itemList.size(); i++) {
                CallerscreengifItem showItem = itemList.get(i);
                activity.itemList.add(showItem);
            }
            // Each successful response builds a new layout manager and adapter, replacing the
            // earlier ones.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity.context, LinearLayoutManager.HORIZONTAL, false);
            activity.rvGif.setLayoutManager(layoutManager);
            GifAdapter adapter = new GifAdapter(activity.context, activity.itemList,activity);
            activity.rvGif.setAdapter(adapter);
            activity.ivMore.setVisibility(View.VISIBLE);
            activity.adManager.loadNativeAd(activity,activity.flAdPlaceholder,activity.rlAdsBottom,activity.cvNativeAd);
        }
    }

    @Override
    public void onFailure(Call<PoJo> call, Throwable t) {
        // On failure only the progress dialog closes; the list and the more button keep their state.
        activity.progressDialog.dismiss();
    }
}
