package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.formdesigner.HYAFDDesignPanel;
import com.brinera.analyzer.gui.HYAJSplitPane;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmJSplitPane;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAJSplitPane;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * HYApJSplitPane is a GUI peer for a HYAmJSplitPane underlying GUI
 * manager. It simply wraps a JSplitPane for use in the GUI Manager
 * model.
 * @see com.brinera.analyzer.gui.managers.HYAmJSplitPane
 */
public class HYApJSplitPane
    extends HYAJSplitPane
    implements IHYAGUIPeer, IHYAJSplitPane {
  /**
   * Package-private, so subclasses outside this package cannot reach it.
   */
  IHYAGUIManager mGUIManager = null;

  /**
   * Creates the GUI manager.
   */
  public HYApJSplitPane() {
    mGUIManager = createGUIManager();
    // setOpaque is overridden below, so this also sets opacity on any top and bottom components
    // already present.
    setOpaque(true);
  }

  /**
   * Basic with the creation of the underlying GUI manager.
   * @param aGUIManager the GUI manager to associate with this peer.
   */
  public HYApJSplitPane(IHYAGUIManager aGUIManager) {
    // this() first builds a default HYAmJSplitPane. setGUIManager then replaces it and stops it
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
    // At construction time there is no parent, so only the new manager is attached.
    HYAmJSplitPane tmpMgr = new HYAmJSplitPane(this);
    // add to parent if necessary
    Container tmpParent = getParent();
    if (tmpParent != null && tmpParent instanceof HYApJComponent) {
      HYApJComponent tmpContainer = (HYApJComponent) tmpParent;
      IHYAGUIManager tmpMgr2 = tmpContainer.getGUIManager();
      if (tmpMgr2 != null) {
        ( (HYAmJComponent) tmpMgr2).add( (HYAmJComponent) tmpMgr);
      }
    }
    setGUIManager(tmpMgr);
    return tmpMgr;
  }

  /**
   * Sets the position of the divider
   */
  public void setDividerLocation(int locInPixel) {
    super.setDividerLocation(locInPixel);
    // A null old value means the event always fires, even for an unchanged location. The manager
    // listens for "divLoc".
    firePropertyChange("divLoc", null, new Integer(locInPixel));
  }

  /**
   * Sets the top component
   */
  public void setTopComponent(Component comp) {
    super.setTopComponent(comp);
    // Fired with a null old value so the listening manager always sees the change.
    firePropertyChange("topComponent", null, comp);
  }

  /**
   * Sets the bottom component
   */
  public void setBottomComponent(Component comp) {
    super.setBottomComponent(comp);
    firePropertyChange("bottomComponent", null, comp);
  }

  /**
   * Sets the top component
   */
  public void setTopComponent(IHYAComponent comp)
  {
    // AWT components go through the Swing setter and fire an event. Anything else, including null,
    // is set only on the manager.
    if (comp instanceof Component)
      setTopComponent( (Component) comp);
    else
      ( (IHYAJSplitPane) mGUIManager).setTopComponent(comp);
  }

  /**
   * Sets the bottom component
   */
  public void setBottomComponent(IHYAComponent comp) {
    if (comp instanceof Component)
      setBottomComponent( (Component) comp);
    else
      ( (IHYAJSplitPane) mGUIManager).setBottomComponent(comp);
  }

  public IHYAComponent getPMTopComponent() {
    // Throws ClassCastException if the top component does not implement IHYAComponent.
    return (IHYAComponent) getTopComponent();
  }

  public IHYAComponent getPMBottomComponent() {
    // Throws ClassCastException if the bottom component does not implement IHYAComponent.
    return (IHYAComponent) getBottomComponent();
  }

  /**
   * Handles adding GUI components to the manager model
   */
  public IHYAComponent add(IHYAComponent comp) {
    if (comp != null) {
      if (comp instanceof IHYAGUIPeer) {
        add( (Component) comp);
      }
      else {
        ( (IHYAContainer) mGUIManager).add( comp);
      }
    }
    return comp;
  }

  public IHYAComponent add(IHYAComponent comp, Object aConstraints) {
    if (comp != null) {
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
    // Returns null without a parent. A parent that is not an IHYAContainer throws
    // ClassCastException.
    return (IHYAContainer) getParent();
  }

  public IHYAComponent[] getMPComponents() {
    Component[] tmpComps = getComponents();
    List tmpResult = new ArrayList();
    for (int ii = 0; ii < tmpComps.length; ii++) {
      if (tmpComps[ii] instanceof IHYAComponent) {
        tmpResult.add(tmpComps[ii]);
      }
    }
    return (IHYAComponent[]) tmpResult.toArray(new IHYAComponent[tmpResult.size()]);
  }

  public void layoutContainer() {
    // do nothing
  }

  /**
   * Sets the opacity of this pane and of its top and bottom components
   * @param isOpaque whether the components are opaque
   */
  public void setOpaque(boolean isOpaque) {
    // Opacity is pushed to both sides. For a HYAFDDesignPanel, it goes to its inner content panel
    // instead. Any other side must be a JComponent, or the cast throws.
    super.setOpaque(isOpaque);
    // set opacity immediately
    if (getTopComponent() != null) {
      if (getTopComponent() instanceof HYAFDDesignPanel) {
        ( (HYAFDDesignPanel) getTopComponent()).getMyContentPane().
            getContentPanel().
            setOpaque(isOpaque);
      }
      else {
        ( (JComponent) getTopComponent()).setOpaque(isOpaque);
      }
    }
    if (getBottomComponent() != null) {
      if (getBottomComponent() instanceof HYAFDDesignPanel) {
        ( (HYAFDDesignPanel) getBottomComponent()).getMyContentPane().
            getContentPanel().
            setOpaque(isOpaque);
      }
      else {
        ( (JComponent) getBottomComponent()).setOpaque(isOpaque);
      }
    }
  }

	public void beforeTransmit() {
		HYAGUIUtil.setTransmitCursor(getClass(), this);
	}
	public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(getClass(), this);
	}
}
