/*
 * Holds one report record of the MS SQL repository and moves it between three forms: JDBC rows and
 * statement parameters (loadResult, runUpdate), the common HYAReposReport bean (copyFrom in, clone
 * out), and an XML node through the HYAXMLBase hooks objectFromXML and objectToXMLNode. All of
 * these paths work on the same protected fields. resetFields puts those fields in their unset
 * state, with -1 ids and a fresh empty state and link list. runUpdate binds the state id only when
 * it is positive, so the number of bound parameters is three or four.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
* Report bean stored in the MS SQL repository.<br>
*
* Maps itself to prepared statements and result sets, copies from and to
* HYAReposReport and serializes itself to XML.
*/
public class HYAReposMSSQLReport extends HYAXMLBase implements Serializable,
        SqlTask {

    // attributes
    protected int m_intVID;
    protected String m_strName;
    protected int m_intVTID;
    protected int m_intVSID;
    protected String m_strViewProps;
    protected String m_strTypeDescrip;
    protected byte m_Icon[];
    protected HYAReposMSSQLReportState m_viewState;
    protected LinkedList m_reposObjLinkLst;

    // c'tor
    public HYAReposMSSQLReport() {
        // The tag name given to the base class is the same one objectFromXML requires on input.
        super("REPOSREPORT");
        // Sets every id to -1 and every string and the icon to null, as the fields are declared
        // unset.
        resetFields();
    }

    // helper reset
    protected void resetFields() {

        m_Icon = null;
        m_intVID = -1;
        m_intVSID = -1;
        m_intVTID = -1;
        m_strName = null;
        m_strTypeDescrip = null;
        m_strViewProps = null;
        // A fresh state and list are always created here.
        m_viewState = new HYAReposMSSQLReportState();
        m_reposObjLinkLst = new LinkedList();

    }

    // maps this bean into the repository
    /**
    * Fills the statement with name, properties, type id and, if set, state id.
    * Returns the index following the last parameter.
    */
    public int runUpdate(PreparedStatement ast) throws RepositoryException {
        // Parameters are bound from index 1 in the order name, view props, type id, then state id,
        // and the returned value is the index after the last one bound. Example: state id 7 binds
        // indexes 1 to 4 and returns 5, while state id -1 or 0 binds 1 to 3 and returns 4.
        int n = 0;

        try {
            n++; ast.setString(n, this.getName());
            n++; ast.setString(n, this.getViewProps());
            n++; ast.setInt(n, this.getVTID().intValue());
            if (this.getVSID().intValue() > 0) {
                n++; ast.setInt(n, this.getVSID().intValue());
            }
        } // of try ...
        catch (SQLException e) {
            // SQL failures and all other failures are wrapped in the same RepositoryException
            // code, keeping only the message text.
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } catch (Exception e) {
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } // of catch ...

        n++;
        return n;

    }

    public void loadResult(ResultSet rs) throws RepositoryException {
        try {
            // Columns are read by name, and JDBC reads an int column holding SQL NULL as 0. A
            // missing state id therefore becomes 0 rather than -1, and runUpdate then skips it.
            this.setVID(rs.getInt("RptID"));
            this.setName(rs.getString("Name"));
            this.setVTID(rs.getInt("RTID"));
            this.setVSID(rs.getInt("RSID"));
            this.setViewProps(rs.getString("ReportProps"));
            this.setTypeDescrip(rs.getString("TypeDescrip"));
            // setIcon copies the returned bytes, and a SQL NULL icon leaves m_Icon null.
            this.setIcon(rs.getBytes("Icon"));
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

    public void setIcon(byte[] arr) {
        if (arr == null) {
            m_Icon = null;
        } else {
            // A new array is allocated and filled, so later changes to the caller's array do not
            // reach this bean.
            m_Icon = new byte[arr.length];
            System.arraycopy((Object) arr, 0, (Object) m_Icon, 0, arr.length);
        } // of else
        return;
    } // of setIcon

    public HYAReposMSSQLReportState getViewState() {
        return (m_viewState);
    }

    /**
     * Null clears the state. Otherwise the values are copied into the existing state object, which
     * is created first if needed, and the caller's reference is not kept.
     */
    public void setViewState(HYAReposMSSQLReportState state) {
        if (state == null) {
            m_viewState = null;
        } else {
            if (m_viewState == null) {
                m_viewState = new HYAReposMSSQLReportState();
            }
            m_viewState.copyFrom(state);
        } // of else

    }

    public String getTypeDescrip() {
        return (m_strTypeDescrip);
    }

    public void setTypeDescrip(String typeDescrip) {
        m_strTypeDescrip = typeDescrip;
    }

    /**
     * Ids are stored as int and boxed on every call, so an unset id comes back as -1 and never as
     * null.
     */
    public Integer getVID() {
        Integer nI = new Integer(m_intVID);
        return (nI);
    }

    public void setVID(int res) {
        m_intVID = res;
    }

    public String getName() {
        return (m_strName);
    }

    public void setName(String res) {
        m_strName = res;
    }

    public Integer getVTID() {
        Integer nI = new Integer(m_intVTID);
        return (nI);
    }

    public void setVTID(int res) {
        m_intVTID = res;
    }

    public Integer getVSID() {
        Integer nI = new Integer(m_intVSID);
        return (nI);
    }

    public void setVSID(int res) {
        m_intVSID = res;
    }

    public String getViewProps() {
        return (m_strViewProps);
    }

    public void setViewProps(String res) {
        m_strViewProps = res;
    }

    public LinkedList getReposObjLinkList() {
        return (m_reposObjLinkLst);
    }

    /**
     * A non-null list is replaced by a shallow clone: the list object is new, but its elements are
     * shared with the caller's list.
     */
    public void setReposObjLinkList(LinkedList l) {
        if (l == null) {
            m_reposObjLinkLst = null;
        } else {
            m_reposObjLinkLst = (LinkedList) l.clone();
        } // of else

    } // of setReposObjLinkList

    /**
     * Produces a common HYAReposReport, not an instance of this class. The view state is cloned
     * and cast to HYAReposReportState, and the link list is handed over exactly as this bean holds
     * it.
     */
    public Object clone() {
        HYAReposReport report = new HYAReposReport();

        report.setName(this.getName());
        report.setViewState(this.getViewState() == null ? null
                : (HYAReposReportState) this.getViewState().clone());
        report.setTypeDescrip(this.getTypeDescrip());
        report.setViewId(getVID().intValue());
        report.setViewProps(this.getViewProps());
        report.setViewStateId(this.getVSID().intValue());
        report.setViewTypeId(this.getVTID().intValue());
        report.setReposObjLinks(this.getReposObjLinkList());

        return ((Object) report);
    }

    public void copyFrom(HYAReposReport report) {
        // Resetting first gives a fresh state object and list before the report's values overwrite
        // the fields.
        this.resetFields();

        this.setIcon(report.getIcon());
        this.setName(report.getName());
        this.setReposObjLinkList(report.getReposObjLinks());
        this.setVID(report.getViewId());
        this.setViewProps(report.getViewProps());
        this.setVSID(report.getViewStateId());
        this.setVTID(report.getViewTypeId());

        HYAReposMSSQLReportState state = null;
        // The report's state is first copied into a new MSSQL state, and setViewState then copies
        // it again into m_viewState. A null report state leaves this bean with a null state.
        if (report.getViewState() != null) {
            state = new HYAReposMSSQLReportState();
            state.copyFrom(report.getViewState());
        }
        this.setViewState(state);
        this.setTypeDescrip(report.getTypeDescrip());

    } // of copyFrom

    /**
    * Reads the report fields from the given REPOSREPORT xml node.
    */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        Boolean bOK = Boolean.FALSE;

        try {
            // The base class must accept the node before the tag name is checked, and a FALSE
            // there stops parsing with all fields untouched.
            bOK = super.objectFromXML(node);
            if (bOK.booleanValue() == false) {
                return (Boolean.FALSE);
            }

            // name of the XMl tag
            String sXMLnode = node.getNodeName2();
            if (sXMLnode.compareTo("REPOSREPORT") != 0) {
                return (Boolean.FALSE);
            } // end if

            // Missing attributes fall back to 0 for ids and an empty string for text, not to the
            // -1 and null used by resetFields. Fields are assigned one by one, so an exception
            // part way through leaves the earlier ones updated while FALSE is returned.
            m_intVID = node.getInt("RID", 0);
            m_strName = node.getString("RNAME", "");
            m_intVTID = node.getInt("RTID", 0);
            m_intVSID = node.getInt("RSID", 0);
            m_strViewProps = node.getString("RPROPS", "");
            m_strTypeDescrip = node.getString("RTYPEDESCRIP", "");
            bOK = Boolean.TRUE;
        } //end try
        catch (Exception e) {
            bOK = Boolean.FALSE;
        } // of catch
        return (bOK);
    } // end objectFromXML

    /**
    * Writes the report fields into the xml node built by the base class.
    */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
        IHYAXMLNodeGen bOK = null;
        Boolean boolret = null;

        try {
            // The base class builds the node. If it returns null, that null is passed on and no
            // report attributes are written.
            bOK = super.objectToXMLNode(node);

            if (bOK == null) {
                return (null);
            } // end if

            bOK.setInt("RID", m_intVID);
            bOK.setString("RNAME", m_strName);
            bOK.setInt("RTID", m_intVTID);
            bOK.setInt("RSID", m_intVSID);
            bOK.setString("RPROPS", m_strViewProps);
            bOK.setString("RTYPEDESCRIP", m_strTypeDescrip);
        } // of try ...
        catch (Exception e) {
            // Any failure while writing attributes yields null instead of a partly filled node.
            bOK = null;
        } // of catch ...
        return (bOK);

    } // end objectToXMLNode

} // end of HYAReposMSSQLReport
