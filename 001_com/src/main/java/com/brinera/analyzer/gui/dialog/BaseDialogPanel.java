package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.event.HYAPropertyChangedEvent;
import com.brinera.analyzer.gui.event.IHYAPropertyChangeListener;
import com.brinera.analyzer.gui.util.DialogUtil;

import java.awt.Cursor;
import java.util.EventListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Base class for panels that are placed in a dialog window.
 */
public abstract class BaseDialogPanel 
  extends JPanel implements IHYATransmitListener {
  
	protected boolean mWorking = false;
  
  protected boolean mDirty = false;
  
  /**
   * Null until setGenericAppDialog is called. Until then the OK and cancel button setters do
   * nothing.
   */
  protected HYAGenericAppDialog mGenericAppDialog = null;
  
  // Event Listener List
  protected transient EventListenerList listenerList = new EventListenerList();
  
  protected String helpContext = "";

  
  /*****************************************************************************
   * Returns the result determined by the panel.
   * 
   * @return an Object or class that contains a particular result determined
   *  by the dialog.
   */
  public abstract Object getResult();
  
  
  /*****************************************************************************
   * Checks whether the values coming from the panel are valid.
   * 
   * @return true if all values are valid
   */
  public abstract boolean validateInput();
  
  /*****************************************************************************
   * Returns whether the panel is still busy working.
   * 
   * @return true if the panel is still busy working else false.
   */
  public boolean isWorking() {
    
    // Reports the working flag, which subclasses set while working in the background.
    return mWorking;
  }
  
  /*****************************************************************************
   * Method called when the panel is opened.
   */
  public void onOpen() {
  
  }
  
  /**
   * Method called when the panel is closed.
   */
  public void onClose() {
    
  }
  
  /**
   * Method called to see if this dialog can be closed
   * @return false if the dialog should be left open.
   */
  public boolean canClose(){
    
    return true;
  }
  
  /**
   * Method called on activation of a panel.
   */
  public void onActivate() {
  }
  
  
  /**
   * Method called on de-activation of a panel.
   */
  public void onDeactivate() {
  }
  
  /*****************************************************************************
   * Method called upon when a reset is required
   */
  public void onReset() {
  
  }
  
  
  /*****************************************************************************
   * Accessor method for the dirty flag.
   */
  public boolean isDirty() {
    
    return mDirty;
  }
  
  
  /**
   * Enables or disables the ok button of the dialog which this panel is
   * a part of.
   */
  public void setOkButtonEnabled(boolean isEnabled) {
    
    if ( mGenericAppDialog != null )
      mGenericAppDialog.enableOkBtn(isEnabled);
  }
  
  /**
   * This is an extension of the OkButtonEnabled function for use by
   * panels needing to deal with the cancel button.
   */
  public void setCancelButtonEnabled(boolean isEnabled) {
    
    // Forwards to the owning dialog's cancel button. Without a dialog it does nothing.
    if ( mGenericAppDialog != null )
      mGenericAppDialog.getCancelBtn().setEnabled(isEnabled);
  }
  
  
  /**
   * Sets the parent dialog associated with this panel
   */
  public void setGenericAppDialog(HYAGenericAppDialog dialog) {
    
    mGenericAppDialog = dialog;
  }
  
  
  /**
   * Allows a panel to see its parent Dialog so that it can operate on it.
   */
  public HYAGenericAppDialog getGenericAppDialog() {
    
    return mGenericAppDialog;
  }
  
  
  /**
   * Setter for the Dirty state.
   */
  public void setDirty(boolean isDirty) {
    
    mDirty = isDirty;
  }
  
  
  /**
   * Get the help context that should be used when a panel is active
   */
  public String getHelpContext() {
  
    // Null and empty are both reported as "".
    if ( helpContext != null && helpContext.length() > 0 )
      return helpContext;
    else
      return "";
  }
  
  
  /**
   * Allows dialogs to set a panels help context.
   */
  public void setHelpContext(String context) {
    
    helpContext = context;
  }


  /**
   * Shows the help system associated with this panel.
   */
  public void showHelp() {
    
    DialogUtil.showHelp(getHelpContext());
  }
  
  /**
   * Shows the window that contains the given panel.
   */
  public void showWindow() {
    
    DialogUtil.showWindow(this);
  }
  
  /**
   * hides the window that contains the given panel.
   */
  public void hideWindow() {
    
    DialogUtil.hideWindow(this);
  }
  
  /**
   * Disposes of the window containing the given panel.
   */
  public void disposeWindow() {
    
    DialogUtil.disposeWindow((Object)this);
  }
  
  
  /**
   * Shows the wait cursor over the panel while a request goes to the server.
   */
  public void beforeTransmit() {

    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /**
   * Restores the cursor once the server has answered.
   */
  public void afterTransmit() {

    setCursor(Cursor.getDefaultCursor());
  }


  /**
   * Adds a listener for panel events.
   */
  public void addListener(IHYAPropertyChangeListener listener) {
    
    listenerList.add(IHYAPropertyChangeListener.class, listener);
  }
  
  /**
   * Notifies all registered listeners of the given event.
   */
  public void fireEvent(HYAPropertyChangedEvent evt) {
    
    // The array holds pairs of listener class and listener. It is walked from the end in steps of
    // 2, so the most recently added listener is notified first. For example, three listeners give
    // length 6 and visit indices 4, 2, 0.
    Object locListeners[] = listenerList.getListenerList();
    int i = locListeners.length;
    do {
      if ( (i -= 2) < 0 )
        break;
      if ( locListeners[i] == IHYAPropertyChangeListener.class )
        ((IHYAPropertyChangeListener)locListeners[i + 1]).propertyChanged(evt);
    } while ( true );
  }

  /**
   * Searches only this class's own listenerList, which holds what addListener registered.
   */
  public EventListener[] getListeners(Class listenerClass) {
    
    return listenerList.getListeners(listenerClass);
  }
}
