/*
 * Serves lookups from phone_locator.db, a prebuilt database shipped in the app's assets.
 * openPhoneLocatorDatabase copies the asset into the databases directory when no file is there and
 * then opens it. The helper's onCreate and onUpgrade create no tables, so the copy must be in
 * place before the query methods read through getReadableDatabase. The three getNumbers methods
 * select the same eight columns from PhoneNumberSearching, filtered by country, prefix or both,
 * and map each row to a NetworkInfo2. prefixOf turns a typed number into the integer prefix those
 * filters take, and getCountryCodes lists names with their ISDcode values, sorted by name.
 */
package app.garvivex;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.CountryCode;
import model.NetworkInfo2;

public class PhoneLocatorDatabase extends SQLiteOpenHelper
{
    /**
     * Static and shared by every instance. Each constructor call replaces it with the latest
     * context, and both the copy and the open methods read it.
     */
    public static Context appContext;

    public PhoneLocatorDatabase(Context paramContext)
    {
        // Version 2. onUpgrade is empty, so a version bump only updates the stored version number
        // and leaves the tables untouched.
        super(paramContext, "phone_locator.db", null, 2);
        appContext = paramContext;
    }

    public void copyDatabaseFromAssets()
            throws IOException
    {
        // Streams the asset into dataDir/databases/phone_locator.db. FileOutputStream truncates
        // any existing file, so calling this when a copy exists replaces that copy.
        InputStream localInputStream = appContext.getAssets().open("phone_locator.db");
        String databasePath = appContext.getApplicationInfo().dataDir + "/databases/" + "phone_locator.db";
        File localFile1 = new File(appContext.getApplicationInfo().dataDir + "/databases/");
        // mkdir creates only the final databases folder, not any parent folders, and does nothing
        // when the folder already exists.
        if (!localFile1.exists())
            localFile1.mkdir();
        FileOutputStream localFileOutputStream = new FileOutputStream(databasePath);
        byte[] arrayOfByte = new byte[1024];
        while (true)
        {
            int i = localInputStream.read(arrayOfByte);
            // read returns -1 at the end of the stream, which ends the loop. Each write uses only
            // the i bytes actually read, so a short last chunk, for example 300 of 1024 bytes,
            // adds no stale bytes from the buffer.
            if (i <= 0)
                break;
            localFileOutputStream.write(arrayOfByte, 0, i);
        }
        localFileOutputStream.flush();
        localFileOutputStream.close();
        localInputStream.close();
    }

    /**
     * Returns one NetworkInfo2 per row whose Country equals the argument, in SQLite's order, or an
     * empty list when none match. Phonenumber and Oparatoriconvalue are read as ints and the other
     * six columns as strings.
     */
    public ArrayList<NetworkInfo2> getNumbersByCountry(String country)
    {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor localCursor = sqLiteDatabase.query("PhoneNumberSearching",
                new String[]{"Phonenumber", "Operatorname", "Statename", "Oparatoriconvalue", "Latitude", "Longitude", "Length", "Hint"}, "Country=? ", new String[]{country}, null, null, null);
        ArrayList<NetworkInfo2> localArrayList = new ArrayList<>();
        if (localCursor.moveToFirst())
            do
            {
                NetworkInfo2 networkInfo2 = new NetworkInfo2();
                networkInfo2.phoneNumber = localCursor.getInt(localCursor.getColumnIndex("Phonenumber"));
                networkInfo2.operatorName = localCursor.getString(localCursor.getColumnIndex("Operatorname"));
                networkInfo2.stateName = localCursor.getString(localCursor.getColumnIndex("Statename"));
                networkInfo2.operatorIconValue = localCursor.getInt(localCursor.getColumnIndex("Oparatoriconvalue"));
                networkInfo2.latitude = localCursor.getString(localCursor.getColumnIndex("Latitude"));
                networkInfo2.longitude = localCursor.getString(localCursor.getColumnIndex("Longitude"));
                networkInfo2.length = localCursor.getString(localCursor.getColumnIndex("Length"));
                networkInfo2.hint = localCursor.getString(localCursor.getColumnIndex("Hint"));
                localArrayList.add(networkInfo2);
            }
            while (localCursor.moveToNext());
        localCursor.close();
        // Closes the helper's database after reading. The next getReadableDatabase call opens it
        // again.
        sqLiteDatabase.close();
        return localArrayList;
    }

    public ArrayList<NetworkInfo2> getNumbersByPhoneAndCountry(int prefix, String country)
    {
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();

        // The prefix is bound as decimal text, so 9876 becomes "9876", and a -1 from prefixOf
        // yields an empty list.
        Cursor localCursor = localSQLiteDatabase.query("PhoneNumberSearching",
                new String[]{"Phonenumber", "Operatorname", "Statename", "Oparatoriconvalue", "Latitude", "Longitude", "Length", "Hint"},
                "Phonenumber=? AND Country=?", new String[]{"" + prefix, country}, null, null, null);
        ArrayList<NetworkInfo2> localArrayList = new ArrayList<>();
        if (localCursor.moveToFirst())
            do
            {
                NetworkInfo2 networkInfo2 = new NetworkInfo2();
                networkInfo2.phoneNumber = localCursor.getInt(localCursor.getColumnIndex("Phonenumber"));
                networkInfo2.operatorName = localCursor.getString(localCursor.getColumnIndex("Operatorname"));
                networkInfo2.stateName = localCursor.getString(localCursor.getColumnIndex("Statename"));
                networkInfo2.operatorIconValue = localCursor.getInt(localCursor.getColumnIndex("Oparatoriconvalue"));
                networkInfo2.latitude = localCursor.getString(localCursor.getColumnIndex("Latitude"));
                networkInfo2.longitude = localCursor.getString(localCursor.getColumnIndex("Longitude"));
                networkInfo2.length = localCursor.getString(localCursor.getColumnIndex("Length"));
                networkInfo2.hint = localCursor.getString(localCursor.getColumnIndex("Hint"));
                localArrayList.add(networkInfo2);
            }
            while (localCursor.moveToNext());
        localCursor.close();
        localSQLiteDatabase.close();
        return localArrayList;
    }

    public ArrayList<NetworkInfo2> getNumbersByPhone(int prefix)
    {
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        // Filters on the prefix alone, so the result can hold rows from several countries that
        // share it.
        Cursor localCursor = localSQLiteDatabase.query("PhoneNumberSearching",
                new String[]{"Phonenumber", "Operatorname", "Statename", "Oparatoriconvalue", "Latitude", "Longitude", "Length", "Hint"},
                "Phonenumber=?", new String[]{"" + prefix}, null, null, null);
        ArrayList<NetworkInfo2> localArrayList = new ArrayList<>();
        if (localCursor.moveToFirst())
            do
            {
                NetworkInfo2 localNetworkInfo2 = new NetworkInfo2();
                localNetworkInfo2.phoneNumber = localCursor.getInt(localCursor.getColumnIndex("Phonenumber"));
                localNetworkInfo2.operatorName = localCursor.getString(localCursor.getColumnIndex("Operatorname"));
                localNetworkInfo2.stateName = localCursor.getString(localCursor.getColumnIndex("Statename"));
                localNetworkInfo2.operatorIconValue = localCursor.getInt(localCursor.getColumnIndex("Oparatoriconvalue"));
                localNetworkInfo2.latitude = localCursor.getString(localCursor.getColumnIndex("Latitude"));
                localNetworkInfo2.longitude = localCursor.getString(localCursor.getColumnIndex("Longitude"));
                localNetworkInfo2.length = localCursor.getString(localCursor.getColumnIndex("Length"));
                localNetworkInfo2.hint = localCursor.getString(localCursor.getColumnIndex("Hint"));
                localArrayList.add(localNetworkInfo2);
            }
            while (localCursor.moveToNext());
        localCursor.close();
        localSQLiteDatabase.close();
        return localArrayList;
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
        // Creates no tables, so PhoneNumberSearching and ISDcode exist only through the asset
        // copy.
        Log.d("DatabaseHelper", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion)
    {
    }

    public SQLiteDatabase openPhoneLocatorDatabase()
            throws SQLException
    {
        // The asset is copied only when no file exists at this path. An IOException during the
        // copy is rethrown as an unchecked RuntimeException.
        File localFile = appContext.getDatabasePath("phone_locator.db");
        if (!localFile.exists())
            try
            {
                copyDatabaseFromAssets();
            }
            catch (IOException localIOException)
            {
                throw new RuntimeException("Error creating source database", localIOException);
            }
        // Opens the file directly by path, outside the helper, so no version callbacks run. The
        // LOCALIZED collator is not set up.
        return SQLiteDatabase.openDatabase(localFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * The lookup prefix: the number's first digits as an int, or -1, which no row has, when the
     * number is shorter or those characters are not a number.
     */
    public static int prefixOf(String number, int digits) {
        try {
            // For example, ("9876543210", 4) gives 9876, ("98", 4) hits IndexOutOfBoundsException,
            // and ("12ab", 3) hits NumberFormatException. A null number throws
            // NullPointerException, which this catch does not handle.
            return Integer.parseInt(number.substring(0, digits));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return -1;
        }
    }

    public ArrayList<CountryCode> getCountryCodes()
    {
        SQLiteDatabase db = getReadableDatabase();
        final String COUNTRY_CODE = "ISDcode";
        final String NAME = "Country";
        String[] columnsToReturn = {
                NAME,
                COUNTRY_CODE
        };

        // The table argument is the COUNTRY_CODE string, so rows come from a table named ISDcode,
        // reading its Country text and its ISDcode as an int.
        Cursor cursor = db.query(COUNTRY_CODE, columnsToReturn, null, null, null, null, null);
        ArrayList<CountryCode> localArrayList = new ArrayList<>();
        if (cursor.moveToFirst())
            do
                localArrayList.add(new CountryCode(cursor.getString(cursor
                        .getColumnIndex(NAME)), cursor.getInt(cursor
                        .getColumnIndex(COUNTRY_CODE))));
            while (cursor.moveToNext());
        // The list already holds plain values, so the database can be closed before sorting.
        db.close();
        // Uses a case-sensitive comparison, so "india" lands after "Zambia". Collections.sort is
        // stable, so equal names keep their query order.
        Collections.sort(localArrayList, new Comparator()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                CountryCode countryCode1 = (CountryCode) object1;
                CountryCode countryCode2 = (CountryCode) object2;
                return countryCode1.countryName.compareTo(countryCode2.countryName);
            }

        });
        return localArrayList;
    }
}
