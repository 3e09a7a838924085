/*
 * Keeps alert text in the AlertDetails table of the shared myschool_db database and reads it back
 * along with the date it was stored. The constructor opens the writable database once and keeps it
 * in db, which every method then uses. Insert adds a row, GetAlertDetails and GetLastDate read
 * from the table, and DeleteRecord empties it.
 */
package com.elnenex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.Helper.AppConstant;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Alert_Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;

    public Alert_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        db = getWritableDatabase();
        // onCreate is called by hand because other helpers open the same myschool_db file, and
        // SQLiteOpenHelper runs onCreate only when that file is first made; IF NOT EXISTS makes
        // the repeat call harmless.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite fills created_at from CURRENT_DATE, a UTC text date in yyyy-MM-dd form, which
        // GetLastDate depends on when it parses the value.
        String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS AlertDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT,Alertdata Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS AlertDetails");
        // Creating table againe
        onCreate(db);

    }

    public void Insert(String Alertdata) {
        ContentValues values = new ContentValues();
        values.put("Alertdata", Alertdata);
        db.insert("AlertDetails", null, values);

    }

    public String GetAlertDetails() {
        Cursor curLdetails = db.rawQuery("SELECT * FROM AlertDetails", null);
        String details = "";
        curLdetails.moveToFirst();
        int cnt = curLdetails.getCount();
        // The cursor is not moved inside the loop, so the result is the first row's Alertdata, or
        // "" when the table is empty.
        for (int i = 0; i < cnt; i++) {
            details = curLdetails.getString(curLdetails.getColumnIndex("Alertdata"));

        }

        curLdetails.close();
        return details;
    }

    public String GetLastDate() {
        String lastdate = "";
        try {
            Cursor curLdetails = db.rawQuery("SELECT * FROM AlertDetails", null);

            curLdetails.moveToFirst();
            int cnt = curLdetails.getCount();
            for (int i = 0; i < cnt; i++) {
                lastdate = curLdetails.getString(curLdetails.getColumnIndex("created_at"));

            }
            curLdetails.close();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // With no rows lastdate is still "", so parse throws and the empty catch returns "".
            // Text that fails to parse comes back as the raw created_at string.
            Date date = sdf.parse(lastdate);
            SimpleDateFormat sdfo = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println(sdfo.format(date));
            lastdate = sdfo.format(date);
        } catch (Exception ex) {

        }
        return lastdate;

    }

    public void DeleteRecord() {

        String delsql = "DELETE FROM AlertDetails";
        db.execSQL(delsql);

    }

}
