/*
 * Declares the numeric aggregation codes a SQL column can carry and the matching SQL function
 * names, plus the accessors an implementer provides for reading and setting the code and its text.
 */
package com.brinera.analyzer.olap.sql;

public interface IHYAOLAPSQLAggregations
{
	/**
	 * Codes 0 to 5 line up by name with the string constants below; NONE pairs with the empty
	 * string.
	 */
	public static final int AGG_TYPE_NONE = 0;
	public static final int AGG_TYPE_SUM = 1;
	public static final int AGG_TYPE_COUNT = 2;
	public static final int AGG_TYPE_MIN = 3;
	public static final int AGG_TYPE_MAX = 4;
	public static final int AGG_TYPE_AVG = 5;

	public static final String STR_AGG_NONE = "";
	public static final String STR_AGG_SUM = "SUM";
	public static final String STR_AGG_COUNT = "COUNT";
	public static final String STR_AGG_MIN = "MIN";
	public static final String STR_AGG_MAX = "MAX";
	public static final String STR_AGG_AVG = "AVG";
	
	public abstract int getAggregationType();
	public abstract String getAggregateTypeString();
	public abstract void setAggregationType(int aggType);
}
