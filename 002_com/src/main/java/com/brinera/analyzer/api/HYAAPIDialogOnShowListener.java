/*
 * Answers the analyzer's dialog hooks with HYADialogOnShowResult values built from flags and a
 * default that the API caller sets, so each outcome is fixed by those settings. The error hooks
 * also record the first message and the first exception they receive, which the caller reads back
 * through getError and getException after an operation. Both are kept until reset with
 * setError(null) or setException(null).
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.gui.dialog.HYADialogOnShowListener;

import java.awt.Component;
import java.awt.Frame;

public class HYAAPIDialogOnShowListener extends HYADialogOnShowListener {
	protected boolean mShowErrorDialogs = true;
	protected boolean mShowConfirmDialogs = true;
	protected Exception exceptionObject = null;
	protected String errorMessage = null;
	/**
	 * Value passed in every confirm result, alongside mShowConfirmDialogs.
	 */
	protected int confirmDefault = 1; // this is just for !showConfirm

	public int getDefault(){ return confirmDefault;}
	public String getError(){ return errorMessage;}
	public Exception getException(){ return exceptionObject;}
	public boolean getShowErrorDialogs(){ return mShowErrorDialogs;}
	public boolean getShowConfirmDialogs(){ return mShowConfirmDialogs;}

	public void setShowErrorDialogs(boolean show){ mShowErrorDialogs = show;}
	public void setDefault(int def){ confirmDefault = def;}
	public void setException(Exception ex){ exceptionObject = ex;}
	public void setError(String error){ errorMessage = error;}
	public void setShowConfirmDialogs(boolean show){ mShowConfirmDialogs = show;}

	public HYADialogOnShowResult onShowConfirmDialog(Component parent, Object message, String title, int optionType)
	{
		// Ignores the message and option type, so every confirm dialog gets the same flag and
		// value.
		return new HYADialogOnShowResult(mShowConfirmDialogs, confirmDefault);
	}

	public HYADialogOnShowResult onShowWarningDialog(Component parent, Object message, String title)
	{
		return new HYADialogOnShowResult(true, 1);
	}

	public HYADialogOnShowResult onShowInfoDialog(Component parent, Object message, String title)
	{
		return new HYADialogOnShowResult(true, 1);
	}

	/**
	 * records the first error message shown
	 */
	public HYADialogOnShowResult onShowErrorDialog(Component parent, Object message, String title)
	{
		// The first message is kept until setError(null). message is cast to String, so any other
		// message type throws ClassCastException.
		if(errorMessage == null)
			errorMessage = (String)message;
		return new HYADialogOnShowResult(mShowErrorDialogs, 1);
	}

	/**
	 * retrieve this in the API with getException
	 */
	public HYADialogOnShowResult onShowErrorExceptionDialog(Frame parent, String message, Exception ex)
	{
		if(exceptionObject == null)
			exceptionObject = ex;
		return new HYADialogOnShowResult(mShowErrorDialogs, 1);
	}

	public HYADialogOnShowResult onShowLogin(Frame parent, String user, String pass, boolean remember, boolean offline, String domain, Integer provider)
	{
		// Ignores the supplied credentials and returns a three-argument result whose last value is
		// null.
		return new HYADialogOnShowResult(true, 1, null);
	}
}
