/*
 * Keeps communication text per client and member code in CommunicationDetails, inside the same
 * myschool_db file the other helpers use, along with the date each row was stored. Reads, date
 * lookups and deletes all filter on the SharedPref client id together with the member code passed
 * in. So the member code given to Insert must be reused to find or remove that row.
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

public class CommunicationDataBase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myschool_db";
    private SQLiteDatabase db;
    private Context mContext;
    public CommunicationDataBase(Context context) {

        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        mContext=context;
        db = this.getWritableDatabase();
        // Reruns table creation because the framework fires onCreate only for whichever helper
        // first creates the shared file; IF NOT EXISTS keeps the repeat harmless.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String Table_Create = "CREATE TABLE IF NOT EXISTS CommunicationDetails (Id INTEGER PRIMARY KEY AUTOINCREMENT,ClientId String,membercode String,CommunicationData Text,created_at DATETIME DEFAULT CURRENT_DATE)";
        db.execSQL(Table_Create);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS CommunicationDetails");
        onCreate(db);
    }
    public void Insert(String CommunicationData,String membercode) {
        ContentValues values = new ContentValues();
        values.put("CommunicationData", CommunicationData);
        // The client id comes from SharedPref at insert time, so rows follow whichever client is
        // stored then.
        values.put("ClientId", new SharedPref(mContext).getClientId());
        values.put("membercode", membercode);
        db.insert("CommunicationDetails", null, values);
    }
    public String GetCommunicationDetails(String membercode) {
        String selectQuery = "SELECT * FROM CommunicationDetails where ClientId=? and membercode=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(membercode)});
        c.moveToFirst();
        String communicationData="";
        // The loop never calls moveToNext, so it rereads the first row; the result is the first
        // matching row's data, or empty when none match.
        for (int i = 0; i < c.getCount(); i++) {
            communicationData = c.getString(c.getColumnIndex("CommunicationData"));
        }

        c.close();
        return communicationData;
    }

    public String GetLastDate(String membercode) {
        String updated_at="";
        try {
            String selectQuery = "SELECT * FROM CommunicationDetails where ClientId=? and membercode=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(new SharedPref(mContext).getClientId()),
                    String.valueOf(membercode)});

            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                updated_at = c.getString(c.getColumnIndex("created_at"));
            }
            c.close();

            // With no matching rows, the empty string throws on parse and the catch returns it
            // unchanged; otherwise the UTC CURRENT_DATE value is rewritten day-month-year.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(updated_at);
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println(df.format(date));
            updated_at = df.format(date);


        } catch (Exception e) {

        }


        return updated_at ;
    }

    public void DeleteRecord(String membercode) {
        String deleteQuery = "DELETE FROM CommunicationDetails where ClientId=? and membercode=?";
        // Deletes every row for the member, clearing duplicates before a fresh Insert.
        db.execSQL(deleteQuery, new Object[]{String.valueOf(new SharedPref(mContext).getClientId()),
                String.valueOf(membercode)});
    }
}
