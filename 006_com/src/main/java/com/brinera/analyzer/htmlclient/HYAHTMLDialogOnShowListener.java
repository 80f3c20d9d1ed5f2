/*
 * Answers dialog requests from the GUI layer with an HYADialogOnShowResult built from a boolean
 * and 0, and records the first error message or exception it is given. Confirm results carry
 * mShowConfirmDialogs, error and exception results carry mShowErrorDialogs, warnings always carry
 * true and info always carries false. Callers read getError and getException afterwards. A stored
 * value stays until setError or setException replaces it, because later reports are ignored while
 * one is held.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.analyzer_base.client.HYADialogOnShowResult;
import com.brinera.analyzer.gui.dialog.HYADialogOnShowListener;

import java.awt.Component;
import java.awt.Frame;

public class HYAHTMLDialogOnShowListener extends HYADialogOnShowListener
{
  /**
   * Both flags start true. setShowErrorDialogs governs both the plain error hook and the exception
   * hook.
   */
  protected boolean mShowErrorDialogs = true;
  protected boolean mShowConfirmDialogs = true;
  /**
   * These hold only the first value reported. Pass null to setException or setError so that the
   * next report gets stored.
   */
  protected Exception exceptionObject = null;
  protected String errorMessage = null;

  public HYAHTMLDialogOnShowListener()
  {
  }

  public String getError()
  {
    return errorMessage;
  }

  public Exception getException() 
  {
    return exceptionObject;
  }

  public boolean getShowErrorDialogs()
  {
    return mShowErrorDialogs;
  }

  public boolean getShowConfirmDialogs()
  {
    return mShowConfirmDialogs;
  }

  public void setShowErrorDialogs(boolean show)
  {
    mShowErrorDialogs = show;
  }

  public void setException(Exception e)
  {
    exceptionObject = e;
  }

  public void setError(String s)
  {
    errorMessage = s;
  }

  public void setShowConfirmDialogs(boolean show)
  {
    mShowConfirmDialogs = show;
  }

  /**
   * All four arguments are ignored; only mShowConfirmDialogs decides the result.
   */
  public HYADialogOnShowResult onShowConfirmDialog(Component parentComponent, 
                                                   Object message, 
                                                   String title, 
                                                   int optionType)
  {
    return new HYADialogOnShowResult(mShowConfirmDialogs, 0);
  }

  public HYADialogOnShowResult onShowWarningDialog(Component parentComponent,
                                                   Object message,
                                                   String title)
  {
    return new HYADialogOnShowResult(true, 0);
  }

  public HYADialogOnShowResult onShowInfoDialog(Component parentComponent,
                                                Object message,
                                                String title)
  {
    return new HYADialogOnShowResult(false, 0);
  }

  public HYADialogOnShowResult onShowErrorDialog(Component parentComponent,
                                                 Object message,
                                                 String title)
  {
    // Keeps the first message only. If message is not a String, the cast throws
    // ClassCastException, but the cast runs only while no message is stored yet.
    if (errorMessage==null)
      errorMessage = (String)message;
    return new HYADialogOnShowResult(mShowErrorDialogs, 0);
  }

  public HYADialogOnShowResult onShowErrorExceptionDialog(Frame parentComponent,
                                                          String title,
                                                          Exception e)
  {
    // Uses the same first-wins rule as onShowErrorDialog, applied to the exception;
    // parentComponent and title are ignored.
    if (exceptionObject==null)
      exceptionObject = e;
    return new HYADialogOnShowResult(mShowErrorDialogs, 0);
  }

}
