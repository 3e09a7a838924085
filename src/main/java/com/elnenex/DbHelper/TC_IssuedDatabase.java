/*
 * Keeps two kinds of cached text, TC details and CR details, in parallel TC_Details and CR_Details
 * tables of the shared myschool_db database, each row tagged with a Day value supplied by the
 * caller. Every TC method has a CR twin (Insert_CR, GetDetails_CR, GetLastDate_CR,
 * DeleteRecord_CR) that runs the same SQL against the other table. Lookups and deletes filter on
 * Day, so rows under different Day values don't affect each other, while the last-date methods
 * read the whole table.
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

public class TC_IssuedDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";

    private SQLiteDatabase db;

    public TC_IssuedDatabase(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        db = getWritableDatabase();
        // onCreate is invoked directly since SQLiteOpenHelper does not call it when another helper
        // has already created the shared database file.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS TC_Details ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "TC_Detail Text,"
                + "Day String,"
                + "created_at DATETIME DEFAULT CURRENT_DATE"
                + ")";

        String CREATE_TABLE_CR = "CREATE TABLE IF NOT EXISTS CR_Details ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "CR_Detail Text,"
                + "Day String,"
                + "created_at DATETIME DEFAULT CURRENT_DATE"
                + ")";

        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_CR);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Only TC_Details is dropped; CR_Details keeps its rows because onCreate uses IF NOT
        // EXISTS.
        db.execSQL("DROP TABLE IF EXISTS TC_Details");
        onCreate(db);
    }

    public void Insert(String M_TC_Detail,String M_Type) {

        ContentValues cv = new ContentValues();
        cv.put("TC_Detail", M_TC_Detail);
        // The caller's M_Type goes into the Day column, and GetDetails and DeleteRecord match on
        // that same value.
        cv.put("Day", M_Type);
        db.insert("TC_Details", null, cv);
    }

    public String GetDetails(String M_Type) {
        String tcDetails = "";
        String selectQuery = "SELECT * FROM TC_Details where Day=?";


        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(M_Type)});

        // An empty result skips the loop and returns the empty string; otherwise the cursor stays
        // on the first row for each pass, so the first matching TC_Detail is returned.
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {
            tcDetails = c.getString(c.getColumnIndex("TC_Detail"));
        }
        c.close();

        return tcDetails;
    }
    public String GetLastDate() {
        String lastDate = "";

        String selectQuery = "SELECT * FROM TC_Details";


        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);

            c.moveToFirst();

            // moveToNext on each pass leaves the created_at of the last returned row in lastDate.
            for (int i = 0; i < c.getCount(); i++) {


                lastDate = c.getString(c.getColumnIndex("created_at"));
                c.moveToNext();

            }
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");


            // An empty table leaves lastDate empty, parse throws, and the catch returns the empty
            // string. With no finally block here, the cursor is closed at the end of the try on
            // success and in the catch on failure.
            Date date = inputFormat.parse(lastDate);


            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");


            System.out.println(outputFormat.format(date));

            lastDate = outputFormat.format(date);
            c.close();

        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
        }


        return lastDate;
    }
    public void DeleteRecord(String M_Type) {

        String deleteQuery = "DELETE FROM TC_Details where Day=?";
        // Only rows with this Day value are removed, so other types stay cached.
        db.execSQL(deleteQuery, new Object[]{String.valueOf(M_Type)});

    }

    public void Insert_CR(String M_CR_Detail,String M_Type) {
        ContentValues cv = new ContentValues();
        cv.put("CR_Detail", M_CR_Detail);
        cv.put("Day", M_Type);
        // Same shape as Insert, but the text goes to CR_Details, which TC methods never read.
        db.insert("CR_Details", null, cv);
    }

    public String GetDetails_CR(String M_Type) {
        String crDetails = "";
        String selectQuery = "SELECT * FROM CR_Details where Day=?";


        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(M_Type)});

        // As in GetDetails, no rows give the empty string and otherwise the first matching
        // CR_Detail is returned.
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {
            crDetails = c.getString(c.getColumnIndex("CR_Detail"));
        }
        c.close();

        return crDetails;
    }
    public String GetLastDate_CR() {
        String lastDate = "";

        String selectQuery = "SELECT * FROM CR_Details";


        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);

            c.moveToFirst();

            // Stepping with moveToNext ends with the last CR_Details row's created_at, reformatted
            // below to dd-MM-yyyy.
            for (int i = 0; i < c.getCount(); i++) {


                lastDate = c.getString(c.getColumnIndex("created_at"));
                c.moveToNext();

            }
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");


            // An empty CR_Details leaves lastDate empty; the parse failure is caught, the cursor
            // closed, and the empty string returned.
            Date date = inputFormat.parse(lastDate);


            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");


            System.out.println(outputFormat.format(date));

            lastDate = outputFormat.format(date);
            c.close();

        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
        }


        return lastDate;
    }
    public void DeleteRecord_CR(String M_Type) {

        String deleteQuery = "DELETE FROM CR_Details where Day=?";
        // Only CR rows with this Day value are deleted; TC_Details is untouched.
        db.execSQL(deleteQuery, new Object[]{String.valueOf(M_Type)});

    }
}
