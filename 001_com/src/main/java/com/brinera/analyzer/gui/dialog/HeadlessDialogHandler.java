package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.DialogHandler;
import com.brinera.analyzer.analyzer_base.client.DialogResult;

import java.awt.Component;
import java.awt.Frame;

/**
 * A DialogHandler that shows nothing and ignores all of its arguments. Every method returns a new
 * DialogResult built from the same fixed values, so callers always get the same answer whatever
 * the message, title or option type.
 */
public class HeadlessDialogHandler implements DialogHandler {
    /**
     * The implementation of the {@link DialogHandler} interface that disables
     * all interaction by simply returning a canned result
     */
    public HeadlessDialogHandler()
    {
    }
    
    /* (non-Javadoc)
     * @see com.brinera.analyzer.analyzer_base.client.DialogHandler#showConfirmDialog(java.awt.Component, java.lang.Object, java.lang.String, int)
     */
    public DialogResult showConfirmDialog(
        final Component parentComponent, final Object message,
        final String title, final int optionType)
    {
        // The same fixed result is returned for every option type.
        return new DialogResult(true, 1);
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.analyzer_base.client.DialogHandler#showErrorMessage(java.awt.Component, java.lang.Object, java.lang.String)
     */
    public DialogResult showErrorMessage(
        final Component parentComponent, final Object message,
        final String title)
    {
        return new DialogResult(true, 1);
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.analyzer_base.client.DialogHandler#showInformationMessage(java.awt.Component, java.lang.Object, java.lang.String)
     */
    public DialogResult showInformationMessage(
        final Component parentComponent, final Object message,
        final String title)
    {
        return new DialogResult(true, 1);
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.analyzer_base.client.DialogHandler#showMessage(java.awt.Component, java.lang.Object, java.lang.String)
     */
    public DialogResult showMessage(
        final Component parentComponent, final Object message,
        final String title)
    {
        return new DialogResult(true, 1);
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.analyzer_base.client.DialogHandler#showExceptionDialog(java.awt.Frame, java.lang.String, java.lang.Exception)
     */
    public DialogResult showExceptionDialog(
        final Frame parent, final String title, final Exception ex)
    {
        return new DialogResult(true, 1);
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.analyzer_base.client.DialogHandler#showProgressDialog(java.awt.Frame, java.lang.String, java.lang.String, boolean, boolean, java.lang.String, java.lang.Integer)
     */
    public DialogResult showProgressDialog(
        final Frame parent, final String title, final String ex,
        final boolean displayBegin, final boolean displayEnd,
        final String msg, final Integer step)
    {
        // Progress and action calls use the three-argument constructor with null as the last
        // argument.
        return new DialogResult(true, 1, null);
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.analyzer_base.client.DialogHandler#showActionDialog(java.awt.Frame, int)
     */
    public DialogResult showActionDialog(final Frame frame, final int action)
    {
        return new DialogResult(true, 1, null);
    }
}
