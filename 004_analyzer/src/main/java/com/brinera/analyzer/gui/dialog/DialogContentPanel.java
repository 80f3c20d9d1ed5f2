package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.event.HYAPropertyChangedEvent;
import com.brinera.analyzer.gui.event.IHYAPropertyChangeListener;
import com.brinera.analyzer.gui.util.GuiUtilities;

import java.awt.Component;
import java.util.EventListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * The content panel for the generic dialog
 */
public abstract class DialogContentPanel 
extends JPanel 
implements IHYATransmitListener {
	
	/* True if the panel is busy doing work */
	protected boolean mWorking = false;
	
	/* True if the panel data has been modified */
	protected boolean mDirty = false;
	
	/* Associated GenericAppDialog, if any */
	protected HYAGenericAppDialog mGenericAppDialog = null;
	
    /**
     * Registered result listeners.
     */
    protected transient EventListenerList listenerList = new EventListenerList();
    
    /**
     * Help context string
     */
    protected String    helpContext = "";
    
	/**
	 * Read by callers after the dialog closes with success. Callers cast it to the type they
	 * expect, for example HYADTOBabelLink for link dialogs.
	 */
	abstract public Object getResult();
	
	/**
	 * See if the panels contents are valid. Called when the OK button is pressed;
	 * returning true closes the dialog.
	 */
	abstract public boolean isValid2();
	
	/**
	 * Called when the Print button is pressed; returning true closes the dialog.
	 */
	public boolean canComplete() {
		// By default the Print button never closes the dialog.
		return false;
	}
	
	/**
	 * For panels having an apply button, this is given so the panel can apply
	 * any changes made in the panel.
	 */
	public void applyChanges() {
	}
	
	
	/**
	 * Called when the Close button is pressed; returning true closes the dialog.
	 */
	public boolean canClose() {
		// By default the Close button always hides the dialog.
		return true;
	}
	
	/**
	 * For panels with a Details button that wants to expose detail UI
	 */
	public void showDetails() {
	}
	
	/**
	 * Called when the dialog is cancelled, so the panel can discard
	 * any changes made in the panel.
	 */
	public void discardChanges() {
	}
	
	/**
	 * This is called by a generic app dialog when the content is shown. Subclasses
	 * should implement this method to update any data that may be stale.
	 */
	public void refresh() { }
	
	/**
	 * This is called whenever the parent dialog window is being closed. This is meant
	 * to give the content panel a chance to clean up any resources it still has.
	 */
	public void onClose() { }
	
	/*
	 * Is the panel dirty?
	 */
	public boolean isDirty() {
		return mDirty;
	}
	
	//
	// Helper methods
	//
	
	/**
	 * Set the ok button for the associated generic app dialog to ' enabled' state as requested
	 */
	public void setOkEnabled( boolean state ) {
		// The panel may have no dialog attached. The dialog attaches itself in its init before any
		// buttons are created.
		if (mGenericAppDialog != null) {
			mGenericAppDialog.enableOkBtn( state );
		}
	}
	
	/**
	 * Set the apply button for the associated generic app dialog to ' enabled' state as requested
	 */
	public void setApplyEnabled( boolean state ) {
		if (mGenericAppDialog != null) {
			mGenericAppDialog.getApplyBtn().setEnabled( state );
		}
	}
	
	//======================================================================
	/*                                                                      */
	/*                               Accessors                              */
	/*                                                                      */
	//======================================================================
	
	/**
	 * Sets the dialog being used for this content panel.
	 */
	public void setDialog( HYAGenericAppDialog dialog ) {
		mGenericAppDialog = dialog; 
	} 
	
	/**
	 * Get the generic app dialog associated with this content panel.
	 * @return the dialog
	 */
	public HYAGenericAppDialog getDialog() {
		return mGenericAppDialog;
	}
	
	/**
	 * Set the dirty state of this panel
	 */
	public void setDirty( boolean dirty ) {
		mDirty = dirty;
	}
	
    /**
     * Returns the help context of this content, or an empty string if none is set.
     * @return String The current context.
     */
    public String getHelpContext() {
        // Never returns null. A null or empty context both give "", which the dialog treats as
        // none and replaces with its default.
        return (helpContext != null && helpContext.length() > 0 ? helpContext : "");
    }
    
    public void setHelpContext(String helpKey) {
        // Takes effect at the next help click. The help button itself appears only if a context
        // existed when the dialog was built.
        helpContext = helpKey;
    }
    
	/* (non-Javadoc)
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#beforeTransmit()
	 */
	public void beforeTransmit() {
		GuiUtilities.applyTransmitCursor(this);
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#afterTransmit()
	 */
	public void afterTransmit() {
		GuiUtilities.resetCursor(this);
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#maximizeWindow()
	 */
	public void maximizeWindow() {
		GuiUtilities.setWaitCursor(this);
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.analyzer_base.IHYATransmitListener#centerWindow()
	 */
	public void centerWindow() {
		GuiUtilities.clearCursor((Component) this);
	}
	
    /**
     * Add Result Event listener.
     *
     * @param l    the event listener being added.
     */
    public void addResultListener(IHYAPropertyChangeListener l) {
        // Listeners are stored under the IHYAPropertyChangeListener.class key. fireResultEvent notifies only entries stored
        // under that key.
        listenerList.add(IHYAPropertyChangeListener.class, l);
    }
    
    /**
     * Notify listeners that result event has happened. Loops through the listener
     * list and passes the event to each listener of the type <code>IHYAPropertyChangeListener</code>.
     *
     * @param evt Event needing to be propagated to all listeners.
     */
    public void fireResultEvent(HYAPropertyChangedEvent evt) {
        // Guaranteed to return a non-null array 
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event             
        for (int i = listeners.length-2; i >= 0; i-=2) {
            // The array holds class and listener pairs, so the loop steps by 2 from the last pair.
            // With two listeners the length is 4, giving i = 2 and then i = 0, so the listener
            // added later is notified first.
            if (listeners[i]== IHYAPropertyChangeListener.class) {
                ((IHYAPropertyChangeListener) listeners[i+1]).propertyChanged(evt);
            }           
        } 
    }
    
    /**
     * Gets a list of Listeners that respond to result action.
     *
     * @param listenerType the type of listener being requested.
     * @return EventListener the listener object.
     */
    public EventListener[] getListeners(Class listenerType) {
    	// Returns only listeners registered under exactly listenerType.
    	return listenerList.getListeners(listenerType);
    }
}
