/*
 * Builds the chart properties tab that edits the header, footer, left and right title texts of a
 * shared HYAChartData and opens a font editor for each one. The constructor first attaches actions
 * and listeners, then lays out the widgets, copies the four titles into text fields and applies
 * the per-type enablement. Typing, input-method changes and successful font edits mark the data
 * dirty. getFields writes the texts back to the four label models and clears the flag.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAJLabel;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Titles Panel for Chart Properties
 * 
 */
public class HYAChartTitlesPanel extends HYAAbstractDlgPanel {
	/**
	 * Every key used here must exist in the titles bundle, since ResourceBundle.getString throws
	 * on a missing key.
	 */
	private ResourceBundle res=HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartTitlesPanel");
	public final static int T_TOP = 1;
	public final static int T_X = 2;
	public final static int T_Y = 3;
	public final static int T_Y2 = 4;

	JPanel pnlTitles = new JPanel();

	/**
	 * Field names do not match roles: txtTop edits the header, txtX the footer, txtY the left
	 * title and txt2Y the right title, with jLabel1 to jLabel4 labelling them in that order.
	 */
	HYATextField txt2Y = new HYATextField(50);
	JLabel jLabel4 = new JLabel();
	HYATextField txtY = new HYATextField(50);
	JLabel jLabel3 = new JLabel();
	HYATextField txtX = new HYATextField(50);
	JLabel jLabel2 = new JLabel();
	HYATextField txtTop = new HYATextField(50);
	JLabel jLabel1 = new JLabel();

	JButton btnTop = new JButton();
	JButton btnX = new JButton();
	JButton btnY = new JButton();
	JButton btn2Y = new JButton();

	HYAChartData mChartData = null;

	/**
	 * gridBagLayout1 lays out the panel itself and gridBagLayout2 lays out the inner titles panel.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Creates the titles panel for the given chart data
	 *
	 * @param data
	 */
	public HYAChartTitlesPanel(HYAChartData data) {
		super();

		mChartData = data;
		// setActions must run before jbInit, because setAction resets each button's text from its
		// action, and jbInit then sets the font button text over it. Any failure is logged and
		// construction continues.
		try {
			setActions();
			jbInit();
		} catch (Exception ex) 
		{
			HYAUtil.logException(ex);
		}
		setFields();
		setState(mChartData.getChartType());
	}

	/**
	 * Stacks each title's label above a row that holds its text field, which stretches
	 * horizontally, and its font button.
	 */
	void jbInit() throws Exception {
		setHelpContext("titles_tab_chart_properties.htm");
		this.setLayout(gridBagLayout1);
		pnlTitles.setLayout(gridBagLayout2);
		pnlTitles.setBorder(BorderFactory.createTitledBorder(""));
		jLabel4.setText(res.getString("Right_Title_Label"));
		jLabel3.setText(res.getString("Left_Title_Label"));
		jLabel2.setText(res.getString("Footer_Title_Label"));
		jLabel1.setText(res.getString("Header_Title_Label"));
		btnTop.setText(res.getString("FontBtnText"));
		btnX.setText(res.getString("FontBtnText"));
		btnY.setText(res.getString("FontBtnText"));
		btn2Y.setText(res.getString("FontBtnText"));

		this.add(pnlTitles, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(13, 13, 13, 13), 13, 13));
		pnlTitles.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 0, 0), 100, 0));
		pnlTitles.add(txtTop, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 17, 0, 0), 0, 0));
		pnlTitles.add(btnTop, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 19), 11, 0));
		pnlTitles.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 0, 0), 100, 0));
		pnlTitles.add(txtX, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 17, 0, 0), 0, 0));
		pnlTitles.add(btnX, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 19), 11, 0));
		pnlTitles.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 0, 0), 100, 0));
		pnlTitles.add(txtY, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 17, 0, 0), 0, 0));
		pnlTitles.add(btnY, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 19), 11, 0));
		pnlTitles.add(jLabel4, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 0, 0), 100, 0));
		pnlTitles.add(txt2Y, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 17, 13, 0), 0, 0));
		pnlTitles.add(btn2Y, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 13, 19), 11, 0));

		// Fixes the preferred size at 300 by 300 regardless of the preferred widths of the fields
		// inside.
		this.setPreferredSize(new Dimension(300, 300));

		pnlTitles.setName("name_pnlTitles");
		txt2Y.setName("name_txt2Y");
		jLabel4.setName("name_jLabel4");
		txtY.setName("name_txtY");
		jLabel3.setName("name_jLabel3");
		txtX.setName("name_txtX");
		jLabel2.setName("name_jLabel2");
		txtTop.setName("name_txtTop");
		jLabel1.setName("name_jLabel1");
		btnTop.setName("name_btnTop");
		btnX.setName("name_btnX");
		btnY.setName("name_btnY");
		btn2Y.setName("name_btn2Y");
	}

	/**
	 * Each font button's action receives the header, footer, left or right label model as it is at
	 * the moment setActions runs.
	 */
	public void setActions() 	{
		btnTop.setAction(new EditFontPropertiesAction(this, "", null, mChartData.getHeaderLabel()));
		btnX.setAction(new EditFontPropertiesAction(this,  "", null, mChartData.getFooterLabel()));
		btnY.setAction(new EditFontPropertiesAction(this,  "", null, mChartData.getLeftLabel()));
		btn2Y.setAction(new EditFontPropertiesAction(this,  "", null, mChartData.getRightLabel()));
		
		// Each field gets its own key and input-method listener instances, and both only set the
		// dirty flag.
		txt2Y.addKeyListener(new MyKeyListener(this));
		txtTop.addKeyListener(new MyKeyListener(this));	
		txtX.addKeyListener(new MyKeyListener(this));
		txtY.addKeyListener(new MyKeyListener(this));
		
		txt2Y.addInputMethodListener(new MyInputMethodListener());
		txtTop.addInputMethodListener(new MyInputMethodListener());	
		txtX.addInputMethodListener(new MyInputMethodListener());
		txtY.addInputMethodListener(new MyInputMethodListener());
		
	}
		
	/**
	 * Fill the fields from the given HYAChartData data member
	 */
	public void setFields() {
		// Reads each label model's title directly, so all four models must be present; loading
		// them is not a user edit, so the flag is cleared afterwards.
		txtTop.setText(mChartData.getHeaderLabel().getTitle());
		txtX.setText(mChartData.getFooterLabel().getTitle());
		txtY.setText(mChartData.getLeftLabel().getTitle());
		txt2Y.setText(mChartData.getRightLabel().getTitle());

		mChartData.setDirtyFlag(false);
	}

	/**
	 * Assign fields back to the data member
	 */
	public void getFields() {
		mChartData.getHeaderLabel().setTitle(txtTop.getText());
		mChartData.getFooterLabel().setTitle(txtX.getText());
		mChartData.getLeftLabel().setTitle(txtY.getText());
		mChartData.getRightLabel().setTitle(txt2Y.getText());
		// Clearing the flag after the write-back records that the data now matches the fields.
		mChartData.setDirtyFlag(false);
	}

	/**
	 * Enable or disable components
	 *
	 * @param type
	 */
	public void setState(int type) {
		// Re-enables everything first so that a previous type's restrictions are undone.
		enableAll(this);
		switch (type)
		{
			// Type code 4 locks the header, footer and left fields, while the right title field
			// and all four font buttons stay enabled.
			case 4:
				txtX.setEnabled(false);
				txtY.setEnabled(false);
				txtTop.setEnabled(false);
				break;
		}
	}
	/**
	 * Recursively enables the container's children before the component itself.
	 */
	public void enableAll(Component comp) {
		if (comp instanceof Container) {
			for (int i = 0; i < ((Container) comp).getComponentCount(); i++) {
				enableAll(((Container) comp).getComponent(i));
			}
		}
		comp.setEnabled(true);
	}

	/**
	 * Always accepts; titles are not validated here.
	 */
	public boolean onOK() {
		return true;
	}

	@Override
	public Object getContent() {
		return this;
	}
	
	/**
	 * Inner class so it can reach mChartData directly; any change to composed text or caret
	 * movement counts as an edit.
	 */
	public class MyInputMethodListener implements InputMethodListener
	{

		public void inputMethodTextChanged(InputMethodEvent event) {
			mChartData.setDirtyFlag(true);
			// A commit of 50 or more characters is consumed, which stops the text component's own
			// handling of that input; the dirty flag is set either way.
			if (event.getCommittedCharacterCount() >= 50) {
				event.consume();
			}
		}

		public void caretPositionChanged(InputMethodEvent event) {
			mChartData.setDirtyFlag(true);
		}
	}

	/**
	 * Only keyPressed is handled, so each physical key press, including navigation keys, flags the
	 * data dirty.
	 */
	public static class MyKeyListener extends KeyAdapter {
		private final HYAChartTitlesPanel panel;
		
		public MyKeyListener(HYAChartTitlesPanel panel) {
			this.panel = panel;
		}

		public void keyPressed(KeyEvent e) {
			panel.mChartData.setDirtyFlag(true);
		}
	}
	
	/**
	 * Runs the base font editor and flags the data dirty only when wasSuccessful reports that the
	 * edit was applied.
	 */
	private static class EditFontPropertiesAction extends HYAEditFontAction 
	{
		private final HYAChartTitlesPanel panel;
		
		public EditFontPropertiesAction(HYAChartTitlesPanel panel, String label, HYAJLabel displayLabel, HYALabel labelModel)
		{
			super(label, displayLabel, labelModel, false);
			this.panel = panel;
		}
		
		public void actionPerformed(ActionEvent event)
		{
			super.actionPerformed(event);
			if (wasSuccessful())
			{
				panel.mChartData.setDirtyFlag(true);
			}
		}
	}

}
