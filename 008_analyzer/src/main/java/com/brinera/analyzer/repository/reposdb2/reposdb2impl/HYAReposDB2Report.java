package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * The database-specific implementation of a report.
 */
public class HYAReposDB2Report extends HYAXMLBase implements Serializable, SqlTask {
  /**
   * Members variable declaration.
   */
  protected int m_intVID;
  protected String m_strName;
  protected int m_intVTID;
  protected int m_intVSID;
  protected String m_strViewProps;
  protected String m_strTypeDescrip;
  protected byte[] m_Icon;
  protected HYAReposDB2ReportState m_viewState;
  protected LinkedList m_reposObjLinkLst;

  /**
   * The only constructor for this class that calls the <CODE>reset()</CODE> method.
   * @see #reset()
   */
  public HYAReposDB2Report() {
    super("REPOSREPORT");
    // Every field gets its default before first use, including a fresh view state and an empty
    // link list.
    reset();
  }

  /**
   * Initializes the report properties.
   */
  protected void reset() {
    m_Icon = null;
    m_intVID = -1;
    m_intVSID = -1;
    m_intVTID = -1;
    m_strName = null;
    m_strTypeDescrip = null;
    m_strViewProps = null;
    m_viewState = new HYAReposDB2ReportState();
    m_reposObjLinkLst = new LinkedList();
  }

  /**
   * Sets the values of the <CODE>PreparedStatement</CODE>
   * @param a_pstmt The <CODE>PreparedStatement</CODE> to be used to store the values of the members in the database.
   * @exception HYAReposException The report could not be saved in the database
   */
  public int runUpdate(PreparedStatement a_pstmt) throws HYAReposException {
    // Starts at 0 and is pre-incremented, so parameters bind at 1, 2, 3 and optionally 4.
    int l_intCounter = 0;

    try {
      a_pstmt.setString(++l_intCounter, getReportName());
      a_pstmt.setString(++l_intCounter, getViewProps());
      a_pstmt.setInt(++l_intCounter, getVTID().intValue());
      // The state ID is bound only when positive. With the -1 default, or 0 from a NULL RSID
      // column, only three parameters are set. The statement must then have one placeholder fewer.
      if (getVSID().intValue() > 0) {
        a_pstmt.setInt(++l_intCounter, getVSID().intValue());
      }
    } catch (SQLException ex) {
      String l_strMsg = ex.getMessage();
      throw new HYAReposException(200,
                                          2,
                                          false,
                                          l_strMsg);
    } catch (Exception ex) {
      String l_strMsg = ex.getMessage();
      throw new HYAReposException(200,
                                          2,
                                          false,
                                          l_strMsg);
    }
    // Returns the next free parameter index: 4 when the state ID was skipped, 5 when it was bound.
    return ++l_intCounter;
  }

  /**
   * Sets the values of the report.
   * @param a_Rslt A result set with the result of a SQL query.
   * @exception HYAReposException The report could not be populated in memory.
   */
  public void loadResult(ResultSet a_Rslt) throws HYAReposException {
    try {
      setReportName(a_Rslt.getString("Name"));
      setViewProps(a_Rslt.getString("ReportProps"));
      setTypeDescrip(a_Rslt.getString("TypeDescrip"));
      setVID(a_Rslt.getInt("RptID"));
      setVTID(a_Rslt.getInt("RTID"));
      // getInt yields 0 for SQL NULL, so a missing state loads as 0, not -1.
      setVSID(a_Rslt.getInt("RSID"));
      // getBytes returns null for SQL NULL. setIcon keeps that as null.
      setIcon(a_Rslt.getBytes("Icon"));
    } catch (SQLException ex) {
      String l_strMsg = ex.getMessage();
      throw new HYAReposException(200,
                                          2,
                                          false,
                                          l_strMsg);
    } catch (Exception ex) {
      String l_strMsg = ex.getMessage();
      throw new HYAReposException(200,
                                          2,
                                          false,
                                          l_strMsg);
    }
  }

  /**
   * Sets the report icon.
   */
  public void setIcon(byte[] a_ImgIcon) {
    // Keeps a private copy so later changes to the caller's array do not reach this report.
    if (a_ImgIcon == null) {
      m_Icon = null;
    } else {
      m_Icon = new byte[a_ImgIcon.length];
      System.arraycopy(a_ImgIcon, 0, m_Icon, 0, a_ImgIcon.length);
    }
  }

  /**
   * Gets the state of the report.
   */
  public HYAReposDB2ReportState getViewState() {
    return m_viewState;
  }

  /**
   * Sets the state of the report.
   * @param a_viewState The view state object.
   */
  public void setViewState(HYAReposDB2ReportState a_viewState) {
    // A null argument drops the state object. Otherwise values are copied into the existing
    // instance, so a reference obtained from getViewState() sees the new values.
    if (a_viewState == null) {
      m_viewState = null;
    } else {
      if (m_viewState == null) {
        m_viewState = new HYAReposDB2ReportState();
      }
      m_viewState.copyFrom(a_viewState);
    }
  }

  /**
   * Gets the format of the report.
   * @see #setTypeDescrip
   */
  public String getTypeDescrip() {
    return m_strTypeDescrip;
  }

  /**
   * Sets the format of the report.
   * @param a_strTypeDescrip The format of the report.
   * @see #getTypeDescrip
   */
  public void setTypeDescrip(String a_strTypeDescrip) {
    m_strTypeDescrip = a_strTypeDescrip;
  }

  /**
   * Gets the ID of the report.
   * @return ID of the report.
   * @see #setVID
   */
  public Integer getVID() {
    // Returns a new Integer on every call. Compare with equals() or intValue(), not ==.
    return new Integer(m_intVID);
  }

  /**
   * Sets the ID of the report.
   * @param a_intVid ID of the report.
   * @see #getVID
   */
  public void setVID(int a_intVid) {
    m_intVID = a_intVid;
  }

  /**
   * Gets the name of the report.
   * @see #setReportName
   */
  public String getReportName() {
    return m_strName;
  }

  /**
   * Sets the name of the report.
   * @param a_strName The name of the report.
   * @see #getReportName
   */
  public void setReportName(String a_strName) {
    m_strName = a_strName;
  }

  /**
   * Gets the type of the report.
   * @see #setVTID
   */
  public Integer getVTID() {
    return new Integer(m_intVTID);
  }

  /**
   * Sets the type of the report.
   * @param a_intVTID The type of the report.
   * @see #getVTID
   */
  public void setVTID(int a_intVTID) {
    m_intVTID = a_intVTID;
  }

  /**
   * Gets the state ID of the report.
   * @see #setVSID
   */
  public Integer getVSID() {
    return new Integer(m_intVSID);
  }

  /**
   * Sets the state ID of the report.
   * @param a_intVSID The state ID of the report.
   * @see #getVSID
   */
  public void setVSID(int a_intVSID) {
    m_intVSID = a_intVSID;
  }

  /**
   * Gets the report's properties.
   * @see #setViewProps
   */
  public String getViewProps() {
    return m_strViewProps;
  }

  /**
   * Sets the report's properties.
   * @param a_strViewProps The report's properties.
   * @see #getViewProps
   */
  public void setViewProps(String a_strViewProps) {
    m_strViewProps = a_strViewProps;
  }

  /**
   * Gets the linklist of the report.
   * @see #setReposObjLinkLst
   */
  public LinkedList getReposObjLinkLst() {
    return m_reposObjLinkLst;
  }

  /**
   * Sets the linklist of the report.
   * @param a_reposObjLinkLst The new linklist of the report.
   * @see #getReposObjLinkLst
   */
  public void setReposObjLinkLst(LinkedList a_reposObjLinkLst) {
    if (a_reposObjLinkLst == null) {
      m_reposObjLinkLst = null;
    } else {
      // Shallow copy: the list is new, but its elements are shared with the caller's list.
      m_reposObjLinkLst = (LinkedList)a_reposObjLinkLst.clone();
    }
  }

  /**
   * Creates a <CODE>HYAReposReport</CODE> entity that is a copy of the current metadata object.
   * @return A <CODE>HYAReposReport</CODE> of the current metadata object.
   * @see #copyFrom
   */
  public Object clone() {
    // The copy is the common HYAReposReport type, not this class. Callers must cast to that type.
    HYAReposReport cloneObj = new HYAReposReport();
    cloneObj.setName(getReportName());
    // Relies on HYAReposDB2ReportState.clone() returning a HYAReposReportState.
    cloneObj.setState(getViewState() == null ? null : (HYAReposReportState)getViewState().clone());
    cloneObj.setTypeDescrip(getTypeDescrip());
    cloneObj.setReportID(getVID().intValue());
    cloneObj.setReportProps(getViewProps());
    cloneObj.setReportStateID(getVSID().intValue());
    cloneObj.setReportTypeID(getVTID().intValue());
    cloneObj.setObjectLinkList(getReposObjLinkLst());
    return cloneObj;
  }

  /**
   * Copies the values from a <CODE>HYAReposReport</CODE> object into the current metadata object.
   * @param a_cloneObj A <CODE>HYAReposReport</CODE> of the current metadata object.
   * @see #clone
   */
  public void copyFrom(HYAReposReport a_cloneObj) {
    // reset() runs first so that m_viewState is a fresh object when setViewState copies into it
    // below.
    reset();
    setIcon(a_cloneObj.getIcon());
    setReportName(a_cloneObj.getName());
    setReposObjLinkLst(a_cloneObj.getObjectLinkList());
    setVID(a_cloneObj.getReportID().intValue());
    setViewProps(a_cloneObj.getReportProps());
    setVSID(a_cloneObj.getReportStateID().intValue());
    setVTID(a_cloneObj.getReportTypeID().intValue());
    HYAReposDB2ReportState t_cloned_vs = null;
    // A source without a state leaves this report with a null view state.
    if (a_cloneObj.getState() != null) {
      t_cloned_vs = new HYAReposDB2ReportState();
      t_cloned_vs.copyFrom(a_cloneObj.getState());
    }
    setViewState(t_cloned_vs);
    setTypeDescrip(a_cloneObj.getTypeDescrip());
  }

  /**
   * Initializes members of current metadata object from an
   * <CODE>IHYAXMLNodeGen</CODE> interface object .
   * @param a_node An <CODE>IHYAXMLNodeGen</CODE> object
   * representing a subtree of XML nodes.
   * @return A <CODE>Boolean</CODE> object containing
   * <CODE>true</CODE> if the operation
   * was successful and <CODE>false</CODE> if it was not successful.
   * @see #objectToXMLNode
   */
  public Boolean objectFromXML(IHYAXMLNodeGen a_node) {
    try {
      // The base class must accept the node first. The node name must then be the same tag passed
      // to super() in the constructor.
      if (super.objectFromXML(a_node).booleanValue() == false)
        return Boolean.FALSE;
      if (a_node.getName().compareTo("REPOSREPORT") != 0)
        return Boolean.FALSE;
      // Missing attributes default to 0 and "", not to the -1 and null used by reset(). Icon, view
      // state and links are not part of the XML form.
      m_intVID = a_node.getPropertyInt("RID", 0);
      m_strName = a_node.getPropertyString("RNAME", "");
      m_intVTID = a_node.getPropertyInt("RTID", 0);
      m_intVSID = a_node.getPropertyInt("RSID", 0);
      m_strViewProps = a_node.getPropertyString("RPROPS", "");
      m_strTypeDescrip = a_node.getPropertyString("RTYPEDESCRIP", "");
    } catch (Exception ex) {
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }

  /**
   * Builds an XML representation of the current metadata object.
   * @param a_node An <CODE>IHYAXMLNodeGen</CODE> object
   * representing a subtree of XML nodes.
   * @return A reference to an <CODE>IHYAXMLNodeGen</CODE> interface.
   * @see #objectFromXML
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen a_node) {
    IHYAXMLNodeGen node = null;
    try {
      node = super.objectToXMLNode(a_node);
      if (node == null)
        return null;
      node.createPropertyInt("RID", m_intVID);
      node.createPropertyString("RNAME", m_strName);
      node.createPropertyInt("RTID", m_intVTID);
      node.createPropertyInt("RSID", m_intVSID);
      node.createPropertyString("RPROPS", m_strViewProps);
      node.createPropertyString("RTYPEDESCRIP", m_strTypeDescrip);
    } catch (Exception ex) {
      node = null;
    }
    return node;
  }

}
