/*
 * Builds and drives the Swing side panel that configures a pinboard. The panel loads the
 * background image, picks the dimension and member pins, controls how null pins are shown, and
 * lays out one sample pin per traffic-light level. The four-argument constructor builds the
 * widgets and then calls setPinboard, which registers the panel as the pinboard's ChangeListener.
 * From then on, every pinboard change runs stateChanged, which rebuilds both the member list and
 * the pin grid from the pinboard's pins. User actions go the other way: buttons, check boxes and
 * the dimension combo write to the pinboard. The data source and page controller supply the
 * dimensions, members, traffic-light set points and calculation definitions those edits draw on.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.analyzer_base.client.ClientContext;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.ImageFileFilter;
import com.brinera.analyzer.gui.MemberCellRenderer;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightItem;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The control panel for the pinboard.
 * <br>
 */
public class PinboardSettingsPanel extends JPanel implements ChangeListener {
    /**
     * Localized strings for every label, border title and dialog in this panel; getResources at
     * the bottom exposes them to other classes in the package.
     */
    private ResourceCatalog resources = ResourceBundleLoader
            .getResourceStrings(ResourceBundleLoader.pinboardControlPanelBundle);

    /**
     * Source of dimensions, member resolution and DTOs; null after the no-argument constructor,
     * and setPinboard dereferences it when the combo is still empty.
     */
    ReportDataSource dataSource;

    /**
     * Pinboard this panel edits and listens to; replaced, with listener moved, only through
     * setPinboard.
     */
    Pinboard pinboard;

    /**
     * Supplies the page grid for an axis; row 0 of that grid is read as the members of the
     * dimension.
     */
    PageController pageManager;

    TitledBorder imageSourceBorder;

    TitledBorder selectPinImageBorder;

    TitledBorder memberSelectionBorder;

    // Need the file chooser for loading external images into pinboards
    JFileChooser fileChooser = new JFileChooser();

    JColorChooser colorChooser = new JColorChooser();

    // Need the image filter for loading external images into pinboards
    ImageFileFilter imageFileFilter = new ImageFileFilter();

    /* Pin image source panel */
    JPanel imageSourcePanel = new JPanel();

    TitledBorder optionsBorder;

    TitledBorder nullPinsBorder;

    /**
     * Backs memList; refreshMemberList refills it with one Member per pin, in pin order.
     */
    DefaultListModel memListModel = new DefaultListModel();

    /* Member selection panel */
    JPanel memberSelectionPanel = new JPanel();

    JPanel panel = new JPanel();

    JPanel panel2 = new JPanel();

    JButton addMembersButton = new JButton();

    JButton addCalcsButton = new JButton();

    JScrollPane memListScrollPane = new JScrollPane();

    JList memList = new JList(memListModel);

    JComboBox dimComboBox = new JComboBox();

    BorderLayout borderLayout3 = new BorderLayout();

    JPanel selectPinImagePanel = new JPanel();

    GridBagLayout gridBagLayout = new GridBagLayout();

    /**
     * Receives the dimension name as the pinboard title in selectDimension and is passed to member
     * resolution.
     */
    HYApPinboardScreen pinboardScreen;

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JButton loadButton = new JButton();

    JCheckBox stretchCheckBox = new JCheckBox();

    JLabel nullPinColorLabel = new JLabel();

    JButton setNullPinColorButton = new JButton();

    JCheckBox hideCheckBox = new JCheckBox();

    JPanel setColorPanel = new JPanel();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    JPanel nullPinsPanel = new JPanel();

    JScrollPane selectPinImageScrollPane = new JScrollPane(selectPinImagePanel);

    GridBagLayout gridBagLayout3 = new GridBagLayout();

    GridBagLayout gridBagLayout4 = new GridBagLayout();

    /**
     * Creates the control panel for the given pinboard.
     */
    public PinboardSettingsPanel(ReportDataSource dataSource, Pinboard pinboard,
                                 HYApPinboardScreen pinboardScreen, PageController pageManager) {
        // Builds every widget first, so the fields set below and setPinboard find the components
        // ready; setPinboard comes last because it reads dataSource, pinboardScreen and
        // pageManager.
        this();
        this.dataSource = dataSource;
        this.pinboardScreen = pinboardScreen;
        this.pageManager = pageManager;

        setPinboard(pinboard);
    }

    /**
     * Default construction
     */
    public PinboardSettingsPanel() {
        // Exceptions while building widgets are logged rather than thrown, so a partly built panel
        // can still be returned.
        try {
            initComponents();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Initializes the control panel
     */
    private void initComponents() throws Exception {
        // Restricts the open dialog to jpg and gif files; chooseImageFile checks the same filter
        // again on the chosen file.
        imageFileFilter.setDescription(resources.getString("FileChooserDialog_Title"));
        imageFileFilter.addExtension("jpg");
        imageFileFilter.addExtension("gif");
        fileChooser.setFileFilter(imageFileFilter);

        nullPinsBorder = new TitledBorder(resources.getString("Null_PinsBorderTitle"));
        imageSourceBorder = new TitledBorder(resources.getString("Image_SourceBorderTitle"));
        selectPinImageBorder = new TitledBorder(resources.getString("Select_Pin_ImagesBorderTitle"));
        memberSelectionBorder = new TitledBorder(resources.getString("Member_SelectionsBorderTitle"));
        optionsBorder = new TitledBorder(resources.getString("OptionsBorderTitle"));

        setLayout(gridBagLayout3);
        imageSourcePanel.setLayout(gridBagLayout1);
        memberSelectionPanel.setBorder(memberSelectionBorder);
        memberSelectionPanel.setLayout(borderLayout3);
        addMembersButton.setText(resources.getString("Add_MembersBtnText"));
        addMembersButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addMembers();
            }
        });
        addCalcsButton.setText(resources.getString("Add_CalcsBtnText"));
        addCalcsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // With false, refreshCalcButton adds pins for uncovered calcs instead of only
                // detecting them, and then leaves the button disabled.
                refreshCalcButton(false);
            }
        });

        selectPinImagePanel.setLayout(gridBagLayout);
        loadButton.setText(resources.getString("LoadBtnText"));
        loadButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                chooseImageFile();
            }
        });
        stretchCheckBox.setText(resources.getString("StretchCbxText"));
        stretchCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        // Stays disabled until a pinboard with a loaded image is attached or the grid is rebuilt
        // after an image load.
        stretchCheckBox.setEnabled(false);
        stretchCheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                applyStretchOption();
            }
        });

        nullPinColorLabel.setOpaque(true);
        nullPinColorLabel.setPreferredSize(new Dimension(26, 26));
        nullPinColorLabel.setBorder(BorderFactory
                .createLineBorder(Color.gray));
        setNullPinColorButton.setText(resources.getString("Set_Null_Pin_ColorBtnText"));
        setNullPinColorButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                chooseNullPinColor();
            }
        });
        hideCheckBox.setText(resources.getString("HideCbxText"));
        hideCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        hideCheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                applyHideNullPins();
            }
        });

        memList.setCellRenderer(new MemberCellRenderer());
        nullPinsPanel.setBorder(nullPinsBorder);
        nullPinsPanel.setLayout(gridBagLayout2);
        imageSourcePanel.setBorder(imageSourceBorder);
        memListScrollPane.setViewportView(memList);
        selectPinImageScrollPane.setBorder(selectPinImageBorder);
        imageSourcePanel.add(loadButton, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        imageSourcePanel.add(stretchCheckBox, new GridBagConstraints(0, 1,
                1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        memberSelectionPanel.add(dimComboBox, BorderLayout.NORTH);
        memberSelectionPanel.add(memListScrollPane, BorderLayout.CENTER);
        memberSelectionPanel.add(panel2, BorderLayout.SOUTH);
        panel
                .setLayout(gridBagLayout4);

        panel
                .add(addMembersButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        panel
                .add(addCalcsButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));

        panel2
                .add(panel);

        nullPinsPanel
                .add(hideCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
        nullPinsPanel
                .add(setColorPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        setColorPanel
                .add(setNullPinColorButton);
        setColorPanel
                .add(nullPinColorLabel);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the image source and null pin
        // panels each take the rest of their row.
        add(imageSourcePanel, new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        add(memberSelectionPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        add(nullPinsPanel, new GridBagConstraints(0, 2, 0, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        // Only the member selection panel and the pin image scroll pane carry weight 1.0, so extra
        // space is split between them.
        add(selectPinImageScrollPane, new GridBagConstraints(0, 3, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        // Component names
        imageSourcePanel.setName("name_imageSourcePanel");
        memberSelectionPanel.setName("name_memberSelectionPanel");
        panel.setName("name_panel");
        panel2.setName("name_panel2");
        addMembersButton.setName("name_addMembersButton");
        addCalcsButton.setName("name_addCalcsButton");
        memListScrollPane.setName("name_memListScrollPane");
        dimComboBox.setName("name_dimComboBox");
        selectPinImagePanel.setName("name_selectPinImagePanel");
        loadButton.setName("name_loadButton");
        stretchCheckBox.setName("name_stretchCheckBox");
        nullPinColorLabel.setName("name_nullPinColorLabel");
        hideCheckBox.setName("name_hideCheckBox");
        setColorPanel.setName("name_setColorPanel");
        nullPinsPanel.setName("name_nullPinsPanel");
        selectPinImageScrollPane.setName("name_selectPinImageScrollPane");
    }

    /**
     * Associates this control panel with a pinboard
     *
     * @param pb the pinboard to control
     */
    public void setPinboard(Pinboard pb) {
        // Detaches from the previous pinboard so its changes no longer rebuild this panel.
        if (pinboard != null) {
            pinboard.removeChangeListener(this);
        }

        pinboard = pb;
        pinboard.addChangeListener(this);

        final String cMouseNavigateDimension = null;
        List setColumns = new LinkedList();

        // The dimension combo is filled only on the first attached pinboard; later calls keep the
        // existing items and listener.
        if (dimComboBox.getItemCount() == 0) {

            // We delay the creation of the dimension selector until now, since a
            // pinboard is now available.

            DTOManager dtoManager = dataSource.getDTOManager();
            DimensionSet ds = dataSource.getMemberSelection();

            // Check for traffic lighting axis, and limit dimensions available according
            // to that axis.
            LinkedList defn = dtoManager.getDTOsByType("DTOTrafficLightDefinition");
            // With no traffic light definition, dto stays null.
            HYADTOTrafficLight dto = (defn != null && defn.size() > 0)
                    ? (HYADTOTrafficLight) defn.getFirst() : null;

            // For traffic light axis 2, dimensions of type 1 are offered. For any other axis, or
            // with no definition, type 2 is offered.
            if (dto != null && dto.getAxis() == 2) {
                setColumns.addAll(ds.getSortedDimsOfType(1));
            } else {
                setColumns.addAll(ds.getSortedDimsOfType(2));
            }

            // Add dimensions available for pinboard operation.
            Iterator iter = setColumns.iterator();
            for (; iter.hasNext();) {
                Dimension2 dim = (Dimension2) iter.next();
                dimComboBox.addItem(dim.getDimName());
            }

            // Select the dimension for pinboard operation!
            String dim = (String) dimComboBox.getSelectedItem();
            if (pb != null) {
                String s = pb.getDimensionName();

                if (s != null && s.length() > 0) {
                    // A saved dimension that differs from the first offered one prompts the user;
                    // a non-zero answer shows the saved name in the combo and keeps the pins,
                    // otherwise the first dimension replaces them.
                    if (s.compareTo(dim) != 0) {
                        int rtn = DialogFactory
                                .showConfirmDialog(
                                        null,
                                        null,
                                        resources
                                                .getString("Member_SelectionsLoadingChange"),
                                        resources
                                                .getString("Member_SelectionsBorderTitle"),
                                        0, 2);

                        if (rtn != 0) {
                            // The combo listener is attached only after this block, so this
                            // programmatic selection triggers no second prompt.
                            dimComboBox.setSelectedItem(s);
                        } else {
                            selectDimension(dim);
                        }

                    } else {
                        selectDimension(dim);
                    }

                } else {
                    selectDimension(dim);
                }
            } else {
                selectDimension(dim);
            }

            dimComboBox.addActionListener(new ActionListener() {

               /*
                * Asks for confirmation before switching the pinboard to another dimension.
                *
                * @param fmActionEvent
                */
               public void actionPerformed(ActionEvent fmActionEvent) {
                   // Setting the combo back to the current dimension below fires this listener
                   // again; this early return stops that from prompting a second time.
                   if (getDimensionName().equals(dimComboBox.getSelectedItem())) {
                       return;
                   }

                   int rtn = DialogFactory
                           .showConfirmDialog(
                                   null,
                                   null,
                                   resources
                                           .getString("Member_SelectionsBorderChange"),
                                   resources
                                           .getString("Member_SelectionsBorderTitle"),
                                   0, 2);

                   if (rtn != 0) {
                       // A non-zero dialog result restores the previous selection; any other
                       // result switches the pinboard's dimension and rebuilds its pins.
                       dimComboBox.setSelectedItem(getDimensionName());
                   } else {
                       selectDimension((String) dimComboBox.getSelectedItem());
                   }
               }
           });
        }

        // Image options
        stretchCheckBox.setSelected(pinboard.isStretched());
        // The stretch option becomes available once an image exists, but it is never disabled here
        // again.
        if (pinboard.getImageSource().getImage() != null) {
            stretchCheckBox.setEnabled(true);
        }

        // Auto calcs
        refreshCalcButton(true);

        // Null pin settings
        hideCheckBox.setSelected(pinboard.isHideNullPins());
        setNullPinColorButton.setEnabled(!pinboard.isHideNullPins());
        nullPinColorLabel.setBackground(pinboard.getNullPinColor());
    }

    /**
     * Recreates the list of pinboard members
     */
    public void refreshMemberList() {
        // Cleared and refilled in full on every pinboard change, so the list always mirrors the
        // current pins.
        memListModel.removeAllElements();
        Iterator iter = pinboard.getPins().iterator();
        while (iter.hasNext()) {
            PinData pd = (PinData) iter.next();
            memListModel.addElement(pd.getMember());
        }
    }

    /**
     * Retrieves the set points of the datasource traffic light definition
     */
    protected LinkedList getTrafficLightDefinitions() {

        // Only the first traffic-light definition is consulted; its set-point count sets the
        // number of pin rows and the length of each new pin's sums array, and with no definition
        // the list is empty.
        final DTOManager dtoManager = dataSource.getDTOManager();

        final LinkedList defn = dtoManager.getDTOsByType("DTOTrafficLightDefinition");
        if (defn != null && defn.size() > 0) {
            return ((HYADTOTrafficLight) defn.getFirst()).getTrafficSetPoints();
        }
        return new LinkedList();
    }

    protected LinkedList getCalcDefinitions() {
        // Never returns null: a missing or empty DTO list gives a fresh empty list, so callers may
        // iterate directly.
        DTOManager dtoManager = dataSource.getDTOManager();
        LinkedList list = dtoManager.getDTOsByType("DTOCalcDefinition");
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return new LinkedList();
        }
    }

    /**
     * Recreates the pinboard image grid
     */
    public void rebuildPinGrid() {
        // Rebuilt from scratch, so stale rows from a previous dimension or set-point count are
        // dropped before new ones are added.
        selectPinImagePanel.removeAll();

        final LinkedList pinData = pinboard.getPins();
        if (pinboard.getImageSource().getImage() != null) {
            stretchCheckBox.setEnabled(true);
        }

        // All sample pins are drawn from the first pin's data; with no pins, or no set points, the
        // grid stays empty.
        if (!pinData.isEmpty()) {
            PinData pd = (PinData) pinData.getFirst();
            LinkedList tl = getTrafficLightDefinitions();
            int tlCount = tl.size();

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.BOTH;
            // Walks set points from last to first, so row = tlCount - 1 - i; with 3 set points,
            // i=2 lands on row 0 as level 0 and i=0 lands on row 2 as level 2.
            for (int i = tlCount - 1; i >= 0; i--) {

                TrafficLightItem item = ((TrafficLightItem) tl.get(i));
                // The color value is parsed as a decimal integer and Color(int) reads its low 24
                // bits as RGB, so "255" gives pure blue; a non-numeric value throws
                // NumberFormatException.
                Color color = new Color(Integer.parseInt(item.getColorValue()));

                HYAPin pin = new HYAPin(pinboard.getPinImage(), pd);
                pin.setLevel(tlCount - 1 - i);
                pin.setColor(color);

                // Add the pin panel
                gbc.weightx = 1.f;
                // Column 0 holds the PinPanel with weight 1 so it absorbs extra width; column 1
                // holds the framed pin preview with weight 0.
                gbc.gridx = 0;

                gbc.gridy = tlCount - 1 - i;
                // The same row index is passed to the PinPanel, so each panel knows which
                // set-point level it edits.
                PinPanel pp = new PinPanel(this, pin, tlCount - 1 - i);
                selectPinImagePanel.add(pp, gbc);

                // Add the image panel
                JPanel imagePanel = new JPanel();
                imagePanel.setBackground(Color.white);
                LineBorder lb = new LineBorder(Color.black);
                imagePanel.setBorder(lb);
                imagePanel.add(pin);
                gbc.weightx = 0.f;
                gbc.gridx = 1;

                gbc.gridy = tlCount - 1 - i;
                selectPinImagePanel.add(imagePanel, gbc);
            }
        }
        // Components were removed and added, so layout must be redone for the changes to show.
        this.revalidate();
    }

    /**
     * Invoked to display the file chooser
     */
    public void chooseImageFile() {
        // Any result but approval, including cancel and error, ends here without a message.
        int res = fileChooser.showOpenDialog(getTopLevelAncestor());
        if (res != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedFile = fileChooser.getSelectedFile();
        // A directory, a missing file or a type outside jpg and gif shows the invalid type error
        // instead of loading.
        if (res == JFileChooser.APPROVE_OPTION && selectedFile != null
                && selectedFile.isFile() && imageFileFilter.accept(selectedFile)) {
            pinboard.loadImage(selectedFile);

        } else {
            DialogFactory.showErrorDialog(null, getTopLevelAncestor(), resources
                    .getString("InvalidFileType_Error"), resources
                    .getString("ErrorDialog_Title"));
        }
    }

    /**
     * Returns the name of the dimension currently represented by this pinboard.
     */
    public String getDimensionName() {
        return pinboard.getDimensionName();
    }

    /**
     * Selects the given dimension as the base data dimension for the pinboard.
     *
     * @param base the dimension name
     */
    public void selectDimension(String base) {
        // Re-selecting the current dimension is a no-op, which keeps existing pins when the combo
        // reports the same name.
        if (base == null || base.equals(pinboard.getDimensionName())) {
            return;
        }

        pinboard.setDimensionName(base);
        pinboard.setDimensionTitle(base);
        // Old pins are cleared before the new set is built, so pins from another dimension never
        // carry over.
        pinboard.resetPins();
        pinboardScreen.setPinboardName(base);

        DimensionSelection baseMember = dataSource.getMemberByName(base);
        int axis = baseMember.getAxis();

        // Load a new set of pins representing the whole dimension
        LinkedList pins = new LinkedList();

        // Row 0 of the page grid for the dimension's axis gives every member, and each becomes one
        // pin with no data yet.
        Object[][] mems = pageManager.buildPageGrid(axis);

        int[] sums = new int[getTrafficLightDefinitions().size()];

        for (int i = 0; i < mems[0].length; i++) {
            Member mem = (Member) mems[0][i];
            PinData pd = new PinData(mem, null, sums, null, null);
            pins.add(pd);
        }

        pinboard.setPins(pins);

        // Check for matching calcs
        boolean match = false;
        // The add-calcs button is enabled when any calculation definition names this dimension,
        // compared case-insensitively.
        Iterator iter = getCalcDefinitions().iterator();
        while (iter.hasNext()) {
            HYADTOCalc calc = (HYADTOCalc) iter.next();
            if (calc.getDimensionName().equalsIgnoreCase(base)) {
                match = true;
                break;
            }
        }
        addCalcsButton.setEnabled(match);
    }

    /**
     * Invoked when the "Add Members" button is selected.
     *
     * Put up a member selection dialog, initialized with any members currently
     * represented by pins on the pinboard.
     */
    public void addMembers() {
        // Starts the dialog from a clone of the data source's selection, cleared and refilled with
        // clones of the pin members, so the dialog opens with exactly the pinned members checked.
        final String dimName = pinboard.getDimensionName();
        final DimensionSelection current = dataSource.getMemberByName(dimName);
        final DimensionSelection dimselect = (DimensionSelection) current
                .clone();

        dimselect.clearSelectedMembers();
        Iterator iter = pinboard.getPins().iterator();
        while (iter.hasNext()) {
            PinData pd = (PinData) iter.next();
            Member mem = (Member) pd.getMember().clone();
            dimselect.putSelectedMember(mem);
        }

        // Title members of the current report page are handed to the browser dialog alongside the
        // selection.
        List titleMembers = dataSource.getReportView().getGrid().getPage().getTitleMembers();

        HYAGenericAppDialog dlg = DialogFactory.createDimensionBrowserDialogCore(null, dimselect,
                dataSource, titleMembers, false);

        dlg.show();
        // Only a successful dialog changes the pins; the chosen selection is read from the user
        // object of the returned node.
        if (dlg.wasSuccessful()) {
            applyMemberSelection((DimensionSelection) ((HYABaseNode) dlg
                    .getValue()).getUserObject());
        }
        // The dialog is disposed whether or not the user confirmed.
        dlg.dispose();
        validate();
    }

    /**
     * Add a list of selected members to the pinboard. Existing pins for
     * selected members are reused.
     *
     * @param dimselect Dimension selection containing members selected by the user,
     * plus the dimension that contains them.
     */
    public void applyMemberSelection(DimensionSelection dimselect) {
        String dimName = dimselect.getDimName();

        // The pinboard takes the dialog's dimension name before pins are rebuilt, so new pins
        // below attach to that dimension.
        pinboard.setDimensionName(dimName);
        pinboard.setDimensionTitle(dimName);

        // Old pins are only searched for reuse; anything not reached by the new selection is
        // dropped when newPinData replaces them.
        final AbstractSequentialList pinData = pinboard.getPins();
        Iterator iter = dimselect.getSelectedMembers().iterator();

        // One entry per traffic light level in use by the datasource.
        int[] sums = new int[getTrafficLightDefinitions().size()];

        final LinkedList newPinData = new LinkedList();

        while (iter.hasNext()) {
            Member member = (Member) iter.next();

            List mems = new ArrayList();
            // The listed selection modes are kept as the member itself; every other mode is
            // expanded through the data source, and an empty expansion also falls back to the
            // member itself.
            int selMode = member.getSelMode();

            try {

                switch (selMode) {

                    case 14:
                    case 21:
                    case 19:
                    case 17:
                    case 18:
                    case 16:
                    case 20:
                    case 15:
                        // These selection modes are not resolved here.
                        break;

                    default:
                        mems = dataSource.resolveMember(pinboardScreen, member, Boolean.TRUE);
                        break;
                }

                if (mems.isEmpty()) {
                    mems.add(member);
                }

                Iterator memIter = mems.iterator();
                while (memIter.hasNext()) {
                    member = (Member) memIter.next();

                    PinData pd = null;

                    // Reuse existing pin data based on this member
                    Iterator pd_iter = pinData.iterator();
                    for (; pd_iter.hasNext();) {
                        PinData it = (PinData) pd_iter.next();
                        // Reuse is decided by MemberUtil.isSameMember, so a reused pin keeps its
                        // existing data instead of starting from empty values.
                        if (MemberUtil.isSameMember(member, it
                                .getMember())) {
                            pd = it;
                            break;
                        }
                    }

                    if (pd == null) {
                        pd = new PinData(member, null, sums, null, null);
                        // Only new members get their dimension selection set; reused pins keep the
                        // member they already hold.
                        member.setDimSelection(dataSource
                                .getMemberByName(pinboard.getDimensionName()));
                    }
                    newPinData.add(pd);
                }
            } catch (HYAException e) {
                // A resolution failure shows an error for that member only; the loop goes on with
                // the next selected member.
                DialogFactory
                        .showExceptionDialog(
                                (ClientContext) null,
                                (Frame) null,
                                resources
                                        .getString("Error_Resolving_Member"),
                                (Exception) e);
            }
        }

        // Make the new data set official
        pinboard.setPins(newPinData);
    }

    /**
     * Adds pins for calculated members of the current dimension that are not on the
     * pinboard yet, and updates the calcs button.
     *
     * @param first only check whether such calcs exist, without adding pins
     */
    public void refreshCalcButton(boolean first) {

        // Returns without touching the button when the pinboard's dimension is unknown to the data
        // source.
        final DimensionSelection base = dataSource.getMemberByName(pinboard.getDimensionName());

        if (base == null) {
            return;
        }

        // No calculation pins for axis 4
        int axis = base.getAxis();
        // Axis 4 also returns early, leaving the button in its previous state.
        if (axis == 4) {
            return;
        }

        Object[][] mems = pageManager.buildPageGrid(axis);

        int[] sums = new int[getTrafficLightDefinitions().size()];

        Iterator iter = getCalcDefinitions().iterator();

        // Iterate the calc definitions and add traffic members that belong to this dimension
        // (and are not already on the pinboard!)
        boolean match = false;
        while (iter.hasNext()) {
            HYADTOCalc calc = (HYADTOCalc) iter.next();

            // Calcs for other dimensions are skipped, compared case-insensitively.
            if (!calc.getDimensionName().equalsIgnoreCase(pinboard.getDimensionName())) {
                continue;
            }

            // Try to find a corresponding member in this grid
            Member mem = null;
            for (int i = 0; i < mems[0].length; i++) {
                Member temp = (Member) mems[0][i];
                // A calc is tied to a page member whose name equals the calc's unique name,
                // ignoring case; calcs with no such member are skipped.
                if (temp.getName().equalsIgnoreCase(calc.getUniqueName())) {
                    mem = temp;
                    break;
                }
            }

            if (mem == null) {
                continue;
            }

            // We have a match, but no pin? Add one in!
            boolean matchPD = false;
            Iterator iter2 = pinboard.getPins().iterator();
            while (iter2.hasNext()) {
                PinData pd = (PinData) iter2.next();
                Member pdm = pd.getMember();

                // A calc member already pinned is skipped, so repeated clicks add no duplicate
                // pins.
                if (MemberUtil.isSameMember(mem, pdm)) {
                    matchPD = true;
                    break;
                }
            }

            if (matchPD) {
                continue;
            }

            // We have uncovered a traffic calc with no pin that belongs to this dimension
            if (first) {
                match = true;
                break;
            } else {
                pinboard.addPin(new PinData(mem, null, sums, null, null));
            }
        }  // each calculation

        addCalcsButton.setEnabled(match);
    }

    /**
     * Asks the pinboard to render a local image to fit the panel.
     */
    public void applyStretchOption() {
        // Writes the check box state straight to the pinboard; the box is only enabled once an
        // image exists.
        pinboard.setStretched(stretchCheckBox.isSelected());
    }

    /**
     * Asks the pinboard to render/hide pins that have no data value.
     */
    public void applyHideNullPins() {
        pinboard.setHideNullPins(hideCheckBox.isSelected());
        // The null pin color button is disabled while null pins are hidden and enabled again when
        // they are shown.
        setNullPinColorButton.setEnabled(!pinboard.isHideNullPins());
    }

    /**
     * Invoked to display the color chooser
     */
    public void chooseNullPinColor() {
        // showDialog returns null on cancel, in which case neither the swatch nor the pinboard
        // color changes.
        Color newColor = JColorChooser
                .showDialog(this, resources
                        .getString("ColorChooserDialog_Title"), pinboard
                        .getNullPinColor());
        if (newColor != null) {
            nullPinColorLabel.setBackground(newColor);
            pinboard.setNullPinColor(newColor);
        }
    }

    /**
     * Invoked by the pinboard when it changes; rebuilds the member list and the pin grid.
     *
     * @param event
     */
    public void stateChanged(ChangeEvent event) {
        // Member list first, then the pin grid, both read from the pinboard's current pins.
        refreshMemberList();
        rebuildPinGrid();
    }

    /**
     * Package-level access to the panel's resource strings for classes that hold a panel
     * reference.
     */
    static ResourceCatalog getResources(PinboardSettingsPanel panel) {
        return panel.resources;
    }
}
