/*
 * Binds PinCode entries to rows from item_pincode, showing the office name and the pincode.
 * pinCodes is public and not final, so a search can swap in a narrower list. The adapter reads the
 * field on every count and bind, so after a swap the owner must call a notify method for the list
 * to change on screen. Rows have no click handling.
 */
package app.dialer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;

import java.util.ArrayList;

import model.PinCode;

/**
 * Lists post offices with their office name and pincode. The search on SearchPincodeCityActivity
 * replaces pinCodes with the matching part and refreshes the list.
 */
public class PinCodeAdapter extends RecyclerView.Adapter<PinCodeAdapter.PinCodeHolder> {

    public final Context context;
    public ArrayList<PinCode> pinCodes;

    public PinCodeAdapter(Context context, ArrayList<PinCode> pinCodes) {
        this.context = context;
        this.pinCodes = pinCodes;
    }

    public static class PinCodeHolder extends RecyclerView.ViewHolder {
        public final TextView officeName;
        public final TextView pincode;

        public PinCodeHolder(View itemView) {
            super(itemView);
            officeName = itemView.findViewById(R.id.tv_office_name);
            pincode = itemView.findViewById(R.id.tv_pincode);
        }
    }

    @Override
    public PinCodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PinCodeHolder(LayoutInflater.from(context).inflate(R.layout.item_pincode, parent, false));
    }

    @Override
    public void onBindViewHolder(PinCodeHolder holder, int position) {
        // Reads the current pinCodes field on each bind, so a replaced list takes effect on the
        // next refresh.
        PinCode pinCode = pinCodes.get(position);
        holder.officeName.setText(pinCode.officeName);
        holder.pincode.setText(pinCode.pincode);
    }

    @Override
    public int getItemCount() {
        // The count also comes from the field, which keeps it in step with whatever list was last
        // assigned.
        return pinCodes.size();
    }
}
