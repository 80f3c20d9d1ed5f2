/*
 * Pairs a relational column name with a dimension name and persists the pair as an XML node named
 * dtColumn, which is the child name RelationalDTModel reads back when it loads its column list.
 * The model looks up the dimension name here to find the column to filter on.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class DTColumn extends HYAXMLBase implements IHYAXMLTranslator
{
	protected String m_ColName = null;
	protected String m_DimName = null;
	
	public DTColumn()
	{
		super("dtColumn");
	}
	
	public DTColumn(final String p_ColName, final String p_DimName)
	{
		super("dtColumn");
		m_ColName = p_ColName;
		m_DimName = p_DimName;
	}
	
	public void setColName(String p_ColName)
	{
		m_ColName = p_ColName;
	}
	
	public String getColName()
	{
		return(m_ColName);
	}
	
	public void setDimName(String p_DimName)
	{
		m_DimName = p_DimName;
	}
	
	public String getDimName()
	{
		return(m_DimName);
	}
	
	public Boolean objectFromXML(IHYAXMLNodeGen p_Source)
	{
		// If no node of its own is found under the source, or the base load fails, both names keep
		// their previous values and FALSE is returned.
		IHYAXMLNodeGen node = findXMLNode(p_Source);
		if (node != null && (super.objectFromXML(node)))
		{
			// A missing property gives null, and the model's name lookups skip such columns.
			setColName(node.getPropertyString("colName", null));
			setDimName(node.getPropertyString("dimName", null));
			return(Boolean.TRUE);
		}
		return(Boolean.FALSE);
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_Parent)
	{
		IHYAXMLNodeGen ret = super.objectToXMLNode(p_Parent);
		ret.createPropertyString("colName", getColName());
		ret.createPropertyString("dimName", getDimName());
		return(ret);		
	}
}
