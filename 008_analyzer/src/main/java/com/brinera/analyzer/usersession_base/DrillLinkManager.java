/*
 * Keeps at most one DrillLinkItem per dimension name and converts the whole set to and from XML
 * under the "DrillLinkMgr" node. addDrillLink, removeDrillLink and getDrillLink all map a null or
 * empty dimension name to the key "DRILLONDATA", so the three methods agree on keys. This class
 * only stores and reports the two default flags.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

public class DrillLinkManager extends HYAXMLBase implements IHYAXMLTranslator {
  protected Hashtable mDrillLinkList;
  protected boolean mDefaultApplyPages = false;
  protected boolean mDefaultApplyFilters = false;

  public DrillLinkManager(boolean defaultApplyPages, boolean defaultApplyFilters) {
    super("DrillLinkMgr");

    mDefaultApplyPages = defaultApplyPages;
    mDefaultApplyFilters = defaultApplyFilters;

    mDrillLinkList = new Hashtable();
  }

  public void addDrillLink(DrillLinkItem drillLink) {
    if (drillLink != null) {
      String dim = drillLink.getDimName();

      if (dim == null || dim.equals(""))
        dim = "DRILLONDATA";

      // A second item for the same dimension replaces the first. Hashtable keys are
      // case-sensitive, so "Year" and "YEAR" are separate entries.
      mDrillLinkList.put(dim, drillLink);
    }
  }

  public void clear() {
    mDrillLinkList.clear();
  }

  public void removeDrillLink(String dimName) {
    String dim = dimName;

    if (dim == null || dim.equals(""))
      dim = "DRILLONDATA";

    mDrillLinkList.remove(dim);
  }

  public DrillLinkItem getDrillLink(String dimName) {
    DrillLinkItem ret = null;

    String dim = dimName;

    if (dim == null || dim.equals(""))
      dim = "DRILLONDATA";

    ret = (DrillLinkItem)mDrillLinkList.get(dim);

    return ret;
  }

  public boolean isDefaultApplyPages() {
    return mDefaultApplyPages;
  }

  public boolean isDefaultApplyFilters() {
    return mDefaultApplyFilters;
  }

  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    Boolean ret = Boolean.FALSE;

    // The table is cleared before the node is located, so a missing or rejected node returns FALSE
    // and leaves the manager empty.
    mDrillLinkList.clear();

    xmlNode = findXMLNode(xmlNode);
    if (xmlNode != null && super.objectFromXML(xmlNode)) {
      LinkedList nodes = xmlNode.getChildren("DrillLinkItem");

      IHYAXMLNodeGen curNode;
      for (int i = 0; i < nodes.size(); ++i) {
        curNode = (IHYAXMLNodeGen)nodes.get(i);

        DrillLinkItem drillDim = new DrillLinkItem();

        // An item that fails to parse is skipped and does not change the result. When several
        // items share a dimension, only the last one read is kept.
        if (drillDim.objectFromXML(curNode))
          addDrillLink(drillDim);
      }
      ret = Boolean.TRUE;
    }

    return ret;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
    IHYAXMLNodeGen translationNode = super.objectToXMLNode(xmlNode);

    IHYAXMLTranslator curTrans;
    // Each item writes itself under the manager's node. Hashtable enumeration order is
    // unspecified, so the items can be written in a different order from the one they were read
    // in.
    Enumeration elems = mDrillLinkList.elements();
    while (elems.hasMoreElements()) {
      curTrans = (IHYAXMLTranslator)elems.nextElement();
      curTrans.objectToXMLNode(translationNode);
    }

    return translationNode;
  }
}
