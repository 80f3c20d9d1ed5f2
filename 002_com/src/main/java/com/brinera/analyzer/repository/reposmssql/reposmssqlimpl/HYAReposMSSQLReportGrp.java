/*
 * Holds one report group record (ID, name, corporate flag, properties text and a list of linked
 * objects) and moves it between JDBC rows, XML nodes and the common HYAReposReportGrp type.
 * sqlFill binds name, corporate flag and properties in that order, storing the properties as UTF-8
 * bytes. sqlParse reads them back from the Picture column. XML uses the node name REPOSREPORTGRP
 * through HYAXMLBase. validate must pass before sqlFill, because sqlFill needs a non-null
 * corporate flag.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedList;

public class HYAReposMSSQLReportGrp extends HYAXMLBase implements Serializable
										, IHYASQLParse
{

/* XML node name */
public final static String M_STR_NODE_NAME = "REPOSREPORTGRP";

/**
 * Attribute names shared by objectToXMLNode and objectFromXML, so the two methods stay symmetric.
 */
protected final static String M_STR_RGID = "RGID";
protected final static String M_STR_RGNAME = "RGNAME";
protected final static String M_STR_RGCORPORATE = "RGCORPORATE";
protected final static String M_STR_RGPROPS = "RGPROPS";

// View group ID
protected int m_intVGID;

// View group name
protected String m_strName;

// Corporate group
protected Boolean m_boolCorporate;

// Group properties
protected String m_Props;

// View linked object list
protected LinkedList m_reposObjLinkLst;


//-----------------------------------------------------------------------------
// Constructor
//-----------------------------------------------------------------------------

public HYAReposMSSQLReportGrp()
{

	// The base class keeps this node name, and objectFromXML checks incoming nodes against it.
	super(M_STR_NODE_NAME);

	init();

}


//-----------------------------------------------------------------------------
//	void init()
//-----------------------------------------------------------------------------

protected void init()
{

	m_intVGID = -1;
	m_strName = null;
	// The corporate flag starts as null, so validate fails until setCorporate, sqlParse or
	// objectFromXML sets it.
	m_boolCorporate = null;
	m_Props = null;
	m_reposObjLinkLst = new LinkedList();

}


//=====================================================================
//	Boolean validate(int intSQLOpType)
//-----------------------------------------------------------------------------
public Boolean validate(int intSQLOpType)
{

	Boolean blnResult = new Boolean(false);

	// Operation type 2 needs an existing group ID. Other types accept -1.
	if ( (intSQLOpType == 2) && 
															(m_intVGID == -1) )
		return blnResult;

	if ( (m_strName == null) )
		return blnResult;

	// A null flag must fail here, because sqlFill calls booleanValue on it and would throw, which
	// it then wraps as a HYAReposException.
	if ( (m_boolCorporate == null) )
		return blnResult;

	return Boolean.TRUE;

}


//=====================================================================
//	int sqlFill(PreparedStatement ps)
//-----------------------------------------------------------------------------
public int sqlFill(PreparedStatement ps) throws HYAReposException
{

	// Starts at 1 and post-increments, so each call binds parameters 1, 2 and 3 and returns 4 when
	// nothing throws.
	int intIdx = 1;

	try
		{
		ps.setString(intIdx++, getName());
		ps.setBoolean(intIdx++, getCorporate().booleanValue());

		// Null properties are bound as a SQL NULL of type BINARY. Otherwise the text is bound as
		// UTF-8 bytes, e.g. "é" becomes 2 bytes.
		if(getProps() == null)
			ps.setNull(intIdx++, Types.BINARY);
		else
			{
			// getBytes with a charset name declares UnsupportedEncodingException, which the
			// generic handler below wraps.
			byte[] bs = m_Props.getBytes("UTF8");
			ps.setBytes(intIdx++, bs);
			}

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

	return intIdx;

	}


//-----------------------------------------------------------------------------
//	void sqlParse(ResultSet rs)
//-----------------------------------------------------------------------------
public void sqlParse(ResultSet rs) throws HYAReposException
{

	try
		{
		setReportGroupID(rs.getInt("RptGrpID"));
		setName(rs.getString("Name"));
		// JDBC getBoolean returns false for SQL NULL, so after a parse the corporate flag is never
		// null.
		setCorporate(new Boolean(rs.getBoolean("Corporate")));
		// The properties text is kept in the Picture column as UTF-8 bytes, matching sqlFill. Any
		// failure in this block is reported as a HYAReposException.
		try
			{
			// A NULL column gives null bytes and null properties, which is the reverse of the
			// setNull branch in sqlFill.
			byte[] bs = rs.getBytes("Picture");

			if(bs != null)
				setProps(new String(bs, "UTF8"));
			else
				setProps(null);
			}
		catch(Exception e)
			{
			// Rethrown so that the outer handlers wrap it.
			throw e;
			}
		}
	catch(SQLException exc)
		{
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
								2,
								false,  strErr);
		}
	catch(Exception exc)
		{
		String strErr = exc.getMessage();
		throw new HYAReposException(200,
								2,
								false,  strErr);
		}

	}


//=====================================================================
//	Integer getReportGroupID()
//-----------------------------------------------------------------------------
public Integer getReportGroupID()
{

	// Boxed on each call; -1 means unset.
	return new Integer(m_intVGID);

}


//=====================================================================
//	void setReportGroupID(int intReportGroupID)
//-----------------------------------------------------------------------------
public void setReportGroupID(int intReportGroupID)
{

	this.m_intVGID = intReportGroupID;

}


//=====================================================================
//	String getName()
//-----------------------------------------------------------------------------
public String getName()
{

	return m_strName;

}


//=====================================================================
//	void setName(String strName)
//-----------------------------------------------------------------------------
public void setName(String strName)
{

	this.m_strName = strName;

}


//=====================================================================
//	Boolean getCorporate()
//-----------------------------------------------------------------------------
public Boolean getCorporate()
{

	return m_boolCorporate;

}


//=====================================================================
//	void setCorporate( Boolean boolCorporate )
//-----------------------------------------------------------------------------
public void setCorporate( Boolean boolCorporate )
{

	this.m_boolCorporate = boolCorporate;

}


//=====================================================================
//	String getProps()
//-----------------------------------------------------------------------------
public String getProps()
	{
	// Returns the stored text; it can be null after init, setProps or sqlParse.
	return m_Props;
	};


//=====================================================================
//  void setProps( String strProps )
//-----------------------------------------------------------------------------
public void setProps( String strProps )
{

	this.m_Props = strProps;

}


//=====================================================================
//	LinkedList getObjectLinkList()
//-----------------------------------------------------------------------------
public LinkedList getObjectLinkList()
{

	// Returns the live list rather than a copy.
	return m_reposObjLinkLst;

}


//=====================================================================
//	void setObjectLinkList( LinkedList reposObjLinkLst )
//-----------------------------------------------------------------------------
public void setObjectLinkList( LinkedList reposObjLinkLst )
{

	if(reposObjLinkLst == null)
	{
		m_reposObjLinkLst = null;
		return;
	}

	// Shallow clone: this group gets its own list, but the elements are shared.
	m_reposObjLinkLst = (LinkedList)reposObjLinkLst.clone();

}


//=====================================================================
//	Object clone()
//-----------------------------------------------------------------------------
public Object clone()
{

	// The clone is the common HYAReposReportGrp type, not this class.
	HYAReposReportGrp cloned = new HYAReposReportGrp();

	cloned.setCorporate(getCorporate());
	cloned.setName(getName());
	cloned.setProps(getProps());
	cloned.setReportGroupID(getReportGroupID());
	cloned.setObjectLinkList(getObjectLinkList());

	return cloned;

}


//=====================================================================
//	void Copy(HYAReposReportGrp reposObjToBeCopied)
//-----------------------------------------------------------------------------
public void Copy(HYAReposReportGrp reposObjToBeCopied)
{

	// Initialize containers
	init();

	// Implementation
	setCorporate(reposObjToBeCopied.getCorporate());
	// Copy has already reset the fields through init. A source with a null link list leaves this
	// group's list null instead of the empty list init creates.
	setName(reposObjToBeCopied.getName());
	setProps(reposObjToBeCopied.getProps());
	setReportGroupID(reposObjToBeCopied.getReportGroupID());
	setObjectLinkList(reposObjToBeCopied.getObjectLinkList());

}


//=====================================================================
//	Boolean objectFromXML(IHYAXMLNodeGen xmlViewGrpNode)
//-----------------------------------------------------------------------------
public Boolean objectFromXML(IHYAXMLNodeGen xmlViewGrpNode)
{

	try
		{
		// Implementation
		if(super.objectFromXML(xmlViewGrpNode).booleanValue() == false)
			return Boolean.FALSE;

		if(xmlViewGrpNode.getName().compareTo(M_STR_NODE_NAME) != 0)
			return Boolean.FALSE;

		// The defaults here differ from init. A node that has only RGNAME="X" loads ID 0, name
		// "X", corporate TRUE and properties "". Because the ID is 0 and not -1, validate for
		// operation type 2 passes.
		m_intVGID = xmlViewGrpNode.getPropertyInt(M_STR_RGID, 0);
		m_strName = xmlViewGrpNode.getPropertyString(M_STR_RGNAME, "");
		m_boolCorporate = new Boolean(xmlViewGrpNode
									.getPropertyBool(M_STR_RGCORPORATE, true));
		m_Props = xmlViewGrpNode.getPropertyString(M_STR_RGPROPS, "");
		}
	catch(Exception e)
		{
		// Fields set before the failure keep their new values.
		return Boolean.FALSE;
		}

	return Boolean.TRUE;

}


//=====================================================================
//	IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlViewGrpNode)
//-----------------------------------------------------------------------------
public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlViewGrpNode)
{

	// Definitions
	IHYAXMLNodeGen retVal = null;


	try
		{
		// Create new node
		retVal = super.objectToXMLNode(xmlViewGrpNode);

		// If the base class yields no node, null is returned without writing any properties.
		if(retVal == null)
			return null;

		// Properties
		retVal.createPropertyInt(M_STR_RGID, m_intVGID);
		retVal.createPropertyString(M_STR_RGNAME, m_strName);
		retVal.createPropertyBool(M_STR_RGCORPORATE, m_boolCorporate);
		retVal.createPropertyString(M_STR_RGPROPS, m_Props);
		}
	catch(Exception e)
		{
		// Any failure while writing properties discards the node, and null is returned.
		retVal = null;
		}

	// Done
	return retVal;

}

}
