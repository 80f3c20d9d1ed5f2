/*
 * Maps user-group rows between JDBC and the inherited group bean. loadResult resets it and reads
 * UGID, Name and Descrip, and runUpdate binds the name and description. Failures of either kind
 * become a RepositoryException with fixed codes.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecOracleUserGrp extends HYASecUserGrp implements SqlTask, Serializable {

	public HYASecOracleUserGrp() {
	}

	public Object clone() {
		HYASecUserGrp clone = new HYASecOracleUserGrp();
		clone.copyFrom(this);
		return clone;
	}

	public void loadResult(ResultSet rs)
			throws RepositoryException {
		try {
			reset();
			// UGID is read as an int and turned into text, so 42 becomes "42", and a SQL NULL
			// reads as 0 and becomes "0".
			setUserGrpID(String.valueOf(rs.getInt("UGID")));
			setUserGrpName(rs.getString("Name"));
			setDescription(rs.getString("Descrip"));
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
		int i = 1;
		try {
			pstmt.setString(i++, getUserGrpName());
			pstmt.setString(i++, getDescription());
			// Returns the next free index: the two binds move i from 1 to 3.
			return i;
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
