package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
* The class used to store a list of drill links in a report or other olap container.
* Links are kept by dimension name; at most one link per dimension can exist. Links
* without a dimension name are kept as drill on data links.
*
* @see HYADrillLinkItem
*/

public class HYADrillLinkMgr extends HYAXMLBase implements IHYAXMLTranslator
{
  /**
  * The translator module name for use in XML, Tracing etc
  */
  public final static String OBJECTNAME = "DrillLinkMgr";

  /**
   * Key used for links without a dimension name. A dimension actually named DRILLONDATA shares
   * this key with the drill on data link.
   */
  private static final String  TAG_DRILLONDATA = "DRILLONDATA";

  /**
   * The list of HYADrillLinkItem identified by dim name.
   *
   * @see HYADrillLinkItem
   */
  protected Hashtable<String, HYADrillLinkItem> mDrillLinkList;


  /**
   * The default flags are only stored and returned; they are not applied to the items here.
   */
  protected boolean mDefaultApplyPages = false;

  protected boolean mDefaultApplyFilters = false;

  /**
   * Construct the HYADrillLinkMgr class.
   *
   * @param strXMLParserClass   assigned to XML parser class member.
   * @param defaultApplyPages   the default apply pages value
   * @param defaultApplyFilters the default apply filters value
   */
  public HYADrillLinkMgr(String strXMLParserClass, boolean defaultApplyPages, boolean defaultApplyFilters)
  {
    super (OBJECTNAME, strXMLParserClass);
    mDefaultApplyPages = defaultApplyPages;
    mDefaultApplyFilters = defaultApplyFilters;

    mDrillLinkList = new Hashtable<String, HYADrillLinkItem>();
  }

  /**
   * Set the drill link for its dimension. A null drill link item is ignored.
   * The dimension name will be used to store the link; an item without a
   * dimension name is stored as the drill on data link.
   *
   * @param drillLinkItem     The HYADrillLinkItem link of drilllink member.
   */
  public void setDrillLink(HYADrillLinkItem drillLinkItem)
  {
    String dimName;

    if (drillLinkItem != null)
    {
      dimName = drillLinkItem.getDimName();
      // Null and empty names map to the same key, and put replaces any earlier link for that
      // dimension. The item's own dimName is left as it was.
      if((dimName == null) || (dimName.equals("")))
        dimName = TAG_DRILLONDATA;
      mDrillLinkList.put(dimName, drillLinkItem);
    }
  }

  /**
   * Clears all the drilllink members.
   */
  public void clearLinks()
  {
    mDrillLinkList.clear();
  }

  /**
   * Clear the drilllink for given member.
   *
   * @param dimName     The dimension name of the drill link item to remove
   */
  public void removeDrillLink(String dimName)
  {

    // Same normalization as setDrillLink, so lookups and removals reach the link stored under the
    // drill on data key.
    if( (dimName == null) || (dimName.equals(""))  )
      dimName= TAG_DRILLONDATA;
    mDrillLinkList.remove(dimName);
  }

  /**
   * Get the HYADrillLinkItem for given member.
   * Returns null if not found.
   *
   * @param  dimName    The dimension name of the drill link item to get
   * @return HYADrillLinkItem returned drilllink member whose name matches member parameter.
   */
  public HYADrillLinkItem getDrillLink(String dimName)
  {
    HYADrillLinkItem drillLinkItem = null;

    if( (dimName == null) || (dimName.equals(""))  )
      dimName= TAG_DRILLONDATA;
    drillLinkItem = (HYADrillLinkItem)mDrillLinkList.get(dimName);
    return drillLinkItem;
  }

  /**
   * Get the default apply pages flag is in the case no dimension has had the flag set.
   *
   * @return boolean  The default apply pages value
   */
  public boolean getDefaultApplyPages()
  {
    return mDefaultApplyPages;
  }

  /**
   * Get the default apply filters flag is in the case no dimension has had the flag set.
   *
   * @return boolean  The default apply filters value
   */
  public boolean getDefaultApplyFilters()
  {
    return mDefaultApplyFilters;
  }

  /**
  *
  * @param xmlNode the node from which the drill links are read
  *
  * @return Boolean, indicates whether the call was successfully
  */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
  {

    IHYAXMLNodeGen xmlNew;
    LinkedList nodeList;
    IHYAXMLNodeGen drillLinkItemNode;
    HYADrillLinkItem drillLinkItem;
    int i;


    // Cleared before the node lookup, so a failed read leaves no links.
    mDrillLinkList.clear();

    xmlNew = findXMLNode(xmlNode);
    if ((xmlNew != null) && (super.objectFromXML(xmlNew)))
    {
      nodeList = xmlNew.getChildren(HYADrillLinkItem.OBJECTNAME);
      for (i = 0; i < nodeList.size(); i++)
      {
        drillLinkItemNode = (IHYAXMLNodeGen)nodeList.get(i);
        drillLinkItem = new HYADrillLinkItem(m_strXMLParserClass);
        // Items that fail to parse are skipped. When two items share a dimension name, the later
        // one replaces the earlier.
        if (drillLinkItem.objectFromXML(drillLinkItemNode))
            setDrillLink(drillLinkItem);
      }
      return Boolean.TRUE;
    }
    else
      return Boolean.FALSE;
  }

  /**
  * Writes all the drill links into the xml node.
  */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
  {
    IHYAXMLNodeGen xmlNew;
    Enumeration e;


    xmlNew = super.objectToXMLNode(xmlNode);

    // Hashtable enumeration order is unspecified, so written order can differ from read order.
    // Order carries no meaning, since reading keys the links by dimension name.
    for(e = mDrillLinkList.elements() ; e.hasMoreElements() ;)
    {
      ((IHYAXMLTranslator)e.nextElement()).objectToXMLNode(xmlNew);
    }


    return xmlNew;
  }

}
