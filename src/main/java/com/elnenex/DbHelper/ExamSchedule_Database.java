/*
 * Caches three levels of exam-schedule text, each in its own table of the shared myschool_db file:
 * term lists per class, schedule lists per class, session and term, and details per exam id and
 * exam type. Unlike the other helpers in this package, none of these keys include the SharedPref
 * client id. Each level has an insert, a getter returning the first matching row or an empty
 * string, and a delete over the same key columns. Deleting before inserting keeps one row per key.
 */
package com.elnenex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.Helper.AppConstant;

public class ExamSchedule_Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;
    private Context mContext;

    public ExamSchedule_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        mContext = context;
        db = this.getWritableDatabase();
        // All three tables are created here too, because the framework skips onCreate when another
        // helper has already created the shared file.
        onCreate(db);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String Schedule_term = "CREATE TABLE IF NOT EXISTS Schedule_term (Id INTEGER PRIMARY KEY AUTOINCREMENT,classid String," +
                "term_details Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(Schedule_term);
        // Schedule_Name is keyed by classid, session and term together; its getter and delete must
        // pass all three.
        String Schedule_Name = "CREATE TABLE IF NOT EXISTS Schedule_Name (Id INTEGER PRIMARY KEY AUTOINCREMENT,classid String," +
                "term String,session String,schedule_details Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(Schedule_Name);
        String Schedule_Details = "CREATE TABLE IF NOT EXISTS Schedule_Details (Id INTEGER PRIMARY KEY AUTOINCREMENT,examid String," +
                "examtype_id String,details Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(Schedule_Details);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // All three tables are dropped before rebuilding, so every cached schedule row is
        // discarded on upgrade.
        db.execSQL("DROP TABLE IF EXISTS Schedule_term");
        db.execSQL("DROP TABLE IF EXISTS Schedule_Name");
        db.execSQL("DROP TABLE IF EXISTS Schedule_Details");
        onCreate(db);
    }

    public void Insert_scheduleName(String classid, String term_value, String sessionvalue, String details) {
        ContentValues values = new ContentValues();
        values.put("classid", classid);
        values.put("term", term_value);
        values.put("session", sessionvalue);
        values.put("schedule_details", details);
        db.insert("Schedule_Name", "", values);
    }

    public void Insert_term(String classid, String details) {
        ContentValues values = new ContentValues();
        values.put("classid", classid);
        values.put("term_details", details);
        db.insert("Schedule_term", "", values);
    }

    public void Insert_Details(String examid, String etypeid, String details) {
        ContentValues values = new ContentValues();
        values.put("examid", examid);
        values.put("examtype_id", etypeid);
        values.put("details", details);
        db.insert("Schedule_Details", "", values);
    }


    public String Get_term(String classid) {
        String where = "Select * from Schedule_term where classid=?";
        // A null classid becomes the text "null" here, so it cannot match rows inserted with a
        // null classid, which store SQL NULL.
        Cursor c = db.rawQuery(where, new String[]{String.valueOf(classid)});
        String termdetails = "";
        c.moveToFirst();
        if (c.getCount() > 0) {
            // getColumnIndexOrThrow raises IllegalArgumentException for a missing column, rather
            // than passing -1 to getString as getColumnIndex would.
            termdetails = c.getString(c.getColumnIndexOrThrow("term_details"));
        }

        c.close();
        return termdetails;
    }

    public String Get_schedulename(String classid, String session, String term) {
        String where = "Select * from Schedule_Name where classid=? and session=? and term=?";
        // Arguments bind in the order classid, session, term, while Insert_scheduleName takes the
        // term before the session, so callers must not reuse that argument order here.
        Cursor c = db.rawQuery(where, new String[]{String.valueOf(classid), String.valueOf(session), String.valueOf(term)});
        String schedule_details = "";
        c.moveToFirst();
        if (c.getCount() > 0) {
            schedule_details = c.getString(c.getColumnIndexOrThrow("schedule_details"));
        }

        c.close();
        return schedule_details;
    }

    public String Get_Details(String examid, String examtypeid) {
        String where = "Select * from Schedule_Details where examid=? and examtype_id=?";
        Cursor c = db.rawQuery(where, new String[]{String.valueOf(examid), String.valueOf(examtypeid)});
        String details = "";
        c.moveToFirst();
        if (c.getCount() > 0) {
            details = c.getString(c.getColumnIndexOrThrow("details"));
        }

        c.close();
        return details;
    }

    public void DeleteTerm(String classid) {

        String where = "DELETE FROM Schedule_term where classid=?";
        db.execSQL(where, new Object[]{String.valueOf(classid)});

    }

    public void Delete_schedulename(String classid, String session, String term) {

        String where = "DELETE FROM Schedule_Name where classid=? and session=? and term=?";
        // Uses the same classid, session, term binding order as Get_schedulename.
        db.execSQL(where, new Object[]{String.valueOf(classid), String.valueOf(session), String.valueOf(term)});

    }

    public void Delete_Details(String examid, String examtypeid) {
        String where = "DELETE FROM Schedule_Details where examid=? and examtype_id=?";
        // Removes every row for this exam id and exam type in one statement.
        db.execSQL(where, new Object[]{String.valueOf(examid), String.valueOf(examtypeid)});
    }
}
