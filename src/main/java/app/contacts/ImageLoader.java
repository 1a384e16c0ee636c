package app.contacts;

import android.widget.ImageView;

import com.bumptech.glide.j_2;

public final class ImageLoader {

    /**
     * ContactsFragment uses this for the loading image in its progress dialog.
     */
    public static void loadImage(
            int resId,
            j_2 requestManager,
            ImageView imageView
    ) {
        requestManager
                .n(resId)
                .z(imageView);
    }
}
