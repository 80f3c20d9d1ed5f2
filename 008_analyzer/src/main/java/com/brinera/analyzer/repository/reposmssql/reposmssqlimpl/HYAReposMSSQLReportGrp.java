package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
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
* Report group bean stored in the MS SQL repository.<br>
*
* Maps itself to prepared statements and result sets, copies from and to
* HYAReposReportGrp and serializes itself to XML.
*/
public class HYAReposMSSQLReportGrp extends HYAXMLBase implements Serializable,
        SqlTask {

    // attributes
    protected int m_intVGID;
    protected String m_strName;
    protected Boolean m_boolCorporate;
    protected String m_Props;

    protected LinkedList m_reposObjLinkLst;

    // c'tor
    public HYAReposMSSQLReportGrp() {
        super("REPOSREPORTGRP");
        resetFields();
    }

    // helper reset
    protected void resetFields() {

        m_intVGID = -1;
        m_strName = null;
        m_boolCorporate = null;
        m_Props = null;
        m_reposObjLinkLst = new LinkedList();

    }

    // maps this bean into the repository
    /**
    * Fills the statement with name, corporate flag and the UTF8 encoded
    * properties. Returns the index following the last parameter.
    */
    public int runUpdate(PreparedStatement ast) throws RepositoryException {
        // Parameters are post-incremented from 1, so after name, flag and props this returns 4,
        // the next free index.
        int n = 1;

        try {
            ast.setString(n++, this.getName());
            // The corporate flag must be set; a null flag fails on unboxing and is raised as
            // RepositoryException.
            ast.setBoolean(n++, this.getCorporate().booleanValue());

            if (this.getProps() == null) {
                // Null props are stored as SQL NULL of BINARY type. Otherwise the text is stored
                // as UTF-8 bytes, for example "é" becomes two bytes. loadResult reads them back
                // from the Picture column.
                ast.setNull(n++, Types.BINARY);
            } // end if
            else {
                byte abyte[] = m_Props.getBytes("UTF8");
                ast.setBytes(n++, abyte);
            } // end else

        } // of try ...
        catch (SQLException e) {
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } catch (Exception e) {
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } // of catch ...
        return (n);
    }

    public void loadResult(ResultSet rs) throws RepositoryException {
        try {
            this.setVGID(rs.getInt("RptGrpID"));
            this.setName(rs.getString("Name"));
            // A SQL NULL in Corporate is read as false.
            this.setCorporate(new Boolean(rs.getBoolean("Corporate")));
            // A failure while reading or decoding Picture is reported as a RepositoryException.
            try {
                byte abyte[] = rs.getBytes("Picture");
                if (abyte != null) {
                    // This decodes with the same UTF-8 charset used in runUpdate, so the text
                    // round-trips.
                    String s = new String(abyte, "UTF8");
                    this.setProps(s);
                } else {
                    this.setProps((String) null);
                } // end else
            } catch (Exception e) {
                throw e;
            } // end catch
        } // of try ...
        catch (SQLException e) {
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } catch (Exception e) {
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } // of catch
        return;
    }

    public Integer getVGID() {
        Integer nI = new Integer(m_intVGID);
        return (nI);
    }

    public void setVGID(int res) {
        m_intVGID = res;
    }

    public String getName() {
        return (m_strName);
    }

    public void setName(String res) {
        m_strName = res;
    }

    public Boolean getCorporate() {
        return (m_boolCorporate);
    }

    public void setCorporate(Boolean corp) {
        m_boolCorporate = corp;
    }

    public String getProps() {
        return (m_Props);
    }

    public void setProps(String s) {
        m_Props = s;
    }

    public LinkedList getReposObjLinkList() {
        return (m_reposObjLinkLst);
    }

    /**
     * LinkedList.clone is shallow: the list is new but its elements are shared with the caller's
     * list.
     */
    public void setReposObjLinkList(LinkedList l) {
        if (l == null) {
            m_reposObjLinkLst = null;
        } else {
            m_reposObjLinkLst = (LinkedList) l.clone();
        } // of else
        return;
    } // of setReposObjLinkList

    public Object clone() {
        HYAReposReportGrp group = new HYAReposReportGrp();

        group.setCorporate(this.getCorporate());
        group.setName(this.getName());
        group.setProps(this.getProps());
        group.setGroupId(this.getVGID().intValue());
        group.setReposObjLinks(this.getReposObjLinkList());

        return ((Object) group);
    }

    public void copyFrom(HYAReposReportGrp group) {
        this.resetFields();
        this.setCorporate(group.getCorporate());
        this.setName(group.getName());
        this.setProps(group.getProps());
        // The source group id must be non-null; otherwise the call fails on intValue.
        this.setVGID(group.getGroupId().intValue());
        this.setReposObjLinkList(group.getReposObjLinks());
        return;
    }

    /**
    * Reads the report group fields from the given REPOSREPORTGRP xml node.
    */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        Boolean bOK = Boolean.FALSE;

        try {
            bOK = super.objectFromXML(node);
            if (bOK.booleanValue() == false) {
                return (Boolean.FALSE);
            }

            // name of the XMl tag
            String sXMLnode = node.getNodeName2();
            if (sXMLnode.compareTo("REPOSREPORTGRP") != 0) {
                return (Boolean.FALSE);
            } // end if

            // Missing attributes give id 0, empty strings and a corporate flag of true.
            m_intVGID = node.getInt("RGID", 0);
            m_strName = node.getString("RGNAME", "");
            m_boolCorporate = new Boolean(node.getBoolean ( "RGCORPORATE", true ));
            m_Props = node.getString("RGPROPS", "");
            bOK = Boolean.TRUE;
        } //end try
        catch (Exception e) {
            bOK = Boolean.FALSE;
        } // of catch
        return (bOK);
    } // end objectFromXML

    /**
    * Writes the report group fields into the xml node built by the base class.
    */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
        IHYAXMLNodeGen bOK = null;
        Boolean boolret = null;

        try {
            bOK = super.objectToXMLNode(node);

            if (bOK == null) {
                return (null);
            } // end if

            bOK.setInt("RGID", m_intVGID);
            bOK.setString("RGNAME", m_strName);
            // A null corporate flag throws here, so the method returns null.
            bOK.setBoolean("RGCORPORATE", m_boolCorporate.booleanValue());
            bOK.setString("RGPROPS", m_Props);
        } // of try ...
        catch (Exception e) {
            bOK = null;
        } // of catch ...
        return (bOK);

    } // end objectToXMLNode

} // end of HYAReposMSSQLReportGrp
