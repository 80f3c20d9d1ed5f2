/*
 * Maps credential rows between JDBC and the inherited credential bean. loadResult clears the bean
 * and fills it from the CredID, USRID, AuthSrvrID and Ident columns of the current row. runUpdate
 * binds the user, auth server and external identity as parameters 1 to 3. Both turn any failure,
 * SQL or not, into a RepositoryException with the same codes and the cause attached.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecUserCredential;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecOracleUserCredential extends HYASecUserCredential implements SqlTask, Serializable {

	public HYASecOracleUserCredential() {
	}

	public HYASecOracleUserCredential(HYASecOracleUser user) {
		copyFromUser(user);
	}

	/**
	 * Creates the Oracle subclass and copies into it through copyFrom, so the clone keeps this
	 * runtime type.
	 */
	public Object clone() {
		HYASecUserCredential clone = new HYASecOracleUserCredential();
		clone.copyFrom(this);
		return clone;
	}

	public void loadResult(ResultSet rs)
			throws RepositoryException {
		try {
			// Clearing first means no field from an earlier row survives in a reused instance.
			reset();
			setCredentialID(rs.getString("CredID"));
			setUserID(rs.getString("USRID"));
			setAuthSrvrID(rs.getString("AuthSrvrID"));
			setExternIdentity(rs.getString("Ident"));
		} catch (SQLException e2) {
			throw new RepositoryException(
					200,
					2,
					false,
					e2.getMessage(),
					e2);
		} catch (Throwable e) {
			throw new RepositoryException(
					200,
					2,
					false,
					e.getMessage(),
					e);
		}
	}

	public int runUpdate(PreparedStatement pstmt)
			throws RepositoryException {
		int i=1;
		try {
			// Parameters 1, 2 and 3 are user, auth server and identity, in that order. The
			// credential ID is not bound, and the method returns 0 whatever was bound.
			pstmt.setString(i++,getUserID());
			pstmt.setString(i++,getAuthSrvrID());
			pstmt.setString(i++,getExternIdentity());
			return 0;
		} catch (SQLException e2) {
			throw new RepositoryException(
					200,
					2,
					false,
					e2.getMessage(),
					e2);
		} catch (Throwable e) {
			throw new RepositoryException(
					200,
					2,
					false,
					e.getMessage(),
					e);
		}
	}
}
