package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmJPanel;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAJPanel;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * HYApJPanel represents a GUI panel.
 */
public class HYApJPanel
    extends JPanel
    implements IHYAGUIPeer, IHYAJPanel {

  protected IHYAGUIManager mGUIManager = null;

  /**
   * Creates the underlying GUI Manager.
   */
  public HYApJPanel() {
    // The manager is created here only. The constructor that takes a manager never makes a default
    // one.
    mGUIManager = createGUIManager();
  }

  /**
   * Basic with the creation of the underlying GUI manager.
   * @param aGUIManager the GUI manager to associate with this peer.
   */
  public HYApJPanel(IHYAGUIManager aGUIManager) {
    setGUIManager(aGUIManager);
  }

  /**
   * Sets the GUI Manager for this component. This will be called automatically
   * when the object is instantiated or an object instantiated under this
   * object's hierarchy is instantiated. It should be set to the GUI manager
   * that is operating on this component.
   * @param aGUIManager the GUI manager
   */
  public void setGUIManager(IHYAGUIManager aGUIManager) {
    // The field is null on the first call from the manager-taking constructor, and Swing ignores a
    // null listener.
    removePropertyChangeListener(mGUIManager);
    mGUIManager = aGUIManager;
    mGUIManager.setGUIPeer(this);
    addPropertyChangeListener(mGUIManager);
  }

  /**
   * Returns the GUI Manager for this component.
   * @return the GUI manager associated with this component.
   */
  public IHYAGUIManager getGUIManager() {
    return mGUIManager;
  }

  /**
   * Creates the appropriate HYA GUI manager for this GUI peer. This is
   * called when the GUI peer is instantiated.
   * <p>
   */
  public IHYAGUIManager createGUIManager() {
    HYAmJPanel tmpMgr = new HYAmJPanel(this);
    // add to parent if necessary
    Container tmpParent = getParent();
    if (tmpParent != null && tmpParent instanceof IHYAContainer) {
      IHYAGUIManager tmpMgr2 = ( (IHYAGUIPeer) tmpParent).getGUIManager();
      if (tmpMgr2 != null) {
        ( (IHYAContainer) tmpMgr2).add( (HYAmComponent) tmpMgr);
      }
    }
    setGUIManager(tmpMgr);
    return tmpMgr;
  }

  /**
   * Handles adding GUI components to the manager model
   */
  public IHYAComponent add(IHYAComponent comp) {
    if (comp != null) {
      if (comp instanceof IHYAGUIPeer) {
        // Peers are added twice: to Swing with their own constraints, and to the manager model as
        // their manager. Non-peers go only to the model.
        super.add( (Component) comp, comp.getConstraints());
        ( (IHYAContainer) mGUIManager).add( (IHYAComponent) ( (IHYAGUIPeer) comp).
                                           getGUIManager());
      }
      else {
        ( (IHYAContainer) mGUIManager).add( comp);
      }
    }
    return comp;
  }
  public IHYAComponent add(IHYAComponent comp, Object aConstraints) {
    if (comp != null) {
      // The given constraints overwrite whatever the child held before.
      comp.setConstraints(aConstraints);
      if (comp instanceof IHYAGUIPeer) {
        super.add( (Component) comp, aConstraints);
        ( (IHYAContainer) mGUIManager).add( (IHYAComponent) ( (IHYAGUIPeer) comp).
                                           getGUIManager());
      }
      else {
        ( (IHYAContainer) mGUIManager).add(comp);
      }
    }
    return comp;
  }
  public IHYAComponent add(IHYAComponent comp, Object aConstraints, int idx) {
    if (comp != null) {
      comp.setConstraints(aConstraints);
      if (comp instanceof IHYAGUIPeer) {
        super.add( (Component) comp, aConstraints, idx);
        ( (IHYAContainer) mGUIManager).add( (IHYAComponent) ( (IHYAGUIPeer) comp).
                                           getGUIManager());
      }
      else {
        ( (IHYAContainer) mGUIManager).add(comp);
      }
    }
    return comp;
  }
  /**
   * Only direct calls to this overload arrive here. Peers reach Swing but not the manager model.
   * Non-peer IHYAComponents reach only the model, and any other component is dropped.
   */
  public void add(Component comp, Object aConstraints, int idx) {
    if (comp != null) {
      if (comp instanceof IHYAGUIPeer && comp instanceof IHYAComponent) {
        ( (IHYAComponent) comp).setConstraints(aConstraints);
        super.add(comp, aConstraints, idx);
      }
      else if (comp instanceof IHYAComponent) {
        ( (IHYAContainer) mGUIManager).add( (IHYAComponent) comp);
      }
    }
  }
  public void setLayoutName(String str) {
    ( (IHYAContainer) mGUIManager).setLayoutName(str);
  }
  public String getLayoutName() {
    return ( (IHYAContainer) mGUIManager).getLayoutName();
  }
  public void setConstraints(Object aConstr) {
    ( (IHYAComponent) mGUIManager).setConstraints(aConstr);
  }
  public Object getConstraints() {
    return ( (IHYAComponent) mGUIManager).getConstraints();
  }
  public IHYAContainer getMPParent() {
    // A non-IHYAContainer parent yields null.
    if (getParent() instanceof IHYAContainer) {
      return (IHYAContainer) getParent();
    }
    return null;
  }
  public IHYAComponent[] getMPComponents() {
    // Every child must implement IHYAComponent, or the cast in the loop throws.
    Component[] tmpComps = getComponents();
    IHYAComponent[] tmpResult = new IHYAComponent[tmpComps.length];
    for (int ii = 0; ii < tmpComps.length; ii++) {
      tmpResult[ii] = (IHYAComponent) tmpComps[ii];
    }
    return tmpResult;
  }
  public void layoutContainer() {
    // do nothing
  }
  
  
	public void beforeTransmit() {
		HYAGUIUtil.setTransmitCursor(getClass(), this);
	}
	public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(getClass(), this);
	}


}
