/*
 * Declares what the linking code needs from a content server: its name, description and type, its
 * owning LinkedContent, a list of links it can add, remove and search by name, and reading from
 * and writing to an XML node.
 */
package com.brinera.analyzer.usersession_base.dto.linking.servers;

import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkInfo;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;

public interface ContentServer
{
	public abstract String getServerName();
	

	public abstract String getServerDesc();
	

	public abstract int getServerType();
	

	public abstract String toString();
	

	public abstract LinkedContent getParent();
	

	public abstract LinkedList getContentLinks();
	

	public abstract void addContentLink(LinkInfo info);
	

	public abstract boolean removeContentLink(LinkInfo info);
	

	public abstract LinkInfo findContentLink(String inBABELScreenName);
	

	public abstract Boolean objectFromXML(IHYAXMLNodeGen inXmlNode);
	

	public abstract IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode);
	
}
