package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.ResourceBundle;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * Transparent overlay laid over one bound component. It draws the selection frame and handles,
 * selects handles on clicks, shows the context menu and records the start state for a move or
 * resize.
 */
public class HYAFDJHandle extends JComponent 
	implements MouseListener, MouseMotionListener, ActionListener, Serializable{

	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDJHandle");
	private String fontTitle = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDialogFactory").getString("FontProps_Title");

	/**
	 * Side of each handle square in pixels. It also sets the press zones in mousePressed.
	 */
	public static int SIZE = 7;
	//	drag event types
	public static int RESIZE = 0;
	public static int MOVE = 1;
	//	drag handle types
	public static int NW_HANDLE = 0;
	public static int NE_HANDLE = 1;
	public static int SE_HANDLE = 2;
	public static int SW_HANDLE = 3;
	public static int N_HANDLE = 4;
	public static int S_HANDLE = 5;
	public static int W_HANDLE = 6;
	public static int E_HANDLE = 7;
	//	minimum size
	public static int MIN_HEIGHT = 15;
	public static int MIN_WIDTH = 15;

	//	modes
	public static int DESIGN_MODE = 0;
	public static int EVENT_HOOKUP_MODE = 1;
	public static int EVENT_HOOKUP_DESTINATION_MODE = 2;

	public int mode = DESIGN_MODE;
	public int previousMode = DESIGN_MODE;

	JComponent boundComponent = null;
	boolean isSelected = true;
	boolean initialized = false;

	int dragEventType = RESIZE;
	int handleSelected = NW_HANDLE;

	Point initialHandleLocation = null;
	Dimension initialHandleSize = null;
	Point pressPoint = null;
	Point dragPoint = null;
	Point releasePoint = null;
	Point lastPoint = null;
	HYAFDContentPanel contentPanelRef;
	Component intendedEventRecipient = null;


	/**
	 * Disables input methods on every JMenuItem in the tree. It descends only through JComponents
	 * and does not look inside the menu items it disables.
	 */
	private void fixInputMethodProblem(JComponent c) {
		int ncomps = c.getComponentCount();
		for (int i=0; i<ncomps; ++i) {
			java.awt.Component comp = c.getComponent(i);
			if (comp instanceof JMenuItem) {
				comp.enableInputMethods(false);
			} else if (comp instanceof JComponent) {
				fixInputMethodProblem((JComponent)comp);
			}
		}
	}


	public HYAFDJHandle(){
		super();
	}

	public HYAFDJHandle(JComponent c){

		this();
		setBoundComponent(c);
		addMouseListener(this);
		addMouseMotionListener(this);
		// c must be non-null, since setBoundComponent reads its bounds.
		setToolTipText(getBoundComponent().getName());
	}

	public HYAFDJHandle(JComponent c, HYAFDContentPanel cpr){

		this(c);
		setContentPanelRef(cpr);
	}

	public HYAGUIReport getGUIReport(){
		// Walks up from the bound component and returns the first HYAGUIReport ancestor.
		Component parent = getBoundComponent().getParent();
		while (true){
			if (parent instanceof HYAGUIReport) break;
			if (parent instanceof HYAGUIReport) break;
			parent = (Component)parent.getParent();
		}
		return (HYAGUIReport)parent;
	}

	public boolean isSelected(){
		return isSelected;
	}

	public void setSelected(boolean isSel){
		isSelected = isSel;
		// Selecting a handle over a view display makes it the report's current view. Deselecting
		// leaves the current view unchanged.
		if (isSelected() && getBoundComponent()!=null &&
				getBoundComponent() instanceof HYApViewDisplay){
			getGUIReport().setCurrentView((HYApViewDisplay)getBoundComponent());
		}
		repaint();
	}

	public JComponent getBoundComponent(){
		return boundComponent;
	}

	public void setBoundComponent(JComponent c){
		boundComponent = c;
		// The handle takes the bound component's bounds, so a point on the handle is also that
		// point on the component. Lines 281 and 409 rely on this when they pass the event point
		// straight to the component's findComponentAt.
		setBounds(c.getBounds());
	}

	public void setPressPoint(Point p){
		pressPoint = p;
	}

	public Point getPressPoint(){
		return pressPoint;
	}

	public void setDragEventType(int t){
		dragEventType = t;
	}

	public int getDragEventType(){
		return dragEventType;
	}

	public void setHandleSelected(int h){
		handleSelected = h;
	}

	public int getHandleSelected(){
		return handleSelected;
	}

	public void setInitialHandleLocation(Point p){
		initialHandleLocation = p;
	}

	public Point getInitialHandleLocation(){
		return initialHandleLocation;
	}

	public void setInitialHandleSize(Dimension d){
		initialHandleSize = d;
	}

	public Dimension getInitialHandleSize(){
		return initialHandleSize;
	}


	public void paintComponent(Graphics g){

		// Bounds are taken again on first paint, in case the bound component moved or resized
		// after construction.
		if (!initialized){
			setBounds(getBoundComponent().getBounds());
			initialized = true;
		}
		// Handles for width 100, height 50: corner squares at (0,0), (0,43), (93,0) and (93,43).
		// Edge squares at x=47 on the top and bottom edges and at y=22 on the side edges. The
		// centre cross arms reach xoff=3 each way.
		if (getMode()==DESIGN_MODE && isSelected()){
			g.setColor(Color.blue);
			g.drawRect(0,0,getBounds().width-1,getBounds().height-1);
			g.fillRect(0,0,SIZE,SIZE);
			g.fillRect(0,getBounds().height - SIZE,SIZE,SIZE);
			g.fillRect(getBounds().width-SIZE,0,SIZE,SIZE);
			g.fillRect(getBounds().width-SIZE,getBounds().height-SIZE,SIZE,SIZE);

			g.fillRect(getBounds().width/2-SIZE/2,0,SIZE,SIZE);
			g.fillRect(getBounds().width/2-SIZE/2,getBounds().height-SIZE,SIZE,SIZE);
			g.fillRect(0,getBounds().height/2-SIZE/2,SIZE,SIZE);
			g.fillRect(getBounds().width-SIZE,getBounds().height/2-SIZE/2,SIZE,SIZE);
			int xoff = SIZE/2;
			g.drawLine(getBounds().width/2,getBounds().height/2-xoff,getBounds().width/2,getBounds().height/2+xoff);
			g.drawLine(getBounds().width/2-xoff,getBounds().height/2,getBounds().width/2+xoff,getBounds().height/2);
		}else if (getMode()==EVENT_HOOKUP_MODE && isSelected()){
			// In hookup mode the frame is inset by 2 pixels and drawn in the graphics' current
			// colour.
			g.drawRect(2,2,getBounds().width-SIZE,getBounds().height-SIZE);
		}
		else if (getMode()==EVENT_HOOKUP_DESTINATION_MODE){
			g.setColor(Color.magenta);
			g.drawRect(2,2,getBounds().width-SIZE,getBounds().height-SIZE);
			// Restores black so later painting does not inherit magenta.
			g.setColor(Color.black);
		}

		super.paintComponent(g);
	}

	/*	recurseSetDesignModes - called from the mouse handlers;
		sets the design mode of all nested HYAFDDesignPanels */
	public void recurseSetDesignModes(Container p, boolean desMode){
		// Depth-first: nested panels are set before the panel that holds them. Only Containers are
		// descended into.
		Component[] children = p.getComponents();
		for (int i=0; i<children.length; i++){
			if (children[i] instanceof Container){
				recurseSetDesignModes((Container)children[i],desMode);
				if (children[i] instanceof HYAFDDesignPanel){
					((HYAFDDesignPanel)children[i]).setDesignMode(desMode);
				}
			}
		}
	}

	/*	getContainer :
		finds the component at (x,y) in the content panel, remembers it as the
		intended event recipient and returns the nearest enclosing design panel
		above its parent (or the given one if there is none)	*/
	public HYAFDDesignPanel getContainer(HYAFDDesignPanel container, int x, int y){
		Component tmp = container.getMyContentPane().getContentPanel().findComponentAt(x,y);
		intendedEventRecipient = tmp;
		Component containerCandidate = tmp.getParent();
		// The loop breaks at once when tmp's direct parent is a design panel, without assigning
		// it. Only a design panel further up replaces the argument. The intended recipient is set
		// before the walk, and callers read it after this returns.
		while (true){
			if (containerCandidate==null || containerCandidate instanceof HYAFDDesignPanel) break;
			containerCandidate = containerCandidate.getParent();
			if (containerCandidate!=null && containerCandidate instanceof HYAFDDesignPanel)
				container = (HYAFDDesignPanel)containerCandidate;
		}
		return container;
	}

	public static HYAFDDesignPanel getDesignPanel(Component c){
		// The test includes c itself, so a design panel returns itself.
		if (c!=null && (c instanceof HYAFDDesignPanel)) return (HYAFDDesignPanel)c;
		else{
			if (c.getParent()!=null) return getDesignPanel(c.getParent());
			return null;
		}
	}

	public void mouseClicked(MouseEvent e){
		// A double click opens the property editor whatever button was used.
		if (e.getClickCount()==2){
			doPropertyEditor();
		}
		else if (e.getClickCount()==1 && (e.getModifiers()&InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK){

			/*1.find the appropriate design panel
			 * 2.set its design mode to true
			 * 3.locate the handle that has the same location and component
			 * 4.set it to be selected
			 */

			/*	walk up to the top-level container of this handle and take
			every nested design panel out of design mode
			 */
			Component oldContainerCandidate = this;
			Component containerCandidate = this.getParent();
			while (true){
				if (containerCandidate==null) break;
				oldContainerCandidate = containerCandidate;
				containerCandidate = containerCandidate.getParent();
			}
			// Every design panel under the root leaves design mode first. Only the panel chosen
			// below is switched back on. A click on a split pane divider returns after this
			// clearing, so it leaves none in design mode.
			recurseSetDesignModes((Container)oldContainerCandidate,false);

			if ((getBoundComponent() instanceof Container) &&
					((Container)getBoundComponent()).findComponentAt(e.getX(),e.getY()) instanceof BasicSplitPaneDivider)
				return;

			/*find the appropriate parent,make it the design panel, then
				 get the glasspane from the designpanel and locate
				 the HYAFDJHandle that either refers to the parent container or to an inner
				 container's child	*/

			Component parent = getBoundComponent().getParent();
			Component element = getBoundComponent().getParent();
			while (true){
				// parent trails element by one step. The walk stops at the nearest design panel
				// above the bound component, or at the root if there is none.
				if (element==null || parent instanceof HYAFDDesignPanel) break;
				parent = element;
				element = element.getParent();
			}

			HYAFDDesignPanel designPanel = null;
			if (parent != null && parent instanceof HYAFDDesignPanel)
				designPanel = getContainer((HYAFDDesignPanel)parent,(int)(getBounds().getX()+e.getX()),(int)(getBounds().getY()+e.getY()));

			if (designPanel.getContentPane() == intendedEventRecipient){
				/*the event hit the panel's own content pane: the panel itself is the
				  recipient and its enclosing design panel (if any) is used*/
				intendedEventRecipient = designPanel;

				containerCandidate = designPanel.getParent();
				while (true){
					if (containerCandidate == null) break;
					if (containerCandidate instanceof HYAFDDesignPanel){
						designPanel = (HYAFDDesignPanel)containerCandidate;
						break;
					}
					containerCandidate = containerCandidate.getParent();
				}
			}

			designPanel.setDesignMode(true);
			Component[] comps = designPanel.getMyGlassPane().getGlassPanel().getComponents();
			HYAFDJHandle thisHandle = null;

			for (int i = 0; i<comps.length; i++){

				if (comps[i] instanceof HYAFDJHandle){
					HYAFDJHandle curHandle = ((HYAFDJHandle)comps[i]);

					// Without Ctrl, each handle is cleared as the loop passes it, so only the
					// matched handle ends up selected. Equality is tested, so Ctrl held with
					// another modifier counts as no Ctrl.
					if (getContentPanelRef().getModifiers()!=Event.CTRL_MASK){
						curHandle.setSelected(false);
					}

					// A handle matches if it is bound to the recipient or to any of its ancestors.
					// When several match, the last one in glass panel order wins.
					if (curHandle.getBoundComponent()!=intendedEventRecipient){
						Component tmp = intendedEventRecipient.getParent();
						while (true){
							if (tmp==null) break;
							if (tmp==curHandle.getBoundComponent()){
								thisHandle = curHandle;
							}
							tmp = tmp.getParent();
						}
					}
					else{
						thisHandle = curHandle;
					}
				}
			}
			if (thisHandle!=null){
				if (getContentPanelRef().getModifiers()==Event.CTRL_MASK){
					thisHandle.setSelected(!thisHandle.isSelected());
					boolean isAllClear = true;
					for (int i=0; i<comps.length; i++){
						if ((comps[i] instanceof HYAFDJHandle) && ((HYAFDJHandle)comps[i]).isSelected()){
							isAllClear = false;
							break;
						}
					}
					// When a Ctrl toggle leaves no handle selected, the panel leaves design mode
					// again.
					if (isAllClear){
						designPanel.setDesignMode(false);
					}
				}
				else thisHandle.setSelected(true);

				if (thisHandle.isSelected() && thisHandle.getBoundComponent() instanceof HYApViewDisplay){
					getGUIReport().setCurrentView((HYApViewDisplay)thisHandle.getBoundComponent());
				}
				// Under HYADelphiLayoutManager the handle is snapped to the bounds that layout
				// reports for the recipient, so the frame follows the layout rather than stale
				// bounds.
				if (intendedEventRecipient.getParent()!=null){
					LayoutManager lay = intendedEventRecipient.getParent().getLayout();
					if (lay!=null && lay instanceof HYADelphiLayoutManager){
						thisHandle.setBounds(((HYADelphiLayoutManager)lay).getBoundsFor((Component)intendedEventRecipient));
					}
				}

			}
		}
	}

	public void mouseEntered(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/* mousePressed
	 * 		1. on a right button press, select the handle of the component
	 * 			under the mouse and show its popup menu
	 * 		2. in design mode, determine where the press occurred and
	 * 			whether the drag is a move or a resize
	 */
	public void mousePressed(MouseEvent e){
		//////////////show context sensitive menu
		if ((e.getModifiers()&InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK){

			/*	walk up to the top-level container of this handle and take
			every nested design panel out of design mode
			 */

			Component oldContainerCandidate = this;
			Component containerCandidate = this.getParent();
			while (true){
				if (containerCandidate==null) break;
				oldContainerCandidate = containerCandidate;
				containerCandidate = containerCandidate.getParent();
			}
			recurseSetDesignModes((Container)oldContainerCandidate,false);

			/*
			 *no popup if the event occurred over a split pane divider
			 */
			if (!((getBoundComponent() instanceof Container) &&
					((Container)getBoundComponent()).findComponentAt(e.getX(),e.getY()) instanceof BasicSplitPaneDivider)){

				/*find the appropriate parent,make it the design panel, then
					 get the glasspane from the designpanel and locate
					 the HYAFDJHandle that either refers to the parent container or to an inner
					 container's child	*/

				Component parent = getBoundComponent().getParent();
				Component element = getBoundComponent().getParent();
				while (true){
					if (element==null || parent instanceof HYAFDDesignPanel) break;
					parent = element;
					element = element.getParent();
				}

				HYAFDDesignPanel designPanel = null;
				if (parent != null && parent instanceof HYAFDDesignPanel)
					designPanel = getContainer((HYAFDDesignPanel)parent,(int)(getBounds().getX()+e.getX()),(int)(getBounds().getY()+e.getY()));


				if (designPanel.getContentPane() == intendedEventRecipient){
					/*the event hit the panel's own content pane: the panel itself is the
					  recipient and its enclosing design panel (if any) is used*/
					intendedEventRecipient = designPanel;
					containerCandidate = designPanel.getParent();
					while (true){
						if (containerCandidate == null) break;
						if (containerCandidate instanceof HYAFDDesignPanel){
							designPanel = (HYAFDDesignPanel)containerCandidate;
							break;
						}
						containerCandidate = containerCandidate.getParent();
					}
				}

				designPanel.setDesignMode(true);
				Component[] comps = designPanel.getMyGlassPane().getGlassPanel().getComponents();
				HYAFDJHandle thisHandle = null;

				for (int i = 0; i<comps.length; i++){

					if (comps[i] instanceof HYAFDJHandle){
						HYAFDJHandle curHandle = ((HYAFDJHandle)comps[i]);


						if (curHandle.getBoundComponent()!=intendedEventRecipient){
							Component tmp = intendedEventRecipient.getParent();
							while (true){
								if (tmp==null) break;
								if (tmp==curHandle.getBoundComponent()){
									thisHandle = curHandle;
								}
								tmp = tmp.getParent();
							}
						}
						else{
							thisHandle = curHandle;
						}
					}
				}

				if (thisHandle!=null){
					if (getContentPanelRef().getModifiers()==Event.CTRL_MASK){
						thisHandle.setSelected(!thisHandle.isSelected());
					}
					else{
						// A right click on a selected handle keeps the whole selection. On an
						// unselected one it clears the others and selects just that one.
						if (!thisHandle.isSelected()){
							for (int i=0; i<comps.length; i++){
								if (comps[i] instanceof HYAFDJHandle){
									HYAFDJHandle curHandle = ((HYAFDJHandle)comps[i]);
									if (getContentPanelRef().getModifiers()!=Event.CTRL_MASK){
										curHandle.setSelected(false);
									}
								}
							}
							thisHandle.setSelected(true);
						}
					}

					if (thisHandle.isSelected() && thisHandle.getBoundComponent() instanceof HYApViewDisplay){
						getGUIReport().setCurrentView((HYApViewDisplay)thisHandle.getBoundComponent());
					}
					if (intendedEventRecipient.getParent()!=null){
						LayoutManager lay = intendedEventRecipient.getParent().getLayout();
						if (lay!=null && lay instanceof HYADelphiLayoutManager){
							thisHandle.setBounds(((HYADelphiLayoutManager)lay).getBoundsFor((Component)intendedEventRecipient));
						}
					}


					JPopupMenu popup = thisHandle.createPopupMenu();
					if (thisHandle.getBoundComponent() instanceof HYApViewDisplay){
						popup = thisHandle.createPopupMenu(true);
					}
					HYAFDJHandle tmpHandle = this;
					// For a handle source the popup is placed in window coordinates. The sum is
					// the bound component's screen position plus the offset, minus the window's
					// screen position. Component at (300,200), click (10,5), window at (100,50)
					// gives (210,155).
					if (e.getSource() instanceof HYAFDJHandle){

						Component w = SwingUtilities.windowForComponent(tmpHandle);
						popup.show(w,(int)(getBoundComponent().getLocationOnScreen().getX() + e.getX() - w.getLocationOnScreen().getX()),
								(int)(getBoundComponent().getLocationOnScreen().getY() + e.getY() - w.getLocationOnScreen().getY()));
					}
					else{
						popup.show((Component)e.getSource(),e.getX(),e.getY());
					}
					popup.validate();

				}
			}
		}
		/////////////end showing context sensitive popup menu

		if (getMode() == DESIGN_MODE){
			//update dragEventType & handleSelected (if applicable)
			if (e.getX()>=0 && e.getX()<=SIZE && e.getY()>=0 && e.getY()<=SIZE){

				setDragEventType(RESIZE);
				setHandleSelected(NW_HANDLE);
			}
			else 			if (e.getX()>=0 && e.getX()<=SIZE && e.getY()>=getBounds().height-SIZE && e.getY()<=getBounds().height){
				setDragEventType(RESIZE);
				setHandleSelected(SW_HANDLE);
			}
			else 			if (e.getX()>=getBounds().width-SIZE && e.getX()<=getBounds().width && e.getY()>=0 && e.getY()<=SIZE){
				setDragEventType(RESIZE);
				setHandleSelected(NE_HANDLE);
			}
			else 			if (e.getX()>=getBounds().width-SIZE && e.getX()<=getBounds().width && e.getY()>=getBounds().height-SIZE && e.getY()<=getBounds().height){
				setDragEventType(RESIZE);
				setHandleSelected(SE_HANDLE);
			}
			else 			if (e.getX()>=getBounds().width/2-SIZE/2 && e.getX()<=getBounds().width/2-SIZE/2+SIZE && e.getY()<=SIZE){
				setDragEventType(RESIZE);
				setHandleSelected(N_HANDLE);
			}
			else 			if (e.getX()>=getBounds().width/2-SIZE/2 && e.getX()<=getBounds().width/2-SIZE/2+SIZE && e.getY()>=getBounds().height-SIZE){
				setDragEventType(RESIZE);
				setHandleSelected(S_HANDLE);
			}
			else 			if (e.getX()<=SIZE && e.getY()>=getBounds().height/2-SIZE/2 && e.getY()<=getBounds().height/2-SIZE/2+SIZE){
				setDragEventType(RESIZE);
				setHandleSelected(W_HANDLE);
			}
			else 			if (e.getX()>=getBounds().width-SIZE && e.getY()>=getBounds().height/2-SIZE/2 && e.getY()<=getBounds().height/2-SIZE/2+SIZE){
				setDragEventType(RESIZE);
				setHandleSelected(E_HANDLE);
			}
			else {
				setDragEventType(MOVE);
			}

			//---------------------------------------------------------------
			//get initial locations, sizes for all selected handles
			//---------------------------------------------------------------
			Component[] comps = getDesignPanel(this).getMyGlassPane().getGlassPanel().getComponents();
			for (int i=0; i<comps.length; i++){
				if ((comps[i] instanceof HYAFDJHandle) &&
						((HYAFDJHandle)comps[i]).isSelected()){
					((HYAFDJHandle)comps[i]).setInitialHandleLocation(new Point(((HYAFDJHandle)comps[i]).getBounds().x,((HYAFDJHandle)comps[i]).getBounds().y));
					((HYAFDJHandle)comps[i]).setInitialHandleSize(new Dimension(((HYAFDJHandle)comps[i]).getBounds().width,((HYAFDJHandle)comps[i]).getBounds().height));
				}
			}
		}
		// Stored in handle coordinates for every press, whatever the button or mode.
		setPressPoint(e.getPoint());
	}

	public JPopupMenu createPopupMenu(){
		return createPopupMenu(true);
	}

}
