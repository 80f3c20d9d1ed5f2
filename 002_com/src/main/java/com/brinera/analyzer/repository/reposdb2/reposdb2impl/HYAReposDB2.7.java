package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

@SuppressWarnings("all")

public class HYAReposDB2 extends HYAErrorLog  implements IHYAReposDB2, IHYASecStd, Serializable
{
  protected ResourceBundle res;

	protected IHYAReposPoolManager		poolmgr=null;
	
	protected static final Integer m_intGet = new Integer(2);

	protected String m_strConnName;	


  public Boolean setEnabledCSS(Boolean flip) throws RemoteException{
	Connection			con = null;
  	try{
		if (flip == null) return Boolean.FALSE;
    	LinkedList curExtSrvrs = null;
		String sqlQuery = "update tblAuthSrvr set Enabled = CHR(0) WHERE AuthTypeID=3";			
		if(flip.booleanValue()){
			// Get the directory servers known to CSS
			List listIdents = getCssInterface(true).getDirectoryServers();
			if (listIdents==null || listIdents.isEmpty()) throw new HYAReposException(100, 2, false, res.getString("CssNoProviders"));
			curExtSrvrs = this.getAuthSrvrs();
			if (curExtSrvrs==null) curExtSrvrs=new LinkedList();
			Hashtable authSrvrIDsToEnable = new Hashtable();
			HYASecAuthSrvr authSrvr = null;
			HYASecDB2AuthSrvr db2AuthSrvr = null;
			String strName;
			boolean foundGenericExternal=false,foundGivenExternal=false;
			LinkedList newSrvrs = new LinkedList();
			// Iterate through the CSS directory servers to find the ones not yet defined
			Iterator iter = listIdents.iterator();
			while (iter.hasNext()){
				strName = (String) iter.next();
				Iterator eiter = curExtSrvrs.iterator();
				// Iterate through the current defined external servers for a match
				foundGivenExternal=false;
				while (eiter.hasNext()) {
					authSrvr = (HYASecAuthSrvr) eiter.next();
					if (authSrvr.getType() == 3){
						if (strName.compareToIgnoreCase(authSrvr.getName())==0 || "Any External Provider".compareToIgnoreCase(authSrvr.getName())==0){
							Integer value = new Integer(authSrvr.getId());
							authSrvrIDsToEnable.put(value,value);
							// Found the CSS external provider
							if (strName.compareToIgnoreCase(authSrvr.getName())==0) foundGivenExternal=true;
							// Found a generic CSS external provider
							if ("Any External Provider".compareToIgnoreCase(authSrvr.getName())==0) foundGenericExternal=true;
						}
					}
				}
				// CSS external provider already defined
				if (foundGivenExternal) continue;
				// The generic external provider is handled below
				if ("Any External Provider".compareToIgnoreCase(strName)==0) continue;
				// Not found
				authSrvr = new HYASecDB2AuthSrvr();
				authSrvr.setDefault(false);
				authSrvr.setEnabled(true);
				authSrvr.setName(strName);
				authSrvr.setType(3);
				newSrvrs.add(authSrvr);		
			}
			// Generate the generic external server if not found
			if (!foundGenericExternal){
				authSrvr = new HYASecDB2AuthSrvr();
				authSrvr.setDefault(false);
				authSrvr.setEnabled(true);
				authSrvr.setName("Any External Provider");
				authSrvr.setType(3);
				newSrvrs.add(authSrvr);											
			}
			// Disable all external servers, then re-enable the matched ones
			con = this.poolmgr.getConnection(this.m_strConnName);
			Statement stmt = con.createStatement();
			stmt.executeUpdate(sqlQuery);
			stmt.close();
			// Reenable the matched servers
			if(!authSrvrIDsToEnable.isEmpty()){
				StringBuffer buff = new StringBuffer();
				boolean first=false;
				Integer strID;
				Collection c = authSrvrIDsToEnable.values();
				Iterator iterIDs = c.iterator();
				while (iterIDs.hasNext()){
					strID = (Integer)iterIDs.next();
					if (first)
						buff.append(", ");
					else
						first = true;
					buff.append(strID.intValue());
				}
				sqlQuery = "update tblAuthSrvr set Enabled = CHR(1) WHERE AuthTypeID=3 AND AuthSrvrID IN ("+buff.toString()+")";
				con.createStatement().executeUpdate(sqlQuery);
			}
			con.commit();
			// Release the connection
			this.poolmgr.releaseConnection(this.m_strConnName, con);	
			this.deleteAuthSrvrsCSSUnused(true);
			Iterator iter1 = newSrvrs.iterator();
			while (iter1.hasNext()) {
				authSrvr = (HYASecDB2AuthSrvr) iter1.next();
				this.addAuthSrvr(null, authSrvr);
			}
		} else {
			this.deleteAuthSrvrsCSSUnused(false);
			con = this.poolmgr.getConnection(this.m_strConnName);
			Statement stmt = con.createStatement();
			stmt.executeUpdate(sqlQuery);
			stmt.close();
			this.poolmgr.releaseConnection(this.m_strConnName, con);		
		}	
		return Boolean.TRUE;
    } catch (HYAJDBCException le){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch (HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
		Throwable cause = (Throwable) le;
		StringBuffer errorMessage = new StringBuffer().append(cause.getMessage());
      throw new HYAReposException(100, 2, false,errorMessage.toString(),(Throwable)le);
    } catch (HYASecException se){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch (HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
    	throw se;
    } catch (HYAReposException re){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch (HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
    	throw re;
    } catch (SQLException e){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch ( HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
		StringBuffer errorMessage = new StringBuffer().append(e.getMessage());
      throw new HYAReposException(100, 2, false,errorMessage.toString(),e);
    } catch (Throwable t){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch (HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
		StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
      	throw new HYAReposException(100, 2, false,errorMessage.toString(),t);
    }
  }

	public List getUsersCSS(HYASecAuthSrvr authSrvr,String filter) throws RemoteException{
		try {
			if ((authSrvr == null) || (authSrvr.getType() != 3)) return null;
			String strTmp = authSrvr.getName();
			if ("Any External Provider".compareTo(strTmp)==0) strTmp = null;
			return getCssInterface(false).getUsers(strTmp,filter);			
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(100, 2, false,errorMessage.toString(),t);	
		}
	}

	public List getUserGrpsCSS(HYASecAuthSrvr authSrvr) throws RemoteException{
		try {
			if ((authSrvr == null) || (authSrvr.getType() != 3)) return null;
			 return getCssInterface(false).getUserGroups(authSrvr.getName());
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(100, 2, false,errorMessage.toString(),t);	
		}
	}

	public List getUserGrpsExternMapped() throws RemoteException{
		try {
			LinkedList lreturn = new LinkedList();
			this.executeSelect("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups",new HYASecDB2ExternUserGroupMap(),lreturn);
			return lreturn;
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	public HYASecExternUserGroupMap getUserGrpsExternMapped(String grpFilter) throws RemoteException{
		try {
			   if (grpFilter == null) return null;
			   HYASecDB2ExternUserGroupMap db2ExternUserGroupMap = new HYASecDB2ExternUserGroupMap();		
			   // Quotes are doubled so the filter stays inside the SQL string literal
			   String sqlTemp = "Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups where Ident = '"+grpFilter.replace("'", "''")+"'";
			   boolean found = this.executeSelect(sqlTemp, db2ExternUserGroupMap);
			   if (!found) return null;
			   return new HYASecExternUserGroupMap(db2ExternUserGroupMap);
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	public String addUserGrpsExternMapped(String authSrvrID,HYASecExternUserGroupMap mapping) throws RemoteException{
		try {
		 HYASecDB2ExternUserGroupMap db2ExternUserGroupMap = new HYASecDB2ExternUserGroupMap();
		 db2ExternUserGroupMap.copy(mapping);		
		 // Reject a mapping whose external identity already exists
		 HYASecExternUserGroupMap extUGroup=this.getUserGrpsExternMapped(db2ExternUserGroupMap.getExternalIdentity());
		 if (extUGroup != null) throw new HYAReposException(100, 2, false, res.getString("ENTRY_EXISTS"));
		 Connection con = null;
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 prepStmt.setSQLStmt("insert into tblExternalGroups (Name, Ident, AuthSrvrID, UGIDInternMap) values (?,?,?,?)");
		 prepStmt.setReposObjType("AUTO_ID");
		 prepStmt.setReposObj(db2ExternUserGroupMap);
		 vPreps.addElement(prepStmt);
		 int uid_pk=this.executeInsert(vPreps,con,true);
		 if (uid_pk > 0){
		 	mapping.setExternalUserGrpID(String.valueOf(uid_pk));
		 	return String.valueOf(uid_pk);
		 } else
		 	return null;	
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	public Boolean updateUserGrpsExternMapped(String authSrvrID,HYASecExternUserGroupMap mapping) throws RemoteException{
		try {
		 HYASecDB2ExternUserGroupMap db2ExternUserGroupMap = new HYASecDB2ExternUserGroupMap();
		 db2ExternUserGroupMap.copy(mapping);  
			 Vector vPreps = new Vector();
			 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
			 String strQuery = "update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ?  where UGID = ";
			 Boolean retBool=false;
			 strQuery+= db2ExternUserGroupMap.getExternalUserGrpID();
			 prepStmt.setSQLStmt(strQuery);
			 prepStmt.setReposObj(db2ExternUserGroupMap);  
			 vPreps.addElement(prepStmt);  
			 int result=this.executeUpdate(vPreps);
			 if (result > 0)
				 return Boolean.TRUE;
			 else
			 	return Boolean.FALSE;   
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	public Boolean deleteUserGrpsExternMapped(String authSrvrID,HYASecExternUserGroupMap extUsrGrp) throws RemoteException{
		try {
			 HYASecExternUserGroupMap db2ExternUserGroupMap = new HYASecDB2ExternUserGroupMap();
			 db2ExternUserGroupMap.copy(extUsrGrp);  
			 Connection con = null;
			 Vector vPreps = new Vector();
			 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
			 String strQuery = "delete from tblExternalGroups where UGID = ";
			 strQuery+= db2ExternUserGroupMap.getExternalUserGrpID();
			 prepStmt.setSQLStmt(strQuery);
			 vPreps.addElement(prepStmt);      
			 return new Boolean(this.executeDelete(vPreps,con,true));
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	public LinkedList getAuthSrvrs(String strName) throws RemoteException{
		try {
			LinkedList addSrvrs = new LinkedList();
			LinkedList tmpAuthSrvrs = this.getAuthSrvrs();
			if ((tmpAuthSrvrs == null) || tmpAuthSrvrs.isEmpty()) return tmpAuthSrvrs;
			Iterator iter = tmpAuthSrvrs.iterator();
			while (iter.hasNext()){
				  HYASecDB2AuthSrvr authSrvr = (HYASecDB2AuthSrvr) iter.next();
		  	  addSrvrs.add(new HYASecAuthSrvr(authSrvr));			
			}
			return addSrvrs;
		} catch (HYAReposException re){
		  throw re;
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	protected LinkedList getAuthSrvrs() throws RemoteException{
		try {
			LinkedList lreturn = new LinkedList();
			executeSelect("Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr",new HYASecDB2AuthSrvr(),lreturn);
			return lreturn;
		} catch (HYAReposException re){
			throw re;
		} catch (Throwable t){
			StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
			throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	public Boolean addAuthSrvr(String strUserID, HYASecAuthSrvr srvr) throws RemoteException{
		try {
		 HYASecDB2AuthSrvr db2AuthSrvr = new HYASecDB2AuthSrvr();
		 db2AuthSrvr.copy(srvr);
		 Connection con = null;
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 String strQuery = "insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, Enabled, Deflt) values (?,?,?,?,CHR(";
		 String strEnabled ="0";
		 if (db2AuthSrvr.getEnabled()) strEnabled ="1";
		 String strDefault ="0";
		 if (db2AuthSrvr.getDefault()) strDefault ="1";		 
		 StringBuffer buff = new StringBuffer(strQuery);
		 buff.append(strEnabled);
		 buff.append("),CHR(");
		 buff.append(strDefault);
		 buff.append("))");
		 prepStmt.setSQLStmt(buff.toString());
		 prepStmt.setReposObjType("NO_ID");
		 prepStmt.setReposObj(db2AuthSrvr); 
		 vPreps.addElement(prepStmt);
		 this.executeInsert(vPreps,con,true);
		 return Boolean.TRUE;
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}
	public Boolean deleteAuthSrvr(String strUserID, HYASecAuthSrvr srvr) throws RemoteException{
		try {
		 Connection con = null;
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 String strQuery = "delete from tblAuthSrvr where AuthSrvrID = ";

		 StringBuffer buff = new StringBuffer(strQuery);
		 buff.append(Integer.toString(srvr.getId()));
		 prepStmt.setSQLStmt(buff.toString());
		 vPreps.addElement(prepStmt);
		 return new Boolean(this.executeDelete(vPreps,con,true));
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	public Boolean updateAuthSrvr(String strUserID,HYASecAuthSrvr srvr) throws RemoteException{
		try {
		  return this.updateAuthSrvr(srvr,true);
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	protected Boolean updateAuthSrvr(HYASecAuthSrvr srvr,boolean flag) throws RemoteException{
		try {
		 HYASecDB2AuthSrvr db2AuthSrvr = new HYASecDB2AuthSrvr();
		 db2AuthSrvr.copy(srvr);
		 // Check to see if this is the default 
		 if (db2AuthSrvr.getDefault() && flag) this.setDefaultAuthSrvr(db2AuthSrvr);
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 String strQuery = "update tblAuthSrvr set AuthTypeID = ?, Name = ?, Props = ?, UGID = ?, ";
		 Boolean retBool=false;
		 String strEnabled ="0";
		 if (db2AuthSrvr.getEnabled()) strEnabled ="1";
		 String strDefault ="0";
		 if (db2AuthSrvr.getDefault()) strDefault ="1";		 
		 StringBuffer buff = new StringBuffer(strQuery);
		 buff.append("Enabled = CHR(");
		 buff.append(strEnabled);
		 buff.append("), ");
		 buff.append("Deflt = CHR(");
		 buff.append(strDefault);
		 buff.append(")  where AuthSrvrID = ");
		 buff.append(Integer.toString(db2AuthSrvr.getId()));				 
		 prepStmt.setSQLStmt(buff.toString());
		 prepStmt.setReposObj(db2AuthSrvr);  
		 vPreps.addElement(prepStmt);  
		 int result=this.executeUpdate(vPreps);
		 if (result > 0)
			 return Boolean.TRUE;
		 else
		 	return Boolean.FALSE;   
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	protected void deleteAuthSrvrsCSSUnused(boolean disabled) throws RemoteException{
		try {
		 Connection con = null;
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 String strQueryP1 ="delete from tblAuthSrvr where AuthTypeID=3 AND ";
		 String strQueryWhereclause="Enabled!=CHR(1) AND ";
		 if (disabled)
		 	 strQueryP1+=strQueryWhereclause;		 
		 String strQuery = strQueryP1+"(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) AND AuthSrvrID NOT IN (SELECT DISTINCT cre.AuthSrvrID FROM tblExternalGroups cre) )";
		 prepStmt.setSQLStmt(strQuery);
		 vPreps.addElement(prepStmt);
		 this.executeDelete(vPreps,con,true); 
		} catch (HYAReposException re){
		  throw re;
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(1, 2, false,errorMessage.toString(),t);	
		}
	}
	
	public String addObjLink(String strUserID, HYASecObjLink objLink) throws RemoteException{
		return this.addObjectLink(objLink,null,true);
	}
	
	protected String addObjectLink(HYASecObjLink objLink,Connection con,boolean close) throws RemoteException{
		Vector vPreps = new Vector();
		HYAReposPrepStmt prepStmt = null;
		HYASecDB2ObjLink db2ObjLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps db2LinkProps = new HYASecDB2ObjLinkProps();
		db2ObjLink.copy(objLink);
		// Set the properties
		db2LinkProps.copy(objLink.getLinkProps());
		if ((db2LinkProps.getObjLinkProperties() != null) && (!db2LinkProps.getObjLinkProperties().equals(""))){
			prepStmt = new HYAReposPrepStmt();
			prepStmt.setSQLStmt("INSERT INTO tblObjLinkProps (Prop) VALUES(?)");
			prepStmt.setReposObjType("AUTO_ID");
			prepStmt.setReposObj(db2LinkProps);
			vPreps.addElement(prepStmt);
			db2ObjLink.setLinkPropsID(new Integer(this.executeInsert(vPreps,con, false)).toString());
		}
		vPreps.clear();	
		prepStmt = new HYAReposPrepStmt();	
		prepStmt.setSQLStmt("INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID) VALUES (?, ?, ?, ?)");
		prepStmt.setReposObjType("AUTO_ID");
		prepStmt.setReposObj(db2ObjLink);
		vPreps.addElement(prepStmt);	
		return (new Integer(this.executeInsert(vPreps,con, close)).toString());
	}
	
	public HYASecObjLink getObjLink(String strUserID, String strObjLinkID) throws RemoteException
	  {
		 Boolean unCondMap = Boolean.FALSE;
		 HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
	    HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();
		 Vector vPreps = null;
		 try{
			 // Check if user can do a get on this object
			 boolean ok = this.authenticateObjectLinkAccess(strUserID,strObjLinkID,m_intGet);
			 if (!ok) throw new HYAReposException(200, 2, false,res.getString("Cannot get Obj link Access"));
			StringBuffer objLinkRequest = new StringBuffer("SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE LID = ");
			objLinkRequest.append(Integer.parseInt(strObjLinkID.trim()));
			ok = this.executeSelect(objLinkRequest.toString(),objLink);
			if (!ok) return null;
			String linkPropID=objLink.getLinkPropsID();
			if (linkPropID != null){
				StringBuffer buff = new StringBuffer("SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = ");
				buff.append(linkPropID);
				this.executeSelect(buff.toString(),objLinkProps);
				objLink.setLinkProps(objLinkProps);
			}
		} catch (HYAClassCreateException ce){
			throw new HYAReposException(200,2,false,ce.getMessage());		  
		 } catch (HYAJDBCException je){
		  throw new HYAReposException(200,2,false,je.getMessage());
		 } catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);			  
		}
		return (HYASecObjLink)objLink.clone();
	  }	
	  
}
