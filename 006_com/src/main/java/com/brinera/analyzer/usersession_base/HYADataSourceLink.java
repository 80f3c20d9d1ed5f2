package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.util.ArrayList;

/**
 * A linkage between data sources that matches dimensions on one datasource to
 * dimensions on the other.
 * 
 */
public class HYADataSourceLink {
	private HYACSDataSource mSourceDataSource;
	private HYACSDataSource mTargetDataSource;
	private ArrayList mLinkedDimSelections = new ArrayList();

	public HYACSDataSource getSourceDataSource() {
		return mSourceDataSource;
	}

	public HYACSDataSource getTargetDataSource() {
		return mTargetDataSource;
	}

	public void setSourceDataSource(HYACSDataSource source) {
		mSourceDataSource = source;
	}

	public void setTargetDataSource(HYACSDataSource target) {
		mTargetDataSource = target;
	}

	/**
	 * Returns the field itself, not a copy, so callers add and remove linked selections through
	 * this list.
	 */
	public ArrayList getLinkedDimNames() {
		return mLinkedDimSelections;
	}

}
