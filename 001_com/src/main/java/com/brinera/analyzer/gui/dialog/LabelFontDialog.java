/*
 * Lets a user edit one JLabel's text, font and foreground colour in a text field that previews
 * them, and writes the edits back to the label only when validateInput runs. The main constructor
 * copies the label's state into the field. The font button opens a chooser that starts from the
 * field's current font and colour, and copies the result back to the field only on success.
 * getResult returns the same label instance that was edited.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A dialog box for modifying the font attributes and text for a single label
 *
 */
public class LabelFontDialog extends BaseDialogPanel {
	//resources
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader
			.jLabelEditorPanelBundle);
	
	JLabel label;
	JTextField jTextField;
	
	public LabelFontDialog(JLabel l) {
		super();
		this.setLabel(l);
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// The field starts as a copy of the label's text, font and colour, so edits stay on the
		// field until validateInput copies them back.
		jTextField = new JTextField(l.getText());
		jTextField.setFont(l.getFont());
		jTextField.setForeground(l.getForeground());
		JButton jb = new JButton(res.getString("FontBtnText"));
		jb.setSize(80, 30);
		jb.addActionListener(new ActionListener() {
           	public void actionPerformed(ActionEvent e) { 
           		// The chooser is parented to the label's root window, which the cast requires to
           		// be a Frame. It starts from the text field's current font and colour, so
           		// reopening it continues from the last accepted choice.
           		HYAGenericAppDialog hyd = DialogFactory.createFontChooserDialog(
           				(Frame)SwingUtilities.getRoot(l),
           				getResources(LabelFontDialog.this).getString("FontDialog_Title"),			    
           				jTextField.getFont(),
           				jTextField.getForeground(), true, false);
           		hyd.show();
           		// A cancelled chooser leaves the text field unchanged.
           		if (hyd.wasSuccessful()) {
           		    jTextField.setFont(((FontChooserDialog)hyd.getContent()).getNewFont());
           		    jTextField.setForeground(((FontChooserDialog)hyd.getContent()).getNewColor());
           		}
           	}	            	
	     });
		this.setBorder(BorderFactory.createTitledBorder(res.getString("Caption")));
		this.add(jTextField);
		this.add(jb);
		this.setPreferredSize(new Dimension(350, 75));
	}
	
    /**
     * Casts without a check, so an argument that is not a JLabel throws ClassCastException.
     */
    public void setLabel(Object value) {
    	label = (JLabel) value;
    }
    
    /**
     * Return the edited label
     */
    public Object getResult() {
        return label;
    }

    /**
     * Apply the edited text, font and color to the label
     */
    public boolean validateInput() {
        // Copies the previewed values onto the original label; input is never rejected.
        label.setText(jTextField.getText());
        label.setFont(jTextField.getFont());
        label.setForeground(jTextField.getForeground());
        return true;
    }
  //Default constructor
    public LabelFontDialog() {
        // Any exception from jbInit is logged, so this constructor returns normally even if
        // building stops partway.
        try {
          jbInit();
        }
        catch(Exception e) {
        	HYAUtil.logException(e);
        }
      }
    //Component initialization
      private void jbInit() throws Exception  {
    	  
        jPanel1.setLayout(gridBagLayout1);
        jButton1.setText("jButton1");
        this.add(jPanel1, null);
        jPanel1.add(jScrollPane1,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 0, 0), 0, 0));
        this.add(jButton1, null);
        
        //component names
        label.setName("name_label");
        jTextField.setName("name_jTextField");
        jPanel1.setName("name_jPanel1");
        jScrollPane1.setName("name_jScrollPane1");
        jButton1.setName("name_jButton1");
      }

	/**
	 * Static accessor for the dialog's private resource catalog, used when titling the font
	 * chooser.
	 */
	static ResourceCatalog getResources(LabelFontDialog dialog) {		
		return dialog.res;
	}
	
	/**
	 * Field initializers run before any constructor body, so these components exist when jbInit
	 * uses them.
	 */
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JButton jButton1 = new JButton();
	
}
