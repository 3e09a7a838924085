/*
 * Caches exam-syllabus text in separate tables of the shared myschool_db file, for five lookup
 * steps: sessions, classes, subjects per class, exam details per session and class, and syllabus
 * text per session, class, subject and exam. Every insert stamps the row with the SharedPref
 * client id, and class and subject rows also with the SharedPref comember id. Each getter and
 * delete filters on those stored ids read afresh, plus its own arguments. Getters return the first
 * matching row's text or an empty string, so deleting a key before inserting it keeps one row per
 * key.
 */
package com.elnenex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.SharedPref;

public class ExamSyllabus_Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;
    private Context mContext;

    public ExamSyllabus_Database(Context context) {

        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        mContext = context;
        db = this.getWritableDatabase();
        // Creates all five tables even when another helper already made the shared file, because
        // the framework would then skip onCreate.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String Table_Create = "CREATE TABLE IF NOT EXISTS Exam_session (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String," +
                "Session Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(Table_Create);
        String Table_Create1 = "CREATE TABLE IF NOT EXISTS Exam_class (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String,Comember_id String," +
                "ClassName Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(Table_Create1);
        // Exam_subject, Exam_details and Exam_Syllabus have no created_at column, unlike
        // Exam_session and Exam_class.
        String Table_Create2 = "CREATE TABLE IF NOT EXISTS Exam_subject (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String,Comember_id String," +
                "Class_name String,Subject Text)";
        db.execSQL(Table_Create2);
        String Table_Create3 = "CREATE TABLE IF NOT EXISTS Exam_details (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String,session String," +
                "Class_name String,Examdetails Text)";
        db.execSQL(Table_Create3);
        String Table_Create4 = "CREATE TABLE IF NOT EXISTS Exam_Syllabus (Id INTEGER PRIMARY KEY AUTOINCREMENT,Clientid String,session String," +
                "Class_id String,Subject_id String,Exam_id String,ExamSyllabusdetails Text)";
        db.execSQL(Table_Create4);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Only Exam_session is dropped; the other four tables keep their rows and columns, because
        // onCreate's IF NOT EXISTS leaves existing tables as they are.
        db.execSQL("DROP TABLE IF EXISTS Exam_session");
        onCreate(db);
    }

    public void Insert_examsession(String text) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("Session", text);
        db.insert("Exam_session", "", values);
    }

    public void Insert_examclass(String text) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        // The client and comember ids stored here must equal the ones current when Get_class or
        // Delete_class runs, or the row is not found.
        values.put("Comember_id", new SharedPref(mContext).getComemberid());
        values.put("ClassName", text);
        db.insert("Exam_class", "", values);
    }

    public void Insert_examsubject(String classname, String text) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("Comember_id", new SharedPref(mContext).getComemberid());
        // Class_name stores whatever class text the caller passes; Get_subject and Delete_subject
        // match it exactly.
        values.put("Class_name", classname);
        values.put("Subject", text);
        db.insert("Exam_subject", "", values);
    }

    public void Insert_exams_details(String session, String classname, String text) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("session", session);
        values.put("Class_name", classname);
        values.put("Examdetails", text);
        db.insert("Exam_details", "", values);
    }

    /**
     * Syllabus rows are keyed on the client id plus session, class id, subject id and exam id, and
     * all five must match for a read or a delete.
     */
    public void Insert_exams_Syllabus(String session, String classid, String subjectid, String examid, String text) {
        ContentValues values = new ContentValues();
        values.put("Clientid", new SharedPref(mContext).getClientId());
        values.put("session", session);
        values.put("Class_id", classid);
        values.put("Subject_id", subjectid);
        values.put("Exam_id", examid);
        values.put("ExamSyllabusdetails", text);
        db.insert("Exam_Syllabus", "", values);
    }

    public String Get_session() {
        String where = "Select * from Exam_session where Clientid=?";
        Cursor c = db.rawQuery(where, new String[]{String.valueOf(new SharedPref(mContext).getClientId())});
        String locationdetails = "";
        c.moveToFirst();
        // A client with no session row leaves the empty-string default.
        if (c.getCount() > 0) {
            locationdetails = c.getString(c.getColumnIndexOrThrow("Session"));
        }

        c.close();
        return locationdetails;
    }

    public String Get_class() {
        String where = "Select * from Exam_class where Clientid=? and Comember_id=?";
        // Both ids are read from SharedPref on every query, so changing the stored comember id
        // hides class lists cached under the earlier one.
        Cursor c = db.rawQuery(where, new String[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(new SharedPref(mContext).getComemberid())});
        String locationdetails = "";
        c.moveToFirst();
        if (c.getCount() > 0) {
            locationdetails = c.getString(c.getColumnIndexOrThrow("ClassName"));
        }

        c.close();
        return locationdetails;
    }

    public String Get_subject(String classname) {
        String where = "Select * from Exam_subject where Clientid=? and Comember_id=? and Class_name=?";
        Cursor c = db.rawQuery(where, new String[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(new SharedPref(mContext).getComemberid()), String.valueOf(classname)});
        String locationdetails = "";
        c.moveToFirst();
        if (c.getCount() > 0) {
            locationdetails = c.getString(c.getColumnIndexOrThrow("Subject"));
        }

        c.close();
        return locationdetails;
    }

    public String Get_exam_details(String session, String classname) {
        // Exam_details is not filtered by comember id, so its rows are shared across comember ids
        // of the same client.
        String where = "Select * from Exam_details where Clientid=? and session=? and Class_name=?";
        Cursor c = db.rawQuery(where, new String[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(session), String.valueOf(classname)});
        String locationdetails = "";
        c.moveToFirst();
        if (c.getCount() > 0) {
            locationdetails = c.getString(c.getColumnIndexOrThrow("Examdetails"));
        }

        c.close();
        return locationdetails;
    }

    public String Get_exam_Syllabus(String session, String classid, String subjectid, String examid) {
        String where = "Select * from Exam_Syllabus where Clientid=? and session=? and Class_id=? and Subject_id=? and Exam_id=?";
        // Binds client id, session, class id, subject id and exam id, matching
        // Insert_exams_Syllabus's argument order after the client id.
        Cursor c = db.rawQuery(where, new String[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(session), String.valueOf(classid), String.valueOf(subjectid), String.valueOf(examid)});
        String locationdetails = "";
        c.moveToFirst();
        if (c.getCount() > 0) {
            locationdetails = c.getString(c.getColumnIndexOrThrow("ExamSyllabusdetails"));
        }

        c.close();
        return locationdetails;
    }

    public void Deletesession() {
        String where = "DELETE FROM Exam_session where Clientid=?";
        // Removes session rows for the current client only.
        db.execSQL(where, new Object[]{String.valueOf(new SharedPref(mContext).getClientId())});
    }

    public void Delete_class() {
        String where = "DELETE FROM Exam_class where Clientid=? and Comember_id=?";
        db.execSQL(where, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(new SharedPref(mContext).getComemberid())});
    }

    /**
     * classname is compared with Class_name, so pass the value given as classname
     * to Insert_examsubject.
     */
    public void Delete_subject(String classname) {
        // Also filtered by comember id, which Delete_Exam below is not.
        String where = "DELETE FROM Exam_subject where Clientid=? and Comember_id=? and Class_name=?";
        db.execSQL(where, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(new SharedPref(mContext).getComemberid()), String.valueOf(classname)});
    }

    /**
     * classname is compared with Class_name, so pass the classname given to Insert_exams_details.
     */
    public void Delete_Exam(String session, String classname) {
        String where = "DELETE FROM Exam_details where Clientid=? and session=? and Class_name=?";
        db.execSQL(where, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(session), String.valueOf(classname)});
    }

    public void Delete_ExamSyllabus(String session, String classid, String subjectid, String examid) {
        String where = "DELETE FROM Exam_Syllabus where Clientid=? and session=? and Class_id=? and Subject_id=? and Exam_id=?";
        // Removes every duplicate for the five-part key in one statement.
        db.execSQL(where, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(session), String.valueOf(classid), String.valueOf(subjectid), String.valueOf(examid)});
    }
}
