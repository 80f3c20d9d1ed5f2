package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.olap.OlapContext;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.regexp.RE;

public class HYAReposOracle extends ErrorLog implements IHYAReposOracle, IHYASecStd, Serializable {

    protected ResourceStrings res = null;

    protected String m_strConnName = null;

    protected IHYAReposPoolManager poolmgr = null;

    protected static final Integer ADD_ACCESS = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACTION_GRANT = new Integer(3);
    protected static final Integer ACCESS_FULL = new Integer(5);

    public LinkedList listGroups(String str, String str1) throws RemoteException {
        HYASecOracleObjTypePerm hYASecOracleObjTypePerm = null;
        Boolean boolean1 = new Boolean(false);
        LinkedList linkedList = new LinkedList();
        HYASecRole hYASecRole = null;
        try {
            boolean1 = new Boolean(checkRolePermission(str, str1, ACCESS_READ));
            if (!boolean1) {
                String str2 = this.res.getString("Cannot get Role");
                throw new RepositoryException(200,
                        2,
                        false,
                        str2);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("SELECT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp ");
            stringBuffer.append("WHERE pirm.RID = ");
            stringBuffer.append(Long.parseLong(str1.trim()));
            stringBuffer.append(" AND ");
            stringBuffer.append("(pirm.PID = otp.PID)");
            hYASecOracleObjTypePerm = new HYASecOracleObjTypePerm();
            boolean1 = executeQueryInto(stringBuffer.toString(),
                    hYASecOracleObjTypePerm,
                    linkedList);
            return linkedList;
        } catch (AnalyzerException analyzerException) {
            String str3 = analyzerException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str3);
        } catch (JdbcException jdbcException) {
            String str4 = jdbcException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str4);
        } catch (Exception exception) {
            String str5 = exception.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str5);
        }
    }

    public Boolean disableAccount(String str, String str1, String str2) throws RemoteException {
        HYASecRole hYASecRole = null;
        Boolean boolean1 = new Boolean(false);
        try {

            boolean1 = new Boolean(checkRolePermission(str, str1, ACTION_GRANT));
            if (!boolean1) {
                String str3 = this.res.getString("Cannot add ObjTypePerm to Role");
                throw new RepositoryException(200,
                        2,
                        false,
                        str3);
            }
            boolean1 = checkObjectTypePermission(str,
                    str2,
                    ADD_ACCESS);
            if (!boolean1) {
                String str4 = this.res.getString("Cannot add ObjTypePerm");
                throw new RepositoryException(200,
                        2,
                        false,
                        str4);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("INSERT INTO tblPermsInRolesMap (RID,");
            stringBuffer.append(" PID)");
            stringBuffer.append(" VALUES (");
            stringBuffer.append(Long.parseLong(str1.trim()));
            stringBuffer.append(",");
            stringBuffer.append(Long.parseLong(str2.trim()));
            stringBuffer.append(")");
            int n1 = executeNonQuery(stringBuffer.toString());
            if (n1 > 0) {
                boolean1 = new Boolean(true);
            }
            return boolean1;
        } catch (AnalyzerException analyzerException) {
            String str5 = analyzerException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str5);
        } catch (JdbcException jdbcException) {
            String str6 = jdbcException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str6);
        } catch (Exception exception) {
            String str7 = exception.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str7);
        }
    }

    public Boolean isAccountActive(String str, String str1, String str2) throws RemoteException {
        Boolean boolean1 = new Boolean(false);
        HYASecRole hYASecRole = null;
        try {
            boolean1 = new Boolean(checkRolePermission(str, str1, ACTION_GRANT));
            if (!boolean1) {
                String str3 = this.res.getString("Cannot update Role");
                throw new RepositoryException(200,
                        2,
                        false,
                        str3);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("DELETE FROM tblPermsInRolesMap WHERE RID = ");
            stringBuffer.append(Long.parseLong(str1.trim()));
            stringBuffer.append(" AND PID = ");
            stringBuffer.append(Long.parseLong(str2.trim()));
            int n1 = executeUpdate(stringBuffer.toString());
            if (n1 > 0) {
                boolean1 = new Boolean(true);
            }
            return boolean1;
        } catch (AnalyzerException analyzerException) {
            String str4 = analyzerException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str4);
        } catch (JdbcException jdbcException) {
            String str5 = jdbcException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str5);
        } catch (Exception exception) {
            String str6 = exception.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str6);
        }
    }

    public LinkedList listPermissions(String str) throws RemoteException {
        Boolean boolean1 = new Boolean(false);
        LinkedList linkedList = new LinkedList();
        HYASecOracleObjTypePerm hYASecOracleObjTypePerm = new HYASecOracleObjTypePerm();
        HYASecOracleObjTypePerm hYASecOracleObjTypePerm1 = null;
        try {
            boolean1 = new Boolean(checkObjectTypePermission(str,
                    "0",
                    ACCESS_FULL));
            if (!boolean1) {
                String str2 = this.res.getString("Cannot get all ObjTypePerm");
                throw new RepositoryException(200,
                        2,
                        false,
                        str2);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("SELECT * FROM tblObjTypePermissions ");
            boolean1 = executeQueryInto(stringBuffer.toString(),
                    hYASecOracleObjTypePerm,
                    linkedList);
            return linkedList;
        } catch (AnalyzerException analyzerException) {
            String str3 = analyzerException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str3);
        } catch (JdbcException jdbcException) {
            String str4 = jdbcException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str4);
        } catch (Exception exception) {
            String str5 = exception.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str5);
        }
    }

    public LinkedList listAuthMethods(String str) throws RemoteException {
        Boolean boolean1 = new Boolean(false);
        LinkedList linkedList = new LinkedList();
        HYASecOracleObjInstPerm hYASecOracleObjInstPerm = new HYASecOracleObjInstPerm();
        HYASecOracleObjInstPerm hYASecOracleObjInstPerm1 = null;
        try {
            boolean1 = new Boolean(checkObjectInstancePermission(str,
                    "0",
                    ACCESS_FULL));
            if (!boolean1) {
                String str2 = this.res.getString("Cannot get All ObjInstPerm");
                throw new RepositoryException(200,
                        2,
                        false,
                        str2);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("SELECT * FROM tblObjInstancePermissions ");
            boolean1 = executeQueryInto(stringBuffer.toString(),
                    hYASecOracleObjInstPerm,
                    linkedList);
            return linkedList;
        } catch (AnalyzerException analyzerException) {
            String str3 = analyzerException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str3);
        } catch (JdbcException jdbcException) {
            String str4 = jdbcException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str4);
        } catch (Exception exception) {
            String str5 = exception.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str5);
        }
    }

    public HYASecUser createUser(String str, String str1, HYASecAuthSrvr hYASecAuthSrvr, boolean flag) throws RemoteException {
        HYASecUser hYASecUser = null;
        HYASecOracleUser hYASecOracleUser = null;
        String str2 = findUserIdByLoginId(str,
                hYASecAuthSrvr.getId());
        if (str2 != null) {
            hYASecUser = getUser(str2,
                    str2);
            if (hYASecUser != null) {
                hYASecUser.setPassword(str1);
            }
            return hYASecUser;
        }
        // try creating it
        hYASecUser = null;
        try {
            Iterator iterator = loadAuthSrvrs().iterator();
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = null;
            boolean flag1 = false;
            while (iterator.hasNext() && !flag1) {
                hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if (hYASecOracleAuthSrvr1.getId() == hYASecAuthSrvr.getId()) {
                    if (hYASecOracleAuthSrvr1.getType() == 2) {
                        flag1 = true;
                    }
                }
            }
            if (flag1 && hYASecOracleAuthSrvr1 != null) {
                hYASecOracleUser = new HYASecOracleUser();
                hYASecOracleUser.setDescription(new StringBuffer().append("ESSBASE CREATED USER:").append(str).toString());
                hYASecOracleUser.setLoginId(str);
                hYASecOracleUser.setDisabled(new Boolean(false));
                hYASecOracleUser.setPassword(str1);
                hYASecOracleUser.setAuthSrvr(hYASecOracleAuthSrvr1);
                Date date = new Date();
                date.setTime(System.currentTimeMillis());
                hYASecOracleUser.setCreatedDate(date);
                str2 = insertUser(null,
                        hYASecOracleUser,
                        true);
                hYASecOracleUser.setId(str2);
            } else
                throw new RepositoryException(200,
                        1,
                        false,
                        res.getString("AUTH_SVR_NOT_FOUND"));
        } catch (Throwable e) {
            String str4 = new StringBuffer().append(this.res.getString("Ess Auth U")).append(str).append(this.res.getString("Cannot add to Repos")).append(e.getMessage()).toString();
            System.out.println(str4);
            throw new RepositoryException(200,
                    2,
                    false,
                    str4,
                    e);
        }
        if (str2 == null) {
            String str3 = new StringBuffer().append(this.res.getString("Ess Auth U")).append(str).append(this.res.getString("Cannot add to Repos")).toString();
            System.out.println(str3);
            throw new RepositoryException(200,
                    2,
                    false,
                    str3);
        }
        // created, add to default user group
        try {
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = new HYASecOracleAuthSrvr();
            if (hYASecAuthSrvr != null) {
                hYASecOracleAuthSrvr.copyFrom(hYASecAuthSrvr);
                if (hYASecOracleAuthSrvr.getDefaultUserGroup() != null) {
                    if ((flag) && (!hYASecOracleAuthSrvr.getDefaultUserGroup().equals(""))) {
                        HYASecUserGrp hYASecOracleUserGrp = null;
                        hYASecOracleUserGrp = loadUserGroup(null,
                                hYASecOracleAuthSrvr.getDefaultUserGroup(),
                                true);
                        if (hYASecOracleUserGrp != null) {
                            flag = insertUserGroupMap(hYASecOracleAuthSrvr.getDefaultUserGroup(),
                                    str2);
                            if (!flag) {
                                String str5 = new StringBuffer().append(this.res.getString("Ess Auth U")).
                                        append(str).append(this.res.getString("Add to Repos, but Cannot all Dflt UG")).append(hYASecOracleUserGrp.getName()).toString();
                                System.out.println(str5);
                            }
                        } else {
                            String str7 = new StringBuffer().append(this.res.getString("Ess Auth U")).append(str).
                                    append(this.res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG")).toString();
                            System.out.println(str7);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            String str6 = new StringBuffer().append(this.res.getString("Ess Auth U")).append(str).append(this.res.getString("Add to Repos: Cannot add Dflt UG")).append(e.getMessage()).toString();
            System.out.println(str6);
        }
        return hYASecOracleUser;
    }

    public HYASecUser authenticateCssToken(String str, boolean flag) throws RemoteException {
        HYASecUser hYASecUser = null;
        try {
            IHYASecProvider iHYASecProvider = getCssProvider(false);
            HYASecCssUser hYASecCssUser = null;
            hYASecCssUser = (HYASecCssUser)iHYASecProvider.authenticateToken(str,
                    flag);
            if (hYASecCssUser == null) {
                String str2 = this.res.getString("CssAuthenticateFailure");
                throw new RepositoryException(200,
                        2,
                        false,
                        str2);
            }
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            boolean flag1 = false;
            Iterator iterator = loadAuthSrvrs().iterator();
            while (iterator.hasNext() && !flag1) {
                HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if ("3".equals(Integer.toString(
                        hYASecOracleAuthSrvr1.getType()))) {
                    hYASecOracleAuthSrvr = hYASecOracleAuthSrvr1;
                    if ("Any External Provider".equals(hYASecOracleAuthSrvr.getName())) {
                        flag1 = true;
                    }
                }
            }
            if (hYASecOracleAuthSrvr == null) {
                String str3 = this.res.getString("CssNoProviders");
                throw new RepositoryException(200,
                        2,
                        false,
                        str3);
            }

            try {
                String[] strTokenData = ((HYASecCssProvider)iHYASecProvider).getTokenDetails(str,
                        null);
                hYASecCssUser.setLoginId(strTokenData[0]);
                hYASecCssUser.setPassword(strTokenData[1]);
            } catch (Throwable thr) {
                System.out.println(new StringBuffer().append(new Date().toString()).append(": unable to retrieve details from SSO Token. Message: ").append(thr.getMessage()).
                        toString());
            }
            hYASecUser = createUserFromCssUser(hYASecCssUser,
                    hYASecOracleAuthSrvr);
            if (hYASecUser == null) {
                String str4 = this.res.getString("CssAuthenticateFailure");
                throw new RepositoryException(200,
                        2,
                        false,
                        str4);
            }
            return new HYASecUser(hYASecUser);
        } catch (RepositoryException repositoryException) {
            throw repositoryException;
        } catch (SecurityException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str5 = thr.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str5,
                    thr);
        }
    }

    public HYASecUser authenticateUser(HYASecAuthenticationCredential hYASecAuthenticationCredential
            ) throws RemoteException {
        HYASecUser hYASecUser = null;
        if (hYASecAuthenticationCredential == null) {
            String str = this.res.getString("InvalidInputParams");
            throw new RepositoryException(200,
                    1,
                    false,
                    str);
        }
        HYASecAuthSrvr hYASecAuthSrvr = hYASecAuthenticationCredential.getAuthenticationSvr();
        hYASecAuthenticationCredential.validate();
        if ((hYASecAuthenticationCredential.getExternalToken() == null) ||
            (hYASecAuthenticationCredential.getExternalToken().length() <= 0)) {
            if (hYASecAuthSrvr.getId() > 0) {
                return authenticateWithSrvrType(hYASecAuthenticationCredential.getLoginID(),
                        hYASecAuthenticationCredential.getLoginPwd(),
                        new Integer(
                                         hYASecAuthSrvr.getId()));
            } else {
                String str2 = new String();
                int n1 = hYASecAuthSrvr.getType();
                if (n1 != 1) {
                    str2 = hYASecAuthSrvr.getName();
                    if (str2 == null) {
                        str2 = "";
                        switch (n1) {
                            case 2:
                                Iterator iterator = loadAuthSrvrs().iterator();
                                while (iterator.hasNext()) {
                                    HYASecAuthSrvr hYASecAuthSrvr1 = (HYASecAuthSrvr)iterator.next();
                                    if (hYASecAuthSrvr1.getType() ==
                                        2) {
                                        str2 = hYASecAuthSrvr1.getName();
                                    }
                                }
                                break;
                            case 3:
                                str2 = "Any External Provider";
                                break;
                        }
                    }
                    return authenticateWithSrvrName(hYASecAuthenticationCredential.getLoginID(),
                            hYASecAuthenticationCredential.getLoginPwd(),
                            str2,
                            new Integer(n1));
                } else {
                    return authenticateWithDefaultSrvr(hYASecAuthenticationCredential.getLoginID(),
                            hYASecAuthenticationCredential.getLoginPwd());
                }
            }
        } else {
            return authenticateCssToken(hYASecAuthenticationCredential.getExternalToken(),
                    hYASecAuthenticationCredential.isSecurityAgentToken());
        }
    }

    // perform authentication with default authentication server //
    protected HYASecUser authenticateWithDefaultSrvr(String str,
                                                     String str1) throws RemoteException {
        try {
            Iterator iterator = null;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            boolean flag = false;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = null;
            iterator = loadAuthSrvrs().iterator();
            while (iterator.hasNext() && !flag) {
                hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if (hYASecOracleAuthSrvr1.getType() == 1) {
                    flag = true;
                }
            }
            if (flag && hYASecOracleAuthSrvr1 != null) {
                return authenticateWithSrvr(str,
                        str1,
                        hYASecOracleAuthSrvr1);
            }
            String str2 = res.getString("AUTH_SVR_NOT_FOUND");
            throw new RepositoryException(200,
                    2,
                    false,
                    str2);

        } catch (RepositoryException repositoryException) {
            throw repositoryException;
        } catch (EssbaseSecurityException essbaseSecurityException) {
            throw essbaseSecurityException;
        } catch (SecurityException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str3 = thr.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str3,
                    thr);
        }
    }

    protected HYASecUser authenticateWithSrvrName(String str,
                                                  String str1,
                                                  String str2,
                                                  Integer integer) throws RemoteException {
        try {
            Iterator iterator = null;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            boolean flag = false;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = null;
            iterator = loadAuthSrvrs().iterator();
            while (iterator.hasNext() && !flag) {
                hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if (hYASecOracleAuthSrvr1.getName().compareToIgnoreCase(str2) == 0) {
                    if (hYASecOracleAuthSrvr1.getType() == integer.intValue()) {
                        flag = true;
                    }

                }
            }
            if (flag && hYASecOracleAuthSrvr1 != null) {
                return authenticateWithSrvr(str,
                        str1,
                        hYASecOracleAuthSrvr1);
            }
            String str3 = res.getString("AUTH_SVR_NOT_FOUND");
            throw new RepositoryException(200,
                    2,
                    false,
                    str3);
        } catch (RepositoryException repositoryException) {
            throw repositoryException;
        } catch (EssbaseSecurityException essbaseSecurityException) {
            throw essbaseSecurityException;
        } catch (SecurityException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str4 = thr.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str4,
                    thr);
        }
    }

    protected HYASecUser authenticateWithSrvrType(String str,
                                                  String str1,
                                                  Integer integer) throws RemoteException {
        try {
            Iterator iterator = null;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr = null;
            boolean flag = false;
            HYASecOracleAuthSrvr hYASecOracleAuthSrvr1 = null;
            int n1 = integer.intValue();
            iterator = loadAuthSrvrs().iterator();
            while (iterator.hasNext() && !flag) {
                hYASecOracleAuthSrvr1 = (HYASecOracleAuthSrvr)iterator.next();
                if (hYASecOracleAuthSrvr1.getId() == n1) {
                    flag = true;
                }
            }
            if (!flag || hYASecOracleAuthSrvr1 == null) {
                String str2 = res.getString("AUTH_SVR_NOT_FOUND");
                throw new RepositoryException(200,
                        2,
                        false,
                        str2);
            }
            return authenticateWithSrvr(str,
                                        str1,
                                        hYASecOracleAuthSrvr1);
        } catch (RepositoryException repositoryException) {
            throw repositoryException;
        } catch (EssbaseSecurityException essbaseSecurityException) {
            throw essbaseSecurityException;
        } catch (SecurityException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str3 = thr.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str3,
                    thr);
        }
    }

    protected HYASecUser authenticateWithSrvr(String str,
                                              String str1,
                                              HYASecOracleAuthSrvr hYASecOracleAuthSrvr
            ) throws RemoteException {
        HYASecUser hYASecUser = null;
         Integer integer = null;
        try {
            if (hYASecOracleAuthSrvr == null) {
                String str2 = res.getString("AUTH_SVR_NOT_FOUND");
                throw new RepositoryException(200,
                        2,
                        false,
                        str2);
            }
            if (Integer.toString(
                    hYASecOracleAuthSrvr.getType()).equals("2")) {
                hYASecUser = authenticateEssbaseUser(str,
                        str1,
                        hYASecOracleAuthSrvr);
            } else if (Integer.toString(
                    hYASecOracleAuthSrvr.getType()).equals("3")) {
                hYASecUser = authenticateExternalUser(str,
                        str1,
                        hYASecOracleAuthSrvr);

            } else {
                hYASecUser = authenticateLoginPwd(str,
                        str1);
            }
            if (hYASecUser == null) {
                String str3 = res.getString("UserAuthenticateFailure");
                throw new SecurityException(1,
                        1,
                        false,
                        str3);
            }
            return new HYASecUser(hYASecUser);

        } catch (RepositoryException repositoryException) {
            throw repositoryException;
        } catch (EssbaseSecurityException essbaseSecurityException) {
            throw essbaseSecurityException;
        } catch (SecurityException securityException) {
            throw securityException;
        } catch (Throwable thr) {
            String str4 = thr.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str4,
                    thr);
        }
    }

    protected int getOlapErrorCode(OlapException olapException,
                                   OlapContext olapContext) {
        int n1 = 0;
        try {
            n1 = olapContext.getErrorCode(olapException.detail);
        } catch (Exception exception) {
            n1 = 0;
        }
        return n1;
    }

    protected int mapErrorSeverity(int n1) {
        int n2 = 0;

        switch (n1) {
        case 1051090:
        case 1051022:
        case 1051093:
        case 1051094:
        case 1051089:
        case 1051108:
            n2 = 100;
            break;

        case 1051091:
        case 1051092:
        case 1051005:
        case 1051007:
        case 1051064:
        case 1051012:
            n2 = 200; }

        return n2;
    }

    protected String findUserIdByLoginId(String str,
                                         int n1) throws RemoteException {
        String str1 = null;
        RE rE = null;
        StringBuffer stringBuffer = null;
        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;
        String str2 = "'";
        String str3 = "''";
        try {

            rE = new RE(str2);
            str = rE.subst(str,
                           str3,
                           0);
            stringBuffer = new StringBuffer();
            stringBuffer.append("SELECT u.USRID FROM tblUsers u, tblUserCredentials c ");
            stringBuffer.append("WHERE (u.USRID = c.USRID) AND (c.AuthSrvrID = ");
            stringBuffer.append(n1);
            stringBuffer.append(") AND ");
            stringBuffer.append("UPPER(u.LoginID) = UPPER('");
            stringBuffer.append(str);
            stringBuffer.append("')");
            connection = poolmgr.getConnection(m_strConnName);
            statement = connection.createStatement();
            resultSet = statement.executeQuery(stringBuffer.toString());
            for (; resultSet.next(); str1 =
                                  String.valueOf(resultSet.getInt("USRID")))
                ;
            statement.close();
            resultSet.close();
            poolmgr.releaseConnection(m_strConnName,
                                        connection);
            return str1;
        } catch (JdbcException jdbcException) {
            try {
                poolmgr.releaseConnection(m_strConnName,
                                            connection);
            } catch (JdbcException jdbcException1) {
                throw new RepositoryException(200,
                        2,
                        false,
                        jdbcException1.getMessage());
            }
            String str4 = jdbcException.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str4);
        } catch (Exception exception) {
            try {
                poolmgr.releaseConnection(m_strConnName,
                                            connection);
            } catch (JdbcException jdbcException2) {
                throw new RepositoryException(200,
                        2,
                        false,
                        jdbcException2.getMessage());
            }

            String str5 = exception.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str5);
        }
    }

    public Boolean testAuthServer(String str, HYASecAuthSrvr srvr) throws RemoteException {
        HYASecAuthSrvr hYASecAuthSrvr= null;
        Boolean boolean1 = new Boolean(false);
        try {
            boolean1 = new Boolean(allowAllPermission(str,
                    "0",
                    ADD_ACCESS));
            if (!boolean1) {
                String str2 = this.res.getString("Cannot add Dflt Auth Serv");
                throw new RepositoryException(200,
                        2,
                        false,
                        str2);
            }
            hYASecAuthSrvr = srvr;
            boolean1 = setDefaultAuthSrvr(hYASecAuthSrvr);
            return boolean1;
        } catch (Exception exception) {
            String str3 = exception.getMessage();
            throw new RepositoryException(200,
                    2,
                    false,
                    str3);
        }
    }
}
