/*
 * Server extension made only of setters. EES options are passed as strings, even those named like
 * booleans, except setUseEES. Boolean switches cover dumping ALE and reports, link removal, CSS,
 * sparse handling and hierarchy sorting.
 */
package com.brinera.analyzer.olap;

public interface ServerSettings extends IHYAOLAPServerExtended {

	void setUseEES(boolean isUseEES);

	void setEESConnPerOp(String i);

	void setEESDomain(String strEDomain);

	void setEESDriverName(String strEDriverName);

	void setEESLocale(String strEESLocale);

	void setEESORBType(String strEESORBType);

	void setEESPort(String strEESPort);

	void setEESServerName(String strEESServerName);

	void setEESUseCluster(String isEESUseCluster);

	void setEESUseConnPool(String isEESUseConnPool);

	void setEESUseReportOption(String isEESUseReportOption);

	void setDumpALE(boolean dumpALE);

	void setDumpReport(boolean dumpReport);
	
	void setRemoveLink(boolean removeLink);
	
	void setEnableCss(boolean enableCss);

	void setDisableSparse(boolean disableSparse);

	void setSortHierarchies(boolean sortHierarchies);
	
}
