/*
 * Keeps passenger data as text in a passengerDetails table of the shared myschool_db database,
 * with no key columns, so readers see the table as a whole. The constructor opens db and runs the
 * creation statement itself. Insert appends a row, getpassengerdetails returns one stored text,
 * GetLastDate reformats a stored creation day from yyyy-MM-dd to dd-MM-yyyy, and DeleteRecord
 * removes every row.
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

public class PassengerDetails_Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";

    private SQLiteDatabase db;

    public PassengerDetails_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        db = getWritableDatabase();
        // onCreate is called directly because the shared file may already exist from another
        // helper, in which case SQLiteOpenHelper would not call it and passengerDetails would be
        // missing.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS passengerDetails ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "passengerdata Text,"
                + "created_at DATETIME DEFAULT CURRENT_DATE"
                + ")";

        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Only passengerDetails is dropped; the other tables in the shared file are left alone.
        db.execSQL("DROP TABLE IF EXISTS passengerDetails");
        onCreate(db);
    }

    public void Insert(String M_Data) {

        ContentValues cv = new ContentValues();
        cv.put("passengerdata", M_Data);


        db.insert("passengerDetails", null, cv);
    }

    public void DeleteRecord() {

        String deleteQuery = "DELETE FROM passengerDetails";
        db.execSQL(deleteQuery);

    }

    public String getpassengerdetails() {

        String M_WebAppData = "";


        String selectQuery = "SELECT * FROM passengerDetails";


        Cursor c = db.rawQuery(selectQuery, null);

        // On an empty table the loop does not run and the empty string comes back; otherwise the
        // cursor stays on the first row, so that row's passengerdata is returned.
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {


            M_WebAppData = c.getString(c.getColumnIndex("passengerdata"));

        }

        c.close();


        return M_WebAppData;
    }

    public String GetLastDate() {
        String OrderDate = "";

        String selectQuery = "SELECT * FROM passengerDetails";


        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);

            c.moveToFirst();

            for (int i = 0; i < c.getCount(); i++) {


                OrderDate = c.getString(c.getColumnIndex("created_at"));

            }
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");


            // If the table is empty OrderDate is still empty, parse throws, the catch swallows it
            // and the empty string is returned; otherwise the first row's day is turned around
            // into day-month-year order.
            Date date = inputFormat.parse(OrderDate);


            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");


            System.out.println(outputFormat.format(date));

            OrderDate = outputFormat.format(date);

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }


        return OrderDate;
    }
}
