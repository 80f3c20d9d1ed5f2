/*
 * Holds one object-link property record, made of an id and a properties text, and moves it between
 * Oracle and the shared HYASecObjLinkProps type. loadResult reads the numeric LPID as the id and
 * the Prop CLOB as UTF-8 text. writeProps streams the text back into a CLOB the caller supplies,
 * and runUpdate binds nothing. clone and copyFrom convert to and from HYASecObjLinkProps, whose
 * accessors use different names for the same two values. Failures in loadResult and writeProps are
 * rethrown as HYAReposException with codes 200 and 2, carrying only the original message.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecObjLinkProps;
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
// Class HYASecOracleObjLinkProps
// ---------------------------
// contains the Oracle specifics of the HYASecObjLink Props
// ========================================================
public class HYASecOracleObjLinkProps implements SqlTask, Serializable
{

    /**
     * Holds the id as text; loadResult stores the LPID number in decimal string form.
     */
    protected String    m_strObjLinkPropID  = null;
    /**
     * Holds the properties text decoded from the Prop CLOB. writeProps needs it to be non-null.
     */
    protected String    m_strProperties     = null;

    // ===================
    public HYASecOracleObjLinkProps()
    // ===================
    {
        // Both fields start out null.
        resetFields();
    }

    // ---------------------------------
    protected void resetFields()
    // ---------------------------------
    {
        // Shared by the constructor and copyFrom, so both begin from null fields.
        m_strObjLinkPropID  = null;
        m_strProperties     = null;
    } // resetFields



    //===============================
    //      SETTER - GETTER
    //===============================
    // -----------------------------------------------
    public void setObjLinkPropID(String strObjLinkPropID)
    // --- sets the id
    // -----------------------------------------------
    {
        m_strObjLinkPropID = strObjLinkPropID;
    } // setObjLinkPropID


    // -----------------------------------------------
    public void setProperties(String strProperties)
    // --- standard setter
    // -----------------------------------------------
    {
        m_strProperties = strProperties;
    } // setProperties


    // -----------------------------------------------
    public String getObjLinkPropID()
    // --- standard getter
    // -----------------------------------------------
    {
        return m_strObjLinkPropID;
    } // getObjLinkPropID


    // -----------------------------------------------
    public String getProperties()
    // --- standard getter
    // -----------------------------------------------
    {
        return m_strProperties;
    } // getProperties


    ////////////////////////////////
    ///  IMPLEMENTATION SQL TASK //
    ////////////////////////////////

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

            // getInt returns 0 for SQL NULL, so a missing LPID becomes the id "0". An LPID of 42
            // becomes "42".
            this.setObjLinkPropID(String.valueOf(rs.getInt("LPID")));

            // --- load property text ---
            Clob props = rs.getClob("Prop");
            // A null CLOB leaves m_strProperties untouched. loadResult does not call resetFields,
            // so text from an earlier load stays.
            if (props != null) {
                instream   = props.getAsciiStream();
                // Buffer and starting capacity follow the buffer size reported by the Oracle CLOB.
                // Any other Clob type fails the cast, and the Exception catch wraps that in a
                // HYAReposException.
                bytes      = new byte[((oracle.sql.CLOB)props).getBufferSize()];
                boutstream = new ByteArrayOutputStream(((oracle.sql.CLOB)props).getBufferSize());
                // Appends only the nb bytes each read filled; -1 ends the copy.
                while ((nb = instream.read(bytes)) != -1) {
                    boutstream.write(bytes, 0, nb);
                }

                boutstream.flush();
                boutstream.close();

                // Assigns the field directly rather than through setProperties.
                m_strProperties = new String(boutstream.toByteArray(), "UTF8");
                instream.close();
            }

        }
        catch (SQLException e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                         e.getMessage());
        }
        catch (Exception e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                         e.getMessage());
        }
        finally {
            // Closes the input stream again on every exit, including after a failure mid-copy, and
            // ignores errors from that close.
            try {
                if (instream != null) {
                    instream.close();
                }
            }
            catch (Exception e) {
            }
        }
    } // loadResult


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
            // Streams m_strProperties, encoded as UTF-8, into the CLOB in buffer-size chunks. A
            // null m_strProperties makes getBytes throw, which the Exception catch turns into a
            // HYAReposException.
            outstream = ((oracle.sql.CLOB)clobProps).getAsciiOutputStream();

            // getBytes yields UTF-8, so the written byte count can exceed the character count for
            // non-ASCII text.
            instream  = new ByteArrayInputStream(m_strProperties.getBytes("UTF8"));
            bytes     = new byte[((oracle.sql.CLOB)clobProps).getBufferSize()];
            while ((nb = instream.read(bytes)) != -1) {
                // Writes exactly the bytes each read returned.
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
                                         e.getMessage());
        }
        catch (Exception e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                         e.getMessage());
        }
        finally {
            // Closes the CLOB stream again on any exit, swallowing close errors so they cannot
            // mask the exception being thrown.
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
    // --- sets no parameters
    // --------------------------------------
    {
        // Returns 0 without touching pStmtUPDATE, so any placeholders the statement has must be
        // bound elsewhere before it runs.
        return 0;
    }


    // -------------------------
    public Object clone()
    // --- clones the object
    // ---------------------
    {
        // Returns a HYASecObjLinkProps rather than an instance of this class. The id is passed to
        // setObjectLinkPropertyID and the text to setObjectLinkProperty.
        HYASecObjLinkProps objLinkProps = new HYASecObjLinkProps();
        objLinkProps.setObjectLinkPropertyID(this.getObjLinkPropID());
        objLinkProps.setObjectLinkProperty(this.getProperties());

        return objLinkProps;
    }


    // --------------------------------------
    public void copyFrom(HYASecObjLinkProps objLinkProps)
    // --- copies data from passed in object
    // -------------------------------------
    {
         // --- remove current values in object
        this.resetFields();

        // Maps getObjectLinkPropertyID to the id and getObjectLinkProperty to the text, the
        // reverse of the mapping clone uses.
        this.setObjLinkPropID(objLinkProps.getObjectLinkPropertyID());
        this.setProperties(objLinkProps.getObjectLinkProperty());

    } // copyFrom()

} // class HYASecOracleObjLinkProps
// ========================================================
// Class HYASecOracleObjLinkProps
// ========================================================
