/*
 * Loads a drawable resource into an ImageView through a Glide RequestManager.
 */
package app.contacts;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public final class ImageLoader {

    public static void loadImage(
            int resId,
            RequestManager requestManager,
            ImageView imageView
    ) {
        requestManager
                .load(resId)
                .into(imageView);
    }
}
