/*
 * Stores SMS text in an SmsDetails table of the shared myschool_db database, tagging each row with
 * the client id and student roll number read from SharedPref at insert time. Reads and deletes
 * filter on the same two SharedPref values, so they only see the current student's rows, while
 * GetLastDate scans the whole table. The constructor keeps the Context for these SharedPref
 * lookups and opens the writable db.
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

public class Sms extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";

    private SQLiteDatabase db;
    private Context mContext;

    public Sms(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        mContext = context;
         db = getWritableDatabase();
        // Called directly so SmsDetails exists even when the shared database file was first
        // created by another helper.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS SmsDetails ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ClientId String,"
                + "RollNo String,"
                + "Smsdata Text,"
                + "created_at DATETIME DEFAULT CURRENT_DATE"
                + ")";

        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS SmsDetails");
        onCreate(db);
    }


    public void Insert(String M_Data) {

        ContentValues cv = new ContentValues();
        cv.put("Smsdata", M_Data);
        // The client id and roll number come from SharedPref now, so a row belongs to whichever
        // student is current at insert time.
        cv.put("ClientId", new SharedPref(mContext).getClientId());
        cv.put("RollNo", new SharedPref(mContext).getStudentRollNo());


        db.insert("SmsDetails", null, cv);
    }

    public String GetSmsDetails() {

        String M_WebAppData = "";


        String selectQuery = "SELECT * FROM SmsDetails where ClientId=? and RollNo=?";


        // Rows stored under another client or roll number are not returned; with no match the loop
        // is skipped and the result is the empty string.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(new SharedPref(mContext).getStudentRollNo())});

        c.moveToFirst();

        // The cursor is never advanced here, so the first matching row's Smsdata is returned.
        for (int i = 0; i < c.getCount(); i++) {


            M_WebAppData = c.getString(c.getColumnIndex("Smsdata"));

        }

        c.close();


        return M_WebAppData;
    }

    public String GetLastDate() {
        String OrderDate = "";

        String selectQuery = "SELECT * FROM SmsDetails";


        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);

            c.moveToFirst();

            // moveToNext on each pass leaves the created_at of the last row, in the order SQLite
            // returns them, in OrderDate.
            for (int i = 0; i < c.getCount(); i++) {


                OrderDate = c.getString(c.getColumnIndex("created_at"));
                c.moveToNext();

            }
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");


            // With an empty table OrderDate is empty, parse throws, and the caught exception
            // leaves the empty string as the result.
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

        String deleteQuery = "DELETE FROM SmsDetails where ClientId=? and RollNo=?";
        // Only the current client's and roll number's messages are removed; other students' rows
        // stay.
        db.execSQL(deleteQuery, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(new SharedPref(mContext).getStudentRollNo())});

    }
}
