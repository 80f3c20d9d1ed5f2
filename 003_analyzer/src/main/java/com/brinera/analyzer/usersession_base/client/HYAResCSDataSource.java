/*
 * Default English texts for the data source messages, looked up by key through ResourceBundle; the
 * _de, _fr and _ja classes beside it override them by locale.
 */
package com.brinera.analyzer.usersession_base.client;

import java.util.ListResourceBundle;

/**
 * Datasource resources
 */
public class HYAResCSDataSource extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Rows are key/value pairs; {0} receives the cell limit, and the doubled backslash yields a
	 * single backslash in the displayed text.
	 */
	static final Object[][] contents = new String[][] {

	{
 "Database_Login", "Database Login "
	}, {
 "DataTruncatedWarning",
			"The amount of data requested was greater than the maximum data cell limit of {0}.  The data being returned has been truncated."
	}, {
 "OLAPConnectErrorMsg",
			"Error occurred while connecting to olap database."
	}, {
 "TopBottomDefRemoval",
			"The Top\\Bottom definition could not be applied. Would you like to remove the definition?"
	}
					// END OF MATERIAL TO LOCALIZE
	};
}
