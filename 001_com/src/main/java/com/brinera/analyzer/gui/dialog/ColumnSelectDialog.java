package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;

/**
 * The ColumnSelectDialog lets the user select one column
 * from a 2 dimensional data matrix.
 */
public class ColumnSelectDialog extends BaseDialogPanel implements IHYAOLAPTypes, IHYATransmitListener
{

	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictColumnsDlgBundle);

    /** The current report data source used in this dialog. */
    protected ReportDataSource mDataSource;

    /** The panel used to select the column. */
    protected ColumnSelectPanel msColSelector;

    /** The List containing the selected column values.
     */
    protected List mlstSelectedMembers;

    /** The selected column number, as returned from the ColumnSelectPanel is
     *  appended to this StringBuffer when the selection is applied.
     */
    protected StringBuffer msColumnNumber;

    protected boolean success = true;
    protected JPanel jPanel1 = new JPanel();
    protected BorderLayout borderLayout2 = new BorderLayout();

    /** Creates a new ColumnSelectDialog */
    public ColumnSelectDialog() {
    	try{
    		initLayout();
    	}catch (Exception ex){
    		HYAUtil.logException(ex);
    	}
    }

    /** Creates new ColumnSelectDialog
     * @param dataSource the data source in which the rows are listed
     * @param selectedMembers the List that receives the selected data values
     * @param columnNumber the StringBuffer that receives the selected column
     */
    public ColumnSelectDialog(Object dataSource, Object selectedMembers, Object columnNumber) {
    	// this() runs initLayout first, so jPanel1 is already on the dialog when the selector is
    	// added to it.
    	this();
        // The selector gets the raw argument. setData then needs it to be a ReportDataSource, or
        // it throws ClassCastException.
        msColSelector = new ColumnSelectPanel(dataSource);
        jPanel1.add(msColSelector, null);
        setData(dataSource, selectedMembers, columnNumber);
    }

	public boolean validateInput() {
		return validateAndApply();
	}
	
	/**
	 * Returns the data source. The selection itself reaches the caller through the List and
	 * StringBuffer it passed in.
	 */
	public Object getResult() {
		return mDataSource;
	}
	
	/**
	 * The parameter names don't match their roles: the first is the ReportDataSource, the second
	 * the List for the selected values, the third the StringBuffer for the column number.
	 */
	public void setData(Object parent, Object selectedDataSource, Object selectedItems) {
		mDataSource = (ReportDataSource) parent;		
		mlstSelectedMembers = (List) selectedDataSource;
		msColumnNumber = (StringBuffer) selectedItems;
	}
	/** Validate and parse input data. Put up an error dialog if the
     * user made a wrong selection.
     * @return boolean value True if valid, false otherwise
     */
    protected boolean validateSelection()
    {
        boolean valid;

        // A value of -1 from getSelectedColumn means no column is chosen.
        valid = (msColSelector.getSelectedColumn() != Integer.parseInt("-1"));
        if (!valid)
        {
            HYADialogFactory.showWarningDialog( (IHYADialogOnShowListener)null, (Component)this, (Object) res.getString("SelectErrorMsg"), res.getString("WarningErrorDialog_Title"));
        }
        return valid;
    }

    /** If the data is valid, apply the selection then return true, otherwise false.
     * @return boolean value True if valid and applied, false otherwise
     */
    protected boolean validateAndApply()
    {
        boolean bValid = validateSelection();
        if (bValid)
        {
            applySelection();
        }
        return bValid;
    }

    /** Copy the selected column values and column number into the result holders.
     */
    protected void applySelection()
    {
        // With a null list nothing is applied, not even the column number.
        if (mlstSelectedMembers != null)
        {
            mlstSelectedMembers.clear();
            mlstSelectedMembers.addAll(msColSelector.getSelectedColumnValues());
            // Appends rather than replaces: an empty buffer and column 3 give "3", but a buffer
            // already holding "2" gives "23".
            msColumnNumber.append(Integer.valueOf(msColSelector.getSelectedColumn()).toString());
        }
    }

    /** Initialize all the components in this dialog */
    private void initLayout() throws Exception {
        jPanel1.setName("name_jPanel1"); jPanel1.setToolTipText("");
        this.setLayout(borderLayout2);
        this.add(jPanel1, BorderLayout.NORTH);
    }
}
