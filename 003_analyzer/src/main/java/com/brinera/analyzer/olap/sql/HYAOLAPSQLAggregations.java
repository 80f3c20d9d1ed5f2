package com.brinera.analyzer.olap.sql;

/**
 * Name:       HYAOLAPSQLAggregations.java
 *
 *
 * class HYAOLAPSQLAggregations
 *    implements interface IHYAOLAPSQLAggregations
 *
 *
 */
public class HYAOLAPSQLAggregations
implements 
IHYAOLAPSQLAggregations
{
    //members
	protected int m_iAggType;

    public HYAOLAPSQLAggregations()
    {
    	init();
    }

    protected void init()
    {
    	m_iAggType = 0;
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.olap.sql.IHYAOLAPSQLAggregations#getAggregateTypeString()
     */
    public String getAggregateTypeString()
    {
    	return getAggregateFunctionString(getAggregationType());
    }
    
    /* (non-Javadoc)
     * @see com.brinera.analyzer.olap.sql.IHYAOLAPSQLAggregations#getAggregateFunctionString(int)
     */
    public String getAggregateFunctionString(int iAggType)
    {
    	String strSQLFunct = "";
    	
    	switch (iAggType)
    	{
    		case 1:
    			strSQLFunct = "SUM";
    			break;
    		case 2:
    			strSQLFunct = "COUNT";
    			break;
    		case 3:
    			strSQLFunct = "MIN";
    			break;
    		case 4:
    			strSQLFunct = "MAX";
    			break;
    		case 5:
    			strSQLFunct = "AVG";
    			break;
    		default:
    			break;
    	}
    	
    	return strSQLFunct;
    }
    
    /* (non-Javadoc)
     * @see com.brinera.analyzer.olap.sql.IHYAOLAPSQLAggregations#getAggregationSQLFormatString()
     */
    public String getAggregationSQLFormatString()
    {
    	//The column value string counts on the use of the Message Format, 
    	//use {0} instead of the column or table.column syntax
    	if(getAggregationType() == 0)
    	{
    		return "{0}";
    	}
    	String strSQLFunct = getAggregateFunctionString(getAggregationType());
    	return strSQLFunct + "({0})";
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.olap.sql.IHYAOLAPSQLAggregations#getAggregationType()
     */
    public int getAggregationType()
    {
    	return m_iAggType;
    }
    /* (non-Javadoc)
     * @see com.brinera.analyzer.olap.sql.IHYAOLAPSQLAggregations#setAggregationType(int)
     */
    public void setAggregationType(int iAggTypeID)
    {
    	//Unknown aggregation types fall back to no aggregation
    	if(iAggTypeID != 2 && iAggTypeID != 1 && iAggTypeID != 5 &&
    			iAggTypeID != 4 && iAggTypeID != 3)
    	{
    		iAggTypeID = 0;
    	}
   		m_iAggType = iAggTypeID;
    }
}
