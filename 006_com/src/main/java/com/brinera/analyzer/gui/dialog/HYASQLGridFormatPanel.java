/*
 * Edits the font, style flags and color of a grid format's label through a Swing panel with a live
 * preview. The populating constructor captures the label's original font, color and default-font
 * flag, then jbInit builds the components, myInit seeds the attribute set and controls, and
 * setActions wires the listeners. Each control handler writes one value into mAttributes and calls
 * updatePreviewFont, which rebuilds a Font and pushes it to both the preview and the shared label,
 * so the label changes before OK is pressed. onOK captures the preview's font and color, while
 * onCancel writes the originals back onto the label.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAJLabel;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYASQLGridFormat;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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

/**
 * Panel for choosing the font, style and color of an SQL grid label.
 */
public class HYASQLGridFormatPanel extends HYAAbstractDlgPanel {
  /**
   * Supplies the localized sample text, border title, label and button texts, and the color dialog
   * title.
   */
  private ResourceBundle res =
      HYAResourceFactory.getBundle(
          "com.brinera.analyzer.gui.font.HYAResUIFontChooser");
  /**
   * Placed at index 0 of the font combo; selecting that row sets mUseDefault and uses the family
   * name "Dialog".
   */
  private static final String SYSTEM_DEFAULT = "SYSTEM DEFAULT FONT";
  /**
   * Typed sizes are clamped into MIN_FONT_SIZE..MAX_FONT_SIZE, so "250" becomes 100 and "0"
   * becomes 1, with the field text rewritten to match.
   */
  private static final int MAX_FONT_SIZE = 100;
  private static final int MIN_FONT_SIZE = 1;

  JColorChooser mColorChooser = new JColorChooser();
  /**
   * Working values for size, bold, italic, strikethrough and underline; updatePreviewFont reads
   * only from here, so each handler must update it before calling that method.
   */
  SimpleAttributeSet mAttributes = new SimpleAttributeSet();
  /**
   * Stays null until closeAndSave or onCancel runs; getNewFont and getContent both return it.
   */
  Font mNewFont = null;
  /**
   * Captured once in the constructor so onCancel can restore them after live edits.
   */
  Font mOriginalFont = null;
  Color mNewColor = null;
  Color mOriginalColor = null;
  boolean mHasColor = true;
  /**
   * Family name passed to the Font constructor; "Dialog" whenever the default row is chosen.
   */
  String mFontName = null;
  /**
   * True while the default row is selected; mOriginalUseDefault keeps the starting value for
   * onCancel.
   */
  boolean mUseDefault = false;
  boolean mOriginalUseDefault = false;
  /**
   * Edited in place by updatePreviewFont, updatePreviewColor and onCancel; null after the
   * no-argument constructor, so those methods check it.
   */
  HYALabel mLabel = null;
  boolean mSupportsBoldItalic = true;
  HYASQLGridFormat mGridFormat = new HYASQLGridFormat();

  // populate from SQLGridFormat
  public HYASQLGridFormatPanel(HYASQLGridFormat gridFormat) {
    mSupportsBoldItalic = true;
    mGridFormat = gridFormat;
    mLabel = gridFormat.getLabel();
    mUseDefault = mLabel.isUsingDefaultFontName();
    mOriginalUseDefault = mUseDefault;
    mOriginalFont = mLabel.getFont();
    mOriginalColor = mLabel.getColor();
    mHasColor = true;
    // Order matters: jbInit creates previewLabel, which myInit writes to, and setActions runs last
    // so the combo selection made in myInit does not fire fontName_actionPerformed.
    jbInit();
    myInit();
    setActions();
    fontBold.setEnabled(true);
    fontItalic.setEnabled(true);
  }

  HYATextField fontSize = new HYATextField(3);
  JPanel stylePanel = new JPanel();
  JCheckBox fontBold = new javax.swing.JCheckBox();
  JCheckBox fontItalic = new javax.swing.JCheckBox();
  JCheckBox fontStrikeThrough = new JCheckBox();
  JCheckBox fontUnderline = new JCheckBox();
  JComboBox fontName = new JComboBox();
  JLabel fontLabel = new JLabel();
  JLabel sizeLabel = new JLabel();
  JLabel fillerLabel = new JLabel();
  GridLayout gridLayout = new GridLayout(2, 2);
  JButton btnColor = new JButton();
  JPanel previewPanel = new JPanel();
  HYAJLabel previewLabel;
  Border border;
  TitledBorder titledBorder;
  BorderLayout borderLayout = new BorderLayout();
  GridBagLayout gridBagLayout = new GridBagLayout();

  /**
   * Instantiates a default style panel.
   */
  public HYASQLGridFormatPanel() {
    // Builds only the layout: mLabel and mOriginalFont stay null and no listeners are attached, so
    // the preview starts without underline or strikethrough.
    try {
      jbInit();
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
  }

  /**
   * Copies the original size, bold and italic, and the label's strikeout and underline, into both
   * mAttributes and the checkboxes so the two agree from the start; needs mOriginalFont and mLabel
   * to be non-null.
   */
  void myInit() {
    StyleConstants.setFontSize(mAttributes, mOriginalFont.getSize());
    StyleConstants.setItalic(mAttributes, mOriginalFont.isItalic());
    StyleConstants.setBold(mAttributes, mOriginalFont.isBold());
    StyleConstants.setStrikeThrough(mAttributes, mLabel.isStrikeout());
    StyleConstants.setUnderline(mAttributes, mLabel.isUnderline());
    previewLabel.setFont(mOriginalFont);

    fontBold.setSelected(mOriginalFont.isBold());
    fontItalic.setSelected(mOriginalFont.isItalic());
    fontStrikeThrough.setSelected(mLabel.isStrikeout());
    fontUnderline.setSelected(mLabel.isUnderline());
    fontSize.setText(Integer.toString(mOriginalFont.getSize()));
    // The model must be in place before setFontName, which searches it for the matching row.
    fontName.setModel(new DefaultComboBoxModel(buildFontNameList()));
    setFontName(mOriginalFont.getName());
    btnColor.setEnabled(mHasColor);
    // updatePreviewColor also writes the color back onto mLabel.
    if (mHasColor) {
      updatePreviewColor(mOriginalColor);
    }
  }

  /**
   * Shared by both constructors; reads mLabel only behind null checks because the no-argument
   * constructor never sets it.
   */
  void jbInit() {
    previewLabel = new HYAJLabel(res.getString("Sample_TextLabel"),
                                 (mLabel != null && mLabel.isUnderline()) ? 1 : 0,
                                 mLabel != null && mLabel.isStrikeout());
    this.
        mColorChooser.setName("name_mColorChooser");
    this.
        previewLabel.setName("name_previewLabel");
    this.
        fontSize.setName("name_fontSize");
    this.
        stylePanel.setName("name_stylePanel");
    this.
        fontBold.setName("name_fontBold");
    this.
        fontItalic.setName("name_fontItalic");
    this.
        fontStrikeThrough.setName("name_fontStrikeThrough");
    this.
        fontUnderline.setName("name_fontUnderline");
    this.
        fontLabel.setName("name_fontLabel");
    this.
        fontName.setName("name_fontName");
    this.
        sizeLabel.setName("name_sizeLabel");
    this.
        fillerLabel.setName("name_fillerLabel");
    this.
        btnColor.setName("name_btnColor");
    this.
        previewPanel.setName("name_previewPanel");
    previewLabel = new HYAJLabel(res.getString("Sample_TextLabel"),
                                 (mLabel != null && mLabel.isUnderline()) ? 1 : 0,
                                 mLabel != null && mLabel.isStrikeout());
    previewLabel.setName("name_previewLabel");
    border = BorderFactory.createEtchedBorder(Color.white,
                                              new Color(148, 145, 140));
    titledBorder = new TitledBorder(border,
                                    res.getString("Font_StyleBorderTitle"));
    // Tab order runs fontName, fontSize, fontBold, fontItalic, btnColor and back to fontName.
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

    setLayout(new BorderLayout(20, 20));

    // build up the top panel with font and size names
    Container topPanel = new JPanel(
        new GridLayout(2, 2, 20, 1));
    // The 2x2 grid fills row by row, so the labels form the first row and each control sits under
    // its label.
    topPanel.add(fontLabel, null);
    topPanel.add(sizeLabel, null);
    topPanel.add(fontName, null);
    topPanel.add(fontSize, null);
    add(topPanel, BorderLayout.NORTH);
    // Three rows of two: bold and strikethrough, italic and underline, then a blank cell and the
    // color button.
    stylePanel.setLayout(new GridLayout(3, 2));
     stylePanel.add(fontBold, null);
     stylePanel.add(fontStrikeThrough, null);
     stylePanel.add(fontItalic, null);
     stylePanel.add(fontUnderline, null);
     // Occupies the left cell so the color button lands in the right column.
     stylePanel.add(new JComponent(){}, null); // empty filler cell
     stylePanel.add(btnColor, null);
    previewPanel.setLayout(new BorderLayout());
    previewPanel.add(previewLabel, BorderLayout.CENTER);
    // setup middle panel
    JPanel middleOuterPanel = new JPanel(
        new BorderLayout(20, 20));
    middleOuterPanel.setName("name_styleAndPreviewPanel");
    middleOuterPanel.add(stylePanel, BorderLayout.NORTH);
    add(middleOuterPanel, BorderLayout.CENTER);
    middleOuterPanel.add(previewPanel, BorderLayout.CENTER);
  }

  /**
   * Each listener only forwards to a named handler; calling this twice would register every
   * handler twice.
   */
  public void setActions() {
    this.fontSize.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        fontSize_focusLost(e);
      }
    });
    this.fontSize.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fontSize_actionPerformed(e);
      }
    });
    this.btnColor.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnColor_actionPerformed(e);
      }
    });
    this.fontBold.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fontBold_actionPerformed(e);
      }
    });
    this.fontItalic.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fontItalic_actionPerformed(e);
      }
    });
    this.fontName.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fontName_actionPerformed(e);
      }
    });
    this.fontStrikeThrough.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fontStrikeThrough_actionPerformed(e);
      }
    });
    this.fontUnderline.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fontUnderline_actionPerformed(e);
      }
    });
  }

  /**
   * Poll the system for font names
   */
  protected Vector buildFontNameList() {
    // Installed family names from the local graphics environment.
    String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().
        getAvailableFontFamilyNames();
    Vector items = new Vector();
    // Added first so the default row is always index 0, which setFontName and
    // fontName_actionPerformed rely on.
    items.add(SYSTEM_DEFAULT);
    for (int i = 0; i < fontNames.length; i++) {
      items.add(fontNames[i]);
    }
    return items;
  }

  // change the sample label's foreground color
  protected void updatePreviewColor(Color color) {
    // Applies the color to the label immediately as well as to the preview; onCancel restores the
    // original.
    mNewColor = color;
    previewLabel.setForeground(color);
    if (mLabel != null) {
      mLabel.setColor(color);
    }
    previewLabel.repaint();
  }

  /**
   * Select the font name from the dropdown list. The font name may be a system
   * default name.
   */
  protected void setFontName(String fontName) {
    boolean found = false;
    // With mUseDefault set, the argument is ignored and the default row is selected with "Dialog"
    // as the family.
    if (mUseDefault) {
      this.fontName.setSelectedIndex(0);
      mFontName = "Dialog";
      return;
    }
    mFontName = fontName;
    // select installed font or system default.
    for (int i = 0; i < this.fontName.getModel().getSize(); i++) {
      // Matching ignores case, so "arial" selects "Arial"; if nothing matches, the default row is
      // shown but mFontName keeps the requested name and mUseDefault stays false.
      if (((String) this.fontName.getModel().
           getElementAt(i)).equalsIgnoreCase(mFontName)) {
        this.fontName.setSelectedIndex(i);
        found = true;
        break;
      }
    }
    if (!found) {
      this.fontName.setSelectedIndex(0);
    }
  }

  protected void updatePreviewFont() {
    boolean bold = StyleConstants.isBold(mAttributes);
    boolean italic = StyleConstants.isItalic(mAttributes);
    boolean underline = StyleConstants.isUnderline(mAttributes);
    boolean strikeThrough = StyleConstants.isStrikeThrough(mAttributes);
    int fontSize = StyleConstants.getFontSize(mAttributes);

    // Style flags add up as bits: bold and italic give 1 + 2 = 3, which is BOLD|ITALIC; neither
    // gives PLAIN (0).
    Font newFont = new Font(mFontName,
                            (bold ? Font.BOLD : Font.PLAIN) +
                            (italic ? Font.ITALIC : Font.PLAIN), fontSize);
    // The label receives only the font and default flag here; underline and strikethrough are not
    // Font styles, so only the preview label is given them below.
    if (mLabel != null) {
      mLabel.setFont(newFont);
      mLabel.setUseDefaultFontName(mUseDefault);
    }
    previewLabel.setUnderlineStyle(underline ? 1 : 0);
    previewLabel.setStrikeThrough(strikeThrough);
    previewLabel.setFont(newFont);
  }

  public boolean isUnderline() {
    return fontUnderline.isSelected();
  }

  public boolean isStrikeThrough() {
    return fontStrikeThrough.isSelected();
  }

  public Font getNewFont() {
    return mNewFont;
  }

  public Color getNewColor() {
    return mNewColor;
  }

  public boolean isUsingDefaultFontName() {
    return mUseDefault;
  }

  public HYALabel getNewLabel() {
    return mLabel;
  }

  public AttributeSet getAttributes() {
    return mAttributes;
  }

  /**
   * Use this method when calling from ok() method.
   */
  public void closeAndSave() {
    // Reads the preview's state rather than mAttributes, so the saved font is whatever the last
    // updatePreviewFont produced.
    mNewFont = previewLabel.getFont();
    mNewColor = previewLabel.getForeground();
    setVisible(false);
  }

  /**
   * Restores the original font and color and hides the panel.
   */
  public void closeAndCancel() {
    onCancel();
    setVisible(false);
  }

  /* ********************************************************************
   Action routines
   ******************************************************************** */

  void btnColor_actionPerformed(ActionEvent e) {
    // The chooser opens on the preview's current color; only the OK listener applies a choice, and
    // cancel leaves the color unchanged.
    final JColorChooser jcc = new JColorChooser(previewLabel.getForeground());
    jcc.
        setName("name_jcc");
    ActionListener okListener = new ActionListener() {
      public void actionPerformed(ActionEvent _e) {
        updatePreviewColor(jcc.getColor());
      }
    };
    ActionListener cancelListener = new ActionListener() {
      public void actionPerformed(ActionEvent _e) {
      }
    };
    JDialog dlg = JColorChooser.createDialog((Component) e.getSource(),
                                             res.getString(
        "ColorChooserDialog_Title"), true, jcc, okListener, cancelListener);
    dlg.
        setName("name_ColorChooserDialog_Title");
    // The dialog is modal, so show blocks until it closes and dispose then releases it.
    dlg.
        show();
    dlg.
        dispose();
  }

  /**
   * Set the new font size, and make the preview label show new size.
   */
  void fontSize_actionPerformed(ActionEvent e) {
    try {
      // Non-numeric text such as "abc" throws NumberFormatException and falls to the catch block.
      int size = Integer.parseInt(fontSize.getText());
      if (size > MAX_FONT_SIZE) {
        size = MAX_FONT_SIZE;
        fontSize.setText(Integer.toString(MAX_FONT_SIZE));
      }
      if (size < MIN_FONT_SIZE) {
        size = MIN_FONT_SIZE;
        fontSize.setText(Integer.toString(MIN_FONT_SIZE));
      }
      StyleConstants.setFontSize(mAttributes, size);
      updatePreviewFont();
    }
    catch (Exception ex) { // reset to cur obj.
      // Restores the field to the size the preview currently shows, selects it for retyping and
      // beeps.
      fontSize.setText(Integer.toString(previewLabel.getFont().getSize()));
      fontSize.selectAll();
      getToolkit().beep();
      HYAUtil.logException(ex);
    }
  }

  void fontSize_focusLost(FocusEvent e) {
    try {
      // Same parsing and clamping as fontSize_actionPerformed, so leaving the field commits the
      // size without pressing Enter.
      int size = Integer.parseInt(fontSize.getText());
      if (size > MAX_FONT_SIZE) {
        size = MAX_FONT_SIZE;
        fontSize.setText(Integer.toString(MAX_FONT_SIZE));
      }
      if (size < MIN_FONT_SIZE) {
        size = MIN_FONT_SIZE;
        fontSize.setText(Integer.toString(MIN_FONT_SIZE));
      }
      StyleConstants.setFontSize(mAttributes, size);
      updatePreviewFont();
    }
    catch (Exception ex) { // reset to current obj.
      fontSize.setText(Integer.toString(previewLabel.getFont().getSize()));
      fontSize.selectAll();
      // Pulls focus back so the user corrects the bad entry before moving on.
      fontSize.requestFocus();
      getToolkit().beep();
      HYAUtil.logException(ex);
    }
  }

  void fontBold_actionPerformed(ActionEvent e) {
    // Each checkbox handler mirrors its selection into mAttributes, then rebuilds the preview.
    StyleConstants.setBold(mAttributes, fontBold.isSelected());
    updatePreviewFont();
  }

  void fontItalic_actionPerformed(ActionEvent e) {
    StyleConstants.setItalic(mAttributes, fontItalic.isSelected());
    updatePreviewFont();
  }

  void fontStrikeThrough_actionPerformed(ActionEvent e) {
    StyleConstants.setStrikeThrough(mAttributes, fontStrikeThrough.isSelected());
    updatePreviewFont();
  }

  void fontUnderline_actionPerformed(ActionEvent e) {
    StyleConstants.setUnderline(mAttributes, fontUnderline.isSelected());
    updatePreviewFont();
  }

  void fontName_actionPerformed(ActionEvent e) {
    // Index 0 is the SYSTEM_DEFAULT row; any other row's text is used directly as the family name.
    mUseDefault = (fontName.getSelectedIndex() == 0);
    if (mUseDefault) {
      mFontName = "Dialog"; // default font name for locale
    }
    else {
      mFontName = (String) fontName.getSelectedItem();
    }
    updatePreviewFont();
  }


  /**
   * Always succeeds; there is no validation step beyond what the handlers already did.
   */
  public boolean onOK() {
    closeAndSave();
    return true;
  }


  /**
   * Resets the saved values and the label, but not mAttributes, the checkboxes or the preview
   * label.
   */
  public void onCancel() {
    mNewFont = mOriginalFont;
    mNewColor = mOriginalColor;
    mUseDefault = mOriginalUseDefault;
    if (mLabel != null) {
      mLabel.setFont(mNewFont);
      mLabel.setColor(mNewColor);
      mLabel.setUseDefaultFontName(mOriginalUseDefault);
    }
  }

  /**
   * Returns the same value as getNewFont, so it is null before OK or cancel.
   */
  public Object getContent() {
    return mNewFont;
  }

  public void setContent(Object content) {

  }

}
