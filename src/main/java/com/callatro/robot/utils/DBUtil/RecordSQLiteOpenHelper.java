/*
 * Opens task.db through SQLiteOpenHelper and, when the file is first created, builds the reminder
 * table from the DatabaseStatic names, with an autoincrement key and every other column as varchar
 * text.
 */
package com.callatro.robot.utils.DBUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {
    private static String name = DatabaseStatic.DBname;
    /**
     * Raising this calls onUpgrade, which does nothing, so existing installs keep their old table;
     * onCreate runs only when the database file does not exist yet.
     */
    private static Integer version = 2;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建主题数据库
        db.execSQL("create table " + DatabaseStatic.TableNAME + "("
                + DatabaseStatic.ID + " integer primary key autoincrement,"
                + DatabaseStatic.NAME + " varchar(200),"
                + DatabaseStatic.CATEGROY + " varchar(200),"
                + DatabaseStatic.REMINDERId + " varchar(200),"
                + DatabaseStatic.Time + " varchar(200),"
                + DatabaseStatic.REPEAT + " varchar(200),"
                + DatabaseStatic.TOUId + " varchar(200),"
                + DatabaseStatic.RANDOMID + " varchar(200),"
                + DatabaseStatic.ADDR + " varchar(200))");
    }
    //database:数据，oldVerson:数据库的老版本；newVerson:数据库的新版本
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVerson, int newVerson) {
    }
}
