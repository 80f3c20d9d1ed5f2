/*
 * Holds one report record and moves it between a DB2 result row, a prepared statement and an XML
 * node. sqlParse fills the fields from a row, sqlFill binds name, props, type ID and state ID back
 * in a fixed order, and objectFromXML and objectToXMLNode map six scalar fields to node
 * properties. The icon, the state object and the link list take part in neither XML direction. The
 * value -1 marks an unset ID, and validate checks these markers before a write. copy and clone
 * move data to and from the common HYAReposReport type.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

public class HYAReposDB2Report extends HYAXMLBase implements Serializable, IHYASQLParse 
{ 
	/**
	 * Element name passed to the base class; objectFromXML rejects any node whose name differs
	 * from it.
	 */
	static public final String M_STR_NODE_NAME = "REPOSREPORT";
	
	/**
	 * Property names under which objectToXMLNode writes the six scalar fields and objectFromXML
	 * reads them.
	 */
	static protected final String M_STR_RID = "RID";
	static protected final String M_STR_RNAME = "RNAME";
	static protected final String M_STR_RTID = "RTID";
	static protected final String M_STR_RSID = "RSID";
	static protected final String M_STR_RPROPS = "RPROPS";
	static protected final String M_STR_RTYPEDESC = "RTYPEDESCRIP";
	
	/**
	 * Report ID; -1 means not yet set, which validate treats as missing for type 2.
	 */
	protected int m_intVID;
	protected String m_strName;
	protected int m_intVTID;
	protected int m_intVSID;
	protected String m_strViewProps;
	protected String m_strTypeDescrip;
	/**
	 * Icon bytes, filled only from the Icon column or by setIcon; sqlFill and both XML methods
	 * leave it out.
	 */
	protected byte [] m_Icon;
	
	protected HYAReposDB2ReportState m_viewState;
	
	/**
	 * Object links; setObjectLinkList stores a shallow clone, so list elements are shared with the
	 * source list.
	 */
	protected LinkedList m_reposObjLinkLst;
	
	public HYAReposDB2Report()
	{
		super(M_STR_NODE_NAME);
		init();
	}
	
	/**
	 * Resets every field to its unset marker (-1 or null) and creates a fresh state object and an
	 * empty link list; copy calls it first so no earlier value survives.
	 */
	protected void init()
	{
		m_Icon = null;
		m_intVID = -1;
		m_intVSID = -1;
		m_intVTID = -1;
		m_strName = null;
		m_strTypeDescrip = null;
		m_strViewProps = null;
		m_viewState = new HYAReposDB2ReportState();
		m_reposObjLinkLst = new LinkedList();
	}
	
	/**
	 * Type 2 adds the report ID check; any other value checks only name, type ID, state ID and the
	 * state object, whose own validate receives the same type. The first missing value makes it
	 * return false.
	 */
	public Boolean validate ( int type )
	{
		//Initialize the return value to indicate failure and then, perform
		//various tests.  If a test does not pass, simply return.
		Boolean boolRC = new Boolean(false);
		
		//If this is for an update, make sure the object Reference ID has 
		//been set.
		if (type == 2)
			{
				if ( m_intVID == -1 ) 
					return (boolRC);
		    }
		
		//Make sure the Name has been set.
		if ( m_strName == null )
			return (boolRC);
		
		//Make sure the View Type ID has been set.
		if ( m_intVTID == -1 )
			return (boolRC);
		
		//Make sure the View State ID has been set.
		if ( m_intVSID == -1 )
			return (boolRC);
		
		//Validate the View State object.
		if ( m_viewState == null || !m_viewState.validate (type) )
		    return (boolRC);

		return (Boolean.TRUE);
	}
	
	/**
	 * Binds name, props and type ID to parameters 1 to 3, then binds the state ID to 4 only when
	 * it is above 0, so the statement's placeholder count must match that choice. Returns one past
	 * the last bound index: 5 with a state ID of 7, and 4 with a state ID of -1 or 0. Callers can
	 * bind further parameters from there. Any failure becomes HYAReposException(200, 2, false,
	 * message).
	 */
	public int sqlFill ( PreparedStatement viewStmt ) throws HYAReposException 
	{
		int index = 0;
		
		try
			{
				index++;
				viewStmt.setString(index,this.getName());
				index++;
				viewStmt.setString(index,this.getReportProps());
				index++;
				viewStmt.setInt(index,this.getReportTypeID().intValue());
				
				if ( this.getReportStateID().intValue() > 0 )
					{
						index++;
						viewStmt.setInt(index,this.getReportStateID().intValue());
					}
		    }
		catch ( SQLException exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);
											
			}
		catch ( Exception exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);
											
			}
											
		return( ++index );
	}
	
	/**
	 * Reads one row by column label. A SQL NULL in RptID, RTID or RSID arrives from getInt as 0,
	 * not as the -1 unset marker. A NULL Icon leaves the icon null.
	 */
	public void sqlParse ( ResultSet viewRS )
		throws HYAReposException 
	{
		try
			{
				this.setName(viewRS.getString("Name"));
				this.setReportProps(viewRS.getString("ReportProps"));
				this.setTypeDescrip(viewRS.getString("TypeDescrip"));
				this.setReportID(viewRS.getInt("RptID"));
				this.setReportTypeID(viewRS.getInt("RTID"));
				this.setReportStateID(viewRS.getInt("RSID"));
				this.setIcon(viewRS.getBytes("Icon"));
			}
		catch ( SQLException exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);				
			}
		catch ( Exception exc )
			{
				String strErr = exc.getMessage();
				throw new HYAReposException(200,
				                            2,
											false,
											strErr);				
			}
	}
	
	/**
	 * Returns the stored array itself, so changes made by the caller reach this object.
	 */
	public byte[] getIcon() 
	{
		return m_Icon;
	}
	
	/**
	 * Stores a copy, so later changes to the caller's array do not affect this object.
	 */
	public void setIcon(byte[] icon) 
	{
		if ( icon == null )
			{
				m_Icon = null;
				return;
			}
			
		m_Icon = new byte[icon.length];
		System.arraycopy(icon, 0, m_Icon, 0, icon.length);
	}
	
	public HYAReposDB2ReportState getState() 
	{
		return m_viewState;
	}
	
	/**
	 * A null argument drops the state object. Otherwise the values are copied into the existing
	 * one, which is created first if it was dropped.
	 */
	public void setState(HYAReposDB2ReportState state) 
	{
		if ( state == null )
			{
				m_viewState = null;
				return;
			}
			
		if ( m_viewState == null )
			m_viewState = new HYAReposDB2ReportState();
		m_viewState.copy(state);
	}
	
	public String getTypeDescrip() 
	{
		return m_strTypeDescrip;
	}
	
	public void setTypeDescrip(String descrip) 
	{
		m_strTypeDescrip = descrip;
	}
	
	/**
	 * Boxes the raw ID, including the -1 unset marker.
	 */
	public Integer getReportID() 
	{
		return new Integer(m_intVID);
	}
	
	public void setReportID(int reportID)
	{
		m_intVID = reportID;
	}
	
	public String getName() 
	{
		return m_strName;
	}
	
	public void setName(String name)
	{
		m_strName = name;
	}
	
	public Integer getReportTypeID() 
	{
		return new Integer(m_intVTID);
	}
	
	public void setReportTypeID(int typeID) 
	{
		m_intVTID = typeID;
	}
	
	public Integer getReportStateID() 
	{
		return new Integer(m_intVSID);
	}
	
	public void setReportStateID(int stateID) 
	{
		m_intVSID = stateID;
	}
	
	public String getReportProps() 
	{
		return m_strViewProps;
	}
	
	public void setReportProps(String props) 
	{
		m_strViewProps = props;
	}
	
	public LinkedList getObjectLinkList()
	{
		return m_reposObjLinkLst;		
	}
	
	/**
	 * Keeps a shallow copy of the given list, or null.
	 */
	public void setObjectLinkList(LinkedList objectLinkLst)
	{
		if ( objectLinkLst == null )
			{
				m_reposObjLinkLst = null;
				return;
			}
		
		m_reposObjLinkLst = (LinkedList) objectLinkLst.clone();				
	}
	
	/**
	 * Builds a common HYAReposReport rather than an instance of this class. The state object is
	 * cloned when present, and the icon is not carried over.
	 */
	public Object clone()
	{
		HYAReposReport view = new HYAReposReport();
		HYAReposReportState viewState = null;
		
		view.setName(this.getName());
		if ( this.getState() != null )
			viewState = (HYAReposReportState) this.getState().clone();
		view.setState(viewState);
		view.setTypeDescrip(this.getTypeDescrip());
		view.setReportID(this.getReportID());
		view.setReportProps(this.getReportProps());
		view.setReportStateID(this.getReportStateID());
		view.setReportTypeID(this.getReportTypeID());
		view.setObjectLinkList(this.getObjectLinkList());
		
		return (view);
	}
	
	/**
	 * Replaces all fields with those of the given report. The state is copied into a new object,
	 * and setState then copies it again into the one init created, so nothing is shared with the
	 * source state.
	 */
	public void copy( HYAReposReport view )
	{
		init();
		HYAReposDB2ReportState viewState = null;
		
		this.setIcon(view.getIcon());
		this.setName(view.getName());
		this.setObjectLinkList(view.getObjectLinkList());
		this.setReportID(view.getReportID());
		this.setReportProps(view.getReportProps());
		this.setReportStateID(view.getReportStateID());
		this.setReportTypeID(view.getReportTypeID());

		if ( view.getState() != null )
			{
				viewState = new HYAReposDB2ReportState();
				viewState.copy(view.getState());
			}
			
		this.setState(viewState);
		this.setTypeDescrip(view.getTypeDescrip());
	}
	
	/* XML Interface Implementation
	---------------------------------------------------------------------------*/
	public Boolean objectFromXML ( IHYAXMLNodeGen xmlNode )
	{
		try
			{
				if ( !super.objectFromXML(xmlNode) )
					return (Boolean.FALSE);

				// The base class check runs first; a mismatched element name still returns FALSE
				// after it.
				if ( xmlNode.getName().compareTo(M_STR_NODE_NAME) != 0 )
					return (Boolean.FALSE);

				// Missing IDs fall back to -1 and missing strings to an empty string, so a node
				// without a name still passes validate's null check. Any exception yields FALSE,
				// possibly after some fields were already assigned.
				m_intVID = xmlNode.getPropertyInt(M_STR_RID, -1);
				m_strName = xmlNode.getPropertyString(M_STR_RNAME, "");
				m_intVTID = xmlNode.getPropertyInt(M_STR_RTID, -1);
				m_intVSID = xmlNode.getPropertyInt(M_STR_RSID, -1);
				m_strViewProps = xmlNode.getPropertyString(M_STR_RPROPS, "");
				m_strTypeDescrip = xmlNode.getPropertyString(M_STR_RTYPEDESC, "");

				return (Boolean.TRUE);
			}
		catch ( Exception exc )
			{
				return (Boolean.FALSE);
			}
	}

	/**
	 * Adds the six scalar properties to the node made by the base class. Returns null when that
	 * node is null or when any property write throws.
	 */
	public IHYAXMLNodeGen objectToXMLNode ( IHYAXMLNodeGen parentNode )
	{
		IHYAXMLNodeGen xmlViewNode = null;
		
		try
			{
				xmlViewNode = super.objectToXMLNode(parentNode);
        
				if ( xmlViewNode == null )
					return (null);

				xmlViewNode.createPropertyInt(M_STR_RID, m_intVID);
				xmlViewNode.createPropertyString(M_STR_RNAME, m_strName);
				xmlViewNode.createPropertyInt(M_STR_RTID, m_intVTID);
				xmlViewNode.createPropertyInt(M_STR_RSID, m_intVSID);
				xmlViewNode.createPropertyString(M_STR_RPROPS, m_strViewProps);
				xmlViewNode.createPropertyString(M_STR_RTYPEDESC, m_strTypeDescrip);

				return (xmlViewNode);
			}
		catch ( Exception exc )
			{
				return (null);
			}
	}
}
