/*
 * Caches a single contact-us text in ContactusDetails with no client or member key, so the whole
 * table is read, dated and cleared as one unit. Its database name differs in letter case from the
 * name the other helpers use.
 */
package com.elnenex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.Helper.AppConstant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ContactUs_Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "myschool_DB";
    private SQLiteDatabase db;

    public ContactUs_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);

        db = this.getWritableDatabase();
        // Called explicitly so the table exists even when the file was already created at this
        // version.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String Table_Create = "CREATE TABLE IF NOT EXISTS ContactusDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT,Contactusdata Text," +
                "created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(Table_Create);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS ContactusDetails");
        onCreate(db);
    }

    public void Insert(String Contactusdata) {
        ContentValues values = new ContentValues();
        values.put("Contactusdata", Contactusdata);
        db.insert("ContactusDetails", null, values);
    }

    public String GetContactusDetails() {
        String selectQuery = "SELECT * FROM ContactusDetails";
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        String contactDatadata = "";
        // The cursor is not advanced, so only the first row is read; an empty table yields the
        // empty string.
        for (int i = 0; i < c.getCount(); i++) {
            contactDatadata = c.getString(c.getColumnIndex("Contactusdata"));
        }

        c.close();
        return contactDatadata;
    }

    public String GetLastDate() {
        String updated_at = "";
        try {
            String selectQuery = "SELECT * FROM ContactusDetails";
            Cursor c = db.rawQuery(selectQuery, null);

            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                updated_at = c.getString(c.getColumnIndex("created_at"));
            }
            c.close();

            // Converts the stored year-month-day date to day-month-year; with no rows the empty
            // string fails to parse, and the catch prints the exception and returns empty.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(updated_at);
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println(df.format(date));
            updated_at = df.format(date);


        } catch (Exception e) {
            System.out.println("data--ee-" + e);
        }


        return updated_at;
    }

    public void DeleteRecord() {
        String deleteQuery = "DELETE FROM ContactusDetails";
        // Clears every row, which keeps the table to a single entry when followed by Insert.
        db.execSQL(deleteQuery);
    }
}
