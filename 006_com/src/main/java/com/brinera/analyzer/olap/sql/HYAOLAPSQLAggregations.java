package com.brinera.analyzer.olap.sql;

public class HYAOLAPSQLAggregations implements IHYAOLAPSQLAggregations
{
	public HYAOLAPSQLAggregations()
	{
		init();
	}
	protected int m_iAggType;

	protected void init()
	{
		m_iAggType = 0;
	}

	public String getAggregateTypeString()
	{
		return this.getAggregateFunctionString(this.getAggregationType());
	}
	
	// 0 = no aggregate, 1 = SUM, 2 = COUNT, 3 = MIN, 4 = MAX, 5 = AVG
	public String getAggregateFunctionString(int iAggregationType)
	{
		// Codes outside 0-5 also give an empty string, the same as 0.
		String strRet = "";

		switch(iAggregationType)
		{
		case 0 :
			break;
		case 1 :
			strRet = "SUM";
			break;
		case 2 :
			strRet = "COUNT";
			break;
		case 3 :
			strRet = "MIN";
			break;
		case 4 :
			strRet = "MAX";
			break;
		case 5 :
			strRet = "AVG";
			break;
		}
		return strRet;
	}

	/**
	 * MessageFormat pattern with {0} as the column expression: type 4 gives "MAX({0})", type 0
	 * leaves the expression unchanged.
	 */
	public String getAggregationSQLFormatString()
	{
		if (this.getAggregationType() == 0)
		{
			return "{0}";
		}
		String strAggFunction = this.getAggregateFunctionString(this.getAggregationType());
		return new StringBuffer().append(strAggFunction).append("({0})").toString();
	}

	/**
	 * Get the Aggregation Type (one of the IHYAOLAPSQLAggregations.AGGREGATE_* static values)
	 *
	 * @return integer: Aggregation Type (Static Value)
	 */
	public int getAggregationType()
	{
		return m_iAggType;
	}
	/**
	 * Set the Aggregation Type (one of the IHYAOLAPSQLAggregations.AGGREGATE_* static values)
	 *
	 * @param iType integer value for Aggregation Type (Static Value)
	 */
	public void setAggregationType(int iType)
	{
		// Any value outside 0-5 is stored as 0, meaning no aggregation.
		if (iType == 0 ||
			iType == 1 ||
			iType == 2 ||
			iType == 3 ||
			iType == 4 ||
			iType == 5)
		{
			m_iAggType = iType;
		}
		else
		{
			m_iAggType = 0;
		}
	}
}
