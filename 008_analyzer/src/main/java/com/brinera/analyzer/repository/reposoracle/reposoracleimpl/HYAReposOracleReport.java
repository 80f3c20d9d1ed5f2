/*
 * Holds one report row of an Oracle-backed repository and moves it between three forms: JDBC, XML
 * and the common HYAReposReport type. runUpdate binds name, properties, type id and an optional
 * state id to a caller's prepared statement, and loadResult fills the fields from a result set,
 * reading the Icon BLOB into a byte array. clone builds a HYAReposReport from these fields and
 * copyFrom refills this object from one. objectFromXML and objectToXMLNode map the row fields to
 * attributes of a REPOSREPORT node. The constructor and copyFrom both start from reset, so ids
 * begin at -1.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;

/**
 * Oracle repository row for a report
 */
public class HYAReposOracleReport extends HYAXMLBase implements java.io.Serializable, SqlTask {
  /**
   * Set from RptID by loadResult and from the RID attribute in XML; -1 after reset.
   */
  protected int           m_intVID;              /**< Report's id in repository */
  protected String        m_strName;             /**< Report's name in repository */
  protected int           m_intVTID;             /**< Report type's id */
  protected int           m_intVSID;             /**< Report state's id */
  protected String        m_strViewProps;        /**< Properties describing the report */

  protected String        m_strTypeDescrip;      /**< Description of the report's type */
  protected byte[]        m_Icon;                /**< Report's icon */

  /**
   * reset gives a fresh empty state object, so this is non-null unless setViewState(null) is
   * called or copyFrom is given a report without a state.
   */
  protected HYAReposOracleReportState m_viewState;         /**< Report's state */

  /**
   * Holds a shallow LinkedList copy when set through setReposObjLinkLst or copyFrom, but the
   * getter hands out this list itself.
   */
  protected LinkedList                m_reposObjLinkLst;   /**< Linked repository objects */

  public HYAReposOracleReport() {
    super("REPOSREPORT");

    reset();
  }

  /**
   * Returns every field to its empty value: ids become -1, and the state and link list are
   * replaced with new empty objects rather than cleared.
   */
  protected void reset() {
    m_Icon            = null;
    m_intVID          = -1;
    m_intVSID         = -1;
    m_intVTID         = -1;
    m_strName         = null;
    m_strTypeDescrip  = null;
    m_strViewProps        = null;
    m_viewState               = new HYAReposOracleReportState();
    m_reposObjLinkLst = new LinkedList();
  }

  /** bind the values of this instance to the prepared statement's variables
    */
  public int runUpdate(PreparedStatement stmt) throws RepositoryException {
    int paramIdx = 0;

    try {
      stmt.setString(++paramIdx, getName());
      stmt.setString(++paramIdx, getViewProps());
      stmt.setInt(++paramIdx, getVTID().intValue());
      // The state id is bound only when positive, so the statement must carry a fourth placeholder
      // just in that case. For example, VSID -1 binds three values and returns 4, while VSID 7
      // binds four and returns 5.
      if (getVSID().intValue() > 0) {
        stmt.setInt(++paramIdx, getVSID().intValue());
      }
    } catch (java.sql.SQLException sqle) {
      String sqlMsg = sqle.getMessage();

      // SQL failures and any other failure are both reported as RepositoryException code 200 with
      // the original message.
      throw new RepositoryException(200, 2, false, sqlMsg);
    }
    catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }

    // paramIdx holds the count of bound values, so this is the next free placeholder index.
    return paramIdx+1;
  }

  /** load the table row into this instance
    */
  public void loadResult(ResultSet rs) throws RepositoryException {
    InputStream inputStream = null;
    Blob blob = null;

    try {
      setVID(rs.getInt("RptID"));
      setName(rs.getString("Name"));
      setVTID(rs.getInt("RTID"));
      setVSID(rs.getInt("RSID"));
      setViewProps(rs.getString("ReportProps"));
      setTypeDescrip(rs.getString("TypeDescrip"));

      // The icon is read in its own try. Any failure while reading it is dropped, so the row
      // fields set above still stand and m_Icon keeps its previous value. A null Icon column also
      // leaves m_Icon untouched.
      try {
        blob = rs.getBlob("Icon");
        if (blob != null) {
          inputStream = blob.getBinaryStream();

          // The read buffer and the initial output size come from the Oracle BLOB's buffer and
          // chunk sizes. This path therefore needs an oracle.sql.BLOB, and another Blob class
          // fails the cast and lands in the silent catch below.
          byte[] buf = new byte[((oracle.sql.BLOB)blob).getBufferSize()];

          ByteArrayOutputStream os = new ByteArrayOutputStream(((oracle.sql.BLOB)blob).getChunkSize());

          int bytesRead = 0;

          while ((bytesRead = inputStream.read(buf)) != -1) {
            os.write(buf, 0, bytesRead);
          }

          os.flush();
          os.close();

          this.m_Icon = os.toByteArray();

          inputStream.close();
        }
      } catch (Exception e) {
        // NO-OP
      } finally {
        // Closes the stream when the copy stopped partway; on success the stream was already
        // closed above and is closed a second time here.
        if (inputStream != null) {
          try { inputStream.close(); } catch (Exception e) { }
        }
      }
    } catch (java.sql.SQLException sqle) {
      String sqlMsg = sqle.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }
    catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new RepositoryException(200, 2, false, sqlMsg);
    }
  }

  /**
   * Stores a private copy of the array, so later changes to the caller's array do not reach this
   * report.
   */
  public void setIcon(byte[] icon) {
    if (icon == null) {
      m_Icon = null;
      return;
    }

    m_Icon = new byte[icon.length];

    System.arraycopy(icon, 0, m_Icon, 0, icon.length);
  }

  public HYAReposOracleReportState getViewState() {
    return m_viewState;
  }

  /**
   * Copies into the held state object, creating one first if it is null, so the caller's object is
   * not shared; null clears the state.
   */
  public void setViewState(HYAReposOracleReportState viewState) {
    if (viewState == null) {
      m_viewState = null;
      return;
    }

    if (m_viewState == null) {
      m_viewState = new HYAReposOracleReportState();
    }
    m_viewState.copyFrom(viewState);
  }

  public String getTypeDescrip() {
    return m_strTypeDescrip;
  }

  public void setTypeDescrip(String descrip) {
    m_strTypeDescrip = descrip;
  }

  public Integer getVID() {
    return new Integer(m_intVID);
  }

  public void setVID(int vid) {
    m_intVID = vid;
  }

  public String getName() {
    return m_strName;
  }

  public void setName(String name) {
    m_strName = name;
  }

  public Integer getVTID() {
    return new Integer(m_intVTID);
  }

  public void setVTID(int vtid) {
    m_intVTID = vtid;
  }

  public Integer getVSID() {
    return new Integer(m_intVSID);
  }

  public void setVSID(int vsid) {
    m_intVSID = vsid;
  }

  public String getViewProps() {
    return m_strViewProps;
  }

  public void setViewProps(String vp) {
    m_strViewProps = vp;
  }

  public LinkedList getReposObjLinkLst() {
    return m_reposObjLinkLst;
  }

  public void setReposObjLinkLst(LinkedList reposObjLinkLst) {
    if (reposObjLinkLst == null) {
      m_reposObjLinkLst = null;
      return;
    }

    m_reposObjLinkLst = (LinkedList)reposObjLinkLst.clone();
  }

  /**
   * Returns a common-layer HYAReposReport, not an instance of this class, with the state cloned
   * and the link list passed on to setReposObjLinks.
   */
  public Object clone() {
    HYAReposReport hypvReport = new HYAReposReport();

    hypvReport.setName(getName());
    hypvReport.setViewState(getViewState() == null ? null : (HYAReposReportState)getViewState().clone());
    hypvReport.setTypeDescrip(getTypeDescrip());
    hypvReport.setViewId(getVID().intValue());
    hypvReport.setViewProps(getViewProps());
    hypvReport.setViewStateId(getVSID().intValue());
    hypvReport.setViewTypeId(getVTID().intValue());
    hypvReport.setReposObjLinks(getReposObjLinkLst());

    return hypvReport;
  }

  /**
   * Resets first so no field of the previous contents survives. The link list is copied shallowly
   * by setReposObjLinkLst, and the state is copied into a new object or cleared when other has
   * none.
   */
  public void copyFrom(HYAReposReport other) {
    HYAReposOracleReportState viewState = null;

    reset();

    setIcon(other.getIcon());
    setName(other.getName());
    setReposObjLinkLst(other.getReposObjLinks());
    setVID(other.getViewId().intValue());
    setViewProps(other.getViewProps());
    setVSID(other.getViewStateId().intValue());
    setVTID(other.getViewTypeId().intValue());

    if (other.getViewState() != null) {
      viewState = new HYAReposOracleReportState();
      viewState.copyFrom(other.getViewState());
    }

    setViewState(viewState);
    setTypeDescrip(other.getTypeDescrip());
  }

  /**
   * Returns FALSE without reading fields when the base class rejects the node or its name is not
   * REPOSREPORT. An exception midway also yields FALSE, possibly after some fields were already
   * assigned.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    try {
      if (!super.objectFromXML(xmlNode).booleanValue()) { return Boolean.FALSE; }

      if (xmlNode.getNodeName2().compareTo("REPOSREPORT") != 0) { return Boolean.FALSE; }

      m_intVID        = xmlNode.getInt("RID", 0);
      m_strName       = xmlNode.getString("RNAME", "");
      m_intVTID       = xmlNode.getInt("RTID", 0);
      m_intVSID       = xmlNode.getInt("RSID", 0);
      m_strViewProps  = xmlNode.getString("RPROPS", "");
      m_strTypeDescrip= xmlNode.getString("RTYPEDESCRIP", "");

      return Boolean.TRUE;
    } catch (Exception e) {
      return Boolean.FALSE;
    }
  }

  /**
   * Writes the six row fields as attributes on the node returned by the base class. Returns null
   * when that node is null or any write throws.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
    IHYAXMLNodeGen objectNode = null;

    try {
      objectNode = super.objectToXMLNode(xmlNode);
      if (objectNode == null) { return null; }

      objectNode.setInt("RID", m_intVID);
      objectNode.setString("RNAME", m_strName);
      objectNode.setInt("RTID", m_intVTID);
      objectNode.setInt("RSID", m_intVSID);
      objectNode.setString("RPROPS", m_strViewProps);
      objectNode.setString("RTYPEDESCRIP", m_strTypeDescrip);
    } catch (Exception e) {
      objectNode = null;
    }

    return objectNode;
  }
} // end of HYAReposOracleReport
