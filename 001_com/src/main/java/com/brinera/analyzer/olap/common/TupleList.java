/*
 * Holds an ordered list of Tuple objects and reads and writes them as XML child nodes. Lookups
 * scan the list in order and return the index of the first tuple whose header matches, or -1. A
 * separate transient list holds HeaderIndex entries that only same-package code adds and reads,
 * and it is not written to XML.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class TupleList extends HYAOLAPBaseXML
{
	protected Vector m_lstTuples;
    /**
     * Created on the first addExtra; getExtras returns null until then.
     */
    protected transient Vector extraTuples;

	public TupleList()
	{
		super("DH");

        m_lstTuples = new Vector();
	}
	
	public void addTuple(Tuple t)
	{
        m_lstTuples.add(t);
	}

    public Tuple getTuple(int index)
    {
        return (Tuple)m_lstTuples.get(index);
    }

	public Vector getTuples()
	{
		return m_lstTuples;
	}

	public Vector getVisibleTuples(boolean toggleShowHidden)
	{
		Vector outlist, tuples = getTuples();
		// With the toggle set, the live list is returned, hidden tuples included.
		if (toggleShowHidden) return tuples;
		outlist = new Vector();
		
		Iterator tupC = tuples.iterator();
		while (tupC.hasNext())
		{
			Tuple t = (Tuple) tupC.next();
			// Tuples flagged tupleHidden are left out of a new list; the stored list is unchanged.
			if (!t.getBooleanProperty("tupleHidden", false)) outlist.add(t);
		}
		
		return outlist;
	}

    void addExtra(HeaderIndex h)
    {
        if (extraTuples == null) extraTuples = new Vector();
        
        extraTuples.add(h);
    }

    Vector getExtras()
    {
        return extraTuples;
    }

    public int indexOfTuple(TupleHeaders tupleH)
    {
        int index = -1;
        for (int q = 0; q < getTuples().size(); q++)
        {
            Tuple t = (Tuple) getTuples().get(q);

            // Matches when the tuple's header contains all given headers, so a tuple with extra
            // headers also matches.
            if (t.getHeader().containsAll(tupleH))
            {
                index = q;
                break;
            }
        }

        return index;
    }

    public int indexOfTuple(TupleHeaders tupleH, boolean bAllHeaders)
    {
        if (!bAllHeaders)
        {
            return indexOfTuple(tupleH);
        }
    
        int index = -1;
        for (int q = 0; q < getTuples().size(); q++)
        {
            Tuple t = (Tuple) getTuples().get(q);

            // Uses sameHeaders, a stricter match than the containment test above.
            if (t.getHeader().sameHeaders(tupleH))
            {
                index = q;
                break;
            }
        }

        return index;
    }
    
    public Boolean objectFromXML(IHYAXMLNodeGen dom)
    {
        Boolean bOK = Boolean.FALSE;

        dom = findXMLNode(dom);
        if (dom != null)
        {
            if (super.objectFromXML(dom).booleanValue())
            {
                // TP children are appended to the tuples already held; the list is not cleared
                // first.
                LinkedList lstTuples = dom.getChildren("TP");
                Iterator tupC = lstTuples.iterator();
                while (tupC.hasNext())
                {
                    IHYAXMLNodeGen tuple = (IHYAXMLNodeGen) tupC.next();
                    Tuple t = new Tuple();
                    t.objectFromXML(tuple);
                    m_lstTuples.add(t);
                }

                bOK = Boolean.TRUE;
            }
        }
        
        return bOK;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen dom)
    {
        IHYAXMLNodeGen child = super.objectToXMLNode(dom);
        if (child != null)
        {
            if (m_lstTuples != null)
            {
                // Tuples are written as children in list order, which objectFromXML reads back in
                // the same order.
                Iterator tupC = m_lstTuples.iterator();
                
                while (tupC.hasNext())
                {
                    Tuple t = (Tuple) tupC.next();
                    t.objectToXMLNode(child);
                }
            }
        }

        return child;
    }
}
