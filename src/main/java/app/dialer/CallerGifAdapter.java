package app.dialer;

import android.content.Context;

import java.util.List;

/**
 * The caller screen GIFs of the "more" grid: the same cells and taps as GifAdapter.
 */
public class CallerGifAdapter extends GifAdapter {

    public interface CallerGifListener extends GifListener {
    }

    public CallerGifAdapter(Context context, List<Object> items, CallerGifListener listener) {
        super(context, items, listener);
    }
}
