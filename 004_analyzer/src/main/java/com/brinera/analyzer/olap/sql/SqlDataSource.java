/*
 * Exposes a relational data source as the top node of the OLAP tree: it lazily creates one shared
 * SqlSession and builds a TableMembers collection for its root members. It also routes XML
 * pass-thru requests down a server, database and cube chain. passThru parses named parameters,
 * takes the session, then opens the database and resolves the cube only as far as OBJECT_TYPE
 * requires. It hands the original request to that node's PassThruHandler. The session field is
 * shared by resolveMember, passThru and reset; reset closes it so the next resolve builds a new
 * one.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.MemberCollection;
import com.brinera.analyzer.olap.OlapNode;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.PassThruSupport;
import com.brinera.analyzer.olap.SubsetQueryContext;
import com.brinera.analyzer.olap.common.DataSourceBase;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.ObjectReference;
import com.brinera.analyzer.utils.classfactory.ClassDescriptor;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.HYAObjectProp;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.encryption.HYAEncryptException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.AbstractSequentialList;
import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

public class SqlDataSource extends DataSourceBase
	implements SubsetQueryContext, PassThruSupport  
{

	/**
	 * Created on the first resolveMember call and shared by every later call until reset() closes
	 * it.
	 */
	protected SqlSession	session = null;
	protected LinkedList entries;
	protected ClassFactory classFactory = null;

	public OlapSession lookupMember(String strNotoryURL) throws HYAOLAPException 
	{
		// No members to lookup in the Context of the Master List
		return null;
	}

	/**
	 * Reinitialises the fields without closing any open session; the constructor uses it, while
	 * reset() is the path that closes one.
	 */
	protected void reset2() 
	{
		session = null;
		entries = new LinkedList();

		classFactory = null;
	}

/**
 *	
 *	Creates a SqlDataSource object
 */
	public SqlDataSource() 
	{
		super();
		reset2();
	}

	/**
	 * Stores the argument as a side effect, so passing null also clears a stored factory; the
	 * result only reports whether the argument was non-null.
	 */
	public Boolean isSupported (ClassFactory factory) 
	{
		classFactory = factory;
		if (classFactory == null) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 * Any non-null descriptor is accepted; no other check is made.
	 */
	public Boolean isAllowed (ClassDescriptor cd) 
	{
		// Check if the class is allowed
		if (cd != null) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;    
	}

	public void reset() 
	{
		// Close the session
		if (session != null) {
			session.close();
			session = null;
		}
	}

	/**
	 * The reference argument is not consulted, so every caller gets the same SqlSession.
	 */
	public OlapSession resolveMember(ObjectReference mbrSrc) 	
		throws HYAOLAPException 
	{		
		if (session != null) {
			return session;
		}
		session = new SqlSession();
		return session;
	}     

/**
 * Method allows for generic/specific passThrus to be invoked for this DataSource
 */
	public String passThru(String strMdReq) 
	{
		// A null request, unparsable XML or a missing parameter list each yield null.
		if (strMdReq == null) {
			return null;
		}
  
		// Extract the Various Parameters
		HYAOLAPPassThru reqParms = new HYAOLAPPassThru();

		if (reqParms.objectFromXML(strMdReq) == false) {
			return null;
		}
      
		HYAObjectProp mdItem = null;

		AbstractSequentialList mdList = null;
		mdList = reqParms.getParamsAsNamedArgs();
  
		if (mdList == null) {
			return null;
		}
	  
		String strLookingFor = null;
  
		String strObjType = null;
		String strSvrID = null;
		String strDbID = null;
		String strDbUser = null;
		String strDbPassword = null;
		String strCubeID = null;
  
		ListIterator listIterator = null;    
  
		// Extract the Requested Parameters
		for (listIterator = mdList.listIterator(); 
			 listIterator.hasNext();) {
      
			mdItem = (HYAObjectProp) listIterator.next();
			// Keys match exactly and case-sensitively; unknown keys are skipped, and a repeated
			// key keeps its last value.
			if (mdItem.getKey() == null) {
				continue;
			}
			else {
				strLookingFor = mdItem.getKey();
				if (strLookingFor.equals("OBJECT_TYPE")) {
					strObjType = mdItem.getValue();
				}
				else if (strLookingFor.equals("SERVER_ID")) {
					strSvrID = mdItem.getValue();
				}
				else if (strLookingFor.equals("DB_ID")) {
					strDbID = mdItem.getValue();
				}
				else if (strLookingFor.equals("DB_USER")) {
					strDbUser = mdItem.getValue();
				}
				else if (strLookingFor.equals("DB_PWD")) {
					strDbPassword = mdItem.getValue();
				}
				else if (strLookingFor.equals("CUBE_ID")) {
					strCubeID = mdItem.getValue();
				}
			}
		}

		// Okay, Now get the Object Requested //
      
		// Decode the Password
		if (strDbUser != null && strDbUser.length() > 0) {
			if (strDbPassword != null && strDbPassword.length() > 0) {

				// Decrypt the Password
				try {
					strDbPassword = PasswordCrypter.decrypt(strDbUser, strDbPassword);
				} 
				catch (HYAEncryptException eExp) {
					System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
				}
			}
		}
      
		if (strObjType == null) {
			return null;
		}
      
		if (strObjType.equals("SQLGEN")) {
			// Currently Not Supported Here
			return null;
		}

		/////////////////////
		// FIND THE ITEM NOW
		/////////////////////            
      
		// Get the Server
		String strResults = null;
		OlapSession svr = null;   
		try {  
			// SERVER_ID must be present for the session to be fetched, though its value is never
			// read; without it svr stays null and the call returns null.
			if (strSvrID != null) {
				svr = resolveMember(null);
			} 
		} 
		catch (HYAOLAPException oExp1) {
			svr = null;
		}
      
		if (svr == null) {
			return null;
		}
      
		// Look for the Server
		if (strObjType.equals("SERVER")) {
			strResults = ((PassThruHandler) svr.getPassThruHandler()).passThru(reqParms.getRequest());
			return strResults;
		}
   
		// Get the Database
		SqlDatabase dbQueryCtx = null;
		try {  
			if (strDbID != null) {
				// Any exception here, including a failed cast to SqlDatabase, is caught and ends
				// the call with null.
				dbQueryCtx = (SqlDatabase) svr.openDatabase(strDbID, strDbUser, strDbPassword);
			}
		} catch (Exception ex) {
			dbQueryCtx = null;
		}
   
		if (dbQueryCtx == null) {
			return null;
		}
      
		// Look for the Database
		if (strObjType.equals("DATABASE")) {
			strResults = ((PassThruHandler) dbQueryCtx.getPassThruHandler()).passThru(reqParms.getRequest());
			return strResults;
		}
      
		// Get the Cube
		Cube cube = null;

		if (strCubeID != null) {
			ObjectReference aliasRef = new ObjectReference();
			aliasRef.setId(strCubeID);

			// Get the Cube if Stated
			cube = dbQueryCtx.resolveMember(aliasRef);
		}                         
      
		// Reached by any type other than SERVER or DATABASE; a missing or unresolved CUBE_ID
		// prints a timestamped message.
		if (cube == null) {
			Date now = new Date();
			System.out.println(now.toString() + " Error Processing OLAPSQL PassThru Request, Cube Properties not Valid: " + strCubeID);
			return null;
		}
      
		// Look for the Cube
		if (strObjType.equals("CUBE")) {
			strResults = ((PassThruHandler) cube.getPassThruHandler()).passThru(reqParms.getRequest());
			return strResults;                  
		} 
		// A type matching no level, once the cube resolves, returns null.
		return null;
	}

	public MemberCollection getRootMember() 
		throws HYAOLAPException 
	{
	  	// Returns the root members collection
		TableMembers olapMbr = new TableMembers(this);
	  
		if (olapMbr == null) {
			return null;
		}
	  
		return olapMbr;
	}

	/**
	 * The data source is its own parent, making it the root of the node tree.
	 */
	public OlapNode getParent() 
	{
		return this;    
	}

}
