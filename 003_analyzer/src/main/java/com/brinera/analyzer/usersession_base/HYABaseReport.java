package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;

/**
 *  Class for transferring report objects
 *
 *  <p> HYABaseReport is the the base Report object used in the server.</p>
 *
 *
 */

abstract public class HYABaseReport extends HYABaseXML {
  /**
   * The module name for use in XML, Tracing etc
   */
  public final static String OBJECTNAME = "Report";
  // XML Property tags
  public static final String XMLTAG_REPORTVERSION = "reportVersion";
  public static final String XMLTAG_REPORTNOTE = "reportNote";
  public static final String XMLTAG_CLIENTSTATE = "clientState";

  /**
   * The Server product and version
   */
  protected String mReportVersion;

  /**
   * Note about the report
   */
  protected String mReportNote;

  /**
   * Reference to the report properties
   */
  protected HYAReportProps mReportProps;

  /**
   * List for holding the data source objects
   */
  protected HYAObjInstList mDataSourceList;


  /**
   * @param xmlClassName     The XML Parser class.
   * @param aRptPropsOld     Reference to current report properties
   */
  public HYABaseReport(String xmlClassName, HYAReportProps aRptPropsOld)
  {
    // Defaults are report version "600", an empty note and an empty data source list. An existing
    // props object passed in is shared, not copied.
    super(OBJECTNAME);
    if (aRptPropsOld == null)
    {
      mReportProps = new HYAReportProps();
    } else {
      mReportProps = aRptPropsOld;
    }

    mReportVersion = "600";
    mReportNote = "";
    mDataSourceList = new HYAObjInstList();
  }

  /**
   * Returns the objects instance name;
   *
   * @return     The instance name
   */
  public String getInstanceName()
  {
    // instanceName is inherited.
    return instanceName;
  }

  /**
   * Sets the instance name for the object
   *
   * @param value   The new instance name
   */
  public void setInstanceName(String value)
  {
    instanceName = value;
  }

 /**
  * Returns whether the report backend report props have
  * a reportID
  *
  * @return boolean
  */
  public boolean hasBeenSaved()
  {
    // This needs mReportProps to be non-null. objectToXMLNode tolerates null props, but this
    // method does not.
    return (mReportProps.getReportID() != null);
  }



  /**
   * Returns the product id and version
   *
   * @return     The product id and version
   */
  public String getReportVersion()
  {
    return mReportVersion;
  }

  /**
   * Sets the product id and version
   *
   * @param value   The new product id and version
   */
  public void setReportVersion(String value)
  {
    mReportVersion = value;
  }


  /**
   * Returns the comments regarding the report
   *
   * @return     The comments
   */
  public String getReportNote()
  {
    return mReportNote;
  }

  /**
   * Sets the comments regarding the report
   *
   * @param value   The new comments
   */
  public void setReportNote(String value)
  {
    mReportNote = value;
  }

 /**
  * Returns the report properties for this report
  *
  * @return HYAReportProps
  */
  public HYAReportProps getReportProps()
  {
    return mReportProps;
  }

  public void setReportProps(HYAReportProps aRptProps)
  {
    mReportProps = aRptProps;
  }

  /**
   * Returns a reference to the list
   * of data sources objects.
   *
   * @return HYAObjInstList    The list of data sources
   */
  public HYAObjInstList listDataSources()
  {
    return mDataSourceList;
  }

  /**
   * @param xmlNode          The node to be used to populate the data source object.
   * @return HYABaseDataSource The new Data source object.
   */
  abstract protected HYABaseDataSource createDataSource(IHYAXMLNodeGen xmlNode);


  /**
   * The method populates the report object with properties from the xml node
   * passed as the parameter. It calls the superclass xml parser method,
   * which populates the XML related properties of the report, reads the report
   * properties and then creates a data source for each data source node in the xml.
   * @param xmlNode          The node used to popate the report.
   * @return Boolean         true if successful. othewise false.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    IHYAXMLNodeGen xmlNew;
    LinkedList vdsList;
    int i;
    // The list is cleared before the node lookup, so even a failed read leaves the report with no
    // data sources.
    mDataSourceList.clear();
    xmlNew = findXMLNode(xmlNode);
    if (xmlNew == null) {
     return Boolean.FALSE;
    }

    if (super.objectFromXML(xmlNew)) {
      // Missing tags read as empty strings, which replaces the "600" set by the constructor.
      mReportVersion = xmlNew.getPropertyString(XMLTAG_REPORTVERSION,
          "");
      mReportNote = xmlNew.getPropertyString(XMLTAG_REPORTNOTE,
          "");

      // The props read from the same node as the report; their result is not checked.
      mReportProps.objectFromXML(xmlNew);

      // create the Report Datasources
      vdsList = xmlNew.getChildren("ReportDataSrc");
      for (i = 0; i < vdsList.size(); i++) {
        final IHYAXMLNodeGen reportDataSrcNode;

        reportDataSrcNode = (IHYAXMLNodeGen) vdsList.get(i);
        createDataSource(reportDataSrcNode);
      }
      return Boolean.TRUE;
    } else {
      return Boolean.FALSE;
    }
  }

  /**
   * The method writes the report properties into the xml node. It calls the
   * superclass method, which populates the XML related properies of the report,
   * and then writes the report properties and each of the data sources in the report.
   * @param xmlParentNode    The node to update with the report properties
   * @return IHYAXMLNodeGen   The updated node.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
    IHYAXMLNodeGen xmlNew;
    int i;
    HYAObjInstList reportDataSrcList;

    xmlNew = super.objectToXMLNode(xmlParentNode);
    if (xmlNew == null) {
      return xmlNew;
    }

    // Written in the order version, note, props, then data sources.
    xmlNew.createPropertyString(XMLTAG_REPORTVERSION,
        mReportVersion);
    xmlNew.createPropertyString(XMLTAG_REPORTNOTE,
        mReportNote);

    if (mReportProps != null) {
      mReportProps.objectToXMLNode(xmlNew);
    }

    reportDataSrcList = listDataSources();
    // Every entry in the list must implement IHYAXMLTranslator, or the cast throws
    // ClassCastException.
    for (i = 0; i < reportDataSrcList.size(); i++) {
      ((IHYAXMLTranslator) reportDataSrcList.get(i)).objectToXMLNode(xmlNew);
    }

    return xmlNew;
  }
}
