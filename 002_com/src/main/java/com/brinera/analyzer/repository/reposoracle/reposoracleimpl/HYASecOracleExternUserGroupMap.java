package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Oracle persistence for an external user group mapping. Integer columns are held as strings.
 */
public class HYASecOracleExternUserGroupMap extends HYASecExternUserGroupMap implements IHYASQLParse, java.io.Serializable
{
	// *********** Operations *********************************************************************************/

	/** *********************************************************************************
	 * Clones the HYASecOracleExternUserGroupMap.
	 * <p>
	 * @return HYASecOracleExternUserGroupMap object
	 **********************************************************************************/
	public Object clone()
	{
		// Built as this Oracle subclass so the clone keeps sqlParse and sqlFill.
		com.brinera.analyzer.security.common.HYASecExternUserGroupMap ExternUserGroupMap = new HYASecOracleExternUserGroupMap();
		ExternUserGroupMap.copyFrom(this);
		return ExternUserGroupMap;
	}
	/** ******************************************************************************************
	 * Generates a HYASecOracleExternUserGroupMap from data in a SQL ResultSet.
	 * @param 	rs	ResultSet
	 * @throws 	HYAReposException
	***********************************************************************************************/
	public void sqlParse(ResultSet rs) throws HYAReposException
	{
		try
		{
			// Init the object
			this.reset();
			// Integer columns are read with getInt and turned into strings. A SQL NULL becomes
			// "0", except in UGIDInternMap, which stays null so that sqlFill binds it as NULL.
			this.setExternUserGrpID(String.valueOf(rs.getInt("UGID")));
			this.setExternUserGrpName(rs.getString("Name"));
			this.setExternIdentity(rs.getString("Ident"));
	 		this.setAuthSrvrID(String.valueOf(rs.getInt("AuthSrvrID")));
			int intUGIDInternMap = rs.getInt("UGIDInternMap");
			this.setUserGrpIdMapped(rs.wasNull() ? null : String.valueOf(intUGIDInternMap));
		} 
		catch (java.sql.SQLException exc)
		{ throw new HYAReposException(200, 2
					, false, exc.getMessage(), exc);
		} 
		catch (java.lang.Throwable exc)
		{ throw new HYAReposException(200, 2
					, false, exc.getMessage(), exc);
		} 
		
	}

	/** ******************************************************************************************
	 * Fills the PreparedStatement from the attributes in this class.
	 * @param 	pStmt	PreparedStatement
	 * @throws 	HYAReposException
	***********************************************************************************************/
	public int sqlFill(PreparedStatement pStmt) throws HYAReposException
   {
		int intBindVar =1;
		try
		{
			// Binds four placeholders: name, identity or NULL, auth server ID, mapped group or
			// NULL. UGID is not bound.
			pStmt.setString(intBindVar++, this.getExternUserGrpName());
			if (this.getExternIdentity() != null)
				pStmt.setString(intBindVar++, this.getExternIdentity());
			else
				pStmt.setNull(intBindVar++, java.sql.Types.CHAR);
			pStmt.setString(intBindVar++, this.getAuthSrvrID());
			if (this.getUserGrpIdMapped() != null)
				pStmt.setString(intBindVar++, this.getUserGrpIdMapped()); 
			else
				pStmt.setNull(intBindVar++, java.sql.Types.CHAR);
		} 
		catch (java.sql.SQLException exc)
		{ throw new HYAReposException(200, 2
					, false, exc.getMessage(), exc);
		} 
		catch (java.lang.Throwable exc)
		{ throw new HYAReposException(200, 2
					, false, exc.getMessage(), exc);
		} 		
    return 0;
    }

}
