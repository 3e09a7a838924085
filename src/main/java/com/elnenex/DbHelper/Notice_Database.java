/*
 * Stores notice text in a NoticeDetails table of the shared myschool_db SQLite database, tagged
 * with client and member ids, and reads it back. The constructor opens a writable handle kept in
 * db and runs the table creation itself, so the other methods can use db right after construction.
 * Insert appends rows, GetNoticeDetails returns one stored text for a member and client pair,
 * GetLastDate turns a stored creation day into dd-MM-yyyy text, and DeleteRecord empties the
 * table.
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

public class Notice_Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";

    private SQLiteDatabase db;

    public Notice_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        db = getWritableDatabase();
        // SQLiteOpenHelper calls onCreate only when the database file is first made; several
        // helpers share this file, so calling it here creates NoticeDetails even when another
        // helper made the file first.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite fills created_at with the UTC insert day as yyyy-MM-dd text, the form GetLastDate
        // parses.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS NoticeDetails ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "NoticeData Text,"
                + "Clientid String,"
                + "Memberid String,"
                + "created_at DATETIME DEFAULT CURRENT_DATE"
                + ")";

        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS NoticeDetails");
        onCreate(db);
    }


    public void Insert(String M_Data,String M_ClientId,String M_MemberId) {

        ContentValues cv = new ContentValues();
        cv.put("NoticeData", M_Data);
        cv.put("Clientid", M_ClientId);
        cv.put("Memberid", M_MemberId);
        db.insert("NoticeDetails", null, cv);
    }

    public String GetNoticeDetails(String M_MemberId,String M_ClientId) {
        String NoticeDetails = "";
        String selectQuery = "SELECT * FROM NoticeDetails where Memberid=? and Clientid=?";


        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(M_MemberId), String.valueOf(M_ClientId)});

        // With no matching rows, getCount is 0, the loop is skipped and the empty string is
        // returned. The loop never advances the cursor, so every pass reads the first matching
        // row.
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {
            NoticeDetails = c.getString(c.getColumnIndex("NoticeData"));
        }
        c.close();

        return NoticeDetails;
    }
    public String GetLastDate() {
        String OrderDate = "";

        String selectQuery = "SELECT * FROM NoticeDetails";


        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);

            c.moveToFirst();

            for (int i = 0; i < c.getCount(); i++) {


                // The cursor stays on the first row, so that row's created_at is the one
                // reformatted.
                OrderDate = c.getString(c.getColumnIndex("created_at"));

            }
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");


            // On an empty table OrderDate is still empty, parse throws, the catch swallows it and
            // the empty string is returned.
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

        String deleteQuery = "DELETE FROM NoticeDetails";
        db.execSQL(deleteQuery);

    }
}
