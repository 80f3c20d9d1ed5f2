/*
 * Holds a pair of database connections, an old one and a new one, as two mutable fields. Nothing
 * is checked, so either connection may be null.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;

public class HYAConnectionMap {
	HYAOLAPDBConnection mOldDb = null;
	HYAOLAPDBConnection mNewDb = null;

	public HYAConnectionMap(HYAOLAPDBConnection oldDb, HYAOLAPDBConnection newDb) {
		mOldDb = oldDb;
		mNewDb = newDb;
	}

	public void setOldConnection(HYAOLAPDBConnection oldDb) {
		mOldDb = oldDb;
	}

	public HYAOLAPDBConnection getOldConnection() {
		return mOldDb;
	}

	public void setNewConnection(HYAOLAPDBConnection db) {
		mNewDb = db;
	}

	public HYAOLAPDBConnection getNewConnection() {
		return mNewDb;
	}
}
