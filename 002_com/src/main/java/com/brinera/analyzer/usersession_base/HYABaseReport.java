/*
 * Defines the abstract root of a report: a version, a note, a properties object and a list of data
 * sources, all stored under a Report XML node. Loading resets the list, reads the version and
 * note, hands the node to mReportProps, then calls the subclass factory createDataSource once per
 * ReportDataSrc child. Saving writes the same values back and asks each list entry to write itself
 * into the report node.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;

public abstract class HYABaseReport extends HYABaseXML
{
   public static final String      OBJECTNAME				  = "Report";
   public static final String      XMLTAG_REPORTVERSION        = "reportVersion";
   public static final String      XMLTAG_REPORTNOTE           = "reportNote";
   public static final String      XMLTAG_CLIENTSTATE          = "clientState";
   
   // the version of the report definition structure
   protected String          	   mReportVersion;
   protected String          	   mReportNote;
   /**
    * hasBeenSaved and objectFromXML call into this object directly, so it must not be set to null
    * before they are used.
    */
   protected HYAReportProps  	   mReportProps;
   /**
    * On save, entries are cast to IHYAXMLTranslator, so anything placed in this list must
    * implement that interface.
    */
   protected HYAObjInstList	   mDataSourceList;

   // constructor
   public HYABaseReport(String xmlClassName, HYAReportProps reportProps)
   {
      super(OBJECTNAME);
      setXMLParserClass(xmlClassName);
      
      // A null argument gets a fresh HYAReportProps built with the same parser class.
      if (reportProps == null)
        mReportProps = new HYAReportProps(xmlClassName);
      else
      	mReportProps = reportProps;

      // New reports start at structure version 600 with an empty note. A load overwrites both,
      // using an empty string when the node lacks either property.
      mReportVersion = "600";
      mReportNote = "";

	  // create the report data source list
	  mDataSourceList = new HYAObjInstList();
   }
   

   public String getInstanceName()
   {
   	  return instanceName;
   }
   
   public void setInstanceName(String value)
   {
   	  instanceName = value;
   }
   
   public boolean hasBeenSaved()
   {  	  
   	  // A report counts as saved once its properties carry a non-null report ID; an empty-string
   	  // ID still counts as saved.
   	  return (mReportProps.getReportID() != null);
   }
   
   public String getReportVersion()
   {   	   	  
   	  return mReportVersion;   	   	  
   }   
   
   public void setReportVersion(String value)
   {
   	  mReportVersion = value;
   }
   
   public String getReportNote()
   {
   	  return mReportNote;
   }
   
   public void setReportNote(String value)
   {
   	  mReportNote = value;
   }
   
   public HYAReportProps getReportProps()
   {
      return mReportProps;
   }
   
   public void setReportProps(HYAReportProps reportProps)
   {
   	  mReportProps = reportProps;
   }
   
   public HYAObjInstList listDataSources()
   {
   	  return mDataSourceList;
   }
   
   /**
    * objectFromXML calls this for each ReportDataSrc child and discards the return value. Any data
    * source meant to appear in listDataSources therefore has to be added to the list by the
    * implementation itself.
    */
   protected abstract HYABaseDataSource createDataSource(IHYAXMLNodeGen DataSrcNode);
   
   
   public Boolean objectFromXML(IHYAXMLNodeGen xmlParentNode)
   {
   	  IHYAXMLNodeGen la_rc = null;
   	  
   	  // The list is cleared before the node lookup, so a failed load still leaves the report with
   	  // no data sources.
   	  mDataSourceList.clear();

      la_rc = findXMLNode(xmlParentNode);
      if ( (la_rc != null) &&
           (super.objectFromXML(la_rc))
         )
      {
      	 mReportVersion = la_rc.getPropertyString(XMLTAG_REPORTVERSION, "");
      	 mReportNote = la_rc.getPropertyString(XMLTAG_REPORTNOTE, "");
      	 mReportProps.objectFromXML(la_rc);
      	 
      	  // grab the index of the data source objects inside the utility
      	  LinkedList vdsList = la_rc.getChildren(HYABaseDataSource.OBJECTNAME);      	  
      	  
      	  // With no ReportDataSrc children the list simply stays empty, and the method still
      	  // returns TRUE.
      	  for (int i = 0; i < vdsList.size(); i++) {
        	 IHYAXMLNodeGen reportDataSrcNode = (IHYAXMLNodeGen)vdsList.get(i);
			 
			 // create the new data source object
			 createDataSource(reportDataSrcNode);
			 
      	  }
      }else {
      	 return Boolean.FALSE;
      }
      return Boolean.TRUE;
   }
   
   
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
   {
   	  IHYAXMLNodeGen 			la_rc			= null;
   	  IHYAXMLTranslator 			XMLTranslator	= null;
   	  
      la_rc = super.objectToXMLNode(xmlParentNode);
      if (la_rc != null) {      	 
      	 la_rc.createPropertyString(XMLTAG_REPORTVERSION, mReportVersion);
      	 la_rc.createPropertyString(XMLTAG_REPORTNOTE, mReportNote);
      	 // Unlike loading, saving tolerates null properties and just leaves them out.
      	 if (mReportProps != null)
      	   mReportProps.objectToXMLNode(la_rc);
      	    	    	    	 
    	 // loop over all of the data source objects and get them to write out to the XML stream
   	  	 HYAObjInstList reportDataSrcList = listDataSources();
   	  	 
   	  	 // Data sources are written in list order, after the version, the note and the properties.
   	  	 for (int i = 0; i < reportDataSrcList.size(); i++) {
   	  	 	XMLTranslator = (IHYAXMLTranslator) reportDataSrcList.get(i);
   	  	 	XMLTranslator.objectToXMLNode(la_rc);
   	  	 }

      }
      return la_rc;
   }
}
