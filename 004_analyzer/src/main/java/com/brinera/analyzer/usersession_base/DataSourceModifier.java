package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * Applies modifications to data sources prior to using them
 * for query execution.
 */
public interface DataSourceModifier {

	/**
	 * Give the modifier an opportunity to manipulate data source(s) prior to their being
	 * executed.
	 *
	 * @param dataSources  data sources that need to be modified
	 * @return             true if data sources were modified, false if no modification
	 */
	public boolean applyDataSourceModifier(HYACSDataSource[] dataSources);


	/**
	 * Give the modifier an opportunity to manipulate data source(s) prior to their being
	 * executed.
	 *
	 * @param dataSources  data sources that need to be modified
	 * @return             true if data sources were modified, false if no modification
	 */
	public boolean applyDataSourceModifier(HYACSSQLDataSource[] dataSources);
}
