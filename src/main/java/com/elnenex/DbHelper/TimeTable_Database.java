/*
 * Caches timetable text per weekday in a TimetableDetails table of the shared myschool_db
 * database. Insert tags each row with the caller's weekday string, GetTimetableDetails reads one
 * row back for a weekday, DeleteParticularRecord clears one weekday and DeleteRecord clears all of
 * them. GetLastDate reports the creation day of the last row as dd-MM-yyyy. The constructor opens
 * the writable db and runs onCreate itself.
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

public class TimeTable_Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";

    private SQLiteDatabase db;

    public TimeTable_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        db = getWritableDatabase();
        // The shared database file may already exist from another helper, in which case
        // SQLiteOpenHelper would not call onCreate, so it is called here to make sure
        // TimetableDetails exists.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS TimetableDetails ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "TimeTableData Text, "
                + "Weekday String,"
                + "created_at DATETIME DEFAULT CURRENT_DATE"
                + ")";

        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS TimetableDetails");
        onCreate(db);
    }


    public void Insert(String M_Data, String weekday) {

        ContentValues cv = new ContentValues();
        cv.put("TimeTableData", M_Data);
        // Weekday is the only key; the same string must be passed to GetTimetableDetails and
        // DeleteParticularRecord to reach this row.
        cv.put("Weekday", weekday);


        db.insert("TimetableDetails", null, cv);
    }

    public String GetTimetableDetails(String Weekday) {

        String M_WebAppData = "";


        String selectQuery = "SELECT * FROM TimetableDetails where  Weekday =?";



        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(Weekday)});

        // With no row for the weekday the loop is skipped and the empty string is returned;
        // otherwise the cursor stays on the first matching row, whose TimeTableData is returned.
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {


            M_WebAppData = c.getString(c.getColumnIndex("TimeTableData"));

        }

        c.close();


        return M_WebAppData;
    }

    public String GetLastDate() {
        String OrderDate = "";

        String selectQuery = "SELECT * FROM TimetableDetails";


        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);

            c.moveToFirst();

            // Advancing with moveToNext leaves the created_at of the last row in OrderDate,
            // whichever weekday it belongs to.
            for (int i = 0; i < c.getCount(); i++) {


                OrderDate = c.getString(c.getColumnIndex("created_at"));
                c.moveToNext();

            }
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");


            // An empty table leaves OrderDate empty, parse throws, and the swallowed exception
            // makes the result the empty string.
            Date date = inputFormat.parse(OrderDate);


            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");


            System.out.println(outputFormat.format(date));

            OrderDate = outputFormat.format(date);
            c.close();

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }


        return OrderDate;
    }

    public void DeleteRecord() {

        db.execSQL("DELETE FROM TimetableDetails");

    }

    public void DeleteParticularRecord(String weekday) {

        // Clearing a weekday before Insert keeps one row per weekday; Insert alone adds another
        // row, and GetTimetableDetails keeps returning the first one.
        db.execSQL("DELETE FROM TimetableDetails where  Weekday =? ", new Object[]{String.valueOf(weekday)});

    }
}
