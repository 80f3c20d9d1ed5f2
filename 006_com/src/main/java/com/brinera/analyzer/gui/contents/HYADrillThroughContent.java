package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.Icon;

/**
 * This class represents the content of a particular data cell as a drill
 * through report. Please keep in mind that this type of content only
 * allows for execute operations, and must be called with
 * a data source that is connected to an Essbase Cube. By nature, this type of
 * content is currently only available to Essbase drill through reports.
 */
public class HYADrillThroughContent extends HYABaseContent
{
	protected HYACSDataSource mSource = null;
	/**
	 * Initializes a new instance of the HYADrillThroughContent class.
	 *
	 * @param drillThrough the drill through report to be initially defined.
	 * @param cell The cell to which the drill through is associated (can be null)
	 * @param source The data source that needs to be operated against
	 * (can be null).
	 */
	public HYADrillThroughContent(String drillThrough, HYAOLAPDataCell cell, HYACSDataSource source)
	{
		// Here the content is a String naming the drill-through report, not an LRO. execute()
		// casts mContent back to String.
		super(drillThrough, cell);
		mSource = source;
	}

	/**
	 * Determines whether the data represented by this node can be modified.
	 *
	 * @return false
	 */
	public boolean canEdit()
	{
		return false;
	}

	/**
	 * Adding is currently not allowed for this type of content.
	 *
	 * @return false
	 */
	public boolean canAdd()
	{
		return false;
	}
	/**
	 * Determines whether this content is valid for execution.
	 *
	 * @return true if content is valid for execution, false otherwise.
	 */
	public boolean canExecute()
	{
		// Execution needs an Essbase source, and add, edit and remove always return false.
		return super.canExecute() && mSource != null && mSource.isEssbase();
	}

	/**
	 * Determines whether this content is valid for deletion.
	 *
	 * @return false
	 */
	public boolean canRemove()
	{
		return false;
	}

	/**
	 * The add method has not been implemented.
	 *
	 * @return false
	 */
	public boolean add()
	{
		return false;
	}

	/**
	 * The remove method has not been implemented.
	 *
	 * @return false
	 */
	public boolean remove()
	{
		return false;
	}

	/**
	 * The edit method has not been implemented.
	 *
	 * @return false
	 */
	public boolean edit()
	{
		return false;
	}

	/**
	 * Loads the drill through report for the cell and opens it in the
	 * user session.
	 *
	 * @return true if successful, false otherwise.
	 */
	public boolean execute()
	{
		HYAOLAPDrillThrough drillThroughReport = null;
		try
		{
			// The report is looked up for this cell by the content string and then opened in the
			// user session that owns the source's report. A failure at either step is logged and
			// returns false.
			drillThroughReport = mSource.getDrillThroughReport(null, mCell.getCell(), (String)mContent);
			mSource.getReport().getUserSession().openReport(drillThroughReport);
			return true;
		}			
		catch(HYAException ae){
			HYAUtil.logException(ae);
			return false;
		}		
	}

	/**
	 * Determines whether the information entered is valid to perform the
	 * "add" operation.
	 *
	 * @return true if content is present, false otherwise.
	 */
	public boolean validateContent()
	{
		// Only checks for null, so an empty report name still passes.
		return (mContent != null);
	}

	/**
	 * Returns the icon that represents this content.
	 *
	 * @return The drill through icon.
	 */
	public Icon getIcon()
	{
		return AnalyzerResource.res.getIcon("ANN_LINEITEM_ICON");
	}

	/**
	 * Returns the tool tip for this content.
	 *
	 * @return Tool tip for this content.
	 */
	public String getIconTooltip()
	{
		return res.getString("AddDrillThrough");
	}

	/**
	 * Returns the type of this object as a string.
	 *
	 * @return Type of this object as a string.
	 */
	public String getTypeAsString()
	{
		return res.getString("DrillThrough");
	}

	/**
	 * Returns the type of this content.
	 *
	 * @return IHYACellContentTypes.CELL_DRILLTHROUGH
	 */
	public int getContentType()
	{
		return IHYACellContentTypes.CELL_DRILLTHROUGH;
	}

}
