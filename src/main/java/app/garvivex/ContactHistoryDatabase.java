/*
 * Stores two lists in the SQLite file ContactHistory.db: a contact history with photo, name,
 * number and SIM card, and a block list with image, name and number. The insert methods add rows
 * through getWritableDatabase and leave each id for SQLite to assign. The getters read every row
 * back into ContactInfo objects, and the lookups match a number as exact text. A block entry is
 * removed by its id, which findContactBlockIdByNumber returns as an int and getContactBlocks
 * carries as a String in ContactInfo.id.
 */
package app.garvivex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.ContactInfo;

public class ContactHistoryDatabase extends SQLiteOpenHelper
{
    public ContactHistoryDatabase(Context paramContext)
    {
        // Version 1. Raising it runs onUpgrade, which drops both tables, so all stored history and
        // blocks are lost.
        super(paramContext, "ContactHistory.db", null, 1);
    }

    public ArrayList<ContactInfo> getContactBlocks()
    {
        ArrayList localArrayList = new ArrayList();
        // Reads every block row with no filter or ORDER BY, so rows come back in SQLite's scan
        // order, and an empty table gives an empty list. The INTEGER PRIMARY KEY id is read with
        // getString, so ContactInfo.id holds its decimal text, for example "3".
        Cursor localCursor = getReadableDatabase().rawQuery("SELECT *FROM contactblock", null);
        try
        {
            if (localCursor.moveToFirst())
                do
                {
                    ContactInfo localContactInfo = new ContactInfo();
                    localContactInfo.id = localCursor.getString(localCursor.getColumnIndex("contactblock_id"));
                    localContactInfo.photoUri = localCursor.getString(localCursor.getColumnIndex("contactblock_image"));
                    localContactInfo.name = localCursor.getString(localCursor.getColumnIndex("contactblock_name"));
                    localContactInfo.number = localCursor.getString(localCursor.getColumnIndex("contactblock_number"));
                    localArrayList.add(localContactInfo);
                }
                while (localCursor.moveToNext());
        }
        finally
        {
            // Runs even if a column read throws, so the cursor is closed on both paths.
            localCursor.close();
        }
        return localArrayList;
    }

    public ArrayList<ContactInfo> getContactHistory()
    {
        ArrayList localArrayList = new ArrayList();
        Cursor localCursor = getReadableDatabase().rawQuery("SELECT *FROM contacthistory", null);
        // The same row-to-ContactInfo mapping as getContactBlocks, here over the history table's
        // own column names.
        if (localCursor.moveToFirst())
            do
            {
                ContactInfo localContactInfo = new ContactInfo();
                localContactInfo.id = localCursor.getString(localCursor.getColumnIndex("contacthistory_id"));
                localContactInfo.photoUri = localCursor.getString(localCursor.getColumnIndex("contacthistory_photo"));
                localContactInfo.name = localCursor.getString(localCursor.getColumnIndex("contacthistory_name"));
                localContactInfo.number = localCursor.getString(localCursor.getColumnIndex("contacthistory_number"));
                // the sim card column is read but not stored
                localCursor.getString(localCursor.getColumnIndex("contacthistory_simcard"));
                localArrayList.add(localContactInfo);
            }
            while (localCursor.moveToNext());
        localCursor.close();
        return localArrayList;
    }

    /**
     * Adds one block row without checking for an existing number. If the same number is blocked
     * twice, findContactBlockIdByNumber returns only the first match.
     */
    public void insertContactBlock(String image, String name, String number)
    {
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("contactblock_image", image);
        localContentValues.put("contactblock_name", name);
        localContentValues.put("contactblock_number", number);
        localSQLiteDatabase.insert("contactblock", null, localContentValues);
    }

    /**
     * Stores the SIM card value, but getContactHistory does not copy that column into ContactInfo.
     */
    public void insertContactHistory(String photo, String name, String number, String simCard)
    {
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("contacthistory_photo", photo);
        localContentValues.put("contacthistory_name", name);
        localContentValues.put("contacthistory_number", number);
        localContentValues.put("contacthistory_simcard", simCard);
        localSQLiteDatabase.insert("contacthistory", null, localContentValues);
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
        // Runs only when the file is first created. These column names must match the strings used
        // in every query and insert above.
        paramSQLiteDatabase.execSQL("CREATE TABLE contacthistory(contacthistory_id INTEGER PRIMARY KEY,contacthistory_photo VARCHAR,contacthistory_name TEXT,contacthistory_number VARCHAR,contacthistory_simcard VARCHAR)");
        paramSQLiteDatabase.execSQL("CREATE TABLE contactblock(contactblock_id INTEGER PRIMARY KEY,contactblock_image VARCHAR,contactblock_name TEXT,contactblock_number VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
    {
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS contacthistory");
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS contactblock");
        onCreate(paramSQLiteDatabase);
    }

    /**
     * Returns 0 when no row has exactly this number text. Otherwise it returns the id of the first
     * matching row, parsed from its text form, for example "7" gives 7.
     */
    public int findContactBlockIdByNumber(String number)
    {
        Cursor localCursor = getReadableDatabase().query("contactblock", new String[]
        { "contactblock_id", "contactblock_name" }, "contactblock_number=? ", new String[]
        { number }, null, null, null);
        int id = 0;
        if ((localCursor != null) && (localCursor.moveToFirst()) && (localCursor.getCount() > 0))
            id = Integer.parseInt(localCursor.getString(localCursor.getColumnIndex("contactblock_id")));
        if (localCursor != null)
            localCursor.close();
        return id;
    }

    /**
     * True when at least one history row stores exactly this number text, so "+91 98" and "9198"
     * count as different numbers.
     */
    public boolean hasContactHistoryNumber(String number)
    {
        Cursor localCursor = getReadableDatabase().query("contacthistory", new String[]
        { "contacthistory_id", "contacthistory_photo", "contacthistory_name", "contacthistory_simcard" }, "contacthistory_number=? ", new String[]
        { number }, null, null, null);
        return (localCursor != null) && (localCursor.moveToFirst()) && (localCursor.getCount() > 0);
    }

    /**
     * The int id is turned into its decimal string for the bind argument. An id with no row
     * deletes nothing.
     */
    public void deleteContactBlock(int id)
    {
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        localSQLiteDatabase.delete("contactblock", "contactblock_id= ?", new String[]
        { String.valueOf(id) });
    }
}
