/*
 * Edits the top-N / bottom-N row filter of an OLAP data source: a column to rank by, how many top
 * and bottom rows to keep, and a sort direction. The Object constructor builds the Swing layout in
 * jbInit, swaps in a column selector, and then seeds the controls from the string properties of
 * the source's HYAOLAPState. On OK, validateChanges checks the counts and column, applyChanges
 * writes each property back or removes it, and the data source reloads. The inner HandleAction
 * listener ties each count field's enabled state to its checkbox and implements the remove-all
 * reset.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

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
import javax.swing.border.TitledBorder;

/**
 * Ability for a user to select amongst a column of data to return the top/bottom n records.
 * 
 */
public class HYAOLAPADMTopBotSelectDlg extends HYAAbstractDlgPanel implements IHYAOLAPTypes
{

    	/**
    	 * Supplies every label, border title and warning message shown by this dialog; each
    	 * getString key used below must exist in this bundle.
    	 */
    	private ResourceBundle res = HYAResourceFactory.
				getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMTopBotSelectDlg");

	/**
	 * Action ids passed to HandleAction so one listener class can serve all five controls; the
	 * sort radio ids reach only its default branch.
	 */
	protected static final int TOP_CBOX = 1;
	protected static final int BOT_CBOX = 2;
	protected static final int ASCEND_RADIOBTN = 4;
	protected static final int DESCEND_RADIOBTN = 5;
	protected static final int REMOVEALL_BTN = 6;

	/**
	 * Set only by setContent; validateChanges, applyChanges and onOK all read it, so the Object
	 * constructor must have run first.
	 */
	protected HYACSDataSource mDataSource;

	/**
	 * Created only in the Object constructor; with the default constructor it stays null and the
	 * validation and apply paths cannot run.
	 */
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
	JLabel jLabel6 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	/**
	 * Default constructor.
	 */
	public HYAOLAPADMTopBotSelectDlg() 
	{
		try 
		{
			// Builds the whole component tree and listeners; any exception is only logged, so the
			// panel may end up partly built.
			jbInit();
		}
		catch(Exception e) 
		{
			HYAUtil.DebugExceptionOut(e); 
		}
	}

	/**
	 * Convenience Constructor -- runs jbInit() then inputs the data now (typed Object).
	 * @param dataValue the data source to edit.
	 */
	public HYAOLAPADMTopBotSelectDlg(Object dataValue)
	{
		this(); 
		msColSelector = new HYAOLAPADMColSelectPanel(dataValue);
		// jLabel1 is a placeholder added by jbInit; it is replaced by the column selector built
		// from the same data source.
		jPanel1.remove(jLabel1);
		jPanel1.add(msColSelector, null);
		// Must run after the selector exists, because it may call setSelectedColumn on it.
		setContent(dataValue);
	}

	/**
	 * When OK button is pressed.
	 * @return true if done.
	 */
	public boolean onOK()
	{
		// applyChanges runs only when validation passes, and the reload runs only when both pass.
		boolean result = validateChanges();
		if (result)
			result = applyChanges();
		try{
			if (result){
				// Reloads the data with the properties just written; a HYAException shows an error
				// dialog but does not change the returned value, so the dialog still reports
				// success.
				mDataSource.loadData(this);
			}
		}
		catch (HYAException ex){
			HYADialogFactory.showErrorExceptionDialog(null, null, "", ex);
		}
		return result; 
	} 
	/**
	 * Checks whether the dialog may be closed.
	 * @return true if the dialog can be safely closed.
	 */
	public boolean canClose()
	{
		// Closing uses the same checks as OK, so a bad count or missing column blocks closing and
		// shows the warning dialog.
		return validateChanges();
	}


	/**
	 * Retrieve the data source of this dialog.
	 * @return the data source.
	 */
	public Object getContent()
	{
		return mDataSource;
	}

	/**
	 * Put a data source into the dialog.
	 * @param dataValue  the data source.
	 */
	public void setContent(Object dataValue)
	{
		
		// The cast throws ClassCastException if the value is not a HYACSDataSource.
		mDataSource = (HYACSDataSource) dataValue;
		HYAOLAPState state = mDataSource.getOLAPState();

		// Property values are strings; a missing key yields null, leaving the checkbox and its
		// default text of "10" untouched.
		String strProperty = state.getProperty("TopRowCount", null);
		if (strProperty != null) {
			try
			{
				// Constructed only to test that the value parses; for "abc" the
				// NumberFormatException skips the setText and doClick, and the error is only
				// logged.
				new Integer(strProperty);
				mtfTopCount.setText(strProperty);
				// doClick toggles the checkbox and fires HandleAction, which enables the count
				// field; starting from the unchecked state set in jbInit, this checks it.
				mTopCBox.doClick();
			}
			catch (Exception e) {
				HYAUtil.DebugExceptionOut(e);
			}
		}

		strProperty = state.getProperty("BotRowCount", null);
		if (strProperty != null) {
			try
			{
				new Integer(strProperty);
				mtfBottomCount.setText(strProperty);
				mBottomCBox.doClick();
			}
			catch (Exception e) {
				HYAUtil.DebugExceptionOut(e);
			}
		}

		// new Boolean is true only for "true" ignoring case, so any other stored text selects
		// ascending; a missing property defaults to descending.
		strProperty = state.getProperty("SortDescending", null);
		if (strProperty != null) {
			if (new Boolean(strProperty).booleanValue() )
				mDescendSortRadioBtn.doClick();
			else
				mAscendSortRadioBtn.doClick();
		}
		else
			mDescendSortRadioBtn.doClick();

		// The column is stored 1-based, so "3" selects index 2 in the selector; "-1" means no
		// column and leaves the selection alone.
		strProperty = state.getProperty("TopBotColumn", "-1");
		if (!strProperty.equals("-1")) {
			try
			{
				int colNum = new Integer(strProperty).intValue()-1;
				msColSelector.setSelectedColumn(colNum);
			}
			catch (Exception e) {
				HYAUtil.DebugExceptionOut(e);
			}
		}

	}

	private void jbInit() throws Exception
	{
        // Two etched titled borders group the controls: the first frames the top and bottom count
        // rows, the second the sort radio buttons.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148,145,140)),res.getString("ShowBorderTitle"));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148,145,140)),res.getString("SortingBorderTitle"));
        this.setLayout(borderLayout1);
		jLabel1.setText(res.getString("jLabel1Text"));
		jPanel2.setLayout(borderLayout2);
		jPanel4.setLayout(gridBagLayout1);
		mtfBottomCount.setHorizontalAlignment(11);
		// Both count fields start at "10" and disabled; only checking their checkbox enables them.
		mtfBottomCount.setText("10");
        mtfBottomCount.setMinimumSize(new Dimension(39, 21));
		mtfBottomCount.disable();
		mBottomCBox.setText(res.getString("BottomCboxText"));
        jPanel8.setLayout(gridLayout2); 
        mtfTopCount.setMinimumSize(new Dimension(39, 21));
		mtfTopCount.setText("10");
		mtfTopCount.setHorizontalAlignment(11);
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
		jLabel3.setHorizontalAlignment(0);
		jLabel3.setHorizontalTextPosition(0);
		jLabel3.setText(" ");
		jButton1.setText(res.getString("Remove_AllBtnText"));
		jLabel6.setText(" ");
		jLabel6.setHorizontalTextPosition(0);
		jLabel6.setHorizontalAlignment(0);
		// Layout: column selector in the north, counts on the west and sorting on the east of the
		// centre, and the remove-all button with spacer labels in the south.
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, null);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel4, BorderLayout.WEST);
		jPanel4.add(jPanel6, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 76, 0));
		jPanel4.add(jPanel7, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 36, 0));
		jPanel7.add(mTopCBox, null);
		jPanel7.add(mtfTopCount, null);
		jPanel4.add(jPanel8, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 74, 5), 0, 0));
		jPanel8.add(mBottomCBox, null);
		jPanel8.add(mtfBottomCount, null);
		jPanel2.add(jPanel5, BorderLayout.EAST);
		jPanel5.add(jPanel9, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 42, 0));
		jPanel5.add(jPanel10, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 20, 5), 0, 0));
		jPanel10.add(jPanel11,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 7, 5), 0, 0));
		jPanel11.add(mAscendSortRadioBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 9, 0));
		jPanel11.add(mDescendSortRadioBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 6, 5), 0, 0));
		this.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jPanel12, BorderLayout.EAST);
		jPanel12.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 94, 0));
		jPanel12.add(jButton1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		jPanel12.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 94, 0));
		jPanel12.add(jLabel5, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 94, 0));
		// The button group keeps the two sort directions mutually exclusive.
		buttonGroup1.add(mAscendSortRadioBtn);
		buttonGroup1.add(mDescendSortRadioBtn);
		// Each control gets its own HandleAction carrying the id that chooses its switch branch.
		mTopCBox.addActionListener(new HandleAction(TOP_CBOX));
		mBottomCBox.addActionListener(new HandleAction(BOT_CBOX));
		mAscendSortRadioBtn.addActionListener(new HandleAction(ASCEND_RADIOBTN));
		mDescendSortRadioBtn.addActionListener(new HandleAction(DESCEND_RADIOBTN));
		jButton1.addActionListener(new HandleAction(REMOVEALL_BTN));
	}

	/**
	 * Validates whether or not the top and bottom count fields have correct values.
	 * @return true if all fields are valid.
	 */
	protected boolean validateChanges()
	{
		String errMsg = null;
		boolean result = true;	// Result of validation.

		// Integer.parseInt("-1") is just -1, the selector's value for no column.
		boolean haveColumn = msColSelector.getSelectedColumn() != Integer.parseInt("-1");
		// if the top cbox is selected, then:
		int testCount;
		// result is always true here; it is tested so both blocks follow the same pattern.
		if (result && mTopCBox.isSelected())
		{
			// see if a column has been selected...
			if (haveColumn)
			{
				// see if a valid number has been put in:
				try
				{
					testCount = new Integer(mtfTopCount.getText().trim()).intValue();
					// Zero and negative counts are rejected; for example "0" gives
					// Top_CountErrorMsg, while "abc" or an empty field throws and gives
					// Top_CountInvalidErrorMsg.
					if (testCount <= 0)
					{
						errMsg = res.getString("Top_CountErrorMsg");
						result = false;
					}
				}
				catch (Exception e)
				{
					errMsg = res.getString("Top_CountInvalidErrorMsg");
					result = false;
					HYAUtil.DebugExceptionOut(e);
				}
			}
			else
			{
				errMsg = res.getString("SelectColumnErrorMsg");
				result = false;
			}
		}

		// if the bottom cbox is selected, then:
		if (result && mBottomCBox.isSelected())
		{
			// see if a column has been selected...
			if (haveColumn)
			{
				// see if a valid number has been put in:
				try
				{
					testCount = new Integer(mtfBottomCount.getText().trim()).intValue();
					if (testCount <= 0)
					{
						errMsg = res.getString("Bottom_CountErrorMsg");
						result = false;
					}
				}
				catch (Exception e)
				{
					errMsg = res.getString("Bottom_CountInvalidErrorMsg");
					result = false;
					HYAUtil.DebugExceptionOut(e);
				}
			}
			else
			{
				errMsg = res.getString("SelectColumnErrorMsg");
				result = false;
			}
		}

		// if there was an error in the validation, then show error msg and return false:
		if (!result && errMsg != null)
		{
			HYADialogFactory.showWarningDialog(null, this,
											   errMsg,
											   res.getString("WarningErrorDialog_Title"));
		}
		return result;
	}

	/**
	 * Put the changes in the dialog back into the OLAP state.
	 * @return true if done.
	 */
	protected boolean applyChanges()
	{
		HYAOLAPState state = mDataSource.getOLAPState();

		boolean haveTop = mTopCBox.isSelected();
		boolean haveBottom = mBottomCBox.isSelected();
		boolean haveColNum = msColSelector.getSelectedColumn() != Integer.parseInt("-1");
		boolean needColNum = haveTop || haveBottom;
		// Sort direction is stored only when some top or bottom filter is active; otherwise it is
		// removed.
		boolean haveSort = needColNum;

		// See state of column selection check boxes.
		if(needColNum){
			if(!haveColNum){
				// Repeats the column check from validateChanges, since applyChanges could be
				// called without it.
				HYADialogFactory.showWarningDialog(null, this,
											       res.getString("SelectColumnErrorMsg"),
											       res.getString("WarningErrorDialogTitle"));
				return false;
			}
			// Converts the 0-based selection back to the 1-based form read by setContent; index 2
			// is stored as "3".
			state.setProperty("TopBotColumn", new Integer(msColSelector.getSelectedColumn()+1).toString());
			// Stores the selected column's tuple header as XML along with its number.
			state.setProperty("TopBotTuple", msColSelector.getTupleHeader(msColSelector.getSelectedColumn()).objectToXMLString());
		}
		else {
			state.removeProperty("TopBotColumn");
			state.removeProperty("TopBotTuple");
		}

		if(haveTop)
			state.setProperty("TopRowCount", mtfTopCount.getText().trim());
		else
			state.removeProperty("TopRowCount");

		if(haveBottom)
			state.setProperty("BotRowCount", mtfBottomCount.getText().trim());
		else
			state.removeProperty("BotRowCount");

		if(haveSort)
			state.setProperty("SortDescending", new Boolean(mDescendSortRadioBtn.isSelected()).toString());
		else
			state.removeProperty("SortDescending");

		return true;
	}

	/**
	 * Helper class to handle actions.
	 */
	class HandleAction implements ActionListener
	{
		/**
		 * One of the action ids; fixed for the life of the listener.
		 */
		private int itemID;

		public HandleAction(int itemID)
		{
			this.itemID  = itemID;
		}

		public void actionPerformed(ActionEvent e)
		{
			switch(itemID)
			{
				case REMOVEALL_BTN:	// all the checkboxes have to be unchecked
					// and so do each checkbox:
					if (mTopCBox.isSelected())
						mTopCBox.doClick();	// this will run the checkBox cases
					if (mBottomCBox.isSelected())
						mBottomCBox.doClick();
					// After both checkboxes are cleared, the column selection is reset too, so a
					// following OK removes all filter properties.
					msColSelector.clearSelectedColumns();
					break;

				case TOP_CBOX:
					// The field follows the checkbox state, so text can be edited only while that
					// filter is active.
					mtfTopCount.setEnabled(mTopCBox.isSelected());
					break;

				case BOT_CBOX:
					mtfBottomCount.setEnabled(mBottomCBox.isSelected());
					break;

				// The sort radio buttons land here; their state is read only in applyChanges.
				default:
					break;
			}
		}
	}
}
