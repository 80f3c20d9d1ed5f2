/*
 * Maps a user row between Oracle and the inherited HYASecUser fields, including the user's
 * authentication server and a stored password. loadResult resets the fields and reads the id, name
 * and login id. It then passes the login id and LoginPwd to PasswordCrypter.decrypt, and reads the
 * password-change flag and date, the Perms CLOB as UTF-8 text, the external identity, and the auth
 * server's id, type and name. runUpdate binds the login id, password, name, change flag and
 * current date, running the password through PasswordCrypter only when the auth server type is 1.
 * writeProps streams the properties text into a CLOB, and getCredential supplies a
 * HYASecOracleUserCredential built on this user.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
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
import java.util.Date;

// ========================================================
// Class HYASecOracleUser
// -----------------------
// ========================================================
public class HYASecOracleUser extends    HYASecUser
                              implements SqlTask, Serializable
{

    // -------------------------
    public Object clone()
    // --- clones the object
    // ---------------------
    {
        // Creates a HYASecOracleUser and fills it through the inherited copy, so the clone keeps
        // the Oracle SqlTask methods.
        HYASecUser usr = new HYASecOracleUser();
        usr.copy(this);

        return usr;
    }


    // ---------------------------------------------------
    public SqlTask getCredential() 
    // --- gets the credential subordinate information for the
    // --- superior user
    // ---------------------------------------------------
    {
        // Builds a new HYASecOracleUserCredential around this user on every call.
        return (new HYASecOracleUserCredential(this));
    } // getCredential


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
            // Clears inherited fields before reading, so values that are skipped below, such as a
            // null password or a null CLOB, keep whatever resetFields leaves.
            this.resetFields();

            java.util.Date lastPwdDate = null;

            // getInt returns 0 for SQL NULL, so a missing USRID becomes the id "0".
            this.setUserID(String.valueOf(rs.getInt("USRID")));

            // --- the stored password is decrypted with the login id,
            // --- so it is decrypted after the login id has been loaded
            String encrPwd = rs.getString("LoginPwd");
            
            this.setUserName(rs.getString("Name"));

            this.setLoginID(rs.getString("LoginID"));
            
            if (encrPwd != null) {
                // A null LoginPwd skips decryption, leaving the password as resetFields left it.
                this.setLoginPwd(PasswordCrypter.decrypt(this.getLoginID(), encrPwd));
            }
            
            // A PwdChange of zero or NULL gives FALSE, and any other byte gives TRUE.
            if (rs.getByte("PwdChange") == (byte)0) {
                this.setPwdChange(Boolean.FALSE);
            }
            else {
                this.setPwdChange(Boolean.TRUE);
            }

            // rs.getDate returns a java.sql.Date, which is a subclass of java.util.Date, so the
            // cast holds. Copying through getTime stores a plain java.util.Date with the same
            // millisecond value.
            lastPwdDate = (java.util.Date)rs.getDate("LastPwdDate");
            if (lastPwdDate != null)
                this.setLastPwdDate(new Date(lastPwdDate.getTime()));

            // --- load property text ---
            Clob props = rs.getClob("Perms");
            // A null Perms CLOB leaves the user properties as resetFields left them.
            if (props != null) {
                instream   = props.getAsciiStream();
                bytes      = new byte[((oracle.sql.CLOB)props).getBufferSize()];
                boutstream = new ByteArrayOutputStream(((oracle.sql.CLOB)props).getBufferSize());
                // Copies in buffer-sized chunks, writing only the nb bytes each read filled. For
                // example, 5000 bytes with a 4096-byte buffer gives reads of 4096 and 904, then
                // -1.
                while ((nb = instream.read(bytes)) != -1) {
                    boutstream.write(bytes, 0, nb);
                }
                boutstream.flush();
                boutstream.close();
                this.setUserProperties(new String(boutstream.toByteArray(), "UTF8"));
                instream.close();
            }

            // --- load more user data ---
            this.setExternIdentity(rs.getString("Ident"));

            // The auth server fields are set on the inherited m_AuthSrvr. The server name comes
            // from AuthSrvrName because Name already holds the user name.
            m_AuthSrvr.setId(rs.getInt("AuthSrvrID"));

            m_AuthSrvr.setType(rs.getInt("AuthTypeID"));
            
            m_AuthSrvr.setName(rs.getString("AuthSrvrName"));

        }
        catch (SQLException e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
        catch (Throwable t) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          t.getMessage(),
                                          t);
        }
        finally {
            // Closes the CLOB input stream on every exit and ignores any error from that close.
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
            // The output stream is opened before the null check. With null properties, the method
            // returns early and the finally block closes the stream with nothing written.
            outstream = ((oracle.sql.CLOB)clobProps).getAsciiOutputStream();

            if (this.getUserProperties() == null)
                return;

            // Encodes the properties as UTF-8, so each non-ASCII character takes more than one
            // byte.
            instream  = new ByteArrayInputStream(this.getUserProperties().getBytes("UTF8"));
            bytes     = new byte[((oracle.sql.CLOB)clobProps).getBufferSize()];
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
        catch (Throwable t) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          t.getMessage(),
                                          t);
        }
        finally {
            // Closes the CLOB stream again on every exit, including the early return, and swallows
            // close errors.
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
        // Indexes start at 1 and follow this order: login id, password, name, password-change
        // flag, date. The statement's placeholders must match that order.
        int count = 1;

        try {
            pStmtUPDATE.setString(count++, this.getLoginID());

            // --- encrypt the password for storage in db
            // --- (only for auth servers of type 1)
            
            if (this.getAuthSrvr().getType() == 1) {
            
                // For type 1, the login id and password go to PasswordCrypter.encrypt, the
                // counterpart of the decrypt call in loadResult.
                String pwdEncrypted = PasswordCrypter.encrypt(this.getLoginID(), this.getLoginPwd());

                pStmtUPDATE.setString(count++, pwdEncrypted);
                
            } else {

                // For any other auth server type, the password placeholder is bound as SQL NULL of
                // type CHAR.
                pStmtUPDATE.setNull(count++, java.sql.Types.CHAR);
                
            }
            pStmtUPDATE.setString(count++ , this.getUserName());

            // getPwdChange returns a Boolean that is unboxed here, so a null value throws, and the
            // Throwable catch wraps that in a HYAReposException.
            pStmtUPDATE.setBoolean(count++, this.getPwdChange());

            // The date bound is the time of this call, not the LastPwdDate field loaded earlier.
            java.util.Date utilDate = new java.util.Date();
            java.sql.Date sqlDate   = new java.sql.Date (utilDate.getTime());

            pStmtUPDATE.setDate(count++, sqlDate);
        }
        catch (SQLException e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
        catch (Throwable t) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          t.getMessage(),
                                          t);
        }

        // Returns the index after the last bind: five binds starting at 1 leave count at 6.
        return count;
    }

} // class HYASecOracleUser
// ========================================================
// Class HYASecOracleUser
// ========================================================
