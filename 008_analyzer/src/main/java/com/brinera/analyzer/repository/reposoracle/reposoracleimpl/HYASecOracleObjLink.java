package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

// ========================================================
// Class HYASecOracleObjLink
// --------------------------
// ========================================================
public class HYASecOracleObjLink implements SqlTask, Serializable
{

    /**
     * Ids are held as text: loadResult turns the int columns into strings, and runUpdate parses
     * them back with Integer.parseInt.
     */
    protected String                       m_strLID             ;
    protected String                       m_strObjID           ;
    protected String                       m_strAssignedToID    ;  // loaded from query
    protected String                       m_strAssignedToName  ;
    protected String                       m_strAssignedToType  ;
    protected String                       m_strIPID            ;
    protected String                       m_strInstPermName    ;  // loaded from query
    protected String                       m_strLPID            ;
    protected HYASecOracleObjLinkProps     m_OracleLinkProps    ;
    
    // ===================
    public HYASecOracleObjLink()
    // ===================
    {
        // Leaves every id null and creates an empty props object.
        resetFields();
    } // HYASecOracleObjLink

    // ---------------------------
    protected void resetFields()
    // ---------------------------
    {
        m_strLID             = null;
        m_strObjID           = null;
        m_strAssignedToID    = null;
        m_strAssignedToName  = null;
        m_strIPID            = null;
        m_strInstPermName    = null;
        m_strLPID            = null;
        // Always creates a fresh props object, so copyFrom has a target. It also means a props
        // object handed out earlier through getOracleLinkProps is no longer shared after a reset.
        m_OracleLinkProps    = new HYASecOracleObjLinkProps();
    } // resetFields
    // ----------------------------------
    public void loadResult(ResultSet rs)
                    throws RepositoryException
    // --- loads the resultset as fields
    // ---------------------------------
    {
        try {
            // getInt returns 0 for SQL NULL, so a NULL LID, ObjID, AssignedToID or IPID becomes
            // "0", never null.
            this.setLID(Integer.toString(rs.getInt("LID")));
            this.setObjID(Integer.toString(rs.getInt("ObjID")));
            this.setAssignedToID(Integer.toString(rs.getInt("AssignedToID")));
            this.setIPID(Integer.toString(rs.getInt("IPID")));
            this.setInstPermName(rs.getString("Name"));
            // LPID is read as a string, so SQL NULL stays null here, and runUpdate then binds it
            // back as NULL.
            this.setLPID(rs.getString("LPID"));
            // --- name and type of the assignee come from UserName or UserGroupName
            String username = rs.getString("UserName");
            String usergroupname = rs.getString("UserGroupName");
            // The user name is checked first, so a row carrying both names is treated as a user. A
            // row with neither gets "N.A." and type "Other".
            if (username != null) {
                this.setAssignedToName(username);
                this.setAssignedToType("User");
            } else if (usergroupname != null) {
                this.setAssignedToName(usergroupname);
                this.setAssignedToType("UserGroup");
            } else {
                this.setAssignedToName("N.A.");
                this.setAssignedToType("Other");
            }
        }
        catch (SQLException e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2, false,
                                          e.getMessage());
        }
        catch (Exception e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2, false,
                                          e.getMessage());
        }
    } // loadResult


    // ----------------------------------------------------
    public int runUpdate(PreparedStatement pStmtUPDATE)
                    throws RepositoryException
    // --- sets the prepared statement
    // --------------------------------------
    {
        int count = 1;
        try {
            // Parameter order is ObjID, AssignedToID, IPID, LPID; LID is not bound.
            // Integer.parseInt throws on null or non-numeric text, and the Exception catch turns
            // that into a RepositoryException.
            pStmtUPDATE.setInt( count++ , Integer.parseInt(this.getObjID())          );
            pStmtUPDATE.setInt( count++ , Integer.parseInt(this.getAssignedToID())   );
            pStmtUPDATE.setInt( count++ , Integer.parseInt(this.getIPID())           );
            // A null LPID is stored as an INTEGER NULL. Any other value must be numeric text.
            if ( this.getLPID() == null) pStmtUPDATE.setNull( count++ , java.sql.Types.INTEGER);
            else pStmtUPDATE.setInt( count++ , Integer.parseInt(this.getLPID())          );
        }
        catch (SQLException e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2, false,
                                          e.getMessage());
        }
        catch (Exception e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2, false,
                                          e.getMessage());
        }

        // Returns 0, not the number of parameters bound.
        return 0;
    } // runUpdate


    // ------------------------------------------
    public void setLID(String strLID)
    // --- sets the unique id of the object link
    // --- in the subsystem
    // ------------------------------------------
    {
        m_strLID = strLID;
    } // setLID


    // ------------------------------------------
    public String getLID()
    // --- returns the unique id of the object link
    // --- in the subsystem
    // ------------------------------------------
    {
        return m_strLID;
    } // getLID


    // ---------------------------------------------
    public void setObjID(String strObjID)
    // --- sets the unique id of the object in the
    // --- subsystem
    // ---------------------------------------------
    {
        m_strObjID = strObjID;
    } // setObjID


    // ---------------------------------------------
    public String getObjID()
    // --- returns the unique id of the object in the
    // --- subsystem
    // ---------------------------------------------
    {
        return (m_strObjID);
    } // getObjID


    // ---------------------------------------------------
    public void setAssignedToID(String strAssignedToID)
    // --- sets the unique id of the type of the object
    // --- the permission has to be assigned to in the
    // --- subsystem
    // -------------------------------- ------------------
    {
        m_strAssignedToID = strAssignedToID;
    } // setAssignedToID


    // ---------------------------------------------
    public String getAssignedToID()
    // --- returns the unique id of the type of the
    // --- object in the subsystem
    // ---------------------------------------------
    {
        return (m_strAssignedToID);
    } // getAssignedToID


    // ---------------------------------------------
    public void setAssignedToName(String strAssignedToName)
    // ---------------------------------------------
    {
        m_strAssignedToName = strAssignedToName;
    } // setAssignedToName


    // ---------------------------------------------
    public String getAssignedToName()
    // ---------------------------------------------
    {
        return (m_strAssignedToName);
    } // getAssignedToName


    // ---------------------------------------------
    public void setAssignedToType(String strAssignedToType)
    // ---------------------------------------------
    {
        m_strAssignedToType = strAssignedToType;
    } // setAssignedToType


    // ---------------------------------------------
    public String getAssignedToType()
    // ---------------------------------------------
    {
        return (m_strAssignedToType);
    } // getAssignedToType


    // ---------------------------------------------
    public void setIPID(String strIPID)
    // --- sets the unique id of the instance perm in the
    // --- subsystem
    // ---------------------------------------------
    {
        m_strIPID = strIPID;
    } // setIPID


    // ---------------------------------------------
    public String getIPID()
    // --- returns the unique id of the instance perm in the
    // --- subsystem
    // ---------------------------------------------
    {
        return (m_strIPID);
    } // getIPID


    // -------------------------------------------------
    public void setInstPermName(String strInstPermName)
    // --- sets the name of the instance perm in the
    // --- subsystem
    // -------------------------------------------------
    {
        m_strInstPermName = strInstPermName;
    } // setInstPermName


    // -------------------------------------------------
    public String getInstPermName()
    // --- returns the name of the instance perm in the
    // --- subsystem
    // -------------------------------------------------
    {
        return (m_strInstPermName);
    } // getInstPermName


    // ---------------------------------------------
    public void setLPID(String strLPID)
    // --- sets the unique id of the object link
    // --- additional properties in the subsystem
    // ---------------------------------------------
    {
        m_strLPID = strLPID;
    } // setLPID


    // --------------------------------------------
    public String getLPID()
    // --- returns the unique id of the additional
    // --- object link properties in the subsystem
    // --------------------------------------------
    {
        return m_strLPID;
    } // getLPID


    // -------------------------------------------------------
    public void setOracleLinkProps(HYASecOracleObjLinkProps linkProps)
    // -------------------------------------------------------
    {
        // Either branch stores the argument as given, so passing null leaves the field null until
        // resetFields runs again.
        if (linkProps != null)
            m_OracleLinkProps = linkProps;
        else
            m_OracleLinkProps = null;
    } // setOracleLinkProps



    // ---------------------------------------------
    public HYASecOracleObjLinkProps  getOracleLinkProps()
    // --- gets the Oracle specific object link
    // --- properties
    // ---------------------------------------------
    {
        return (m_OracleLinkProps);
    } // getOracleLinkProps


    // -------------------------
    public Object clone()
    // --- clones the object
    // ---------------------
    {
        // Converts to the common HYASecObjLink type. LID maps to link id, ObjID to object id, IPID
        // to instance permission id and LPID to link property id.
        HYASecObjLink objLinkProps = new HYASecObjLink();

        objLinkProps.setLinkID(this.getLID());
        objLinkProps.setObjectID(this.getObjID());
        objLinkProps.setAssignedToID(this.getAssignedToID());
        objLinkProps.setAssignedToName(this.getAssignedToName());
        objLinkProps.setAssignedToType(this.getAssignedToType());
        objLinkProps.setInstancePermissionID(this.getIPID());
        objLinkProps.setInstancePermissionName(this.getInstPermName());
        objLinkProps.setLinkPropertyID(this.getLPID());
        // HYASecOracleObjLinkProps.clone returns a HYASecObjLinkProps, so the cast holds. The
        // props are copied, not shared.
        objLinkProps.setSecObjLinkProps((HYASecObjLinkProps)m_OracleLinkProps.clone());

        return objLinkProps;
    }


    // --------------------------------------
    public void copyFrom(HYASecObjLink objLink)
    // --- copies data from passed in object
    // -------------------------------------
    {
         // --- remove current values in object
        this.resetFields();

        // resetFields has already put a new props object in place. The copy below therefore fills
        // that new object and never alters props obtained from this link before the call.
        this.setLID(objLink.getLinkID());
        this.setObjID(objLink.getObjectID());
        this.setAssignedToID(objLink.getAssignedToID());
        this.setAssignedToName(objLink.getAssignedToName());
        this.setAssignedToType(objLink.getAssignedToType());
        this.setIPID(objLink.getInstancePermissionID());
        this.setInstPermName(objLink.getInstancePermissionName());
        this.setLPID(objLink.getLinkPropertyID());

        // --- copy oracle object link props
        m_OracleLinkProps.copyFrom(objLink.getSecObjLinkProps());

    } // copyFrom


} // class HYASecOracleObjLink
// ========================================================
// Class HYASecOracleObjLink
// ========================================================
