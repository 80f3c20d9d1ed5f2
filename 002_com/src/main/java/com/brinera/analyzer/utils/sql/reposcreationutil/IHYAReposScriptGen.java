package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.sql.Connection;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Interface for different scripts generation in one version.
 */
public interface IHYAReposScriptGen {
	
	/**
	 * @param con java.sql.Connection
	 * @return boolean value to check script status
	 */
	public boolean runScript(Connection con, JTextArea displayTextArea, JProgressBar progress);
	
	/**	 
	 * @param strAlias db alias name
	 * Description : Method to set db alias
	 */
	public void setDBAlias(String strAlias);
	
	/**
	 * @param params DB parameter values
	 * Description Method to set DB parameter
	 */
	public void setDBParams(HYADBParams params);
	/**
	 * @return Method returns version
	 */
	public String getVersion();
	
	
}
