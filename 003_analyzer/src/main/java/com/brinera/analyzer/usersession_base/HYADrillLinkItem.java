package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
* The class used to store info about drill links. This includes the link dimension name
* and the id of the linked to report. It includes methods to create itself from an XML
* representation and create an XML representation.
*/

public class HYADrillLinkItem extends HYAXMLBase implements IHYAXMLTranslator
{

  /**
  * XML node name of this class.
  */
  public final static String OBJECTNAME = "DrillLinkItem";

  // XML Property names
  private static final String XMLTAG_DIMNAME = "dimName";
  private static final String XMLTAG_DRILLATBOTTOM = "drillAtBottom";
  private static final String XMLTAG_APPLYPAGES = "applyPages";
  private static final String XMLTAG_APPLYFILTERS = "applyFilters";

  /**
  * The dimension name of the link item. This identifies the RowCol that the
  * link belongs to.
  */
  protected String mDimName = null;

  /**
  * The report id and name of the report linked to.
  */
  protected HYAReportIDwithNames mReportIDwithNames = null;

  /**
  * Whether this link will generally be used for drilling at the bottom of the dimension.
  */
  protected boolean mDrillAtBottom = false;

  /**
  * Whether the pages associated with the source report should be applied to the target report.
  */
  protected boolean mApplyPages = false;

  /**
  * Whether the filters associated with the source report should be applied to the target report.
  */
  protected boolean mApplyFilters = false;


  /**
   * Creates the object with no Report ID and no Dimension Name.
   *
   * @param strXMLParserClass XML parser class to process the object.
   */
  public HYADrillLinkItem(String strXMLParserClass)
  {
    // A null dimension name makes HYADrillLinkMgr store this item as the drill on data link.
    this(strXMLParserClass, null, null);
  }

  /**
   * Constructs the HYADrillLinkItem with the given report id/names and dimension name.
   *
   * @param strXMLParserClass XML parser class to process the object.
   * @param dimName The dimension name associated with the item.
   * @param reportIDwithNames The report id and names this link references.
   */
  public HYADrillLinkItem(String strXMLParserClass, String dimName, HYAReportIDwithNames reportIDwithNames)
  {
    super(OBJECTNAME);

    mReportIDwithNames = reportIDwithNames;
    mDimName = dimName;
  }


  /**
  * The report id and names of the report this link is referencing.
  *
  * @return HYAReportIDwithNames
  */
  public HYAReportIDwithNames getReportIDwithNames()
  {
    return mReportIDwithNames;
  }

  /**
  *
  * @param value  The report id and names this link is to reference.
  */
  public void setReportIDwithNames(HYAReportIDwithNames value)
  {
    mReportIDwithNames = value;
  }

 /**
  *
  * @return String The dimension name associated with the item.
  */
  public String getDimName()
  {
    return mDimName;
  }

  /**
  *
  * @param value The dimension name associated with the item.
  */
  public void setDimName(String value)
  {
    mDimName = value;
  }

  /**
  * Indicates whether typically will be drilling at the bottom.
  *
  * @return boolean
  */
  public boolean getDrillAtBottom()
  {
    return mDrillAtBottom;
  }

  /**
  * Sets the boolean indicating if drilling at the bottom using this link.
  *
  * @param drillAtBottom
  */
  public void setDrillAtBottom(boolean drillAtBottom)
  {
    mDrillAtBottom = drillAtBottom;
  }

  /**
   * @return boolean Indicates whether applying pages from source report
   */
  public boolean getApplyPages()
  {
    return mApplyPages;
  }

  /**
   * Indicates whether pages from the source report should be applied to the target report
   * in the drill link.
   *
   * @param applyPages
   */
  public void setApplyPages(boolean applyPages)
  {
    mApplyPages = applyPages;
  }

  /**
  * Indicates whether applying filters from source report
  * @return boolean Indicates whether applying filters from source report
  */
  public boolean getApplyFilters()
  {
    return mApplyFilters;
  }

  /**
  * Indicates whether filters from the source report should be applied to the target report
  * in the drill link.
  * @param applyFilters
  */
  public void setApplyFilters(boolean applyFilters)
  {
    mApplyFilters = applyFilters;
  }

  /**
   * @param xmlNode  The node from which the object is populated
   * @return Boolean true if the process succeeded, otherwise false.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
  {
    IHYAXMLNodeGen xmlNew;
    HYAReportIDwithNames aReportIDwithNames;

    xmlNew = findXMLNode(xmlNode);
    if ((xmlNew != null) && (super.objectFromXML(xmlNew)))
    {
      // A missing dimName reads as an empty string, not null. HYADrillLinkMgr treats both as the
      // drill on data key.
      mDimName = xmlNew.getPropertyString(XMLTAG_DIMNAME, "");
      // Missing flags read as false, matching the field defaults.
      mDrillAtBottom = xmlNew.getPropertyBool(XMLTAG_DRILLATBOTTOM, false);
      mApplyPages = xmlNew.getPropertyBool(XMLTAG_APPLYPAGES, false);
      mApplyFilters = xmlNew.getPropertyBool(XMLTAG_APPLYFILTERS, false);
      // The report id and names are parsed from within this item's node. If that fails, the link
      // keeps null, but the item still counts as read successfully.
      aReportIDwithNames=new HYAReportIDwithNames();
      if (aReportIDwithNames.objectFromXML(xmlNew))
      {
        mReportIDwithNames = aReportIDwithNames;
      }
      else
      {
        mReportIDwithNames = null;
      }
      return Boolean.TRUE;
    }
    else
    {
      return Boolean.FALSE;
    }

  }

  /**
   * @param xmlNode   The node in which the XML representation is created
   * @return IHYAXMLNodeGen The node to which the properties were added.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
  {
    IHYAXMLNodeGen xmlNew;

    xmlNew = super.objectToXMLNode(xmlNode);
    if (xmlNew != null)
    {
      if (mReportIDwithNames != null)
      {
        // Nothing is written when there is no report id and names; objectFromXML then sets null if
        // it cannot parse one.
        mReportIDwithNames.objectToXMLNode(xmlNew);
      }
      xmlNew.createPropertyString(XMLTAG_DIMNAME,mDimName);
      xmlNew.createPropertyBool(XMLTAG_DRILLATBOTTOM, mDrillAtBottom);
      xmlNew.createPropertyBool(XMLTAG_APPLYPAGES, mApplyPages);
      xmlNew.createPropertyBool(XMLTAG_APPLYFILTERS, mApplyFilters);
    }
    return xmlNew;
  }
}
