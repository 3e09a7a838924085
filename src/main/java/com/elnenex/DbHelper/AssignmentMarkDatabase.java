/*
 * Caches assignment-mark data in four tables of the shared myschool_db database. Three of them
 * hold session, class and month lists; the fourth holds mark details keyed by class, month and
 * session. Each list table has an insert, a getter that returns the first row's text, and a delete
 * that empties the whole table, while mark details are inserted, read and deleted by their three
 * keys. Inserts record the client id from SharedPref, but no read or delete here filters on it, so
 * rows stored under any client id are returned and removed.
 */
package com.elnenex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.SharedPref;

public class AssignmentMarkDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;
    private Context mContext;

    public AssignmentMarkDatabase(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        this.mContext = context;
        db = getWritableDatabase();
        // Run by hand because the shared database file may already exist from another helper, in
        // which case SQLiteOpenHelper would skip onCreate and these four tables would never be
        // made.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS AssignmentMarkSession (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String,SessionDetails Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(SQL_CREATE_TABLE);

        String SQL_CREATE_TABLE_Class = "CREATE TABLE IF NOT EXISTS AssignmentMarkClass (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String,ClassDetails Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(SQL_CREATE_TABLE_Class);

        String SQL_CREATE_TABLE_Date = "CREATE TABLE IF NOT EXISTS AssignmentMarkMonth (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String,MonthDetails Text)";
        db.execSQL(SQL_CREATE_TABLE_Date);

        String SQL_CREATE_TABLE_Mark = "CREATE TABLE IF NOT EXISTS AssignmentMarkDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String,session String,classStr String,monthId String,AssignmentMarkDetails Text)";
        db.execSQL(SQL_CREATE_TABLE_Mark);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only AssignmentMarkSession is dropped. onCreate then recreates that table, and because
        // of IF NOT EXISTS the other three tables keep their rows and their old layout.
        db.execSQL("DROP TABLE IF EXISTS AssignmentMarkSession");
        // Creating table again
        onCreate(db);
    }

    public void InsertSession(String SessionDetails) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("SessionDetails", SessionDetails);
        db.insert("AssignmentMarkSession", "", values);

    }

    public void InsertClass(String ClassDetails) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("ClassDetails", ClassDetails);
        db.insert("AssignmentMarkClass", "", values);
    }

    public void InsertMonth(String MonthDetails) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("MonthDetails", MonthDetails);
        db.insert("AssignmentMarkMonth", "", values);
    }


    /**
     * The parameter order here is class, session, month, while getMarkDetails and
     * DeleteMarkDetails take class, month, session, so callers must match each signature.
     */
    public void InsertMarkDetails(String classid, String session, String monthid, String MarkDetails) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("session", session);
        values.put("classStr", classid);
        values.put("monthId", monthid);
        values.put("AssignmentMarkDetails", MarkDetails);
        db.insert("AssignmentMarkDetails", "", values);
    }

    public String getSession() {
        String session = "";
        String sql = "Select * from AssignmentMarkSession";
        Cursor curSession = db.rawQuery(sql, null);
        curSession.moveToFirst();

        // On an empty table moveToFirst returns false; this count check keeps getString from
        // reading a row that does not exist, and "" is returned instead.
        if (curSession.getCount() > 0) {
            session = curSession.getString(curSession.getColumnIndex("SessionDetails"));
        }
        curSession.close();
        return session;

    }

    public String getClassDetails() {
        String classdetails = "";
        String sql = "Select * from AssignmentMarkClass";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            classdetails = cursor.getString(cursor.getColumnIndex("ClassDetails"));
        }
        cursor.close();
        return classdetails;

    }

    public String getMonthDetails() {
        String monthdetails = "";
        String sql = "Select * from AssignmentMarkMonth";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            monthdetails = cursor.getString(cursor.getColumnIndex("MonthDetails"));
        }
        cursor.close();
        return monthdetails;

    }

    /**
     * The lookup uses class, month and session but not Clientid. When several rows match, the
     * first one's text is returned.
     */
    public String getMarkDetails(String classid, String monthid, String session) {
        String markDetails = "";
        String sql = "Select * from AssignmentMarkDetails where classStr=? and monthId=? and session=?";
        // A null argument becomes the text "null" through String.valueOf, so it matches only rows
        // whose key holds that word.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(classid), String.valueOf(monthid), String.valueOf(session)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            markDetails = cursor.getString(cursor.getColumnIndex("AssignmentMarkDetails"));
        }
        cursor.close();
        return markDetails;

    }

    public void DeleteSession() {
        // Removes the session list for every client id, not only the current one.
        db.execSQL("DELETE FROM AssignmentMarkSession");
    }

    public void DeleteClass() {
        db.execSQL("DELETE FROM AssignmentMarkClass");
    }

    public void DeleteMonth() {
        db.execSQL("DELETE FROM AssignmentMarkMonth");
    }

    /**
     * Deletes every row with these three keys, including duplicates that repeated
     * InsertMarkDetails calls leave behind.
     */
    public void DeleteMarkDetails(String classid, String monthid, String session) {
        String delsql = "DELETE FROM AssignmentMarkDetails where classStr=? and monthId=? and session=?";
        db.execSQL(delsql, new Object[]{String.valueOf(classid), String.valueOf(monthid), String.valueOf(session)});
    }


}
