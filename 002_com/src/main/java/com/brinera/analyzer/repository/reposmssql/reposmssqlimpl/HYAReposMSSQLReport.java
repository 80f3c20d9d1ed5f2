/*
 * Holds one report record of the repository and moves it between JDBC rows, XML nodes and the
 * common HYAReposReport type. A caller checks validate with the SQL operation type and then calls
 * sqlFill to bind name, properties, type ID and an optional state ID into a PreparedStatement
 * whose placeholders must follow that order. sqlParse reads a result row back by column name.
 * objectFromXML and objectToXMLNode go through HYAXMLBase under the node name REPOSREPORT. Integer
 * fields use -1 as their unset value, and validate relies on it. The nested state object and the
 * link list are owned by this object: setters store copies, while getters return the held objects.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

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

public class HYAReposMSSQLReport extends HYAXMLBase implements Serializable, IHYASQLParse
{

/* XML node name */
public final static String M_STR_NODE_NAME = "REPOSREPORT";

/**
 * Attribute names under which objectToXMLNode writes each field and objectFromXML reads it back,
 * so the two methods must keep using the same constant for each field.
 */
protected final static String M_STR_RID = "RID";
protected final static String M_STR_RNAME = "RNAME";
protected final static String M_STR_RTID = "RTID";
protected final static String M_STR_RSID = "RSID";
protected final static String M_STR_RPROPS = "RPROPS";
protected final static String M_STR_RTYPEDESC = "RTYPEDESCRIP";

/* View ID */
protected int m_intVID;

/* View name */
protected String m_strName;

/* View Type ID */
protected int m_intVTID;

/* View State ID */
protected int m_intVSID;

/* View properties */
protected String m_strViewProps;

/* View type decription */
protected String m_strTypeDescrip;

/* View icon */
protected byte[] m_Icon;

/* View state */
protected HYAReposMSSQLReportState m_viewState;

/* View linked object list */
protected LinkedList m_reposObjLinkLst;


//----------------------------------------------------------------
// Constructor
//----------------------------------------------------------------

public HYAReposMSSQLReport()
{

	// The base class keeps this node name; objectFromXML later rejects any node whose name differs
	// from it.
	super(M_STR_NODE_NAME);

	// Puts every field into its unset state before first use, so a new object fails validate until
	// a name, a type ID and a state ID are given.
	init();

}


//-----------------------------------------------------------------------------------
// void init()
//-----------------------------------------------------------------------------------

protected void init()
{

	m_Icon = null;
	m_intVID = -1;
	m_intVSID = -1;
	m_intVTID = -1;
	m_strName = null;
	m_strTypeDescrip = null;
	m_strViewProps = null;
	// The state and link list start as empty objects rather than null, because validate fails on a
	// null state.
	m_viewState = new HYAReposMSSQLReportState();
	m_reposObjLinkLst = new LinkedList();

}


//=============================================================================
//	Boolean 	validate(int intSQLOpType)
//------------------------------------------------------------------------------
public Boolean validate(int intSQLOpType)
{

	// Every failing check returns this false value, and only a record that passes all checks
	// returns Boolean.TRUE.
	Boolean blnResult = new Boolean(false);

	// Operation type 2 needs an existing report ID. Any other type accepts an unset ID of -1.
	if ( (intSQLOpType == 2) && 
															(m_intVID == -1) )
		return blnResult;

	if ( (m_strName == null) )
		return blnResult;

	if ( (m_intVTID == -1) )
		return blnResult;

	if ( (m_intVSID == -1) )
		return blnResult;

	// The nested state must also pass its own validate for the same operation type.
	if (m_viewState == null || !m_viewState.validate(intSQLOpType) )
		return blnResult;

	return Boolean.TRUE;

}


//=============================================================================
//	int sqlFill(PreparedStatement ps)
//------------------------------------------------------------------------------
public int sqlFill(PreparedStatement ps) throws HYAReposException
{

	// JDBC parameter indexes are 1-based, and the pre-increment makes the first bound index 1.
	int intIdx = 0;

	try
		{
		// Name, properties, type ID
		ps.setString(++intIdx, getName());
		ps.setString(++intIdx, getReportProps());
		ps.setInt(++intIdx, getReportTypeID().intValue() );

		/* State ID, if set */
		if(getReportStateID().intValue() > 0 )
			ps.setInt( ++intIdx, getReportStateID().intValue() );
		}
	catch(SQLException exc)
		{
		// The message of the SQLException is kept, and it is rethrown with the same fixed
		// arguments as every other failure in this class.
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
							2,
							false,  strErr);
		}

	catch(Exception exc)
		{
		// Any other exception is wrapped the same way, so callers only need to handle
		// HYAReposException.
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
								2,
								false,  strErr);
		}

	// Returns the next free parameter index. The state ID is bound only when it is above 0. With a
	// state ID of 5, indexes 1 to 4 are bound and 5 is returned. With a state ID of 0 or -1, only
	// indexes 1 to 3 are bound and 4 is returned.
	return ++intIdx;

	}


//=============================================================================
//	void sqlParse(ResultSet rs)
//------------------------------------------------------------------------------
public void sqlParse(ResultSet rs) throws HYAReposException
{

	try
		{
		// The column names must match the query's select list, or getInt and getString throw. JDBC
		// getInt returns 0 for SQL NULL, so a NULL RSID becomes 0 rather than -1.
		setReportID(rs.getInt("RptID"));
		setName(rs.getString("Name"));
		setReportTypeID(rs.getInt("RTID"));
		setReportStateID(rs.getInt("RSID"));
		setReportProps(rs.getString("ReportProps"));
		setTypeDescrip(rs.getString("TypeDescrip"));
		// setIcon stores a copy of the bytes read, so the row's array is not kept.
		setIcon(rs.getBytes("Icon"));
		}
	catch(SQLException exc)
		{
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
				2,
				false, strErr);
		}
	catch(Exception exc)
		{
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
					2,
					false, strErr);
		}

	}


//=====================================================================
//	byte[] getIcon()
//------------------------------------------------------------------------------
public byte[] getIcon()
{

	return m_Icon;

}


//=====================================================================
//	void setIcon(byte[] icon)
//------------------------------------------------------------------------------
public void setIcon(byte[] icon)
{

	// A null icon clears the field. Any other array is copied, so later changes to the caller's
	// array do not reach this object.
	if ( icon == null )
		{
		m_Icon = null;
		return;
		}

	m_Icon = new byte[icon.length];
	System.arraycopy( icon, 0, m_Icon, 0, icon.length );

}


//=====================================================================
//	HYAReposMSSQLReportState getState()
//------------------------------------------------------------------------------
public HYAReposMSSQLReportState getState()
	{
	// Returns the held state itself rather than a copy, so changes made by the caller change this
	// report.
	return m_viewState;
	};


//=====================================================================
//	void setState(HYAReposMSSQLReportState state)
//------------------------------------------------------------------------------
public void setState( HYAReposMSSQLReportState state )
{

	// Null clears the state. A non-null value is copied into the held state object rather than
	// stored, so the caller keeps sole ownership of its argument; a held object is created first
	// when there is none.
	if(state == null)
	{
		m_viewState = null;
		return;
	}

	if(m_viewState == null)
		m_viewState = new HYAReposMSSQLReportState();

	/* Set new state */
	m_viewState.copy( state );

}


//=====================================================================
//	String getTypeDescrip()
//------------------------------------------------------------------------------
public String getTypeDescrip()
{

	return m_strTypeDescrip;

}


//=====================================================================
//	void setTypeDescrip(String strTypeDescrip)
//------------------------------------------------------------------------------
public void setTypeDescrip(String strTypeDescrip)
{

	this.m_strTypeDescrip = strTypeDescrip;

}


//=====================================================================
//	Integer getReportID()
//------------------------------------------------------------------------------
public Integer getReportID()
{

	// The int fields are boxed on each get, and -1 means unset.
	return new Integer(m_intVID);

}


//=====================================================================
//	void setReportID(int intReportID)
//------------------------------------------------------------------------------
public void setReportID(int intReportID)
{

	this.m_intVID = intReportID;

}


//=====================================================================
//	String getName()
//------------------------------------------------------------------------------
public String getName()
{

	return m_strName;

}


//=====================================================================
//	void setName(String strName)
//------------------------------------------------------------------------------
public void setName(String strName)
{

	this.m_strName = strName;

}


//=====================================================================
//	Integer getReportTypeID()
//------------------------------------------------------------------------------
public Integer getReportTypeID()
{

	return new Integer(m_intVTID);

}


//=====================================================================
//	void setReportTypeID(int intReportTypeID)
//------------------------------------------------------------------------------
public void setReportTypeID(int intReportTypeID)
{

	this.m_intVTID = intReportTypeID;

}


//=============================================================================
//	Integer getReportStateID()
//------------------------------------------------------------------------------
public Integer getReportStateID()
{

	return new Integer(m_intVSID);

}


//=============================================================================
//	void setReportStateID(int intReportStateID)
//------------------------------------------------------------------------------
public void setReportStateID(int intReportStateID)
{

	this.m_intVSID = intReportStateID;

}


//=============================================================================
//	String getReportProps()
//------------------------------------------------------------------------------
public String getReportProps()
{

	return m_strViewProps;

}


//=============================================================================
//	void setReportProps(String strReportProps)
//------------------------------------------------------------------------------
public void setReportProps(String strReportProps)
{

	this.m_strViewProps = strReportProps;

}


//=============================================================================
//	LinkedList getObjectLinkList()
//------------------------------------------------------------------------------
public LinkedList getObjectLinkList()
{

	// Returns the live list; any change to it changes this report.
	return m_reposObjLinkLst;

}


//=============================================================================
//	void setObjectLinkList( LinkedList reposObjLinkLst )
//------------------------------------------------------------------------------
public void setObjectLinkList( LinkedList reposObjLinkLst )
{

	if(reposObjLinkLst == null)
	{
		m_reposObjLinkLst = null;
		return;
	}

	// LinkedList.clone is shallow, so this report gets its own list but the elements are shared
	// with the caller's list.
	m_reposObjLinkLst = (LinkedList)reposObjLinkLst.clone();

}


//=====================================================================
//	Object clone()
//------------------------------------------------------------------------------
public Object clone()
{

	// The clone is a HYAReposReport, not an instance of this class, so callers must cast to that
	// type. The icon is not set on the clone.
	HYAReposReport reposClone = new HYAReposReport();

	reposClone.setName(getName());

	// HYAReposMSSQLReportState.clone() returns a HYAReposReportState, which the cast relies on;
	// with no state, the clone keeps its own empty one.
	if (getState() != null)
		reposClone.setState((HYAReposReportState)getState().clone());
	reposClone.setTypeDescrip(getTypeDescrip());
	reposClone.setReportID(getReportID());
	reposClone.setReportProps(getReportProps());
	reposClone.setReportStateID(getReportStateID());
	reposClone.setReportTypeID(getReportTypeID());
	reposClone.setObjectLinkList(getObjectLinkList());

	return reposClone;

}


//=====================================================================
//	void copy(HYAReposReport reposObjToBeCopied)
//------------------------------------------------------------------------------
public void copy(HYAReposReport reposObjToBeCopied)
{

	// Definitions
	HYAReposMSSQLReportState repStateMsSql = null;

	// Initialize containers
	init();

	// Implementation
	setIcon(reposObjToBeCopied.getIcon());
	// copy has already reset all fields through init, so nothing from earlier values survives a
	// copy.
	setName(reposObjToBeCopied.getName());
	setObjectLinkList(reposObjToBeCopied.getObjectLinkList());
	setReportID(reposObjToBeCopied.getReportID());
	setReportProps(reposObjToBeCopied.getReportProps());
	setReportStateID(reposObjToBeCopied.getReportStateID());
	setReportTypeID(reposObjToBeCopied.getReportTypeID());

	// The source state is copied into a fresh object here, and setState then copies it once more
	// into the held state. A source without state leaves repStateMsSql null, so setState clears
	// the state and a later validate fails.
	if(reposObjToBeCopied.getState() != null)
	{
		repStateMsSql = new HYAReposMSSQLReportState();
		repStateMsSql.copy(reposObjToBeCopied.getState());
	}

	setState(repStateMsSql);
	setTypeDescrip(reposObjToBeCopied.getTypeDescrip());

}


//=====================================================================
//	Boolean objectFromXML(IHYAXMLNodeGen xmlViewNode)
//------------------------------------------------------------------------------
public Boolean objectFromXML(IHYAXMLNodeGen xmlViewNode)
{

	try
		{
		// Implementation
		if(super.objectFromXML(xmlViewNode).booleanValue() == false)
			return Boolean.FALSE;

		// A node with another name returns FALSE before any field of this class is assigned.
		if(xmlViewNode.getName().compareTo(M_STR_NODE_NAME) != 0)
			return Boolean.FALSE;

		// Missing ID attributes give the -1 unset value and missing strings give an empty string.
		// Icon, state and link list are not read from XML.
		m_intVID = xmlViewNode.getPropertyInt(M_STR_RID, -1);
		// A missing name becomes an empty string, which passes the null check in validate.
		m_strName = xmlViewNode.getPropertyString(M_STR_RNAME, "");
		m_intVTID = xmlViewNode.getPropertyInt(M_STR_RTID, -1);
		m_intVSID = xmlViewNode.getPropertyInt(M_STR_RSID, -1);
		m_strViewProps = xmlViewNode.getPropertyString(M_STR_RPROPS, "");
		m_strTypeDescrip = xmlViewNode.getPropertyString(M_STR_RTYPEDESC, "");

		}
	catch(Exception e)
		{
		// Fields assigned before the exception keep their new values, so a FALSE result can leave
		// a partly loaded object.
		return Boolean.FALSE;
		}

	return Boolean.TRUE;

}


//=====================================================================
//	IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlViewNode)
//------------------------------------------------------------------------------
public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlViewNode)
{

	// Definitions
	IHYAXMLNodeGen 		retVal = null;

	
	try
		{
		// Create new node
		retVal = super.objectToXMLNode(xmlViewNode);

		// If the base class produces no node, null is returned without writing any properties.
		if(retVal == null)
			return null;

		// Properties
		retVal.createPropertyInt(M_STR_RID, m_intVID);
		// The ID fields are written even when they hold -1, so a round trip through XML keeps
		// unset IDs as -1.
		retVal.createPropertyString(M_STR_RNAME, m_strName);
		retVal.createPropertyInt(M_STR_RTID, m_intVTID);
		retVal.createPropertyInt(M_STR_RSID, m_intVSID);
		retVal.createPropertyString(M_STR_RPROPS, m_strViewProps);
		retVal.createPropertyString(M_STR_RTYPEDESC, m_strTypeDescrip);
		}
	catch(Exception e)
		{
		// Any failure discards the partly built node, and callers see only null.
		retVal = null;
		}

	// Done
	return retVal;

}

}
