/*
 * Holds the settings for a search over OLAP members and saves them to and loads them from XML
 * through the HYAXMLBase node interface. The settings are the member to query, the search text,
 * three flags and a match mode. objectFromXML fills the fields only after the base class has read
 * the node successfully. objectToXMLNode writes the same properties under the node the base class
 * creates, so the two methods must keep their property keys matching.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * <p>
 * Description:
 * Contains a query for OLAP-Members 
 * </p>
 */
public class HYAOLAPMemberQueryContainer extends HYAXMLBase {
	static final public String			OBJECTNAME					= "HYAOLAPMemberQueryContainer";	

	/* XML-DB-Keys */
	static final public String			XMLTAG_MEMBER				= "member";
	static final public String			XMLTAG_SEARCHSTRING			= "searchString";
	static final public String			XMLTAG_SEARCHIDS			= "searchIDs";
	static final public String			XMLTAG_SEARCHALIASES		= "searchAliases";
	static final public String			XMLTAG_SEARCHDOWNFROMDIMTOP	= "fromDimTop";
	static final public String			XMLTAG_SEARCHMODE			= "searchMode";
	
	/**
	 * These are the values kept in searchMode; objectFromXML uses SEARCH_OPTION_EXACT (0) when the
	 * property is absent.
	 */
	static final public int				SEARCH_OPTION_EXACT			= 0;
	static final public int				SEARCH_OPTION_SUBSTRING		= 1;
	static final public int				SEARCH_OPTION_BEGINNING		= 2;
	static final public int				SEARCH_OPTION_ENDING		= 3;
	
	
	protected String 					searchString;		// the expression to search with
	protected HYAOLAPMember				member;				// the member object that should be queried
	/**
	 * A newly constructed container starts with all three flags false and searchMode 0, while
	 * objectFromXML sets a missing flag to true, so the two starting states differ.
	 */
	protected boolean 					searchIDs;
	protected boolean 					searchAliases;
	protected boolean 					searchDownFromDimTop;
	protected int 						searchMode;
	

	/**
	 * Creates and initiates the HYAOLAPMemberQueryContainer object. 
	 */
	public HYAOLAPMemberQueryContainer(){
		super(OBJECTNAME);
	}


	public String getSearchString() {
		return searchString;
	}


	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}


	public HYAOLAPMember getMember() {
		return member;
	}


	public void setMember(HYAOLAPMember member) {
		this.member = member;
	}


	public void setSearchIDs(boolean searchIDs) {
		this.searchIDs = searchIDs;
	}


	public boolean isSearchIDs() {
		return searchIDs;
	}


	public void setSearchAliases(boolean searchAliases) {
		this.searchAliases = searchAliases;
	}


	public boolean isSearchAliases() {
		return searchAliases;
	}


	public void setSearchDownFromDimTop(boolean searchDownFromDimTop) {
		this.searchDownFromDimTop = searchDownFromDimTop;
	}


	public boolean isSearchDownFromDimTop() {
		return searchDownFromDimTop;
	}


	public void setSearchMode(int searchMode) {
		this.searchMode = searchMode;
	}


	public int getSearchMode() {
		return searchMode;
	}
	
	
	/*
	 * (non-Javadoc)
	 * see com.brinera.analyzer.utils.xml.HYAXMLBase#objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen objNodeRee) {
		IHYAXMLNodeGen objNode=findXMLNode(objNodeRee);
		// When no matching node is found or the base class read fails, the method returns FALSE
		// and leaves every field unchanged.
		if ((objNode == null) || (!Boolean.valueOf(super.objectFromXML(objNode)).booleanValue()))return Boolean.FALSE;
		{
			IHYAXMLNodeGen objMemberNode=objNode.getChild("Mbr");
			// Any previous member is always replaced by a new object filled from the child node
			// named "Mbr".
			HYAOLAPMember member=new HYAOLAPMember();
			member.objectFromXML(objMemberNode);
			setMember(member);
			// Missing properties get defaults: an empty search string, true for each flag and
			// exact mode.
			searchString	= objNode.getPropertyString(XMLTAG_SEARCHSTRING,""); 
			searchIDs 		= objNode.getPropertyBool(XMLTAG_SEARCHIDS, true);
			searchAliases 	= objNode.getPropertyBool(XMLTAG_SEARCHALIASES, true);
			searchDownFromDimTop = objNode.getPropertyBool(XMLTAG_SEARCHDOWNFROMDIMTOP, true);
			searchMode		= objNode.getPropertyInt(XMLTAG_SEARCHMODE, SEARCH_OPTION_EXACT);
		}
		return Boolean.TRUE;
	}
	
	/* 
	 * (non-Javadoc)
	 * see com.brinera.analyzer.utils.xml.HYAXMLBase#objectToXMLNode(IHYAXMLNodeGen)
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen objNodeRef) {
		IHYAXMLNodeGen objNode=super.objectToXMLNode(objNodeRef);
		if (objNode!=null) {
			// A member must be set before saving, because getMember() is used without a null
			// check; the member is written under the same node as the properties.
			getMember().objectToXMLNode(objNode);
			objNode.createPropertyString(XMLTAG_SEARCHSTRING,searchString);
			objNode.createPropertyBool(XMLTAG_SEARCHIDS,searchIDs);
			objNode.createPropertyBool(XMLTAG_SEARCHALIASES,searchAliases);
			objNode.createPropertyBool(XMLTAG_SEARCHDOWNFROMDIMTOP,searchDownFromDimTop);
			objNode.createPropertyInt(XMLTAG_SEARCHMODE,searchMode);
		}
		// Returns null and writes nothing when the base class created no node.
		return objNode;
	}
	


}
