/*
 * Holds one drill-through result (name, report ID, row and time governor strings, a list of column
 * meta data and a list of result rows) and moves it in and out of an XML node as a Java-serialized
 * copy of the whole object, stored as a byte property. objectToXMLNode lets the base class create
 * the child node, then attaches the serialized bytes. objectFromXML finds the node, lets the base
 * class read it, deserializes the bytes against the SERIAL_CLASSES allow-list and copies the
 * fields into this instance. dump, getColumnHeaders and getData cast every list entry to the
 * column meta data or result row type, and they must not be called after destroy, which sets both
 * lists to null.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.List;

public class HYAOLAPDrillThrough extends HYAOLAPBaseXML
{
    public static final String OBJECTNAME = "HYAOLAPDrillThrough";
    public static final String PARAMTAG_STROLAPDRILLTHROUGH = "DrillThrough";

	protected static final int NOT_FOUND = -1;
	// Classes a serialized drillThrough holds: its String fields and ArrayLists (an Object array
	// inside) of column meta data and result rows of Strings; any other class in the bytes is refused
	protected static final String SERIAL_CLASSES = "com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;"
		+ "com.brinera.analyzer.olap.common.HYAOLAPBaseXML;com.brinera.analyzer.utils.xml.HYAXMLBase;"
		+ "com.brinera.analyzer.olap.common.HYAOLAPDrillThroughColumnMetaData;"
		+ "com.brinera.analyzer.olap.common.HYAOLAPDrillThroughResultRow;"
		+ "java.util.ArrayList;java.lang.Object;java.lang.String;!*";

	protected String   m_strName;
	protected String   m_strReportID;
	protected String   m_strRowGovernor;
	protected String   m_strTimeGovernor;
	/**
	 * Both lists start empty rather than null. The getters hand out these same list objects, so a
	 * caller that adds to them changes this object.
	 */
	protected ArrayList m_lstMetaData = new ArrayList();
	protected ArrayList m_lstResultSet = new ArrayList();



	//*********************************************************************************
	//  Initialization
	//*********************************************************************************
	public HYAOLAPDrillThrough(String strXMLParserClass)
	{
		super(OBJECTNAME, strXMLParserClass);
	}


	public HYAOLAPDrillThrough
	(
	    String strXMLParserClass,
		String Name,
		String ReportID,
		String RowGovernor,
		String TimeGovernor
	)
	{
		this(strXMLParserClass);
		m_strName        = Name;
		m_strReportID    = ReportID;
		m_strRowGovernor = RowGovernor;
		m_strTimeGovernor = TimeGovernor;
	}


	/**
	 * Leaves both lists null, so dump, getColumnHeaders and getData fail on size() if they are
	 * called afterwards.
	 */
	public void destroy()
	{
		// fully remove data
		// try to make sure the objects get GC'ed
		//
		if (m_lstMetaData != null)
		{
		    m_lstMetaData.clear();
		    m_lstMetaData = null;
		}

		if (m_lstResultSet != null)
		{
		    m_lstResultSet.clear();
		    m_lstResultSet = null;
		}
	}



	//*********************************************************************************
	//  Accessors
	//*********************************************************************************

	public String getName()
	{
		return m_strName;
	}

	public void setName(String Name)
	{
		m_strName = Name;
	}

	public String getReportID()
	{
		return m_strReportID;
	}

	public String getRowGovernor()
	{
		return m_strRowGovernor;
	}

	public String getTimeGovernor()
	{
		return m_strTimeGovernor;
	}

	public List getMetaData()
	{
		return m_lstMetaData;
	}

	public List getResultSet()
	{
		return m_lstResultSet;
	}


	//*********************************************************************************
	//  XML Support
	//*********************************************************************************

	/*
	 * objectFromXML()
	 *
	 * Finds this object's node and restores its fields from the serialized copy
	 * stored in the "DrillThrough" property.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNodeIn)
	{
		boolean blSuccess = false;
		HYAOLAPDrillThrough olapDT = null;
		
		// The found node replaces the argument; when none is found the method returns false
		// without touching any field.
		xmlNodeIn = findXMLNode(xmlNodeIn);
		
		if (xmlNodeIn != null)
		{
			// The serialized property is read only when the base class parsed the node
			// successfully.
			blSuccess = super.objectFromXML(xmlNodeIn).booleanValue();

			if (blSuccess)
			{
				try 
				{
					byte[] bytes = xmlNodeIn.getPropertyBytes(PARAMTAG_STROLAPDRILLTHROUGH, null);
					// Casting to this class makes the call fail when the bytes hold an object of
					// another allowed type; the catch below turns that into a false result.
					olapDT = (HYAOLAPDrillThrough)HYAUtil.deserialize(bytes, true, SERIAL_CLASSES);
					
					// Fields are overwritten one by one, so an exception part way through leaves
					// the earlier ones already replaced while the method still returns false.
					m_strName        = olapDT.getName();
					m_strReportID    = olapDT.getReportID();
					m_strRowGovernor = olapDT.getRowGovernor();
					m_strTimeGovernor = olapDT.getTimeGovernor();
					// Copying into new lists keeps this object from sharing list instances with
					// the deserialized one.
					m_lstMetaData    = new ArrayList(olapDT.getMetaData());
					m_lstResultSet   = new ArrayList(olapDT.getResultSet());
				}
				catch (Exception e) 
				{
					blSuccess = false;
					HYAUtil.logException(e);
				}
			}
		}

		return new Boolean(blSuccess);
	}


	/*
	 * objectToXMLNode()
	 *
	 * Creates a new child node within the parent node and stores a serialized
	 * copy of this object in it.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNodeIn)
	{
		// create the node and set all properties except ones from composites
		IHYAXMLNodeGen xmlNodeNew = super.objectToXMLNode(xmlParentNodeIn);

		if(xmlNodeNew != null)
		{
			try 
			{
				// A serialization failure is only logged, so the new node is still returned, just
				// without the DrillThrough property.
				xmlNodeNew.createPropertyBytes(PARAMTAG_STROLAPDRILLTHROUGH, HYAUtil.serialize(this, true));
			}
			catch (Exception e) 
			{
				HYAUtil.logException(e);
			}
	    } 
		  
		return xmlNodeNew;
	}



	//*********************************************************************************
    //  Comparisons
    //*********************************************************************************

	// compares the name, report ID, governors and data of both objects
	public boolean equals(Object objIn)
	{
		if (this == objIn)
			return true;
		if (!(objIn instanceof HYAOLAPDrillThrough))
			return false;
		HYAOLAPDrillThrough other = (HYAOLAPDrillThrough)objIn;
		// Lists are compared with List.equals, element by element in order, so equality also
		// depends on the equals of the meta data and row classes.
		return same(m_strName, other.m_strName)
			&& same(m_strReportID, other.m_strReportID)
			&& same(m_strRowGovernor, other.m_strRowGovernor)
			&& same(m_strTimeGovernor, other.m_strTimeGovernor)
			&& same(m_lstMetaData, other.m_lstMetaData)
			&& same(m_lstResultSet, other.m_lstResultSet);
	}

	public int hashCode()
	{
		// Uses the same six fields as equals, so equal objects get equal hash codes; a null field
		// contributes 0.
		int h = 17;
		h = 31 * h + (m_strName == null ? 0 : m_strName.hashCode());
		h = 31 * h + (m_strReportID == null ? 0 : m_strReportID.hashCode());
		h = 31 * h + (m_strRowGovernor == null ? 0 : m_strRowGovernor.hashCode());
		h = 31 * h + (m_strTimeGovernor == null ? 0 : m_strTimeGovernor.hashCode());
		h = 31 * h + (m_lstMetaData == null ? 0 : m_lstMetaData.hashCode());
		h = 31 * h + (m_lstResultSet == null ? 0 : m_lstResultSet.hashCode());
		return h;
	}

	private static boolean same(Object a, Object b)
	{
		// Two nulls count as equal; a null and a non-null value never do.
		return (a == null) ? (b == null) : a.equals(b);
	}

    protected boolean validate()
	{
		return true;
	}



	//*********************************************************************************
	// Utils
	//*********************************************************************************

	public void dump()
	{
		System.out.println("Name          : " + m_strName);
		System.out.println("Report ID     : " + m_strReportID);
		System.out.println("Row Governor  : " + m_strRowGovernor);
		System.out.println("Time Governor : " + m_strTimeGovernor);

		System.out.println("Column MetaData");
		// Walks the lists by index and casts each entry, so an entry of another type stops the
		// dump with a ClassCastException.
		for (int ix=0; ix<m_lstMetaData.size(); ix++)
		{
			System.out.println("\tColumn " + ix);
			HYAOLAPDrillThroughColumnMetaData md = (HYAOLAPDrillThroughColumnMetaData)m_lstMetaData.get(ix);
			md.dump();
			System.out.println();
		}

		System.out.println("Row Data");
		for (int ix=0; ix<m_lstResultSet.size(); ix++)
		{
			HYAOLAPDrillThroughResultRow dtrr = (HYAOLAPDrillThroughResultRow)m_lstResultSet.get(ix);
			dtrr.dump();
		}
	}


	public Object[] getColumnHeaders()
	{
		// One header per column meta data entry, in list order; with no meta data the result is an
		// empty array.
		Object[] headers = new Object[m_lstMetaData.size()];
		HYAOLAPDrillThroughColumnMetaData md = null;
		for (int ix=0; ix<m_lstMetaData.size(); ix++)
		{
			md = (HYAOLAPDrillThroughColumnMetaData)m_lstMetaData.get(ix);
			headers[ix] = md.getName();
		}

		return headers;
	}


	public Object[][] getData()
	{
		Object[][] data;
		HYAOLAPDrillThroughResultRow row;

		// Builds a jagged array whose row lengths come from each row's own data; for example, rows
		// holding 3 and 2 values give inner arrays of length 3 and 2, and nothing checks them
		// against the header count.
		data = new Object[m_lstResultSet.size()][];
		for (int ix=0; ix<m_lstResultSet.size(); ix++)
		{
			row = (HYAOLAPDrillThroughResultRow)m_lstResultSet.get(ix);
			data[ix] = new Object[row.getRowData().size()];
			for (int i=0; i<data[ix].length; i++)
			{
				data[ix][i] = row.getRowData().get(i);
			}
		}

		return data;
	}
	
}
