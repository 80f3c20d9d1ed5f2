package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedList;

/**
 * The database-specific implementation of a report group.
 */
public class HYAReposDB2ReportGrp extends HYAXMLBase implements Serializable, SqlTask {
  /**
   * The members of the class.
   */
  protected int m_intVGID;
  protected String m_strName;
  protected Boolean m_boolCorporate;
  /**
   * Props are stored as UTF-8 bytes in a binary column and decoded back to text on load.
   */
  protected String m_Props;
  protected LinkedList m_reposObjLinkLst;

  /**
   * The only constructor for this class that calls the <CODE>reset()</CODE> method.
   * @see #reset()
   */
  public HYAReposDB2ReportGrp() {
    super("REPOSREPORTGRP");
    reset();
  }

  /**
   * Initializes the property values for the report group.
   */
  protected void reset() {
    m_intVGID = -1;
    m_strName = null;
    m_boolCorporate = null;
    m_Props = null;
    m_reposObjLinkLst = new LinkedList();
  }

  /**
   * Sets the values of the <CODE>PreparedStatement</CODE>
   * @param  a_pstmt The <CODE>PreparedStatement</CODE> to be used to store the values of the members in the database.
   * @return The next parameter index of the <CODE>PreparedStatement</CODE>
   * @exception HYAReposException The report group could not be saved in the database
   */
  public int runUpdate(PreparedStatement a_pstmt) throws HYAReposException {
    // Starts at 1 and is post-incremented, so name binds at 1 and props at 2. The returned value
    // is 3, the next free index.
    int l_intCounter = 1;

    try {
      a_pstmt.setString(l_intCounter++, getReportGrpName());
      // Null props are written as SQL NULL. An empty string is written as zero bytes instead.
      if (getProps() == null) {
        a_pstmt.setNull(l_intCounter++, Types.BINARY);
      } else {
        // Encoding failures fall through to the generic catch and become a HYAReposException.
        byte[] l_buffer = m_Props.getBytes("UTF8");
        a_pstmt.setBytes(l_intCounter++, l_buffer);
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
    return l_intCounter;
  }

  /**
   * Sets the values of the report group.
   * @param a_Rslt A result set with the result of a SQL query.
   * @exception HYAReposException The report group could not be populated in memory.
   */
  public void loadResult(ResultSet a_Rslt) throws HYAReposException {
    try {
      setVGID(a_Rslt.getInt("RptGrpID"));
      setReportGrpName(a_Rslt.getString("Name"));
      // Only the value 1 gives TRUE. A NULL or non-numeric column throws NumberFormatException,
      // which is rethrown as a HYAReposException.
      if (Integer.valueOf(a_Rslt.getString("Corporate")).intValue() == 1)
        setCorporate(Boolean.TRUE);
      else
        setCorporate(Boolean.FALSE);
      // Any failure reading or decoding the Picture column is rethrown as a HYAReposException.
      try {
        byte[] l_buffer = a_Rslt.getBytes("Picture");
        if (l_buffer != null)
          setProps(new String(l_buffer, "UTF8"));
        else
          setProps((String)null);
      } catch (Exception ex) {
        throw ex;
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
  }

  /**
   * Gets the ID of the report group.
   * @return ID of the report group.
   * @see #setVGID
   */
  public Integer getVGID() {
    return new Integer(m_intVGID);
  }

  /**
   * Sets the ID of the report group.
   * @param a_intVGID ID of the report group.
   * @see #getVGID
   */
  public void setVGID(int a_intVGID) {
    m_intVGID = a_intVGID;
  }

  /**
   * Gets the name of the report group.
   * @see #setReportGrpName
   */
  public String getReportGrpName() {
    return m_strName;
  }

  /**
   * Sets the name of the report group.
   * @param a_strName The name of the report group.
   * @see #getReportGrpName
   */
  public void setReportGrpName(String a_strName) {
    m_strName = a_strName;
  }

  /**
   * Gets the corporate value of the report group.
   * @see #setCorporate
   */
  public Boolean getCorporate() {
    return m_boolCorporate;
  }

  /**
   * Sets the corporate value of the report group.
   * @param a_boolCorporate The corporate value of the report group.
   * @see #getCorporate
   */
  public void setCorporate(Boolean a_boolCorporate) {
    m_boolCorporate = a_boolCorporate;
  }

  /**
   * Gets the report group properties.
   * @see #setProps
   */
  public String getProps() {
    return m_Props;
  }

  /**
   * Sets the report group properties.
   * @param a_Props The properties of the report group.
   * @see #getProps
   */
  public void setProps(String a_Props) {
    m_Props = a_Props;
  }

  /**
   * Gets the linklist of the report group.
   * @see #setReposObjLinkLst
   */
  public LinkedList getReposObjLinkLst() {
    return m_reposObjLinkLst;
  }

  /**
   * Sets the linklist of the report group.
   * @param a_reposObjLinkLst The linklist of the report group.
   * @see #getReposObjLinkLst
   */
  public void setReposObjLinkLst(LinkedList a_reposObjLinkLst) {
    // Shallow copy: elements are shared with the caller's list.
    if (a_reposObjLinkLst == null)
      m_reposObjLinkLst = null;
    else
      m_reposObjLinkLst = (LinkedList)a_reposObjLinkLst.clone();
  }

  /**
   * Creates a <CODE>HYAReposReportGrp</CODE> entity that is a copy of the current metadata object.
   * @return A <CODE>HYAReposReportGrp</CODE> of the current metadata object.
   * @see #copyFrom
   */
  public Object clone() {
    // Returns the common HYAReposReportGrp type, not this class.
    HYAReposReportGrp l_cloneObj = new HYAReposReportGrp();
    l_cloneObj.setCorporate(getCorporate());
    l_cloneObj.setName(getReportGrpName());
    l_cloneObj.setProps(getProps());
    l_cloneObj.setReportGroupID(getVGID().intValue());
    l_cloneObj.setObjectLinkList(getReposObjLinkLst());
    return l_cloneObj;
  }

  /**
   * Copies the values from a <CODE>HYAReposReportGrp</CODE> object into the current metadata object.
   * @param a_cloneObj A <CODE>HYAReposReportGrp</CODE> of the current metadata object.
   * @see #clone
   */
  public void copyFrom(HYAReposReportGrp a_cloneObj) {
    // reset() restores the defaults before the source values are applied.
    reset();
    setCorporate(a_cloneObj.getCorporate());
    setReportGrpName(a_cloneObj.getName());
    setProps(a_cloneObj.getProps());
    setVGID(a_cloneObj.getReportGroupID().intValue());
    setReposObjLinkLst(a_cloneObj.getObjectLinkList());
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
      if (super.objectFromXML(a_node).booleanValue() == false)
        return Boolean.FALSE;
      // Must match the tag given to super() in the constructor.
      if (a_node.getName().compareTo("REPOSREPORTGRP") != 0)
        return Boolean.FALSE;
      m_intVGID = a_node.getPropertyInt("RGID", 0);
      m_strName = a_node.getPropertyString("RGNAME", "");
      // A missing corporate flag defaults to true. Missing props become "", so a later runUpdate
      // stores empty bytes rather than NULL.
      m_boolCorporate = new Boolean(a_node.getPropertyBool("RGCORPORATE", true));
      m_Props = a_node.getPropertyString("RGPROPS", "");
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
      node.createPropertyInt("RGID", m_intVGID);
      node.createPropertyString("RGNAME", m_strName);
      // If corporate was never set, unboxing the null throws and the method returns null.
      node.createPropertyBool("RGCORPORATE", m_boolCorporate.booleanValue());
      node.createPropertyString("RGPROPS", m_Props);
    } catch (Exception ex) {
      node = null;
    }
    return node;
  }

}
