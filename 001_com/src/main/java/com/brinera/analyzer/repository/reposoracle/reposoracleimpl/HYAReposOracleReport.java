package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlPersistable;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Oracle form of a report. The icon is read from a BLOB, and the view state is held in its own
 * HYAReposOracleReportState.
 */
public class HYAReposOracleReport extends HYAXMLBase
                                implements Serializable, SqlPersistable {

  protected int m_intVID;
  protected String m_strName;
  protected int m_intVTID;
  protected int m_intVSID;
  protected String m_strViewProps;
  protected String m_strTypeDescrip;
  protected byte[] m_Icon;
  protected HYAReposOracleReportState m_viewState;
  protected LinkedList m_reposObjLinkLst;

  public HYAReposOracleReport() {
    super("REPOSREPORT");
    reset();
  }

  /**
   * Ids are reset to -1, and the view state and link list are created fresh, so neither is null
   * after a reset.
   */
  protected void reset() {
    m_Icon = null;
    m_intVSID = -1;
    m_intVTID = -1;
    m_intVID = -1;
    m_strName = null;
    m_strViewProps = null;
    m_strTypeDescrip = null;
    m_viewState = new HYAReposOracleReportState();
    m_reposObjLinkLst = new LinkedList();
  }

  /**
      in this order
     VName, ReportProps, RTID, (RSID)
   */
  public int bindParameters(PreparedStatement pState) throws RepositoryException {
    // The statement must have three placeholders, or four when RSID is positive. The return value
    // is one past the last bound index: 4 without RSID, 5 with it.
    int i = 0;
    try {
      pState.setString(++i, getName());
      pState.setString(++i, getViewProps());
      pState.setInt(++i, getVtid().intValue());
      if (getVsid().intValue()>0)
        pState.setInt(++i, getVsid().intValue());
    }
    catch(SQLException t) {
      throw new RepositoryException(200, 2, false, t.getMessage());
    }
    catch(Exception t) {
      throw new RepositoryException(200, 2, false, t.getMessage());
    }
    return i+1;
  }

  /*assumes specific format*/
  public void loadFromResultSet(ResultSet rs) throws RepositoryException {
    java.sql.Blob in = null;
    java.io.InputStream inBlob = null;
    byte[] obj = null;
    java.io.ByteArrayOutputStream out = null;
    int inBuffLen = 0;
    int intSize =0;
    try {
      setVid(rs.getInt("RptID"));
      setName(rs.getString("Name"));
      setVtid(rs.getInt("RTID"));
      // SQL NULL reads as 0 here, and bindParameters then leaves RSID out.
      setVsid(rs.getInt("RSID"));
      setViewProps(rs.getString("ReportProps"));
      setTypeDescrip(rs.getString("TypeDescrip"));
    // a missing or unreadable icon is ignored
    try {
        in = rs.getBlob("Icon");
        // Returning here ends the whole load, so reading the icon must stay the last step.
        if(in==null)
          return;
      inBlob = in.getBinaryStream();
      inBuffLen = ((oracle.sql.BLOB) in).getBufferSize();
      obj = new byte[inBuffLen];
      // The output starts at the chunk size, while reads use the buffer size, and the output grows
      // as needed.
      out = new ByteArrayOutputStream(((oracle.sql.BLOB) in).getChunkSize());
      intSize = 0;
      while( (intSize=inBlob.read(obj))!=-1 ){
        out.write(obj, 0, intSize);
      }
      out.flush();
      out.close();
      m_Icon = out.toByteArray();
      inBlob.close();
    }catch(Exception t) {
      try { if (inBlob != null) inBlob.close(); } catch (Exception e) {}
      return;
    }
    }
    catch(SQLException t) {
      throw new RepositoryException(200, 2, false, t.getMessage());
    }

    catch(Exception t) {
      throw new RepositoryException(200, 2, false, t.getMessage());
    }
  }

  /**
   * Copies the array, so later changes to the caller's array do not show here.
   */
  public void setIcon(byte[] in) {
    if (in == null)
      m_Icon = null;
    else {
      m_Icon = new byte[in.length];
      System.arraycopy(in, 0, m_Icon, 0, in.length);
    }
  }

  public HYAReposOracleReportState getViewState() {
    return m_viewState;
  }

  /**
   * A non-null state is copied into the current state object, so references already taken from
   * getViewState see the new values.
   */
  public void setViewState(HYAReposOracleReportState o) {
	if( o==null )
		m_viewState = null;
	else {
      if (m_viewState == null)
        m_viewState = new HYAReposOracleReportState();
      m_viewState.assignFrom(o);
    }
  }

  public String getTypeDescrip() {
    return m_strTypeDescrip;
  }

  public void setTypeDescrip(String o) {
    m_strTypeDescrip = o;
  }

  public Integer getVid() {
    return new Integer(m_intVID);
  }

  public void setVid(int i) {
    m_intVID = i;
  }

  public String getName() {
    return m_strName;
  }

  public void setName(String string) {
    m_strName = string;
  }

  public Integer getVtid() {
    return new Integer(m_intVTID);
  }

  public void setVtid(int i) {
    m_intVTID = i;
  }

  public Integer getVsid() {
    return new Integer(m_intVSID);
  }

  public void setVsid(int i) {
    m_intVSID = i;
  }

  public String getViewProps() {
    return m_strViewProps;
  }

  public void setViewProps(String string) {
    m_strViewProps = string;
  }

  public LinkedList getReposObjLinks() {
    return m_reposObjLinkLst;
  }

  /**
   * Unlike reset, null stores null here, so getReposObjLinks can return null.
   */
  public void setReposObjLinks(LinkedList list) {
    if(list!=null)
      m_reposObjLinkLst = (LinkedList)list.clone();
    else
      m_reposObjLinkLst = null;
  }

/**
 * Return a copy of this object as an HYAReposReport.
 *
 * @return    A copy of the original object.
 */
  public Object clone(){
    HYAReposReport out = new HYAReposReport();
    out.setName(getName());
    if (getViewState() != null)
      out.setViewState((HYAReposReportState)getViewState().clone());
    out.setTypeDescrip(getTypeDescrip());
    out.setVid(getVid().intValue());
    out.setViewProps(getViewProps());
    out.setVsid(getVsid().intValue());
    out.setVtid(getVtid().intValue());
    out.setReposObjLinks(getReposObjLinks());
    return out;
  }

/**
 * Copy the contents of the passed in object
 * to this one.
 * @param  in The object whose elements shall be copied to this object.
 */
  public void copyFrom(HYAReposReport in){
    // The view state goes into a fresh state object, and a null source state stays null.
    reset();
    HYAReposOracleReportState tempState = null;
    setViewProps(in.getViewProps());
    setName(in.getName());
    setReposObjLinks(in.getReposObjLinks());
    setVid(in.getVid().intValue());
    setIcon(in.getIcon());
    setVsid(in.getVsid().intValue());
    setVtid	(in.getVtid().intValue());
    if( in.getViewState()!=null ) {
      tempState = new HYAReposOracleReportState();
      tempState.copyFrom(in.getViewState());
    }
    setViewState(tempState);
    setTypeDescrip(in.getTypeDescrip());
  }

/**
 * Inverse operation to the objectToNodeXML.
 * <p>
 * Object has all of its members reconstructed from an
 * XML node. If you are implementing a complex XML
 * object, by default all of the internal objects
 * should also implmeent this interface.
 * </p>
 *
 * @param  xmlNode The node used to reconstruct the object
 */
  @Override
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    try {
      if(!super.objectFromXML(xmlNode).booleanValue())
         return Boolean.FALSE;
      if(xmlNode.getNodeName().compareTo("REPOSREPORT")!=0)
         return Boolean.FALSE;
      // The id is written to XML as RID. Missing attributes become 0 or "". The icon, view state
      // and links are not part of the XML form.
      m_intVID = xmlNode.getIntAttribute("RID", 0);
      m_strName = xmlNode.getStringAttribute("RNAME", "");
      m_intVTID =  xmlNode.getIntAttribute("RTID", 0);
      m_intVSID = xmlNode.getIntAttribute("RSID", 0);
      m_strViewProps = xmlNode.getStringAttribute("RPROPS", "");
      m_strTypeDescrip = xmlNode.getStringAttribute("RTYPEDESCRIP", "");
    }catch(Exception t) {
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }

/**
 * InverseOperation to objectFromXML
 * <p>
 * Object stores all of its member information in the
 * provided nodeGen. If you are implementing a complex
 * object, probably you will want all of its members
 * be of type IXMLSerializable and you will reccomend
 * each of your members to store itself in an xmlSubNode
 * or by implementation of this method store
 * all of your memebrs in the nodeGen
 * </p>
 *
 * @param  xmlRealNodeGen A newly created xmlNode abstract object
 * @return         nodeGen A newly created xmlNode abstract object
 *      reperesting this object, if failed null is retunred
 */
  @Override
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlRealNodeGen) {
    IHYAXMLNodeGen out=null;
    try {
      out = super.objectToXMLNode(xmlRealNodeGen);
      if(out==null)
        return null;
      out.setIntAttribute("RID", m_intVID);
      out.setStringAttribute("RNAME", m_strName);
      out.setIntAttribute("RTID", m_intVTID);
      out.setIntAttribute("RSID", m_intVSID);
      out.setStringAttribute("RPROPS", m_strViewProps);
      out.setStringAttribute("RTYPEDESCRIP", m_strTypeDescrip);
    }catch(Exception t) {
      out = null;
    }
    return out;
  }

}
