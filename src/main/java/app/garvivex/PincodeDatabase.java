/*
 * Points at pincode_finder.sqlite in the app's databases directory. openPincodeDatabase opens it
 * by path outside the helper's version checks, and CREATE_IF_NECESSARY makes an empty file when
 * none exists. onCreate only logs and onUpgrade does nothing, so any tables must already be in the
 * file.
 */
package app.garvivex;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class PincodeDatabase extends SQLiteOpenHelper
{
    public static Context appContext;

    public PincodeDatabase(Context paramContext)
    {
        super(paramContext, "pincode_finder.sqlite", null, 2);
        appContext = paramContext;
    }

    public SQLiteDatabase openPincodeDatabase()
            throws SQLException
    {
        File localFile = appContext.getDatabasePath("pincode_finder.sqlite");
        return SQLiteDatabase.openDatabase(localFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
        Log.d("DatabaseHelper", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion)
    {
    }
}
