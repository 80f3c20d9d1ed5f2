/*
 * Tree folder of roles. It is filled by clearing it, listing roles through HYARole.listAll, and
 * adding each role as a sorted leaf node.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYARole;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

public class HYAAdminMultiRoleFolder extends HYAAdminFolder {

	private ResourceBundle	res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiRoleFolder");

	//--------------------------------------------------------------------------

	public HYAAdminMultiRoleFolder() {
		// The res field cannot be used here because it is initialised only after super returns.
		super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiRoleFolder").getString(
				"RolesLabelText"));
	}

	//--------------------------------------------------------------------------

	public void loadChildren(boolean useCache,
			IHYATransmitListener tmListener,
			HYACSAdminSession adminSession)
			throws HYAException {
		// Removes earlier children so that a reload starts empty.
		unloadChildren();

		// useCache is inverted before the call.
		HYARole[] roles = HYARole.listAll(!useCache, adminSession, tmListener);

		for( int i=0; i<roles.length; i++ ) {
			// Each role becomes a leaf node.
			add( new DefaultMutableTreeNode( roles[i], false) );
		}

		// The loaded flag is set only after every role has been added.
		mChildrenLoaded = true;
	}

}
