/*
 * Holds one report group record and moves it between a DB2 row, a prepared statement and an XML
 * node. sqlParse reads the ID, the name, a numeric corporate flag, and props stored as UTF-8 bytes
 * in the Picture column; sqlFill binds only name and props back. The XML methods map ID, name,
 * corporate flag and props. validate requires the name and the corporate flag, plus the ID for
 * type 2, with -1 as the unset ID.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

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

public class HYAReposDB2ReportGrp extends HYAXMLBase implements Serializable, IHYASQLParse 
{
	static public final String M_STR_NODE_NAME = "REPOSREPORTGRP";
	
	static protected final String M_STR_RGID = "RGID";
	static protected final String M_STR_RGNAME = "RGNAME";
	static protected final String M_STR_RGCORPORATE = "RGCORPORATE";
	static protected final String M_STR_RGPROPS = "RGPROPS";
	
	protected int m_intVGID;
	protected String m_strName;
	/**
	 * Corporate flag; null means unset, which validate rejects.
	 */
	protected Boolean m_boolCorporate;
	/**
	 * Properties text, stored in the database as UTF-8 bytes rather than in a character column.
	 */
	protected String m_Props;
	
	protected LinkedList m_reposObjLinkLst;
	
	public HYAReposDB2ReportGrp()
	{
		super(M_STR_NODE_NAME);
		init();
	}
	
	/**
	 * Leaves the corporate flag null, so a fresh group fails validate until the flag is set.
	 */
	protected void init()
	{
		m_intVGID = -1;
		m_strName = null;
		m_boolCorporate = null;
		m_Props = null;
		m_reposObjLinkLst = new LinkedList();
	}
	
	/**
	 * Props are not checked, so a group with null props can still pass.
	 */
	public Boolean validate( int type )
	{
		//Initialize the return value to indicate failure and then, perform
		//various data tests.  If a test does not pass, simply return.
		Boolean boolRC = new Boolean(false);
		
		//When this method is called for an update operation, ensure that the 
		//Object Reference ID has been set.
		if ( type == 2 )
			{
				if ( m_intVGID == -1 )
					return (boolRC);
			}
			
		//Ensure that the Name has been set.
		if ( m_strName == null )
			return (boolRC);
			
		//Ensure that the Corporate indicator value has been set.
		if ( m_boolCorporate == null )
			return (boolRC);

		return ( Boolean.TRUE );		
	}
	
	/**
	 * Binds the name to parameter 1, and the props to parameter 2 as UTF-8 bytes or as a BINARY
	 * null. index is post-incremented, so it ends at 3, and the return value is the next free
	 * parameter index. The ID and corporate flag are not bound here.
	 */
	public int sqlFill ( PreparedStatement viewGrpStmt ) throws HYAReposException 
	{
		int index = 1;
		  
		try
			{
				viewGrpStmt.setString(index++,this.getName());

				if ( this.getProps() == null )
					viewGrpStmt.setNull(index++,Types.BINARY);
				else
					{
						// Encodes with UTF8, the same charset sqlParse uses to decode, so the text
						// round-trips.
						byte [] props = m_Props.getBytes("UTF8");
						viewGrpStmt.setBytes(index++,props);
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

		return ( index );
	}
	
	/**
	 * Fills ID, name, corporate flag and props from one row. Any failure is rethrown as
	 * HYAReposException(200, 2, false, message), and fields set before the failure keep their new
	 * values.
	 */
	public void sqlParse ( ResultSet viewGrpRS )
		throws HYAReposException 
	{
		Integer boolCorporate = null;
		
		try
			{
				this.setReportGroupID(viewGrpRS.getInt("RptGrpID"));
				this.setName(viewGrpRS.getString("Name"));
				
				// Corporate is read as a string and parsed as an integer. "1" gives TRUE and any
				// other number gives FALSE. A non-numeric value or SQL NULL throws
				// NumberFormatException, which the outer catch wraps.
				boolCorporate = new Integer(viewGrpRS.getString("Corporate"));
				if(boolCorporate.intValue() == 1)
				{
					this.setCorporate(Boolean.TRUE);
				}	
				else
				{
					this.setCorporate(Boolean.FALSE);
				}
				
				byte[] props = null;
				
				// Props come from the Picture column. Any failure here is reported as a
				// HYAReposException.
				try 
					{
						props = viewGrpRS.getBytes("Picture");
						if ( props != null )
							this.setProps(new String(props,"UTF8"));
						else
							this.setProps(null);
					}
				catch ( Exception exc )
					{
						throw exc;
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
	}
	
	public Integer getReportGroupID() 
	{
		return new Integer(m_intVGID);
	}
	
	public void setReportGroupID(int groupID)
	{
		m_intVGID = groupID;
	}
	
	public String getName() 
	{
		return m_strName;
	}
	
	public void setName(String name) 
	{
		m_strName = name;
	}
	
	public Boolean getCorporate() 
	{
		return m_boolCorporate;
	}
	
	public void setCorporate(Boolean corporate)
	{
		m_boolCorporate = corporate;
	}
	
	public String getProps() 
	{
		return m_Props;
	}
	
	public void setProps(String props) 
	{
		m_Props = props;
	}
	
	public LinkedList getObjectLinkList()
	{
		return m_reposObjLinkLst;		
	}
	
	/**
	 * Stores a shallow copy; elements are shared with the caller's list.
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
	 * Produces a common HYAReposReportGrp, not an instance of this class, filled through its
	 * setters.
	 */
	public Object clone()
	{
		HYAReposReportGrp viewGrp = new HYAReposReportGrp();
		
		viewGrp.setCorporate(this.getCorporate());
		viewGrp.setName(this.getName());
		viewGrp.setProps(this.getProps());
		viewGrp.setReportGroupID(this.getReportGroupID());
		viewGrp.setObjectLinkList(this.getObjectLinkList());
		
		return (viewGrp);
	}
	
	/**
	 * Resets through init and then takes every field from the given group.
	 */
	public void Copy ( HYAReposReportGrp viewGrp ) 
	{
		init();
		
		this.setCorporate(viewGrp.getCorporate());
		this.setName(viewGrp.getName());
		this.setProps(viewGrp.getProps());
		this.setReportGroupID(viewGrp.getReportGroupID());
		this.setObjectLinkList(viewGrp.getObjectLinkList());
	}
	
	/* XML Interface Implementation
	---------------------------------------------------------------------------*/
	public Boolean objectFromXML ( IHYAXMLNodeGen xmlNode )
	{
		try
			{
			    if ( !super.objectFromXML(xmlNode) )
					return (Boolean.FALSE);
			
				if ( xmlNode.getName().compareTo(M_STR_NODE_NAME) != 0 )
					return (Boolean.FALSE);

				// A missing ID reads as 0 here, not -1 as in init, so validate's type 2 check
				// passes for it. A missing corporate flag defaults to true.
				m_intVGID = xmlNode.getPropertyInt(M_STR_RGID, 0);
				m_strName = xmlNode.getPropertyString(M_STR_RGNAME, "");
				m_boolCorporate = new Boolean(xmlNode.getPropertyBool(M_STR_RGCORPORATE, 
				                                                      true) );
				m_Props = xmlNode.getPropertyString(M_STR_RGPROPS, "");

				return (Boolean.TRUE);
			}
		catch ( Exception exc )
			{
				return (Boolean.FALSE);
			}
	}

	/**
	 * Writes ID, name, corporate flag and props under the RG property names. Returns null if the
	 * base node is null or if any write throws.
	 */
	public IHYAXMLNodeGen objectToXMLNode ( IHYAXMLNodeGen parentNode )
	{
		IHYAXMLNodeGen xmlViewGrpNode = null;
		
		try
			{
				xmlViewGrpNode = super.objectToXMLNode(parentNode);

				if ( xmlViewGrpNode == null )
					return (null);
  
				xmlViewGrpNode.createPropertyInt(M_STR_RGID, m_intVGID);
				xmlViewGrpNode.createPropertyString(M_STR_RGNAME, m_strName);
				xmlViewGrpNode.createPropertyBool(M_STR_RGCORPORATE,
				                                  m_boolCorporate);
				xmlViewGrpNode.createPropertyString(M_STR_RGPROPS, m_Props);

				return (xmlViewGrpNode);
			}
		catch ( Exception exc )
			{
				return (null);
			}
	}
}
