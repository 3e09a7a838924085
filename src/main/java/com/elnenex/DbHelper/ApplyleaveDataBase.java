/*
 * Stores leave data as text in the ApplyLeave table of the shared myschool_db database, keyed by
 * the client id from SharedPref plus a parent id and a user id. InsertLeave, Get_Leave_Details and
 * Delete_Data all use these same three keys. The client id is read from SharedPref on every call,
 * so rows saved under an earlier client id are not reached by these methods.
 */
package com.elnenex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.SharedPref;

public class ApplyleaveDataBase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;
    private Context mContext;

    public ApplyleaveDataBase(Context context) {
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        this.mContext = context;
        db = getWritableDatabase();
        // Called explicitly because another helper may already have created the shared file, and
        // in that case SQLiteOpenHelper would not run onCreate for this table.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns declared as String get NUMERIC affinity in SQLite, so ids that look numeric may
        // be stored as numbers. The ?-bound equality lookups still match because SQLite applies
        // that affinity to the bound text.
        String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ApplyLeave (Id INTEGER PRIMARY KEY AUTOINCREMENT,ClientId String,ParentId String,UserId String,LeaveData Text)";
        db.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS ApplyLeave");
        // Creating table againe
        onCreate(db);

    }

    public void InsertLeave(String parent_id, String UserId, String data) {
        ContentValues values = new ContentValues();
        values.put("ClientId", new SharedPref(mContext).getClientId());
        values.put("ParentId", parent_id);
        values.put("UserId", UserId);
        values.put("LeaveData", data);
        // Rows are only appended, so saving twice for the same keys leaves two matching rows.
        db.insert("ApplyLeave", "", values);

    }

    public String Get_Leave_Details(String ParentId, String UserId) {
        String sql = "Select * from ApplyLeave where ClientId=? and ParentId=? and UserId=?";
        // String.valueOf turns a null id into the text "null", so a row inserted with a null id
        // cannot be found or deleted here.
        Cursor curLdetails = db.rawQuery(sql, new String[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(ParentId), String.valueOf(UserId)});
        String Leave_details = "";
        curLdetails.moveToFirst();
        if (curLdetails.getCount() > 0) {
            // When several rows match, the first row the cursor returns is used; with no match the
            // result is "".
            Leave_details = curLdetails.getString(curLdetails.getColumnIndex("LeaveData"));
        }
        curLdetails.close();
        return Leave_details;
    }

    public void Delete_Data(String ParentId, String UserId) {
        String sql = "DELETE from ApplyLeave where ClientId=? and ParentId=? and UserId=?";
        db.execSQL(sql, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()), String.valueOf(ParentId), String.valueOf(UserId)});
    }
}
