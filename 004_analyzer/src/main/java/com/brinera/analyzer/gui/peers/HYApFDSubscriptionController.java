/*
 * Shows the members of one dimension as a set of choices in a Swing panel and turns each user pick
 * into member or personal-variable selections on its GUI manager. Depending on the GUI type,
 * updateDisplay rebuilds the children as radio buttons, a combo box, check boxes, a tab group, a
 * slider or a single button from the broken-down member selections, and registers this panel as
 * their listener. Nearly all state lives in the GUI manager, and most accessors only cast it and
 * delegate. Each user pick is wrapped by a Before and an After undo builder that snapshot the OLAP
 * state of the subscribed and linked data sources. loadSubscription rebuilds the control and
 * restores the previous pick while ignoreUndo keeps those builders silent.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.formdesigner.DesignerPeer;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.MemberProperties;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.SubscriptionExtendedModePanel;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.DataSourceLink;
import com.brinera.analyzer.usersession_base.UndoHistory;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel listens to every control it creates, so the event handlers below tell controls apart
 * by the runtime type of the event source rather than by separate listener objects.
 */
public class HYApFDSubscriptionController extends HYApJPanel implements ComponentEditor,DesignerPeer,
ActionListener,ChangeListener,MouseListener,IHYATransmitListener,IHYAGUIPeer,IHYAFDSubscriptionController {
   /**
    * Localized labels for the design-time menu built in getDesignMenu.
    */
   private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.fdSubscriptionControllerBundle);

   /**
    * This field and the four after it are only stored and returned through their accessors further
    * down; this class reads them nowhere else.
    */
   JList dataSourceJList = null;
   DefaultListModel dataSourceListModel = null;
   DefaultListModel dimensionListModel = null;
   JTable memberJTable = null;
   JList dimensionJList = null;
   /**
    * Owner of the controller state; accessors cast it to IHYAFDSubscriptionController,
    * IHYAContainer or IHYAComponent, so whatever manager is installed must implement all three.
    */
   IHYAGUIManager mGUIManager = null;
   /**
    * True only while loadSubscription runs; it makes every Before builder return an empty sequence
    * and every After builder return without registering an edit.
    */
   boolean ignoreUndo = false;
   /**
    * Holds the loadData argument of loadSubscription while that call runs and is reset to true
    * when it ends.
    */
   boolean loadData = true;


   /**
    * Creating the manager here means mGUIManager is set once construction finishes, which all the
    * delegating accessors depend on.
    */
   public HYApFDSubscriptionController(){
      createGUIManager();
   }

   /**
    * this() first installs a default manager, and setGUIManager then swaps in the given one,
    * unregistering the default as a property listener.
    */
   public HYApFDSubscriptionController(IHYAGUIManager guiManager){
      this();
      setGUIManager(guiManager);
   }

   /**
    * The old manager is unregistered before the swap so it stops receiving property changes; the
    * new one is told its peer and registered so the events fired by setOrientation and
    * setTabOrientation reach it. On the first call mGUIManager is null, and AWT ignores removing a
    * null listener.
    */
   public void setGUIManager(IHYAGUIManager guiManager){
      removePropertyChangeListener(mGUIManager);
      mGUIManager = guiManager;
      guiManager.setPeer(this);
      addPropertyChangeListener(mGUIManager);
   }

   public IHYAGUIManager getGUIManager(){
      return mGUIManager;
   }

   /**
    * The new manager is bound to this panel and, if the panel already sits inside an
    * HYApJComponent with a manager, is attached as a child of that manager. Called from the
    * constructor, getParent() is still null, so only the local install happens then.
    */
   public IHYAGUIManager createGUIManager(){
      HYAmFDSubscriptionController form = new HYAmFDSubscriptionController(this);
      Container parent = getParent();
      if (parent != null && parent instanceof HYApJComponent){
         IHYAGUIManager guiManager = ((HYApJComponent)parent).getGUIManager();
         if (guiManager != null){
            ((HYAmJComponent)guiManager).addChild((HYAmComponent)form);
         }
      }
      setGUIManager(form);
      return form;
   }


   /**
    * GUI peers become real Swing children placed by their own constraints; any other component
    * goes only into the manager's container model. The argument is returned unchanged, including
    * null.
    */
   public IHYAComponent add(IHYAComponent compToAdd){
      if (compToAdd != null) {
         if (compToAdd instanceof IHYAGUIPeer)
            add((Component)compToAdd, compToAdd.getConstraints());
         else
            ((IHYAContainer)mGUIManager).add(compToAdd);
      }
      return compToAdd;
    }

   public void setLayoutName(String layout){
      ((IHYAContainer)mGUIManager).setLayoutName(layout);
   }

   public String getLayoutName(){
      return ((IHYAContainer)mGUIManager).getLayoutName();
   }

   public void setConstraints(Object constraints){
      ((IHYAComponent)mGUIManager).setConstraints(constraints);
   }

   public Object getConstraints(){
      return ((IHYAComponent)mGUIManager).getConstraints();
   }

   /**
    * A null parent gives null, since casting null succeeds.
    */
   public IHYAContainer getMPParent(){
      return (IHYAContainer)getParent();
   }

   /**
    * Only children that implement IHYAComponent are returned, in the panel's child order.
    */
   public IHYAComponent[] getMPComponents(){
      java.awt.Component[] comps = getComponents();
      java.util.List mpList = new java.util.ArrayList();
      for (int i = 0; i < comps.length; i++)
        if (comps[i] instanceof IHYAComponent)
          mpList.add(comps[i]);
      return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
   }

   /**
    * This accessor and the long run that follows only forward to the manager cast to
    * IHYAFDSubscriptionController, so their behaviour is defined there.
    */
   public Member getMemberByIDorAlias(String idOrAlias){
      return ((IHYAFDSubscriptionController)mGUIManager).getMemberByIDorAlias(idOrAlias);
   }

   public void setGUIType(String type){
      ((IHYAFDSubscriptionController)mGUIManager).setGUIType(type);
   }

   public String getGUIType(){
      return ((IHYAFDSubscriptionController)mGUIManager).getGUIType();
   }

   public void setInitialized(boolean init ){
      ((IHYAFDSubscriptionController)mGUIManager).setInitialized(init);
   }

   public boolean isInitialized(){
      return ((IHYAFDSubscriptionController)mGUIManager).isInitialized();
   }

   public void setMemberSelections(List list ){
      ((IHYAFDSubscriptionController)mGUIManager).setMemberSelections(list);
   }

   public List getMemberSelections(){
      return ((IHYAFDSubscriptionController)mGUIManager).getMemberSelections();
   }

   public void setBrokenDownMemberSelections(List list ){
      ((IHYAFDSubscriptionController)mGUIManager).setBrokenDownMemberSelections(list);
   }

   public List getBrokenDownMemberSelections(){
      return ((IHYAFDSubscriptionController)mGUIManager).getBrokenDownMemberSelections();
   }

   public void setDataSourceList(List list ){
      ((IHYAFDSubscriptionController)mGUIManager).setDataSourceList(list);
   }

   public List getDataSourceList(){
      return ((IHYAFDSubscriptionController)mGUIManager).getDataSourceList();
   }

   public void setDimensionSelectionName(String name ){
      ((IHYAFDSubscriptionController)mGUIManager).setDimensionSelectionName(name);
   }

   public String getDimensionSelectionName(){
      return ((IHYAFDSubscriptionController)mGUIManager).getDimensionSelectionName();
   }

   public void setDataSourceName(String name ){
      ((IHYAFDSubscriptionController)mGUIManager).setDataSourceName(name);
   }

   public String getDataSourceName(){
      return ((IHYAFDSubscriptionController)mGUIManager).getDataSourceName();
   }

   public void setCSReport(HYACSReport report ){
      ((IHYAFDSubscriptionController)mGUIManager).setCSReport(report);
   }

   public HYACSReport getCSReport(){
      return ((IHYAFDSubscriptionController)mGUIManager).getCSReport();
   }

   public void setWasSuccessful(Boolean wasSuccessful ){
      ((IHYAFDSubscriptionController)mGUIManager).setWasSuccessful(wasSuccessful);
   }

   public Boolean getWasSuccessful(){
      return ((IHYAFDSubscriptionController)mGUIManager).getWasSuccessful();
   }

   public void setSelectedIndex(int index ){
      ((IHYAFDSubscriptionController)mGUIManager).setSelectedIndex(index);
   }

   public int getSelectedIndex(){
      return ((IHYAFDSubscriptionController)mGUIManager).getSelectedIndex();
   }

   public void generateBrokenDownMemberSelections(){
      ((IHYAFDSubscriptionController)mGUIManager).generateBrokenDownMemberSelections();
   }

   public boolean doesMemberHaveAdvancedSelectionMode(MemberProperties property){
     return ((IHYAFDSubscriptionController)mGUIManager).doesMemberHaveAdvancedSelectionMode(property);
   }


   public void layoutContainer() {
   }

   /**
    * The client is reached through report, cache and applet; if any link in that chain throws, for
    * example because no report is set yet, the exception is logged and null is returned. Every
    * caller treats null the same as not being in design mode.
    */
   public AnalyzerClient getAnalyzerClient(){
      try{
         JApplet asclient = getCSReport().getCSCache().getApplet();
         if (asclient instanceof AnalyzerClient)
            return (AnalyzerClient)asclient;
      }catch(Exception ex){HYAUtil.logException(ex);}

      return null;
   }

   public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}

	/**
	 * Tab selection is handled on mouse click, not on a change listener. Only outside design mode
	 * does a click on a tab apply the broken-down entry whose display name matches the selected
	 * tab title; a personal variable takes precedence over the entry's member.
	 */
	public void mouseClicked(MouseEvent e) {
      if (getAnalyzerClient() == null || getAnalyzerClient().isDesignMode() == false) {
         if (e.getSource() instanceof JTabbedPane){
            // The broken-down list is generated lazily when missing or empty, so the index loop
            // below has entries to scan.
            if (getBrokenDownMemberSelections() == null || getBrokenDownMemberSelections().size() == 0)
               generateBrokenDownMemberSelections();

            for (int i=0;i<getBrokenDownMemberSelections().size();i++){
               // The match ignores case: a selected tab titled "South" matches an entry whose
               // display name is "south". Only the first match is applied because of the break
               // below.
               if (((MemberProperties)getBrokenDownMemberSelections().get(i)).getDisplayName().equalsIgnoreCase(((JTabbedPane)e.getSource()).getTitleAt(((JTabbedPane)e.getSource()).getSelectedIndex()))){

                  // The Before snapshot must be taken before selectMember or
                  // selectPersonalVariable changes the data sources, otherwise it would capture
                  // the new state.
                  HYAUndoSequence undo = doTabSubscriptionSelectionUndoSequenceBefore((JTabbedPane)e.getSource());
                  if (((MemberProperties)getBrokenDownMemberSelections().get(i)).getPersonalVariable() != null)
                     selectPersonalVariable(((MemberProperties)getBrokenDownMemberSelections().get(i)).getPersonalVariable(),true);
                  else
                     selectMember(((MemberProperties)getBrokenDownMemberSelections().get(i)).getMember(),true);

                  // The stored index must change before the After builder runs, because that
                  // builder records getSelectedIndex() as the state to return to.
                  setSelectedIndex(((JTabbedPane)e.getSource()).getSelectedIndex());
                  doTabSubscriptionSelectionUndoSequenceAfter(undo,(JTabbedPane)e.getSource());
                  break;
               }
            }
         }
      }
	}

   /**
    * The slider value is used directly as an index into the broken-down list, which works because
    * updateDisplay builds the slider from 0 to size-1 with label i for entry i.
    */
   public void stateChanged(ChangeEvent e) {
      if (e.getSource() instanceof JSlider){
         if (getBrokenDownMemberSelections() == null || getBrokenDownMemberSelections().size() == 0)
            generateBrokenDownMemberSelections();

         // Values reported while the knob is being dragged are skipped, so only the final position
         // triggers a selection and an undo edit.
         if (!((JSlider)e.getSource()).getValueIsAdjusting()){

            HYAUndoSequence undo = doSliderSubscriptionSelectionUndoSequenceBefore((JSlider)e.getSource());
            // Example: with the knob released at 2, the third broken-down entry is applied, its
            // personal variable if it has one, otherwise its member.
            if (((MemberProperties)getBrokenDownMemberSelections().get(((JSlider)e.getSource()).getValue())).getPersonalVariable() != null)
               selectPersonalVariable(((MemberProperties)getBrokenDownMemberSelections().get(((JSlider)e.getSource()).getValue())).getPersonalVariable(),true);
            else
               selectMember(((MemberProperties)getBrokenDownMemberSelections().get(((JSlider)e.getSource()).getValue())).getMember(),true);

            setSelectedIndex(((JSlider)e.getSource()).getValue());
            doSliderSubscriptionSelectionUndoSequenceAfter(undo,(JSlider)e.getSource());
         }
      }
   }

	/**
	 * Dispatches on the source type: combo box, radio button, check box or button. The broken-down
	 * list is made available first, because every branch indexes into it.
	 */
	public void actionPerformed(ActionEvent e) {
      if (getBrokenDownMemberSelections() == null || getBrokenDownMemberSelections().size() == 0)
         generateBrokenDownMemberSelections();

      if (e.getSource() instanceof JComboBox){
         if (getAnalyzerClient() == null || getAnalyzerClient().isDesignMode() == false){
            for (int i=0;i<getBrokenDownMemberSelections().size();i++){
               // Both sides are trimmed because, when indentation is shown, combo items carry four
               // leading spaces per level: a level-2 entry "East" appears as eight spaces plus
               // "East" and still matches after trimming. Here the member is tried before the
               // personal variable.
               if (((MemberProperties)getBrokenDownMemberSelections().get(i)).getDisplayName().trim().equalsIgnoreCase(((String)((JComboBox)e.getSource()).getSelectedItem()).trim())){

                  HYAUndoSequence undo = doComboSubscriptionSelectionUndoSequenceBefore((JComboBox)e.getSource());
                  if (((MemberProperties)getBrokenDownMemberSelections().get(i)).getMember() != null)
                     selectMember(((MemberProperties)getBrokenDownMemberSelections().get(i)).getMember(),true);
                  else if (((MemberProperties)getBrokenDownMemberSelections().get(i)).getPersonalVariable() != null)
                     selectPersonalVariable(((MemberProperties)getBrokenDownMemberSelections().get(i)).getPersonalVariable(),true);

                  // Combo items are built in list order, so the combo index is also the
                  // broken-down index.
                  setSelectedIndex(((JComboBox)e.getSource()).getSelectedIndex());
                  doComboSubscriptionSelectionUndoSequenceAfter(undo,(JComboBox)e.getSource());
                  break;
               }
            }
         }
      } else if (e.getSource() instanceof JRadioButton){
         if (getAnalyzerClient() == null || getAnalyzerClient().isDesignMode() == false){
            for (int i=0;i<getBrokenDownMemberSelections().size();i++){
               // updateDisplay sets each radio's action command to the unindented display name, so
               // this comparison needs no trimming.
               if (((MemberProperties)getBrokenDownMemberSelections().get(i)).getDisplayName().equalsIgnoreCase(e.getActionCommand())){

                  HYAUndoSequence undo = doRadioSubscriptionSelectionUndoSequenceBefore();
                  if (((MemberProperties)getBrokenDownMemberSelections().get(i)).getMember() != null)
                     selectMember(((MemberProperties)getBrokenDownMemberSelections().get(i)).getMember(),true);
                  else if (((MemberProperties)getBrokenDownMemberSelections().get(i)).getPersonalVariable() != null)
                     selectPersonalVariable(((MemberProperties)getBrokenDownMemberSelections().get(i)).getPersonalVariable(),true);

                  // The position is found by identity among the radio children in child order; if
                  // the source is not found, index 0 is stored.
                  int selIndex = 0;
                  for (int j=0;j<getRadioButtonList().size();j++){
                     if ((JRadioButton)getRadioButtonList().get(j) == (JRadioButton)e.getSource()){
                        selIndex = j;
                        break;
                     }
                  }

                  setSelectedIndex(selIndex);
                  doRadioSubscriptionSelectionUndoSequenceAfter(undo);
                  break;
               }
            }
         }
      } else if (e.getSource() instanceof JCheckBox){


         // Check boxes allow several picks, so the whole selection is rebuilt: every previously
         // checked entry is removed, then each box now checked is added again, all without
         // propagation, and the data is loaded once at the end.
         if (getAnalyzerClient() == null || getAnalyzerClient().isDesignMode() == false){
            HYAUndoSequence undo = doCheckboxSubscriptionSelectionUndoSequenceBefore((JCheckBox)e.getSource());

            boolean foundMember = false;
            // Indices of the boxes that were checked before this click; each of their entries is
            // removed with propagate set to false.
            List selIndices = getSelectedIndices();

            if (selIndices != null) {
               for (int x=0;x<selIndices .size();x++){
                  int y = ((Integer)selIndices.get(x)).intValue();
                  if (((MemberProperties)getBrokenDownMemberSelections().get(y)).getMember() != null)
                     removeMember(((MemberProperties)getBrokenDownMemberSelections().get(y)).getMember(),false);
                  else
                     removePersonalVariable(((MemberProperties)getBrokenDownMemberSelections().get(y)).getPersonalVariable(),false);
               }
            }

            getSelectedIndices().clear() ;

            // Box i maps to entry i because updateDisplay adds one box per entry in list order.
            // Example: with boxes 0 and 2 checked, entry 0 is selected with clearSelection true,
            // entry 2 with false, and the stored indices become [0, 2].
            for (int i=0;i<getCheckBoxList().size();i++){

               if (((JCheckBox)getCheckBoxList().get(i)).isSelected()){

                  getSelectedIndices().add(new Integer(i));

                  if (((MemberProperties)getBrokenDownMemberSelections().get((i))).getMember() != null){
                     selectMember(((MemberProperties)getBrokenDownMemberSelections().get((i))).getMember(),foundMember == false,false);
                     foundMember = true;
                  }else{
                     selectPersonalVariable(((MemberProperties)getBrokenDownMemberSelections().get((i))).getPersonalVariable(),foundMember == false,false);
                     foundMember = true;
                  }
               }
            }

            // One data load after all the non-propagating removals and additions, instead of one
            // load per change.
            loadData(this);
            doCheckboxSubscriptionSelectionUndoSequenceAfter(undo,(JCheckBox)e.getSource());
         }
      }else if (e.getSource() instanceof JButton){
         // The button branch does nothing when the broken-down list is empty.
         if (getAnalyzerClient() == null || getAnalyzerClient().isDesignMode() == false)
            if (getBrokenDownMemberSelections().size() > 0){
               // In normal mode every entry is applied: the first call clears the selection and
               // only the last one propagates. With three entries the (clear, propagate) pairs are
               // (true, false), (false, false), (false, true).
               if (!isExtendedMode()){

                  HYAUndoSequence undo = doButtonSubscriptionSelectionUndoSequenceBefore();
                  for (int i=0;i<getBrokenDownMemberSelections().size();i++){
                     if (((MemberProperties)getBrokenDownMemberSelections().get(i)).getPersonalVariable() != null)
                        selectPersonalVariable(((MemberProperties)getBrokenDownMemberSelections().get(i)).getPersonalVariable(),i==0,i == getBrokenDownMemberSelections().size()-1);
                     else
                        selectMember(((MemberProperties)getBrokenDownMemberSelections().get(i)).getMember(),i==0,i == getBrokenDownMemberSelections().size()-1);
                  }
                  doButtonSubscriptionSelectionUndoSequenceAfter(undo);

               } else{

                  // In extended mode the user picks entries in a dialog that receives the current
                  // member selections and the dimension member looked up by name in the subscribed
                  // data source. Only a successful dialog applies the picks and registers the undo
                  // edit; a cancel leaves selections and undo history untouched.
                  HYAUndoSequence undo = doButtonSubscriptionSelectionUndoSequenceBefore();
                  HYAGenericAppDialog dialog = DialogFactory.createSubscriptionExtendedModeDialog(SwingUtilities.windowForComponent(this),getMemberSelections(),getCSReport().getDataSource(getDataSourceName()).getMemberByName(getDimensionSelectionName()));
                  dialog.show();
                  if (dialog.isSuccess()){
                     SubscriptionExtendedModePanel panel = (SubscriptionExtendedModePanel)dialog.getContent();
                     List psuedoSelect = panel.getSelectedMembers();
                     for (int i=0;i<psuedoSelect.size();i++){
                        if (((MemberProperties)psuedoSelect.get(i)).getPersonalVariable() != null)
                           selectPersonalVariable(((MemberProperties)psuedoSelect.get(i)).getPersonalVariable(),i==0,i == psuedoSelect.size()-1);
                        else
                           selectMember(((MemberProperties)psuedoSelect.get(i)).getMember(),i==0,i == psuedoSelect.size()-1);
                     }
                     doButtonSubscriptionSelectionUndoSequenceAfter(undo);
                  }
                  dialog.dispose();
               }
            }
      }
   }

   /**
    * Forwards to the manager; the check-box branch passes this panel as the listener.
    */
   public boolean loadData(IHYATransmitListener listener){
      return ((IHYAFDSubscriptionController)mGUIManager).loadData(listener);
   }

   /**
    * Builds the design-time menu for the current GUI type; for any type other than SLIDER or
    * TABGROUP it returns null.
    */
   public JMenu getDesignMenu(){
      JMenu designMenu = null;
      if (getGUIType().equalsIgnoreCase("SLIDER")){
         designMenu = new JMenu(res.getString("Custom Settings"));

         JMenu orientationMenu = new JMenu(res.getString("Orientation"));
         designMenu.add(orientationMenu);

         final ButtonGroup orientationRG = new ButtonGroup();
         JRadioButtonMenuItem horizontal = new JRadioButtonMenuItem(res.getString("Horizontal"));
         JRadioButtonMenuItem vertical = new JRadioButtonMenuItem(res.getString("Vertical"));

         orientationRG.add(horizontal);
         orientationRG.add(vertical);

         if (getSlider().getOrientation() == JSlider.HORIZONTAL){
            horizontal.setSelected(true);

         }
         else
            vertical.setSelected(true);

         // setOrientation changes the live slider and also fires a property change, which the
         // manager receives as a registered listener.
         horizontal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               setOrientation(JSlider.HORIZONTAL);
            }
         });

         vertical.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               setOrientation(JSlider.VERTICAL);

            }
         });



         orientationMenu.add(horizontal);
         orientationMenu.add(vertical);
         final JMenu sortMenu = new JMenu(res.getString("Sorting"));
         final ButtonGroup sortRG = new ButtonGroup();

         final JRadioButtonMenuItem ascending = new JRadioButtonMenuItem(res.getString("Ascending"));
         // Sorting is expressed through JSlider inversion: ascending clears the inverted flag and
         // descending sets it.
         ascending.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getSlider().setInverted(false);
            }
         });
         final JRadioButtonMenuItem descending = new JRadioButtonMenuItem(res.getString("Descending"));
         descending.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getSlider().setInverted(true);
            }
         });
         sortRG.add(ascending);
         sortRG.add(descending);
         // All four branches together select descending exactly when the slider is inverted,
         // whatever its orientation.
         if (getSlider().getOrientation() == JSlider.HORIZONTAL && getSlider().getInverted())
            descending.setSelected(true);
         else if (getSlider().getOrientation() == JSlider.HORIZONTAL && !getSlider().getInverted())
            ascending.setSelected(true);
         else if (getSlider().getOrientation() == JSlider.VERTICAL && getSlider().getInverted())
            descending.setSelected(true);
         else if (getSlider().getOrientation() == JSlider.VERTICAL && !getSlider().getInverted())
            ascending.setSelected(true);
         sortMenu.add(descending);
         sortMenu.add(ascending);

         final JCheckBoxMenuItem showTicks = new JCheckBoxMenuItem(res.getString("Show Ticks"),getSlider().getPaintTicks());
         showTicks.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // The new value is read back from the slider and handed to the manager, so a later
               // updateDisplay keeps it even when no slider exists to copy from. The three items
               // below follow the same pattern.
               getSlider().setPaintTicks(!getSlider().getPaintTicks());
               setPaintTicks(getSlider().getPaintTicks());
            }
         });
         final JCheckBoxMenuItem showTrack = new JCheckBoxMenuItem(res.getString("Show Track"),getSlider().getPaintTrack());
         showTrack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getSlider().setPaintTrack(!getSlider().getPaintTrack());
               setPaintTrack(getSlider().getPaintTrack());
            }
         });
         final JCheckBoxMenuItem showLabels = new JCheckBoxMenuItem(res.getString("Show Labels"),getSlider().getPaintLabels());
         showLabels.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getSlider().setPaintLabels(!getSlider().getPaintLabels());
               setPaintLabels(getSlider().getPaintLabels());
            }
         });
         final JCheckBoxMenuItem snapToTicks = new JCheckBoxMenuItem(res.getString("Snap to Ticks"),getSlider().getSnapToTicks());
         snapToTicks.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getSlider().setSnapToTicks(!getSlider().getSnapToTicks());
               setSnapToTicks(getSlider().getSnapToTicks());
            }
         });
         designMenu.add(showTicks);
         designMenu.add(showTrack);
         designMenu.add(showLabels);
         designMenu.add(snapToTicks);
      }else if (getGUIType().equalsIgnoreCase("TABGROUP")){
         designMenu = new JMenu(res.getString("Custom Settings"));
         JMenu orientationMenu = new JMenu(res.getString("Orientation"));
         designMenu.add(orientationMenu);

         ButtonGroup orientationRG = new ButtonGroup();
         JRadioButtonMenuItem top = new JRadioButtonMenuItem(res.getString("Top"));
         JRadioButtonMenuItem bottom = new JRadioButtonMenuItem(res.getString("Bottom"));
         JRadioButtonMenuItem left = new JRadioButtonMenuItem(res.getString("Left"));
         JRadioButtonMenuItem right = new JRadioButtonMenuItem(res.getString("Right"));

         // The constants 1 to 4 are the Swing values TOP, LEFT, BOTTOM and RIGHT; placement 2 is
         // left and 4 is right.
         if (getTabbedPane().getTabPlacement() == 1)
            top.setSelected(true);
         else if (getTabbedPane().getTabPlacement() == 3)
            bottom.setSelected(true);
         else if (getTabbedPane().getTabPlacement() == 2)
            left.setSelected(true);
         else if (getTabbedPane().getTabPlacement() == 4)
            right.setSelected(true);

         top.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // The live pane is set directly, and setTabOrientation also fires the property
               // change that reaches the manager.
               getTabbedPane().setTabPlacement(1);
               setTabOrientation(1);
            }
         });
         bottom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getTabbedPane().setTabPlacement(3);
               setTabOrientation(3);

            }
         });
         left.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getTabbedPane().setTabPlacement(2);
               setTabOrientation(2);

            }
         });
         right.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               getTabbedPane().setTabPlacement(4);
               setTabOrientation(4);

            }
         });

         orientationRG.add(top);
         orientationRG.add(bottom);
         orientationRG.add(left);
         orientationRG.add(right);

         orientationMenu.add(top);
         orientationMenu.add(bottom);
         orientationMenu.add(left);
         orientationMenu.add(right);
      }

      return designMenu;
   }

   /**
    * Runs the setup dialogs and writes the outcome into propSheet under "wasSuccessful". An
    * initialized master only gets the display-name dialog. Otherwise the data source dialog runs
    * first: a non-master stops there, while a master continues with the dimension dialog and then,
    * unless relinking, the display-name dialog.
    */
   public void editComponent(Hashtable propSheet){
      // The report is taken from the property sheet only when none is set yet, so an existing
      // report is never replaced here.
      if (getCSReport()==null)
         setCSReport((HYACSReport)propSheet.get("csReport"));

      boolean relinkOnly = false;

      // Relinking defaults to false when the sheet has no "relinkOnly" entry.
      if (propSheet != null && propSheet.get("relinkOnly") != null)
         relinkOnly = ((Boolean)propSheet.get("relinkOnly")).booleanValue();

      HYAGenericAppDialog dialog = null;

      if (isInitialized() && isMaster()){
         dialog = DialogFactory.createEditMemberDisplayNameDialog((Frame)SwingUtilities.getRoot(this),this,getCSReport());
         dialog.show();
         propSheet.put("wasSuccessful",dialog.isSuccess()?Boolean.TRUE:Boolean.FALSE);
      } else {
         dialog = DialogFactory.createSubscriptionDataSourceDialog((Frame)SwingUtilities.getRoot(this),this,getCSReport());
         dialog.show();
         if (dialog.isSuccess()){

           dialog.dispose();
           // For a non-master, choosing data sources is the whole setup: success is recorded, the
           // display rebuilt and the method returns before the shared cleanup below.
           if (!isMaster()) { propSheet.put("wasSuccessful",Boolean.TRUE); updateDisplay(); return; }

           // The dimension name is saved before the dialog so a change of dimension can be
           // detected afterwards.
           String dimName = getDimensionSelectionName();
           dialog = DialogFactory.createSubscriptionDimensionDialog((Frame)SwingUtilities.getRoot(this),this,getCSReport());
           dialog.show();

           // When relinking to a different dimension, or when none was set, the old member
           // selections are dropped because they belong to the previous dimension. Changing
           // "Region" to "Product" clears them; "Region" to "region" keeps them, since the check
           // ignores case.
           if (relinkOnly && (dimName == null || !dimName.equalsIgnoreCase(getDimensionSelectionName())))
            getMemberSelections().clear();

           // The display-name dialog follows only a successful dimension step outside relink mode;
           // in the other cases the dimension dialog's result is what is recorded.
           if (dialog.isSuccess() && !relinkOnly){
              dialog = DialogFactory.createEditMemberDisplayNameDialog((Frame)SwingUtilities.getRoot(this),this,getCSReport());
              dialog.show();
              propSheet.put("wasSuccessful",dialog.isSuccess()?Boolean.TRUE:Boolean.FALSE);
           }else {
            propSheet.put("wasSuccessful",dialog.isSuccess()?Boolean.TRUE:Boolean.FALSE);
           }
         dialog.dispose();
         }else{
            dialog.dispose();
            propSheet.put("wasSuccessful",dialog.isSuccess()?Boolean.TRUE:Boolean.FALSE);
         }
      }
      // Final dispose for whichever dialog the chosen path last showed.
      if (dialog != null)
         dialog.dispose();

      // Rebuilds the control from the settings the dialogs produced.
      updateDisplay();
  }

  /**
   * Returns the first JComboBox child, or null when the panel holds none.
   */
  public JComboBox getComboBox(){
     for (int i=0;i<getComponents().length;i++)
        if (getComponents()[i] instanceof JComboBox)
           return (JComboBox)getComponents()[i];

     return null;
  }

  /**
   * Radio buttons in child order; updateDisplay adds them in broken-down order, so the list
   * position equals the entry index.
   */
  public ArrayList getRadioButtonList(){
     ArrayList radioList = new ArrayList();
     Component[] comps = getComponents();
     for (int i=0;i < comps.length;i++)
        if (comps[i] instanceof JRadioButton)
           radioList.add((JRadioButton)comps[i]);

     return radioList;
  }

  public ArrayList getCheckBoxList(){
     ArrayList checkBoxList = new ArrayList();
     for (int i=0;i < getComponents().length;i++)
        if (getComponents()[i] instanceof JCheckBox)
           checkBoxList.add((JCheckBox)getComponents()[i]);

     return checkBoxList;
  }

  /**
   * The first JSlider child, or null; updateDisplay and getDesignMenu use null to mean no slider
   * exists yet.
   */
  public JSlider getSlider(){
     JSlider slider = null;
     for (int i=0;i < getComponents().length;i++)
        if (getComponents()[i] instanceof JSlider)
           return (JSlider)getComponents()[i];

     return slider;
  }

  public JTabbedPane getTabbedPane(){
     JTabbedPane tabbedPane = null;
     for (int i=0;i < getComponents().length;i++)
        if (getComponents()[i] instanceof JTabbedPane)
           return (JTabbedPane)getComponents()[i];

     return tabbedPane;
  }


  /**
   * Builds the undo side of a radio pick. Each snapshot string is serialized now, while this runs,
   * so it freezes the OLAP state from before the change; with ignoreUndo set, an empty sequence is
   * returned.
   */
  public HYAUndoSequence doRadioSubscriptionSelectionUndoSequenceBefore(){
     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     if (ignoreUndo == true)
        return undo;

     // An index of -1 means no radio was chosen yet, so undoing rebuilds the display instead of
     // reselecting a button.
     if (getSelectedIndex() == -1)
        undo.addInvocation(false, this, "updateDisplay", new Class[]{boolean.class}, new Object[]{Boolean.FALSE});
     else
        undo.addInvocation(false, getRadioButtonList().get(getSelectedIndex()),"setSelected",new Class[] {boolean.class},new Object[] {Boolean.TRUE});

     // for each data source: fetch its OLAP state, restore that state from XML, then reload the data
     for (int i=0;i<getDataSourceList().size();i++){
      HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
      undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
      undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
      undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
    }

    // Data sources linked on the subscribed dimension are captured too, because a selection can
    // change them as well.
    List links = getLinkedDataSources();

    for (int i=0;i<links.size();i++){
      HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
      undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
      undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
      undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
    }

    return undo;
  }


  /**
   * Builds the matching sequence for the state after the change, appends it to the Before sequence
   * so one edit carries both snapshots, and registers that edit with the report's undo manager.
   * Without a report or undo manager nothing is registered.
   */
  public void doRadioSubscriptionSelectionUndoSequenceAfter(HYAUndoSequence undo1){
     if (ignoreUndo == true)
        return;

     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     // getSelectedIndex() must already hold the new position here; actionPerformed calls
     // setSelectedIndex before calling this method.
     undo.addInvocation(false, getRadioButtonList().get(getSelectedIndex()),"setSelected",new Class[] {boolean.class},new Object[] {Boolean.TRUE});

     for (int i=0;i<getDataSourceList().size();i++){
       HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
       undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
       undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
       undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();

     for (int i=0;i<links.size();i++){
       HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
       undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
       undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
       undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     undo1.addSequence(undo);
     if (getCSReport() != null && getCSReport().getUndoManager() != null)
      getCSReport().getUndoManager().addEdit(undo1);
  }

  public HYAUndoSequence doCheckboxSubscriptionSelectionUndoSequenceBefore(JCheckBox checkBox){
     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     if (ignoreUndo == true)
        return undo;

     // The check box has already toggled when its action fires, so the earlier state is the
     // opposite of isSelected(): a box that is now checked records setSelected(false).
     undo.addInvocation(false, checkBox,"setSelected",new Class[] {boolean.class},new Object[] {checkBox.isSelected()?Boolean.FALSE:Boolean.TRUE});

     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();

     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     return undo;
  }


  public void doCheckboxSubscriptionSelectionUndoSequenceAfter(HYAUndoSequence undo1,JCheckBox checkBox){
     if (ignoreUndo == true)
        return;

     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     // Unlike the Before builder, this records the box exactly as it is now.
     undo.addInvocation(false, checkBox,"setSelected",new Class[] {boolean.class},new Object[] {checkBox.isSelected()?Boolean.TRUE:Boolean.FALSE});

     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();

     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     undo1.addSequence(undo);
     if (getCSReport() != null && getCSReport().getUndoManager() != null)
      getCSReport().getUndoManager().addEdit(undo1);
  }


  public HYAUndoSequence doComboSubscriptionSelectionUndoSequenceBefore(JComboBox combo ){
     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     if (ignoreUndo == true)
        return undo;

     // The stored index still holds the previous choice, while the combo itself already shows the
     // new one, so the stored value is what undo must restore.
     undo.addInvocation(false, combo,"setSelectedIndex",new Class[] {int.class},new Object[] {new Integer(getSelectedIndex())});
     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();
     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     return undo;
  }

  /**
   * Records the new combo index, which actionPerformed stored before calling this, then snapshots
   * and registers as the radio version does.
   */
  public void doComboSubscriptionSelectionUndoSequenceAfter(HYAUndoSequence undo1,JComboBox combo ){
     if (ignoreUndo == true)
        return;

     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));

     undo.addInvocation(false, combo,"setSelectedIndex",new Class[] {int.class},new Object[] {new Integer(getSelectedIndex())});
     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();
     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     undo1.addSequence(undo);
     if (getCSReport() != null && getCSReport().getUndoManager() != null)
      getCSReport().getUndoManager().addEdit(undo1);
  }


  /**
   * As with the combo box, the stored index still names the old slider position because
   * stateChanged updates it only after the Before snapshot.
   */
  public HYAUndoSequence doSliderSubscriptionSelectionUndoSequenceBefore(JSlider slider){
     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     if (ignoreUndo == true)
        return undo;

     undo.addInvocation(false, slider,"setValue",new Class[] {int.class},new Object[] {new Integer(getSelectedIndex())});
     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();

     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     return undo;
  }

  public void doSliderSubscriptionSelectionUndoSequenceAfter(HYAUndoSequence undo1,JSlider slider){
     if (ignoreUndo == true)
        return;

     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));

     undo.addInvocation(false, slider,"setValue",new Class[] {int.class},new Object[] {new Integer(getSelectedIndex())});

     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();
     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     undo1.addSequence(undo);
     if (getCSReport() != null && getCSReport().getUndoManager() != null)
      getCSReport().getUndoManager().addEdit(undo1);
  }


  /**
   * A button keeps no selection of its own, so only the data source snapshots are recorded.
   */
  public HYAUndoSequence doButtonSubscriptionSelectionUndoSequenceBefore(){
     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     if (ignoreUndo == true)
        return undo;

     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();

     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     return undo;
  }

  public void doButtonSubscriptionSelectionUndoSequenceAfter(HYAUndoSequence undo1){
     if (ignoreUndo == true)
        return;

     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();

     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     undo1.addSequence(undo);
     if (getCSReport() != null && getCSReport().getUndoManager() != null)
      getCSReport().getUndoManager().addEdit(undo1);
  }


  /**
   * The stored index is the tab that was selected before the click, since mouseClicked updates it
   * later.
   */
  public HYAUndoSequence doTabSubscriptionSelectionUndoSequenceBefore(JTabbedPane tabbedPane){
     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     if (ignoreUndo == true)
        return undo;

     undo.addInvocation(false, tabbedPane,"setSelectedIndex",new Class[] {int.class},new Object[] {new Integer(getSelectedIndex())});

     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();

     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     return undo;
  }

  public void doTabSubscriptionSelectionUndoSequenceAfter(HYAUndoSequence undo1,JTabbedPane tabbedPane){
     if (ignoreUndo == true)
        return;

     HYAUndoSequence undo = new HYAUndoSequence(UndoHistory.mainResources.getString("Subscription Selection"));
     undo.addInvocation(false, tabbedPane,"setSelectedIndex",new Class[] {int.class},new Object[] {new Integer(getSelectedIndex())});

     for (int i=0;i<getDataSourceList().size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)getDataSourceList().get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     List links = getLinkedDataSources();
     for (int i=0;i<links.size();i++){
        HYACSDataSource dataSource = getCSReport().getDataSource((String)links.get(i));
        undo.addInvocation(true,dataSource,"getOLAPState",new Class[0],new Object[0]);
        undo.addResultInvocation(false,true,"objectFromXML",new Class[]{String.class},new Object[]{dataSource.getOLAPState().objectToXMLString()});
        undo.addInvocation(false,dataSource,"loadData",new Class[]{IHYATransmitListener.class},new Object[]{this});
     }

     undo1.addSequence(undo);
     if (getCSReport() != null && getCSReport().getUndoManager() != null)
      getCSReport().getUndoManager().addEdit(undo1);
  }



  /**
   * Defaults to propagating the change.
   */
  public void selectPersonalVariable(String alias,boolean clearSelection ){
     selectPersonalVariable(alias,clearSelection,true);
  }

  /**
   * The manager applies the selection; the view displays' OLAP panels are then refreshed.
   */
  public void selectPersonalVariable(String alias,boolean clearSelection,boolean propagate ){
     ((IHYAFDSubscriptionController)mGUIManager).selectPersonalVariable(alias,clearSelection,propagate);
     updateFilterPanel();
  }

  /**
   * Clearing means rebuilding the display, which always regenerates the broken-down selections.
   */
  public void clearSubscriptionSelection(){
     updateDisplay();
  }

  /**
   * Defaults to propagating the change.
   */
  public void selectMember(Member member,boolean clearSelection ){
    selectMember(member,clearSelection,true);
  }

  public void selectMember(Member member,boolean clearSelection ,boolean propagate){
    ((IHYAFDSubscriptionController)mGUIManager).selectMember(member,clearSelection,propagate);
    updateFilterPanel();
  }

  public void removePersonalVariable(String alias ){
     removePersonalVariable(alias,true);
  }

  public void removePersonalVariable(String alias,boolean propagate ){
     ((IHYAFDSubscriptionController)mGUIManager).removePersonalVariable(alias,propagate);
     updateFilterPanel();
  }

  /**
   * Defaults to propagating the removal.
   */
  public void removeMember(Member member ){
     removeMember(member,true);
  }

  public void removeMember(Member member ,boolean propagate){
     ((IHYAFDSubscriptionController)mGUIManager).removeMember(member,propagate);
     updateFilterPanel();
  }

  /**
   * Sets each view display's OLAP panel visibility to the value it already has, so every panel
   * goes through that setter again without changing whether it is visible. Nothing happens when no
   * report ancestor is found.
   */
  public void updateFilterPanel(){
     if (getGUIReportPeer() != null){
       List panels = getGUIReportPeer().getViewDisplays();

       for (int j=0;j<panels.size();j++){
          HYApViewDisplay panel = (HYApViewDisplay)panels.get(j);
          panel.setOlapPanelVisible(panel.isOlapPanelVisible());
       }
     }
  }

  /**
   * Collects data sources reached by report links from the subscribed ones. A target is kept only
   * if it is not itself subscribed, its link includes the subscribed dimension, and it is not
   * already listed. Example: subscribed [A], links A to B on "Region" and A to C on "Time",
   * dimension "Region": the result is [B].
   */
  public List getLinkedDataSources(){
    List results = new ArrayList();
    for (int j=0;j<getGUIReportPeer().getViewDisplays().size();j++){
      HYApViewDisplay panel = (HYApViewDisplay)getGUIReportPeer().getViewDisplays().get(j);
      if (getDataSourceList().contains(panel.getInstanceName())){
        DataSourceLink[] links = getCSReport().getLinksFrom(panel.getDataSource());
        for (int i=0;i<links.length;i++)
          if (!getDataSourceList().contains(links[i].getTargetDataSource().getInstanceName())
          && links[i].getLinkedDimensions().contains(getDimensionSelectionName())
          && !results.contains(links[i].getTargetDataSource().getInstanceName()))
            results.add(links[i].getTargetDataSource().getInstanceName());
      }
    }
    return results;
  }

  public void setSelectedIndices( List list ){
     ((IHYAFDSubscriptionController)mGUIManager).setSelectedIndices(list);
  }

  public List getSelectedIndices() {
    return ((IHYAFDSubscriptionController)mGUIManager).getSelectedIndices();
  }

  /**
   * Defaults to loading data, updating the OLAP panels and forcing a reload.
   */
  public void loadSubscription(){
    loadSubscription(true);
  }

  public void loadSubscription(boolean loadData){
    loadSubscription(loadData,true,true);
  }

  /**
   * Rebuilds the control and restores the previous pick without recording undo: ignoreUndo is set
   * and the undo manager is marked as in progress for the duration. The updateOLAPPanels flag is
   * not read in this method.
   */
  public void loadSubscription(boolean loadData,boolean updateOLAPPanels,boolean forceReload){
    this.loadData = loadData;
    ignoreUndo = true;
    // The earlier in-progress flag is saved so it can be restored at the end, keeping the state of
    // any outer undo or redo that triggered this reload.
    boolean undoInProgress = false;
    if (getCSReport() != null && getCSReport().getUndoManager() != null){
      undoInProgress = getCSReport().getUndoManager().isUndoInProgress();
      getCSReport().getUndoManager().setUndoInProgress(true);
    }

  if (getGUIType().equalsIgnoreCase("BUTTON")) {
      updateDisplay(forceReload);
  } else if (getGUIType().equalsIgnoreCase("COMBOBOX")) {
        JComboBox combo;
        // The index is read before updateDisplay, which rebuilds the controls with no selection.
        int selIndx = getSelectedIndex();
        updateDisplay(forceReload);

        combo = getComboBox();
        // An index outside the rebuilt item range is left unapplied rather than throwing.
        if (combo.getItemCount() > 0 && selIndx >= 0 && selIndx < combo.getItemCount()){
          // JComboBox.setSelectedIndex fires an action event, so the listener is detached to keep
          // actionPerformed from applying the selection a second time.
          combo.removeActionListener(this);
          combo.setSelectedIndex(selIndx);
          setSelectedIndex(selIndx);
          combo.addActionListener(this);
        }
     }else if (getGUIType().equalsIgnoreCase("CHECKBOX")) {
      updateDisplay(forceReload);
      List checkBoxes = getCheckBoxList();

      // Stored indices beyond the rebuilt boxes are skipped. JCheckBox.setSelected fires no action
      // event, so no listener needs detaching.
      for (int i=0;i<getSelectedIndices().size();i++){
         if (((Integer)getSelectedIndices().get(i)).intValue() < checkBoxes.size()){
            JCheckBox chbx = (JCheckBox)checkBoxes.get(((Integer)getSelectedIndices().get(i)).intValue());
            chbx.setSelected(true);
         }
      }
   }else    if (getGUIType().equalsIgnoreCase("RADIO")) {
        JRadioButton button;
        int selIndx = getSelectedIndex();
        updateDisplay(forceReload);

        List buttons = getRadioButtonList();
        if (buttons.size() > 0 && selIndx >= 0 && selIndx < buttons.size()){
           // The radio listener is detached around setSelected as well.
           button = (JRadioButton)buttons.get(selIndx);
           button.removeActionListener(this);
           button.setSelected(true);
           setSelectedIndex(selIndx);
           button.addActionListener(this);
        }

   }else   if (getGUIType().equalsIgnoreCase("TABGROUP")) {
        JTabbedPane tabPane = null;
        int selIndx = getSelectedIndex();
        updateDisplay(forceReload);
        tabPane = getTabbedPane();
        // The tab group reacts only to mouse clicks, so selecting a tab in code triggers no
        // selection.
        if (tabPane != null && tabPane.getTabCount() > 0 && selIndx >= 0 && selIndx < tabPane.getTabCount()){
           tabPane.setSelectedIndex(selIndx);
           setSelectedIndex(selIndx);
        }

  }else if (getGUIType().equalsIgnoreCase("SLIDER")) {
        // remember the label of the current slider position so it can be restored after rebuilding
        JSlider slide = getSlider();
        String curval = null;
        if (slide != null){
           // updateDisplay keys the label table by Integer position, so this finds the label drawn
           // at the knob's current value.
           Hashtable hash = (Hashtable)slide.getLabelTable();
           Enumeration enum1 = hash.keys();
           while(enum1.hasMoreElements() ){
              Object key = enum1.nextElement();
              if (slide.getValue()== ((Integer)key).intValue()){
                 curval = ((JLabel)hash.get(key)).getText();
                 break;
              }
           }
        }

        // Fallback position, used when no label text was found before the rebuild.
        int selIndx = getSelectedIndex();
        updateDisplay(forceReload);
        slide = getSlider();
        if (slide != null){
           if (curval != null){
              // Positions 0 to getMaximum() cover every entry, because the slider was built from 0
              // to size-1. The saved label is resolved to a member and matched against each
              // display name by name or alias, ignoring case: if "East" is now the second entry,
              // the knob moves to 1.
              for (int i=0;i<slide.getMaximum()+1;i++){
                 String s = ((MemberProperties)getBrokenDownMemberSelections().get(i)).getDisplayName();
                 Member m = getMemberByIDorAlias(curval);
                 if (m != null && ((m.getName() != null && m.getName().equalsIgnoreCase(s)) || (m.getAlias() != null && m.getAlias().equalsIgnoreCase(s)))){
                    // setValue notifies the change listener that updateDisplay attached whenever
                    // the value differs from 0, so the selection is applied again; ignoreUndo
                    // keeps that out of the undo history.
                    slide.setValue(i);
                    break;
                 }
              }
           }else
              slide.setValue(selIndx);
           slide.setVisible(true);
           slide.setEnabled(true);
           slide.validate();
        }
   }

  // Both flags are reset and the undo manager gets back the state saved above, whatever branch
  // ran.
  this.loadData = true;
  ignoreUndo = false;
  if (getCSReport() != null && getCSReport().getUndoManager() != null)
    getCSReport().getUndoManager().setUndoInProgress(undoInProgress);
  }

  public void updateDisplay(){
     updateDisplay(true);
  }

  /**
   * The broken-down list is regenerated when forced or when it is missing or empty. This panel's
   * listeners are removed from the old button, combo box and slider first, so discarded controls
   * no longer call back into it.
   */
  public void updateDisplay(boolean force){
    if (force || getBrokenDownMemberSelections() == null || getBrokenDownMemberSelections().size() == 0)
      generateBrokenDownMemberSelections();
    Component[] toks = getComponents();
    for (int i=0;i<toks.length;i++)
       if (toks[i] instanceof JButton)
          ((JButton)toks[i]).removeActionListener(this);
       else if (toks[i] instanceof JComboBox)
          ((JComboBox)toks[i]).removeActionListener(this);
       else if (toks[i] instanceof JSlider)
          ((JSlider)toks[i]).removeChangeListener(this);

     if (getGUIType().equalsIgnoreCase("RADIO")){
        removeAll();
        if (getBorder() == null)
           setBorder(BorderFactory.createEtchedBorder());

        ButtonGroup choiceRG = new ButtonGroup();
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

        for (int i=0;i<getBrokenDownMemberSelections().size();i++){
           MemberProperties property = (MemberProperties)getBrokenDownMemberSelections().get(i);
           String memberName = property.getDisplayName();
           String indent = "";
           // Indentation adds four spaces per member level: a level-2 member is shown behind eight
           // spaces.
           if (getShowIndent()){
              for (int j=0;j<property.getMember().getLevel().intValue();j++)
                 indent = "    " + indent;
           }
           memberName = indent + memberName;

           JRadioButton choice = new JRadioButton(memberName);

			  choice.setFont(getFont());
			  choice.setForeground(getForeground());
           choiceRG.add(choice);
           add(choice);
           // The action command carries the unindented name that actionPerformed compares against.
           choice.setActionCommand(property.getDisplayName());
           choice.addActionListener(this);
        }
     } else if (getGUIType().equalsIgnoreCase("COMBOBOX")){
        removeAll();
        setLayout(new BorderLayout());
        if (getBorder() == null)
           setBorder(BorderFactory.createEmptyBorder());

        // Combo items hold the indented names, which is why the combo branch of actionPerformed
        // trims before comparing.
        List indentNames = new ArrayList(getBrokenDownMemberSelections().size());

        for (int i=0;i<getBrokenDownMemberSelections().size();i++){
           MemberProperties property = (MemberProperties)getBrokenDownMemberSelections().get(i);
           String memberName = property.getDisplayName();
           String indent = "";
           if (getShowIndent()){
              for (int j=0;j<property.getMember().getLevel().intValue();j++)
                 indent = "    " + indent;
           }
           memberName = indent + memberName;
           indentNames.add(memberName);
        }

        JComboBox selection = new JComboBox(indentNames.toArray());
        selection.setFont(getFont());
        selection.setForeground(getForeground());
        selection.addActionListener(this);
        add(selection,BorderLayout.CENTER);
     } else if (getGUIType().equalsIgnoreCase("TABGROUP")){
        // The placement is read from the existing pane before removeAll discards it; the stored
        // tab orientation is used only when no pane exists yet.
        JTabbedPane tabbedPane = new JTabbedPane(getTabbedPane() == null ? getTabOrientation() : getTabbedPane().getTabPlacement());
			tabbedPane.setFont(getFont());
			tabbedPane.setForeground(getForeground());

        removeAll();
        if (getBorder() == null)
           setBorder(BorderFactory.createEtchedBorder());

        setLayout(new BorderLayout());

        for (int i=0;i<getBrokenDownMemberSelections().size();i++){
           // Tabs get no content component; the titles alone act as the choices.
           tabbedPane.addTab(((MemberProperties)getBrokenDownMemberSelections().get(i)).getDisplayName(),null);
        }
        tabbedPane.addMouseListener(this);
        add(tabbedPane,BorderLayout.CENTER);
     } else if (getGUIType().equalsIgnoreCase("BUTTON")){
        removeAll();
        if (getBorder() == null)
           setBorder(BorderFactory.createEtchedBorder());
        setLayout(new BorderLayout());

        if (getBrokenDownMemberSelections().size() > 0){
           // The label is the first entry's display name unless a non-empty button name is set; an
           // empty broken-down list leaves the panel without a button.
           JButton button = new JButton(((MemberProperties)getBrokenDownMemberSelections().get(0)).getDisplayName());
           if (getButtonName() != null && !getButtonName().equalsIgnoreCase(""))
              button = new JButton(getButtonName());

           button.setFont(getFont());
			  button.setForeground(getForeground());
           button.setBorder(null);
           button.addActionListener(this);
           add(button,BorderLayout.CENTER);
        }
     } else if (getGUIType().equalsIgnoreCase("SLIDER")){
        if (getBrokenDownMemberSelections().size() > 0){
           // One position per entry: four entries give a range of 0 to 3 with the knob starting at
           // 0. Orientation is copied from the old slider while it still exists.
           JSlider slider = new JSlider(getSlider() == null ? getOrientation() : getSlider().getOrientation(),
                                        0,
                                        getBrokenDownMemberSelections().size()-1,
                                        0);

           slider.setFont(getFont());
			  slider.setForeground(getForeground());

           slider.setPaintLabels( getSlider() == null ? getPaintLabels() : getSlider().getPaintLabels());
           // A tick spacing of 1 places a tick at every entry.
           slider.setMajorTickSpacing(1);
           slider.setPaintTicks(getSlider() == null ? getPaintTicks() : getSlider().getPaintTicks());
           slider.setSnapToTicks(getSlider() == null ? getSnapToTicks() : getSlider().getSnapToTicks());
           slider.setPaintTrack(getSlider() == null ? getPaintTrack() : getSlider().getPaintTrack());
           // The old slider is removed only here, after its settings have been copied onto the new
           // one.
           removeAll();
           // Labels are keyed by Integer position; loadSubscription reads this table back to find
           // the label under the knob.
           Hashtable labels = new Hashtable();
           for (int i=0;i<getBrokenDownMemberSelections().size();i++){
              JComponent label = new JLabel(((MemberProperties)getBrokenDownMemberSelections().get(i)).getDisplayName());
			     label.setFont(getFont());
				  label.setForeground(getForeground());
              labels.put(new Integer(i),label);
           }
           slider.setLabelTable(labels);
           slider.addChangeListener(this);
           setLayout(new BorderLayout());
           add(slider,BorderLayout.CENTER);
        } else
           removeAll();

        if (getBorder() == null)
           setBorder(BorderFactory.createEtchedBorder());
     } else if (getGUIType().equalsIgnoreCase("CHECKBOX")){
        removeAll();
        if (getBorder() == null)
           setBorder(BorderFactory.createEtchedBorder());

        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

        for (int i=0;i<getBrokenDownMemberSelections().size();i++){
           MemberProperties property = (MemberProperties)getBrokenDownMemberSelections().get(i);
           String memberName = property.getDisplayName();
           String indent = "";
           if (getShowIndent()){
              for (int j=0;j<property.getMember().getLevel().intValue();j++)
                 indent = "    " + indent;
           }
           memberName = indent + memberName;

           JCheckBox choice = new JCheckBox(memberName);
           choice.setFont(getFont());
           choice.setForeground(getForeground());

           add(choice);
           choice.setActionCommand(property.getDisplayName());
           choice.addActionListener(this);
        }
     }

    // Reapplying the panel's own background and opacity pushes them down to the freshly built
    // children through the recursive overrides below.
    if (isOpaque())
       setBackground(getBackground());
    // For the combo box the opacity pass is queued on the event thread with invokeLater; every
    // other type applies it at once.
    if (getGUIType().equals("COMBOBOX"))
       SwingUtilities.invokeLater(new Runnable(){
          public void run(){
             setOpaque(isOpaque());
          }
       });
    else
       setOpaque(isOpaque());

     repaint();
     invalidate();
     validate();
  }

  /**
   * The old value passed is null, so the property change is always delivered to listeners, the
   * manager among them, even if the orientation did not change.
   */
  public void setOrientation(int orientation){
     if (getGUIType().equalsIgnoreCase("SLIDER")){
        if (getSlider() != null)
           getSlider().setOrientation(orientation);
     }

     firePropertyChange("sliderOrientation",null,new Integer(orientation));
  }

  public int getOrientation(){
     return ((IHYAFDSubscriptionController)mGUIManager).getOrientation();
  }

  /**
   * Works the same way as setOrientation, but for the tab placement of the tab group.
   */
  public void setTabOrientation(int orientation){
     if (getGUIType().equalsIgnoreCase("TABGROUP")){
        if (getTabbedPane() != null)
           getTabbedPane().setTabPlacement(orientation);
     }

     firePropertyChange("tabOrientation",null,new Integer(orientation));
  }

  public int getTabOrientation(){
     return ((IHYAFDSubscriptionController)mGUIManager).getTabOrientation();
  }

  /**
   * When true, the radio, combo and check-box options are indented by member level.
   */
  public boolean getShowIndent(){
     return ((IHYAFDSubscriptionController)mGUIManager).getShowIndent();
  }

  public void setShowIndent(boolean showIndent){
     ((IHYAFDSubscriptionController)mGUIManager).setShowIndent(showIndent);
  }



  /**
   * Walks the whole component tree depth first; buttons also get their content area fill switched,
   * since a button paints its background through that area and would otherwise stay filled.
   */
  public void setOpaque(Container cont, boolean val){
		Component toks[] = cont.getComponents();
		for(int i=0; i<toks.length; i++) {
        if(toks[i] instanceof Container) {
				 setOpaque((Container)toks[i], val);
			}

			if(toks[i] instanceof JComponent)
				((JComponent)toks[i]).setOpaque(val);
			if (toks[i] instanceof AbstractButton) {
				((AbstractButton)toks[i]).setContentAreaFilled(val);
			}
		}
  }


  /**
   * Every opacity change on the panel reaches all its descendants; updateDisplay relies on this
   * when it calls setOpaque(isOpaque()).
   */
  public void setOpaque(boolean opaque){
     super.setOpaque(opaque);
     setOpaque(this,opaque);
  }


/**
 * Applies the colour to every JComponent descendant, depth first.
 */
public void setBackground(Container cont, Color color){
		Component toks[] = cont.getComponents();
		for(int i=0; i<toks.length; i++){
			if(toks[i] instanceof Container) {
				 setBackground((Container)toks[i], color);
			}

			if(toks[i] instanceof JComponent)
				((JComponent)toks[i]).setBackground(color);
		}
  }

  public void setBackground(Color color){
     super.setBackground(color);
     setBackground(this,color);
  }

  public boolean isOpaque(){
     return super.isOpaque();
  }

  /**
   * Walks up the ancestors until one implements IHYAGUIReport. When none exists, the walk reaches
   * a null parent, the resulting exception is logged, and null is returned.
   */
  public IHYAGUIReport getGUIReportPeer(){
     try{
        Component parent = getParent();
        while (!(parent instanceof IHYAGUIReport))
           parent = parent.getParent();

        if (parent instanceof IHYAGUIReport)
           return (IHYAGUIReport)parent;
      }catch(Exception ex){
        HYAUtil.logException(ex);
      }

     return null;
  }


  public void setDataSourceJList(JList dataSourceJList){
     this.dataSourceJList = dataSourceJList;
  }

  public JList getDataSourceJList(){
     return dataSourceJList;
  }

  public void setDataSourceListModel(DefaultListModel dataSourceListModel){
     this.dataSourceListModel = dataSourceListModel;
  }

  public DefaultListModel getDataSourceListModel(){
     return dataSourceListModel;
  }

  public void setMemberJTable(JTable memberJTable){
     this.memberJTable = memberJTable;
  }

  public JTable getMemberJTable(){
     return memberJTable;
  }

  public void setDimensionJList(JList dimensionJList){
     this.dimensionJList = dimensionJList;
  }

   public JList getDimensionJList(){
      return dimensionJList;
   }

   public void setDimensionListModel(DefaultListModel dimensionListModel){
      this.dimensionListModel = dimensionListModel;
   }

   public DefaultListModel getDimensionListModel(){
      return dimensionListModel;
   }

   public boolean isExtendedMode(){
      return ((IHYAFDSubscriptionController)mGUIManager).isExtendedMode();
   }

   public void setExtendedMode(boolean isExtendedMode ){
      ((IHYAFDSubscriptionController)mGUIManager).setExtendedMode(isExtendedMode);
   }

   public boolean isSelectParent(){
     return ((IHYAFDSubscriptionController)mGUIManager).isSelectParent();
   }

   public void setSelectParent(boolean selectParent ){
     ((IHYAFDSubscriptionController)mGUIManager).setSelectParent(selectParent);
   }

   public String getButtonName() {
      return ((IHYAFDSubscriptionController)mGUIManager).getButtonName();
   }

   /**
    * Decides the flow of editComponent: a non-master finishes after choosing data sources.
    */
   public boolean isMaster(){
     return ((IHYAFDSubscriptionController)mGUIManager).isMaster();
   }

   public void setMaster(boolean master ){
     ((IHYAFDSubscriptionController)mGUIManager).setMaster(master);
   }

   public List getSlaveSubscriptions(){
     return ((IHYAFDSubscriptionController)mGUIManager).getSlaveSubscriptions();
   }

   public void setSlaveSubscriptions(List slaveSubscriptions ){
     ((IHYAFDSubscriptionController)mGUIManager).setSlaveSubscriptions(slaveSubscriptions);
   }

   public void setButtonName(String buttonName ){
      ((IHYAFDSubscriptionController)mGUIManager).setButtonName(buttonName);
   }

   public void setGUIReport(HYAmGUIReport guiReport ){
       ((IHYAFDSubscriptionController)mGUIManager).setGUIReport(guiReport);
    }

    public HYAmGUIReport getGUIReport(){
       return ((IHYAFDSubscriptionController)mGUIManager).getGUIReport();
    }

    /**
     * Slider settings kept in the manager are the ones updateDisplay uses when no slider exists
     * yet; the design menu writes them back after each toggle.
     */
    public void setSnapToTicks(boolean snapToTicks ){
       ((IHYAFDSubscriptionController)mGUIManager).setSnapToTicks(snapToTicks);
    }

    public boolean getSnapToTicks(){
       return ((IHYAFDSubscriptionController)mGUIManager).getSnapToTicks();
    }

    public void setPaintLabels(boolean paintLabels ){
       ((IHYAFDSubscriptionController)mGUIManager).setPaintLabels(paintLabels);
    }

    public boolean getPaintLabels(){
       return ((IHYAFDSubscriptionController)mGUIManager).getPaintLabels();
    }

    public void setPaintTicks(boolean paintTicks ){
       ((IHYAFDSubscriptionController)mGUIManager).setPaintTicks(paintTicks);
    }

    public boolean getPaintTicks(){
       return ((IHYAFDSubscriptionController)mGUIManager).getPaintTicks();
    }

    public void setPaintTrack(boolean paintTrack ){
       ((IHYAFDSubscriptionController)mGUIManager).setPaintTrack(paintTrack);
    }

    public boolean getPaintTrack(){
       return ((IHYAFDSubscriptionController)mGUIManager).getPaintTrack();
    }

}
