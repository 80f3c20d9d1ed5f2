/*
 * Holds one report group row of an Oracle-backed repository: an id, a name, a corporate flag and a
 * properties text. runUpdate binds the name and flag to a caller's statement, and writePropsToBlob
 * stores the text into a BLOB as UTF-8. loadResult reverses both, decoding the Picture BLOB back
 * into the text. clone and copyFrom convert to and from the common HYAReposReportGrp, and the XML
 * methods map the same fields to a REPOSREPORTGRP node. Unlike the report row, failures while
 * reading the BLOB are reported rather than dropped.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;

/**
 * Oracle repository row for a report group
 */
public class HYAReposOracleReportGrp extends HYAXMLBase implements java.io.Serializable, SqlTask {
  /**
   * -1 after reset; loaded from RptGrpID or from the XML RGID attribute.
   */
  protected int           m_intVGID;              /**< Group's id in repository */
  protected String        m_strName;              /**< Group's name in repository */
  /**
   * Null after reset; runUpdate and objectToXMLNode both need it set.
   */
  protected Boolean       m_boolCorporate;        /**< Whether the group is corporate */
  /**
   * Kept as text here but stored as UTF-8 bytes in the Picture BLOB.
   */
  protected String        m_Props;               /**< Additional properties
                                                       describing the group */
  protected LinkedList    m_reposObjLinkLst;      /**< Linked repository objects */

  public HYAReposOracleReportGrp() {
    super("REPOSREPORTGRP");

    reset();
  }

  protected void reset() {
    m_intVGID = -1;
    m_strName        = null;
    m_boolCorporate  = null;
    m_Props          = null;

    m_reposObjLinkLst = new LinkedList();
  }

  /** bind the values of this instance to the prepared statement's variables
    */
  public int runUpdate(PreparedStatement stmt) throws HYAReposException {
    // Placeholders start at 1 and are post-incremented, so after two binds this returns 3, the
    // next free index.
    int paramIdx = 1;

    try {
      stmt.setString(paramIdx++, getName());
      // A null corporate flag throws here and ends as a HYAReposException.
      stmt.setBoolean(paramIdx++, getCorporate().booleanValue());
    } catch (java.sql.SQLException sqle) {
      String sqlMsg = sqle.getMessage();

      throw new HYAReposException(200, 2, false, sqlMsg);
    }
    catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new HYAReposException(200, 2, false, sqlMsg);
    }

    return paramIdx;
  }

  /** write the properties to the given BLOB as UTF-8
    */
  public void writePropsToBlob(Blob propBlob) throws HYAReposException {
    InputStream inputStream = null;
    OutputStream outputStream = null;

    try {

      // A null text is replaced by an empty string on this object itself, so no bytes are written
      // and getProps afterwards returns an empty string rather than null.
      if (m_Props == null) {
        m_Props = new String();
      }

      outputStream = ((oracle.sql.BLOB)propBlob).getBinaryOutputStream();

      inputStream = new ByteArrayInputStream(this.getProps().getBytes("UTF8"));

      // Copies in pieces of the BLOB's own buffer size, and the output stream is closed after the
      // loop.
      byte[] buf = new byte[((oracle.sql.BLOB)propBlob).getBufferSize()];
      int bytesRead = 0;

      while ((bytesRead = inputStream.read(buf)) != -1) {
          outputStream.write(buf, 0, bytesRead);
      }

      inputStream.close();
      outputStream.close();
    } catch (java.sql.SQLException sqle) {

      String sqlMsg = sqle.getMessage();

      throw new HYAReposException(200, 2, false, sqlMsg);
    } catch (Exception e) {
        String sqlMsg = e.getMessage();

        throw new HYAReposException(200, 2, false, sqlMsg);
    }
  }

  /** load the table row into this instance
    */
  public void loadResult(ResultSet rs) throws HYAReposException {
    InputStream inputStream = null;
    Blob blob = null;

    try {
      setVGID(rs.getInt("RptGrpID"));
      setName(rs.getString("Name"));

      // Any non-zero byte, not just 1, reads as corporate; SQL NULL comes back from getByte as 0
      // and so reads as not corporate.
      if (rs.getByte("Corporate") == 0) {
        setCorporate(new Boolean(false));
      } else {
        setCorporate(new Boolean(true));
      }

      try {
        blob = rs.getBlob("Picture");

        if (blob != null) {
          inputStream = blob.getBinaryStream();

          // A non-Oracle Blob fails this cast. That failure, like any other while reading, is
          // reported as a HYAReposException.
          byte[] buf = new byte[((oracle.sql.BLOB)blob).getBufferSize()];

          ByteArrayOutputStream os = new ByteArrayOutputStream(((oracle.sql.BLOB)blob).getChunkSize());

          int bytesRead = 0;
          while ((bytesRead = inputStream.read(buf)) != -1) {
            os.write(buf, 0, bytesRead);
          }
          os.flush();

          os.close();

          // Decodes with UTF8, the encoding writePropsToBlob uses, so the text round-trips through
          // the BLOB.
          this.m_Props = new String(os.toByteArray(), "UTF8");

          inputStream.close();
        } else {
          // A null Picture column clears any previous text instead of keeping it.
          this.m_Props = null;
        }
      } catch (Exception e) {
        // This exception is caught again by the outer catch below and rewrapped with the same code
        // and message.
        throw new HYAReposException(200, 2, false, e.getMessage());
      } finally {
        if (inputStream != null) {
          try { inputStream.close(); } catch (Exception e) { }
        }
      }
    } catch (java.sql.SQLException sqle) {
      String sqlMsg = sqle.getMessage();

      throw new HYAReposException(200, 2, false, sqlMsg);
    }
    catch (Exception e) {
      String sqlMsg = e.getMessage();

      throw new HYAReposException(200, 2, false, sqlMsg);
    }
  }

  public Integer getVGID() {
    return new Integer(m_intVGID);
  }

  public void setVGID(int vgid) {
    m_intVGID = vgid;
  }

  public String getName() {
    return m_strName;
  }

  public void setName(String name) {
    m_strName = name;
  }

  public Boolean getCorporate() {
    return m_boolCorporate;
  }

  public void setCorporate(Boolean corp) {
    m_boolCorporate = corp;
  }

  public String getProps() {
    return m_Props;
  }

  public void setProps(String viewGrpProps) {
    m_Props = viewGrpProps;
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
   * Returns a common-layer HYAReposReportGrp, not this class, with the link list passed on to
   * setObjectLinkList.
   */
  public Object clone() {
    HYAReposReportGrp hypvReportGrp = new HYAReposReportGrp();

    hypvReportGrp.setCorporate(getCorporate());
    hypvReportGrp.setName(getName());
    hypvReportGrp.setProps(getProps());
    hypvReportGrp.setReportGroupID(getVGID().intValue());
    hypvReportGrp.setObjectLinkList(getReposObjLinkLst());

    return hypvReportGrp;
  }

  /**
   * Resets first, then takes each field from other; the link list is copied shallowly by
   * setReposObjLinkLst.
   */
  public void copyFrom(HYAReposReportGrp other) {
    reset();

    setCorporate(other.getCorporate());
    setName(other.getName());
    setProps(other.getProps());
    setVGID(other.getReportGroupID().intValue());
    setReposObjLinkLst(other.getObjectLinkList());
  }

  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    try {
      if (!super.objectFromXML(xmlNode).booleanValue()) { return Boolean.FALSE; }

      // Checks getName here, where the report row checks getNodeName2. A missing RGCORPORATE
      // attribute is given true as its fallback.
      if (xmlNode.getName().compareTo("REPOSREPORTGRP") != 0) { return Boolean.FALSE; }

      m_intVGID         = xmlNode.getPropertyInt("RGID", 0);
      m_strName         = xmlNode.getPropertyString("RGNAME", "");
      m_boolCorporate   = new Boolean(xmlNode.getPropertyBool("RGCORPORATE", true));
      m_Props           = xmlNode.getPropertyString("RGPROPS", "");

      return Boolean.TRUE;
    } catch (Exception e) {
      return Boolean.FALSE;
    }
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
    IHYAXMLNodeGen objectNode = null;

    try {
      objectNode = super.objectToXMLNode(xmlNode);
      if (objectNode == null) { return null; }

      objectNode.createPropertyInt("RGID", m_intVGID);
      objectNode.createPropertyString("RGNAME", m_strName);
      // A null corporate flag throws here, and the catch turns that into a null result.
      objectNode.createPropertyBool("RGCORPORATE", m_boolCorporate.booleanValue());
      objectNode.createPropertyString("RGPROPS", m_Props);
    } catch (Exception e) {
      objectNode = null;
    }

    return objectNode;
  }
} // end of HYAReposOracleReportGrp
