/*
 * Holds one repository report record (ids, name, property string, type description, icon, view
 * state and a list of linked objects) and maps its scalar fields to and from an XML node tagged
 * REPOSREPORT through the base class. The constructor hands that tag to the base and then resets
 * every field through initFields. clone builds a fresh instance and copies values through the
 * setters, so their copy rules apply. XML reading and writing cover only the three ids, the name,
 * the props and the type description.
 */
package com.brinera.analyzer.repository.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.LinkedList;

public class HYAReposReport extends HYAXMLBase implements Serializable 
{
	/**
	 * Like the other two ids, stays -1 from initFields until a setter or objectFromXML assigns it.
	 */
	protected int 						m_intVID;						
	protected String					m_strName;	
	protected int 						m_intVTID;				
	protected int 						m_intVSID;				
	protected String 					m_strViewProps;
	protected String 					m_strTypeDescrip;
	protected byte []					m_Icon;
	protected HYAReposReportState 		m_viewState;
	/**
	 * Raw list; getReposObjLinks hands out this live list, while setReposObjLinks stores a shallow
	 * copy.
	 */
	protected LinkedList				m_reposObjLinkLst;
	
	public HYAReposReport()
	{
		super("REPOSREPORT");
		initFields();
	}

	/**
	 * Runs from the constructor: ids become -1, strings and icon null, and the state and link list
	 * start out new and empty rather than null.
	 */
	protected void initFields()
	{
		m_Icon 						= null;
		m_intVID 					= -1;
		m_intVSID 					= -1;
		m_intVTID 					= -1;
		m_strName					= null;
		m_strTypeDescrip			= null;
		m_strViewProps				= null;
		m_viewState 				= new HYAReposReportState();
		m_reposObjLinkLst			= new LinkedList();
	}
	
	public byte[] getIcon()
	{
		return m_Icon;
	}
	
	public HYAReposReportState getViewState() 
	{
		return m_viewState;
	}
	/**
	 * A null update drops the state. A non-null update is copied into the state object, which is
	 * created first if the state was dropped, so the caller's instance is never kept.
	 */
	public void setViewState(HYAReposReportState update) 
	{
		if (update == null)
			m_viewState = null;
		else
		{
			if (m_viewState == null)
				m_viewState = new HYAReposReportState();
			m_viewState.copyFrom(update);
		}
	}
	
	public String getTypeDescrip() 
	{
		return m_strTypeDescrip;
	}
	public void setTypeDescrip(String strValue) 
	{
		m_strTypeDescrip = strValue;
	}

	/**
	 * A new box is built from the int on each call, so an unset id comes back as -1, never null.
	 */
	public Integer getViewId() 
	{
		return new Integer(m_intVID);
	}
	public void setViewId(int intValue) 
	{
		m_intVID = intValue;
	}

	public String getName() 
	{
		return m_strName;
	}
	public void setName(String strValue) 
	{
		m_strName = strValue;
	}
	
	public Integer getViewTypeId() 
	{
		return new Integer(m_intVTID);
	}
	public void setViewTypeId(int intValue) 
	{
		m_intVTID = intValue;
	}

	public Integer getViewStateId() 
	{
		return new Integer(m_intVSID);
	}
	public void setViewStateId(int intValue) 
	{
		m_intVSID = intValue;
	}

	public String getViewProps() 
	{
		return m_strViewProps;
	}
	public void setViewProps(String strProps) 
	{
		m_strViewProps = strProps;
	}

	public LinkedList getReposObjLinks()
	{
		return m_reposObjLinkLst;
	}
	/**
	 * A null list drops the links; otherwise only the list is cloned and its elements stay shared
	 * with the caller.
	 */
	public void setReposObjLinks(LinkedList list)
	{
		if (list == null)
			m_reposObjLinkLst = null;
		else
			m_reposObjLinkLst = (LinkedList)list.clone();
	}

	/**
	 * Because copying goes through setViewState and setReposObjLinks, the clone gets its own state
	 * object and its own list, though the list elements are shared; a null state or list stays
	 * null.
	 */
	public Object clone()
	{
		HYAReposReport 			grp = new HYAReposReport();
		
		grp.setName(getName());
		grp.setViewState(getViewState());
		grp.setTypeDescrip(getTypeDescrip());
		grp.setViewId(getViewId().intValue());
		grp.setViewProps(getViewProps());
		grp.setViewStateId(getViewStateId().intValue());
		grp.setViewTypeId(getViewTypeId().intValue());
		grp.setReposObjLinks(getReposObjLinks());
			
		return grp;
	}

	/**
	 * Load the <b>object</b> from the IHYAXMLNodeGen node.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		String		strNodeValue; 

		try
		{
		
			// The base class must accept the node first, and only then is the tag checked for an
			// exact REPOSREPORT match.
			if (! super.objectFromXML(node))
				return Boolean.FALSE;

			strNodeValue = node.getNodeName2();
			if (strNodeValue.compareTo("REPOSREPORT") != 0)
				return Boolean.FALSE;

			// A missing RID yields the default "", so parseInt throws and the method returns
			// FALSE; fields already assigned keep their new values, e.g. RID "7" with RTID missing
			// leaves m_intVID at 7 and the name set.
			m_intVID 			= Integer.parseInt(node.getString("RID", ""));
			m_strName 			= node.getString("RNAME", "");
			m_intVTID 			= Integer.parseInt(node.getString("RTID", ""));
			m_intVSID 			= Integer.parseInt(node.getString("RSID", ""));
			m_strViewProps 		= node.getString("RPROPS", "");
			m_strTypeDescrip 	= node.getString("RTYPEDESCRIP", "");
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

			// Ids are written as decimal text, so an unset -1 is stored as "-1" and parses back to
			// -1.
			node.setString("RID", new Integer(m_intVID).toString());
			node.setString("RNAME", m_strName);
			node.setString("RTID", new Integer(m_intVTID).toString());
			node.setString("RSID", new Integer(m_intVSID).toString());
			node.setString("RPROPS", m_strViewProps);
			node.setString("RTYPEDESCRIP", m_strTypeDescrip);
		}
		catch (Exception ex)
		{
			// Any exception discards the node, even one the base already created and partly
			// filled.
			node = null;
		}

		return node;
	}
	
	public String toString()
	{
		// With no name set, falls back to the base class text.
		if (m_strName != null)
			return m_strName;
		
		return super.toString();
	}

}
