/*
 * Drives a form designer's overlay panel. It wraps a JPanel, forwards size, layout, visibility and
 * enabled state to it, and turns a left-button press, drag and release on it into a rubberband
 * that selects the handles it covers. setContentPanelRef links the overlay to a content panel: it
 * wraps nested image panels in design panels and places a handle on the overlay for each child of
 * the content panel. recurseUnwrapPanels reverses that wrapping. pressPoint and jRubberband are
 * set by a press, used by drags and the release, and skipped by serialization.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class HYAFDGlassPanel implements MouseListener,MouseMotionListener,Serializable {
	JPanel glassPanel = null;
	HYAFDContentPanel contentPanelRef = null;
	/**
	 * Marked transient, so a deserialized instance has no press point and no rubberband until the
	 * next left-button press.
	 */
	transient Point pressPoint = null;
	transient HYAFDJRubberband jRubberband = null;
	HYAGUIReport report = null;
	HYACSUserSession session = null;
	AnalyzerClient analyzerClient = null;
	HYAFDDesignPanel designPanelRef = null;
	/**
	 * Stays null until setContentPanelRef builds it from designPanelRef.
	 */
	public MouseOnComponent mouseOnComponent = null;

	/**
	 * The design panel reference stored here is what setContentPanelRef later passes to
	 * MouseOnComponent, so this constructor must be used before linking a content panel.
	 */
	public HYAFDGlassPanel(AnalyzerClient analyzerClient,JPanel newGlassPanel,HYACSUserSession inSession,HYAGUIReport inReport,HYAFDDesignPanel newDesignPanelRef) {
		super();

		this.session = inSession;
		this.report = inReport;
		this.analyzerClient = analyzerClient;

		setGlassPanel(newGlassPanel);
		setDesignPanelRef(newDesignPanelRef);

		this.getGlassPanel().addMouseListener(this);
		this.getGlassPanel().addMouseMotionListener(this);

	}

	/**
	 * Leaves every field null, so setGlassPanel must run before any delegating method, and no
	 * mouse listeners are registered.
	 */
	public HYAFDGlassPanel() {
	}

	public HYAFDGlassPanel(JPanel newGlassPanel) {
		super();

		setGlassPanel(newGlassPanel);

		this.getGlassPanel().addMouseListener(this);
		this.getGlassPanel().addMouseMotionListener(this);

	}

	public void setOpaque(boolean newOpaqueValue) {
		this.getGlassPanel().setOpaque(newOpaqueValue);
	}

	public void setLayout(LayoutManager newLayoutManager) {
		this.getGlassPanel().setLayout(newLayoutManager);
	}

	public void setMinimumSize(Dimension newMinimumDimension) {
		this.getGlassPanel().setMinimumSize(newMinimumDimension);
	}

	public void setPreferredSize(Dimension newPreferredDimension) {
		this.getGlassPanel().setPreferredSize(newPreferredDimension);
	}

	public void setVisible(boolean newVisibleValue) {
		this.getGlassPanel().setVisible(newVisibleValue);
	}

	public void setEnabled(boolean newEnabledValue) {
		this.getGlassPanel().setEnabled(newEnabledValue);
	}

	/**
	 * Puts a selection handle around a component on the overlay. A component that already is a
	 * handle, or a null component, passes the cast and is not added, so the call returns null.
	 * Only a plain component gets a new, unselected handle, which is then returned.
	 */
	public HYAFDJHandle componentAdded(JComponent componentToAdd,Object C, int Z) {
		HYAFDJHandle jHandle = null;
		try {
			jHandle = (HYAFDJHandle)componentToAdd;
		} catch(ClassCastException e) {
			if(!(componentToAdd instanceof HYAFDJHandle))
			{
				jHandle = new HYAFDJHandle(componentToAdd,this.getContentPanelRef());
				jHandle.setSelected(false);

				// With the index -1, Container.add appends the handle at the end of the child
				// list.
				this.getGlassPanel().add(jHandle, C, Z);
				return jHandle;
			}
		}
		return null;
	}

	public HYAFDJHandle componentAdded(JComponent componentToAdd) {
		return componentAdded(componentToAdd, null, -1);
	}

	public HYAFDJHandle componentAdded(JComponent componentToAdd,Object C) {
		return componentAdded(componentToAdd, C, -1);
	}

	public void componentRemoved(JComponent componentToRemove) {
		this.getGlassPanel().remove(componentToRemove);
	}

	public JPanel getGlassPanel() {
		return glassPanel;
	}

	public void setGlassPanel(JPanel glassPanel) {
		this.glassPanel = glassPanel;
	}

	public void setPressPoint(Point aPressPoint) {
		pressPoint = aPressPoint;
	}

	public Point getPressPoint() {
		return pressPoint;
	}

	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {
		// Only the left button starts a rubberband; a meta-down press is handed to the content
		// panel instead.
		if ((e.getModifiers() & e.BUTTON1_MASK) == e.BUTTON1_MASK) {
			setPressPoint(e.getPoint());

			jRubberband = new HYAFDJRubberband();
			// Starts at zero size at the press point, so nothing shows until the first drag.
			jRubberband.setSize(0, 0);
			jRubberband.setLocation(e.getPoint());

			this.getGlassPanel().add(jRubberband);
		}
		else if(e.isMetaDown()) {
			this.getContentPanelRef().mousePressed(e);
		}

	}

	public void mouseReleased(MouseEvent e) {
		// Relies on the rubberband created by the matching left-button press.
		if ((e.getModifiers() & e.BUTTON1_MASK) == e.BUTTON1_MASK) {
			Component[] components = null;

			components = this.getGlassPanel().getComponents();

			for(int i=0;i<components.length;i++)
			{
				// Tests only each child's top-left corner, with strict bounds. With a rubberband
				// at (10,10) sized 100x50, a handle at (20,30) is selected, but handles at (10,30)
				// or (110,30) are not. The rubberband itself fails the test against its own
				// location and is not a handle, so it is ignored.
				if(jRubberband.getLocation().x < components[i].getLocation().x
					&& jRubberband.getLocation().x + jRubberband.getWidth() > components[i].getLocation().x
					&& jRubberband.getLocation().y < components[i].getLocation().y
					&& jRubberband.getLocation().y + jRubberband.getHeight() > components[i].getLocation().y
				)
				{
					if(components[i] instanceof HYAFDJHandle) {
						((HYAFDJHandle)components[i]).setSelected(true);
					}
				}
				else
				{
					// Every handle outside the rubberband is deselected, so each release replaces
					// the selection rather than extending it.
					if(components[i] instanceof HYAFDJHandle) {
						((HYAFDJHandle)components[i]).setSelected(false);
					}
				}
			}

			// The rubberband is removed and cleared so the next press starts a fresh one.
			this.getGlassPanel().remove(jRubberband);
			jRubberband = null;
			this.getGlassPanel().repaint();
		}
	}

	public void mouseMoved(MouseEvent e) {}

	public void mouseDragged(MouseEvent e) {
		if ((e.getModifiers() & e.BUTTON1_MASK) == e.BUTTON1_MASK) {
			// Normalises for drags up or left of the press point. A press at (50,40) dragged to
			// (20,60) gives location (20,40) and size 30x20.
			int width = Math.abs(e.getPoint().x - getPressPoint().x);
			int height = Math.abs(e.getPoint().y - getPressPoint().y);
	
			jRubberband.setLocation(Math.min(e.getPoint().x, getPressPoint().x),
					Math.min(e.getPoint().y, getPressPoint().y));
	
			jRubberband.setSize(width, height);
			jRubberband.repaint();
		}
	}
	/**
	 * Plain default serialization; the transient press point and rubberband come back null.
	 */
	private void readObject(ObjectInputStream ois)
			throws ClassNotFoundException, IOException {
				ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos)
		throws IOException {
			oos.defaultWriteObject();
	 }

	public boolean isVisible() {
		return this.getGlassPanel().isVisible();
	}

	public Dimension getPreferredSize() {
		return this.getGlassPanel().getPreferredSize();
	}

	public boolean isOpaque() {
		return this.getGlassPanel().isOpaque();
	}

	public Dimension getMinimumSize() {
		return this.getGlassPanel().getMinimumSize();
	}

	public LayoutManager getLayout() {
		return this.getGlassPanel().getLayout();
	}

	public boolean isEnabled() {
		return this.getGlassPanel().isEnabled();
	}

	public void setContentPanelRef(HYAFDContentPanel newContentPanel) {
	// Reads designPanelRef, so that field must already be set.
	mouseOnComponent = new MouseOnComponent(this.designPanelRef);
	mouseOnComponent.addDesignMouseEvents(newContentPanel.getContentPanel(), mouseOnComponent);
	
	// The map lookup, keyed by the linked glass panel, guards against registering the same
	// listener on it twice.
	if(!mouseOnComponent.sourceToListenerMap.containsKey(newContentPanel.getGlassPanelRef().getGlassPanel())) {
		 newContentPanel.getGlassPanelRef().getGlassPanel().addMouseListener(mouseOnComponent);
		 mouseOnComponent.sourceToListenerMap.put(newContentPanel.getGlassPanelRef().getGlassPanel(), mouseOnComponent);
	}

	// Wrapping runs before handles are made, so handles surround the new design panels rather than
	// the raw image panels.
	recurseWrapPanels(newContentPanel.getContentPanel(),this.analyzerClient,this.session,this.report);

	// Must be stored before the loop, because componentAdded passes getContentPanelRef() to each
	// new handle.
	this.contentPanelRef = newContentPanel;

	for(int i=0;i<newContentPanel.getContentPanel().getComponents().length;i++) {
		newContentPanel.getContentPanel().getComponents()[i].setVisible(true);
	
		Object C = null;

		// Under the Delphi layout, the child's constraint is reused for its handle so the overlay
		// places it in the same slot.
		if(newContentPanel.getContentPanel().getLayout() instanceof HYADelphiLayoutManager) {
			HYADelphiLayoutManager d = (HYADelphiLayoutManager)newContentPanel.getContentPanel().getLayout();

			C = d.getConstraintsFor(newContentPanel.getContentPanel().getComponents()[i]);
		}
		if(newContentPanel.getContentPanel().getComponents()[i] instanceof JComponent) {
			this.componentAdded((JComponent)newContentPanel.getContentPanel().getComponents()[i],C);
		}
	}
}

	// Detaches the designer listeners and replaces every design panel in the
	// hierarchy with the content pane it wraps.
	public static void recurseUnwrapPanels(Container c) {
		if(c instanceof HYAFDDesignPanel) {
			((HYAFDDesignPanel)c).getMyContentPane().getContentPanel().removeMouseListener(((HYAFDDesignPanel)c).getMyContentPane());
			((HYAFDDesignPanel)c).getMyContentPane().getContentPanel().removeMouseMotionListener(((HYAFDDesignPanel)c).getMyContentPane());
			((HYAFDDesignPanel)c).getMyContentPane().getContentPanel().removeKeyListener(((HYAFDDesignPanel)c).getMyContentPane());
	
			((HYAFDDesignPanel)c).getMyGlassPane().getGlassPanel().removeMouseListener(((HYAFDDesignPanel)c).getMyGlassPane());
			((HYAFDDesignPanel)c).getMyGlassPane().getGlassPanel().removeMouseMotionListener(((HYAFDDesignPanel)c).getMyGlassPane());
		}
		// The child array is fetched once, before any child is replaced.
		Component[] components = c.getComponents();

		for(int i=0;i<components.length;i++) {

			if(components[i] instanceof Container) {

				// Recurses first, so nested design panels are unwrapped and lose their listeners
				// before their parent is replaced.
				recurseUnwrapPanels((Container)components[i]);

				if(components[i] instanceof HYAFDDesignPanel) {
					if(((HYAFDDesignPanel)components[i]).getContentPane() instanceof HYAImagePanel) {
						((HYAImagePanel)((HYAFDDesignPanel)components[i]).getContentPane()).setPaintGrid(false);
					}
					// Constraint, bounds and preferred size are read before removal so the content
					// pane can take the design panel's place.
					String con = null;
					LayoutManager l = c.getLayout();

					if(l != null && l instanceof HYADelphiLayoutManager) {
						HYADelphiLayoutManager d = (HYADelphiLayoutManager)l;
						con = d.getConstraintsFor(components[i]);
					}

					Rectangle r = components[i].getBounds();
					Dimension d = components[i].getPreferredSize();

					c.remove(components[i]);

					((HYAFDDesignPanel)components[i]).getContentPane().setBounds(r);
					((JComponent)((HYAFDDesignPanel)components[i]).getContentPane()).setPreferredSize(d);

					// Without a Delphi layout, add has no constraint or index, so the content pane
					// is appended at the end of the container's children.
					if(l != null && l instanceof HYADelphiLayoutManager) {
						c.add(((HYAFDDesignPanel)components[i]).getContentPane(), con);
					}
					else {
						c.add(((HYAFDDesignPanel)components[i]).getContentPane());
					}

				}
			}
		}
	}

	/**
	 * Replaces each image panel in the hierarchy with a design panel that wraps it, keeping its
	 * constraint, bounds and preferred size.
	 */
	public static void recurseWrapPanels(Container aContainer,AnalyzerClient analyzerClient,HYACSUserSession session,HYAGUIReport report) {
		Component[] components = aContainer.getComponents();

		for(int i=0;i<components.length;i++) {
			if(components[i] instanceof Container) {
				// Does not descend into design panels, service dispatchers or view displays, so
				// content that is already wrapped is not wrapped again.
				if (
					!(components[i] instanceof HYAFDDesignPanel) &&
					!(components[i] instanceof HYAFDServiceDispatcher) &&
					!(components[i] instanceof HYAViewDisplay)
				) {
					recurseWrapPanels((Container)components[i],analyzerClient,session,report);
				}
				// Runs after the recursion, so image panels inside this one are wrapped first.
				if (
					(components[i] instanceof HYAImagePanel) &&
					!(components[i] instanceof HYAFDServiceDispatcher) &&
					!(components[i] instanceof HYAViewDisplay)
				) {
					LayoutManager l = aContainer.getLayout();

					if(l != null && l instanceof HYADelphiLayoutManager) {
						HYADelphiLayoutManager d = (HYADelphiLayoutManager)l;
						String con;
						Rectangle r;
						Dimension dm;

						con = d.getConstraintsFor(components[i]);
						// Under the Delphi layout, bounds come from the layout manager; otherwise
						// the component's own bounds are used.
						r = ((HYADelphiLayoutManager)l).getBoundsFor(components[i]);
						dm = components[i].getPreferredSize();

						aContainer.remove(components[i]);

						HYAFDDesignPanel jp = new HYAFDDesignPanel(analyzerClient,(HYAImagePanel)components[i],session,report);

						jp.setBounds(r);
						jp.setPreferredSize(dm);

						aContainer.add(jp,con);
					}
					else {
						// Without a Delphi layout, the new design panel is appended at the end of
						// the container's children.
						aContainer.remove(components[i]);

						Rectangle q = components[i].getBounds();
						Dimension v = components[i].getPreferredSize();

						HYAFDDesignPanel jp = new HYAFDDesignPanel(analyzerClient,(HYAImagePanel)components[i],session,report);

						jp.setBounds(q);
						jp.setPreferredSize(v);

						aContainer.add(jp);
					}
				}
			}
		}
	}

	public HYAFDContentPanel getContentPanelRef() {
		return this.contentPanelRef;
	}

	public HYAFDDesignPanel getDesignPanelRef() {
		return designPanelRef;
	}

	public void setDesignPanelRef(HYAFDDesignPanel designPanelRef) {
		this.designPanelRef = designPanelRef;
	}
}
