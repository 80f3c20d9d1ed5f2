/*
 * Base for report data sources stored as XML under the element name ReportDataSrc. Reading and
 * writing go through the parent class first, then the OLAP object, which must implement
 * IHYAXMLTranslator.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public abstract class HYABaseDataSource extends HYABaseXML
{
  public final static String OBJECTNAME = "ReportDataSrc";
  protected HYABaseOLAP mOLAP;

  public HYABaseDataSource(String xmlClassName)
  {
    // The XML element name is always OBJECTNAME; the parser class is the one HYAXMLBase names.
    super(HYABaseDataSource.OBJECTNAME);
  }

  public HYABaseOLAP getOLAP()
  {
    return mOLAP;
  }

  public Boolean objectFromXML(IHYAXMLNodeGen node)
  {
    // If no matching node is found, the result is FALSE and the OLAP object is not read.
    node = this.findXMLNode(node);
    if (node != null)
    {
      if (super.objectFromXML(node).booleanValue() == true)
      {
        // The OLAP result is ignored; success depends only on the parent parse.
        if (mOLAP != null)
          ((IHYAXMLTranslator)mOLAP).objectFromXML(node);
        return Boolean.TRUE;
      }
    }
    return Boolean.FALSE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
  {
    node = super.objectToXMLNode(node);
    // The OLAP state is written into the same node the parent returned.
    if (node != null && mOLAP != null)
      ((IHYAXMLTranslator)mOLAP).objectToXMLNode(node);
    return node;
  }
}
