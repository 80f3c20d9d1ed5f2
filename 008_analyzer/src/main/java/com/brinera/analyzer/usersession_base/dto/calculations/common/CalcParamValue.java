/*
 * Parameter variant whose getType recognises AxisDefinition and Double values, with codes
 * different from CalcParam's. The copy constructor takes only the other parameter's value, so a
 * CellSelection is still copied.
 */
package com.brinera.analyzer.usersession_base.dto.calculations.common;

import com.brinera.analyzer.olap.common.AxisDefinition;

public class CalcParamValue extends CalcParam
{

	public CalcParamValue()
	{
		super(-268435454);
	}
    
    public CalcParamValue(CalcParam m_calcParam)
    {
        super(-268435450);
        
        Object _obj = m_calcParam.getParamValue();
        setParamValue(_obj);
    }
    
	public int getType()
	{
		if (m_ObjParam instanceof AxisDefinition)
			return -268435454;
		else if (m_ObjParam instanceof Double)
			return -268435452;
		else if (m_ObjParam == null)
			return 0;
		else
			return -268435456;
	}
}
