package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.Icon;

/**
 * This class represents the content at a particular data cell as a url (cell
 * note). URL's must be associated to a data cell (there are no cube specific
 * urls). This class also handles the case when no urls are present
 * at a cell, as well as the case of activating (spawning a browser for) the
 * url and deleting the url.
 */
public class HYACellURLContent extends HYABaseContent
{
	/**
	 * With a null source, canAdd, canExecute and canRemove are all false. add() and remove()
	 * dereference it without checking.
	 */
	protected HYACSDataSource mSource = null;

	/**
	 * Initializes a new instance of the HYACellURLContent class.
	 */
	public HYACellURLContent(HYAOLAPLRO lro, HYAOLAPDataCell cell, HYACSDataSource source)
	{
		super(lro, cell);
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

		try
		{			
			dlg = HYADialogFactory.MakeAddLROURLDlg(null);
			dlg.show();
			if (dlg.wasSuccessful())
			{
				// mContent is replaced with the dialog's LRO before validation. A rejected entry
				// therefore stays in mContent while the retry dialog is open.
				mContent = dlg.getContentPanel().getContent();
				if (validateContent())
				{
					// The cell receives the URL contents together with the description the user
					// entered.
					mSource.addURLLRO(null,  mCell.getCell(),  ((HYAOLAPLRO) mContent).getContents(),
						((HYAOLAPLRO) mContent).getDescription());
					// The urlLRO and lro properties are set on the cell only when the grid API is
					// in use.
					if (mSource.getOLAPState().getUseGridAPI())
					{
						((HYAOLAPPropertiedObject)mCell).setProperty("urlLRO", true, true);
						((HYAOLAPPropertiedObject)mCell).setProperty("lro", true, true);						
					}
					result = true;
				}
				else
				{
					// Invalid input closes this dialog and recurses into a new one, one level per
					// failed attempt. Cancelling is the only way out without adding a URL.
					dlg.dispose();
					result = add();
				}
			}
		}
		catch (HYAException ae)
		{
			// Failures are only logged, so the result stays false, the same as a cancel.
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
	 * Shows the web browser with the contents of this node represented as a
	 * URL.
	 *
	 * @return true if this operation succeeded.
	 */
	public boolean execute()
	{
		try
		{
			// The LRO contents are passed as the address to display.
			HYAGUIUtil.displayURL(((HYAOLAPLRO) mContent).getContents());
			return true;
		}
		catch (HYAException ae)
		{
			// Unlike add() and remove(), a failure here is shown to the user rather than only
			// logged.
			HYADialogFactory.showErrorExceptionDialog(null, null, ae.getMessage(), ae);
			return false;
		}		
	}

	/**
	 * Returns a flag indicating whether the dialog that hosts this
	 * content panel should close after execute() has been called.
	 *
	 * @return true
	 */
	public boolean getCloseAfterExecute()
	{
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
		boolean result = true;
		// A null mContent returns false without showing any error dialog.
		if (mContent == null)
			return false;
		// The description is checked before the URL. Only the first missing field is reported, and
		// whitespace-only values count as missing.
		String s = ((HYAOLAPLRO) mContent).getDescription().trim();
		if (s.length() <= 0)
		{
			result = false;
			HYADialogFactory.showErrorDialog(null, null,  res.getString("MissingURLDescription"),
				res.getString("IncompleteLRO"));				
		}
		
		if (result)
		{
			s = ((HYAOLAPLRO)mContent).getContents().trim();
			if (s.length() <= 0)
			{
				result = false;
				HYADialogFactory.showErrorDialog(null, null, res.getString("MissingURL"),
					res.getString("IncompleteLRO"));				
			}
		}			
		return result;
	}

	/**
	 * Returns the icon for this content represented as a url.
	 *
	 * @return the icon for this content represented as a url.
	 */
	public Icon getIcon() 
	{        	
		return AnalyzerResource.res.getIcon("ANN_URL_ICON");
	}

	/**
	 * returns the tool tip for this content represented as a url.
	 *
	 * @return the tool tip for this content represented as a url.
	 */
	public String getIconTooltip()
	{
		return res.getString("AddURL");
	}

	/**
	 * Returns the type of this object as a string.
	 *
	 * @return Type of this object as a string.
	 */
	public String getTypeAsString()
	{
		return res.getString("URLName");
	}        

	/**
	 * Returns the type of this content.
	 *
	 * @return IHYACellContentTypes.CELL_LRO_URL
	 */
	public int getContentType()
	{
		return IHYACellContentTypes.CELL_LRO_URL;
	}
}
