/*
 * Read-only tree node for a line-item detail of a data cell, whose data is the detail's name as a
 * String. view fetches the drill-through data for the cell and that name and shows it as a table
 * dialog. Editing, saving, deleting and moving are refused.
 */
package com.brinera.analyzer.gui.contents.model.content;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.Icon;

public class LineItemNode extends PlanningStringItem
{
//=======================================================================
// Constructors
//=======================================================================

	public LineItemNode(String lro,
						com.brinera.analyzer.usersession_base.client.ReportDataSource dataSource,
						DataCell cell) {
		super(lro,dataSource,cell);
		super.setAllowsChildren(false);
	}

	public boolean isMultiline()
	{
		return false;
	}

	public boolean canDelete()
	{
		return false;
	}

	/**
	 * Requires data, a cell and an available data source; the && chain skips isAvailable when the
	 * source is null.
	 */
	public boolean canOpen()
	{
		boolean result = (getData() != null);
		result = result && (getCell()!=null);
		result = result && (getDataSource()!=null);
		result = result && (getDataSource().isAvailable());

		return result;
	}

	public boolean canMove()
	{
		return false;
	}
//=======================================================================
// Public Methods
//=======================================================================

	public boolean edit()
	{
		return false;
	}

	public boolean save()
	{
		return false;
	}

  public boolean editAndSave()
  {
	  return false;
  }

  /**
   * The table dialog is 300 by 300 and titled with the detail name. A data-source exception is
   * logged, no dialog is shown, and the result is false.
   */
  public boolean view() {
	boolean result=true;
	  com.brinera.analyzer.gui.dialog.HYAGenericAppDialog dialog=null;
	try {
		com.brinera.analyzer.olap.common.DrillThrough drill=getDataSource().getDrillThrough(null,getCell(),(String)getData());

	  dialog = com.brinera.analyzer.gui.dialog.DialogFactory.createTableDialog(null,((String)getData()), drill.createTableModel(), 300, 300);

		dialog.show();

	  }
	catch (com.brinera.analyzer.utils.exception.HyperionException exception) {
		result=false;
		HYAUtil.logException(exception);
	  }
	finally {
	  // Disposes the dialog once show returns, and on the error path whenever a dialog was
	  // created.
	  if (dialog!=null)
		 dialog.dispose();
		}



	return result;
  }

	public Icon getIcon() {
			return LocalizedResources.instance.getIcon("ANN_LINEITEM_ICON");
	}

	public String getAddLabel()
	{
		return res.getString("AddLineItemDetail");
	}

	public String getDescription()
	{
		// Combines the localized "LineItemDetail" label with the detail name, separated by ": ".
		return res.getString("LineItemDetail")+": "+(String)getData();
	}

	public int getType()
	{
		return 20;
	}
}
