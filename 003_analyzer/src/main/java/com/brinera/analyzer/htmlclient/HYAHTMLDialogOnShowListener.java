/*
 * Answers dialog requests in the HTML client without user interaction. Confirm requests get
 * YES_OPTION and the others get OK_OPTION, each paired with a boolean taken from a flag or a
 * constant. Error and exception requests also record the first message or exception they see, for
 * callers to read later through getError and getException.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.gui.dialog.HYADialogOnShowListener;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JOptionPane;

public class HYAHTMLDialogOnShowListener extends HYADialogOnShowListener
{
	/**
	 * Used as the boolean of every error and exception result; it stays true unless
	 * setShowErrorDialogs changes it.
	 */
	protected boolean mShowErrorDialogs = true;
	protected boolean mShowConfirmDialogs = true;
	protected Exception exceptionObject = null;
	protected String errorMessage = null;       
    
    public HYAHTMLDialogOnShowListener()
    {
    }
    
    public String getError()
    {
			return(this.errorMessage);
    }
    
    public Exception getException()
    {
			return(this.exceptionObject);
    }
    
    public boolean getShowErrorDialogs()
    {
	return(mShowErrorDialogs);
    }
    
    public boolean getShowConfirmDialogs()
    {
	return(mShowConfirmDialogs);
    }
    
    public void setShowErrorDialogs(boolean showErrorDialogs)
    {
	mShowErrorDialogs = showErrorDialogs;
    }
    
    public void setException(Exception ex)
    {
        exceptionObject = ex;
    }
    public void setError(String err)
    {
        errorMessage = err;
    }

    public void setShowConfirmDialogs(boolean showConfirmDialogs)
    {
        mShowConfirmDialogs = showConfirmDialogs;
    }
    
	/**
	 * Ignores its arguments and always answers YES_OPTION, paired with the confirm flag.
	 */
	public HYADialogOnShowResult onShowConfirmDialog(Component parentComponent,Object message,String title,int optionType)
	{
		return(new HYADialogOnShowResult(mShowConfirmDialogs,JOptionPane.YES_OPTION));
	}
	
	public HYADialogOnShowResult onShowWarningDialog(Component parentComponent,Object message,String title)
	{
		return(new HYADialogOnShowResult(true,JOptionPane.OK_OPTION));
	}

	public HYADialogOnShowResult onShowInfoDialog(Component parentComponent,Object message,String title)
	{

		return(new HYADialogOnShowResult(false,JOptionPane.OK_OPTION));
	}

	public HYADialogOnShowResult onShowErrorDialog(Component parentComponent,Object message,String title)
	{
	        // Only the first message is kept: once errorMessage is set by an earlier error or by
	        // setError, later messages are dropped until setError(null) clears it. The message
	        // must be a String, or the cast throws.
	        if (errorMessage == null)
		{
			errorMessage = (String)message;
		}
		
		return(new HYADialogOnShowResult(mShowErrorDialogs,JOptionPane.OK_OPTION));
	}
	public HYADialogOnShowResult onShowErrorExceptionDialog(Frame fr,String errorMsg, Exception e)
	{
		// The same first-wins rule applies to exceptions; errorMsg itself is not stored.
		if (exceptionObject == null)
		{
			exceptionObject = e;
		}
		
		return(new HYADialogOnShowResult(mShowErrorDialogs,JOptionPane.OK_OPTION));
	}
	
}
