/*
 * Swing panel for creating or editing one HYADTOTrafficLight kept in a data source's DTO manager.
 * When an existing light is given, the constructor takes it out of the manager, remembers its
 * index and an XML snapshot, and reads its dimension and axis. For a new light it builds a fresh
 * one from the passed dimension name and axis. setUpControls then fills the "compare to" and
 * "apply to" lists from the manager's axis header tuples and restores earlier selections. OK and
 * Update write the selections back into the light, put it back at the remembered index and apply
 * all DTOs; Cancel restores the snapshot and puts the light back.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.HYATrafficLightControl;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYATrafficLightingDlgPanel extends HYAAbstractDlgPanel {

  /**
   * Bundle that supplies every label, border title and message text used by this panel.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResTrafficLightingDlgPanel");

  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  DefaultListModel applyToListModel = new DefaultListModel();
  DefaultListModel compareToListModel = new DefaultListModel();
  private HYACSDataSource mDataSource = null;
  /**
   * Traffic light being edited; after the four-argument constructor it is never null, but it is
   * only in the DTO manager while not being edited.
   */
  private HYADTOTrafficLight mCurrentTL = null;
  /**
   * XML form of the light taken before any edit, set only in edit mode; onCancel uses it to undo
   * changes, and for a new light it stays null so Cancel adds nothing.
   */
  private String saveTL = null;
  /**
   * Index the edited light had in the manager's DTO list, used to put it back in the same place;
   * stays -1 for a new light.
   */
  private int position = -1;
  /**
   * Axis whose header tuples fill both lists.
   */
  private int mAxis = 0;
  /**
   * Dimension name used to build the simple-mode list entries and stored into the light on OK.
   */
  private String mDimSelName = null;
  /**
   * Returned by getCouldCreate; nothing in this class changes it.
   */
  private boolean couldCreate = true;
  private boolean mEditMode = false;
  JPanel tlPanel = new JPanel();
  JColorChooser mColorChooser = new JColorChooser();
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  Border border1;
  TitledBorder titledBorder5;
  JPanel applyToPanel = new JPanel();
  BorderLayout applyPanelLayout = new BorderLayout();
  JList applyToList = new JList();
  JScrollPane applyToScroller = new JScrollPane();
  JScrollPane compareToScroller = new JScrollPane();
  BorderLayout compareToLayout = new BorderLayout();
  JPanel compareToPanel = new JPanel();
  JList compareToList = new JList();
  JPanel assignLimitsPanel = new JPanel();
  JCheckBox pctDiffsCB = new JCheckBox();
  HYATrafficLightControl hYATrafficLightControl1 = new HYATrafficLightControl();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton showAvailableBtn = new JButton();
  JCheckBox advancedCB = new JCheckBox();
  JButton updateBtn = new JButton();

  /**Construct the panel*/
  public HYATrafficLightingDlgPanel() {
    // Builds the components; any exception is only logged, so the panel can open partly built.
    try {
      jbInit();
      myInit();
    }
    catch(Exception e) {
      HYAUtil.logException(e);
    }
  }

  /**
   *
   * @param inCurrentTL HYADTOTrafficLight to edit, or null to create a new one
   * @param inName Object (String) dimension name used when creating
   * @param inAxis Integer axis used when creating
   */
  public HYATrafficLightingDlgPanel(HYACSDataSource inDataSource,
                                    HYADTOTrafficLight inCurrentTL,
                                    Object inName,
                                    Integer inAxis){
    // Components are built before mDataSource is set, so nothing in jbInit may touch the data
    // source.
    this();
    mDataSource = inDataSource;
    if (inCurrentTL != null){
      mEditMode = true;
      mCurrentTL = inCurrentTL;
      // The index must be read before removeDTO, or the light would no longer be in the list.
      position = mDataSource.getDTOManager().getDTOs().indexOf(mCurrentTL);
      // The light stays out of the manager while the dialog is open; updateTL or onCancel adds it
      // back at position.
      mDataSource.getDTOManager().removeDTO(mCurrentTL.getDTOName());
      // Snapshot taken before any control can change the light, so Cancel can restore the original
      // values.
      saveTL = ((HYAXMLBase) mCurrentTL).objectToXMLString();
      mDimSelName = mCurrentTL.getDimName();
      mAxis = mCurrentTL.getTrafficLightAxis();
      try{
        // Starts in advanced mode when the apply-to tuple has more than one member; if that tuple
        // is null the exception is swallowed and the box stays unchecked.
        advancedCB.setSelected(mCurrentTL.getApplyToTuple().getTupleMembers().size()>1);
      }
      catch(Exception exc){}
    }
    else{
      // A new light is only added to the manager later, by updateTL.
      mCurrentTL = new HYADTOTrafficLight(mDataSource.getDTOManager());
      mDimSelName = (String) inName;
      mAxis = inAxis.intValue();
    }
    // Must come after advancedCB is set, because both list builders branch on that box.
    setUpControls();
  }


  /**Component initialization*/
  private void jbInit() throws Exception  {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder5 = new TitledBorder(border1, res.getString("Create_Criteria"));
    Border border = BorderFactory.createEmptyBorder();
    titledBorder1 = BorderFactory.createTitledBorder(border, res.getString("Apply_TrafficBorderTitle"));
    titledBorder2 = BorderFactory.createTitledBorder(border, res.getString("ComparingBorderTitle"));
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("Assign_LimitsBorderTitle"));
    this.setLayout(borderLayout1);
    tlPanel.setLayout(gridBagLayout2);
    tlPanel.setBorder(titledBorder5);
    tlPanel.setPreferredSize(new Dimension(660, 400));
    applyToPanel.setLayout(applyPanelLayout);
    applyToPanel.setBorder(titledBorder1);
    // Width 200 with height 0 lets the grid bag layout decide the height from the weights.
    applyToPanel.setPreferredSize(new Dimension(200, 0));
    applyToList.setModel(applyToListModel);
    applyToList.setCellRenderer(new HYAMemberListRenderer());
    applyToList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    applyToList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        applyToList_valueChanged(e);
      }
    });
    compareToPanel.setBorder(titledBorder2);
    compareToPanel.setLayout(compareToLayout);
    compareToPanel.setPreferredSize(new Dimension(200, 0));
    compareToList.setModel(compareToListModel);
    compareToList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    compareToList.setCellRenderer(new HYAMemberListRenderer());
    compareToList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        compareToList_valueChanged(e);
      }
    });
    assignLimitsPanel.setBorder(titledBorder4);
    assignLimitsPanel.setLayout(gridBagLayout1);
    pctDiffsCB.setOpaque(false);
    // Stays disabled until a tuple header is chosen in the compare-to list, since percent
    // differences need a member to compare against.
    pctDiffsCB.setEnabled(false);
    pctDiffsCB.setText(res.getString("_DifferencesRBText"));
    pctDiffsCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        pctDiffsCB_actionPerformed(e);
      }
    });
    showAvailableBtn.setText(res.getString("ShowAvailableBtnText"));
    advancedCB.setText(res.getString("AdvancedCBText"));
    advancedCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        advancedCB_actionPerformed(e);
      }
    });
    updateBtn.setToolTipText("");
    updateBtn.setText(res.getString("UpdateBtnText"));
    updateBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateBtn_actionPerformed(e);
      }
    });
    applyToPanel.add(applyToScroller, BorderLayout.CENTER);
    applyToScroller.getViewport().add(applyToList, null);
    compareToPanel.add(compareToScroller, BorderLayout.CENTER);
    compareToScroller.getViewport().add(compareToList, null);
    // Limits control fills row 0 of the limits panel; the percent box sits below it at row 2, left
    // aligned.
    assignLimitsPanel.add(hYATrafficLightControl1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 8), 0, 0));
    assignLimitsPanel.add(pctDiffsCB, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 8), 0, 0));
    hYATrafficLightControl1.setNextFocusableComponent(pctDiffsCB);
    JPanel controlPanel = new JPanel();
    controlPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    controlPanel.add(advancedCB, null);
    controlPanel.add(updateBtn, null);
    // Apply-to and compare-to lists sit side by side in row 0, the limits panel spans two rows in
    // column 3, and the check box and Update button share row 1 under both lists.
    tlPanel.add(applyToPanel, new GridBagConstraints(0, 0, 1, 1, 1.2, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    tlPanel.add(compareToPanel, new GridBagConstraints(1, 0, 1, 1, 1.2, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    tlPanel.add(assignLimitsPanel, new GridBagConstraints(3, 0, 1, 2, 2.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    tlPanel.add(controlPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(tlPanel, BorderLayout.CENTER);
    // Sets the tab order: apply-to list, compare-to list, percent box, advanced box.
    applyToPanel.setNextFocusableComponent(compareToPanel);
    compareToPanel.setNextFocusableComponent(pctDiffsCB);
    pctDiffsCB.setNextFocusableComponent(advancedCB);
    tlPanel.setName("name_tlPanel");
    mColorChooser.setName("name_mColorChooser");
    applyToScroller.setName("name_applyToScroller");
    compareToPanel.setName("name_compareToPanel");
    compareToScroller.setName("name_compareToScroller");
    compareToList.setName("name_compareToList");
    assignLimitsPanel.setName("name_assignLimitsPanel");
    pctDiffsCB.setName("name_pctDiffsCB");
    hYATrafficLightControl1.setName("name_hYATrafficLightControl1");
    showAvailableBtn.setName("name_showAvailableBtn");
    advancedCB.setName("name_advancedCB");
    updateBtn.setName("name_updateBtn");
  }


  /**
   * my initialization
   */
  private void myInit(){

  }


  /**
   * Return the "Content Object" - in this case, the Traffic Light
   *
   * @return Object (HYADTOTrafficLight)
   */
  public Object getContent() {
    // Returns the light even when it has not been added back to the manager.
    return mCurrentTL;
  }

  /**
   * called when someone presses OK -
   * validate all values
   * Function returns TRUE if the dialog should be closed.
   */
  public boolean onOK() {

    // Returning false keeps the dialog open, so a failed validation or a failed add leaves the
    // user on the panel.
    if (updateTL()){
      return true;
    }
    else{
      return false;
    }

  }

  /**
   * Rejects the edit with a message when either list has no selection; otherwise copies the
   * selections into the light, puts it back into the manager and applies all DTOs.
   */
  protected boolean updateTL(){

    if (applyToList.getSelectedValue() == null){
      JOptionPane.showMessageDialog(this, res.getString("NoApplySelected"));
      return false;
    }
    if (compareToList.getSelectedValue() == null){
      JOptionPane.showMessageDialog(this, res.getString("NoCompareSelected"));
      return false;
    }

    if (mCurrentTL != null){
      // Name is apply text, the "vsText" resource, then compare text; apply "North" with compare
      // "South" gives "North", that resource string, then "South".
      mCurrentTL.setDTOName(applyToList.getSelectedValue().toString()+res.getString("vsText")+compareToList.getSelectedValue().toString());
      mCurrentTL.setDimName(mDimSelName);
      mCurrentTL.setApplyToMember((HYAOLAPTupleHeader) applyToList.getSelectedValue());
      // The compare-to list may hold the fixed-value string instead of a member; then no compare
      // member is stored and percent mode is forced off.
      if (compareToList.getSelectedValue() instanceof HYAOLAPTupleHeader){
        mCurrentTL.setCompareToMember((HYAOLAPTupleHeader) compareToList.getSelectedValue());
        mCurrentTL.setPercentBased(pctDiffsCB.isSelected());
      }
      else{
        mCurrentTL.setCompareToMember(null);
        mCurrentTL.setPercentBased(false);
      }

    }

    try{
      // Any failure while adding or applying is logged and returns false, so the dialog stays
      // open.
      mDataSource.getDTOManager().addDTO(mCurrentTL, position);
      mDataSource.setDTOChanged(true);
      mDataSource.getDTOManager().applyAllDTOs(null);
      return true;
    }
    catch(Exception exc){
      HYAUtil.logException(exc);
      return false;
    }
  }


  /** called when someone presses Cancel */
  public void onCancel() {
    // Only in edit mode: restore the fields from the snapshot and put the light back where it was;
    // a new light was never added, so nothing is added for it.
    if (saveTL != null){
      ((HYAXMLBase) mCurrentTL).objectFromXML(saveTL);
      try{
        mDataSource.getDTOManager().addDTO(mCurrentTL, position);
      }
      catch(Exception exc){
        HYAUtil.logException(exc);
      }

    }

    try{
      // Runs in both modes, as updateTL does after a successful add.
      mDataSource.getDTOManager().applyAllDTOs(null);
    }
    catch(Exception exc){
      HYAUtil.logException(exc);
    }


  }

  /**
   * Closing the window counts as Cancel, so the removed light is restored before the base class
   * handles the close.
   */
  public void onWindowClosing(){
    onCancel();
    super.onWindowClosing();
  }

  /**
   * Selects or deselects the % & Differences buttons based on the selected
   * item in the Compare To list.
   */
  private void updateDiffsBtnGroup(ListSelectionEvent e){

    // Picking a tuple header in the compare-to list always enables and ticks the percent box,
    // replacing any earlier choice; any other selection disables and clears it.
    if (e.getSource() == compareToList && (compareToList.getSelectedValue() instanceof HYAOLAPTupleHeader)){
      pctDiffsCB.setEnabled(true);
      pctDiffsCB.setSelected(true);
    }
    else{
      pctDiffsCB.setEnabled(false);
      pctDiffsCB.setSelected(false);
    }
  }



  /**
   * Enables the % & Differences button based on the current traffic light.
   */
  private void updateDiffsBtnGroup(){
    // Sets the percent box from the light's stored state, enabling it only when a compare member
    // exists.
    if (mCurrentTL != null){
      pctDiffsCB.setEnabled(mCurrentTL.getCompareToMember() != null);
      pctDiffsCB.setSelected(mCurrentTL.getPercentBased());
    }
    else{
      pctDiffsCB.setEnabled(false);
    }
  }

  /**
   * Sets up all the values in the window controls
   */
  private void setUpControls(){
    // The compare-to list is filled first because populateApplyToList removes the selected
    // apply-to member from it; selecting an apply-to item also fires applyToList_valueChanged,
    // which rebuilds the compare-to list again.
    hYATrafficLightControl1.setTrafficLight(mCurrentTL);
    populateCompareToList();
    populateApplyToList();
    updateDiffsBtnGroup();
  }



  /**
   * Adds the items to the model in the list's own order, after any items already there.
   */
  private void appendToList(DefaultListModel inListModel, LinkedList inList){
    Iterator items = inList.iterator();
    while (items.hasNext()){
      inListModel.addElement(items.next());
    }
  }

  /**
   * Advanced mode lists every header tuple of the axis for the current data page; simple mode
   * lists the tuple combinations for the one dimension name only; errors are logged and leave the
   * list as far as it was filled.
   */
  private void populateApplyToList(){
    ((DefaultListModel) applyToList.getModel()).clear();
    if (advancedCB.isSelected()){
      try{
        LinkedList applyToTupleList = mDataSource.getDTOManager().getAxisHeaderTuples(mAxis, mDataSource.getDataPage(this));
        mDataSource.getDTOManager().getDTOs("DTOTrafficLightDefinition");
        ListIterator applyToTuples = applyToTupleList.listIterator();
        HYAOLAPTupleHeader tuple;
        while (applyToTuples.hasNext()){
          tuple = (HYAOLAPTupleHeader) applyToTuples.next();
          (((DefaultListModel) applyToList.getModel())).addElement(tuple);
        }
        // In advanced mode, selects the entry whose text equals the light's apply-to tuple,
        // ignoring case.
        if (mCurrentTL != null){
          if (mCurrentTL.getApplyToTuple() != null){
            for (int i = 0; i < applyToList.getModel().getSize(); i ++){
              if (applyToList.getModel().getElementAt(i).toString().equalsIgnoreCase(mCurrentTL.getApplyToTuple().toString())){
                applyToList.setSelectedValue(applyToList.getModel().getElementAt(i), true);
                break;
              }
            }
          }
        }
      }
      catch(Exception exc){
        HYAUtil.logException(exc);
      }
    }
    else{
      try{
        mDataSource.getDTOManager().getAxisHeaderTuples(mAxis, mDataSource.getDataPage(this));
        mDataSource.getDTOManager().getDTOs("DTOTrafficLightDefinition");
        LinkedList columnDefs = new LinkedList();
        columnDefs.add(mDimSelName);
        LinkedList columnHeaders;
        columnHeaders = mDataSource.getDTOManager().getAxisHeaderTupleCombinations(mAxis, columnDefs);
        appendToList(((DefaultListModel) applyToList.getModel()), columnHeaders);
      }
      catch(Exception exc){
        HYAUtil.logException(exc);
      }
    }

    // Then selects the entry matching the apply-to member, which replaces any tuple selection made
    // above.
    if (mCurrentTL != null  ){
      if (mCurrentTL.getApplyToMember() != null){
        for (int i = 0; i < applyToList.getModel().getSize(); i ++){
          if (applyToList.getModel().getElementAt(i).toString().equalsIgnoreCase(mCurrentTL.getApplyToMember().toString())){
            applyToList.setSelectedValue(applyToList.getModel().getElementAt(i), true);
            break;
          }
        }
        if (applyToList.getSelectedValue() != null){
          // Removes compare-to entries whose text equals the chosen apply-to entry, so a member is
          // not offered as compared with itself.
          for (int i = 0; i < compareToList.getModel().getSize(); i ++){
            if (compareToList.getModel().getElementAt(i).toString().equalsIgnoreCase(applyToList.getSelectedValue().toString())){
              ((DefaultListModel) compareToList.getModel()).remove(i);
            }
          }
        }
      }
    }
  }


  /**
   * Builds the compare-to list from the same source as the apply-to list, with the fixed-value
   * entry always added last.
   */
  private void populateCompareToList(){

    String fixedValueText = res.getString("Fixed_ValueListElement");

    ((DefaultListModel) compareToList.getModel()).clear();
    if (advancedCB.isSelected()){
      try{
        LinkedList axisHeaderTuples = mDataSource.getDTOManager().getAxisHeaderTuples(mAxis, mDataSource.getDataPage(this));
        appendToList(((DefaultListModel) compareToList.getModel()), axisHeaderTuples);
        ((DefaultListModel) compareToList.getModel()).addElement(fixedValueText);

      }
      catch(Exception exc){
        HYAUtil.logException(exc);
      }
    }
    else{
      try{
        LinkedList columnDefs = new LinkedList();
        columnDefs.add(mDimSelName);
        LinkedList columnHeaders;
        columnHeaders = mDataSource.getDTOManager().getAxisHeaderTupleCombinations(mAxis, columnDefs);
        appendToList(((DefaultListModel) compareToList.getModel()), columnHeaders);
        ((DefaultListModel) compareToList.getModel()).addElement(fixedValueText);
      }
      catch(Exception exc){
        HYAUtil.logException(exc);
      }
    }

    // Restores the light's compare member by case-insensitive text match; with no member, the
    // fixed-value entry is selected.
    if (mCurrentTL != null){
      if (mCurrentTL.getCompareToMember() != null){
        for (int i = 0; i < compareToList.getModel().getSize(); i ++){
          if (compareToList.getModel().getElementAt(i).toString().equalsIgnoreCase(mCurrentTL.getCompareToMember().toString())){
            compareToList.setSelectedValue(compareToList.getModel().getElementAt(i), true);
            break;
          }
        }
      }
      else{
        compareToList.setSelectedValue(fixedValueText, true);
      }
    }

  }

  public boolean getCouldCreate(){
    return couldCreate;
  }

  /**
   * Reapplies all DTOs without adding the edited light back to the manager.
   */
  public void applyChanges() {

    try{
      mDataSource.getDTOManager().applyAllDTOs(null);
    }
    catch(Exception exc){
      HYAUtil.logException(exc);
    }
  }


  /**
   * Rebuilds the controls when the advanced option is toggled
   * @param e
   */
  void advancedCB_actionPerformed(ActionEvent e) {
    setUpControls();
  }

  /**
   * Opens a color chooser titled with the button's text; if the user cancels, the chooser returns
   * null and the old background is kept.
   */
  void colorBtn_actionPerformed(ActionEvent e) {
    Color newColor = ((JButton) e.getSource()).getBackground();
    Color oldColor = newColor;

    newColor = JColorChooser.showDialog(
                        (Component) e.getSource(),
                        ((JButton) e.getSource()).getText(),
                        oldColor);

    ((JButton) e.getSource()).setBackground(newColor != null ? newColor : oldColor);

  }

  /**
   * Rebuilds the compare-to list without the newly chosen apply-to tuple and then tries to select
   * the compare-to value that was chosen before the rebuild.
   */
  void applyToList_valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()){
      try{
        HYAOLAPTupleHeader newYTuple = (HYAOLAPTupleHeader) applyToList.getSelectedValue();
        Object selectedCompareTo = compareToList.getSelectedValue();
        Object compareValue;
        if (selectedCompareTo instanceof HYAOLAPTupleHeader){
          compareValue = (HYAOLAPTupleHeader) selectedCompareTo;
        }
        else{
          compareValue = (String) selectedCompareTo;
        }
        // Refilling clears the model, which is why the old compare-to selection is saved first.
        populateCompareToList();
        // The entries are copied to a temporary model so the real model can be cleared and
        // refilled with only the kept items.
        DefaultListModel tempModel = new DefaultListModel();
        Enumeration tempListObjects = ((DefaultListModel) compareToList.getModel()).elements();
        while (tempListObjects.hasMoreElements()){
          tempModel.addElement(tempListObjects.nextElement());
        }
        ((DefaultListModel)compareToList.getModel()).clear();
        tempListObjects = tempModel.elements();
        while (tempListObjects.hasMoreElements()){
          Object tempObject = tempListObjects.nextElement();
          // equalsExactly decides removal here, while populateApplyToList compares text ignoring
          // case.
          if (newYTuple == null || !newYTuple.equalsExactly(tempObject)){
            ((DefaultListModel)compareToList.getModel()).addElement(tempObject);
          }
        }

        compareToList.setSelectedValue(compareValue, true);

      }
      catch(Exception exc){
        // Any failure while rebuilding is reported in a dialog instead of being ignored.
        HYADialogFactory.MakeErrorExceptionDlg((JFrame) SwingUtilities.windowForComponent(this),
                                                res.getString("Traffic_Light_Error"),
                                                res.getString("Validation_Error"),
                                                exc, 300, 100).show();
      }

    }

  }

  /**
   * Only the final event of a selection change updates the percent box.
   */
  void compareToList_valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()){
      updateDiffsBtnGroup(e);
    }
  }

  /**
   * Writes the box state straight into the light, before OK; Cancel relies on the snapshot to undo
   * it.
   */
  void pctDiffsCB_actionPerformed(ActionEvent e) {
    JCheckBox diffsButton;
    diffsButton = (JCheckBox) e.getSource();
    if (mCurrentTL != null){
      boolean selected = diffsButton.isSelected();
      mCurrentTL.setPercentBased(selected);
    }
  }

  /**
   * Commits through onOK, then takes the light out of the manager again by its name, so editing
   * can go on as when the dialog opened; removeDTO runs even when onOK returned false.
   */
  void updateBtn_actionPerformed(ActionEvent e) {
    onOK();
    mDataSource.getDTOManager().removeDTO(mCurrentTL.getDTOName());
  }
}
