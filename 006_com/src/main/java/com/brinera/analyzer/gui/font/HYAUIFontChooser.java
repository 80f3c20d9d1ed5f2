package com.brinera.analyzer.gui.font;

import com.brinera.analyzer.gui.HYAJLabel;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * <code>HYAUIFontChooser</code> is a dialog panel for editing a font.
 * 
 * The panel contains a <code>JComboBox</code> allowing you to choose a font
 * from the list of available system fonts and a text field for the font size.
 * Below that there are checkboxes to toggle the font modes (bold, italic and,
 * when advanced modes are shown, underline and strikethrough), a button to
 * choose the color, and a preview of the resulting font.
 * 
 * When the user presses OK, <code>onOK()</code> saves the chosen font and color
 * and closes the panel.  When the user presses cancel, <code>onCancel()</code>
 * restores the original font and color.
 */
public class HYAUIFontChooser extends HYAAbstractDlgPanel {

    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.font.HYAResUIFontChooser");

    
    ///////////////////////////////////////////////////////////////////////////
    // Constants
    private static final String SYSTEM_DEFAULT = "SYSTEM DEFAULT FONT";
    /**
     * Upper bound for the clamp in both fontSize handlers.
     */
    private static final int MAX_FONT_SIZE = 100;
    private static final int MIN_FONT_SIZE = 1;
	
    
    ///////////////////////////////////////////////////////////////////////////
    // Member varable declaration
    JColorChooser mColorChooser = new JColorChooser();
    /**
     * This is the working copy of the edited style. updatePreviewFont builds the preview font only
     * from these attributes.
     */
    SimpleAttributeSet mAttributes = new SimpleAttributeSet();
    Font mNewFont = null;
    Font mOriginalFont = null;
    Color mNewColor = null;
    Color mOriginalColor = null;
    boolean mHasColor = true;
	String mFontName = null;
	boolean mUseDefault = false;
	boolean mOriginalUseDefault = false;
	boolean mOriginalUnderline = false;
	boolean mOriginalStrikeout = false;
    HYALabel mLabel = new HYALabel();
    boolean mSupportsBoldItalic = true;
    /**
     * Read only by jbInit, so changing it afterwards has no effect on the layout.
     */
    boolean showAdvancedModes = false;
    
	HYATextField fontSize = new HYATextField(3);
	JPanel stylePanel = new JPanel();
	JCheckBox fontBold = new JCheckBox();
	JCheckBox fontItalic = new JCheckBox();
	JCheckBox fontStrikeThrough = new JCheckBox();
	JCheckBox fontUnderline = new JCheckBox();
	JComboBox fontName = new JComboBox();
	JLabel fontLabel = new JLabel();
	JLabel sizeLabel = new JLabel();
	JLabel fillerLabel = new JLabel();
	GridLayout gridLayout1 = new GridLayout(2,2);
	JButton btnColor = new JButton();
	JPanel previewPanel = new JPanel();
    HYAJLabel previewLabel;
	Border border;
	TitledBorder titledBorder;
	BorderLayout borderLayout1 = new BorderLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    	
    /**
     * Builds the components only. No listeners are attached and no values are loaded, so myInit
     * and setActions must still run before the panel is usable.
     */
    public HYAUIFontChooser() {
        try {
            jbInit();
        }
        catch(Exception e) {
			HYAUtil.logException(e);
        }
    }

    /**
     * Construct a new HYAUIFontChooser
     * @param font the font to edit
     * @param color the color to edit
     * @param useDefault whether or not to use the default font name to
     *  represent the font mFontName property
     * @param hasColor does the panel enable the color button?
     */
    public HYAUIFontChooser(Font font, Color color, boolean useDefault, boolean hasColor) {
        this(font, color, useDefault, hasColor, false);
    }
    
    public HYAUIFontChooser(
    	Font font, 
    	Color color, 
    	boolean useDefault, 
    	boolean hasColor,
        // Optional flag to determine if we provide advanced
        // editing modes (strikethrough, underline)...
        boolean advancedModes) {
        // Must be set before jbInit, which picks the three-row or two-row style grid from this
        // flag.
        showAdvancedModes = advancedModes;
        try {
            jbInit();
        }
        catch(Exception e) {
        }
		//Setup object and reflect changes in the control
        mUseDefault = useDefault;
        mOriginalUseDefault = useDefault;
        mOriginalFont = font;
        mOriginalColor = color;
        mHasColor = hasColor;
        // setActions runs only after myInit, so the setSelectedIndex call inside myInit fires no
        // fontName listener. Without this order, loading the initial values would run
        // fontName_actionPerformed and overwrite mUseDefault and mFontName.
        myInit();
		setActions();
		
    }

    /**
     * ctor variant supporting a Label
     */
    public HYAUIFontChooser(HYALabel label, boolean hasColor) {
        this(
			label.getFont(), 
			label.getColor(), 
			label.isUsingDefaultFontName(),
			hasColor);
        // This runs after the delegated constructor has already called myInit and setActions,
        // which used the field's fresh HYALabel, so the underline and strikethrough state is
        // loaded again from this label.
        mLabel = label;
        mOriginalUnderline = mLabel.isUnderline();
        mOriginalStrikeout = mLabel.isStrikeout();
        StyleConstants.setStrikeThrough(mAttributes, mOriginalStrikeout);
        StyleConstants.setUnderline(mAttributes, mOriginalUnderline);
        fontStrikeThrough.setSelected(mOriginalStrikeout);
        fontUnderline.setSelected(mOriginalUnderline);
        previewLabel.setUnderlineStyle((mOriginalUnderline)? 1 : 0);
        previewLabel.setStrikeThrough(mOriginalStrikeout);
    }	
    
    /**
     * ctor variant supporting a Label
     */
    public HYAUIFontChooser(HYALabel label, boolean hasColor, boolean supportsBoldItalic) {
    	// The no-argument constructor runs jbInit while mLabel still holds the field's fresh
    	// HYALabel and showAdvancedModes is false. The strikethrough and underline boxes are
    	// therefore not laid out on this path.
    	this();
    	mSupportsBoldItalic = supportsBoldItalic;
		  mLabel = label;
      mUseDefault = mLabel.isUsingDefaultFontName();
      mOriginalUseDefault = mUseDefault;
    	mOriginalFont = mLabel.getFont();
      mOriginalColor = mLabel.getColor();
      mHasColor = hasColor;
      myInit();
		  setActions();
		  
		  // Disabled after myInit, so the boxes still show the original font's bold and italic
		  // state but cannot be changed.
		  fontBold.setEnabled(mSupportsBoldItalic);
		  fontItalic.setEnabled(mSupportsBoldItalic);
    }
    
	/**
	 * Performs other initialization activities
	 */
	void myInit() {
		//Set initial properties
		StyleConstants.setFontSize(mAttributes, mOriginalFont.getSize());
		// Needs mOriginalFont to be non-null, or this throws NullPointerException.
		StyleConstants.setItalic(mAttributes, mOriginalFont.isItalic());
		StyleConstants.setBold(mAttributes, mOriginalFont.isBold());
		if (mLabel != null) {
			mOriginalUnderline = mLabel.isUnderline();
			mOriginalStrikeout = mLabel.isStrikeout();
			StyleConstants.setStrikeThrough(mAttributes, mLabel.isStrikeout());
			StyleConstants.setUnderline(mAttributes, mLabel.isUnderline());
		}
		//Apply the new properties to the component
		previewLabel.setFont(mOriginalFont);
		fontBold.setSelected(mOriginalFont.isBold());
		fontItalic.setSelected(mOriginalFont.isItalic());
		if (mLabel != null) {
			fontStrikeThrough.setSelected(mLabel.isStrikeout());
			fontUnderline.setSelected(mLabel.isUnderline());
		}
		fontSize.setText(Integer.toString(mOriginalFont.getSize()));
		//Populate & Emplace combo box contents
        fontName.setModel(new DefaultComboBoxModel(buildFontNameList()));
		setFontName(mOriginalFont.getName());
		//Setup the Color control
		btnColor.setEnabled(mHasColor);
		// Without a color, mNewColor stays null until closeAndSave or onCancel sets it.
		if (mHasColor)
			updatePreviewColor(mOriginalColor);
		//Update the preview
		updatePreviewFont();
	}

	/**
	 * Component initialization.
	 */
	void jbInit() {
        //Create and Init the preview label
        if (mLabel == null)
        	previewLabel = new HYAJLabel(res.getString("Sample_TextLabel"));
        else
        	previewLabel = new HYAJLabel(res.getString("Sample_TextLabel"), (mLabel.isUnderline())? 1 : 0, mLabel.isStrikeout());
        
        //Component names
        mColorChooser.setName("name_mColorChooser");
        previewLabel.setName("name_previewLabel");

        fontSize.setName("name_fontSize");
        stylePanel.setName("name_stylePanel");
        fontBold.setName("name_fontBold");
        fontItalic.setName("name_fontItalic");
        fontStrikeThrough.setName("name_fontStrikeThrough");
        fontUnderline.setName("name_fontUnderline");
        fontLabel.setName("name_fontLabel");
        fontName.setName("name_fontName");
        sizeLabel.setName("name_sizeLabel");
        fillerLabel.setName("name_fillerLabel");
        btnColor.setName("name_btnColor");
        previewPanel.setName("name_previewPanel");
        previewLabel.setName("name_previewLabel");
        
		// Initialize...
		border = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder = new TitledBorder(border, res.getString("Font_StyleBorderTitle"));

		// The focus cycle runs fontName, fontSize, fontBold, fontItalic, btnColor, then back to
		// fontName.
		fontSize.setNextFocusableComponent(fontBold);
		fontSize.setHorizontalAlignment(SwingConstants.RIGHT);
		stylePanel.setBorder(titledBorder);
		fontLabel.setText(res.getString("Font_Label"));
		sizeLabel.setText(res.getString("Size_Label"));
		btnColor.setNextFocusableComponent(fontName);
		btnColor.setText(res.getString("ColorBtnText"));
		fontBold.setNextFocusableComponent(fontItalic);
		fontBold.setText(res.getString("BoldCbxText"));
		fontItalic.setNextFocusableComponent(btnColor);
		fontItalic.setText(res.getString("ItalicCbxText"));
		fontStrikeThrough.setText("Strikethrough");
		fontUnderline.setText("Underline");
        previewPanel.setBorder(BorderFactory.createEtchedBorder());
		previewPanel.setMinimumSize(new Dimension(220, 100));
		previewPanel.setPreferredSize(new Dimension(220, 100));
        previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fontName.setNextFocusableComponent(fontSize);
		
        this.setLayout(new BorderLayout(20,20));

        // Row-major 2x2 grid: both labels on the top row, each with its field below it.
        JPanel fontAndSizePanel = new JPanel(new GridLayout(2,2,20,1));
        fontAndSizePanel.setName("name_fontAndSizePanel");
		fontAndSizePanel.add(fontLabel);
		fontAndSizePanel.add(sizeLabel);
		fontAndSizePanel.add(fontName);
		fontAndSizePanel.add(fontSize);
        this.add(fontAndSizePanel, BorderLayout.NORTH);
        
        // Empty components fill the unused grid cells
        if (showAdvancedModes) {
            stylePanel.setLayout(new GridLayout(3, 2));
            stylePanel.add(fontBold);
            stylePanel.add(fontStrikeThrough);
            stylePanel.add(fontItalic);
            stylePanel.add(fontUnderline);
            // The empty component fills a grid cell. GridLayout fills row by row, so the color
            // button lands bottom right, giving Bold|Strike, Italic|Underline, blank|Color.
            stylePanel.add(new JComponent() {});
            stylePanel.add(btnColor);
        }
        else {
            stylePanel.setLayout(new GridLayout(2,2));
            stylePanel.add(fontBold);
            // Fills the cell beside Bold, giving Bold|blank, Italic|Color.
            stylePanel.add(new JComponent() {});
            stylePanel.add(fontItalic);
            stylePanel.add(btnColor);
        }

        previewPanel.setLayout(new BorderLayout());
        previewPanel.add(previewLabel, BorderLayout.CENTER);

        JPanel styleAndPreviewPanel = new JPanel(new BorderLayout(20,20));
        styleAndPreviewPanel.setName("name_styleAndPreviewPanel");
		styleAndPreviewPanel.add(stylePanel, BorderLayout.NORTH);
        styleAndPreviewPanel.add(previewPanel, BorderLayout.CENTER);
        this.add(styleAndPreviewPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Init the action listeners
	 */
	public void setActions() {
		fontSize.addFocusListener(
			new java.awt.event.FocusAdapter() {
				public void focusLost(FocusEvent e) {
					fontSize_focusLost(e);
				}
			});
        fontSize.addActionListener(
        	new java.awt.event.ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	fontSize_actionPerformed(e);
				}
			});
        btnColor.addActionListener(
        	new java.awt.event.ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	btnColor_actionPerformed(e);
            	}
        	});
        fontBold.addActionListener(
        	new java.awt.event.ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	fontBold_actionPerformed(e);
            	}
        	});
        fontItalic.addActionListener(
        	new java.awt.event.ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	fontItalic_actionPerformed(e);
            	}
        	});
        fontName.addActionListener(
        	new java.awt.event.ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	fontName_actionPerformed(e);
				}
			});
	    fontStrikeThrough.addActionListener(
	    	new java.awt.event.ActionListener() {
	        	public void actionPerformed(ActionEvent e) {
		        	fontStrikeThrough_actionPerformed(e);
				}
			});
	    fontUnderline.addActionListener(
	    	new java.awt.event.ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	fontUnderline_actionPerformed(e);
            	}
        	});
	}

	/**
	 * Creates a new list of font names to be rendered into the dropdown
	 * @return Vector
	 */
	protected Vector buildFontNameList() {
		//Get system fonts
 	    GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Family names follow SYSTEM_DEFAULT, so each family's list index is its array index plus
		// one.
		String[] installedFontsArray = e.getAvailableFontFamilyNames();
		//Rebuild list of font names
		Vector vctFontNames = new Vector();
		//Add System default font
		vctFontNames.add(SYSTEM_DEFAULT);
		//Add System fonts
		for (int i=0;i < installedFontsArray.length; i++) {
			vctFontNames.add(installedFontsArray[i]);
		}
		//Return new list of font names
		return vctFontNames;
	}
	
	protected void updatePreviewColor(Color color) {
		mNewColor = color;
		previewLabel.setForeground(color);
        if (mLabel != null)
            mLabel.setColor(color);
        //Update at once
        previewLabel.repaint();
	}

	protected void setFontName(String name) {
		boolean boolFound = false;
		//Set the name of the font to be used
		
		if (mUseDefault) {
			fontName.setSelectedIndex(0);
			// "Dialog" is one of Java's logical font names, so it resolves on every platform.
			mFontName = "Dialog";
			return;
		}
		
		//Update the mFontName property
		mFontName = name;
		for (int i=0; i < fontName.getModel().getSize(); i++) {
			// Matches without regard to case. If nothing matches, index 0 is shown while mFontName
			// keeps the passed name and mUseDefault stays false, so the preview still uses that
			// name.
			if (((String)fontName.getModel().getElementAt(i)).equalsIgnoreCase(mFontName)) {
				fontName.setSelectedIndex(i);
				boolFound = true;
				break;
			}
		}
		if (!boolFound) {
			//Force to the first item
			fontName.setSelectedIndex(0);
		}
	}

	protected void updatePreviewFont() {
		int fontStyle = Font.PLAIN;
		
		//Get font settings
		boolean boolBold = StyleConstants.isBold(mAttributes);
		boolean boolItalic = StyleConstants.isItalic(mAttributes);
		boolean boolUnderline = StyleConstants.isUnderline(mAttributes);
		boolean boolStrikethrough = StyleConstants.isStrikeThrough(mAttributes);
		// This local shadows the fontSize text field for the rest of the method.
		int fontSize = StyleConstants.getFontSize(mAttributes);
		
		//Calculate font style
		if (boolBold) {
			// Font.BOLD is 1 and Font.ITALIC is 2, and each is added at most once, so bold plus
			// italic gives 3, the same as BOLD | ITALIC.
			fontStyle = fontStyle + Font.BOLD;
		}
		if (boolItalic) {
			fontStyle = fontStyle + Font.ITALIC;
		}
		//Build font
		Font font = new Font(mFontName, fontStyle, fontSize);
		
		// Every edit is written into the label right away. onCancel later restores its font,
		// color, default-name flag, underline and strikethrough.
		if (mLabel != null) {
			mLabel.setFont(font);
            // Update local preference info...
            mLabel.setUseDefaultFontName(mUseDefault);
            mLabel.setUnderline(boolUnderline);
            mLabel.setStrikeout(boolStrikethrough);
        }
			
		//Apply font changes to controls
		previewLabel.setUnderlineStyle((boolUnderline)? 1 : 0);
		previewLabel.setStrikeThrough(boolStrikethrough);
		previewLabel.setFont(font);
	}

    public boolean isUnderline() {
        // Reads the checkbox directly. When advanced modes are hidden, the box is never shown, so
        // this reflects only the value loaded by myInit.
        return fontUnderline.isSelected();
    }
    
    public boolean isStrikeThrough() {
        return fontStrikeThrough.isSelected();
    }
    
	/**
	 * Convenience accessor
	 * @return Font
	 */
	public Font getNewFont() {
            return mNewFont;
	}

	/**
	 * Convenience accessor
	 * @return Color
	 */
	public Color getNewColor() {
		return mNewColor;
	}
	
	public boolean isUsingDefaultFontName() {
		return mUseDefault;
	}

    public HYALabel getNewLabel() {
        return mLabel;
    }
    
	/**
	 * Use me to get resulting set of attributes
	 * @return AttributeSet
	 */
	public AttributeSet getAttributes() {
		return mAttributes;
	}

	/**
	 * The control and the value of mNewFont are kept apart (because the
	 * style options may be cancelled out), so the value is collected here.
	 */
	public void closeAndSave() {
		//Get the result from the control
		mNewFont = previewLabel.getFont();
		// Taken from the preview. When no color was ever set, this is the label's default
		// foreground rather than mOriginalColor.
		mNewColor = previewLabel.getForeground();
		//Close dialog
		setVisible(false);
	}
	
	public void closeAndCancel() {
		//Set back initial values
		onCancel();
		//Close dialog
		setVisible(false);
	}


    
    
    ///////////////////////////////////////////////////////////////////////////
    // Responsive Event Handlers
    
    
	/**
	 * BEGIN: btnColor (JButton)
	 */

	void btnColor_actionPerformed(ActionEvent e) {
		
		// The chooser is seeded with the current preview color. Only OK applies the color, to both
		// the preview and mLabel, and cancel leaves everything unchanged.
		final JColorChooser jcc = new JColorChooser(previewLabel.getForeground());
		jcc.setName("name_jcc");
		
    	ActionListener okListener = new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
				updatePreviewColor(jcc.getColor());
			}
		};

        ActionListener cancelListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {}
		};
		
		//Create Color Chooser Dialog
		JDialog d = JColorChooser.createDialog(
			(Component)e.getSource(), 
			res.getString("ColorChooserDialog_Title"), 
			true,
			jcc,
			okListener, 
			cancelListener);
		d.setName("name_ColorChooserDialog_Title");
		// The dialog is modal, so show() blocks until it closes, and dispose then releases it.
		d.show();
		d.dispose();
		return;
	}

	/**
	 * BEGIN: fontSize (JTextField)
	 */
	
    void fontSize_actionPerformed(ActionEvent e) {
    	int fntSize = MIN_FONT_SIZE;
		try {
			// Sizes are clamped to MIN_FONT_SIZE..MAX_FONT_SIZE and the field is rewritten. For
			// example, "250" becomes 100 and "0" or "-5" becomes 1. Empty or non-numeric text
			// throws NumberFormatException and goes to the catch.
			fntSize = Integer.parseInt(fontSize.getText());
			if (fntSize > MAX_FONT_SIZE) {
				fntSize = MAX_FONT_SIZE;
				fontSize.setText(Integer.toString(fntSize));
			}
			if (fntSize < MIN_FONT_SIZE) {
				fntSize = MIN_FONT_SIZE;
				fontSize.setText(Integer.toString(fntSize));
			}
			//Only update if no execption
			StyleConstants.setFontSize(mAttributes, fntSize);
			updatePreviewFont();
		}
		catch (Exception failureIsOptional) {
			// Reverts the field to the size the preview currently uses, so the text and the
			// preview stay in step.
			fontSize.setText(Integer.toString(previewLabel.getFont().getSize()));
			fontSize.selectAll();
			getToolkit().beep();
			HYAUtil.logException(failureIsOptional);
		}
	}
	
	void fontSize_focusLost(FocusEvent e) {
    	int fntSize = MIN_FONT_SIZE;
		try {
			fntSize = Integer.parseInt(fontSize.getText());
			if (fntSize > MAX_FONT_SIZE) {
				fntSize = MAX_FONT_SIZE;
				fontSize.setText(Integer.toString(fntSize));
			}
			if (fntSize < MIN_FONT_SIZE) {
				fntSize = MIN_FONT_SIZE;
				fontSize.setText(Integer.toString(fntSize));
			}
			//Only update if no execption
			StyleConstants.setFontSize(mAttributes, fntSize);
			updatePreviewFont();
		}
		catch (Exception failureIsOptional) {
			fontSize.setText(Integer.toString(previewLabel.getFont().getSize()));
			fontSize.selectAll();
			// Unlike the Enter handler, this also pulls focus back, so the user cannot leave the
			// field with text that did not parse.
			fontSize.requestFocus();
			getToolkit().beep();
			HYAUtil.logException(failureIsOptional);
		}
	}

	/**
	 * BEGIN: fontBold (JCheckBox)
	 */
	void fontBold_actionPerformed(ActionEvent e) {
		//Update the style
		StyleConstants.setBold(mAttributes, fontBold.isSelected());
		//Sync the control
		updatePreviewFont();
	}

	/**
	 * BEGIN: fontItalic (JCheckBox)
	 */
	void fontItalic_actionPerformed(ActionEvent e) {
		//Update the style
		StyleConstants.setItalic(mAttributes, fontItalic.isSelected());
		//Sync the control
		updatePreviewFont();
	}

	/**
	 * BEGIN: fontStrikeThrough (JCheckBox)
	 */
	void fontStrikeThrough_actionPerformed(ActionEvent e) {
		//Update the style
		StyleConstants.setStrikeThrough(mAttributes, fontStrikeThrough.isSelected());
		//Sync the control
		updatePreviewFont();
	}
	
	/**
	 * BEGIN: fontUnderline (JCheckBox)
	 */
	void fontUnderline_actionPerformed(ActionEvent e) {
		//Update the style
		StyleConstants.setUnderline(mAttributes, fontUnderline.isSelected());
		//Sync the control
		updatePreviewFont();
	}
	
	/**
	 * BEGIN: fontName
	 */
	void fontName_actionPerformed(ActionEvent e) {
		//Get the name of the selected font
		mUseDefault = fontName.getSelectedIndex() == 0;
		if (!mUseDefault)
			mFontName = (String)fontName.getSelectedItem();
		else
			mFontName = "Dialog";
		//Sync and return
		updatePreviewFont();
	}
	
	/**
	 * Do base operation as required plus OK code
	 */
	public boolean onOK() {
		// Always returns true; saving takes no validation step.
		closeAndSave();
		return true;
	}

	/**
	 * Restore the objects from their initial values and do base operation code
	 */
	public void onCancel() {
		//Reset name and color since we are now sharing the same References
		mNewFont = mOriginalFont;
		mNewColor = mOriginalColor;
		mUseDefault = mOriginalUseDefault;
		//Again, they share the same references so I have to do this too.
		if (mLabel != null) {
			mLabel.setFont(mNewFont);
			mLabel.setColor(mNewColor);
			mLabel.setUseDefaultFontName(mOriginalUseDefault);
			mLabel.setUnderline(mOriginalUnderline);
			mLabel.setStrikeout(mOriginalStrikeout);
		}
	}
	
	

	/**
	 * Implementations for the base methods
	 */
	public Object getContent() {
		// Null until onOK or onCancel has run.
		return mNewFont;
	}
                                   
	/**
	 * Ignores its argument; the content comes only from the constructors.
	 */
	public void setContent(Object content) {
	}
	


}
