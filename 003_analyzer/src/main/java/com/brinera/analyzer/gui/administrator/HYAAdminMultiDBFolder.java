/*
 * Tree folder of OLAP databases. loadChildren empties the folder, fetches the list through
 * HYAOLAPDatabase.listAll, and adds each database as a leaf that the base class places in name
 * order.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

public class HYAAdminMultiDBFolder extends HYAAdminFolder {

	private ResourceBundle	res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiDBFolder");

	//--------------------------------------------------------------------------

	public HYAAdminMultiDBFolder() {
		// The bundle is fetched again here because the res field is not yet assigned while the
		// superclass constructor runs.
		super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiDBFolder").getString(
				"Databases"));
	}

	//--------------------------------------------------------------------------

	public void loadChildren(boolean useCache,
			IHYATransmitListener tmListener,
			HYACSAdminSession adminSession)
			throws HYAException {
		// Clearing first stops a reload from adding duplicates.
		unloadChildren();

		// The cache flag is inverted before it is passed.
		HYAOLAPDatabase[] dbs = HYAOLAPDatabase.listAll(!useCache,
				2, adminSession, tmListener);

		for( int i=0; i<dbs.length; i++ ) {
			// allowsChildren false makes each database a leaf node.
			add( new DefaultMutableTreeNode( dbs[i], false) );
		}

		// Reached only when listAll returns normally; if it throws, the flag stays false from
		// unloadChildren.
		mChildrenLoaded = true;
	}

}
