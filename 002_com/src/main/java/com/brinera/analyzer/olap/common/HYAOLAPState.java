/*
 * Holds an OLAP query state: a dimension set, a property list from the propertied base class, a
 * page-dimension count and an optional error. prepareClientSidePaging and prepareClientSideFilters
 * rearrange selections in the shared dimension set. They move axis-3 selections and qualifying
 * axis-4 selections onto axis 2 and return the names of the moved selections. objectFromXML resets
 * the state through init before reading, and objectToXMLNode writes the dimension set before the
 * properties.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPState extends com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject implements Cloneable
{
	public static final String OBJECTNAME = "state";
	public static final String XMLTAG_PROPERTYLISTENTRY = "propListEntry";
	public static final String XMLTAG_PROPERTYKEY = "propKey";
	public static final String XMLTAG_PROPERTYVALUE = "propValue";
	public static final String XMLTAG_PAGEDIMCOUNT = "pageDimCount";
	protected HYAOLAPDimSet m_OLAPDimSet;
	/**
	 * Number of selections moved off axis 3 by the last prepareClientSidePaging call; init sets it
	 * to zero.
	 */
	protected Integer       m_intPageDimCount;
	protected HYAOLAPException m_ErrorCondition = null;

	public HYAOLAPState()
	{
		super(OBJECTNAME);
		init();
	}

	protected void init()
	{
		m_OLAPDimSet = new HYAOLAPDimSet();
		m_intPageDimCount = new Integer(0);
	}

	/**
	 * Builds a fresh state and copies the cloned dimension set, the page count and the properties
	 * into it; the error condition is not copied.
	 */
	public Object clone()
	{
		HYAOLAPState tmpState = new HYAOLAPState();
		tmpState.m_OLAPDimSet = (HYAOLAPDimSet)m_OLAPDimSet.clone();
		tmpState.setPageDimCount(getPageDimCount());
		tmpState.addPropertyList(getAllProperties());
		return tmpState;
	}

	/**
	 * Ignores its argument.
	 */
	public void setName(String aName)
	{
	}

	public HYAOLAPDimSet getDimSet()
	{
		return m_OLAPDimSet;
	}

	protected void setPageDimCount(int iPageDimCount)
	{
		m_intPageDimCount = new Integer(iPageDimCount);
	}

	public int getPageDimCount()
	{
		return m_intPageDimCount.intValue();
	}

	public void setUseGridAPI(boolean bUseGridAPI)
	{
		setProperty("UseGrid", bUseGridAPI);
	}

	public boolean getUseGridAPI()
	{
		return getPropertyAsBoolean("UseGrid", "false");
	}

	/**
	 * Puts each axis-3 selection on axis 2 at positions 0, 1, … in list order, then renumbers the
	 * earlier axis-2 selections to follow them. For example, with 2 page and 3 column selections,
	 * the page ones take positions 0–1 and the column ones 2–4. With axis 3 empty, this returns an
	 * empty list and the count becomes 0.
	 */
	public List prepareClientSidePaging()
	{
		LinkedList retVal = new LinkedList();

		List tmpDimSelListPage = getDimSet().getDimSelectionsOnAxis(3);
		if (tmpDimSelListPage.size() > 0)
		{
			List tmpDimSelListCol = getDimSet().getDimSelectionsOnAxis(2);
			Iterator iterList;
			int iCounter = 0;
			for (iterList = tmpDimSelListPage.iterator(); iterList.hasNext(); )
			{
				HYAOLAPDimSelection tmpDimSel = (HYAOLAPDimSelection)iterList.next();
				getDimSet().doMoveDim(tmpDimSel, 2, iCounter++);
				retVal.add(tmpDimSel.getName());
			}
			for (iterList = tmpDimSelListCol.iterator(); iterList.hasNext(); )
			{
				HYAOLAPDimSelection tmpDimSel = (HYAOLAPDimSelection)iterList.next();
				tmpDimSel.setPos(new Integer(iCounter++));
			}
		}
		setPageDimCount(retVal.size());
		return retVal;
	}

	// Moves filter dimensions that cannot be resolved by a single default selection to axis 2
	public List prepareClientSideFilters(int iFilterMode)
	{
		LinkedList retVal = new LinkedList();
		List tmpDimSelListFilter = getDimSet().getDimSelectionsOnAxis(4);
		for (int iDimSelIDX = 0, iDimSelSize = tmpDimSelListFilter.size(); iDimSelIDX < iDimSelSize; iDimSelIDX ++)
		{
			HYAOLAPDimSelection tmpDimSel = (HYAOLAPDimSelection)tmpDimSelListFilter.get(iDimSelIDX);

			boolean bFilterClientSide = false;
			int iAllMemberCount = tmpDimSel.getAllMemberCount();

			// More than one member always filters client side. Exactly one member filters client
			// side if its selection mode is neither 0 nor 14, or, in filter mode 2, if its name
			// differs from the default member's name. Zero or a negative count leaves the
			// selection on axis 4.
			switch (iAllMemberCount)
			{
				default:
					if (iAllMemberCount > 1)
						bFilterClientSide = true;
					break;
				case 1:
					List tmpAllMembers = tmpDimSel.getAllMembers();
					int iSelMode = ((HYAOLAPMember)tmpAllMembers.get(0)).getSelMode();
					if ((iSelMode != 0) && (iSelMode != 14))
						bFilterClientSide = true;
					if ((iFilterMode == 2) && (bFilterClientSide == false))
					{
						String sName = ((HYAOLAPMember)tmpAllMembers.get(0)).getName();
						if (!tmpDimSel.getDefaultMember().getName().equals(sName))
							bFilterClientSide = true;
					}
					break;
				case 0:
					break;
			}
			if (bFilterClientSide == true)
			{
				retVal.add(tmpDimSel.getName());
				// The selection goes to the innermost position of axis 2.
				getDimSet().doMoveDimToInnermost(tmpDimSel, 2);
			}
		}
		return retVal;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen aRoot)
	{
		// Resets the dimension set and page count first, so a failed read does not keep the
		// previous ones.
		init();
		IHYAXMLNodeGen oNodeThis = findXMLNode(aRoot);
		if ((oNodeThis != null) && (super.objectFromXML(oNodeThis).booleanValue()))
		{
			m_OLAPDimSet = new HYAOLAPDimSet();
			m_OLAPDimSet.objectFromXML(oNodeThis.getChild("DimSet"));
			propertyListFromXML(oNodeThis);
			// If the property is present, true gives label mode 1 and false gives label mode 0; if
			// it is absent, the label mode is left unchanged.
			Boolean bUseAlias = (Boolean)getPropertyObject("UseAlias", null);
			if (bUseAlias != null)
				m_OLAPDimSet.setLabelMode(((bUseAlias.booleanValue() == true)?1:0));
			return Boolean.TRUE;
		}
		else
		{
			return Boolean.FALSE;
		}
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen aRoot)
	{
		IHYAXMLNodeGen oNodeThis = super.objectToXMLNode(aRoot);
		if (oNodeThis != null)
		{
			if (m_OLAPDimSet != null)
				m_OLAPDimSet.objectToXMLNode(oNodeThis);
			propertyListToXMLNode(oNodeThis);
		}
		return oNodeThis;
	}

	public void dump()
	{
		System.out.println("--------------------------------- HYAOLAPState ---------------------------------");
		System.out.println(OBJECTNAME + " XML Parser: " + HYAXMLBase.getXMLParserClass());
		dumpPropertyList();
		System.out.println(OBJECTNAME + " Dim Set:          ");
		System.out.println("-------------- ");
		m_OLAPDimSet.dump();
		System.out.println("--------------------------------------------------------------------------------");
	}

	public HYAOLAPException getErrorCondition() {
		return (m_ErrorCondition);
	}

	/**
	 * The error condition is neither written to XML nor copied by clone.
	 */
	public void setErrorCondition(HYAOLAPException anException) {
		m_ErrorCondition = anException;
	}
}
