/*
 * Stores route and transport data as text in a local SQLite database with two tables:
 * RouteDetails, whose rows get their creation date by default, and TransportDetails, whose rows
 * are keyed by a route id string. The constructor opens one writable connection, and every insert,
 * read and delete below goes through it.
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

public class TransportFragment_Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_DB";
    /**
     * Writable connection opened in the constructor and used by every query and update below.
     */
    private SQLiteDatabase db;


    public TransportFragment_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        db = this.getWritableDatabase();
        // Calling onCreate directly is harmless because both statements use IF NOT EXISTS, and it
        // makes sure the tables exist on every construction.
        this.onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS RouteDetails (" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Routedata Text," +
                "created_at DATETIME DEFAULT CURRENT_DATE" +
                ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS TransportDetails (" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Transportdata Text," +
                "RouteId Text" +
                ")");

    }

    public void InsertRouteDetails(String Routedata) {

        ContentValues values = new ContentValues();
        values.put("Routedata", Routedata);
        db.insert("RouteDetails", null, values);
    }


    public void InsertTransportDetails(String Transportdata, String RouteId) {

        ContentValues values = new ContentValues();
        values.put("Transportdata", Transportdata);
        values.put("RouteId", RouteId);
        db.insert("TransportDetails", null, values);

    }

    /**
     * The cursor is moved to the first row only, so every pass of the loop reads that same row;
     * with no rows the loop never runs and an empty string comes back.
     */
    public String getroutedetails() {
        String route = "";
        Cursor cursor = db.rawQuery("SELECT * FROM RouteDetails", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            route = cursor.getString(cursor.getColumnIndex("Routedata"));
        }
        cursor.close();
        return route;
    }

    /**
     * As in getroutedetails, only the first matching row is read, and no match gives an empty string.
     */
    public String getTransportdetails(String _Routeid) {
        String transportdata = "";
        String query = "SELECT * FROM TransportDetails where RouteId=? ";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(_Routeid)});
        cursor.moveToFirst();
        for (int ik = 0; ik < cursor.getCount(); ik++) {
            transportdata = cursor.getString(cursor.getColumnIndex("Transportdata"));
        }
        cursor.close();
        return transportdata;
    }

    public void DeleteRecord(String _Routeid) {
        String query = "DELETE FROM TransportDetails where RouteId=?";
        // String.valueOf turns a null id into the text "null", so only rows stored with that text
        // would match.
        db.execSQL(query, new Object[]{String.valueOf(_Routeid)});
    }

    public void DeleteRouteRecord() {
        String query = "DELETE FROM RouteDetails ";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The first onCreate recreates RouteDetails while TransportDetails still exists;
        // TransportDetails is then dropped and the second onCreate recreates it, leaving both
        // tables empty.
        db.execSQL("DROP TABLE IF EXISTS RouteDetails");
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS TransportDetails");
        onCreate(db);
    }

    public String GetLastDate() {
        String Lastdate = "";
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM RouteDetails", null);
            cursor.moveToFirst();
            for (int ik = 0; ik < cursor.getCount(); ik++) {
                Lastdate = cursor.getString(cursor.getColumnIndex("created_at"));
            }
            cursor.close();
            String inputPattern = "yyyy-MM-dd";
            String outputPattern = "dd-MM-yyyy";

            // With no rows the string is empty and parse throws, so the catch returns an empty
            // string; a stored value in another form is returned unchanged.
            Date date = new SimpleDateFormat(inputPattern).parse(Lastdate);
            DateFormat outputFormat = new SimpleDateFormat(outputPattern);

            System.out.println(outputFormat.format(date));


            Lastdate = outputFormat.format(date);
        } catch (Exception e) {

        }
        return Lastdate;
    }


}
