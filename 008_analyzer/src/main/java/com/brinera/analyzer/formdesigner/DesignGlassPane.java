/*
 * Runs the transparent layer over a form-design pane. While the left button drags, it draws a
 * rubber-band rectangle; on release it selects the HYAFDJHandle children whose top-left corner
 * lies inside. attachContentPanel prepares a content panel for design: it registers a
 * ComponentSelectionListener over the panel's tree and the glass panel, wraps image panels in new
 * DesignRootPanes, and adds a handle for each JComponent child. detachDesignPanels reverses this:
 * it drops the design listeners and puts each wrapped content pane back in its wrapper's place.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.DesignReport;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.ClientSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DesignGlassPane implements MouseListener, MouseMotionListener, Serializable {
    
    JPanel glassPanel = null;
    DesignContentPanel contentPanelRef = null;
    /**
     * Set on a left press; selectionBox is null again after release, and neither survives
     * serialization.
     */
    transient Point startPoint = null;
    transient SelectionRectangle selectionBox = null;
    
    /**
     * report, session and analyzerClient are handed unchanged to each DesignRootPane that
     * wrapImagePanels creates from attachContentPanel.
     */
    DesignReport report = null;
    ClientSession session = null;
    AnalyzerClient analyzerClient = null;
    DesignRootPane designPanelRef = null;
  
  public DesignGlassPane(AnalyzerClient client, JPanel glassPane, ClientSession session, DesignReport report, DesignRootPane parentPane) {
      super();
      this.session = session;
      this.report  = report;
      analyzerClient = client;
      setGlassPanel(glassPane);
      setDesignPanelRef(parentPane);
      // Attached here and removed by detachDesignPanels.
      getGlassPanel().addMouseListener(this);
      getGlassPanel().addMouseMotionListener(this);
  }
  
  /**
   * glassPanel stays null, so setGlassPanel must run before anything that reaches the panel.
   */
  public DesignGlassPane() {
  }
  
  public void setGlassPaneOpaque(boolean isOpaque){
      getGlassPanel().setOpaque(isOpaque);
  }
  
  public void setGlassLayout(LayoutManager layout){
      getGlassPanel().setLayout(layout);
  }
  
  public void setGlassVisible(boolean makeVisible){
      getGlassPanel().setVisible(makeVisible);
  }
  
  public void setGlassEnabled(boolean isEnabledValue){
      getGlassPanel().setEnabled(isEnabledValue);
  }
  
  /**
   * If comp is already a handle, the cast succeeds, nothing is added and null is returned. Any
   * other component is wrapped in a new unselected handle, tied to the current content panel. The
   * handle is inserted at index zOrder, which must be a valid position in the glass panel's child
   * list.
   */
  public HYAFDJHandle addHandle(JComponent comp, Object constraints, int zOrder){
      
      try{
          HYAFDJHandle handle = (HYAFDJHandle) comp;
      }catch(ClassCastException classCast){
          if (!(comp instanceof HYAFDJHandle)){
              
              HYAFDJHandle handle = new HYAFDJHandle(comp,getContentPanelRef());
              handle.setSelected(false);
              getGlassPanel().add(handle, constraints, zOrder);
              return handle;            
          }
      }
      
      return null;
  }
  
  public void removeComponent(JComponent comp){
      getGlassPanel().remove(comp);
  }
  
  public JPanel getGlassPanel() {
      return glassPanel;
  }
  
  public void setGlassPanel(JPanel newGlassPanel) {
      glassPanel = newGlassPanel;
  }
  
  public void setStartPoint(Point aStartPoint) {
      startPoint = aStartPoint;
  }
  
  public Point getStartPoint() {
      return startPoint;
  }
  
  public void mouseClicked(MouseEvent e) {
      
  }
  
  public void mouseEntered(MouseEvent e) {
      
  }
  
  public void mouseExited(MouseEvent e) {
      
  }
  
  /**
   * A left press starts a zero-size rectangle at the press point. Otherwise a meta-flagged press,
   * as AWT reports right clicks, goes to the content panel, which needs attachContentPanel to have
   * run.
   */
  public void mousePressed(MouseEvent e) {
      if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK){
          setStartPoint(e.getPoint());
          selectionBox = new SelectionRectangle();
          selectionBox.setSize(0,0);
          selectionBox.setLocation(e.getPoint());
          getGlassPanel().add(selectionBox);
      }else if (e.isMetaDown()){
          getContentPanelRef().mousePressed(e);
      }
      
      
  }
  
  /**
   * Relies on selectionBox from the preceding left press. Only each child's top-left corner is
   * tested, with strict bounds. Example: a box at (10,10) sized 50 by 40 selects a handle at
   * (20,15) but clears one at (10,20). Handles outside are always deselected, so each release
   * replaces the whole selection.
   */
  public void mouseReleased(MouseEvent e) {
      if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK){
          Component comp[] = getGlassPanel().getComponents();
          for (int i = 0; i < comp.length; i++){
              if (((selectionBox.getLocation().x < comp[i].getLocation().x) &&
              ((selectionBox.getLocation().x + selectionBox.getWidth()) > comp[i].getLocation().x)) &&
              ((selectionBox.getLocation().y < comp[i].getLocation().y) &&
              ((selectionBox.getLocation().y + selectionBox.getHeight()) > comp[i].getLocation().y))){
                  // comp in selection box
                  if (comp[i] instanceof HYAFDJHandle){
                      ((HYAFDJHandle) comp[i]).setSelected(true);
                  }
              }else { // comp outside selection box
                  if (comp[i] instanceof HYAFDJHandle){
                      ((HYAFDJHandle) comp[i]).setSelected(false);
                  }
              }
              
          }
          
          getGlassPanel().remove(selectionBox);
          selectionBox = null;
          getGlassPanel().repaint();
      }
  }
  
  public void mouseMoved(MouseEvent e) {
      
  }
  
  /**
   * Size is the absolute offset from the press point; location is the top-left corner of the two
   * points. Example: press (100,100), drag to (60,130): dx -40, dy 30, so the box sits at (60,100)
   * sized 40 by 30.
   */
  public void mouseDragged(MouseEvent e) {
      if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK){
          
          int xWidth  = Math.abs(e.getPoint().x - getStartPoint().x);
          int yHeight = Math.abs(e.getPoint().y - getStartPoint().y);
          
          if (((e.getPoint().x - getStartPoint().x) < 0) && (( e.getPoint().y - getStartPoint().y) > 0)){
              //dragged left and down
              selectionBox.setLocation(e.getPoint().x,getStartPoint().y);
          }else if (((e.getPoint().x - getStartPoint().x) > 0) && (( e.getPoint().y - getStartPoint().y) < 0)){
              //dragged right and up
              selectionBox.setLocation(getStartPoint().x, e.getPoint().y);
          }else if (((e.getPoint().x - getStartPoint().x) < 0) && (( e.getPoint().y - getStartPoint().y) < 0)){
              //dragged left and up
              selectionBox.setLocation(e.getPoint().x,e.getPoint().y);
          }else {
              // Handles right-and-down drags and moves with a zero offset on one axis.
              selectionBox.setLocation(Math.min(e.getPoint().x, getStartPoint().x), Math.min(e.getPoint().y, getStartPoint().y));
          }
          selectionBox.setSize(xWidth, yHeight);
          selectionBox.repaint();
      }
  }
    /**
     * Default reading restores only non-transient fields, so startPoint and selectionBox come back
     * null.
     */
    private void readObject(java.io.ObjectInputStream stream) throws java.lang.ClassNotFoundException, java.io.IOException {
      stream.defaultReadObject();
  }
  
    private void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
      stream.defaultWriteObject();
  }
  
  public LayoutManager getGlassLayout(){
      return getGlassPanel().getLayout();
  }
  
  /**
   * Each call makes a new listener, but components already in the registry keep their old one.
   * Image panels are wrapped before the children are listed, so handles cover the new wrappers.
   * contentPanelRef is set before the loop because addHandle passes it to each handle.
   */
  public void attachContentPanel(DesignContentPanel pane){
        mouseOnComponent = new ComponentSelectionListener(designPanelRef);
        ComponentSelectionListener.registerListener(pane.getPanel(),mouseOnComponent);
      // Needed because registerListener walks only the content panel's tree, not the glass panel.
      if (!ComponentSelectionListener.registeredListeners.containsKey(pane.getGlassPaneRef().getGlassPanel())){
        pane.getGlassPaneRef().getGlassPanel().addMouseListener(mouseOnComponent);
        ComponentSelectionListener.registeredListeners.put(pane.getGlassPaneRef().getGlassPanel(), mouseOnComponent);
      }
      wrapImagePanels(pane.getPanel(),analyzerClient,session, report);
      contentPanelRef = pane;
      Component comp[] = pane.getPanel().getComponents();
      for (int i = 0; i < comp.length; i++){
          comp[i].setVisible(true);
          // The child's index becomes its handle's index in the glass panel. The constraint comes
          // from the Delphi layout when one is used and is null otherwise.
          String constraint = null;
          if (pane.getPanel().getLayout() instanceof HYADelphiLayoutManager)
            constraint = ((HYADelphiLayoutManager)pane.getPanel().getLayout()).getConstraint(comp[i]);
          
          if (comp[i] instanceof JComponent)
            addHandle((JComponent) comp[i],constraint,i);
          
      }
  }
    
  /**
   * Recursion runs first, so the innermost DesignRootPanes are unwrapped before their ancestors.
   * Each DesignRootPane loses its content panel's mouse, motion and key listeners and its glass
   * pane's listeners. ComponentSelectionListener registrations are not touched here.
   */
  public static void detachDesignPanels(Container parentContainer){
      if (parentContainer instanceof DesignRootPane){
          
          DesignContentPanel contentPanel = ((DesignRootPane)parentContainer).getContentPanel();
          contentPanel.getPanel().removeMouseListener(contentPanel);
          contentPanel.getPanel().removeMouseMotionListener(contentPanel);
          contentPanel.getPanel().removeKeyListener(contentPanel);
          
          DesignGlassPane glassPane = ((DesignRootPane)parentContainer).getGlassPanel();
          glassPane.getGlassPanel().removeMouseListener(glassPane);
          glassPane.getGlassPanel().removeMouseMotionListener(glassPane);
          
      }
      
        Component comp[] = parentContainer.getComponents();
        for (int i = 0; i < comp.length; i++){
            if (comp[i] instanceof Container){
                detachDesignPanels((Container) comp[i]);
                if (comp[i] instanceof DesignRootPane){
                    
                     if (((DesignRootPane) comp[i]).getContentPane() instanceof HYApImagePanel){
                    ((HYApImagePanel)((DesignRootPane) comp[i]).getContentPane()).setDesignMode(false);
                    }
                    // Constraint, bounds and preferred size are read before removal so the content
                    // pane takes the wrapper's exact place.
                    String constraints = null;
                    LayoutManager layout = parentContainer.getLayout();
                    if (layout instanceof HYADelphiLayoutManager)
                        constraints = ((HYADelphiLayoutManager)layout).getConstraint(comp[i]);
                        
                        Rectangle rec = comp[i].getBounds();
                        java.awt.Dimension dim = comp[i].getPreferredSize();
                          
                    parentContainer.remove(comp[i]);
                    ((DesignRootPane) comp[i]).getContentPane().setBounds(rec);
                    ((JComponent)((DesignRootPane) comp[i]).getContentPane()).setPreferredSize(dim);

                    // Re-adding at index i keeps the child order, so later entries of the comp
                    // array still match their positions. The content pane must be a JComponent for
                    // the setPreferredSize cast above.
                    if (layout == null || !(layout instanceof HYADelphiLayoutManager))
                          parentContainer.add(((DesignRootPane) comp[i]).getContentPane(),i);
                    else
                        parentContainer.add(((DesignRootPane) comp[i]).getContentPane(),constraints,i);
                    
                }
            }
            
        }
        
    }
    /**
     * Replaces each IHYAImagePanel in the tree with a DesignRootPane holding it, at the same
     * index. Recursion runs before the check, so nested image panels are wrapped innermost first.
     * It skips existing DesignRootPanes and the four excluded types, and those types are never
     * wrapped. Each wrapped panel must be an HYApImagePanel because of the cast.
     */
    public static void wrapImagePanels(Container parentContainer, AnalyzerClient client, ClientSession session, DesignReport report){
        Component comp[] = parentContainer.getComponents();
        for (int i = 0; i < comp.length; i++){
            if (comp[i] instanceof java.awt.Container){
                if((!(comp[i] instanceof DesignRootPane)) && (!(comp[i] instanceof IHYAMultiLevelComboBoxSubscription)) &&
                    (!(comp[i] instanceof IHYAFDServiceDispatcher)) && (!(comp[i] instanceof HYApViewDisplay)) && 
                    (!(comp[i] instanceof HYApSQLViewDisplay))){
            wrapImagePanels((Container)comp[i],client, session, report);
                }
            if (comp[i] instanceof IHYAImagePanel && (!(comp[i] instanceof IHYAMultiLevelComboBoxSubscription)) && 
                (!(comp[i] instanceof IHYAFDServiceDispatcher)) && (!(comp[i] instanceof HYApViewDisplay)) && 
                (!(comp[i] instanceof HYApSQLViewDisplay))){
                    LayoutManager layout = parentContainer.getLayout();
                    // With the Delphi layout, bounds and constraint come from the layout's own
                    // record of the child. Otherwise they come from the component, and the wrapper
                    // is added without a constraint.
                    if (layout != null && layout instanceof HYADelphiLayoutManager){
                
                String constraints = ((HYADelphiLayoutManager)layout).getConstraint(comp[i]);
                Rectangle rec = ((HYADelphiLayoutManager)layout).getComponentBounds(comp[i]);
                java.awt.Dimension dim = comp[i].getPreferredSize();
                

                parentContainer.remove(comp[i]);
            
                DesignRootPane eComp = new DesignRootPane(client, (HYApImagePanel)comp[i],session, report);
                
                eComp.setBounds(rec);
                eComp.setPreferredSize(dim);
                // Reusing index i keeps the snapshot array in step with the container.
                parentContainer.add(eComp,constraints, i);
                
            }else {
                
                parentContainer.remove(comp[i]);
                Rectangle rec = comp[i].getBounds();
                java.awt.Dimension dim = comp[i].getPreferredSize();
                
                DesignRootPane eComp = new DesignRootPane(client, (HYApImagePanel)comp[i],session, report);
                
                eComp.setBounds(rec);
                eComp.setPreferredSize(dim);
                parentContainer.add(eComp, i);
                
                
                
            }
            }
            }
        }
        
    }
    
    /**
     * The listener made by the most recent attachContentPanel call.
     */
    public ComponentSelectionListener mouseOnComponent = null;
    
    public DesignContentPanel getContentPanelRef() {
        return contentPanelRef;
    }
    
    public void setDesignPanelRef(DesignRootPane designPanelRef) {
        this.designPanelRef = designPanelRef;
    }
    
}
