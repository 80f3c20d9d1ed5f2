/*
 * Holds one content server's name, description and version, with a list of links, and ties the
 * server to the LinkedContent that owns it. Links are added one at a time, or loaded from
 * DTOBabelContentLink child nodes when the server is read from XML. objectToXMLNode writes the
 * same fields and every non-null link back under the server's own block. Removing the last link
 * hands the server to its parent's removeContentServer.
 */
package com.brinera.analyzer.usersession_base.dto.linking.servers;

import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.BabelContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkInfo;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

public class BabelContentServer extends HYAXMLBase implements ContentServer
{
		
	/**
	 * Starts as "" and is reset to "" by clearServerName; a null passed to setServerName is stored
	 * as given.
	 */
	protected String m_strServerName = "";
	
	protected String m_strServerDesc = "";
	
	/**
	 * Stays null until set; objectFromXML fills in "1.1.0" when the node has no VERSION value.
	 */
	protected String m_strVersion = null;
	
	protected int m_iServerType = 1;
	
	// Content Association Links
	protected LinkedList m_lstContentLinks;
	
	// Who's our parent
	protected LinkedContent m_ParentObj;

	
	/**
	 * @param m_ParentObj
	 * @param strServerName
	 * @param strServerDesc
	 * @param strVersion
	 */
	public BabelContentServer(LinkedContent m_ParentObj, String strServerName, String strServerDesc, String strVersion)
	{
		super("DTOBableContentServer");
		// Clears the name first, so it holds "" until setServerName runs just below.
		clearServerName();
		this.m_ParentObj = m_ParentObj;
		this.setServerName(strServerName);
		this.setServerDesc(strServerDesc);
		this.setVersion(strVersion);
	}

	/**
	 * @param m_ParentObj
	 */
	public BabelContentServer(LinkedContent m_ParentObj)
	{
		super("DTOBableContentServer");
		this.m_ParentObj = m_ParentObj;
		
		clearServerName();
	}
	
	/**
	 * Always returns true.
	 */
	protected boolean clearServerName()
	{
		this.m_strServerName = "";
		return true;
	}

	public String getServerName()
	{
		return m_strServerName;
	}

	public void setServerName(String strServerName)
	{
		this.m_strServerName = strServerName;
	}

	public String getVersion()
	{
		return m_strVersion;
	}

	public void setVersion(String strVersion)
	{
		this.m_strVersion = strVersion;
	}

	public String getServerDesc()
	{
		return m_strServerDesc;
	}

	public void setServerDesc(String strServerDesc)
	{
		this.m_strServerDesc = strServerDesc;
	}

	/**
	 * Reports 1 for every instance without reading m_iServerType.
	 */
	public int getServerType()
	{
		return 1;
	}
	
	/**
	 * Walks the links in insertion order and returns the first whose name equals strBABELLinkName
	 * exactly (case-sensitive) and whose type is 30. A link with the same name but another type is
	 * passed over. Returns null when the name is null, no link was ever added, or nothing matches.
	 */
	public LinkInfo findContentLink(String strBABELLinkName)
	{
		LinkInfo liRet = null;
		
		if (strBABELLinkName == null || getContentLinks() == null)
			return null;
		
		Iterator iter = getContentLinks().iterator();
		while (iter.hasNext())
		{
			LinkInfo linkTest = (LinkInfo) iter.next();
			
			if (linkTest.getLinkName().compareTo(strBABELLinkName) == 0)
			{
				// 30 marks a BABEL link
				if (linkTest.getLinkType() == 30)
				{
					liRet = linkTest;
					break;
				}
			}
		}
		return liRet;
	}

	public String toString()
	{
		// After an XML load with no SERVERDESC this is the server name.
		return getServerDesc();
	}

	public LinkedContent getParent()
	{
		return m_ParentObj;
	}
	
	
	
	/**
	 * The list is created on the first add, so getContentLinks returns null until then; the same
	 * link can be added more than once.
	 */
	public void addContentLink(LinkInfo liLinkObj)
	{
		if (m_lstContentLinks == null)
			m_lstContentLinks = new LinkedList();
		
		this.m_lstContentLinks.add(liLinkObj);
	}
	
	/**
	 * Returns false when no list exists or the link is not in it. When the removal leaves the list
	 * empty, the result is whatever the parent's removeContentServer returns.
	 */
	public boolean removeContentLink(LinkInfo liLinkObj)
	{
		if (this.m_lstContentLinks == null)
			return false;
		
		if (this.m_lstContentLinks.remove(liLinkObj))
			{
			// When the last link removed from the current server,
			//       remove the entire server
			if (m_lstContentLinks.isEmpty())
			{
				return getParent().removeContentServer(this);
			}
			else
			{
				return true;
			}
		}
		
		return false;
	}
	
	

    /**
	 * @return the m_lstContentLinks
	 */
	public LinkedList getContentLinks() {
		// May be null; the field itself is returned, so changes made by callers change this
		// server's links.
		return m_lstContentLinks;
	}

    /**
     * Returns FALSE and leaves every field untouched when the node is null or the base class
     * rejects it. Loaded links are appended to any links already held.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen inXmlNode)
    {
        if (inXmlNode == null || !super.objectFromXML(inXmlNode))
        {
        	return Boolean.FALSE;
        }
        
// Load Server Information
        this.clearServerName();
        this.setServerName(inXmlNode.getValue("SERVERNAME", ""));
        // The description defaults to the name just read, e.g. SERVERNAME "Sales" with no
        // SERVERDESC gives the description "Sales".
        this.setServerDesc(inXmlNode.getValue("SERVERDESC", this.getServerName()));
        // Parse out the XML Version, if any.  If this
        //	is a new object and does not have a Version
        //	block then make it one...make it Version 1.1.0
        this.setVersion(inXmlNode.getValue("VERSION", "1.1.0"));
        
// Pull up the links information
        IHYAXMLNodeGen xmlLinkNode = null;
        LinkInfo liInfo = null;
        
        // Traverse Object Block
        // ... traverse apply to objects
        Iterator iter = inXmlNode.getChildren("DTOBabelContentLink").iterator();
        try
        {
	        while (iter.hasNext())
	        {
	        	xmlLinkNode = (IHYAXMLNodeGen) iter.next(); 
	        	// Each child gets a fresh BabelContentLink owned by this server; only links whose
	        	// own load succeeds are kept.
	        	liInfo = new BabelContentLink(this);
	            if (liInfo.objectFromXML(xmlLinkNode))
	                this.addContentLink(liInfo);
	        }
        }
        catch (Exception ex)
        {
        	// An exception stops loading the remaining links, but links added before it stay, and
        	// the method still returns TRUE.
        	System.out.println("DTO CONTENT SERVER XML CONVERSION. UNEXPECTED EXCEPTION READING APPLY-TO TUPLES: " + ex.getMessage());
        }
        
        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen inParentNode)
    {
    	// Returns null as soon as the base block or any single value or link fails to write;
    	// otherwise returns the block.
    	IHYAXMLNodeGen myOwnBlock = super.objectToXMLNode(inParentNode);
    	if (myOwnBlock == null)
    		return null;
    	
    	if (!myOwnBlock.setValue("SERVERNAME", this.getServerName()))
    		return null;
    	
    	if (!myOwnBlock.setValue("SERVERDESC", this.getServerDesc()))
    		return null;
    	
    	if (!myOwnBlock.setValue("VERSION", this.getVersion()))
    		return null;
    	
    	// A server without links has nothing more to write
    	if (this.getContentLinks() == null)
    		return myOwnBlock;
    	
// Now Run the Links
    	LinkInfo info = null;
    	// Links are written in list order, each as a child of this server's block; null entries
    	// are skipped.
    	for (Iterator iter = this.getContentLinks().iterator(); iter.hasNext();)
    	{
    		info = (LinkInfo) iter.next();
    		if (info != null)
    		{
    			if (info.objectToXMLNode(myOwnBlock) == null)
    				return null;
    		}
    	}
    	return myOwnBlock;
    }
}
