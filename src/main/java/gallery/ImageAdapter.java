/*
 * Shows each image path as a square-cropped grid cell and lets a tap pick that image.
 * onCreateViewHolder builds a bare ImageView sized from the screen density. onBindViewHolder loads
 * the file with Glide and sets a click listener that calls the picker activity's onActivityResult
 * directly. That call carries a file Uri, so the picker handles the tap exactly as it handles a
 * finished crop. The activity and the path list are held by reference, and getItemCount reads the
 * list's current size.
 */
package gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.Imageselection.ImagePickerActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The image grid of the gallery picker. A tapped image goes back to the picker as the result of
 * its crop step (request code 69, the image's Uri in "com.yalantis.ucrop.OutputUri"). No crop
 * library is at hand here, so the image is handed on whole.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    public final ImagePickerActivity activity;
    public final ArrayList<String> imagePaths;

    public ImageAdapter(ImagePickerActivity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(activity);
        // 120 dp in pixels. At density 2.0 this gives 240 px, and the margins below become 240 /
        // 30 = 8 px. Integer division rounds down, so density 1.0 gives 120 and 4 px.
        int size = (int) (120 * activity.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        params.setMargins(size / 30, size / 30, size / 30, size / 30);
        cell.setLayoutParams(params);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(cell);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        final String path = imagePaths.get(position);
        // A recycled cell gets a new Glide request for its current path.
        Glide.with(activity).load(new File(path)).into((ImageView) holder.itemView);
        // The listener is set again on every bind, so a recycled cell never keeps the path it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(path)));
                // This calls the activity's method in place of startActivityForResult, so the
                // result is handled at once, on the click.
                activity.onActivityResult(69, Activity.RESULT_OK, result);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
