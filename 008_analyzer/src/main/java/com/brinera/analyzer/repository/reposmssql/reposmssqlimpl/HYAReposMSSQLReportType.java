/*
 * Holds a report type record made of a type id, a description and icon bytes, and maps it to JDBC.
 * runUpdate binds the record as statement parameters, loadResult reads it from a row, and clone
 * converts it to the common HYAReposReportType. The id is -1 when unset, and that value decides
 * whether runUpdate binds it at all.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
* Report type bean stored in the MS SQL repository.
*/
public class HYAReposMSSQLReportType implements Serializable, SqlTask {

    protected byte m_Icon[];
    protected String m_strDescription;
    protected int m_intVTID;

    // c'tor
    public HYAReposMSSQLReportType() {
        resetFields();
    }

    // helper reset
    protected void resetFields() {
        m_Icon = null;
        m_strDescription = null;
        m_intVTID = -1;
    }

    /**
    * ast is a PreparedStatement, which is filled with parameters to be submitted
    * as a SQL-update to the data base.
    */
    public int runUpdate(PreparedStatement ast) throws RepositoryException {
        int n = 0;
        try {
            // The id parameter is bound only when it is set, which shifts the others. Example: id
            // 3 binds 1=3, 2=description, 3=icon, while id -1 binds 1=description, 2=icon.
            if (m_intVTID != -1) {
                n++; ast.setInt(n, this.getVTID());
            }
            n++; ast.setString(n, this.getDescription());
            // The icon is streamed with its exact length. A null icon throws in the stream
            // constructor, and that is reported as RepositoryException.
            InputStream stream = new ByteArrayInputStream(this.getIcon());
            n++; ast.setBinaryStream(n, stream, this.getIcon().length);
            stream.close();

        } // of try ...
        catch (SQLException e) {
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } catch (Exception e) {
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } // of catch
        // Returns 0 no matter how many parameters were bound.
        return (0);
    } // of runUpdate

    public void loadResult(ResultSet rs) throws RepositoryException {
        InputStream stream = null;
        try {
            this.setVTID(rs.getInt("RTID"));
            this.setDescription(rs.getString("Descrip"));
            try {
                // The icon stream is read in 4096-byte chunks into one byte array. Any failure
                // here, including the null stream JDBC returns for SQL NULL, is ignored and leaves
                // the previous icon in place.
                stream = rs.getBinaryStream("Icon");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = stream.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                m_Icon = out.toByteArray();
                stream.close();
            } catch (Exception e2) {
            }

        } // of try ...
        catch (SQLException e) {
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } catch (Exception e) {
            throw new RepositoryException(200, 2,
                    false, e.getMessage());
        } // of catch
    } // of loadResult

    public void setVTID(int e) {
        m_intVTID = e;
    }

    public int getVTID() {
        return (m_intVTID);
    }

    public void setDescription(String e) {
        m_strDescription = e;
    }

    public String getDescription() {
        return (m_strDescription);
    }

    public byte[] getIcon() {
        return (m_Icon);
    }

    public Object clone() {
        HYAReposReportType t = new HYAReposReportType();

        t.setVTID(this.getVTID());
        t.setDescription(this.getDescription());
        // getIcon returns the held array itself, not a copy.
        t.setIcon(this.getIcon());
        return ((Object) t);
    } // of clone

} // end of HYAReposMSSQLReportType
