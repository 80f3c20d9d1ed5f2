/*
 * Builds a print setup panel with two contexts, the whole screen and the current view, each with
 * its own print settings, and turns the user's choices into a print, a file export or a preview.
 * The constructors record which report, view or components can be printed, and initialize
 * snapshots the stored settings, builds the tabs and loads one context's settings into the
 * controls. Switching context stores the controls in a cache for the context being left and loads
 * the other context's cached settings. refreshControls then enables, fills or hides the options
 * that fit the chosen context and target. collectParams reads the controls back into a settings
 * object, which isWorking uses to print or export and startPrint passes to a background preview
 * thread. saveSettings writes changed settings back to the report or view when the save box is
 * ticked.
 */
package com.brinera.analyzer.printing;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.PixMapPopupMenu;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class PrintSetupPanel extends BaseDialogPanel {
    /**
     * Supplies every label, and also the localized strings that the target combo items are
     * compared against. The Printer, PDF and JPG choices are told apart by this text, not by their
     * index.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.printPanelBundle);
    JPanel mSetupPanel = new JPanel(new GridBagLayout());
    JPanel mBtnsPanel = new JPanel(new GridBagLayout());
    JRadioButton mPrintScreenRadioBtn = new JRadioButton(res.getString("PrintScreen"));
    JRadioButton mPrintCurrentViewRadioBtn = new JRadioButton(res.getString("PrintCurrentView"));
    JRadioButton mPortraitBtn = new JRadioButton(res.getString("Portrait"));
    JRadioButton mLandscapeBtn = new JRadioButton(res.getString("Landscape"));
    /**
     * Holds the localized Printer, PDF and JPG strings. The JPG item is removed and added again by
     * refreshControls, so indexes after it are not stable.
     */
    JComboBox mPrintToComboBox = new JComboBox();
    JTextField mWidthTxtFld = new JTextField();
    JTextField mHeightTxtFld = new JTextField();
    JTabbedPane mTabbedPane = new JTabbedPane();
    JTextArea mHdrTextArea = new JTextArea();
    JTextArea mFtrTextArea = new JTextArea();
    JScrollPane mHdrScrollPane = new JScrollPane(mHdrTextArea);
    JScrollPane mFtrScrollPane = new JScrollPane(mFtrTextArea);
    JCheckBox mSummaryPageChkBox = new JCheckBox(res.getString("IncludeReportSummary"));
    JCheckBox mRepeatTblHeadersChkBox = new JCheckBox(res.getString("RepeatTableHeaders"));
    JList mPagesList = new JList();
    /**
     * Each tab has its own preview button, and both run startPrint.
     */
    JButton mPreviewBtn1 = new JButton(res.getString("PreviewBtnText"));
    JButton mPreviewBtn2 = new JButton(res.getString("PreviewBtnText"));
    /**
     * The two save boxes, one per tab, are kept in step by listeners. isWorking and canClose read
     * only the first one.
     */
    JCheckBox mSaveChkBox1 = new JCheckBox(res.getString("AllowSave"));
    JCheckBox mSaveChkBox2 = new JCheckBox(res.getString("AllowSave"));
    HYApGUIReport mGuiReport;
    HYApViewDisplay mViewDisplay;
    /**
     * Set only by the constructor that takes a header component. It is printed in the screen
     * context when there is no GUI report.
     */
    PageLayout mPrintableReport;
    /**
     * Printed in the view context when there is no view display.
     */
    PageLayout mPrintableReportComponent;
    /**
     * Pages of the view's page axis, or an empty list when there is no view. They fill the pages
     * list in the view context.
     */
    List mVirtualPageList;
    /**
     * Imageable page widths for the two orientations. They size the header and footer text boxes
     * so that the boxes show roughly how a line wraps on paper.
     */
    int mLandscapeWidth;
    int mPortraitWidth;
    File mOutputFile;
    /**
     * Snapshots of the stored settings, taken at start. saveSettings compares against them so that
     * it writes back only what changed.
     */
    PrintParams mOrigScreenParams;
    PrintParams mOrigViewParams;
    /**
     * The settings of whichever context is not shown in the controls. The radio listeners swap
     * these with the controls.
     */
    PrintParams mCachedScreenParams;
    PrintParams mCachedViewParams;

    /**
     * Sets up printing of a GUI report in the screen context and of a view display in the view
     * context. This is the only constructor that sets a view, so it is the only one that offers
     * pages and stored view settings.
     */
    public PrintSetupPanel(HYApGUIReport pgui, HYApViewDisplay pview, int mode) {
        super();
        this.mOutputFile = null;
        this.mGuiReport = pgui;
        this.mViewDisplay = pview;
        this.initialize(mode);
    }

    /**
     * The view context prints a table together with its extra component and band, and the screen
     * context prints the GUI report.
     */
    public PrintSetupPanel(HYApGUIReport pgui, JTable ptable, JComponent pcomp, JPanel pcomponentBand, int mode) {
        super();
        this.mOutputFile = null;
        this.mGuiReport = pgui;
        this.mPrintableReportComponent = new TableComponentPrintable(ptable, pcomp, pcomponentBand);
        this.initialize(mode);
    }

    /**
     * The view context prints a single component wrapped in a print model.
     */
    public PrintSetupPanel(HYApGUIReport pgui, JComponent pcomp, int mode) {
        super();
        this.mOutputFile = null;
        this.mGuiReport = pgui;
        this.mPrintableReportComponent = new ReportPrintModel(pcomp);
        this.initialize(mode);
    }

    /**
     * With no GUI report, the screen context prints the header component and the view context
     * prints the table with its component and band.
     */
    public PrintSetupPanel(JComponent pHeader, JTable ptable, JComponent pcomp, JPanel pcomponentBand, int mode) {
        super();
        this.mOutputFile = null;
        this.mPrintableReport = new ReportPrintModel(pHeader);
        this.mPrintableReportComponent = new TableComponentPrintable(ptable, pcomp, pcomponentBand);
        this.initialize(mode);
    }

    private void initialize(int mode) {
        try {
            // Starts as a non-null empty list, so refreshControls can test its size even when no
            // view was given.
            this.mVirtualPageList = Collections.EMPTY_LIST;
            this.mCachedViewParams = new PrintParams();
            this.mOrigViewParams = new PrintParams();
            // Without a view or stored view settings, both view snapshots stay default
            // PrintParams. The same holds for the screen pair below.
            if (this.mViewDisplay != null && this.mViewDisplay.getPrintSettings() != null) {
                this.mCachedViewParams = new PrintParams(this.mViewDisplay.getPrintSettings());
                this.mOrigViewParams = new PrintParams(this.mViewDisplay.getPrintSettings());
            }
            this.mCachedScreenParams = new PrintParams();
            this.mOrigScreenParams = new PrintParams();
            if (this.mGuiReport != null && this.mGuiReport.getPrintSettings() != null) {
                this.mCachedScreenParams = new PrintParams(this.mGuiReport.getPrintSettings());
                this.mOrigScreenParams = new PrintParams(this.mGuiReport.getPrintSettings());
            }
            if (this.mViewDisplay != null) {
                this.mVirtualPageList = this.mViewDisplay.getResultModel().getPageAxis().getPages();
            }
            // Sets the cached screen format to each orientation in turn (1, then 0) to read its
            // imageable width, then restores the orientation it had. The cached settings therefore
            // end as they started.
            int defOrient = this.mCachedScreenParams.getPageFormat().getOrientation();
            this.mCachedScreenParams.getPageFormat().setOrientation(1);
            this.mPortraitWidth = (int) this.mCachedScreenParams.getPageFormat().getImageableWidth();
            this.mCachedScreenParams.getPageFormat().setOrientation(0);
            this.mLandscapeWidth = (int) this.mCachedScreenParams.getPageFormat().getImageableWidth();
            this.mCachedScreenParams.getPageFormat().setOrientation(defOrient);
            // Must run after the widths are known, because the header and footer panels size their
            // scroll panes with mPortraitWidth.
            this.buildLayout();
            // The view context is usable only with a view display or a component printable. With
            // mode 1, the view radio is chosen only if it is usable; any other mode, or mode 1
            // with nothing to print as a view, selects the screen radio.
            boolean enablePrintView = this.mPrintableReportComponent != null || this.mViewDisplay != null;
            this.mPrintScreenRadioBtn.setSelected(mode != 1 || !enablePrintView);
            this.mPrintCurrentViewRadioBtn.setSelected(mode == 1 && enablePrintView);
            // Loads and refreshes before the item listeners exist, so this first selection does
            // not start the cache swap below.
            this.loadParams(this.mPrintCurrentViewRadioBtn.isSelected() ? this.mCachedViewParams : this.mCachedScreenParams);
            this.refreshControls();
            this.mPrintCurrentViewRadioBtn.setEnabled(enablePrintView);
            this.mPrintScreenRadioBtn.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() != ItemEvent.SELECTED) {
                        return;
                    }
                    // On entering the screen context, the controls still hold view settings, so
                    // they are saved as the view cache before the screen cache is loaded. For
                    // example, typing 3 pages wide in the view context, then switching to screen
                    // and back, restores the 3.
                    PrintSetupPanel.this.mCachedViewParams = PrintSetupPanel.this.collectParams();
                    PrintSetupPanel.this.loadParams(PrintSetupPanel.this.mCachedScreenParams);
                    PrintSetupPanel.this.refreshControls();
                }
            });
            this.mPrintCurrentViewRadioBtn.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() != ItemEvent.SELECTED) {
                        return;
                    }
                    // Mirror of the listener above: the controls hold screen settings at this
                    // point and become the screen cache.
                    PrintSetupPanel.this.mCachedScreenParams = PrintSetupPanel.this.collectParams();
                    PrintSetupPanel.this.loadParams(PrintSetupPanel.this.mCachedViewParams);
                    PrintSetupPanel.this.refreshControls();
                }
            });
        } catch (Exception e) {
            // A failure anywhere in setup is only logged, leaving the panel partly set up. The
            // component names below are still assigned.
            HYAUtil.logException(e);
        }
        this.mPrintScreenRadioBtn.setName("name_mPrintScreenRadioBtn");
        this.mPrintCurrentViewRadioBtn.setName("name_mPrintCurrentViewRadioBtn");
        this.mPortraitBtn.setName("name_mPortraitBtn");
        this.mLandscapeBtn.setName("name_mLandscapeBtn");
        this.mPrintToComboBox.setName("name_mPrintToComboBox");
        this.mWidthTxtFld.setName("name_mWidthTxtFld");
        this.mHeightTxtFld.setName("name_mHeightTxtFld");
        this.mTabbedPane.setName("name_mTabbedPane");
        this.mFtrTextArea.setName("name_mFtrTextArea");
        this.mHdrScrollPane.setName("name_mHdrScrollPane");
        this.mFtrScrollPane.setName("name_mFtrScrollPane");
        this.mSummaryPageChkBox.setName("name_mSummaryPageChkBox");
        this.mRepeatTblHeadersChkBox.setName("name_mRepeatTblHeadersChkBox");
        this.mPagesList.setName("name_mPagesList");
        this.mPreviewBtn1.setName("name_mPreviewBtn1");
        this.mPreviewBtn2.setName("name_mPreviewBtn2");
        this.mSaveChkBox1.setName("name_mSaveChkBox1");
        this.mSaveChkBox2.setName("name_mSaveChkBox2");
    }

    private void loadParams(PrintParams p) {
        this.mWidthTxtFld.setText(Integer.toString(p.getScaling().width));
        this.mHeightTxtFld.setText(Integer.toString(p.getScaling().height));
        // Any orientation other than 0 loads as portrait, because collectParams and setPanelWidth
        // treat 0 as landscape and 1 as portrait.
        this.mPortraitBtn.setSelected(p.getPageFormat().getOrientation() != 0);
        this.mLandscapeBtn.setSelected(p.getPageFormat().getOrientation() == 0);
        // Header and footer font and colour are applied to the text areas themselves. The font
        // dialogs and collectParams read them back from there.
        this.mFtrTextArea.setText(p.getFooterText());
        this.mFtrTextArea.setFont(p.getFooterFont());
        this.mFtrTextArea.setForeground(p.getFooterColor());
        this.mHdrTextArea.setText(p.getHeaderText());
        this.mHdrTextArea.setFont(p.getHeaderFont());
        this.mHdrTextArea.setForeground(p.getHeaderColor());
        this.mSummaryPageChkBox.setSelected(p.isIncludeSummary());
        this.mRepeatTblHeadersChkBox.setSelected(p.isRepeatHeaders());
        this.mHeightTxtFld.setText(Integer.toString(p.getScaling().height));
        this.mWidthTxtFld.setText(Integer.toString(p.getScaling().width));
    }

    public Object getResult() {
        // The panel produces no result object; its outcome comes from isWorking and canClose.
        return null;
    }

    private JPanel createContextPanel() {
        // FlowLayout(0) is left alignment, used by every small titled panel here.
        JPanel contextPanel = new JPanel(new FlowLayout(0));
        contextPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), this.res.getString("Context")));
        contextPanel.add(new JLabel(LocalizedResources.instance.getIcon("CMD_PRINT_SCREEN_IMG")));
        contextPanel.add(this.mPrintScreenRadioBtn);
        contextPanel.add(new JLabel(LocalizedResources.instance.getIcon("CMD_PRINT_CURRENT_VIEW_IMG")));
        contextPanel.add(this.mPrintCurrentViewRadioBtn);
        // The group makes the two contexts exclusive. Selecting screen here is only a default, and
        // initialize overrides it.
        ButtonGroup contextBtnGrp = new ButtonGroup();
        contextBtnGrp.add(this.mPrintScreenRadioBtn);
        contextBtnGrp.add(this.mPrintCurrentViewRadioBtn);
        this.mPrintScreenRadioBtn.setSelected(true);
        return contextPanel;
    }

    private JPanel createPrintToPanel() {
        JPanel printToPanel = new JPanel(new FlowLayout(0));
        printToPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), this.res.getString("PrintTo")));
        printToPanel.add(this.mPrintToComboBox);
        // All three targets start in the list. refreshControls drops JPG again when the view
        // context is active.
        this.mPrintToComboBox.addItem(this.res.getString("Printer"));
        this.mPrintToComboBox.addItem(this.res.getString("PDFFile"));
        this.mPrintToComboBox.addItem(this.res.getString("JPGFile"));
        this.mPrintToComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.refreshControls();
            }
        });
        return printToPanel;
    }

    private void refreshControls() {
        // The combo always holds at least Printer and PDF, so a selected item is present for this
        // comparison.
        boolean isJpg = this.mPrintToComboBox.getSelectedItem().equals(this.res.getString("JPGFile"));
        boolean isPrintScreen = this.mPrintScreenRadioBtn.isSelected();
        this.mLandscapeBtn.setEnabled(!isJpg);
        this.mPortraitBtn.setEnabled(!isJpg);
        // Page-count scaling, the summary page and repeated table headers apply only in the view
        // context and never to JPG output.
        this.mWidthTxtFld.setEnabled(!isJpg && !isPrintScreen);
        this.mHeightTxtFld.setEnabled(!isJpg && !isPrintScreen);
        // Also sets the enabled state of the orientation panel that holds the two buttons.
        this.mLandscapeBtn.getParent().setEnabled(!isJpg);
        this.mSummaryPageChkBox.setEnabled(!isJpg && !isPrintScreen);
        // Tab 1 is the header and footer tab, added second in buildLayout, and it is disabled for
        // JPG output.
        this.mTabbedPane.setEnabledAt(1, !isJpg);
        // Repeating table headers is offered only for a spreadsheet screen in the view or for a
        // table printable.
        boolean pageFound = this.mViewDisplay != null && this.mViewDisplay.getScreen() instanceof HYApSpreadSheetScreen;
        pageFound = pageFound || this.mPrintableReportComponent instanceof TableComponentPrintable;
        this.mRepeatTblHeadersChkBox.setEnabled(pageFound && !isJpg && !isPrintScreen);
        this.mPreviewBtn1.setEnabled(!isJpg);
        this.mPreviewBtn2.setEnabled(!isJpg);
        if (isPrintScreen) {
            // The screen context prints no page selection, so the list is emptied. Mode 2 is
            // multiple-interval selection.
            this.mPagesList.setListData(new Object[0]);
            this.mPagesList.setSelectionMode(2);
        } else if (this.mVirtualPageList != null && this.mVirtualPageList.size() > 0 && this.mPagesList.getModel().getSize() == 0) {
            this.mPagesList.setListData(this.mVirtualPageList.toArray());
            int z = this.mViewDisplay.getCurrentPageIndex();
            this.mPagesList.setSelectedIndex(z);
            // A negative current index means no page to scroll to.
            if (z >= 0) {
                this.mPagesList.ensureIndexIsVisible(z);
            }
        }
        // Finds the JPG item's index, or -1 when it is absent.
        int addedIndex = -1;
        String jpgString = this.res.getString("JPGFile");
        for (int i = 0; i < this.mPrintToComboBox.getItemCount(); i++) {
            if (this.mPrintToComboBox.getItemAt(i).equals(jpgString)) {
                addedIndex = i;
                break;
            }
            if (this.mPrintToComboBox.getItemAt(i).equals(jpgString)) {
                addedIndex = i;
                break;
            }
        }
        // Keeps JPG offered only in the screen context. For example, switching to the view context
        // with JPG selected first moves the selection to index 0, Printer, and then removes JPG.
        // Switching back appends JPG at the end again.
        if (isPrintScreen && addedIndex == -1) {
            this.mPrintToComboBox.addItem(this.res.getString("JPGFile"));
        }
        if (!isPrintScreen && addedIndex != -1) {
            if (this.mPrintToComboBox.getSelectedIndex() == addedIndex) {
                this.mPrintToComboBox.setSelectedIndex(0);
            }
            this.mPrintToComboBox.removeItem(jpgString);
        }
        // Resizes the header and footer boxes when their width no longer matches the selected
        // orientation, for example after loadParams changed the orientation without a button
        // click.
        if (this.mPortraitBtn.isSelected() && (this.mHdrScrollPane.getPreferredSize().width != this.mPortraitWidth || this.mFtrScrollPane.getPreferredSize().width != this.mPortraitWidth)) {
            this.setPanelWidth(1);
        } else if (this.mLandscapeBtn.isSelected() && (this.mHdrScrollPane.getPreferredSize().width != this.mLandscapeWidth || this.mFtrScrollPane.getPreferredSize().width != this.mLandscapeWidth)) {
            this.setPanelWidth(0);
        }
    }

    private JPanel createOrientationPanel() {
        JPanel orientationPanel = new JPanel(new FlowLayout(0));
        orientationPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), this.res.getString("Orientation")));
        orientationPanel.add(new JLabel(LocalizedResources.instance.getIcon("CMD_PRINT_PORTRAIT")));
        orientationPanel.add(this.mPortraitBtn);
        orientationPanel.add(new JLabel(LocalizedResources.instance.getIcon("CMD_PRINT_LANDSCAPE")));
        orientationPanel.add(this.mLandscapeBtn);
        ButtonGroup orientationBtnGroup = new ButtonGroup();
        orientationBtnGroup.add(this.mPortraitBtn);
        orientationBtnGroup.add(this.mLandscapeBtn);
        // Clicks resize the header and footer boxes at once. Changes made through setSelected, as
        // in loadParams, are caught by refreshControls instead.
        this.mPortraitBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.setPanelWidth(1);
            }
        });
        this.mLandscapeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.setPanelWidth(0);
            }
        });
        return orientationPanel;
    }

    private JPanel createSummaryPanel() {
        JPanel summaryPanel = new JPanel(new FlowLayout(0));
        summaryPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), this.res.getString("SummaryPage")));
        summaryPanel.add(this.mSummaryPageChkBox);
        return summaryPanel;
    }

    private JPanel createScalingPanel() {
        JPanel scalingPanel = new JPanel(new GridLayout(2, 1));
        JPanel scleft = new JPanel(new FlowLayout(0, 5, 5));
        JPanel scright = new JPanel(new FlowLayout(0, 5, 5));
        scalingPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), this.res.getString("Scaling")));
        // Fixed small boxes, enough for a few digits of page counts.
        this.mHeightTxtFld.setMinimumSize(new Dimension(40, 21));
        this.mHeightTxtFld.setPreferredSize(new Dimension(40, 21));
        this.mWidthTxtFld.setMinimumSize(new Dimension(40, 21));
        this.mWidthTxtFld.setPreferredSize(new Dimension(40, 21));
        // The width box and its label go in the first row and the height box in the second, even
        // though the panel names are the other way round.
        scright.add(this.mHeightTxtFld);
        JLabel lbl = new JLabel(this.res.getString("pagesTallLabel"));
        scright.add(lbl);
        scleft.add(this.mWidthTxtFld);
        JLabel lbl2 = new JLabel(this.res.getString("pagesWideLabel"));
        scleft.add(lbl2);
        scalingPanel.add(scleft);
        scalingPanel.add(scright);
        return scalingPanel;
    }

    private JPanel createPagesPanel() {
        JPanel pagesPanel = new JPanel(new BorderLayout());
        pagesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), this.res.getString("OLAPPages")));
        JScrollPane pagesScrollPane = new JScrollPane(this.mPagesList);
        pagesPanel.add(pagesScrollPane, "Center");
        // A small fixed size. In the page tab grid this panel takes the spare height.
        pagesPanel.setMinimumSize(new Dimension(200, 10));
        pagesPanel.setPreferredSize(new Dimension(200, 10));
        return pagesPanel;
    }

    private JPanel createHeaderPanel() {
        JPanel headerPanel = new JPanel(new GridBagLayout());
        // The Font, Insert and Clear buttons act on the header text area only. The footer panel
        // below repeats the same wiring for its own area.
        AbstractButton fontBtn = new JButton(this.res.getString("Font"));
        final JButton insertBtn = new JButton(new InsertButtonAction(this));
        AbstractButton clearBtn = new JButton(this.res.getString("Clear"));
        headerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), this.res.getString("Header")));
        // Value 2 places the text to the left of the action's icon.
        insertBtn.setHorizontalTextPosition(2);
        insertBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new insert menu is built on each click and shown just below the button.
                PrintSetupPanel.this.createInsertMenu(PrintSetupPanel.this.mHdrTextArea).show(insertBtn, 0, insertBtn.getHeight());
            }
        });
        fontBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the font chooser on the area's current font and colour. Both are replaced
                // only when the dialog ends successfully, so cancelling keeps them.
                HYAGenericAppDialog fontDlg = DialogFactory.createFontChooserDialog(null, PrintSetupPanel.this.res.getString("Font_AttributesDialog_Title"), PrintSetupPanel.this.mHdrTextArea.getFont(), PrintSetupPanel.this.mHdrTextArea.getForeground(), true, false);
                fontDlg.show();
                if (fontDlg.wasSuccessful()) {
                    Font newFont = ((FontChooserDialog) fontDlg.getContent()).getNewFont();
                    Color newColor = ((FontChooserDialog) fontDlg.getContent()).getNewColor();
                    PrintSetupPanel.this.mHdrTextArea.setFont(newFont);
                    PrintSetupPanel.this.mHdrTextArea.setForeground(newColor);
                }
            }
        });
        clearBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.mHdrTextArea.setText("");
            }
        });
        // Starts at portrait width. setPanelWidth later switches between the portrait and
        // landscape widths with the height fixed at 72.
        this.mHdrScrollPane.setPreferredSize(new Dimension(this.mPortraitWidth, 72));
        this.mHdrScrollPane.setMinimumSize(new Dimension(this.mPortraitWidth, 72));
        this.mHdrTextArea.setLineWrap(true);
        this.mHdrTextArea.setWrapStyleWord(true);
        // Anchor 17 is west and fill 3 is vertical. Only the Clear button has horizontal weight,
        // so it takes the spare width and the buttons stay packed to the left.
        headerPanel.add(fontBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 3, new Insets(0, 0, 0, 5), 0, 0));
        headerPanel.add(insertBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 17, 3, new Insets(0, 0, 0, 5), 0, 0));
        headerPanel.add(clearBtn, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 17, 3, new Insets(0, 0, 0, 5), 0, 0));
        // Fill 0 keeps the scroll pane at its preferred size rather than stretching it, so the
        // width set by setPanelWidth is what shows.
        headerPanel.add(this.mHdrScrollPane, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        return headerPanel;
    }

    /**
     * Same layout and behaviour as createHeaderPanel, acting on the footer text area.
     */
    private JPanel createFooterPanel() {
        JPanel footerPanel = new JPanel(new GridBagLayout());
        AbstractButton fontBtn = new JButton(this.res.getString("Font"));
        final JButton insertBtn = new JButton(new InsertButtonAction(this));
        AbstractButton clearBtn = new JButton(this.res.getString("Clear"));
        footerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), this.res.getString("Footer")));
        insertBtn.setHorizontalTextPosition(2);
        insertBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.createInsertMenu(PrintSetupPanel.this.mFtrTextArea).show(insertBtn, 0, insertBtn.getHeight());
            }
        });
        fontBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HYAGenericAppDialog fontDlg = DialogFactory.createFontChooserDialog(null, PrintSetupPanel.this.res.getString("Font_AttributesDialog_Title"), PrintSetupPanel.this.mFtrTextArea.getFont(), PrintSetupPanel.this.mFtrTextArea.getForeground(), true, false);
                fontDlg.show();
                if (fontDlg.wasSuccessful()) {
                    Font newFont = ((FontChooserDialog) fontDlg.getContent()).getNewFont();
                    Color newColor = ((FontChooserDialog) fontDlg.getContent()).getNewColor();
                    PrintSetupPanel.this.mFtrTextArea.setFont(newFont);
                    PrintSetupPanel.this.mFtrTextArea.setForeground(newColor);
                }
            }
        });
        clearBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.mFtrTextArea.setText("");
            }
        });
        // Footer box starts at portrait width, like the header box.
        this.mFtrScrollPane.setPreferredSize(new Dimension(this.mPortraitWidth, 72));
        this.mFtrScrollPane.setMinimumSize(new Dimension(this.mPortraitWidth, 72));
        this.mFtrTextArea.setLineWrap(true);
        this.mFtrTextArea.setWrapStyleWord(true);
        footerPanel.add(fontBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 3, new Insets(0, 0, 0, 5), 0, 0));
        footerPanel.add(insertBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 17, 3, new Insets(0, 0, 0, 5), 0, 0));
        footerPanel.add(clearBtn, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 17, 3, new Insets(0, 0, 0, 5), 0, 0));
        footerPanel.add(this.mFtrScrollPane, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        return footerPanel;
    }

    private JPanel createRepeatHeadersPanel() {
        JPanel rptHdrPanel = new JPanel(new FlowLayout(0));
        rptHdrPanel.add(this.mRepeatTblHeadersChkBox);
        return rptHdrPanel;
    }

    /**
     * Rows are: target and orientation, then scaling and summary, then the pages list spanning
     * both columns with all the spare height, then the save box and the preview button.
     */
    private JPanel createPagePanel() {
        JPanel pagePanel = new JPanel(new GridBagLayout());
        pagePanel.add(this.createPrintToPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        pagePanel.add(this.createOrientationPanel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        pagePanel.add(this.createScalingPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        pagePanel.add(this.createSummaryPanel(), new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        pagePanel.add(this.createPagesPanel(), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        pagePanel.add(this.mPreviewBtn1, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 13, 0, new Insets(5, 0, 0, 0), 0, 0));
        pagePanel.add(this.mSaveChkBox1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 17, 2, new Insets(0, 5, 0, 0), 0, 0));
        // Preview runs the current settings through startPrint, which checks the scaling input
        // first.
        this.mPreviewBtn1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.startPrint();
            }
        });
        // Ticking either save box ticks the other, so both tabs show the same choice.
        this.mSaveChkBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.mSaveChkBox2.setSelected(PrintSetupPanel.this.mSaveChkBox1.isSelected());
            }
        });
        return pagePanel;
    }

    private JPanel createHeaderFooterPanel() {
        JPanel hfPanel = new JPanel(new GridBagLayout());
        // The repeat box sits above the header and footer panels, which share the spare height
        // equally.
        hfPanel.add(this.createRepeatHeadersPanel(), new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        hfPanel.add(this.createHeaderPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        hfPanel.add(this.createFooterPanel(), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        hfPanel.add(this.mPreviewBtn2, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 13, 0, new Insets(5, 0, 0, 0), 0, 0));
        hfPanel.add(this.mSaveChkBox2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, 17, 2, new Insets(0, 5, 0, 0), 0, 0));
        this.mPreviewBtn2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.startPrint();
            }
        });
        this.mSaveChkBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintSetupPanel.this.mSaveChkBox1.setSelected(PrintSetupPanel.this.mSaveChkBox2.isSelected());
            }
        });
        return hfPanel;
    }

    private void buildLayout() throws Exception {
        // Tab order matters: refreshControls enables or disables tab 1 by index, which is the
        // header and footer tab added second.
        this.setLayout(new BorderLayout());
        this.mSetupPanel.setBorder(BorderFactory.createEtchedBorder());
        this.mTabbedPane.add(this.res.getString("Page"), this.createPagePanel());
        this.mTabbedPane.add(this.res.getString("HeaderFooter"), this.createHeaderFooterPanel());
        // mSetupPanel gets a border here but is never added; getPreferredSize still takes its size
        // from it.
        this.add(this.createContextPanel(), "North");
        this.add(this.mTabbedPane, "Center");
    }

    @Override
    protected boolean validateInput6() {
        // Both page counts must be positive integers. For example, 0, -2 or abc in either box
        // fails with an error dialog. A failed height parse skips the width parse, so the width
        // also stays 0.
        boolean ok = true;
        Dimension sz = new Dimension();
        this.mOutputFile = null;
        try {
            sz.height = Integer.parseInt(this.mHeightTxtFld.getText());
            sz.width = Integer.parseInt(this.mWidthTxtFld.getText());
        } catch (Exception exception) {
            // non-numeric input leaves the value at 0
        }
        if (sz.height <= 0 || sz.width <= 0) {
            HYADialogFactory.showErrorDialog(null, this, this.res.getString("ErrorMsg"), "");
            ok = false;
        }
        return ok;
    }

    private File chooseOutputFile(PixMapPopupMenu extFilter) {
        // Returns null when the dialog is cancelled, which makes isWorking skip the export.
        File oFile = null;
        JFileChooser fChooser = new JFileChooser();
        fChooser.setFileFilter(extFilter);
        // Result 0 is the approve option of JFileChooser.
        boolean returnVal = fChooser.showSaveDialog(this) == 0;
        if (returnVal) {
            oFile = fChooser.getSelectedFile();
            String extStr = extFilter.getExtension();
            // append the extension to new files that do not end with it
            if (!oFile.exists() && (oFile.getName().length() < extStr.length() || oFile.getName().lastIndexOf(extStr) + extStr.length() != oFile.getName().length())) {
                // With an extension of .pdf, a new file named q3 becomes q3.pdf and q3.pdf is
                // kept, while report.pdf.bak becomes report.pdf.bak.pdf. A file that already
                // exists is used exactly as chosen.
                oFile = new File(oFile.getAbsolutePath().concat(extStr));
            }
        }
        return oFile;
    }

    @Override
    public boolean validateInput() {
        // Returns false in every case; the checks on the scaling input live in validateInput6,
        // which isWorking and startPrint call.
        return false;
    }

    @Override
    public boolean isWorking() {
        // Runs the chosen output and returns true only when it went ahead. It returns false on bad
        // scaling input, when a file dialog is cancelled, or when printing reports false. Settings
        // are saved only after success.
        boolean res = false;
        if (this.validateInput6()) {
            String selItem = (String) this.mPrintToComboBox.getSelectedItem();
            File oFile = null;
            if (selItem.equals(this.res.getString("PDFFile"))) {
                // The PDF and JPG targets ask for a file, each with its own filter. The printer
                // target leaves oFile null.
                oFile = this.chooseOutputFile(new PixMapPopupMenu(2));
            } else if (selItem.equals(this.res.getString("JPGFile"))) {
                oFile = this.chooseOutputFile(new PixMapPopupMenu(3));
            }
            PrintableReport repPrintable = null;
            PrintParams params = this.collectParams();
            // The printable is chosen by context. In the view context it is the view display, else
            // the component printable. In the screen context it is the GUI report, else the header
            // printable.
            if (this.mPrintCurrentViewRadioBtn.isSelected()) {
                if (this.mViewDisplay != null) {
                    Properties props = this.mGuiReport.getApp().getContext().getProperties();
                    // Opacity is turned off only when the application properties contain the key
                    // with a value other than true, in any case. If the key is absent or set to
                    // true, the defaults are kept.
                    if (props.containsKey("IgnorePrintOpacity") && !props.getProperty("IgnorePrintOpacity").equalsIgnoreCase("true")) {
                        params.setPrintOpacity(false);
                    }
                    repPrintable = new ViewPrintable(this.mViewDisplay);
                } else if (this.mPrintableReportComponent != null) {
                    repPrintable = new BasePrinter(this.mPrintableReportComponent);
                }
            } else if (this.mGuiReport != null) {
                Properties props = this.mGuiReport.getApp().getContext().getProperties();
                if (props.containsKey("IgnorePrintOpacity") && !props.getProperty("IgnorePrintOpacity").equalsIgnoreCase("true")) {
                    params.setPrintOpacity(false);
                }
                repPrintable = new ReportGuiPrinter(this.mGuiReport);
            } else {
                repPrintable = new BasePrinter(this.mPrintableReport);
            }
            if (selItem.equals(this.res.getString("PDFFile")) && oFile != null) {
                // Format code 1 is used for PDF and 0 for JPG. A null file falls through every
                // branch, so res stays false.
                repPrintable.exportToFile(oFile, 1, params);
                res = true;
            } else if (selItem.equals(this.res.getString("JPGFile")) && oFile != null) {
                repPrintable.exportToFile(oFile, 0, params);
                res = true;
            } else if (selItem.equals(this.res.getString("Printer"))) {
                res = repPrintable.print(params, false);
            }
        }
        if (res && this.mSaveChkBox1.isSelected()) {
            this.saveSettings();
        }
        return res;
    }

    private PrintParams collectParams() {
        // Reads every control into a new PrintParams. Each scaling box is parsed on its own, and a
        // non-numeric value becomes 0, which validateInput6 rejects before printing.
        PrintParams pm = new PrintParams();
        Dimension sz = new Dimension();
        try {
            sz.height = Integer.parseInt(this.mHeightTxtFld.getText());
        } catch (Exception exception) {
            // non-numeric input leaves the value at 0
        }
        try {
            sz.width = Integer.parseInt(this.mWidthTxtFld.getText());
        } catch (Exception exception) {
            // non-numeric input leaves the value at 0
        }
        pm.setScaling(sz);
        // The list has items only in the view context with a view display, so mViewDisplay is set
        // wherever it is used below.
        if (this.mPagesList.getModel().getSize() != 0) {
            pm.setPages(this.mPagesList.getSelectedIndices());
            // move the current page to the front
            for (int i = 0; i < pm.getPages().length; ++i) {
                if (pm.getPages()[i] == this.mViewDisplay.getCurrentPageIndex() && i != 0) {
                    int ival = pm.getPages()[0];
                    pm.getPages()[0] = pm.getPages()[i];
                    pm.getPages()[i] = ival;
                }
            }
        } else {
            // With no page list, as in the screen context, a single page 0 is requested.
            pm.setPages(new int[]{0});
        }
        // 0 for landscape and 1 for portrait, the same encoding that loadParams reads.
        pm.getPageFormat().setOrientation(this.mLandscapeBtn.isSelected() ? 0 : 1);
        pm.setRepeatHeaders(this.mRepeatTblHeadersChkBox.isSelected());
        pm.setIncludeSummary(this.mSummaryPageChkBox.isSelected());
        // A header that is empty or only whitespace is not stored at all, so its font and colour
        // also stay at the PrintParams defaults. The footer is handled the same way.
        if (this.mHdrTextArea.getText().trim().length() > 0) {
            pm.setHeaderText(this.mHdrTextArea.getText());
            pm.setHeaderFont(this.mHdrTextArea.getFont());
            pm.setHeaderColor(this.mHdrTextArea.getForeground());
        }
        if (this.mFtrTextArea.getText().trim().length() > 0) {
            pm.setFooterText(this.mFtrTextArea.getText());
            pm.setFooterFont(this.mFtrTextArea.getFont());
            pm.setFooterColor(this.mFtrTextArea.getForeground());
        }
        return pm;
    }

    void startPrint() {
        // Preview path. It uses the same validation, settings and choice of printable as
        // isWorking, but builds the pages on a separate thread and never writes a file or saves
        // settings.
        if (this.validateInput6()) {
            ReportPrinter repPrintable = null;
            PrintParams params = this.collectParams();
            if (this.mPrintCurrentViewRadioBtn.isSelected()) {
                if (this.mViewDisplay != null) {
                    Properties props = this.mGuiReport.getApp().getContext().getProperties();
                    if (props.containsKey("IgnorePrintOpacity") && !props.getProperty("IgnorePrintOpacity").equalsIgnoreCase("true")) {
                        params.setPrintOpacity(false);
                    }
                    repPrintable = new ViewPrintable(this.mViewDisplay);
                } else if (this.mPrintableReportComponent != null) {
                    repPrintable = new BasePrinter(this.mPrintableReportComponent);
                }
            } else if (this.mGuiReport != null) {
                Properties props = this.mGuiReport.getApp().getContext().getProperties();
                if (props.containsKey("IgnorePrintOpacity") && !props.getProperty("IgnorePrintOpacity").equalsIgnoreCase("true")) {
                    params.setPrintOpacity(false);
                }
                repPrintable = new ReportGuiPrinter(this.mGuiReport);
            } else {
                repPrintable = new BasePrinter(this.mPrintableReport);
            }
            // Null only in the view context with neither a view nor a component. initialize
            // disables the view radio in that case, and nothing happens here.
            if (repPrintable != null) {
                ReportPrinter printModel = repPrintable;
                try {
                    PrintThread pt = new PrintThread(this, printModel, params);
                    // 3 is the wait cursor and 0 the default. PrintThread restores the default
                    // cursor when it is done.
                    this.setCursor(Cursor.getPredefinedCursor(3));
                    pt.start();
                } catch (Exception exc) {
                    // If the thread cannot be created or started, the wait cursor is cleared here
                    // and the error is shown.
                    this.setCursor(Cursor.getPredefinedCursor(0));
                    HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, "", exc);
                }
            }
        }
    }

    @Override
    public Dimension getPreferredSize() {
        return this.mSetupPanel.getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    private void setPanelWidth(int orientation) {
        // 0 selects the landscape width and 1 the portrait width; any other value changes nothing.
        // The height stays 72 in both cases.
        if (orientation == 0) {
            this.mHdrScrollPane.setPreferredSize(new Dimension(this.mLandscapeWidth, 72));
            this.mFtrScrollPane.setPreferredSize(new Dimension(this.mLandscapeWidth, 72));
            // Invalidating the parents makes the next layout pass use the new preferred width.
            this.mHdrScrollPane.getParent().invalidate();
            this.mFtrScrollPane.getParent().invalidate();
        } else if (orientation == 1) {
            this.mHdrScrollPane.setPreferredSize(new Dimension(this.mPortraitWidth, 72));
            this.mFtrScrollPane.setPreferredSize(new Dimension(this.mPortraitWidth, 72));
            this.mHdrScrollPane.getParent().invalidate();
            this.mFtrScrollPane.getParent().invalidate();
        }
    }

    private JPopupMenu createInsertMenu(final JTextArea area) {
        // The menu labels are localized, but the inserted tokens are fixed text. Each item inserts
        // its token at the caret of the area it was built for.
        JPopupMenu menu = new JPopupMenu(this.res.getString("Insert"));
        menu.setName("name_menu");
        JMenuItem mi = menu.add(this.res.getString("Database Note"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<dbnote>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("Cell Reference"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<cell 0,0>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("Page Number"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<pn>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("PageName"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<page>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("Filter"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<filter 0>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("Report Description"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<rd>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("Report Name"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<rn>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("Date/Time"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This token carries a date pattern that the user can edit in the text after
                // inserting it.
                area.insert("<<date,MM-dd-yyyy>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("Connection Name"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<cn>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("Username"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<username>>", area.getCaretPosition());
            }
        });
        mi = menu.add(this.res.getString("Userid"));
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                area.insert("<<userid>>", area.getCaretPosition());
            }
        });
        return menu;
    }

    private void saveSettings() {
        // The current context's settings come from the controls and the other context's from its
        // cache. For example, in the view context, pse is the controls and nse is the cached
        // screen settings.
        PrintParams params = this.collectParams();
        PrintParams pse = this.mPrintCurrentViewRadioBtn.isSelected() ? params : this.mCachedViewParams;
        PrintParams nse = this.mPrintCurrentViewRadioBtn.isSelected() ? this.mCachedScreenParams : params;
        // Writes back only settings that differ from the snapshot taken at start, and marks the
        // report as modified.
        if (!nse.equals(this.mOrigScreenParams) && this.mGuiReport != null) {
            this.mGuiReport.setPrintSettings(nse);
            this.mGuiReport.setModified(true);
        }
        // View settings are written back only when a view display exists, which also means the
        // first constructor set the GUI report used here.
        if (!pse.equals(this.mOrigViewParams) && this.mViewDisplay != null) {
            this.mViewDisplay.setPrintSettings(pse);
            this.mGuiReport.setModified(true);
        }
    }

    @Override
    public boolean canClose() {
        if (this.mSaveChkBox1.isSelected()) {
            this.saveSettings();
        }
        return true;
    }
}
