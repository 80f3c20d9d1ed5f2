/*
 * Holds one system property row (an id, a name and a value) for the MS SQL repository. runUpdate
 * binds the name and value, and loadResult reads all three columns. copyFrom and clone convert to
 * and from the common HYAReposSysProps.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposMSSQLSysProps implements Serializable, SqlTask {

    // attributes
    private int m_intSPID;
    private String m_strName;
    private String m_strPropValue;

    // c'tor
    public HYAReposMSSQLSysProps() {
        resetFields();
    }

    // helper reset
    protected void resetFields() {
        // -1 marks an id that has not yet been loaded or copied.
        m_intSPID = -1;
        m_strName = null;
        m_strPropValue = null;
    }

    public int runUpdate(PreparedStatement ast) throws RepositoryException {

        // Parameter 1 takes the name and 2 the value; the id is not bound, and the method returns
        // rc, which stays 0.
        int n = 1;
        int rc = 0;

        try {
            ast.setString(n++, this.getName());
            ast.setString(n++, this.getPropValue());
        } catch (SQLException e) {
            String sMsg = e.getMessage();
            // Every failure is rethrown as a RepositoryException that holds just the message.
            throw new RepositoryException(200, 2,
                    false, sMsg);
        } catch (Exception e) {
            String sMsg = e.getMessage();
            throw new RepositoryException(200, 2,
                    false, sMsg);
        } // of catch

        return (rc);
    } // of runUpdate

    public void loadResult(ResultSet rs) throws RepositoryException {

        try {
            // Expects the columns SPID, Name and PropValue; a missing one ends in a
            // RepositoryException.
            this.setSPID(rs.getInt("SPID"));
            this.setName(rs.getString("Name"));
            this.setPropValue(rs.getString("PropValue"));
        } // of try ...
        catch (SQLException e) {
            String sMsg = e.getMessage();
            throw new RepositoryException(200, 2,
                    false, sMsg);
        } catch (Exception e) {
            String sMsg = e.getMessage();
            throw new RepositoryException(200, 2,
                    false, sMsg);
        } // of catch

        return;
    } // of loadResult


    public int getSPID() {
        return (m_intSPID);
    }

    public void setSPID(int in) {
        m_intSPID = in;
    }

    public String getName() {
        return (m_strName);
    }

    public void setName(String s) {
        m_strName = s;
    }

    public String getPropValue() {
        return (m_strPropValue);
    }

    public void setPropValue(String s) {
        m_strPropValue = s;
    }

    public void copyFrom(HYAReposSysProps props) {
        // After the reset, all three fields are overwritten from the source.
        this.resetFields();
        this.setName(props.getName());
        this.setPropValue(props.getPropValue());
        this.setSPID(props.getSPID());
    }

    public Object clone() {
        // Yields the common HYAReposSysProps, not this class.
        HYAReposSysProps p = new HYAReposSysProps();
        p.setName(this.getName());
        p.setPropValue(this.getPropValue());
        p.setSPID(this.getSPID());
        return ((Object) p);
    } // of clone


} // end of HYAReposMSSQLSysProps
