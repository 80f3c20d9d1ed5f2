/*
 * Holds one repository database record (ids, name, type, connection info, measure dimension, alias
 * table, global id and a list of object links) and moves it between a JDBC statement or result
 * row, an XML node and a HYAReposDatabase. sqlFill binds the fields to positional parameters and
 * sqlParse reads them back from named columns; objectToXMLNode and objectFromXML write and read
 * the same property names. init sets every integer to -1 and every string to null, and validate
 * uses those values to tell unset fields apart. copy and setObjectLinkList both replace the link
 * list, so the list never stays null.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

public class HYAReposMSSQLDatabase extends HYAXMLBase implements Serializable, IHYASQLParse {

    public static final String M_STR_NODE_NAME = "REPOSDATABASE";

    /**
     * XML property names shared by objectToXMLNode and objectFromXML, so a node written by one can
     * be read back by the other.
     */
    protected static final String M_STR_DBID = "DBID";
    protected static final String M_STR_NAME = "DBNAME";
    protected static final String M_STR_DBTID = "DBTID";
    protected static final String M_STR_DBTYPE = "DBTYPE";
    protected static final String M_STR_CONNECTINFO = "DBCONNECTINFO";
    protected static final String M_STR_MEASUREDIM = "DBMEASUREDIM";
    protected static final String M_STR_ALIASTABLE = "DBALIASTABLE";
    protected static final String M_STR_GLOBALDBID = "GLOBALDBID";


    /**
     * The -1 given by init marks this id, the type id and the global id as unset; validate checks
     * for it.
     */
    protected int m_intDBID;
    protected String m_strName;
    protected int m_intDBTID;
    protected String m_DBType;
    protected String m_strConnectInfo;
    protected String m_strMeasureDim;
    protected String m_strAliasTable;
    /**
     * Raw list of object links; setObjectLinkList replaces a null with an empty list.
     */
    protected LinkedList m_reposObjLinkLst;
    protected int m_intGlobalDBID;

    public HYAReposMSSQLDatabase () {
        super(HYAReposMSSQLDatabase.M_STR_NODE_NAME);
        init();
    }

    /**
     * Also run by copy before it loads new values, so nothing from the previous state survives.
     */
    protected void init() {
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
     * Returns false as soon as the database id, name, type id, connection info or global id still
     * holds its init value; measure dimension, alias table and type description are not checked.
     */
    public Boolean validate(int intUpdInit) {
        Boolean boolValidate;

        boolValidate = new Boolean(false);

        if (this.m_intDBID == -1) {
            return boolValidate;
        }

        if (this.m_strName == null) {
            return boolValidate;
        }

        if (this.m_intDBTID == -1) {
            return boolValidate;
        }

        if (this.m_strConnectInfo == null) {
            return boolValidate;
        }
        if(m_intGlobalDBID == -1) {
           return boolValidate;
        }
        return Boolean.TRUE;
    }

    /**
     * Binds name, type id, connection info, measure dimension, alias table and global id to
     * parameters 1 to 6 in that order; the database id is not bound here.
     */
    public int sqlFill(PreparedStatement p_objPreStatement)
            throws HYAReposException {

        try {

            p_objPreStatement.setString(1, this.getName());

            p_objPreStatement.setInt(2, this.getDBTID().intValue());

            p_objPreStatement.setString(3, this.getConnectInfo());

            p_objPreStatement.setString(4, this.getMeasureDim());

            p_objPreStatement.setString(5, this.getAliasTable());

            // The field is used directly because getGlobalDBID returns a string.
            p_objPreStatement.setInt(6, m_intGlobalDBID);
        } catch (SQLException exSQL) {
            // Any failure while binding is rethrown as a HYAReposException carrying the original
            // message, with the same first three arguments for both catch blocks.
            throw new HYAReposException(200,
                                        2,
                                        false,
                                        exSQL.getMessage());
        }

        catch (Exception ex) {
            throw new HYAReposException(200,
                                        2,
                                        false,
                                        ex.getMessage());
        }

        // index following the last filled parameter
        return 7;
    }

    /**
     * Reads the current row of the result set, so the caller must have moved the cursor onto a row
     * first. Column names differ from the XML property names, and the type description comes from
     * the Descrip column. By JDBC rules a SQL NULL integer reads as 0, not -1.
     */
    public void sqlParse(ResultSet rsData) throws HYAReposException {
        try {
            this.setDBID(new Integer(rsData.getInt("DBID")).intValue());
            this.setName(rsData.getString("Name"));
            this.setConnectInfo(rsData.getString("ConnectInfo"));
            this.setMeasureDim(rsData.getString("MeasureDim"));
            this.setAliasTable(rsData.getString("AliasTable"));
            this.setDBTID(new Integer(rsData.getInt("DBTID")).intValue());
            this.m_intGlobalDBID = new Integer(rsData.getInt("GlobalDBID")).intValue();
            this.setDBType(rsData.getString("Descrip"));
        } catch (SQLException exSQL) {
            throw new HYAReposException(200,
                                        2,
                                        false,
                                        exSQL.getMessage());
        } catch (Exception exc) {
            throw new HYAReposException(200,
                                        2,
                                        false,
                                        exc.getMessage());
        }



    }

    public Integer getDBID() {
        return new Integer(this.m_intDBID);
    }

    public void setDBID(int intDBID) {
        this.m_intDBID = intDBID;
    }

     /**
      * Returns the id as decimal text, so an unset id gives "-1".
      */
     public String getGlobalDBID() {
         return new Integer(m_intGlobalDBID).toString();
     }

     /**
      * Parses the text with new Integer(String), so null or non-numeric text throws
      * NumberFormatException.
      */
     public void setGlobalDBID(String strGDBID) {
         m_intGlobalDBID = new Integer(strGDBID);
     }

     public String getName() {
         return m_strName;
     }

     public void setName(String strName) {
         this.m_strName = strName;
     }

     public Integer getDBTID() {
         return new Integer(this.m_intDBTID);
     }

     public void setDBTID(int intDBTID) {
         this.m_intDBTID = intDBTID;
     }

     public void setDBType(String strDBType) {
         this.m_DBType = strDBType;
     }

     public String getDBType() {
         return this.m_DBType;
     }

    public String getConnectInfo() {
        return m_strConnectInfo;
    }

    public void setConnectInfo(String strConnectInfo) {
        this.m_strConnectInfo = strConnectInfo;
    }

    public String getMeasureDim() {
        return m_strMeasureDim;
    }

    public void setMeasureDim(String strMeasureDim) {
        this.m_strMeasureDim = strMeasureDim;
    }

    public String getAliasTable() {
        return m_strAliasTable;
    }

    public void setAliasTable(String strAliasTable) {
        this.m_strAliasTable = strAliasTable;
    }

     /**
      * Returns the held list itself, so changes made by the caller are seen by this object.
      */
     public LinkedList getObjectLinkList() {
         return m_reposObjLinkLst;
     }

     /**
      * Keeps a shallow clone of the given list, so later adds or removes on the caller's list do
      * not reach this object, although the elements stay shared.
      */
     public void setObjectLinkList(LinkedList lstObjLink) {
         if (lstObjLink == null) {
             this.m_reposObjLinkLst = new LinkedList();
         } else {
             this.m_reposObjLinkLst = (LinkedList) lstObjLink.clone();
         }
     }

     /**
      * Builds a HYAReposDatabase rather than an instance of this class, moving each field through
      * its getter; the global id crosses as text from getGlobalDBID.
      */
     public Object clone() {
         HYAReposDatabase objDatabase = new HYAReposDatabase();
         objDatabase.setDbId(this.getDBID().intValue());
         objDatabase.setAliasTable(this.getAliasTable());
         objDatabase.setConnectInfo(this.getConnectInfo());
         objDatabase.setDbTid(this.getDBTID().intValue());
         objDatabase.setMeasureDim(this.getMeasureDim());
         objDatabase.setName(this.getName());
         objDatabase.setDbType(this.getDBType());
         // Passes this object's own link list as is; whether it is copied depends on
         // HYAReposDatabase.setReposObjLinks.
         objDatabase.setReposObjLinks(this.getObjectLinkList());
         objDatabase.setGlobalDbId(this.getGlobalDBID());
         return (Object) objDatabase;
     }

     /**
      * Runs init first, then takes each field from the given object. The global id is set last and
      * parsed from text, so a non-numeric value throws only after every other field has already
      * been replaced.
      */
     public void copy(HYAReposDatabase objDatabase) {
         init();
         this.setDBType(objDatabase.getDbType());
         this.setAliasTable(objDatabase.getAliasTable());
         this.setConnectInfo(objDatabase.getConnectInfo());
         this.setDBID(objDatabase.getDbId().intValue());
         this.setDBTID(objDatabase.getDbTid().intValue());
         this.setMeasureDim(objDatabase.getMeasureDim());
         this.setName(objDatabase.getName());
         this.setObjectLinkList(objDatabase.getReposObjLinks());
         this.setGlobalDBID(objDatabase.getGlobalDbId());
     }

     public Boolean objectFromXML(IHYAXMLNodeGen objNode) {

         try {

             // The base class must accept the node first; after that, a node with any other name
             // than REPOSDATABASE is refused.
             if (super.objectFromXML(objNode).equals(Boolean.TRUE) == false) {
                 return Boolean.FALSE;
             }

             if (objNode.getName().compareTo(HYAReposMSSQLDatabase.
                                             M_STR_NODE_NAME) != 0) {
                 return Boolean.FALSE;
             }

             // A missing property reads as 0 or an empty string, not as the -1 or null set by
             // init, so validate counts such fields as set.
             m_intDBID = objNode.getPropertyInt(HYAReposMSSQLDatabase.
                                                M_STR_DBID, 0);
             m_strName = objNode.getPropertyString(HYAReposMSSQLDatabase.
                                                   M_STR_NAME, "");
             m_intDBTID = objNode.getPropertyInt(HYAReposMSSQLDatabase.
                                                 M_STR_DBTID, 0);
             m_DBType = objNode.getPropertyString(HYAReposMSSQLDatabase.
                                                 M_STR_DBTYPE, "");
             m_strConnectInfo = objNode.getPropertyString(HYAReposMSSQLDatabase.
                     M_STR_CONNECTINFO, "");
             m_strMeasureDim = objNode.getPropertyString(HYAReposMSSQLDatabase.
                     M_STR_MEASUREDIM, "");
             m_strAliasTable = objNode.getPropertyString(HYAReposMSSQLDatabase.
                     M_STR_ALIASTABLE, "");
             m_intGlobalDBID = objNode.getPropertyInt(HYAReposMSSQLDatabase.
                     M_STR_GLOBALDBID, 0);

         } catch (Exception ex) {
             return Boolean.FALSE;
         }

         return Boolean.TRUE;
     }

     public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen objNode) {
         IHYAXMLNodeGen objResult = null;

         try {

             // The base class supplies the node that receives the properties; if it gives null,
             // nothing is written.
             objResult = super.objectToXMLNode(objNode);
             if (objResult == null) {
                 return null;
             }

             objResult.createPropertyInt(HYAReposMSSQLDatabase.M_STR_DBID
                                         , m_intDBID);

             objResult.createPropertyString(HYAReposMSSQLDatabase.M_STR_NAME
                                            , m_strName);

             objResult.createPropertyInt(HYAReposMSSQLDatabase.M_STR_DBTID
                                         , m_intDBTID);

             objResult.createPropertyString(HYAReposMSSQLDatabase.M_STR_DBTYPE
                                         , this.m_DBType);

             objResult.createPropertyString(HYAReposMSSQLDatabase.
                                            M_STR_CONNECTINFO,
                                            m_strConnectInfo);

             objResult.createPropertyString(HYAReposMSSQLDatabase.M_STR_MEASUREDIM
                                            , m_strMeasureDim);

             objResult.createPropertyString(HYAReposMSSQLDatabase.M_STR_ALIASTABLE
                                            , m_strAliasTable);

             // The global id is written as an integer here, while getGlobalDBID reports it as
             // text.
             objResult.createPropertyInt(HYAReposMSSQLDatabase.M_STR_GLOBALDBID
                                         , m_intGlobalDBID);

         } catch (Exception ex) {

             return null;
         }

         return objResult;

     }


 }
