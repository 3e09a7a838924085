/*
 * Holds profile data as text in a ProfileDetails table of the shared myschool_db database and
 * hands it back as one string. The constructor opens a writable db and creates the table itself.
 * Insert appends rows without checking for earlier ones, GetProfileDetails returns one stored
 * text, GetLastDate gives a stored creation day as dd-MM-yyyy, and DeleteRecord clears the table.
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

public class Profile_Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";

    private SQLiteDatabase db;

    public Profile_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        db = getWritableDatabase();
        // Runs the IF NOT EXISTS creation on every construction, since SQLiteOpenHelper skips
        // onCreate when another helper has already made the shared file.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ProfileDetails ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ProfileData Text,"
                + "created_at DATETIME DEFAULT CURRENT_DATE"
                + ")";

        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS ProfileDetails");
        onCreate(db);
    }


    public void Insert(String M_Data) {

        ContentValues cv = new ContentValues();
        cv.put("ProfileData", M_Data);


        // Several inserts without DeleteRecord leave several rows, and GetProfileDetails then
        // returns the first of them.
        db.insert("ProfileDetails", null, cv);
    }

    public String GetProfileDetails() {

        String M_WebAppData = "";


        String selectQuery = "SELECT * FROM ProfileDetails";


        Cursor c = db.rawQuery(selectQuery, null);

        // No rows means the loop is skipped and the empty string is returned; with rows, the
        // cursor never moves past the first, so its ProfileData is the result.
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {


            M_WebAppData = c.getString(c.getColumnIndex("ProfileData"));

        }

        c.close();


        return M_WebAppData;
    }

    public String GetLastDate() {
        String OrderDate = "";

        String selectQuery = "SELECT * FROM ProfileDetails";


        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);

            c.moveToFirst();

            for (int i = 0; i < c.getCount(); i++) {


                OrderDate = c.getString(c.getColumnIndex("created_at"));

            }
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");


            // An empty table leaves OrderDate empty, parse throws, and the swallowed exception
            // makes the method return the empty string.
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

    public void DeleteRecord() {

        db.execSQL("DELETE FROM ProfileDetails");

    }
}
