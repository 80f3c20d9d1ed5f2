package com.brinera.analyzer.repository.common;

/**
 * Holds a report id together with its report group id.
 */
public class HYAReposReportID {
	/**
	 * Both ids stay null until they are set, so check for null before unboxing.
	 */
	protected Integer reposReportID = null;
	protected Integer reposGroupID = null;
	
	
	/**
	 * @return Returns the reposReportID.
	 */
	public Integer getReposReportID() {
		return reposReportID;
	}
	/**
	 * @param reposReportID The reposReportID to set.
	 */
	public void setReposReportID(Integer reposReportID) {
		this.reposReportID = reposReportID;
	}
	/**
	 * @return Returns the reposGroupID.
	 */
	public Integer getReposGroupID() {
		return reposGroupID;
	}
	/**
	 * @param reposGroupID The reposGroupID to set.
	 */
	public void setReposGroupID(Integer reposGroupID) {
		this.reposGroupID = reposGroupID;
	}
}
