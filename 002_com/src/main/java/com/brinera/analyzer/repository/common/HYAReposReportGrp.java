/*
 * Holds one report group's id, name, corporate flag, property string and list of object links, and
 * converts it to and from an XML node named REPOSREPORTGRP. objectFromXML reads the node's
 * properties and rebuilds the link list from REPOSOBJECTLINK children. objectToXMLNode writes the
 * same properties and has each link write itself beneath the new node. clone and Copy go through
 * the setters, so the copy gets its own list but shares the link objects.
 */
package com.brinera.analyzer.repository.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class HYAReposReportGrp extends HYAXMLBase implements Serializable
{
	//XML node naming
	public final static String	M_STR_NODE_NAME		= "REPOSREPORTGRP";
	protected final static String	M_STR_RGID				= "RGID";
	protected final static String	M_STR_RGNAME			= "RGNAME";
	protected final static String	M_STR_RGCORPORATE		= "RGCORPORATE";
	protected final static String	M_STR_RGPROPS			= "RGPROPS";
	
	//Members
	protected int				m_intVGID;				// the report group id
	protected String			m_strName;				//the report group name
	protected Boolean 			m_boolCorporate;		//is this report group corporate?
	protected String			m_Props;				//report group properties
	/**
	 * objectToXMLNode casts every element to HYAReposObjLink, so only such objects may be put in
	 * this raw list.
	 */
	protected LinkedList 		m_reposObjLinkLst;		//list of HYAReposObjLink objects in report group
	
	public HYAReposReportGrp()
	{
		super( M_STR_NODE_NAME);
		init();

	}

	protected void init()
	{
		m_intVGID=-1;
		m_strName=null;
		m_boolCorporate=null;
		m_Props=null;
		m_reposObjLinkLst= new LinkedList();

	}
	//validate data ... get out quickly without much diag
	public Boolean validate(int oper)
	{
		Boolean rc = Boolean.FALSE;

		// Only operation 2 needs an assigned id; for example, oper 1 with id -1 still passes when
		// a name and a corporate flag are set.
		if (oper==2)
			if (m_intVGID==-1)
				return rc;

		if (m_strName==null)
			return rc;

		if (m_boolCorporate==null)
			return rc;

		return Boolean.TRUE;

	}

	public Integer getReportGroupID()
	{
		return new Integer(m_intVGID);
	}

	public void setReportGroupID(int groupID)
	{
		this.m_intVGID = groupID;
	}

	public String getName()
	{
		return m_strName;
	}

	public void setName(String name)
	{
		this.m_strName = name;
	}

	public Boolean getCorporate()
	{
		return m_boolCorporate;
	}

	public void setCorporate(Boolean corporate)
	{
		this.m_boolCorporate = corporate;
	}

	public String getProps()
	{
		return m_Props;
	}

	public void setProps(String props)
	{
		this.m_Props = props;
	}
	
	public LinkedList getObjectLinkList()
	{
		return m_reposObjLinkLst; 
	}
	
	public void setObjectLinkList(LinkedList lst)
	{
		if (lst == null) 		
			m_reposObjLinkLst= null;
		else
		{
			// LinkedList.clone is shallow, so later adds or removes on either list don't affect
			// the other, but both lists hold the same link objects.
			m_reposObjLinkLst= (LinkedList)lst.clone();
		}
	}

	public Object clone()
	{
		HYAReposReportGrp rg = new HYAReposReportGrp();

		rg.setCorporate(this.getCorporate());
		rg.setName(this.getName());
		rg.setProps(this.getProps());
		rg.setReportGroupID(this.getReportGroupID().intValue());
		rg.setObjectLinkList(this.getObjectLinkList());
		
		return rg;
	}

	public void Copy(HYAReposReportGrp src)
	{
		// init resets every field first, and the setters then copy the source values in, so the
		// list becomes a copy of the source's list.
		this.init();
		this.setCorporate(src.getCorporate());
		this.setName(src.getName());
		this.setProps(src.getProps());
		this.setReportGroupID(src.getReportGroupID().intValue());
		this.setObjectLinkList(src.getObjectLinkList());			
	}

	public Boolean objectFromXML(IHYAXMLNodeGen objNode)
	{
		try
		{
			objNode = findXMLNode(objNode);

			if (!super.objectFromXML(objNode))
				return Boolean.FALSE;

			if (objNode.getName().compareTo(M_STR_NODE_NAME) != 0)
				return Boolean.FALSE;

			// Missing properties fall back to defaults: id 0, an empty name and props, and
			// corporate true.
			m_intVGID 			= objNode.getPropertyInt(M_STR_RGID, 0);
			m_strName 			= objNode.getPropertyString(M_STR_RGNAME, "");
			m_boolCorporate 	= new Boolean(objNode.getPropertyBool(M_STR_RGCORPORATE, true));
			m_Props 	    	= objNode.getPropertyString(M_STR_RGPROPS, "");

			//pull up HYAReposObjLink children from DOM
			Iterator iter;
			HYAReposObjLink robjectLink;
			// The existing list is emptied, not replaced, before children are read; children that
			// fail to parse are skipped, so the list can hold fewer entries than there are child
			// nodes.
			m_reposObjLinkLst.clear();
			iter=objNode.getChildren("REPOSOBJECTLINK").iterator();
			while(iter.hasNext())
			{
				robjectLink=new HYAReposObjLink();
				if(robjectLink.objectFromXML((IHYAXMLNodeGen)iter.next()))
					m_reposObjLinkLst.add(robjectLink);
			}

			return Boolean.TRUE;

		}
		catch (Exception e)
		{
			// Any exception gives FALSE, and fields assigned before the failure keep their new
			// values.
			return Boolean.FALSE;
		}
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen objParentNode)
	{
		IHYAXMLNodeGen objNode = null;

		try
		{
			objNode = super.objectToXMLNode(objParentNode);

			if (objNode == null)
				return null;

			objNode.createPropertyInt(M_STR_RGID, m_intVGID);
			objNode.createPropertyString(M_STR_RGNAME, m_strName);
			objNode.createPropertyBool(M_STR_RGCORPORATE, m_boolCorporate);
			objNode.createPropertyString(M_STR_RGPROPS, m_Props);

			// Each link writes itself beneath this group's node, the node whose REPOSOBJECTLINK
			// children objectFromXML reads back.
			Iterator iter= m_reposObjLinkLst.iterator();
			while(iter.hasNext())
			{
				((HYAReposObjLink)iter.next()).objectToXMLNode(objNode);
			}

			return objNode;
		}
		catch (Exception e)
		{
			return null;
		}
	}		
}
