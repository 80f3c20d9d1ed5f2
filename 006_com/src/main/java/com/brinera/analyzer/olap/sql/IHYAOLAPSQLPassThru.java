/*
 * Declares one pass-through call that takes a parameter string and returns a string, together with
 * the names and values used in it. The OBJECT_TYPE key takes one of SQLGEN, SERVER, DATABASE or
 * CUBE, and further keys carry server, database, user, password and cube values.
 */
package com.brinera.analyzer.olap.sql;

public interface IHYAOLAPSQLPassThru
{
    public static final String PASS_THRU_DESTINATION_KEY = "OBJECT_TYPE";
    public static final String PASS_THRU_DESTINATION_VAL_SQLGEN = "SQLGEN";
    public static final String PASS_THRU_DESTINATION_VAL_SERVER = "SERVER";
    public static final String PASS_THRU_DESTINATION_VAL_DATABASE = "DATABASE";
    public static final String PASS_THRU_DESTINATION_VAL_CUBE = "CUBE";

    public static final String PASS_THRU_SERVER_ID = "SERVER_ID";
    public static final String PASS_THRU_DATABASE_ID = "DB_ID";
    public static final String PASS_THRU_DATABASE_USER = "DB_USER";
    public static final String PASS_THRU_DATABASE_PWD = "DB_PWD";
    public static final String PASS_THRU_CUBE_ID = "CUBE_ID";

	public String callPassThrough(String callParameters);
}
