package contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;

import model.ContactInfo;
import model.CountryCode;

/**
 * The phone's contacts, loaded once and shared by the screens, and the country chosen for number
 * lookups.
 */
public class ContactsHelper {

    /**
     * Null until the contacts are loaded.
     */
    public static ArrayList<ContactInfo> contacts;

    /**
     * Reads every phone number of the contacts with its name and photo, sorted by name.
     */
    @SuppressLint("Range")
    public static ArrayList<ContactInfo> loadContacts(Context context) {
        ArrayList<ContactInfo> list = new ArrayList<>();
        Cursor query = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{"display_name", "data1", "photo_uri"}, null, null, "display_name ASC");
        if (query == null) {
            return list;
        }
        while (query.moveToNext()) {
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.name = query.getString(query.getColumnIndex("display_name"));
            contactInfo.number = query.getString(query.getColumnIndex("data1"));
            contactInfo.photoUri = query.getString(query.getColumnIndex("photo_uri"));
            list.add(contactInfo);
        }
        query.close();
        return list;
    }

    /**
     * Reloads the contacts first, replacing the shared list. Returns the first contact in list
     * order whose number is the same phone number as the given one, with or without the dial code,
     * or null when none is. For "+919876543210", a contact stored as "9876543210" matches.
     */
    public static ContactInfo findMatchingContact(Context context, String number) {
        contacts = loadContacts(context);
        for (ContactInfo contact : contacts) {
            if (PhoneNumberUtils.compare(number, contact.number)) {
                return contact;
            }
        }
        return null;
    }

    public static void saveCountry(Context context, CountryCode countryCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CountryPrefrence", Context.MODE_PRIVATE).edit();
        editor.putString("CountryName", countryCode.countryName);
        editor.putInt("CountryCode", countryCode.isdCode);
        editor.commit();
    }

    /**
     * The country saved last, or null when none was saved.
     */
    public static CountryCode loadCountry(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CountryPrefrence", Context.MODE_PRIVATE);
        String countryName = prefs.getString("CountryName", null);
        if (countryName == null) {
            return null;
        }
        return new CountryCode(countryName, prefs.getInt("CountryCode", 0));
    }

    /**
     * Loads the contacts off the main thread into {@link #contacts}, then reports them on the main
     * thread.
     */
    public static class ContactsLoadTask extends AsyncTask<Void, Void, ArrayList<ContactInfo>> {

        public interface OnContactsLoadedListener {
            void onContactsLoaded(ArrayList<ContactInfo> contacts);
        }

        public final Context context;
        public final OnContactsLoadedListener listener;

        public ContactsLoadTask(Context context, OnContactsLoadedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public ArrayList<ContactInfo> doInBackground(Void... voids) {
            return loadContacts(context);
        }

        @Override
        public void onPostExecute(ArrayList<ContactInfo> result) {
            contacts = result;
            listener.onContactsLoaded(result);
        }
    }
}
