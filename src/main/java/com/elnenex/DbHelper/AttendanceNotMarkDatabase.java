/*
 * Caches details text by a date value and a month value in the AttendanceNotMark table of the
 * shared myschool_db database. InsertDetails stores the text with both keys and the client id from
 * SharedPref. getDetails and DeleteDetails match on the two keys only, ignoring the client id.
 * getDate, getmonth and GetLastDate each read one column from a LIMIT 1 query without ORDER BY, so
 * each reports on whichever row SQLite returns first.
 */
package com.elnenex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AttendanceNotMarkDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;
    private Context mContext;

    public AttendanceNotMarkDatabase(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        this.mContext = context;
        db = getWritableDatabase();
        // onCreate is invoked by hand because the shared database file may already exist from
        // another helper, and SQLiteOpenHelper would then skip it, leaving this table uncreated.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // created_at defaults to CURRENT_DATE, stored by SQLite as UTC yyyy-MM-dd text, the
        // pattern GetLastDate parses.
        String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS AttendanceNotMark (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String,Datewise String,MonthNo String,Details Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(SQL_CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS AttendanceNotMark");
        // Creating table again
        onCreate(db);
    }

    public void InsertDetails(String datewise, String datemonth, String Details) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("Datewise", datewise);
        values.put("MonthNo", datemonth);
        values.put("Details", Details);
        db.insert("AttendanceNotMark", "", values);

    }

    /**
     * The date comes first and the month second, matching InsertDetails and DeleteDetails. A null
     * becomes the text "null" through String.valueOf and matches no row stored with a real NULL.
     */
    public String getDetails(String date, String month) {
        String details = "";
        String sql = "Select * from AttendanceNotMark where Datewise=? and MonthNo=?";
        Cursor curSession = db.rawQuery(sql, new String[]{String.valueOf(date), String.valueOf(month)});
        curSession.moveToFirst();

        // Only the first matching row's Details is read, so if InsertDetails ran twice for the
        // same keys, the later text is not returned.
        if (curSession.getCount() > 0) {
            details = curSession.getString(curSession.getColumnIndex("Details"));
        }
        curSession.close();
        return details;

    }

    public String getDate() {
        String date = "";
        // Without ORDER BY, SQLite chooses which row comes first; getmonth and GetLastDate run the
        // same query so that, on a table with one row, all three describe that row.
        String sql = "Select * from AttendanceNotMark Limit 1";
        Cursor curSession = db.rawQuery(sql, null);
        curSession.moveToFirst();

        if (curSession.getCount() > 0) {
            date = curSession.getString(curSession.getColumnIndex("Datewise"));
        }
        curSession.close();
        return date;

    }

    public String getmonth() {
        String month = "";
        String sql = "Select * from AttendanceNotMark Limit 1";
        Cursor curSession = db.rawQuery(sql, null);
        curSession.moveToFirst();

        if (curSession.getCount() > 0) {
            month = curSession.getString(curSession.getColumnIndex("MonthNo"));
        }
        curSession.close();
        return month;

    }


    public String GetLastDate() {
        String lastdate = "";
        try {
            // LIMIT 1 means the loop runs at most once.
            Cursor curLdetails = db.rawQuery("SELECT * FROM AttendanceNotMark Limit 1", null);

            curLdetails.moveToFirst();
            int cnt = curLdetails.getCount();
            for (int i = 0; i < cnt; i++) {
                lastdate = curLdetails.getString(curLdetails.getColumnIndex("created_at"));

            }
            curLdetails.close();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // An empty table leaves lastdate as "", parse throws, and the empty catch returns "".
            // Unparseable text is returned unchanged.
            Date date = sdf.parse(lastdate);
            SimpleDateFormat sdfo = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println(sdfo.format(date));
            lastdate = sdfo.format(date);
        } catch (Exception ex) {

        }
        return lastdate;

    }

    /**
     * Removes every row with this date and month for all client ids, clearing duplicates left by
     * repeated inserts.
     */
    public void DeleteDetails(String datewise, String datemonth) {
        String delsql = "DELETE FROM AttendanceNotMark where Datewise=? and MonthNo=?";
        db.execSQL(delsql, new Object[]{String.valueOf(datewise), String.valueOf(datemonth)});
    }

}
