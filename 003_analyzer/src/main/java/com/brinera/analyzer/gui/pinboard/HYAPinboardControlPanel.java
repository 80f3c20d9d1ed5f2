/*
 * Builds a Swing control panel that edits one pinboard: which dimension its pins come from, which
 * members and calculations become pins, the background image, the stretch and null-pin options,
 * and which pin image goes with each traffic light set point. The panel registers itself as a
 * change listener on the pinboard it is given and, on each change notification, rebuilds the
 * member list and the pin image rows from the pinboard's pins. Dimension names, members, traffic
 * light set points and calculation definitions are read from the data source and its DTO manager,
 * and the current page comes from the page manager. Edits made through the buttons, check boxes
 * and dialogs are written straight into the pinboard data, and the four-argument constructor is
 * needed because setPinboard and the pin operations read the data source, pinboard screen and page
 * manager.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYAFileFilter;
import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.HYAPinboardScreen;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.olap.IHYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olapgui.components.HYAPageManager;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcs;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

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
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements ChangeListener so it can follow the pinboard it edits; the widgets below are built
 * once in jbInit and reused when a different pinboard is set later.
 */
public class HYAPinboardControlPanel extends javax.swing.JPanel implements ChangeListener
{
    /**
     * Localized texts for every label, border title, button text and dialog message used by this
     * panel and by PinSelectPanel.
     */
    private ResourceBundle res =
        HYAResourceFactory.getBundle("com.brinera.analyzer.gui.pinboard.HYAResPinboardControlPanel");
    
    /**
     * Source of the DTO manager, the dimension set, dimension selections and page members; left
     * null by the no-argument constructor.
     */
    HYACSDataSource dataSource;
    HYAPinboardData pinboard;
    HYAPageManager pageManager;
    
    TitledBorder imageSourceBorder;
    TitledBorder selectPinImageBorder;
    TitledBorder memberSelectionBorder;
    /**
     * One chooser is kept for every image load, so its file filter is replaced on each use instead
     * of adding another one.
     */
    JFileChooser fileChooser = new JFileChooser();
    JColorChooser colorChooser = new JColorChooser();
    JPanel imageSourcePanel = new JPanel();
    TitledBorder optionsBorder;
    TitledBorder nullPinsBorder;
    /**
     * Backs memList and holds the member of each pin, in the order of the pinboard's pin vector.
     */
    DefaultListModel memListModel = new DefaultListModel();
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
    HYAPinboardScreen pinboardScreen;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton loadButton = new JButton();
    JCheckBox stretchCheckBox = new JCheckBox();
    JLabel nullPinColorLabel = new JLabel();
    JButton setNullPinColorButton = new JButton();
    JCheckBox hideCheckBox = new JCheckBox();
    JPanel setColorPanel = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel nullPinsPanel = new JPanel();
    /**
     * Wraps selectPinImagePanel so that a long list of set point rows can scroll.
     */
    JScrollPane selectPinImageScrollPane = new JScrollPane(selectPinImagePanel);
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();

    public HYAPinboardControlPanel(
        HYACSDataSource dataSource,
        HYAPinboardData pinboard,
        HYAPinboardScreen pinboardScreen,
        HYAPageManager pageManager)
    {
        // The fields are assigned before setPinboard runs because setPinboard reads dataSource
        // and, when the pinboard is empty, calls doSetPinDim, which uses pinboardScreen and
        // pageManager.
        this();
        this.dataSource = dataSource;
        this.pinboardScreen = pinboardScreen;
        this.pageManager = pageManager;
        setPinboard(pinboard);
    }
    
    public HYAPinboardControlPanel()
    {
        // Any exception while building the widgets is passed to HYAUtil.DebugExceptionOut and not
        // rethrown, so construction still completes with whatever was built.
        try {
            jbInit();
        } catch (Exception e) {
            HYAUtil.DebugExceptionOut(e);
        }
    }
    
    /**
     * Lays the panel out in four rows: image source, member selection, null pins and the
     * scrollable pin image rows; only the member selection and pin image rows have weight 1.0, so
     * they take the extra height.
     */
    private void jbInit() throws Exception
    {
        nullPinsBorder = new TitledBorder(res.getString("Null_PinsBorderTitle"));
        imageSourceBorder = new TitledBorder(res.getString("Image_SourceBorderTitle"));
        selectPinImageBorder = new TitledBorder(res.getString("Select_Pin_ImagesBorderTitle"));
        memberSelectionBorder = new TitledBorder(res.getString("Member_SelectionsBorderTitle"));
        optionsBorder = new TitledBorder(res.getString("OptionsBorderTitle"));
        this.setLayout(gridBagLayout3);
        imageSourcePanel.setLayout(gridBagLayout1);
        memberSelectionPanel.setBorder(memberSelectionBorder);
        memberSelectionPanel.setLayout(borderLayout3);
        addMembersButton.setText(res.getString("Add_MembersBtnText"));
        addMembersButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doAddMembers();
            }
        });
        addCalcsButton.setText(res.getString("Add_CalcsBtnText"));
        addCalcsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doAddCalcs();
            }
        });
        selectPinImagePanel.setLayout(gridBagLayout);
        loadButton.setText(res.getString("LoadBtnText"));
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doLoadImage();
            }
        });
        stretchCheckBox.setText(res.getString("StretchCbxText"));
        stretchCheckBox.setHorizontalAlignment(JCheckBox.CENTER);
        stretchCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                doSetStretch();
            }
        });
        nullPinColorLabel.setOpaque(true);
        nullPinColorLabel.setPreferredSize(new Dimension(26, 26));
        nullPinColorLabel.setBorder(BorderFactory.createLineBorder(Color.gray));
        setNullPinColorButton.setText(res.getString("Set_Null_Pin_ColorBtnText"));
        setNullPinColorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doSetNullPinColor();
            }
        });
        hideCheckBox.setText(res.getString("HideCbxText"));
        hideCheckBox.setHorizontalAlignment(JCheckBox.CENTER);
        hideCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                doHideNulls();
            }
        });
        memList.setCellRenderer(new HYAMemberListRenderer(false));
        nullPinsPanel.setBorder(nullPinsBorder);
        nullPinsPanel.setLayout(gridBagLayout2);
        imageSourcePanel.setBorder(imageSourceBorder);
        memListScrollPane.setViewportView(memList);
        selectPinImageScrollPane.setBorder(selectPinImageBorder);
        // Load button above the stretch check box, both in one column of the image source panel.
        imageSourcePanel.add(
            loadButton,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        imageSourcePanel.add(
            stretchCheckBox,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Dimension chooser on top, pin member list in the middle and the add buttons underneath.
        memberSelectionPanel.add(dimComboBox, BorderLayout.NORTH);
        memberSelectionPanel.add(memListScrollPane, BorderLayout.CENTER);
        memberSelectionPanel.add(panel2, BorderLayout.SOUTH);
        panel.setLayout(gridBagLayout4);
        panel.add(
            addMembersButton,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        panel.add(
            addCalcsButton,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        panel2.add(panel);
        nullPinsPanel.add(
            hideCheckBox,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        nullPinsPanel.add(
            setColorPanel,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));
        setColorPanel.add(setNullPinColorButton);
        setColorPanel.add(nullPinColorLabel);
                
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the image source and null pins
        // panels each close their row.
        this.add(
            imageSourcePanel,
            new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(
            memberSelectionPanel,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(
            nullPinsPanel,
            new GridBagConstraints(0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(
            selectPinImageScrollPane,
            new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    /**
     * Precondition: pinboard must not be null, since a change listener is added to it
     * unconditionally. On the first call this.pinboard is still null, so no listener is removed.
     */
    public void setPinboard(HYAPinboardData pinboard)
    {
        if (this.pinboard != null) {
            this.pinboard.removeChangeListener(this);
        }
        this.pinboard = pinboard;
        this.pinboard.addChangeListener(this);
        // The dimension chooser is filled, and its action listener added, only on the first call;
        // later calls just select the new pinboard's dimension, so the combo keeps a single
        // listener.
        if (dimComboBox.getItemCount() == 0) {
            HYADTOManager dtoManager = dataSource.getDTOManager();
            HYADTOTrafficLights trafficLights =
                (HYADTOTrafficLights)dtoManager.getDTO("HYADTOTrafficLights");
            List dimList = new LinkedList();
            HYAOLAPDimSet dimSet = dataSource.getDimensionSet();
            // Only the first traffic light definition decides the axis; with none, the axis 2
            // dimensions are added before the axis 1 dimensions, so they come first in the
            // chooser.
            if (trafficLights != null) { //Is a traffic light definition present for this screen section?
                LinkedList tlsList = trafficLights.getTrafficLights();
                HYADTOTrafficLight trafficLight = (HYADTOTrafficLight)tlsList.getFirst();
                if (trafficLight.getTrafficLightAxis() == 2) {
                    //Traffic light is on axis 2, so the pinboard uses the
                    //dimension selections on axis 1.
                    dimList.addAll(dimSet.getDimSelectionsOnAxis(1));
                } else {
                    //Otherwise the pinboard uses the dimension selections on axis 2.
                    dimList.addAll(dimSet.getDimSelectionsOnAxis(2));
                }
            } else { //There is not a traffic light so pinboard rows can be from either axis.
                dimList.addAll(dimSet.getDimSelectionsOnAxis(2));
                dimList.addAll(dimSet.getDimSelectionsOnAxis(1));
            }
            Iterator iter = dimList.iterator();
            while (iter.hasNext()) {
                IHYAOLAPDimSelection dimSelection = (IHYAOLAPDimSelection)iter.next();
                // The first item added to an empty JComboBox becomes its selection, and no action
                // listener is registered yet, so filling the list never opens the confirm dialog.
                dimComboBox.addItem(dimSelection.getDimName());
            }
            String dimName = pinboard.getDimName();
            if (dimName != null) {
                // Also done before the listener is added, so restoring the saved dimension does
                // not ask for confirmation.
                dimComboBox.setSelectedItem(dimName);
            }
            dimComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // setSelectedItem fires this listener too; when the chooser already shows the
                    // pinboard's dimension, as after the reverts and selections below, nothing
                    // happens.
                    if (getPinDim().equals(dimComboBox.getSelectedItem())) {
                        return;
                    }
                    // Changing the dimension discards the current pins, so the user is asked
                    // first; any result other than 0 puts the chooser back to the pinboard's
                    // dimension, and that re-fired event stops at the equality check above.
                    if (0
                        != HYADialogFactory.showConfirmDialog(
                            null,
                            null,
                            res.getString("Member_SelectionsBorderChange"),
                            res.getString("Member_SelectionsBorderTitle"),
                            0,
                            2)) {
                        dimComboBox.setSelectedItem(getPinDim());
                        return;
                    }
                    doSetPinDim((String)dimComboBox.getSelectedItem());
                }
            });
        } else if (pinboard.getDimName() != null) {
            // Fires the chooser's listener, which returns at once because this.pinboard already
            // names this dimension.
            dimComboBox.setSelectedItem(pinboard.getDimName());
        }
        //If no pins currently assigned assign to selected dimension.
        if (pinboard.isEmpty()) {
            // Fills an empty pinboard with the members of the selected dimension; doSetPinDim
            // returns without change if nothing is selected or the name already matches.
            doSetPinDim((String)dimComboBox.getSelectedItem());
        }
        stretchCheckBox.setSelected(pinboard.isStretch());
        hideCheckBox.setSelected(pinboard.isHideNulls());
        // The null pin color can be chosen only while null pins are shown, the same rule
        // doHideNulls keeps.
        setNullPinColorButton.setEnabled(!pinboard.isHideNulls());
        nullPinColorLabel.setBackground(pinboard.getNullPinColor());
    }
    /**
     * Rebuilds the member list from scratch: the renderer's label mode is updated first, then the
     * model is cleared and refilled with one member per pin.
     */
    public void refreshMemList()
    {
        ((HYAMemberListRenderer)memList.getCellRenderer()).setLabelMode(
            dataSource.getLabelModeAlias());
        memListModel.removeAllElements();
        Enumeration enumeration = pinboard.getPins().elements();
        while (enumeration.hasMoreElements()) {
            HYAPinData pinData = (HYAPinData)enumeration.nextElement();
            memListModel.addElement(pinData.getMember());
        }
    }

    /**
     * Reads the set points of the first traffic light definition only; with no traffic light DTO
     * an empty list is returned, so callers that size arrays from it get length 0.
     */
    protected LinkedList getTrafficLightSetPoints(){
        HYADTOManager dtoManager = dataSource.getDTOManager();
        HYADTOTrafficLights trafficLights =
            (HYADTOTrafficLights)dtoManager.getDTO("HYADTOTrafficLights");
        if (trafficLights != null) { 
            LinkedList list = trafficLights.getTrafficLights();
            HYADTOTrafficLight trafficLight = (HYADTOTrafficLight)list.getFirst();
            return trafficLight.getTrafficLightSetPoints();
        }
        return new LinkedList();
    }
    
    /**
     * Returns all calculation definitions, or an empty list when the DTO manager has no
     * calculations DTO, so callers can iterate without a null check.
     */
    protected LinkedList getCalcDefinitions(){
        HYADTOManager dtoManager = dataSource.getDTOManager();
        HYADTOCalcs calcs = (HYADTOCalcs)dtoManager.getDTO("HYADTOCalcs");
        if (calcs != null) {
            return calcs.getCalcDefns();
        }
        return new LinkedList();
    }

    /**
     * Rebuilds one row per traffic light set point, each pairing a PinSelectPanel button with a
     * white preview of the pin; the first pin's data serves as the preview for every row, and with
     * no pins the panel is left empty.
     */
    public void refreshPinList()
    {
        selectPinImagePanel.removeAll();
        Vector pins = pinboard.getPins();
        if (!pins.isEmpty()) {
            HYAPinData pinData = (HYAPinData)pins.firstElement();
            LinkedList tlSetPoints =
                getTrafficLightSetPoints();
            int count = tlSetPoints.size();
            GridBagConstraints gbc = new GridBagConstraints();
            int gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            // Walks the set points backwards while the image list index counts up: with 3 set
            // points, i = 2 gives index 0 on row 0, and i = 0 gives index 2 on row 2.
            for (int i = count - 1; i >= 0; i--) {
                HYADTOTrafficLightSetPoint tlSetPoint =
                    (HYADTOTrafficLightSetPoint)tlSetPoints.get(i);
                String cellProp = tlSetPoint.getCellProperty();
                // The cell property must hold a decimal integer, or parseInt throws; Color(int)
                // takes its low 24 bits as RGB, so "16711680" gives pure red.
                Color tlColor = new Color(Integer.parseInt(cellProp));
                HYAPin pin = new HYAPin(pinboard.getPinImages(), pinData);
                pin.setPinImageListIndex(count - 1 - i);
                pin.setColor(tlColor);
                gbc.weightx = 1.0d;
                gbc.gridx = 0;
                gbc.gridy = gridy;
                selectPinImagePanel.add(new PinSelectPanel(this, pin, count - 1 - i), gbc);
                JPanel pinPreviewPanel = new JPanel();
                pinPreviewPanel.setBackground(Color.white);
                pinPreviewPanel.setBorder(new LineBorder(Color.black));
                pinPreviewPanel.add(pin);
                gbc.weightx = 0.0d;
                gbc.gridx = 1;
                // gridy advances only after the preview cell, so the button panel and preview
                // share one row.
                gbc.gridy = gridy++;
                selectPinImagePanel.add(pinPreviewPanel, gbc);
            }
        }
        // Components were removed and added after layout, so the panel must be laid out again to
        // show them.
        revalidate();
    }

    /**
     * Offers only gif and jpg files; the image is set only when the user approves and the
     * selection is an existing regular file, so cancelling leaves the current image.
     */
    public void doLoadImage()
    {
        fileChooser.setFileFilter(
            new HYAFileFilter(
                new String[] { "gif", "jpg" },
                res.getString("FileChooserDialog_Title")));
        int state = fileChooser.showOpenDialog(getTopLevelAncestor());
        File file = fileChooser.getSelectedFile();
        if (state == JFileChooser.APPROVE_OPTION && file != null && file.isFile()) {
            pinboard.setImage(file);
        }
    }
    
    public String getPinDim()
    {
        return pinboard.getDimName();
    }
    
    /**
     * Does nothing for a null name or the dimension the pinboard already uses. Otherwise it
     * renames the pinboard, drops all pins and sets up the screen's pages before fetching members,
     * so the members come from the page set up for the new dimension.
     */
    public void doSetPinDim(String dimName)
    {
        if (dimName == null || dimName.equals(pinboard.getDimName())) {
            return;
        }
        pinboard.setName(dimName); //Name pinboard after new dimension.
        pinboard.setDimName(dimName);
        pinboard.removeAllPins();
        pinboardScreen.doSetupPages(dimName);
        //Get dimension selections for current page.
        HYAOLAPDimSelection dimSelection =
            dataSource.getDimSelection(dimName);
        int axis = dimSelection.getAxis();
        // Only the first row of the returned member array is used; each member there becomes one
        // pin.
        Object[][] pinMembers = dataSource.getMems(axis, pageManager.getOLAPPage());
        // One all-zero array, sized to the number of traffic light set points, is passed to every
        // new pin as its image list.
        int[] pinImageList = new int[getTrafficLightSetPoints().size()];
        Vector pins = new Vector();
        for (int i = 0; i < pinMembers[0].length; i++) {
            HYAOLAPMember pinMember = (HYAOLAPMember)pinMembers[0][i];
            HYAPinData pinData = new HYAPinData(pinMember, null, pinImageList, null, null);
            pins.add(pinData);
        }
        pinboard.setPins(pins);
        
        //Are there are calculations defined for this dimension selection?
        boolean dimHasCalcs = false;
        Iterator calcsIter = getCalcDefinitions().iterator();
        while (calcsIter.hasNext()) {
            HYADTOCalc calc = (HYADTOCalc)calcsIter.next();
            // Calculation dimension names are matched case-insensitively; the add calculations
            // button is enabled only if at least one matches, and this is updated only when the
            // dimension actually changes.
            if (calc.getDimensionName().equalsIgnoreCase(dimName)) {
                dimHasCalcs = true;
                break;
            }
        }
        //Enable add calcs only if pinboard dimension has
        //one or more calculations.
        addCalcsButton.setEnabled(dimHasCalcs);
    }
    
    /**
     * Opens the dimension browser preloaded with the current pins, and on success turns the
     * returned selection into the new pin set; the dialog is disposed on both outcomes.
     */
    public void doAddMembers()
    {
        //Create a dimension selection that just contains the pinboard members for the selected
        //dimension.
        String dimName = pinboard.getDimName();
        // The selection is cloned before clearMembers, and each member is cloned before being
        // added, so the browser works on copies rather than on the data source's selection or the
        // pins' members.
        HYAOLAPDimSelection dimSelection =
            (HYAOLAPDimSelection)dataSource.getDimSelection(dimName).clone();
        dimSelection.clearMembers();
        Enumeration enumeration = pinboard.getPins().elements();
        while (enumeration.hasMoreElements()) {
            HYAPinData pinData = (HYAPinData)enumeration.nextElement();
            HYAOLAPMember member = (HYAOLAPMember)pinData.getMember().clone();
            dimSelection.addMember(member);
        }
        HYAGenericAppDialog dialog = HYADialogFactory.MakeDimBrowser(null, dimSelection, dataSource);
        dialog.show();
        if (dialog.wasSuccessful()) {
            // On success the dialog data is a tree node whose user object is the edited dimension
            // selection.
            dimSelection =
                (HYAOLAPDimSelection)((HYABaseNode)dialog.getDialogData()).getUserObject();
            setPins(dimSelection);
        }
        dialog.dispose();
        ((HYAMemberListRenderer)memList.getCellRenderer()).setLabelMode(
            dataSource.getLabelModeAlias());
        updateUI();
    }
    
    /**
     * Replaces the pins with the resolved members of the selection. A resolved member that equals
     * an existing pin keeps that pin's data, so its image choices survive; others get a new pin.
     * With pins A and B and a selection resolving to B and C, the result is B (kept), then C
     * (new), and A is dropped.
     */
    public void setPins(HYAOLAPDimSelection dimSelection)
    {
        String dimName = dimSelection.getDimName();
        pinboard.setName(dimName); //Name pinboard after new dimension.
        pinboard.setDimName(dimName);
        Vector origPins = pinboard.getPins(); //Preserve status of untouched pins.
        Iterator memIter = dimSelection.getMembers().iterator();
        int[] pinImageList = new int[getTrafficLightSetPoints().size()];
        Vector pins = new Vector();
        while (memIter.hasNext()) {
            HYAOLAPMember member = (HYAOLAPMember)memIter.next();
            try {
                // Resolves the selected member into the members to pin; the list is added to
                // below, so it must be modifiable.
                List resolved = dataSource.resolveMember(pinboardScreen, member, Boolean.TRUE);
                //If resolved returns an empty list we want to at least show the selected member.
                if (resolved.isEmpty()) {
                    resolved.add(member);
                }
                Iterator iter = resolved.iterator();
                while (iter.hasNext()) {
                    HYAOLAPMember mem = (HYAOLAPMember)iter.next();
                    HYAPinData pinData = null;
                    Iterator pinsIter = origPins.iterator();
                    while (pinsIter.hasNext()) {
                        HYAPinData tempPinData = (HYAPinData)pinsIter.next();
                        if (HYAOLAPSupport.blMembersAreEqual(mem, tempPinData.getMember())) {
                            //Assign display values for unchanged member from the orignal.
                            pinData = tempPinData;
                            break;
                        }
                    }
                    if (pinData == null) {
                        pinData = new HYAPinData(mem, null, pinImageList, null, null);
                    }
                    pins.add(pinData);
                }
            } catch (HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(
                    null,
                    null,
                    res.getString("Error_Resolving_Member"),
                    ex);
            }
        }
        pinboard.setPins(pins);
    }
    
    /**
     * Adds a pin for each calculation on the pinboard's dimension that has a member on the current
     * page, appending to the existing pins rather than replacing them.
     */
    public void doAddCalcs()
    {
        //Get the members of the pinboard dimension for the current page.
        HYAOLAPDimSelection dimSelection =
            dataSource.getDimSelection(pinboard.getDimName());
        int axis = dimSelection.getAxis();
        Object[][] dimMembers = dataSource.getMems(axis, pageManager.getOLAPPage());
        int[] pinImageList = new int[getTrafficLightSetPoints().size()];
        boolean pinAdded = false;
        //Are there are calculations defined for this dimension selection?  If so
        //add each calc with data to its selection.
        Iterator calcsIter = getCalcDefinitions().iterator();
        while (calcsIter.hasNext()) {
            HYADTOCalc calc = (HYADTOCalc)calcsIter.next();
            if (!calc.getDimensionName().equalsIgnoreCase(pinboard.getDimName())) {
                continue;
            } 
            HYAOLAPMember calcMember = null;
            // The calculation's member is the first current-page member whose name equals the
            // calculation's DTO name, ignoring case; calculations with no such member are skipped.
            for (int i = 0; i < dimMembers[0].length; i++) {
                HYAOLAPMember dimMember = (HYAOLAPMember)dimMembers[0][i];
                if (dimMember.getName().equalsIgnoreCase(calc.getDTOName())) {
                    calcMember = dimMember;
                    break;
                }
            }
            if (calcMember != null) {
                 boolean pinExist = false;
                 // Checking existing pins with blMembersAreEqual keeps a second click from adding
                 // the same calculation twice.
                 Iterator pinsIter = pinboard.getPins().iterator();
                 while ( pinsIter.hasNext() ) {
                     HYAPinData tempPinData = (HYAPinData)pinsIter.next();
                     if (HYAOLAPSupport.blMembersAreEqual(calcMember, tempPinData.getMember())) {
                         //Found an existing pin for this calculation so do not duplicate.
                         pinExist = true;
                         break;
                     }
                 }
                 if (!pinExist) {
                     pinboard.addPin(
                         new HYAPinData(calcMember, null, pinImageList, null, null));
                 }
            }
        }
    }
    
    public void doSetStretch()
    {
        pinboard.setStretch(stretchCheckBox.isSelected());
    }
    
    /**
     * The color button follows the pinboard's stored value rather than the check box, so both stay
     * in step with what the pinboard holds.
     */
    public void doHideNulls()
    {
        pinboard.setHideNulls(hideCheckBox.isSelected());
        setNullPinColorButton.setEnabled(!pinboard.isHideNulls());
    }
    
    public void doSetNullPinColor()
    {
        // showDialog returns null when cancelled, which leaves both the swatch and the pinboard
        // color unchanged.
        Color color = JColorChooser.showDialog(
            this,
            res.getString("ColorChooserDialog_Title"),
            pinboard.getNullPinColor());
        if (color != null) {
            nullPinColorLabel.setBackground(color);
            pinboard.setNullPinColor(color);
        }
    }

    /**
     * Called for the pinboard this panel listens to; both lists are rebuilt from its current pins.
     */
    public void stateChanged(ChangeEvent e)
    {
        refreshMemList();
        refreshPinList();
    }

    /**
     * One row cell of the pin image selector, painted in its set point's color, whose button picks
     * the pin image for that set point.
     */
    static class PinSelectPanel extends JPanel {
        private final HYAPinboardControlPanel controlPanel;

        public PinSelectPanel(
            HYAPinboardControlPanel controlPanel,
            HYAPin pin,
            int pinImageListIndex)
        {
            this.controlPanel = controlPanel;
            JButton pinSelectButton = new JButton(controlPanel.res.getString("Pin_BtnText"));
            pinSelectButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doSelectPin(pin, pinImageListIndex);
                }
            });
            setBackground(pin.getColor());
            setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.CENTER;
            add(pinSelectButton, gbc);
        }
        
        /**
         * Opens the pin images dialog at the pin's current image; a chosen index of 0 or more is
         * written at pinImageListIndex into every pin's image list, so all pins share the image
         * for that set point. For set point 1 and image 4, entry 1 of each pin's list becomes 4.
         */
        public void doSelectPin(HYAPin pin, int pinImageListIndex)
        {
            HYAGenericAppDialog dialog = HYADialogFactory.MakePinImagesDialog(
                HYADialogFactory.getDefaultParent(),
                controlPanel.pinboard,
                pin.getPinImageIndex());
            dialog.setVisible(true);
            if (dialog.wasSuccessful()) {
                int pinImageIndex = ((Integer)dialog.getDialogData()).intValue();
                if (pinImageIndex >= 0) {
                    Enumeration enumeration = controlPanel.pinboard.getPins().elements();
                    while (enumeration.hasMoreElements()) {
                        HYAPinData pinData = (HYAPinData)enumeration.nextElement();
                        pinData.setPinImageIndex(pinImageListIndex, pinImageIndex);
                    }
                    // The pins were changed in place, so the pinboard is asked to fire its change
                    // notification for its listeners.
                    controlPanel.pinboard.fireStateChanged();
                }
            }
            // Disposed whether or not a choice was made.
            dialog.dispose();
        }
    }
}
