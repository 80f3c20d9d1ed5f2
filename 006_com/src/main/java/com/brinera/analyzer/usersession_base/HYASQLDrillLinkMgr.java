/*
 * Keeps at most one drill link per column in a Hashtable keyed by column name, and reads and
 * writes the links as child item nodes of one XML node. A null or empty column name is mapped to a
 * fixed drill-on-data key on every store, lookup and removal, so all such links share one slot.
 * objectFromXML empties the table first, then loads each child item and stores those that load
 * through setDrillLink.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Holds the per-column drill links of a report, so that drill behavior
 * can vary according to the column which is clicked on. Links without a
 * column name are stored as the drill-on-data link.
 */

public class HYASQLDrillLinkMgr   extends HYAXMLBase  implements IHYAXMLTranslator

{
    public static final String OBJECTNAME = "SQLDrillLinkMgr";
    private static final String TAG_DRILLONDATA = "DRILLONDATA";

    /**
     * Keys are column names as given, compared case-sensitively, or the drill-on-data key. Values
     * are HYASQLDrillLinkItem.
     */
    protected Hashtable mDrillLinkList = new Hashtable ();  // Hashtable of HYASQLDrillLinkItem


    public HYASQLDrillLinkMgr ()
    {
        super (OBJECTNAME);
    }


    public void setDrillLink (HYASQLDrillLinkItem aCol)
    {
        if (aCol != null)
        {
            String key = aCol.getColumnName();
            if (key == null || key.equals(""))
            {
               key = TAG_DRILLONDATA;
            }
            // An existing entry under the same key is replaced; for example, two items for column
            // "Sales" leave only the second.
            mDrillLinkList.put (key,  aCol);

        }
    }

    public void clearLinks ()
    {
        mDrillLinkList.clear();
    }

    public void removeDrillLink (String columnName)
    {
       String key = null;
       key = columnName;
       if (key == null || key.equals(""))
       {
          key = TAG_DRILLONDATA;
       }
       // Removing a key that is not present leaves the table unchanged.
       mDrillLinkList.remove (key);
    }

    public HYASQLDrillLinkItem getDrillLink(String columnName)
    {
        HYASQLDrillLinkItem  item = null;
        String key = columnName;

        if (key == null || key.equals(""))
        {
               key = TAG_DRILLONDATA;
        }
        // Null when no link is stored for that column.
        item = (HYASQLDrillLinkItem)  mDrillLinkList.get(key);
        return item;
    }

	//
	//Methods of IHYAXMLTranslator
	//
	public Boolean objectFromXML(IHYAXMLNodeGen parent)
    {
	   // The table is cleared before the node lookup, so even a FALSE return leaves the manager
	   // empty.
	   mDrillLinkList.clear();

	   IHYAXMLNodeGen   n = findXMLNode(parent);

	   if (n != null)
	   {
	        if (super.objectFromXML(n))
	        {
	            LinkedList and = n.getChildren(HYASQLDrillLinkItem.OBJECTNAME);
	            for(int y=0; y<and.size(); y++)
	            {
	                IHYAXMLNodeGen child = (IHYAXMLNodeGen)and.get(y);
	                HYASQLDrillLinkItem  item  =  new HYASQLDrillLinkItem ();
	                // Items that fail to load are skipped, and the overall result stays TRUE.
	                if (item.objectFromXML (child).booleanValue() == true)
	                {
	                    setDrillLink(item);
	                }

	            }

	        }
	        else
	            return Boolean.FALSE;
	    }
        else
            return Boolean.FALSE;


       return Boolean.TRUE;
    }

	public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen parent)
	{

	    IHYAXMLNodeGen  n = super.objectToXMLNode(parent);

        // Each item writes itself as a child of n. The order follows the Hashtable enumeration,
        // not the order of insertion.
        Enumeration e = mDrillLinkList.elements();
        while (e.hasMoreElements())
        {
           IHYAXMLTranslator tran = (IHYAXMLTranslator) e.nextElement();
           tran.objectToXMLNode(n);
        }

        return n;

    }
}
