/*
 * Tree folder of user groups. Each load empties it, fetches the groups through
 * HYAUserGroup.listAll, and adds each group as a leaf sorted by the base class.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

public class HYAAdminMultiUserGrpFolder extends HYAAdminFolder {

	private ResourceBundle	res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserGrpFolder");

	//--------------------------------------------------------------------------

	public HYAAdminMultiUserGrpFolder() {
		// The label bundle is fetched here because field initialisers such as res have not yet
		// run.
		super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserGrpFolder").getString(
				"User_GroupsLabelText"));
	}

	//--------------------------------------------------------------------------

	public void loadChildren(boolean useCache,
			IHYATransmitListener tmListener,
			HYACSAdminSession adminSession)
			throws HYAException {
		// Clearing first means calling loadChildren twice yields one copy of each group.
		unloadChildren();

		// useCache is inverted before the call.
		HYAUserGroup[] grps = HYAUserGroup.listAll(!useCache, adminSession, tmListener);

		for( int i=0; i<grps.length; i++ ) {
			// Group nodes are created as leaves.
			add( new DefaultMutableTreeNode( grps[i], false) );
		}

		// Marked loaded only after a successful fetch.
		mChildrenLoaded = true;
	}

}
