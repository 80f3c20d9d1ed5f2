/*
 * Carries the result of a drill-through: a name, a report ID, row and time governors, column
 * names, and row data held as a Vector of row Vectors. For XML it stores the whole object as
 * serialized bytes in one property of its node. When reading, it deserializes those bytes against
 * a class list and copies the fields out of the resulting instance. dump and getDelimitedData read
 * the data row by row through a read-only table model, and equality and hash code depend on the
 * data alone.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.gui.table.HYAReadOnlyTableModel;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Vector;

import javax.swing.table.TableModel;

// *******************************************************************
// * Holds the values at a drillThrough point: report ID, governors,
// * column names and row data.
// *******************************************************************
public class HYAOLAPDrillThrough extends HYAOLAPBaseXML {

		public static final String OBJECTNAME = "HYAOLAPDrillThrough";
		/**
		 * Name of the node property that holds the serialized bytes, used by both objectFromXML
		 * and objectToXMLNode.
		 */
		public static final String PARAMTAG_STROLAPDRILLTHROUGH = "DrillThrough";
		
		protected static final int NOT_FOUND = -1;
		// Classes a serialized drillThrough holds: its String fields and Vectors (an Object array
		// inside) of String column names and row Vectors; any other class in the bytes is refused
		protected static final String SERIAL_CLASSES = "com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;"
				+ "com.brinera.analyzer.olap.common.HYAOLAPBaseXML;com.brinera.analyzer.utils.xml.HYAXMLBase;"
				+ "java.util.Vector;java.lang.Object;java.lang.String;!*";
	
		protected String m_strName;
		
		protected String m_strReportID;
		protected String m_strRowGovernor;
		protected String m_strTimeGovernor;
		protected Vector m_objColumnNames;
		// *****************************************************************
		// * Data: a Vector of row Vectors.
		// *****************************************************************
		protected Vector m_objData;
		
		// ********************************************************
		// * Construct with default data
		// ********************************************************
		public HYAOLAPDrillThrough() {
			super(OBJECTNAME);
		}

                // ************************************************************
                // * Construct a drillThrough
				// ************************************************************
                public HYAOLAPDrillThrough(String strName,
                                            String strReportID, String strRowGovernor,
                                            String strTimeGovernor) {
                        // Calling this() runs the default constructor so the XML base gets
                        // OBJECTNAME; the governors are stored as the given strings, unparsed.
                        this();
                        m_strName = strName;
                        m_strReportID = strReportID;
                        m_strRowGovernor = strRowGovernor;
                        m_strTimeGovernor = strTimeGovernor;
                }
               
		// ********************************************************
		// * Destroy all data associated with the drillThrough
		// ********************************************************
		public void destroy() {
			// Drops only the data and column names; the name, report ID and governors stay.
			m_objData = null;
			m_objColumnNames = null;
		}
		
                // ************************************************************
                // * Return the name of this drillThrough
                // ************************************************************
                public String getName() {
                        return m_strName;
                }
               
                // ************************************************************
                // * Set the name of this drillThrough
                // ************************************************************
                public void setName(String strName) {
                    m_strName = strName;
                }

		// ********************************************************
		// * Return the report ID stored with this drillThrough
		// ********************************************************
		public String getReportID() {
			return m_strReportID;
		}
		

		// ********************************************************
		// * Return the row governor stored with this drillThrough
		// ********************************************************
		public String getRowGovernor() {
			return m_strRowGovernor;
		}
		
		// ********************************************************
		// * Return the time governor stored with this drillThrough
		// ********************************************************
		public String getTimeGovernor() {
			return m_strTimeGovernor;
		}
		
		// ********************************************************
		// * Return the data for this drillThrough
		// ********************************************************
		public Vector getData() {
			return m_objData;
		}
		
		// ********************************************************
		// * Set the data for this drillThrough
		// ********************************************************
		public void setData(Vector objData) {
			// Stores the caller's Vector itself, so later changes the caller makes to it show
			// through here.
			m_objData = objData;
		}
		
		// ********************************************************
		// * Return the column names for this drillThrough
		// ********************************************************
		public Vector getColumnNames() {
			return m_objColumnNames;
		}
		
		// ********************************************************
		// * Set the column names for this drillThrough
		// ********************************************************
		public void setColumnNames(Vector objColumnNames) {
			m_objColumnNames = objColumnNames;
		}

	public Boolean objectFromXML(IHYAXMLNodeGen xmlBaseGen) 
	{
		boolean success = false;
		HYAOLAPDrillThrough oDrillThrough = null;
		// Returns FALSE if no matching node exists, if the base class fails, or if deserializing
		// throws. Any exception, including a ClassCastException when the bytes hold another type,
		// is logged.
		IHYAXMLNodeGen ng = findXMLNode(xmlBaseGen);           
		if ((ng != null) && (super.objectFromXML(ng).booleanValue())) 
	    {
			try 
		    {
				// SERIAL_CLASSES is passed as the allowed-class list, and the flag true matches
				// the one objectToXMLNode gives to serialize.
				oDrillThrough = 
				    (HYAOLAPDrillThrough)HYAUtil.deserialize(ng.getPropertyBytes(PARAMTAG_STROLAPDRILLTHROUGH,null),true,SERIAL_CLASSES);
				m_strName = oDrillThrough.getName();
				m_strReportID = oDrillThrough.getReportID();
				m_strRowGovernor = oDrillThrough.getRowGovernor();				  
				m_strTimeGovernor = oDrillThrough.getTimeGovernor();
				// Data and column names are taken by reference from the deserialized instance,
				// which is then dropped.
				m_objData = oDrillThrough.getData();
				m_objColumnNames = oDrillThrough.getColumnNames();
				success = true;
		    }
			catch(Exception oEx) {HYAUtil.logException(oEx);}
			
		}

		return new Boolean(success);
    }

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlBaseGen) 
    {
		// Serializes this whole object into a single bytes property; on failure the exception is
		// logged and null is returned instead of the node.
		IHYAXMLNodeGen ng = super.objectToXMLNode(xmlBaseGen);
		if (ng != null)
	    {
			try 
		    {
				ng.createPropertyBytes(PARAMTAG_STROLAPDRILLTHROUGH,HYAUtil.serialize(this,true));
		    }			
			catch(Exception oEx) {HYAUtil.logException(oEx); return null;}
		}
		
		return ng;
    }

	protected boolean validate() 
    {		
		// No checks are made; every state is reported valid.
		return true;
    }
	
	public void dump() {
		System.out.println("Name          : " + m_strName);
		System.out.println("Report ID     : " + m_strReportID);
		System.out.println("Row Governor  : " + m_strRowGovernor);
		System.out.println("Time Governor : " + m_strTimeGovernor);
		
		System.out.println("Columns");
		// Reads through a fresh table model. The column loop prints an empty line after each name,
		// and null cells print as <null>.
		TableModel oModel = getModel();
		if(oModel != null) {			
			for(int i = 0; i < oModel.getColumnCount(); i++) {
				System.out.println("\tColumn " + oModel.getColumnName(i)); 
				System.out.println();
			}
						
			System.out.println("Row Data");
			Object oObject = null;
			for(int i = 0; i < oModel.getRowCount(); i++) {
				System.out.print("\t\t");
				for(int j = 0; j < oModel.getColumnCount(); j++) {
					oObject = oModel.getValueAt(i, j);
					System.out.print(((oObject == null) ? "<null>" : oObject.toString()) + "   ");
				}							
				System.out.println();
			}			
		}		
	}

	public String getDelimitedData(String strDelimeter, String strEndOfLine) 
    {
		// Header line first, then one line per row, with the delimiter only between fields. For
		// example, columns A and B with "," and a newline, plus one row 1, 2, give "A,B", a
		// newline, "1,2", a newline. Cells are appended as their string form, a null cell as null,
		// without quoting.
		TableModel oModel = getModel();
		StringBuffer oBuffer = new StringBuffer();
		
		// Write Headers
		for(int i = 0; i < oModel.getColumnCount(); i++) {
			oBuffer.append(oModel.getColumnName(i)); 
			if(i < oModel.getColumnCount() - 1) {
				oBuffer.append(strDelimeter);
			}
		}
		oBuffer.append(strEndOfLine);
		
		// Write Data		
		for(int i = 0; i < oModel.getRowCount(); i++) {			
			for(int j = 0; j < oModel.getColumnCount(); j++) {
				oBuffer.append(oModel.getValueAt(i, j));			
				if(j < oModel.getColumnCount() - 1) {
					oBuffer.append(strDelimeter);
				}					
			}			
			oBuffer.append(strEndOfLine);
		}		
		
		return oBuffer.toString();
    }
	
	public TableModel getModel()
	{
		// Builds a new read-only model around the current data and column names on every call.
		return new HYAReadOnlyTableModel(m_objData, m_objColumnNames);
	}	
	
	public boolean equals(Object oObj)
	{
		// Only the data Vectors are compared, element by element; name, report ID, governors and
		// column names are ignored. Two objects with null data are equal, and null or another type
		// gives false.
		if(!(oObj instanceof HYAOLAPDrillThrough)) {
			return false;
		}
		
		Vector other = ((HYAOLAPDrillThrough)oObj).getData();
		return (getData() == null) ? (other == null) : getData().equals(other);
	}

	public int hashCode()
	{
		// Consistent with equals: null data hashes to 0, otherwise the Vector's own hash is used.
		return (getData() == null) ? 0 : getData().hashCode();
	}
}
