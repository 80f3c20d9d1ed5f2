/*
 * A Swing panel that lets the user pick a font family, size, bold and italic and, optionally, a
 * color, and shows the result live on a preview label. Size, bold and italic are kept in
 * mAttributes and the family in mFontName; each control's handler updates one of these and calls
 * updatePreviewFont, which builds a new Font from them. When an HYALabel is supplied, every
 * preview change is also written to that label at once. Construction must run jbInit, then set the
 * original font fields, then myInit, then setActions. closeAndSave, closeAndCancel and onCancel
 * decide what getNewFont and getNewColor return afterwards.
 */
package com.brinera.analyzer.gui.font;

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
import java.awt.event.FocusAdapter;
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

public class HYAUIFontChooser
   extends HYAAbstractDlgPanel
{
  /**
   * A field initializer runs before any constructor body, so the bundle is already loaded when
   * jbInit reads its strings.
   */
  private ResourceBundle res =  HYAResourceFactory.getBundle(
    "com.brinera.analyzer.gui.font.HYAResUIFontChooser");
  /**
   * Sentinel placed at index 0 of the font list; selecting index 0 means "use the default", which
   * is rendered with the "Dialog" family.
   */
  private static final String SYSTEM_DEFAULT = "SYSTEM DEFAULT FONT";

  JColorChooser mColorChooser = new JColorChooser();
  /**
   * Holds the chosen size, bold and italic; updatePreviewFont reads these three values back out,
   * and getAttributes exposes the set.
   */
  SimpleAttributeSet mAttributes = new SimpleAttributeSet();
  /**
   * Stays null until closeAndSave or onCancel sets it.
   */
  Font mNewFont = null;
  Font mOriginalFont = null;
  Color mNewColor = null;
  Color mOriginalColor = null;
  /**
   * When false, the color button is disabled and myInit does not apply mOriginalColor to the
   * preview.
   */
  boolean mHasColor = true;
  /**
   * Family name passed to the Font constructor; it is "Dialog" whenever mUseDefault is true.
   */
  String mFontName = null;
  boolean mUseDefault = false;

  /**
   * Optional target label; when set, updatePreviewColor and updatePreviewFont also apply each
   * change to it.
   */
  HYALabel mLabel = null;
  boolean mSupportsBoldItalic = true;

  HYATextField fontSize = new HYATextField(3);
  JPanel stylePanel = new JPanel();
  JCheckBox fontBold = new JCheckBox();
  JCheckBox fontItalic = new JCheckBox();
  JComboBox fontName = new JComboBox();
  JLabel fontLabel = new JLabel();
  JLabel sizeLabel = new JLabel();
  JLabel fillerLabel = new JLabel();
  GridLayout gridLayout1 = new GridLayout(2,2);
  JButton btnColor = new JButton();
  JPanel previewPanel = new JPanel();
  JLabel previewLabel;
  Border border1;
  TitledBorder titledBorder1;
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Builds the components only; mOriginalFont stays null, so any constructor that calls this one
   * must set the fields and then call myInit. An exception thrown by jbInit is logged here, not
   * rethrown.
   */
  public HYAUIFontChooser()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      HYAUtil.DebugExceptionOut(ex);
    }
  }

  /**
   * New construction that doesn't need to wrap it in a HYALabel
   */
	public HYAUIFontChooser(Font font, Color color, boolean useDefault, boolean hasColor)
	{
		// Runs first so the components exist before myInit fills them; the fields below are
		// assigned before myInit because it reads them.
		this();

		mUseDefault = useDefault;
		mOriginalFont = font;
		mOriginalColor = color;
		mHasColor = hasColor;

		// myInit runs before setActions, so the combo box selection made by setFontName fires no
		// handler and does not change a label during setup.
		myInit();
		setActions();
	}

  public HYAUIFontChooser(HYALabel label, boolean hasColor)
  {
    this(label.getFont(), label.getColor(), label.isUsingDefaultFontName(), hasColor);
    // Assigned only after the delegated constructor has finished, so the updatePreviewColor call
    // inside myInit leaves this label untouched.
    mLabel = label;
  }

  public HYAUIFontChooser(HYALabel label, boolean hasColor, boolean supportsBoldItalic)
  {
    this();

    mSupportsBoldItalic = supportsBoldItalic;
    mLabel = label;
    // Unlike the two-argument constructor, mLabel is set before myInit, so the initial
    // updatePreviewColor also writes the label's own color back to it.
    mUseDefault = label.isUsingDefaultFontName();
    mOriginalFont = label.getFont();
    mOriginalColor = label.getColor();
    mHasColor = hasColor;

    myInit();
    setActions();

    // Disabled after myInit, so the boxes still show whether the original font is bold or italic
    // but cannot be changed.
    fontBold.setEnabled(mSupportsBoldItalic);
    fontItalic.setEnabled(mSupportsBoldItalic);
  }

  /**
   * Copies the original font into mAttributes and the controls and sets the preview font directly,
   * without going through updatePreviewFont; mOriginalFont must be non-null. mNewColor is set only
   * when mHasColor is true.
   */
  void myInit()
  {
    StyleConstants.setFontSize(mAttributes, mOriginalFont.getSize());
    StyleConstants.setItalic( mAttributes, mOriginalFont.isItalic() );
    StyleConstants.setBold( mAttributes, mOriginalFont.isBold() );

    previewLabel.setFont( mOriginalFont );
    fontBold      .setSelected( mOriginalFont.isBold() );
    fontItalic    .setSelected( mOriginalFont.isItalic() );
    fontSize      .setText( Integer.toString( mOriginalFont.getSize() ) );

    // The list is rebuilt from the installed families on each call, with the sentinel always at
    // index 0.
    fontName.setModel(new DefaultComboBoxModel(buildFontNameList()));
    setFontName(mOriginalFont.getName());

    btnColor.setEnabled(mHasColor);
    if (mHasColor)
    {
      updatePreviewColor(mOriginalColor);
    }
  }

  /**
   * Lays out a top 2x2 grid of labels above the family combo box and size field, and below it the
   * style box above the preview. The focus order runs from family to size, bold, italic and color,
   * then back to family.
   */
  void jbInit() throws Exception
  {
    previewLabel = new JLabel(res.getString("Sample_TextLabel"));
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1,res.getString("Font_StyleBorderTitle"));

    fontSize    .setNextFocusableComponent(fontBold);
    fontSize    .setHorizontalAlignment(SwingConstants.RIGHT);
    stylePanel.setBorder(titledBorder1);
    fontLabel   .setText(res.getString("Font_Label"));
    sizeLabel   .setText(res.getString("Size_Label"));
    btnColor    .setNextFocusableComponent(fontName);
    btnColor    .setText(res.getString("ColorBtnText"));
    fontBold    .setNextFocusableComponent(fontItalic);
    fontBold    .setText(res.getString("BoldCbxText"));
    fontItalic  .setNextFocusableComponent(btnColor);
    fontItalic  .setText(res.getString("ItalicCbxText"));
    previewPanel.setBorder(BorderFactory.createEtchedBorder());
    previewPanel.setMinimumSize(new Dimension(220, 60));
    previewPanel.setPreferredSize(new Dimension(220, 60));
    previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
    fontName   .setNextFocusableComponent(fontSize);

    setLayout(new BorderLayout(20, 20));
    JPanel fontAndSizePanel = new JPanel(new GridLayout(2, 2, 20, 1));
    fontAndSizePanel.add(fontLabel);
    fontAndSizePanel.add(sizeLabel);
    fontAndSizePanel.add(fontName);
    fontAndSizePanel.add(fontSize);
    add(fontAndSizePanel, BorderLayout.NORTH);
    stylePanel.setLayout(new GridLayout(2, 2));
    stylePanel.add(fontBold);
    // empty cell filler
    stylePanel.add(new JComponent() {});
    stylePanel.add(fontItalic);
    stylePanel.add(btnColor);
    previewPanel.setLayout(new BorderLayout());
    previewPanel.add(previewLabel, BorderLayout.CENTER);
    JPanel styleAndPreviewPanel = new JPanel(new BorderLayout(20, 20));
    styleAndPreviewPanel.add(stylePanel, BorderLayout.NORTH);
    styleAndPreviewPanel.add(previewPanel, BorderLayout.CENTER);
    add(styleAndPreviewPanel, BorderLayout.CENTER);
  }

  /**
   * Each call registers another full set of listeners, so a second call would make every event run
   * its handler twice.
   */
  public void setActions()
  {
    // Leaving the size field and pressing Enter in it both parse the typed size.
    fontSize    .addFocusListener(new FocusAdapter() 
    {
      public void focusLost(FocusEvent e) 
      {
        fontSize_focusLost(e);
      }
    });

    fontSize    .addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        fontSize_actionPerformed(e);
      }
    });

    btnColor    .addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        btnColor_actionPerformed(e);
      }
    });

    fontBold    .addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        fontBold_actionPerformed(e);
      }
    });

    fontItalic  .addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        fontItalic_actionPerformed(e);
      }
    });

    fontName    .addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        fontName_actionPerformed(e);
      }
    });
  }

  /**
   * The result is the sentinel followed by the installed family names in the order the environment
   * returns them; with three families the vector holds four entries, and the families sit at
   * indexes 1 to 3.
   */
  protected Vector buildFontNameList()
  {
    String[] nameArray = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    Vector nameVector = new Vector();
    nameVector.add(SYSTEM_DEFAULT);
    for (int i = 0; i < nameArray.length; i++)
      nameVector.add(nameArray[i]);
    return nameVector;
  }

  protected void updatePreviewColor(Color color)
  {
    // mNewColor changes at once, so getNewColor reflects a pick even before closeAndSave.
    mNewColor = color;
    previewLabel.setForeground(color);
    if (mLabel != null)
    {
      mLabel.setColor(color);
    }
    previewLabel.repaint();
  }

  /**
   * When mUseDefault is set, the passed name is ignored. Otherwise the name is matched
   * case-insensitively, so "arial" selects "Arial". With no match, index 0 is shown, but mFontName
   * keeps the requested name and mUseDefault stays false, so the preview still uses that name.
   */
  protected void setFontName(String name)
  {
    boolean found = false;

    if (mUseDefault)
    {
      fontName.setSelectedIndex(0);
      mFontName = "Dialog";
      return;
    }

    mFontName = name;
    for (int i = 0; i < fontName.getModel().getSize(); i++)
    {
      if (((String) fontName.getModel().getElementAt(i)).equalsIgnoreCase(mFontName))
      {
        fontName.setSelectedIndex(i);
        found = true;
        break;
      }
    }

    if (!found)
      fontName.setSelectedIndex(0);
  }

  protected void updatePreviewFont()
  {
    boolean bold   = StyleConstants.isBold( mAttributes );
    boolean italic = StyleConstants.isItalic( mAttributes );
    int     size   = StyleConstants.getFontSize( mAttributes );
    // Style flags are added: bold alone gives 1, italic alone gives 2, both give 3 (BOLD|ITALIC).
    // For example, bold with size 12 yields new Font(mFontName, 1, 12).
    Font f = new Font( mFontName, (bold ? Font.BOLD: Font.PLAIN) + (italic ? Font.ITALIC : Font.PLAIN), size );
    if (mLabel != null)
    {
      mLabel.setFont(f);
      // The default flag travels with the font, so the label knows whether the family was chosen
      // or defaulted.
      mLabel.setUseDefaultFontName(mUseDefault);
    }
    previewLabel.setFont( f );
  }

  public Font getNewFont()
  {
    return mNewFont;
  }

  public Color getNewColor()
  {
    return mNewColor;
  }

  public boolean isUsingDefaultFontName()
  {
    return mUseDefault;
  }

  public HYALabel getNewLabel()
  {
    return mLabel;
  }

  public AttributeSet getAttributes()
  {
    return mAttributes;
  }

  public void closeAndSave()
  {
    // The result is read from the preview label, which always holds the last font and color
    // applied.
    mNewFont = previewLabel.getFont();
    mNewColor = previewLabel.getForeground();
    setVisible(false);
  }

  /**
   * Nulls signal a cancel to getNewFont and getNewColor; by contrast, onCancel restores the
   * original values and does not hide the panel.
   */
  public void closeAndCancel()
  {
    mNewFont = null;
    mNewColor = null;
    setVisible(false);
  }

  void btnColor_actionPerformed(ActionEvent e)
  {
    // Starts from the current preview color; the OK listener applies the pick, and the cancel
    // listener leaves everything as it was.
    final JColorChooser jcc = new JColorChooser(previewLabel.getForeground());
    ActionListener okListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        updatePreviewColor(jcc.getColor());
      }
    };

    ActionListener cancelListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        /* do nothing */
      }
    };

    JDialog dialog = JColorChooser.createDialog((Component) e.getSource()
      , res.getString("ColorChooserDialog_Title")
      , true,
      jcc, okListener, cancelListener);
    // The dialog is modal, so show blocks until the user closes it, and dispose then releases it.
    dialog.show();
    dialog.dispose();
  }

  void fontSize_actionPerformed(ActionEvent e)
  {
    try
    {
      // Text that is not an integer, such as "abc", throws NumberFormatException and leads to the
      // catch block.
      StyleConstants.setFontSize( mAttributes, Integer.parseInt( fontSize.getText() ) );
      updatePreviewFont();
    }
    catch( Exception ex )
    {
      // Puts back the size currently shown in the preview, for example "12", and selects it so the
      // user can retype.
      fontSize.setText(Integer.toString(previewLabel.getFont().getSize()));
      fontSize.selectAll();
      getToolkit().beep();
      HYAUtil.DebugExceptionOut(ex);
    }
  }

  void fontSize_focusLost(FocusEvent e)
  {
    try
    {
      StyleConstants.setFontSize( mAttributes, Integer.parseInt( fontSize.getText() ) );
      updatePreviewFont();
    }
    catch( Exception ex )
    {
      fontSize.setText(Integer.toString(previewLabel.getFont().getSize()));
      fontSize.selectAll();
      // Unlike the Enter handler, this one pulls focus back so the user cannot leave the field
      // with invalid text.
      fontSize.requestFocus();
      getToolkit().beep();
      HYAUtil.DebugExceptionOut(ex);
    }
  }

  void fontBold_actionPerformed(ActionEvent e)
  {
    StyleConstants.setBold( mAttributes, fontBold.isSelected() );
    updatePreviewFont();
  }

  void fontItalic_actionPerformed(ActionEvent e)
  {
    StyleConstants.setItalic( mAttributes, fontItalic.isSelected() );
    updatePreviewFont();
  }

  void fontName_actionPerformed(ActionEvent e)
  {
    // Index 0 is the sentinel entry, which selects the default "Dialog" family; any other index
    // uses the selected family name as is.
    mUseDefault = fontName.getSelectedIndex() == 0;
    if (mUseDefault)
    {
      mFontName = "Dialog";
    }
    else
    {
      mFontName = (String) fontName.getSelectedItem();
    }
    updatePreviewFont();
  }

  /**
   * Always returns true after saving the preview's font and color.
   */
  public boolean onOK()
  {
    closeAndSave();
    return true;
  }

  public void onCancel()
  {
    // Restores the starting values but leaves the panel visible and any change already written to
    // mLabel in place.
    mNewFont = mOriginalFont;
    mNewColor = mOriginalColor;
  }

  public Object getContent()
  {
    // Returns null after closeAndCancel, the original font after onCancel, and the preview font
    // after closeAndSave.
    return mNewFont;
  }

  public void setContent(Object dataValue)
  {
  }
}
