/*
 * Edits a JLabel's text, font and foreground colour through a text field that previews them. The
 * constructor that takes a label copies the label's properties into the field. The font button
 * lets the user change the field's font and colour through a font chooser dialog. onOK writes the
 * field's text, font and colour back to the label. The no-argument constructor instead builds a
 * separate layout through jbInit and sets no label.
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

/**
 * This is an editor for JLabels. It allows you to edit the text, font and
 * foreground color of the label.
 */
public class HYAJLabelEditorPanel extends HYAAbstractDlgPanel {
	private ResourceBundle res = HYAResourceFactory
    .getBundle("com.brinera.analyzer.gui.dialog.HYAResJLabelEditorPanel");
	JLabel label;
	JTextField jTextField;
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JButton jButton1 = new JButton();


	public HYAJLabelEditorPanel(JLabel label) {
		super();
		// Stores the label in the field that getContent and onOK use.
		setContent(label);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// The field starts with the label's text, font and colour, so it shows the label as it
		// will look.
		jTextField = new JTextField(label.getText());
		jTextField.setFont(label.getFont());
		jTextField.setForeground(label.getForeground());

	JButton fontButton = new JButton(res.getString("FontBtnText"));
	fontButton.setSize( 80, 30 ) ;
	fontButton.addActionListener(
		new ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				// open the font chooser dialog
				HYAGenericAppDialog  myDlg = HYADialogFactory.MakeFontChooser((Frame)SwingUtilities.getRoot(label),
																			  res.getString("FontDialog_Title"),
																			  jTextField.getFont(), jTextField.getForeground(), true, false ) ;
				myDlg.show() ;
				// The chosen font and colour reach the field only when the dialog reports success;
				// otherwise the field keeps its current look.
				if( myDlg.wasSuccessful() )
				{
					jTextField.setFont( ((HYAUIFontChooser)myDlg.getContentPanel()).getNewFont() ) ;
					jTextField.setForeground( ((HYAUIFontChooser)myDlg.getContentPanel()).getNewColor() );
				}
			}
		}) ;


			setBorder(BorderFactory.createTitledBorder(res.getString("Caption")));
			add(jTextField);
			add(fontButton);
			setPreferredSize(new Dimension(350, 75));
		}

		/**
		 * Get the Object we are editing.
		 */
		public Object getContent() {
			return label;
		}

		/**
		 * Set what this should be editing.
		 */
		public void setContent(Object dataValue) {
			label = (JLabel) dataValue;
		}

    	public boolean onOK()
    	{
    		// Within this panel the label is changed only here, so text, font or colour edits that
    		// never reach OK leave it untouched.
    		label.setText(jTextField.getText());
      	label.setFont(jTextField.getFont());
    		label.setForeground(jTextField.getForeground());
        return true ;
    	}


  //Component initialization
	public HYAJLabelEditorPanel() {
		try {
			jbInit();
		}
		 catch (Exception e) {
			 // An exception from jbInit is logged rather than thrown, so construction still
			 // completes.
			 HYAUtil.logException( e ) ;
		}
	}
  //Component initialization
  private void jbInit() throws Exception  {

    jPanel1.setLayout(gridBagLayout1);
    jButton1.setText("jButton1");
		add(jPanel1, null);
    jPanel1.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(jButton1, null);

	}


}
