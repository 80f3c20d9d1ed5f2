/*
 * Builds a pinboard screen: a display panel of pins, an optional traffic-light selector, and a
 * popup menu whose edit entry opens the pinboard designer. Pinboard data, listener, traffic light,
 * page setup and drilling are not held here; each getter and setter casts mGUIManager to
 * IHYAPinboardScreen and forwards to it. Construction runs init, which stores the pinboard and
 * listener, sets up pages, wires the mouse listeners, and picks how traffic lights are offered.
 * Mouse events on pins lead to drills or popups, and edits made in the designer are copied back
 * into the pinboard before refresh redraws the display panel.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmPinboardScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAPinboardScreen;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.pinboard.HYAPin;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.pinboard.HYAPinboardDisplayPanel;
import com.brinera.analyzer.gui.pinboard.IHYAPinboardListener;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYASpinComboBar;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.printing.HYAPrintableComponent;
import com.brinera.analyzer.printing.IHYAPrintableComponent;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

@SuppressWarnings("ALL")
public class HYApPinboardScreen extends HYApViewScreen
    implements IHYAPinboardScreen {
  /**
   * Attached to each pin by the display panel, so the event source is always cast to HYAPin.
   */
  static class PinMouseListener
    extends MouseAdapter
{
    private final HYApPinboardScreen pinboardScreen;
    PinMouseListener(HYApPinboardScreen pinboardScreen){
        this.pinboardScreen=pinboardScreen;
    }
    /**
     * The popup trigger is tested on press, release and click because platforms differ in which
     * event reports it.
     */
    public void mousePressed(MouseEvent e) {
      showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      showPopup(e);
    }

    public void mouseClicked(MouseEvent e) {
      HYAPin pin = (HYAPin) e.getSource();
      // A double click drills on the pin's member; holding Control passes makeDefaultMember as
      // false, so a plain double click makes the member the default and a Control double click
      // does not.
      if (e.getClickCount() == 2) { // real drill
        HYAOLAPDimSelection dimSel = pinboardScreen.getDataSource().
            getDimSelection(pinboardScreen.getPinboard().
                            getDimName());
        HYAOLAPMember mem = pin.getMember();
        pinboardScreen.doDrill(pinboardScreen, mem, dimSel, !e.isControlDown());
      }
      else {
        showPopup(e);
      }
    }

    public void showPopup(MouseEvent e) {
      HYAPin pin = (HYAPin) e.getSource();
      if (e.isPopupTrigger()) {
        // The dimension selection is looked up by the pinboard's dimension name, so the popup gets
        // the axis and position of the dimension the pins belong to.
        HYAOLAPDimSelection dimSel = pinboardScreen.getDataSource().
            getDimSelection(pinboardScreen.getPinboard().
                            getDimName());
        JPopupMenu menu = pinboardScreen.createPopupMenu();
        pinboardScreen.onShowPopup(menu, dimSel.getAxis(), dimSel.getPos(), pin.getMember());
        // The click point is converted from pin coordinates to GUI report coordinates, because the
        // menu is shown on the report, not on the pin.
        Point p=SwingUtilities.convertPoint(pin,e.getX(),e.getY(), pinboardScreen.getGUIReport());
        menu.show(pinboardScreen.getGUIReport(), (int) p.getX(),(int) p.getY());
      }
    }
  }
  static class TrafficLightRenderer
    extends DefaultListCellRenderer
  {
    private final HYApPinboardScreen pinboardScreen;
    TrafficLightRenderer(HYApPinboardScreen pinboardScreen){
        this.pinboardScreen=pinboardScreen;
    }
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);
      // Calls super first to get the usual selection colors, then replaces the text with the DTO
      // name; a value that is not an HYADTOTrafficLight throws ClassCastException.
      setText(((HYADTOTrafficLight) value).getDTOName());
      return this;
    }
  }

    /**
     * Field initializers run after the super constructor returns but before init, so res is ready
     * when init builds the edit menu item.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.HYAResPinboardScreen" );

    HYAGenericAppDialog dialog;
    JPanel mainPanel;
    HYAPinboardDisplayPanel displayPanel;
    HYASpinComboBar tlComboBar;



    public HYApPinboardScreen(HYAPageManager pageManager, HYACSDataSource dataSource, HYAPinboardData pinboard, IHYAPinboardListener listener) {
        super(pageManager, dataSource);
        init(pageManager, dataSource, pinboard, listener);
    }

    public HYApPinboardScreen(HYAPageManager pageManager, HYACSDataSource dataSource, HYAPinboardData pinboard, IHYAPinboardListener listener, IHYAGUIManager aGUIManager) {
        super(pageManager, dataSource, aGUIManager);
        init(pageManager, dataSource, pinboard, listener);
    }

    private void init(HYAPageManager pageManager, HYACSDataSource dataSource,
                      HYAPinboardData pinboard, IHYAPinboardListener listener)
    {
        setPinboard(pinboard);
        setPinboardListener(listener);
        // A single menu item is built once and reused by every popup that createPopupMenu builds.
        editMenuItem = new JMenuItem(res.getString("Edit_Pinboard"));
        editMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
                // Listeners are told that data loaded only when the designer ends successfully.
                if (doEditPinboard())
                    getDataSource().fireDataLoaded();
            }
        });

        // At this point the manager's current traffic light is used; pages are set up again below
        // if exactly one valid light is found.
        doSetupPages(pinboard.getDimName());
        // displayPanel
        displayPanel = new HYAPinboardDisplayPanel(dataSource, pinboard, pageManager,
                                                   new PinMouseListener(this));
        displayPanel.addMouseListener(new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
            showPopup(e);
          }

          public void mouseReleased(MouseEvent e) {
            showPopup(e);
          }

          public void mouseClicked(MouseEvent e) {
            showPopup(e);
          }

          // A popup on empty panel space passes null axis, position and member, and clears the
          // cell coordinate so no cell stays selected for menu actions.
          public void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
              JPopupMenu menu = createPopupMenu();
              onShowPopup(menu, null, null, null);
                Point p=SwingUtilities.convertPoint((Component)e.getSource(),e.getX(),e.getY(), getGUIReport());
              setCellCoordinate(null);
              menu.show(getGUIReport(), (int) p.getX(),(int) p.getY());
            }
          }
        });

        // check for a traffic light
        AbstractSequentialList tlList = dataSource.getDTOManager().getDTOs("DTOTrafficLightDefinition");
        // Counts traffic lights that pass ValidateAgainstData and stops at the second one. For
        // example, with lights A (invalid), B (valid) and C (valid), count ends at 2 and lastTL is
        // B, so the selector path is taken.
        int count = 0;
        HYADTOTrafficLight lastTL = null;
        Iterator i = tlList.iterator();
        while(i.hasNext()) {
            HYADTOTrafficLight tl = (HYADTOTrafficLight) i.next();

            if(!tl.ValidateAgainstData())
                continue;

            count++;

            if(count > 1)
                break;

            lastTL = tl;
        }

        // With exactly one valid light it is applied straight away and no selector is shown; with
        // none, nothing is applied.
        if(count == 1) {
            setTrafficLight(lastTL);
            doSetupPages(pinboard.getDimName(), lastTL);
            displayPanel.setTrafficLight(lastTL);
        }
        else if(count > 1) {
            ImageIcon icon = AnalyzerResource.res.getIcon("PB_TRAFFIC");            
            tlComboBar = new HYASpinComboBar(icon);
            tlComboBar.setRenderer(new TrafficLightRenderer(this));
            tlComboBar.addActionListener(new TrafficLightListener());

            // The list is scanned again because the first loop stops early; every valid light is
            // added to the selector.
            i = tlList.iterator();
            while(i.hasNext()) {
                HYADTOTrafficLight tl = (HYADTOTrafficLight) i.next();
                if(!tl.ValidateAgainstData())
                    continue;
                tlComboBar.addItem(tl);
            }
        }

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(displayPanel, BorderLayout.CENTER);
        if(tlComboBar != null)
            mainPanel.add(tlComboBar, BorderLayout.NORTH);

        add(mainPanel);

        // A pinboard that is still empty opens the designer at once during construction.
        if(pinboard.isEmpty())
            doEditPinboard();
    }

    class TrafficLightListener implements ActionListener
    {
        /**
         * Applies the selected light in the same three steps as the single-light case: store it in
         * the manager, rebuild the pages with it, and give it to the display panel.
         */
        public void actionPerformed(ActionEvent e)
        {
            HYADTOTrafficLight selectedTL = (HYADTOTrafficLight) tlComboBar.getSelectedItem();
            setTrafficLight(selectedTL);
            doSetupPages(getPinboard().getDimName(), selectedTL);
            displayPanel.setTrafficLight(selectedTL);
        }
    }

    /**
     * Builds a HYAmPinboardScreen manager and attaches it under the parent's manager when the
     * parent is a HYApJComponent. The IHYAPinboardScreen casts in the methods below require a
     * manager of that kind; any other throws ClassCastException.
     */
    public IHYAGUIManager createGUIManager()
    {
      // Create the manager
      HYAmPinboardScreen aGUIManager = new HYAmPinboardScreen(this);

      // Search for the parent
      Container aContainer = this.getParent();

      // If it is found add the newly created manager to the parent
      if ( (aContainer != null) && (aContainer instanceof HYApJComponent) )
      {
        IHYAGUIManager aParent = ( (HYApJComponent) aContainer).getGUIManager();
        if (aParent != null)
          ( (HYAmJComponent) aParent).add( (HYAmJComponent) aGUIManager);
      }

      //Associate with the gui peer
      setGUIManager(aGUIManager);

      return aGUIManager;
    }
    public  IHYAPrintableComponent getPrintable()
    {
        // Only mainPanel is printed, meaning the pin display plus the traffic-light selector if
        // there is one.
        return new HYAPrintableComponent(mainPanel);
    }

    public HYAPinboardData getPinboard() {
        return ((IHYAPinboardScreen)mGUIManager).getPinboard();
    }

    public void setPinboard(HYAPinboardData pinboard) {
        ((IHYAPinboardScreen)mGUIManager).setPinboard(pinboard);
    }

    public IHYAPinboardListener getPinboardListener() {
        return ((IHYAPinboardScreen)mGUIManager).getPinboardListener();
    }

    public void setPinboardListener(IHYAPinboardListener pinboardListener)
    {
        ((IHYAPinboardScreen)mGUIManager).setPinboardListener(pinboardListener);
     }

    public HYADTOTrafficLight getTrafficLight()
    {
        return ((IHYAPinboardScreen)mGUIManager).getTrafficLight();

    }

    public void setTrafficLight(HYADTOTrafficLight trafficLight)
    {
        ((IHYAPinboardScreen)mGUIManager).setTrafficLight(trafficLight);

    }

    /**
     * Rebuilds pages with whatever traffic light the manager holds now, which may be null.
     */
    public void doSetupPages(String dimName) {
        doSetupPages(dimName,getTrafficLight());
    }

    public void doSetupPages(String dimName, HYADTOTrafficLight tl2Use)
    {
        ((IHYAPinboardScreen)mGUIManager).doSetupPages(dimName,tl2Use);

    }

    public boolean doEditPinboard() {
        dialog = HYADialogFactory.MakePinboardDesigner(HYADialogFactory.getDefaultParent(),
                getDataSource(), getPinboard(), this, getPageManager());
        dialog.setVisible(true);
        if(dialog == null)
            return false;

        // On success the designer's result is copied into the existing pinboard object rather than
        // replacing it, so holders of that reference see the edit. The dialog is then disposed,
        // though the field still refers to it.
        boolean ok = dialog.wasSuccessful();
        if (dialog.wasSuccessful()) {
            getPinboard().setPinboard((HYAPinboardData) dialog.getDialogData());
            refresh();
        }

        dialog.dispose();
        return ok;
    }

    public JPopupMenu createPopupMenu() {
        JPopupMenu popupMenu = super.createPopupMenu();

        // now add pinboard stuff
        popupMenu.add(editMenuItem);
        // Because the same item is reused, it is added to each new menu and its enabled state is
        // refreshed from canChangeDisplay every time.
        editMenuItem.setEnabled(canChangeDisplay());
        popupMenu.add(new JSeparator());
        return popupMenu;
    }


    /**
     * Resets the pinboard, notifies the listener if one is set, and closes any designer dialog
     * still referenced so it does not outlive the deleted pinboard.
     */
    public void deletePinboard() {
        getPinboard().initPinboard();
        if(getPinboardListener() != null)
            getPinboardListener().delete(getPinboard());

        if(dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }

    public void refresh() {
        // The display panel gets the current pinboard before the base refresh, so it draws the
        // latest pins.
        displayPanel.setPinboard(getPinboard());
        super.refresh();
    }

    public void doDrill(IHYATransmitListener source, HYAOLAPMember mem, HYAOLAPDimSelection dimSel, boolean makeDefaultMember)
    {
        ((IHYAPinboardScreen)mGUIManager).doDrill(source, mem, dimSel, makeDefaultMember);

    }

  public boolean doDrillToTop(IHYATransmitListener source,
                              HYAOLAPDimSelection dimSel)
  {
      // Returns the manager's result unchanged.
      return  ((IHYAPinboardScreen)mGUIManager).doDrillToTop(source,dimSel);

  }

    JMenuItem editMenuItem;
}
