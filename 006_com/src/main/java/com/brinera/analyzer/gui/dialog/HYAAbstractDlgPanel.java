package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.event.HYAPropertyChangedEvent;
import com.brinera.analyzer.gui.event.IHYAPropertyChangeListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.util.EventListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Dialog Panel that is generally inserted in <code>HYAGenericAppDislog</code>
 *  dialogs.
 * This approach is used so that very specialized dialogs can be created easily.
 * <br>
 * <code>HYAAbstractDlgPanel</code> also serves as the data model for
 * the <code>HYAGenericAppDislog</code> such that the control
 * over the dialog, such as what buttons are enabled/disabled is controlled from
 * within the dialog panel. <br>
 * <code>onOK()</code> and <code>onCancel()</code> methods
 * are called by <code>HYAGenericAppDislog</code> when the OK or Cancel button
 * is pressed on its dialog.
 */
public abstract class HYAAbstractDlgPanel extends JPanel implements IHYATransmitListener {
  /**
   * A boolean variable indicating if there is some background activities
   * between this dialog and server.
   */
  protected boolean                     mWorking    = false;
  /**
   * A boolean variable indicating if the data in the dialog has been updated
   * or not.
   */
  protected boolean                     mDirty      = false;

  /** The <code>HYAGenericAppDialog</code> who uses this panel. */
  protected HYAGenericAppDialog          mGenericAppDialog = null;

  /** List of listeners. */
  protected transient EventListenerList listenerList = new EventListenerList();
  
  /**
   * A context-sensitive string so that the help can be triggered in context
   * dependent matter.
   */
  protected String                   helpContext = "";

  /**
   * A method to return the data in the Dialog panel.
   * @return retObject the data of this panel.
   */
  abstract public Object getContent();

  /**
   * Sets the primary object the panel shows. Panels that show one override this; by default the
   * panel keeps nothing.
   */
  public void setContent(Object content) {
  }

  /**
  * if print button exists, and pressed, return true will cause the dialog to
  * WILL CALL CANCEL.
  * @return true this dialog Will Disappear.
  */
  public boolean onPrint() {
    // By default the print button leaves the dialog open; a subclass returns true to have the
    // dialog run its cancel handling.
    return false;
  }

  /**
   * action when OK button was pressed.
   * @return boolean The return value indicate whether or not this dialog will
   *                 disappear after the dialog has been handled. <code>true</code>
   *                 will cause the dialog to go away after handling the
   *                 OK event.
   */
  abstract public boolean onOK();

  /**
   * action when APPLY button was pressed.
   */
  public void onApply() {
  }

  /**
   * action when CANCEL button was pressed.
   */
  public void onCancel() {
  }
  
  /**
   * action when CLOS button was pressed.
   * @return boolean The return value indicate whether or not this dialog will
   *                 disappear after the dialog has been handled. <code>true</code>
   *                 will cause the dialog to go away after handling the
   *                 CLOSE event.
   */
  public boolean onClose() {
    // By default the close button dismisses the dialog; a subclass returns false to keep it open.
    return true;
  }  

  /**
   * action when DETAILS button was pressed.
   */
  public void onDetails() {
  }

  /**
   * action when this dialog panel is added to the dialog frame.
   */
  public void onShow() {
  }

  /**
    * A helper method to be called when form is complete and ready to close.
    * this method will clean up anything needs to be cleaned up before this form
    *  is de-referenced out on the dustbin.
    */
    public void onWindowClosing(){
    }
    
    /**
     * A method to to see if the data in the Dialog panel has been updated.
     * @return <code>true</code> if the data has been updated; <code>false</code>
     * otherwise.
     */
    public boolean isDirty() { return (mDirty); }

    /**
     * A method to enable/disable OK button on the dialog.
     * @param enabled a boolean value indicating if the OK button should be
     * enabled or not.
     */
    public void enableOkBtn(boolean enabled) {
      // Does nothing until setGenericAppDialog has been called, so a panel that has not been
      // placed in a dialog can call this freely.
      if (mGenericAppDialog != null) { mGenericAppDialog.enableOkBtn(enabled); }
    }

    /**
     * A method to release all resources that has been allocated to this
     * dialog panel.
     */
    public void dispose() {
      // Tears down the components first; the finalization and garbage collection calls that follow
      // are only requests to the JVM and do not guarantee that anything is reclaimed.
      HYAGUIUtil.destroyGUI( this);
      System.runFinalization();
      System.gc();
    }

    /**
     * A method to set the <code>HYAGenericAppDialog</code> who uses this panel.
     */
     public void setGenericAppDialog( HYAGenericAppDialog dlg) {
        mGenericAppDialog = dlg;
     }
    /**
     * A method to get the <code>HYAGenericAppDialog</code> who uses this panel.
     */
    public HYAGenericAppDialog getGenericAppDialog() {
      return mGenericAppDialog;
    }

    /**
     * A method to set if the data in the Dialog panel has been updated.
     * @param dirty a boolean value indicating if the data has been updated. <code>
     * true</code> is yes; <code>false</code> is no.
     */
    public void setDirty(boolean dirty) {
      mDirty = dirty;
    }
    
  /**
   * A method to get the context-sensitive string so that
   * the help can be triggered in context-dependent matter.
   * @return String the context-sensitive string so that
   * the help can be triggered in context-dependent matter.
   */
  public String getHelpContext() {
    // Never returns null: both a null and an empty help context come back as "".
    if (helpContext != null && helpContext.length() > 0) {
      return helpContext;
    } else {
      return "";
    }
  }
  
  /**
   * A method to set the context-sensitive string so that
   * the help can be triggered in context-dependent matter.
   * @param helpContext the context-sensitive string.
   */  
  public void setHelpContext(String helpContext) {
    this.helpContext = helpContext;
  }
  
  //for IHYATransmitListener interface.
  /** called before transmit; change mouse cursor. */
  public void beforeTransmit() {
    // Should be paired with afterTransmit so the transmit cursor is cleared again.
    HYAGUIUtil.setTransmitCursor( getClass(), this);
  }

  /** called after transmit; change mouse cursor. */
  public void afterTransmit() {
   HYAGUIUtil.clearTransmitCursor( getClass(), this);
  }

  //methods for listener support.
  /**
   * Add PropertyChangedListener.
   *
   * @param li IHYAPropertyChangeListener
   */
  public void addDialogPropertyChangedListener(IHYAPropertyChangeListener li) {
    // The listener Class object is looked up on first use and cached in a static field; repeated
    // lookups return the same Class, so every caller uses the same key.
    listenerList.add( propertyChangeListenerClass == null ?
         (propertyChangeListenerClass = classForName("com.brinera.analyzer.gui.event.IHYAPropertyChangeListener")) :
         propertyChangeListenerClass, li);
  }
  /**
   * Remove PropertyChangedListener.
   *
   * @param li IHYAPropertyChangeListener
   */
  public void removeDialogChangedListener(IHYAPropertyChangeListener li) {
    // Uses the same cached key as add; removing a listener that was never added leaves the list
    // unchanged.
    listenerList.remove( propertyChangeListenerClass == null ?
        (propertyChangeListenerClass = classForName("com.brinera.analyzer.gui.event.IHYAPropertyChangeListener")) :
        propertyChangeListenerClass, li);
  }
  public void fireDialogPropertyChanged(HYAPropertyChangedEvent event) {
    // The array holds class/listener pairs, so its length is always even. Add and remove replace
    // this array instead of changing it, so a listener added or removed during dispatch does not
    // affect this loop.
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      // Steps back two at a time from the last pair, so the most recently added listener is
      // notified first. With three listeners the length is 6 and i takes the values 4, 2, 0. Keys
      // are compared by identity.
      if (listeners[i] ==
          (propertyChangeListenerClass == null ?
           (propertyChangeListenerClass = classForName(
              "com.brinera.analyzer.gui.event.IHYAPropertyChangeListener")) :
              propertyChangeListenerClass)) {
        ( (IHYAPropertyChangeListener) listeners[ i + 1]).propertyChanged(event);
      }
    }
  }

  /**
   * Reads this class's listenerList, which hides the field of the same name inherited from
   * JComponent, so only listeners registered here are returned.
   */
  public EventListener[] getListeners(Class listenerClass) {
    return listenerList.getListeners(listenerClass);
  }


  //for reflection support.
  static Class propertyChangeListenerClass;

  /** return the Class object associated with the class or interface with the given string name(for reflection). */
  static Class classForName( String className) {
    try {
      return Class.forName(className);}
    catch ( ClassNotFoundException ex) {
      // The checked ClassNotFoundException is rethrown as an unchecked error, so callers need no
      // try/catch; the original message is kept.
      throw new  NoClassDefFoundError( ex.getMessage() );
    }
  }
}
