/*
 * Builds a panel for editing one SQL column expression: it splits the incoming column text into an
 * optional display alias, an optional aggregate function and the bare column, then rebuilds the
 * text from the user's choices. The String constructor parses the text into fields,
 * layoutComponents builds the widgets from those fields, and getColumnExpression reads the widgets
 * back. Two radio buttons in one group choose between the function combo and a free expression
 * area, and the combo stays enabled only while the function button is selected.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ColumnFunctionPanel extends BaseDialogPanel {
	/**
	 * Loaded once for the class and shared by every instance; it supplies the captions of the
	 * radio buttons and the label.
	 */
	static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.sqlQueryBuilderBundle);

	/**
	 * Entry 0 is the no-function choice: it is never wrapped around the column, and
	 * getColumnExpression recognises it case-insensitively as NONE.
	 */
	public static final String[] FUNCTIONS = { "None", "AVG", "COUNT", "MAX", "MIN", "SUM" };

	protected String columnName;

	protected String[] myFunctions;

	/**
	 * Aggregate name detected in the incoming text; layoutComponents uses it to preselect the
	 * matching combo entry.
	 */
	String function = "None";

	protected JRadioButton functionRB;

	protected JRadioButton expressionRB;

	protected JTextArea expressionTextArea;

	protected JComboBox functionCB;

	protected JTextField displayTextField;

	public ColumnFunctionPanel() {
	}

  public ColumnFunctionPanel(String column)
	{
		displayTextField = new JTextField();
		expressionTextArea = new JTextArea();

		functionRB = new JRadioButton(resources.getString("Function"));
    functionRB.setName("name_functionRB");

		functionRB.setSelected(true);
		// Both listeners recompute the combo's enabled state from functionRB, because the
		// ButtonGroup deselects one button whenever the other is chosen.
		functionRB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				functionCB.setEnabled(functionRB.isSelected());
			}
		});

		expressionRB = new JRadioButton(resources.getString("Expression"));
    expressionRB.setName("name_expressionRB");

		expressionRB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				functionCB.setEnabled(functionRB.isSelected());
			}
		});

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(functionRB);
		buttonGroup.add(expressionRB);

		// Takes the alias as the text between the quotes after " AS". For SUM(SALES) AS "Total",
		// indexOf(" AS") is 10, so substring(15, 20) gives Total and column becomes SUM(SALES).
		if (column.indexOf(" AS") != -1)
		{
			displayTextField.setText(column.substring(column.indexOf(" AS") + 5, column.length() - 1));
			column = column.substring(0, column.indexOf(" AS"));
		}

		// Finds an aggregate anywhere in the text and keeps only what lies between the first ( and
		// the first ). SUM(SALES) leaves column SALES and function SUM, while text with no
		// aggregate keeps function None.
		if (column.indexOf("AVG(") != -1)
		{
			function = "AVG";
			column = column.substring(column.indexOf("(") + 1, column.indexOf(")"));
			functionRB.setSelected(true);
		}
		else if (column.indexOf("COUNT(") != -1)
		{
			function = "COUNT";
			column = column.substring(column.indexOf("(") + 1, column.indexOf(")"));
			functionRB.setSelected(true);
		}
		else if (column.indexOf("MIN(") != -1)
		{
			function = "MIN";
			column = column.substring(column.indexOf("(") + 1, column.indexOf(")"));
			functionRB.setSelected(true);
		}
		else if (column.indexOf("MAX(") != -1)
		{
			function = "MAX";
			column = column.substring(column.indexOf("(") + 1, column.indexOf(")"));
			functionRB.setSelected(true);
		}
		else if (column.indexOf("SUM(") != -1)
		{
			function = "SUM";
			column = column.substring(column.indexOf("(") + 1, column.indexOf(")"));
			functionRB.setSelected(true);
		}

		// Slot 0 stays the plain None entry and each other slot wraps the bare column, so SALES
		// gives None, AVG(SALES), COUNT(SALES), MAX(SALES), MIN(SALES), SUM(SALES).
		myFunctions = new String[FUNCTIONS.length];
		myFunctions[0] = FUNCTIONS[0];
		for (int i = 1; i < FUNCTIONS.length; i++)
			myFunctions[i] = FUNCTIONS[i] + "(" + column + ")";

		columnName = column;

		layoutComponents();
	}

	/**
	 * Needs myFunctions, function and the radio buttons, text area and text field to exist
	 * already; the String constructor creates them before it calls this.
	 */
	public void layoutComponents()
	{
		setLayout(new HYAVerticalFlowLayout());

		// Function Panel
		JPanel functionPanel = new JPanel();
    functionPanel.setName("name_functionPanel");
		functionCB = new JComboBox(myFunctions);
    functionCB.setName("name_functionCB");

		// Preselects the first entry that starts with the detected function name. None matches
		// only index 0, and SUM matches SUM(SALES).
		for (int i = 0; i < functionCB.getModel().getSize(); i++)
		{
			if ( ( (String) functionCB.getModel().getElementAt(i)).startsWith(function))
			{
				functionCB.setSelectedIndex(i);
				break;
			}
		}
		functionPanel.add(functionRB);
		functionPanel.add(functionCB);

		// Expression Panel
		JPanel expressionPanel = new JPanel();
    expressionPanel.setName("name_expressionPanel");
    expressionTextArea.setName("name_expressionTextArea");
		expressionTextArea.setBorder(BorderFactory.createEtchedBorder());
		expressionTextArea.setWrapStyleWord(true);
		expressionTextArea.setLineWrap(true);
		expressionTextArea.setPreferredSize(new Dimension(240, 100));
		expressionPanel.add(expressionRB);
		expressionPanel.add(expressionTextArea);

		// Display Panel
		JPanel displayPanel = new JPanel();
		JLabel displayLabel = new JLabel(resources.getString("Displayed_As"));
    displayLabel.setName("name_displayLabel");
    displayLabel.setName("name_displayLabel");
    displayTextField.setName("name_displayTextField");

		displayTextField.setPreferredSize(new Dimension(200, 25));
		displayPanel.add(displayLabel);
		displayPanel.add(displayTextField);

		add(functionPanel);
		add(expressionPanel);
		add(displayPanel);

		setPreferredSize(new Dimension(450, 200));
	}

	/**
	 * Returns null; this panel's output comes from getColumnExpression.
	 */
	public Object getResult() { return null; }

	/**
	 * With the function button selected, None gives the bare column and any other entry gives its
	 * wrapped text. With the expression button selected, the text area's contents are used as
	 * typed.
	 */
	public String getColumnExpression()
	{
		// Column Expression may not have a display name.
		String displayName = displayTextField.getText();
		// An empty or null name adds no alias. Otherwise SUM(SALES) with Total becomes SUM(SALES)
		// AS "Total", the same form the constructor parses.
		String displayNameStr = (displayName == null || displayName.equalsIgnoreCase("")) ? "" : " AS \"" + displayName + "\"";

		if (functionRB.isSelected())
		{
			if ( ( (String) functionCB.getSelectedItem()).equalsIgnoreCase("NONE"))
				return columnName + displayNameStr;

			return (String) functionCB.getSelectedItem() + displayNameStr;
		}

		return expressionTextArea.getText() + displayNameStr;
	}

	/**
	 * Accepts any input without checks.
	 */
	public boolean validateInput() { return true; }
}
