package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.Icon;

/**
 * This class represents the content of a particular data cell as a table
 * line item detail. Please keep in mind that this type of content only
 * allows for view report operations, and must be called with
 * a data source that is connected to a Hyperion Financial Management server.
 * By nature, this type of content is currently only available to this
 * particular data source.
 */
public class HYALineItemDetailContent extends HYADrillThroughContent
{
	/**
	 * Initializes a new instance of the HYALineItemDetailContent class.
	 *
	 * @param lineItemDetail The line item content defined (optional)
	 * @param cell The cell to which the line item detail is associated (can be null)
	 * @param source The data source that needs to be operated against
	 * (can be null).
	 */
	public HYALineItemDetailContent(String lineItemDetail, HYAOLAPDataCell cell, HYACSDataSource source)
	{
		// The line item string takes the place of the drill-through report name in mContent.
		super(lineItemDetail, cell, source);
	}

	/**
	 * Determines whether the data represented by this node can be modified.
	 *
	 * @return False, line item detail is never editable.
	 */
	public boolean canEdit()
	{
		return false;
	}

	/**
	 * Adding is not allowed, as a view report operation does
	 * not warrant the creation of an associated content.
	 *
	 * @return false
	 */
	public boolean canAdd()
	{
		return false;
	}

	/**
	 * Determines whether this content is valid for execution, in this case,
	 * it is only executable if the source is a Hyperion Financial Management
	 * data source and if the content and cell are valid.
	 *
	 * @return true if content is valid for execution, false otherwise.
	 */
	public boolean canExecute()
	{
		// Does not consult super.canExecute(). This requires an HFM source, where the parent
		// requires Essbase, and also a non-null cell.
		return (mContent != null && mCell != null && mSource != null && mSource.isHFM());
	}

	/**
	 * Determines whether this content is valid for deletion. (In this case,
	 * always false)
	 *
	 * @return false
	 */
	public boolean canRemove()
	{
		return false;
	}

	/**
	 * Adding is currently not allowed for this type of content.
	 *
	 * @return false
	 */
	public boolean add()
	{
		return false;
	}

	/**
	 * Deletion is not implemented.
	 *
	 * @return false
	 */
	public boolean remove()
	{
		return false;
	}

	/**
	 * Editing is not implemented.
	 *
	 * @return false
	 */
	public boolean edit()
	{
		return false;
	}

	/**
	 * Loads the line item and shows it to the user in a popup dialog (it does
	 * not replace the line item contents.)
	 *
	 * @return true if successful, false otherwise.
	 */
	public boolean execute()
	{
		HYAGenericAppDialog dlg = null;
		// Starts as true, and only an HYAException makes it false.
		boolean result = true;
		try
		{
			// Uses the same drill-through lookup as the parent. The result is shown as a 300 by
			// 300 table dialog titled with the content string, instead of being opened as a
			// report.
			HYAOLAPDrillThrough drillThrough = mSource.getDrillThroughReport(null, mCell.getCell(), (String)mContent);
			dlg = HYADialogFactory.MakeTableDlg(null, (String)mContent, 
				drillThrough.getModel(), 300, 300);
			dlg.show();
		}			
		catch(HYAException ae){
			result = false;
			HYAUtil.logException(ae);
		}
		finally
		{
			// The dialog is disposed after show() returns, and also when the lookup fails after a
			// dialog was created.
			if (dlg != null)
				dlg.dispose();
		}
		return result;
	}

	/**
	 * Determines whether the information entered is valid to perform the
	 * "add" operation.
	 *
	 * @return true if content is present, false otherwise.
	 */
	public boolean validateContent()
	{
		return (mContent != null);
	}

	/**
	 * Returns the icon that represents this node.
	 *
	 * @return LineItem Detail icon.
	 */
	public Icon getIcon()
	{
		// Shares its icon with HYADrillThroughContent, so only the tooltip and type string tell
		// the two apart.
		return AnalyzerResource.res.getIcon("ANN_LINEITEM_ICON");
	}

	/**
	 * Returns the tool tip for this content.
	 *
	 * @return Tool tip for this content.
	 */
	public String getIconTooltip()
	{
		return res.getString("AddLineItemDetail");
	}

	/**
	 * Returns the type of this object as a string.
	 *
	 * @return Type of this object as a string.
	 */
	public String getTypeAsString()
	{
		return res.getString("LineItemDetail");
	}

	/**
	 * Returns the type of this content.
	 *
	 * @return IHYACellContentTypes.CELL_LINE_ITEM_DETAIL
	 */
	public int getContentType()
	{
		return IHYACellContentTypes.CELL_LINE_ITEM_DETAIL;
	}
}
