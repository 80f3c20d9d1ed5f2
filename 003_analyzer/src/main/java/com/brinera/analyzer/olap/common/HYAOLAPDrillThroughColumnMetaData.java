/*
 * Describes one drill-through column by name, label, numeric type with type name, and read-only
 * and writable flags. Every value is set once in the constructor and only read afterwards through
 * getters. It implements Serializable so it can travel inside the serialized HYAOLAPDrillThrough.
 */
package com.brinera.analyzer.olap.common;

import java.io.Serializable;

public class HYAOLAPDrillThroughColumnMetaData implements Serializable
{
	protected String m_strName;
	protected String m_strLabel;
	/**
	 * Numeric type code, printed next to m_strTypeName by dump as "name (code)".
	 */
	protected int    m_intType;
	protected String m_strTypeName;
	/**
	 * Stored apart from m_bIsWritable; nothing keeps the two flags consistent with each other.
	 */
	protected boolean m_bIsReadOnly;
	protected boolean m_bIsWritable;


	//*********************************************************************************
	//  Initialization
	//*********************************************************************************

	public HYAOLAPDrillThroughColumnMetaData(String name,
		                                     String label,
		                                     int type,
		                                     String typeName,
		                                     boolean isReadOnly,
		                                     boolean isWritable)
	{
	    m_strName = name;
	    m_strLabel = label;
	    m_intType = type;
	    m_strTypeName = typeName;
	    m_bIsReadOnly = isReadOnly;
	    m_bIsWritable = isWritable;
	}
	

	//*********************************************************************************
	//	Accessors
	//*********************************************************************************

	public String getName()
	{
		return m_strName;
	}

	public String getLabel()
	{
		return m_strLabel;
	}

	public int getType()
	{
		return m_intType;
	}

	public String getTypeName()
	{
		return m_strTypeName;
	}

	public boolean getReadOnly()
	{
		return m_bIsReadOnly;
	}

	public boolean getWritable()
	{
		return m_bIsWritable;
	}


	//*********************************************************************************
	// Utils
	//*********************************************************************************

	public void dump()
	{
		System.out.println("\tName      : " + m_strName);
		System.out.println("\tLabel     : " + m_strLabel);
		// Example: type name "VARCHAR" with code 12 prints as "VARCHAR (12)".
		System.out.println("\tType      : " + m_strTypeName + " (" + m_intType + ")");
		System.out.println("\tRead Only : " + m_bIsReadOnly);
		System.out.println("\tWritable  : " + m_bIsWritable);
	}

}
