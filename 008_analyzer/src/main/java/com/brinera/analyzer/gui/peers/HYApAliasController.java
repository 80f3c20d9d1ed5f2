package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.SubscriptionDialogPanel;
import com.brinera.analyzer.gui.managers.HYAmAliasController;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAAliasController;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.util.ComponentUtil;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.usersession_base.client.ClientReport;
import com.brinera.analyzer.usersession_base.client.ClientSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * This class implements a wrapper for the AliasController GUI
 * Manager. It has appropriate listeners and methods for initializing
 * and getting its properties.
 * <hr>
 */
public class HYApAliasController
    extends HYApJPanel
    implements ComponentEditor, ActionListener, RequestListener, IHYAGUIPeer,
               IHYAAliasController {


  private ResourceCatalog res = ResourceManager.getCatalog(ResourceManager.PEERS_CATALOG);



  /**
   * Class constructor, creates the GUI manager for this peer.
  */
  public HYApAliasController() {
    super();

    // creates a corresponding GUI manager for this peer
    createGUIManager();
  }


  /**
   * Class constructor that also assigns the given GUI manager.
   *
   * @param manager an <code>IHYAGUIManager</code> GUI manager
  */
  public HYApAliasController(IHYAGUIManager manager) {
    this();
    setGUIManager(manager);
  }


  /**
   * This sets the GUI Manager for this HYApJComponent peer.
   *
   * @param manager an <code>IHYAGUIManager</code> GUI manager
  */
  public void setGUIManager(IHYAGUIManager manager) {
    // need to unregister our current mgr as a listener
    removePropertyChangeListener(mGUIManager);

    //assign given mgr as our current mgr
    mGUIManager = manager;

    // register this peer with the manager
    mGUIManager.setPeer(this);

    // also, need to listen for events from our mGUIMgr
    addPropertyChangeListener(mGUIManager);
  }


  /**
   * Gets the GUI Manager that is associated with this IHYAComponent
   * peer.
   *
   * @return an <code>IHYAGUIManager</code> value
  */
  public IHYAGUIManager getGUIManager() {
    return mGUIManager;
  }


  /**
   * This creates a GUI mgr instance that will serve as the manager
   * for this IHYAComponent.
   *
   * @return an <code>IHYAGUIManager</code> value
   */
  public IHYAGUIManager createGUIManager() {
    IHYAGUIManager mgr =
        new HYAmAliasController(this);

    // If the parent of this peer has no associated GUI manager,
    // the current mgr is not added to it as a component.

    // see if the parent contains a mgr
    Container parent = getParent();
    if ( (parent != null) && (parent instanceof HYApJComponent)) {
      IHYAGUIManager parentMgr = ( (HYApJComponent)parent).getGUIManager();

      // if parent HAS a mgr, add current mgr as a component
      if (parentMgr != null) {
        ( (HYAmJComponent)parentMgr).addComponent( (HYAmJComponent)mgr);
      }
    }
    // always call setGUIMgr()
    setGUIManager(mgr);

    return mgr;
  }



  // -------------------------------------------------
  //  Implements the IHYAComponent interface
  //   ... delegates to the Manager
  // -------------------------------------------------

  /**
   * Adds a component to this container. Peer components are added to
   * the Swing container with their own constraints; other components
   * are handed to the manager.
   *
   * @param c an <code>IHYAComponent</code> that is to be added to
   * this container object
   */
  public IHYAComponent add(IHYAComponent c) {
    if (c != null) {
      // add it to the AWT Container instance
      if (c instanceof IHYAGUIPeer) {
        // NOTE: this cannot rely on
        // mGUIMgr.add(c) ...since the parent of
        // that component is *not* necessarily 'this' container...
        add( (Component)c, c.getConstraints());
      }
      else {
        // mgr needs to know about this component too
        ( (IHYAContainer)mGUIManager).add(c);
      }
    }
    return c;
  }


  /**
   * This sets the name of the layout type for this container object.
   *
   * @param name a String object specifying the layoutName for this
   * container object
   */
  public void setLayoutName(String name) {
    // mgr needs to know about this name too
    ( (IHYAContainer)mGUIManager).setLayoutName(name);
  }


  /**
   * This method returns the layout name for this component.
   *
   * @return a String specifying the type of the layout used by this
   * container object
   */
  public String getLayoutName() {
    return ( (IHYAContainer)mGUIManager).getLayoutName();
  }


  /**
   * This defines the ways in which this component should be
   * constrained in its container.
   *
   * @param constraints an Object specifying the constraints currently
   * imposed on this component instance.
   */
  public void setConstraints(Object constraints) {
    ( (IHYAComponent)mGUIManager).setConstraints(constraints);
  }




  /**
   * This is used to define the ways in which this component should be
   * constrained in its container.
   *
   * @return an Object specifying the constraints currently imposed on
   * this component instance.
   */
  public Object getConstraints() {
    return ( (IHYAComponent)mGUIManager).getConstraints();
  }





  /**
   * This returns the IHYAContainer parent of this component.
   * @see #getParent()
   *
   * @return an <code>IHYAContainer</code> that is the parent of this
   * IHYAComponent instance.
   */
  public IHYAContainer getMPParent() {
    // delegate to the Swing-based parent of this component
    return (IHYAContainer) getParent();
  }



  /**
   * This returns the children of this container as an array of
   * IHYAComponents.
   * @see #getComponents()
   *
   * @return an array of the <code>IHYAComponent</code> children of
   * this container.
   */
  public IHYAComponent[] getMPComponents() {
    // delegate to the Swing-based children of this component
    java.awt.Component[] comps = getComponents();
    java.util.List mpList = new java.util.ArrayList();
    for (int i = 0; i < comps.length; i++)
      if (comps[i] instanceof IHYAComponent)
        mpList.add(comps[i]);
    return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
  }



  // -------------------------------------------------
  //  Implements the IHYAAliasController interface
  //   ... delegates to the Manager
  // -------------------------------------------------

 public void setDataSourceList(java.util.List dataSourceList) {
   ((IHYAAliasController)mGUIManager).setDataSourceList(dataSourceList);
 }

 public List getDataSourceList() {
   return ((IHYAAliasController)mGUIManager).getDataSourceList();
 }

 public void setSelectedTable(String selectedTable) {
   ((IHYAAliasController)mGUIManager).setSelectedTable(selectedTable);
 }

 public String getSelectedTable() {
   return ((IHYAAliasController)mGUIManager).getSelectedTable();
 }

 public void setUserSession(ClientSession d) {
   ((IHYAAliasController)mGUIManager).setUserSession(d);
 }

 public ClientSession getUserSession() {
   return ((IHYAAliasController)mGUIManager).getUserSession();
 }

 public void setCsReport(ClientReport j) {
   ((IHYAAliasController)mGUIManager).setCsReport(j);
 }

 public ClientReport getCsReport() {
   return ((IHYAAliasController)mGUIManager).getCsReport();
 }

  // -------------------------------------------------
  //  Other
  // -------------------------------------------------

  /**
   * Rebuilds the alias combo box from the alias tables of all data
   * sources of the report and selects the current alias table.
   */
  public void refreshAliasComboBox() {
    try {
      List aliasURIList = new ArrayList();
      for (int i=0; i<this.getDataSourceList().size(); i++) {

        this.getCsReport().getDataSource((String)this.getDataSourceList().get(i)).
            getOLAPState().getProperty("AliasTableName", "");

        List allTables = this.getUserSession().getAliasTables(this,
            this.getCsReport().getDataSource((String) this.getDataSourceList().get(i)).
            getDescriptor());
        for (int y=0; y<allTables.size(); y++) {
          if(!aliasURIList.contains(allTables.get(y))) {
            aliasURIList.add(allTables.get(y));
          }
        }
      }
      JComboBox aliasCombobox = new JComboBox(aliasURIList.toArray());
      aliasCombobox.setFont(this.getFont());
      aliasCombobox.setForeground(this.getForeground());
      aliasCombobox.setBackground(this.getBackground());
      for (int i=0; i<getDataSourceList().size(); i++) {
        String aliasName = this.getCsReport().getDataSource((String)this.getDataSourceList().get(i)).
            getOLAPState().getProperty("AliasTableName", "");
        if (aliasName!=null && !aliasName.equalsIgnoreCase("")) {
          for (int k=0; k<aliasURIList.size(); k++) {
            if (((String)aliasURIList.get(k)).equalsIgnoreCase(aliasName)) {
              aliasCombobox.setSelectedIndex(k);
              break;
            }
          }
        }
      }
      this.removeAll();
      this.setLayout(new BorderLayout());
      this.add(aliasCombobox,BorderLayout.CENTER);
      this.setOpaque(this.isOpaque());
      aliasCombobox.addActionListener(this);
      this.validate();
      this.repaint();
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          new Thread(new Runnable() {
            public void run() {
              try {
                Thread.sleep(150);
              }catch (Exception e) {}
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  HYApAliasController.this.setOpaque(HYApAliasController.this.isOpaque());
                  HYApAliasController.this.invalidate();
                }
              });
              try {
                Thread.sleep(250);
              }catch (Exception e) {}
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  HYApAliasController.this.invalidate();
                  HYApAliasController.this.repaint();
                }
              });
            }
          }).start();
        }
      });
    } catch (Exception e) {
    }
  }

  public void editComponent(Hashtable propertiesTable) {
    this.setUserSession((ClientSession)propertiesTable.get("userSession"));
    this.setCsReport((ClientReport)propertiesTable.get("csReport"));
    HYAGenericAppDialog dialog = DialogFactory.createDialog(null,
        new HYApFDSubscriptionController(), this.getCsReport(), true, false, false);
    dialog.show();
    if (dialog.wasAccepted()) {
      this.setDataSourceList(((SubscriptionDialogPanel) dialog.getPanel()).
                             getSelection().getDataSourceList());
      refreshAliasComboBox();
    }
    dialog.dispose();
  }

  public void actionPerformed(ActionEvent e) {
    this.setSelectedTable((String)((JComboBox)e.getSource()).getSelectedItem());
  }

  public void setBackgroundRecursive(Container c, Color background) {
    Component[] components = c.getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof Container) {
        setBackgroundRecursive((Container) components[i], background);
      }
      if (components[i] instanceof JComponent) {
        ((JComponent) components[i]).setBackground(background);
      }
    }
  }


  public void setOpaqueRecursive(Container c, boolean opaque) {
    Component[] components = c.getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof Container) {
        setOpaqueRecursive((Container) components[i], opaque);
      }
      if (components[i] instanceof JComponent) {
        ((JComponent) components[i]).setOpaque(opaque);
      }
      if (components[i] instanceof AbstractButton) {
        ((AbstractButton) components[i]).setContentAreaFilled(opaque);
      }
    }
  }

  public void setOpaque(boolean opaque) {
    super.setOpaque(opaque);
    setOpaqueRecursive(this, opaque);
  }

  public boolean isOpaque() {
    return super.isOpaque();
  }

  public void setBackground(Color background) {
    super.setBackground(background);
    setBackgroundRecursive(this, background);
  }

  public void beforeTransmit() {
    ComponentUtil.setWaitCursor(this);
  }

  public void afterTransmit() {
    ComponentUtil.restoreCursor(this);
  }

}
// end class HYApAliasController
