package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;

/**
 *  This class is an action that will apply the value of the name type setting to a given
 *  dimension selection or it will apply a specific name type to a specific dimension selection.
 */
public class DimensionSelectAction extends ResourceAction {
	ReportDataSource mSource = null;
	DimensionSelection mDimSel = null;
	boolean mDoLoadData = true;
	/**
	 * The default mode 2 means the source's current name type is applied.
	 */
	int mMode = 2;
	RequestListener mParent = null;

	/**
	 * This is the constructor for when there is no parent
	 * @param String ref - String referenced from the ResourceCatalog that is the resource bundle reference
	 * @param ReportDataSource source - source to process
	 */
	public DimensionSelectAction(String ref, ReportDataSource source) {
		super(ref);
		mSource = source;
	}

	/**
	 * This is the constructor for when there is an active parent; the source reloads its data
	 * @param String ref - String referenced from the ResourceCatalog that is the resource bundle reference
	 * @param DimensionSelection sel - The dimesion to attach the nametype to
	 * @param ReportDataSource source - source to process
	 * @param parent RequestListener - parent to the source
	 * @param mode int - An integer representing the name type to apply to this dimension selection
	 */
	public DimensionSelectAction(String ref, DimensionSelection sel, ReportDataSource source, RequestListener parent, int mode) {
		// Reloads the source after the change.
		this(ref,sel,source,parent,mode,true);
	}

	/**
	 * This is constructor for when there is an active parent
	 * @param String ref - String referenced from the ResourceCatalog that is the resource bundle reference
	 * @param DimensionSelection sel - The dimesion to attach the nametype to
	 * @param ReportDataSource source - source to process
	 * @param parent RequestListener - parent to the source
	 * @param mode int - An integer representing the name type to apply to this dimension selection
	 * @param loadData boolean - Flag indicating whether the name type change should 
	 * cause the source to call loadData
	 */
	public DimensionSelectAction(String ref, DimensionSelection sel, ReportDataSource source, RequestListener parent, int mode, boolean loadData) {
		this(ref,source);
		mDimSel = sel;
		mDoLoadData = loadData;
		mParent = parent;
		mMode = mode;
	}

	public void actionPerformed(ActionEvent e) {
		// Both a source and a selection are required; without either the action returns before any
		// change.
		if (mSource == null || mDimSel == null) {
			return;
		}

		// Read on every call, but used only in mode 2.
		int type = mSource.getLabelMode2();

		// mode 2 applies the source's name type; any other mode is applied as the name type itself
		if (mMode == 2) {
			mDimSel.setNameType(type,true);
		} else {
			mDimSel.setNameType(mMode,false);
		}

		// Reload errors go to the shared handler and do not undo the name type change.
		if (mDoLoadData) {
			try {
				mSource.loadData(mParent);
			}
			catch (HYAException ex) {
				HYAUtil.logException(ex);
			}
		}

		return;
	}
}
