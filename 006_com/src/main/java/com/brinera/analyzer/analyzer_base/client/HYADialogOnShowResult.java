/*
 * Carries a listener's answer about one dialog: whether to show it, a modal result and an optional
 * object; the two-argument constructor leaves the object null, and only the object can be changed
 * afterwards.
 */
package com.brinera.analyzer.analyzer_base.client;

public class HYADialogOnShowResult
{
	protected boolean mShowDialog;
	protected int mModalResult;
	protected Object mObj;
	
	public HYADialogOnShowResult(boolean showDialog, int modalResult)
	{
		this(showDialog, modalResult, null);
	}
	
	public HYADialogOnShowResult(boolean showDialog, int modalResult, Object obj )
	{
		mShowDialog = showDialog;
		mModalResult = modalResult;
		mObj = obj;
	}
	
	public boolean getShowDialog()
	{
		return mShowDialog;
	}
	
	public int getModalResult()
	{
		return mModalResult;
	}
	
	public Object getObject()
	{
		return mObj;
	}
	
	public void setObject(Object obj)
	{
		mObj = obj;
	}
	
}
