package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAJComponent;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

/**
 * HYApJComponent represents a GUI component without any
 * functionality.
 */
public class HYApJComponent
    extends JComponent
    implements IHYAGUIPeer, IHYAJComponent {

  /**
   * After construction this is never null, because setGUIManager requires a non-null manager.
   */
  protected IHYAGUIManager mGUIManager = null;

  /**
   * Creates the underlying GUI Manager.
   */
  public HYApJComponent() {
    mGUIManager = createGUIManager();
  }

  /**
   * Basic with the creation of the underlying GUI manager.
   * @param aGUIManager the GUI manager to associate with this peer.
   */
  public HYApJComponent(IHYAGUIManager aGUIManager) {
    // this() first builds a default HYAmJComponent. setGUIManager then replaces it and stops it
    // from listening.
    this();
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
    // The old manager is unregistered before the swap so it stops getting this peer's events. On
    // the first call the field is null, which Swing ignores.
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
    HYAmJComponent tmpMgr = new HYAmJComponent(this);
    // add to parent if necessary
    Container tmpParent = getParent();
    // Only a HYApJComponent parent gets the new manager added to its model. Other containers are
    // left alone.
    if (tmpParent != null && tmpParent instanceof HYApJComponent) {
      HYApJComponent tmpContainer = (HYApJComponent) tmpParent;
      IHYAGUIManager tmpMgr2 = tmpContainer.getGUIManager();
      if (tmpMgr2 != null) {
        ( (HYAmJComponent) tmpMgr2).add( tmpMgr);
      }
    }
    setGUIManager(tmpMgr);
    return tmpMgr;
  }

  /**
   * Handles adding AWT components to the manager model
   */
  public IHYAComponent add(IHYAComponent comp) {
    if (comp != null) {
      if (comp instanceof IHYAGUIPeer) {
        // Peers join the Swing hierarchy through Container.add. Non-peers exist only in the
        // manager model.
        add((Component) comp);
      }
      else {
        ( (IHYAContainer) mGUIManager).add( comp);
      }
    }
    return comp;
  }
  public IHYAComponent add(IHYAComponent comp, Object aConstraints) {
    if (comp != null) {
      // Constraints are stored on the child before adding, so non-peer children keep them too.
      comp.setConstraints(aConstraints);
      if (comp instanceof IHYAGUIPeer) {
        super.add( (Component) comp, aConstraints);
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
      }
      else {
        ( (IHYAContainer) mGUIManager).add(comp);
      }
    }
    return comp;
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
    // Returns null without a parent or when the parent is not an IHYAContainer.
    return getParent() instanceof IHYAContainer ? (IHYAContainer) getParent() : null;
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
