/*
 * Caches news text in NewsDetails of the shared myschool_db file with the date it was stored, and
 * can drop every table in that file. Unlike most readers in this package, its two getters advance
 * the cursor, so they return the last row the query yields rather than the first.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class News_Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;

    public News_Database(Context context) {

        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        db = this.getWritableDatabase();
        // Explicit onCreate makes sure NewsDetails exists even if another helper created the file
        // first.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String Table_Create = "CREATE TABLE IF NOT EXISTS NewsDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT,NewsData Text," +
                "created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(Table_Create);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS NewsDetails");
        onCreate(db);
    }

    public void Insert(String NewsData) {
        ContentValues values = new ContentValues();
        values.put("NewsData", NewsData);
        db.insert("NewsDetails", null, values);
    }

    public String GetLastDate() {
        String updated_at = "";
        try {
            String selectQuery = "SELECT * FROM NewsDetails";
            Cursor c = db.rawQuery(selectQuery, null);

            c.moveToFirst();
            // moveToNext in the update clause walks all rows, leaving the final row's created_at;
            // with zero rows the empty string fails to parse below and the catch returns it.
            for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
                updated_at = c.getString(c.getColumnIndex("created_at"));
            }
            c.close();

            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(updated_at);
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println(df.format(date));
            updated_at = df.format(date);


        } catch (Exception e) {

        }


        return updated_at;
    }

    public String GetNewsDetails() {
        String NewsData = "";
        System.out.println();
        String selectQuery = "SELECT * FROM NewsDetails";
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        // Same walk as GetLastDate, so after repeated inserts the last row returned wins.
        for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
            NewsData = c.getString(c.getColumnIndex("NewsData"));
        }
        c.close();
        return NewsData;
    }

    public void DeleteRecord() {
        db.execSQL("DELETE FROM NewsDetails");
    }

    public void DeleteAllTable() {
        // Lists every table in the file, including those created by the other helpers that share
        // it.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        List<String> tables = new ArrayList<String>();
        while (c.moveToNext()) {
            // sqlite_sequence is SQLite's internal AUTOINCREMENT counter table and cannot be
            // dropped, so it is skipped.
            if (!c.getString(0).equalsIgnoreCase("sqlite_sequence")) {
                tables.add(c.getString(0));
                System.out.println("table---" + c.getString(0));
            }
        }
        c.close();
        // Names are collected and the cursor closed before dropping, so the schema is not changed
        // while sqlite_master is being read. Dropped tables return only when a helper's
        // constructor runs onCreate again, so this instance can no longer use NewsDetails.
        for (String tableName : tables) {
            String dropQuery = "DROP TABLE IF EXISTS " + tableName;
            db.execSQL(dropQuery);
        }
    }
}
