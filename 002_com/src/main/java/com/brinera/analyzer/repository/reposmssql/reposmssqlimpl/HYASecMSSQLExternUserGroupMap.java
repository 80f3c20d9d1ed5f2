/*
 * Adapts an external user group mapping to the database layer. sqlParse calls reset() and then
 * fills the mapping from the UGID, Name, Ident, AuthSrvrID and UGIDInternMap columns. It turns the
 * integer columns into strings, and because getInt returns 0 for SQL NULL, a NULL ID becomes "0".
 * sqlFill binds four parameters in order: name, identity, auth server ID and mapped group ID. The
 * group's own ID is not bound. Failures are wrapped in HYAReposException.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**Concrete that adapts the external user group mapping class to the MSSQL data layer*/
public class HYASecMSSQLExternUserGroupMap extends HYASecExternUserGroupMap implements IHYASQLParse, Serializable {

    public HYASecMSSQLExternUserGroupMap (){}
    
    /**returns a copy of this object*/
    public Object clone(){
        HYASecExternUserGroupMap extGrpMap = new HYASecMSSQLExternUserGroupMap();
        
        // copyFrom lives on the superclass, so the clone is a new instance of this subclass that
        // holds the source's state.
        extGrpMap.copyFrom(this);
        
        return extGrpMap;
    }  
    
    /**parse's the data layers of HYASecMSSQLExternUserGroupMap to a concrete object*/
    public void sqlParse(ResultSet results) throws HYAReposException {
        
        try {
            // reset() runs before the columns are read, so no value from an earlier row survives a
            // partial read.
            reset();
            
            this.setExternUserGrpID(String.valueOf(results.getInt("UGID")));
            this.setExternUserGrpName(results.getString("Name"));
            this.setExternIdentity(results.getString("Ident"));
            this.setAuthSrvrID(String.valueOf(results.getInt("AuthSrvrID")));
            this.setUserGrpIdMapped(String.valueOf(results.getInt("UGIDInternMap")));
        } 
        catch(SQLException ex){
			throw new HYAReposException(
			        200, 
			        2, 
			        false,
			        ex.getMessage(),
			        ex);
		} catch(Throwable t){
		    String message = t.getMessage();
		    throw new HYAReposException(
			        200, 
			        2,
			        false,
			        message,
			        t);
		}
    }
    
    /**parse's the data layers to the prepared statement object*/
    public int sqlFill(PreparedStatement sqlStatement) throws HYAReposException {
        int pNum = 1; 
		try {
		    sqlStatement.setString(pNum++, this.getExternUserGrpName());
		    
		    // Only null becomes SQL NULL here; an empty identity string is bound as an empty
		    // string.
		    if(getExternIdentity() != null){
		        sqlStatement.setString(pNum++, getExternIdentity());
		    }else{
		        sqlStatement.setNull(pNum++, Types.CHAR);
		    }
		    
		    // The auth server ID is bound as a string with no null check.
		    sqlStatement.setString(pNum++, getAuthSrvrID());
		    
		    if(getUserGrpIdMapped() != null){
		        sqlStatement.setString(pNum++, getUserGrpIdMapped());
		    }else{
		        sqlStatement.setNull(pNum++, Types.CHAR);
		    }
		} 
		catch(SQLException ex){
			throw new HYAReposException(
			        200, 
			        2, 
			        false,
			        ex.getMessage(),
			        ex);
		} catch(Throwable t){
		    String message = t.getMessage();
		    throw new HYAReposException(
			        200, 
			        2,
			        false,
			        message,
			        t);
		}
		
		return 0;
    } //end fill  
}
