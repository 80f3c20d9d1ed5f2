/*
 * Holds an OLAP state made of a dimension set, a property list and a count of dimensions moved for
 * paging, and supports XML read and write and a deep clone. prepareClientSidePaging and
 * prepareClientSideFilters rearrange the dimension set in place, moving axis 3 dimensions and
 * selected axis 4 dimensions onto axis 2, and each returns the names of the dimensions it moved.
 * Within this class, only prepareClientSidePaging and clone set the page count; objectFromXML
 * resets it to zero through init and does not read it from XML.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * An OLAP state
 */
public class HYAOLAPState extends HYAOLAPPropertiedObject implements Cloneable
{

    public static final String OBJECTNAME = "state";
    public static final String XMLTAG_PROPERTYLISTENTRY = "propListEntry";
    public static final String XMLTAG_PROPERTYKEY = "propKey";
    public static final String XMLTAG_PROPERTYVALUE = "propValue";
    public static final String XMLTAG_PAGEDIMCOUNT = "pageDimCount";

    /**
     * Replaced rather than changed by init and objectFromXML; clone gives the copy its own cloned
     * set.
     */
    protected HYAOLAPDimSet m_OLAPDimSet;
    /**
     * Number of dimensions prepareClientSidePaging moved onto axis 2; it stays zero until that
     * method runs.
     */
    protected Integer m_intPageDimCount;

    public HYAOLAPState(String xmlClassName)
    {
        super(OBJECTNAME, xmlClassName);
        init();
    }

    protected void init()
    {
        m_OLAPDimSet = new HYAOLAPDimSet(getXMLParserClass());
        m_intPageDimCount = new Integer(0);
    }

    public Object clone()
    {
        HYAOLAPState result = new HYAOLAPState(getXMLParserClass());
        // The dim set is cloned rather than shared, so moving dimensions in the copy does not
        // affect this state.
        result.m_OLAPDimSet = (HYAOLAPDimSet)m_OLAPDimSet.clone();
        result.setPageDimCount(getPageDimCount());
        result.addPropertyList(getAllProperties());
        return result;
    }

    public void setName(String name)
    {
    }

    public HYAOLAPDimSet getDimSet()
    {
        return m_OLAPDimSet;
    }

    protected void setPageDimCount(int count)
    {
        m_intPageDimCount = new Integer(count);
    }

    public int getPageDimCount()
    {
        return m_intPageDimCount.intValue();
    }

    public List prepareClientSidePaging()
    {
        LinkedList pageDimNames = new LinkedList();
        // If axis 3 is empty nothing moves, and the page count is set to zero below.
        List pageDimSelList = getDimSet().getDimSelectionsOnAxis(3);
        if(pageDimSelList.size() > 0)
        {
            // Read before the moves; the moved dimensions take positions 0 to n-1 on axis 2, and
            // these earlier selections are renumbered from n. With two axis 3 dimensions and three
            // on axis 2, the moved ones get positions 0 and 1 and the existing ones get 2, 3 and
            // 4.
            List rowDimSelList = getDimSet().getDimSelectionsOnAxis(2);
            int posCounter = 0;
            HYAOLAPDimSelection dimSel;
            for(Iterator pageDimItr = pageDimSelList.iterator(); pageDimItr.hasNext();)
            {
                dimSel = (HYAOLAPDimSelection)pageDimItr.next();
                getDimSet().doMoveDim(dimSel, 2, posCounter++);
                pageDimNames.add(dimSel.getName());
            }

            for(Iterator rowDimItr = rowDimSelList.iterator(); rowDimItr.hasNext();)
            {
                dimSel = (HYAOLAPDimSelection)rowDimItr.next();
                dimSel.setPos(new Integer(posCounter));
                posCounter++;
            }

        }
        setPageDimCount(pageDimNames.size());
        return pageDimNames;
    }

    /**
     * Moves filter dimensions with more than a single plain selection to the innermost row position.
     */
    public List prepareClientSideFilters(int intOLAPType)
    {
        LinkedList filterDimNames = new LinkedList();
        List filterDimSelList = getDimSet().getDimSelectionsOnAxis(4);
        // A dimension with no members is never moved. A dimension with one member is moved if that
        // member's selection mode is neither 0 nor 14, or, when intOLAPType is 2, if the member's
        // name differs from the dimension's default member.
        int filterDimCount = filterDimSelList.size();
        for(int ix = 0; ix < filterDimCount; ix++)
        {
            HYAOLAPDimSelection dimSel;
            String strName;
            dimSel = (HYAOLAPDimSelection)filterDimSelList.get(ix);
            boolean bMultiSelect = false;
            int iSelMbrCount = dimSel.getAllMemberCount();
            if (iSelMbrCount > 1)
            {
                bMultiSelect = true;
            }
            else if(iSelMbrCount == 1)
            {
                int selMode = ((HYAOLAPMember)dimSel.getAllMembers().get(0)).getSelMode();
                if(selMode != 0 && selMode != 14)
                {
                    bMultiSelect = true;
                }
                // This extra check runs only for intOLAPType 2 and only when the single member
                // passed the mode test.
                if(intOLAPType == 2&&bMultiSelect==false)
                {
                    strName=((HYAOLAPMember)dimSel.getAllMembers().get(0)).getName();
                    if(!dimSel.getDefaultMember().getName().equals(strName))
                                {
                                    bMultiSelect = true;
                                }
                }
            }
            if(bMultiSelect)
            {
                // Names are returned in the order the dimensions were moved.
                filterDimNames.add(dimSel.getName());
                getDimSet().doMoveDimToInnermost(dimSel, 2);
            }
         }

        return filterDimNames;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        // init runs before parsing, so the dim set and page count start fresh whether or not the
        // node is found.
        init();
        xmlNode = findXMLNode(xmlNode);
        Object result;
        if(xmlNode != null && super.objectFromXML(xmlNode).booleanValue())
        {
            m_OLAPDimSet = new HYAOLAPDimSet(getXMLParserClass());
            // The dim set is parsed from the child node named DimSet, while the properties are
            // read from this node itself.
            m_OLAPDimSet.objectFromXML(xmlNode.getChild("DimSet"));
            propertyListFromXML(xmlNode);
            result = Boolean.TRUE;
        } else
        {
            result = Boolean.FALSE;
        }
        return (Boolean)result;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
        if(xmlNode != null)
        {
            // A null dim set is skipped; the properties are written after it under the same node.
            if(m_OLAPDimSet != null)
            {
                m_OLAPDimSet.objectToXMLNode(xmlNode);
            }
            propertyListToXMLNode(xmlNode);
        }
        return xmlNode;
    }

    public void dump()
    {
        System.out.println("--------------------------------- HYAOLAPState ---------------------------------");
        System.out.println((new StringBuilder()).append("state XML Parser: ").append(getXMLParserClass()).toString());
        dumpPropertyList();
        System.out.println("state Dim Set:          ");
        System.out.println("-------------- ");
        m_OLAPDimSet.dump();
        System.out.println("--------------------------------------------------------------------------------");
    }

}
