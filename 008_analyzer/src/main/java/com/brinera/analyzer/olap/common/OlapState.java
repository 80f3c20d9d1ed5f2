package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * OlapState class is used for storing state information of the OLAP component.
 * It holds the set of OLAP dimensions, the page dimension count and,
 * through PropertySet, the properties of the component.
*/

public class OlapState extends PropertySet implements Cloneable
{
	protected DimensionSet m_OLAPDimSet;
	protected Integer m_intPageDimCount;

	protected OlapException m_ErrorCondition = null;
	
	/**
	 * Constructor
	 */
	public OlapState()
	{
		// Passes "state" to PropertySet; initialize then gives an empty dimension set and a page
		// dimension count of 0.
		super("state");
		initialize();
	}

	/**
	 * Method to initialize the set of dimensions
	 * and the page dimension count.
	 */
	protected void initialize()
	{
		m_OLAPDimSet = new DimensionSet();
		m_intPageDimCount = new Integer(0);
	}

	/**
	 * Method to clone OlapState object
	 * @return Object. Returns the copy of the current OlapState object.
	 */
	public Object clone()
	{
		// The new state starts empty and then takes a clone of the dimension set, the page count
		// and the properties. The error condition is not copied, so a clone always starts with
		// none.
		OlapState newState = new OlapState();
		newState.m_OLAPDimSet = (DimensionSet) m_OLAPDimSet.clone();
		newState.setPageDimCount(this.getPageDimCount());
		newState.addProperties(getProperties());
		return newState;
	}
	/**
	 * method to get the set of dimensions.
	 * @return m_OLAPDimSet OLAP DimensionSet object containing the list of dimension definitions.
	 */
	public DimensionSet getOLAPDimSet()
	{
		return m_OLAPDimSet;
	}

	protected void setPageDimCount(int intPages)
	{
		m_intPageDimCount = new Integer(intPages);
	}

	public int getPageDimCount()
	{
		return m_intPageDimCount.intValue();
	}

	public void setUseGrid(boolean aValue)
	{
		setProperty("UseGrid", aValue);
	}

	public boolean isUseGrid()
	{
		// An absent UseGrid property reads as false.
		return getBooleanProperty("UseGrid", "false");
	}

	/**
	 * Moves every type-3 dimension into type 2 at ordinals 0, 1, ... in list order, then renumbers
	 * the dimensions already in type 2 to follow them. Example: two type-3 and three type-2
	 * dimensions give the moved ones positions 0 and 1 and the others 2, 3 and 4. The page count
	 * is set to the number moved, so it is 0 when there are none.
	 */
	public List collectPageDimNames()
	{
		List pageDimNames = new LinkedList();
		List pageDims = getOLAPDimSet().getSortedDimsOfType(3);
		if (pageDims.size() > 0)
		{
			int intOrdinal = 0;
			// Fetched before the loop below places the type-3 dimensions into type 2.
			List colDims = getOLAPDimSet().getSortedDimsOfType(2);
			for (Iterator lpDims = pageDims.iterator(); lpDims.hasNext(); )
			{
				DimensionSelection ds = (DimensionSelection) lpDims.next();

				getOLAPDimSet().moveDim(ds, 2, intOrdinal++);
				pageDimNames.add(ds.getName());
			}
			for (Iterator lpDims = colDims.iterator(); lpDims.hasNext(); )
			{
				DimensionSelection ds = (DimensionSelection) lpDims.next();

				ds.setPosition(new Integer(intOrdinal));
				intOrdinal++;
			}
		}
		setPageDimCount(pageDimNames.size());
		return pageDimNames;
	}

	/**
	 * Collects the names of type-4 dimensions whose selection is more than a single top pick, and
	 * removes each one collected from type 2. A dimension qualifies when its level is above 1. At
	 * level 1 it qualifies when its first attribute member has a type other than 0, 3, 7 or 14.
	 * With selectionType 2 it also qualifies when that member is not the root. Level 0 or below
	 * never qualifies.
	 */
	public List getSelectedMemberNames(int selectionType)
	{
		List memberNames = new LinkedList();

		List memberDims = getOLAPDimSet().getSortedDimsOfType(4);
		int intDimCount = memberDims.size();
		for (int i = 0; i < intDimCount; i++)
		{
			DimensionSelection ds = (DimensionSelection)memberDims.get(i);
			boolean addMe = false;
			int lvl = ds.getAllMemberCount();
			if (lvl > 1)
				addMe = true;
			else if (lvl == 1)
			{
				Member m = (Member)ds.getAllMembers().get(0);
				int memberType = m.getMemberType();
				if (memberType != 0 && memberType != 3 && memberType != 14 && memberType != 7)
					addMe = true;
				if ((selectionType == 2) && !addMe)
				{
					//single member selected
					//find whether that is the root member
					String selectedName = ((Member)ds.getAllMembers().get(0)).getName();
					if (!ds.getMemberTop().getName().equals(selectedName) )
						addMe = true;
				}
			}
			if (addMe)
			{
				memberNames.add(ds.getName());
				getOLAPDimSet().moveDim(ds, 2);
			}
		}
		return memberNames;
	}

	/**
	 * Method to get the OlapState object from the XML loaded.
	 * @param node IHYAXMLNodeGen object that contains the state information.
	 * @return Boolean.TRUE if the object is created successfully, otherwise Boolean.FALSE
	*/
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		//Get the object
		initialize();
		// State is reset first, so a node without an object node leaves an empty state and returns
		// FALSE.
		IHYAXMLNodeGen objectNode = findXMLNode(node);
		if (objectNode != null)
		{
			//Call the base class method to populate the base properties
			if (super.objectFromXML(objectNode).booleanValue() == false)
				return Boolean.FALSE;

			m_OLAPDimSet = new DimensionSet();
			readPropertiesFromXML(objectNode);

			// A stored UseAlias becomes the dimension set's alias option, 1 for "true" in any case
			// and 0 for anything else. It is then removed so it is not kept as a plain property.
			String strUseAlias = getProperty("UseAlias", (String)null);
			if ((strUseAlias != null) !=  false)
			{
				boolean bUseAlias = (new Boolean(strUseAlias)).booleanValue();
				int aliasOption = bUseAlias ? 1 : 0;
				m_OLAPDimSet.setLabelMode(aliasOption);
				removeProperty("UseAlias");
			}
			m_OLAPDimSet.objectFromXML(objectNode.getChild("DimSet"));
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Method to get the XML version of the current OlapState object.
	 * @param node IHYAXMLNodeGen object to which the state information is written.
	 * @return the node holding the state information, or null if the base class created none.
	*/
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		//Call the base class method add the base properties
		IHYAXMLNodeGen stateNode = super.objectToXMLNode(node);
		if (stateNode != null)
		{
			if(m_OLAPDimSet != null)
				m_OLAPDimSet.objectToXMLNode(stateNode);	// so the node written has the name of DimSet
			writePropertiesToXML(stateNode);
		}
		return stateNode;
	}

	public OlapException getErrorCondition()
	{
		return m_ErrorCondition;
	}

	public void setErrorCondition(OlapException e)
	{
		m_ErrorCondition = e;
	}
}
