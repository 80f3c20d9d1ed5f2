/*
 * Converts an authentication server record between a JDBC row and the shared authentication-server
 * superclass. sqlParse calls init() and then reads each column by name into the superclass
 * setters. sqlFill binds six parameters in a fixed order: type, name, props, user group ID,
 * enabled flag and default flag. Both methods wrap any failure, checked or runtime, in
 * HYAReposException with codes 200 and 2 and keep the cause. clone builds a new instance of this
 * subclass and copies state through the superclass copy.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**Sub-class of the authentication server super-class*/
public class HYASecMSSQLAuthSrvr extends HYASecAuthSrvr implements IHYASQLParse, Serializable {

    public HYASecMSSQLAuthSrvr () {}
    
    public Object clone(){
        // The variable is typed as the superclass, but the object is this subclass, so a clone
        // keeps its sqlParse and sqlFill behaviour.
        HYASecAuthSrvr authServer = new HYASecMSSQLAuthSrvr();
        authServer.copy(this);
        return authServer;
    }
    
    public void sqlParse(ResultSet results) throws HYAReposException {
        
        try {
            // init() runs before any column is read, so a reused instance does not keep values
            // from an earlier row.
            init();
            this.setId(results.getInt("AuthSrvrID"));
            this.setType(results.getInt("AuthTypeID"));
            this.setName(results.getString("Name"));
            this.setProps(results.getString("Props"));
            this.setUserGroupID(results.getString("UGID"));
            this.setEnabled(results.getBoolean("Enabled"));
            this.setDefault(results.getBoolean("Deflt"));
            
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
    
    public int sqlFill(PreparedStatement sqlStatement) throws HYAReposException {
        String tmpString = null;
        int pNum = 1; 
		try {
		    sqlStatement.setInt(pNum++, (new Integer(getType()).intValue()));
		    sqlStatement.setString(pNum++, getName());
			tmpString = getProps();
			// An empty props string is bound as SQL NULL, the same as a null one.
			if(tmpString != null && tmpString.length() > 0){
			    sqlStatement.setString(pNum++, tmpString);
			}
			else{
				//use null
				sqlStatement.setNull(pNum++, Types.CHAR);
			    
			}
			//-- Set the user group ID
			tmpString = this.getUserGroupID();
			// A null or empty group ID both bind NULL. Any other value must parse as an integer;
			// for example "12" binds 12, while "abc" raises NumberFormatException, which the
			// Throwable branch wraps.
			if(tmpString != null){
				if(!tmpString.equals("")){
					sqlStatement.setInt(pNum++, (new Integer(tmpString).intValue()));
				}
				else{
					sqlStatement.setNull(pNum++, Types.INTEGER);
				}
			}
			else{
			    //use null
				sqlStatement.setNull(pNum++, Types.INTEGER);
			}
			sqlStatement.setBoolean(pNum++, getEnabled());
			sqlStatement.setBoolean(pNum++, getDefault());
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
		
		// Returns 0, the value HYAReposObjMapping.sqlFill also returns when the caller needs no
		// identity key.
		return 0;
    }
}
