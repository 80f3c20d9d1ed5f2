/*
 * Extends a repository reference of report and group IDs with report and group names, and moves
 * all four to and from XML. Reading accepts a node named "ReportID" or "ReportIDwithNames", while
 * writing uses the name given to the superclass.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class ReportIDwithNames extends ReposReference implements IHYAXMLTranslator
{
   protected String reportName=null;
   protected String groupName=null;
   
    public ReportIDwithNames()
    {
      // All IDs and names start as null.
      this(null, null, null, null);
    }

    public ReportIDwithNames(Integer reportID, Integer groupID, String p_reportName, String p_groupName)
    {
        super("ReportIDwithNames", reportID, groupID);
        reportName = p_reportName;
        groupName = p_groupName;
    }

    public String getReportName()
    {
        return reportName;
    }

    public void setReportName(String p_reportName)
    {
        reportName = p_reportName;
    }
    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String p_groupName)
    {
        groupName = p_groupName;
    }
    
    //-------------------------------------------------
    
    public String toString()
	{
		// For group "Sales" and report "Q1" this gives "Sales/Q1"; empty names still pass, so ""
		// and "Q1" give "/Q1".
		if (groupName == null || reportName == null)
		{
         return "";
		}

		return groupName + "/" + reportName;
	}
    
    public boolean isComplete()
    {
       // Stricter than toString: empty names also count as incomplete.
       return (reportName != null && groupName != null && 
               reportName.length() > 0 && groupName.length() > 0); 
    }

    public Boolean objectFromXML(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node = parent;
        
        // "ReportID" is tried before "ReportIDwithNames", so a parent holding both reads the
        // first.
        node = findXMLNode(parent, "ReportID");
        if (node == null)
        {
           //the name of the node may have changed, try the new way
           node = findXMLNode(parent, "ReportIDwithNames");
        }

         if (node == null)
             return Boolean.FALSE;
        if (!super.objectFromXML(node))
            return Boolean.FALSE;
        
        // A missing property yields null, replacing any name set earlier.
        reportName = node.getPropertyString("reportName", (String)null);
        groupName = node.getPropertyString("groupName", (String)null); 
        
        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node = super.objectToXMLNode(parent);
        if (node == null)
            return null;
            
        // Null names are left out, and reading them back gives null again.
        if (reportName != null)
            node.createPropertyString("reportName", reportName);
        if (groupName != null)
            node.createPropertyString("groupName", groupName);

        return node;
    }
}
