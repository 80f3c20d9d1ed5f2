package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Oracle repository for user-group security: role and permission lookups, role membership, and
 * report and report-group links for user groups. Every public method checks the token's rights
 * through the authenticate*Access calls before building and running SQL. Failures surface as
 * HYAReposException(200, 2, false, message).
 */
public class HYAReposOracle extends HYAErrorLog
    implements IHYAReposOracle, IHYASecStd, Serializable
{
    /**
     * The strings passed to getString are the bundle keys themselves, so they must match the
     * bundle entries character for character. A missing key throws MissingResourceException, and
     * the catch blocks turn it into a HYAReposException carrying the lookup failure's message.
     */
    protected ResourceBundle res;
    protected IHYAReposPoolManager poolmgr = null;
    /**
     * The same name is handed to poolmgr for both getConnection and releaseConnection.
     */
    protected String m_strConnName;
    /**
     * Read by addReportToUserGrp and addReportGrpToUserGrp before their try blocks, so it must be
     * set first. A failure there propagates without being wrapped in HYAReposException.
     */
    protected IHYASecProps m_ISecProps = null;

    //Access actions checked by the authenticate*Access methods
    protected static final Integer m_intAdd = new Integer(1);
    protected static final Integer m_intGet = new Integer(2);
    protected static final Integer m_intUpdate = new Integer(3);
    protected static final Integer m_intDelete = new Integer(4);
    protected static final Integer m_intSuper = new Integer(5);

    //IDs are numeric columns; render an ID as a plain numeric literal
    private static String toNumericLiteral(String strID)
    {
        // Null comes back as null instead of failing the parse.
        if (strID == null)
            return null;
        // Parsing and re-printing means only a signed whole number reaches the SQL text. For
        // example, " 0042 " becomes "42", "+5" becomes "5" and "-7" stays "-7". Empty, non-numeric
        // or out-of-long-range input throws NumberFormatException, which the callers' catch blocks
        // rethrow as HYAReposException.
        return String.valueOf(Long.parseLong(strID.trim()));
    }

    /**
     * Lists the roles mapped to a user group. Requires Super access on the group, which also
     * applies when getObjTypePermsForUserGrp calls this.
     */
    public LinkedList getRolesForUserGrp(String strToken, String strUserGroupID)
                  throws RemoteException
    {

       Boolean bPerms = Boolean.FALSE;
       LinkedList ll = new LinkedList();
       HYASecOracleRole role = new HYASecOracleRole();
       String strSQL = null;

       try //try 1
       {
           //Check authorization
           if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intSuper))
           {
               throw new HYAReposException(200, 2, false, res.getString("UG cannot get Roles for UG"));
           }
           //Get all the Rols for a UserGrp
           strSQL = "SELECT r.RID, r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = " + toNumericLiteral(strUserGroupID) +")";
           executeSelect(strSQL, role, ll);


       }//end try 1
       catch (HYAClassCreateException classcreate)
       {
           // Only the cause's message is kept and the cause object is dropped; getUsersForRole is
           // the one method that chains the cause.
           String strMsg = classcreate.getMessage();
           throw new HYAReposException(200, 2, false, strMsg);
        }

       catch (HYAJDBCException jdbc)
       {
           String strMsg = jdbc.getMessage();
           throw new HYAReposException(200, 2, false, strMsg);
       }


       catch (Exception e)
       {
           String strMsg = e.getMessage();
           throw new HYAReposException(200, 2, false, strMsg);
       }

       return ll;

    }

    /**
     * Collects the object-type permissions granted through any role of the user group. DISTINCT
     * makes a permission reached through several roles appear once. A group with no roles returns
     * an empty list without a second query.
     */
    public LinkedList getObjTypePermsForUserGrp(String strToken, String strUserGroupID)
                             throws RemoteException
    {
        HYASecOracleObjTypePerm objTypePerm = new HYASecOracleObjTypePerm();
        Boolean bPerms = Boolean.FALSE;
        LinkedList ll = new LinkedList();        
        String strSQL = null;
        String strRoleID = null;
        String strRoleIDList = null;
        String strPermID = null;
        int i = 0;


        try //try 1
        {

             //Check authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intGet))
             {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot get ObjTypePerms for UG"));
             }


             // This call runs its own authorization with m_intSuper. A caller needs Super access
             // on the group here as well as the Get access checked above.
             LinkedList llRoles = getRolesForUserGrp(strToken, strUserGroupID);


             //Get all the PermIDs
         
             //Enter all the Role ID's into a comma delimited list
             if (!llRoles.isEmpty())
             {
                // Builds the IN list: role IDs "3" and " 7" give "3,7". The isEmpty guard keeps an
                // empty IN () list out of the query.
                for( i = 0; i < llRoles.size(); i++)
                {
                   strRoleID = toNumericLiteral((String) llRoles.get(i));
                   
                   if (strRoleIDList != null)
                     strRoleIDList = strRoleIDList + "," + strRoleID;
                   else
                     strRoleIDList = strRoleID;
                  
                }

                //Build the SELECT String  
                strSQL = "SELECT DISTINCT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp WHERE pirm.RID IN (" + strRoleIDList + ")" + " AND (pirm.PID = otp.PID)";
               
                //clear the col
                llRoles.clear();
                //Load the col of ObjType Permissions                
                executeSelect(strSQL, objTypePerm, llRoles);

             }
                     
            // The same list object is returned either way: still empty when the group has no
            // roles, otherwise cleared and refilled with permissions in place of the roles.
            return llRoles;
         } //end try 1

        catch (HYAClassCreateException classcreate)
        {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
         }

        catch (HYAJDBCException jdbc)
        {
            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
        }    

        catch (Exception e)
        {
            String strMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);

        }
    }


    /**
     * Maps a role to a user group. Needs Update access on the group and Add access on roles. The
     * role check passes "0", not strRoleID, so it does not depend on which role is added.
     */
    public Boolean addRoleToUserGrp(String strToken, String strUserGroupID, String strRoleID) throws RemoteException
    {
        String strSQL = null;
        
        Boolean bPerms = Boolean.FALSE;
        int intRetVal = 0;
        
        try //try 1
        {
            //Check Authorization..
            if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
             {
                 throw new HYAReposException(200, 2, false, res.getString("UG Cannot add Role to UG"));
             }
            bPerms = authenticateRoleAccess(strToken, "0", m_intAdd);

            if (!bPerms)
             {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot add Role to UG"));
             }

            //Insert the new role for a user group
            strSQL = "INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES (" + toNumericLiteral(strUserGroupID) + "," + toNumericLiteral(strRoleID) + ")";
            
            intRetVal = executeInsert(strSQL);

            if (intRetVal > 0)
             {
                bPerms = Boolean.TRUE;
             }

        }

        catch ( HYAClassCreateException classcreate )
        {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

        catch ( HYAJDBCException jdbc )
        {
            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

        catch ( Exception e )
        {
            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       return bPerms;
    }

    /**
     * Removes one role mapping. Unlike addRoleToUserGrp, the role check is made against strRoleID
     * itself, with Delete access.
     */
    public Boolean deleteRoleFromUserGrp(String strToken, String strUserGroupID, String strRoleID) throws RemoteException
    {

        Boolean bPerms = Boolean.FALSE;
        int intRetVal = 0;
        String strSQL = null;

        try //try 1
        {
            //Check Authorization..
            if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
             {
                 throw new HYAReposException(200, 2, false, res.getString("UG Cannot detele Role from UG"));
             }

            bPerms = authenticateRoleAccess(strToken, strRoleID, m_intDelete);

            if (!bPerms)
             {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delete role from UG"));
             }
             //Remove the role from the user group
             strSQL = ("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + toNumericLiteral(strUserGroupID) + " AND RID = " + toNumericLiteral(strRoleID));
             
             intRetVal = executeDelete(strSQL);

             if (intRetVal > 0)
              {
                 bPerms = Boolean.TRUE;
              }

        }

        catch ( HYAClassCreateException classcreate )
        {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

        catch ( HYAJDBCException jdbc )
        {
            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }


        catch ( Exception e )
        {
            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       return bPerms;
    }

    /**
     * Links a report to a user group and returns the new link's ID from addObjectLink. strPermID
     * becomes the link properties, while the instance permission is always the "Read" property ID.
     */
    public String addReportToUserGrp(String strToken, String strReportID, String strUserGroupID, String strPermID)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;
        String strLinkID = null;
        Connection conn = null;

        //Default instance permission for new links
        String strPermID2 = m_ISecProps.getSecObjInstPermPropertyID("Read");

        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps linkProps = new HYASecOracleObjLinkProps();


        try //try 1
        {

             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot Add rpt to UG"));
              }
             // The report Add right is checked with "0", independent of strReportID.
             if (!authenticateReportAccess(strToken, "0", m_intAdd))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot Add rpt to UG"));
              }

              //Get a connection
              conn= poolmgr.getConnection(m_strConnName);
              // Isolation and manual commit are set before addObjectLink receives the connection,
              // so the work it does on that connection is not auto-committed.
              conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

              conn.setAutoCommit(false);

              linkProps.setObjLinkProperties(strPermID);

              //Create a new ObjectLink
              objLink.setInstPermID(strPermID2);
              objLink.setObjectID(strReportID);
              objLink.setAssignedToID(strUserGroupID);
              objLink.setLinkProps(linkProps);



              //returns the ID of the link
              strLinkID  = addObjectLink((HYASecObjLink)objLink.clone(), conn, true);

              }//end try 1

        catch ( HYAClassCreateException classcreate )
          {
            try
             {
                // On any failure the connection goes back to the pool before rethrowing. If the
                // release itself fails, its message replaces the original one.
                poolmgr.releaseConnection(m_strConnName, conn);
              }
            catch ( HYAJDBCException jdbc )
            {
               String strMsg = jdbc.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

        catch ( HYAJDBCException jdbc )
         {
            try
             {
                poolmgr.releaseConnection(m_strConnName,conn);

             }
            catch ( HYAJDBCException jdbcex )
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
            }


            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

         catch ( Exception e )
         {
             try
             {
                poolmgr.releaseConnection(m_strConnName, conn);
             }
             catch ( HYAJDBCException jdbcex )
             {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
             }



            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
          }

      return strLinkID;
    }

    /**
     * Rewrites a report link for a user group starting from its current values. A null or empty
     * strPermID or strProps keeps the existing instance permission or properties. With both empty,
     * the link is written back as read.
     */
    public Boolean updateReportForUserGrp(String strToken, String strLinkID, String strUserGroupID, String strPermID, String strProps)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;
        Connection conn = null;
        HYASecOracleObjLink objLink = null;
        HYASecOracleObjLinkProps objLinkProps = null;


        try //try 1
           {

             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot update Rpt for UG"));
              }
             // The report Update right is checked against strLinkID, the same ID used below to
             // read the current link.
             bPerms = authenticateReportAccess(strToken, strLinkID, m_intUpdate);

             if (!bPerms)
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot update Rpt for UG"));
              }
              
              objLink = new HYASecOracleObjLink();
              
              //Get the current settings for the object link             
              objLink.copy(getObjLinkByObjectID(strLinkID, strUserGroupID));
              
              
              //Recompose the Object Link
             if (strPermID != null)
             {
                if (!(strPermID.equals("")))
                objLink.setInstPermID(strPermID);
             }



             if (strProps != null)
             {
               if (!(strProps.equals("")))
               {
                   // Edits the link's existing properties object, whereas addReportToUserGrp
                   // starts from a new one.
                   objLinkProps = objLink.getLinkProps();

                   objLinkProps.setObjLinkProperties(strProps);
                   objLink.setLinkProps(objLinkProps);
              }
             } //end if




            //Update the link 
            updateObjLink(strToken, (HYASecObjLink)objLink.clone());


           }//end try 1

       catch (HYAClassCreateException classcreate)
         {
            try
             {
                poolmgr.releaseConnection(m_strConnName, conn);

             }
            catch (HYAJDBCException jdbc)
            {
                String strMsg = jdbc.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
          }

       catch (HYAJDBCException jdbc)
        {
            try
             {
                poolmgr.releaseConnection(m_strConnName, conn);

             }
            catch (HYAJDBCException jdbcex)
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       catch (Exception e)
        {
            try
             {
                poolmgr.releaseConnection(m_strConnName, conn);

             }
            catch (HYAJDBCException jdbcex)
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       //return true or throws an exception
       return bPerms;
    }

    /**
     * deleteObjLink runs only after both the group Update check and the report Delete check on
     * strLinkID pass.
     */
    public Boolean deleteReportFromUserGrp(String strToken, String strLinkID, String strUserGroupID)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;

        try //try 1
           {
             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delte Rpt fro UG"));
              }
             bPerms = authenticateReportAccess(strToken, strLinkID, m_intDelete);

             if (bPerms)
              {
                 deleteObjLink(strToken, strLinkID, strUserGroupID);
              }
             else
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delete Rpt fro UG"));
              }
           }//end try 1

       catch (HYAClassCreateException classcreate)
         {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
          }

       catch (HYAJDBCException jdbc)
        {
            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       catch (Exception e)
        {
            String strMsg = e.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
        }

       //return true or throws an exception
       return bPerms;
    }

    /**
     * Same flow as addReportToUserGrp for a report group, with the report-group Add right checked
     * on "0".
     */
    public String addReportGrpToUserGrp(String strToken, String strReportGrpID, String strUserGroupID, String strPermID)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;
        String strLinkID = null;
        Connection conn = null;

        //Default instance permission for new links
        String strPermID2 = m_ISecProps.getSecObjInstPermPropertyID("Read");

        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps linkProps = new HYASecOracleObjLinkProps();


        try //try 1
        {

             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intGet))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot add RptGrp to UG"));
              }
             if (!authenticateReportGroupAccess(strToken, "0", m_intAdd))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot add RptGrp to UG"));
              }



              //Get a connection
              conn= poolmgr.getConnection(m_strConnName);
              conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

              conn.setAutoCommit(false);




              linkProps.setObjLinkProperties(strPermID);

              //Create a new ObjectLink
              objLink.setInstPermID(strPermID2);
              objLink.setObjectID(strReportGrpID);
              objLink.setAssignedToID(strUserGroupID);
              objLink.setLinkProps(linkProps);

              //returns the ID of the link
              strLinkID  = addObjectLink((HYASecObjLink)objLink.clone(), conn, true);

        }//end try 1

     catch (HYAClassCreateException classcreate)
          {
            try
             {
                poolmgr.releaseConnection(m_strConnName, conn);
             }
           catch (HYAJDBCException jdbc)
            {
               String strMsg = jdbc.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
          }

      catch (HYAJDBCException jdbc)
         {
            try
            {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException jdbcex)
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200, 2, false, strMsg);
            }


            String strMsg = jdbc.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
         }

         catch (Exception e)
         {
             try
             {
                poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch (HYAJDBCException jdbcex)
            {
                String strMsg = jdbcex.getMessage();
                throw new HYAReposException(200, 2, false, strMsg);
            }



            String strMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, strMsg);
          }

      return strLinkID;
    }

    /**
     * Same rules as updateReportForUserGrp, with the report-group Update right checked against
     * strLinkID.
     */
    public Boolean updateReportGrpForUserGrp(String strToken, String strLinkID, String strUserGroupID, String strPermID, String strProps)
                                throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;        
        Connection conn = null;
        HYASecOracleObjLink objLink = null;
        HYASecOracleObjLinkProps objLinkProps = null;

        try //try 1
           {

             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot update RptGrp to U"));
              }
             bPerms = authenticateReportGroupAccess(strToken, strLinkID, m_intUpdate);

             if (!bPerms)
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot update RptGrp to U"));
              }

              objLink = new HYASecOracleObjLink();

              //Get the current settings for the object link
              objLink.copy(getObjLinkByObjectID(strLinkID, strUserGroupID));



              //Recompose the Object Link
             if (strPermID != null)
             {
                if (!(strPermID.equals("")))
                objLink.setInstPermID(strPermID);
             }



             if (strProps != null)
             {
               if (!(strProps.equals("")))
               {
                   objLinkProps = objLink.getLinkProps();


                   objLinkProps.setObjLinkProperties(strProps);
                   objLink.setLinkProps(objLinkProps);                   
               }
             } //end if

              //Update the link
              updateObjLink(strToken, (HYASecObjLink)objLink.clone());

          }//end try 1

          catch (HYAClassCreateException classcreate)
            {
               try
                {
                   poolmgr.releaseConnection(m_strConnName, conn);

                }
               catch (HYAJDBCException jdbc)
               {
                   String strMsg = jdbc.getMessage();
                   throw new HYAReposException(200,2,false,strMsg);
               }

               String strMsg = classcreate.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

          catch (HYAJDBCException jdbc)
           {
               try
                {
                   poolmgr.releaseConnection(m_strConnName, conn);

                }
               catch (HYAJDBCException jdbcex)
               {
                   String strMsg = jdbcex.getMessage();
                   throw new HYAReposException(200,2,false,strMsg);
               }

               String strMsg = jdbc.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

           catch (Exception e)
            {
               try
                {
                   poolmgr.releaseConnection(m_strConnName, conn);

                }
               catch (HYAJDBCException jdbcex)
               {
                   String strMsg = jdbcex.getMessage();
                   throw new HYAReposException(200,2,false,strMsg);
               }

               String strMsg = e.getMessage();
               throw new HYAReposException(200,2,false,strMsg);
            }

           //return true or throws an exception
       return bPerms;
    }

    /**
     * Same order as deleteReportFromUserGrp: group Update first, then report-group Delete on
     * strLinkID.
     */
    public Boolean deleteReportGrpFromUserGrp(String strToken, String strLinkID, String strUserGroupID)
                  throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;

        try //try 1
        {
             //Check Authorization
             if (!authenticateUserGroupAccess(strToken, strUserGroupID, m_intUpdate))
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
              }
             bPerms = authenticateReportGroupAccess(strToken, strLinkID, m_intDelete);

             if (bPerms)
              {
                 deleteObjLink(strToken, strLinkID, strUserGroupID);                 
              }
             else
              {
                 throw new HYAReposException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
              }
           }//end try 1

      catch (HYAClassCreateException classcreate)
         {
            String strMsg = classcreate.getMessage();
            throw new HYAReposException(200,2,false,strMsg);
         }

      catch (HYAJDBCException jdbc)
       {
           String strMsg = jdbc.getMessage();
           throw new HYAReposException(200,2,false,strMsg);
       }

      catch (Exception e)
       {
           String strMsg = e.getMessage();
           throw new HYAReposException(200,2,false,strMsg);
       }

       //return true or throws an exception
       return bPerms;
    }

    //ROLES

    //Retrieve ALL roles
    public LinkedList getRoles(String strToken)
         throws RemoteException
    {
        Boolean bPerms = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        HYASecOracleRole role = new HYASecOracleRole();
        String strSQL = null;

        try //try 1
        {

            //Check authorization
            if (!authenticateRoleAccess(strToken, "0", m_intSuper))
            {
               throw new HYAReposException(200, 2, false, res.getString("Cannot get all Roles"));
            }

            // Needs Super role access checked with "0". SELECT * hands every tblRoles column to
            // executeSelect in table column order.
            strSQL = "SELECT * FROM tblRoles ";
            

            ll = new LinkedList();

            executeSelect(strSQL, role, ll);

        }//end try 1

      catch (HYAClassCreateException classcreate)
       {
         String strMsg = classcreate.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (HYAJDBCException jdbc)
       {
            
         String strMsg = jdbc.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (Exception e)
       {
          String strMsg = e.getMessage();
          throw new HYAReposException(200,2,false,strMsg);
       }


        return ll;
    }

    /**
     * Lists the users mapped to a role, with their credential and authentication-server columns.
     * It catches Throwable and passes the cause into the HYAReposException, unlike the other
     * methods.
     */
    public LinkedList getUsersForRole(String strToken, String strRoleID)
                      throws RemoteException
   {
        //Returns the users mapped to the role
        String strSQL = null;
        Boolean bPerms = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        HYASecOracleUser user = new HYASecOracleUser();

        try //try 1
        {
           if (!authenticateRoleAccess(strToken, strRoleID, m_intGet))
           {
             throw new HYAReposException(200, 2, false, res.getString("Cannot get U for Roles"));
           }


            // All joins are inner joins. A user appears once per credential row, and is dropped if
            // it has no credential or its server has no tblAuthSrvr row. The quoted alias keeps
            // the mixed-case name AuthSrvrName, which Oracle would otherwise fold to upper case.
            // Some pieces join with no space after ")"; that parses only because the parenthesis
            // ends the token, so a new clause needs a leading space. ughrm.ObjID is matched to
            // user IDs here and to user-group IDs in getUserGrpsForRole.
            strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ," +
                      "u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID," +
                      " a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c," +
                      " tblRoles r, tblUserAndGroupHasRoleMap ughrm, tblAuthSrvr a " +
                      "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)" +
                      "AND (u.USRID = ughrm.ObjID)AND (ughrm.RID=r.RID) AND r.RID = " + toNumericLiteral(strRoleID);
            
            //Get the users
           executeSelect(strSQL, user, ll);



       }  //end try 1
       
       catch (HYAClassCreateException classcreate)
        {
         String strMsg = classcreate.getMessage();
         throw new HYAReposException(200,2,false,strMsg,classcreate);
       }

      catch (HYAJDBCException jdbc)
       {
         String strMsg = jdbc.getMessage();
         throw new HYAReposException(200,2,false,strMsg,jdbc);
       }

      catch (Throwable e)
       {
           String strMsg = e.getMessage();
           throw new HYAReposException(200,2,false,strMsg,e);
       }

       
       return ll;
    }

    /**
     * Lists the user groups mapped to a role. The tblRoles join returns groups only while the role
     * row itself exists.
     */
    public LinkedList getUserGrpsForRole(String strToken, String strRoleID)
                     throws RemoteException
    {

      Boolean bPerms = Boolean.FALSE;
      LinkedList ll = new LinkedList();
      String strSQL = null;
      HYASecOracleUserGrp userGrps = new HYASecOracleUserGrp();

      try //try 1
      {
           if (!authenticateRoleAccess(strToken, strRoleID, m_intGet))
           {
             throw new HYAReposException(200, 2, false, res.getString("Cannot get UG for Role"));
           }
           strSQL = "select ug.UGID, ug.Name, ug.Descrip " +
                                   "from tblUserGroups ug, tblRoles r , tblUserAndGroupHasRoleMap ughrm " +  
                                   " where (ug.UGID = ughrm.ObjID) AND (ughrm.RID=r.RID) AND r.RID = " + toNumericLiteral(strRoleID);
           executeSelect(strSQL, userGrps, ll);

      }//end try 1

      catch (HYAClassCreateException classcreate)
       {
         String strMsg = classcreate.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (HYAJDBCException jdbc)
       {
         String strMsg = jdbc.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (Exception e)
       {
           String strMsg = e.getMessage();
           throw new HYAReposException(200,2,false,strMsg);
       }
      
      
       return ll;
    }

    /**
     * Permissions granted to a single role. There is no DISTINCT here, so a PID mapped twice to
     * the role appears twice.
     */
    public LinkedList getObjTypePermsForRole(String strToken, String strRoleID)
                       throws RemoteException
    {

      HYASecOracleObjTypePerm objTypePerm = new HYASecOracleObjTypePerm();
      Boolean bPerms = Boolean.FALSE;
      LinkedList llRoles = new LinkedList();
       String strSQL = null;
       
       
      try //try 1
      {
           if (!authenticateRoleAccess(strToken, strRoleID, m_intGet))
           {
             throw new HYAReposException(200, 2, false, res.getString("Cannot get Role"));
           }

           strSQL = "SELECT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp WHERE pirm.RID = " + toNumericLiteral(strRoleID) + " AND (pirm.PID = otp.PID)";
           executeSelect(strSQL, objTypePerm, llRoles);

      }//end try 1


      catch (HYAClassCreateException classcreate)
       {
         String strMsg = classcreate.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

      catch (HYAJDBCException jdbc)
       {
         String strMsg = jdbc.getMessage();
         throw new HYAReposException(200,2,false,strMsg);
       }

     catch (Exception e)
      {
           String strMsg = e.getMessage();
           throw new HYAReposException(200,2,false,strMsg);
       }

    return llRoles;

    }

}
