/*
 * Models one user account of the security service for the admin layer, so the account can be
 * created, read, edited and deleted through the session's securityService. Each scalar field is
 * loaded lazily from the service and carries its own dirty flag. Setters either save at once, when
 * bit 0x10 of flags is set, or wait for saveChanges, which sends only the dirty fields. A static
 * userCache holds wrapped accounts across calls until clearCache. Roles, databases and report
 * groups are gathered from the account's user groups and parent groups into TreeSets that
 * invalidate, refresh and group changes reset, and per-database ConnectionSettings are kept in
 * propsCache.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Extends HYAAdminObject, which supplies session, securityService, id, loginId, persisted, flags,
 * refreshFlags, listeners, the group fields and fireChange used throughout.
 */
public class UserAccount extends HYAAdminObject{
  /**
   * Shared by every instance; supplies the localized text for the validation and duplicate-user
   * errors.
   */
  public static ResourceCatalog messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.userBundle);

	/**
	 * Role, database and report group sets resolved through groups, as filled by loadDatabases,
	 * loadRoles and loadReportGroups; null means "reload on next non-volatile get".
	 */
	protected TreeSet cachedDatabases;
	protected TreeSet cachedRoles;
	protected TreeSet cachedReportGroups;

	/**
	 * Serialized UserProperties; null on a persisted account means it is reloaded by
	 * getProperties.
	 */
	String propsXml;
	/**
	 * Each *Dirty flag marks a field changed locally but not yet written; saveChanges sends only
	 * fields whose flag is set.
	 */
	boolean propsDirty = false;
	boolean nameDirty = false;
	/**
	 * May hold null after resetFields on a persisted account, which makes getPassword fetch it
	 * again.
	 */
	String password;
	String displayName;
	boolean passwordDirty = false;
	boolean displayNameDirty = false;
	/**
	 * Boxed so null can mean "not loaded", which getEnabled checks before unboxing.
	 */
	Boolean enabled;
	boolean enabledDirty = false;
	/**
	 * Copied from the security user and passed on only when a CSS user is inserted.
	 */
	String externalId = null;

	/**
	 * Filled only when the wrapped user is a HYASecCssUser; insert hands all three to addUserCss.
	 */
	String cssGroup = null;
	String cssLoginName = null;
	String cssDomain = null;

	/**
	 * Replaced by a clone in the HYASecUser constructor and by setAuthServer; its type decides
	 * which password checks validate applies.
	 */
	HYASecAuthSrvr authServer = new HYASecAuthSrvr();

	/**
	 * Applied by insert through setAccess and used as the access argument of the wrapping
	 * constructor; setDefaultAccess changes it for every later account.
	 */
	static int defaultAccess = 15;
	/**
	 * Never assigned here, so it keeps Java's default of 0 unless code elsewhere sets it.
	 */
	static int defaultFlags;

	/**
	 * Builds an unsaved blank account with empty strings rather than nulls, so validate and the
	 * getters do not call the service before the first insert.
	 */
	public UserAccount(HYACSAdminSession s, IHYATransmitListener ctx){
		super(s, ctx, false, 15, 0, 0);
		loginId = "";
		displayName = "";
		password = "";
		enabled = new Boolean(false);
		propsXml = "<EMPTY/>";
		// -1 stays the id until insert stores the one the service assigns.
		id = -1;
	}

	/**
	 * Wraps a user already held by the security service, marking the base object as persisted and
	 * giving it the default access and flags.
	 */
	public UserAccount(HYASecUser secUser, HYACSAdminSession s, IHYATransmitListener ctx){
		super(s, ctx, true, 15, UserAccount.getDefaultAccess(), UserAccount.getDefaultFlags());
		loginId = secUser.getLoginId();
		displayName = secUser.getDisplayName();
		password = secUser.getPassword();
		enabled = secUser.getEnabled();
		propsXml = secUser.getPropsXml();
		// A non-numeric id such as "abc" makes parseInt throw; the account is then kept but marked
		// not persisted, so the group-based fallbacks are used instead of server loads.
		try{
			this.id = Integer.parseInt(secUser.getId());
		}
		catch(Exception nfe){
			persisted = false;
		}
		// Works on a clone so that insert's setId on authServer does not change the HYASecUser
		// passed in.
		authServer = (HYASecAuthSrvr)secUser.getAuthServer().clone();
		externalId = secUser.getExternalId();
		// For CSS users the CSS identity replaces loginId, so credential lookups compare against
		// that identity.
		if(secUser instanceof HYASecCssUser){
			HYASecCssUser cssUser = (HYASecCssUser)secUser;
			cssLoginName = cssUser.getCssLoginName();
			cssDomain = cssUser.getCssDomain();
			loginId = cssUser.getCssIdentity();
			cssGroup = cssUser.getCssIdentity();
		}
	}

	/**
	 * Creates and at once persists a new account; insert runs inside the constructor, so a failure
	 * without listeners throws before create returns.
	 */
	protected UserAccount(String loginName, String pswd, String name, boolean enabled, HYACSAdminSession s, IHYATransmitListener ctx) throws HYAException{
		super(s, ctx, false, 15, 0, 0);
		loginId = (loginName==null) ? "" : loginName;
		displayName = (name==null) ? "" : name;
		password = (pswd==null) ? "" : pswd;
		this.enabled = new Boolean(enabled);
		propsXml = "<EMPTY/>";
		// propsDirty is still false here, so insert does not write properties for a freshly
		// created account.
		insert();
	}

	/**
	 * Public factory for the protected inserting constructor.
	 */
	public static UserAccount create(String loginName, String pswd, String name, boolean enabled, HYACSAdminSession s, IHYATransmitListener ctx) throws HYAException{
		return new UserAccount(loginName, pswd, name, enabled, s, ctx);
	}

	public static void setDefaultAccess(int access){
		defaultAccess = access;
	}

	public static int getDefaultAccess(){
		return defaultAccess;
	}

	public static int getDefaultFlags(){
		return defaultFlags;
	}

	/**
	 * Finds the account of the session's logged-in user. In volatile mode it scans getAll(false),
	 * which uses userCache if already loaded, and yields null when no id matches; otherwise it
	 * wraps the login context's user without a lookup.
	 */
	public static UserAccount forCurrentUser(HYACSAdminSession s, IHYATransmitListener ctx, boolean volatileFlag) throws HYAException{
		HYASecUser su = s.getLoginContext().getUser();
		UserAccount ret=null;

		if(volatileFlag){
			UserAccount[] users = UserAccount.getAll(false, s, ctx);
			for(int x=0; x<users.length; x++){
				// Ids are compared as strings: an account with id 42 matches only a user whose
				// getId() returns exactly "42".
				if(Integer.toString(users[x].id).equals(su.getId())){
					ret = users[x];
					break;
				}
			}
		}
		else{
			ret = new UserAccount(su, s, ctx);
		}
		return ret;
	}

	/**
	 * Returns the first account whose loginId and auth server name both equal the credential's, or
	 * null. Volatile mode reuses getAll(false); otherwise it fetches raw users from the session on
	 * each call and wraps only the match.
	 */
	public static UserAccount findByCredential(HYACSAdminSession s, HYASecAuthenticationCredential credential, IHYATransmitListener ctx, boolean volatileFlag) throws HYAException{
		UserAccount ret=null;
		if(volatileFlag){
			UserAccount[] users = UserAccount.getAll(false, s, ctx);
			for(int x=0; x<users.length; x++){
				if((users[x].getLoginId().equals(credential.getLoginID()))&&
					(users[x].getAuthServer().getName().equals(credential.getAuthenticationSvr().getName()))){
					ret = users[x];
					break;
				}
			}
		}
		else{
			Iterator it=s.getUsers(ctx).iterator();
			while(it.hasNext()){
				HYASecUser candidate = (HYASecUser)it.next();
				if((candidate.getLoginId().equals(credential.getLoginID()))&&
					(candidate.getAuthServer().getName().equals(credential.getAuthenticationSvr().getName()))){
					ret = new UserAccount(candidate, s, ctx);
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * True when findByCredential finds a match under the same volatile setting.
	 */
	public static boolean exists(HYACSAdminSession s, HYASecAuthenticationCredential credential, IHYATransmitListener ctx, boolean volatileFlag) throws HYAException{
		return UserAccount.findByCredential(s, credential, ctx, volatileFlag) != null;
	}

	/**
	 * Static, so every session and caller shares one set of accounts; null means not loaded yet.
	 */
	static HashSet userCache;

	/**
	 * Drops the shared cache so the next getAll reloads from the session.
	 */
	public static void clearCache(){
		userCache = null;
	}

	/**
	 * Loads userCache when it is empty or when volatileFlag forces a reload, reusing the existing
	 * set object by clearing it. The result is a new array each call, so callers may change it
	 * without touching the cache.
	 */
	public static UserAccount[] getAll(boolean volatileFlag, HYACSAdminSession s, IHYATransmitListener ctx) throws HYAException{
		if(volatileFlag || (userCache==null)){
			List rawUsers = s.getUsers(ctx);
			if(userCache != null){
				userCache.clear();
			}
			else{
				userCache = new HashSet();
			}
			for(int x=0; x<rawUsers.size(); x++){
				userCache.add(new UserAccount((HYASecUser)rawUsers.get(x), s, ctx));
			}
		}
		UserAccount[] ret = new UserAccount[userCache.size()];
		userCache.toArray(ret);
		// HashSet order is not stable, so sorting by the natural ordering of the accounts gives
		// callers a predictable order.
		Arrays.sort(ret);
		return ret;
	}

	/**
	 * Runs before each insert and each save. It rejects a blank login id, where "   " counts as
	 * blank after trim; for an auth server of type 1 it also requires a non-blank, alphanumeric
	 * password.
	 */
	protected void validate() throws HYAException{

		if((loginId == null)||(loginId.trim().equals(""))){
          throw new HYAException(0, 0, false, UserAccount.messages.getString("SpecifyLoginNameErrorMsg"));
		}

		if((authServer.getType()==1) && ((password==null)||(password.trim().equals("")))){
              throw new HYAException(0, 0, false, UserAccount.messages.getString("SpecifyPswdErrorMsg"));
		}

		if((authServer.getType()==1) && (!HYAUtil.isAlphanumeric(password))){
			throw new HYAException(0, 0, false, UserAccount.messages.getString("SpecifyAlphaNumPswdErrorMsg"));
		}
	}

	/**
	 * Persists a new account after validate and a uniqueness check on loginId plus authServer. A
	 * HYAException is rethrown only when no listeners are registered; otherwise it is handed to
	 * fireChange(1, ...), and on success fireChange gets a null failure.
	 */
	protected void insert() throws HYAException{
		HYAException failure = null;
		try{
			validate();
			HYASecUser secUser = null;
			// The credential binds loginId to authServer, so uniqueness is checked per auth server
			// and not on the name alone.
			HYASecAuthenticationCredential credential = new HYASecAuthenticationCredential();
			credential.setLoginID(loginId, authServer);

			if(securityService.isUniqueUser( this.session, credential )){
				// CSS-backed server
				if(authServer.getType()==3){
					// The CSS path also sends externalId and the CSS group, login name and domain,
					// which the plain HYASecUser path leaves out.
					HYASecCssUser cssUser = new HYASecCssUser();
					cssUser.setLoginId(loginId);
					cssUser.setDisplayName(displayName);
					cssUser.setPassword(password);
					cssUser.setEnabled(enabled);
					cssUser.setPropsXml(propsXml);
					cssUser.setExternalId(externalId);
					cssUser.setCssGroup(cssGroup);
					cssUser.setCssLoginName(cssLoginName);
					cssUser.setCssDomain(cssDomain);
					cssUser.setAuthServer(authServer);
					secUser = securityService.addUserCss(session, cssUser);
				}
				else{
					HYASecUser u = new HYASecUser();
					u.setLoginId(loginId);
					u.setDisplayName(displayName);
					u.setPassword(password);
					u.setEnabled(enabled);
					u.setPropsXml(propsXml);
					u.setAuthServer(authServer);
					secUser = securityService.addUser(session, u);
				}
				// The service assigns the id; later calls locate the account by this value.
				this.id = Integer.parseInt(secUser.getId());
				// Keeps the local auth server's id in step with the one the service stored.
				authServer.setId(secUser.getAuthServer().getId());
				persisted = true;
				nameDirty = false;
				displayNameDirty = false;
				passwordDirty = false;
				enabledDirty = false;
				// propsXml is parsed into UserProperties and serialized again before saving, so
				// what is stored is the object's own XML form and not the raw string.
				if(propsDirty){
					HYAXMLBase props = new UserProperties();
					props.objectFromXML(propsXml);
					securityService.saveUserProps(session, secUser, props.objectToXMLString());
					securityService.updateUser(session, secUser);
				}
				propsDirty = false;
				// Access and flags are applied only after persisted is true, so they take effect
				// on the saved account.
				setAccess(UserAccount.defaultAccess);
				setFlags(UserAccount.defaultFlags);
				// Adds the new account only when the cache is loaded; a null cache will include it
				// on its next load anyway.
				if(userCache != null){
					userCache.add(this);
				}
			}
			else{
				throw new HYAException(0, 0, false, messages.getString("UserIDAlreadyExists"));
			}
		}
		catch(HYAException ae2){
			// With no listeners the caller must see the error; with listeners it is reported
			// through fireChange.
			if(this.listeners.getListenerCount() <= 0){
				throw ae2;
			}
			else{
				failure = ae2;
			}
		}
		fireChange(1, null, failure);
	}

	/**
	 * Does nothing for unsaved accounts. After super.refresh it marks every non-null field dirty
	 * and drops the three cached sets, so the next non-volatile get rebuilds them.
	 */
	public void refresh() throws HYAException{
		if(persisted){
			super.refresh();
			nameDirty = (loginId!=null);
			displayNameDirty = (displayName!=null);
			passwordDirty = (password != null);
			enabledDirty = (enabled!=null);
			propsDirty = (propsXml!=null);
			cachedDatabases = null;
			cachedRoles = null;
			cachedReportGroups = null;
		}
	}

	/**
	 * Clears the derived sets that depend on the change bits, as tested by hasFlag: 1 clears all
	 * three, 2 roles, 8 databases and 4 report groups.
	 */
	public void invalidate(int changeFlag){
		super.invalidate(changeFlag);
		if(hasFlag(changeFlag, 1) ||
			hasFlag(changeFlag, 2)){
			cachedRoles = null;
		}
		if(hasFlag(changeFlag, 1) ||
			hasFlag(changeFlag, 8)){
			cachedDatabases = null;
		}
		if(hasFlag(changeFlag, 1) ||
			hasFlag(changeFlag, 4)){
			cachedReportGroups = null;
		}
	}

	/**
	 * Deletes the account by id on the service and removes it from userCache if that is loaded.
	 */
	protected void removeUser() throws HYAException{
		securityService.deleteUser(session, Integer.toString(id));
		if(userCache != null){
			userCache.remove(this);
		}
	}

	/**
	 * Sends dirty fields to the service, but only when something is dirty and the inherited
	 * updating flag is clear. Errors follow insert's rule, and fireChange(3, ...) reports the
	 * outcome.
	 */
	protected void saveChanges() throws HYAException{
		HYAException failure = null;
		if(isDirty() && !updating){
			try{
				validate();
				// Starts from the stored record so that fields that are not dirty keep their
				// server values.
				HYASecUser u = securityService.getUser(session, Integer.toString(id));
				u.setId(Integer.toString(id));
				if(nameDirty){
					u.setLoginId(loginId);
				}
				if(displayNameDirty){
			    u.setDisplayName(displayName);
				}
				if(passwordDirty){
			    u.setPassword(password);
				}
				if(enabledDirty){
			    u.setEnabled(enabled);
				}
				// Properties go through a separate saveUserProps call, not through the fields of
				// the user record.
				if(propsDirty){
					HYAXMLBase props = new UserProperties();
					props.objectFromXML(propsXml);
					securityService.saveUserProps(session, u, props.objectToXMLString());
				}
				// updateUser runs only for non-password changes; a password-only change skips it
				// and uses updatePassword alone.
				if(nameDirty || displayNameDirty || enabledDirty || propsDirty){
					securityService.updateUser(session, u);
				}
				if(passwordDirty){
					securityService.updatePassword(session, u);
				}
				// Dirty flags are cleared only after every call succeeded; on a failure reported
				// to listeners they stay set, so a later save retries them.
				nameDirty = false;
				displayNameDirty = false;
				passwordDirty = false;
				enabledDirty = false;
				propsDirty = false;
			}
			catch(HYAException ae2){
				if(this.listeners.getListenerCount() <= 0){
					throw ae2;
				}
				else{
					failure = ae2;
				}
			}
			fireChange(3, null, failure);
		}
	}

  /**
   * Writes the settings for one database under this user's id through saveUserDatabaseProps,
   * passing null for the third argument.
   */
  protected void updateDatabaseProps(HYAOLAPDatabase db, ConnectionSettings ci2)  throws HYAException{
		securityService.saveUserDatabaseProps(session, Integer.toString(id),
							Integer.toString(db.mID),
							null,
							ci2.objectToXMLString());
 	}

	/**
	 * Always reads from the service; getCachedProps is the cached path over this call.
	 */
	public ConnectionSettings getDatabaseProps(HYAOLAPDatabase db) throws HYAException{
		DatabaseInfo dbInfo  = securityService.getUserDatabase(session, 
		                                                                Integer.toString(id),
		                                                                Integer.toString(db.mID));
    ConnectionSettings ci2 = new ConnectionSettings();
		ci2.objectFromXML(dbInfo.getPropsXml());
		return ci2;
	}

	/**
	 * Reloads propsXml when it is null or refreshFlags has bit 16, discarding any unsaved
	 * properties. A null or empty string yields a new, empty UserProperties.
	 */
	public UserProperties getProperties() throws HYAException{
		if((propsXml == null)||(hasFlag(refreshFlags, 16))){
			HYASecUser secUser = securityService.getUser(session, Integer.toString(id));
			propsXml = secUser.getPropsXml();
			propsDirty = false;
		}
		UserProperties up = new UserProperties();
		if((propsXml != null)&&
			(!propsXml.equals(""))){
			up.objectFromXML(propsXml);
		}
		return up;
	}

	/**
	 * Fetches the stored user again on each call; nothing here caches the result.
	 */
	public HYASecUser getSecUser() throws HYAException{
		return securityService.getUser(session, Integer.toString(id));
	}

	/**
	 * Copies groups first, then the role, database and report group sets returned with
	 * volatileFlag true, then the properties. HYAOLAPDatabase settings come from the props cache.
	 */
	public void copyTo(UserAccount other) throws HYAException{

		// Groups are copied first because addUserGroup on the target resets its cached role,
		// database and report group sets.
		HYAUserGroup[] groups = getUserGroups();
		for(int x=0; x<groups.length; x++){
			other.addUserGroup(groups[x]);
		}

		HYARole[] overrides = getRoles(true);
		for(int x=0; x<overrides.length; x++){
			other.addRoleOverride(overrides[x]);
		}

		HYAOLAPDatabase[] dbs = getDatabases(true);
		for(int x=0; x<dbs.length; x++){
			other.addDatabaseProps(dbs[x], getCachedProps(dbs[x]));
		}

		HYAReportGrp[] rgs = getReportGroups(true);
		for(int x=0; x<rgs.length; x++){
			other.addReportGroupPerm(rgs[x], getReportGroupPerm(rgs[x]));
		}

		other.setProperties(getProperties());
		}

	/**
	 * A null argument stores the "<EMPTY/>" marker. With bit 0x10 of flags set the change is saved
	 * at once; on failure the old XML comes back and propsDirty is cleared before rethrowing.
	 */
	public void setProperties(UserProperties up) throws HYAException{
		String oldProps = propsXml;
		if(up==null){
			propsXml = "<EMPTY/>";
		}
		else{
			propsXml = up.objectToXMLString();
		}

		propsDirty = true;
		// Example: flags 0x18 gives 0x18 & 0x10 = 0x10, which is above 0, so the change is saved
		// at once; flags 0x08 gives 0 and the change waits for saveChanges.
		if((flags&0x10) > 0){
			try{
				saveChanges();
			}
			catch(HYAException ae2){
				propsXml = oldProps;
				propsDirty = false;
				throw ae2;
			}
		}
	}

	/**
	 * Qualifies the login id with the auth server through the credential; if setLoginID or the
	 * qualifying step throws HYASecException, the plain login id is returned.
	 */
	public String getFullLoginId() throws HYAException{
		String ret = getLoginId();
		HYASecAuthenticationCredential credential  = new HYASecAuthenticationCredential();
		try{
			credential.setLoginID(ret, authServer);
			ret = credential.getFullyQualifiedLoginID();
		}
		catch(com.brinera.analyzer.utils.exception.security.HYASecException spe){
		}
		return ret;
	}

	/**
	 * Reloads the login id when it is null after resetFields or when refreshFlags has bit 16,
	 * which also discards an unsaved rename.
	 */
	public String getLoginId() throws HYAException{
		if((loginId == null)||(this.hasFlag(refreshFlags, 16))){
			HYASecUser secUser = securityService.getUser(session, Integer.toString(id));
			loginId = secUser.getLoginId();
			nameDirty = false;
		}
		return loginId;
	}

	/**
	 * Same pattern as the other setters: assign, mark dirty, save at once under bit 0x10, and on
	 * failure restore the old value, clear the flag and rethrow.
	 */
	public void setLoginId(String newLoginId) throws HYAException{
		String oldLoginId = loginId;
		loginId = newLoginId;
		nameDirty = true;
		if((flags&0x10) > 0){
			try{
				saveChanges();
			}
			catch(HYAException ae2){
				loginId = oldLoginId;
				nameDirty = false;
				throw ae2;
			}
		}
	}

	/**
	 * No lazy reload: the value stays as set by the wrapping constructor.
	 */
	public String getExternalId(){
		return externalId;
	}

	/**
	 * Lazily reloads the display name under the same null-or-bit-16 rule as getLoginId.
	 */
	public String getDisplayName() throws HYAException{
		if((displayName == null)||(this.hasFlag(refreshFlags, 16))){
			HYASecUser secUser = securityService.getUser(session, Integer.toString(id));
			displayName = secUser.getDisplayName();
			displayNameDirty = false;
		}
		return displayName;
	}

	/**
	 * Rolls the display name back if an immediate save fails.
	 */
	public void setDisplayName(String name) throws HYAException{
		String oldDisplayName = displayName;
		displayName = name;
		displayNameDirty = true;
		if((flags&0x10) > 0){
			try{
				saveChanges();
			}
			catch(HYAException ae2){
				displayName = oldDisplayName;
				displayNameDirty = false;
				throw ae2;
			}
		}
	}

	/**
	 * Returns the live object, so changes made through it reach the credential built in insert and
	 * getFullLoginId.
	 */
	public HYASecAuthSrvr getAuthServer(){
		return authServer;
	}

	/**
	 * Stores the reference as given; validate and insert use it on their next run.
	 */
	public void setAuthServer(HYASecAuthSrvr authSrvr){
		this.authServer = authSrvr;
	}

	/**
	 * Lazy reload as in getLoginId; a forced reload clears passwordDirty and drops any unsaved
	 * password.
	 */
	public String getPassword() throws HYAException{
		if((password == null)||(this.hasFlag(refreshFlags, 16))){
			HYASecUser secUser = securityService.getUser(session, Integer.toString(id));
			password = secUser.getPassword();
			passwordDirty = false;
		}
		return password;
	}

	/**
	 * A new password is checked by validate only when a save runs, immediately under bit 0x10 or
	 * later through saveChanges.
	 */
	public void setPassword(String pswd) throws HYAException{
		String oldPassword = password;
		password = pswd;
		passwordDirty = true;
		if((flags&0x10) > 0){
			try{
				saveChanges();
			}
			catch(HYAException ae2){
				password = oldPassword;
				passwordDirty = false;
				throw ae2;
			}
		}
	}

	/**
	 * Unboxes enabled after the reload, so a null from the service would throw here.
	 */
	public boolean getEnabled() throws HYAException{
		if((enabled == null)||(this.hasFlag(refreshFlags, 16))){
			HYASecUser secUser  = securityService.getUser(session, Integer.toString(id));
		    enabled = secUser.getEnabled();
			enabledDirty = false;
		}
		return enabled.booleanValue();
	}

	/**
	 * Keeps the previous Boolean, which may be null, so a failed immediate save can restore it.
	 */
	public void setEnabled(boolean flag) throws HYAException{
		Boolean oldEnabled = enabled;
		enabled = new Boolean(flag);
		enabledDirty = true;
		if((flags&0x10) > 0){
			try{
				saveChanges();
			}
			catch(HYAException ae2){
				enabled = oldEnabled;
				enabledDirty = false;
				throw ae2;
			}
		}
	}

	/**
	 * saveChanges does nothing unless at least one of these five flags is set.
	 */
	protected boolean isDirty(){
		return (propsDirty||nameDirty||displayNameDirty||passwordDirty||enabledDirty);
	}

	/**
	 * Unsaved accounts go back to the blank defaults of the first constructor. Persisted ones get
	 * nulls so that each getter reloads from the service. All dirty flags are cleared in both
	 * cases.
	 */
	protected void resetFields(){
		if(!persisted){
			loginId = "";
			displayName = "";
			password = "";
			enabled = new Boolean(false);
			propsXml = "<EMPTY/>";
		}
		else{
			loginId = null;
			password = null;
			displayName = null;
			enabled = null;
			propsXml = null;
		}
		propsDirty = false;
		nameDirty = false;
		displayNameDirty = false;
		passwordDirty = false;
		enabledDirty = false;
	}

  // ################################################################################
  // ## CACHE METHODS
  // ################################################################################

  public ConnectionSettings getCachedProps(HYAOLAPDatabase db)  throws HYAException  {
    // Returns null when db is null or not assigned to this account.
    ConnectionSettings ret = null;
    
    if (db != null && isDatabaseAssigned(db)) {
      // The cache is keyed by the stored HYAOLAPDatabase instance, looked up first by id and then
      // by name, so an equal database object passed in hits the same entry.
      HYAOLAPDatabase cacheKey = (HYAOLAPDatabase)findKey(databaseIdIndex, db);
      if (cacheKey == null) {
        cacheKey = (HYAOLAPDatabase)findKey(databaseNameIndex, db);
      }
      
      // Reloads from the service when refreshFlags has bit 8 or the key has no entry; otherwise a
      // previously put value, clean or dirty, is returned.
      if (hasFlag(refreshFlags, 8) 
          || ! propsCache.containsKey(cacheKey)) {
        
        ConnectionSettings c = getDatabaseProps(db);
        
        CachedProps cached = new CachedProps();
        cached.value = c;
        cached.dirty = false;
        
        propsCache.put(cacheKey, cached);
      }
      ret = (ConnectionSettings)((CachedProps)propsCache.get(cacheKey)).value;
    }
    return ret;
  }
  
  /**
   * Ignored for unassigned databases or null settings. With bit 8 of this.flags set, the settings
   * are written at once and cached as clean; otherwise they are cached as dirty for a later write.
   */
  public void putCachedProps (HYAOLAPDatabase db, ConnectionSettings c)  throws HYAException  {
    if (isDatabaseAssigned(db) && c != null) {
      
      CachedProps cached = new CachedProps();
      cached.value = c;
      cached.dirty = true;
      
      if (hasFlag(this.flags, 8)) {
        securityService.saveUserDatabaseProps(this.session, Integer.toString(this.id),
        Integer.toString(db.mID), null, c.objectToXMLString());
        
        cached.dirty = false;
      }
      
      // Uses the same id-then-name key lookup as getCachedProps, so both methods reach one entry.
      HYAOLAPDatabase cacheKey = (HYAOLAPDatabase)findKey(databaseIdIndex, db);
      if (cacheKey == null) {
        cacheKey = (HYAOLAPDatabase)findKey(databaseNameIndex, db);
      }      
      
      propsCache.put(cacheKey, cached);
      
    } 
  }


  /**
   * The next four methods query the service by this account's id and return its lists unchanged.
   */
  protected List getUserGroupList() throws HYAException{
      List secUserGrps = securityService.getUserGroupsForUser(session, 
                                                  Integer.toString(id));
      return secUserGrps;
  }

  protected List getUserRoles() throws HYAException{
      List secRoles = this.securityService.getRolesForUser(session, 
                                                            Integer.toString(id));
      return secRoles;
  }

  protected List getUserDatabases() throws HYAException{
      List secDbs = this.securityService.getDatabasesForUser(session, 
                                                            Integer.toString(id));
      return secDbs;
  }

  protected List getUserReportGroups() throws HYAException{
      List secRgs = this.securityService.getReportGroupsForUser(session, 
                                                               Integer.toString(id));
      return secRgs;
  }

  /**
   * Writes the settings through setUserDatabaseProps, unlike updateDatabaseProps, which uses
   * saveUserDatabaseProps.
   */
  protected void setDatabaseProps2(HYAOLAPDatabase d, ConnectionSettings s)  throws HYAException{
      securityService.setUserDatabaseProps(this.session, 
                        Integer.toString(this.id), 
                        Integer.toString(d.mID), 
                        s.objectToXMLString());
  }

  /**
   * A database inherited from a group is not deleted from the user; it is only refreshed.
   */
  protected void unassignDatabase(HYAOLAPDatabase d) throws HYAException{
      if(! d.isInherited()){
          securityService.deleteDatabaseFromUser(this.session, 
                                  Integer.toString(d.mID), 
                                  Integer.toString(this.id));
      }
      else{
          d.refresh();
      }
  }

	/**
	 * The group and user ids are passed in this order, and removeFromUserGroup passes them in the
	 * reverse order.
	 */
	protected void addToUserGroup(HYAUserGroup ug) throws HYAException{
		securityService.addUserToUserGrp(session, 
		                                       Integer.toString(ug.mID), 
		                                       Integer.toString(id));		
	}

	protected void removeFromUserGroup(HYAUserGroup ug) throws HYAException{
		securityService.deleteUserFromUserGrp(session, 
		                                                     Integer.toString(id), 
		                                                     Integer.toString(ug.mID));
	}
	protected void addRole(HYARole r) throws HYAException{
		securityService.addRoleToUser(session, 
		                                        Integer.toString(id), 
		                                        Integer.toString(r.mID));
	}

	protected void removeRole(HYARole r) throws HYAException{
		securityService.deleteRoleFromUser(session, 
		                                               Integer.toString(id), 
		                                               Integer.toString(r.mID));
	}

	/**
	 * Report group ids are boxed as Integer while the user id stays a string, as these service
	 * calls require.
	 */
	protected void addReportGroup(HYAReportGrp rg) throws HYAException{
		securityService.addUserToReportGrp(session, 
		                                       new Integer(rg.mID), 
		                                       Integer.toString(id));
	}

	protected void removeReportGroup(HYAReportGrp rg) throws HYAException{
		securityService.deleteUserFromReportGrp(session, 
		                                                       new Integer(rg.mID), 
		                                                       Integer.toString(id));
	}

	/**
	 * Stores the permission string for this user on the given report group.
	 */
	protected void setReportGroupPerm(HYAReportGrp rg, String perm) throws HYAException{
		securityService.updateReportGrpPermForUser(session, 
		                                                   Integer.toString(id), 
		                                                   new Integer(rg.mID), 
		                                                   perm);
	}

	public void addDatabaseProps(HYAOLAPDatabase db, ConnectionSettings cs) throws HYAException{
		super.addDatabaseProps(db, cs);
	}

	public void addReportGroupPerm(HYAReportGrp rg, String perm) throws HYAException{
		super.addReportGroupPerm(rg, perm);
	}

	public void addRoleOverride(HYARole override) throws HYAException{
		super.addRoleOverride(override);
	}

	/**
	 * Ignores null and groups already held. A real addition clears all three cached sets because
	 * group membership feeds their loads.
	 */
	public void addUserGroup(HYAUserGroup ug) throws HYAException{
		if((ug!=null)&&(!hasUserGroup(ug))){
			super.addUserGroup(ug);
			cachedRoles=null;
			cachedDatabases=null;
			cachedReportGroups=null;
		}
	}

	/**
	 * Merges the direct and the group-derived databases; TreeSet ordering drops any duplicate that
	 * appears in both.
	 */
	public HYAOLAPDatabase[] getAllDatabases() throws HYAException{
		TreeSet all = new TreeSet(Arrays.asList(getDatabases(true)));
		all.addAll(Arrays.asList(getDatabases(false)));
		HYAOLAPDatabase[] ret = new HYAOLAPDatabase[all.size()];
		int x=0;
		Iterator it=all.iterator();
		while(it.hasNext()){
			ret[x++] = (HYAOLAPDatabase)it.next();
		}
		return ret;
	}

	/**
	 * volatileFlag true returns the base class's getAllDatabases. Otherwise a persisted account
	 * reads cachedDatabases, reloading it when empty or when refreshFlags has bit 1, and an
	 * unsaved account builds a fresh union from its groups each call.
	 */
	public HYAOLAPDatabase[] getDatabases(boolean volatileFlag) throws HYAException{
		HYAOLAPDatabase[] ret = null;
		if(!volatileFlag){
			if(persisted){
				if((cachedDatabases==null)||hasFlag(refreshFlags, 1)){
					loadDatabases();
				}
				ret = new HYAOLAPDatabase[cachedDatabases.size()];
				int x=0;
				Iterator it = cachedDatabases.iterator();
				while(it.hasNext()){
					ret[x++] = (HYAOLAPDatabase)it.next();
				}
			}
			else{
				// An unsaved account has no id to query, so only the groups' own databases are
				// used.
				TreeSet all = new TreeSet();
				HYAUserGroup[] groups = getUserGroups();
				for(int x=0; x<groups.length; x++){
					all.addAll(Arrays.asList(groups[x].getDatabases()));
				}
				ret = new HYAOLAPDatabase[all.size()];
				int x=0;
				Iterator it = all.iterator();
				while(it.hasNext()){
					ret[x++] = (HYAOLAPDatabase)it.next();
				}
			}
		}
		else{
			ret = super.getAllDatabases();
		}
		return ret;
	}

	/**
	 * Union of direct and group-derived report groups, sorted and de-duplicated as in
	 * getAllDatabases.
	 */
	public HYAReportGrp[] getAllReportGroups() throws HYAException{
		TreeSet all = new TreeSet(Arrays.asList(getReportGroups(true)));
		all.addAll(Arrays.asList(getReportGroups(false)));
		HYAReportGrp[] ret = new HYAReportGrp[all.size()];
		int x=0;
		Iterator it=all.iterator();
		while(it.hasNext()){
			ret[x++] = (HYAReportGrp)it.next();
		}
		return ret;
	}

	/**
	 * Same three paths as getDatabases, applied to report groups.
	 */
	public HYAReportGrp[] getReportGroups(boolean volatileFlag) throws HYAException{
		HYAReportGrp[] ret = null;
		if(!volatileFlag){
			if(persisted){
				if((cachedReportGroups==null)||hasFlag(refreshFlags, 1)){
					loadReportGroups();
				}
				ret = new HYAReportGrp[cachedReportGroups.size()];
				int x=0;
				Iterator it = cachedReportGroups.iterator();
				while(it.hasNext()){
					ret[x++] = (HYAReportGrp)it.next();
				}
			}
			else{
				TreeSet all = new TreeSet();
				HYAUserGroup[] groups = this.getUserGroups();
				for(int x=0; x<groups.length; x++){
					all.addAll(Arrays.asList(groups[x].getReportGroups()));
				}
				ret = new HYAReportGrp[all.size()];
				int x=0;
				Iterator it=all.iterator();
				while(it.hasNext()){
					ret[x++] = (HYAReportGrp)it.next();
				}
			}
		}
		else{
			ret = super.getAllReportGroups();
		}
		return ret;
	}

	/**
	 * Union of direct and group-derived roles, sorted and de-duplicated as in getAllDatabases.
	 */
	public HYARole[] getAllRoles() throws HYAException{
		TreeSet all = new TreeSet(Arrays.asList(getRoles(true)));
		all.addAll(Arrays.asList(getRoles(false)));
		HYARole[] ret = new HYARole[all.size()];
		int x=0;
		Iterator it=all.iterator();
		while(it.hasNext()){
			ret[x++] = (HYARole)it.next();
		}
		return ret;
	}

	/**
	 * Same three paths as getDatabases, applied to roles.
	 */
	public HYARole[] getRoles(boolean volatileFlag) throws HYAException{
		HYARole[] ret = null;
		if(!volatileFlag){
			if(persisted){
				if((cachedRoles==null)||hasFlag(refreshFlags, 1)){
					loadRoles();
				}
				ret = new HYARole[cachedRoles.size()];
				int x=0;
				Iterator it = cachedRoles.iterator();
				while(it.hasNext()){
					ret[x++] = (HYARole)it.next();
				}
			}
			else{
				TreeSet all = new TreeSet();
				HYAUserGroup[] groups = getUserGroups();
				for(int x=0; x<groups.length; x++){
					all.addAll(Arrays.asList(groups[x].getRoles()));
				}
				ret = new HYARole[all.size()];
				int x=0;
				Iterator it=all.iterator();
				while(it.hasNext()){
					ret[x++] = (HYARole)it.next();
				}
			}
		}
		else{
			ret = super.getAllRoles();
		}
		return ret;
	}

	public HYAUserGroup[] getUserGroups()  throws HYAException{
		return super.getUserGroups();
	}

	public boolean isDatabaseAssigned(HYAOLAPDatabase db) throws HYAException{
		return super.isDatabaseAssigned(db);
	}

	public boolean isReportGroupAssigned(HYAReportGrp rg) throws HYAException{
		return super.isReportGroupAssigned(rg);
	}

	public boolean hasRole(HYARole r)  throws HYAException{
		return super.hasRole(r);
	}

	public boolean hasUserGroup(HYAUserGroup ug)  throws HYAException{
		return super.hasUserGroup(ug);
	}

	public void assignDatabase(HYAOLAPDatabase db) throws HYAException{
		super.assignDatabase(db);
	}

	public void unassignReportGroup(HYAReportGrp rg)  throws HYAException{
		super.unassignReportGroup(rg);
	}

	public void assignRole(HYARole r)  throws HYAException{
		super.assignRole(r);
	}

	/**
	 * Only a real removal clears the cached sets; a group the account does not hold is a no-op.
	 */
	public void unassignUserGroup(HYAUserGroup ug)  throws HYAException{
		if(hasUserGroup(ug)){
			super.unassignUserGroup(ug);
			cachedRoles=null;
			cachedDatabases=null;
			cachedReportGroups=null;
		}
	}

	public String getReportGroupPerm(HYAReportGrp rg) throws HYAException{
		return super.getReportGroupPerm(rg);
	}

	public void updateReportGroupPerm(HYAReportGrp rg, String perm) throws HYAException{
		super.updateReportGroupPerm(rg, perm);
	}

	/**
	 * Rebuilds cachedRoles. With no user groups loaded it asks the service for the roles of the
	 * user's groups; otherwise it reads each loaded group. Roles of parentGroups are added in both
	 * cases.
	 */
	private void loadRoles()  throws HYAException{
		cachedRoles = new TreeSet();
		if((userGroups==null)||(userGroups.size()==0)){
			List secRoles = securityService.getRolesForUsersGrps(session, Integer.toString(id));
			Iterator it = secRoles.iterator();
			while(it.hasNext()){
				cachedRoles.add(new HYARole((HYASecRole)it.next(), securityService, session));
			}
		}
		else{
			HYAUserGroup[] groups = this.getUserGroups();
			for(int x=0; x<groups.length; x++){
				cachedRoles.addAll(Arrays.asList(groups[x].getRoles()));
			}
		}

		if(parentGroups!=null){
			Iterator it = parentGroups.iterator();
			while(it.hasNext()){
				HYAUserGroup ug = (HYAUserGroup)it.next();
				cachedRoles.addAll(Arrays.asList(ug.getRoles()));
			}
		}
	}

	/**
	 * Rebuilds cachedReportGroups with the same group-then-parent logic as loadRoles.
	 */
	private void loadReportGroups()  throws HYAException{
		cachedReportGroups = new TreeSet();

		if((userGroups==null)||(userGroups.size()==0)){
			List secRgs = securityService.getReportGrpsForUsersGrps(session, Integer.toString(id));
			Iterator it = secRgs.iterator();
			while(it.hasNext()){
				cachedReportGroups.add(new HYAReportGrp((HYAReposReportGrp)it.next(), securityService, session));
			}
		}
		else{
			HYAUserGroup[] groups = this.getUserGroups();
			for(int x=0; x<groups.length; x++){
				cachedReportGroups.addAll(Arrays.asList(groups[x].getReportGroups()));
			}
		}

		if(parentGroups!=null){
			Iterator it = parentGroups.iterator();
			while(it.hasNext()){
				HYAUserGroup ug = (HYAUserGroup)it.next();
				cachedReportGroups.addAll(Arrays.asList(ug.getReportGroups()));
			}

		}
	}

	/**
	 * Rebuilds cachedDatabases with the same group-then-parent logic as loadRoles.
	 */
	private void loadDatabases()  throws HYAException{
		cachedDatabases = new TreeSet();
		if((userGroups==null)||(userGroups.size()==0)){
			List secDbs = securityService.getDatabasesForUsersGrps(session, Integer.toString(id));
			Iterator it = secDbs.iterator();
			while(it.hasNext()){
				cachedDatabases.add(new HYAOLAPDatabase((DatabaseInfo)it.next(), securityService, session));
			}
		}
		else{
			HYAUserGroup[] groups = this.getUserGroups();
			for(int x=0; x<groups.length; x++){
				cachedDatabases.addAll(Arrays.asList(groups[x].getDatabases()));
			}
		}

		if(parentGroups!=null){
			Iterator it = parentGroups.iterator();
			while(it.hasNext()){
				HYAUserGroup ug = (HYAUserGroup)it.next();
				cachedDatabases.addAll(Arrays.asList(ug.getDatabases()));
			}
		}

	}

	/**
	 * A propsCache entry: value holds the ConnectionSettings, and dirty is true while a put has
	 * not yet been written to the service.
	 */
	private class CachedProps{
	  public Object value;
	  public boolean dirty;
	  /**
	   * Records the enclosing account that created the entry.
	   */
	  final private HYAAdminObject owner;
    CachedProps(){
      owner = UserAccount.this;
	  }
	}
}
