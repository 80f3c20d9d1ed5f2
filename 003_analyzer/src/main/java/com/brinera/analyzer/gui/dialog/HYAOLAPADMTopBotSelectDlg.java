package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * HYAOLAPADMTopBotSelectDlg is the dialog used to allow the user to limit
 * the OLAP data results to the top and/or bottom rows of a selected column,
 * together with the sort order.
 *
 */
public class HYAOLAPADMTopBotSelectDlg
    extends HYAAbstractDlgPanel
    implements IHYAOLAPTypes    {                           // start class HYAOLAPADMTopBotSelectDlg

    /* Private Members */

    private ResourceBundle res  =
        HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMTopBotSelectDlg");

    /**
     * The values only need to be distinct, because HandleAction switches on them.
     */
    protected static final int TOP_CBOX = 1;
    protected static final int BOT_CBOX = 2;
    protected static final int ASCEND_RADIOBTN = 4;
    protected static final int DESCEND_RADIOBTN = 5;
    protected static final int REMOVEALL_BTN = 6;

    protected HYACSDataSource mDataSource;  // our data source

    protected HYAOLAPADMColSelectPanel msColSelector;

    protected boolean success = true;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel4 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    HYATextField mtfBottomCount = new HYATextField(80);
    JCheckBox mBottomCBox = new JCheckBox();
    JPanel jPanel8 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    HYATextField mtfTopCount = new HYATextField(80);
    JCheckBox mTopCBox = new JCheckBox();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel9 = new JPanel();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JPanel jPanel11 = new JPanel();
    JRadioButton mDescendSortRadioBtn = new JRadioButton();
    JRadioButton mAscendSortRadioBtn = new JRadioButton();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel12 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JButton jButton1 = new JButton();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    JLabel jLabel6 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();


    /* Constructor */

    /**
     * Batch Constructor for this class.  This method is used to create the dialog.
     * After creating the dialog by default nothing is selected (contains no data).
     */
    public HYAOLAPADMTopBotSelectDlg() {           // start HYAOLAPADMTopBotSelectDlg()

        // Exceptions from building the layout are only logged, so the panel may be partly built.
        // msColSelector stays null when only this constructor runs.
        try {                                   // start try simple gui init
            jbInit();                           // setup basic text gui
        }
        catch(Exception ex) {                   // catch exception issue
            HYAUtil.logException(ex);      // for simple gui init
        }                                       // end catch exception issue

    }                                           // end HYAOLAPADMTopBotSelectDlg()


    /**
     * This is the main constructor for this class
     *
     * @param dataValue Data source object to apply this dialog panel to.
     *
     */
    public HYAOLAPADMTopBotSelectDlg(Object dataValue) {       // start HYAOLAPADMTopBotSelectDlg(Object)

        // This builds the layout first, so jLabel1 is already in jPanel1 when it is swapped for
        // the selector below.
        this();                                 // contruct simple text gui

        msColSelector = new HYAOLAPADMColSelectPanel(dataValue);
            // create column selector panel

        jPanel1.remove(jLabel1);                // remove info text (not used)
        jPanel1.add(msColSelector,null);        // add tuple selector

        // This must come after msColSelector is created, because setContent selects the stored
        // column in it.
        setContent(dataValue);                  // apply data source (send to dialog panel)

    }                                           // end HYAOLAPADMTopBotSelectDlg(Object)


    /**
     * Implementation of OK button activation.
     * @return Boolean indicating successful handling of OK button.
     * true=successful, false=cancel OK button, do not close.
     */
    public boolean onOK() {                     // start onOK()

        boolean result = validateChanges();     // validate changes to dialog content
                                                // (that's the data source too)

        if(result) {                            // start if validation passed
            result = applyChanges();            // call method to apply dialog contents to
                                                // the connected data source
        }                                       // end if validation passed

        try {                                   // start try reload data
            if(result) {                        // start if validation passed
                mDataSource.loadData(this);     // call to refresh values to this
            }                                   // end if validation passed
        }                                       // end try reload data
        catch(HYAException ex) {                // catch HYAException issue
            HYADialogFactory.showErrorExceptionDialog(null,null,"",ex);
                                                // show error dialog and throw away exception
        }                                       // end catch HYAException issue

        // If loadData throws, the error is shown but result stays true. The dialog then closes
        // with the changes already written to the state.
        return(result);                         // return as success (true=close dialog)

    }                                           // end onOK()


    /**
     * Implementation of cancel button activation.
     * @return Boolean indicating successful handling of Cancel button.
     * true=successful, false=cancel Cancel button, do not close.
     */
    public boolean canClose() {                 // start canClose()

        // Closing is refused while a checked count is invalid or has no column, and the same
        // warning is shown.
        return(validateChanges());              // validate changes & return accordingly

    }                                           // end canClose()


    /**
     * Implementation of connected-object acquisition.
     * @return Object associated with this dialog panel.  Either null, or a HYACSDataSource
     * object.
     */
    public Object getContent() {                 // start getContent()
        return mDataSource;                      // return as HYACSDataSource
    }                                            // end getContent()


    /**
     * Implementation of connected-object assignment.
     */
    public void setContent(Object dataValue) {                 // start setContent(Object)
        // A data value that is not a HYACSDataSource throws ClassCastException here. A null value
        // passes the cast and fails on the next call.
        mDataSource = (HYACSDataSource) dataValue;             // set OLAP data value as HYACSDataSource

        // extract state from data source

        HYAOLAPState state = mDataSource.getOLAPState();

        // set dialog content accordingly.

        String strProperty = ((HYAOLAPPropertiedObject) state).getProperty("TopRowCount",null);

        if(strProperty != null) {
            try {
                // The Integer is built only to reject non-numeric text. On failure the field keeps
                // "10" and the box stays unchecked.
                new Integer(strProperty);       // only accept a numeric value
                mtfTopCount.setText(strProperty);
                // doClick toggles the box and fires HandleAction, which enables the count field.
                // This relies on the box being unchecked on entry, as it is right after jbInit.
                mTopCBox.doClick();
            }
            catch(Exception ex) {
                HYAUtil.logException(ex);
            }
        }

        strProperty = ((HYAOLAPPropertiedObject) state).getProperty("BotRowCount",null);

        if(strProperty != null) {
            try {
                new Integer(strProperty);       // only accept a numeric value
                mtfBottomCount.setText(strProperty);
                mBottomCBox.doClick();
            }
            catch(Exception ex) {
                HYAUtil.logException(ex);
            }
        }

        strProperty = ((HYAOLAPPropertiedObject) state).getProperty("SortDescending",null);

        // A missing SortDescending property defaults to descending. Boolean parsing gives true
        // only for "true" in any letter case, so any other text selects ascending.
        if(strProperty != null)
            if(new Boolean(strProperty).booleanValue())
                mDescendSortRadioBtn.doClick();
            else
                mAscendSortRadioBtn.doClick();
        else
            mDescendSortRadioBtn.doClick();

        // set the column number

        strProperty = ((HYAOLAPPropertiedObject) state).getProperty("TopBotColumn","-1");

        // "-1", the default here, means no column was stored, and the selector is left untouched.
        if(!strProperty.equals("-1")) {

            // The stored column is 1-based, so a stored "3" selects zero-based column 2.
            // applyChanges writes the selection plus 1 to keep this round trip.
            try {
                // stored column is 1-based, convert to zero-based...
                int colNum = new Integer(strProperty).intValue() -1;
                msColSelector.setSelectedColumn(colNum);
            }
            catch(Exception ex) {
                HYAUtil.logException(ex);
            }
        }

    }   // end setContent(Object)



    /**
     * Internal method to setup gui.
     * @throws Exception Possible exception thrown during routine
     */
    private void jbInit() throws Exception {           // start jbInit()

        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("ShowBorderTitle"));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("SortingBorderTitle"));

        this.setLayout(borderLayout1);
        jLabel1.setText(res.getString("jLabel1Text"));

        jPanel2.setLayout(borderLayout2);
        jPanel4.setLayout(gridBagLayout1);

        mtfBottomCount.setHorizontalAlignment(SwingConstants.TRAILING);
        // Both count fields start at "10" and disabled. The TOP_CBOX and BOT_CBOX actions enable
        // each field only while its box is checked.
        mtfBottomCount.setText("10");
        mtfBottomCount.setMinimumSize(new Dimension(39, 21));
        mtfBottomCount.disable();

        mBottomCBox.setText(res.getString("BottomCboxText"));
        jPanel8.setLayout(gridLayout2);

        mtfTopCount.setMinimumSize(new Dimension(39, 21));
        mtfTopCount.setText("10");
        mtfTopCount.setHorizontalAlignment(SwingConstants.TRAILING);
        mtfTopCount.disable();

        mTopCBox.setText(res.getString("TopCboxText"));
        jPanel7.setLayout(gridLayout1);
        jPanel5.setLayout(gridBagLayout2);
        jPanel10.setLayout(gridBagLayout3);

        jPanel5.setBorder(titledBorder2);
        jPanel4.setBorder(titledBorder1);

        mDescendSortRadioBtn.setEnabled(true);
        mDescendSortRadioBtn.setText(res.getString("DescendingSortRBtnText"));
        jPanel11.setLayout(gridBagLayout4);

        mAscendSortRadioBtn.setEnabled(true);
        mAscendSortRadioBtn.setText(res.getString("AscendingSortRBtnText"));

        jPanel11.setToolTipText(res.getString("jPanelToolTip"));

        jPanel3.setLayout(borderLayout3);
        jPanel12.setLayout(gridBagLayout5);
        jLabel5.setText(" ");
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel3.setText(" ");

        jButton1.setText(res.getString("Remove_AllBtnText"));

        jLabel6.setText(" ");
        jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);

        // add all components to panel

        this.add(jPanel1,  BorderLayout.NORTH);
        // jLabel1 stays visible only with the no-arg constructor. The data-source constructor
        // replaces it with the column selector.
        jPanel1.add(jLabel1, null);
        this.add(jPanel2, BorderLayout.CENTER);

        jPanel2.add(jPanel4,  BorderLayout.WEST);
        jPanel4.add(jPanel6,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 76, 0));
        jPanel4.add(jPanel7,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 36, 0));
        jPanel7.add(mTopCBox, null);
        jPanel7.add(mtfTopCount, null);
        jPanel4.add(jPanel8,  new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 74, 5), 0, 0));
        jPanel8.add(mBottomCBox, null);
        jPanel8.add(mtfBottomCount, null);
        jPanel2.add(jPanel5,  BorderLayout.EAST);

        jPanel5.add(jPanel9,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 42, 0));
        jPanel5.add(jPanel10,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 20, 5), 0, 0));


        jPanel10.add(jPanel11,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 7, 5), 0, 0));
        jPanel11.add(mAscendSortRadioBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 9, 0));
        jPanel11.add(mDescendSortRadioBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 6, 5), 0, 0));

        this.add(jPanel3, BorderLayout.SOUTH);

        jPanel3.add(jPanel12,  BorderLayout.EAST);

        // The blank labels with 94 pixels of internal padding set the width of the button column
        // and space the button vertically.
        jPanel12.add(jLabel6,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 94, 0));
        jPanel12.add(jButton1,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        jPanel12.add(jLabel3,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 94, 0));
        jPanel12.add(jLabel5,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 94, 0));

        // attach action listeners
        buttonGroup1.add(mAscendSortRadioBtn);
        // The group keeps ascending and descending mutually exclusive.
        buttonGroup1.add(mDescendSortRadioBtn);

        mTopCBox.addActionListener(new HandleAction(TOP_CBOX));
        mBottomCBox.addActionListener(new HandleAction(BOT_CBOX));
        mAscendSortRadioBtn.addActionListener(new HandleAction(ASCEND_RADIOBTN));
        mDescendSortRadioBtn.addActionListener(new HandleAction(DESCEND_RADIOBTN));
        jButton1.addActionListener(new HandleAction(REMOVEALL_BTN));

    }                                               // end jbInit()


    /**
     * Internal method used to validate all items in the dialog box.
     * @return Boolean indicating true for valid request, or false for
     * invalid request.
     */
    protected boolean validateChanges()     {           // start validateChanges()


        // check the row counts.

        String errMsg = null;

        boolean result = true;

        // -1 is the selector's value for no selected column.
        boolean haveColumn = (msColSelector.getSelectedColumn() != Integer.parseInt("-1"));

        int testCount;

        // The top count is checked first, and the bottom count only if that passed, so at most one
        // warning appears. A count must parse as an int of at least 1. " 5 " passes after trim,
        // "0" or "-3" gets the count error, and "abc", "" or a value past the int range gets the
        // invalid-count error.
        if(result)
            if(mTopCBox.isSelected())
                if(haveColumn) {
                    try {
                        testCount = new Integer(mtfTopCount.getText().trim()).intValue();
                        if(testCount <= 0) {
                            errMsg = res.getString("Top_CountErrorMsg");
                            result = false;
                        }
                    }
                    catch(Exception ex) {
                        errMsg = res.getString("Top_CountInvalidErrorMsg");
                        result = false;
                        HYAUtil.logException(ex);
                    }
                }
                else {
                    errMsg = res.getString("SelectColumnErrorMsg");
                    result = false;
                }

        // The same rules as the top count apply here.
        if(result)
            if(mBottomCBox.isSelected())
                if(haveColumn) {
                    try {
                        testCount = new Integer(mtfBottomCount.getText().trim()).intValue();
                        if(testCount <= 0) {
                            errMsg = res.getString("Bottom_CountErrorMsg");
                            result = false;
                        }
                    }
                    catch(Exception ex) {
                        errMsg = res.getString("Bottom_CountInvalidErrorMsg");
                        result = false;
                        HYAUtil.logException(ex);
                    }
                }
                else {
                    errMsg = res.getString("SelectColumnErrorMsg");
                    result = false;
                }

        // Every failing path above sets errMsg, so a false result always shows one warning.
        if(!result)
            if(errMsg != null)
                HYADialogFactory.showWarningDialog(null,this,errMsg,res.getString("WarningErrorDialog_Title"));

        return(result);

    }                                           // end validateChanges()



    /**
     * Internal method used to apply the current state of this dialog
     * to the "OLAP" data source of this dialog box.
     */
    protected boolean applyChanges() {              // start applyChanges()

        // extract the current state from the data object.

        HYAOLAPState state = mDataSource.getOLAPState();

        // apply the current settings to the data object

        boolean haveTop = (mTopCBox.isSelected());
        boolean haveBottom = (mBottomCBox.isSelected());
        boolean haveColNum = (msColSelector.getSelectedColumn() != Integer.parseInt("-1"));

        boolean needColNum = (haveTop || haveBottom);
        boolean haveSort = needColNum;

        // Validation already requires a column when a box is checked. The check is repeated so
        // applyChanges never stores a row limit without a column. The column is stored 1-based,
        // next to the XML of that column's tuple header.
        if(needColNum) {
            if(!haveColNum) {
                // throw up some warning ....
                HYADialogFactory.showWarningDialog(null,this,res.getString("SelectColumnErrorMsg"),
                    res.getString("WarningErrorDialogTitle"));
                return(false);
            }
            ((HYAOLAPPropertiedObject) state).setProperty("TopBotColumn",new Integer(msColSelector.getSelectedColumn() + 1).toString());
            ((HYAOLAPPropertiedObject) state).setProperty("TopBotTuple", ((HYAXMLBase) msColSelector.getTupleHeader(msColSelector.getSelectedColumn())).objectToXMLString());
        }
        else {
            // we don't need a column number, so clear any previous OLAPState propreties.
            ((HYAOLAPPropertiedObject) state).removeProperty("TopBotColumn");
            ((HYAOLAPPropertiedObject) state).removeProperty("TopBotTuple");
        }

        // Counts are stored as trimmed text that validateChanges has already accepted as positive
        // ints.
        if(haveTop)
            ((HYAOLAPPropertiedObject) state).setProperty("TopRowCount",mtfTopCount.getText().trim());
        else
            ((HYAOLAPPropertiedObject) state).removeProperty("TopRowCount");

        if(haveBottom)
            ((HYAOLAPPropertiedObject) state).setProperty("BotRowCount",mtfBottomCount.getText().trim());
        else
            ((HYAOLAPPropertiedObject) state).removeProperty("BotRowCount");

        // The sort order is kept only alongside a row limit. Without one it is removed, so
        // reopening the dialog falls back to descending.
        if(haveSort)
            ((HYAOLAPPropertiedObject) state).setProperty("SortDescending",new Boolean(mDescendSortRadioBtn.isSelected()).toString());
        else
            ((HYAOLAPPropertiedObject) state).removeProperty("SortDescending");

        return(true);

    }                                           // end applyChanges()



    /******************************************************************************************/
    /*                                                                                        */
    /* Internal classes                                                                       */
    /*                                                                                        */
    /******************************************************************************************/


    /**
     * Class used to attach an action listener to a button.
     *
     */
    class HandleAction implements ActionListener {        // start class HandleAction

        private int itemID;

        public HandleAction(int itemID) {                   // start HandleAction
            this.itemID=itemID;
        }                                                   // end HandleAction


        public void actionPerformed(ActionEvent e) {        // start actionPerformed

            // ASCEND_RADIOBTN and DESCEND_RADIOBTN have no case, so their actions do nothing here
            // and the button group alone governs them.
            switch(itemID) {                                // start switch
            case BOT_CBOX:                                  // start case of BOT_CBOX
                mtfBottomCount.setEnabled(mBottomCBox.isSelected());
                break;                                      // end case of BOT_CBOX

            // The boxes are unchecked through doClick so the TOP_CBOX and BOT_CBOX cases also
            // disable the count fields. The sort choice is left as it is.
            case REMOVEALL_BTN:                             // start case of REMOVEALL_BTN

                // simulate unchecking of the two checkboxes.

                if(mTopCBox.isSelected())
                    mTopCBox.doClick();

                if(mBottomCBox.isSelected())
                    mBottomCBox.doClick();

                // remove any selected column.

                msColSelector.clearSelectedColumns();
                break;                                      // end case of REMOVEALL_BTN

            case TOP_CBOX:                                  // start case of TOP_CBOX
                mtfTopCount.setEnabled(mTopCBox.isSelected());
                break;                                      // end case of TOP_CBOX

            }                                               // end switch
        }                                                   // end actionPerformed

    }                                                   // end class HandleAction

}                                           // end class HYAOLAPADMTopBotSelectDlg
