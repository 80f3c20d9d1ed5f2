package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlPersistable;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * SQL Server form of a repository database record. clone and copyFrom convert it to and from
 * HYAReposDatabase, and it reads and writes a REPOSDATABASE XML node.
 */
public class HYAReposMSSQLDatabase extends HYAXMLBase
                                implements java.io.Serializable, SqlPersistable {

  protected int m_intDBID;
  protected String m_strName;
  protected int m_intDBTID;
  protected String m_DBType;
  protected String m_strConnectInfo;
  protected String m_strMeasureDim;
  protected String m_strAliasTable;
  protected LinkedList m_reposObjLinkLst;
  protected int m_intGlobalDBID;

  public HYAReposMSSQLDatabase() {
    super("REPOSDATABASE");
    initDefaults();
  }

  /**
   * -1 marks an id that is not set, and the link list is never null after this runs. copyFrom
   * calls it first, so no field from an earlier state survives a copy.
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
   * Binds six placeholders from index 1 in this order: Name, DBTID, ConnectInfo, MeasureDim,
   * AliasTable, GlobalDBID. It returns the next free index, 7, and any failure is wrapped in a
   * RepositoryException.
   */
  public int bindParameters(PreparedStatement pState) throws RepositoryException {
    int i = 1;
    try {
      pState.setString(i++, getName());
      pState.setInt(i++, getDbTypeId().intValue());
      pState.setString(i++, getConnectInfo());
      pState.setString(i++, getMeasureDim());
      pState.setString(i++, getAliasTable());
      pState.setInt(i++, m_intGlobalDBID);
    }

    catch (SQLException t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }

    catch (Exception t) {
        throw new RepositoryException(200, 2, false, t.getMessage());
    }

    return i;
  }

  /*assumes specific format*/
  public void loadFromResultSet(ResultSet rs) throws RepositoryException {
    // Columns are read by name, so their order in the query does not matter, but all eight must be
    // present, Descrip included. JDBC getInt gives 0 for SQL NULL, so a null id loads as 0, not
    // -1.
    try {
      setDbId(rs.getInt("DBID"));
      setName(rs.getString("Name"));
      setConnectInfo(rs.getString("ConnectInfo"));
      setMeasureDim(rs.getString("MeasureDim"));
      setAliasTable(rs.getString("AliasTable"));
      setDbTypeId(rs.getInt("DBTID"));
      m_intGlobalDBID = rs.getInt("GlobalDBID");
      setDbType(rs.getString("Descrip"));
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
    * The id is stored as an int and exposed as its decimal string, e.g. 42 becomes "42".
    */
   public String getGlobalDbId() {
    return Integer.toString(m_intGlobalDBID);
  }

    /**
     * A null or non-numeric string throws NumberFormatException.
     */
    public void setGlobalDbId(String s) {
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
   * Stores a shallow copy, so later adds or removes on the caller's list do not show here. Null
   * becomes an empty list.
   */
  public void setReposObjLinks(LinkedList list) {
    if(list != null)
      m_reposObjLinkLst = (LinkedList)list.clone();
    else
      m_reposObjLinkLst = new LinkedList();
  }

  /**
   * Returns an HYAReposDatabase, not this class. The global id passes through its string form.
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
   * Everything is reset before copying, so any field not set below keeps its initDefaults value.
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
      if(!super.objectFromXML(xmlNode).booleanValue())
         return Boolean.FALSE;
      // The node name must match the name given to the base constructor.
      if(xmlNode.getName().compareTo("REPOSDATABASE")!=0)
         return Boolean.FALSE;
      // Missing attributes become 0 or "", not the -1 or null that initDefaults uses. The XML form
      // carries only these seven fields.
      m_intDBID = xmlNode.getPropertyInt("DBID", 0);
      m_strName = xmlNode.getPropertyString("DBNAME", "");
      m_intDBTID =  xmlNode.getPropertyInt("DBTID", 0);
      m_DBType = xmlNode.getPropertyString("DBTYPE", "");
      m_strConnectInfo = xmlNode.getPropertyString("DBCONNECTINFO", "");
      m_strMeasureDim = xmlNode.getPropertyString("DBMEASUREDIM", "");
      m_strAliasTable = xmlNode.getPropertyString("DBALIASTABLE", "");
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
    IHYAXMLNodeGen out = null;
    try {
      out = super.objectToXMLNode(xmlRealNodeGen);
      if(out==null)
        return null;
      out.createPropertyInt("DBID", m_intDBID);
      out.createPropertyString("DBNAME", m_strName);
      out.createPropertyInt("DBTID", m_intDBTID);
      out.createPropertyString("DBTYPE", m_DBType);
      out.createPropertyString("DBCONNECTINFO", m_strConnectInfo);
      out.createPropertyString("DBMEASUREDIM", m_strMeasureDim);
      out.createPropertyString("DBALIASTABLE", m_strAliasTable);
    }catch(Exception t) {
      out = null;
    }
    return out;
  }

}
