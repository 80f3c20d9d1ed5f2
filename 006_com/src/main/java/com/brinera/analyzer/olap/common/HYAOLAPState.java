package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents a HESS OLAP state object in memory. Beside the
 * Dimension Set it maintains the properties of the state.
 */
public class HYAOLAPState extends HYAOLAPPropertiedObject implements Cloneable
{
    public static final String OBJECTNAME = "state";
    public static final String XMLTAG_PROPERTYLISTENTRY = "propListEntry";
    public static final String XMLTAG_PROPERTYKEY = "propKey";
    public static final String XMLTAG_PROPERTYVALUE = "propValue";
    public static final String XMLTAG_PAGEDIMCOUNT = "pageDimCount";

    // Content:
    protected HYAOLAPDimSet	m_OLAPDimSet;	//Dimension Set of this state.
						//Contains all Dimensions and
						//their selection details.
    protected Integer		m_intPageDimCount;//Number of Dimension selections
						//moved to the 'Page' Axis
    
    //Error Condition for HESS Request:
    protected HYAOLAPException m_ErrorCondition = null; //Will be filled with an
							//Exception, if the
							//current HESS Request
							//caused an error

    public HYAOLAPState()
	{
        // The name is fixed here to OBJECTNAME. setName() ignores any later change so the XML tag
        // stays "state".
        super(OBJECTNAME);
	init();
    }
    protected void init()
	{
	m_OLAPDimSet = new HYAOLAPDimSet();
	m_intPageDimCount = new Integer(0);
    }

    public Object clone()
	{
	// The constructor runs init(), and the cloned Dimension Set then replaces the empty one. The
	// error condition is not copied, so the clone's stays null.
	HYAOLAPState newObj = new HYAOLAPState();

	newObj.m_OLAPDimSet = (HYAOLAPDimSet)m_OLAPDimSet.clone();
	newObj.setPageDimCount(getPageDimCount());
	// All properties are copied, including 'UseGrid' and 'UseAlias'.
	newObj.addPropertyList(getAllProperties()); // make sure ALL properties
	// get added.

	return newObj;
    }
	//Object Name has to be constant !!!:
    public void setName(String in_strName)
	{
    }
    public HYAOLAPDimSet getDimSet()
	{
	return(m_OLAPDimSet);
    }
    protected void setPageDimCount(int in_intCount)
	{
	m_intPageDimCount = new Integer(in_intCount);
    }
    public int getPageDimCount()
	{
	return(m_intPageDimCount.intValue());
    }

    /**
    * Indicates, if the GRID API should be used.
    * @param in_blnOn true will set the Grid API Flag, false will clear it.
    * Note: This method stores the flag in property 'UseGrid'. If this
    * property already exists, its value will be overwritten.
    */
    public void setUseGridAPI(boolean in_blnOn)
	{
	setProperty("UseGrid", in_blnOn);
    }

    /**
    * True if the current State should use the GRID API.
    * @return true, if the current State should use GRID API, false otherwise.
    * Note: This procedure uses property 'UseGrid'. So, if this property is not
    * found, this method will return 'false' !
    */
    public boolean getUseGridAPI()
	{
	// If 'UseGrid' was never set, this returns false.
	return (getPropertyAsBoolean("UseGrid", "false"));
    }

    /**
    * Prepares a State Object for the following Client Side Paging.
    * All Dimension selections on axis 3 are moved to the front of the
    * Pages Axis (axis 2); the selections remaining on the Pages Axis get
    * the following position values.
    * @return List containing the names of the moved Dimension selections.
    */
    public List prepareClientSidePaging()
	{
	List lstMultFilterDimNames = new LinkedList();
	List lstFilters;
	//Note: Every object in this List is of type HYAOLAPDimSelection.

	//Read the List of Filters:
	lstFilters = getDimSet().getDimSelectionsOnAxis(3);
	if(lstFilters.size()>0)
	//There is no need to change anything in the state, if there are no
	//Filters:
	    {
	    // The Pages list is read before any Filter is moved onto axis 2.
	    List lstPages;
	    //Note: Every object in this List is of type HYAOLAPDimSelection.
	    int intPageCounter = 0;

	    //Read the List of Pages:
	    lstPages = getDimSet().getDimSelectionsOnAxis(2);

	    //1. Move all Filter Dims to Pages Axis
	    //2. Add all Filter Dim names to the Filter Dim Names List
	    for(Iterator it=lstFilters.iterator();	it.hasNext();)
		{
		HYAOLAPDimSelection dimSelFilter = (HYAOLAPDimSelection)
								it.next();
		//Place each Filter - Selection at the next position on Pages
		//Axis, starting with the outermost one.
		getDimSet().doMoveDim(dimSelFilter, 2,
					intPageCounter++);
		//Add name of the Dimension Selection to the local list to be
		//returned.
		lstMultFilterDimNames.add(dimSelFilter.getName());
	    }
	    //Redefine all Position Values inside Pages Selections, which
	    //remained on Pages Axis.
	    //Note: This is nessessary, because every Dim Selection will
	    //contain a knowledge of its position on its assigned axis. If the
	    //Position Values are not redefined, there could be two Dimension
	    //Selections on page axis with the same position value.
	    for(Iterator it=lstPages.iterator();	it.hasNext();)
		{
		HYAOLAPDimSelection dimSelPage =
						(HYAOLAPDimSelection)it.next();
		//Redefine the position:
		dimSelPage.setPos(new Integer(intPageCounter++));
	    }
	}

	// The count is overwritten even when there are no Filters, so it becomes 0 in that case.
	setPageDimCount(lstMultFilterDimNames.size());

	return(lstMultFilterDimNames);
    }

    /**
    * This method prepares the state object to be processed through
    * Client-Side-Filtering. Selected Dimension selections of axis 4 are
    * moved to the innermost position of the Pages Axis (axis 2).
    * @param in_iCSFMode: Mode to use for Client Side Filtering. In mode 2,
    * single member selections differing from the default member of the
    * Dimension are selected as well.
    * @return List of Strings: Containing the filter dimension names which have
    * been selected for Client Side Filtering.
    */
    public List prepareClientSideFilters(int in_iCSFMode)
	{
	LinkedList lstFilterDimNames = new LinkedList();
	List vecFilters = getDimSet().getDimSelectionsOnAxis(4);
	int iCount = vecFilters.size();

	for(int i=0;i<iCount;i++)
	    {
	    HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)vecFilters.get(i);
	    boolean blnClientSideFiltering = false;

	    //Check, if this dim belongs to the list.

	    //I)If a filter selection contains more than one member, we have
	    //to move this
	    //selection to page axis. It will become part of client-side
	    //filtering.
	    int iCountMembers = dimSel.getAllMemberCount();
	    // A selection with no members is never moved.
	    if(iCountMembers > 1)
		{
		blnClientSideFiltering = true;
	    }
	    //II)Check for single members:
	    else if(iCountMembers == 1)
		{
		HYAOLAPMember member =
			(HYAOLAPMember)dimSel.getAllMembers().get(0);
		int iSelMode = member.getSelMode();
		//Selection modes 0 and 14 need no client side filtering:
		if(	iSelMode != 0 &&
			iSelMode != 14
		)
		{
		    blnClientSideFiltering = true;
		}
		//Mode 2: a member other than the default member has to be
		//filtered as well:
		if(in_iCSFMode == 2 &&
		    !blnClientSideFiltering
		)
		{
		    // This is reached only for modes 0 and 14, so in mode 2 such a selection is still
		    // moved when its member name differs from the default member's name.
		    if(!dimSel.getDefaultMember().getName().equals(
							member.getName()))
		    {
			blnClientSideFiltering = true;
		    }
		}
	    }

	    //A selected Dimension is moved to the page axis of the state.
	    if(blnClientSideFiltering)
	    {
		lstFilterDimNames.add(dimSel.getName());
		//Move the selection to the innermost position on Page Axis.
		getDimSet().doMoveDimToInnermost(dimSel, 2);
	    }
	}
	// Unlike client side paging, this leaves the page dimension count unchanged.
	return(lstFilterDimNames);
    }

    /**
    * Updates 'this' HESS State object by initializing it with the XML settings
    * from the supplied XML node. The state is reset to default values first.
    * The state node is searched with findXMLNode(); the Dimension Set is read
    * from its 'DimSet' child, followed by the property list.
    * @param in_xmlNode XML(-interface) tree node containing the data for this
    * State object.
    * @return Boolean TRUE if the object has been updated, Boolean FALSE if the
    * state node was not found or could not be read.
    */
    public Boolean objectFromXML(IHYAXMLNodeGen in_xmlNode)
	{
        //It is ESSENTIAL to init the m_OLAPDimSet member.
        init();

	// init() has already cleared the Dimension Set and reset the page count to 0, so a FALSE
	// return still leaves this state without its earlier dimensions.
	IHYAXMLNodeGen xmlNodeState = findXMLNode(in_xmlNode);
	if(xmlNodeState == null ||
	    !super.objectFromXML(xmlNodeState))
	{
	    return (Boolean.FALSE);
	}

        m_OLAPDimSet = new HYAOLAPDimSet();
        m_OLAPDimSet.objectFromXML(xmlNodeState.getChild("DimSet"));

	//Get all property - name - value - pairs from the XML node:
	propertyListFromXML(xmlNodeState);

	//Sync alias mode with DimSet
	Boolean UseAlias = (Boolean)getPropertyObject("UseAlias", null);
	// The label mode is only synced when 'UseAlias' was read. Otherwise the label mode keeps
	// whatever the freshly read Dimension Set holds.
	if(UseAlias != null)
	{
	    // A true 'UseAlias' maps to label mode 1 and false maps to label mode 0.
	    m_OLAPDimSet.setLabelMode((UseAlias.booleanValue() ? 1 : 0));
	}

	return(Boolean.TRUE);
    }

    /**
    * Writes the data of 'this' HESS State object in XML format to the node
    * returned by super.objectToXMLNode(): the Dimension Set and the property
    * list.
    * @param in_xmlNode XML(-interface) tree node to write to.
    * @return XML(-interface) node of this State object, or null.
    */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen in_xmlNode)
	{
	// If super returns null, nothing is written and null is returned.
	IHYAXMLNodeGen xmlNodeState = super.objectToXMLNode(in_xmlNode);
        if(xmlNodeState != null)
	{
	    // A null Dimension Set is skipped, and only the property list is written.
	    if(m_OLAPDimSet != null)
	    {
		m_OLAPDimSet.objectToXMLNode(xmlNodeState);
	    }

	    //List of Properties to be stored in proprietary xml format:
	    propertyListToXMLNode(xmlNodeState);
	}
	return(xmlNodeState);
    }
    public void dump()
	{
	System.out.println("--------------------------------- HYAOLAPState ---------------------------------");
	System.out.println(OBJECTNAME + " XML Parser: " +
			HYAXMLBase.getXMLParserClass());
	dumpPropertyList();
	System.out.println(OBJECTNAME + " Dim Set: " + "         ");
	System.out.println("-------------- ");
	m_OLAPDimSet.dump();
	System.out.println("--------------------------------------------------------------------------------");
    }

    public HYAOLAPException getErrorCondition()
	{
	return(m_ErrorCondition);
    }
    public void setErrorCondition(HYAOLAPException in_ErrorCondition)
	{
	m_ErrorCondition = in_ErrorCondition;
    }
}
