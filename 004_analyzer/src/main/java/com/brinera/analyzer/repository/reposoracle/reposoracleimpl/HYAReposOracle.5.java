package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.regexp.RE;

public class HYAReposOracle extends ErrorLog
        implements IHYAReposOracle,
        IHYASecStd, Serializable {
    protected ResourceStrings res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;
    protected static final Integer ADD_ACCESS = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACTION_GRANT = new Integer(3);
    protected static final Integer DELETE_ACCESS = new Integer(4);
    protected static final Integer ACCESS_FULL = new Integer(5);

    public HYASecUser getUser(
            String s1,
            String s2
    )
            throws RemoteException {
        Boolean boolean1    = Boolean.FALSE;
        HYASecOracleUser hyasecoracleuser = new HYASecOracleUser();
        try {
            boolean1 = checkUserAccess(s1, s2, ACCESS_READ);
            if (!boolean1.booleanValue()) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot get U"));
            }
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ");
            stringbuffer.append(",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" ");
            stringbuffer.append("FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a ");
            stringbuffer.append("WHERE (c.AuthSrvrID = a.AuthSrvrID) ");
            stringbuffer.append("AND (u.USRID = c.USRID) ");
            stringbuffer.append("AND u.USRID = ").append(toSqlLiteral(s2));
            if (!executeQuery(stringbuffer.toString(), hyasecoracleuser)) {
                return null;
            }
            loadObjLinks(s1, s2, hyasecoracleuser.getObjLinks());
        } catch (AnalyzerException aexception) {
            String s5 = aexception.getMessage();
            throw new RepositoryException(200, 2, false, s5, aexception);
        } catch (JdbcException jdbcexception) {
            String s6 = jdbcexception.getMessage();
            throw new RepositoryException(200, 2, false, s6, jdbcexception);
        } catch (Throwable throwable) {
            String s7 = throwable.getMessage();
            throw new RepositoryException(200, 2, false, s7, throwable);
        }
        return new HYASecUser(hyasecoracleuser);
    }

    public String getCredentialId(
            String s,
            String s1
    )
            throws RemoteException {
        if (s1 == null) {
            return null;
        }
        HYASecOracleUserCredential hyasecoracleusercredential = new HYASecOracleUserCredential();
        try {
            // a single quote in the identity is doubled so it stays inside the SQL literal
            String s2 = new RE("'").subst(s1, "''", 0);
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID FROM tblUsers u, tblUserCredentials c ");
            stringbuffer.append("WHERE (u.USRID = c.USRID) ");
            stringbuffer.append("AND c.Ident = '").append(s2).append("'");
            if (!executeQuery(stringbuffer.toString(), hyasecoracleusercredential)) {
                return null;
            }
            if (hyasecoracleusercredential.getCredentialId() == null) {
                return null;
            }
            return hyasecoracleusercredential.getCredentialId();
        } catch (Throwable throwable) {
            String s4 = throwable.getMessage();
            throw new RepositoryException(200, 2, false, s4, throwable);
        }
    }

    protected Boolean deleteUser(
            String s,
            String s1,
            Connection connection,
            boolean flag,
            boolean flag1
    )
            throws RemoteException {
        Object obj      = null;
        Boolean boolean1 = Boolean.FALSE;
        Vector vector   = new Vector();
        SqlStatement sqlstatement = new SqlStatement();
        if ((!flag1) && (!checkUserAccess(s, s1, DELETE_ACCESS).booleanValue())) {
            throw new RepositoryException(200, 2, false, res.getString("Cannot delete U"));
        }
        String s2 = getLinkPropIds(s1);
        SqlStatement sqlstatement2 = new SqlStatement();
        String s3 = toSqlLiteral(s1);
        sqlstatement2.setSql("DELETE FROM tblUsersInUserGroupMap WHERE USRID = " + s3);
        vector.add(sqlstatement2);
        SqlStatement sqlstatement3 = new SqlStatement();
        sqlstatement3.setSql("DELETE FROM tblUserCredentials WHERE USRID = " + s3);
        vector.add(sqlstatement3);
        SqlStatement sqlstatement4 = new SqlStatement();
        sqlstatement4.setSql("DELETE FROM tblUsers WHERE USRID = " + s3);
        vector.add(sqlstatement4);
        SqlStatement sqlstatement5 = new SqlStatement();
        sqlstatement5.setSql("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + s3);
        vector.add(sqlstatement5);
        SqlStatement sqlstatement6 = new SqlStatement();
        sqlstatement6.setSql("DELETE FROM tblObjLinks WHERE AssignedToID = " + s3);
        vector.add(sqlstatement6);
        SqlStatement sqlstatement7 = new SqlStatement();
        sqlstatement7.setSql("DELETE FROM tblObjLinks WHERE ObjID = " + s3);
        vector.add(sqlstatement7);
        if (s2 != null) {
            SqlStatement sqlstatement8 = new SqlStatement();
            sqlstatement8.setSql("DELETE FROM tblObjLinkProps WHERE LPID IN(" + s2 + ")");
            vector.add(sqlstatement8);
        }
        SqlStatement sqlstatement9 = new SqlStatement();
        sqlstatement9.setSql("DELETE FROM tblObjects WHERE ObjID = " + s3);
        vector.add(sqlstatement9);
        boolean1 = new Boolean(executeStatements(vector, connection, flag));
        return boolean1;
    }

    public Boolean deleteUser(
            String s,
            HYASecUser hyasecuser
    )
            throws RemoteException {
        Object obj      = null;
        Boolean boolean1 = Boolean.FALSE;
        Vector vector   = new Vector();
        SqlStatement sqlstatement = new SqlStatement();
        SqlStatement sqlstatement1 = new SqlStatement();
        HYASecOracleUser hyasecoracleuser = new HYASecOracleUser();
        hyasecoracleuser.copyFrom(hyasecuser);
        Connection connection = null;
        try {
            boolean1 = checkUserAccess(s, hyasecoracleuser.getUserId(), ACTION_GRANT);
            if (!boolean1.booleanValue()) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot update U"));
            }
            connection = poolmgr.getConnection(m_strConnName);
            connection.setTransactionIsolation(2);
            connection.setAutoCommit(false);
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("UPDATE tblUsers SET ");
            stringbuffer.append("LoginID = ?,LoginPwd= ?, Name = ?, ");
            stringbuffer.append("PwdChange = ?, LastPwdDate = ?, Perms = empty_clob() ");
            stringbuffer.append("WHERE USRID = ").append(toSqlLiteral(hyasecoracleuser.getUserId()));
            sqlstatement.setSql(stringbuffer.toString());
            sqlstatement.setBinding(hyasecoracleuser);
            vector.add(sqlstatement);
            stringbuffer = new StringBuffer();
            stringbuffer.append("UPDATE tblUserCredentials SET USRID = ?, ");
            stringbuffer.append("AuthSrvrID = ?, Ident = ? ");
            stringbuffer.append("WHERE USRID = ").append(toSqlLiteral(hyasecoracleuser.getUserId()));
            sqlstatement1.setSql(stringbuffer.toString());
            sqlstatement1.setBinding(hyasecoracleuser.getCredential());
            vector.add(sqlstatement1);
            if (executeBatchOn(vector, connection, false) > 0) {
                boolean1 = Boolean.TRUE;
            }
            if (hyasecoracleuser.getPerms() != null) {
                sqlstatement.setSql("SELECT Perms FROM tblUsers WHERE USRID = " + toSqlLiteral(hyasecoracleuser.getUserId()));
                sqlstatement.setKeyColumn("Perms");
                hyasecoracleuser.setPerms(queryClob(sqlstatement, connection));
            }
            connection.commit();
            connection.setAutoCommit(true);
            poolmgr.releaseConnection(m_strConnName, connection);
        } catch (AnalyzerException aexception) {
            String s4 = aexception.getMessage();
            throw new RepositoryException(200, 2, false, s4, aexception);
        } catch (JdbcException jdbcexception) {
            String s5 = jdbcexception.getMessage();
            throw new RepositoryException(200, 2, false, s5, jdbcexception);
        } catch (Throwable throwable) {
            String s6 = throwable.getMessage();
            throw new RepositoryException(200, 2, false, s6, throwable);
        }
        return boolean1;
    }

    public Boolean isUserAuthorized(
            String s,
            String s1
    )
            throws RemoteException {
        Boolean boolean1  = Boolean.FALSE;
        Connection connection = null;
        try {
            if (!checkUserAccess(s, s1, DELETE_ACCESS).booleanValue()) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete U"));
            }
            connection = poolmgr.getConnection(m_strConnName);
            connection.setTransactionIsolation(2);
            connection.setAutoCommit(false);
            boolean1 = deleteUser(s, s1, connection, true, true);
        } catch (SQLException sqlexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception) {
                throw new RepositoryException(200, 2, false, jdbcexception.getMessage(), jdbcexception);
            }
            String s3 = sqlexception.getMessage();
            throw new RepositoryException(200, 2, false, s3, sqlexception);
        } catch (AnalyzerException aexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception1) {
                throw new RepositoryException(200, 2, false, jdbcexception1.getMessage(), jdbcexception1);
            }
            String s4 = aexception.getMessage();
            throw new RepositoryException(200, 2, false, s4, aexception);
        } catch (JdbcException jdbcexception2) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception3) {
                throw new RepositoryException(200, 2, false, jdbcexception3.getMessage(), jdbcexception3);
            }
            String s5 = jdbcexception2.getMessage();
            throw new RepositoryException(200, 2, false, s5, jdbcexception2);
        } catch (Throwable throwable) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception4) {
                throw new RepositoryException(200, 2, false, jdbcexception4.getMessage(), jdbcexception4);
            }
            String s6 = throwable.getMessage();
            throw new RepositoryException(200, 2, false, s6, throwable);
        }
        return boolean1;
    }

    public Boolean isPermitted(
            String s,
            String s1
    )
            throws RemoteException {
        Connection connection   = null;
        Statement statement = null;
        ResultSet resultset   = null;
        String s2           = null;
        String s3           = s1;
        Boolean boolean1    = Boolean.FALSE;
        try {
            if (!checkUserGroupAccess(s, "0", ACCESS_FULL).booleanValue()) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot check ug name existences"));
            }
            Boolean boolean2 = Boolean.FALSE;
            // note, the "'" must be replaced by another "'"
            // else the delim is missed on escape and the remaining quote
            // is a problem for jdbc
            RE rx = new RE("'");
            s3 = rx.subst(s3, "''", 0);
            s2 = "SELECT ug.Name FROM tblUserGroups ug WHERE UPPER(ug.Name) = UPPER('" + s3 + "')";
            connection = poolmgr.getConnection(m_strConnName);
            statement = connection.createStatement();
            resultset = statement.executeQuery(s2);
            while (resultset.next()) {
                boolean2 = Boolean.TRUE;
            }

            statement.close();
            resultset.close();
            poolmgr.releaseConnection(m_strConnName, connection);
            return boolean2;
        } catch (JdbcException jdbcexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception1) {
                throw new RepositoryException(200, 2, false, jdbcexception1.getMessage());
            }
            String s4 = jdbcexception.getMessage();
            throw new RepositoryException(200, 2, false, s4);
        } catch (SQLException sqlexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception1) {
                throw new RepositoryException(200, 2, false, jdbcexception1.getMessage());
            }
            String s5 = sqlexception.getMessage();
            throw new RepositoryException(200, 2, false, s5);
        } catch (Exception exception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception2) {
                throw new RepositoryException(200, 2, false, jdbcexception2.getMessage());
            }
            String s6 = exception.getMessage();
            throw new RepositoryException(200, 2, false, s6);
        }
    }

    public String getUserGroupId(
            String s,
            HYASecUserGrp hyasecusergrp
    )
            throws RemoteException {
        Object obj      = null;
        Object obj1     = null;
        Object obj2     = null;
        Object obj3     = null;
        int i           = 0;
        String s2       = "2";
        Boolean boolean1 = Boolean.FALSE;
        Connection connection = null;
        Object obj4     = null;
        Object obj5     = null;
        Object obj6     = null;
        Vector vector   = new Vector();
        String s3       = m_ISecProps.getProperty("Creator");
        String s4       = m_ISecProps.getProperty("Update");
        HYASecOracleUserGrp hyasecoracleusergrp = new HYASecOracleUserGrp();
        hyasecoracleusergrp.copyFrom(hyasecusergrp);
        try {
            if (!checkUserGroupAccess(s, "0", ADD_ACCESS).booleanValue()) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot Add UG"));
            }
            String s5 = "INSERT INTO tblUserGroups (Name, Descrip, UGID) VALUES (?, ?, ?)";
            connection = poolmgr.getConnection(m_strConnName);
            connection.setTransactionIsolation(2);
            connection.setAutoCommit(false);
            SqlStatement sqlstatement = new SqlStatement();

            sqlstatement.setSql(s5);
            sqlstatement.setKeyColumn(s2);
            sqlstatement.setBinding(hyasecoracleusergrp);
            vector.add(sqlstatement);
            String s6 = String.valueOf(insertObjectsBatch(vector, connection, false));
            vector.clear();
            String s7 = null;
            // link the new group to the requesting user with the creator property
            SqlStatement sqlstatement1 = new SqlStatement();
            HYAReposObjMapping hyareposobjmapping = new HYAReposObjMapping();

            hyareposobjmapping.setMapping(s6, s, s3, s7);
            sqlstatement1.setSql(hyareposobjmapping.getInsertSql());
            sqlstatement1.setKeyColumn("NO_ID");
            sqlstatement1.setSequenceName("tblObjLinks_LID_SEQ");
            sqlstatement1.setBinding(hyareposobjmapping);
            vector.add(sqlstatement1);
            insertObjectsBatch(vector, connection, false);
            vector.clear();
            String s9 = null;
            if (s != hyasecoracleusergrp.getGroupId()) {
                SqlStatement sqlstatement2 = new SqlStatement();
                HYAReposObjMapping hyareposobjmapping1 = new HYAReposObjMapping();

                hyareposobjmapping1.setMapping(s6, s6, s4, s9);
                sqlstatement2.setSql(hyareposobjmapping1.getInsertSql());
                sqlstatement2.setKeyColumn("NO_ID");
                sqlstatement2.setSequenceName("tblObjLinks_LID_SEQ");
                sqlstatement2.setBinding(hyareposobjmapping1);
                vector.add(sqlstatement2);
                insertObjectsBatch(vector, connection, true);
            }

            return s6;
        } catch (AnalyzerException aexception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception) {
                throw new RepositoryException(200, 2, false, jdbcexception.getMessage());
            }
            String s11 = aexception.getMessage();
            throw new RepositoryException(200, 2, false, s11);
        } catch (JdbcException jdbcexception1) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception2) {
                throw new RepositoryException(200, 2, false, jdbcexception2.getMessage());
            }
            String s12 = jdbcexception1.getMessage();
            throw new RepositoryException(200, 2, false, s12);
        } catch (Exception exception) {
            try {
                poolmgr.releaseConnection(m_strConnName, connection);
            } catch (JdbcException jdbcexception3) {
                throw new RepositoryException(200, 2, false, jdbcexception3.getMessage());
            }
            String s13 = exception.getMessage();
            throw new RepositoryException(200, 2, false, s13);
        }
    }

    public HYASecUserGrp getUserGroup(
            String s,
            String s1
    )
            throws RemoteException {
        Boolean boolean1      = Boolean.FALSE;
        HYASecUserGrp hyasecusergrp = null;
        try {
            boolean1 = checkUserGroupAccess(s, s1, ACCESS_READ);
            if (!boolean1.booleanValue()) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot get UG"));
            }
            hyasecusergrp = loadUserGroup(s, s1, true);
            if (hyasecusergrp == null) {
                return null;
            }
        } catch (AnalyzerException aexception) {
            String s4 = aexception.getMessage();
            throw new RepositoryException(200, 2, false, s4);
        } catch (JdbcException jdbcexception) {
            String s5 = jdbcexception.getMessage();
            throw new RepositoryException(200, 2, false, s5);
        } catch (Exception exception) {
            String s6 = exception.getMessage();
            throw new RepositoryException(200, 2, false, s6);
        }
        return new HYASecUserGrp(hyasecusergrp);
    }

    protected HYASecUserGrp loadUserGroup(
            String s,
            String s1,
            boolean flag
    )
            throws RemoteException {
        HYASecOracleUserGrp hyasecoracleusergrp = new HYASecOracleUserGrp();
        Object obj;
        try {
            String s2 = "SELECT ug.UGID,ug.Name,ug.Descrip FROM tblUserGroups ug WHERE ug.UGID = " + toSqlLiteral(s1);
            if (!executeQuery(s2, hyasecoracleusergrp)) {
                return null;
            }

            if (s != null) {
                loadObjLinks(s, s1, hyasecoracleusergrp.getObjLinks());
            }
            obj = hyasecoracleusergrp;
        } catch (Exception exception) {
            String s3 = exception.getMessage();
            throw new RepositoryException(200, 2, false, s3);
        }
        return (HYASecUserGrp) obj;
    }

    public Boolean saveUserGroup(
            String s,
            HYASecUserGrp hyasecusergrp
    )
            throws RemoteException {
        Object obj      = null;
        Boolean boolean1 = Boolean.FALSE;
        Vector vector   = new Vector();
        SqlStatement sqlstatement = new SqlStatement();
        HYASecOracleUserGrp hyasecoracleusergrp = new HYASecOracleUserGrp();
        hyasecoracleusergrp.copyFrom(hyasecusergrp);
        try {
            boolean1 = checkUserGroupAccess(s, hyasecoracleusergrp.getGroupId(), ACTION_GRANT);
            if (!boolean1.booleanValue()) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot update UG"));
            }
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("UPDATE tblUserGroups SET Name = ?, Descrip = ? ");
            stringbuffer.append("WHERE UGID = ").append(toSqlLiteral(hyasecoracleusergrp.getGroupId()));
            sqlstatement.setSql(stringbuffer.toString());
            sqlstatement.setBinding(hyasecoracleusergrp);
            vector.add(sqlstatement);
            if (executeBatch(vector) > 0) {
                boolean1 = Boolean.TRUE;
            }
        } catch (AnalyzerException aexception) {
            String s3 = aexception.getMessage();
            throw new RepositoryException(200, 2, false, s3);
        } catch (JdbcException jdbcexception) {
            String s4 = jdbcexception.getMessage();
            throw new RepositoryException(200, 2, false, s4);
        } catch (Exception exception) {
            String s5 = exception.getMessage();
            throw new RepositoryException(200, 2, false, s5);
        }
        return boolean1;
    }

    // quotes an id as an SQL string literal, doubling any single quote inside it
    private static String toSqlLiteral(String s) {
        if (s == null) {
            return "NULL";
        }
        return "'" + new RE("'").subst(s, "''", 0) + "'";
    }

}
