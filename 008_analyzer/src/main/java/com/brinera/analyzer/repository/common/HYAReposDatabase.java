/*
 * Serializable repository record for one database definition, written to and read from an XML node
 * named REPOSDATABASE through the HYAXMLBase hooks. Only the scalar fields travel through XML; the
 * object-link list lives in memory and is carried over by clone and setReposObjLinks. A static
 * helper thins a list of these records by id.
 */
package com.brinera.analyzer.repository.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class HYAReposDatabase extends HYAXMLBase implements Serializable 
{
	protected int 					m_intDBID;									
	protected String				m_strName;									
	protected int 					m_intDBTID;								
	protected String				m_DBType;								
	protected String 				m_strConnectInfo;			
	protected String				m_strMeasureDim;			
	protected String				m_strAliasTable;			
	protected int 					m_intGlobalDBID;			
	protected LinkedList			m_reposObjLinkLst;

	public HYAReposDatabase()
	{
		super("REPOSDATABASE");
		initFields();
	}

	/**
	 * Every id starts at -1 except the global id, which starts at 1. The link list starts empty,
	 * and setReposObjLinks never stores null, so this class never leaves the list null.
	 */
	protected void initFields()
	{
		m_intDBID 					= -1;
		m_strName					= null;
		m_intDBTID 					= -1;
		m_intGlobalDBID				= 1;
		m_DBType 					= null;
		m_strConnectInfo 			= null;
		m_strMeasureDim 			= null;
		m_strAliasTable  			= null;
		m_reposObjLinkLst  			= new LinkedList();
	}
	
	public Integer getDbId() 
	{
		return new Integer(m_intDBID);
	}
	public void setDbId(int intDbId) 
	{
		m_intDBID = intDbId;
	}

	public String getGlobalDbId() 
	{
		return new Integer(m_intGlobalDBID).toString();
	}
	/**
	 * Parses decimal text, so null or non-numeric input throws NumberFormatException and keeps the
	 * old value; getGlobalDbId converts back, e.g. 7 to "7".
	 */
	public void setGlobalDbId(String strId) 
	{
		m_intGlobalDBID = new Integer(strId).intValue();
	}

	public String getName() 
	{
		return m_strName;
	}
	public void setName(String strValue) 
	{
		m_strName = strValue;
	}
	
	public Integer getDbTypeId() 
	{
		return new Integer(m_intDBTID);
	}
	public void setDbTypeId(int intValue) 
	{
		m_intDBTID = intValue;
	}

	public void setDbType(String strValue) 
	{
		m_DBType = strValue;
	}
	public String getDbType() 
	{
		return m_DBType;
	}

	public String getConnectInfo() 
	{
		return m_strConnectInfo;
	}
	public void setConnectInfo(String strValue) 
	{
		m_strConnectInfo = strValue;
	}

	public String getMeasureDim() 
	{
		return m_strMeasureDim;
	}
	public void setMeasureDim(String strValue) 
	{
		m_strMeasureDim = strValue;
	}

	public String getAliasTable() 
	{
		return m_strAliasTable;
	}
	public void setAliasTable(String strAlias) 
	{
		m_strAliasTable = strAlias;
	}

	public LinkedList getReposObjLinks()
	{
		return m_reposObjLinkLst;
	}
	/**
	 * Copies the list, so later changes to the caller's list don't show here, though both lists
	 * share the same link objects; null becomes an empty list.
	 */
	public void setReposObjLinks(LinkedList list)
	{
		if (list == null)
		{
			m_reposObjLinkLst = new LinkedList();
		}
		else
		{
			m_reposObjLinkLst = (LinkedList)list.clone();
		}
	}

	/**
	 * The clone gets its own link list with shared elements, and the global id makes a round trip
	 * through its string form.
	 */
	public Object clone()
	{
		HYAReposDatabase 	repos = new HYAReposDatabase();
		
		repos.setDbId(getDbId().intValue());
		repos.setAliasTable(getAliasTable());
		repos.setConnectInfo(getConnectInfo());
		repos.setDbTypeId(getDbTypeId().intValue());
		repos.setMeasureDim(getMeasureDim());
		repos.setName(getName());
		repos.setDbType(getDbType());
		repos.setReposObjLinks(getReposObjLinks());
		repos.setGlobalDbId(getGlobalDbId());
		return repos;
	}

	/**
	 * Removes entries without an id and entries whose id equals the id of
	 * the entry before them.
	 */
	public static void removeDuplicates(LinkedList inList)
	{
		if (inList == null)
			return;

		Iterator iterObject = inList.iterator();
		// Holds the id of the last kept entry, so only adjacent repeats are removed: ids 3,3,5,3
		// become 3,5,3, and a leading entry with id -1 is also removed. Sort by id first to drop
		// every repeat.
		int intLastPID = -1;

		while(iterObject.hasNext())
		{
			HYAReposDatabase obj = (HYAReposDatabase)iterObject.next();
			if (obj.getDbId() == null)
			{
				iterObject.remove();
				continue;
			}
			if (obj.getDbId().intValue() == intLastPID)
			{
				iterObject.remove();
				continue;
			}
			intLastPID = obj.getDbId().intValue();
		}
	}

	/**
	 * Load the <b>object</b> from the IHYAXMLNodeGen node.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		String		strNodeValue; 

		try
		{
		
			if (! super.objectFromXML(node))
				return Boolean.FALSE;

			strNodeValue = node.getNodeName2();
			if (strNodeValue.compareTo("REPOSDATABASE") != 0)
				return Boolean.FALSE;

			// Missing attributes read as 0 or the empty string, not the -1 and null of initFields,
			// and links are not read. Any exception returns FALSE, possibly after some fields were
			// already set.
			m_intDBID 				= node.getInt("DBID", 0);
			m_strName 				= node.getString("DBNAME", "");
			m_intDBTID 				= node.getInt("DBTID", 0);
			m_DBType 				= node.getString("DBTYPE", "");
			m_strConnectInfo 		= node.getString("DBCONNECTINFO", "");
			m_strMeasureDim 		= node.getString("DBMEASUREDIM", "");
			m_strAliasTable 		= node.getString("DBALIASTABLE", "");
			m_intGlobalDBID 		= node.getInt("GLOBALDBID", 0);
			
			return Boolean.TRUE;
		}
		catch (Exception ex)
		{
			return Boolean.FALSE;
		}
	}

	/**
	 * Save the <b>object</b> into the IHYAXMLNodeGen node.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen	node = null;

		try
		{
			node = super.objectToXMLNode(parent);
			if (node == null)
				return null;

			// Writes the same eight attributes that objectFromXML reads; any exception, from the
			// base class or the node, returns null instead of the node.
			node.setInt("DBID", m_intDBID);
			node.setString("DBNAME", m_strName);
			node.setInt("DBTID", m_intDBTID);
			node.setString("DBTYPE", m_DBType);
			node.setString("DBCONNECTINFO", m_strConnectInfo);
			node.setString("DBMEASUREDIM", m_strMeasureDim);
			node.setString("DBALIASTABLE", m_strAliasTable);
			node.setInt("GLOBALDBID", m_intGlobalDBID);
		}
		catch (Exception ex)
		{
			node = null;
		}

		return node;
	}
	
}
