/*
 * Contract for one migration step: it runs against a connection, reports to a text area and
 * progress bar, returns a boolean, and gives its version.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.sql.Connection;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

public interface MigrationStep
{
	public boolean run(Connection conn, JTextArea jTextArea,JProgressBar progressBar );
	
	public void setStatus(String status);

	public String getVersion();



}
