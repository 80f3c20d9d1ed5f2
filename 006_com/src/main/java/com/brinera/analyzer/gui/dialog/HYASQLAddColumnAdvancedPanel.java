/*
 * Lets the user turn one SQL select column into an aggregate call or a free-text expression,
 * either one with an optional display label. The constructor parses an incoming string of the form
 * FUNC(COL) AS "label", keeps the bare column, and prebuilds each aggregate wrapped around it.
 * init then lays out the radio buttons, combo box, text area and label field, and preselects the
 * parsed function. getAdvancedColumn rebuilds a column string from whichever radio button is
 * selected, in the same form the constructor parses.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class HYASQLAddColumnAdvancedPanel extends HYAAbstractDlgPanel
{
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResSQLQueryBuilder" );

	/**
	 * Combo box entries: "None" followed by each aggregate already wrapped around columnName, e.g.
	 * AVG(PRICE); the constructor fills it before init reads it.
	 */
	protected String []    myFunctions;
	/**
	 * Index order matters: the constructor picks function by index (MAX is 3, MIN is 4), and entry
	 * 0 means no function in getAdvancedColumn.
	 */
	public static final String []    functions = {"None", "AVG", "COUNT", "MAX", "MIN", "SUM"};
	protected String       columnName;
	/**
	 * Aggregate name parsed from the constructor argument; init selects the first combo entry
	 * starting with it, so the default "None" selects entry 0.
	 */
	String                 function = functions[0];
	
	protected JRadioButton functionRB;
	protected JRadioButton expressionRB;

	protected JTextArea    expressionTextArea;
	
	protected JComboBox    functionCB;
	protected JTextField   displayTextField;

	/**
	 * Creates no components and leaves every field null; init is not called here.
	 */
	public HYASQLAddColumnAdvancedPanel()
	{
	}
	
	public HYASQLAddColumnAdvancedPanel(String columnName)
	{
		this.displayTextField = new JTextField();
		this.expressionTextArea = new JTextArea();
		
		this.functionRB = new JRadioButton(res.getString( "Function" ) );
		this.functionRB.setName("name_functionRB");
		this.functionRB.setSelected(true);
		// Both radio listeners apply one rule: the combo box is enabled only while the function
		// button is selected, so choosing the expression disables it.
		functionRB.addActionListener
		   (
			 new ActionListener()
			 {
				 public void actionPerformed(ActionEvent e)
				 {
					 functionCB.setEnabled(functionRB.isSelected());
				 }
			 }
		   );
		
		this.expressionRB = new JRadioButton(res.getString( "Expression" ) );
		this.expressionRB.setName("name_expressionRB");		
		expressionRB.addActionListener
		   (
			 new ActionListener()
			 {
				 public void actionPerformed(ActionEvent e)
				 {
					 functionCB.setEnabled(functionRB.isSelected());
				 }
			 }
		   );
		
		// Grouping makes the two buttons mutually exclusive, which lets getAdvancedColumn test
		// only functionRB.
		final ButtonGroup     myGroup = new ButtonGroup();
		myGroup.add(functionRB);
		myGroup.add(expressionRB);
		
		//--Split off a trailing ' AS "label"' into the display text field
		if (columnName.indexOf(" AS") != -1)
		{
			// The offset of 5 skips the space, AS, space and opening quote, and length-1 drops the
			// closing quote: for COL AS "Total", indexOf gives 3, the label is Total and the
			// column becomes COL.
			displayTextField.setText( columnName.substring(columnName.indexOf(" AS")+5,columnName.length()-1) );
			columnName=columnName.substring(0, columnName.indexOf(" AS"));
		}
		
		//--If the columnName is already in the form "SUM(THECOL)", then we get the SUM and later try to select it
		//--in the combo box!
		if (columnName.indexOf("AVG(") != -1)
		{
			this.function = functions[1];
			//--Now strip the columnName to just THECOLUMN without AVG(
			columnName = columnName.substring(columnName.indexOf("(")+1, columnName.indexOf(")"));
			this.functionRB.setSelected(true);
		}
		else if (columnName.indexOf("COUNT(") != -1)
		{
			this.function = functions[2];
			//--Now strip the columnName to just THECOLUMN without COUNT(
			columnName = columnName.substring(columnName.indexOf("(")+1, columnName.indexOf(")"));
			this.functionRB.setSelected(true);			
		}
		else if (columnName.indexOf("MIN(") != -1)
		{
			this.function = functions[4];
			//--Now strip the columnName to just THECOLUMN without MIN(
			columnName = columnName.substring(columnName.indexOf("(")+1, columnName.indexOf(")"));
			this.functionRB.setSelected(true);			
		}
		else if (columnName.indexOf("MAX(") != -1)
		{
			this.function = functions[3];
			//--Now strip the columnName to just THECOLUMN without MAX(
			columnName = columnName.substring(columnName.indexOf("(")+1, columnName.indexOf(")"));
			this.functionRB.setSelected(true);						
		}
		else if (columnName.indexOf("SUM(") != -1)
		{
			this.function = functions[5];
			//--Now strip the columnName to just THECOLUMN without SUM(
			columnName = columnName.substring(columnName.indexOf("(")+1, columnName.indexOf(")"));
			this.functionRB.setSelected(true);						
		}
		//--Wrap THECOLUMN in each function; the first entry stays "None"
		this.myFunctions = new String[functions.length];
		this.myFunctions[0] = functions[0];
		for (int i=1; i<functions.length; i++)
			this.myFunctions[i] = functions[i] + "(" + columnName + ")";
		
		// Stored after stripping, so a None selection in getAdvancedColumn yields the bare column.
		this.columnName = columnName;
		init();
	}

	public void init()
	{
        this.setLayout(new HYAVerticalFlowLayout());
		
		JPanel       functionPanel = new JPanel();
		functionPanel.setName("name_functionPanel");
		functionCB = new JComboBox(myFunctions);
		functionCB.setName("name_functionCB");
		// startsWith matches the wrapped entry: with function SUM and column PRICE, entry 5,
		// SUM(PRICE), is selected.
		for (int i=0; i<functionCB.getModel().getSize(); i++)
		{
			if (((String)functionCB.getModel().getElementAt(i)).startsWith(this.function))
			{
				functionCB.setSelectedIndex(i);
				break;
			}
		}
	   functionPanel.add(this.functionRB);
		functionPanel.add(functionCB);
		
		JPanel       expressionPanel = new JPanel();
		expressionPanel.setName("name_expressionPanel");
		this.expressionTextArea.setName("name_expressionTextArea");
		this.expressionTextArea.setBorder(BorderFactory.createEtchedBorder());
		this.expressionTextArea.setWrapStyleWord(true);
		this.expressionTextArea.setLineWrap(true);
		this.expressionTextArea.setPreferredSize(new Dimension(240,100));
		expressionPanel.add(this.expressionRB);
		expressionPanel.add(this.expressionTextArea);
		
		JPanel       displayPanel = new JPanel();
      JLabel       displayLabel = new JLabel( res.getString( "Displayed_As" ) );
		displayLabel.setName("name_displayLabel");
		displayLabel.setName("name_displayLabel");
		this.displayTextField.setName("name_displayTextField");
		this.displayTextField.setPreferredSize(new Dimension(200,25));
		displayPanel.add(displayLabel);
		displayPanel.add(this.displayTextField);
		
		this.add(functionPanel);
		this.add(expressionPanel);
		this.add(displayPanel);

		this.setPreferredSize(new Dimension(450,200));
	}
	
	/**
	 * Returns no content object; the built column is read through getAdvancedColumn.
	 */
	public Object getContent()
	{
		return null;
	}
	
	//--Builds the column string from the selected function or expression plus the optional display name
	public String getAdvancedColumn()
	{
		String    returnString;
		String    displayedAs = this.displayTextField.getText();

		//--If the user didn't add a display string then don't add the AS thing
		if (displayedAs == null || displayedAs.equalsIgnoreCase(""))
			displayedAs = "";
		else
			displayedAs = " AS \"" + displayedAs + "\"";
		// Function mode gives the bare column for "None" and the wrapped entry otherwise, e.g.
		// SUM(PRICE) AS "Total"; expression mode uses the text area verbatim.
		if (this.functionRB.isSelected())
		{
			if (((String)this.functionCB.getSelectedItem()).equalsIgnoreCase(functions[0]))
				returnString = this.columnName + displayedAs;
			else
				returnString = ((String)this.functionCB.getSelectedItem()) + displayedAs;
		}
		else
		{
			returnString = this.expressionTextArea.getText() + displayedAs;
		}
		
		return returnString;
	}	
	
	/**
	 * Accepts unconditionally; nothing is validated.
	 */
	public boolean onOK()
	{
		return true;
	}
}
