/*
 * Holds per-user client state: current user, user properties, the hosting applet and a dialog-show
 * listener. The current user and class factory are read from and written to the shared object
 * cache, while the other values live in fields here.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import javax.swing.JApplet;

/**
 * user-specific cache info
 */
public class HYACSCache
{
	protected IHYAObjCache m_objCache;

	protected HYASecUser mCurrentUser;
	protected HYAUserProps mUserProps;
	protected JApplet mApplet = null;
	protected IHYADialogOnShowListener mDialogOnShowListener = null;

	public HYACSCache(IHYAObjCache objCache)
	{
		m_objCache = objCache;
	}
	/**
	 * Replaces the cache that the user and class factory calls go to.
	 */
	public void setObjCache(IHYAObjCache objCache) { m_objCache = objCache; }

	public IHYAClassFactory getClassFactory() 
	{ 
		// Returns null when no cache is set, whereas getCurrentUser and setCurrentUser call the
		// cache directly and need it non-null.
		if (m_objCache != null)
			return m_objCache.getClassFactory();
		else
			return null;
	
	}
	
	// current user is kept in the object cache
	public HYASecUser getCurrentUser() { return m_objCache.getCurrentUser(); }
	public void setCurrentUser(HYASecUser secUser) 
	{ 
		m_objCache.setCurrentUser(secUser);
	}

	public HYAUserProps getUserProps() { return mUserProps; }
	public void setUserProps(HYAUserProps userProps) { mUserProps = userProps; }

	public void setApplet(JApplet applet) { mApplet = applet; }
	public JApplet getApplet() { return mApplet; }

	public void setDialogOnShowListener(IHYADialogOnShowListener dialogOnShowListener) { mDialogOnShowListener = dialogOnShowListener; }
	public IHYADialogOnShowListener getDialogOnShowListener() { return mDialogOnShowListener; }
}
