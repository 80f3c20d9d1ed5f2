package com.brinera.analyzer.analyzer_base.client;

/**
 * Simple object for returning data from an OnShow call.
 **/

public class HYADialogOnShowResult {
	/**
	 * Plain holder; the object is the only field that can change after construction, through
	 * setObject.
	 */
	protected boolean mShowDialog;
	protected int mModalResult;
	protected Object mObj;

	@SuppressWarnings("unused")
	public HYADialogOnShowResult(boolean showDialog, int modalResult) {
		// The two-argument form leaves the object null.
		this(showDialog,modalResult,null);
	}
	@SuppressWarnings("unused")
	public HYADialogOnShowResult(boolean showDialog, int modalResult, Object obj) {
		super();
		mShowDialog = showDialog;
		mModalResult = modalResult;
		mObj = obj;
	}

	/**
	 * Returns whether the dialog should be shown
	 * @return the show dialog flag
	 **/
	public boolean getShowDialog() {
		return mShowDialog;
	}
	/**
	 * Returns the modal result
	 * @return the modalResult
	 */
	public int getModalResult() {
		return mModalResult;
	}
	/**
	 * Returns Object Data
	 * @return the Object data class
	 */
	public Object getObject() {
		return mObj;
	}
	/**
	 * Sets Object Data
	 * @param object Data class to pass back
	 */
	@SuppressWarnings("unused")
	public void setObject(Object object) {
		mObj = object;
	}
}
