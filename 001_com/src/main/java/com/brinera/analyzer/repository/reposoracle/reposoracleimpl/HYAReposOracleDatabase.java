/*
 * Holds one repository database record and moves it between JDBC statements, result sets, an
 * Oracle CLOB and XML attributes. bindParameters fills a statement with the scalar fields, while
 * the connect info text goes separately through writeConnectInfo into a CLOB. loadFromResultSet
 * reads the scalar columns back, and reads the CLOB only when the row has more than seven columns.
 * clone and copyFrom convert to and from HYAReposDatabase, and the XML methods store fields as
 * attributes of a REPOSDATABASE node.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlPersistable;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Integer ids use -1 to mean not yet set, as assigned by initDefaults.
 */
public class HYAReposOracleDatabase extends HYAXMLBase
                                implements Serializable, SqlPersistable {

  protected int m_intDBID;
  protected String m_strName;
  protected int m_intDBTID;
  protected String m_DBType;
  protected String m_strConnectInfo;
  protected String m_strMeasureDim;
  protected String m_strAliasTable;
  /**
   * Bound as the last statement parameter, but neither written to nor read from XML.
   */
  protected int m_intGlobalDBID;
  /**
   * Never null after construction, because setReposObjLinks replaces a null argument with an empty
   * list.
   */
  protected LinkedList m_reposObjLinkLst;

  public HYAReposOracleDatabase() {
    super("REPOSDATABASE");
    initDefaults();
  }

  /**
   * Resets every field, so copyFrom, which calls this first, leaves m_DBType null because it never
   * copies the type text.
   */
  protected void initDefaults() {
    m_intDBID = -1;
    m_strName = null;
    m_intDBTID = -1;
    m_intGlobalDBID = -1;
    m_DBType = null;
    m_strConnectInfo = null;
    m_strMeasureDim = null;
    m_strAliasTable = null;
    m_reposObjLinkLst = new LinkedList();
  }

  /**
   * Binds Name, DBTID, MeasureDim, AliasTable and GlobalDBID at positions 1 to 5 and returns the
   * next free index, 6, so a caller can bind further parameters after these. An unset type id
   * binds as -1.
   */
  public int bindParameters(PreparedStatement pState) throws RepositoryException {
    int i = 1;
    try {
      pState.setString(i++, getName());
      pState.setInt(i++, getDbTypeId().intValue());

      //the clob will be seprately handle right now
      pState.setString(i++, getMeasureDim());
      pState.setString(i++, getAliasTable());

            pState.setInt(i++, m_intGlobalDBID);
    }

    catch (SQLException t) {
        // Both SQL and other failures, such as a driver error, are wrapped in the same
        // RepositoryException carrying the original message.
        throw new RepositoryException(200, 2, false, t.getMessage());
    }

    catch (Exception t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }

    return i;
  }

   /**
    * The argument must be an Oracle CLOB, since a failed cast is caught and rethrown as
    * RepositoryException. A null connect info string also ends there, through getBytes. The text
    * is copied as UTF-8 bytes in chunks the size of the CLOB's buffer.
    */
   public void writeConnectInfo(Clob clob) throws RepositoryException{
     java.io.OutputStream outClob = null;
     try{
        outClob =((oracle.sql.CLOB)clob).getAsciiOutputStream();
        java.io.InputStream in = new java.io.ByteArrayInputStream(m_strConnectInfo.getBytes("UTF8"));
        int inBuffLen = ((oracle.sql.CLOB)clob).getBufferSize();
        byte[] buff = new byte[inBuffLen];
        int i = 0;
        while( (i=in.read(buff))!=-1 ){
          outClob.write(buff, 0, i);
        }
        in.close();
        outClob.flush();
        outClob.close();
        // Clearing the reference means the finally block closes the stream only when an exception
        // left it open.
        outClob = null;
    }
    catch (SQLException t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }

    catch (Exception t) {
		  throw new RepositoryException(200, 2, false, t.getMessage());
    }
    finally {
      if (outClob != null) {
        try { outClob.close(); } catch (java.io.IOException e) { }
      }
    }
  }

  /*assumes specific format*/
  public void loadFromResultSet(ResultSet rs) throws RepositoryException {
    java.io.InputStream inClob = null;
    byte[] obj = null;
    java.io.ByteArrayOutputStream out = null;
    int inBuffLen = 0;
    int intSize =0;
    java.sql.Clob cl = null;
    try {
      // Columns are read by name, so the query must supply these aliases. The "Descrip" column
      // fills the type text.
      setDbId(rs.getInt("DBID"));
      setName(rs.getString("Name"));
      setDbTypeId(rs.getInt("DBTID"));
      setDbType(rs.getString("Descrip"));
      setMeasureDim(rs.getString("MeasureDim"));
      setAliasTable(rs.getString("AliasTable"));
      m_intGlobalDBID = rs.getInt("GlobalDBID");

      // A query with seven or fewer columns skips the CLOB and leaves m_strConnectInfo unchanged.
      if (rs.getMetaData().getColumnCount() > 7) {
        cl = rs.getClob("ConnectInfo");
        // A null CLOB also leaves any earlier connect info in place.
        if(cl==null)
          return;

        inClob = cl.getAsciiStream();
        inBuffLen = ((oracle.sql.CLOB) cl).getBufferSize();
        obj = new byte[inBuffLen];
        out = new ByteArrayOutputStream(((oracle.sql.CLOB) cl).getBufferSize());
        intSize = 0;
        while( (intSize=inClob.read(obj))!=-1 ){
          out.write(obj, 0, intSize);
        }
        out.flush();
        out.close();
        // Decoded as UTF-8, matching the encoding writeConnectInfo uses.
        m_strConnectInfo = new String(out.toByteArray(),"UTF8");
        inClob.close();
      }
    }
    catch (SQLException t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }

    catch (Exception t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }
  }

  public Integer getDbId() {
    return new Integer(m_intDBID);
  }

  public void setDbId(int i) {
    m_intDBID = i;
  }


  /**
   * Exposed as text, so an unset id reads as "-1".
   */
  public String getGlobalDbId() {
    return Integer.toString(m_intGlobalDBID);
  }

  public void setGlobalDbId(String s) {
    // Parses the text, so "42" stores 42, while null or non-numeric text throws
    // NumberFormatException.
    m_intGlobalDBID = (new Integer(s)).intValue();
  }

  public String getName() {
    return m_strName;
  }

  public void setName(String string) {
    m_strName = string;
  }

  public Integer getDbTypeId() {
    return new Integer(m_intDBTID);
  }

  public void setDbTypeId(int i) {
    m_intDBTID = i;
  }
  
  public void setDbType(String dbType) {
		m_DBType = dbType;
	}

	public String getDbType() {
		return m_DBType;
	}

  public String getConnectInfo() {
    return m_strConnectInfo;
  }

  public void setConnectInfo(String string) {
    m_strConnectInfo = string;
  }

  public String getMeasureDim() {
    return m_strMeasureDim;
  }

  public void setMeasureDim(String string) {
    m_strMeasureDim = string;
  }

  public String getAliasTable() {
    return m_strAliasTable;
  }

  public void setAliasTable(String string) {
    m_strAliasTable = string;
  }

  public LinkedList getReposObjLinks() {
    return m_reposObjLinkLst;
  }

  /**
   * The clone is shallow: the list is new, but its elements are the caller's objects.
   */
  public void setReposObjLinks(LinkedList list) {
    if(list != null)
      m_reposObjLinkLst = (LinkedList)list.clone();
    else
      m_reposObjLinkLst = new LinkedList();
  }

  /**
   * Returns an HYAReposDatabase rather than this class, moving the global id across as its string
   * form.
   */
  public Object clone() {
    HYAReposDatabase out = new HYAReposDatabase();
    out.setDbId(getDbId().intValue());
    out.setAliasTable(getAliasTable());
    out.setConnectInfo(getConnectInfo());
    out.setDbTid(getDbTypeId().intValue());
    out.setMeasureDim(getMeasureDim());
    out.setName(getName());
    out.setDbType(getDbType());
    out.setReposObjLinks(getReposObjLinks());
    out.setGlobalDbId(getGlobalDbId());

    return out;
  }

  /**
   * Takes the type id from the source's getDbTid and the global id through its string form, parsed
   * back by setGlobalDbId.
   */
  public void copyFrom(HYAReposDatabase in) {
    initDefaults();

    setAliasTable(in.getAliasTable());
    setConnectInfo(in.getConnectInfo());
    setDbId(in.getDbId().intValue());
    setDbTypeId(in.getDbTid().intValue());
    setMeasureDim(in.getMeasureDim());
    setName(in.getName());
    setReposObjLinks(in.getReposObjLinks());
    setGlobalDbId(in.getGlobalDbId());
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
      // The base class check runs first, then the node name must be exactly REPOSDATABASE. Missing
      // attributes default to 0 or an empty string. The global id and links are not read and keep
      // their values. An exception partway through returns FALSE with some fields already
      // overwritten.
      if(!super.objectFromXML(xmlNode).booleanValue())
         return Boolean.FALSE;
      if(xmlNode.getNodeName().compareTo("REPOSDATABASE")!=0)
         return Boolean.FALSE;
      m_intDBID = xmlNode.getIntAttribute("DBID", 0);
      m_strName = xmlNode.getStringAttribute("DBNAME", "");
      m_intDBTID =  xmlNode.getIntAttribute("DBTID", 0);
      m_DBType = xmlNode.getStringAttribute("DBTYPE", "");
      m_strConnectInfo = xmlNode.getStringAttribute("DBCONNECTINFO", "");
      m_strMeasureDim = xmlNode.getStringAttribute("DBMEASUREDIM", "");
      m_strAliasTable = xmlNode.getStringAttribute("DBALIASTABLE", "");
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
    // Returns null when the base class yields no node or any attribute write throws. The global id
    // and links are not written.
    IHYAXMLNodeGen out = null;
    try {
      out = super.objectToXMLNode(xmlRealNodeGen);
      if(out==null)
        return null;
      out.setIntAttribute("DBID", m_intDBID);
      out.setStringAttribute("DBNAME", m_strName);
      out.setIntAttribute("DBTID", m_intDBTID);
      out.setStringAttribute("DBTYPE", m_DBType);
      out.setStringAttribute("DBCONNECTINFO", m_strConnectInfo);
      out.setStringAttribute("DBMEASUREDIM", m_strMeasureDim);
      out.setStringAttribute("DBALIASTABLE", m_strAliasTable);
    }catch(Exception t) {
      out = null;
    }
    return out;
  }

}
