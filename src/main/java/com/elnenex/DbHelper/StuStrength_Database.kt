/*
 * Stores text details per client and show type in one SQLite table, Student_Strength. The
 * constructor opens a writable database and runs the create statement at once, so every method
 * below uses that one open handle. Insert_Strength adds rows, Get_StudentStrength reads the
 * details back, Deletestrength removes them, and GetLastDate reports the creation day of the last
 * row the table scan returns.
 */
package com.elnenex.DbHelper

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.elnenex.Helper.AppConstant

import java.text.DateFormat
import java.text.SimpleDateFormat

class StuStrength_Database(private val mContext: Context) : SQLiteOpenHelper(mContext, DATABASE_NAME, null, AppConstant.DATABASE_VERSION ) {
    private val db : SQLiteDatabase
    override fun onCreate(db: SQLiteDatabase) {
        val CREATE_Student_Strength_TABLE = ("CREATE TABLE IF NOT EXISTS Student_Strength (Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Clientid" + " String," + "Details" + " Text," + "ShowType" + " String," + "created_at" + " DATETIME DEFAULT CURRENT_DATE)")
        db.execSQL(CREATE_Student_Strength_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // All stored rows are lost on upgrade; the table is rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + "Student_Strength")
        onCreate(db)
    }
    fun Insert_Strength(clientid: String?, details: String?, type: String?) {
        val values = ContentValues()
        values.put("Clientid", clientid)
        values.put("Details", details)
        values.put("ShowType", type)
        // Earlier rows for the same client and type stay in place; Get_StudentStrength reads only
        // the first match, and Deletestrength clears them all.
        db.insert("Student_Strength", "", values)
    }
    fun GetLastDate(): String {
        val selectQ = "Select * from Student_Strength"
        var cursor: Cursor? = null
        var created_at = ""
       return try {
            cursor = db.rawQuery(selectQ, null)
            cursor.moveToFirst()
            val count = cursor.count
            // Each pass overwrites created_at, so after the loop it holds the last row's value.
            for (i in 0 until count) {
                created_at = cursor.getString(cursor.getColumnIndex("created_at"))
                cursor.moveToNext()
            }
            val originalFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = originalFormat.parse(created_at)
            val targetFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy")
            println(targetFormat.format(date))
            targetFormat.format(date)
        } catch (e: Exception) {
            created_at
        } finally {
            cursor?.close()
        }
    }
    fun Get_StudentStrength(clientid: String, showtype: String): String {
        val selectQuery = "Select * from Student_Strength where Clientid=? and ShowType=?"
        val c = db.rawQuery(selectQuery, arrayOf(clientid, showtype))
        var jsondata = ""
        c.moveToFirst()
        // With no matching row the initial empty value is returned.
        if (c.count > 0) {
            jsondata = c.getString(c.getColumnIndex("Details"))
        }
        c.close()
        return jsondata
    }
    fun Deletestrength(clientid: String, showtype: String) {
        val deleteQuery = "DELETE FROM Student_Strength where  Clientid=? and ShowType=?"
        db.execSQL(deleteQuery, arrayOf<Any?>(clientid, showtype))
    }

    companion object {
        private const val DATABASE_NAME = "myschool_db"
    }

    init {
        db = this.writableDatabase
        // Running onCreate here again is harmless because the statement uses IF NOT EXISTS.
        onCreate(db)
    }
}
