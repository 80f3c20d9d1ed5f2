package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Dialog around a column selector. On OK, it writes the chosen column's member names and its index
 * into the list and buffer supplied by the caller.
 */
public class HYAOLAPADMRestrictColumnsDlg extends HYAAbstractDlgPanel implements IHYAOLAPTypes, IHYATransmitListener {
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictColumnsDlg");
    protected HYACSDataSource mDataSource;
    protected HYAOLAPADMColSelectPanel msColSelector;
    protected LinkedList mlstSelectedMembers;
    protected StringBuffer msColumnNumber;
    protected boolean success = true;

    public HYAOLAPADMRestrictColumnsDlg() 
    {
       try {
            jbInit();
        } catch (Exception e) {
            // A failure while laying out is only logged; construction continues.
            HYAUtil.logException(e);
        }
    }

    public HYAOLAPADMRestrictColumnsDlg(Object dataValue, Object mbrList, Object colNumber)
    {   
        this();
        // The selector loads its column headers from dataValue here, before setContent stores the
        // dialog's own references.
        msColSelector = new HYAOLAPADMColSelectPanel(dataValue);
        jPanel1.add(msColSelector, null);
        setContent(dataValue, mbrList, colNumber);
    }

    /** 
     * Validates and applies the selected column.
     *
     * @return boolean true if the changes were successfully applied
     */
    public boolean onOK() 
    {
        return applyChanges();
    }

    /** 
     * Validates the selection before the dialog closes.
     *
     * @return boolean true if the changes are in order, false otherwise
     */
    public boolean canClose() 
    {
        return validateChanges();
    }

    /** 
     * Gets the content of the panel
     * @return Object
     */
    public Object getContent()
    {
        return mDataSource;
    }

    /**
     * Sets the content for the panel
     * @param dataValue Object
     */
    public void setContent(Object dataValue, Object mbrList, Object colNumber)
    {
	mDataSource = (HYACSDataSource)dataValue;
	// The caller owns both objects: mbrList must be a LinkedList and colNumber a StringBuffer, and
	// updateResults fills them in place.
	mlstSelectedMembers = (LinkedList)mbrList;
	msColumnNumber = (StringBuffer)colNumber;

	mDataSource.getOLAPState();
    }

    
    /**
     * Validate changes made in the panel
     * @return boolean
     */
    protected boolean validateChanges() {
	// -1 means the user has not picked a column yet.
	boolean result = (msColSelector.getSelectedColumn() 
	!= Integer.parseInt("-1"));

        if (!result) HYADialogFactory.showWarningDialog(
            null,
            this,
            res.getString("SelectErrorMsg"),
            res.getString("WarningErrorDialog_Title"));	

	return result;
    }

    /**
     * Applies the changes in the panel
     * @return boolean
     */
    protected boolean applyChanges() {
	boolean result = validateChanges();
        
        if (result) updateResults();

	return result;
    }

protected void updateResults()
    {
        // With a null member list, the column number is not written either.
        if (mlstSelectedMembers != null)
        {
            // The list is cleared first, so it holds only the titles of the chosen column.
            mlstSelectedMembers.clear();
            mlstSelectedMembers.addAll(msColSelector.getSelectColumnTitles());
            // The zero-based index is appended, not substituted. An empty buffer with the third
            // column picked ends up as "2".
            msColumnNumber.append(new Integer(msColSelector.getSelectedColumn()).toString());
        }
    }

    protected JPanel jPanel1 = new JPanel();
    protected BorderLayout borderLayout2 = new BorderLayout();

    private void jbInit() throws Exception {
        jPanel1.setToolTipText("");
        setLayout(borderLayout2);
        // jPanel1 stays empty until the constructor adds the column selector to it.
        add(jPanel1, BorderLayout.NORTH);
    }

    /**
     * Listener for validations of transmitters that
     * will block dialog usage
     */
    public void beforeTransmit() {
        HYAGUIUtil.setTransmitCursor(this.getClass(), this);
    }

    /**
     * Listener for releasing blocked dialogs
     */
    public void afterTransmit() {
        HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
    }
}
