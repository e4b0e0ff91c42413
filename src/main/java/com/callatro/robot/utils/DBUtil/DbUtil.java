/*
 * Stores reminders in one SQLite table and reads them back, using RecordSQLiteOpenHelper for the
 * connection and DatabaseStatic for table and column names. insertData writes every ReminderBean
 * field as text, and queryData rebuilds beans by parsing the numeric fields, so the two must agree
 * on columns and formats. The lookup methods match rows by name or alarm time and return only the
 * first match. The delete methods remove rows by name or clear the whole table.
 */
package com.callatro.robot.utils.DBUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callatro.robot.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DbUtil {
    /**
     * Only insertData and deleteData use this field; the other methods take a local handle from
     * the helper.
     */
    private SQLiteDatabase db;
    private Context context;
    private RecordSQLiteOpenHelper helper;

    public DbUtil(Context context) {
        this.context=context;
        init();
    }
    private void init() {
        // The helper is created once per DbUtil; each method asks it for the database again, which
        // reopens it after an earlier close.
        helper=new RecordSQLiteOpenHelper(context);
    }
    //取出数据
    public List<ReminderBean> queryData(String tableName) {
        List<ReminderBean> reminders = new ArrayList<ReminderBean>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Null arguments select every column and row of the given table; an empty table yields an
        // empty list.
        Cursor cursor = db.query(tableName,null,null,null,null,null,null);
        while(cursor.moveToNext()){
            String  time= cursor.getString(cursor.getColumnIndex(DatabaseStatic.Time));
            String  repeat= cursor.getString(cursor.getColumnIndex(DatabaseStatic.REPEAT));
            String  category= cursor.getString(cursor.getColumnIndex(DatabaseStatic.CATEGROY));
            String  name= cursor.getString(cursor.getColumnIndex(DatabaseStatic.NAME));
            String    address= cursor.getString(cursor.getColumnIndex(DatabaseStatic.ADDR));
            String    reminderId= cursor.getString(cursor.getColumnIndex(DatabaseStatic.REMINDERId));
            String    ToUid= cursor.getString(cursor.getColumnIndex(DatabaseStatic.TOUId));
            String    randomId= cursor.getString(cursor.getColumnIndex(DatabaseStatic.RANDOMID));
            ReminderBean   bean=new ReminderBean();
            bean.setName(name);
            bean.setResource(address);
            // Columns hold text, so numbers are parsed back: a bean inserted with repeat 3 was
            // stored as "3" and returns as 3, while null or non-numeric text here throws
            // NumberFormatException.
            bean.setRepeat(Integer.parseInt(repeat));
            bean.setCategoryName(category);
            bean.setAlarmTime(Long.parseLong(time));
            bean.setId(Integer.parseInt(reminderId));
            bean.setTouid(ToUid);
            bean.setRandomid(Integer.parseInt(randomId));
            reminders.add(bean);
        }
        LogUtil.debug("reminders size"+reminders.size());
        cursor.close();
        return reminders;
    }

    //插入数据
    public void insertData(ReminderBean reminderBean) {
        // String.valueOf turns a null name, address, touid or category into the text "null", which
        // later lookups and queryData then see.
        db=helper.getWritableDatabase();
        LogUtil.debug("insertData "+reminderBean.getName()+reminderBean.getRandomid());
        // values are bound as text, the same text the columns always held
        db.execSQL("insert into "+DatabaseStatic.TableNAME+"("+DatabaseStatic.NAME+","+DatabaseStatic.Time+","+DatabaseStatic.REMINDERId+","+DatabaseStatic.REPEAT+","+DatabaseStatic.ADDR+","+DatabaseStatic.TOUId+","+DatabaseStatic.RANDOMID+","+DatabaseStatic.CATEGROY+") values(?,?,?,?,?,?,?,?)",
                new Object[]{String.valueOf(reminderBean.getName()), String.valueOf(reminderBean.getAlarmTime()),
                        String.valueOf(reminderBean.getId()), String.valueOf(reminderBean.getRepeat()),
                        String.valueOf(reminderBean.getResource()), String.valueOf(reminderBean.getTouid()),
                        String.valueOf(reminderBean.getRandomid()), String.valueOf(reminderBean.getCategoryName())});
        db.close();
    }

    /**
     * Returns the name of the first row whose name equals tempName, or null when none matches.
     */
    public String hasData(String tempName){
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select * from " + DatabaseStatic.TableNAME + " where " + DatabaseStatic.NAME + " =?";
        Cursor cursor = db.rawQuery(sql , new String[]{tempName});
        if(cursor.moveToNext()){
            String  str= cursor.getString(cursor.getColumnIndex(DatabaseStatic.NAME));
            cursor.close();
            return str;
        }
        cursor.close();
        return null;
    }
    /**
     * Same lookup keyed on alarm time, which must match exactly the String.valueOf text insertData
     * wrote.
     */
    public String hasTimeData(String time){
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select * from " + DatabaseStatic.TableNAME + " where " + DatabaseStatic.Time + " =?";
        Cursor cursor = db.rawQuery(sql , new String[]{time});
        if(cursor.moveToNext()){
            String  str= cursor.getString(cursor.getColumnIndex(DatabaseStatic.Time));
            cursor.close();
            return str;
        }
        cursor.close();
        return null;
    }

    /**
     * Returns the random id of the first row with this name, or 0 when none matches, so a stored
     * id of 0 reads the same as no row.
     */
    public int hasrandomData(String tempName){
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select * from " + DatabaseStatic.TableNAME + " where " + DatabaseStatic.NAME + " =?";
        Cursor cursor = db.rawQuery(sql , new String[]{tempName});
        if(cursor.moveToNext()){
            String  str= cursor.getString(cursor.getColumnIndex(DatabaseStatic.RANDOMID));
            cursor.close();
            return Integer.parseInt(str);
        }
        cursor.close();
        return 0;
    }


    /**
     * Removes every row with this name, not only the first, and returns how many went; 0 means
     * nothing matched.
     */
    public int delete(String tempName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int deleted=db.delete(DatabaseStatic.TableNAME,DatabaseStatic.NAME+ "=?", new String[]{tempName});
        db.close();
        return deleted;
    }
    /**
     * Empties the table but keeps it; AUTOINCREMENT keys continue past the removed ones.
     */
    public void deleteData(){
        db=helper.getWritableDatabase();
        db.execSQL("delete from "+DatabaseStatic.TableNAME);
        db.close();
    }
}
