package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYAMemoDlg;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * This class represents the content at a particular data cell as a cell note.
 * Cell notes must be associated to a data cell (there are no cube specific
 * cell notes). This class also handles the case when no cell notes are present
 * at a cell, as well as the case of activating (popping) the cell note and 
 * deleting the cell note.
 */
public class HYACellNoteContent extends HYABaseContent
{
	/**
	 * Remains null when no source is given, which makes canAdd, canExecute and canRemove return
	 * false. add() and remove() use it without a null check, so callers should check those methods
	 * first.
	 */
	protected HYACSDataSource mSource = null;
	/**
	 * Set in the constructor, and subclasses may overwrite it after calling super. It serves as
	 * the dialog title, the first dialog argument, the type string and toString().
	 */
	protected String mResourceTitle;

	/**
	 * Initializes a new instance of the HYACellNoteContent class.
	 *
	 * @param lro The object representing the cell note.
	 * @param cell The cell to which the note is associated (can be null)
	 * @param source The data source that needs to be operated against
	 * (can be null).
	 */
	public HYACellNoteContent(HYAOLAPLRO lro, HYAOLAPDataCell cell, HYACSDataSource source)
	{
		super(lro, cell);
		mSource = source;
		mResourceTitle = res.getString("CellNote");
	}

	/**
	 * Determines whether the data represented by this node can be modified.
	 *
	 * @return true if content can be modified, false otherwise.
	 */
	public boolean canEdit()
	{
		return false;
	}

	/**
	 * Determines whether this content is valid for the add operation.
	 *
	 * @return true if content is valid for adding, false otherwise.
	 */
	public boolean canAdd()
	{
		return super.canAdd() && mSource != null && mSource.isEssbase();
	}

	/**
	 * Determines whether this content is valid for execution.
	 *
	 * @return true if content valid for execution, false otherwise.
	 */
	public boolean canExecute()
	{
		return super.canExecute() && mSource != null && mSource.isEssbase();
	}

	/**
	 * Determines whether this content is valid for deletion.
	 *
	 * @return true if content is valid for deletion, false otherwise.
	 */
	public boolean canRemove()
	{
		return super.canRemove() && mSource != null && mSource.isEssbase();
	}

	/**
	 * This is the core method in this class, since it creates the
	 * HYAOLAPLRO and performs all the processing with the data source.
	 * It is the method that will be actually be called in response to the
	 * user's selection of a content type and data entry in the creation
	 * wizard.
	 *
	 * @return true if successful, false otherwise.
	 */
	public boolean add()
	{
		boolean result = false;
		HYAGenericAppDialog dlg = null;

		// Argument 0 is the title and argument 1 is the starting memo text. A new note always
		// starts empty.
		List args = new ArrayList(2);
		args.add(0, mResourceTitle);
		args.add(1, "");
		try
		{
			dlg = HYADialogFactory.MakeMemoDlg(null, mResourceTitle, args, 400, 300, false);
			dlg.show();
			if (dlg.wasSuccessful())
			{
				String memo = (String) ((HYAMemoDlg) dlg.getContentPanel()).getContent();
				((HYAOLAPLRO) mContent).setLROTypeCellNote();
				((HYAOLAPLRO) mContent).setContents(memo.trim());
				// A blank or whitespace-only memo shows an error and then reopens a fresh, empty
				// dialog through a recursive call. Each invalid attempt adds one level of
				// recursion, and only cancelling ends the loop without a note.
				if (validateContent())
				{
					mSource.addCellNoteLRO(null,  mCell.getCell(),  ((HYAOLAPLRO) mContent).getContents());
					// The cell's noteLRO and lro properties are set only when the grid API is in
					// use. Otherwise the cell object is not touched here.
					if (mSource.getOLAPState().getUseGridAPI())
					{
						((HYAOLAPPropertiedObject)mCell).setProperty("noteLRO", true, true);
						((HYAOLAPPropertiedObject)mCell).setProperty("lro", true, true);									
					}
					result = true;					
				}
				else
				{
					// The first dialog is disposed before the retry opens a new one. The finally
					// block then disposes it again.
					dlg.dispose();
					result = add();
				}
			}
		}
		catch (HYAException ae)
		{
			// Dialog and data source failures are only logged. The result stays false, so the
			// caller cannot tell a failure from a cancel.
			HYAUtil.logException(ae);					
		}
		finally
		{
			if (dlg != null)
				dlg.dispose();
		}
		return result;
	}

	/**
	 * Deletes the data represented by this node.
	 *
	 * @return true if successful, false otherwise.
	 */
	public boolean remove()
	{
		boolean result = false;
		try
		{
			// The note is deleted by its LRO name at the cell's location. Any HYAException is
			// logged and gives false.
			mSource.deleteLRO(null, mCell.getCell(), ((HYAOLAPLRO) mContent).getName());
			result = true;
		}
		catch (HYAException ae)
		{
			result = false;
			HYAUtil.logException(ae);
		}		
		return result;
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
	 * Shows the memo dialog with the cell note.
	 *
	 * @return true as this always succeeds.
	 */
	public boolean execute()
	{
		HYAGenericAppDialog dlg = null;
		List args = new ArrayList(2);
		args.add(0, mResourceTitle);
		// Argument 1 carries the existing note text so the dialog opens showing it.
		args.add(1, ((HYAOLAPLRO) mContent).getContents());
		try
		{
			dlg = HYADialogFactory.MakeMemoDlg(null, mResourceTitle, args, 400, 300, true);
			dlg.show();		
		}
		finally
		{
			if (dlg != null)
				dlg.dispose();
		}
		// Returns true whatever the user does in the dialog.
		return true;
	}

	/**
	 * Determines whether the information entered is valid to perform the
	 * "add" operation.
	 *
	 * @return True if valid false otherwise.
	 */
	public boolean validateContent()
	{
		// Trimming makes whitespace-only text count as missing. On failure the error dialog is
		// shown as a side effect, before false is returned.
		boolean result = (mContent != null && ((HYAOLAPLRO) mContent).getContents().trim().length() > 0);
		if (result == false)
			HYADialogFactory.showErrorDialog(null, null, res.getString("MissingCellNoteContents"),
				res.getString("IncompleteLRO"));		
		return result;
	}

	/**
	 * Returns the icon for this content represented as a cell note.
	 *
	 * @return the icon for this content represented as a cell note.
	 */
	public Icon getIcon() 
	{        	
		return AnalyzerResource.res.getIcon("ANN_NOTE_ICON");
	}

	/**
	 * returns the tool tip for this content represented as a cell note.
	 *
	 * @return the tool tip for this content represented as a cell note.
	 */
	public String getIconTooltip()
	{
		return res.getString("AddNote");
	}

	/**
	 * Returns the type of this object as a string.
	 *
	 * @return Type of this object as a string.
	 */
	public String getTypeAsString()
	{
		return mResourceTitle;
	}        

	/**
	 * Returns the type of this content.
	 *
	 * @return IHYACellContentTypes.CELL_LRO_NOTE
	 */
	public int getContentType()
	{
		return IHYACellContentTypes.CELL_LRO_NOTE;
	}

	/**
	 * Returns a string representation of this object.
	 *
	 * @return This object as a string.
	 */
	public String toString()
	{
		return mResourceTitle;
	}
}
