/*
 * Caches assignment text in four tables of the shared myschool_db database. These are per-student
 * assignments keyed by class, student code and subject; class lists; admin assignments per class;
 * and subject lists per class. Every insert stamps the client id from SharedPref, and every read
 * and delete here filters on that id plus the table's other keys. Readers return a single stored
 * text. The GetLastDate methods turn a row's created_at from yyyy-MM-dd into dd-MM-yyyy and return
 * "" when nothing matches.
 */
package com.elnenex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Assignment_Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;
    private Context mContext;

    public Assignment_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        this.mContext = context;
        db = getWritableDatabase();
        // Called explicitly because another helper may have created the shared file first, which
        // would keep SQLiteOpenHelper from running onCreate and leave these tables missing.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // created_at is set by SQLite from CURRENT_DATE as UTC yyyy-MM-dd text, the exact pattern
        // the GetLastDate methods parse.
        String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS AssignmentDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT,ClientId String,classname String,StudentCode String,Subject String,AssignmentData Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(SQL_CREATE_TABLE);

        String SQL_CREATE_TABLE_CLASS = "CREATE TABLE IF NOT EXISTS ClassDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT,ClientId String,classData Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(SQL_CREATE_TABLE_CLASS);

        String SQL_CREATE_TABLE_ADMIN = "CREATE TABLE IF NOT EXISTS AssignmentadminDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT,ClientId String,classname String,AssignmentData Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(SQL_CREATE_TABLE_ADMIN);

        //SubjectDetails
        String SQL_CREATE_TABLE_SUBJECT = "CREATE TABLE IF NOT EXISTS SubjectDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT,ClientId String,classname String,subjectData Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(SQL_CREATE_TABLE_SUBJECT);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only AssignmentDetails is dropped and rebuilt; ClassDetails, AssignmentadminDetails and
        // SubjectDetails keep their rows because onCreate uses IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS AssignmentDetails");
        // Creating table again
        onCreate(db);

    }

    /**
     * The argument order is details, subject, student, class, while the lookup and delete methods
     * take subject, student, class, so the arguments shift by one position between them.
     */
    public void Insert(String AssignmentDetails, String Suject, String studentId, String classid) {
        ContentValues values = new ContentValues();
        values.put("AssignmentData", AssignmentDetails);
        values.put("ClientId", new SharedPref(mContext).getClientId());
        values.put("classname", classid);
        values.put("StudentCode", studentId);
        values.put("Subject", Suject);
        db.insert("AssignmentDetails", null, values);
    }

    public String GetAssignmentDetails(String subject, String studentid, String classid) {
        // Placeholders are bound in the order client id, class, student code, subject. The cursor
        // is never advanced in the loop, so the first matching row's AssignmentData is returned,
        // or "" when nothing matches.
        Cursor curLdetails = db.rawQuery("SELECT * FROM AssignmentDetails where ClientId=? and classname=? and StudentCode=? and Subject=?", new String[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(classid), String.valueOf(studentid), String.valueOf(subject)});
        String details = "";
        curLdetails.moveToFirst();
        int cnt = curLdetails.getCount();
        for (int i = 0; i < cnt; i++) {
            details = curLdetails.getString(curLdetails.getColumnIndex("AssignmentData"));
        }
        curLdetails.close();
        return details;
    }

    /**
     * Uses the same four-key filter as GetAssignmentDetails and reads created_at from the first
     * matching row.
     */
    public String GetLastDate(String subject, String studentid, String classid) {
        String lastdate = "";
        try {
            Cursor curLdetails = db.rawQuery("SELECT * FROM AssignmentDetails where ClientId=? and classname=? and StudentCode=? and Subject=?", new String[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(classid), String.valueOf(studentid), String.valueOf(subject)});
            curLdetails.moveToFirst();
            int cnt = curLdetails.getCount();
            for (int i = 0; i < cnt; i++) {
                lastdate = curLdetails.getString(curLdetails.getColumnIndex("created_at"));
            }
            curLdetails.close();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // With no match lastdate is "", parse throws, and the empty catch returns "". A value
            // that fails to parse is returned in its stored form.
            Date date = sdf.parse(lastdate);
            SimpleDateFormat sdfo = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println(sdfo.format(date));
            lastdate = sdfo.format(date);
        } catch (Exception ex) {
        }
        return lastdate;

    }

    /**
     * The arguments are subject, student code, class, bound in the query's client, class, student,
     * subject order. All matching rows are removed, duplicates included.
     */
    public void DeleteRecord(String subject, String studentCode, String classname) {
        String delsql = "DELETE FROM AssignmentDetails where ClientId=? and classname=? and StudentCode=? and Subject=?";
        db.execSQL(delsql, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(classname), String.valueOf(studentCode), String.valueOf(subject)});
    }

    /**
     * Rows are appended without replacing earlier ones, and GetClassDetails reads the first row
     * for the client.
     */
    public void Insert_classdata(String classData) {
        ContentValues values = new ContentValues();
        values.put("classData", classData);
        values.put("ClientId", new SharedPref(mContext).getClientId());
        db.insert("ClassDetails", null, values);
    }

    public void InsertAdminAssigment(String Assignmentdata, String classname) {
        ContentValues values = new ContentValues();
        values.put("AssignmentData", Assignmentdata);
        values.put("ClientId", new SharedPref(mContext).getClientId());
        values.put("classname", classname);
        db.insert("AssignmentadminDetails", null, values);
    }

    /**
     * Returns the first AssignmentData stored for this client and class, or "" if there is none.
     */
    public String GetadminAssignmentDetails(String classname) {
        String sql = "SELECT * FROM AssignmentadminDetails where ClientId=? and classname=?";
        Cursor curLdetails = db.rawQuery(sql, new String[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(classname)});
        String details = "";
        curLdetails.moveToFirst();

        int cnt = curLdetails.getCount();
        for (int i = 0; i < cnt; i++) {
            details = curLdetails.getString(curLdetails.getColumnIndex("AssignmentData"));
        }

        curLdetails.close();
        return details;
    }


    public String GetClassDetails() {
        String sql = "SELECT * FROM ClassDetails where ClientId=?";
        Cursor curLdetails = db.rawQuery(sql, new String[]{String.valueOf(new SharedPref(mContext).getClientId())});
        String details = "";
        curLdetails.moveToFirst();

        int cnt = curLdetails.getCount();
        for (int i = 0; i < cnt; i++) {
            details = curLdetails.getString(curLdetails.getColumnIndex("classData"));
        }

        curLdetails.close();
        return details;
    }

    /**
     * Clears class lists only for the current client id; rows under other client ids stay.
     */
    public void DeleteclassRecord() {

        String delsql = "DELETE FROM ClassDetails where ClientId=?";
        db.execSQL(delsql, new Object[]{String.valueOf(new SharedPref(mContext).getClientId())});

    }

    public void DeleteadminRecord(String classname) {

        String delsql = "DELETE FROM AssignmentadminDetails where ClientId=? and classname=?";
        db.execSQL(delsql, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(classname)});

    }

    /**
     * Unlike GetLastDate, this query filters only on client id, not class, so the date comes from
     * the first admin row of any class.
     */
    public String GetLastDate_admin() {
        String lastdate = "";
        try {
            String sql = "SELECT * FROM AssignmentadminDetails where ClientId=?";
            Cursor curLdetails = db.rawQuery(sql, new String[]{String.valueOf(new SharedPref(mContext).getClientId())});

            curLdetails.moveToFirst();
            int cnt = curLdetails.getCount();
            for (int i = 0; i < cnt; i++) {
                lastdate = curLdetails.getString(curLdetails.getColumnIndex("created_at"));
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // An empty table leaves lastdate as "", so parse throws and "" is returned from the
            // catch.
            Date date = sdf.parse(lastdate);
            SimpleDateFormat sdfo = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println(sdfo.format(date));
            lastdate = sdfo.format(date);

            curLdetails.close();
        } catch (Exception ex) {


        }
        return lastdate;

    }

    /**
     * Subject lists are stored per class, and GetSubjectDetails and DeleteSubjectRecord use the
     * same client id and class pair.
     */
    public void Insert_subjectdata(String subjectData, String classname) {
        ContentValues values = new ContentValues();
        values.put("subjectData", subjectData);
        values.put("ClientId", new SharedPref(mContext).getClientId());
        values.put("classname", classname);
        db.insert("SubjectDetails", null, values);
    }

    /**
     * The cursor stays on its first row, so the earliest row SQLite returns for this client and
     * class supplies the text.
     */
    public String GetSubjectDetails(String classname) {
        String sql = "SELECT * FROM SubjectDetails where ClientId=? and classname=?";
        Cursor curLdetails = db.rawQuery(sql, new String[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(classname)});
        String details = "";
        curLdetails.moveToFirst();
        int cnt = curLdetails.getCount();
        for (int i = 0; i < cnt; i++) {

            details = curLdetails.getString(curLdetails.getColumnIndex("subjectData"));

        }
        curLdetails.close();
        return details;
    }

    /**
     * Deletes every subject row for this client and class, so a later Insert_subjectdata leaves a
     * single row for GetSubjectDetails to read.
     */
    public void DeleteSubjectRecord(String classname) {
        String delsql = "DELETE FROM SubjectDetails where ClientId=? and classname=?";
        db.execSQL(delsql, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(classname)});
    }
}
