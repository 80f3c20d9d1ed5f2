/*
 * Serializable repository record for a report group: id, name, corporate flag, properties text and
 * a list of HYAReposObjLink entries. Unlike the report record, its XML form under REPOSREPORTGRP
 * nests the links as REPOSOBJECTLINK children, so loading rebuilds the list and saving writes each
 * link.
 */
package com.brinera.analyzer.repository.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class HYAReposReportGrp extends HYAXMLBase implements Serializable 
{
	protected int 						m_intVGID;						
	protected String					m_strName;	
	protected Boolean 					m_boolCorporate;
	protected String 					m_Props;
	protected LinkedList				m_reposObjLinkLst;
	
	public HYAReposReportGrp()
	{
		super("REPOSREPORTGRP");
		initFields();
	}

	protected void initFields()
	{
		m_intVGID 					= -1;
		m_strName					= null;
		m_boolCorporate				= null;
		m_Props						= null;
		m_reposObjLinkLst			= new LinkedList();
	}
	
	public Integer getGroupId() 
	{
		return new Integer(m_intVGID);
	}
	public void setGroupId(int intValue) 
	{
		m_intVGID = intValue;
	}

	public String getName() 
	{
		return m_strName;
	}
	public void setName(String strValue) 
	{
		m_strName = strValue;
	}
	
	public Boolean getCorporate() 
	{
		return m_boolCorporate;
	}
	public void setCorporate(Boolean intValue) 
	{
		m_boolCorporate = intValue;
	}

	public String getProps() 
	{
		return m_Props;
	}
	public void setProps(String strValue) 
	{
		m_Props = strValue;
	}

	public LinkedList getReposObjLinks()
	{
		return m_reposObjLinkLst;
	}
	/**
	 * A null list is kept as null, which makes a later objectFromXML or objectToXMLNode fail when
	 * it reaches the list.
	 */
	public void setReposObjLinks(LinkedList list)
	{
		if (list == null)
			m_reposObjLinkLst = null;
		else
			m_reposObjLinkLst = (LinkedList)list.clone();
	}

	public Object clone()
	{
		HYAReposReportGrp 			grp = new HYAReposReportGrp();
		
		grp.setCorporate(getCorporate());
		grp.setName(getName());
		grp.setProps(getProps());
		grp.setGroupId(getGroupId().intValue());
		grp.setReposObjLinks(getReposObjLinks());
			
		return grp;
	}

	/**
	 * Load the <b>object</b> from the IHYAXMLNodeGen node.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen parent)
	{
		IHYAXMLNodeGen		node; 
		LinkedList 			nodeLst;

		try
		{
		
			// The base-class findNode chooses which node is read; the base check and the
			// REPOSREPORTGRP name test then apply to that node, not to the argument.
			node = findNode(parent);
			
			if (! super.objectFromXML(node))
				return Boolean.FALSE;

			if (node.getNodeName2().compareTo("REPOSREPORTGRP") != 0)
				return Boolean.FALSE;

			m_intVGID 				= node.getInt("RGID", 0);
			m_strName 				= node.getString("RGNAME", "");
			// A missing RGCORPORATE attribute counts as true.
			m_boolCorporate 		= new Boolean(node.getBoolean("RGCORPORATE", true));
			m_Props 				= node.getString("RGPROPS", "");
			
			// Links loaded earlier are discarded first. Each REPOSOBJECTLINK child that fails to
			// parse is skipped without failing the load, so two children, one of them bad, give a
			// list of one.
			m_reposObjLinkLst.clear();
			nodeLst = node.getChildNodesByName("REPOSOBJECTLINK");

			Iterator iter = nodeLst.iterator();
			while (iter.hasNext()) 
			{
				HYAReposObjLink rsrc = new HYAReposObjLink();
				node = (IHYAXMLNodeGen) iter.next();
				if (rsrc.objectFromXML(node))
				{
					m_reposObjLinkLst.add(rsrc);
				}
			}
			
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

			node.setInt("RGID", m_intVGID);
			node.setString("RGNAME", m_strName);
			// Unboxing the corporate flag throws when it is null, as it is for a new group until
			// setCorporate is called, and the whole result then becomes null.
			node.setBoolean("RGCORPORATE", m_boolCorporate.booleanValue());
			node.setString("RGPROPS", m_Props);

			// Each link writes itself as a child of the group node, matching what objectFromXML
			// reads back.
			Iterator iter = m_reposObjLinkLst.iterator();
			while (iter.hasNext()) 
			{
				HYAReposObjLink secObjLink = (HYAReposObjLink) iter.next();
				secObjLink.objectToXMLNode(node);
			}

		}
		catch (Exception ex)
		{
			node = null;
		}

		return node;
	}
	
}
