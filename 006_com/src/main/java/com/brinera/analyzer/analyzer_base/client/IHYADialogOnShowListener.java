/*
 * Each callback receives the arguments of one kind of dialog (confirm, warning, info, error, error
 * with exception, login) and returns an HYADialogOnShowResult holding a show flag and a modal
 * result. The login callback also receives the user, the server URL and index, and flags for the
 * user and password fields.
 */
package com.brinera.analyzer.analyzer_base.client;

import java.awt.Component;
import java.awt.Frame;

/**
 * Listener that is called just before a dialog is shown.
 */
public interface IHYADialogOnShowListener
{
    public HYADialogOnShowResult onShowConfirmDialog(Component parent, Object message, String title, int optionType );

    public HYADialogOnShowResult onShowWarningDialog(Component parent, Object message, String title );

    public HYADialogOnShowResult onShowInfoDialog(Component parent, Object message, String title );

    public HYADialogOnShowResult onShowErrorDialog(Component parent, Object message, String title );

    public HYADialogOnShowResult onShowErrorExceptionDialog(Frame parent, String title, Exception e );
    
    public HYADialogOnShowResult onShowLogin(Frame parent, String title, 
                                             String user, boolean doUser, boolean doPwd, 
                                             String serverURL, Integer serverIndex );
}
