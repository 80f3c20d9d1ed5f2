/*
 * Holds an ordered list of at most nine restriction items and renders it as an expression string,
 * as display strings and as XML. Items keep insertion order, and remove and swap change that
 * order. toALE and getDisplayStrings join items with each item's own connector and leave it off
 * after the last item. objectFromXML rebuilds the list from child nodes named HYAOLAPRestrictItem
 * through add, so the nine-item cap also applies to parsed input. clone and equals work item by
 * item, so two lists are equal only when matching items sit at the same positions.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

public class HYAOLAPRestrictions extends HYAOLAPBaseXML implements Cloneable
{

    /**
     * Holds HYAOLAPRestrictItem instances in the order they apply; destroy sets it to null, and
     * add recreates it if it is null.
     */
    protected ArrayList m_lstRestrictions;
    /**
     * Upper bound that add enforces; it is also the initial capacity of the list and of the Vector
     * built by getDisplayStrings.
     */
    public static final int MAX_NUM_RESTRICTIONS = 9;
    public static final String OBJECTNAME = "HYAOLAPRestrictions";

    public HYAOLAPRestrictions(String xmlClassName)
    {
        super("HYAOLAPRestrictions", xmlClassName);
        m_lstRestrictions = new ArrayList(MAX_NUM_RESTRICTIONS);
    }

    public void destroy()
    {
        // After destroy the list is null, so a second call does nothing.
        if(m_lstRestrictions != null)
        {
            m_lstRestrictions.clear();
            m_lstRestrictions = null;
        }
    }

    public Object clone()
    {
        // Makes a deep copy: each item is cloned and passed through add, so the copy keeps the
        // same order and parser class and shares no items with this list.
        HYAOLAPRestrictions result = new HYAOLAPRestrictions(getXMLParserClass());
        for(int ix = 0; ix < m_lstRestrictions.size(); ix++)
        {
            HYAOLAPRestrictItem restrictItem = (HYAOLAPRestrictItem)m_lstRestrictions.get(ix);
            result.add((HYAOLAPRestrictItem)restrictItem.clone());
        }

        return result;
    }

    public boolean validate()
    {
        // A null or empty list counts as valid, and the loop stops at the first item that fails.
        boolean result = true;
        if(m_lstRestrictions != null)
        {
            for(int ix = 0; ix < m_lstRestrictions.size(); ix++)
            {
                HYAOLAPRestrictItem restrictItem = (HYAOLAPRestrictItem)m_lstRestrictions.get(ix);
                if(!restrictItem.validate())
                {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer();
        // Each item is followed by ", ", including the last one, so items a, b and c give "a, b,
        // c, ".
        for(int ix = 0; ix < m_lstRestrictions.size(); ix++)
        {
            result.append(((HYAOLAPRestrictItem)m_lstRestrictions.get(ix)).toString());
            result.append(", ");
        }

        return result.toString();
    }

    public String toALE()
    {
        int count = m_lstRestrictions.size();
        StringBuffer result = new StringBuffer();
        if(count > 0)
        {
            int ix = 0;
            HYAOLAPRestrictItem restrictItem;
            // Every item but the last is followed by its own connector string, so items A, B and C
            // give A, A's connector, B, B's connector, then C; an empty list gives an empty
            // string.
            for(; ix < count - 1; ix++)
            {
                restrictItem = (HYAOLAPRestrictItem)m_lstRestrictions.get(ix);
                result.append(restrictItem.toALE());
                result.append(restrictItem.getConnectorString());
            }

            restrictItem = (HYAOLAPRestrictItem)m_lstRestrictions.get(count - 1);
            result.append(restrictItem.toALE());
        }

        return result.toString();
    }

    public boolean add(HYAOLAPRestrictItem restrictItem)
    {
        if(m_lstRestrictions == null)
        {
            m_lstRestrictions = new ArrayList(MAX_NUM_RESTRICTIONS);
        }

        // When the list already holds nine items, the item is not stored and false is returned, so
        // callers must check the result.
        boolean result = m_lstRestrictions.size() < MAX_NUM_RESTRICTIONS;
        if(result)
        {
            m_lstRestrictions.add(restrictItem);
        }

        return result;
    }

    public boolean contains(Object o)
    {
        if(o == null)
        {
            return false;
        }

        if(!(o instanceof HYAOLAPRestrictItem))
        {
            return false;
        }

        HYAOLAPRestrictItem restrictItem = (HYAOLAPRestrictItem)o;
        for(int ix = 0; ix < m_lstRestrictions.size(); ix++)
        {
            // Matching uses the item's equals, so a distinct but equal item counts as contained.
            if(restrictItem.equals(m_lstRestrictions.get(ix)))
            {
                return true;
            }
        }

        return false;
    }

    public void remove(int index)
    {
        // Indexes at or past the end are ignored.
        if(m_lstRestrictions != null && index < m_lstRestrictions.size())
        {
            m_lstRestrictions.remove(index);
        }
    }

    public void removeAll()
    {
        if(m_lstRestrictions != null)
        {
            m_lstRestrictions.clear();
        }
    }

    public void swap(int fromIndex, int toIndex)
    {
        if(fromIndex != toIndex)
        {
            // Indexes at or past the end leave the list unchanged.
            if(m_lstRestrictions != null && fromIndex < m_lstRestrictions.size() && toIndex < m_lstRestrictions.size())
            {
                Object temp = m_lstRestrictions.get(fromIndex);
                // set returns the element it replaces, so temp ends up holding the old element at
                // toIndex, which is then written to fromIndex; for example, [A, B, C] with swap(0,
                // 2) becomes [C, B, A].
                temp = m_lstRestrictions.set(toIndex, temp);
                m_lstRestrictions.set(fromIndex, temp);
            }
        }
    }

    public int getCount()
    {
        return m_lstRestrictions.size();
    }

    public Vector getDisplayStrings()
    {
        Vector result = new Vector(MAX_NUM_RESTRICTIONS);
        if(m_lstRestrictions != null && m_lstRestrictions.size() > 0)
        {
            int count = m_lstRestrictions.size();
            int ix = 0;
            // As in toALE, each line but the last carries its connector, so the display text shows
            // how each condition joins the next one.
            for(; ix < count - 1; ix++)
            {
                result.add(((HYAOLAPRestrictItem)m_lstRestrictions.get(ix)).toStringWithConnector());
            }

            result.add(((HYAOLAPRestrictItem)m_lstRestrictions.get(count - 1)).toString());
        }

        return result;
    }

    public HYAOLAPRestrictItem getRestriction(int index)
    {
        HYAOLAPRestrictItem result = null;
        if(m_lstRestrictions != null)
        {
            // An index at or past the end, or a destroyed list, gives null instead of an
            // exception.
            if(index < m_lstRestrictions.size())
            {
                result = (HYAOLAPRestrictItem)m_lstRestrictions.get(index);
            }
        }

        return result;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = findXMLNode(xmlNode);
        if(xmlNode != null && super.objectFromXML(xmlNode).booleanValue())
        {
            // Existing items are discarded only after the node is found and the base class accepts
            // it, so a failed parse leaves the list untouched.
            m_lstRestrictions.clear();
            LinkedList restrictItemNodeList = xmlNode.getChildren("HYAOLAPRestrictItem");
            HYAOLAPRestrictItem restrictItem;
            IHYAXMLNodeGen restrictItemNode;
            for(int ix = 0; ix < restrictItemNodeList.size(); ix++)
            {
                restrictItemNode = (IHYAXMLNodeGen)restrictItemNodeList.get(ix);
                restrictItem = new HYAOLAPRestrictItem(getXMLParserClass());
                restrictItem.objectFromXML(restrictItemNode);
                // add drops items past the ninth without reporting it, and the result of each
                // item's own parse is not checked.
                add(restrictItem);
            }

            return Boolean.TRUE;
        } else
        {
            return Boolean.FALSE;
        }
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
        if(xmlNode != null && m_lstRestrictions != null)
        {
            // Each item writes itself as a child of the node the base class created, in list
            // order.
            for(int ix = 0; ix < m_lstRestrictions.size(); ix++)
            {
                ((IHYAXMLTranslator)m_lstRestrictions.get(ix)).objectToXMLNode(xmlNode);
            }

        }

        return xmlNode;
    }

    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        }

        if(!(o instanceof HYAOLAPRestrictions))
        {
            return false;
        }

        HYAOLAPRestrictions restrictions = (HYAOLAPRestrictions)o;
        // Counts must match first; then items are compared pairwise by position, so the same items
        // in a different order are not equal.
        if(restrictions.getCount() != getCount())
        {
            return false;
        }

        for(int ix = 0; ix < getCount(); ix++)
        {
            HYAOLAPRestrictItem source = getRestriction(ix);
            HYAOLAPRestrictItem target = restrictions.getRestriction(ix);
            if(!source.equals(target))
            {
                return false;
            }
        }

        return true;
    }

    public void dump()
    {
        // A destroyed list prints nothing.
        if(m_lstRestrictions == null)
        {
            return;
        }
        for(int ix = 0; ix < m_lstRestrictions.size(); ix++)
        {
            ((HYAOLAPRestrictItem)m_lstRestrictions.get(ix)).dump();
        }

    }

}
