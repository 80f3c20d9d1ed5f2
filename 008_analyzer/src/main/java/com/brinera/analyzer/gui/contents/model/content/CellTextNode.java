/*
 * Read-only variant of the cell note node with its own title: it cannot be edited, saved, deleted
 * or moved. view is inherited and opens the note dialog in read-only mode.
 */
package com.brinera.analyzer.gui.contents.model.content;

import com.brinera.analyzer.olap.common.HYAOLAPLRO;

public class CellTextNode extends CellNoteNode
{
//=======================================================================
// Constructors
//=======================================================================

	public CellTextNode(HYAOLAPLRO lro,
						com.brinera.analyzer.usersession_base.client.ReportDataSource dataSource,
						com.brinera.analyzer.olap.common.DataCell cell) {
		super(lro,dataSource,cell);
		// Replaces the note title that the parent constructor has just set, so toString, dialogs
		// and descriptions use this title.
		mResourceTitle=res.getString("CellText");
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
	 * Requires data, a cell and an available data source rather than a connected, writable one.
	 * The && chain skips isAvailable when the source is null.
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


	public int getType()
	{
		return 21;
	}

	public String getAddLabel() {
		return res.getString("AddText");
	}
}
