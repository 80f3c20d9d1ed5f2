/*
 * Shows one pinboard inside a view screen and lets the user edit it, drill between linked
 * pinboards through its pins and pick a traffic light for the display. The constructor wires the
 * display panel and mouse handlers. It then counts the valid traffic lights to decide whether to
 * apply one directly or offer a selection bar, and opens the designer when the pinboard is empty.
 * doSetupPages derives the page dimensions from the pinboard's dimension and the chosen traffic
 * light, and runs again on data changes and on a new selection. Drilling swaps the pinboard
 * reference and records undo sequences that restore it through setPinboard and refresh.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.pinboard.HYAPin;
import com.brinera.analyzer.gui.pinboard.HYAPinData;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.pinboard.HYAPinboardDisplayPanel;
import com.brinera.analyzer.gui.pinboard.HYAScrollComboBar;
import com.brinera.analyzer.gui.pinboard.IHYAPinboardListener;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olapgui.components.HYABaseScreen;
import com.brinera.analyzer.olapgui.components.HYAViewScreen;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class HYAPinboardScreen extends HYAViewScreen {
  //******************************RESOURCE BUNDLE***************************************************
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResPinboardScreen");
  //************************************************************************************************


  HYAGenericAppDialog designerDialog;
  /**
   * The board currently shown. doDrill and setPinboard replace the reference, while doEditPinboard
   * and deletePinboard change the object in place.
   */
  HYAPinboardData pinboard;
  IHYAPinboardListener listener;
  HYAPinboardDisplayPanel displayPanel;
  JPanel mainPanel;
  /**
   * Created once and reused by every popup menu; createPopupMenu resets its enabled state each
   * time.
   */
  JMenuItem editMenuItem = new JMenuItem(res.getString("Edit_Pinboard"));


  HYAScrollComboBar tlComboBar;
  /**
   * Traffic light picked in the selection bar; doSetupPages(String) passes it on, and it stays
   * null until the user picks one.
   */
  HYADTOTrafficLight currTrafficLight;

  /**
   * Constructor
   * @param dataSource data source for the screen
   * @param pinboard pinboard to display
   * @param listener listener notified when the pinboard is deleted
   */
  public HYAPinboardScreen(HYACSDataSource dataSource, HYAPinboardData pinboard, IHYAPinboardListener listener){
    super(dataSource);

    this.pinboard = pinboard;
    this.listener = listener;

    editMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (doEditPinboard()) {
          getDataSource().fireDataLoaded();
        }
      }
    });

    // Pages are set up before the display panel exists; currTrafficLight is still null here, so
    // the traffic light comes from the DTO list.
    doSetupPages(pinboard.getDimName());

    displayPanel = new HYAPinboardDisplayPanel(dataSource, pinboard, this, new PinMouseListener(this));
    displayPanel.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent event) {
        showPopup(event);
      }

      public void mouseReleased(MouseEvent event) {
        showPopup(event);
      }

      public void mouseClicked(MouseEvent event) {
        showPopup(event);
      }

      // isPopupTrigger is checked on press, release and click because platforms raise the trigger
      // on different events. A popup over the panel background passes no axis, position or member
      // and clears the cell coordinate.
      public void showPopup(MouseEvent event) {
        if (event.isPopupTrigger()) {
          JPopupMenu popupMenu = createPopupMenu();

          // Notify controller that popup menu is about to show
          onShowPopup(popupMenu, null, null, null);
          Point p = SwingUtilities.convertPoint((Component)event.getSource(), event.getX(), event.getY(),
                                                getGUIReport());
          setCellCoordinate(null);
          popupMenu.show(getGUIReport(), (int) p.getX(), (int) p.getY());
        }
      }

    });


    // Traffic lights are examined only when the DTO holds at least two. Lights failing
    // ValidateAgainstData are skipped, and counting stops at the second valid one. With three
    // lights of which two validate, numItemsFound ends at 2 and a selection bar is built. With
    // exactly one valid, it is applied directly, with no bar and without setting currTrafficLight.
    HYADTOManager dtoManager = dataSource.getDTOManager();
    HYADTOTrafficLights tls = (HYADTOTrafficLights) dtoManager.getDTO("HYADTOTrafficLights");
    if (tls != null){
      LinkedList tlList = tls.getTrafficLights();
      if (tlList.size() > 1){
        HYADTOTrafficLight singleTL = null;
        int numItemsFound = 0;
        Iterator iter = tlList.iterator();
        while (iter.hasNext()) {
          HYADTOTrafficLight tl = (HYADTOTrafficLight) iter.next();
          if (!tl.ValidateAgainstData())
            continue;

          if (++numItemsFound >1)
            break;
          singleTL = tl;
        }
        if (numItemsFound ==1){
          doSetupPages(pinboard.getDimName(), singleTL);
          displayPanel.setTrafficLight(singleTL);
        }
        else if (numItemsFound > 1){
          Icon icon = AnalyzerResource.res.getIcon("PB_TRAFFIC");
          tlComboBar = new HYAScrollComboBar(icon);
          tlComboBar.setRenderer(new TrafficLightRenderer(this));
          tlComboBar.addActionListener(new TrafficLightListener());

          // The list is walked again because the first pass stopped early; only validating lights
          // are offered.
          iter = tlList.iterator();
          while (iter.hasNext()) {
            HYADTOTrafficLight tl = (HYADTOTrafficLight) iter.next();
            if (!tl.ValidateAgainstData())
              continue;
            tlComboBar.addItem(tl);
          }
        }
      }
    }

    mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(displayPanel, BorderLayout.CENTER);
    if (tlComboBar != null)
      mainPanel.add(tlComboBar, BorderLayout.NORTH);

    add(mainPanel);

    // The designer opens only after the panel is in place, so a successful edit can refresh it.
    if (pinboard.isEmpty())
      doEditPinboard();
  }

  public HYAPinboardDisplayPanel getDisplayPanel() {
    return displayPanel;
  }
  public void doSetupPages(String dimName){
    doSetupPages(dimName, currTrafficLight);
  }

  /**
   * Rebuilds the page dimensions from scratch: every other dimension on the axis of the pinboard's
   * dimension becomes a page. Returns without changes when the name is null or has no selection.
   */
  public void doSetupPages(String dimName, HYADTOTrafficLight trafficLight){
    if (dimName == null)
      return;

    HYAOLAPDimSelection dimSelection = getDataSource().getDimSelection(dimName);
    if (dimSelection == null)
      return;
    int axis = dimSelection.getAxis();
    getPageManager().setDimensionality(this, 0,0);
    HYAOLAPDimSet dimSet = getDataSource().getDimensionSet();
    List dimList = dimSet.getDimSelectionsOnAxis(axis);
    Iterator iter = dimList.iterator();
    while (iter.hasNext()) {
      HYAOLAPDimSelection dimSelect =(HYAOLAPDimSelection)iter.next();
      if (dimSelect.equals(dimSelection))
        continue;
      getPageManager().addPageDimName(dimSelect.getName());
    }
    HYADTOManager dtoManager = getDataSource().getDTOManager();
    HYADTOTrafficLights tls = (HYADTOTrafficLights) dtoManager.getDTO("HYADTOTrafficLights");
    // With no explicit traffic light, the last one in the list supplies the axis, and the set
    // counts as advanced if any light applies to a tuple of more than one member. Only when
    // nothing is advanced are the other dimensions on the traffic light's axis, except its first
    // applied dimension, added as pages. For example, a light on a two-member tuple adds none.
    if (tls != null && (trafficLight != null || !tls.getTrafficLights().isEmpty())){
      HYADTOTrafficLight tl = null;
      boolean hasAdvancedTL = false;
      if (trafficLight == null){
        LinkedList tlsList = tls.getTrafficLights();
        iter = tlsList.iterator();
        while (iter.hasNext()) {
          tl = (HYADTOTrafficLight) iter.next();
          hasAdvancedTL |= (tl.getApplyToMember().getTupleMembers().size()>1);
        }
      }
      else{
        tl = trafficLight;
        hasAdvancedTL = (tl.getApplyToMember().getTupleMembers().size()>1);
      }
      int tlAxis = tl.getTrafficLightAxis();
      if (!hasAdvancedTL){
        dimList =  dimSet.getDimSelectionsOnAxis(tlAxis);
        iter = dimList.iterator();
        String tlDimName = (String) tl.getApplyToMember().getDimNames().firstElement();
        while (iter.hasNext()) {
          HYAOLAPDimSelection dimSelect =(HYAOLAPDimSelection)iter.next();
             if (dimSelect.getName().equals(tlDimName))
               continue;
             getPageManager().addPageDimName(dimSelect.getName());
          }
        }
    }
    getPageManager().setupPages(this);

  }

  /**
   * On success the dialog's data is copied into the existing pinboard object, so every holder of
   * that reference sees the edit, and the panel is refreshed. When this returns true, the edit
   * menu action also calls fireDataLoaded.
   */
  public boolean doEditPinboard() {
    HYAGenericAppDialog dialog = HYADialogFactory.MakePinboardDesigner(HYADialogFactory.getDefaultParent(), getDataSource(), pinboard, this, getPageManager());
    dialog.setVisible(true);

    boolean res = dialog.wasSuccessful();

    if (dialog.wasSuccessful()) {
      pinboard.setPinboard((HYAPinboardData)dialog.getDialogData());
      refresh();
    }
    dialog.dispose();
    return res;
  }

  /**
   * Adds the edit item, enabled only when canChangeDisplay allows, and a print action after the
   * base menu entries.
   */
  public JPopupMenu createPopupMenu() {
    JPopupMenu popupMenu = super.createPopupMenu();

    popupMenu.add(editMenuItem);
    editMenuItem.setEnabled(canChangeDisplay());

    popupMenu.add(new JSeparator());
    HYABaseScreen.PrintAction printAction = new HYABaseScreen.PrintAction();
    popupMenu.add(printAction);

    return popupMenu;
  }

  /**
   * The pinboard is cleared before the listener is told, so the listener receives the emptied
   * object.
   */
  public void deletePinboard() {
    if (designerDialog != null){
      designerDialog.dispose();
    }
    pinboard.initPinboard();
    if (listener != null)
      listener.delete(pinboard);
  }
  public void dataChanged(HYADataChangedEvent e) {
    doSetupPages(pinboard.getDimName());
    super.dataChanged(e);
  }

  /**
   * The panel gets the current reference first, which matters after a drill or undo has replaced
   * pinboard.
   */
  public void refresh(){
    displayPanel.setPinboard(pinboard);
    super.refresh();
  }

  /**
   * The cast requires the pinboard to be an HYAXMLBase; without a pinboard the base properties are
   * used.
   */
  public String getProperties() {
    if (pinboard != null){
      return ((HYAXMLBase) pinboard).objectToXMLString();
    }
    return super.getProperties();
  }

  //*****************************************************************************************
  //********************************** Drill undo support **********************************
  public HYAUndoSequence doPinDrilldownUndoSequenceBefore() {
    // Records how to return to the board shown before the drill: setPinboard with the current
    // pinboard, then refresh, each named by method name and parameter types. The sequence is
    // registered with the undo manager at once and returned for doPinDrilldownUndoSequenceAfter.
    HYAUndoSequence beforeSequence = new HYAUndoSequence(HYAUndoManager.res.getString("Drilldown"));
    beforeSequence.addMethod(false, this, "setPinboard", new Class[] { HYAPinboardData.class }, new Object[] {pinboard});
    beforeSequence.addMethod(false, this, "refresh", new Class[] {}, new Object[] {});

    getCSReport().getUndoManager().addUndo(beforeSequence);
    return beforeSequence;
  }

  public void doPinDrilldownUndoSequenceAfter(HYAUndoSequence beforeSequence) {
    // Captures the board shown after the drill in the same form and attaches it to the before
    // sequence as its current state.
    HYAUndoSequence afterSequence = new HYAUndoSequence(HYAUndoManager.res.getString("Drilldown"));
    afterSequence.addMethod(false, this, "setPinboard", new Class[] { HYAPinboardData.class }, new Object[] {pinboard});
    afterSequence.addMethod(false, this, "refresh", new Class[] {}, new Object[] {});

    beforeSequence.setCurrentState(afterSequence);
  }

  /**
   * Linear search for the first pin whose member matches; null when the pinboard is null or no pin
   * matches.
   */
  private HYAPinData getPinData(HYAOLAPMember member) {
    HYAPinData pin = null;
    if (pinboard != null) {
      HYAPinData currPin;
      Iterator iter = pinboard.getPins().iterator();
      while (iter.hasNext()) {
        currPin = (HYAPinData)iter.next();
        if (HYAOLAPSupport.blMembersAreEqual(member, currPin.getMember())) {
          pin = currPin;
          break;
        }
      }
    }
    return pin;
  }

  /**
   * Drilling down follows the pin's next board and drilling up its previous board. Without a
   * matching pin or linked board the pinboard stays unchanged, but both undo sequences are still
   * recorded. The base drill runs afterwards while the undo manager is marked as in a transaction,
   * and the flag is cleared once it returns.
   */
  public void doDrill(IHYATransmitListener tmListener, HYAOLAPMember member, HYAOLAPDimSelection dimSel, boolean isDown) {
    HYAUndoSequence undoSequence = doPinDrilldownUndoSequenceBefore();

    HYAPinData drillPin = getPinData(member);
    if (isDown) {
      if (drillPin != null) {
        if (drillPin.getNextBoard() != null) {
          pinboard = drillPin.getNextBoard();
          refresh();
        }
      }
    }
    else {
      if (drillPin != null) {
        if (drillPin.getPrevBoard() != null) {
          pinboard = drillPin.getPrevBoard();
          refresh();
        }
      }
    }
    doPinDrilldownUndoSequenceAfter(undoSequence);

    getCSReport().getUndoManager().setTransactionInProcess(true);
    super.doDrill(tmListener, member, dimSel, isDown);
    getCSReport().getUndoManager().setTransactionInProcess(false);
  }

  //******************************Setters and Getters**************************************
  public void setPinboard(HYAPinboardData newPinboard) {
    pinboard = newPinboard;
  }
  public HYAPinboardData getPinboard() {
    return pinboard;
  }

  //*******************************WORKHORSE LISTENERS**************************************

  class TrafficLightListener implements  ActionListener{
    public void actionPerformed(ActionEvent e) {
       // Storing the selection lets later doSetupPages(String) calls, such as from dataChanged,
       // keep the chosen light.
       HYADTOTrafficLight tl = (HYADTOTrafficLight)tlComboBar.getSelectedItem();
       currTrafficLight = tl;
       doSetupPages(pinboard.getDimName(), tl);
       displayPanel.setTrafficLight(tl);
    }
  }


  //*******************************INNER CLASSES**************************************
  //***************************************************************************************
  static class TrafficLightRenderer
      extends DefaultListCellRenderer {

    private final HYAPinboardScreen screen;

    TrafficLightRenderer(HYAPinboardScreen screen) {
      this.screen = screen;
    }

    public Component getListCellRendererComponent(JList list, Object value,
        int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);


      HYADTOTrafficLight tl =  (HYADTOTrafficLight) value;

      // Items are traffic light DTOs, shown by their DTO name.
      setText(tl.getDTOName());
      return this;
    }
  }

  //***************************************************************************************
  static class PinMouseListener
         extends MouseAdapter {
  private final HYAPinboardScreen screen;

  PinMouseListener(HYAPinboardScreen screen) {
    this.screen = screen;
  }

    public void mousePressed(MouseEvent event) {
      showPopup(event);
    }

    public void mouseReleased(MouseEvent event) {
      showPopup(event);
    }

    public void mouseClicked(MouseEvent event) {
      HYAPin clickedPin = (HYAPin) event.getSource();
      // A double click drills on the pin's member: down normally, up when Ctrl is held, with the
      // screen itself passed as the transmit listener.
      if (event.getClickCount() == 2) {
        // Retrieve the dimension selection associated with the pinboard.
        HYAOLAPDimSelection dimSel = screen.getDataSource().getDimSelection(screen.pinboard.getDimName());
        HYAOLAPMember member = ((HYAPin)clickedPin).getMember();
        screen.doDrill(screen, member, dimSel, !event.isControlDown());
        return;
      }
      else
        showPopup(event);
    }

    public void showPopup(MouseEvent event) {
      // The event source is cast to the pin, so unlike the panel popup this one passes the axis
      // and position of the pinboard's dimension and the pin's member.
      HYAPin clickedPin = (HYAPin) event.getSource();

      if (event.isPopupTrigger()) {
        // Retrieve the dimension selection associated with the pinboard.
        HYAOLAPDimSelection dimSel = screen.getDataSource().getDimSelection(screen.pinboard.getDimName());

        JPopupMenu popupMenu = screen.createPopupMenu();

        // Notify controller that popup menu is about to show
        screen.onShowPopup(popupMenu, dimSel.getAxis(), dimSel.getPos(), clickedPin.getMember());
        Point p = SwingUtilities.convertPoint((Component)event.getSource(), event.getX(), event.getY(), screen.getGUIReport());
        popupMenu.show(screen.getGUIReport(), (int) p.getX(), (int) p.getY());
      }
    }
  }
}
