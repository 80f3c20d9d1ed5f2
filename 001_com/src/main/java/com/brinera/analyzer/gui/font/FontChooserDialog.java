/*
 * A Swing panel for choosing a font family, size, bold, italic, optional strikethrough and
 * underline, and an optional color, with a live preview label. Each control's listener writes one
 * value into the shared attribute set mAttributes and then calls applyAttributes, which builds a
 * Font from it and pushes it to the preview and to the CellFormat in mLabel. Constructors must run
 * buildLayout first, then refreshControls once the original font is set, then addListeners.
 * validateInput commits the preview's font and color as the result, while onClose restores the
 * originals into the result and the label.
 */
package com.brinera.analyzer.gui.font;

import com.brinera.analyzer.gui.FontPreviewLabel;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.CellFormat;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.font.TextAttribute;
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
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class FontChooserDialog extends BaseDialogPanel {
    /**
     * Supplies every localized string used here: labels, border title, button texts, dialog title
     * and error messages.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle( ResourceBundleLoader.uiFontChooserBundle );
    JColorChooser mColorChooser = new JColorChooser();
    /**
     * Pending style (size, bold, italic, underline, strikethrough) that the handlers edit and
     * applyAttributes reads; it is seeded from the original font in refreshControls.
     */
    SimpleAttributeSet mAttributes = new SimpleAttributeSet();
    /**
     * The result font, null until applyPreview or onClose sets it, so getResult and getNewFont
     * return null before either runs.
     */
    Font mNewFont = null;
    Font mOriginalFont = null;
    Color mNewColor = null;
    Color mOriginalColor = null;
    boolean mHasColor = true;
    /**
     * Family passed to the Font constructor in applyAttributes; "Dialog" whenever the first,
     * system-default entry is selected.
     */
    String mFontName = null;
    /**
     * True while the first combo entry is chosen; it is copied into the label by applyAttributes.
     */
    boolean mUseDefault = false;
    /**
     * Never null after construction: the field initializer runs before any constructor body, so
     * buildLayout always sees at least this default CellFormat.
     */
    CellFormat mLabel = new CellFormat();
    boolean mSupportsBoldItalic = true;
    /**
     * Must be set before buildLayout runs, because it decides whether the strikethrough and
     * underline boxes are laid out at all.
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
    GridLayout gridLayout1 = new GridLayout( 2, 2 );
    JButton btnColor = new JButton();
    JPanel previewPanel = new JPanel();
    FontPreviewLabel previewLabel;
    Border border1;
    TitledBorder titledBorder1;
    BorderLayout borderLayout1 = new BorderLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public FontChooserDialog() {
        try {
            buildLayout();
        } catch ( Exception e ) {
            HYAUtil.logException( e );
        }
    }
    public FontChooserDialog( Font f, Color c, boolean useDefault, boolean hasColor ) {
        this( f, c, useDefault, hasColor, false );
    }
    public FontChooserDialog( Font f, Color c, boolean useDefault, boolean hasColor, boolean showAdvancedModes ) {
        // Assigned before buildLayout so the three-row style grid is chosen; the other
        // constructors leave it false.
        this.showAdvancedModes = showAdvancedModes;
        try {
            buildLayout();
        } catch ( Exception e ) {}
        // The chosen fields are set only after layout, and addListeners runs after
        // refreshControls, so filling the controls programmatically does not fire the change
        // handlers.
        mUseDefault = useDefault;
        mOriginalFont = f;
        mOriginalColor = c;
        mHasColor = hasColor;
        refreshControls();
        addListeners();
    }
    public FontChooserDialog( CellFormat label, boolean hasColor, boolean supportsBoldItalic ) {
        // this() builds the layout while mLabel still holds the default CellFormat, so the
        // preview's first underline and strikethrough come from that default; refreshControls and
        // applyAttributes then replace them from the given label.
        this();
        mSupportsBoldItalic = supportsBoldItalic;
        mLabel = label;
        mUseDefault = label.isUseDefault();
        mOriginalFont = label.getFont();
        mOriginalColor = label.getFontColor();
        mHasColor = hasColor;
        refreshControls();
        addListeners();
        // Bold and italic stay visible but become unusable when the label cannot show them; their
        // selection still follows the original font.
        fontBold.setEnabled( mSupportsBoldItalic );
        fontItalic.setEnabled( mSupportsBoldItalic );
    }

    /**
     * Refresh the control values
     */
    void refreshControls() {
        // Requires mOriginalFont to be non-null; every shown constructor assigns it before calling
        // here.
        StyleConstants.setFontSize( mAttributes, mOriginalFont.getSize() );
        StyleConstants.setItalic( mAttributes, mOriginalFont.isItalic() );
        StyleConstants.setBold( mAttributes, mOriginalFont.isBold() );
        if ( mLabel != null ) {
            StyleConstants.setStrikeThrough( mAttributes, mLabel.isStrikeThrough() );
            StyleConstants.setUnderline( mAttributes, mLabel.isUnderline() );
        }
        previewLabel.setFont( mOriginalFont );
        fontBold.setSelected( mOriginalFont.isBold() );
        fontItalic.setSelected( mOriginalFont.isItalic() );
        if ( mLabel != null ) {
            fontStrikeThrough.setSelected( mLabel.isStrikeThrough() );
            fontUnderline.setSelected( mLabel.isUnderline() );
        }
        fontSize.setText( Integer.toString( mOriginalFont.getSize() ) );

        // The combo model is rebuilt on each call, so the list reflects the fonts installed at
        // that moment, with the default entry at index 0.
        fontName.setModel( new DefaultComboBoxModel( getFontFamilies() ) );

        // Uses the font's name, not its family, matched case-insensitively against family names;
        // an unmatched name selects index 0 but still becomes mFontName.
        selectFontFamily( mOriginalFont.getName() );
        btnColor.setEnabled( mHasColor );
        // Without color support mNewColor stays null and the preview keeps its default foreground.
        if ( mHasColor )
            applyColor( mOriginalColor );

        // Runs last so the preview and label receive a font built from the freshly seeded
        // attributes and mFontName.
        applyAttributes();
    }

    /**
     * Build the layout panels
     */
    void buildLayout() {

        // Only the first branch is reached if mLabel is null; the field initializer makes it
        // non-null for all shown constructors.
        if ( mLabel == null )
            previewLabel = new FontPreviewLabel( res.getString( "Sample_TextLabel" ) );
        else
            previewLabel = new FontPreviewLabel( res.getString( "Sample_TextLabel" ),
                                                 mLabel.isUnderline() ? TextAttribute.UNDERLINE_LOW_ONE_PIXEL :
                                                 TextAttribute.UNDERLINE_ON, mLabel.isStrikeThrough() );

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

        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        titledBorder1 = new TitledBorder(border1,res.getString( "Font_StyleBorderTitle" ) );
        // Focus order cycles name, size, bold, italic, color button, then back to name.
        fontSize.setNextFocusableComponent(fontBold);
        fontSize.setHorizontalAlignment(SwingConstants.TRAILING);
        stylePanel.setBorder(titledBorder1);
        fontLabel.setText(res.getString( "Font_Label" ) );
        sizeLabel.setText(res.getString( "Size_Label" ) );
        btnColor.setNextFocusableComponent(fontName);
        btnColor.setText(res.getString( "ColorBtnText"));
        fontBold.setNextFocusableComponent(fontItalic);
        fontBold.setText(res.getString( "BoldCbxText"));
        fontItalic.setNextFocusableComponent(btnColor);
        fontItalic.setText(res.getString( "ItalicCbxText"));
        fontStrikeThrough.setText("Strikethrough");
        fontUnderline.setText("Underline");
        previewPanel.setBorder(BorderFactory.createEtchedBorder());
        previewPanel.setMinimumSize(new Dimension(220, 100));
        previewPanel.setPreferredSize(new Dimension(220, 100));
        previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fontName.setNextFocusableComponent(fontSize);
        this.setLayout( new BorderLayout( 20, 20 ) );

        // Two-by-two grid read row by row: both captions on top, the family combo and size field
        // beneath them.
        JPanel fontAndSizePanel = new JPanel( new GridLayout( 2, 2, 20, 1 ) );
        fontAndSizePanel.setName("name_fontAndSizePanel");
        fontAndSizePanel.add( fontLabel, null );
        fontAndSizePanel.add( sizeLabel, null );
        fontAndSizePanel.add( fontName, null );
        fontAndSizePanel.add( fontSize, null );
        this.add( fontAndSizePanel, BorderLayout.NORTH );

        /*
        Filler field keeps the color button in the right-hand column of the style table
        */
        if ( showAdvancedModes ) {
            // Grid cells fill row by row, giving bold and strikethrough on the first row, italic
            // and underline on the second, and the color button alone on the third.
            stylePanel.setLayout( new GridLayout( 3, 2 ) );
            stylePanel.add( fontBold, null );
            stylePanel.add( fontStrikeThrough, null );
            stylePanel.add( fontItalic, null );
            stylePanel.add( fontUnderline, null );
            stylePanel.add( new JComponent(){} );
            stylePanel.add( btnColor, null );
        }
        else {
            // Without advanced modes the strikethrough and underline boxes are never added, though
            // their listeners are still registered.
            stylePanel.setLayout( new GridLayout( 2, 2 ) );
            stylePanel.add( fontBold, null );
            stylePanel.add( new JComponent(){} );
            stylePanel.add( fontItalic, null );
            stylePanel.add( btnColor, null );
        }

        previewPanel.setLayout( new BorderLayout() );
        previewPanel.add( previewLabel, BorderLayout.CENTER );

        JPanel stylePreviewPanel = new JPanel( new BorderLayout( 20, 20 ) );
        stylePreviewPanel.setName("name_styleAndPreviewPanel");
        stylePreviewPanel.add( stylePanel, BorderLayout.NORTH );
        stylePreviewPanel.add( previewPanel, BorderLayout.CENTER );
        this.add( stylePreviewPanel, BorderLayout.CENTER );
    }

    public void addListeners()
    {
        // Size is validated both when the field loses focus and when Enter fires its action, so
        // either way commits or rejects the typed value.
        fontSize.addFocusListener(
                new java.awt.event.FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        onFontSizeFocusLost(e);
                    }
                });
        fontSize.addActionListener( new java.awt.event.ActionListener() {

            public void actionPerformed( ActionEvent e ) {
                onFontSizeAction( e );
            }
        } );
        btnColor.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onChooseColor(e);
            }
        });
        fontBold.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onBoldChanged(e);
            }
        });
        fontItalic.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onItalicChanged(e);
            }
        });
        fontName.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onFontNameChanged(e);
            }
        });
        fontStrikeThrough.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onStrikeThroughChanged(e);
            }
        });
        fontUnderline.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onUnderlineChanged(e);
            }
        });
    }

    /**
     * Returns a vector of font names available to the system
     */
    protected Vector getFontFamilies() {
        String[] fonts = GraphicsEnvironment
                .getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        Vector retval = new Vector();
        // Index 0 is a placeholder for the system default; selectFontFamily and onFontNameChanged
        // treat that index as "use default" and map it to "Dialog".
        retval.add( "SYSTEM DEFAULT FONT" );
        for ( int i = 0; i < fonts.length; i++ )
            retval.add( fonts[ i ] );
        return retval;
    }

    /**
     * Apply the color to the preview and the label
     */
    protected void applyColor( Color color ) {
        // Records the color as the pending result even before applyPreview, and writes it straight
        // into the label, so onClose must restore the original.
        mNewColor = color;
        previewLabel.setForeground( color );
        if ( mLabel != null )
            mLabel.setFontColor( color );
        previewLabel.repaint();
    }

    /**
     * Programmatically select a font
     */
    protected void selectFontFamily( String font ) {
        boolean found = false;
        // In default mode the family argument is ignored: the placeholder entry is selected and
        // the logical "Dialog" font used.
        if ( mUseDefault ) {
            fontName.setSelectedIndex( 0 );
            mFontName = "Dialog";
            return;
        }
        mFontName = font;
        // Linear scan over the model; the first case-insensitive match wins, so a duplicate family
        // name selects its earliest entry.
        for ( int i = 0; i < fontName.getModel().getSize(); i++ ) {
            if ( ( ( String ) fontName.getModel().getElementAt( i ) )
                    .equalsIgnoreCase( mFontName ) ) {
                found = true;
                fontName.setSelectedIndex( i );
                break;
            }
        }
        if ( !found )
            fontName.setSelectedIndex( 0 );
    }

    /**
     * Apply's all modified member attributes into preview
     */
    protected void applyAttributes() {
        boolean isBold = StyleConstants.isBold( mAttributes );
        boolean isItalic = StyleConstants.isItalic( mAttributes );
        boolean isUnderline = StyleConstants.isUnderline( mAttributes );
        boolean isStrikeThrough = StyleConstants.isStrikeThrough( mAttributes );
        int size = StyleConstants.getFontSize( mAttributes );
        // Style bits are added: bold (1) plus italic (2) gives 3, the bold-italic style; neither
        // gives plain (0).
        Font f = new Font( mFontName, ( isBold ? Font.BOLD : 0 ) + ( isItalic ? Font.ITALIC : 0 ), size );
        // Always true in the shown constructors, so every change is written into the label at
        // once, not only on commit.
        if ( mLabel != null ) {
            mLabel.setFont( f );
            mLabel.setUseDefault( mUseDefault );
            mLabel.setUnderline( isUnderline );
            mLabel.setStrikeThrough( isStrikeThrough );
        }
        // A selected underline passes UNDERLINE_LOW_ONE_PIXEL to the preview, otherwise
        // UNDERLINE_ON, matching the mapping buildLayout uses at construction.
        previewLabel.setUnderlineStyle( isUnderline ? TextAttribute.UNDERLINE_LOW_ONE_PIXEL :
                                                      TextAttribute.UNDERLINE_ON );
        previewLabel.setStrikeThrough( isStrikeThrough );
        previewLabel.setFont( f );
    }

    public Font getNewFont() {
        return mNewFont;
    }

    public Color getNewColor() {
        return mNewColor;
    }

    public CellFormat getLabel() {
        return mLabel;
    }

    public void applyPreview() {
        // The result is read back from the preview, so it reflects the last applyAttributes call
        // and the last color applied.
        mNewFont = previewLabel.getFont();
        mNewColor = previewLabel.getForeground();
        setVisible(false);
    }


    /** EVENT HANDLERS ****************************/

    /**
     * Opens a local color chooser to choose a color
     */
    void onChooseColor( ActionEvent e ) {
        // The chooser opens on the preview's current color; only OK changes anything, and cancel
        // leaves color and label untouched.
        final JColorChooser dlg = new JColorChooser( previewLabel.getForeground() );
        dlg.setName("name_jcc");
        ActionListener okListener = new java.awt.event.ActionListener() {

            public void actionPerformed( ActionEvent e ) {
                applyColor( dlg.getColor() );
            }
        };
        ActionListener cancelListener = new java.awt.event.ActionListener() {

            public void actionPerformed( ActionEvent e ) {}
        };
        JDialog chooser = JColorChooser.createDialog( ( java.awt.Component ) e.getSource(),
                res.getString( "ColorChooserDialog_Title" ), true, dlg, okListener, cancelListener );
        chooser.setName("name_ColorChooserDialog_Title");
        // The dialog is modal, so show blocks until it closes; dispose then releases it, and a new
        // chooser is built on each click.
        chooser.show();
        chooser.dispose();
    }
    /**
     * Handles the entry of font size and out of bounds validation
     */
    void onFontSizeAction( ActionEvent e ) {
        try {
            // Accepted sizes are clamped to 1..100 and the field rewritten: typing 250 yields 100,
            // typing 0 or -5 yields 1.
            int size = Integer.parseInt( fontSize.getText() );
            if ( size > 100 ) {
                size = 100;
                fontSize.setText( Integer.toString( 100 ) );
            }
            if ( size < 1 ) {
                size = 1;
                fontSize.setText( Integer.toString( 1 ) );
            }
            StyleConstants.setFontSize( mAttributes, size );
            applyAttributes();
        } catch ( Exception ex ) {
            fontSize.setText( Integer.toString( previewLabel.getFont()
                .getSize() ) );
            fontSize.selectAll();
            this.getToolkit().beep();
            HYAUtil.logException( ex );
            DialogFactory.showErrorDialog( null, SwingUtilities.getRoot( this ), res.getString( "NumericErrorMsg" ), res.getString( "ErrorTitle" ) );
        }
    }

    /**
     * Validates the font size when the field loses focus
     */
    void onFontSizeFocusLost( FocusEvent e ) {
        try {
            // Same clamping as onFontSizeAction; on failure this path also pulls focus back into
            // the field but does not log the exception.
            int size = Integer.parseInt( fontSize.getText() );
            if ( size > 100 ) {
                size = 100;
                fontSize.setText( Integer.toString( 100 ) );
            }
            if ( size < 1 ) {
                size = 1;
                fontSize.setText( Integer.toString( 1 ) );
            }
            StyleConstants.setFontSize( mAttributes, size );
            applyAttributes();
        } catch ( Exception ex ) {
            fontSize.setText( Integer.toString( previewLabel.getFont()
                .getSize() ) );
            fontSize.selectAll();
            // Keeps the user in the size field until a valid number is entered.
            fontSize.requestFocus();
            this.getToolkit().beep();
            DialogFactory.showErrorDialog( null, SwingUtilities.getRoot( this ), res.getString( "NumericErrorMsg" ), res.getString( "ErrorTitle" ) );
        }
    }
    /**
     * Apply's a changed bold setting
     */
    void onBoldChanged( ActionEvent e ) {
        // Each style handler copies its checkbox state into mAttributes and rebuilds the font, so
        // preview and label update immediately.
        StyleConstants.setBold( mAttributes, fontBold.isSelected() );
        applyAttributes();
    }
    /**
     * Apply's a changed italic setting
     */
    void onItalicChanged( ActionEvent e ) {
        StyleConstants.setItalic( mAttributes, fontItalic.isSelected() );
        applyAttributes();
    }
    /**
     * Apply's a changed StrikeThrough setting
     */
    void onStrikeThroughChanged( ActionEvent e ) {
        StyleConstants.setStrikeThrough( mAttributes, fontStrikeThrough.isSelected() );
        applyAttributes();
    }
    /**
     * Apply's a changed Underline setting
     */
    void onUnderlineChanged( ActionEvent e ) {
        StyleConstants.setUnderline( mAttributes, fontUnderline.isSelected() );
        applyAttributes();
    }
    /**
     * Apply's the name of the current selected font
     */
    void onFontNameChanged( ActionEvent e ) {
        // Choosing the first entry switches to default mode; any other entry leaves it and uses
        // the visible family name.
        mUseDefault = fontName.getSelectedIndex() == 0;
        if ( mUseDefault )
            mFontName = "Dialog";
        else
            mFontName = ( String ) fontName.getSelectedItem();
        applyAttributes();
    }

    /** Callbacks required by BaseDialogPanel */

    public boolean validateInput() {
        // Committing always succeeds: the preview's font and color become the result and the panel
        // hides.
        applyPreview();
        return true;
    }

    public void onClose() {
        // Closing discards edits: result fields and the label, which applyColor and
        // applyAttributes change live, are reset to the values captured at construction.
        mNewFont = mOriginalFont;
        mNewColor = mOriginalColor;
        if ( mLabel != null ) {
            mLabel.setFont( mNewFont );
            mLabel.setFontColor( mNewColor );
        }
    }

    public Object getResult() {
        // Only the font is returned; the color is available through getNewColor.
        return mNewFont;
    }
}
