/*
 * Represents a cell note as a leaf item bound to one data cell and an LRO object, with its title
 * looked up under the key CellNote. Delete, open and move are allowed only when the item is valid
 * and its data source is connected and writable. edit() and showNoteDialog() collect text in a
 * memo dialog, trim it, cut it to 599 characters, store it on the LRO and check it with
 * validate(). Only then do they save the note through the data source and, when OLAP state is
 * enabled, mark the cell's noteLRO and lro properties.
 */
package com.brinera.analyzer.gui.contents.model.content;

import com.brinera.analyzer.analyzer_base.client.DialogHandler;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.Icon;

public class CellNoteNode extends Content
{


	/**
	 * Serves as the dialog title, as the first dialog attribute, as the toString label and as the
	 * prefix in getDescription.
	 */
	protected String  mResourceTitle;
//=======================================================================
// Constructors
//=======================================================================

	public CellNoteNode(HYAOLAPLRO lro,
						com.brinera.analyzer.usersession_base.client.ReportDataSource dataSource,
						com.brinera.analyzer.olap.common.DataCell cell) {
		super(lro,dataSource,cell);
		// A note never has children, which matches canAdd, isExpandable and the empty
		// loadChildren.
		super.setAllowsChildren(false);
		mResourceTitle=res.getString("CellNote");
	}

	public boolean isMultiline() {
		return true;
	}

	public boolean canDelete() {
		boolean result= true;

		// The checks run in order: the connection is tested only for a valid item, and read-only
		// only once it is connected. canOpen and canMove apply the same rule.
		if (!super.isValid())
			result=false;

		if (result)
			if (!getDataSource().isConnected())
				result=false;
		if (result)
			if (getDataSource().isReadOnly())
				result=false;

		return result;

	}

	public boolean canOpen() {
		boolean result = true;

		if (!super.isValid())
			result=false;
		else {
			if (!getDataSource().isConnected())
				result=false;
			if (result)
				if (getDataSource().isReadOnly())
					result=false;
		}

		return result;
	}

	public boolean canMove() {
		boolean result = true;

		if (!super.isValid())
			result=false;
		else {
			if (!getDataSource().isConnected())
				result=false;
			if (result)
				if (getDataSource().isReadOnly())
					result=false;
		}

		return result;
	}

	public boolean canAdd() {
		return false;
	}

//=======================================================================
// Public Methods
//=======================================================================

	public boolean edit() {
		boolean result=false;
		com.brinera.analyzer.gui.dialog.HYAGenericAppDialog dialog=null;

		// Index 0 holds the title and index 1 the starting text; it is empty here, so edit always
		// starts from a blank note.
		java.util.List attributes = new java.util.ArrayList(2);
		attributes.add(0,mResourceTitle);
		attributes.add(1,"");

		try {
			dialog = com.brinera.analyzer.gui.dialog.DialogFactory.createMemoDialogWithHelp(null,
				mResourceTitle,
				attributes,
				400,
				300,false,
				"creating_linked_reporting_objects.htm");
			dialog.show();

			// If the dialog is cancelled, result stays false and the LRO is left unchanged.
			if (dialog.wasSuccessful() == true) {
				String curText = ((String)((com.brinera.analyzer.gui.dialog.NoteEditor)dialog.getContentPanel()).getValue()).trim();

				// truncate notes longer than NOTE_LIMIT characters
				int NOTE_LIMIT = 599;

				// For example, 650 trimmed characters show a warning naming 599, then keep
				// characters 0 to 598; exactly 599 passes untouched.
				if (curText.length() > NOTE_LIMIT) {
					DialogFactory.showError((DialogHandler)null, (java.awt.Component)null,
						(Object)(res.getString("Note_Too_Long_Msg") + " " + NOTE_LIMIT + " " + res.getString("Characters")),
						res.getString("Note_Too_Long_Title"));
						curText = curText.substring(0, NOTE_LIMIT);
				}

				((HYAOLAPLRO)getData()).setTypeCellNote();
				((HYAOLAPLRO)getData()).setContents(curText);

				// Blank text fails validation, so the dialog is closed and edit() runs again; that
				// call's result becomes this call's result.
				if (validate()) {
				getDataSource().saveCellNote(null, mCell, ((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getContents());

					// Reached only after saveCellNote returned without throwing.
					if (getDataSource().getOLAPState().isEnabled()) {
					  mCell.setProperty("noteLRO",true,true);
					  mCell.setProperty("lro",true,true);
					}

					result=true;
				}
				else {
					dialog.dispose();
					result=edit();
				}
			}
		}
		catch (com.brinera.analyzer.utils.exception.HyperionException exception) {
			// The exception is logged and the method returns false.
			HYAUtil.logException(exception);
		}
		finally {
			if (dialog!=null)
				dialog.dispose();
		}

		return result;
	}

	public boolean save() {
		boolean result=false;
		com.brinera.analyzer.gui.dialog.HYAGenericAppDialog dialog=null;


		try {
			// Saves under the LRO's name, not its contents; any HyperionException is logged and
			// reported as false.
			getDataSource().saveLRO(null,getCell(),((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getName());
			result=true;
		}	catch (com.brinera.analyzer.utils.exception.HyperionException exception) {
			result=false;
			HYAUtil.logException(exception);
		}

		return result;
	}

	public boolean editAndSave()
	{
		return showNoteDialog(true);
	}

	public boolean view()
	{
		return showNoteDialog(false);
	}

	/**
	 * bEdit false opens the dialog read-only (last argument !bEdit). Returns false if saving the
	 * cell note throws; otherwise returns true, even on cancel.
	 */
	public boolean showNoteDialog(boolean bEdit) {

		com.brinera.analyzer.gui.dialog.HYAGenericAppDialog dialog=null;


		java.util.List attributes = new java.util.ArrayList(2);
		attributes.add(0,mResourceTitle);
		// Unlike edit, the dialog opens prefilled with the note's current contents.
		attributes.add(1,((HYAOLAPLRO)getData()).getContents());

		dialog = com.brinera.analyzer.gui.dialog.DialogFactory.createMemoDialogWithMode(null,
			mResourceTitle,
			attributes,
			400,
			300,
			(!bEdit));
		dialog.show();

		if (dialog.wasSuccessful() == true) {
			// In view mode nothing is read back, and the method returns true.
			if (bEdit) {
				String curText = ((String)((com.brinera.analyzer.gui.dialog.NoteEditor)dialog.getContentPanel()).getValue()).trim();

				// truncate notes longer than NOTE_LIMIT characters
				int NOTE_LIMIT = 599;

				if (curText.length() > NOTE_LIMIT) {
					DialogFactory.showError((DialogHandler)null, (java.awt.Component)null,
						(Object)(res.getString("Note_Too_Long_Msg") + " " + NOTE_LIMIT + " " + res.getString("Characters")),
						res.getString("Note_Too_Long_Title"));
						curText = curText.substring(0, NOTE_LIMIT);
				}

				((HYAOLAPLRO)getData()).setTypeCellNote();
				((HYAOLAPLRO)getData()).setContents(curText);

			// On failure validate shows its own warning and the method still returns true. The
			// trimmed text is kept on the LRO but is not saved.
			if (validate()) {

				try {
					// saveCellNote runs only if save succeeded. Its HyperionException is logged
					// and the method returns false.
					if (save() )
						getDataSource().saveCellNote(null, mCell, ((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getContents());
				}
				catch (com.brinera.analyzer.utils.exception.HyperionException exception) {
					HYAUtil.logException(exception);
					return false;
				}

				// Set whenever validation passes, saving the cell note did not throw, and the OLAP
				// state is enabled.
				if (getDataSource().getOLAPState().isEnabled()) {
				  mCell.setProperty("noteLRO",true,true);
				  mCell.setProperty("lro",true,true);
				}
				}
			}
		}

		return true;
	}

	public boolean validate() {
		// Fails on null data or contents that trim to nothing, such as "   ", which has length 0
		// after trimming.
		boolean result= ((getData()!=null) && (((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getContents().trim().length()>0));

		if (!result)
			com.brinera.analyzer.gui.dialog.DialogFactory.showWarning(null,null,res.getString("MissingCellNoteContents"),res.getString("IncompleteLRO"));
		return result;
	}

	public Icon getIcon() {
			return LocalizedResources.instance.getIcon("ANN_NOTE_ICON");
	}

	public String getAddLabel() {
		return res.getString("AddNote");
	}

	public String getDescription() {
		String result=((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getContents();

		// For example, 45 characters become the first 30 plus "...", giving 33; text of 30
		// characters or fewer stays whole.
		if (result.length()>30)
			result=result.substring(0,30).concat("...");

		result=mResourceTitle+": "+result;

		return result;
	}

	public int getType() {
		return 11;
	}

	public String toString() {
		return mResourceTitle;
	}

	public boolean isExpandable() {
		return false;
	}

	public void loadChildren() {
	}

	public boolean canRefresh() {
		return false;
	}

	public boolean isHidden() {
		return false;
	}
}
