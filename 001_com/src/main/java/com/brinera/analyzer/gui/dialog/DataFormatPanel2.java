package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.gui.table.SpreadsheetStyle;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.formatting.FormatProperty;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Panel for formatting a data cell
 */
public class DataFormatPanel2 extends BaseDialogPanel {
	// properties
	private ResourceCatalog res 			= ResourceBundleLoader.getBundle(ResourceBundleLoader.formatDataCellPanelBundle);

	/** Data Panel **/
	JPanel dataPanel 						= new JPanel();	
	/** Data Format Buttons panel **/
	JPanel dataFormatBtnPanel 				= new JPanel();	
	/** Data Format Sample text panel **/
	JPanel dataFormatSamplePanel 			= new JPanel();	
	/** Data positive sample text panel **/	
	JPanel posPanel 						= new JPanel();	
	/** Data negative sample text panel **/		
	JPanel negPanel 						= new JPanel();	
	/** Number format button **/
	JButton dataFormatBtn 					= new JButton();	
	/** Font format button **/
	JButton dataFontBtn 					= new JButton();	
	/** Cell format button **/
	JButton cellBtn 						= new JButton();	
	/** Positive sample label **/
	JLabel samplePositiveLabel 				= new JLabel();	
	/** Negative sample label **/	
	JLabel sampleNegativeLabel 				= new JLabel();	
	/** Positive sample text field **/
	JTextField posSampleTxt 				= new JTextField();	
	/** Negative sample text field **/
	JTextField negSampleTxt 				= new JTextField();
	/** Data border **/
	TitledBorder dataBorder;

	/** Main panel */
	JPanel mainPanel 						= new JPanel();
	/** Selection panel */
	JPanel selectionPanel 					= new JPanel();
	/** Layout manager */
	GridBagLayout mainLayout 				= new GridBagLayout();
	/** Reset button */
	JButton resetBtn 						= new JButton();
	/** Selection label */
	JLabel selectionLabel 					= new JLabel();	
	/** Form layout manager */
	HYAVerticalFlowLayout vfLayout 					= new HYAVerticalFlowLayout();
	/** Selection border */
	TitledBorder selectionBorder;

	protected String m_strSampleText;
	protected boolean m_bCellButtonEnable;
	protected boolean m_bNegativeFormat;
	protected double m_dMultiplier;
	protected String m_strReplaceText;
	protected boolean m_bReplaceText;
	protected Color m_colorNeg;

	protected Font m_fontData;
	protected Color m_colorData;
	
	protected FormatProperty m_formatCurrent;
	protected FormatProperty m_formatOld;

	protected Integer m_iAxis;

	protected ReportDataSource m_dataSource;
	protected int m_iDTOPosition;
	protected NumberFormat m_numFormat;

	protected SpreadsheetStyle m_lookNFeelData;
	protected SpreadsheetStyle m_currentLNFData;
	protected DisplayDataSettings m_dataCellData;

	protected TupleHeaders m_tupleHdr;
	protected Member m_tupleMbr;
	protected DataCell m_currentCell;
	protected TupleHeaders m_tupleCol;
	protected TupleHeaders m_tupleRow;

	/**
	 * Constructor
	 */
	public DataFormatPanel2() {
		// Without a data source, the settings and styles stay null, so loadFromSource keeps the
		// initDefaults values and leaves font and color unset. Failures are logged, not rethrown.
		try {
			initDefaults();

			buildLayout();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}
	
	/**
	 * Constructor
	 * @param ds, Datasource
	 * @param style, Data cell style
	 * @param format, Data cell format property
	 * @param current, Current cell 
	 * @param flag, whether the cell button is shown
	 */
	public DataFormatPanel2(ReportDataSource ds, SpreadsheetStyle style,
			FormatProperty format, DataCell current, boolean flag) {
		try {
			initDefaults();

			// Must be set before buildLayout, which adds cellBtn only when this flag is true.
			m_bCellButtonEnable = flag;

			setCurrentCell(current);
			setDataSource(ds);

			// The user settings are reached through the data source, so ds must be non-null.
			// Otherwise the exception is logged and the panel is left without a layout.
			SpreadsheetStyle spreadsheetstyle 		= getDataSource().getSession().getUser().getSettings().getSpreadsheetStyle();
			DisplayDataSettings displaydatasetting = getDataSource().getSession().getUser().getSettings().getDisplayDataSettings();
			
			// The style passed for this cell takes precedence over the user's spreadsheet style in
			// loadFromSource.
			setCurrentLNF(style);
			setLookNFeel(spreadsheetstyle);
			setDataCell(displaydatasetting);
			// m_formatCurrent and m_formatOld start as the same object when a format is passed in,
			// so edits written into one are visible through the other.
			setCurrentFormat(format);
			setOldFormat(format);

			// buildLayout calls loadFromSource, so the styles and settings must be set first.
			// applyFormat afterwards overrides the loaded values with the given format.
			buildLayout();

			if (format != null) {
				applyFormat(format);
			} else {
				applyDefaultFormat();
				
				// format is null here, so this clears the old format that applyDefaultFormat just
				// set. Reset then rereads the user settings instead of restoring the default.
				setOldFormat(format);
			}
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}
	
	/**
	 * Constructor
	 * @param d, Dataset
	 * @param style, Spreadsheet style 
	 * @param format, Current cell format properties
	 * @param tH, row tuple
	 * @param tE, column tuple
	 * @param flag, whether the cell button is shown
	 */
	public DataFormatPanel2(ReportDataSource d, 
							SpreadsheetStyle style,
							FormatProperty format, 
							TupleHeaders tH, 
							TupleHeaders tE, 
							boolean flag) {
		try {
			initDefaults();

			m_bCellButtonEnable = flag;

			setTupleRow(tH);
			setTupleCol(tE);
			setDataSource(d);

			// Same rule as the other constructor: d must be non-null before these settings are
			// read.
			SpreadsheetStyle spreadsheetstyle 		= getDataSource().getSession().getUser().getSettings().getSpreadsheetStyle();
			DisplayDataSettings displaydatasettings = getDataSource().getSession().getUser().getSettings().getDisplayDataSettings();
			
			setCurrentLNF(style);
			setLookNFeel(spreadsheetstyle);
			setDataCell(displaydatasettings);
			
			setCurrentFormat(format);
			setOldFormat(format);

			buildLayout();

			if (format != null) {
				applyFormat(format);
			} else {
				applyDefaultFormat();
				setOldFormat(format);
			}
		} catch (Exception e) {
			HYAUtil.logException(e);
		}

	}

	/**
	 * initiate default setting for data cell. This methods should be called 
	 * intialized to new properties 
	 */
	protected void initDefaults() {
		// Resets the editable values without touching font, color, styles or settings. Multiplier
		// 1.0 makes the samples show the raw value.
		m_currentCell 		= null;
		m_bCellButtonEnable = false;
		m_bNegativeFormat 	= false;
		m_dMultiplier 		= 1.0; 
		m_strReplaceText 	= ""; 
		m_bReplaceText 		= false; 
		m_colorNeg 			= Color.black;
		m_formatCurrent 	= null;
		m_formatOld 		= null;
		m_dataSource 		= null;
		
		// The casts to DecimalFormat in createFormat and onFormatAction require this instance to
		// be a DecimalFormat.
		m_numFormat 		= NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
	}

	/**
	 * Build layout of panel
	 */
	public void buildLayout() {
		/** Setting the component names **/
		dataFormatBtn.setName("name_dataFormatBtn");
		dataFontBtn.setName("name_dataFontBtn");
		cellBtn.setName("name_cellBtn");
		samplePositiveLabel.setName("name_samplePositiveLabel");
		sampleNegativeLabel.setName("name_sampleNegativeLabel");   

		/** other component settings **/
		dataFormatBtn.setText(res.getString("FormatBtnTitle"));
		dataFontBtn.setText(res.getString("FontBtnTitle"));
		cellBtn.setText(res.getString("CellBtnTitle"));
		
		samplePositiveLabel.setText(res.getString("Positive_Sample"));
		sampleNegativeLabel.setText(res.getString("Negative_Sample"));

		posSampleTxt.setEditable(false);
		posSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);
		negSampleTxt.setEditable(false);
		negSampleTxt.setHorizontalAlignment(SwingConstants.CENTER);

		/** Creating Border title text for the data grouping **/
		dataBorder 							= new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),
		res.getString("Data_BorderTitle"));

		/** Appliying Data grouping border and other sub components to the master component **/
		dataPanel.setBorder(dataBorder);  
		dataFormatBtnPanel.add(dataFontBtn);
		// The cell button is added only when m_bCellButtonEnable was set before this method ran.
		if (m_bCellButtonEnable) {
			dataFormatBtnPanel.add(cellBtn);
		}
		dataFormatBtnPanel.add(dataFormatBtn);       
		posPanel.setLayout(vfLayout);
		posPanel.add(samplePositiveLabel);
		posPanel.add(posSampleTxt);
		negPanel.setLayout(vfLayout);
		negPanel.add(sampleNegativeLabel);
		negPanel.add(negSampleTxt);
		dataFormatSamplePanel.add(posPanel);
		dataFormatSamplePanel.add(negPanel);
		dataPanel.setLayout(vfLayout);
		dataPanel.add(dataFormatBtnPanel);
		dataPanel.add(dataFormatSamplePanel);

		/** Setting the Reset button to its appearance **/
		resetBtn.setName("name_resetBtn");
		resetBtn.setText(res.getString("RestoreBtnTitle"));
		resetBtn.setPreferredSize(new Dimension(100, 30));

		/** Setting the border title text and other sub components to the main panel **/
		mainPanel.setBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)));

		selectionBorder 					= new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),
		res.getString("Format_SelectionBorderTitle"));

		selectionPanel.setBorder(selectionBorder);
		selectionPanel.add(selectionLabel);
		mainPanel.setLayout(vfLayout);
		mainPanel.add(selectionPanel);
		mainPanel.add(dataPanel);
		mainPanel.add(resetBtn);

		add(mainPanel);

		/** Add action listner for reset button **/
		resetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onResetAction(evt);
			}
		});

		/** Add action listener for font button **/
		dataFontBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onFontAction(evt);
			}
		});

		/** Add action listner for cell button **/
		cellBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onCellAction(evt);
			}
		});

		/** Add action listener for data format button **/
		dataFormatBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onFormatAction(evt);
			}
		});

		/** load intial data for format **/
		loadFromSource();
		
		/** Update the panel header label **/
		updateSelectionLabel();

		/** Update the sample text format **/
		refreshSample();
	}



	/**
	 * Called when reset button is invoked. Restore to initial settings.
	 * @param evt, Action event.
	 */
	protected void onResetAction(ActionEvent evt) {
		// If there is an old format, it is restored. Otherwise the panel goes back to defaults and
		// rereads the user settings. Either way the panel is no longer dirty.
		if (getOldFormat() != null) {
			setCurrentFormat(getOldFormat());

			applyFormat(getOldFormat());

			setDirty(false);
		} else {
			// This also clears m_dataSource and m_currentCell, but not the style and settings
			// fields that loadFromSource reads.
			initDefaults();

			loadFromSource();

			refreshSample();

			setDirty(false);
		}
	}

	/**
	 * Called when font button is invoked. Open font dialog.
	 * @param evt, Action event.
	 */
	protected void onFontAction(ActionEvent evt) {
		// The font dialog is seeded from the positive sample's current font and color.
		HYAGenericAppDialog fontDialog 		= DialogFactory.createFontChooserDialog(null, "Font", posSampleTxt.getFont(),
				posSampleTxt.getForeground(), true, false);

		fontDialog.show();
		if (fontDialog.wasSuccessful()) {
			setDataFont(((FontChooserDialog) fontDialog.getContent()).getNewFont());
			setDataColor(((FontChooserDialog) fontDialog.getContent()).getNewColor());
			refreshSample();
			setDirty(true);
		}
		// The dialog is disposed whether or not the user confirmed.
		fontDialog.dispose();
	}

	/**
	 * Called when cell button is invoked. Does nothing by default.
	 * @param evt, Action event.
	 */
	protected void onCellAction(ActionEvent evt) {
	}

	/**
	 * Called when data format button is invoked. Open format properties dialog.
	 * @param evt, Action event.
	 */
	protected void onFormatAction(ActionEvent evt) {
		// A clone is passed, so the panel's format changes only when the dialog succeeds and its
		// result is stored.
		HYAGenericAppDialog formatDialog = DialogFactory.createNumericFormatDialog(null, getDataFont(), getDataColor(), 
				(DecimalFormat) getNumberFormat().clone(), getMultiplier(), isReplaceEnabled(), 
				getReplaceText(), isNegativeFormat(), getNegativeColor(), true);

		formatDialog.show();
		if (formatDialog.wasSuccessful()) {
			FormatDialogResult result = (FormatDialogResult) formatDialog.getContent();

			setNumberFormat((NumberFormat) result.getNumberFormat());
			setNegativeFormat(result.isNegativeFormat());
			setNegativeColor(result.getNegativeColor());
			setMultiplier(result.getMultiplier());
			setReplaceEnabled(result.isReplaceEnabled());
			setReplaceText(result.getReplaceText());
			refreshSample();
			setDirty(true);
		}
		formatDialog.dispose();
	}

	/**
	 * Apply default properties values to the cell data
	 */
	protected void applyDefaultFormat() {
		try {
			FormatProperty property = createFormat("0");

			setCurrentFormat(property);

			setOldFormat(property);
		} 
		catch (Exception exception) {
			// createFormat returns null on its own failures rather than throwing, so current and
			// old can become null without reaching this catch.
			setCurrentFormat((FormatProperty) null);

			HYAUtil.logException(exception);
		}
	}

	/**
	 * Create new format properties with the given number format pattern. 
	 * @param s , Number format pattern.
	 * @return Format properties.
	 */
	protected FormatProperty createFormat(String s) {
		FormatProperty format = null;

		try {
			// Offset, padding and digit count are always 0 in this class. The background is stored
			// as the decimal string of its packed ARGB value; opaque white gives "-1".
			format = new FormatProperty(s, isNegativeFormat(), getNegativeColor(), getMultiplier(), 
					isReplaceEnabled(), getReplaceText(), getOffset(), Integer.toString(posSampleTxt.getBackground().getRGB()),
					getPadding(), getDigitCount());
			format.setFormat((DecimalFormat) getNumberFormat().clone());
			// The data color travels inside the font as its FOREGROUND attribute, and loadFormat
			// reads it back from there. A null data font throws here, so null is returned.
			Map map = getDataFont().getAttributes();
			map.put(TextAttribute.FOREGROUND, getDataColor());
			format.setFont(new Font(map));
		} 
		catch (Exception exception) {
			format = null;

			HYAUtil.logException(exception);
		}

		return format;
	}

	
	/**
	 * Apply interface settings to the format property.
	 * @param format, Format property.
	 * @return FormatProperty
	 */
	protected FormatProperty applySettings(FormatProperty format) {
		try {
			if (format != null) {
				// Writes the panel state into the given object in place and returns that same
				// object. A null format is returned unchanged.
				format.setFormat((DecimalFormat) getNumberFormat().clone());
				format.setMultiplier(getMultiplier());
				format.setNegativeFormat(isNegativeFormat());
				format.setNegativeColor(getNegativeColor());
				format.setReplaceEnabled(isReplaceEnabled());
				format.setReplaceText(getReplaceText());
				Map map = getDataFont().getAttributes();
				map.put(TextAttribute.FOREGROUND, getDataColor());   
				format.setFont(new Font(map));  
			}
		} catch (Exception exception) {
			HYAUtil.logException(exception);
		}

		return format;
	}

	/**
	 * Load format property values to interface settings.
	 * @param format, Format property.
	 */
	protected void loadFormat(FormatProperty format) {
		try {
			if (format != null) {
				setNumberFormat((DecimalFormat) format.getFormat().clone());
				setMultiplier(format.getMultiplier());
				
				setNegativeFormat(format.isNegativeFormat());
				setNegativeColor(format.getNegativeColor());

				setReplaceEnabled(format.isReplaceEnabled());
				setReplaceText(format.getReplaceText());
				// The font and color are replaced only when the format carries a font. The color
				// is null if that font has no foreground attribute.
				if (format.getFont() != null) {
					setDataFont(format.getFont());
					setDataColor((Color) format.getFont().getAttributes().get(TextAttribute.FOREGROUND));
				}
			}
		} catch (Exception exception) {
			HYAUtil.logException(exception);
		}
	}

	/**
	 * Apply format to the sample text.
	 * @param d, Format property.
	 */
	protected void applyFormat(FormatProperty d) {
		if (d != null) {
			loadFormat(d);

			refreshSample();
		}
	}

	/**
	 * Load earlier set parameter to default cell style settings
	 */ 
	protected void loadFromSource() {
		if (getDataCell() != null) {
			// The user's display settings supply the number format, multiplier, negative and
			// replace options.
			setNumberFormat((DecimalFormat) getDataCell().getFormat().clone());
			setMultiplier(getDataCell().getMultiplier());
			setNegativeFormat(getDataCell().getNegFormatted());
			setNegativeColor(getDataCell().getNegFormatColor());
			setReplaceEnabled(getDataCell().getReplaceWithText());
			setReplaceText(getDataCell().getReplaceText());
		}


		// The cell's own style wins over the user's spreadsheet style. If neither is set, font and
		// color keep their previous values.
		if (getCurrentLNF() != null) {
			setDataFont(getCurrentLNF().getCellLabel().getFont());
			setDataColor(getCurrentLNF().getCellLabel().getColor());
		} else if (getLookNFeel() != null) {
			setDataFont(getLookNFeel().getCellLabel().getFont());
			setDataColor(getLookNFeel().getCellLabel().getColor());
		}
	}

	/**
	 * Call sample text refresh method
	 */
	protected void refreshSample() {
		updateSampleStyle();
		updateSampleText();
	}

	/**
	 * Update sample text.
	 */
	protected void updateSampleText() {
		// A fixed sample value scaled by the multiplier. With multiplier 1 and an English default
		// format, it shows as "1,234,567.123".
		posSampleTxt.setText(getNumberFormat().format(1234567.123456789 * getMultiplier()));
		// Negating the multiplier gives a negative sample of the same magnitude.
		negSampleTxt.setText(getNumberFormat().format(1234567.123456789 * -getMultiplier()));
	}

	/**
	 * Update sample text style.
	 */
	protected void updateSampleStyle() {
		posSampleTxt.setFont(getDataFont());
		posSampleTxt.setForeground(getDataColor());
		negSampleTxt.setFont(getDataFont());
		// The negative color is used only while negative formatting is on.
		negSampleTxt.setForeground(isNegativeFormat() ? getNegativeColor() : getDataColor());
	}

	/**
	 * Update the selection label text based on current cell or tuple
	 */
	protected void updateSelectionLabel() {
		if (getCurrentCell() != null) {
			selectionLabel.setText((new StringBuffer()).append(getCurrentCell().getRowTuple().getLabel()).append("  ||  ").append(getCurrentCell().getColTuple().getLabel()).toString());
			selectionLabel.setToolTipText((new StringBuffer()).append(getCurrentCell().getRowTuple().getLabel()).append("  ||  ").append(getCurrentCell().getColTuple().getLabel()).toString());
		} 
		else {
			if ((getTupleRow() != null) || (getTupleCol() != null)) {
				// StringBuffer appends "null" for a missing tuple, so only one side may be shown
				// as "null".
				selectionLabel.setText((new StringBuffer()).append(getTupleRow()).append("  ||  ").append(getTupleCol()).toString());
				selectionLabel.setToolTipText((new StringBuffer()).append(getTupleRow()).append("  ||  ").append(getTupleCol()).toString());
			} else {
				selectionLabel.setText("DATA CELL TEST");
			}
		}
	}



	/**
	 * Applies pending changes when dirty and reports whether the panel is clean
	 */
	public boolean validateInput() {
		// Pending edits are written into the current format before the dirty state is checked.
		if (isDirty()) {
			onOpen();
		}

		return !isDirty();
	}

	/**
	 * On Open, assign current cell format oject
	 */
	public void onOpen() {
		if (getCurrentFormat() != null) {
			// This updates the current format object in place, so callers holding getCurrentFormat
			// see the edits.
			applySettings(getCurrentFormat());
		} else {
			// With no current format, a new one is built from the panel state.
			applyDefaultFormat();
		}

		setDirty(false);
	}

	/**
	 * On Close, assign old cell format property object
	 */
	public void onClose() {
		if (getOldFormat() != null) {
			setCurrentFormat(getOldFormat());
		} else {
			setCurrentFormat((FormatProperty) null);
		}
	}

	/**
	 * This is overriden method to return "result" object
	 */
	public Object getResult() {
		return new Object();
	}

	protected DataCell getCurrentCell() {
		return m_currentCell;
	}

	protected void setCurrentCell(DataCell datacell) {
		m_currentCell 		= datacell;
	}

	protected Color getDataColor() {
		return m_colorData;
	}

	protected void setDataColor(Color color) {
		m_colorData 		= color;
	}

	protected Font getDataFont() {
		return m_fontData;
	}

	protected void setDataFont(Font font) {
		m_fontData 			= font;
	}

	/**
	 * Fixed at 0 in this class, like getPadding and getOffset. All three are passed into new
	 * formats by createFormat.
	 */
	protected int getDigitCount() {
		return 0;
	}

	protected NumberFormat getNumberFormat() {
		return m_numFormat;
	}

	protected void setNumberFormat(NumberFormat numberformat) {
		m_numFormat 		= numberformat;
	}

	protected int getPadding() {
		return 0;
	}

	protected boolean isNegativeFormat() {
		return m_bNegativeFormat;
	}

	protected void setNegativeFormat(boolean flag) {
		m_bNegativeFormat 	= flag;
	}

	protected Color getNegativeColor() {
		return m_colorNeg;
	}

	protected void setNegativeColor(Color color) {
		m_colorNeg 			= color;
	}

	protected double getMultiplier() {
		return m_dMultiplier;
	}

	protected void setMultiplier(double d) {
		m_dMultiplier 		= d;
	}

	protected boolean isReplaceEnabled() {
		return m_bReplaceText;
	}

	protected void setReplaceEnabled(boolean flag) {
		m_bReplaceText 		= flag;
	}

	protected String getReplaceText() {
		return m_strReplaceText;
	}

	protected void setReplaceText(String s) {
		m_strReplaceText 	= s;
	}

	private double getOffset() {
		return 0.0D;
	}

	protected ReportDataSource getDataSource() {
		return m_dataSource;
	}

	protected void setDataSource(ReportDataSource d) {
		m_dataSource 		= d;
	}

	protected void setCurrentFormat(FormatProperty d) {
		m_formatCurrent 	= d;
	}

	public FormatProperty getCurrentFormat() {
		return m_formatCurrent;
	}

	protected void setLookNFeel(SpreadsheetStyle s) {
		m_lookNFeelData 	= s;
	}

	protected SpreadsheetStyle getLookNFeel() {
		return m_lookNFeelData;
	}

	protected void setCurrentLNF(SpreadsheetStyle s) {
		m_currentLNFData 	= s;
	}

	protected SpreadsheetStyle getCurrentLNF() {
		return m_currentLNFData;
	}

	protected void setDataCell(DisplayDataSettings d) {
		m_dataCellData 		= d;
	}

	protected DisplayDataSettings getDataCell() {
		return m_dataCellData;
	}

	protected void setOldFormat(FormatProperty d) {
		m_formatOld 		= d;
	}

	protected FormatProperty getOldFormat() {
		return m_formatOld;
	}

	protected void setTupleRow(TupleHeaders tableheaderset) {
		m_tupleRow 			= tableheaderset;
	}

	protected TupleHeaders getTupleRow() {
		return m_tupleRow;
	}

	protected void setTupleCol(TupleHeaders tableheaderset) {
		m_tupleCol 			= tableheaderset;
	}

	protected TupleHeaders getTupleCol() {
		return m_tupleCol;
	}

	

}
