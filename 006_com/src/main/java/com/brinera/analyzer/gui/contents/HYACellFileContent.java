/*
 * Represents a file attached to a cell as a linked object. add shows a dialog, validates the
 * input, uploads it through the data source and stores the returned node name on the object.
 * remove and execute later use that name as the key to delete the file, or to fetch and display
 * it. Editing is never offered. Add, remove and execute also require the source's isEssbase check
 * to pass.
 */
package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;

import javax.swing.Icon;

public class HYACellFileContent extends HYABaseContent
{
	protected HYACSDataSource mSource = null;

	public HYACellFileContent(HYAOLAPLRO content, HYAOLAPDataCell cell, HYACSDataSource source)
	{
		super(content, cell);
		mSource = source;
	}
	
	public boolean canEdit()
	{
		return false;
	}
	
	public boolean canAdd()
	{
		// The base condition (content and cell set) applies, and in addition the source must exist
		// and pass its type check.
		return super.canAdd() && mSource != null && mSource.isEssbase();
	}
	
	public boolean canExecute()
	{
		return super.canExecute() && mSource != null && mSource.isEssbase();
	}
	
	public boolean canRemove()
	{
		return super.canRemove() && mSource != null && mSource.isEssbase();
	}
	
	/**
	 * Invalid input shows an error and reopens the dialog through recursion, repeating until the
	 * input is valid or the dialog is cancelled. A cancelled dialog returns false.
	 */
	public boolean add()
	{
		boolean bRet = false;
		HYAGenericAppDialog propDialog = null;

		try
		{
			propDialog = HYADialogFactory.MakeAddLROFileDlg(null);
			propDialog.show();
			if (propDialog.wasSuccessful())
			{
				// The dialog result replaces the content before validation, so validateContent
				// checks the new input.
				mContent = propDialog.getContentPanel().getContent();

				if (validateContent())
				{
					// now send statement and add to ui
					String nodeName = mSource.addFileLRO(null, mCell.getCell(), ((HYAOLAPLRO)mContent).getContents(), ((HYAOLAPLRO)mContent).getDescription(), ((HYAOLAPLRO)mContent).getFileExt());
					// mark the cell as having a file LRO
					if (mSource.getOLAPState().getUseGridAPI())
					{
						((HYAOLAPPropertiedObject) mCell).setProperty("fileLRO", true, true);
						//set lro as well
						((HYAOLAPPropertiedObject) mCell).setProperty("lro", true, true);
					}
					((HYAOLAPLRO)mContent).setName(nodeName);
					bRet = true;
				}
				else
				{
					// The current dialog is disposed before the retry opens a new one; the finally
					// block disposes it again.
					propDialog.dispose();
					bRet = add();
				}
			}
		}
		catch (HYAException hex)
		{
			HYAUtil.logException(hex);
		}
		finally
		{
			// The dialog is disposed on every path, including after an exception.
			if (propDialog != null)
				propDialog.dispose();
		}
		return bRet;
	}
	
	public boolean remove()
	{
		boolean bRet = false;
		try
		{
			// A HYAException is logged and the method returns false.
			mSource.deleteLRO(null, mCell.getCell(), ((HYAOLAPLRO)mContent).getName());
			bRet = true;
		}
		catch (HYAException hex)
		{
			HYAUtil.logException(hex);			
		}
		return bRet;
	}
	
	public boolean edit()
	{
		return false;
	}
	
	public boolean execute()
	{
		// This returns true even when no file is found; only a HYAException, which also shows an
		// error dialog, gives false.
		boolean bRet = true;
		try
		{
			HYAOLAPFileLRO fileLRO = mSource.getFileLRO(null, mCell.getCell(), ((HYAOLAPLRO)mContent).getName());
			if (fileLRO != null)
			{
				// The stream is cast to ByteArrayOutputStream so its bytes can be handed to the
				// display helper along with the file extension.
				byte[] buffer = ((ByteArrayOutputStream)fileLRO.getStream()).toByteArray();
				HYAGUIUtil.displayFile(fileLRO.getFileExt(), buffer, null);
			}
		}
		catch (HYAException hex)
		{
			HYADialogFactory.showErrorExceptionDialog(null, null, hex.getMessage(), hex);
			HYAUtil.logException(hex);	
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * The description, contents and extension are checked in that order. The first one that is
	 * blank after trimming stops the checks and shows a single error dialog. A missing file and a
	 * missing extension share the same message.
	 */
	public boolean validateContent()
	{
		boolean bRet = true;
		// verify that mContent is filled correctly
		if (mContent == null)
		{
			bRet = false;
		}
		else
		{
			// description, contents and file extension are all required
			if (((HYAOLAPLRO)mContent).getDescription().trim().length() <= 0)
			{
				bRet = false;
				HYADialogFactory.showErrorDialog(null, null, res.getString("MissingFileDescription"), res.getString("IncompleteLRO"));
			}
			if (bRet && ((HYAOLAPLRO)mContent).getContents().trim().length() <= 0)
			{
				bRet = false;
				HYADialogFactory.showErrorDialog(null, null, res.getString("MissingFile"), res.getString("IncompleteLRO"));
			}
			if (bRet && ((HYAOLAPLRO)mContent).getFileExt().trim().length() <= 0)
			{
				bRet = false;
				HYADialogFactory.showErrorDialog(null, null, res.getString("MissingFile"), res.getString("IncompleteLRO"));
			}
		}
		return bRet;
	}
	
	public Icon getIcon()
	{
		return AnalyzerResource.res.getIcon("ANN_FILE_ICON");
	}
	
	public String getIconTooltip()
	{
		return res.getString("AddFile");
	}
	
	public String getTypeAsString()
	{
		return res.getString("File");
	}
	
	public int getContentType()
	{
		// This override returns 3 as the content type code for file content.
		return 3;
	}
}
