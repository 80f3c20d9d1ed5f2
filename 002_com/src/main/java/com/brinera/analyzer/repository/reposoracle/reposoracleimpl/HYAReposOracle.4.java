package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.Connection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *	HYAReposOracle implements the repository for Oracle.
 *														
 */
public class HYAReposOracle extends HYAErrorLog 
	implements IHYAReposOracle, IHYASecStd, Serializable 
{
	// global values
	protected ResourceBundle		res;
	protected IHYAReposPoolManager  poolmgr 		  = null;
	protected String				m_strConnName;
	protected IHYASecProps 			m_ISecProps		  = null;

	/*------------------------------------------------------*/
	/*---------Constants----------------------------------- */
	/*------------------------------------------------------*/
	protected static final Integer	m_intAdd		= new Integer(1);
	protected static final Integer	m_intGet		= new Integer(2);
	protected static final Integer	m_intUpdate		= new Integer(3);
	protected static final Integer	m_intDelete		= new Integer(4);

	/**
	* getDatabasesForUsersGroups 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strUserID, the user whose groups are used
	* 
	*	@return	LinkedList a list of Database objects
	*
	* Retrieve a list of Databases obtainable to the given user via group membership.
	* 	
	*/
	public LinkedList getDatabasesForUsersGroups(String strSessionID,
												String strUserID) 
		throws RemoteException 
	{
		LinkedList Databases;
		HYAReposOracleDatabase dbaseCrit 	= new HYAReposOracleDatabase();
		String 	strSQL;
		String	strUserIDs;

		Databases = new LinkedList();

		// check to see if user has permissions (list db)
		if (this.authenticateDatabaseAccess(strSessionID, "0", m_intGet) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot list db")); 
			
			throw ex; 
		}
		
		if (strUserID != null) 	// if no user is passed, assume anonymous
		{					
			//Calculate user is a member of
			strUserIDs = getUserGroupsForUserSQL(strUserID);
			if (strUserIDs == null)
			{
				strUserIDs = "0";
			}
		}
		else 
		{
			strUserIDs = "0";		
		}
			
		strSQL = 	"SELECT DISTINCT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
					"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
					"WHERE (db.DBTID = dt.DBTID) " +
					"AND (ol.ObjID = db.DBID) " + 
					"and ol.AssignedToID in (" + strUserIDs + ")";
		
		executeSelect(strSQL, dbaseCrit, Databases);

		return Databases;
	}

	/**
	* getAllDatabases retrieve all databases
	*
	*
	* 	@param	String strSessionID, the session of the person requesting this information
	*	@return	LinkedList a list of Database objects
	*	
	*/
	public LinkedList getAllDatabases(String strSessionID) throws RemoteException 
	{
		LinkedList Databases;
		HYAReposOracleDatabase dbaseCrit 	= new HYAReposOracleDatabase();
		String 	strSQL;

		Databases = new LinkedList();

		// check to see if user has permissions (list db)
		if (this.authenticateDatabaseAccess(strSessionID, "0", m_intGet) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot list db")); 
			
			throw ex; 
		}
		
		strSQL = 	"SELECT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
					"FROM tblDatabases db, tblDBType dt " +
					"WHERE (db.DBTID = dt.DBTID)";
		
		executeSelect(strSQL, dbaseCrit, Databases);
		return Databases;
	}

	/**
	* getAllDatabases 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strGlobalDBIDs, the List of Global DB IDs to get
	*	@param	String strDBTIDs, the List of Database types to get
	*
	*	@return	LinkedList a list of Database objects
	* 
	* Retrieve a list of Databases obtained from the passed criteria.
	* 
	*/
	public LinkedList getAllDatabases(String strSessionID,
										String strGlobalDBIDs, 
										String strDBTIDs) 
		throws RemoteException 
	{
		LinkedList Databases;
		HYAReposOracleDatabase dbaseCrit 	= new HYAReposOracleDatabase();
		String 	strSQL;

		Databases = new LinkedList();

		// check to see if user has permissions (list db)
		if (this.authenticateDatabaseAccess(strSessionID, "0", m_intGet) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot list db")); 
			
			throw ex; 
		}
		
		strSQL = 	"SELECT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
					"FROM tblDatabases db, tblDBType dt " +
					"WHERE (db.DBTID = dt.DBTID) " +
					"AND db.GlobalDBID IN(" + toNumericListSQL(strGlobalDBIDs) + ")" +
					" AND db.DBTID IN(" + toNumericListSQL(strDBTIDs) + ")";

		executeSelect(strSQL, dbaseCrit, Databases);
		
		return Databases;
	}

	/**
	* getDatabase 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strObjectType, the type of Object
	*	@param	String strDBID, the identifier of the Database to get
	*
	*	@return	HYAReposDatabase the database object obtained
	* 
	* Retrieve a Database obtained from the passed criteria.
	* 
	*/
	public HYAReposDatabase getDatabase(String strSessionID, 
									String strObjectType, 
									String strDBID) 
		throws RemoteException 
	{
		HYAReposOracleDatabase dbaseCrit 	= new HYAReposOracleDatabase();
		String 	strSQL;

		// check to see if user has permissions (get db)
		if (this.authenticateDatabaseAccess(strSessionID, strDBID, m_intGet) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot get DB")); 
			
			throw ex; 
		}
		
		strSQL = 	"SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " + 
					"FROM tblDatabases db, tblDBType dt " +
					"WHERE (db.DBTID = dt.DBTID) " +
					"AND db.DBID = " + toNumericSQL(strDBID);
		
		if (executeSelect(strSQL, dbaseCrit) == false)
		{
			return null;
		}
		getObjLinkList(strObjectType, strDBID, dbaseCrit.getObjectLinkList());

		return (HYAReposDatabase) dbaseCrit.clone();
	}

	/**
	* addDatabase 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strSysAdminGroupID, the group the new database is linked to
	*	@param	HYAReposDatabase dbase, the database to add
	*
	*	@return	String the identifier of the Database added
	* 
	* add a Database, returns new DBID
	* 
	*/
	public String addDatabase(String strSessionID, 
							String strSysAdminGroupID, 
							HYAReposDatabase dbase) 
		throws RemoteException 
	{
		HYAReposOracleDatabase 	dbaseTmp 	= new HYAReposOracleDatabase();
		Connection 					con 		= null;
		Vector 						sqlStmts 	= null;
		HYAReposPrepStmt 			prepStmt 	= null;
		HYAReposPrepStmt 			newDBStmt 	= null;
		HYAReposPrepStmt			connInfo	= null;
		String 						strDBID;
		Clob						clob		= null;
		LinkedList 					ilist;
		HYASecObjLink 				objLink;
		String						objID		= null;
		String 						createPerm 	= m_ISecProps.getSecObjInstPermPropertyID("Creator");
		String 						type		= "4";  /* obj type for database */
		HYAReposObjMapping 			mapping;

		dbaseTmp.copy(dbase);

		try
		{
			if (this.authenticateDatabaseAccess(strSessionID, "0", m_intAdd) == false)
			{ 
				HYAReposAuthenException ex = new HYAReposAuthenException(
					1,
					2,
					false,
					res.getString("U cannot create DB")); 
				
				throw ex; 
			}
			
			con = poolmgr.getConnection(m_strConnName);
			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);
			sqlStmts = new Vector();

			newDBStmt = new HYAReposPrepStmt();
			newDBStmt.setSQLStmt(
				"INSERT INTO tblDatabases(Name, DBTID, ConnectInfo, MeasureDim, AliasTable, GlobalDBID, DBID) VALUES " +
				"(?, ?, empty_clob(), ?, ?, ?, ?)");
			newDBStmt.setReposObjType(type);
			newDBStmt.setReposObj(dbaseTmp);
			sqlStmts.add(newDBStmt);

			strDBID = new Integer(this.executeInsert(sqlStmts, con, false)).toString();
			sqlStmts.clear();

			// do the Clob insert
			connInfo = new HYAReposPrepStmt();
			connInfo.setSQLStmt("SELECT ConnectInfo FROM tblDatabases WHERE DBID = " + strDBID);
			connInfo.setReposObjType("ConnectInfo");

			clob = this.getClob(connInfo, con);
			dbaseTmp.conInfoFill(clob);

			/* now setup links for new object */
			ilist = dbaseTmp.getObjectLinkList();
			if (ilist.size() > 0)
			{
				Iterator iter = ilist.iterator();

				/* fill in the missing properties	*/
				while (iter.hasNext())
				{
					objLink = (HYASecObjLink) iter.next();
					if (objLink.getAssignedToID().equalsIgnoreCase(strSysAdminGroupID) != true)
					{
						continue;
					}

					objLink.setObjectID(strDBID);
					objLink.setInstancePermissionID(m_ISecProps.getSecObjInstPermPropertyID("Creator"));
					this.addObjectLink(objLink, con, true);
				}
			}
			else /* no existing rows add one for default security access */
			{
				prepStmt = new HYAReposPrepStmt();
				mapping = new HYAReposObjMapping();
				mapping.insertObjLink(strDBID, 
									strSysAdminGroupID,	
									createPerm, 
									objID);
				prepStmt.setSQLStmt(mapping.getSQL());
				prepStmt.setReposObjType("AUTO_ID");
				/* set sequence name */
				prepStmt.setSequence("tblObjLinks_LID_SEQ");
				prepStmt.setReposObj(mapping);
				sqlStmts.add(prepStmt);

				this.executeInsert(sqlStmts, con, true);
			}
		}
		catch(HYAClassCreateException theExc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}
			
			throw new HYAReposException
				(200,
				 2,
				 false,
				 theExc.getMessage());
		}
		catch(HYAJDBCException theExc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}
			
			throw new HYAReposException
				(200,
				 2,
				 false,
				 theExc.getMessage());
		}
		catch(Exception ex)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}

			throw new HYAReposException
				(200,
				 2,
				 false,
				 ex.getMessage());
		}

		return strDBID;
	}

	/**
	* updateDatabase 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strUserID, The user id updating the database object
	*	@param	HYAReposDatabase dbase, the updated database object
	* 
	*	@return Boolean True if update successful
	*
	* update a Database
	*	
	*/
	public Boolean updateDatabase(String strSessionID, 
								String strUserID, 
								HYAReposDatabase dbase) 
		throws RemoteException 
	{
		HYAReposOracleDatabase 	dbaseTmp 	= new HYAReposOracleDatabase();
		Vector 						sqlStmts 	= new Vector();
		HYAReposPrepStmt 			updateDB 	= new HYAReposPrepStmt();
		HYAReposPrepStmt 			connInfo 	= null;
		Clob						clob		= null;
		Boolean 					result 		= Boolean.FALSE;
		Connection					con			= null;

		/* copy db obj */
		dbaseTmp.copy(dbase);

		// check to see if user has update permissions for this obj
		if (this.authenticateDatabaseAccess(strSessionID, 
										dbaseTmp.getDBID().toString(), 
										m_intUpdate) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot update DB")); 
			
			throw ex; 
		}
		
		try
		{
			con = poolmgr.getConnection(m_strConnName);

			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);

			updateDB.setSQLStmt("UPDATE tblDatabases " +
						"SET Name = ?, " +
						"DBTID = ?, " +
						"ConnectInfo = empty_clob(), " +
						"MeasureDim = ?, " +
						"AliasTable = ?, " +
						"GlobalDBID = ? " +
						"WHERE DBID = " + toNumericSQL(String.valueOf(dbaseTmp.getDBID())));
			updateDB.setReposObj(dbaseTmp);

			sqlStmts.add(updateDB);
			if (this.executeUpdate(sqlStmts, con, false) > 0)
			{
				result = Boolean.TRUE;
			}
			/* do the Clob insert */
			connInfo = new HYAReposPrepStmt();
			connInfo.setSQLStmt("SELECT ConnectInfo " +
						"FROM tblDatabases " +
						"WHERE DBID = " + toNumericSQL(String.valueOf(dbaseTmp.getDBID())));
			connInfo.setReposObjType("ConnectInfo");
			clob = this.getClob(connInfo, con);
			dbaseTmp.conInfoFill(clob);

			con.commit();
			con.setAutoCommit(true);
			poolmgr.releaseConnection(m_strConnName, con);
		}
		catch(HYAJDBCException theExc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}
			
			throw new HYAReposException
				(200,
				 2,
				 false,
				 theExc.getMessage());
		}
		catch(Exception ex)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch (HYAJDBCException theExcI)
			{
				throw new HYAReposException
					(200,
					 2,
					 false,
					 theExcI.getMessage());
			}

			throw new HYAReposException
				(200,
				 2,
				 false,
				 ex.getMessage());
		}

		return result;
	}

	/**
	* deleteDatabase 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strUserID, The user id updating the database object
	*	@param	String strDBID, The db id to delete
	* 
	*	@return Boolean True if delete successful
	*
	* delete a Database
	*	
	*/
	public Boolean deleteDatabase(String strSessionID, 
								String strUserID, 
								String strDBID) 
		throws RemoteException 
	{
		Connection 			con = null;
		Vector 				sqlStmts = new Vector();
		HYAReposPrepStmt 	delDB = new HYAReposPrepStmt();
		HYAReposPrepStmt	delLinkPrps;
		HYAReposPrepStmt	delLinks;
		HYAReposPrepStmt	delObj;

		// check to see if user has delete permissions for this obj
		if (this.authenticateDatabaseAccess(strSessionID, strDBID, m_intDelete) == false)
		{ 
			HYAReposAuthenException ex = new HYAReposAuthenException(
				1,
				2,
				false,
				res.getString("U cannot delete DB")); 
			
			throw ex; 
			
		}
		
		String strNumDBID = toNumericSQL(strDBID);

		delDB.setSQLStmt("DELETE FROM tblDatabases WHERE DBID = " + strNumDBID);
		sqlStmts.add(delDB);

		delLinks = new HYAReposPrepStmt();
		delLinks.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + strNumDBID);
		sqlStmts.add(delLinks);

		delLinkPrps = new HYAReposPrepStmt();
		delLinkPrps.setSQLStmt("DELETE FROM tblObjLinkProps " +
					"WHERE  LPID NOT IN" +
					"(SELECT DISTINCT ol.LPID FROM tblObjLinks ol " +
					"WHERE ol.LPID > 0)");
		sqlStmts.add(delLinkPrps);

		delObj = new HYAReposPrepStmt();
		delObj.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + strNumDBID);
		sqlStmts.add(delObj);

		return new Boolean(this.executeDelete(sqlStmts, con, true));
	}

	/**
	* getDBTypes 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	* 
	*	@return	LinkedList a list of database types
	*
	* Retrieve a list of Dbase Types obtainable.
	*	
	*/
	public LinkedList getDBTypes(String strSessionID) throws RemoteException 
	{
		LinkedList dbTypes;
		HYAReposOracleDatabaseType dbaseTypeCrit = new HYAReposOracleDatabaseType();

		dbTypes = new LinkedList();

		executeSelect("SELECT DBTID, Descrip FROM tblDBType", dbaseTypeCrit, dbTypes);

		return dbTypes;
	}

	/**
	* getDBType 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strDBTypeID, the Database Type to get
	*
	* 	@return HYAReposDatabaseType A container for the dbase Type
	*
	* Retrieve a dbase Type.
	*	
	*/
	public HYAReposDatabaseType getDBType(String strSessionID, String strDBTypeID) 
		throws RemoteException 
	{
		HYAReposOracleDatabaseType 	dbaseType;
		HYAReposOracleDatabaseType dbaseTypeCrit = new HYAReposOracleDatabaseType();

		dbaseType = dbaseTypeCrit;
		if (!executeSelect("SELECT DBTID, Descrip FROM tblDBType WHERE DBTID = " + toNumericSQL(strDBTypeID), dbaseType))
		{
			return null;
		}
		return (HYAReposDatabaseType) dbaseType.clone();
	}

	/**
	* addDBType 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposDatabaseType dbType, the database type to add
	* 
	*	@return	String the database type id if add successful
	*
	* Add Dbase Type returns new DBTypeID.
	*	
	*/
	public String addDBType(String strSessionID, HYAReposDatabaseType dbType) 
		throws RemoteException 
	{
		HYAReposOracleDatabaseType 	dbTypeTmp 		= new HYAReposOracleDatabaseType();
		Connection 						con 			= null;
		Vector 							sqlStmts 		= new Vector();
		HYAReposPrepStmt 				newDBTypeStmt 	= new HYAReposPrepStmt();
		dbTypeTmp.copy(dbType);
		newDBTypeStmt.setSQLStmt("INSERT INTO tblDBType (DBTID, Descrip) VALUES (?, ?)");
		newDBTypeStmt.setReposObjType("NO_ID");
		newDBTypeStmt.setReposObj(dbTypeTmp);
		sqlStmts.add(newDBTypeStmt);

		return new Integer(this.executeInsert(sqlStmts, con, true)).toString();
	}

	/**
	* updateDBType 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposDatabaseType dbType, the updated database type object
	* 
	*	@return	Boolean True if update of db type was successful
	*
	* Update Dbase Type (can't change DBTypeID)
	*	
	*/
	public Boolean updateDBType(String strSessionID, HYAReposDatabaseType dbType) 
		throws RemoteException 
	{
		HYAReposOracleDatabaseType 	dbTypeTmp 		= new HYAReposOracleDatabaseType();
		Vector 							sqlStmts 		= new Vector();
		HYAReposPrepStmt 				dbTypeUpd 		= new HYAReposPrepStmt();
		Boolean 							res 			= Boolean.FALSE;
		Integer 							newDBTypeID;

		/* copy db type obj, overwrite some columns */
		dbTypeTmp.copy(dbType);
		newDBTypeID = new Integer(dbTypeTmp.getDBTypeID());
		dbTypeTmp.setDBTypeID(-1);

		dbTypeUpd.setSQLStmt("UPDATE tblDBType " +
					"SET Descrip = ? " +
					"WHERE DBTID = " + newDBTypeID.toString());
		dbTypeUpd.setReposObj(dbTypeTmp);

		sqlStmts.add(dbTypeUpd);

		if (this.executeUpdate(sqlStmts) > 0)
		{
			res = Boolean.TRUE;
		}
		else
		{
			res = Boolean.FALSE;
		}

		return res;
	}

	/**
	* getObjTypes 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	* 
	*	@return	LinkedList a list of object types	
	*
	* Retrieve a list of object Types obtainable.
	*	
	*/
	public LinkedList getObjTypes(String strSessionID) throws RemoteException {
		LinkedList objTypes;
		HYAReposOracleObjectType theCrit = new HYAReposOracleObjectType();

		objTypes = new LinkedList();

		executeSelect("SELECT OTID, Descrip FROM tblObjTypes", theCrit, objTypes);

		return objTypes;
	}

	/**
	* getObjType 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strObjectTypeID, the object type to obtain	
	* 
	*	@return HYAReposObjectType a container with the object type information
	*
	* Retrieve an object Type.
	*	
	*/
	public HYAReposObjectType getObjType(String strSessionID, 
										String strObjectTypeID) 
		throws RemoteException 
	{
		HYAReposOracleObjectType objType;
		HYAReposOracleObjectType theCrit = new HYAReposOracleObjectType();

		objType = theCrit;
		if (!executeSelect("SELECT OTID, Descrip FROM tblObjTypes WHERE OTID = " + toNumericSQL(strObjectTypeID), objType))
		{
			return null;
		}
		return (HYAReposObjectType) objType.clone();
	}

	/**
	* addObjType 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposObjectType objType, the object type to add
	* 
	*	@return	String new object type id
	*
	* Add object Type returns new objTypeID.
	*	
	*/
	public String addObjType(String strSessionID, HYAReposObjectType objType) 
		throws RemoteException 
	{
		HYAReposOracleObjectType 	objTypeTmp = new HYAReposOracleObjectType();
		Connection 						con = null;
		Vector 							sqlStmts = new Vector();
		HYAReposPrepStmt 				objTypeStmt = new HYAReposPrepStmt();

		objTypeTmp.copy(objType);
		objTypeStmt.setSQLStmt("INSERT INTO tblObjTypes (OTID, Descrip) VALUES (?, ?)");
		objTypeStmt.setReposObjType("NO_ID");
		objTypeStmt.setReposObj(objTypeTmp);
		sqlStmts.add(objTypeStmt);

		return new Integer(this.executeInsert(sqlStmts, con, true)).toString();
	}

	/**
	* updateObjType 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposObjectType objType, the object type to update
	* 
	*	@return	Boolean True if update was successful
	*
	* Update object Type (can't change objTypeID)
	*	
	*/
	public Boolean updateObjType(String strSessionID, HYAReposObjectType objType) 
		throws RemoteException 
	{
		HYAReposOracleObjectType 	objTypeTmp = new HYAReposOracleObjectType();
		Vector	 						sqlStmts = new Vector();
		HYAReposPrepStmt 				objTypeUpd = new HYAReposPrepStmt();
		Boolean 							res = Boolean.FALSE;
		Integer 							newObjTypeID;

		/* copy object type obj, overwrite some columns */
		objTypeTmp.copy(objType);
		newObjTypeID = new Integer(objTypeTmp.getObjectTypeID());
		objTypeTmp.setObjectTypeID(-1);

		objTypeUpd.setSQLStmt("UPDATE tblObjTypes " +
					"SET Descrip = ? " +
					"WHERE OTID = " + newObjTypeID.toString());
		objTypeUpd.setReposObj(objTypeTmp);
		sqlStmts.add(objTypeUpd);

		if (this.executeUpdate(sqlStmts) > 0)
		{
			res = Boolean.TRUE;
		}
		else
		{
			res = Boolean.FALSE;
		}

		return res;
	}

	/* ----------------------- System Properties ------------------------ */

	/**
	* getSystemProps 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	* 
	*	@return	LinkedList a list of system properties
	*
	*	Retrieve a list of system Proprties
	*	
	*/
	public LinkedList getSystemProps(String strSessionID) throws RemoteException {
		LinkedList systemProps;
		HYAReposOracleSysProps theCrit = new HYAReposOracleSysProps();

		systemProps = new LinkedList();

		executeSelect("SELECT SPID, Name, PropValue FROM tblSystemProps", theCrit, systemProps);

		return systemProps;
	}

	/**
	* getSystemProp 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strSPID, the system Prop to get
	* 
	*	@return HYAReposSysProps a container wich holds the system prop information
	*
	*	Retrieve a system Property
	*	
	*/
	public HYAReposSysProps getSystemProp(String strSessionID, String strSPID) 
		throws RemoteException 
	{
		HYAReposOracleSysProps systemProp;
		HYAReposOracleSysProps theCrit = new HYAReposOracleSysProps();

		systemProp = theCrit;
		if (!executeSelect("SELECT SPID, Name, PropValue FROM tblSystemProps WHERE SPID = " + toNumericSQL(strSPID), systemProp))
		{
			return null;
		}
		return (HYAReposSysProps) systemProp.clone();
	}

	/**
	* getSystemPropByName 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strSPName, the system property name to get
	* 
	*	@return	HYAReposSysProps A container hold the system Property information
	*
	*	Retrieve a system Proprty by Name
	*	
	*/
	public HYAReposSysProps getSystemPropByName(String strSessionID, String strSPName) 
		throws RemoteException 
	{
		return getSystemPropByName(strSPName);
	}
	
	/**
	* getSystemPropByName 
	*
	* 	@param	strSPName The system property name to get
	* 
	*	@return	HYAReposSysProps Container holding the system property information
	*
	*	Retrieve a system Proprty by Name
	*	
	*/
	protected HYAReposSysProps getSystemPropByName(String strSPName) 
		throws RemoteException 
	{
		HYAReposOracleSysProps systemProp;
		HYAReposOracleSysProps theCrit = new HYAReposOracleSysProps();
		// quotes are doubled so the name stays inside the SQL string literal
		String strSafeName = (strSPName == null) ? null : strSPName.replace("'", "''");

		systemProp = theCrit;
		if (!executeSelect("SELECT SPID, Name, PropValue FROM tblSystemProps WHERE Name = '" + strSafeName + "'", systemProp))
		{
			return null;
		}
		return (HYAReposSysProps) systemProp.clone();
	}

	/**
	* addSystemProp 
	*
	* 	@param	HYAReposSysProps sysProp a container wich holds the system prop information
	* 
	*	@return	String the identifier of the added key
	*	
	*	Add system Proprty returns new SPID.
	*	
	*/
	protected String addSystemProp(HYAReposSysProps sysProp) 
		throws RemoteException 
	{
		HYAReposOracleSysProps 	sysPropTmp = new HYAReposOracleSysProps();
		Connection con = null;
		Vector sqlStmts = new Vector();
		HYAReposPrepStmt sysPropStmt = new HYAReposPrepStmt();

		sysPropTmp.copy(sysProp);
		sysPropStmt.setSQLStmt("INSERT INTO tblSystemProps (Name, PropValue, SPID ) VALUES (?, ?, tblSystemProps_SPID_SEQ.nextval)");
		sysPropStmt.setReposObjType("AUTO_ID");
		sysPropStmt.setSequence("tblSystemProps_SPID_SEQ");
		sysPropStmt.setReposObj(sysPropTmp);
		sqlStmts.add(sysPropStmt);

		return new Integer(this.executeInsert(sqlStmts, con, true)).toString();
	}

	/**
	* addSystemProp 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposSysProps sysProps a container wich holds the system prop information	
	* 
	* 	@return	String the identifier of the Added Key
	*	
	*	Add system Proprty
	*	
	*/
	public String addSystemProp(String strSessionID, HYAReposSysProps sysProps) 
		throws RemoteException 
	{
		return addSystemProp(sysProps);
	}

	/**
	* updateSystemProp 
	* 
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	HYAReposSysProps sysProps a container wich holds the system prop information	
	* 
	* 	@return	Boolean True if update successful
	*	
	*	Update system Proprty
	*	
	*/
	public Boolean updateSystemProp(String strSessionID, HYAReposSysProps sysProps) 
		throws RemoteException 
	{
		return updateSystemProp(sysProps);
	}

	/**
	* updateSystemProp 
	*
	*	@param	HYAReposSysProps sysProps a container wich holds the system prop information	
	* 
	* 	@return	Boolean True if Update successful
	*
	*	Update system Property
	* 
	*/
	protected Boolean updateSystemProp(HYAReposSysProps sysProps) 
		throws RemoteException 
	{
		HYAReposOracleSysProps 	sysPropTmp = new HYAReposOracleSysProps();
		Vector	 						sqlStmts = new Vector();
		HYAReposPrepStmt 				sysPropUpd = new HYAReposPrepStmt();
		Boolean 							res = Boolean.FALSE;

		sysPropTmp.copy(sysProps);
		sysPropUpd.setSQLStmt("UPDATE tblSystemProps " +
					"SET Name = ?, PropValue = ? " +
					"WHERE SPID = " + toNumericSQL(String.valueOf(sysPropTmp.getSPID())));
		sysPropUpd.setReposObj(sysPropTmp);
		sqlStmts.add(sysPropUpd);

		if (this.executeUpdate(sqlStmts) > 0)
		{
			res = Boolean.TRUE;
		}
		else
		{
			res = Boolean.FALSE;
		}

		return res;
	}

	/**
	* deleteSystemProp 
	*
	*	@param	String strSessionID, the session of the person requesting this information
	*	@param	String strSPID, the system prop to delete
	* 
	*	@return	Boolean True if delete successful
	*
	*	delete system Proprty
	*	
	*/
	public Boolean deleteSystemProp(String strSessionID, String strSPID) 
		throws RemoteException 
	{
		Connection con = null;
		Vector sqlStmts = new Vector();
		HYAReposPrepStmt delSysProp = new HYAReposPrepStmt();

		delSysProp.setSQLStmt("DELETE FROM tblSystemProps WHERE SPID = " + toNumericSQL(strSPID));

		sqlStmts.add(delSysProp);

		return new Boolean(this.executeDelete(sqlStmts, con, true));
	}

	/**
	* toNumericSQL renders a numeric identifier as an SQL number literal
	*/
	private String toNumericSQL(String strID) throws RemoteException
	{
		if (strID == null)
		{
			return "NULL";
		}
		try
		{
			return Long.toString(Long.parseLong(strID.trim()));
		}
		catch (NumberFormatException ex)
		{
			throw new HYAReposException(200, 2, false, ex.getMessage());
		}
	}

	/**
	* toNumericListSQL renders a comma separated list of numeric identifiers
	*/
	private String toNumericListSQL(String strIDs) throws RemoteException
	{
		if (strIDs == null)
		{
			return "NULL";
		}
		String[] ids = strIDs.split(",");
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < ids.length; i++)
		{
			if (i > 0)
			{
				buf.append(", ");
			}
			buf.append(toNumericSQL(ids[i]));
		}
		return buf.toString();
	}
}
