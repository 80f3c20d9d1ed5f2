/*
 * Tree node for a file attached to a data cell, with an HYAOLAPLRO holding the file's contents,
 * description, extension and stored name. edit takes a new file from the add-file dialog and
 * replaces the node's data with it. It validates the description, contents and extension, uploads
 * them with saveFile, records the returned name on the LRO, and flags the cell when the OLAP state
 * is enabled. view later fetches the file by that stored name and displays its bytes, and save
 * re-persists the LRO under the same name. Delete, open and move need a valid, connected, writable
 * data source.
 */
package com.brinera.analyzer.gui.contents.model.content;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.analyzer_base.client.DialogHandler;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Frame;

import javax.swing.Icon;

public class FileContentNode extends Content
{

//=======================================================================
// Constructors
//=======================================================================

	public FileContentNode(HYAOLAPLRO lro,
						   com.brinera.analyzer.usersession_base.client.ReportDataSource dataSource,
						   com.brinera.analyzer.olap.common.DataCell cell) {
		super(lro,dataSource,cell);
		super.setAllowsChildren(false);
	}

	public boolean isMultiline() {
		return false;
	}

	/**
	 * Each check runs only if the previous one passed, so the data source is consulted only after
	 * isValid confirms it is non-null.
	 */
	public boolean canDelete() {
		boolean result= true;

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

		try {
			// The add-file dialog starts empty; any LRO given to the constructor is not shown in
			// it.
			dialog = com.brinera.analyzer.gui.dialog.DialogFactory.createAddLroFileDialog(null);
			dialog.show();

			if (dialog.wasSuccessful() == true) {
				// The dialog's value replaces the node's data, so the checks and upload below act
				// on the newly chosen file.
				setData(dialog.getContentPanel().getValue());

				if (validate()) {
					// The name returned by saveFile is stored on the LRO below, and later save and
					// view calls look the file up by that name.
					String name=getDataSource().saveFile(null,mCell,((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getContents(),
						((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getDescription(),
						((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getFileExt());

					if (getDataSource().getOLAPState().isEnabled()) {
					  mCell.setProperty("fileLRO",true,true);
					  mCell.setProperty("lro",true,true);
					}

					// store the name returned by saveFile
					((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).setName(name);

					result=true;
				}
				else {
					// Incomplete input reopens a fresh dialog recursively until it is complete or
					// cancelled; the nested result is returned.
					dialog.dispose();
					result=edit();
				}
			}
		}
		catch (com.brinera.analyzer.utils.exception.HyperionException exception) {
			HYAUtil.logException(exception);
		}
		finally {
			if (dialog!=null)
				dialog.dispose();
		}

		return result;
	}

	/**
	 * Persists the LRO under the name recorded by edit, returning false and logging the error if
	 * the data source throws.
	 */
	public boolean save() {
		boolean result=false;
		com.brinera.analyzer.gui.dialog.HYAGenericAppDialog dialog=null;


		try {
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
		return false;
	}

	/**
	 * Returns true unless the data source throws, in which case the error is shown and logged.
	 */
	public boolean view()
	{
		boolean result=true;

		try {
			com.brinera.analyzer.olap.common.FileContent lro=getDataSource().getFileContent(null,mCell,((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getName());
			// If no file content is found, nothing is displayed and the result is still true.
			if (lro!=null) {
				// Expects openStream to return a ByteArrayOutputStream, whose full buffer is
				// handed to the viewer along with the file extension.
				byte bArray[] = ((java.io.ByteArrayOutputStream)lro.openStream()).toByteArray();
				HYAGUIUtil.displayFile(lro.getFileExtension(), bArray, null);
			}
		}
		catch (com.brinera.analyzer.utils.exception.HyperionException f) {
			com.brinera.analyzer.gui.dialog.DialogFactory.showException((DialogHandler)null,(Frame)null,f.getMessage(),(Exception)f);
			HYAUtil.logException(f);
			result=false;
		}
		return result;
	}

	/**
	 * Checks the description, then the contents, then the extension, and warns only about the
	 * first missing one. Null data fails without any warning.
	 */
	public boolean validate() {
		boolean result=true;

		if (getData()==null)
			{result=false;}
		else
		{
			com.brinera.analyzer.olap.common.HYAOLAPLRO lro=(com.brinera.analyzer.olap.common.HYAOLAPLRO)getData();
			if ( (lro.getDescription()==null) || (lro.getDescription().trim().length()<=0) )
			{
				result=false;
				com.brinera.analyzer.gui.dialog.DialogFactory.showWarning(null,null,res.getString("MissingFileDescription"),res.getString("IncompleteLRO"));
			}

			if (result)
				if ( (lro.getContents()==null) || (lro.getContents().trim().length()<=0) )
				{
				result=false;
				com.brinera.analyzer.gui.dialog.DialogFactory.showWarning(null,null,res.getString("MissingFile"),res.getString("IncompleteLRO"));
				}
			if (result) {
				if ( (lro.getFileExt()==null) || (lro.getFileExt().trim().length()<=0) )
				{
					result=false;
					// A missing extension gives the same warning as missing contents.
					com.brinera.analyzer.gui.dialog.DialogFactory.showWarning(null,null,res.getString("MissingFile"),res.getString("IncompleteLRO"));
				}
			}
		}

		return result;
	}

	public Icon getIcon() {
			return LocalizedResources.instance.getIcon("ANN_FILE_ICON");
	}

	public String getAddLabel() {
		return res.getString("AddFile");
	}

	public String getDescription()
	{
		// Combines the localized "File" label with the LRO's description, separated by ": ".
		return res.getString("File")+": "+((com.brinera.analyzer.olap.common.HYAOLAPLRO)getData()).getDescription();
	}

	public int getType()
	{
		return 12;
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
