/*
 * Binds the common user group type to JDBC: loadResult fills the group ID, name and description
 * from a row, runUpdate writes the name and description, and clone copies into another instance of
 * this class through copy.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * @see HYASecUserGrp
 * @see HYASecMSSQLUser
 * @see HYASecMSSQLObjInstPerm
 * @see HYASecMSSQLObjTypePerm
 * @see HYASecMSSQLRole
 * @see HYASecMSSQLObjLink
 * @see HYASecMSSQLObjLinkProps
 * @see HYASecMSSQLUserCredential
 */
public class HYASecMSSQLUserGrp extends HYASecUserGrp
	implements SqlTask, Serializable{
	
	public HYASecMSSQLUserGrp(){
		super();
	}

	public Object clone() {
		HYASecUserGrp myCopy		= new HYASecMSSQLUserGrp();		
		myCopy.copy(this);
      
		return myCopy;
	}

	public void loadResult (ResultSet rs)
		throws HYAReposException {    

			try{
					// init clears earlier state before the row is read; a SQL NULL UGID reads as 0
					// and becomes "0".
					init();
					setUserGrpID( String.valueOf( rs.getInt("UGID")));
      				setUserGrpName( rs.getString("Name"));
      				setDescription(rs.getString("Descrip"));					

			} catch (SQLException se) {
			throw new HYAReposException (200, 2,
				false, se.getMessage(), se);
			} catch (Throwable t) {
			String msg = t.getMessage();
			throw new HYAReposException (200, 2,
				false, msg, t);
			}
	}

	/**
	 * The group ID is not bound; returns 3, the index after the two bound parameters.
	 */
	public int runUpdate (PreparedStatement ps)
		throws HYAReposException {
		int i = 1;

      	try {
      	
    		ps.setString( i++, getUserGrpName());
    		ps.setString( i++, getDescription());		

    		return i;
	      } catch (SQLException se) {
				throw new HYAReposException (200, 2,
				false, se.getMessage(), se);
	      } catch (Throwable t) {
				String msg = t.getMessage();
				throw new HYAReposException (200, 2,
				false, msg, t);
	      }
    }
	
}
