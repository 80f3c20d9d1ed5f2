/*
 * A report panel paired with a GUI manager, here an HYAmGUIReport created by each constructor and
 * linked both ways through setGUIManager. Adding a peer child puts it in the AWT tree and also
 * hands its own manager to this report's manager, so both hierarchies grow together. Changes of
 * the current view and of the report are fired as property changes so the registered manager hears
 * them, while data reloads, label tags, SQL view displays, templates and print settings are passed
 * straight to the manager. It also prepares the sliders and service dispatchers found among its
 * components and builds numbered names for subscription controllers.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSlider;

public class HYApGUIReport extends HYAGUIReport implements IHYAGUIPeer, IHYAGUIReport {
    /**
     * Class objects loaded through loadClass on first use by enableSliders and loadServices, then
     * reused by every instance.
     */
    static Class sliderClass;
    static Class dispatcherClass;
    public HYApGUIReport() {
        super();
        createGUIManager();
    }
    public HYApGUIReport(HYACSReport report) {
        super(report);
        createGUIManager();
    }
    public HYApGUIReport(IHYAGUIManager guiManager) {
        this();
        setGUIManager(guiManager);
    }
    /**
     * The current manager stops listening before it is replaced, so only the new manager hears
     * later property changes.
     */
    public void setGUIManager(IHYAGUIManager guiManager) {
        removePropertyChangeListener(mGUIManager);
        this.mGUIManager=guiManager;
        mGUIManager.setGUIPeer(this);
        addPropertyChangeListener(mGUIManager);
    }
    public IHYAGUIManager getGUIManager() {
        return mGUIManager;
    }
    public IHYAGUIManager createGUIManager() {
        IHYAGUIManager mgr=new HYAmGUIReport (this);
        // Called from the constructors, the report has no parent yet, so this branch is skipped
        // and only the new manager is set.
        Container parent = this.getParent();
        if (parent !=null && parent instanceof HYApJComponent) {
            IHYAGUIManager parentGUIMgr = ((HYApJComponent)parent).getGUIManager();
            if (parentGUIMgr !=null)
                ((HYAmJComponent)parentGUIMgr).add((HYAmComponent)(HYAmJComponent)mGUIManager);
        }
        setGUIManager(mgr);
        return mgr;
    }
    public void setCurrentView(HYApViewDisplay viewDisplay) {
        super.setCurrentView(viewDisplay);
        // A null old value makes AWT fire the event even when the same view is set again, so the
        // manager is told about every call.
        firePropertyChange("currentView", null, viewDisplay);
    }

    public void setReport(HYACSReport csreport) {
        super.setReport(csreport);
        firePropertyChange("csReport", null, csreport);
    }

    /**
     * A peer child is added with the constraints it already holds, and its own manager joins this
     * report's manager so both hierarchies match; non-peers exist only in the manager.
     */
    public IHYAComponent add(IHYAComponent comp) {
        if (comp != null) {
            if (comp instanceof IHYAGUIPeer) {
                    super.add((Component)comp, comp.getConstraints());
                ((IHYAContainer)mGUIManager).add((IHYAComponent)((IHYAGUIPeer)comp).getGUIManager());
            } else {
                ((IHYAContainer)mGUIManager).add(comp);
            }
        }
        return comp;
    }
    /**
     * Same split as add(IHYAComponent), except the given constraints are stored on the peer before
     * the AWT add; a Component that is not an IHYAComponent is not added.
     */
    public void add(Component comp, Object constraints, int index) {
        if (comp != null) {
            if (comp instanceof IHYAGUIPeer && comp instanceof IHYAComponent) {
                ((IHYAComponent)comp).setConstraints(constraints);
                super.add(comp, constraints, index);
                ((IHYAContainer)mGUIManager).add((IHYAComponent)((IHYAGUIPeer)comp).getGUIManager());
            } else if (comp instanceof IHYAComponent) {
                ((IHYAContainer)mGUIManager).add((IHYAComponent)comp);
            }
        }
    }
    // Enables, shows and revalidates every slider in this report.
    public void enableSliders() {
               List sliderList = new ArrayList();
              // The slider class is loaded on the first call and cached; every entry of the filled
              // list is cast to JSlider below.
              HYAGUIReport.getComponentsOfContainer(this, (sliderClass==null? sliderClass = loadClass("javax.swing.JSlider"): sliderClass), sliderList);

              for (int i = 0; i < sliderList.size(); i++) {
                JSlider sliderComp = (JSlider)sliderList.get(i);
                sliderComp.setEnabled(true);
                sliderComp.setVisible(true);
                sliderComp.validate();
              }
    }
    public void refreshReport() {
        ((IHYAGUIReport)mGUIManager).reloadData();
    }
    public void closeReport() {
        onClose();
    }

    public void loadLabelTags() {
        ((IHYAGUIReport)mGUIManager).loadLabelTags();
    }
    public void loadSQLViewDisplays() {
        ((IHYAGUIReport)mGUIManager).loadSQLViewDisplays();
    }
    public void initChartTemplate(HYACSUserSession session, HYACSReport report, HYACSDataSource dataSource) {
        ((IHYAGUIReport)mGUIManager).initChartTemplate(session, report, dataSource);
    }
    public void initSpreadsheetTemplate(HYACSUserSession session, HYACSReport report, HYACSDataSource dataSource) {
        ((IHYAGUIReport)mGUIManager).initSpreadsheetTemplate(session, report, dataSource);
    }
    public void initComboTemplate(int templateType, HYACSUserSession session, HYACSReport report, HYACSDataSource dataSource) {
        ((IHYAGUIReport)mGUIManager).initComboTemplate(templateType, session, report, dataSource);
    }

    public void setLayoutName(String layoutName) {
        ((IHYAContainer)mGUIManager).setLayoutName(layoutName);
    }

    public String getLayoutName() {
        return ((IHYAContainer)mGUIManager).getLayoutName();
    }

    public void setConstraints(Object o) {
        ((IHYAComponent)mGUIManager).setConstraints(o);
    }

    public Object getConstraints() {
        return ((IHYAComponent)mGUIManager).getConstraints();
    }

    public IHYAContainer getMPParent() {
        if (this.getParent() instanceof IHYAContainer) {
            return (IHYAContainer)this.getParent();
        } else {
            return null;
        }
    }

    public IHYAComponent[] getMPComponents() {
        Component[] comps = this.getComponents();
        List mpList = new ArrayList();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof IHYAComponent) {
                mpList.add(comps[i]);
            }
        }
        return (IHYAComponent[])mpList.toArray(new IHYAComponent[mpList.size()]);
    }
    public void loadServices(){

        List disList = new ArrayList();
        HYAGUIReport.getComponentsOfContainer(this, (dispatcherClass==null? dispatcherClass=loadClass("com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher"):dispatcherClass), disList);

        // Each dispatcher found gets this report's HYACSReport before loadService is called, so
        // the service starts with the current report.
        for (int i = 0; i < disList.size(); i++) {
            ((IHYAFDServiceDispatcher)disList.get(i)).setCSReport(getReport());
            ((IHYAFDServiceDispatcher)disList.get(i)).loadService();
        }
    }
      public Dimension getPreferredSize() {
        // With HYADelphiLayoutManager installed its preferredLayoutSize decides the size; with any
        // other layout the AWT default applies.
        if (this.getLayout() instanceof HYADelphiLayoutManager) {
          return ((HYADelphiLayoutManager)this.getLayout()).preferredLayoutSize(this);
        }
        else {
          return super.getPreferredSize();
        }
      }
      public void layoutContainer() {

      }
      public HYAPrintParams getDefaultPrintParams() {
        return ((IHYAGUIReport)this.getGUIManager()).getDefaultPrintParams();
      }
      public void setDefaultPrintParams(HYAPrintParams printSettings) {
        ((IHYAGUIReport)this.getGUIManager()).setDefaultPrintParams(printSettings);
      }

      /**
       * Returns the controller's own name when it has one. Otherwise the name becomes the simple
       * class name plus a dot, followed by one more than the highest numeric suffix on components
       * of the same class: for a controller of class a.b.Chart with siblings named "Chart.0" and
       * "Chart.2" the result is "Chart.3", and with no numbered siblings it is "Chart.0".
       */
      public String generateComponentName(IHYAFDSubscriptionController controller) {
          String name = controller.getName();
          try {
              if (name==null || name.equalsIgnoreCase("")) {
                  name = controller.getClass().getName();
                  // A class name without a dot, in the default package, gets no trailing dot, so
                  // its number is appended directly.
                  if (name.indexOf(".")!=-1) {
                      name = name.substring(name.lastIndexOf(".")+1,name.length())+".";
                  }
                  List l = new ArrayList();
                  getComponentsOfContainer(this, controller.getClass(), l);
		              int suffix = -1;
                  for (int i=0;i<l.size();i++) {
                      // Components without a name, or whose name has no dot, are skipped; the text
                      // after the last dot must parse as an int.
                      if (((JComponent)l.get(i)).getName()!=null && !((JComponent)l.get(i)).getName().equalsIgnoreCase("")) {
                          String tempName = ((JComponent)l.get(i)).getName();
                          if (tempName.indexOf(".")!=-1) {
                              int newSuffix = Integer.parseInt(tempName.substring(tempName.lastIndexOf(".")+1,tempName.length()));
                              // Using >= keeps the largest suffix seen, whatever order the
                              // components come in.
                              if (newSuffix >= suffix) {
                                  suffix = newSuffix;
                              }
                          }
                      }
                  }
                  return name + (suffix + 1);
              }
          } catch (Exception e) {}
          return name;
      }
      /**
       * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked error, so
       * it can be called inside the conditional expressions in enableSliders and loadServices.
       */
      static Class loadClass(String name) {
        try {
          return Class.forName(name);
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

}
