/*
 * Shows drawable resource ids of key shapes as a grid of ImageViews built in code. The adapter
 * keeps no selection of its own. The context must be a DialKeyShapeActivity, whose selectedShape
 * field decides which cell gets the highlight background. A tap writes the shape id to the
 * activity and redraws every cell.
 */
package app.dialer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.DialKeyShapeActivity;

/**
 * The grid of DialKeyShapeActivity: one cell per key shape. A tapped shape becomes the screen's
 * selected shape and key background, and its cell is marked.
 */
public class DialpadShapeAdapter extends RecyclerView.Adapter<DialpadShapeAdapter.ShapeHolder> {

    public final Context context;
    public final int[] shapes;

    public DialpadShapeAdapter(Context context, int[] shapes) {
        this.context = context;
        this.shapes = shapes;
    }

    public static class ShapeHolder extends RecyclerView.ViewHolder {
        public ShapeHolder(ImageView itemView) {
            super(itemView);
        }
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(context);
        // Cell height is 96 dp in pixels, and margins and padding are an eighth of it; at density
        // 2.0 that gives 192 px height with 24 px margin and 24 px padding per side.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        cell.setLayoutParams(params);
        cell.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new ShapeHolder(cell);
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        // The cast throws ClassCastException if the adapter was built with any other context.
        final DialKeyShapeActivity activity = (DialKeyShapeActivity) context;
        final int shape = shapes[position];
        ImageView cell = (ImageView) holder.itemView;
        cell.setImageResource(shape);
        // A background of 0 clears the highlight a recycled cell may still carry from an earlier
        // bind.
        cell.setBackgroundResource(activity.selectedShape == shape ? R.drawable.code_search_baar : 0);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectedShape = shape;
                // Both activity fields get the same resource id; notifyDataSetChanged then rebinds
                // every cell against the new selectedShape.
                activity.selectedIcon = shape;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return shapes.length;
    }
}
