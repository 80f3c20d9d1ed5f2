/*
 * Holds the ordered tuples of one crosstab axis, finds them by tuple header and serializes them as
 * TP child nodes. The index a find method returns is a position in m_lstTuples, so list order
 * matters. Dimension wrappers are kept apart, created lazily and marked transient. objectToXMLNode
 * writes only the tuples, so wrappers are null after loading until added again.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Collection of tuples
 */
public class HYAOLAPDataHeader extends HYAOLAPBaseXML
{
    /**
     * Returned by both findTupleHeader methods when no tuple matches.
     */
    public static final int NOT_FOUND = -1;
    public static final String OBJECTNAME = "DH";

    /** Array of HYAOLAPTuple */
    protected Vector m_lstTuples = new Vector();

    /** Array of HYAOLAPDimWrapper */
    protected transient Vector m_DimWrappers;

    public HYAOLAPDataHeader(String xmlClassName)
    {
        super(HYAOLAPDataHeader.OBJECTNAME, xmlClassName);
    }

    /**
     * Release internal storage.
     */
    public void clear()
    {
        // Empties the lists but keeps the objects, so the header can be filled again.
        if (m_lstTuples != null)
            m_lstTuples.clear();

        if (m_DimWrappers != null)
            m_DimWrappers.clear();
    }

    public void addTuple(HYAOLAPTuple tuple)
    {
        m_lstTuples.add(tuple);
    }

    public HYAOLAPTuple getTuple(int tupleNum)
    {
        // Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
        return (HYAOLAPTuple)m_lstTuples.get(tupleNum);
    }

    public Vector getTuples()
    {
        // Returns the internal vector itself, so changes made by a caller change this header.
        return m_lstTuples;
    }

    /**
     * Add dimWrapper.
     */
    void addDimWrapper(HYAOLAPDimWrapper dimWrapper)
    {
        // Lazy creation means getDimWrappers returns null until the first wrapper is added.
        if (m_DimWrappers == null)
            m_DimWrappers = new Vector();

        m_DimWrappers.add(dimWrapper);
    }

    /**
     * Get dim wrappers.
     * @return Vector of HYAOLAPDimWrappers or null
     */
    Vector getDimWrappers()
    {
        return m_DimWrappers;
    }

    /**
     * Get a vector of the axdim names.
     * Using m_DimWrappers to fill in names.
     *
     * @return Vector of Strings
     */
    Vector getDimNames()
    {
        Vector result = new Vector();
        // Requires at least one addDimWrapper call first, since getDimWrappers is null before
        // then; names keep wrapper order.
        for(int ix=0; ix < getDimWrappers().size(); ix++)
        {
            HYAOLAPDimWrapper dimWrapper = (HYAOLAPDimWrapper)getDimWrappers().get(ix);
            result.add(dimWrapper.getDimName());
        }

        return result;
    }

    /**
     * Find the first tuple whose header sub-matches the given tuple header
     * @param tupleHeader TupleHeader to find matching tuple
     * @return Index of tuple or -1
     */
    public int findTupleHeader(HYAOLAPTupleHeader tupleHeader)
    {
        int result = NOT_FOUND;
        for (int ix=0; ix < getTuples().size(); ix++)
        {
            HYAOLAPTuple tuple = (HYAOLAPTuple)getTuples().get(ix);
            // Only the first tuple in list order that sub-matches is reported; later sub-matches
            // are ignored.
            if (tuple.getTupleHeader().subMatch(tupleHeader) == true)
            {
                result = ix;
                break;
            }
        }
        return result;
    }

    public int findTupleHeader(HYAOLAPTupleHeader tupleHeader, boolean exactMatch)
    {
        // With exactMatch false this falls back to the sub-match search.
        if(!exactMatch)
        {
            return this.findTupleHeader(tupleHeader);
        }
        int result = NOT_FOUND;
        for (int ix=0; ix < getTuples().size(); ix++)
        {
            HYAOLAPTuple tuple = (HYAOLAPTuple)getTuples().get(ix);
            // Same first-wins scan as above but with a full match.
            if (tuple.getTupleHeader().match(tupleHeader) == true)
            {
                result = ix;
                break;
            }
        }
        return result;

    }

    /**
     * Created From XML
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = this.findXMLNode(xmlNode);

        // Loaded tuples are appended to what m_lstTuples already holds; call clear before
        // reloading to avoid duplicates.
        if ((xmlNode != null) && (super.objectFromXML(xmlNode)))
        {
            // Tuple node list..
            LinkedList tupleList = xmlNode.getChildren("TP");
            Iterator itr = tupleList.iterator();
            while (itr.hasNext())
            {
                IHYAXMLNodeGen tupleNode = (IHYAXMLNodeGen)itr.next();

                // Each tuple shares this header's parser class so nested nodes are read the same
                // way.
                HYAOLAPTuple tuple = new HYAOLAPTuple(this.getXMLParserClass());
                tuple.objectFromXML(tupleNode);

                m_lstTuples.add(tuple);
            }

            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    /**
     * export to XML
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
        
        // A missing node or tuple list yields the bare node or null without writing tuples.
        if (xmlNode == null || m_lstTuples == null) return xmlNode;

        Iterator itr = m_lstTuples.iterator();
        while (itr.hasNext())
        {
              HYAOLAPTuple tuple = (HYAOLAPTuple)itr.next();
              tuple.objectToXMLNode(xmlNode);
        }

        return xmlNode;
    }
}
