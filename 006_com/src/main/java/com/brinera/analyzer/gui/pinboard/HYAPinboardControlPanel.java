/*
 * Swing side panel that edits a pinboard model. The user picks the dimension whose members become
 * pins, adds members through a browser dialog or adds calculated members, loads a background
 * image, sets the stretch, hide-nulls and null-pin colour options, and chooses one pin image per
 * traffic-light set point. The panel registers itself as the pinboard's change listener, and every
 * model change rebuilds the member list and the pin-image rows. The four-argument constructor must
 * be used before any pinboard work, because setPinboard and the action methods read dataSource,
 * pageManager and pinboardScreen, which only that constructor sets.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.ExtensionFileFilter;
import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.olap.IHYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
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
import java.io.File;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements ChangeListener so the pinboard model can tell the panel to rebuild its lists through
 * stateChanged.
 */
public class HYAPinboardControlPanel extends JPanel implements ChangeListener {

  /**
   * Supplies every label, title and message text; the nested PinSelectPanel reads it too, for its
   * button text.
   */
  private ResourceBundle res =
    HYAResourceFactory.getBundle("com.brinera.analyzer.gui.pinboard.HYAResPinboardControlPanel");

  /**
   * The data source supplies DTO definitions, the dimension set, per-dimension selections and
   * member resolution.
   */
  HYACSDataSource dataSource;
  /**
   * The model being edited; setPinboard keeps this panel registered as its only listener from this
   * panel.
   */
  HYAPinboardData pinboard;
  /**
   * Returns the member array for an axis; row 0 of that array is the member list that pins are
   * built from.
   */
  HYAPageManager pageManager;

  /**
   * Kept as a field so repeated loads reuse one chooser, filtered in jbInit to gif and jpg files.
   */
  JFileChooser fileChooser = new JFileChooser();
  JColorChooser colorChooser = new JColorChooser();

  JPanel imageSourcePanel = new JPanel();
  TitledBorder imageSourceBorder;
  TitledBorder selectPinImageBorder;

  TitledBorder memberSelectionBorder;
  TitledBorder optionsBorder;
  TitledBorder nullPinsBorder;

  /**
   * Backs memList; refreshMemList refills it with the member of each pin.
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
  /**
   * Emptied and refilled by refreshPinList, with one row per traffic-light set point.
   */
  JPanel selectPinImagePanel = new JPanel();
  GridBagLayout gridBagLayout = new GridBagLayout();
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
   * Order matters: this() builds the widgets first, then the collaborators are stored, and only
   * then is setPinboard called, because it reads dataSource.
   */
  public HYAPinboardControlPanel(
    HYACSDataSource dataSource,
    HYAPinboardData pinboard,
    HYApPinboardScreen pinboardScreen,
    HYAPageManager pageMgr
  ) {
    this();
    this.dataSource = dataSource;
    this.pinboardScreen = pinboardScreen;
    this.pageManager = pageMgr;
    this.setPinboard(pinboard);
  }

  /**
   * Builds the widgets only; a failure while building is logged rather than thrown, so the panel
   * can come up partly built.
   */
  public HYAPinboardControlPanel() {
    try {
      jbInit();
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
  }

  /**
   * Lays the panel out as a four-row GridBag: image source, member selection, null-pin options,
   * and the scrollable pin-image rows. Only rows 1 and 3 carry weight, so they take any extra
   * height.
   */
  private void jbInit() throws Exception {

    fileChooser.setFileFilter(new ExtensionFileFilter(
      new String[] { "gif", "jpg" },
      res.getString("FileChooserDialog_Title")
    ));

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
    addMembersButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        doAddMembers();
      }

    });

    addCalcsButton.setText(res.getString("Add_CalcsBtnText"));
    addCalcsButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        doAddCalcs();
      }

    });

    selectPinImagePanel.setLayout(gridBagLayout);

    loadButton.setText(res.getString("LoadBtnText"));
    loadButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        doLoadImage();
      }

    });

    stretchCheckBox.setText(res.getString("StretchCbxText"));
    stretchCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
    // Stays disabled until the pinboard has an image; setPinboard and refreshPinList enable it
    // once an image icon exists.
    stretchCheckBox.setEnabled(false);
    stretchCheckBox.addItemListener(new java.awt.event.ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        // setSelected also fires this listener when the state changes, so setPinboard's
        // setSelected call writes the same value back to the pinboard.
        doSetStretch();
      }

    });

    // Must be opaque, or the background colour that shows the null-pin colour would not be
    // painted.
    nullPinColorLabel.setOpaque(true);
    nullPinColorLabel.setPreferredSize(new Dimension(26, 26));
    nullPinColorLabel.setBorder(BorderFactory.createLineBorder(Color.gray));

    setNullPinColorButton.setText(res.getString("Set_Null_Pin_ColorBtnText"));
    setNullPinColorButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        doSetNullPinColor();
      }
    });

    hideCheckBox.setText(res.getString("HideCbxText"));
    hideCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
    hideCheckBox.addItemListener(new java.awt.event.ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        doHideNulls();
      }

    });

    memList.setCellRenderer(new HYAMemberListRenderer());

    nullPinsPanel.setBorder(nullPinsBorder);
    nullPinsPanel.setLayout(gridBagLayout2);

    imageSourcePanel.setBorder(imageSourceBorder);
    memListScrollPane.setViewportView(memList);
    selectPinImageScrollPane.setBorder(selectPinImageBorder);

    imageSourcePanel.add(
      loadButton, new GridBagConstraints(
      0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0, 0, 0, 0), 0, 0
    )
    );

    imageSourcePanel.add(
      stretchCheckBox, new GridBagConstraints(
      0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(5, 0, 0, 0), 0, 0
    )
    );

    memberSelectionPanel.add(
      dimComboBox,
      BorderLayout.NORTH
    );
    memberSelectionPanel.add(
      memListScrollPane,
      BorderLayout.CENTER
    );
    memberSelectionPanel.add(
      panel2,
      BorderLayout.SOUTH
    );

    panel.setLayout(gridBagLayout4);

    panel.add(
      addMembersButton, new GridBagConstraints(
      0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0, 0, 0, 0), 0, 0
    )
    );
    panel.add(
      addCalcsButton, new GridBagConstraints(
      0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0, 0, 0, 0), 0, 0
    )
    );

    // The buttons sit inside a second panel, which keeps the default FlowLayout, so they keep
    // their preferred width instead of stretching across the SOUTH edge.
    panel2.add(panel);

    nullPinsPanel.add(
      hideCheckBox,
      new GridBagConstraints(
        0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0
      )
    );
    nullPinsPanel.add(
      setColorPanel, new GridBagConstraints(
      0, 1, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0, 0, 0, 0), 0, 0
    )
    );
    setColorPanel.add(setNullPinColorButton);
    setColorPanel.add(nullPinColorLabel);

    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so this row spans the rest of the
    // grid.
    this.add(
      imageSourcePanel,
      new GridBagConstraints(
        0, 0, 0, 1, 0.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0
      )
    );
    this.add(
      memberSelectionPanel,
      new GridBagConstraints(
        0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0
      )
    );
    this.add(
      nullPinsPanel, new GridBagConstraints(
      0, 2, 0, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0, 0, 0, 0), 0, 0
    )
    );
    this.add(
      selectPinImageScrollPane,
      new GridBagConstraints(
        0, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0
      )
    );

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
   * Moves the change listener from the old pinboard to the new one, so only the current model
   * drives refreshes. It then syncs the combo box, creates pins if the board is empty, and copies
   * the option states into the widgets.
   */
  public void setPinboard(HYAPinboardData pinboard) {

    if (this.pinboard != null) {
      this.pinboard.removeChangeListener(this);
    }

    this.pinboard = pinboard;
    this.pinboard.addChangeListener(this);

    HYAOLAPDimSet dimSet = null;

    List trafficDims = new LinkedList();

    // The combo box and its action listener are set up only on the first call, so later calls do
    // not add a second listener.
    if (dimComboBox.getItemCount() == 0) {

      HYADTOManager dtoMgr =
        dataSource.getDTOManager();

      dimSet = dataSource.getDimensionSet();

      // With no traffic light definition DTO, the candidate dimensions come from axis 2.
      LinkedList trafficLightDTOs = dtoMgr.getDTOs("DTOTrafficLightDefinition");
      HYADTOTrafficLight trafLightDefDTO =
        (trafficLightDTOs != null && trafficLightDTOs.size() > 0)
          ? (HYADTOTrafficLight)trafficLightDTOs.getFirst() : null;

      // A definition on axis 2 takes its candidates from axis 1; any other axis takes them from
      // axis 2.
      if (trafLightDefDTO != null && trafLightDefDTO.getTrafficLightAxis() == 2) {
        trafficDims.addAll(dimSet.getDimSelectionsOnAxis(1));
      } else {
        trafficDims.addAll(dimSet.getDimSelectionsOnAxis(2));
      }

      Iterator dimsIt = trafficDims.iterator();

      IHYAOLAPDimSelection currentSelection;

      while (dimsIt.hasNext()) {
        currentSelection = (IHYAOLAPDimSelection)dimsIt.next();
        dimComboBox.addItem(currentSelection.getDimName());
      }

      // Preselecting happens before the listener is attached, so restoring a saved dimension does
      // not raise the confirmation prompt.
      String dimName = pinboard.getDimName();
      if (dimName != null) {
        dimComboBox.setSelectedItem(dimName);
      }

      dimComboBox.addActionListener(
        new ActionListener() {

          public void actionPerformed(ActionEvent e) {

            // Returns early when nothing really changed. This also catches the reset below, which
            // fires this listener again.
            if (getPinDim().equals(dimComboBox.getSelectedItem())) return;

            // Asks before switching, because doSetPinDim removes all current pins.
            if (JOptionPane.YES_OPTION !=
              HYADialogFactory.showConfirmDialog(
                null,
                null,
                res.getString("Member_SelectionsBorderChange"),
                res.getString("Member_SelectionsBorderTitle"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE
              )) {
              // reset back to the old dimension
              dimComboBox.setSelectedItem(getPinDim());
              return;
            }

            // Reached only after the user confirms with Yes.
            doSetPinDim((String)dimComboBox.getSelectedItem());
          }
        }
      );
    } else if (pinboard.getDimName() != null) {
      // The listener already exists here, but this.pinboard is already the new board, so the
      // early-return check in the listener matches and no prompt appears.
      dimComboBox.setSelectedItem(pinboard.getDimName());
    }

    // An empty board is filled from the selected dimension. doSetPinDim does nothing when that is
    // null, for example with an empty combo box, or when it matches the board's dimension.
    if (pinboard.isEmpty()) {
      doSetPinDim((String)dimComboBox.getSelectedItem());
    }

    stretchCheckBox.setSelected(pinboard.isStretch());

    if (pinboard.getImage().getImageIcon() != null) {
      stretchCheckBox.setEnabled(true);
    }

    hideCheckBox.setSelected(pinboard.isHideNulls());
    // The colour button is disabled whenever nulls are hidden; doHideNulls keeps the same rule.
    setNullPinColorButton.setEnabled(!pinboard.isHideNulls());

    nullPinColorLabel.setBackground(pinboard.getNullPinColor());
  }

  public void refreshMemList() {

    // Clears the list first, so each refresh shows exactly the current pins in pin order.
    memListModel.removeAllElements();

    LinkedList pins = pinboard.getPins();

    HYAPinData curPin;

    for (Iterator i = pins.iterator(); i.hasNext(); ) {
      curPin = (HYAPinData)i.next();
      memListModel.addElement(curPin.getMember());
    }
  }

  /**
   *  Gets the trafficLightSetPoints attribute of the HYAPinboardControlPanel object
   *
   * @return    The trafficLightSetPoints value
   */
  protected LinkedList getTrafficLightSetPoints() {

    // Only the first traffic-light definition DTO is used. An empty list is returned when there is
    // none, so callers that size arrays from it get length 0.
    HYADTOManager dtoMgr =
      dataSource.getDTOManager();

    HYADTOTrafficLight trafLightDefDTO;

    LinkedList trafficLightDTOs = dtoMgr.getDTOs("DTOTrafficLightDefinition");

    if (trafficLightDTOs != null && trafficLightDTOs.size() > 0) {
      trafLightDefDTO =
        (HYADTOTrafficLight)trafficLightDTOs.getFirst();
      return trafLightDefDTO.getTrafficLightSetPoints();
    }

    return new LinkedList();
  }

  /**
   *  Gets the calcDefinitions attribute of the HYAPinboardControlPanel object
   *
   * @return    The calcDefinitions value
   */
  protected LinkedList getCalcDefinitions() {

    // Returns an empty list instead of null when no calc definitions exist, so callers can iterate
    // without checking.
    HYADTOManager dtoMgr =
      dataSource.getDTOManager();

    LinkedList returnValue;

    LinkedList calcDTOs = dtoMgr.getDTOs("DTOCalcDefinition");

    if (calcDTOs != null && calcDTOs.size() > 0) {

      returnValue = calcDTOs;

    } else {

      // no calcs were found
      returnValue = new LinkedList();
    }

    return returnValue;
  }

  /**
   *  Refreshes the list of Set Pin Images
   */
  public void refreshPinList() {

    // Rebuilds one row per set point, using the first pin as the preview for every row. The
    // set-point list is walked backwards. With 3 set points, jj runs 2, 1, 0, giving image-list
    // indices 0, 1, 2 in grid rows 0, 1, 2.
    selectPinImagePanel.removeAll();

    LinkedList pins = pinboard.getPins();

    if (pinboard.getImage().getImageIcon() != null) {
      stretchCheckBox.setEnabled(true);
    }

    if (!pins.isEmpty()) {

      HYAPinData pinData = (HYAPinData)pins.getFirst();

      LinkedList trafficLightSetPoints = getTrafficLightSetPoints();

      int ii = trafficLightSetPoints.size();

      String cellProperty;
      HYADTOTrafficLightSetPoint setPoint;

      Color color;

      HYAPin pin;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      int count = 0;

      for (int jj = ii - 1; jj >= 0; --jj) {

        setPoint = (HYADTOTrafficLightSetPoint)trafficLightSetPoints.get(jj);
        cellProperty = setPoint.getCellProperty();
        // The cell property is parsed as a decimal integer whose low 24 bits are RGB; for example,
        // "16711680" is 0xFF0000, which is red. A non-numeric value throws NumberFormatException
        // out of this method.
        color = new Color(Integer.parseInt(cellProperty));

        pin = new HYAPin(pinboard.getPinImages(), pinData);
        pin.setPinImageListIndex(ii - 1 - jj);
        pin.setColor(color);

        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = count;
        selectPinImagePanel.add(
          new PinSelectPanel(this, pin, ii - 1 - jj),
          gridBagConstraints
        );

        // This local panel hides the field of the same name; it is the white, bordered frame that
        // holds the preview pin.
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setBorder(new LineBorder(Color.black));
        panel.add(pin);
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.gridx = 1;
        // The post-increment moves count on only after the second cell, so the button and the
        // preview share one row.
        gridBagConstraints.gridy = count++;
        selectPinImagePanel.add(panel, gridBagConstraints);
      }
    }

    // this forces the layout to recalculate
    revalidate();
  }

  public void doLoadImage() {
    // Only an approved choice of an existing regular file reaches the pinboard; cancelling leaves
    // the image unchanged.
    int returnVal = fileChooser.showOpenDialog(this.getTopLevelAncestor());
    File selectedFile = fileChooser.getSelectedFile();
    if (returnVal == JFileChooser.APPROVE_OPTION &&
      selectedFile != null && selectedFile.isFile()) {
      pinboard.setImage(selectedFile);
    }
  }

  public String getPinDim() {
    return pinboard.getDimName();
  }

  public void doSetPinDim(String dimName) {

    // A null dimension or the current one is ignored, so repeated calls never wipe the pins.
    if (dimName == null) return;

    if (dimName.equals(pinboard.getDimName())) return;

    // Resets the board to the new dimension before building pins: the old pins are removed and the
    // screen sets up its pages for this dimension.
    pinboard.setName(dimName);
    pinboard.setDimName(dimName);
    pinboard.removeAllPins();

    pinboardScreen.doSetupPages(dimName);

    // The pins come from row 0 of the member array for the axis the dimension sits on, so one pin
    // is made per member of that row.
    int axis = dataSource.getDimSelection(dimName).getAxis();
    Object[][] members = pageManager.getMemberArrayOnAxis(axis);

    // we will use the same indicies for every pin
    int[] indicies = new int[getTrafficLightSetPoints().size()];

    LinkedList pins = new LinkedList();

    for (int i = 0; i < members[0].length; ++i) {
      HYAOLAPMember curMember = (HYAOLAPMember)members[0][i];
      pins.add(new HYAPinData(curMember, null, indicies, null, null));
    }

    pinboard.setPins(pins);

    // enable the calc button only if there are calcs associated
    // with this dimension

    LinkedList calcDefinitions = getCalcDefinitions();

    boolean calcsOccur = false;

    Iterator iterator = calcDefinitions.iterator();

    while (iterator.hasNext()) {

      HYADTOCalc element = (HYADTOCalc)iterator.next();

      // The dimension names are compared ignoring case, matching the check in doAddCalcs.
      if (element.getDimensionName().equalsIgnoreCase(dimName)) {
        calcsOccur = true;
        break;
      }
    }

    addCalcsButton.setEnabled(calcsOccur);
  }

  public void doAddMembers() {

    // Opens the dimension browser on a clone of this dimension's selection, with its members
    // replaced by clones of the current pin members, so the dialog starts from the pins now shown.
    String dimName = pinboard.getDimName();

    HYAOLAPDimSelection selection = (HYAOLAPDimSelection)
      dataSource.getDimSelection(dimName).clone();

    selection.clearMembers();

    Iterator members = pinboard.getPins().iterator();

    HYAPinData pinData;

    while (members.hasNext()) {
      pinData = (HYAPinData)members.next();
      selection.addMember((HYAOLAPMember)pinData.getMember().clone());
    }

    HYAGenericAppDialog dialog =
      HYADialogFactory.MakeDimBrowser(
        null,
        selection,
        dataSource
      );

    dialog.show();

    // Only a successful dialog replaces the pins; when it is cancelled the board is left as it
    // was.
    if (dialog.wasSuccessful()) {
      HYAOLAPDimSelection dimSelection =
        (HYAOLAPDimSelection)(((HYABaseNode)dialog.getDialogData()).getUserObject());
      setPins(dimSelection);
    }

    dialog.dispose();
    this.validate();
  }

  /**
   * Rebuilds the pin list in selection order. Each selected member is resolved into concrete
   * members, and for each result an existing pin with an equal member is reused, keeping its image
   * choices, or else a new pin is made. Example: old pins A and B with a selection resolving to B
   * and C give a new list of old B and new C.
   */
  public void setPins(HYAOLAPDimSelection dimSelection) {

    String dimName = dimSelection.getDimName();
    pinboard.setName(dimName);
    pinboard.setDimName(dimName);

    LinkedList oldPinDataList = pinboard.getPins();

    LinkedList newPinData =
      new LinkedList();

    Iterator dimSelectionMembers = dimSelection.getMembers().iterator();

    int[] indicies = new int[getTrafficLightSetPoints().size()];

    HYAOLAPMember curSelectedMember;
    HYAOLAPMember testOldPinDataMember;
    HYAPinData curOldPinData;
    HYAPinData newOrOldPinData;
    HYAOLAPMember dstMember;

    boolean oldPinDataBool;
    int selMode;

    while (dimSelectionMembers.hasNext()) {
      curSelectedMember = (HYAOLAPMember)dimSelectionMembers.next();

      selMode = curSelectedMember.getSelMode();
      try {

        List resolvedMems = null;
        // Members in the listed selection modes are not resolved through the data source; they
        // fall through to the empty list below.
        if (selMode != 14 &&
          selMode != 21 &&
          selMode != 14 &&
          selMode != 19 &&
          selMode != 17 &&
          selMode != 18 &&
          selMode != 16 &&
          selMode != 20 &&
          selMode != 15) {
          resolvedMems =
            dataSource.resolveMember(
              pinboardScreen,
              curSelectedMember,
              Boolean.TRUE
            );
        } else {
          resolvedMems = new ArrayList();
        }

        // An empty resolution keeps the selected member itself, so it still gets a pin.
        if (resolvedMems.isEmpty()) {
          resolvedMems.add(curSelectedMember);
        }

        for (Iterator i = resolvedMems.iterator(); i.hasNext(); ) {

          dstMember = (HYAOLAPMember)i.next();

          newOrOldPinData = null;

          for (Iterator oldPinDataIterator = oldPinDataList.iterator(); oldPinDataIterator.hasNext(); ) {
            curOldPinData = (HYAPinData)oldPinDataIterator.next();
            testOldPinDataMember = curOldPinData.getMember();
            oldPinDataBool = HYAOLAPSupport.blMembersAreEqual(dstMember, testOldPinDataMember);
            if (oldPinDataBool) {
              newOrOldPinData = curOldPinData;
              break;
            }
          }

          if (newOrOldPinData == null) {
            newOrOldPinData = new HYAPinData(dstMember, null, indicies, null, null);
          }

          // No duplicate check is made here: two selections that resolve to the same member add
          // that pin data twice.
          newPinData.add(newOrOldPinData);
        }

      } catch (HYAException e) {
        // A member that fails to resolve is reported and skipped; the loop goes on with the
        // remaining members, and the board still receives the rest.
        HYADialogFactory.showErrorExceptionDialog(
          null,
          null,
          res.getString("Error_Resolving_Member"),
          e
        );
      }
    }

    pinboard.setPins(newPinData);
  }

  public void doAddCalcs() {

    // Uses the same axis member row as doSetPinDim, so only calculated members present in that row
    // can get pins.
    int axis = dataSource.getDimSelection(pinboard.getDimName()).getAxis();
    Object[][] members = pageManager.getMemberArrayOnAxis(axis);

    // we will use the same indicies for every pin
    int[] indicies = new int[getTrafficLightSetPoints().size()];

    LinkedList calcDefinitions = getCalcDefinitions();

    Iterator iterator = calcDefinitions.iterator();

    HYAOLAPMember curMember;
    HYAOLAPMember currentCalcMember;
    HYADTOCalc currentCalcDefinition;

    while (iterator.hasNext()) {

      currentCalcMember = null;
      currentCalcDefinition = (HYADTOCalc)iterator.next();

      // Skips calc definitions that belong to another dimension; the names are compared ignoring
      // case.
      if (!(currentCalcDefinition.getDimensionName().equalsIgnoreCase(pinboard.getDimName()))) {
        continue;
      }

      for (int i = 0; i < members[0].length; ++i) {
        curMember = (HYAOLAPMember)members[0][i];
        // A calc definition is matched to a member by comparing the member name with the DTO name,
        // ignoring case.
        if (curMember.getName().equalsIgnoreCase(currentCalcDefinition.getDTOName())) {
          currentCalcMember = curMember;
          break;
        }
      }

      if (currentCalcMember != null) {

        // it was found so lets add a pin for it

        boolean calcAlreadyExists = false;

        AbstractSequentialList pins = pinboard.getPins();

        HYAPinData pinData;

        for (Iterator i = pins.iterator(); i.hasNext(); ) {
          pinData = (HYAPinData)i.next();
          // Prevents a second pin for a calculated member that is already pinned.
          if (HYAOLAPSupport.blMembersAreEqual(currentCalcMember, pinData.getMember())) {
            calcAlreadyExists = true;
            break;
          }
        }

        if (!calcAlreadyExists) {
          pinboard.addPin(
            new HYAPinData(currentCalcMember, null, indicies, null, null)
          );
        }
      }
    }

  }

  public void doSetStretch() {
    // Copies the checkbox state into the model; no other widget depends on this option.
    pinboard.setStretch(stretchCheckBox.isSelected());
  }

  public void doHideNulls() {
    // Hiding nulls disables the colour button, since the null-pin colour is then not used.
    pinboard.setHideNulls(hideCheckBox.isSelected());
    setNullPinColorButton.setEnabled(!pinboard.isHideNulls());
  }

  public void doSetNullPinColor() {
    // The dialog opens on the current null-pin colour; cancelling returns null and leaves both the
    // label and the model unchanged.
    Color color =
      JColorChooser.showDialog(
        this,
        res.getString("ColorChooserDialog_Title"),
        pinboard.getNullPinColor()
      );
    if (color != null) {
      nullPinColorLabel.setBackground(color);
      pinboard.setNullPinColor(color);
    }
  }

  /**
   * Called on every model change, including the changes this panel makes itself, so both views
   * always reflect the pinboard.
   */
  public void stateChanged(ChangeEvent e) {
    refreshMemList();
    refreshPinList();
  }

  /**
   * One row in the pin-image list: a button on a background in the set point's colour, which opens
   * the pin-image chooser for that set point's image slot.
   */
  static class PinSelectPanel extends JPanel {

    private final HYAPinboardControlPanel controlPanel;

    public PinSelectPanel(HYAPinboardControlPanel controlPanel,
                          final HYAPin pin, final int pinImageListIndex) {

      this.controlPanel = controlPanel;

      JButton selectPinImageButton =
        new JButton(controlPanel.res.getString("Pin_BtnText"));

      // The pin and its slot index are captured from the constructor arguments, so each button
      // always edits its own slot.
      selectPinImageButton.addActionListener(
        new ActionListener() {

          public void actionPerformed(ActionEvent e) {
            doSelectPin(pin, pinImageListIndex);
          }
        }
      );

      this.setBackground(pin.getColor());
      this.setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.CENTER;
      this.add(selectPinImageButton, constraints);
    }

    /**
     * The dialog opens with the preview pin's current image selected. Choosing image 5 for slot 1,
     * for example, sets slot 1 to 5 on every pin. It then fires a state change so the panel
     * rebuilds. Cancelling or a negative choice changes nothing.
     */
    public void doSelectPin(HYAPin pin, int pinImageListIndex) {

      HYAGenericAppDialog dialog =
        HYADialogFactory.MakePinImagesDialog(
          HYADialogFactory.getDefaultParent(),
          controlPanel.pinboard,
          pin.getPinImageIndex()
        );

      dialog.setVisible(true);

      if (dialog.wasSuccessful()) {
        int pinIndex = ((Integer)dialog.getDialogData()).intValue();
        if (pinIndex >= 0) {
          Iterator pins = controlPanel.pinboard.getPins().iterator();
          while (pins.hasNext()) {
            ((HYAPinData)pins.next()).setPinImageIndex(pinImageListIndex, pinIndex);
          }
          controlPanel.pinboard.fireStateChanged();
        }
      }
      dialog.dispose();
    }
  }
}
