package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

/**
 *  This class is an action that sets a given mode on a data source and
 *  optionally reloads its data.
 */
public class SetModeAction extends ResourceAction {
	ReportDataSource mSource = null;
	boolean mDoLoadData = true;
	/**
	 * The default mode 2 and load flag true apply when the two-argument constructor is used.
	 */
	int mMode = 2;
	RequestListener mParent = null;

	/**
	 * This is the constructor for when there is no parent
	 * @param String ref - String referenced from the ResourceCatalog that is the resource bundle reference
	 * @param ReportDataSource source - source to process
	 */
	public SetModeAction(String ref, ReportDataSource source) {
		super(ref);
		mSource = source;
	}

	/**
	 * This is constructor for when there is an active parent.
	 * @param String ref - String referenced from the ResourceCatalog that is the resource bundle reference
	 * @param ReportDataSource source - The source to process
	 * @param RequestListener parent - parent to the source
	 * @param mode int - An integer representing the mode to set the source into
	 */
	public SetModeAction(String ref, ReportDataSource source, RequestListener parent, int mode) {
		// Reloads the source after the mode change.
		this(ref,source,parent,mode,true);
	}

	/**
	 * This is constructor for when there is an active parent
	 * @param String ref - String referenced from the ResourceCatalog that is the resource bundle reference
	 * @param ReportDataSource source - source to process
	 * @param parent RequestListener - parent to the source
	 * @param mode int - An integer representing the mode to set the source into
	 * @param loadData boolean - Flag indicating whether the mode change should cause 
	 * the source to call loadData
	 */
	public SetModeAction(String ref, ReportDataSource source, RequestListener parent, int mode, boolean loadData) {
		this(ref,source);
		mDoLoadData = loadData;
		mParent = parent;
		mMode = mode;
	}

	public void actionPerformed(ActionEvent e) {
		// set the mode on the source
		if (mSource != null) {
			// The mode is set before loading so the reload uses it.
			mSource.setLabelMode2(mMode);

			// Load errors go to the shared handler; the new mode stays set.
			if (mDoLoadData) {
				try {
					mSource.loadData(mParent);
				}
				catch (HYAException ex) {
					HYAUtil.logException(ex);
				}
			}
		}
		return;
	}
}
