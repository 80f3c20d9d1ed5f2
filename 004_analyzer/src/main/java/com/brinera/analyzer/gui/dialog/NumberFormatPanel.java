/*
 * Edits how numbers are displayed. The panel covers a DecimalFormat's prefixes, suffixes, grouping
 * and decimal counts. Outside DB mode it also covers a power-of-ten scale, text for missing values
 * and a color for negative numbers. Constructors store the settings in fields, build the controls
 * with initComponents, then call loadFormatIntoControls, which fills the controls and redraws the
 * samples; applyControlsToFormat carries edits back into the fields and, when a DisplayData is
 * attached, into it. The mIsDBFormat flag must be fixed before initComponents runs, because it
 * picks the bottom-left panel and decides which fields load and apply touch. A dialog drives the
 * panel through onOK, onApply, onCancel and getContent, using the dirty flag for unapplied edits
 * and an XML snapshot of the DisplayData for rollback.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.BaseCellRenderer;
import com.brinera.analyzer.gui.FormLayout;
import com.brinera.analyzer.gui.font.FontSelection;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class NumberFormatPanel extends HYAAbstractDlgPanel {
	
  /**
   * Localized label source. Field initializers run in declaration order, so this must stay above
   * aScaleUnits and aSelects, which read from it while the object is being created.
   */
  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.formatChooserPanelBundle);

	 /**
   *  Display names of the different scaling options
   */
  private final Object[] aScaleUnits = new String[] {	res.getString("None1"),
  																		 	res.getString("Tens1"),
                                        res.getString("Hundreds1"),
                                        res.getString("Thousands1"),
  																			res.getString("Ten_Thousands1"),
  																			res.getString("Hundred_Thousands1"),
  																			res.getString("Millions1"),
                                        res.getString("Billions1"),
                                        res.getString("Trillions1"),
                                        res.getString("Quadrillions1") };

  /**
   *  Display names of the different ways to make multiple selections
   */
  private final Object[] aSelects = new String[] { "Member",
  																	res.getString("Also_Select_ChildrenMenuItem"),
																		res.getString("Also_SelectMenuItem"),
																		res.getString("Select_ParentMenuItem"),
																		res.getString("Also_Select_AncestorsMenuItem"),
																		res.getString("Also_Select_SiblingsMenuItem"),
																		res.getString("Select_Dim_BottomMenuItem"),
																		res.getString("Select_Dim_TopMenuItem"),
																		res.getString("Also_SelectLevelMenuItem"),
																		res.getString("Also_SelectGenerationMenuItem")
 																  };

    /**
     * Holds all the settings for the component
     */
    private DecimalFormat m_format;
    /**
     * Kept at one of the ten powers of ten from 1 down to .000000000000001, matching the scale
     * combo entries.
     */
    private double        m_multiplier;
    /**
     * These four settings are read from and written to the controls only outside DB mode, and
     * saveToDisplayData copies them into the attached DisplayData.
     */
    private boolean       m_replaceMissingWithText;
    private String        m_replacementText;
    private boolean       m_useNegativeFormatting;
    /**
     * Changed directly by the color chooser without touching the controls; the negative sample
     * uses it only while m_useNegativeFormatting is true.
     */
    private Color         m_negColor;

	/**
	 * Sample font and color are set from the constructor arguments in DTO mode, or from the
	 * look-and-feel data settings in DB mode; otherwise they stay null, and a null font or
	 * foreground makes a Swing label use its parent's.
	 */
	private Font 	  			m_fontSample;
	private Color   		  m_colorSample;
	/**
	 * Header pair, previewed on memberFontLabel in DB mode and set by the header font chooser,
	 * setFormatAndFonts or the look-and-feel header settings.
	 */
	private Font 	  			m_fontHdr;
	private Color  		  	m_colorHdr;
	/**
	 * Data pair, previewed on dataFontLabel in DB mode; getDataFont merges it into one Font
	 * carrying the color.
	 */
	private Font     			m_fontData;
	private Color   			m_colorData;

	/**
	* Look and feel holder
	*/
	private DisplaySettings m_lookNFeelData;
	
	/**
	 * XML string version of the display data,
 	 * kept to be able to roll back changes.
 	 */
	private String					  m_saveDisplayDataXML = null;

	/**
	 * mDisplayData contains all the settings that applied to the column for 
	 * the display.
	 */
	private DisplayData		mDisplayData;

	/**
	 * m_isDTOFormat tells whether the panel works on display data settings
	 * rather than only on a DecimalFormat.
	 */
	private boolean m_isDTOFormat = false;

    //
    // Swing Components
    //
        JPanel LeadingTrailingPanel = new JPanel();
        /**
         * Created in initComponents from GuiUtilities.currencySymbols; choosing an entry appends
         * that symbol to both prefix fields.
         */
        JComboBox currenciesCombo;

        TitledBorder formattingBorder;
        JLabel posPrefixLabel = new JLabel();
        JTextField posPrefixTextField = new JTextField();
        JLabel posPostfixLabel = new JLabel();
        JTextField posPostfixTextField = new JTextField();
        JLabel negPrefixLabel = new JLabel();
        JTextField negPrefixTextField = new JTextField();
        JLabel negPostfixLabel = new JLabel();
        JTextField negPostfixTextField = new JTextField();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel replacementPanel = new JPanel();

        TitledBorder replaceMissingTitledBorder;
        /**
         * Receives the two replace buttons in initReplaceGroupAndScale, which the DB constructor
         * does not call.
         */
        ButtonGroup replaceMissingBtnGrp = new ButtonGroup();
        JRadioButton replaceWith0RadioButton = new JRadioButton();
        JRadioButton replaceWithTextRadioButton = new JRadioButton();
        JTextField replacementTextField = new JTextField();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        JPanel numericsPanel = new JPanel();

        TitledBorder numericFormattingTitledBorder;
        JCheckBox groupedThousandsCheckBox = new JCheckBox();
        JLabel minDecimalsLabel = new JLabel();
        /**
         * Text is parsed with Integer.parseInt in applyControlsToFormat; an empty field counts as
         * 0 decimals.
         */
        HYANumericField minDecimalsTextField = new HYANumericField(3, 15);
        JLabel maxDecimalsLabel = new JLabel();
        HYANumericField maxDecimalsTextField = new HYANumericField(3, 15);
        JCheckBox useNegColorCheckBox = new JCheckBox();
        JButton selectColorBtn = new JButton();
        TitledBorder SamplesTitledBorder;
        JLabel posSampleLabel = new JLabel();
        TitledBorder posSampTitledBorder;
        JLabel negSampleLabel = new JLabel();
        JLabel sampleNumLabel = new JLabel();
        JLabel rawNumberLabel = new JLabel();
        /**
         * Parsed as 12345678.0123 on each sample refresh, so the leading zero has no effect;
         * rawNumberLabel shows separate bundle text, so changing this string does not change that
         * label.
         */
        String rawNumber = "012345678.0123"; // an interesting test number
        JButton updateBtn = new JButton();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        GridLayout gridLayout1 = new GridLayout();
        JLabel scaleLabel = new JLabel();
        /**
         * Items are added only by initReplaceGroupAndScale, in aScaleUnits order; that index order
         * must match the multiplier table in applyControlsToFormat and the if chain in
         * loadFormatIntoControls.
         */
        JComboBox scaleComboBox = new JComboBox();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        Border border1;
        TitledBorder titledBorder1;

  //For Advanced DB NumberFormatChooser
  	JPanel selectionPanel;
  	/**
  	 * Holds the replace-missing controls in both modes, though only non-DB mode reads them.
  	 */
  	JPanel selectionReplacePanel;
  	TitledBorder selectionBorder;
  	/**
  	 * Built only when initComponents runs in DB mode and null otherwise, so setFormatAndFonts and
  	 * getSelectionIndex need a DB-mode panel.
  	 */
  	JComboBox selectionCombo;   						// Table selection combo box

  	JPanel fontPanel;
  	TitledBorder fontBorder;

  	JButton memberFontButton = new JButton();
  	/**
  	 * Preview of the header font and color, refreshed by applySampleFontsAndColors in DB mode.
  	 */
  	BaseCellRenderer memberFontLabel = new BaseCellRenderer();
  	boolean memberFontChosen = false;

  	JButton dataFontButton = new JButton();
  	BaseCellRenderer dataFontLabel = new BaseCellRenderer();
  	boolean dataFontChosen = false;

  	JLabel originalFontLabel = new JLabel();

  	TitledBorder titledBorder2;
  	
  	/**
  	 * Boolean that controls the flavor of the NumberFormatChooser
  	 * if mIsDBFormat == true we are NumberFormatChooser for DB DadbFormat.
  	 * else we are NumberFormatChooser for adhoc columns properties
  	 */
  	protected boolean mIsDBFormat = false;


    /**
    * Constructor(s)
    * Creates a new NumberFormatPanel object.
    */
    public NumberFormatPanel(){
        // Setup exceptions are logged rather than thrown, so a partly built panel can still be
        // returned. This constructor sets no format, so m_format stays null and nothing is loaded
        // into the controls.
        super( );
        try {
          initComponents( );
          initReplaceGroupAndScale();
        }catch( Exception e){
          HYAUtil.logException(e);
        }
    }


    public NumberFormatPanel (DisplaySettings lookNFeelData,DisplayData  displayData){
        // The delegated constructor already runs loadFormatIntoControls, whose refresh calls
        // applyControlsToFormat and then saveToDisplayData while mDisplayData is still null. The
        // DisplayData is therefore not written during construction.
        this(lookNFeelData,
        	 null,
        	 null,
        	 displayData.getFormat(),
        	 displayData.getMultiplier(),
   	         displayData.isReplaceMissingWithText(),
   	     	 displayData.getReplacementText(),
   	  		 displayData.isUseNegativeFormatting(),
   	  		 displayData.getNegativeColor(),
   	  		 false);
        // Attached only after delegation; the snapshot taken next records displayData as the
        // caller passed it and is the rollback point for onCancel.
        mDisplayData = displayData;
        //Save the initial data to be able to rollback
        m_saveDisplayDataXML = mDisplayData.objectToXMLString();
    }

    /**
     * Constructor(s)
     * Creates a new NumberFormatPanel object for DecimalFormat
     *
     * @param decimalFormat to display
     */
	public NumberFormatPanel(DisplaySettings lookNFeelData,
							 DecimalFormat decimalFormat,
							 boolean dbFormat){
		super( );
		// This constructor always selects the DB layout; its boolean argument only sets
		// m_isDTOFormat. The flag must be set before initComponents, which reads it to choose the
		// layout.
		this.mIsDBFormat = true;
		this.m_isDTOFormat =!dbFormat;
		setLookAndFeel(lookNFeelData);

		// A null format falls back to the current locale's default NumberFormat, cast to
		// DecimalFormat. Otherwise the caller's object itself is stored, and applyControlsToFormat
		// edits it in place.
		m_format = (decimalFormat == null ? (DecimalFormat) NumberFormat.getInstance(LocalizedResources.getCurrentLocale()) : decimalFormat);

		try {
			// initReplaceGroupAndScale is not called here, so the scale combo stays empty. DB mode
			// neither lays it out nor reads it.
			initComponents( );
		}catch( Exception e){
			HYAUtil.logException(e);
		}
		// Runs outside the try, so it still executes after a failed initComponents and then
		// depends on currenciesCombo having been created.
		loadFormatIntoControls();
	}


	/**
    * Constructor(s)
    * Creates a new NumberFormatPanel object.
    *
    * @param decimalFormat to display
    * @param multiplier to scale
    * @param replaceMissingWithText if this is true then replace missing values with the text
    * @param replacementText the text that replaces missing values
    * @param useNegativeFormatting if this is true, change the color of negative numbers
    * @param negativeColor the replacement color used if useNegativeFormatting == true
    * @param isDTOFormat tell the NumberFormatPanel is we are using DTO or not.
    */

   public NumberFormatPanel(DisplaySettings lookNFeelData,
                            Font sampleFont,
                            Color sampleColor,
                            DecimalFormat decimalFormat,
                            double multiplier,
                            boolean replaceMissingWithText,
                            String replacementText,
                            boolean useNegativeFormatting,
                            Color negativeColor,
                            boolean isDTOFormat){
       super( );
       // Both flags are set before initComponents so the non-DB layout is built and the right
       // fields are loaded.
       this.m_isDTOFormat = isDTOFormat;
       this.mIsDBFormat = false;
       setLookAndFeel(lookNFeelData);

       // Same null fallback to a locale default format as the DB constructor; m_format is a
       // reference that later edits change in place.
       m_format = (decimalFormat == null ? (DecimalFormat) NumberFormat.getInstance(LocalizedResources.getCurrentLocale()) : decimalFormat);
       m_multiplier = multiplier;
       m_replaceMissingWithText = replaceMissingWithText;
       m_replacementText = replacementText;
       m_useNegativeFormatting = useNegativeFormatting;
       m_negColor = negativeColor;

       try {
         initComponents( );
         // Must follow initComponents, which creates the rest of the layout, and must precede
         // loadFormatIntoControls, whose if chain selects scale indexes that need these items.
         initReplaceGroupAndScale( );
       }catch( Exception e){
         HYAUtil.logException(e);
       }
       
       //Apply sample settings if dto
       if (isDTOFormat)
       {
    	   // Set after initComponents but before the load below, so the first refresh draws the
    	   // samples with the caller's font and color.
    	   setSampleColor(sampleColor);
    	   setSampleFont(sampleFont);
       }
       // Fills the controls from the fields, draws the samples and clears the dirty flag.
       loadFormatIntoControls();
   }



   /**
    * Initialize the various groups and scale units
    */
    private void initReplaceGroupAndScale(){
        replaceMissingBtnGrp.add(replaceWith0RadioButton);
        replaceMissingBtnGrp.add(replaceWithTextRadioButton);
        // Item i becomes combo index i, so the ten entries line up with multipliers 1 through
        // .000000000000001.
        for(int i=0; i < aScaleUnits.length; i++){
            scaleComboBox.addItem(aScaleUnits[i]);
        }
        // Adding the first item to the empty combo selects it, which can fire the scale listener
        // that initComponents has already attached; resetting the dirty flag here discards that.
        setDirty(false);
    }

    /**
     * Copies the current settings into the display data, if it exists
     */
	protected void saveToDisplayData(){
	    // Without a DisplayData this does nothing; the settings then live only in the fields, and
	    // getContent returns the DecimalFormat instead.
	    if (mDisplayData != null){
		    mDisplayData.setFormat(m_format);
			mDisplayData.setMultiplier(m_multiplier);
			mDisplayData.setReplaceMissingWithText(m_replaceMissingWithText);
			mDisplayData.setReplacementText(m_replacementText);
			mDisplayData.setUseNegativeFormatting(m_useNegativeFormatting);
			mDisplayData.setNegativeColor(m_negColor);
	    }
	}

	/**
	 * Apply global overridden fonts and colors to current controls.
	 */
	protected void applyLookAndFeelFonts() {

		// Called at the end of initComponents, after the constructors have stored the look and
		// feel. Outside DB mode, or with null settings, the font and color fields keep their
		// constructor values.
		if (mIsDBFormat && getLookAndFeel() != null) {

	        // Sample and data previews both take the data settings, so the sample labels match the
	        // data font in DB mode.
	        setSampleColor(getLookAndFeel().getDataSettings().getColor());
	        setSampleFont(getLookAndFeel().getDataSettings().getFont());
			setDataColor(getLookAndFeel().getDataSettings().getColor());
			setDataFont(getLookAndFeel().getDataSettings().getFont());
			setHeaderColor(getLookAndFeel().getHeaderSettings().getColor());
			setHeaderFont(getLookAndFeel().getHeaderSettings().getFont());
		}
		// Else, fonts and colors set originally in constructor

	}

  /**
   * Changes the state of the Controls to match the numberFormat
   */
	protected void loadFormatIntoControls(){
        // Affixes are copied verbatim, including any currency symbol a previous edit appended.
        posPrefixTextField.setText(m_format.getPositivePrefix());
        posPostfixTextField.setText(m_format.getPositiveSuffix());
        negPrefixTextField.setText(m_format.getNegativePrefix());
        negPostfixTextField.setText(m_format.getNegativeSuffix());
        // Selects the currency entry equal to the positive prefix. On a non-editable JComboBox, a
        // prefix that matches no symbol leaves the current selection unchanged.
        currenciesCombo.setSelectedItem(m_format.getPositivePrefix());
        // Only a grouping size of exactly 3 checks the box. A format with size 4 loads as
        // unchecked, and the next apply writes 0.
        groupedThousandsCheckBox.setSelected((m_format.getGroupingSize()==3 ? true : false));
        // Fraction digit counts are shown as plain integers; applyControlsToFormat parses them
        // back.
        minDecimalsTextField.setText(Integer.toString(m_format.getMinimumFractionDigits()));
        maxDecimalsTextField.setText(Integer.toString(m_format.getMaximumFractionDigits()));

        // DB mode skips negative color, replacement text and scale, because its layout has none of
        // those controls.
        if (!mIsDBFormat) {
	        useNegColorCheckBox.setSelected(m_useNegativeFormatting);
	        selectColorBtn.setEnabled(m_useNegativeFormatting);
	        replaceWithTextRadioButton.setSelected(m_replaceMissingWithText);
	        replacementTextField.setText(m_replacementText);
	        replacementTextField.setEnabled(m_replaceMissingWithText);

	        // Exact double comparison works because these literals are the same ones
	        // applyControlsToFormat writes. Any other value, such as .5, selects nothing. The
	        // combo then keeps its previous index, which the refresh below reads back as the
	        // multiplier, so .5 with index 0 becomes 1.
	        if(m_multiplier == 1)
	            scaleComboBox.setSelectedIndex(0);
	        else if(m_multiplier == .1)
	            scaleComboBox.setSelectedIndex(1);
	        else if(m_multiplier == .01)
	            scaleComboBox.setSelectedIndex(2);
	        else if(m_multiplier == .001)
	            scaleComboBox.setSelectedIndex(3);
	    	else if(m_multiplier == .0001)
	            scaleComboBox.setSelectedIndex(4);
	    	else if(m_multiplier == .00001)
	            scaleComboBox.setSelectedIndex(5);
	    	else if(m_multiplier == .000001)
	            scaleComboBox.setSelectedIndex(6);
	    	else if(m_multiplier == .000000001)
	            scaleComboBox.setSelectedIndex(7);
	    	else if(m_multiplier == .000000000001)
	            scaleComboBox.setSelectedIndex(8);
	    	else if(m_multiplier == .000000000000001)
	            scaleComboBox.setSelectedIndex(9);
        }
        // refreshSamples calls applyControlsToFormat, so the load round-trips through the
        // controls. Normalized values, such as a grouping size of 0, are written back into
        // m_format, the fields and, outside DB mode, any attached DisplayData.
        refreshSamples();
        // Marks the freshly loaded state as unchanged, whatever dirty marks listeners set while
        // the controls were being filled.
        setDirty(false);
    }

	   /**
	    * Sync the format and multiplier to the controls
	    */
 		protected void applyControlsToFormat() {
 			m_format.setPositivePrefix(posPrefixTextField.getText());
 			m_format.setPositiveSuffix(posPostfixTextField.getText());
 			m_format.setNegativePrefix(negPrefixTextField.getText());
 			m_format.setNegativeSuffix(negPostfixTextField.getText());
 			// The checkbox maps to a grouping size of 3 or 0, and loadFormatIntoControls treats
 			// only 3 as grouped.
 			m_format.setGroupingSize((groupedThousandsCheckBox.isSelected()==true ? 3 : 0));

 	        // An empty field means 0 decimals; text that Integer.parseInt cannot read throws
 	        // NumberFormatException out of this method and out of every caller.
 	        if (!minDecimalsTextField.getText().equalsIgnoreCase("")) {
 	        	m_format.setMinimumFractionDigits(Integer.parseInt(minDecimalsTextField.getText()));
 	        }
 	        else {
 	        	m_format.setMinimumFractionDigits(0);
 	        }

 	        // Minimum is set before maximum, and DecimalFormat adjusts the other bound to keep min
 	        // ≤ max. For example, min 4 and max 2 raise max to 4 first, then lower min to 2,
 	        // giving 2 and 2.
 	        if (!maxDecimalsTextField.getText().equalsIgnoreCase("")) {
 	        	m_format.setMaximumFractionDigits(Integer.parseInt(maxDecimalsTextField.getText()));
 	        }
 	        else {
 	        	m_format.setMaximumFractionDigits(0);
 	        }

 	        // DB mode stops after the format itself: no scale, replacement or negative fields, no
 	        // saveToDisplayData and no dirty reset.
 	        if (!mIsDBFormat) {
	        	m_useNegativeFormatting = useNegColorCheckBox.isSelected();
	        	m_replaceMissingWithText = replaceWithTextRadioButton.isSelected();
	        	m_replacementText = replacementTextField.getText();

	 	        // Index i gives 10^-i up to Millions, then Billions, Trillions and Quadrillions give
	 	        // 10^-9, 10^-12 and 10^-15; this must stay in step with the order of aScaleUnits and
	 	        // with the load branch above. Index 3, Thousands, gives .001, so 12345678 displays as
	 	        // 12345.678 before rounding. The default covers -1, an empty combo with no
	 	        // selection.
	 	        switch(scaleComboBox.getSelectedIndex()){
	 	            case 0:
	 	                m_multiplier=1;
	 	                break;
	 	            case 1:
	 	                m_multiplier=.1;
	 	                break;
	 	            case 2:
	 	                m_multiplier=.01;
	 	                break;
	 	            case 3:
	 	                m_multiplier=.001;
	 	                break;
	 	            case 4:
	 	                m_multiplier=.0001;
	 	                break;
	 	            case 5:
	 	                m_multiplier=.00001;
	 	                break;
	 	            case 6:
	 	                m_multiplier=.000001;
	 	                break;
	 	            case 7:
	 	                m_multiplier=.000000001;
	 	                break;
	 	            case 8:
	 	                m_multiplier=.000000000001;
	 	                break;
	 	            case 9:
	 	                m_multiplier=.000000000000001;
	 	                break;
	 	            default:
	 	                m_multiplier=1;
	 	                break;
	 	        }
	 	        // Runs on every apply, including each sample refresh, so an attached DisplayData
	 	        // follows the controls without waiting for OK.
	 	        saveToDisplayData();
	 	        // Clearing the flag here means a sample refresh outside DB mode also counts as
	 	        // applied.
	 	        setDirty(false);
 	        }
 		}

 	   /**
 	    * Replaces the format reference rather than copying it, and selects a selection entry, so
 	    * it needs DB mode. aSelects has ten entries, so the index must be 0 to 9 or -1, since
 	    * JComboBox rejects other indexes. The controls are reloaded afterwards.
 	    */
 	   public void setFormatAndFonts(DecimalFormat format, int index, Font headerFont, Font dataFont) {
 	  	 m_format = format;

 	  	 selectionCombo.setSelectedIndex(index);

 	  	 if (headerFont != null) {
 	  		setHeaderFont(headerFont);
 	  		// The color is read from the font's FOREGROUND attribute, which is present in fonts
 	  		// built by getHeaderFontValue; a font without it yields a null color.
 	  		setHeaderColor((Color)headerFont.getAttributes().get(TextAttribute.FOREGROUND));
 	  	 }

 	  	if (dataFont != null) {
 	  		setDataFont(dataFont);
 	 		setDataColor((Color)dataFont.getAttributes().get(TextAttribute.FOREGROUND));
 	  	}

 	  	loadFormatIntoControls();

 	   }

 		/**
 		 * Returns -1 when nothing is selected.
 		 */
 		public int getSelectionIndex() {
 			return selectionCombo.getSelectedIndex();
 		}

 		/**
 		 * Inverse of setFormatAndFonts: the header color is stored as the FOREGROUND attribute of
 		 * a new Font. A bold font with a red color comes back as one bold Font whose FOREGROUND is
 		 * red. It needs a header font to have been set.
 		 */
 		public Font getHeaderFontValue() {
 			Map map = getHeaderFont().getAttributes();
 			map.put(TextAttribute.FOREGROUND, getHeaderColor());
 			return new Font(map);
 		}

 		/**
 		 * Same merge for the data pair; getDataFontValue returns the bare font field, while this
 		 * returns a new Font carrying the data color.
 		 */
 		public Font getDataFont() {
 			Map map = getDataFontValue().getAttributes();
 			map.put(TextAttribute.FOREGROUND, getDataColor());
 			return new Font(map);
 		}



 	/**
     * Method called by the caller to retrieve the result. This
     * must be valid.
     * Returns the display data if present, else the format.
     *
     * @return Object with specific result
     */
    public Object getContent(){
    	//Set m_format and all properties from controls
    	applyControlsToFormat();
    	// In non-DB mode applyControlsToFormat has already saved; this repeated save also covers
    	// DB mode, where apply leaves the DisplayData untouched.
    	if (mDisplayData != null) {
    		saveToDisplayData();
    		return mDisplayData;
    	}
    	else
    		return m_format;
    }

    /**
     * Return true if the format property indicates to show negative colors.
     *
     * @return  <code>true</code> if use color
     */
    public boolean isUseNegativeFormatting() {
        // These getters return field values as of the last apply, not what the controls show now.
        return this.m_useNegativeFormatting;
    }


    /**
     * Return the negative color that should be used
     *
     * @return  negative color
     */
    public Color getNegativeColor() {
        return this.m_negColor;
    }


    /**
     * Return the scaling factor applied to the format. The display will
     * be scale by this factor
     *
     * @return the factor
     */
    public double getMultiplier() {
        // For example .001 when Thousands is chosen, so 12345678 displays as 12345.678 before
        // rounding.
        return m_multiplier;
    }


    /**
     * Return true if you replace missing values
     *
     * @return <code>true</code> if replace with text
     */
    public boolean isReplaceMissingWithText() {
        return m_replaceMissingWithText;
    }


    /**
     * Return the field replacement text.
     *
     * @return the text that should replace a missing field in an table.
     */
    public String getReplacementText() {
        return m_replacementText;
    }

	/**
	 * Returns true when OK may close: a dirty panel is applied first, and onApply ends by clearing
	 * the flag, so a normal return yields true.
	 */
	public boolean onOK() {
		// If component is dirty, ensure validity by applying
		// changes.
		if (isDirty()) {
			// Any NumberFormatException from the decimal fields propagates out of here.
			onApply();
		}
		return !isDirty();
	}

   /**
     * user click OK or APPLY let's set everything!
     */
    public void onApply(){
    	// Commits the controls into the format, the fields and, outside DB mode, the attached
    	// DisplayData.
    	applyControlsToFormat();
    	//Keep also the dto for rollback
    	if (mDisplayData != null)
    		m_saveDisplayDataXML = mDisplayData.objectToXMLString();
    	
    	setDirty(false);
    }


    /**
     * revert back to user settings do not apply any change.
     * Only revert if mDisplayData is used.
     */
	public void onCancel() {
		// Only the fields are restored from the snapshot; the controls are not reloaded here. With
		// no display data, nothing changes.
		if (mDisplayData != null){
			// The whole DisplayData is restored from the saved XML first, so the fields below
			// reread the rolled-back values.
			mDisplayData.objectFromXML(m_saveDisplayDataXML);
			m_format = mDisplayData.getFormat();
			m_multiplier = mDisplayData.getMultiplier();
			m_replaceMissingWithText = mDisplayData.isReplaceMissingWithText();
			m_replacementText = mDisplayData.getReplacementText();
			m_useNegativeFormatting = mDisplayData.isUseNegativeFormatting();
			m_negColor = mDisplayData.getNegativeColor();
		}
	}


   /**
     * Apply the format to the raw Number and show the result in the label
     */
 	protected void refreshSamples(){
         // The format is updated first so the samples reflect the current control text; fonts and
         // colors come next, then the formatted text. As a side effect, the refresh commits edits
         // and, outside DB mode, clears the dirty flag.
         applyControlsToFormat();
         applySampleFontsAndColors();
         updateSampleLabels();
     }

 	protected void updateSampleLabels(){
    	// For example, with multiplier .001 and at most 2 decimals, 12345678.0123 becomes
    	// 12345.6780123 and is shown as 12345.68, with separators if grouping is on. The negative
    	// sample multiplies by -m_multiplier, so the negative prefix and suffix are used.
    	posSampleLabel.setText(m_format.format(Double.parseDouble(rawNumber) * m_multiplier));
        negSampleLabel.setText(m_format.format(Double.parseDouble(rawNumber) * (-m_multiplier)));
     }

 	protected void applySampleFontsAndColors(){
    	  posSampleLabel.setFont(getSampleFont());
    	  posSampleLabel.setForeground(getSampleColor());
    	  negSampleLabel.setFont(getSampleFont());
    	  // The negative sample takes m_negColor only while the flag is set; that flag changes
    	  // only on apply, so ticking the checkbox alone does not recolor it.
    	  negSampleLabel.setForeground(m_useNegativeFormatting ? m_negColor : getSampleColor());

    	  // Only DB mode lays out these previews, so only there are they updated.
    	  if (mIsDBFormat) {
    		  memberFontLabel.setFont(getHeaderFont());
    		  memberFontLabel.setForeground(getHeaderColor());

    		  dataFontLabel.setFont(getDataFontValue());
    		  dataFontLabel.setForeground(getDataColor());
    	  }
     }

    //
    // from component
    //

    void onUpdateSamples(ActionEvent e) {
        // The Update Samples button forces a full refresh, which also applies the control values.
        refreshSamples();
    }

    void onChooseNegativeColor(ActionEvent e) {
        // JColorChooser.showDialog returns null on cancel, which keeps the previous color. A
        // chosen color reaches the negative sample at the next refresh.
        Color newColor = JColorChooser.showDialog(this, res.getString("Choose_Negative_Color"), m_negColor);
        if(newColor!=null){
            m_negColor = newColor;
        }
    }

    void onUseNegativeColorChanged(ActionEvent e) {
        setDirty(true);
        // Only the button's enabled state follows the checkbox now; m_useNegativeFormatting
        // changes at apply time.
        selectColorBtn.setEnabled(useNegColorCheckBox.isSelected());
    }

    /**
     * Shared by every text field's keyTyped listener, so any typed character counts as an edit.
     */
    void onKeyTyped(KeyEvent e) {
        setDirty(true);
    }

    void onGroupingChanged(ActionEvent e) {
        setDirty(true);
    }

    void onScaleChanged(ActionEvent e) {
        setDirty(true);
    }

    void onSelectionChanged(ActionEvent e) {
        setDirty(true);
    }

    void onChooseMemberFont(ActionEvent e) {
    	// The chooser starts from the preview label's current font and foreground, so repeated
    	// edits start from the last choice.
    	HYAGenericAppDialog dlg = DialogFactory.createFontChooserDialog(null,
																		res.getString("FontDialog_Title"),
																		memberFontLabel.getFont(),
																		memberFontLabel.getForeground(),
																		true,
																		false);

    	dlg.show();
		// Only a successful close changes the header pair; the refresh then repaints the previews
		// and also commits other pending control edits.
		if (dlg.wasSuccessful()) {
			memberFontChosen = true;
			setHeaderFont(((FontSelection)dlg.getContentPanel()).getSelectedFont());
			setHeaderColor(((FontSelection)dlg.getContentPanel()).getSelectedColor());
			
			refreshSamples();
		}

		// Close down the dialog.
		dlg.dispose();
		// The panel is marked dirty whether or not a font was chosen.
		setDirty(true);

    }

    void onChooseDataFont(ActionEvent ev) {
    	HYAGenericAppDialog dlg = DialogFactory.createFontChooserDialog(null,
																		res.getString("FontDialog_Title"),
																		dataFontLabel.getFont(),
																		dataFontLabel.getForeground(),
																		true,
																		false);

    	// Same flow as the header chooser, but it updates the data pair.
    	dlg.show();
		if (dlg.wasSuccessful()) {
			dataFontChosen = true;
			setDataFont(((FontSelection)dlg.getContentPanel()).getSelectedFont());
			setDataColor(((FontSelection)dlg.getContentPanel()).getSelectedColor());
			refreshSamples();
		}

		// Close down the dialog.
		dlg.dispose();
		setDirty(true);

    }

    void onReplaceModeChanged(ItemEvent e) {
        setDirty(true);
        // The ItemListener fires on both select and deselect of the text button, so switching back
        // to zeros disables the text field again.
        replacementTextField.setEnabled(replaceWithTextRadioButton.isSelected());
    }

    //
    // initComponents
    //
	@SuppressWarnings("unchecked")
	private void initComponents() throws Exception {

		// Each component gets a fixed name_ prefixed name, which Component.getName returns.
		LeadingTrailingPanel.setName("name_LeadingTrailingPanel");
        posPrefixLabel.setName("name_posPrefixLabel");
        posPrefixTextField.setName("name_posPrefixTextField");
        posPostfixLabel.setName("name_posPostfixLabel");
        posPostfixTextField.setName("name_posPostfixTextField");
        negPrefixLabel.setName("name_negPrefixLabel");
        negPrefixTextField.setName("name_negPrefixTextField");
        negPostfixLabel.setName("name_negPostfixLabel");
        negPostfixTextField.setName("name_negPostfixTextField");
        replacementPanel.setName("name_replacementPanel");
        replaceWith0RadioButton.setName("name_replaceWith0RadioButton");
        replaceWithTextRadioButton.setName("name_replaceWithTextRadioButton");
        replacementTextField.setName("name_replacementTextField");
        numericsPanel.setName("name_numericsPanel");
        groupedThousandsCheckBox.setName("name_groupedThousandsCheckBox");
        minDecimalsLabel.setName("name_minDecimalsLabel");
        minDecimalsTextField.setName("name_minDecimalsTextField");
        maxDecimalsLabel.setName("name_maxDecimalsLabel");
        maxDecimalsTextField.setName("name_maxDecimalsTextField");
        useNegColorCheckBox.setName("name_useNegColorCheckBox");
        selectColorBtn.setName("name_selectColorBtn");
        posSampleLabel.setName("name_posSampleLabel");
        negSampleLabel.setName("name_negSampleLabel");
        sampleNumLabel.setName("name_sampleNumLabel");
        rawNumberLabel.setName("name_rawNumberLabel");
        updateBtn.setName("name_updateBtn");
        scaleLabel.setName("name_scaleLabel");
        scaleComboBox.setName("name_scaleComboBox");

        // All the etched section borders use the same white and grey edge colors; only their
        // titles differ.
        formattingBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                             new Color(148, 145, 140)),
                                            res.getString("Leading_and_Trailing"));

        replaceMissingTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                       new Color(148, 145, 140)),
                                                      res.getString("Replace_Missing_With1"));
        numericFormattingTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                          new Color(148, 145, 140)),
                                                         res.getString("Numeric_Formatting"));
        SamplesTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                new Color(148, 145, 140)),
                                               res.getString("Samples"));
        posSampTitledBorder = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                                                                               Color.white,
                                                                               Color.white,
                                                                               new Color(103, 101, 98),
                                                                               new Color(148, 145, 140)),
                                               res.getString("Negative_Sample"));
        border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                                                  Color.white,
                                                  Color.white,
                                                  new Color(148, 145, 140),
                                                  new Color(103, 101, 98));
        titledBorder1 = new TitledBorder(border1, res.getString("Positive_Sample"));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                          new Color(148, 145, 140)),
                                         res.getString("Data_DisplayBorderTitle"));

        //Main component setup
        this.setLayout(new GridBagLayout());


        //Setup of the leading/trailing panel
        LeadingTrailingPanel.setBorder(formattingBorder);
        LeadingTrailingPanel.setLayout(gridBagLayout1);
        posPrefixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        posPrefixLabel.setText(res.getString("Postive_Prefix_"));
        posPostfixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        posPostfixLabel.setText(res.getString("Positive_Postfix_"));
        negPrefixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        negPrefixLabel.setText(res.getString("Negative_Prefix_"));
        negPostfixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        negPostfixLabel.setText(res.getString("Negative_Postfix_"));

        //Setup of the replacement panel
        replacementPanel.setLayout(gridBagLayout2);
        // A local group made here links the two replace buttons even when initReplaceGroupAndScale
        // is not called.
        ButtonGroup replaceGroup = new ButtonGroup();
        replaceGroup.add(replaceWith0RadioButton);
        replaceGroup.add(replaceWithTextRadioButton);
        // Zeros is the default until loadFormatIntoControls applies the stored choice outside DB
        // mode.
        replaceWith0RadioButton.setSelected(true);
        replaceWith0RadioButton.setText(res.getString("Zeros"));
        replaceWithTextRadioButton.setText(res.getString("Text"));

        replaceWithTextRadioButton.addItemListener(new ItemListener(){
      	    public void itemStateChanged (ItemEvent event){
      		    NumberFormatPanel.this.onReplaceModeChanged(event);
      	    }
        });

        //Setup of the numericsPanel
        numericsPanel.setBorder(numericFormattingTitledBorder);
        numericsPanel.setLayout(gridBagLayout4);
        // Grouping starts checked until a format is loaded.
        groupedThousandsCheckBox.setSelected(true);
        groupedThousandsCheckBox.setText(res.getString("Grouped_Thousands"));
        groupedThousandsCheckBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                NumberFormatPanel.this.onGroupingChanged(e);
            }
        });

        minDecimalsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        minDecimalsLabel.setText(res.getString("Minimum_Decimals_"));
        maxDecimalsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        maxDecimalsLabel.setText(res.getString("Maximum_Decimals_"));

        useNegColorCheckBox.setText(res.getString("Use_Negative_Color"));
        useNegColorCheckBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                NumberFormatPanel.this.onUseNegativeColorChanged(e);
            }
        });

        selectColorBtn.setText(res.getString("Choose_Color_"));
        selectColorBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                NumberFormatPanel.this.onChooseNegativeColor(e);
            }
        });

        //Samples panel setup
        posSampleLabel.setBorder(titledBorder1);
        posSampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        posSampleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        negSampleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        negSampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        negSampleLabel.setBorder(posSampTitledBorder);
        sampleNumLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        sampleNumLabel.setText(res.getString("Raw_Number_"));
        // The raw number shown comes from the bundle and is independent of the rawNumber field
        // used for formatting.
        rawNumberLabel.setText(res.getString("12345678_90123"));
        updateBtn.setText(res.getString("Update_Samples"));
        updateBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
            	NumberFormatPanel.this.onUpdateSamples(e);
            }
        });
        scaleLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        scaleLabel.setText(res.getString("Scale_"));
        // The prefix, suffix, decimals and replacement fields all route typed keys to onKeyTyped
        // to set the dirty flag.
        posPrefixTextField.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
            	NumberFormatPanel.this.onKeyTyped(e);
            }
        });
        posPostfixTextField.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
            	NumberFormatPanel.this.onKeyTyped(e);
            }
        });
        negPrefixTextField.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
            	NumberFormatPanel.this.onKeyTyped(e);
            }
        });
        negPostfixTextField.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
            	NumberFormatPanel.this.onKeyTyped(e);
            }
        });
        minDecimalsTextField.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
            	NumberFormatPanel.this.onKeyTyped(e);
            }
        });
        maxDecimalsTextField.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
            	NumberFormatPanel.this.onKeyTyped(e);
            }
        });
        replacementTextField.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
            	NumberFormatPanel.this.onKeyTyped(e);
            }
        });
        // Attached before initReplaceGroupAndScale adds the items, which is why that method clears
        // the dirty flag afterwards.
        scaleComboBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
            	NumberFormatPanel.this.onScaleChanged(e);
            }
        });
        this.setBorder(titledBorder2);

        JLabel currenciesLabel;

	  // Setup the CurrenciesCombo
	  currenciesLabel = new JLabel(res.getString("CurrencySymbol"));
	  currenciesLabel.setName("name_currenciesLabel");
	  // Items come from GuiUtilities.currencySymbols, and entry 0 is handled as the no-symbol
	  // choice in the listener below.
	  currenciesCombo = new JComboBox(GuiUtilities.currencySymbols);
	  currenciesCombo.setName("name_currenciesCombo");
	  currenciesCombo.addActionListener(new ActionListener(){
		  public void actionPerformed(ActionEvent e){

			  String s = ((JComboBox)e.getSource()).getSelectedItem().toString();

			  // Entry 0 appends an empty string, so both prefixes keep their text but the panel is
			  // still marked dirty.
			  if (s.compareTo(GuiUtilities.currencySymbols[0]) == 0) {
			  	posPrefixTextField.setText(posPrefixTextField.getText()+"");
			  	negPrefixTextField.setText(negPrefixTextField.getText()+"");
			  }
			  else {
			  	 // Symbol already there...do nothing
			  	 if (s.compareTo(posPrefixTextField.getText()) !=0 ) {
			  	 	 posPrefixTextField.setText(posPrefixTextField.getText() + (String)((JComboBox)e.getSource()).getSelectedItem());
			  	 	 negPrefixTextField.setText(negPrefixTextField.getText() + (String)((JComboBox)e.getSource()).getSelectedItem());
			  	 }
			  }


			  // Any currency choice counts as an edit, even when no prefix changed.
			  setDirty(true);
		  }
	  });


	// Uses FormLayout and receives the replacement panel in both modes.
	selectionReplacePanel = new JPanel();
	selectionReplacePanel.setName("name_selectionReplacePanel");
	selectionReplacePanel.setLayout(new FormLayout());


    //Setup the leading/trailing panel
    LeadingTrailingPanel.add(currenciesLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
           new Insets(0, 5, 0, 0), 0, 0));
    // The leading/trailing panel is one column: currency label and combo in rows 0 and 1, then
    // label and field pairs for the four affixes in rows 2 to 9.
    LeadingTrailingPanel.add(currenciesCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
           new Insets(2, 20, 0, 20), 0, 0));
    LeadingTrailingPanel.add(posPrefixLabel,
                             new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    LeadingTrailingPanel.add(posPrefixTextField,
                             new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 20), 0, 0));
    LeadingTrailingPanel.add(posPostfixLabel,
                             new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    LeadingTrailingPanel.add(posPostfixTextField,
                             new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 20), 0, 0));
    LeadingTrailingPanel.add(negPrefixLabel,
                             new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    LeadingTrailingPanel.add(negPrefixTextField,
                             new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 20), 0, 0));
    LeadingTrailingPanel.add(negPostfixLabel,
                             new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    LeadingTrailingPanel.add(negPostfixTextField,
                             new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 10, 20), 0, 0));

    //Setup the replacement panel
    replacementPanel.add(replaceWith0RadioButton,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 0, 0, 0), 8, 0));
    replacementPanel.add(replaceWithTextRadioButton,
                         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 18, 0));
    replacementPanel.add(replacementTextField,
                         new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 0, 33), 40, 0));
	// The replacement panel is nested here, and selectionReplacePanel carries the Replace Missing
	// border.
	selectionReplacePanel.add(replacementPanel,new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(-5, 0, 0, 0), 0, -30));
	selectionReplacePanel.setBorder(replaceMissingTitledBorder);

	   //Setup the numericsPanel
	numericsPanel.add(groupedThousandsCheckBox,
                      new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 10, 0));
    numericsPanel.add(minDecimalsLabel,
                      new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    numericsPanel.add(minDecimalsTextField,
                      new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 20), 59, 0));
    numericsPanel.add(maxDecimalsLabel,
                      new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    numericsPanel.add(maxDecimalsTextField,
                      new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 20), 59, 0));

    // Relies on mIsDBFormat being set before initComponents; DB mode leaves out the scale and
    // negative color controls, and the load and apply methods skip those values in the same way.
    if(!mIsDBFormat){
    	numericsPanel.add(scaleLabel,
                          new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        numericsPanel.add(scaleComboBox,
                          new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 20), 50, 0));
        numericsPanel.add(useNegColorCheckBox,
                          new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 50, 0));
        numericsPanel.add(selectColorBtn,
                          new GridBagConstraints(0, 8, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 10, 20), 50, 0));
    }

    // One panel fills the bottom-left cell in both modes: a sample preview outside DB mode, or a
    // selection and font panel in DB mode.
    JPanel samplePanel = new JPanel();
    if (!mIsDBFormat) {
	    //samplesPanel layout setup
	    samplePanel.setLayout(new GridBagLayout());
        samplePanel.setName("name_samplePanel");
        samplePanel.setBorder(SamplesTitledBorder);
        samplePanel.add(sampleNumLabel,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 4, 0));
        samplePanel.add(rawNumberLabel,
                        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 0, 9), 5, 0));
        samplePanel.add(posSampleLabel,
                        new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 0, 20), 158, 21));
        samplePanel.add(negSampleLabel,
                        new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 20, 0, 20), 158, 21));
        samplePanel.add(updateBtn,
                        new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(13, 33, 9, 33), 18, 0));
    }

    // DB mode reuses samplePanel, giving it a new name, a FormLayout and the Selection border.
    if (mIsDBFormat) {

    	samplePanel.setName("name_advancedSelectionPanel");
    	samplePanel.setLayout(new FormLayout());

    	// Selection Panel
  		selectionBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
																			new Color(148, 145, 140)),
																		res.getString("Selection"));
    	samplePanel.setBorder(selectionBorder);

    	// The items are the ten aSelects strings, so getSelectionIndex returns 0 to 9 or -1.
    	selectionCombo = new JComboBox(aSelects);
  		selectionCombo.setName("name_selectionCombo");
  		selectionCombo.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent e){
  				onSelectionChanged(e);
  			}
  		});

  		// Font Panel
    	fontBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
																	   new Color(148, 145, 140)),
																   res.getString("Font"));

        fontPanel = new JPanel(new GridBagLayout());
        fontPanel.setName("name_fontPanel");
        fontPanel.setBorder(fontBorder);

    	// Member Font
    	memberFontLabel.setText(res.getString("Sample_Text"));
    	memberFontLabel.setHorizontalAlignment(SwingConstants.CENTER);

    	memberFontButton = new JButton(res.getString("HeaderFont"));
    	memberFontButton.setName("name_memberFontButton");
    	memberFontButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent ev) {
    			onChooseMemberFont(ev);
    		}
    	});

    	// Data Font
    	dataFontLabel.setText("12345.67");
    	dataFontLabel.setHorizontalAlignment(SwingConstants.CENTER);

    	dataFontButton = new JButton(res.getString("DataFont"));
    	dataFontButton.setName("name_dataFontButton");
    	dataFontButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent ev) {
    			onChooseDataFont(ev);
    		}
    	});

    	// Setup Fonts Panel
    	memberFontLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    	// Fixed preferred sizes keep the font previews from resizing the panel when a large font
    	// is chosen.
    	memberFontLabel.setPreferredSize(new Dimension(120,40));
    	memberFontLabel.setBorder(BorderFactory.createEtchedBorder());
    	dataFontLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    	dataFontLabel.setPreferredSize(new Dimension(120,40));
    	dataFontLabel.setBorder(BorderFactory.createEtchedBorder());

    	fontPanel.add(memberFontButton, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, -3));
    	fontPanel.add(memberFontLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 5, 0, 5), 0, 0));
    	fontPanel.add(dataFontButton, new GridBagConstraints(0, 2, 1, 1, 0.5, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 5, 0, 5), 0, -3));
    	fontPanel.add(dataFontLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 5, 4, 5), 0, 0));

        // The selection combo goes at the left of the panel, with the font panel spanning four
        // rows beside it.
        samplePanel.add(selectionCombo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    	samplePanel.add(fontPanel, new GridBagConstraints(1, 0, 1, 4, 0.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    }

    //Main layout for generic dialog
    this.add(LeadingTrailingPanel,
             new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0 ,
             		GridBagConstraints.CENTER, GridBagConstraints.BOTH,
             		new Insets(0, 5, 0, 5), 0, 0));
    // The main layout is a 2 by 2 grid: leading/trailing top left, numerics top right, samples or
    // selection bottom left, replacement bottom right, each with equal weight.
    this.add(numericsPanel,
             new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    this.add(samplePanel,
             new GridBagConstraints(0, 1, 1, 1, 0.5, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    // Once the four cells are placed, applyLookAndFeelFonts runs, so in DB mode the font fields
    // hold the look-and-feel values before the first load.
    this.add(selectionReplacePanel,
             new GridBagConstraints(1, 1, 1, 1, 0.5, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));


    //Apply correctly global overridden fonts and colors.
		applyLookAndFeelFonts();
	}


	/**
	 * @return The data color.
	 */
	protected Color getDataColor() {
		return m_colorData;
	}
	/**
	 * @param bgColor The data color to set.
	 */
	protected void setDataColor(Color bgColor) {
		this.m_colorData = bgColor;
	}
	/**
	 * @return The data font.
	 */
	protected Font getDataFontValue() {
		// Returns the bare data font without its color; getDataFont is the variant that merges the
		// color in.
		return m_fontData;
	}
	/**
	 *
	 * @param headerFont The data font to set.
	 */
	protected void setDataFont(Font headerFont) {
		this.m_fontData = headerFont;
	}
	/**
	 * @return The header color.
	 */
	protected Color getHeaderColor() {
		return m_colorHdr;
	}
	/**
	 * @param bgColor The header color to set.
	 */
	protected void setHeaderColor(Color bgColor) {
		this.m_colorHdr = bgColor;
	}
	/**
	 * @return The header font.
	 */
	protected Font getHeaderFont() {
		return m_fontHdr;
	}
	/**
	 *
	 * @param headerFont The headerFont to set.
	 */
	protected void setHeaderFont(Font headerFont) {
		this.m_fontHdr = headerFont;
	}

	/**
	 * @return The sampleColor.
	 */
	protected Color getSampleColor() {
		return m_colorSample;
	}
	/**
	 * @param sampleColor The sampleColor to set.
	 */
	protected void setSampleColor(Color sampleColor) {
		this.m_colorSample = sampleColor;
	}
	/**
	 * @return The sample font.
	 */
	protected Font getSampleFont() {
		return m_fontSample;
	}
	/**
	 * @param sampleFont The sampleFont to set.
	 */
	protected void setSampleFont(Font sampleFont) {
		this.m_fontSample = sampleFont;
	}

	/**
	 * This method is used to set the Lookandfeel for later use (buttons, labels actions and so forth!)
	 * @param lookNFeelData - the look and feel settings
	 */
	protected void setLookAndFeel(DisplaySettings lookNFeelData){
		// Only the reference is kept. It must be set before initComponents, whose final
		// applyLookAndFeelFonts call reads it.
		m_lookNFeelData = lookNFeelData;
	}

	/**
	 * This method is used to return the Look&feel for later use (buttons, labels actions and so forth!)
	 * @return the look and feel settings
	 */
	protected DisplaySettings getLookAndFeel(){
		// Returns null when the panel was built without look-and-feel settings, which makes
		// applyLookAndFeelFonts leave the fonts unchanged.
		return m_lookNFeelData;
	}

}
