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
        // copy is declared on the base class, but the returned object is still this MSSQL subtype.
        HYASecExternUserGroupMap extGrpMap = new HYASecMSSQLExternUserGroupMap();
        
        extGrpMap.copyFrom(this);
        
        return extGrpMap;
    }  
    
    /**parse's the data layers of HYASecMSSQLExternUserGroupMap to a concrete object*/
    public void sqlParse(ResultSet results) throws HYAReposException {
        
        try {
            reset();
            
            // getInt maps SQL NULL to 0, so the group and auth server IDs are never null after
            // parsing; a NULL mapped group is kept as null.
            this.setExternUserGrpID(String.valueOf(results.getInt("UGID")));
            this.setExternUserGrpName(results.getString("Name"));
            this.setExternIdentity(results.getString("Ident"));
            this.setAuthSrvrID(String.valueOf(results.getInt("AuthSrvrID")));
            int mappedGrpId = results.getInt("UGIDInternMap");
            this.setUserGrpIdMapped(results.wasNull() ? null : String.valueOf(mappedGrpId));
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
        // Binds four parameters in order: name, identity, auth server ID, mapped group ID. The
        // group's own ID is not bound. Always returns 0.
        int pNum = 1; 
		try {
		    sqlStatement.setString(pNum++, this.getExternUserGrpName());
		    
		    if(getExternIdentity() != null){
		        sqlStatement.setString(pNum++, getExternIdentity());
		    }else{
		        sqlStatement.setNull(pNum++, Types.CHAR);
		    }
		    
		    sqlStatement.setString(pNum++, getAuthSrvrID());
		    
		    // A NULL mapped group read by sqlParse stays null, so it is bound here as NULL.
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
