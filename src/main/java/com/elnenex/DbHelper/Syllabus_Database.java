/*
 * Caches syllabus data in three tables of the shared myschool_db database: month lists per class,
 * subject lists per class and month number, and syllabus text per class, section, subject and
 * month. Each Insert_ method stamps its row with the client id and project type taken from
 * SharedPref, and the month and subject lookups and deletes filter on the current project type, so
 * data stored under another project type stays hidden from them. The syllabus lookup and delete
 * match only the four ids they are given. Inserts never check for an existing row, so one key can
 * hold several rows.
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

public class Syllabus_Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";

    private SQLiteDatabase db;
    private Context mContext;

    public Syllabus_Database(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        mContext = context;
         db = getWritableDatabase();
        // onCreate is run here because SQLiteOpenHelper would skip it when the shared file already
        // exists, which would leave these three tables uncreated.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_SUBJECT = "CREATE TABLE IF NOT EXISTS Syllabus_Subject ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Clientid String,"
                + "ClassName String,"
                + "MonthNo String,"
                + "Subject Text,"
                + "ProjectType String,"
                + "created_at DATETIME DEFAULT CURRENT_DATE"
                + ")";

        String CREATE_TABLE_MONTH = "CREATE TABLE IF NOT EXISTS Syllabus_Month ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Clientid String,"
                + "ClassName String,"
                + "classId String,"
                + "Month Text,"
                + "ProjectType String,"
                + "created_at DATETIME DEFAULT CURRENT_DATE"
                + ")";

        // Syllabus_Details has no created_at column, so no date can be read back for syllabus
        // rows.
        String CREATE_TABLE_SYLLABUS = "CREATE TABLE IF NOT EXISTS Syllabus_Details ("
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Clientid String,"
                + "ClassName String,"
                + "classId String,"
                + "ClassSectionId String,"
                + "SubjectId String,"
                + "MonthId String,"
                + "Syllabus Text,"
                + "ProjectType String"
                + ")";


        db.execSQL(CREATE_TABLE_SUBJECT);
        db.execSQL(CREATE_TABLE_MONTH);
        db.execSQL(CREATE_TABLE_SYLLABUS);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Only Syllabus_Subject is dropped and rebuilt; onCreate's IF NOT EXISTS leaves
        // Syllabus_Month and Syllabus_Details with their rows as they were.
        db.execSQL("DROP TABLE IF EXISTS Syllabus_Subject");
        onCreate(db);
    }


    public void Insert_Month(String M_ClassName,String M_Class_Id,String M_MonthData) {

        ContentValues cv = new ContentValues();
        cv.put("Clientid", new SharedPref(mContext).getClientId());
        cv.put("ClassName", M_ClassName);
        cv.put("classId", M_Class_Id);
        cv.put("Month", M_MonthData);
        // The project type stored here is what Get_Month and DeleteMonth later compare with the
        // current SharedPref value.
        cv.put("ProjectType", new SharedPref(mContext).getProjectType());


        db.insert("Syllabus_Month", "", cv);
    }
    public void Insert_Subject(String M_ClassName,String M_MonthNo,String M_SubjectData) {

        ContentValues cv = new ContentValues();
        cv.put("Clientid", new SharedPref(mContext).getClientId());
        cv.put("ClassName", M_ClassName);
        cv.put("MonthNo", M_MonthNo);
        cv.put("Subject", M_SubjectData);
        // MonthNo and ClassName together with this project type form the key that Get_Subject and
        // DeleteSubject match on.
        cv.put("ProjectType", new SharedPref(mContext).getProjectType());


        db.insert("Syllabus_Subject", "", cv);
    }
    public void Insert_Syllabus(String M_ClassName,String Class_Id,String M_ClassSectionId,String M_SubjectId,String M_Month_Id,String M_Syllabus) {
        ContentValues cv = new ContentValues();
        cv.put("Clientid", new SharedPref(mContext).getClientId());
        cv.put("ClassName", M_ClassName);
        cv.put("classId", Class_Id);
        cv.put("ClassSectionId", M_ClassSectionId);
        cv.put("SubjectId", M_SubjectId);
        cv.put("MonthId", M_Month_Id);
        cv.put("Syllabus", M_Syllabus);
        cv.put("ProjectType", new SharedPref(mContext).getProjectType());


        // Clientid and ProjectType are stored, but Get_Syllabus_Dotnet does not filter on either
        // of them.
        db.insert("Syllabus_Details", "", cv);
    }



    public String Get_Subject(String M_ClassName,String M_MonthNo) {
        String mSubjectDetails="";
        String selectQuery = "Select * from Syllabus_Subject where ClassName=? and MonthNo=? and ProjectType=?";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(M_ClassName), String.valueOf(M_MonthNo), String.valueOf(new SharedPref(mContext).getProjectType())});

        c.moveToFirst();

        // The getCount check skips the loop on an empty result, leaving the empty string; with
        // rows, the cursor stays on the first one, so the first matching Subject is returned even
        // if several inserts share the key.
        if(c.getCount()>0){
            for (int i = 0; i < c.getCount(); i++) {
                mSubjectDetails = c.getString(c.getColumnIndex("Subject"));
            }
        }

        c.close();

        return mSubjectDetails;
    }
    public String Get_Month(String M_Class_Id,String M_ClassName) {
        String mMonthDetails="";
        String selectQuery = "Select * from Syllabus_Month where classId=? and ClassName=? and ProjectType=?";

        // Rows are matched on class id, class name and the current project type; Clientid is
        // stored but not used as a filter.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(M_Class_Id), String.valueOf(M_ClassName), String.valueOf(new SharedPref(mContext).getProjectType())});

        c.moveToFirst();

        if(c.getCount()>0){
            for (int i = 0; i < c.getCount(); i++) {
                mMonthDetails = c.getString(c.getColumnIndex("Month"));
            }
        }

        c.close();

        return mMonthDetails;
    }
    public String GetLastDate(String M_Class_Id,String M_ClassName) {
        String OrderDate = "";

        // Both parameters are ignored; the date comes from the whole Syllabus_Subject table,
        // whatever class or project type.
        String selectQuery = "Select * from Syllabus_Subject";


        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);

            // moveToLast puts the cursor on the final row and the loop only rereads it, so that
            // row's created_at is the one reformatted to dd-MM-yyyy.
            c.moveToLast();

            for (int i = 0; i < c.getCount(); i++) {


                OrderDate = c.getString(c.getColumnIndex("created_at"));

            }
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");


            // An empty table leaves OrderDate empty, parse throws, and the caught exception makes
            // the method return the empty string.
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
    public String Get_Syllabus_Dotnet(String M_ClassId,String M_SubjectId,String M_Month,String M_ClassSectionId) {
        String mSyllabusDetails="";
        String selectQuery = "Select * from Syllabus_Details where classId=? and SubjectId=? and MonthId=? " +
                "and ClassSectionId=?";

        // Unlike the month and subject lookups, this filter has no ProjectType, so a match stored
        // under another project type is returned too.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(M_ClassId), String.valueOf(M_SubjectId), String.valueOf(M_Month), String.valueOf(M_ClassSectionId)});

        c.moveToFirst();

        // The cursor stays on the first matching row, so with duplicate keys the first Syllabus
        // text wins; no match gives the empty string.
        if(c.getCount()>0){
            for (int i = 0; i < c.getCount(); i++) {
                mSyllabusDetails = c.getString(c.getColumnIndex("Syllabus"));
            }
        }

        c.close();

        return mSyllabusDetails;
    }

    public void DeleteMonth(String M_Class_Id,String M_ClassName) {

        String deleteQuery = "DELETE FROM Syllabus_Month where classId=? and ClassName=? and ProjectType=?";
        // Removes every month row for this class id and name under the current project type only.
        db.execSQL(deleteQuery, new Object[]{String.valueOf(M_Class_Id), String.valueOf(M_ClassName), String.valueOf(new SharedPref(mContext).getProjectType())});

    }

    public void DeleteSubject(String M_ClassName,String M_MonthNo) {

        String deleteQuery = "DELETE FROM Syllabus_Subject where ClassName=? and MonthNo=? and ProjectType=?";
        // Removes subject rows for this class name and month number under the current project type
        // only.
        db.execSQL(deleteQuery, new Object[]{String.valueOf(M_ClassName), String.valueOf(M_MonthNo), String.valueOf(new SharedPref(mContext).getProjectType())});

    }
    public void Delete_Syllabus_DotNet(String M_ClassId,String M_SubjectId,String M_Month,String M_ClassSectionId) {

        String deleteQuery = "DELETE FROM Syllabus_Details where classId=? and SubjectId=? and MonthId=? " +
                "and ClassSectionId=?";
        // Deletes every row for the four ids, whatever client or project type they were stored
        // under.
        db.execSQL(deleteQuery, new Object[]{String.valueOf(M_ClassId), String.valueOf(M_SubjectId), String.valueOf(M_Month), String.valueOf(M_ClassSectionId)});

    }
}
