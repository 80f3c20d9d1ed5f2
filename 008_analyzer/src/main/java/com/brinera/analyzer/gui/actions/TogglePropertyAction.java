package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

/**
 *  This class creates a generic action to toggle the value of a boolean user preference
 */
public class TogglePropertyAction extends ResourceAction {
	ReportDataSource mSource = null;
	boolean mDoLoadData = true;
	boolean mPropertyValue = true;
	RequestListener mParent = null;
	String mProperty = null;
	boolean mDefault = true;

	/**
	 * This is the constructor for when there is no parent
	 * @param String ref - String referenced from the ResourceCatalog that is the resource bundle reference
	 * @param ReportDataSource source - source to process
	 */
	public TogglePropertyAction(String ref, ReportDataSource source) {
		super(ref);
		mSource = source;
	}

	/**
	 *  This is constructor for when there is an active parent
	 * @param String ref - String referenced from the ResourceCatalog that is the resource bundle reference
	 * @param ReportDataSource source - source to process
	 * @param parent RequestListener - parent to the source
	 * @param property String - name of user preference property that is being toggled
	 * @param deflt String - default value of the property
	 * @param loadData boolean - Flag indicating whether the toggle operation should cause the
	 * source to call loadData
	 */
	public TogglePropertyAction(String ref, ReportDataSource source, RequestListener parent, String property, String deflt ,boolean loadData) {
		this(ref, source);
		mDoLoadData = loadData;
		mParent = parent;
		mProperty = property;
		// Only "true", in any letter case, gives a true default; null or any other text gives
		// false.
		mDefault = Boolean.valueOf(deflt).booleanValue();
	}

	/**
	 * Reads the stored value, falling back to the default, and writes its negation, so each call
	 * flips it once.
	 */
	public void actionPerformed(ActionEvent e) {
		if (mSource != null) {
			mPropertyValue = mSource.getOLAPState().getBooleanProperty(mProperty,mDefault);
			mSource.getOLAPState().setProperty(mProperty,!mPropertyValue);
			// The source reloads only when the flag is set; load errors are passed to the shared
			// handler, not rethrown.
			if (mDoLoadData) {
				try {
					mSource.loadData(mParent);
				}
				catch (HYAException ex) {
					HYAUtil.logException(ex);
				}
			}
		}
	}
}
