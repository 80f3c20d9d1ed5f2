package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * This class represents the content at a particular data cell as cell text.
 */
public class HYACellTextContent extends HYACellNoteContent
{
	/**
	 * Initializes a new instance of the HYACellTextContent class.
	 */
	public HYACellTextContent(HYAOLAPLRO lro, HYAOLAPDataCell cell, HYACSDataSource source)
	{
		// The parent constructor sets the note title first, and it is replaced straight away.
		super(lro, cell, source);
		// The inherited execute() and toString() pick up this title, so the memo dialog reads as
		// cell text.
		mResourceTitle = res.getString("CellText");		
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
	 * Determines whether this content is valid for the add operation.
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
	 * @return True if valid false otherwise.
	 */
	public boolean canExecute()
	{
		// Does not consult super.canExecute(). Unlike a note, it needs an HFM source rather than
		// Essbase, and a non-null cell. Viewing through the inherited execute() is the only
		// operation allowed.
		return (mContent != null && mCell != null && mSource != null && mSource.isHFM());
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
	 * Adding is not allowed for cell text.
	 *
	 * @return false in all cases.
	 */
	public boolean add()
	{
		return false;
	}

	/**
	 * Deletes the data represented by this node.
	 *
	 * @return false in all cases.
	 */
	public boolean remove()
	{
		return false;
	}

	/**
	 * Sets edit mode for this data.
	 *
	 * @return false in all cases.
	 */
	public boolean edit()
	{
		return false;
	}

	/**
	 * Returns the type of this content (Cell Text)
	 *
	 * @return IHYACellContentTypes.CELL_TEXT.
	 */
	public int getContentType()
	{
		return IHYACellContentTypes.CELL_TEXT;
	}

	/**
	 * Returns the tool tip for this content.
	 * 
	 * @return The tool tip for this content.
	 */
	public String getIconTooltip() {
		return res.getString("AddText");
	}
}
