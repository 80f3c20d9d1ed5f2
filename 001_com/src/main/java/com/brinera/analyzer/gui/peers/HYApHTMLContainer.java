/*
 * An HTML view panel paired with a GUI manager, here an HYAmHTMLContainer built by the constructor
 * and linked both ways in setGUIManager. Navigation fires a "url" property change that reaches the
 * registered manager, and the current URL is read back from the manager rather than from the
 * panel. Peer children go into the panel's own child list, non-peers are held by the manager, and
 * removal clears both sides.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.formdesigner.HtmlViewPanel;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmHTMLContainer;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAHTMLContainer;
import com.brinera.analyzer.gui.managers.IHYAJPanel;
import com.brinera.analyzer.gui.util.DialogUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

public class HYApHTMLContainer extends HtmlViewPanel implements IHYAHTMLContainer, IHYAJPanel, IHYAGUIPeer {
    IHYAGUIManager  mGUIManager =null;
    public HYApHTMLContainer() {
        super();
        createGUIManager();
    }

    public IHYAContainer getMPParent() {
        // A null parent gives null; any other parent has to implement IHYAContainer or the cast
        // throws ClassCastException.
        return (IHYAContainer)this.getParent();
    }

    public IHYAComponent[] getMPComponents() {
        Component[] cs = this.getComponents();
        List<IHYAComponent> list = new ArrayList<IHYAComponent>();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof IHYAComponent)
                list.add((IHYAComponent)cs[i]);
        }
        return list.toArray(new IHYAComponent[list.size()]);
    }

    public void layoutContainer() {

    }

    public void navigateTo(String url) {
        super.navigateTo(url);
        // The event is fired after the panel navigates, with a null old value so it is sent even
        // when the same URL is visited twice.
        firePropertyChange("url", null, url);
    }
    public String getURLString() {
        return ((IHYAHTMLContainer)mGUIManager).getURLString();
    }
    
	/**
	 * The previous manager stops listening before the new one is registered; in the constructor
	 * call the field is still null, which AWT treats as a removal that does nothing.
	 */
	public void setGUIManager(IHYAGUIManager m) {
		 removePropertyChangeListener(mGUIManager);
		 mGUIManager=m;
		 mGUIManager.setPeer(this);
		addPropertyChangeListener(mGUIManager);
	}
	public IHYAGUIManager getGUIManager() {
        return mGUIManager;
    }

	public IHYAGUIManager createGUIManager(){
		IHYAGUIManager m = new HYAmHTMLContainer(this);
		Container c = this.getParent();
        if (c !=null && c instanceof HYApJComponent) {
            IHYAGUIManager pm = ((HYApJComponent)c).getGUIManager();
            if (pm !=null)
                ((HYAmJComponent)pm).add((HYAmComponent)(HYAmJComponent)m);
        }
		setGUIManager(m);
		return m;
	}

    public IHYAComponent add(IHYAComponent comp) {
        if (comp != null) {
            // Peers are added to the panel itself; others exist only in the manager, so
            // getMPComponents will not list them.
            if (comp instanceof IHYAGUIPeer) {
                this.add((Component)comp);
            } else {
                ((IHYAContainer)mGUIManager).add(comp);
            }
        }
        return comp;
    }

    public void removeAll() {
        // Exceptions are swallowed; if the panel removal throws, the manager's removeAllComponents
        // is not reached.
        try {
            super.removeAll();
            ((HYAmHTMLContainer)getGUIManager()).removeAllComponents();
        } catch (Exception e) {
        }
    }
    
    
    public void removeComponent(IHYAComponent comp) {
        // A failed panel removal, as for a component that is not an AWT Component, is ignored so
        // the manager removal below still runs.
        try {
            super.remove((Component)comp);
        } catch (Exception e) {
        }
        ((HYAmHTMLContainer)getGUIManager()).removeComponent(comp);
    }
    
    public void setConstraints(Object o) {
        ((IHYAComponent)mGUIManager).setConstraints(o);
    }
    
    public Object getConstraints() {
        return ((IHYAComponent)mGUIManager).getConstraints();
    }

    public void setLayoutName(String layoutName) {
        ((IHYAContainer)mGUIManager).setLayoutName(layoutName);
    }
    
    public String getLayoutName() {
        return ((IHYAContainer)mGUIManager).getLayoutName();
    }
    public void refreshPeer() {
        DialogUtil.refresh(this);
    }

    public void detachPeer() {
        DialogUtil.detach(this);
    }

    public void attachPeer() {
        DialogUtil.attach(this);
    }
    public void disposePeer() {
        DialogUtil.dispose((Object) this);
    }
	
}
