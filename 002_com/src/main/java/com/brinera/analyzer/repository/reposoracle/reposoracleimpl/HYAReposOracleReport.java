/*
 * Holds one report for an Oracle-backed repository and moves it between JDBC, XML and the common
 * HYAReposReport type. sqlParse loads the fields and an optional icon BLOB from a result set.
 * sqlFill binds name, properties, type ID and, only when positive, state ID onto a prepared
 * statement. objectFromXML and objectToXMLNode map the same scalar fields to REPOSREPORT node
 * properties. Integer IDs use -1 for unset, which validate checks, and the report owns a separate
 * HYAReposOracleReportState that setState and copy fill by copying rather than by sharing.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import oracle.sql.BLOB;

/**
 *Oracle datastore .  
 */
public class HYAReposOracleReport extends HYAXMLBase
  implements Serializable, IHYASQLParse {
  /**
   * objectFromXML compares the node's name against this; the constructor passes the same literal
   * to the base class.
   */
  public static final String M_STR_NODE_NAME = "REPOSREPORT";

  /**
   * Property keys on the XML node; each one maps to a single field in objectFromXML and
   * objectToXMLNode.
   */
  protected static final String M_STR_RID = "RID";
  protected static final String M_STR_RNAME = "RNAME";
  protected static final String M_STR_RTID = "RTID";
  protected static final String M_STR_RSID = "RSID";
  protected static final String M_STR_RPROPS = "RPROPS";
  protected static final String M_STR_RTYPEDESC = "RTYPEDESCRIP";

  /**
   * Report ID; -1 means not yet assigned, and validate rejects that in mode 2.
   */
  protected int m_intVID;

  protected String m_strName;

  protected int m_intVTID;

  protected int m_intVSID;

  protected String m_strViewProps;

  protected String m_strTypeDescrip;

  /**
   * Icon bytes, filled from the Icon BLOB by sqlParse or copied in by setIcon; they are never
   * written to or read from XML.
   */
  protected byte[] m_Icon;

  /**
   * Owned state object; setState copies values into it instead of keeping the caller's instance.
   */
  protected HYAReposOracleReportState m_viewState;

  protected LinkedList m_reposObjLinkLst;

  public HYAReposOracleReport()
  {
    super("REPOSREPORT");
    init();
  }

  /**
   * Resets the report: -1 for the three IDs, null for the strings and icon, and a fresh state and
   * link list. copy calls this before refilling.
   */
  protected void init()
  {
    this.m_Icon = null;
    this.m_intVID = -1; 
    this.m_intVSID = -1; 
    this.m_intVTID = -1; 

    this.m_strName = null;
    this.m_strTypeDescrip = null;
    this.m_strViewProps = null;

    this.m_viewState = new HYAReposOracleReportState();
    this.m_reposObjLinkLst = new LinkedList();
  }

  /**
   * Returns false at the first unset field. Name, type ID, state ID and a valid state are required
   * in every mode, and mode 2 also needs an assigned ID. Example: a report with name, type 3 and
   * state 1 but ID -1 can pass mode 1 yet fails mode 2.
   */
  public Boolean validate(int iMode)
  {
    Boolean blnRetVal = new Boolean(false);

    if ((iMode == 2) && 
      (this.m_intVID == -1)) {
      return blnRetVal;
    }
    if (this.m_strName == null) {
      return blnRetVal;
    }
    if (this.m_intVTID == -1) {
      return blnRetVal;
    }
    if (this.m_intVSID == -1) {
      return blnRetVal;
    }
    if (this.m_viewState == null || !this.m_viewState.validate(iMode).booleanValue()) {
      return blnRetVal;
    }

    return Boolean.valueOf(true);
  }

  /**
   * Binds from index 1 in the order name, props, type ID, then state ID, and returns the next free
   * index so callers can append parameters. Example: state ID 7 binds four values and returns 5;
   * state ID -1 binds three and returns 4. Any failure becomes HYAReposException(200, 2).
   */
  public int sqlFill(PreparedStatement psStmt) throws HYAReposException {
    int iRetVal = 0;
    try
    {
      psStmt.setString(++iRetVal, getName());
      psStmt.setString(++iRetVal, getReportProps());
      psStmt.setInt(++iRetVal, getReportTypeID().intValue());
      // A state ID of 0 or -1 is left out entirely, so the statement must have no slot for it in
      // that case.
      if (getReportStateID().intValue() > 0)
        psStmt.setInt(++iRetVal, getReportStateID().intValue());
    }
    catch (SQLException e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }

    return iRetVal + 1;
  }

  /**
   * Reads the scalar fields by column name, and any failure there is rethrown as
   * HYAReposException. Any failure while reading the icon is swallowed, so the report still loads.
   */
  public void sqlParse(ResultSet rsResults)
    throws HYAReposException
  {
    Blob blbIcon = null;
    InputStream isBlob = null;
    int iLen = 0;

    try
    {
      setReportID(rsResults.getInt("RptID"));
      setName(rsResults.getString("Name"));
      setReportTypeID(rsResults.getInt("RTID"));
      setReportStateID(rsResults.getInt("RSID"));
      setReportProps(rsResults.getString("ReportProps"));
      setTypeDescrip(rsResults.getString("TypeDescrip"));
      try {
        // A null Icon column leaves m_Icon as it was; it is not cleared here.
        if ((blbIcon = rsResults.getBlob("Icon")) != null) {
          isBlob = blbIcon.getBinaryStream();

          // The cast to the Oracle driver's BLOB supplies the buffer and chunk sizes. A different
          // Blob implementation fails the cast, and the inner catch then leaves the icon unread.
          byte[] bytBuffer = new byte[((BLOB)blbIcon).getBufferSize()];

          ByteArrayOutputStream bufferOutputStream = new ByteArrayOutputStream(((BLOB)blbIcon).getChunkSize());

          while ((iLen = isBlob.read(bytBuffer)) != -1) {
            bufferOutputStream.write(bytBuffer, 0, iLen);
          }
          bufferOutputStream.flush();
          bufferOutputStream.close();
          this.m_Icon = bufferOutputStream.toByteArray();
          isBlob.close();
        }
      }
      catch (Exception e) {
        // a missing or unreadable icon leaves the report without one
        try { if (isBlob != null) isBlob.close(); } catch (Exception e2) {}
      }
    }
    catch (SQLException e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
  }

  public byte[] getIcon()
  {
    return this.m_Icon;
  }

  /**
   * Stores a copy so later changes to the caller's array don't reach this report; null clears the
   * icon.
   */
  public void setIcon(byte[] iconBuffer)
  {
    if (iconBuffer == null) {
      this.m_Icon = null;
      return;
    }
    this.m_Icon = new byte[iconBuffer.length];
    System.arraycopy(iconBuffer, 0, this.m_Icon, 0, iconBuffer.length);
  }

  public HYAReposOracleReportState getState()
  {
    return this.m_viewState;
  }

  /**
   * Null drops the state. Otherwise the values are copied into the existing state, which is
   * created if absent, so the argument is never kept.
   */
  public void setState(HYAReposOracleReportState viewState)
  {
    if (viewState == null) {
      this.m_viewState = null;
      return;
    }

    if (this.m_viewState == null) {
      this.m_viewState = new HYAReposOracleReportState();
    }
    this.m_viewState.copy(viewState);
  }

  public String getTypeDescrip()
  {
    return this.m_strTypeDescrip;
  }

  public void setTypeDescrip(String strTypeDescrip)
  {
    this.m_strTypeDescrip = strTypeDescrip;
  }

  /**
   * Boxes the raw field, so an unset ID comes back as -1, not null.
   */
  public Integer getReportID()
  {
    return new Integer(this.m_intVID);
  }

  public void setReportID(int iViewID)
  {
    this.m_intVID = iViewID;
  }

  public String getName()
  {
    return this.m_strName;
  }

  public void setName(String strName)
  {
    this.m_strName = strName;
  }

  public Integer getReportTypeID()
  {
    return new Integer(this.m_intVTID);
  }

  public void setReportTypeID(int iViewTypeID)
  {
    this.m_intVTID = iViewTypeID;
  }

  public Integer getReportStateID()
  {
    return new Integer(this.m_intVSID);
  }

  public void setReportStateID(int iViewStateID)
  {
    this.m_intVSID = iViewStateID;
  }

  public String getReportProps() {
    return this.m_strViewProps;
  }

  public void setReportProps(String strViewProps) {
    this.m_strViewProps = strViewProps;
  }

  /**
   * Returns the live list, so a caller who changes it changes this report.
   */
  public LinkedList getObjectLinkList()
  {
    return this.m_reposObjLinkLst;
  }

  /**
   * Keeps a shallow copy: the list is new but its elements are shared with the argument.
   */
  public void setObjectLinkList(LinkedList reposObjLinkLst)
  {
    if (reposObjLinkLst == null) {
      this.m_reposObjLinkLst = null;
      return;
    }

    this.m_reposObjLinkLst = ((LinkedList)reposObjLinkLst.clone());
  }

  /**
   * Builds the common HYAReposReport rather than this class. It copies each scalar field, a clone
   * of the state when one exists, and the link list through the target's setter.
   */
  public Object clone()
  {
    HYAReposReport retDup = new HYAReposReport();

    retDup.setName(getName());
    if (getState() != null) {
      retDup.setState((HYAReposReportState)getState().clone());
    }
    retDup.setTypeDescrip(getTypeDescrip());
    retDup.setReportID(getReportID().intValue());
    retDup.setReportProps(getReportProps());
    retDup.setReportStateID(getReportStateID().intValue());
    retDup.setReportTypeID(getReportTypeID().intValue());
    retDup.setObjectLinkList(getObjectLinkList());

    return retDup;
  }

  /**
   * Calls init first so nothing from before survives, then takes every field from the common
   * report. The state is copied into a new Oracle state object, and a null source state leaves
   * this report's state null.
   */
  public void copy(HYAReposReport reposView)
  {
    init();
    HYAReposOracleReportState state = null;

    setIcon(reposView.getIcon());
    setName(reposView.getName());
    setObjectLinkList(reposView.getObjectLinkList());
    setReportID(reposView.getReportID().intValue());
    setReportProps(reposView.getReportProps());
    setReportStateID(reposView.getReportStateID().intValue());
    setReportTypeID(reposView.getReportTypeID().intValue());
    if (reposView.getState() != null) {
      state = new HYAReposOracleReportState();
      state.copy(reposView.getState());
    }
    setState(state);
    setTypeDescrip(reposView.getTypeDescrip());
  }

  /**
   * Succeeds only when the base class accepts the node and its name is REPOSREPORT. Missing
   * properties fall back to -1 for IDs and the empty string for text. An exception returns false
   * but keeps any fields already set.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen iNode)
  {
    try
    {
      if (!(super.objectFromXML(iNode)).booleanValue())
        return Boolean.valueOf(false);
      if ((iNode.getName()).compareTo(M_STR_NODE_NAME) != 0) {
        return Boolean.valueOf(false);
      }

      this.m_intVID = iNode.getPropertyInt(M_STR_RID, -1);
      this.m_strName = iNode.getPropertyString(M_STR_RNAME, "");
      this.m_intVTID = iNode.getPropertyInt(M_STR_RTID, -1);
      this.m_intVSID = iNode.getPropertyInt(M_STR_RSID, -1);
      this.m_strViewProps = iNode.getPropertyString(M_STR_RPROPS, "");
      this.m_strTypeDescrip = iNode.getPropertyString(M_STR_RTYPEDESC, "");
    }
    catch (Exception e)
    {
      return Boolean.valueOf(false);
    }
    return Boolean.valueOf(true);
  }

  /**
   * Adds six properties to the node made by the base class. It returns null when the base returns
   * none or when any property call throws.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen iParent)
  {
    IHYAXMLNodeGen iNode = null;

    try {
      iNode = super.objectToXMLNode(iParent);

      if (iNode == null) {
        return null;
      }
      iNode.createPropertyInt(M_STR_RID, this.m_intVID);
      iNode.createPropertyString(M_STR_RNAME, this.m_strName);
      iNode.createPropertyInt(M_STR_RTID, this.m_intVTID);
      iNode.createPropertyInt(M_STR_RSID, this.m_intVSID);
      iNode.createPropertyString(M_STR_RPROPS, this.m_strViewProps);
      iNode.createPropertyString(M_STR_RTYPEDESC, this.m_strTypeDescrip);
    }
    catch (Exception e)
    {
      iNode = null;
    }

    return iNode;
  }
}
