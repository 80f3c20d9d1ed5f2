/*
 * Holds one report's descriptive properties and its display and interaction permission flags, and
 * moves them between the client and XML, drag-and-drop or clipboard transfers, and sorted lists.
 * objectToXMLNode lets the base class write the generic attributes first and then adds each field
 * under a fixed key. objectFromXML reads those same keys back, but only after the base class has
 * found the node and parsed it successfully. Sorting and the string transfer form both use
 * toString, which returns the report name.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class ReportDefinition extends HYAXMLBase
    implements IHYAXMLTranslator, Cloneable, Transferable, Comparable {
  /**
   * Null until an id is assigned; clone only copies it when it is set, building a new Report from
   * the int values of both id parts.
   */
  protected Report mReportID = null;
  protected String name = "";
  protected String desc = "";
  protected String templateFileName = "";
  protected String publishFileName = "";
  /**
   * Both dates start at construction time, and their setters ignore null, so the setters can never
   * clear them. objectFromXML updates these same Date instances in place.
   */
  protected java.util.Date mDateCreated = new java.util.Date();
  protected java.util.Date mDateLastModified = new java.util.Date();
  protected boolean mShowOnDesktop = true;
  protected boolean mReadOnly = false;
  protected boolean mDrillUpAllowed = true;
  protected boolean mDrillDownAllowed = true;
  protected boolean mRightClickAllowed = true;
  protected boolean mChangeDisplayAllowed = true;


  public ReportDefinition() {
    super("ReportProps");
  }

  public Object clone() {
    ReportDefinition reportDef = new ReportDefinition();
    if (mReportID != null)
      reportDef.setReportId(new Report(new Integer(mReportID.getFirstId().intValue()), new Integer(mReportID.getSecondId().intValue())));
    reportDef.setName(name);
    reportDef.setDescription(desc);
    reportDef.setTemplateFileName(templateFileName);
    reportDef.setPublishFileName(publishFileName);
    // The copy gets its own Date instances holding the same times.
    reportDef.setDateCreated(new java.util.Date(mDateCreated.getTime()));
    reportDef.setDateLastModified(new java.util.Date(mDateLastModified.getTime()));
    reportDef.setShowOnDesktop(mShowOnDesktop);
    reportDef.setReadOnly(mReadOnly);
    reportDef.setDrillUpAllowed(mDrillUpAllowed);
    reportDef.setDrillDownAllowed(mDrillDownAllowed);
    reportDef.setRightClickAllowed(mRightClickAllowed);
    reportDef.setChangeDisplayAllowed(mChangeDisplayAllowed);
    return reportDef;
  }

  public Report getReportId() {
    return mReportID;
  }

  public void setReportId(Report pReportID) {
    mReportID = pReportID;
  }

  public String getName() {
    return name;
  }

  public void setName(String pName) {
    name = pName;
  }

  public String getDescription() {
    return desc;
  }

  public void setDescription(String pDesc) {
    desc = pDesc;
  }

  /**
   * This value drives compareTo ordering and the text returned for stringFlavor in
   * getTransferData.
   */
  public String toString() {
    return getName();
  }

  public java.util.Date getDateCreated() {
    return mDateCreated;
  }

  public void setDateCreated(java.util.Date pDateCreated) {
    if (pDateCreated != null)
      mDateCreated = pDateCreated;
  }

  public java.util.Date getDateLastModified() {
    return mDateLastModified;
  }

  public void setDateLastModified(java.util.Date pDateLastModified) {
    if (pDateLastModified != null)
      mDateLastModified = pDateLastModified;
  }

  public boolean isShowOnDesktop() {
    return mShowOnDesktop;
  }

  public void setShowOnDesktop(boolean pShowOnDesktop) {
    mShowOnDesktop = pShowOnDesktop;
  }

  public boolean isReadOnly() {
    return mReadOnly;
  }

  public void setReadOnly(boolean pReadOnly) {
    mReadOnly = pReadOnly;
  }

  public void setDrillUpAllowed(boolean pDrillUpAllowed) {
    mDrillUpAllowed = pDrillUpAllowed;
  }

  public boolean isDrillUpAllowed() {
    return mDrillUpAllowed;
  }

  public void setDrillDownAllowed(boolean pDrillDownAllowed) {
    mDrillDownAllowed = pDrillDownAllowed;
  }

  public boolean isDrillDownAllowed() {
    return mDrillDownAllowed;
  }

  public void setRightClickAllowed(boolean pRightClickAllowed) {
    mRightClickAllowed = pRightClickAllowed;
  }

  public boolean isRightClickAllowed() {
    return mRightClickAllowed;
  }

  public void setChangeDisplayAllowed(boolean pChangeDisplayAllowed) {
    mChangeDisplayAllowed = pChangeDisplayAllowed;
  }

  public boolean isChangeDisplayAllowed() {
    return mChangeDisplayAllowed;
  }

  public void setTemplateFileName(String pTemplateFileName) {
    templateFileName = pTemplateFileName;
  }

  public String getTemplateFileName() {
    return templateFileName;
  }

  public void setPublishFileName(String pPublishFileName) {
    publishFileName = pPublishFileName;
  }

  public String getPublishFileName() {
    return publishFileName;
  }

  /**
   * Returns the name for the string fallback and this object for every other flavor.
   */
  public Object getTransferData(DataFlavor flavor) {
    if (DataFlavor.stringFlavor.equals(flavor)) {
      return toString();
    }
    return this;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    // Accepts any flavor whose representation class this object is an instance of, such as the
    // report flavor from getReportFlavor. stringFlavor's representation class is String, so this
    // method returns false for it.
    return flavor.getRepresentationClass().isInstance(this);
  }

  public static DataFlavor getReportFlavor() {
    // Builds a new flavor on every call, named "Report", for the ReportDefinition class.
    // DataFlavor equality compares MIME types, so flavors from separate calls still match.
    return new DataFlavor(ReportDefinition.class, "Report");
  }

  public DataFlavor[] getTransferDataFlavors() {
    // Saves the caller's context class loader so the finally block can put it back on both the
    // success path and the fallback path.
    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    try {
      try {
        // Builds the report flavor while the client class loader is the context loader, so the
        // ReportDefinition class is resolved through that loader. If building it throws, only the
        // plain string flavor is offered.
        Thread.currentThread().setContextClassLoader(AnalyzerClient.clientClassLoader);
        return new DataFlavor[] {getReportFlavor()};
      }
      catch (Exception e) {
        return new DataFlavor[] {DataFlavor.stringFlavor};
      }
    }
    finally {
      // restore the caller's class loader, ignoring any failure
      try {
        Thread.currentThread().setContextClassLoader(classLoader);
      }
      catch (Exception e) {}
    }
  }
  // implement IHYAXMLTranslator method for loading from server
  public java.lang.Boolean objectFromXML(IHYAXMLNodeGen pNode) {
    IHYAXMLNodeGen node;
    boolean success = false;
    java.lang.Boolean result = Boolean.FALSE;

    // 1. find our node
    node = findXMLNode(pNode);

    // 2. nail all generic attributes
    if (node != null) {
      // If no matching node is found or the base parse fails, the result is FALSE and no field
      // below changes.
      success = super.objectFromXML(node);
      if (success) {
        // 3. get all our report props
        name = node.getPropertyString("name", "");
        desc = node.getPropertyString("desc", "");
        templateFileName = node.getPropertyString("templateFileName", "");
        publishFileName = node.getPropertyString("publishFileName", "");
        // setTime changes the existing Date objects, so a Date already handed out by
        // getDateCreated or getDateLastModified also shows the loaded time.
        mDateCreated.setTime(node.getPropertyLong("dateCreated",
                                            mDateCreated.getTime()));
        mDateLastModified.setTime(node.getPropertyLong("dateLastModified",
                                            mDateLastModified.getTime()));
        mShowOnDesktop = node.getPropertyBool("desktopReport",
                                            mShowOnDesktop);
        mDrillUpAllowed = node.getPropertyBool("drillUp", mDrillUpAllowed);
        mDrillDownAllowed = node.getPropertyBool("drillDown", mDrillDownAllowed);
        mRightClickAllowed = node.getPropertyBool("rightClick", mRightClickAllowed);
        mChangeDisplayAllowed = node.getPropertyBool("displayChanged", mChangeDisplayAllowed);
        mReadOnly = node.getPropertyBool("readOnly", mReadOnly);

        result = Boolean.TRUE;
      }
    }
    return result;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pNode) {
    // 1. get node startup for our stock stuff
    IHYAXMLNodeGen node = super.objectToXMLNode(pNode);

    // 2. save all our generic setting
    node.createPropertyString("name", name);
    node.createPropertyString("desc", desc);
    node.createPropertyString("templateFileName", this.templateFileName);
    node.createPropertyString("publishFileName", this.publishFileName);
    node.createPropertyLong("dateCreated", this.mDateCreated.getTime());
    node.createPropertyLong("dateLastModified",
                          this.mDateLastModified.getTime());
    node.createPropertyBool("desktopReport", this.mShowOnDesktop);
    node.createPropertyBool("readOnly", this.mReadOnly);
    node.createPropertyBool("drillUp", this.mDrillUpAllowed);
    node.createPropertyBool("drillDown", this.mDrillDownAllowed);
    node.createPropertyBool("rightClick", this.mRightClickAllowed);
    node.createPropertyBool("displayChanged",
                          mChangeDisplayAllowed);

    // 3. return the node
    return node;
  }

  public int compareTo(Object a) {

    // Compares upper-cased names, so the order ignores case. For example, "alpha" against "Beta"
    // compares "ALPHA" with "BETA" and returns a negative value. A plain compare would return a
    // positive value, because 'a' (97) is greater than 'B' (66). The argument's own toString is
    // used, whatever its type.
    String aS = this.toString().toUpperCase();
    String bS = a.toString().toUpperCase();
    int result = aS.compareTo(bS);
    return result;
  }
}
