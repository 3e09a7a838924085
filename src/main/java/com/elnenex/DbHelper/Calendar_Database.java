/*
 * Stores one calendar text per client, month and year in the Calendar_Details table of the shared
 * myschool_db file, and reads it back along with the date it was stored. Each insert, query and
 * delete keys on the client id read from SharedPref at call time. Calling Delete_Data before
 * Insert_Data keeps one row per key, which is the row the getters read.
 */
package com.elnenex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.SharedPref;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Calendar_Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;
    private Context mContext;

    public Calendar_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        mContext = context;
        db = this.getWritableDatabase();
        // Called again by hand because several helpers share this file and version, and the
        // framework runs onCreate only when the file is first created; IF NOT EXISTS makes the
        // repeat harmless.
        onCreate(db);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String Table_Create = "CREATE TABLE IF NOT EXISTS Calendar_Details (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String," +
                "Month_name String,Year_Name String,Calendar_data Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(Table_Create);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Drops only this helper's table; the framework calls this only for the helper that first
        // opens the file at a newer version, since the stored version is then updated.
        db.execSQL("DROP TABLE IF EXISTS Calendar_Details");
        onCreate(db);
    }

    public void Insert_Data(String month_name, String year, String details) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("Month_name", month_name);
        values.put("Year_Name", year);
        values.put("Calendar_data", details);
        db.insert("Calendar_Details", "", values);
    }

    public String Get_Calendar_Details(String month_name, String year) {
        String where = "Select * from Calendar_Details where Clientid=? and Month_name=? and Year_Name=?";
        // String.valueOf turns a null month or year into the text "null", so such a call matches
        // that literal instead of throwing.
        Cursor c = db.rawQuery(where, new String[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(month_name), String.valueOf(year)});
        String calendarData = "";
        c.moveToFirst();
        if (c.getCount() > 0) {
            calendarData = c.getString(c.getColumnIndex("Calendar_data"));


        }

        c.close();
        return calendarData;
    }

    public String GetLastDate(String month_name, String year) {
        String updated_at = "";
        try {

            String where = "Select * from Calendar_Details where Clientid=? and Month_name=? and Year_Name=?";
            Cursor c = db.rawQuery(where, new String[]{String.valueOf(new SharedPref(mContext).getClientId()),
                    String.valueOf(month_name), String.valueOf(year)});

            c.moveToFirst();
            // The cursor is never advanced, so each pass rereads the first row's created_at; with
            // no rows the value stays empty.
            for (int i = 0; i < c.getCount(); i++) {
                updated_at = c.getString(c.getColumnIndex("created_at"));
            }
            c.close();

            // created_at holds SQLite's CURRENT_DATE (UTC, year-month-day), rewritten here as
            // day-month-year; an empty value fails to parse and the catch returns the empty
            // string.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(updated_at);
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println(df.format(date));
            updated_at = df.format(date);


        } catch (Exception e) {

        }


        return updated_at;
    }

    public void Delete_Data(String month_name, String year) {
        String where = "DELETE FROM Calendar_Details where Clientid=? and Month_name=? and Year_Name=?";
        db.execSQL(where, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(month_name), String.valueOf(year)});
    }
}
