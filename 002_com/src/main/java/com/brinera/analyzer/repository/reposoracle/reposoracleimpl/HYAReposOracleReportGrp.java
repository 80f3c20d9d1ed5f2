/*
 * Holds one report group for the Oracle repository: an ID, a name, a corporate flag and a
 * properties text kept as UTF-8 in a BLOB. sqlParse reads a row, including the Picture BLOB, into
 * the fields. sqlFill binds the name and flag, and blobFill writes the properties into a BLOB the
 * caller supplies. objectFromXML and objectToXMLNode map the same fields to a REPOSREPORTGRP node,
 * while clone and Copy convert to and from the common HYAReposReportGrp.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
public class HYAReposOracleReportGrp extends HYAXMLBase
  implements Serializable, IHYASQLParse
{
  public static final String M_STR_NODE_NAME = "REPOSREPORTGRP";

  protected static final String M_STR_RGID = "RGID";
  protected static final String M_STR_RGNAME = "RGNAME";
  protected static final String M_STR_RGCORPORATE = "RGCORPORATE";
  protected static final String M_STR_RGPROPS = "RGPROPS";

  /**
   * Group ID; init sets -1 for unset, but objectFromXML defaults a missing value to 0.
   */
  protected int m_intVGID;

  protected String m_strName;

  /**
   * Boxed so null can mean not set; validate rejects null, and objectToXMLNode unboxes it.
   */
  protected Boolean m_boolCorporate;

  /**
   * Properties text, stored as UTF-8 bytes in the Picture BLOB rather than bound by sqlFill.
   */
  protected String m_Props;

  protected LinkedList m_reposObjLinkLst;

  public HYAReposOracleReportGrp()
  {
    super("REPOSREPORTGRP");
    init();
  }

  protected void init()
  {
    this.m_intVGID = -1; 
    this.m_strName = null;
    this.m_boolCorporate = null;

    this.m_Props = null;

    this.m_reposObjLinkLst = new LinkedList();
  }

  /**
   * Name and corporate flag are required in every mode, and mode 2 also needs an assigned ID; the
   * properties are not checked.
   */
  public Boolean validate(int iMode)
  {
    Boolean blnRetVal = new Boolean(false);

    if ((iMode == 2) && 
      (this.m_intVGID == -1)) {
      return blnRetVal;
    }
    if (this.m_strName == null) {
      return blnRetVal;
    }
    if (this.m_boolCorporate == null) {
      return blnRetVal;
    }
    return Boolean.valueOf(true);
  }

  /**
   * Binds the name at 1 and the flag at 2, then returns 3, the next free index. A null flag throws
   * on unboxing and comes back as HYAReposException.
   */
  public int sqlFill(PreparedStatement psStmt)
    throws HYAReposException
  {
    int iRetVal = 1;
    try
    {
      psStmt.setString(iRetVal++, getName());
      psStmt.setBoolean(iRetVal++, getCorporate().booleanValue());
    }
    catch (SQLException e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }

    return iRetVal;
  }

  /**
   * Null properties are replaced by an empty string that stays in the field, so an empty BLOB is
   * written. The text goes in as UTF-8, chunked by the BLOB's buffer size, and the output stream
   * is closed in finally even when a write fails.
   */
  public void blobFill(Blob blbBlob)
    throws HYAReposException
  {
    try
    {
      if (this.m_Props == null) {
        this.m_Props = new String();
      }
      // Needs the Oracle driver's BLOB; another implementation fails the cast, which is reported
      // as HYAReposException.
      OutputStream osBuff = ((BLOB)blbBlob).getBinaryOutputStream();

      InputStream isBuff = new ByteArrayInputStream(getProps().getBytes("UTF8"));

      byte[] bytBuffer = new byte[((BLOB)blbBlob).getBufferSize()];

      int iLen = 0;
      int iOffset = 0;
      try {
        while ((iLen = isBuff.read(bytBuffer)) != -1) {
          osBuff.write(bytBuffer, iOffset, iLen);
        }
      } finally {
        osBuff.close();
      }

      isBuff.close();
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

  /**
   * Corporate is read as a number: 0 maps to false and any other value to true. A SQL NULL reads
   * as 0 through getByte, so it maps to false.
   */
  public void sqlParse(ResultSet rsResults)
    throws HYAReposException
  {
    Blob blbPic = null;
    InputStream isBlob = null;
    int iLen = 0;

    try
    {
      setReportGroupID(rsResults.getInt("RptGrpID"));
      setName(rsResults.getString("Name"));
      if (rsResults.getByte("Corporate") == 0)
        setCorporate(new Boolean(false));
      else {
        setCorporate(new Boolean(true));
      }
      // The Picture column holds the properties text as UTF-8. A null column clears m_Props, while
      // a failure is reported as a HYAReposException.
      try
      {
        if ((blbPic = rsResults.getBlob("Picture")) != null) {
          isBlob = blbPic.getBinaryStream();

          byte[] bytBuffer = new byte[((BLOB)blbPic).getBufferSize()];

          ByteArrayOutputStream bufferOutputStream = new ByteArrayOutputStream(((BLOB)blbPic).getChunkSize());

          while ((iLen = isBlob.read(bytBuffer)) != -1) {
            bufferOutputStream.write(bytBuffer, 0, iLen);
          }
          bufferOutputStream.flush();
          bufferOutputStream.close();
          // Decoded as UTF-8 to match the encoding blobFill uses, so the text round-trips.
          this.m_Props = new String(bufferOutputStream.toByteArray(), "UTF8");
          isBlob.close();
        }
        else {
          this.m_Props = null;
        }
      } finally {
        // Closes the stream again on every path, including when reading throws; close errors are
        // ignored.
        if (isBlob != null) {
          try {
            isBlob.close();
          } catch (Exception e) {
          }
        }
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

  public Integer getReportGroupID()
  {
    return new Integer(this.m_intVGID);
  }

  public void setReportGroupID(int iViewGrpID)
  {
    this.m_intVGID = iViewGrpID;
  }

  public String getName()
  {
    return this.m_strName;
  }

  public void setName(String strName)
  {
    this.m_strName = strName;
  }

  public Boolean getCorporate()
  {
    return this.m_boolCorporate;
  }

  public void setCorporate(Boolean boolCorporate)
  {
    this.m_boolCorporate = boolCorporate;
  }

  public String getProps()
  {
    return this.m_Props;
  }

  public void setProps(String strProps)
  {
    this.m_Props = strProps;
  }

  public LinkedList getObjectLinkList()
  {
    return this.m_reposObjLinkLst;
  }

  public void setObjectLinkList(LinkedList reposObjLinkLst)
  {
    if (reposObjLinkLst == null) {
      this.m_reposObjLinkLst = null;
      return;
    }

    // Shallow copy: a new list that shares its elements with the argument.
    this.m_reposObjLinkLst = ((LinkedList)reposObjLinkLst.clone());
  }

  /**
   * Returns the common HYAReposReportGrp, not this class; the link list passes through the
   * target's setter.
   */
  public Object clone()
  {
    HYAReposReportGrp retDup = new HYAReposReportGrp();

    retDup.setCorporate(getCorporate());
    retDup.setName(getName());
    retDup.setProps(getProps());
    retDup.setReportGroupID(getReportGroupID().intValue());
    retDup.setObjectLinkList(getObjectLinkList());

    return retDup;
  }

  /**
   * Resets with init, then copies all five fields from the common group.
   */
  public void Copy(HYAReposReportGrp reposViewGroup)
  {
    init();

    setCorporate(reposViewGroup.getCorporate());
    setName(reposViewGroup.getName());
    setProps(reposViewGroup.getProps());
    setReportGroupID(reposViewGroup.getReportGroupID().intValue());
    setObjectLinkList(reposViewGroup.getObjectLinkList());
  }

  public Boolean objectFromXML(IHYAXMLNodeGen iNode)
  {
    try
    {
      if (!(super.objectFromXML(iNode)).booleanValue())
        return Boolean.valueOf(false);
      if ((iNode.getName()).compareTo(M_STR_NODE_NAME) != 0) {
        return Boolean.valueOf(false);
      }

      // Missing properties default to 0 for the ID, empty text for the name and properties, and
      // true for the corporate flag.
      this.m_intVGID = iNode.getPropertyInt(M_STR_RGID, 0);
      this.m_strName = iNode.getPropertyString(M_STR_RGNAME, "");
      this.m_boolCorporate = new Boolean(iNode.getPropertyBool(M_STR_RGCORPORATE, true));
      this.m_Props = iNode.getPropertyString(M_STR_RGPROPS, "");
    }
    catch (Exception e)
    {
      return Boolean.valueOf(false);
    }
    return Boolean.valueOf(true);
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen iParent)
  {
    IHYAXMLNodeGen iNode = null;

    try {
      iNode = super.objectToXMLNode(iParent);

      if (iNode == null) {
        return null;
      }
      iNode.createPropertyInt(M_STR_RGID, this.m_intVGID);
      iNode.createPropertyString(M_STR_RGNAME, this.m_strName);
      // A null corporate flag throws here on unboxing, and the catch turns that into a null
      // return.
      iNode.createPropertyBool(M_STR_RGCORPORATE, this.m_boolCorporate.booleanValue());
      iNode.createPropertyString(M_STR_RGPROPS, this.m_Props);
    }
    catch (Exception e)
    {
      iNode = null;
    }

    return iNode;
  }
}
