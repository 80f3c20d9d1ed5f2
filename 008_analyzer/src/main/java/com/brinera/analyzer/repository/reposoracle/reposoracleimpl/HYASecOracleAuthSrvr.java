/*
 * Maps one authentication-server row between an Oracle result set and the inherited HYASecAuthSrvr
 * fields, acting as a SqlTask. loadResult resets the object and then fills it from named columns:
 * id, type, name, props text, user group, and the enabled and default flags. The Props CLOB is
 * read through its ASCII stream and decoded as UTF-8. writeProps streams the props text back into
 * a CLOB that the caller supplies, and runUpdate binds five update parameters in a fixed order.
 * Failures in these three SqlTask methods surface as a HYAReposException built with codes 200 and
 * 2, carrying the cause.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

// ========================================================
// Class HYASecOracleAuthSrvr
// ---------------------------
// ========================================================
public class HYASecOracleAuthSrvr extends    HYASecAuthSrvr
                                  implements SqlTask, Serializable
{


    // -------------------------
    public Object clone()
    // --- clones the object
    // ---------------------
    {
        // Builds a new HYASecOracleAuthSrvr and lets the inherited copy fill it from this object,
        // so the clone keeps this class and its SqlTask methods.
        HYASecAuthSrvr authSrv = new HYASecOracleAuthSrvr();
        authSrv.copy(this);

        return authSrv;
    }


    ///////////////////////////////////
    ///        DATA SSQL TASK       ///
    ///////////////////////////////////


    // ----------------------------------
    public void loadResult(ResultSet rs)
                    throws HYAReposException
    // --- loads the resultset as fields
    // ---------------------------------
    {
        ByteArrayOutputStream boutstream = null;
        byte[]                bytes      = null;
        InputStream           instream   = null;
        int                   nb         = 0;

        try {

            // Calls reset before any column is read. The props text is set below only when the
            // CLOB is not null, so otherwise it keeps whatever reset leaves.
            this.reset();

            this.setSvrId(rs.getInt("AuthSrvrID"));

            this.setType(rs.getInt("AuthTypeID"));

            this.setName(rs.getString("Name"));

            Clob props = rs.getClob("Props");
            // A null Props column skips the copy entirely.
            if (props != null) {
                instream   = props.getAsciiStream();
                // The read buffer and the output stream's starting capacity both follow the buffer
                // size the Oracle CLOB reports. Because of the cast, a Clob that is not an
                // oracle.sql.CLOB fails here with a ClassCastException, which the Throwable catch
                // wraps in a HYAReposException.
                bytes      = new byte[((oracle.sql.CLOB)props).getBufferSize()];
                boutstream = new ByteArrayOutputStream(((oracle.sql.CLOB)props).getBufferSize());
                // read returns how many bytes it filled, possibly fewer than the buffer, and -1 at
                // the end, so only the first nb bytes of each read are written. For example, 10000
                // bytes with a 4096-byte buffer gives reads of 4096, 4096 and 1808, then -1.
                while ((nb = instream.read(bytes)) != -1) {
                    boutstream.write(bytes, 0, nb);
                }

                boutstream.flush();
                boutstream.close();

                // The bytes come from the ASCII stream but are decoded as UTF-8, so pure ASCII
                // text yields the same characters either way.
                this.setProps(new String(boutstream.toByteArray(), "UTF8"));
                instream.close();
            }

            this.setUserGroupID(rs.getString("UGID"));

            // Any non-zero Enabled value counts as enabled, not only 1. JDBC getByte returns 0 for
            // SQL NULL, so a null column means disabled.
            if (rs.getByte("Enabled") == (byte)0) {
                this.setEnabled(false);
            }
            else {
                this.setEnabled(true);
            }

            // Deflt follows the same rule: zero or NULL is false, and any other value is true.
            if (rs.getByte("Deflt") == (byte)0) {
                this.setDefaultSvr(false);
            }
            else {
                this.setDefaultSvr(true);
            }

        }
        catch (SQLException e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
        catch (Throwable e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
        finally {
            // Closes the ASCII stream again here so that it is also closed when the copy fails
            // midway. Errors from this close are swallowed, so they cannot replace the exception
            // already leaving the method.
            try {
                if (instream != null) {
                    instream.close();
                }
            }
            catch (Exception e) {
            }
        }
    }


    // -----------------------------------
    public void writeProps(Clob clobProps)
                    throws HYAReposException
    // --- writes the props into the clob
    // ---------------------------------
    {
        OutputStream  outstream = null;
        InputStream   instream  = null;
        byte[]        bytes     = null;
        int           nb        = 0;

        try {
            // Streams m_strProps, encoded as UTF-8, into the CLOB in chunks of the CLOB buffer
            // size. If m_strProps is null, getBytes throws, and the Throwable catch turns that
            // into a HYAReposException.
            outstream = ((oracle.sql.CLOB)clobProps).getAsciiOutputStream();

            // getBytes produces UTF-8, so a non-ASCII character becomes several bytes; for example
            // "é" becomes two.
            instream  = new ByteArrayInputStream(m_strProps.getBytes("UTF8"));
            bytes     = new byte[((oracle.sql.CLOB)clobProps).getBufferSize()];
            // Writes only the nb bytes each read returned, stopping at -1.
            while ((nb = instream.read(bytes)) != -1) {
                outstream.write(bytes, 0, nb);
            }
            instream.close();
            outstream.flush();
            outstream.close();
        }
        catch (SQLException e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
        catch (Throwable e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
        finally {
            // Closes the CLOB stream again on every exit, including after a failed write, and
            // discards any error from that close.
            try {
                if (outstream != null) {
                    outstream.close();
                }
            }
            catch (Exception e) {
            }
        }

    }


    // ----------------------------------------------------
    public int runUpdate(PreparedStatement pStmtUPDATE)
                    throws HYAReposException
    // --- sets the prepared statement
    // --------------------------------------
    {
        // JDBC parameter indexes start at 1, and count is bumped after each bind. The statement
        // must therefore take its five placeholders in this order: type, name, user group,
        // enabled, default.
        int count = 1;

        try {
            // The type is bound as its decimal string, so type 3 is sent as "3" through setString.
            pStmtUPDATE.setString(count++, Integer.toString(this.getType()));
            pStmtUPDATE.setString(count++, this.getName());
            String usrGrpID = this.getUserGroupID();
            // A null or empty user group is stored as SQL NULL of type CHAR rather than as an
            // empty string.
            if (usrGrpID != null && usrGrpID.length() > 0) {
                pStmtUPDATE.setString(count++, usrGrpID);
            }
            else {
                pStmtUPDATE.setNull(count++, java.sql.Types.CHAR);
            }
            pStmtUPDATE.setBoolean(count++, this.isEnabled());
            pStmtUPDATE.setBoolean(count++ , this.isDefaultSvr());
        }
        catch (SQLException e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
        catch (Throwable e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }

        // Returns 0 after the binds, not the parameter count.
        return 0;
    }


}
// ========================================================
// Class HYASecOracleAuthSrvr
// ========================================================
