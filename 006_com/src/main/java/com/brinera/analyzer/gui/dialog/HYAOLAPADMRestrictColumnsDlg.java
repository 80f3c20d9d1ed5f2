/*
 * Dialog panel that embeds a column selector table and, once the user confirms, copies the chosen
 * column's member titles into a caller-supplied LinkedList and appends the column's index to a
 * caller-supplied StringBuffer. The caller reads the results from those two objects. onOK and
 * canClose both run the same check that a column has been selected.
 */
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
 * Dialog for choosing the column to restrict on. On OK the selected column's
 * member titles and its index are written into the passed-in list and buffer.
 */
public class HYAOLAPADMRestrictColumnsDlg extends HYAAbstractDlgPanel
    implements IHYAOLAPTypes, IHYATransmitListener{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictColumnsDlg");

    protected HYACSDataSource mDataSource;
    protected HYAOLAPADMColSelectPanel msColSelector;
    protected LinkedList mlstSelectedMembers;
    protected StringBuffer msColumnNumber;

    protected boolean success = true;
    protected JPanel jPanel1 = new JPanel();
    protected BorderLayout borderLayout2 = new BorderLayout();

    public HYAOLAPADMRestrictColumnsDlg() {
        try {
            // Failures in jbInit are logged and not rethrown, so the dialog is still built.
            jbInit();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    public HYAOLAPADMRestrictColumnsDlg(Object obj,Object select,Object col) {
        this();
        // The selector loads its headers from obj in its own constructor, before setContent stores
        // obj here.
        msColSelector = new HYAOLAPADMColSelectPanel(obj);
        jPanel1.add(msColSelector, null);
        setContent(obj,select,col);
    }

    public boolean onOK() {
        return applyChanges();
    }

    public boolean canClose() {
        return validateChanges();
    }

    public Object getContent() {
        return mDataSource;
    }

    /**
     * obj2 and obj3 are the caller's output holders, cast unchecked to LinkedList and
     * StringBuffer.
     */
    public void setContent(Object sessInfo,Object obj2,Object obj3) {
        mDataSource = (HYACSDataSource) sessInfo;
        mlstSelectedMembers=(LinkedList) obj2;
        msColumnNumber=(StringBuffer)obj3;
    }

    protected boolean validateChanges() {
        // A value of -1 means no column has been picked; in that case a warning is shown and false
        // is returned.
        boolean ok =
            msColSelector.getSelectedColumn()!=Integer.parseInt("-1");
        if (!ok) {
            HYADialogFactory.showWarningDialog(null, this,
                                               res.getString("SelectErrorMsg"),
                                               res.getString(
                "WarningErrorDialog_Title"));
        }
        return ok;
    }

    protected boolean applyChanges() {
        boolean ok = validateChanges();
        if (ok) {
            updateResults();
        }
        return ok;
    }


    protected void updateResults() {
        if(mlstSelectedMembers!=null){
            // The caller's list is cleared and refilled in place, so the caller's own reference
            // sees the titles.
            mlstSelectedMembers.clear();
            mlstSelectedMembers.addAll(msColSelector.getSelectColumnTitles());

            // The index is appended to any text already in the buffer; an empty buffer and column
            // 2 give "2".
            msColumnNumber.append(new Integer(msColSelector.getSelectedColumn()).toString());
        }
    }

    private void jbInit() throws Exception {

        jPanel1.setName("name_jPanel1");
        jPanel1.setToolTipText("");
        this.setLayout(borderLayout2);
        // The selector panel, held in jPanel1, sits at the dialog's north edge.
        this.add(jPanel1, BorderLayout.NORTH);

    }

    public void beforeTransmit() {
        HYAGUIUtil.setTransmitCursor(getClass(), this);
    }

    public void afterTransmit() {
        HYAGUIUtil.clearTransmitCursor(getClass(), this);
    }

}
