/*
 * Holds three lists, pending, completed and deferred, each created empty by the constructor;
 * clearAll empties all three while keeping the same list objects.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;

public class SqlLists {

	protected ArrayList pending;

	protected ArrayList completed;

	protected ArrayList deferred;

	public SqlLists() {
		super();
		initLists();

	}


	protected void initLists() {

		pending = new ArrayList();
		completed = new ArrayList();
		deferred = new ArrayList();

	}


	public void clearAll() {

		pending.clear();
		completed.clear();
		deferred.clear();

	}

}
