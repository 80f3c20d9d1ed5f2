/*
 * Provides the abstract base for a report data source that stores itself under a ReportDataSrc XML
 * node and nests its OLAP object inside that node. Nothing here assigns mOLAP, so subclasses must
 * set it; while it is null, loading and saving skip it.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public abstract class HYABaseDataSource extends HYABaseXML
{
   public static final String      OBJECTNAME      = "ReportDataSrc";

   protected HYABaseOLAP	   mOLAP;

   // constructor - the report data source holds the OLAP connection
   public HYABaseDataSource(String xmlClassName)
   {
      super(OBJECTNAME);
      setXMLParserClass(xmlClassName);
   }

   // get data source OLAP connection
   public HYABaseOLAP getOLAP()
   {
      return mOLAP;
   }

   public Boolean objectFromXML(IHYAXMLNodeGen xmlParentNode)
   {
      IHYAXMLNodeGen la_rc = null;

      // Returns FALSE when no matching node exists or the base load fails. The OLAP object's own
      // load result is not checked, so a partial OLAP load still yields TRUE.
      la_rc = findXMLNode(xmlParentNode);
      if ( (la_rc != null) && (super.objectFromXML(la_rc))) {
	 // load the OLAP connection
	 if (mOLAP != null)
	   mOLAP.objectFromXML(la_rc);
      } else {
	 return Boolean.FALSE;
      }
      return Boolean.TRUE;
   }

   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
   {
      IHYAXMLNodeGen  la_rc					= null;

      // The OLAP element goes inside this object's node, so it can only be written after the base
      // class has created that node.
      la_rc = super.objectToXMLNode(xmlParentNode);
      if (la_rc != null) {
	 if (mOLAP != null)
	    mOLAP.objectToXMLNode(la_rc);
      }
      return la_rc;
   }
}
