/*
 * Manages one administrable role, its name and its set of object-type permissions, and keeps them
 * in step with the server through the admin session. Static caches of all roles and all
 * permissions are shared by every instance. Permission edits go straight to the session when bit
 * 16 of the auto-commit flags is set; otherwise they are staged in added and deleted sets, which
 * commitGeneralInfo applies through commitPermissions. create and commitGeneralInfo throw errors
 * only when no listener is registered, and otherwise pass them to an edit event.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
**  This class represents a Role.
*/

public class HYARole extends HYAAdminObject {

	/**
	 * Orders permissions by permission name, so the TreeSets treat two permissions with equal
	 * names as one element, and contains and remove match by name rather than by identity.
	 */
	class PermComparitor implements Comparator {
		public int compare(Object obj1, Object obj2) {
			HYASecObjTypePerm perm1 = (HYASecObjTypePerm) obj1;
			HYASecObjTypePerm perm2 = (HYASecObjTypePerm) obj2;
			return (perm1.getObjectTypePermissionName().compareTo( perm2.getObjectTypePermissionName()));
		}
	}

	/**
	 * Defaults copied into roles loaded from the server and into newly created roles; the public
	 * constructor passes zero instead.
	 */
	static int mDefaultAutoCommit = -1;
	static int mDefaultAutoRefresh = 0;
	/**
	 * Shared cache filled by listAll and kept current by create and deleteThis; it stays null
	 * until listAll first runs.
	 */
	static HashSet mAllRoles;
	/**
	 * Filled once from the server; if the server returns no permissions it stays null, so the next
	 * call queries again and returns null.
	 */
	static HYASecObjTypePerm[] mAllPermissions;

	protected java.util.ResourceBundle res;
	boolean mNameDirty;
	/**
	 * Committed permissions as last read from the server; null means not yet loaded, and
	 * getPermissions fills it on first use.
	 */
	TreeSet mPerms;
	/**
	 * Staged additions, never present in mPerms, and staged removals, always taken from mPerms;
	 * getPermissions sizes its result on these rules.
	 */
	TreeSet mNewPerms;
	TreeSet mDeletedPerms;

	/**
	 * Builds an unsaved role with an empty name and ID -1; it gets an empty committed set so no
	 * permission lookup is ever made for it.
	 */
	public HYARole(HYACSAdminSession adminSession, IHYATransmitListener listener) {
		super(adminSession, listener, false, 33, 0, 0);
		res = ResourceBundle.getBundle("com.brinera.analyzer.usersession_base.HYAResRole");
		mNameDirty = false;
		mPerms = new TreeSet(new PermComparitor());
		mNewPerms = new TreeSet(new PermComparitor());
		mDeletedPerms = new TreeSet(new PermComparitor());
		mName = "";
		mID = -1;
	}

	/**
	 * Wraps a role that already exists on the server; the string ID must parse as an int or
	 * NumberFormatException is thrown, and permissions are left unloaded.
	 */
	protected HYARole(HYASecRole role, HYACSAdminSession adminSession, IHYATransmitListener listener) {
		super(adminSession, listener, true, 33, getDefaultAutoCommit(), getDefaultAutoRefresh());
		res = ResourceBundle.getBundle("com.brinera.analyzer.usersession_base.HYAResRole");
		mNameDirty = false;
		mNewPerms = new TreeSet(new PermComparitor());
		mDeletedPerms = new TreeSet(new PermComparitor());
		mName = role.getRoleName();
		mID = Integer.parseInt(role.getRoleID());
	}

	/**
	 * A null name becomes empty, which create then rejects with the missing-name message.
	 */
	protected HYARole(String roleName, HYACSAdminSession adminSession, IHYATransmitListener listener) throws HYAException{
		super(adminSession, listener, false, 33, 0, 0);    
		res = ResourceBundle.getBundle("com.brinera.analyzer.usersession_base.HYAResRole");
		mNameDirty = false;
		mNewPerms = new TreeSet(new PermComparitor());
		mDeletedPerms = new TreeSet(new PermComparitor());
		mName = (roleName == null) ? "" : roleName;
		create();
	}

	public static HYARole create(String roleName, HYACSAdminSession adminSession, IHYATransmitListener listener) throws HYAException {
		return new HYARole(roleName, adminSession, listener);
	}

	public static HYASecObjTypePerm[] listAllPermissions(HYACSAdminSession adminSession, IHYATransmitListener listener) throws HYAException {
		if (mAllPermissions == null) {
			List permList = adminSession.getObjTypePerms(listener);
			if (permList.size() > 0) {
				mAllPermissions = new HYASecObjTypePerm[permList.size()];
				for (int i = 0; i < mAllPermissions.length; i++) {
					mAllPermissions[i] = (HYASecObjTypePerm) permList.get(i);
				}
			}
		}
		return mAllPermissions;
	}

	public HYASecObjTypePerm[] listAllPermissions() throws HYAException {
		return listAllPermissions(mAdminSession, mListener);
	}

	/**
	 * With refresh, the cached set is cleared in place and refilled with new instances, so earlier
	 * instances are no longer in the cache; the result is a sorted copy, not the set itself.
	 */
	public static HYARole[] listAll(boolean refresh, HYACSAdminSession adminSession, IHYATransmitListener listener) throws HYAException {
		if (refresh || mAllRoles == null) {
			List roles = adminSession.getRoles(listener);
			if (mAllRoles != null)
				mAllRoles.clear();
			else mAllRoles = new HashSet();
			for (int i = 0; i < roles.size(); i++)
				mAllRoles.add(new HYARole((HYASecRole) roles.get(i), adminSession, listener));
		}
		HYARole[] retVal = new HYARole[mAllRoles.size()];
		mAllRoles.toArray(retVal);
		Arrays.sort(retVal);
		return retVal;
	}

	/**
	 * The list path searches the cache (loaded if needed but not refreshed) for an exact,
	 * case-sensitive match; the other path asks the server whether the name is unique and negates
	 * the answer.
	 */
	public static boolean exists(HYACSAdminSession adminSession, String roleName, IHYATransmitListener listener, boolean useList) throws HYAException {
		boolean retVal = false;
		if (useList) {
			HYARole[] list = listAll(false, adminSession, listener);
			for (int i = 0; i < list.length; i++) {
				if (list[i].getName().equals(roleName)) {
					retVal = true;
					break;
				}
			}
		} else retVal = !adminSession.isUniqueRoleName(listener, roleName);
		return retVal;
	}

	/**
	 * Without the list a fresh instance is built from the server data; with it the cached instance
	 * itself is returned. Both return null when no name matches.
	 */
	public static HYARole getRole(HYACSAdminSession adminSession, String roleName, IHYATransmitListener listener, boolean useList) throws HYAException {
		HYARole retVal = null;
		if (!useList) {
			List roles = adminSession.getRoles(listener);
			Iterator itr = roles.iterator();
			HYASecRole role;
			while ( itr.hasNext()) {
				role = (HYASecRole) itr.next();
				if (role.getRoleName().equals(roleName)) {
					retVal = new HYARole(role, adminSession, listener);
					break;
				}
			}
		} else {
			HYARole[] list = listAll(false, adminSession, listener);
			for (int i = 0; i < list.length; i++)
				if (list[i].getName().equals(roleName)) {
					retVal = list[i];
					break;
				}
		}
		return retVal;
	}

	public static void setDefaultAutoCommit(int defaultAutoCommit) {
		mDefaultAutoCommit = defaultAutoCommit;
	}

	public static int getDefaultAutoCommit() {
		return mDefaultAutoCommit;
	}

	public static void setDefaultAutoRefresh(int defaultAutoRefresh) {
		mDefaultAutoRefresh = defaultAutoRefresh;
	}

	public static int getDefaultAutoRefresh() {
		return mDefaultAutoRefresh;
	}

	protected void create() throws HYAException{
		try {
			// The name must be non-blank and unique on the server before the role is added; the ID
			// comes from the server's reply.
			if ((mName == null) || mName.trim().equals("")) {
				throw new HYAException(0, 0, false, res.getString("NoRoleNameErrorMsg"));
			}
			else if (!mAdminSession.isUniqueRoleName(mListener, mName)) {
				throw new HYAException(0, 0, false, res.getString("RoleNameAlreadyExists"));
			}
			else {
				HYASecRole role = new HYASecRole(((HYACSBaseSession)mAdminSession).getCSCache().getClassFactory().getXMLClassName());
				role.setRoleName(mName);
				role = mAdminSession.addRole(mListener, role);
				mID = Integer.parseInt(role.getRoleID());
				mExists = true;
				mNameDirty = false;
				// The default flags are applied only after mExists is true, because setAutoCommit
				// commits only for existing roles or a zero value.
				setAutoCommit(mDefaultAutoCommit);
				setAutoRefresh(mDefaultAutoRefresh);
				if (mAllRoles != null)
				mAllRoles.add(this);
				if (mListenerList.getListenerCount() > 0)
					fireEditEvent(1, null, null);
			}
		}
		catch (HYAException e) {
			// With listeners, the failure goes out as edit event 1 and create returns normally,
			// leaving mExists unchanged.
			if (mListenerList.getListenerCount() <= 0) {
				throw e;
			}
			else fireEditEvent(1, null, e);
		}
	}

	public void delete() throws HYAException{
		if (mExists) {
			super.delete();
			// A deleted role that still has a name is marked dirty.
			mNameDirty = (mName != null);
		}
	}

	public String getName() throws HYAException{
		// Reloads when the name is unknown or refresh bit 16 is set, scanning every role for a
		// matching ID; if none matches, mName keeps its previous value.
		if ((mName == null) || isBitSet(mAutoRefresh, 16)) {
			List roles = mAdminSession.getRoles(mListener);
			Iterator itr = roles.iterator();
			HYASecRole role;
			while (itr.hasNext()) {
				role = (HYASecRole) itr.next();
				if (Integer.parseInt(role.getRoleID()) == mID) {
					mName = role.getRoleName();
					break;
				}
			}
			mNameDirty = false;
		}
		return mName;
	}

	protected void commitGeneralInfo() throws HYAException{
		HYAException e = null;
		// Does nothing unless something is staged and the commit is not cancelled; the name is
		// written before the permissions.
		if (generalInfoDirty() && !mCancelCommit) {
			try {
				if (mNameDirty) {
					if ((mName == null) || mName.trim().equals("")) {
						throw new HYAException(0, 0, false, res.getString("NoRoleNameErrorMsg"));
					}
					else {
						HYASecRole role = new HYASecRole(((HYACSBaseSession)mAdminSession).getCSCache().getClassFactory().getXMLClassName());
						role.setRoleID(Integer.toString(mID));
						role.setRoleName(mName);
						mAdminSession.updateRole(mListener, role);
						mNameDirty = false;
					}
				}

				commitPermissions();
			}
			catch (HYAException ex) {
				if (mListenerList.getListenerCount() <= 0) {
					throw ex;
				}
				else e = ex;
			}
			// Event 3 is fired after success and, when listeners exist, after failure too,
			// carrying the exception.
			fireEditEvent(3, null, e);
		}
	}

	public void setName(String roleName) throws HYAException{
		String oldval = mName;
		mName = roleName;
		mNameDirty = true;
		if ( isBitSet(mAutoCommit, 16)) {
			try {
				commitGeneralInfo();
			}
			catch (HYAException e) {
				// Restores the old name only when commitGeneralInfo throws, which happens only
				// with no listeners; with listeners the new name stays.
				mName = oldval;        
				mNameDirty = false;
				throw e;
			}
		}
	}

	public HYASecObjTypePerm[] getPermissions() throws HYAException{
		if ( (mPerms == null) || isBitSet(mAutoRefresh, 16)) {
			mPerms = new TreeSet(new PermComparitor());
			mPerms.addAll(mAdminSession.getObjTypePermsForRole(mListener, Integer.toString(mID)));
			// Staged edits are dropped on reload only when auto-commit is off; with it on, edits
			// are sent at once and nothing is staged.
			if ( isBitSet(mAutoCommit, 16) == false) {
				mNewPerms.clear();
				mDeletedPerms.clear();
			}
		}
		// Example: 5 committed, 2 added and 1 deleted gives 6 entries, the 4 surviving committed
		// permissions first, then the 2 additions.
		HYASecObjTypePerm[] retVal = new HYASecObjTypePerm[mPerms.size() + mNewPerms.size() - mDeletedPerms.size()];
		int i = 0;
		Iterator itr = null;
		HYASecObjTypePerm perm = null;

		itr = mPerms.iterator();
		while (itr.hasNext()) {
			perm = (HYASecObjTypePerm) itr.next();
			if (!mDeletedPerms.contains(perm)) {
				retVal[i] = perm;
				i++;
			}
		}

		itr = mNewPerms.iterator();
		while(itr.hasNext()) {
			retVal[i] = (HYASecObjTypePerm) itr.next();
			i++;
		}

		return retVal;
	}

	/**
	 * Checks only the committed set and ignores staged additions and removals.
	 */
	public boolean hasPermission(HYASecObjTypePerm perm) throws HYAException{
		if ( mPerms == null)
			getPermissions();
		return mPerms.contains(perm);
	}

	public void addPermission(HYASecObjTypePerm perm) throws HYAException{
		if ( perm != null) {
			// Acts when the permission is not committed, or is committed but staged for removal.
			// Example: with auto-commit off, re-adding a permission staged for removal just takes
			// it out of mDeletedPerms.
			if ( !hasPermission(perm) || mDeletedPerms.contains(perm)) {
				if ( isBitSet(mAutoCommit, 16)) {
					mAdminSession.addObjTypePermToRole(mListener, Integer.toString(mID), perm.getObjectTypePermissionID());
					mPerms.add(perm);
				}
				else {
					if (!mPerms.contains(perm)) {
						mNewPerms.add(perm);
					}
					mDeletedPerms.remove(perm);
				}
			}
		}
	}

	/**
	 * With auto-commit off, a staged addition is just dropped from mNewPerms, while a committed
	 * permission is staged in mDeletedPerms.
	 */
	public void removePermission(HYASecObjTypePerm perm) throws HYAException{
		if ( hasPermission(perm) || mNewPerms.contains(perm)) {
			if ( isBitSet(mAutoCommit, 16)) {
				mAdminSession.deleteObjTypePermForRole(mListener, Integer.toString(mID), perm.getObjectTypePermissionID());
				mPerms.remove(perm);
			}
			else {
				if (!mNewPerms.contains(perm)) {
					mDeletedPerms.add(perm);
				}
				else {
					mNewPerms.remove(perm);
				}

			}
		}
	}

	/**
	 * Additions are sent before removals; each entry leaves its staged set only after its server
	 * call succeeds, so on failure the rest stay staged, and the exception is rethrown whether or
	 * not listeners exist.
	 */
	protected void commitPermissions() throws HYAException{
		boolean roleModified = (mNewPerms.size() > 0) || (mDeletedPerms.size() > 0);
		HYAException e = null;
		try {
			HYASecObjTypePerm perm;
			Iterator itr = mNewPerms.iterator();
			while (itr.hasNext()) {
				perm = (HYASecObjTypePerm) itr.next();
				mAdminSession.addObjTypePermToRole(mListener, Integer.toString(mID), perm.getObjectTypePermissionID());
				mPerms.add(perm);
				itr.remove();
			}

			itr = mDeletedPerms.iterator();
			while (itr.hasNext()) {
				perm = (HYASecObjTypePerm) itr.next();
				mAdminSession.deleteObjTypePermForRole(mListener, Integer.toString(mID), perm.getObjectTypePermissionID());
				mPerms.remove(perm);
				itr.remove();
			}
		}
		catch (HYAException ex) {
			if (mListenerList.getListenerCount() <= 0) {
				throw ex;
			}
			else e = ex;
		}
		if (e != null)
			throw e;
	}

	public void setAutoCommit(int autoCommit) throws HYAException{
		// Turning bit 16 on from off flushes pending edits before the new flags are stored.
		if ((mExists || autoCommit == 0) && 
				(isBitSet(autoCommit, 16) == true) &&
				(isBitSet(mAutoCommit, 16) == false))
			commitGeneralInfo();
		super.setAutoCommit(autoCommit);
	}

	protected void rollbackGeneralInfo() {
		// An unsaved role is reset to an empty name and empty set; a saved one gets null name and
		// permissions, so getName and getPermissions reload them from the server.
		if ( !mExists) {
			mName = "";
			mPerms.clear();
		}
		else {
			mName = null;
			mPerms = null;
		}
		mNameDirty = false;
		mNewPerms.clear();
		mDeletedPerms.clear();
	}

/**
*** return true if any of the property values have been changed.
*/
	protected boolean generalInfoDirty() {
		return (mNameDirty || (mNewPerms.size() > 0) || (mDeletedPerms.size() > 0));
	}

	protected List getUserGroupLinks() throws HYAException {
		return mAdminSession.getUserGroupsForRole(mListener, Integer.toString(mID));
	}

	protected List getUserLinks() throws HYAException {
		return mAdminSession.getUsersForRole(mListener, Integer.toString(mID));
	}

	/**
	 * Link calls pass the user or group ID first and this role's ID second, both as decimal
	 * strings.
	 */
	protected void addLink(HYAUser user) throws HYAException {
		mAdminSession.addRoleToUser(mListener, Integer.toString(user.mID), Integer.toString(mID));
	}

	protected void removeLink(HYAUser user) throws HYAException {
		mAdminSession.deleteRoleFromUser(mListener, Integer.toString(user.mID), Integer.toString(mID));
	}

	protected void addLink(HYAUserGroup userGroup) throws HYAException {
		mAdminSession.addRoleToUserGrp(mListener, Integer.toString(userGroup.mID), Integer.toString(mID));
	}

	protected void removeLink(HYAUserGroup userGroup) throws HYAException {
		mAdminSession.deleteRoleFromUserGrp(mListener, Integer.toString(userGroup.mID), Integer.toString(mID));
	}

	/**
	 * Removes the role on the server first, then from the shared cache if it has been loaded.
	 */
	protected void deleteThis() throws HYAException {
		mAdminSession.deleteRole(mListener, Integer.toString(mID));    
		if (mAllRoles != null)
			mAllRoles.remove(this);
	}

	/**
	 * These user and group methods delegate unchanged to the superclass.
	 */
	public void addUserGroup(HYAUserGroup group) throws HYAException {
		super.addUserGroup(group);
	}

	public HYAUserGroup[] getUserGroups() throws HYAException {
		return super.getUserGroups();
	}

	public boolean hasUserGroup(HYAUserGroup userGroup) throws HYAException {
		return super.hasUserGroup(userGroup);
	}

	public void removeUserGroup(HYAUserGroup userGroup) throws HYAException {
		super.removeUserGroup(userGroup);
	}

	public void addUser(HYAUser user) throws HYAException {
		super.addUser(user);
	}

	public HYAUser[] getUsers() throws HYAException {
		return super.getUsers();
	}

	public boolean hasUser(HYAUser user) throws HYAException {
		return super.hasUser(user);
	}

	public void removeUser(HYAUser user) throws HYAException {
		super.removeUser(user);
	}

}
