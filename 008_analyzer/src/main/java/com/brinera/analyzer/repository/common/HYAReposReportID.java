/*
 * Mutable pair of a report id and a group id as boxed Integers, both null until set; unlike the
 * other repository records, it is not Serializable.
 */
package com.brinera.analyzer.repository.common;

public class HYAReposReportID 
{
	protected Integer   reportId = null;
	protected Integer	groupId = null;
	
	public Integer getReportId() {
		return reportId;
	}
	public void setReportId(Integer reportId) {
		this.reportId = reportId;
	}
	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
}
