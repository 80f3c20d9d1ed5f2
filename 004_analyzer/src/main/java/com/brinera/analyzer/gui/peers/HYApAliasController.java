/*
 * Swing panel that shows alias table names for a report's data source in a combo box and passes
 * the user's choice on as the alias table. Every setting is delegated to a model-side alias
 * controller, which is created in the constructor and linked both ways through setGUIManager and
 * property change listeners. editComponent opens a data source selection dialog, stores the chosen
 * source and rebuilds the display. Background and opacity changes are pushed down to every child
 * component, so the combo box matches the panel.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.managers.HYAmAliasController;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAAliasController;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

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

public class HYApAliasController extends HYApJPanel implements ComponentEditor,
                       ActionListener, IHYATransmitListener,
                         IHYAGUIPeer, IHYAAliasController
{
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.fdSubscriptionControllerBundle);
    public HYApAliasController()
    {
        // Builds the manager at once, so each delegating method below has a manager to cast.
        createGUIManager();
    }
    public HYApAliasController(IHYAGUIManager mgr)
    {
        this();
        setGUIManager(mgr);
    }
    /**
     * Links the manager and this peer in both directions; moving the listener means only the
     * current manager receives property changes.
     */
    public void setGUIManager(IHYAGUIManager mgr)
    {
        //remove any property changes linked to the old manager
        removePropertyChangeListener(mGUIManager);
        mGUIManager = mgr;
        mgr.setGUIPeer(this);
        //now add again so changes to either can update
        addPropertyChangeListener(mGUIManager);
    }

    public IHYAGUIManager getGUIManager()
    {
        return mGUIManager;
    }
    public IHYAGUIManager createGUIManager()
    {
        // When this panel sits inside a parent peer, the new manager joins the parent's manager
        // tree. During the constructor getParent() is still null, so that step happens only when
        // this method is called later.
        HYAmAliasController ctrl = new HYAmAliasController(this);
        Container c = getParent();
        if (c!= null && c instanceof HYApJComponent)
        {
            IHYAGUIManager pMgr = ((HYApJComponent) c).getGUIManager();
            if (pMgr!=null)
            {
                //tell my parent about me
                ((HYAmJComponent) pMgr).add((HYAmComponent) ctrl);
            }
        }
        setGUIManager(ctrl);
        return ctrl;
    }
/****************************************************************************************
*                   GUI specific Methods exposed to the HYAmComponent
****************************************************************************************/
    public IHYAComponent add(IHYAComponent child)
    {
        // Children with their own peer go straight into the Swing hierarchy with their
        // constraints; children that exist only as models go to the manager tree. A null child is
        // returned unchanged.
        if (child!=null)
        {
            if (child instanceof IHYAGUIPeer)
                // view components get added to the java component only
            {
                add((Component) child, child.getConstraints());
            }
            else
            {
                ((IHYAContainer) mGUIManager).add(child);
            }
        }
        return child;
    }
   public  void setLayoutName(String name)
   {
       ((IHYAContainer) mGUIManager).setLayoutName(name);
   }

   public   String getLayoutName()
   {
       return ((IHYAContainer) mGUIManager).getLayoutName();
   }
    public void  setConstraints(Object constraint)
    {
        ((IHYAComponent) mGUIManager).setConstraints(constraint);
    }

   public  Object getConstraints()
   {
       return ((IHYAComponent) mGUIManager).getConstraints();
   }
    public IHYAContainer getMPParent()
    {
        return (IHYAContainer) getParent();
    }
    /**
     * Returns only children that implement IHYAComponent, in Swing order; plain Swing children
     * such as the combo box are left out.
     */
    public IHYAComponent[] getMPComponents()
    {
        java.awt.Component[] comps = getComponents();
        java.util.List mpList = new java.util.ArrayList();
        for (int i = 0; i < comps.length; i++)
            if (comps[i] instanceof IHYAComponent)
                mpList.add(comps[i]);
        return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
    }
    /**
     * The manager keeps one data source name (its DBName, which reports save); the first name of
     * the list becomes it.
     */
    public void setAliasList(List list)
    {
       // For example, [a, b] keeps a, while a null or empty list clears the name.
       setDBName(list == null || list.isEmpty() ? null : (String) list.get(0));
    }
    /**
     * Holds zero or one entry, so the loops in updateDisplay cover at most one data source.
     */
    public List getAliasList()
    {
        List list = new ArrayList();
        if (getDBName() != null)
            list.add(getDBName());
        return list;
    }
    public void setDBName(String name)
    {
       ((IHYAAliasController) mGUIManager).setDBName(name);
    }
    public String getDBName()
    {
       return ((IHYAAliasController) mGUIManager).getDBName();
    }
    public void setAliasTable(String name)
    {
       ((IHYAAliasController) mGUIManager).setAliasTable(name);
    }
    public   String getAliasTable()
    {
       return ((IHYAAliasController) mGUIManager).getAliasTable();
    }
    public void setUserSession(HYACSUserSession session)
    {
       ((IHYAAliasController) mGUIManager).setUserSession(session);
    }
    public  HYACSUserSession getUserSession()
    {
       return ((IHYAAliasController) mGUIManager).getUserSession();
    }
    public void setCSReport(HYACSReport report)
    {
        ((IHYAAliasController) mGUIManager).setCSReport(report);
    }
    public  HYACSReport getCSReport()
    {
        return ((IHYAAliasController) mGUIManager).getCSReport();
    }
    /**
     * Rebuilds the panel as a single combo box listing each source's alias table names, dropping
     * duplicates and keeping the order in which names first appear.
     */
    public void updateDisplay()
    {
        try{
            List arrayList = new ArrayList();
            for (int i  = 0; i < getAliasList().size(); i++)
            {
                getCSReport().getDataSource((String) getAliasList().get(i)).getOLAPState()
                    .getProperty("AliasTableName", "");
                // The names come from the user session, looked up through that data source's
                // connection.
                List list = getUserSession().getAliasTableNames(this,
                    getCSReport().getDataSource((String) getAliasList().get(i)).
                    getConnection());
                for (int j = 0; j < list.size(); j++)
                {
                    if (!arrayList.contains( list.get(j)))
                    {
                        arrayList.add( list.get(j));
                    }
                }
            }
            JComboBox comb =  new JComboBox(arrayList.toArray());
            comb.setFont(getFont());
            comb.setForeground(getForeground());
            comb.setBackground(getBackground());
            String aliasValue = "";
            // Preselects the entry that matches the source's stored AliasTableName, ignoring case;
            // an empty or missing name leaves the combo box's default first entry selected.
            for (int i  = 0; i < getAliasList().size(); i++)
            {
                aliasValue = getCSReport().getDataSource((String) getAliasList().get(i)).getOLAPState().getProperty("AliasTableName", "");
                if ( aliasValue == null || aliasValue.equalsIgnoreCase(""))
                {
                    continue;
                }
                else
                {
                    for (int j = 0; j < arrayList.size(); j++)
                    {
                        if ( ((String) arrayList.get(j)).equalsIgnoreCase(aliasValue))
                        {
                            comb.setSelectedIndex(j);
                            break;
                        }
                    }
                }
            }
            this.removeAll();
            setLayout(new BorderLayout());
            this.add(comb,BorderLayout.CENTER);
            // Applies the panel's current opacity again, so setOpaqueRecursive reaches the new
            // combo box.
            this.setOpaque(this.isOpaque());
            // The listener is added after the selection is set, so the initial selection does not
            // call setAliasTable.
            comb.addActionListener(this);
            this.validate();
            this.repaint();

            // Runs after pending events, resetting the cursor that beforeTransmit set to the transmit
            // cursor.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    afterTransmit();
                }
            });

        }
        catch(Exception e)
        {

        }

    }
    /**
     * The descriptor must carry the session under userSession and the report under csReport. Only
     * a successful dialog changes the data source and rebuilds the display; either way the dialog
     * is disposed.
     */
    public void editComponent(Hashtable componentDescriptor)
    {
        setUserSession((HYACSUserSession) componentDescriptor.get("userSession"));
        setCSReport((HYACSReport)componentDescriptor.get("csReport"));
        HYApFDSubscriptionController selection = new HYApFDSubscriptionController();
        HYAGenericAppDialog dlg =  HYADialogFactory.MakeSubscriptionControllerSelectDataSourceDialog(null, selection,
            getCSReport());
        dlg.show();
        if(dlg.wasSuccessful())
        {
        setAliasList(selection.getDataSourceList());
        updateDisplay();
        }
        dlg.dispose();
    }
    public void actionPerformed(ActionEvent event)
    {
        // Passes the chosen name to the manager as the alias table.
        setAliasTable((String)((JComboBox) event.getSource()).getSelectedItem());
    }

  /**
   * Depth first: the components inside a nested container are recoloured before the container
   * itself.
   */
  public void setBackgroundRecursive(Container C, Color backgroudColor)
  {
      Component[] components = C.getComponents();

      for (int c = 0; c < components.length; c++)
      {
          if (components[c] instanceof Container)
              setBackgroundRecursive(( ( Container) components[c]),
                                     backgroudColor);
          if (components[c] instanceof JComponent)
              ( (JComponent) components[c]).setBackground(backgroudColor);
      }
  }


  /**
   * Buttons also get their content fill switched with opacity, so they paint no area of their own
   * when transparent.
   */
  public void setOpaqueRecursive(Container C, boolean opaque)
  {
      Component[] components = C.getComponents();

      for (int c = 0; c < components.length; c++)
      {
          if (components[c] instanceof Container)
              setOpaqueRecursive( ( (Container) components[c]), opaque);
          if (components[c] instanceof JComponent)
              ( (JComponent) components[c]).setOpaque(opaque);
          if (components[c] instanceof AbstractButton)
              ( (AbstractButton) components[c]).setContentAreaFilled(opaque);
      }
  }


  /**
   * Overridden so the opacity spreads to every descendant, not only to this panel.
   */
  public void setOpaque(boolean isOpaque)
  {
      super.setOpaque(isOpaque);
      setOpaqueRecursive(this, isOpaque);
  }

  public boolean isOpaque()
  {
      return super.isOpaque();
  }


  /**
   * Overridden so every descendant takes the same background colour.
   */
  public void setBackground(Color color)
  {
      super.setBackground(color);
      setBackgroundRecursive(this, color);
  }
  /**
   * Shows the transmit cursor on this panel until afterTransmit resets it.
   */
  public void beforeTransmit()
{
    GuiUtilities.applyTransmitCursor(this);
}

public void afterTransmit()
{
    GuiUtilities.resetCursor(this);
}

}
