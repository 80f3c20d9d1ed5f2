/*
 * Declares objects that load their state from a JDBC result set, bind it into a prepared
 * statement, and can be cloned.
 */
package com.brinera.analyzer.utils.sql;

import com.brinera.analyzer.utils.exception.repository.HYAReposException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public interface IHYASQLParse extends IHYASQLValidate{

	public void sqlParse(ResultSet resultSet) throws HYAReposException;
	
	public int sqlFill(PreparedStatement preparedStatement) throws HYAReposException;
	
	public Object clone();
}
