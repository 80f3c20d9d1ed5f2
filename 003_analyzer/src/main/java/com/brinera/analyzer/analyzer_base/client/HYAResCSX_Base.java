/*
 * Default message bundle with two keys, ServerConnectionLostMsg and Null_result_returnedMsg, which
 * the _de, _fr and _ja bundles translate under the same keys.
 */
package com.brinera.analyzer.analyzer_base.client;

import java.util.ListResourceBundle;

public class HYAResCSX_Base extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
			{ "ServerConnectionLostMsg", "The connection to the server has been lost.  The client's connection may have been terminated by the system administrator or a failure could have occurred while trying to communicate with the server." },
			{ "Null_result_returnedMsg", "Null result returned." } };

	/**
	 * Returns the shared static array itself.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
