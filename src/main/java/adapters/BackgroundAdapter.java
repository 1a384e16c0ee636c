/*
 * Builds a grid of background choices whose cells are plain ImageViews created in code, with no
 * layout file. Each cell shows the drawable id stored at its position in the caller's list. A tap
 * reports that position and id to the BackgroundPicker.Callback, which decides what the pick does.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dialer.BackgroundPicker;

/**
 * The grid of SetBackgroundActivity: one cell per background drawable. A tap is handed to the
 * listener with the cell's position and drawable.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {

    public final Context context;
    public final ArrayList<Integer> backgrounds;
    public final BackgroundPicker.Callback listener;

    public BackgroundAdapter(Context context, ArrayList<Integer> backgrounds, BackgroundPicker.Callback listener) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.listener = listener;
    }

    public static class BackgroundHolder extends RecyclerView.ViewHolder {
        public BackgroundHolder(ImageView itemView) {
            super(itemView);
        }
    }

    @Override
    public BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(context);
        // The cell height is 160 dp converted to pixels; on a density-2.0 screen that is 320 px,
        // truncated by the int cast.
        int size = (int) (160 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        // Each margin is a twentieth of the height, 8 dp; at density 2.0 that is 320 / 20 = 16 px
        // on every side.
        params.setMargins(size / 20, size / 20, size / 20, size / 20);
        cell.setLayoutParams(params);
        // CENTER_CROP fills the full-width cell and trims the overflow, so backgrounds of any
        // aspect ratio keep their proportions.
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BackgroundHolder(cell);
    }

    @Override
    public void onBindViewHolder(BackgroundHolder holder, final int position) {
        final int drawableId = backgrounds.get(position);
        ((ImageView) holder.itemView).setImageResource(drawableId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time together with that position's
                // drawable id.
                listener.onBackgroundPicked(position, drawableId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }
}
