package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Class manages drill links in user session. Supports object persistence.
 * 
 */
public class DrillLinkManager2 extends HYAXMLBase implements IHYAXMLTranslator
{
  /**
   * Keyed by link key. A null or empty key is stored as "DRILLONDATA", so there is at most one
   * keyless link, and equal keys replace each other.
   */
  protected Hashtable mDrillLinkList = new Hashtable();

  /** Default constructor. */
  public DrillLinkManager2()
  {
    super("SQLDrillLinkMgr");
  }

  /**
   * Adds new link.
   * 
   * @param aLink Link to add.
   */
  public void addLink(HYADrillLinkItem aLink)
  {
    if (aLink != null)
    {
      String key = aLink.getDimName();
      if (key == null || key.equals(""))
      {
        key = "DRILLONDATA";
      }
      mDrillLinkList.put(key, aLink);
    }
  }

  /** Clears list of links. */
  public void clearLinks()
  {
    mDrillLinkList.clear();
  }

  /**
   * Removes link from list.
   * 
   * @param aKey Key of link to remove.
   */
  public void removeLink(String aKey)
  {
    String key = aKey;
    if (key == null || key.equals(""))
    {
      key = "DRILLONDATA";
    }
    mDrillLinkList.remove(key);
  }

  /**
   * Returns link with defined key.
   * 
   * @param aKey Key of requested link.
   * 
   * @return Drill link.
   */
  public HYADrillLinkItem getLink(String aKey)
  {
    HYADrillLinkItem result = null;
    String key = aKey;
    // Uses the same key normalization as addLink and removeLink, so a keyless link is found with
    // null or "".
    if (key == null || key.equals(""))
    {
      key = "DRILLONDATA";
    }

    result = (HYADrillLinkItem) mDrillLinkList.get(key);
    return result;
  }

  public Boolean objectFromXML(IHYAXMLNodeGen aNode)
  {
    Boolean result = Boolean.FALSE;

    // Cleared before parsing, so a missing or unreadable node leaves no links.
    mDrillLinkList.clear();

    IHYAXMLNodeGen cNode = findXMLNode(aNode);

    if (cNode != null)
    {
      if (super.objectFromXML(cNode).booleanValue())
      {
        LinkedList list = cNode.getChildren("SQLDrillLinkItem");

        for (int i = 0; i < list.size(); i++)
        {
          cNode = (IHYAXMLNodeGen) list.get(i);
          HYADrillLinkItem link = new HYADrillLinkItem();
          // Items that fail to parse are skipped, and the result is still TRUE.
          if (link.objectFromXML(cNode).booleanValue() == true)
          {
            addLink(link);
          }
        }
        result = Boolean.TRUE;
      }
    }
    return result;
  }

  /**
   * Creates XML node.
   * 
   * @param aRootNode Parent node.
   * 
   * @return Created node.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen aRootNode)
  {

    IHYAXMLNodeGen result = super.objectToXMLNode(aRootNode);

    // Hashtable enumeration order is unspecified, so child node order can differ between saves.
    Enumeration en = mDrillLinkList.elements();
    IHYAXMLTranslator trans;
    while (en.hasMoreElements())
    {
      trans = (IHYAXMLTranslator) en.nextElement();
      trans.objectToXMLNode(result);
    }

    return (result);
  }
}
