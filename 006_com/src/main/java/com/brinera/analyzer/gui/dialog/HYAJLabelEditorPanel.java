/*
 * Edits a JLabel's text, font and colour through a titled panel that holds a text field and a font
 * button. The constructor that takes a label copies the label's text, font and foreground into the
 * field. The button opens a font chooser seeded from the field and, on success, applies the chosen
 * font and colour to the field only. onOK then writes the field's text, font and colour back to
 * the label, so the label changes only at that step. The no-argument constructor builds a separate
 * layout through jbInit and leaves label and jTextField unset.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class HYAJLabelEditorPanel extends HYAAbstractDlgPanel
{
	/**
	 * Supplies the font button text, the font dialog title and the border caption.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResJLabelEditorPanel");
	JLabel label;
	JTextField jTextField;
	
	public HYAJLabelEditorPanel (final JLabel label)
	{
		setContent(label);
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		// Seeded from the label so that an OK without edits writes back the same text, font and
		// colour.
		jTextField = new JTextField(label.getText());
		jTextField.setFont(label.getFont());
		jTextField.setForeground(label.getForeground());

		JButton button = new JButton(res.getString("FontBtnText"));
		button.setSize(80,30);
		button.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				HYAGenericAppDialog d = 
					HYADialogFactory.MakeFontChooser((Frame)SwingUtilities.getRoot(label), res.getString("FontDialog_Title"),
						jTextField.getFont(), jTextField.getForeground(), true, false);
				d.show();
				// On cancel the field keeps its previous font and colour.
				if (d.wasSuccessful())
				{
					jTextField.setFont(((HYAUIFontChooser)d.getContentPanel()).getNewFont());
					jTextField.setForeground(((HYAUIFontChooser)d.getContentPanel()).getNewColor());					
				}
	
			}
		});
		
		setBorder(BorderFactory.createTitledBorder(res.getString("Caption")));
		
		add(jTextField);
		add(button);
		setPreferredSize(new Dimension(350,75));
	}
	
	public void setContent(Object content)	
	{
		// Content that is not a JLabel throws ClassCastException at this cast.
		label = (JLabel)content;
	}
	
	public Object getContent()
	{
		return label;
	}
		
	public boolean onOK()
	{
		label.setText(jTextField.getText());
		label.setFont(jTextField.getFont());
		label.setForeground(jTextField.getForeground());
		return true;
	}
	
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton jButton1 = new JButton();
  
  public HYAJLabelEditorPanel()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
    	HYAUtil.logException(e);
    }
  }
  
  private void jbInit() throws Exception
  {
    jPanel1.setLayout(gridBagLayout1);
    jButton1.setText("jButton1");
    add(jPanel1, null);
    jPanel1.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(jButton1, null);
    
    // Under the no-argument constructor label and jTextField are still null here, so only the
    // other three components get names.
    if (label != null)
      label.setName("name_label");
    if (jTextField != null)
      jTextField.setName("name_jTextField");
    jPanel1.setName("name_jPanel1");
    jScrollPane1.setName("name_jScrollPane1");
    jButton1.setName("name_jButton1");
  }
}
