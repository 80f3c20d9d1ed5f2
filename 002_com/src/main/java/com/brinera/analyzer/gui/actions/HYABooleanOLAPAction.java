/*
 * Toggles one named boolean property in the data source's OLAP state each time the action fires,
 * then optionally reloads the data. The property name, fallback value, listener and reload flag
 * come from the constructors or setters, and the data source is fixed at construction. Each run
 * reads the current value with mDefault as the fallback, stores its inverse, and calls loadData
 * only when mDoLoadData is set.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

public class HYABooleanOLAPAction extends HYABaseAction {
	HYACSDataSource mSource = null;
	boolean mDoLoadData = true;
	/**
	 * Holds the value read on the most recent run, before it was inverted.
	 */
	boolean mPropertyValue = true;
	IHYATransmitListener mParent = null;
	String mProperty = null;
	boolean mDefault = true;

    public HYABooleanOLAPAction(String title, HYACSDataSource source) {
        super(title);
        mSource = source;
    }
	public HYABooleanOLAPAction(String title, HYACSDataSource source, IHYATransmitListener parent, String property, boolean defValue, boolean loadData) {
		this(title, source);
	    mDoLoadData = loadData;
		mParent = parent;
		mProperty = property;
		mDefault = defValue;
	}
	public HYABooleanOLAPAction(String title, HYACSDataSource source, IHYATransmitListener parent, String property, String defValue, boolean loadData) {
		this(title, source);
	    mDoLoadData = loadData;
		mParent = parent;
		mProperty = property;
		// Boolean.valueOf yields true only for "true" in any letter case, so any other text,
		// including null, makes the fallback false.
		mDefault = Boolean.valueOf(defValue).booleanValue();
	}

    public void setLoadData(boolean loadData) {mDoLoadData = loadData; }
    public void setParent(IHYATransmitListener parent) {mParent = parent; }
    public void setProperty(String property) {mProperty = property; }
    public void setDefaultValue(boolean defValue) {mDefault = defValue; }

    public void actionPerformed(ActionEvent e) {
        if (mSource != null) {
          // Example: with the property unset and mDefault true, 'true' is read here and 'false' is
          // stored next.
          mPropertyValue = mSource.getOLAPState().getProperty(mProperty, mDefault);
          mSource.getOLAPState().setProperty(mProperty, !mPropertyValue);
  	      // A failed reload is only logged and not rethrown, so the toggled property stays in the
  	      // state even when loading fails.
  	      if (mDoLoadData) {
  	        try {
                mSource.loadData(mParent);
            } catch (HYAException ex) {
                HYAUtil.DebugExceptionOut(ex);
            }
  	      }
        }
    }

}
