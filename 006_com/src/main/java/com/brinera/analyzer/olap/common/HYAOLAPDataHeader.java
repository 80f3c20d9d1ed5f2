/*
 * Holds the ordered list of tuples that head one axis of an OLAP result, plus an in-memory list of
 * dimension wrappers. Callers add tuples directly or load them from "TP" children in XML, then
 * look a tuple up by index or by matching its tuple header. Dimension wrappers are transient and
 * not serialized, so they must be rebuilt after loading.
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
        super("DH");
        m_lstTuples = new Vector();
    }

    /**
     * Empties both lists in place without replacing them, so a caller still holding the vector
     * from getTuples sees it empty.
     */
    public void clear()
    {
        if(m_lstTuples != null)
            m_lstTuples.clear();
        if(m_DimWrappers != null)
            m_DimWrappers.clear();
    }

    public void addTuple(HYAOLAPTuple hyaolaptuple)
    {
        m_lstTuples.add(hyaolaptuple);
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
     * With flag true this is the live tuple vector; with flag false it is a new vector without the
     * tuples whose "tupleHidden" property is true (missing counts as false). For example, tuples
     * A, hidden B and C give [A, C].
     */
    public Vector getTuples(boolean flag)
    {
        Vector vector = getTuples();
        if(flag)
            return vector;
        Vector vector1 = new Vector();
        for(Iterator iterator = vector.iterator(); iterator.hasNext();)
        {
            HYAOLAPTuple hyaolaptuple = (HYAOLAPTuple)iterator.next();
            if(!hyaolaptuple.getProperty("tupleHidden", false))
                vector1.add(hyaolaptuple);
        }

        return vector1;
    }

    /**
     * Creates the list on first use, so getDimWrappers returns null until a wrapper has been
     * added.
     */
    void addDimWrapper(HYAOLAPDimWrapper hyaolapdimwrapper)
    {
        if(m_DimWrappers == null)
            m_DimWrappers = new Vector();
        m_DimWrappers.add(hyaolapdimwrapper);
    }

    Vector getDimWrappers()
    {
        return m_DimWrappers;
    }

    /**
     * Needs at least one prior addDimWrapper call, because getDimWrappers is still null before
     * that and the loop would throw NullPointerException.
     */
    Vector getDimNames()
    {
        Vector vector = new Vector();
        for(int i = 0; i < getDimWrappers().size(); i++)
            vector.add(((HYAOLAPDimWrapper)getDimWrappers().get(i)).getDimName());

        return vector;
    }

    /**
     * Returns the index of the first tuple whose header sub-matches the given header, or NOT_FOUND
     * (-1); the scan stops at the first hit, so later matches are never reported.
     */
    public int findTupleHeader(HYAOLAPTupleHeader hyaolaptupleheader)
    {
        int i = -1;
        for(int j = 0; j < getTuples().size(); j++)
        {
            if(!((HYAOLAPTuple)getTuples().get(j)).getTupleHeader().subMatch(hyaolaptupleheader))
                continue;
            i = j;
            break;
        }

        return i;
    }

    /**
     * With flag true this uses exact match instead of subMatch; with flag false it delegates to
     * the sub-match search.
     */
    public int findTupleHeader(HYAOLAPTupleHeader hyaolaptupleheader, boolean flag)
    {
        if(!flag)
            return findTupleHeader(hyaolaptupleheader);
        int i = -1;
        for(int j = 0; j < getTuples().size(); j++)
        {
            if(!((HYAOLAPTuple)getTuples().get(j)).getTupleHeader().match(hyaolaptupleheader))
                continue;
            i = j;
            break;
        }

        return i;
    }

    /**
     * Appends the parsed "TP" tuples after any tuples already held; call clear first to replace
     * them rather than add to them.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        Boolean boolean1 = Boolean.FALSE;
        ihyaxmlnodegen = findXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null && super.objectFromXML(ihyaxmlnodegen).booleanValue())
        {
            LinkedList linkedlist = ihyaxmlnodegen.getChildren("TP");
            for(Iterator iterator = linkedlist.iterator(); iterator.hasNext();)
            {
                IHYAXMLNodeGen ihyaxmlnodegen1 = (IHYAXMLNodeGen)iterator.next();
                HYAOLAPTuple hyaolaptuple = new HYAOLAPTuple();
                hyaolaptuple.objectFromXML(ihyaxmlnodegen1);
                m_lstTuples.add(hyaolaptuple);
            }

            boolean1 = Boolean.TRUE;
        }
        return boolean1;
    }

    /**
     * Each tuple appends itself to this node in list order, which objectFromXML then restores in
     * the same order.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        ihyaxmlnodegen = super.objectToXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null && m_lstTuples != null)
        {
            HYAOLAPTuple hyaolaptuple;
            for(Iterator iterator = m_lstTuples.iterator(); iterator.hasNext(); hyaolaptuple.objectToXMLNode(ihyaxmlnodegen))
                hyaolaptuple = (HYAOLAPTuple)iterator.next();

        }
        return ihyaxmlnodegen;
    }

    public static final int NOT_FOUND = -1;
    public static final String OBJECTNAME = "DH";
    protected Vector m_lstTuples;
    /**
     * transient keeps the wrappers out of Java serialization, matching their absence from the XML.
     */
    protected transient Vector m_DimWrappers;
}
