package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * <code>HYAOLAPMemberQueryContainer</code> is a utility class that encapsulates all the parameters
 * required for member queries.
 */
public class HYAOLAPMemberQueryContainer extends HYAXMLBase {
    /**
     * Values for searchMode. setSearchMode does no range check, so any int is stored and written
     * to XML as given.
     */
    public static final String OBJECTNAME = "HYAOLAPMemberQueryContainer"; //$NON-NLS-1$

    public static final String XMLTAG_MEMBER = "member"; //$NON-NLS-1$

    public static final String XMLTAG_SEARCHSTRING = "searchString"; //$NON-NLS-1$
    public static final String XMLTAG_SEARCHIDS = "searchIDs"; //$NON-NLS-1$
    public static final String XMLTAG_SEARCHALIASES = "searchAliases"; //$NON-NLS-1$
    public static final String XMLTAG_SEARCHDOWNFROMDIMTOP = "fromDimTop"; //$NON-NLS-1$
    public static final String XMLTAG_SEARCHMODE = "searchMode"; //$NON-NLS-1$

    public static final int SEARCH_OPTION_EXACT = 0;
    public static final int SEARCH_OPTION_SUBSTRING = 1;
    public static final int SEARCH_OPTION_BEGINNING = 2;
    public static final int SEARCH_OPTION_ENDING = 3;

    protected String searchString;
    protected HYAOLAPMember member;
    protected boolean searchIDs;
    protected boolean searchAliases;
    protected boolean searchDownFromDimTop;
    protected int searchMode;

    /**
     * Constructs an <code>HYAOLAPMemberQueryContainer</code> without an XML parser class name.
     */
    public HYAOLAPMemberQueryContainer() {
        this(null);
    }

    /**
     * Constructs an <code>HYAOLAPMemberQueryContainer</code> with an XML parser of the given class.
     */
    public HYAOLAPMemberQueryContainer(String xmlClassName) {
        super(HYAOLAPMemberQueryContainer.OBJECTNAME);
    }

    /**
     * Gets the search string
     */
    public String getSearchString() {
        return searchString;
    }

    /**
     * Sets the search string
     */
    public void setSearchString(String newSearchString) {
        this.searchString = newSearchString;
    }

    /**
     * Gets the OLAP member
     */
    public HYAOLAPMember getMember() {
        return member;
    }

    /**
     * Sets the OLAP member
     */
    public void setMember(HYAOLAPMember newMember) {
        this.member = newMember;
    }

    /**
     * Sets whether to search member IDs
     */
    public void setSearchIDs(boolean newSearchIDs) {
        this.searchIDs = newSearchIDs;
    }

    /**
     * Checks whether to search member IDs
     */
    public boolean isSearchIDs() {
        return searchIDs;
    }

    /**
     * Sets whether to search member aliases
     */
    public void setSearchAliases(boolean newSearchAliases) {
        this.searchAliases = newSearchAliases;
    }

    /**
     * Checks whether to search member aliases
     */
    public boolean isSearchAliases() {
        return searchAliases;
    }

    /**
     * Sets whether to search down from dimension top
     */
    public void setSearchDownFromDimTop(boolean newSearchDownFromDimTop) {
        this.searchDownFromDimTop = newSearchDownFromDimTop;
    }

    /**
     * Checks whether to search down from dimension top
     */
    public boolean isSearchDownFromDimTop() {
        return searchDownFromDimTop;
    }

    /**
     * Sets the search mode
     */
    public void setSearchMode(int newSearchMode) {
        this.searchMode = newSearchMode;
    }

    /**
     * Gets the search mode
     */
    public int getSearchMode() {
        return searchMode;
    }

    /**
     * Returns FALSE when no matching node is found or the base class rejects it, and in that case
     * no field is changed. Properties missing from the XML read as an empty search string, all
     * three flags true and SEARCH_OPTION_EXACT. A new object starts with false flags and mode 0,
     * so an XML node that lacks the flags does not give the same values as a new container.
     */
    @Override
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        xmlNode = findXMLNode(xmlNode);
        if (xmlNode != null) {
            if (super.objectFromXML(xmlNode)) {
                // Init logic params
                IHYAXMLNodeGen navNode = xmlNode.getChild("Mbr"); //$NON-NLS-1$
                // A new member replaces any member set earlier, whether or not the "Mbr" child
                // exists.
                HYAOLAPMember newMember =
                        new HYAOLAPMember();
                newMember.objectFromXML(navNode);
                this.setMember(newMember);

                searchString = xmlNode.getPropertyString(XMLTAG_SEARCHSTRING, "");
                searchIDs = xmlNode.getPropertyBool(XMLTAG_SEARCHIDS, true);
                searchAliases = xmlNode.getPropertyBool(XMLTAG_SEARCHALIASES, true);
                searchDownFromDimTop = xmlNode.getPropertyBool(XMLTAG_SEARCHDOWNFROMDIMTOP, true);
                searchMode = xmlNode.getPropertyInt(XMLTAG_SEARCHMODE, SEARCH_OPTION_EXACT);

                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * getMember() is dereferenced without a check. A member must be set, by setMember or
     * objectFromXML, before writing, because both constructors leave it null.
     */
    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        IHYAXMLNodeGen docNode = super.objectToXMLNode(xmlNode);
        if (docNode != null) {
            // The member node is written into docNode before the search properties.
            getMember().objectToXMLNode(docNode);
            docNode.createPropertyString(XMLTAG_SEARCHSTRING, searchString);
            docNode.createPropertyBool(XMLTAG_SEARCHIDS, searchIDs);
            docNode.createPropertyBool(XMLTAG_SEARCHALIASES, searchAliases);
            docNode.createPropertyBool(XMLTAG_SEARCHDOWNFROMDIMTOP, searchDownFromDimTop);
            docNode.createPropertyInt(XMLTAG_SEARCHMODE, searchMode);
        }
        return docNode;
    }
}
