/*
 * Binds a list of ButtonStyle pairs into RecyclerView rows, each showing the pair's accept and
 * decline drawables side by side. onCreateViewHolder inflates item_button_style, and StyleHolder
 * looks up the two image views once per row. onBindViewHolder fills them for the position and sets
 * a row click that passes that same ButtonStyle to the listener. The adapter reads the styles list
 * directly on every count and bind, so whoever changes the list must also notify the adapter.
 */
package app.dialer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;

import java.util.ArrayList;

import model.ButtonStyle;

/**
 * Shows each accept/decline button pair; a tap hands the pair to the listener.
 */
public class ButtonStyleAdapter extends RecyclerView.Adapter<ButtonStyleAdapter.StyleHolder> {

    public interface StyleSelectListener {
        void onStyleSelected(ButtonStyle style);
    }

    public final Context context;
    public final ArrayList<ButtonStyle> styles;
    public final StyleSelectListener listener;

    public ButtonStyleAdapter(Context context, ArrayList<ButtonStyle> styles, StyleSelectListener listener) {
        this.context = context;
        this.styles = styles;
        this.listener = listener;
    }

    public static class StyleHolder extends RecyclerView.ViewHolder {
        public final ImageView accept;
        public final ImageView decline;

        public StyleHolder(View itemView) {
            super(itemView);
            accept = itemView.findViewById(R.id.iv_style_accept);
            decline = itemView.findViewById(R.id.iv_style_decline);
        }
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleHolder(LayoutInflater.from(context).inflate(R.layout.item_button_style, parent, false));
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        // Captured as final for the click handler. Each bind replaces the row's click listener, so
        // a recycled row always reports the style it was last bound to.
        final ButtonStyle style = styles.get(position);
        holder.accept.setImageResource(style.acceptRes);
        holder.decline.setImageResource(style.declineRes);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStyleSelected(style);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is read straight from the shared list, so there is no cached size to keep
        // in step.
        return styles.size();
    }
}
