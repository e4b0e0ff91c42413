/*
 * Holds the SQLite database file name, its one table name and the column names that DbUtil and
 * RecordSQLiteOpenHelper concatenate into their SQL.
 */
package com.callatro.robot.utils.DBUtil;

public class DatabaseStatic {
    public static String  ID="acountID";
    public static String  Time="Ttime";
    public static String  REMINDERId="id";
    public static String  REPEAT="repeat";
    public static String  NAME="name";
    public static String  CATEGROY="category";
    public static String  ADDR="address";
    public static String  DBname="task.db";
    public static String  TableNAME="tasktable";
    public static String  TOUId="ToUid";
    public static String  RANDOMID="Randomid";

}
