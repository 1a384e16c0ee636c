/*
 * Binds a list of plain Objects, each expected to be a CallerscreengifItem, into rows inflated
 * from item_caller_gif, loading each thumbnail with Glide. A tap reports the holder's current
 * adapter position together with the row's download ImageView, so the listener can change that
 * row's download mark directly. CallerGifAdapter reuses all of this with its own listener type.
 */
package app.dialer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.Beans.CallerscreengifItem;
import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows the caller screen GIFs (CallerscreengifItem) by their thumbnails. A tap hands the position
 * and the row's download mark to the listener.
 */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifHolder> {

    public interface GifListener {
        void onGifSelected(int position, ImageView downloadView);
    }

    public final Context context;
    /**
     * The list is typed as Object, but binding casts every element to CallerscreengifItem, so any
     * other element type throws ClassCastException.
     */
    public final List<Object> items;
    public final GifListener listener;

    public GifAdapter(Context context, List<Object> items, GifListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public static class GifHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView download;

        public GifHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_gif_thumb);
            download = itemView.findViewById(R.id.iv_gif_download);
        }
    }

    @Override
    public GifHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GifHolder(LayoutInflater.from(context).inflate(R.layout.item_caller_gif, parent, false));
    }

    @Override
    public void onBindViewHolder(final GifHolder holder, int position) {
        CallerscreengifItem item = (CallerscreengifItem) items.get(position);
        Glide.with(context).load(item.getCallerscreenthumb()).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it stays right
                // after items move. It is RecyclerView.NO_POSITION (-1) when the row is no longer
                // bound, and the listener receives that value as is.
                listener.onGifSelected(holder.getAdapterPosition(), holder.download);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
