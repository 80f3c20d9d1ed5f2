/*
 * Invisible root node that holds the five fixed admin folders in a set order, rather than by name.
 * The constructor creates the folders through loadChildren(false, null, null). A later call with
 * useCache true re-adds the same folder objects, together with whatever children they already
 * loaded. The session and listener are accepted but not used here. The overriding add appends
 * nodes in call order instead of sorting them.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;

import javax.swing.tree.MutableTreeNode;

/**
 * Because add is overridden, the inherited sorted set is not used to place these children.
 */
public class HYAAdminRootFolder extends HYAAdminFolder {

	/**
	 * Kept between reloads so cached calls can reattach them.
	 */
	HYAAdminMultiUserFolder			mUsersFolder;
	HYAAdminMultiUserGrpFolder		mUserGroupsFolder;
	HYAAdminMultiReportGrpFolder	mReportGroupsFolder;
	HYAAdminMultiRoleFolder			mRolesFolder;
	HYAAdminMultiDBFolder			mDBsFolder;

	//--------------------------------------------------------------------------

	public HYAAdminRootFolder() {
		// The empty name gives the root a blank label.
		super( "" );
		// This loadChildren declares no HYAException, so the constructor needs no try. It also
		// creates the folders before any cached reload can reuse them.
		loadChildren(false, null, null);
	}

	//--------------------------------------------------------------------------

	public void loadChildren(boolean useCache, 
			IHYATransmitListener tmListener, HYACSAdminSession adminSession) {
		// Detaches only the five folders; their own children stay loaded.
		unloadChildren();

		// With useCache true the existing folders are reused, so a cached load before any uncached
		// one would pass null to add.
		if( !useCache ) {
			// Without the cache, fresh folders replace the cached ones.
			mUsersFolder = new HYAAdminMultiUserFolder();
			mUserGroupsFolder = new HYAAdminMultiUserGrpFolder();
			mReportGroupsFolder = new HYAAdminMultiReportGrpFolder();
			mRolesFolder = new HYAAdminMultiRoleFolder();
			mDBsFolder = new HYAAdminMultiDBFolder();
		} 
		
		// After unloadChildren no folder has this parent, so each add appends. The call order here
		// is the display order.
		add( mDBsFolder );
		add( mReportGroupsFolder );
		add( mRolesFolder );
		add( mUserGroupsFolder );
		add( mUsersFolder );
		
		// The root counts as loaded once all five folders are attached.
		mChildrenLoaded = true;
	}

	//--------------------------------------------------------------------------

	public void add( MutableTreeNode newChild ) {
		// An existing child is removed before reinsertion, hence - 1 to put it last.
		if( newChild != null && newChild.getParent() == this ) 
			insert(newChild, getChildCount()-1 );
		else 
			insert(newChild, getChildCount() );
	}

	//--------------------------------------------------------------------------

	public HYAAdminMultiUserFolder getUsersFolder() { return mUsersFolder; }

	//--------------------------------------------------------------------------

	public HYAAdminMultiUserGrpFolder getUserGroupsFolder() { return mUserGroupsFolder; }

	//--------------------------------------------------------------------------

	public HYAAdminMultiReportGrpFolder getReportGroupsFolder() { return mReportGroupsFolder; }

	//--------------------------------------------------------------------------

	public HYAAdminMultiRoleFolder getRolesFolder() { return mRolesFolder; }

	//--------------------------------------------------------------------------

	public HYAAdminMultiDBFolder getDBsFolder() { return mDBsFolder; }
}
