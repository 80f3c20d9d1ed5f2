package com.brinera.analyzer.repository.reposdb2.reposdb2impl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

// This file shows one part of the HYAReposDB2 class. This part handles saving roles,
// external groups, and authentication servers, and the constants they use.
// Members used here and declared in other parts:
//   protected boolean query(String s, SqlBinding binding) throws RepositoryException
//   protected boolean queryList(String s, SqlBinding binding, LinkedList list) throws RepositoryException
//   protected int executeBatch(Vector vector) throws RepositoryException
//   protected int executeBatchWithIds(Vector vector, Connection connection, boolean commit) throws RepositoryException
//   protected boolean executeBatchTx(Vector vector, Connection connection, boolean commit) throws RepositoryException
//   public Boolean checkRolePermission(String token, String roleId, Integer access) throws RemoteException
//   getCssProvider(boolean), resetDefaultAuthSrvr(HYASecDB2AuthSrvr), insertObjLink(HYASecObjLink, ..., boolean)
public class HYAReposDB2 extends ErrorLog implements IHYAReposDB2, IHYASecStd, Serializable {

    protected ResourceStrings res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected static final Integer OP_ADD = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACCESS_UPDATE = new Integer(3);
    protected static final Integer ACCESS_DELETE = new Integer(4);



    public java.util.LinkedList getAuthServers(String role) throws RemoteException {
        try {
            java.util.LinkedList x = listAuthServers();
            if (x == null || x.isEmpty() == true) {
                return x;
            } else {
                java.util.Iterator ii = x.iterator();
                HYASecDB2AuthSrvr dib = null;
                HYASecAuthSrvr dib2;
                java.util.LinkedList dibs = new java.util.LinkedList();

                while (ii.hasNext()) {
                    dib = (HYASecDB2AuthSrvr) ii.next();
                    dib2 = new HYASecAuthSrvr(dib); //copy needed
                    dibs.add(dib2);
                }
                return dibs;
            }
        } catch (RepositoryException re) {
            // just rethrow the error
            throw re;
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new RepositoryException(200, 2, false, imsg, e);
        }
    }

    // loads every row of tblAuthSrvr
    protected java.util.LinkedList listAuthServers() throws RemoteException {
        try {
            java.util.LinkedList x = new java.util.LinkedList();
            queryList("Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr", new HYASecDB2AuthSrvr(), x);
            return x;
        } catch (RepositoryException re) {
            // just rethrow the error
            throw re;
        } catch (java.lang.Throwable a) {
            String imsg = a.getMessage();
            throw new RepositoryException(200, 2, false, imsg, a);
        }
    }

    public Boolean registerAuthServer(String role, HYASecAuthSrvr server) throws RemoteException {
        try {
            HYASecDB2AuthSrvr dbRole = new HYASecDB2AuthSrvr();
            dbRole.copyFrom(server);

            Connection _conn = null;
            java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen = new com.brinera.analyzer.utils.sql.SqlStatement();

            String vEnabled="0";
                 if(dbRole.isEnabled())vEnabled="1";
                 String vDeflt="0";
                 if(dbRole.isDefault())vDeflt="1";
                 _gen.setSql(
                    "insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, Enabled, Deflt)"+ " values (?,?,?,?"+",CHR("+vEnabled+"),CHR("+vDeflt+"))");
            _gen.setKeyMode("NO_ID");
            _gen.setBinding(dbRole);
            _batch.add(_gen);
            executeBatchWithIds(_batch, _conn, true);
            return Boolean.TRUE;
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new RepositoryException(200, 2, false, imsg, e);
        }
    }


    public Boolean modifyAuthServer(String role, HYASecAuthSrvr server) throws RemoteException {
        try {
                     return         updateAuthServer(server, true);
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new RepositoryException(200, 2, false, imsg, e);
        }
    }

    protected Boolean updateAuthServer(HYASecAuthSrvr server, boolean resetDefault) throws RemoteException {
        try {
            HYASecDB2AuthSrvr dbRole = new HYASecDB2AuthSrvr();
            dbRole.copyFrom(server);
            if (dbRole.isDefault())
            {
                if (resetDefault)
                {
             resetDefaultAuthSrvr(dbRole);

                }
            }
            java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen = new com.brinera.analyzer.utils.sql.SqlStatement();
            Boolean rv = Boolean.FALSE;

                String vEnabled="0";
                 if(dbRole.isEnabled())vEnabled="1";
                 String vDeflt="0";
                 if(dbRole.isDefault())vDeflt="1";
            _gen.setSql("update tblAuthSrvr set AuthTypeID = ?, Name = ?, Props = ?, UGID = ?, Enabled = CHR("+vEnabled+"), Deflt = CHR("+vDeflt+") " +
             " where AuthSrvrID = " + Integer.toString(dbRole.getAuthSrvrId()));
            _gen.setBinding(dbRole);
            _batch.add(_gen);

            if (executeBatch(_batch) > 0) {
                rv = Boolean.TRUE;
            }
            return rv;
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new RepositoryException(200, 2, false, imsg, e);
        }
    }

    public Boolean saveRole(String role, HYASecRole srole) throws RemoteException {
        HYASecDB2Role dbRole;
        Boolean bRC = Boolean.FALSE;
        java.util.Vector batch = new java.util.Vector();
        com.brinera.analyzer.utils.sql.SqlStatement stmt = new com.brinera.analyzer.utils.sql.SqlStatement();

        dbRole = new HYASecDB2Role();
        dbRole.copyFrom(srole);

        try {
            bRC = checkRolePermission(role, dbRole.getRoleId(), ACCESS_UPDATE);
            if (!bRC.booleanValue()) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot update Role"));
            }
            stmt.setSql("UPDATE tblRoles SET Name = ? WHERE RID = " + Long.parseLong(dbRole.getRoleId()));
            stmt.setBinding(dbRole);
            batch.add(stmt);
            if (executeBatch(batch) > 0) {
                bRC = Boolean.TRUE;
            }
            return bRC;
        } catch (AnalyzerException e) {
            String imsg = e.getMessage();
            throw new RepositoryException(200, 2, false, imsg);
        } catch (JdbcException e) {
            String imsg = e.getMessage();
            throw new RepositoryException(200, 2, false, imsg);
        } catch (Exception e) {
            String imsg = e.getMessage();
            throw new RepositoryException(200, 2, false, imsg);
        }
    }

    public Boolean deleteRole(String role, String roleId) throws RemoteException {
        Connection conn = null;
        Boolean bRC = Boolean.FALSE;
        com.brinera.analyzer.utils.sql.SqlStatement stmt = null;
        java.util.Vector batch = new java.util.Vector();
        com.brinera.analyzer.utils.sql.SqlStatement delStmt = null;

        try {
            bRC = checkRolePermission(role, roleId, ACCESS_DELETE);
            if (!bRC.booleanValue()) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete role"));            }
            long rid = Long.parseLong(roleId);

            conn = this.poolmgr.getConnection(this.m_strConnName);
           	conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);
            stmt = new com.brinera.analyzer.utils.sql.SqlStatement();
            stmt.setSql("DELETE FROM tblUserAndGroupHasRoleMap WHERE RID = " + rid);
            batch.add(stmt);
            delStmt = new com.brinera.analyzer.utils.sql.SqlStatement();
            delStmt.setSql("DELETE FROM tblPermsInRolesMap WHERE RID = " + rid);
            batch.add(delStmt);
            delStmt = new com.brinera.analyzer.utils.sql.SqlStatement();
            delStmt.setSql("DELETE FROM tblRoles WHERE RID = " + rid);
            batch.add(delStmt);
            return new Boolean(executeBatchTx(batch, conn, true));
        } catch (SQLException sqle) {
            String imsg = sqle.getMessage();
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            }
            catch (JdbcException je) {
                throw new RepositoryException(200, 2, false, je.getMessage());
            }
            throw new RepositoryException(200, 2, false, imsg);
        } catch (AnalyzerException e) {
            String imsg = e.getMessage();
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            } catch (JdbcException je) {
                throw new RepositoryException(200, 2, false, je.getMessage());
            }
            throw new RepositoryException(200, 2, false, imsg);
        } catch (JdbcException e) {
            String imsg = e.getMessage();
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            } catch (JdbcException je) {
                throw new RepositoryException(200, 2, false, je.getMessage());
            }
            throw new RepositoryException(200, 2, false, imsg);
        } catch (Exception e) {
            String imsg = e.getMessage();
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            } catch (JdbcException je) {
                throw new RepositoryException(200, 2, false, je.getMessage());
            }
            throw new RepositoryException(200, 2, false, imsg);
        }
    }

    public Boolean setCssProviderEnabled(Boolean enable) throws RemoteException {
        Connection cn = null;
        try {
            if (enable == null) {
                return Boolean.FALSE;
            }
            String updStmt = "update tblAuthSrvr set Enabled = CHR(0) WHERE AuthTypeID=3";
            if(enable.booleanValue()){
               java.util.List arbProviders;
               arbProviders = getCssProvider(true).getProviders();
               if(arbProviders==null||arbProviders.isEmpty()){
                  throw new RepositoryException(100, 2, false, res.getString("CssNoProviders"));
               }

               // authentication servers already stored in the repository
               java.util.List ExtARBs = listAuthServers();
               if(ExtARBs==null) ExtARBs = new java.util.LinkedList();

               java.util.Hashtable addARBs=new java.util.Hashtable();
               String availProvider=null;
               HYASecAuthSrvr ExtProvider=null;
               HYASecAuthSrvr _tARB;
               Integer Id=null;
               boolean markFound;
               boolean anyLDAPFound=false;
               java.util.LinkedList commitAddARBs = new java.util.LinkedList();
               Iterator arbs;
               arbs=arbProviders.iterator();
               ExtProvider=null;
               while(arbs.hasNext()){
                  markFound=false;
                  availProvider=(String)arbs.next();
                  //first look for a stored entry of this provider
                  Iterator it = ExtARBs.iterator();

                  while (it.hasNext()) {
                   _tARB = (HYASecAuthSrvr)it.next();
                   if (_tARB.getAuthTypeId() == 3){
                   if ((availProvider.compareToIgnoreCase(_tARB.getName())==0)
                       ||("Any External Provider".compareToIgnoreCase(_tARB.getName())==0))
                   {
                    Id = new Integer(_tARB.getAuthSrvrId());
                    //if there is a match, add to hashtable and enable at the end
                    addARBs.put(Id,Id);
                    if (availProvider.compareToIgnoreCase(_tARB.getName())==0){
                     markFound=true;
                    }
                    if ("Any External Provider".compareToIgnoreCase(_tARB.getName())==0){
                     anyLDAPFound=true;
                    }
                   }
                 }
                }
               if (markFound==false){
                if ("Any External Provider".compareToIgnoreCase(availProvider)!=0){
                ExtProvider = new HYASecDB2AuthSrvr();
                    ExtProvider.setDefault(false);
                    ExtProvider.setEnabled(true);
                    ExtProvider.setName(availProvider);
                    ExtProvider.setAuthTypeId(3);
                    commitAddARBs.add(ExtProvider);
                }
               }
               }
               if (anyLDAPFound==false){
               ExtProvider = new HYASecDB2AuthSrvr();
                    ExtProvider.setDefault(false);
                    ExtProvider.setEnabled(true);
                    ExtProvider.setName("Any External Provider");
                    ExtProvider.setAuthTypeId(3);
                    commitAddARBs.add(ExtProvider);
               }
               // disable all external servers, then enable the matched ones again
               cn = poolmgr.getConnection(m_strConnName);
               Statement stmt1 = cn.createStatement();
               stmt1.executeUpdate(updStmt);
               stmt1.close();
               if(!addARBs.isEmpty()){
                   StringBuffer ids=new StringBuffer();
                   Iterator iids=addARBs.values().iterator();
                   String delim="";
                   while(iids.hasNext()){
                    ids.append(delim).append(((Integer)iids.next()).intValue());
                    delim=", ";
                   }
                   String enbaltedSql,startEnbaledSql,endEnbaledSql;
                   enbaltedSql="update tblAuthSrvr set Enabled = CHR(1) ";
                   startEnbaledSql = "WHERE AuthTypeID=3 AND AuthSrvrID IN (";
                   endEnbaledSql=")";
                   Statement stmt2 = cn.createStatement();
                   stmt2.executeUpdate(enbaltedSql+startEnbaledSql+ids.toString()+endEnbaledSql);
                   stmt2.close();
               }

                   cn.commit();
                   poolmgr.releaseConnection(m_strConnName, cn);
                   // remove disabled external servers that no external group refers to
                   purgeAuthServers(true);
               arbs=commitAddARBs.iterator();
               while(arbs.hasNext()){
                ExtProvider=(HYASecDB2AuthSrvr)arbs.next();
                registerAuthServer(null, ExtProvider);
               }
            }else {
                // remove unreferenced external servers and disable the rest
                purgeAuthServers(false);
                cn= poolmgr.getConnection(m_strConnName);
                Statement stmt = cn.createStatement();
                stmt.executeUpdate(updStmt);
                stmt.close();
                poolmgr.releaseConnection(m_strConnName, cn);
            }
            return Boolean.TRUE;
          }catch(JdbcException e){
            try {
             poolmgr.releaseConnection(m_strConnName, cn);
            } catch (JdbcException je) {
            throw new RepositoryException(100, 2, false,je.getMessage(),je);
            }
        throw new RepositoryException(100, 2, false,e.getMessage(),e);
       }catch(com.brinera.analyzer.utils.exception.security.SecurityException e){
           try {
           poolmgr.releaseConnection(m_strConnName, cn);
          } catch (JdbcException je) {
           throw new RepositoryException(100, 2, false,je.getMessage(),je);
           }
     throw e;
         }catch(RepositoryException e) {
              try {
               poolmgr.releaseConnection(m_strConnName, cn);
              } catch (JdbcException je) {
              throw new RepositoryException(100, 2, false,je.getMessage(),je);
              }
           throw e;
        }catch (SQLException se) {
           try {
                 poolmgr.releaseConnection(m_strConnName, cn);
                 } catch (JdbcException je) {
                 throw new RepositoryException(100, 2, false,je.getMessage(),je);
                 }
             String imsg = se.getMessage();
             throw new RepositoryException(100, 2, false, imsg,se);
        } catch(Throwable t) {
            try {
                 poolmgr.releaseConnection(m_strConnName, cn);
                 } catch (JdbcException je) {
                 throw new RepositoryException(100, 2, false,je.getMessage(),je);
                 }
            String imsg = t.getMessage();
            throw new RepositoryException(100, 2, false, imsg,t);
        }
    }

    public java.util.List listProviderGroups(HYASecAuthSrvr ldap, String searchAttr) throws RemoteException {
        try {
        if (ldap == null || ldap.getAuthTypeId() != 3) return null;
        String ARBSign = ldap.getName();
        if ("Any External Provider".compareTo(ARBSign)==0) ARBSign = null;
        return getCssProvider(false).searchGroups(ARBSign, searchAttr);
        } catch (Throwable t) {
        String imsg = t.getMessage();
        throw new RepositoryException(100, 2, false, imsg,t);
        }
     }

    public java.util.List listProviderGroupsOf(HYASecAuthSrvr ExtReposArb) throws RemoteException {
        try{
            if(ExtReposArb == null || ExtReposArb.getAuthTypeId()!=3) return null;
	        return getCssProvider(false).getGroups(ExtReposArb.getName());
        } catch (Throwable t) {
        String imsg = t.getMessage();
        throw new RepositoryException(100, 2, false, imsg,t);
        }
    }

    /**
     * Lists all external groups.
     * @return list of the rows of tblExternalGroups
     */
    public java.util.List listExternalGroups()throws RemoteException {
        try{
        java.util.LinkedList rv = new java.util.LinkedList();
        queryList("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups", new HYASecDB2ExternUserGroupMap(),rv);
		return rv;
       } catch (Throwable t) {
        String imsg = t.getMessage();
        throw new RepositoryException(200, 2, false, imsg,t);
       }
    }

    public HYASecExternUserGroupMap getExternalGroup(String ugID)throws RemoteException {
        try{
        if(ugID==null) return null;
        HYASecDB2ExternUserGroupMap rv = new HYASecDB2ExternUserGroupMap();
		if(!query("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups where Ident = '"+ugID.replace("'", "''")+"'", rv)){
		  return null;
		}
		return new HYASecExternUserGroupMap(rv);
       } catch (Throwable t) {
        String imsg = t.getMessage();
        throw new RepositoryException(200, 2, false, imsg,t);
       }
    }


    public java.lang.String createExternalGroup(String role, HYASecExternUserGroupMap groupMap)throws RemoteException {
        try{
            HYASecDB2ExternUserGroupMap ugMap = new HYASecDB2ExternUserGroupMap();
            ugMap.copyFrom(groupMap);
            if(getExternalGroup(ugMap.getIdent())!=null){
               throw new RepositoryException(100, 2, false,res.getString("ENTRY_EXISTS"));
            }
            Connection _conn = null;
            java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen = new com.brinera.analyzer.utils.sql.SqlStatement();

        	int rv;
            _gen.setSql("insert into tblExternalGroups (Name, Ident, AuthSrvrID, UGIDInternMap) values (?,?,?,?)");
            _gen.setKeyMode("AUTO_ID");
            _gen.setBinding(ugMap);
            _batch.add(_gen);
            rv =  executeBatchWithIds(_batch, _conn, true);
            if(rv > 0){
               groupMap.setUgid(String.valueOf(rv));
               return String.valueOf(rv);
            }
        } catch (Throwable t) {
            String imsg = t.getMessage();
            throw new RepositoryException(200, 2, false, imsg,t);
        }
        return null;
    }


    public Boolean updateExternalGroup(String role, HYASecExternUserGroupMap groupMap)throws RemoteException {
        try{
            HYASecDB2ExternUserGroupMap ugm=new HYASecDB2ExternUserGroupMap();
            ugm.copyFrom(groupMap);
        	java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen= new com.brinera.analyzer.utils.sql.SqlStatement();
            Boolean rc = Boolean.FALSE;
            _gen.setSql("update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ? " +" where UGID = "+ugm.getUgid());
            _gen.setBinding(ugm);
            _batch.add(_gen);
            if (executeBatch(_batch) > 0) {
             rc = Boolean.TRUE;
            }
            return rc;

        } catch (Throwable t) {
            String imsg = t.getMessage();
            throw new RepositoryException(200, 2, false, imsg,t);
        }
    }

    public Boolean deleteExternalGroup(String role, HYASecExternUserGroupMap groupMap)throws RemoteException {
        try{
        HYASecExternUserGroupMap ugm=new HYASecDB2ExternUserGroupMap();
        ugm.copyFrom(groupMap);
        Connection _conn = null;
        java.util.Vector _batch = new java.util.Vector();
        com.brinera.analyzer.utils.sql.SqlStatement _gen= new com.brinera.analyzer.utils.sql.SqlStatement();
        _gen.setSql("delete from tblExternalGroups where UGID = "+ugm.getUgid());
        _batch.add(_gen);
        return new Boolean(executeBatchTx(_batch, _conn, true));

        } catch (Throwable t) {
            String imsg = t.getMessage();
            throw new RepositoryException(200, 2, false, imsg,t);
        }
    }

    // deletes external servers that no external group refers to; with filter set, only disabled ones
    protected void purgeAuthServers(boolean filter) throws RemoteException {
        try {
            Connection _conn = null;
            java.util.Vector _batch = new java.util.Vector();
            com.brinera.analyzer.utils.sql.SqlStatement _gen= new com.brinera.analyzer.utils.sql.SqlStatement();
            String del1="Enabled!=CHR(1) AND ",del2="delete from tblAuthSrvr where AuthTypeID=3 AND ";
            if (filter)
            {
            del2+= del1;
            }
            del2+="(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) "+
                    "AND AuthSrvrID NOT IN (SELECT DISTINCT cre.AuthSrvrID FROM tblExternalGroups cre) )";
            _gen.setSql(del2);
            _batch.add(_gen);
            executeBatchTx(_batch, _conn, true);
        } catch (RepositoryException re) {
            // just rethrow the error
            throw re;
        } catch (java.lang.Throwable e) {
            String imsg = e.getMessage();
            throw new RepositoryException(1, 2, false, imsg,e);
        }
    }


    public String addObjLink(String server,HYASecObjLink linkRec)throws RemoteException{
        return insertObjLink(linkRec,null,true);
    }


}
