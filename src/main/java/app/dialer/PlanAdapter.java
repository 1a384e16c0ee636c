/*
 * Shows a mixed list in which PlanItem entries become inflated plan rows and every other element
 * is an already built ad View. getItemViewType returns 0 for a PlanItem and 1 for anything else,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder branches on the item's type
 * again. The ad views belong to the list, not to the rows, so binding moves each view out of any
 * earlier parent before putting it into the current FrameLayout slot.
 */
package app.dialer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;

import java.util.List;

import contacts.PlanItem;

/**
 * Lists recharge plans (price, validity, description) with the native ad slots placed between
 * them: an item is a PlanItem or the ad view itself.
 */
public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<Object> items;

    public PlanAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public static class PlanHolder extends RecyclerView.ViewHolder {
        public final TextView price;
        public final TextView validity;
        public final TextView description;

        public PlanHolder(View itemView) {
            super(itemView);
            price = itemView.findViewById(R.id.tv_plan_price);
            validity = itemView.findViewById(R.id.tv_plan_validity);
            description = itemView.findViewById(R.id.tv_plan_description);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This split is repeated in onCreateViewHolder and onBindViewHolder, so a new kind of item
        // would need all three to agree.
        return items.get(position) instanceof PlanItem ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PlanHolder(LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false));
        }
        FrameLayout adSlot = new FrameLayout(context);
        adSlot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(adSlot) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof PlanItem) {
            PlanItem plan = (PlanItem) item;
            PlanHolder planHolder = (PlanHolder) holder;
            // A price of "199" and a validity of "28 days" show as "Rs. 199" and "Validity: 28
            // days".
            planHolder.price.setText("Rs. " + plan.price);
            planHolder.validity.setText("Validity: " + plan.validity);
            planHolder.description.setText(plan.description);
            return;
        }
        // Every element that is not a PlanItem must be a View, or this cast throws.
        View adView = (View) item;
        // A View can have only one parent. If the ad still sits in the slot of an earlier or
        // recycled holder, addView below would throw IllegalStateException, so it is detached
        // first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        FrameLayout adSlot = (FrameLayout) holder.itemView;
        // Clears whatever ad this recycled slot held before the current one is added.
        adSlot.removeAllViews();
        adSlot.addView(adView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
