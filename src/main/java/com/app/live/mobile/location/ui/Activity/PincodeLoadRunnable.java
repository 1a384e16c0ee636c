/*
 * Completes the pin code screen once its load task is done: it closes the progress dialog,
 * requests the native ad, then builds the suggestion data for the two auto-complete fields. Pin
 * codes come from the database table and city names from the static PincodeActivity.pincodeList,
 * and both are bound through ArrayAdapters. Every view, helper and list lives on the activity
 * reached through the task's activity field, so this runnable keeps no state of its own.
 */
package com.app.live.mobile.location.ui.Activity;

import android.database.Cursor;
import android.widget.ArrayAdapter;

import com.app.live.mobile.location.R;

import java.util.ArrayList;

public class PincodeLoadRunnable implements Runnable {

    /**
     * Task whose activity field supplies every view, helper and list used by run.
     */
    public final PincodeActivity.LoadPincodesTask host;

    public PincodeLoadRunnable(PincodeActivity.LoadPincodesTask loadPincodesTask) {
        host = loadPincodesTask;
    }

    @Override
    public void run() {
        host.activity.progressDialog.dismiss();

        host.activity.adManager.loadNativeAd(host.activity, host.activity.fl_adplaceholder, host.activity.rl_ads_bottom,
                host.activity.large_cv_native_ad);

        // Distinct pin codes for the pin code suggestions
        ArrayList<String> pins = new ArrayList<>();
        Cursor cursor = host.activity.dbHelper.getReadableDatabase()
                .rawQuery("SELECT pincode FROM PinCodes_details GROUP BY pincode", null);
        if (cursor.moveToFirst()) {
            do {
                pins.add(cursor.getString(cursor.getColumnIndex("pincode")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // pinItems is replaced by the fresh list, whereas the loop below appends to the existing
        // cityItems.
        host.activity.pinItems  = pins;
        // Appends to cityItems, stripping each entry's office type and trimming, so "Market S.O"
        // with type "S.O" becomes "Market".
        for (int i = 0; i < PincodeActivity.pincodeList.size(); i++) {
            host.activity.cityItems.add(PincodeActivity.pincodeList.get(i).officeName
                    .replace(PincodeActivity.pincodeList.get(i).officeType, "").trim());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(host.activity, R.layout.item_text, host.activity.cityItems);
        adapter.setDropDownViewResource(R.layout.item_text);
        host.activity.Autotv_pin_city.setAdapter(adapter);
        // A threshold of 1 makes each field offer suggestions from the first typed character.
        host.activity.Autotv_pin_city.setThreshold(1);

        ArrayAdapter<String> adapterPin = new ArrayAdapter<>(host.activity, R.layout.item_text, host.activity.pinItems);
        adapterPin.setDropDownViewResource(R.layout.item_text);
        host.activity.Autotv_pin_code.setAdapter(adapterPin);
        host.activity.Autotv_pin_code.setThreshold(1);
    }
}
