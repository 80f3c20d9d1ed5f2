package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;

import java.awt.Component;
import java.awt.Frame;

/**
 *	For the base listener Dialog Factory, the following methods
 *  will all return true and a result value of 1.
 */
public class HYADialogOnShowListener implements IHYADialogOnShowListener {


	 /**
	  * @return result with value 1
	  */
	public HYADialogOnShowResult onShowConfirmDialog(Component parent,
				Object message, String title, int optionType) {
		// Every handler ignores its arguments and reports the dialog as handled, with result value
		// 1.
		return new HYADialogOnShowResult(true,1);
	}

	 /**
	  * @return result with value 1
	  */
	public HYADialogOnShowResult onShowWarningDialog(Component parent,
			Object message, String title) {
		return new HYADialogOnShowResult(true,1);
	}

	 /**
	  * @return result with value 1
	  */
	public HYADialogOnShowResult onShowInfoDialog(Component parent,
				Object message, String title) {
		return new HYADialogOnShowResult(true,1);
	}

	 /**
	  * @return result with value 1
	  */
	public HYADialogOnShowResult onShowErrorDialog(Component parent,
			Object message, String title) {
		return new HYADialogOnShowResult(true,1);
	}

	 /**
	  * @return result with value 1
	  */
	public HYADialogOnShowResult onShowErrorExceptionDialog(Frame parent,
			String title, Exception ex) {
		return new HYADialogOnShowResult(true,1);
	}

	 /**
	  * @return HYADialogOnShowResult
	  * 	with true, a value of 1 and null data
	  *
	  */
	public HYADialogOnShowResult onShowLogin( Frame parent, String userName, String password,
									  boolean allowUserChange, boolean allowPasswordChange,
									  String serverId, Integer maxTries) {
			// Only the login handler uses the three-argument result. Its data is null, so this
			// listener never returns user name or password values.
			HYADialogOnShowResult result = new HYADialogOnShowResult( true, 1,null );
			return result;
	}


}
