/*
 * Holds the values of one drill-through row in an ArrayList. It implements Serializable so rows
 * can be stored inside the serialized HYAOLAPDrillThrough. The setter stores a copy of the
 * caller's list, but the getter hands back the internal list itself.
 */
package com.brinera.analyzer.olap.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HYAOLAPDrillThroughResultRow implements Serializable
{
	protected ArrayList m_lstRowData = new ArrayList();


	//*********************************************************************************
	//  Initialization
	//*********************************************************************************

	public HYAOLAPDrillThroughResultRow()
	{
	}


	public HYAOLAPDrillThroughResultRow(List rowData)
	{
	    // The field initializer's empty list is replaced by the copy that setRowData makes.
	    this();
	    setRowData(rowData); 
	}


	public void destroy()
	{
	    m_lstRowData.clear();
	    // After this, getRowData returns null, and dump prints nothing because of its null check.
	    m_lstRowData = null;
	}
	

	//*********************************************************************************
	//	Accessors
	//*********************************************************************************

	public ArrayList getRowData()
	{
		return m_lstRowData;
	}


	public void setRowData(List rowData)
	{
		// The ArrayList copy constructor throws NullPointerException for a null argument. Later
		// changes to the caller's list do not reach this row.
		m_lstRowData = new ArrayList(rowData);
	}


	//*********************************************************************************
	// Utils
	//*********************************************************************************

	public void dump()
	{
		if (m_lstRowData != null)
		{
		    System.out.print("\t\t");
			for (int ix=0; ix<m_lstRowData.size(); ix++)
			{
			    System.out.print(m_lstRowData.get(ix) + "   "); 
			}
			System.out.println();
		}
	}

}
