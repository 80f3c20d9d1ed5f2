/*
 * Holds a report id and a group id, both nullable Integers, and reads and writes them as the
 * reposReportID and reposGroupID properties. Reading accepts a node named "ReportID" first and
 * then the node name this instance was built with, so data stored under either name loads.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class ReposReference extends HYAXMLBase {

  protected Integer reposReportID;
  protected Integer reposGroupID;

  public ReposReference() {
    this(null, null);
  }

  public ReposReference(Integer reportID, Integer groupID) {
    this("ReportID", reportID, groupID);
  }

  /**
   * Lets subclasses store the same two ids under a different node name; the public constructors
   * use "ReportID".
   */
  protected ReposReference(String xmlName, Integer reportID, Integer groupID) {
    super(xmlName);
    reposReportID = reportID;
    reposGroupID = groupID;
  }

  public Integer getReposReportID() {
    return reposReportID;
  }

  public void setReposReportID(Integer id) {
    reposReportID = id;
  }

   public Integer getReposGroupID() {
    return reposGroupID;
  }

  public void setReposGroupID(Integer id) {
    reposGroupID = id;
  }

  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    Boolean ret = Boolean.FALSE;
    IHYAXMLNodeGen originalNode = xmlNode;
    // look for a ReportID node first, then for the configured node name
    String originalNodeName = m_strXMLNodeName;
    // The inherited node name is switched to "ReportID" for the first lookup and restored before
    // returning, so later reads and writes still use the configured name.
    m_strXMLNodeName = "ReportID";
    xmlNode = findXMLNode(xmlNode);
    if(xmlNode == null) {
      m_strXMLNodeName = originalNodeName;
      xmlNode = findXMLNode(originalNode);
    }

    // if still not found, try the ReportID lookup
    if(xmlNode == null) {
      xmlNode = findReportNode(xmlNode);
    }

    if (xmlNode != null && super.objectFromXML(xmlNode)) {
      // A missing property leaves the id null rather than zero.
      reposReportID = xmlNode.getPropertyInteger("reposReportID", (Integer)null);
      reposGroupID = xmlNode.getPropertyInteger("reposGroupID", (Integer)null);
      ret = Boolean.TRUE;
    }
    m_strXMLNodeName = originalNodeName;
    return ret;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
    IHYAXMLNodeGen reposReferenceNode = super.objectToXMLNode(xmlNode);

    if (reposReferenceNode != null) {
      reposReferenceNode.createPropertyInteger("reposReportID", reposReportID);
      reposReferenceNode.createPropertyInteger("reposGroupID", reposGroupID);
    }

    return reposReferenceNode;
  }

  private IHYAXMLNodeGen findReportNode(IHYAXMLNodeGen xmlNode) {
    return findXMLNode(xmlNode, "ReportID");
  }
}
