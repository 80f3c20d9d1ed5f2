/*
 * Declares an image panel contract for choosing OLAP members across several levels, starting from
 * a top member. It is tied to a named dimension selection, a data source and a CS report, and has
 * a horizontal or vertical orientation code.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.List;

/**
 * IHYAMultiLevelComboBoxSubscription 
 */
public interface IHYAMultiLevelComboBoxSubscription	extends IHYAImagePanel
{

	public static final int ORIENTATION_HORIZONTAL	= 0;
	public static final int ORIENTATION_VERTICAL	= 1;


	/**
	 * Depth and getNumLevels are separate accessors with no stated link between them.
	 */
	public void setDepth(int depth);

	public int getDepth();

	public int getOrientation();

	public void setOrientation(int orientation);
	
	public void setTopMember(HYAOLAPMember member);
	
	public HYAOLAPMember getTopMember();

	public void setDimensionSelectionName(String dimensionSelectionName);

	public String getDimensionSelectionName();

	public void setDataSourceName(String dataSourceName);

	public String getDataSourceName();

	public void setCSReport(HYACSReport csReport);

	public HYACSReport getCSReport();

	public HYAOLAPMember[] getSelectedMembers();
	public void setSelectedMembers(HYAOLAPMember[] selectedMembers);

	public int getNumLevels();
	/**
	 * Takes a level index and returns a raw List, so callers must cast each element; HYAOLAPMember
	 * is the member type used elsewhere in this interface.
	 */
	public List getMembersForLevel(int level);
	/**
	 * Takes a single member, whereas setSelectedMembers takes an array of them.
	 */
	public void selectMember(HYAOLAPMember member);
	public void updateDisplay();

}
