/*
 * Answers each dialog request in the listener interface with a fixed result object and never shows
 * a window. All six methods ignore their arguments. The confirm, warning, info, error and
 * exception methods return the result built from true and 1. The login method adds null as a third
 * argument.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;

import java.awt.Component;
import java.awt.Frame;

public class HYADialogOnShowListener implements IHYADialogOnShowListener {

    public HYADialogOnShowResult onShowConfirmDialog(Component parentComponent, Object message, String title, int optionType) {
        // Returns the same result whatever the option type, parent or message is.
        return new HYADialogOnShowResult(true, 1);
    }

    public HYADialogOnShowResult onShowWarningDialog(Component parentComponent, Object message, String title) {
        return new HYADialogOnShowResult(true, 1);
    }

    public HYADialogOnShowResult onShowInfoDialog(Component parentComponent, Object message, String title) {
        return new HYADialogOnShowResult(true, 1);
    }

    public HYADialogOnShowResult onShowErrorDialog(Component parentComponent, Object message, String title) {
        return new HYADialogOnShowResult(true, 1);
    }

    public HYADialogOnShowResult onShowErrorExceptionDialog(Frame fr, String errorMsg, Exception e)
    {
        return new HYADialogOnShowResult(true, 1);
    }

    public HYADialogOnShowResult onShowLogin(Frame fr, String uid, String theHint,
        boolean saveChkBox, boolean allowSave, String title, Integer dbID)
    {
        // The login answer uses the three-argument constructor, and its third value is null.
        return new HYADialogOnShowResult(true, 1, null);
    }
}
