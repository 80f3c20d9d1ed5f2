/*
 * Builds a two-tab Swing panel where the user picks the print context (the whole report screen or
 * the active view), the destination (printer, PDF file or JPEG file), orientation, scaling, the
 * virtual pages to print and the header and footer text, and then prints, previews or saves those
 * choices. The constructor makes two parameter copies for the report and two for the view: a
 * cached copy for editing and an original copy for comparison. The two context radio buttons swap
 * between the cached sets. The set being left is captured from the widgets by printParams() and
 * the other set is loaded by displayPrintParams(). updateState() recomputes which widgets are
 * enabled and which destinations are offered after every context or destination change. onPrint()
 * validates the input, dispatches by destination and context, and, like onClose(), calls
 * savePageSetup() when the save box is ticked; savePageSetup() writes back only the sets that
 * differ from the originals.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAReportFileFilter;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApSQLSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.printing.HYADefaultPrintJob;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.printing.HYAViewDisplayPrintJob;
import com.brinera.analyzer.printing.HYAViewDisplayPrintPreview;
import com.brinera.analyzer.printing.IHYAPrintJob;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.lowagie.text.DocumentException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * This class is a dialog panel for setting up and printing a report or its current view.
 * Includes panels for print destination, orientation, scaling, pages, headers and footers.
 *
 */

public class HYAPrintPanel extends HYAAbstractDlgPanel {
	/**
	 * Localized strings for every label. The destination combo holds these strings, so all
	 * destination checks compare the selected item against values from this same bundle.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResPrintPanel");

	/**
	 * Print modes for the view constructors. In init, any value other than PRINT_ACTIVE_VIEW, or a
	 * missing view display, selects the whole-report context.
	 */
	public  static final int PRINT_ENTIRE_REPORT = 0;
	public  static final int PRINT_ACTIVE_VIEW   = 1;
	
	JPanel     mSetupPanel	   				= new JPanel(new GridBagLayout());
    JPanel     mBtnsPanel	   				= new JPanel(new GridBagLayout());
	
    /**
     * Context buttons. Their item listeners, added in init, swap the cached parameter sets when
     * the selection changes.
     */
    JRadioButton mPrintScreenRadioBtn 		= new JRadioButton(res.getString("PrintScreen"));
    JRadioButton mPrintCurrentViewRadioBtn 	= new JRadioButton(res.getString("PrintCurrentView"));
    
    /**
     * Orientation buttons. Programmatic setSelected fires no action event, so updateState also
     * resizes the header and footer areas to match whichever button is selected.
     */
    JRadioButton mPortraitBtn				= new JRadioButton(res.getString("Portrait")); 	
    JRadioButton mLandscapeBtn				= new JRadioButton(res.getString("Landscape")); 
	
	/**
	 * Destination combo. Its items are localized labels, and updateState adds or removes the JPEG
	 * label depending on the context.
	 */
	JComboBox	 mPrintToComboBox			= new JComboBox();
    
	/**
	 * Scaling fields give the page layout as a count of pages wide and tall. validatePrintParams
	 * requires both to parse as positive integers, and printParams reads them again when it builds
	 * the parameters.
	 */
	JTextField   mWidthTxtFld				= new JTextField();
	JTextField   mHeightTxtFld				= new JTextField();
	
    /**
     * The Page tab is added first and the header/footer tab second, so updateState refers to the
     * header/footer tab by index 1.
     */
    JTabbedPane  mTabbedPane			    = new JTabbedPane();
	JTextArea    mHdrTextArea				= new JTextArea();	
	JTextArea    mFtrTextArea				= new JTextArea();
	JScrollPane  mHdrScrollPane       		= new JScrollPane(mHdrTextArea); 
	JScrollPane  mFtrScrollPane       		= new JScrollPane(mFtrTextArea); 
    
	JCheckBox    mSummaryPageChkBox			= new JCheckBox(res.getString("IncludeReportSummary"));
	JCheckBox    mRepeatTblHeadersChkBox	= new JCheckBox(res.getString("RepeatTableHeaders"));
	
	/**
	 * Virtual pages of the view. In screen context the list is kept empty, and printParams then
	 * prints page 0 only.
	 */
	JList	     mPagesList					= new JList();

    /**
     * One preview button and one save box for each tab. Listeners keep the two save boxes in step,
     * because onPrint and onClose read only mSaveChkBox1.
     */
    JButton      mPreviewBtn1				= new JButton(res.getString("PreviewBtnText"));
    JButton      mPreviewBtn2				= new JButton(res.getString("PreviewBtnText"));

    JCheckBox    mSaveChkBox1				= new JCheckBox(res.getString("AllowSave"));
    JCheckBox    mSaveChkBox2				= new JCheckBox(res.getString("AllowSave"));
	
	/**
	 * mGuiReport is set by every constructor. At most one of the two view displays is set,
	 * depending on which constructor was used.
	 */
	HYApGUIReport 	 mGuiReport;
	HYApViewDisplay	 mViewDisplay;
	HYApSQLViewDisplay mSqlViewDisplay;
	/**
	 * Names of all member combinations from the view display's page manager. It is empty when
	 * there is no HYApViewDisplay, including the SQL view case.
	 */
	List 			 mVirtualPageList;
	/**
	 * Imageable widths of the report's page format in portrait and in landscape, in PageFormat
	 * units of 1/72 inch. They become the preferred widths of the header and footer scroll panes.
	 */
	int 			 mLandscapeWidth;
	int 			 mPortraitWidth;

    File         mOutputFile      = null;
	
	/**
	 * Originals are taken once at construction and only compared against in savePageSetup. Cached
	 * sets hold the context that is not on screen, or the state it had when the user last switched
	 * away from it.
	 */
	HYAPrintParams mOrigScreenParams;
	HYAPrintParams mOrigViewParams;
	HYAPrintParams mCachedScreenParams;
	HYAPrintParams mCachedViewParams;
	
	protected static final float  JPEG_QUALITY 			= 0.8f;
	/**
	 * Prefix and suffix for the temporary preview image. File.createTempFile appends the suffix
	 * exactly as given, with no dot added.
	 */
	protected static final String TMP_JPEG_FILE_PREFIX 	= "hya";
	protected static final String TMP_JPEG_FILE_SUFFIX 	= "jpg";

	/**
	 * Default constructor for the report print dialog panel.
	 * @param theGuiReport 	The gui report.
	 */
	public HYAPrintPanel(HYApGUIReport theGuiReport) {
		// Whole-report mode with no view display, so the current-view button ends up disabled.
		mGuiReport = theGuiReport;
		init(PRINT_ENTIRE_REPORT);
	}
	
	/**
	 * Constructor for the view display print dialog panel.
	 * @param theGuiReport 	The gui report.
	 * @param theViewDisplay 	The view display.
	 */
	public HYAPrintPanel(HYApGUIReport theGuiReport, HYApSQLViewDisplay theViewDisplay, int thePrintMode) {
		// SQL view constructor. The page list stays empty because only a HYApViewDisplay supplies
		// virtual pages.
		mGuiReport = theGuiReport;
		mSqlViewDisplay = theViewDisplay;
		init(thePrintMode);
	}
	
	
	/**
	 * Constructor for the view display print dialog panel.
	 * @param theGuiReport 	The gui report.
	 * @param theViewDisplay 	The view display.
	 */
	public HYAPrintPanel(HYApGUIReport theGuiReport, HYApViewDisplay theViewDisplay, int thePrintMode) {
		mGuiReport 		= theGuiReport;
		mViewDisplay 	= theViewDisplay;
		init(thePrintMode);
	}
	
	/**
	 * Perform the inialization.
	 */
	private void init(int thePrintMode) {
	    // Any exception during setup is logged and swallowed, so the panel can be left partly
	    // built.
	    try {
	    	if (mViewDisplay != null) {
	    		mVirtualPageList = mViewDisplay.getPageManager().getModel().getAllMemberCombinationsAsStrings();
	    		// The cached and original sets are built as two separate objects from the same
	    		// defaults, so edits to the cached set can later be detected by comparison.
	    		if (mViewDisplay.getDefaultPrintParams() == null) {
	    			mCachedViewParams 		= new HYAPrintParams();
	    			mOrigViewParams 		= new HYAPrintParams();
	    		} else {
	    			mCachedViewParams 		= new HYAPrintParams(mGuiReport.getCurrentView().getDefaultPrintParams());
	    			mOrigViewParams 		= new HYAPrintParams(mGuiReport.getCurrentView().getDefaultPrintParams());
	    		}
	    	} else {
	    		// Without a page manager there are no virtual pages, and the view sets start from
	    		// a fresh HYAPrintParams.
	    		mVirtualPageList = Collections.EMPTY_LIST;
	    		mCachedViewParams 		= new HYAPrintParams();
	    		mOrigViewParams 		= new HYAPrintParams();
	    	}
	    	
	    	// The report-level (screen) pair is built the same way from the report's own defaults.
	    	if (mGuiReport.getDefaultPrintParams() == null) {
	    		mCachedScreenParams = new HYAPrintParams();
	    		mOrigScreenParams 	= new HYAPrintParams();
	    	} else {	
	    		mCachedScreenParams = new HYAPrintParams(mGuiReport.getDefaultPrintParams());
	    		mOrigScreenParams 	= new HYAPrintParams(mGuiReport.getDefaultPrintParams());
	    	}
	    	
	    	// Need to finagle with page orientation in order to get an accurate width for auto-sizing
	    	// header and footer text area boxes, based on current orientation.
			int orientationTemp = mCachedScreenParams.getPageFormat().getOrientation();

	    	// For landscape, PageFormat reports the paper's imageable height as its width. For
	    	// example, an imageable area 468 wide by 648 tall gives mPortraitWidth 468 and
	    	// mLandscapeWidth 648.
	    	mCachedScreenParams.getPageFormat().setOrientation(PageFormat.PORTRAIT);
	    	mPortraitWidth = (int)mCachedScreenParams.getPageFormat().getImageableWidth();

			mCachedScreenParams.getPageFormat().setOrientation(PageFormat.LANDSCAPE);
	    	mLandscapeWidth = (int)mCachedScreenParams.getPageFormat().getImageableWidth();

			// Set orientation back to the way it was	    	
	    	mCachedScreenParams.getPageFormat().setOrientation(orientationTemp);
	    	
		    // Must run after both widths are known, because the header and footer builders size
		    // their scroll panes with mPortraitWidth.
		    buildGui();		        	
		    
	        // Exactly one button ends up selected. For example, thePrintMode PRINT_ACTIVE_VIEW
	        // with both view displays null selects the screen button.
	        mPrintScreenRadioBtn.setSelected(thePrintMode != PRINT_ACTIVE_VIEW || (mViewDisplay == null && mSqlViewDisplay == null));
	        mPrintCurrentViewRadioBtn.setSelected(thePrintMode == PRINT_ACTIVE_VIEW && (mViewDisplay != null || mSqlViewDisplay != null));
	        
	        // The widgets are loaded before the item listeners below are registered, so this
	        // initial selection does not trigger the swap logic.
	        displayPrintParams((mPrintCurrentViewRadioBtn.isSelected()? mCachedViewParams : mCachedScreenParams));
	        updateState();

	        mPrintCurrentViewRadioBtn.setEnabled(mViewDisplay != null || mSqlViewDisplay != null);
	        
		    // When the user switches to screen context, the widgets still show the view settings.
		    // They are captured into mCachedViewParams before the screen settings are loaded.
		    // DESELECTED events are ignored, so each switch is handled once.
		    mPrintScreenRadioBtn.addItemListener(
		    	new ItemListener(){
			    public void itemStateChanged(ItemEvent e) {
			    	if (e.getStateChange() != ItemEvent.SELECTED) {
			    		return;
			    	}
			    	mCachedViewParams = printParams();
			    	displayPrintParams(mCachedScreenParams);
			    	updateState();
			    }
		    });
		    
		    mPrintCurrentViewRadioBtn.addItemListener(
		    	new ItemListener(){
			    public void itemStateChanged(ItemEvent e) {
			    	if (e.getStateChange() != ItemEvent.SELECTED) {
			    		return;
			    	}
			    	// Mirror of the screen listener: the screen settings shown on the widgets are
			    	// captured before the view settings are loaded.
			    	mCachedScreenParams = printParams();
			    	displayPrintParams(mCachedViewParams);
			    	updateState();
			    }
		    });
	    } catch (Exception e) {
	    	HYAUtil.logException(e);
	    }
	}
	
	/**
	 * Display the print parameters
	 */
	private void displayPrintParams(HYAPrintParams thePrintParams) {
        // Copies a parameter set into the widgets. It does not touch the destination combo or the
        // page list.
        mWidthTxtFld.setText(Integer.toString(thePrintParams.getPageLayout().width));			
        mHeightTxtFld.setText(Integer.toString(thePrintParams.getPageLayout().height));

		// Any orientation other than LANDSCAPE is shown as portrait.
		mPortraitBtn.setSelected(thePrintParams.getPageFormat().getOrientation() != PageFormat.LANDSCAPE);
		mLandscapeBtn.setSelected(thePrintParams.getPageFormat().getOrientation() == PageFormat.LANDSCAPE);

		// Font and colour are stored on the text areas themselves, and printParams reads them back
		// from there.
		mFtrTextArea.setText(thePrintParams.getFooterText());
		mFtrTextArea.setFont(thePrintParams.getFooterFont());
		mFtrTextArea.setForeground(thePrintParams.getFooterForegroundColor());
		mHdrTextArea.setText(thePrintParams.getHeaderText());
		mHdrTextArea.setFont(thePrintParams.getHeaderFont());
		mHdrTextArea.setForeground(thePrintParams.getHeaderForegroundColor());

		mSummaryPageChkBox.setSelected(thePrintParams.includeSummaryPage());
		mRepeatTblHeadersChkBox.setSelected(thePrintParams.repeatRowColumnHeaders());

        mHeightTxtFld.setText(Integer.toString(thePrintParams.getPageLayout().height));			
        mWidthTxtFld.setText(Integer.toString(thePrintParams.getPageLayout().width));			
	}
	
	/**
	 * Returns no content. Results are delivered through onPrint and onClose instead.
	 */
	public Object getContent() {
		return null;
	}

    /**
     * Builds the horizontal box for the print context buttons
     */
	private JPanel buildContextPanel() {
		JPanel contextPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Same etched, titled border style as the other sub-panels.
		contextPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Context")));
		
		contextPanel.add(new JLabel(AnalyzerResource.res.getIcon("CMD_PRINT_SCREEN_IMG")));
		contextPanel.add(mPrintScreenRadioBtn);
		contextPanel.add(new JLabel(AnalyzerResource.res.getIcon("CMD_PRINT_CURRENT_VIEW_IMG")));
		contextPanel.add(mPrintCurrentViewRadioBtn);
	    
	    // Add them to a group so they're mutually exclusive
	    ButtonGroup contextGroup = new ButtonGroup();
	    contextGroup.add(mPrintScreenRadioBtn);
	    contextGroup.add(mPrintCurrentViewRadioBtn);
	    
	    // This default is overridden by init before any listener is attached.
	    mPrintScreenRadioBtn.setSelected(true);
	    
	    return(contextPanel);
	}

    /**
     * Builds the horizontal box for the print to panel
     */
	private JPanel buildPrintToPanel() {
		JPanel printToPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		printToPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("PrintTo")));
		
		printToPanel.add(mPrintToComboBox);
		// Printer is item 0, and updateState falls back to index 0 when it removes the JPEG item.
		mPrintToComboBox.addItem(res.getString("Printer"));
		mPrintToComboBox.addItem(res.getString("PDFFile"));
		mPrintToComboBox.addItem(res.getString("JPGFile"));
		
		// updateState itself changes this combo's selection, so it can re-enter through this
		// listener.
		mPrintToComboBox.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateState();
				}
			}
		);
		
	    return(printToPanel);
	}
	
	/**
	 * Updates the state of widgets based on current settings.
	 */
	private void updateState() {
		// Enablement rules: JPEG disables orientation, the header/footer tab and both previews.
		// JPEG or screen context disables scaling and the summary page. Repeat-headers is enabled
		// only for a spreadsheet view in view context with a non-JPEG destination.
		boolean isJpgSelected 		= mPrintToComboBox.getSelectedItem().equals(res.getString("JPGFile"));
		boolean isPrintScreenSelected = mPrintScreenRadioBtn.isSelected(); 

		mLandscapeBtn.setEnabled(!isJpgSelected);
		mPortraitBtn.setEnabled(!isJpgSelected);
	
		mWidthTxtFld.setEnabled(!isJpgSelected && !isPrintScreenSelected);
		mHeightTxtFld.setEnabled(!isJpgSelected && !isPrintScreenSelected);

		// The parent is the orientation sub-panel built in buildOrientationPanel.
		mLandscapeBtn.getParent().setEnabled(!isJpgSelected);

		mSummaryPageChkBox.setEnabled(!isJpgSelected && !isPrintScreenSelected);
		
		mTabbedPane.setEnabledAt(1, !isJpgSelected);
		
		// Repeating row and column headers applies only to spreadsheet-style screens of either
		// view type.
		boolean isGridView = (mViewDisplay != null && mViewDisplay.getScreen() instanceof HYApSpreadSheetScreen) ||
							 (mSqlViewDisplay != null && mSqlViewDisplay.getScreen() instanceof HYApSQLSpreadSheetScreen);
		
		mRepeatTblHeadersChkBox.setEnabled(isGridView && !isJpgSelected && !isPrintScreenSelected);
		
		mPreviewBtn1.setEnabled(!isJpgSelected);
		mPreviewBtn2.setEnabled(!isJpgSelected);
	
		if (isPrintScreenSelected) {
			// Clearing the list in screen context makes printParams fall back to virtual page 0.
			mPagesList.setListData(new Object[0]);
			mPagesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} else {
			// The list is filled only when it is empty. A destination change in view context keeps
			// the user's page selection, while each return from screen context refills the list
			// and reselects the current page.
			if (mVirtualPageList != null && mVirtualPageList.size() > 0 && mPagesList.getModel().getSize() == 0) {
				mPagesList.setListData(mVirtualPageList.toArray());
				int currentIdx = mViewDisplay.getCurrentPageIndex();
				mPagesList.setSelectedIndex(currentIdx);
				// ensureIndexIsVisible is called only for a non-negative current index.
				if (currentIdx >= 0) mPagesList.ensureIndexIsVisible(currentIdx);
			}
		}

		int jpegIndex = -1;			// Where the create JPEG file option is in the combo box. -1 means it's not in it
		String jpegLabel = res.getString("JPGFile");
		
		// Finds the position of the JPEG label in the combo.
		for (int itemIdx = 0; itemIdx < mPrintToComboBox.getItemCount(); itemIdx++) {
			if (mPrintToComboBox.getItemAt(itemIdx).equals(jpegLabel)) {
				jpegIndex = itemIdx;
				break;
			} else if (mPrintToComboBox.getItemAt(itemIdx).equals(jpegLabel)) {
				jpegIndex = itemIdx;
				break;
			}
		}
		
		// Must be a page level selection. Add jpeg file option if not already in list
		if (isPrintScreenSelected && jpegIndex == -1) {
			mPrintToComboBox.addItem(res.getString("JPGFile"));
		}

		// Must be entire report. Remove JPEG file option if in list
		if (!isPrintScreenSelected && jpegIndex != -1) {
			// In view context JPEG is withdrawn. If it is selected, Printer is selected first so
			// that the combo never keeps a removed item selected.
			if (mPrintToComboBox.getSelectedIndex() == jpegIndex) {
				mPrintToComboBox.setSelectedIndex(0);
			}
			mPrintToComboBox.removeItem(jpegLabel);
		}
		
		// Resizes only when a pane's preferred width differs from the selected orientation's
		// width. This covers orientation changes made by displayPrintParams, which fire no action
		// events.
		if (mPortraitBtn.isSelected() && 
			(mHdrScrollPane.getPreferredSize().width != mPortraitWidth || mFtrScrollPane.getPreferredSize().width != mPortraitWidth)) {
			updateHeaderFooterSize(PageFormat.PORTRAIT);
		} else if (mLandscapeBtn.isSelected() && 
				   (mHdrScrollPane.getPreferredSize().width != mLandscapeWidth || mFtrScrollPane.getPreferredSize().width != mLandscapeWidth)) {
			updateHeaderFooterSize(PageFormat.LANDSCAPE);
		}
	}
	
    /**
     * Builds the horizontal box for the orientation panel
     */
	private JPanel buildOrientationPanel() {
		JPanel orientationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		orientationPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Orientation")));
		orientationPanel.add(new JLabel(AnalyzerResource.res.getIcon("CMD_PRINT_PORTRAIT")));
		orientationPanel.add(mPortraitBtn);
		orientationPanel.add(new JLabel(AnalyzerResource.res.getIcon("CMD_PRINT_LANDSCAPE")));
		orientationPanel.add(mLandscapeBtn);
		
	    // Add them to a group so they're mutually exclusive
	    ButtonGroup orientationGroup = new ButtonGroup();
	    orientationGroup.add(mPortraitBtn);
	    orientationGroup.add(mLandscapeBtn);

		// Update header and footer size when orientation changes
		mPortraitBtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateHeaderFooterSize(PageFormat.PORTRAIT);
				}
			}
		);
		mLandscapeBtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateHeaderFooterSize(PageFormat.LANDSCAPE);
				}
			}
		);
			 
	    return(orientationPanel);
	}

    /**
     * Builds the horizontal box for the summary page panel
     */
	private JPanel buildSummaryPagePanel() {
		JPanel summaryPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		summaryPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("SummaryPage")));
		summaryPanel.add(mSummaryPageChkBox);
		
	    return(summaryPanel);
	}

    /**
     * Builds the horizontal box for the scaling panel
     */
	private JPanel buildScalingPanel() {
		JPanel scalingPanel = new JPanel(new GridLayout(2, 1));
		JPanel widthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		JPanel heightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		scalingPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Scaling")));

		// Both fields are fixed at 40 by 21 pixels. The width row is added first, so it appears
		// above the height row in the two-row grid.
		mHeightTxtFld.setMinimumSize(new Dimension(40, 21));
		mHeightTxtFld.setPreferredSize(new Dimension(40, 21));
		mWidthTxtFld.setMinimumSize(new Dimension(40, 21));
		mWidthTxtFld.setPreferredSize(new Dimension(40, 21));

		heightPanel.add(mHeightTxtFld);
		heightPanel.add(new JLabel(res.getString("pagesTallLabel")));
		widthPanel.add(mWidthTxtFld);
		widthPanel.add(new JLabel(res.getString("pagesWideLabel")));
		
		scalingPanel.add(widthPanel);
		scalingPanel.add(heightPanel);
		
	    return(scalingPanel);
	}

    /**
     * Builds the panel for the pages list
     */
	private JPanel buildPagesPanel() {
		JPanel pagesPanel = new JPanel(new BorderLayout());
	
		pagesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("OLAPPages")));
		// The list scrolls inside the centre of the pages panel. In the Page tab that panel has
		// weighty 1 and absorbs extra height.
		pagesPanel.add(new JScrollPane(mPagesList), BorderLayout.CENTER);
		
		pagesPanel.setMinimumSize(new Dimension(200, 10));
		pagesPanel.setPreferredSize(new Dimension(200, 10));

	    return(pagesPanel);
	}
	
    /**
     * Builds the panel for headers 
     */
	private JPanel buildPageHeaderPanel() {
	    JPanel headerPanel = new JPanel(new GridBagLayout());
	    
	    JButton headerFontBtn = new JButton(res.getString("Font"));
	    // InsertAction supplies only the label and icon. The popup is opened by the listener
	    // below, just under the button (y equals the button height).
	    JButton headerInsertBtn = new JButton(new InsertAction(this));
	    JButton headerClearBtn = new JButton(res.getString("Clear"));
	    
		headerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Header")));
	    
	    headerInsertBtn.setHorizontalTextPosition(SwingConstants.LEFT);
	    headerInsertBtn.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buildInsertPopupMenu(mHdrTextArea).show(headerInsertBtn, 0, headerInsertBtn.getHeight());
			}
		});

	    headerFontBtn.addActionListener(
	    	new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The chooser is seeded with the area's current font and colour. Both are
					// applied back only when the dialog reports success.
					HYAGenericAppDialog theFontDlg = HYADialogFactory.MakeFontChooser(null,
			                                                                          res.getString("Font_AttributesDialog_Title"),
			                                                                          mHdrTextArea.getFont(),
			                                                                          mHdrTextArea.getForeground(),
			                                                                          true,
			                                                                          false);
			        
			        // Pop dialog
			        theFontDlg.show();
			
			        // if successful, apply the new font and color
			        if (theFontDlg.wasSuccessful()) {
			        	Font  fontToUse  = ((HYAUIFontChooser)theFontDlg.getContentPanel()).getNewFont();
			        	Color colorToUse = ((HYAUIFontChooser)theFontDlg.getContentPanel()).getNewColor();
			    		mHdrTextArea.setFont(fontToUse);
			    		mHdrTextArea.setForeground(colorToUse);
			        }		
				}
	    	}
	    );
	    
	    headerClearBtn.addActionListener( 
	    	new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// An empty or blank header is left out of the parameters by printParams.
					mHdrTextArea.setText("");
				}
	    	}
	    );

	    // Starts at the portrait width; updateHeaderFooterSize later switches it between the two
	    // widths. The height is fixed at 72.
	    mHdrScrollPane.setPreferredSize(new Dimension(mPortraitWidth, 72));
	    
	    mHdrTextArea.setLineWrap(true);
	    mHdrTextArea.setWrapStyleWord(true);
	    
 		// Row 0 holds the buttons, and the Clear button's weightx of 1 takes the spare width. Row
 		// 1 spans all three columns with fill NONE, so the pane keeps its preferred,
 		// orientation-based width.
 		headerPanel.add(headerFontBtn,   new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0,0,5,5), 0, 0));
		headerPanel.add(headerInsertBtn, new GridBagConstraints(1,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0,0,5,5), 0, 0));
 		headerPanel.add(headerClearBtn,  new GridBagConstraints(2,0,1,1,1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0,0,5,5), 0, 0));
 		headerPanel.add(mHdrScrollPane,  new GridBagConstraints(0,1,3,1,1.0,1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	    
	    return(headerPanel);
	}

    /**
     * Builds the panel for footers 
     */
	private JPanel buildPageFooterPanel() {
	    JPanel footerPanel = new JPanel(new GridBagLayout());
	    
	    JButton footerFontBtn = new JButton(res.getString("Font"));
	    // Same structure as the header panel, applied to the footer text area and mFtrScrollPane.
	    JButton footerInsertBtn = new JButton(new InsertAction(this));
	    JButton footerClearBtn = new JButton(res.getString("Clear"));
		
	    footerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Footer")));

	    footerInsertBtn.setHorizontalTextPosition(SwingConstants.LEFT);
	    footerInsertBtn.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buildInsertPopupMenu(mFtrTextArea).show(footerInsertBtn, 0, footerInsertBtn.getHeight());
			}
		});

	    footerFontBtn.addActionListener(
	    	new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Seeds the chooser with the footer area's font and colour and applies both
					// back on success.
					HYAGenericAppDialog theFontDlg = HYADialogFactory.MakeFontChooser(null,
			                                                                          res.getString("Font_AttributesDialog_Title"),
			                                                                          mFtrTextArea.getFont(),
			                                                                          mFtrTextArea.getForeground(),
			                                                                          true,
			                                                                          false);
			        
			        // Pop dialog
			        theFontDlg.show();
			
			        // if successful, apply the new font and color
			        if (theFontDlg.wasSuccessful()) {
			        	Font  fontToUse  = ((HYAUIFontChooser)theFontDlg.getContentPanel()).getNewFont();
			        	Color colorToUse = ((HYAUIFontChooser)theFontDlg.getContentPanel()).getNewColor();
			    		mFtrTextArea.setFont(fontToUse);
			    		mFtrTextArea.setForeground(colorToUse);
			        }		
				}
	    	}
	    );

	    footerClearBtn.addActionListener( 
	    	new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mFtrTextArea.setText("");
				}
	    	}
	    );
        
	    // Footer width follows the same portrait/landscape switching as the header.
	    mFtrScrollPane.setPreferredSize(new Dimension(mPortraitWidth, 72));

	    mFtrTextArea.setLineWrap(true);
	    mFtrTextArea.setWrapStyleWord(true);
		
 		footerPanel.add(footerFontBtn,   new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0,0,5,5), 0, 0));
		footerPanel.add(footerInsertBtn, new GridBagConstraints(1,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0,0,5,5), 0, 0));
 		footerPanel.add(footerClearBtn,  new GridBagConstraints(2,0,1,1,1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0,0,5,5), 0, 0));
 		footerPanel.add(mFtrScrollPane,  new GridBagConstraints(0,1,3,1,1.0,1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	    
	    return(footerPanel);
	}
	
    /**
     * Builds the panel for repeating row column headers panel
     */
	private JPanel buildRowColumnHeaderPanel() {
	    JPanel theRowColumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	    theRowColumPanel.add(mRepeatTblHeadersChkBox);
	    return(theRowColumPanel);
	}

    /**
     * Build the page properties tab panel
     */
	private JPanel buildPageTabPanel() {
	    JPanel thePageTabPanel = new JPanel(new GridBagLayout());
	    
        // Two-column grid: destination and orientation in row 0, scaling and summary in row 1, the
        // page list across both columns in row 2, and the save box and preview button in row 3.
        thePageTabPanel.add(buildPrintToPanel(),
                          	new GridBagConstraints(0,0,1,1,1.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        
        thePageTabPanel.add(buildOrientationPanel(),
                          	new GridBagConstraints(1,0,1,1,1.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		
        thePageTabPanel.add(buildScalingPanel(),
                          	new GridBagConstraints(0,1,1,1,1.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));

		thePageTabPanel.add(buildSummaryPagePanel(), 
						  	new GridBagConstraints(1,1,1,1,1.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		
		thePageTabPanel.add(buildPagesPanel(),		 
	                      	new GridBagConstraints(0,2,2,1,1.0,1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
    
	    thePageTabPanel.add(mPreviewBtn1,
	    				    new GridBagConstraints(1,3,1,1,0.0,0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
	    thePageTabPanel.add(mSaveChkBox1,
	    				    new GridBagConstraints(0,3,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
	    
	    mPreviewBtn1.addActionListener( 
	    	new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					printPreview();
				}
	    	}
	    );
	    
	    // Mirrors this box into mSaveChkBox2 so that both tabs show the same choice.
	    mSaveChkBox1.addActionListener( 
	    	new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mSaveChkBox2.setSelected(mSaveChkBox1.isSelected());
				}
	    	}
	    );
	    
	    return(thePageTabPanel);
	}

    /**
     * Build the header and footer tab panel
     */
	private JPanel buildHeaderFooterTabPanel() {
	    JPanel theHeaderFooterTabPanel = new JPanel(new GridBagLayout());
	    
	    // Repeat-headers row on top, then header and footer panels that share the extra height
	    // equally.
	    theHeaderFooterTabPanel.add(buildRowColumnHeaderPanel(), 
	    						 new GridBagConstraints(0,0,2,1,1.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        
	    theHeaderFooterTabPanel.add(buildPageHeaderPanel(),
                          			new GridBagConstraints(0,1,2,1,1.0,1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        
	    theHeaderFooterTabPanel.add(buildPageFooterPanel(),
	                      			new GridBagConstraints(0,2,2,1,1.0,1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));

	    theHeaderFooterTabPanel.add(mPreviewBtn2,
	    				    		new GridBagConstraints(1,3,1,1,0.0,0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
	    theHeaderFooterTabPanel.add(mSaveChkBox2,
	    				    		new GridBagConstraints(0,3,1,1,1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
	    
	    mPreviewBtn2.addActionListener( 
	    	new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					printPreview();
				}
	    	}
	    );
	    
	    mSaveChkBox2.addActionListener( 
	    	new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Mirrors into mSaveChkBox1, the only save box that onPrint and onClose read.
					mSaveChkBox1.setSelected(mSaveChkBox2.isSelected());
				}
	    	}
	    );
	    
	    return(theHeaderFooterTabPanel);
	}

    /**
     * Builds the GUI for this panel
     */
	private void buildGui() throws Exception {
	    setLayout(new BorderLayout());
	
        // Build the setup sub-panel
		mSetupPanel.setBorder(BorderFactory.createEtchedBorder());
		
		// The order of the tabs fixes the index used by mTabbedPane.setEnabledAt in updateState.
		mTabbedPane.add(res.getString("Page"), buildPageTabPanel());
		mTabbedPane.add(res.getString("HeaderFooter"), buildHeaderFooterTabPanel());

		add(buildContextPanel(), BorderLayout.NORTH);
		add(mTabbedPane, BorderLayout.CENTER);
	}
	
	/**
	* Determine if the user input is acceptable. If not, display an error dialog.
	*/
	protected boolean validatePrintParams() {
		// A field that does not parse leaves its dimension at 0, so the check fails. For example,
		// 2 tall and "x" wide gives width 0, shows the error dialog and returns false.
		boolean valid = true;
		
		Dimension newReportSize = new Dimension();
		
		mOutputFile = null;
		
		try {
			newReportSize.height = Integer.parseInt(mHeightTxtFld.getText());
			newReportSize.width = Integer.parseInt(mWidthTxtFld.getText());
		} catch (Exception e) {
		}
		
		if (newReportSize.height <= 0 || newReportSize.width <= 0) {
		    HYADialogFactory.showErrorDialog(null, this, res.getString("ErrorMsg"), "");
		    valid = false;
		}
		
		return valid;
	}

	/**
	 * Displays a file selection dialog and returns the selected file (null if cancelled).
	 * The filter's default extension is appended to a new file name that lacks it.
	 * @param theReportFileFilter file filter to apply to the dialog
	 */
	private File promptForOutputFile(HYAReportFileFilter theReportFileFilter) {
		// A cancelled dialog returns null.
		File theOutputFile = null;
	    JFileChooser thePlotFileChooser = new JFileChooser();
	    boolean successful = false;
	    
	    thePlotFileChooser.setFileFilter(theReportFileFilter);

	    // Display the dialog
	    successful = (thePlotFileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION);
	    
	    if (successful) {
	    	theOutputFile = thePlotFileChooser.getSelectedFile();
	    	String defaultExt = theReportFileFilter.getDefaultExt();
	    	
	    	// The extension is appended only for files that do not yet exist, so a chosen existing
	    	// file is used as named. For example, if defaultExt were ".pdf", "sales" becomes
	    	// "sales.pdf" and "sales.pdf" is kept. "a.pdf.txt" becomes "a.pdf.txt.pdf", because
	    	// the check looks only at the end of the name.
	    	if (! theOutputFile.exists()) {
	    		if (theOutputFile.getName().length() < defaultExt.length() ||
	    			theOutputFile.getName().lastIndexOf(defaultExt) + defaultExt.length() != theOutputFile.getName().length()) {
	    			String newFileName = theOutputFile.getAbsolutePath().concat(defaultExt);
	    			theOutputFile = new File(newFileName);	
	    		}	    		
	    	}
	    }

	    return(theOutputFile);
	}

	/**
	 * Returns false; printing goes through onPrint instead.
	 */
	public boolean onOK() {
		// NOT APPLICABLE FOR THIS PANEL
		return(false);
	}

	public boolean onPrint() {
		boolean printed = false;
		
	    // Invalid scaling input ends the call with false and nothing printed or saved.
	    if (validatePrintParams()) {
	    	String printTo = (String)mPrintToComboBox.getSelectedItem();
	    	File printFile = null;
	    	
	    	// PDF and JPEG first ask for a file. Printer leaves printFile null, and a cancelled
	    	// file dialog makes that branch skip printing.
	    	if (printTo.equals(res.getString("PDFFile"))) {
	            printFile = this.promptForOutputFile(new HYAReportFileFilter(2));
	        } else if (printTo.equals(res.getString("JPGFile"))) {
	            printFile = this.promptForOutputFile(new HYAReportFileFilter(3));
	        }
	    	
	    	if (mPrintCurrentViewRadioBtn.isSelected()) {
	    		IHYAPrintJob job = null;
	    		
	    		// A HYApViewDisplay gets its own job type. Otherwise the SQL view screen's
	    		// printable is wrapped. Exceptions from this branch are not caught here.
	    		if (mViewDisplay != null) {
	    			job = new HYAViewDisplayPrintJob(mViewDisplay);	    			
	    		} else {
	    			job = new HYADefaultPrintJob(mSqlViewDisplay.getScreen().getPrintable());
	    		}
	    		
	            if (printTo.equals(res.getString("PDFFile")) && printFile != null) {
        	        // The PDF branch passes 1 and the JPEG branch passes 0, the same selectors as
        	        // the report-level branch below.
        	        job.printTo(printFile, 1, printParams());
        	        printed = true;
	            } else if (printTo.equals(res.getString("JPGFile")) && printFile != null) {
        	        job.printTo(printFile, 0, printParams());
        	        printed = true;
	            } else if (printTo.equals(res.getString("Printer"))) {
        	        // For the printer, the result comes from the job itself.
        	        printed = job.print(printParams(), true);
	            }	    				    		
	    	} else {
	    		// Any failure while printing the whole report is reported to the user, printed stays false
	    		// and the page setup is not saved.
	    		try {
		            if (printTo.equals(res.getString("PDFFile")) && printFile != null) {
		            	mGuiReport.printTo(printFile, 1, printParams());
	            	    printed = true;
		            } else if (printTo.equals(res.getString("JPGFile")) && printFile != null) {
		            	// For a JPEG of the whole report, the page format is replaced by a paper
		            	// the exact size of the report component with no margins. For example, an
		            	// 800 by 600 report gives an 800 by 600 paper whose imageable area starts
		            	// at (0,0), so the image is one page.
		            	HYAPrintParams imgParams = printParams();

		            	Paper imgPaper = new Paper();
		            	imgPaper.setSize(mGuiReport.getWidth(), mGuiReport.getHeight());
		            	imgPaper.setImageableArea(0, 0, mGuiReport.getWidth(), mGuiReport.getHeight());

		                PageFormat imgFormat = new PageFormat();
		                imgFormat.setPaper(imgPaper);

		                imgParams.setPageFormat(imgFormat);

				        mGuiReport.printTo(printFile, 0, imgParams);
		                printed = true;
		            } else if (printTo.equals(res.getString("Printer"))) {
			        	printed = mGuiReport.print(printParams(), true);
		            }
	    		} catch (Exception e) {
	    			HYAUtil.logException(e);
	    			HYADialogFactory.showErrorExceptionDialog(null, null, "", e);
	    		}	    		
	    	}
	    }

	    // The page setup is saved only after a print that reported success.
	    if (printed && mSaveChkBox1.isSelected()) {
	    	savePageSetup();
	    }

		return(printed);
	}
	
	/**
	 * Get the page setup parmaters for the print dialog
	 */
	final HYAPrintParams printParams() {
		// Builds a fresh set from the widgets without validating them. A field that does not parse
		// contributes 0.
		HYAPrintParams printParams = new HYAPrintParams();
		
		Dimension newReportSize = new Dimension();
		
		try {
			newReportSize.height = Integer.parseInt(mHeightTxtFld.getText());
		} catch (Exception e) {
		}
		
		try {
			newReportSize.width = Integer.parseInt(mWidthTxtFld.getText());
		} catch (Exception e) {
		}
		
		printParams.setPageLayout(newReportSize);

		// The selected indices are copied in order, and the current page is swapped to the front.
		// For example, selections {1,3,4} with current page 3 become {3,1,4}. A non-empty list
		// with no selection yields an empty array.
		if (mPagesList.getModel().getSize() != 0) {
			printParams.setVirtualPagesToPrint(mPagesList.getSelectedIndices());
			for (int i = 0; i < printParams.getVirtualPagesToPrint().length; i++) {
				if (printParams.getVirtualPagesToPrint()[i] == mViewDisplay.getCurrentPageIndex() && i != 0) {
					int selectedTabIdx = printParams.getVirtualPagesToPrint()[0];
					printParams.getVirtualPagesToPrint()[0] = printParams.getVirtualPagesToPrint()[i];
					printParams.getVirtualPagesToPrint()[i] = selectedTabIdx;					
				}
			}			
		} else {
			// An empty list (screen context, or no virtual pages) always prints page 0.
			printParams.setVirtualPagesToPrint(new int[] { 0 });
		}
		
		printParams.getPageFormat().setOrientation(mLandscapeBtn.isSelected() ?  PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
		  
		printParams.setRepeatRowColumnHeaders(mRepeatTblHeadersChkBox.isSelected());
		
		printParams.setIncludeSummaryPage(mSummaryPageChkBox.isSelected());
		
		// Header and footer are set only when they contain non-whitespace text. Otherwise they
		// keep whatever a new HYAPrintParams holds.
		if (mHdrTextArea.getText().trim().length() > 0) {
			printParams.setHeaderText(mHdrTextArea.getText());
			printParams.setHeaderFont(mHdrTextArea.getFont());
			printParams.setHeaderForegroundColor(mHdrTextArea.getForeground());
		}
		
		if (mFtrTextArea.getText().trim().length() > 0) {
			printParams.setFooterText(mFtrTextArea.getText());
			printParams.setFooterFont(mFtrTextArea.getFont());
			printParams.setFooterForegroundColor(mFtrTextArea.getForeground());
		}
		
		return(printParams);
	}
	
	/**
	 * Perform preview of the report
	 * @throws IOException
	 * @throws DocumentException
	 * @throws PrinterException
	 */
	private void previewGuiReport() throws IOException, DocumentException, PrinterException {
		// The whole report is rendered to a temporary image synchronously with selector 0, the
		// same one used for JPEG output. Any failure propagates to printPreview, which shows it.
		final File imageFile 	 = File.createTempFile(TMP_JPEG_FILE_PREFIX, TMP_JPEG_FILE_SUFFIX);
		  
		imageFile.createNewFile();
		// The file is removed when the JVM exits, not when the dialog closes.
		imageFile.deleteOnExit();
		  
		mGuiReport.printTo(imageFile, 0, printParams());
		
	    // The dialog is posted to the event thread, and the cursor is reset in the finally block
	    // whether or not showing it fails.
	    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					HYAGenericAppDialog imgDlg = HYADialogFactory.MakePrintPreviewDlg(null, imageFile);
					imgDlg.show();
				} catch (Exception e) {
					System.out.println(e);
				} finally {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
	    });
	}
	
	/**
	* Open the preview dialog for a view display. The dialog is shown later on the event dispatch thread.
	* @param thePreview the preview to use
	*/
	final void previewViewDisplay(final HYAViewDisplayPrintPreview thePreview) {
	    // The finally block resets the wait cursor set by printPreview, even if the dialog fails.
	    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					HYAGenericAppDialog previewDlg = HYADialogFactory.MakePrintPreviewDlg(null, thePreview);
					previewDlg.show();
				} catch (Exception e) {
					System.out.println(e);
				} finally {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
	    });
	}
	
    /**
     * Shows a print preview for the current settings.
     */
	void printPreview() {
		// Invalid scaling input means no preview is shown.
		if (validatePrintParams()) {
			// We are in the event dispatched thread so have to do this in a thread
			if (mPrintCurrentViewRadioBtn.isSelected()) {
				try {
					// Builds the view job, asks it for a preview and hands the preview to
					// previewViewDisplay only when it has at least one page.
					Thread runPreview = new Thread() {
						public void run() {
							Exception error = null;
							try {
								IHYAPrintJob job = null;
								
								// The SQL view is checked first here, the reverse of the order
								// used in onPrint. Only one display is set, so the result is the
								// same.
								if (mSqlViewDisplay != null) {
									job = new HYADefaultPrintJob(mSqlViewDisplay.getScreen().getPrintable());
								} else {
									job = new HYAViewDisplayPrintJob(mViewDisplay);
								}
								
								HYAViewDisplayPrintPreview previewToUse = job.printPreview(printParams());
								
								if (previewToUse.getViewDisplayPageCount() > 0) {
									previewViewDisplay(previewToUse);
									return;
								}
							} catch (Exception e) {
								System.out.println(e);
								error = e;
							}
							// With no pages or an error, the cursor is reset on the event thread,
							// and an error dialog is shown only if an exception was caught.
							final Exception shownError = error;
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
									if (shownError != null)
										HYADialogFactory.showErrorExceptionDialog(null, null, "", shownError);
								}
							});
						}
					};
					// The cursor is reset to the default by previewViewDisplay, or by the thread
					// when nothing is shown.
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					runPreview.start();
				} catch (Exception e) {
					System.out.println(e);
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			} else {
				try {
					// The whole-report preview runs on the calling thread.
					previewGuiReport();
				} catch (Exception e) {
					HYADialogFactory.showErrorExceptionDialog(null, null, "", e);
				}
			}
		}
	}

	/**
	 * The minimum equals the preferred size, which is taken from the panel's own layout.
	 */
	public Dimension getMinimumSize() {
	    return(getPreferredSize());
	}
	
	/**
	 * Update header and footer text area widths. 
	 * @param orientation Can be PageFormat.PORTRAIT or PageFormat.LANDSCAPE
	 */
	private void updateHeaderFooterSize(int orientation) {
		// Invalidating the parents makes the next layout pass pick up the new preferred width.
		// Values other than PORTRAIT and LANDSCAPE change nothing.
		if (orientation == PageFormat.LANDSCAPE) {
			mHdrScrollPane.setPreferredSize(new Dimension(mLandscapeWidth, 72));
			mFtrScrollPane.setPreferredSize(new Dimension(mLandscapeWidth, 72));

			mHdrScrollPane.getParent().invalidate();
			mFtrScrollPane.getParent().invalidate();
		} else if (orientation == PageFormat.PORTRAIT) {
			mHdrScrollPane.setPreferredSize(new Dimension(mPortraitWidth, 72));
			mFtrScrollPane.setPreferredSize(new Dimension(mPortraitWidth, 72));

			mHdrScrollPane.getParent().invalidate();
			mFtrScrollPane.getParent().invalidate();
		}
	}
	
	/**
	 * Builds the popup menu of fields that can be inserted into a header or footer
	 * @param textArea text area to insert the selected field into at the caret
	 */
	private JPopupMenu buildInsertPopupMenu(final JTextArea textArea) {
		// A new menu is built on each click for the given area. Each item inserts its token text
		// verbatim at the caret.
		JPopupMenu theMenu = new JPopupMenu(res.getString("Insert"));
		JMenuItem minline;
		
		theMenu.setName("name_menu");

		minline = theMenu.add(res.getString("Database Note"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<dbnote>>", textArea.getCaretPosition());
                }
            }
        );
		
		minline = theMenu.add(res.getString("Cell Reference"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<cell 0,0>>", textArea.getCaretPosition());
                }
            }
        );
		
		minline = theMenu.add(res.getString("Page Number"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<pn>>", textArea.getCaretPosition());
                }
            }
        );
		
		minline = theMenu.add(res.getString("PageName"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<page>>", textArea.getCaretPosition());
                }
            }
        );
		
		minline = theMenu.add(res.getString("Filter"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<filter 0>>", textArea.getCaretPosition());
                }
            }
        );
		
		minline = theMenu.add(res.getString("Report Description"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<rd>>", textArea.getCaretPosition());
                }
            }
        );
		
		minline = theMenu.add(res.getString("Report Name"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<rn>>", textArea.getCaretPosition());
                }
            }
        );
		
		minline = theMenu.add(res.getString("Date/Time"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<date,MM-dd-yyyy>>", textArea.getCaretPosition());
                }
            }
        );
		
		minline = theMenu.add(res.getString("Connection Name"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<cn>>", textArea.getCaretPosition());
                }
            }
        );
		
		minline = theMenu.add(res.getString("Username"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<username>>", textArea.getCaretPosition());
                }
            }
        );

		minline = theMenu.add(res.getString("Userid"));
		minline.addActionListener(
		    new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
                    textArea.insert("<<userid>>", textArea.getCaretPosition());
                }
            }
        );
		
		return(theMenu);
	}
	
    /**
     * The insert action for adding fancy stuff to the headers and footers
     */
    static class InsertAction extends AbstractAction {
        private final HYAPrintPanel panel;

        public InsertAction(HYAPrintPanel panel) {
            // The label comes from the outer panel's bundle, and the icon is shown to the right of
            // the text because each build method sets the text position to LEFT.
            super(panel.res.getString("Insert"), AnalyzerResource.res.getIcon("CMD_DOWN"));
            this.panel = panel;
        }

		/**
		 * Does nothing. The popup is opened by the listener that each build method adds to the
		 * same button.
		 */
		public void actionPerformed(ActionEvent e) {
		}
    }

	private void savePageSetup() {
		// The visible context is taken from the widgets and the other context from its cached set.
		HYAPrintParams currentParams = this.printParams();
		HYAPrintParams savedViewParams;
		HYAPrintParams savedScreenParams;
		
		if (mPrintCurrentViewRadioBtn.isSelected()) {
			savedViewParams = currentParams;
			savedScreenParams = mCachedScreenParams;
		} else {
			savedScreenParams = currentParams;
			savedViewParams = mCachedViewParams;
		}
		
		// A set is written back, and the report marked dirty, only when it differs from its
		// original. For example, editing only the view's header leaves the report default
		// untouched. The originals are not updated, so a later onClose writes the same values
		// again.
		if (! savedScreenParams.equals(mOrigScreenParams)) {
			mGuiReport.setDefaultPrintParams(savedScreenParams);
			mGuiReport.setDirty(true);
		}

		if (! savedViewParams.equals(mOrigViewParams)) {
			mGuiReport.getCurrentView().setDefaultPrintParams(savedViewParams);
			mGuiReport.setDirty(true);
		}
	}

	/**
	 * Always allows closing. A ticked save box saves the setup even if nothing was printed.
	 */
	public boolean onClose() {
	    if (mSaveChkBox1.isSelected()) {
	    	savePageSetup();
	    }

	    return(true);
	}
}
