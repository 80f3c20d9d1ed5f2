/*
 * Keeps the ordered tuples of one header axis together with a transient list of dimension
 * wrappers. Callers build it with addTuple and addDimWrapper, or load the tuples from XML, then
 * look tuples up by index or by tuple header. The lookups return the first matching position or
 * NOT_FOUND. Only the tuples are serialized: each one writes itself into this node, and reading
 * collects the "TP" children in document order. The dimension wrappers are transient and never
 * part of the XML.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class HYAOLAPDataHeader extends HYAOLAPBaseXML
{

    public HYAOLAPDataHeader()
    {
        // The tuple list exists from construction; m_DimWrappers stays null until addDimWrapper
        // first runs.
        super("DH");
        m_lstTuples = new Vector();
    }

    public void clear()
    {
        if(m_lstTuples != null)
            m_lstTuples.clear();
        if(m_DimWrappers != null)
            m_DimWrappers.clear();
    }

    public void addTuple(HYAOLAPTuple tuple)
    {
        m_lstTuples.add(tuple);
    }

    public HYAOLAPTuple getTuple(int i)
    {
        return (HYAOLAPTuple)m_lstTuples.get(i);
    }

    public Vector getTuples()
    {
        return m_lstTuples;
    }

    /**
     * With includeHidden the stored vector itself is returned; otherwise a new vector holds the
     * tuples whose "tupleHidden" property is not true. For tuples A, B (hidden) and C, the result
     * is [A, C].
     */
    public Vector getTuples(boolean includeHidden)
    {
        Vector tuples = getTuples();
        if(includeHidden)
            return tuples;
        Vector visibleTuples = new Vector();
        for(Iterator iterator = tuples.iterator(); iterator.hasNext();)
        {
            HYAOLAPTuple tuple = (HYAOLAPTuple)iterator.next();
            if(!tuple.getProperty("tupleHidden", false))
                visibleTuples.add(tuple);
        }

        return visibleTuples;
    }

    void addDimWrapper(HYAOLAPDimWrapper dimWrapper)
    {
        if(m_DimWrappers == null)
            m_DimWrappers = new Vector();
        m_DimWrappers.add(dimWrapper);
    }

    Vector getDimWrappers()
    {
        return m_DimWrappers;
    }

    /**
     * Needs at least one addDimWrapper call first, since getDimWrappers returns null until then;
     * the names come back in the order the wrappers were added.
     */
    Vector getDimNames()
    {
        Vector dimNames = new Vector();
        for(int i = 0; i < getDimWrappers().size(); i++)
            dimNames.add(((HYAOLAPDimWrapper)getDimWrappers().get(i)).getDimName());

        return dimNames;
    }

    /**
     * Returns the index of the first tuple whose header subMatch accepts the argument, so with
     * several candidates the earliest one wins; returns NOT_FOUND (-1) if none does.
     */
    public int findTupleHeader(HYAOLAPTupleHeader tupleHeader)
    {
        int i = NOT_FOUND;
        for(int j = 0; j < getTuples().size(); j++)
        {
            if(!((HYAOLAPTuple)getTuples().get(j)).getTupleHeader().subMatch(tupleHeader))
                continue;
            i = j;
            break;
        }

        return i;
    }

    public int findTupleHeader(HYAOLAPTupleHeader tupleHeader, boolean exactMatch)
    {
        // A non-exact search falls back to the subMatch version; the exact one uses match.
        if(!exactMatch)
            return findTupleHeader(tupleHeader);
        int i = NOT_FOUND;
        for(int j = 0; j < getTuples().size(); j++)
        {
            if(!((HYAOLAPTuple)getTuples().get(j)).getTupleHeader().match(tupleHeader))
                continue;
            i = j;
            break;
        }

        return i;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        Boolean result = Boolean.FALSE;
        node = findXMLNode(node);
        // Tuples are appended to the current list without clearing it, so loading into a non-empty
        // header keeps the earlier tuples in front.
        if(node != null && super.objectFromXML(node).booleanValue())
        {
            LinkedList tupleNodes = node.getChildren("TP");
            for(Iterator iterator = tupleNodes.iterator(); iterator.hasNext();)
            {
                IHYAXMLNodeGen tupleNode = (IHYAXMLNodeGen)iterator.next();
                HYAOLAPTuple tuple = new HYAOLAPTuple();
                tuple.objectFromXML(tupleNode);
                m_lstTuples.add(tuple);
            }

            result = Boolean.TRUE;
        }
        return result;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
    {
        node = super.objectToXMLNode(node);
        if(node != null && m_lstTuples != null)
        {
            HYAOLAPTuple tuple;
            // The loop's update clause writes each tuple just after the body fetches it, so the
            // tuples are serialized in list order.
            for(Iterator iterator = m_lstTuples.iterator(); iterator.hasNext(); tuple.objectToXMLNode(node))
                tuple = (HYAOLAPTuple)iterator.next();

        }
        return node;
    }

    public static final int NOT_FOUND = -1;
    public static final String OBJECTNAME = "DH";
    protected Vector m_lstTuples;
    /**
     * Transient, so dimension wrappers are dropped by Java serialization and must be added again.
     */
    protected transient Vector m_DimWrappers;
}
