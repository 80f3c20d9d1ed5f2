/*
 * Holds client-side state for one session: the connection, the current user, the user and server
 * properties, the hosting applet and a dialog-show listener. Each member is a plain getter or
 * setter over one field and does no validation. Every value stays null until its setter runs,
 * except the connection, which the constructor stores.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAUserProps;

import java.util.Properties;

import javax.swing.JApplet;

public class HYACSCache {
	protected HYASecUser m_secUser = null;
	protected HYAUserProps mUserProps;
	protected HYASecUser mCurrentUser;

	protected HYACSConnection mCSConnection = null;
	protected Properties mServerProps = null;
	protected JApplet mApplet = null;
	protected IHYADialogOnShowListener mDialogOnShowListener = null;

	// ************************************************************
	// Constructor
	// ************************************************************
	public HYACSCache(HYACSConnection CSConnection) {
		super();
		// setCSConnection can replace this reference later, so callers should read it through
		// getCSConnection each time rather than keep a copy.
		mCSConnection = CSConnection;
	}

	// ************************************************************
	// HYACSConnection
	// ************************************************************
	public HYACSConnection getCSConnection() {
		return this.mCSConnection;
	}

	public void setCSConnection(HYACSConnection CSConnection) {
		this.mCSConnection = CSConnection;
	}

	// ************************************************************
	// CurrentUser
	// ************************************************************
	public HYASecUser getCurrentUser() {
		// The current user lives in m_secUser, which this getter and setCurrentUser read and
		// write; neither of them touches mCurrentUser.
		return this.m_secUser;
	}

	public void setCurrentUser(HYASecUser secUser) {
		this.m_secUser = secUser;
	}

	// ************************************************************
	// UserProps
	// ************************************************************
	public HYAUserProps getUserProps() {
		return this.mUserProps;
	}

	public void setUserProps(HYAUserProps props) {
		this.mUserProps = props;
	}

	// ************************************************************
	// ServerProps
	// ************************************************************
	public Properties getServerProps() {
		return mServerProps;
	}

	/**
	 * The Properties object is stored by reference, so changes the caller makes afterwards show
	 * through getServerProps.
	 */
	public void setServerProps(Properties props) {
		mServerProps = props;
	}

	// ************************************************************
	// Applet
	// ************************************************************
	public void setApplet(JApplet applet) {
		this.mApplet = applet;
	}

	public JApplet getApplet() {
		return mApplet;
	}

	// ************************************************************
	// Dialog OnShow Listener
	// ************************************************************
	public void setDialogOnShowListener(IHYADialogOnShowListener dialogOnShowListener)
    {
        mDialogOnShowListener = dialogOnShowListener;
    }
	
	public IHYADialogOnShowListener getDialogOnShowListener()
	{
		return mDialogOnShowListener;
	}
}
