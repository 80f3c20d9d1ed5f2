/*
 * Draws a selection overlay for one component in a form designer and turns mouse input on that
 * overlay into selecting, moving and resizing the overlay and the component together. A press
 * records the press point. In design mode it also records which of the eight edge squares was hit
 * and the starting bounds; drags read that state to move every selected overlay or to resize this
 * one. The release commits the change as undo or rolls back a resize that ended too small. A right
 * press selects the overlay of the innermost component under the pointer and opens a popup whose
 * items send fixed command strings back to actionPerformed. Each applied change is paired with
 * before and after HYAUndoSequence records, and the pair goes to the report's undo manager when
 * one exists.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.HYAJSplitPane;
import com.brinera.analyzer.gui.HYAMultiLineLabel;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYABeanArchiver;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * Registers itself, in the one-argument constructor, for its own mouse and motion events. Through
 * createPopupMenu it is also the action listener of every menu item it builds, so one instance
 * handles hit testing, dragging and all menu commands for its bound component.
 */
public class HYAFDJHandle extends JComponent implements MouseListener, MouseMotionListener, ActionListener, Serializable {
	/**
	 * Localized menu labels and the names given to undo sequences come from this bundle. Each key
	 * is read with getString when a menu or undo sequence is built, so a missing key throws
	 * MissingResourceException at that moment rather than at construction.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDJHandle");

	/**
	 * Side length in pixels of each square handle and of each hit zone. The field is static and
	 * not final, so changing it affects drawing and hit testing for every handle. Middle handles
	 * start at width/2 - SIZE/2 with integer division: for width 100 that is 50 - 3 = 47.
	 */
	public static int SIZE = 7;

	/**
	 * Values for dragEventType. mousePressed picks RESIZE when the press lands on a handle square
	 * and MOVE otherwise; mouseDragged and mouseReleased branch on the stored value.
	 */
	public static int RESIZE = 0;
	public static int MOVE = 1;
	
	/**
	 * Identifiers for handleSelected: the four corners first, then the four edge midpoints.
	 * mousePressed sets one of them only together with RESIZE, and mouseDragged picks its resize
	 * formula by comparing against these values.
	 */
	public static int NW_HANDLE = 0;
	public static int NE_HANDLE = 1;
	public static int SE_HANDLE = 2;
	public static int SW_HANDLE = 3;
	public static int N_HANDLE  = 4;
	public static int S_HANDLE  = 5;
	public static int W_HANDLE  = 6;
	public static int E_HANDLE  = 7;
	
	/**
	 * Lower limits checked in mouseReleased. A resize that leaves width or height at or below 15
	 * pixels is rolled back to the bounds saved at the press, so a component ending exactly 15
	 * wide is reverted just like one ending 10 wide.
	 */
	public static int MIN_HEIGHT = 15;
	public static int MIN_WIDTH = 15;
	
	/**
	 * Display and interaction modes. Only DESIGN_MODE draws handles, accepts drags and runs the
	 * press hit test. EVENT_HOOKUP_MODE draws an inset frame when the handle is selected, and
	 * EVENT_HOOKUP_DESTINATION_MODE draws a magenta inset frame whether or not it is selected.
	 */
	public static int DESIGN_MODE = 0;
	public static int EVENT_HOOKUP_MODE = 1;
	public static int EVENT_HOOKUP_DESTINATION_MODE = 2;
		
	/**
	 * Current mode, changed through setMode, which repaints. previousMode is kept separately, and
	 * setPreviousMode refuses to store the destination mode into it.
	 */
	public int mode = DESIGN_MODE;
	public int previousMode = DESIGN_MODE;
	
	/**
	 * The designed component this handle overlays and mirrors. isSelected starts true, so a new
	 * handle shows its frame until something deselects it. initialized lets paintComponent copy
	 * the component's bounds once, on the first paint.
	 */
	JComponent boundComponent = null;
	boolean isSelected = true;
	boolean initialized = false;

	/**
	 * Drag state written by mousePressed and read by mouseDragged and mouseReleased. It keeps its
	 * last value between presses, including presses outside design mode, which skip the hit test.
	 */
	int dragEventType   = RESIZE;
	int	handleSelected  = NW_HANDLE;
	
	/**
	 * Bounds captured at each design-mode press. The NW, N, W, SW and NE resize formulas measure
	 * against them so the opposite edges stay put. The move and resize undo sequences use them as
	 * the before state.
	 */
	Point initialHandleLocation = null;
	Dimension initialHandleSize = null;
		
	/**
	 * pressPoint is in this handle's own coordinates and is stored at the end of every
	 * mousePressed. Move and resize offsets are measured from it, and the Paste command uses it as
	 * the drop location.
	 */
	Point pressPoint = null;
	Point dragPoint = null;
	Point releasePoint = null;
	Point lastPoint = null;
	
	/**
	 * Content panel holding the designed components; its glass panel holds the handles. Only the
	 * two-argument constructor or setContentPanelRef sets it, and the drag, release and most menu
	 * paths dereference it without a null check.
	 */
	HYAFDContentPanel contentPanelRef;
	
	/**
	 * Deepest component under the most recent click or press. getContainer sets it, and it is
	 * sometimes replaced by the enclosing design panel. The selection loops compare each handle's
	 * bound component with it and its ancestors.
	 */
	Component intendedEventRecipient = null;
	
	/**
	 * Walks the popup menu's component tree and turns off input methods on each menu item it
	 * meets. A JMenu is itself a JMenuItem, so a submenu takes the first branch and its own items
	 * are not visited. Only JComponents that are not menu items are descended into.
	 */
	private void fixInputMethodProblem(JComponent componentToFix) {
		int iMax = componentToFix.getComponentCount();
		for (int i = 0;i < iMax; i ++) {
			Component comp = componentToFix.getComponent(i);
			if (comp instanceof JMenuItem) {
				// Disable input methods on menu items.
				((JMenuItem)comp).enableInputMethods(false);
			} else if (comp instanceof JComponent) {
				fixInputMethodProblem((JComponent)comp);
			} // if		
		} // for
	} // fixInputMethodProblem
	
	/**
	 * Creates a bare handle with no listeners and no bound component. paintComponent reads the
	 * bound component's bounds on the first paint, so a component must be bound before the handle
	 * is shown.
	 */
	public HYAFDJHandle() {
		super();
	}

	/**
	 * Takes the component's current bounds immediately and listens to its own mouse events. This
	 * is how presses, drags, clicks and moves on the overlay reach the handlers below.
	 */
	public HYAFDJHandle(JComponent component){
		this();
	
		setBoundComponent(component);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * Adds the content panel reference that the drag, release and menu code needs. Handles built
	 * with the one-argument form need setContentPanelRef before those paths run.
	 */
	public HYAFDJHandle(JComponent component, HYAFDContentPanel contentPanel){
		this(component);
		setContentPanelRef(contentPanel);
	}

	/**
	 * Climbs from the bound component's parent until it reaches a HYAGUIReport and returns that
	 * ancestor. The bound component must sit inside one; otherwise the walk reaches null and the
	 * next getParent call throws NullPointerException.
	 */
	public HYAGUIReport getGUIReport(){
		Container parent = getBoundComponent().getParent();
		while (!(parent instanceof HYAGUIReport) && !(parent instanceof HYAGUIReport)){
			parent = parent.getParent();
		}
		return (HYAGUIReport)parent;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Selecting a handle whose component is a HYAViewDisplay also makes that view the report's
	 * current view; deselecting leaves the current view as it was. The repaint shows or hides the
	 * frame and handles.
	 */
	public void setSelected(boolean newSelected) {
		isSelected = newSelected;
		if (isSelected() == true && getBoundComponent() != null && getBoundComponent() instanceof HYAViewDisplay)
			getGUIReport().setCurrentView((HYAViewDisplay)getBoundComponent());
		repaint();
	}

	public JComponent getBoundComponent() {
		return boundComponent;
	}

	/**
	 * Copies the component's bounds at the moment of binding. Later changes to the component are
	 * picked up only by the one-time sync in paintComponent or by explicit setBounds calls in the
	 * drag and menu code. A null component throws NullPointerException here.
	 */
	public void setBoundComponent(JComponent component) {
		boundComponent = component;
		setBounds(component.getBounds());
	}

	public void setPressPoint(Point p) {
		pressPoint = p;
	}

	public Point getPressPoint() {
		return pressPoint;
	}

	public void setDragEventType(int dragType) {
		this.dragEventType = dragType;
	}

	public int getDragEventType(){
		return this.dragEventType;
	}

	public void setHandleSelected(int handle) {
		handleSelected = handle;
	}

	public int getHandleSelected(){
		return handleSelected;
	}
	
	/**
	 * Set only by mousePressed in design mode. mouseDragged, mouseReleased and the undo helpers
	 * read it, so a design-mode release before any design-mode press finds it still null.
	 */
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

	/**
	 * On the first paint the handle re-reads the bound component's bounds, because the component
	 * may have been placed by a layout after the handle was built. In design mode the outline is
	 * drawn at width-1 and height-1 because drawRect covers one pixel beyond its size. Eight
	 * filled squares then mark the corners and the edge midpoints.
	 */
	public void paintComponent(Graphics g) {
		if(initialized == false) {
			setBounds(getBoundComponent().getBounds());
			initialized = true;
		}

		if (getMode() == DESIGN_MODE && isSelected() == true) {
			g.setColor(Color.blue);
			g.drawRect(0,0,getBounds().width -1, getBounds().height - 1);

			// draw the handles.
			g.fillRect(0,0,SIZE,SIZE);
			// For a 100 by 40 handle the corner squares start at (0,0), (0,33), (93,0) and
			// (93,33). The midpoint squares start at x 47 on the top and bottom edges and at y 17
			// on the left and right edges. mousePressed and mouseMoved use the same positions as
			// hit zones.
			g.fillRect(0,getBounds().height - SIZE, SIZE, SIZE);
			g.fillRect(getBounds().width - SIZE, 0, SIZE, SIZE);
			g.fillRect(getBounds().width - SIZE, getBounds().height - SIZE, SIZE, SIZE);
			g.fillRect((getBounds().width)/2 - (SIZE/2), 0, SIZE, SIZE);
			g.fillRect((getBounds().width)/2 - (SIZE/2), getBounds().height - SIZE, SIZE, SIZE);
			g.fillRect(0,(getBounds().height)/2 - (SIZE/2),SIZE,SIZE);
			g.fillRect(getBounds().width - SIZE,(getBounds().height)/2 - (SIZE/2),SIZE,SIZE);
		} else if (getMode() == EVENT_HOOKUP_MODE && isSelected() == true) {
			// Inset outline in the current Graphics colour. For a 100 by 40 handle it starts at
			// (2,2) and is 93 by 33, so its right edge is at x 95 and its bottom edge at y 35.
			g.drawRect(2,2,getBounds().width - SIZE, getBounds().height - SIZE);
		} else if (getMode() == EVENT_HOOKUP_DESTINATION_MODE) {
			// The destination outline ignores selection. The colour is reset to black afterwards
			// so later painting with this Graphics does not inherit magenta.
			g.setColor(Color.magenta);
			g.drawRect(2,2,getBounds().width - SIZE, getBounds().height - SIZE);
			g.setColor(Color.black);
		}
		
		super.paintComponent(g);
	}
	
	/**
	 * Depth-first over the whole tree under c: each child's subtree is visited before that child's
	 * own design panel is switched, and c itself is never switched. mouseClicked and mousePressed
	 * call this from the hierarchy root with false to clear design mode everywhere before
	 * re-enabling it on one panel.
	 */
	public void recurseSetDesignModes(Container c, boolean designMode) {
		Component[] components = c.getComponents();
		for (int i = 0; i < components.length; i ++) {
			if (components[i] instanceof Container) {
				recurseSetDesignModes((Container)components[i], designMode);
				if (components[i] instanceof HYAFDDesignPanel)					
					((HYAFDDesignPanel)components[i]).setDesignMode(designMode);
			} // if
		} // for
	} // recurseSetDesignModes
	
	/**
	 * Finds the deepest component at (x, y) in the given panel's content panel and records it in
	 * intendedEventRecipient. It then climbs from that component's parent to the first
	 * HYAFDDesignPanel above it and returns that panel. If the immediate parent is already a
	 * design panel, the loop does not run and the panel passed in is returned. A point where
	 * findComponentAt returns null makes getParent throw.
	 */
	public HYAFDDesignPanel getContainer(HYAFDDesignPanel container, int x, int y) {
		Component	componentAtCoords, compParent;
		
		componentAtCoords = container.getMyContentPane().getContentPanel().findComponentAt(x, y);
		intendedEventRecipient = componentAtCoords;
		compParent = componentAtCoords.getParent();
		
		while (compParent != null && !(compParent instanceof HYAFDDesignPanel)) {
			compParent = compParent.getParent();
			if (compParent != null && compParent instanceof HYAFDDesignPanel)
				container = (HYAFDDesignPanel)compParent;
		} // while
		
		return container;
	} // getContainer
	
	// This method returns the Design panel for any given component.
	public static HYAFDDesignPanel getDesignPanel(Component c) {
		// Recursively climbs parents until a HYAFDDesignPanel is found. It returns the component
		// itself if it already is one, and null when the top of the tree is reached without one.
		// The argument must not be null, because the else branch calls getParent on it.
		if (c != null && c instanceof HYAFDDesignPanel) {
			return (HYAFDDesignPanel)c;
		} else {
			if (c.getParent() != null) {
				return getDesignPanel(c.getParent());
			} else {
				return null;
			} // if
		} // if
	} // getDesignPanel
	
	/**
	 * A double click opens the property editor. A single left click reruns the selection logic so
	 * the handle of the innermost component under the pointer becomes selected; with the content
	 * panel reporting Ctrl, the click toggles instead. Double clicks with other buttons also open
	 * the editor, because only the single-click branch tests BUTTON1_MASK.
	 */
	public void mouseClicked(MouseEvent evt) {
		 // Do property search

		if (evt.getClickCount() == 2) {
			doPropertyEditor();
		}
		
		// Multiple selection detect.
		else if (evt.getClickCount() == 1 && 
			(evt.getModifiers() & evt.BUTTON1_MASK) == evt.BUTTON1_MASK) {

			// Turn off all handles.

 			// But we have to get to the main container in order to start recursing
			// through all the components.
			
			Container c = this, parent = null;
			
			// Climbs to the root of the component hierarchy, so the design-mode reset below covers
			// every design panel under that root and not just this handle's.
			parent = c.getParent();
			while (parent != null) {
				c = parent;
				parent = c.getParent();
			} // while					
			
			// Here we've found the main parent container.	
			// Recurse through all components to set appropriate design modes.
			// Set everything to false.
			recurseSetDesignModes(c, false);
			
			Container tmpContainer = null, previousContainer;
			Container container = null;

			// A click on a split pane divider stops here. Every design panel has already been
			// switched out of design mode by then, so such a click leaves no panel in design mode
			// and changes no selection.
			if ((getBoundComponent() instanceof Container) && (((Container)getBoundComponent()).findComponentAt(evt.getX(), evt.getY()) instanceof BasicSplitPaneDivider)){
				return;
			}

			tmpContainer = (Container)getBoundComponent().getParent();
						
			previousContainer = tmpContainer;
			tmpContainer = (Container)getBoundComponent().getParent();
			
			// Climbs from the bound component until previousContainer is a HYAFDDesignPanel, so it
			// ends at the nearest enclosing design panel. If there is none, the walk ends at the
			// root, container stays null, and the cast in the following test throws
			// NullPointerException.
			while (tmpContainer != null && !(previousContainer instanceof HYAFDDesignPanel)){
				previousContainer = tmpContainer;
				tmpContainer = tmpContainer.getParent();				
			}
				
			if (previousContainer != null && previousContainer instanceof HYAFDDesignPanel) {
				// Converts the click from handle coordinates to the handle's parent coordinates by
				// adding the handle's origin, and the sum is looked up in the design panel's
				// content panel. A handle at (40,20) clicked at (5,6) asks for the component at
				// (45,26).
				container = getContainer((HYAFDDesignPanel)previousContainer, (int)(getBounds().getX() + evt.getX()), (int)(getBounds().getY() + evt.getY()));
			} // if
					
			// When the click landed on the design panel's own content pane, that is, on empty
			// panel area, the recipient becomes the panel itself. container then moves to the next
			// enclosing design panel, so the handle search below runs in that outer panel's glass
			// panel, where a handle bound to this panel can match.
			if (((HYAFDDesignPanel)container).getContentPane() == intendedEventRecipient) {
				intendedEventRecipient = container;

				Container myParent = container.getParent();
						
				while (myParent != null) {
					if (myParent instanceof HYAFDDesignPanel) {
						container = myParent;
						break;
					} // if
							
					myParent = myParent.getParent();
				} // while
				
			} // if

			// At this point, we've found the handle that represents the imediate
			// parent of the intended recipient of this action.
		
			((HYAFDDesignPanel)container).setDesignMode(true);
			
			// The candidates are the components of the chosen design panel's glass panel;
			// non-handle components there are skipped by the instanceof test.
			java.awt.Component [] handles = ((HYAFDDesignPanel)container).
					getMyGlassPane().getGlassPanel().getComponents();

			HYAFDJHandle myHandle = null, tmpHandle = null;
			int i = 0;
			int j = handles.length;
			
			// Without Ctrl, every handle here is deselected first. A handle matches when its bound
			// component is the recipient or any ancestor of it. Later matches overwrite earlier
			// ones, so when several qualify, the one latest in glass panel order wins. The Ctrl
			// test compares the content panel's reported modifiers for equality with CTRL_MASK, so
			// Ctrl combined with another modifier counts as no Ctrl.
			for (i = 0; i < j; i++) {
				if (handles[i] instanceof HYAFDJHandle) {
					tmpHandle = ((HYAFDJHandle)handles[i]);
					if (getContentPanelRef().getModifiers() != java.awt.event.InputEvent.CTRL_MASK) {
						((HYAFDJHandle)tmpHandle).setSelected(false);
					}
					if (tmpHandle.getBoundComponent() != intendedEventRecipient) {
						Container containerOne = intendedEventRecipient.getParent();
						while (containerOne != null) {
							if (containerOne == tmpHandle.getBoundComponent()) {
								myHandle = tmpHandle;
							}
							containerOne = containerOne.getParent();
						} // while
					} else {
						myHandle = tmpHandle;
					} // if
				}
			}

			// Ctrl toggles the match's selection; otherwise the match is selected. The
			// current-view update repeats what setSelected already does for views.
			if (myHandle != null) {	
				if (getContentPanelRef().getModifiers() == java.awt.event.InputEvent.CTRL_MASK) {
					myHandle.setSelected(!myHandle.isSelected());
				} else {
					myHandle.setSelected(true);
				}
				if (myHandle.isSelected() == true && myHandle.getBoundComponent() instanceof HYAViewDisplay)
					getGUIReport().setCurrentView((HYAViewDisplay)myHandle.getBoundComponent());					
					
				// When the recipient's parent uses HYADelphiLayoutManager, the matched handle is
				// resized to the bounds that manager holds for the recipient, keeping the overlay
				// aligned with the laid-out component.
				if (intendedEventRecipient.getParent() != null) {
					LayoutManager layoutManager = intendedEventRecipient.getParent().getLayout();
					if (layoutManager != null && layoutManager instanceof HYADelphiLayoutManager) {
						myHandle.setBounds(((HYADelphiLayoutManager)layoutManager).getBoundsFor(intendedEventRecipient));
					} // if					
				} // if					
					
			} // if

		} // if
		
	}
	
	public void mouseEntered(MouseEvent evt) {}
	
	/**
	 * Restores the default cursor that mouseMoved may have changed to a resize or move shape, so
	 * that shape does not linger outside the handle.
	 */
	public void mouseExited(MouseEvent evt) {
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Handles every press. A press with the meta flag, which AWT sets for the right button, first
	 * reruns the selection logic of mouseClicked and then shows the popup menu for the matched
	 * handle. Independently of that, a design-mode press classifies the point as a resize handle
	 * or a move and saves the starting bounds, and every press records the press point.
	 */
	public void mousePressed(MouseEvent evt) {
		if (evt.isMetaDown()) {
			// Turn off all handles.

 			// But we have to get to the main container in order to start recursing
			// through all the components.
			
			Container c = this, parent = null;
			
			// Same root climb and design-mode reset as in mouseClicked. The divider test that
			// follows is written as a guard around the rest instead of an early return, because
			// the hit test and the press point below must still run.
			parent = c.getParent();
			while (parent != null) {
				c = parent;
				parent = c.getParent();
			} // while					
			
			// Here we've found the main parent container.	
			// Recurse through all components to set appropriate design modes.
			// Set everything to false.
			recurseSetDesignModes(c, false);
			
			Container tmpContainer = null, previousContainer;
			Container container = null;

			// A press on a split pane divider skips the selection and the popup menu.
			if (!(getBoundComponent() instanceof Container) || !(((Container)getBoundComponent()).findComponentAt(evt.getX(), evt.getY()) instanceof BasicSplitPaneDivider)){

				tmpContainer = (Container)getBoundComponent().getParent();
							
				previousContainer = tmpContainer;
				tmpContainer = (Container)getBoundComponent().getParent();
				
				while (tmpContainer != null && !(previousContainer instanceof HYAFDDesignPanel)){
					previousContainer = tmpContainer;
					tmpContainer = tmpContainer.getParent();				
				}
					
				if (previousContainer != null && previousContainer instanceof HYAFDDesignPanel) {
					// Converts the press to parent coordinates exactly as mouseClicked does. With
					// no design panel above the bound component, container stays null and the cast
					// on the next test throws NullPointerException.
					container = getContainer((HYAFDDesignPanel)previousContainer, (int)(getBounds().getX() + evt.getX()), (int)(getBounds().getY() + evt.getY()));
				} // if
						
				// Presses on empty area move the search one design panel outward, as in
				// mouseClicked, so right-clicking the blank area of a nested panel targets that
				// panel's own handle.
				if (((HYAFDDesignPanel)container).getContentPane() == intendedEventRecipient) {
					intendedEventRecipient = container;

					Container myParent = container.getParent();
							
					while (myParent != null) {
						if (myParent instanceof HYAFDDesignPanel) {
							container = myParent;
							break;
						} // if
								
						myParent = myParent.getParent();
					} // while
					
				} // if

				// At this point, we've found the handle that represents the imediate
				// parent of the intended recipient of this action.
			
				((HYAFDDesignPanel)container).setDesignMode(true);
				
				java.awt.Component [] handles = ((HYAFDDesignPanel)container).
						getMyGlassPane().getGlassPanel().getComponents();

				HYAFDJHandle myHandle = null, tmpHandle = null;
				int i = 0;
				int j = handles.length;
				
				// Same match rule as in mouseClicked: the last handle bound to the recipient or
				// one of its ancestors wins, and without Ctrl all the others are deselected before
				// the popup opens.
				for (i = 0; i < j; i++) {
					if (handles[i] instanceof HYAFDJHandle) {
						tmpHandle = ((HYAFDJHandle)handles[i]);
						if (getContentPanelRef().getModifiers() != java.awt.event.InputEvent.CTRL_MASK) {
							((HYAFDJHandle)tmpHandle).setSelected(false);
						}
						if (tmpHandle.getBoundComponent() != intendedEventRecipient) {
							Container containerOne = intendedEventRecipient.getParent();
							while (containerOne != null) {
								if (containerOne == tmpHandle.getBoundComponent()) {
									myHandle = tmpHandle;
								}
								containerOne = containerOne.getParent();
							} // while
						} else {
							myHandle = tmpHandle;
						} // if
					}
				}

				if (myHandle != null) {	
					if (getContentPanelRef().getModifiers() == java.awt.event.InputEvent.CTRL_MASK) {
						myHandle.setSelected(!myHandle.isSelected());
					} else {
						myHandle.setSelected(true);
					}
					if (myHandle.isSelected() == true && myHandle.getBoundComponent() instanceof HYAViewDisplay)
						getGUIReport().setCurrentView((HYAViewDisplay)myHandle.getBoundComponent());					
						
					if (intendedEventRecipient.getParent() != null) {
						LayoutManager layoutManager = intendedEventRecipient.getParent().getLayout();
						if (layoutManager != null && layoutManager instanceof HYADelphiLayoutManager) {
							myHandle.setBounds(((HYADelphiLayoutManager)layoutManager).getBoundsFor(intendedEventRecipient));						
						} // if
					} // if
						
					// A fresh menu is built for every popup. Views get the variant without the
					// Border submenu, so for them the menu built on this line is discarded.
					JPopupMenu jPopupMenu = myHandle.createPopupMenu();

					if (myHandle.getBoundComponent() instanceof HYAViewDisplay) {
						jPopupMenu = myHandle.createPopupMenu(false);
					}
					
					Component c1 = this.getParent();
					
					// Events arrive from this handle, so the menu is positioned relative to the
					// window. x is the bound component's screen x plus the event x minus the
					// window's screen x. A component at screen (300,200), an event at (10,5) and a
					// window at (100,50) place the menu at (210,155).
					if (evt.getSource() instanceof HYAFDJHandle) {
						// Position according to the location.
						c1 = this;
						c1 = SwingUtilities.windowForComponent(c1);

						// Compute the actual position of the menu w.r.t to the top w.r.t
						// to the window.
						int x = (int)((getBoundComponent().getLocationOnScreen().getX() + evt.getX()) - c1.getLocationOnScreen().getX());
						int y = (int)((getBoundComponent().getLocationOnScreen().getY() + evt.getY()) - c1.getLocationOnScreen().getY());
						jPopupMenu.show(c1, x, y);						
					} else {
						// For a source that is not a handle, the menu is placed at the event point
						// in the source's own coordinates.
						jPopupMenu.show((Component)evt.getSource(), evt.getX(), evt.getY());
					}					
					// updateUI re-applies the current look and feel to the menu after it is shown.
					jPopupMenu.updateUI();
				}
			} // if
			
		} // isMetaDown

				
		// The hit test runs for every design-mode press, including right-button ones. All ranges
		// are inclusive, so each zone is SIZE + 1 = 8 pixels across, and corners are tested before
		// edge midpoints. For a 100 by 40 handle: (3,3) is NW, (50,3) is N, (3,20) is W, (97,37)
		// is SE, and (50,20) falls through to MOVE.
		if (getMode() == DESIGN_MODE) {

			// Determine whether we're in figure out movement or resize zone.
			if (evt.getX() >= 0 && evt.getX() <= SIZE &&
				evt.getY() >= 0 && evt.getY() <= SIZE) {
		
				setDragEventType(RESIZE);
				setHandleSelected(NW_HANDLE);				
		
			// south west
			} else if (evt.getX() >= 0 && evt.getX() <= SIZE &&
		  			   evt.getY() >= getBounds().height - SIZE && evt.getY() <= getBounds().height) {

				setDragEventType(RESIZE);				
				setHandleSelected(SW_HANDLE);
						
			// north east
			} else if (evt.getX() >= getBounds().width - SIZE && evt.getX() <= getBounds().width &&
		               evt.getY() >= 0 && evt.getY() <= SIZE) {

				setDragEventType(RESIZE);	
				setHandleSelected(NE_HANDLE);

			// south east			
			} else if (evt.getX() >= getBounds().width - SIZE && evt.getX() <= getBounds().width &&
		               evt.getY() >= getBounds().height - SIZE && evt.getY() <= getBounds().height) {

				setDragEventType(RESIZE);	
				setHandleSelected(SE_HANDLE);

			// north
			} else if (evt.getX() >= (getBounds().width)/2 - (SIZE/2) &&
					   evt.getX() <= (getBounds().width)/2 - (SIZE/2) + SIZE &&
		               evt.getY() <= SIZE) {

				setDragEventType(RESIZE);	
				setHandleSelected(N_HANDLE);

			// south			
			} else if (evt.getX() >= (getBounds().width)/2 - (SIZE/2) &&
					   evt.getX() <= (getBounds().width)/2 - (SIZE/2) + SIZE &&
		               evt.getY() >= getBounds().height - SIZE) {

				setDragEventType(RESIZE);	
				setHandleSelected(S_HANDLE);

			// west			
			} else if (evt.getX() <= SIZE &&
		               evt.getY() >= (getBounds().height)/2 - (SIZE/2) &&
					   evt.getY() <= (getBounds().height)/2 - (SIZE/2) + SIZE) {

				setDragEventType(RESIZE);
				setHandleSelected(W_HANDLE);

			// east
			} else if (evt.getX() >= getBounds().width - SIZE &&
		               evt.getY() >= (getBounds().height)/2 - (SIZE/2) &&
					   evt.getY() <= (getBounds().height)/2 - (SIZE/2) + SIZE) {

				setDragEventType(RESIZE);		 
				setHandleSelected(E_HANDLE);

			} else {

				// move.
				setDragEventType(MOVE);
				
			}
			
			// Snapshot of the bounds before the drag. The resize formulas and both undo helpers
			// read it, and mouseReleased restores it when a resize ends too small.
			setInitialHandleLocation(new Point(getBounds().x, getBounds().y));
			setInitialHandleSize(new Dimension(getBounds().width, getBounds().height));
			
		} // if

		// Stored for every press in every mode, because drags measure from it and the Paste
		// command drops at it.
		setPressPoint(evt.getPoint());
		
	}
	
	// creates the popup menu of design actions.
	public JPopupMenu createPopupMenu(){
		// The default menu includes the Border submenu; mousePressed uses the other overload with
		// false for views.
		return createPopupMenu(true);
	}
	
	/**
	 * Builds a new popup from scratch on each call. Every item's action command is a fixed English
	 * string that actionPerformed matches case-insensitively, so the localized labels do not
	 * affect dispatch. The items' checked states are read from the bound component at build time
	 * and are not updated afterwards.
	 */
	public JPopupMenu createPopupMenu(boolean hasBorders){
		JPopupMenu jPopupMenu = new HYAPopupMenu();
		
		JMenuItem 	jMenuItemBTF = new JMenuItem(res.getString("Bring_to_frontMenuItemText"));
		jMenuItemBTF.setActionCommand("bring to front");
		JMenuItem 	jMenuItemSTB = new JMenuItem(res.getString("Send_to_backMenuItemText"));
		jMenuItemSTB.setActionCommand("send to back");

		JMenu jMenuAlignment = new JMenu(res.getString("AlignmentMenu"));
		
		// Check box for opacity. Its command flips the component's opacity rather than setting it
		// from the check mark, so the check mark reflects only the state when the menu was built.
		JCheckBoxMenuItem opaqueJRadioButtonMenuItem = new JCheckBoxMenuItem(res.getString("OpaqueJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemAlignTop			= new JRadioButtonMenuItem(res.getString("TopJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemAlignBottom		= new JRadioButtonMenuItem(res.getString("BottomJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemAlignLeft			= new JRadioButtonMenuItem(res.getString("LeftJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemAlignRight		= new JRadioButtonMenuItem(res.getString("RightJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemAlignClient		= new JRadioButtonMenuItem(res.getString("SlackJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemAlignNone			= new JRadioButtonMenuItem(res.getString("NoneJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemEtched			= new JRadioButtonMenuItem(res.getString("EtchedJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemLine				= new JRadioButtonMenuItem(res.getString("LineJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemLoweredBevel		= new JRadioButtonMenuItem(res.getString("Lowered_BevelJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemRaisedBevel		= new JRadioButtonMenuItem(res.getString("Raised_BevelJRadioButtonMenuItemText"));
		JRadioButtonMenuItem jMenuItemNone				= new JRadioButtonMenuItem(res.getString("NoneJRadioButtonMenuItemText"));

		// The edit commands carry no target of their own: Cut, Copy and Delete go to the content
		// panel, and Paste uses the press point.
		JMenuItem jMenuItemCut = new JMenuItem(res.getString("CutMenuItemText"));
		jMenuItemCut.setActionCommand("Cut");
		JMenuItem jMenuItemCopy = new JMenuItem(res.getString("CopyMenuItemText"));
		jMenuItemCopy.setActionCommand("Copy");
		JMenuItem jMenuItemPaste = new JMenuItem(res.getString("PasteMenuItemText"));
		jMenuItemPaste.setActionCommand("Paste");
		JMenuItem jMenuItemDelete = new JMenuItem(res.getString("DeleteMenuItemText"));
		jMenuItemDelete.setActionCommand("Delete");
		
		// Each ButtonGroup keeps at most one alignment choice and one border choice checked; the
		// state checks further down decide which one.
		ButtonGroup bg = new ButtonGroup();
		bg.add(jMenuItemAlignTop);
		bg.add(jMenuItemAlignBottom);
		bg.add(jMenuItemAlignLeft);
		bg.add(jMenuItemAlignRight);
		bg.add(jMenuItemAlignClient);
		bg.add(jMenuItemAlignNone);
		
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(jMenuItemEtched);
		bg2.add(jMenuItemLine);
		bg2.add(jMenuItemLoweredBevel);
		bg2.add(jMenuItemRaisedBevel);
		bg2.add(jMenuItemNone);
		
		JMenu editJMenu = new JMenu(res.getString("EditMenuItemText"));
		editJMenu.add(jMenuItemCut);
		editJMenu.add(jMenuItemCopy);
		editJMenu.add(jMenuItemPaste);
		editJMenu.add(jMenuItemDelete);
		
		jMenuItemCut.addActionListener(this);
		jMenuItemCopy.addActionListener(this);
		jMenuItemPaste.addActionListener(this);
		jMenuItemDelete.addActionListener(this);
		
		JMenu jMenuBorder = new JMenu(res.getString("BorderMenu"));

		jMenuItemEtched.setActionCommand("Border:Etched");
		jMenuItemEtched.addActionListener(this);
		jMenuItemLine.setActionCommand("Border:Line");
		jMenuItemLine.addActionListener(this);
		jMenuItemLoweredBevel.setActionCommand("Border:Lowered Bevel");
		jMenuItemLoweredBevel.addActionListener(this);
		jMenuItemRaisedBevel.setActionCommand("Border:Raised Bevel");
		jMenuItemRaisedBevel.addActionListener(this);
		jMenuItemNone.setActionCommand("Border:None");
		jMenuItemNone.addActionListener(this);
		
		jMenuBorder.add(jMenuItemEtched);
		jMenuBorder.add(jMenuItemLine);
		jMenuBorder.add(jMenuItemLoweredBevel);
		jMenuBorder.add(jMenuItemRaisedBevel);
		jMenuBorder.add(new JSeparator());
		jMenuBorder.add(jMenuItemNone);		
		
		jMenuAlignment.add(jMenuItemAlignTop);
		jMenuAlignment.add(jMenuItemAlignBottom);
		jMenuAlignment.add(jMenuItemAlignLeft);
		jMenuAlignment.add(jMenuItemAlignRight);
		jMenuAlignment.add(jMenuItemAlignClient);
		jMenuAlignment.add(new JSeparator());
		jMenuAlignment.add(jMenuItemAlignNone);				

		// The alignment item labelled from SlackJRadioButtonMenuItemText sends the command Slack,
		// which actionPerformed maps to the CLIENT constraint. The state check below selects that
		// item when the constraint string equals Client.
		jMenuItemBTF.addActionListener(this);
		jMenuItemSTB.addActionListener(this);
		opaqueJRadioButtonMenuItem.setActionCommand("Opaque");
		opaqueJRadioButtonMenuItem.addActionListener(this);
		jMenuItemAlignTop.addActionListener(this);
		jMenuItemAlignTop.setActionCommand("Top");
		jMenuItemAlignBottom.addActionListener(this);
		jMenuItemAlignBottom.setActionCommand("Bottom");
		jMenuItemAlignLeft.addActionListener(this);
		jMenuItemAlignLeft.setActionCommand("Left");
		jMenuItemAlignRight.addActionListener(this);
		jMenuItemAlignRight.setActionCommand("Right");
		jMenuItemAlignClient.addActionListener(this);
		jMenuItemAlignClient.setActionCommand("Slack");
		jMenuItemAlignNone.addActionListener(this);
		jMenuItemAlignNone.setActionCommand("None");
		
		jPopupMenu.add(jMenuItemBTF);
		jPopupMenu.add(jMenuItemSTB);
		jPopupMenu.add(new JSeparator());
		jPopupMenu.add(editJMenu);
		
		// Subscription controllers whose GUI type equals the combo box or slider constant get no
		// Opaque item; every other component gets one. Calling equalsIgnoreCase on getGuiType
		// throws if that type is null.
		boolean showOpaqueMenu = true;
		// If it is a combo box or slider display, don't show the opaque menu
		if (getBoundComponent() instanceof HYAFDSubscriptionController) {
			if (((HYAFDSubscriptionController)getBoundComponent()).getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.COMBOBOX) ||
				((HYAFDSubscriptionController)getBoundComponent()).getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.SLIDER))
				showOpaqueMenu = false;
		}

		if (showOpaqueMenu){
			jPopupMenu.add(new JSeparator());
			jPopupMenu.add(opaqueJRadioButtonMenuItem);
		}
		
		// The Border submenu is left out when hasBorders is false, which mousePressed passes for
		// views.
		if (hasBorders == true) {
			jPopupMenu.add(new JSeparator());
			jPopupMenu.add(jMenuBorder);
		}
		
		jPopupMenu.add(new JSeparator());
		jPopupMenu.add(jMenuAlignment);
		
		// Start fixing the checkboxes.
		Border border = null;
		// For a design panel, the opacity and border shown are those of its inner content panel,
		// the same object the Opaque and Border commands change. For other components they are the
		// component's own.
		if (getBoundComponent() instanceof HYAFDDesignPanel) {
			opaqueJRadioButtonMenuItem.setSelected(((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().isOpaque());			
			border = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
		} else {			
			opaqueJRadioButtonMenuItem.setSelected(getBoundComponent().isOpaque());
			border = getBoundComponent().getBorder();
		} // if
		
		// Borders are detected in this order: etched, then bevel by type, then line. Anything
		// else, including no border, an empty border or a compound one, checks None. A bevel whose
		// type is neither RAISED nor LOWERED leaves the whole group unchecked.
		if (border instanceof EtchedBorder){
			jMenuItemEtched.setSelected(true);
		} else if (border instanceof BevelBorder){			
			if (((BevelBorder)border).getBevelType() == BevelBorder.RAISED)
				jMenuItemRaisedBevel.setSelected(true);
			else if (((BevelBorder)border).getBevelType() == BevelBorder.LOWERED)
				jMenuItemLoweredBevel.setSelected(true);
		} else if (border instanceof LineBorder){
			jMenuItemLine.setSelected(true);
		}else{			
			jMenuItemNone.setSelected(true);
		}

		// The parent's layout is cast to HYADelphiLayoutManager before the null test, so a parent
		// with a different layout manager throws ClassCastException here. A null layout leaves
		// every alignment item unchecked. Constraint strings are compared case-insensitively, and
		// a value outside the six names leaves the group unchecked.
		HYADelphiLayoutManager layoutManager = (HYADelphiLayoutManager)getBoundComponent().getParent().getLayout();
		
		if (layoutManager != null) {
			String constraints = layoutManager.getConstraintsFor(getBoundComponent());
			if (constraints.equalsIgnoreCase("Top"))
					jMenuItemAlignTop.setSelected(true);
			else if (constraints.equalsIgnoreCase("Bottom"))
					jMenuItemAlignBottom.setSelected(true);
			else if (constraints.equalsIgnoreCase("Left"))
					jMenuItemAlignLeft.setSelected(true);
			else if (constraints.equalsIgnoreCase("Right"))
					jMenuItemAlignRight.setSelected(true);
			else if (constraints.equalsIgnoreCase("Client"))
					jMenuItemAlignClient.setSelected(true);
			else if (constraints.equalsIgnoreCase("None"))
					jMenuItemAlignNone.setSelected(true);
		}

		// Check to see if the component that is bound to the handle has a UI design menu
		// if so add it to this handle menu.
		if (getBoundComponent() instanceof HYADesignMenuCreator) {
			// Components implementing HYADesignMenuCreator can contribute their own submenu. A
			// null menu from them adds nothing, not even the separator.
			JMenu uiDesignMenu = ((HYADesignMenuCreator)getBoundComponent()).getDesignMenu();
			if (uiDesignMenu != null) {
				jPopupMenu.add(new JSeparator());
				jPopupMenu.add(uiDesignMenu);
			} // if
		} // if

		jPopupMenu.add(new JSeparator());

		JMenuItem jMenuItemProperties = new JMenuItem(res.getString("PropertiesMenuItemText"));
		jMenuItemProperties.setActionCommand("Properties");
		jMenuItemProperties.addActionListener(this);
		jPopupMenu.add(jMenuItemProperties);
		
		// Runs after every item has been added, so the late Properties item and any component
		// submenu are covered as top-level entries.
		fixInputMethodProblem(jPopupMenu);
		return jPopupMenu;
	}
	
	/**
	 * Records an undoable bring-to-front. Both sequences remove the handle and the component,
	 * reset both to the layout bounds, re-add them with the same constraints at a recorded index,
	 * and refresh the UI. They differ only in that index: the before sequence uses the index from
	 * before the move, and the after sequence uses the index found now.
	 */
	public void doBringToFrontUndoSequence(Rectangle bounds, Object constraints, int zOrderBefore){
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("Bring_to_frontMenuItemText"));		
		// Each addMethod entry names a target, a method name, parameter types and argument values.
		// Parameter classes are loaded lazily into the static cache fields on first use; the
		// ternary both assigns and returns the cached Class.
		sequenceBefore.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{this});
		sequenceBefore.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{getBoundComponent()});
		sequenceBefore.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{bounds});
		sequenceBefore.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{bounds});
		// The handle and the component go back at the same index in their respective panels, glass
		// panel first.
		sequenceBefore.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{this, constraints, new Integer(zOrderBefore)});
		sequenceBefore.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{getBoundComponent(), constraints, new Integer(zOrderBefore)});
		sequenceBefore.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "updateUI", new Class[]{}, new Object[]{});
		sequenceBefore.addMethod(false, getContentPanelRef().getContentPanel(), "updateUI", new Class[]{}, new Object[]{});
		
		HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("Bring_to_frontMenuItemText"));
		// setCurrentState links the before sequence to the after sequence; only the before
		// sequence is handed to the undo manager.
		sequenceBefore.setCurrentState(sequenceAfter);

		// Called after actionPerformed has re-added the component at index 0, so the scan normally
		// finds it there. If the component is absent, the index stays -1, which Container.add
		// treats as append.
		int i = 0, zOrderAfter = -1;
		Component [] components = getContentPanelRef().getContentPanel().getComponents();				
		for (i = 0; i < components.length; i ++){
			if (components[i] == getBoundComponent()){
				zOrderAfter = i;
				break;
			}
		}

		sequenceAfter.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{this});
		sequenceAfter.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{getBoundComponent()});
		sequenceAfter.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{bounds});
		sequenceAfter.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{bounds});
		// A component that was at index 3 is restored to index 3 by the before sequence and put
		// back at index 0 by the after sequence.
		sequenceAfter.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{this, constraints, new Integer(zOrderAfter)});
		sequenceAfter.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{getBoundComponent(), constraints, new Integer(zOrderAfter)});
		sequenceAfter.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "updateUI", new Class[]{}, new Object[]{});
		sequenceAfter.addMethod(false, getContentPanelRef().getContentPanel(), "updateUI", new Class[]{}, new Object[]{});
		
		// The sequence is registered only when the GUI report has a report with an undo manager.
		// Otherwise the action stays applied but has no undo entry.
		if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
			getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);
	}
	
	/**
	 * Same pair as bring-to-front, for send-to-back. Here the undo manager registration happens
	 * before the after sequence is filled with its entries.
	 */
	public void doSendToBackUndoSequence(Rectangle bounds, Object constraints, int zOrderBefore){
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("Send_to_backMenuItemText"));		
		sequenceBefore.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{this});
		sequenceBefore.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{getBoundComponent()});
		sequenceBefore.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{bounds});
		sequenceBefore.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{bounds});
		sequenceBefore.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{this, constraints, new Integer(zOrderBefore)});
		sequenceBefore.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{getBoundComponent(), constraints, new Integer(zOrderBefore)});
		sequenceBefore.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "updateUI", new Class[]{}, new Object[]{});
		sequenceBefore.addMethod(false, getContentPanelRef().getContentPanel(), "updateUI", new Class[]{}, new Object[]{});
		
		HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("Send_to_backMenuItemText"));
		sequenceBefore.setCurrentState(sequenceAfter);

		if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
			getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);

		// actionPerformed appended the component without an index, so the scan normally finds it
		// last. With five children, a component moved from index 1 ends at index 4, and the two
		// sequences re-add it at 1 and 4 respectively.
		int i = 0, zOrderAfter = -1;
		Component [] components = getContentPanelRef().getContentPanel().getComponents();				
		for (i = 0; i < components.length; i ++){
			if (components[i] == getBoundComponent()){
				zOrderAfter = i;
				break;
			}
		}
		
		sequenceAfter.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{this});
		sequenceAfter.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{getBoundComponent()});
		sequenceAfter.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{bounds});
		sequenceAfter.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{bounds});
		sequenceAfter.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{this, constraints, new Integer(zOrderAfter)});
		sequenceAfter.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{getBoundComponent(), constraints, new Integer(zOrderAfter)});
		sequenceAfter.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "updateUI", new Class[]{}, new Object[]{});
		sequenceAfter.addMethod(false, getContentPanelRef().getContentPanel(), "updateUI", new Class[]{}, new Object[]{});
	}
	
	/**
	 * Records an alignment change after the new constraint has been applied, so the layout
	 * manager's current constraint and bounds form the after state. The caller passes the old
	 * constraint, the old bounds and the original index. Both sequences re-add at that same index,
	 * lay out the glass and content panels, then set bounds, so the recorded rectangle overrides
	 * the layout result.
	 */
	public void doAlignUndoSequence(String constraintsBefore, Rectangle boundsBefore, int zOrderBefore){
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("AlignmentMenu"));
		
		String constraintsAfter = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());
		Rectangle boundsAfter = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());

		sequenceBefore.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{this});
		sequenceBefore.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{getBoundComponent()});		
		sequenceBefore.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{this, constraintsBefore, new Integer(zOrderBefore)});		
		sequenceBefore.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{getBoundComponent(), constraintsBefore, new Integer(zOrderBefore)});
		// Both panels are laid out by recording layoutContainer calls on their layout manager
		// objects, each with its own panel as the argument.
		sequenceBefore.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout(), "layoutContainer", new Class[]{containerClass == null ? containerClass = loadClass("java.awt.Container") :containerClass}, new Object[]{getContentPanelRef().getGlassPanelRef().getGlassPanel()});
		sequenceBefore.addMethod(false, getContentPanelRef().getContentPanel().getLayout(), "layoutContainer", new Class[]{containerClass == null ? containerClass = loadClass("java.awt.Container") :containerClass}, new Object[]{getContentPanelRef().getContentPanel()});
		sequenceBefore.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{boundsBefore});
		sequenceBefore.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{boundsBefore});
		sequenceBefore.addMethod(false, this, "updateUI", new Class[]{}, new Object[]{});
		sequenceBefore.addMethod(false, getBoundComponent(), "updateUI", new Class[]{}, new Object[]{});

		HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("AlignmentMenu"));
		sequenceBefore.setCurrentState(sequenceAfter);

		sequenceAfter.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{this});
		sequenceAfter.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass}, new Object[]{getBoundComponent()});		
		sequenceAfter.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{this, constraintsAfter, new Integer(zOrderBefore)});		
		sequenceAfter.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[]{componentClass == null ? componentClass = loadClass("java.awt.Component") :componentClass, objectClass == null ? objectClass = loadClass("java.lang.Object") :objectClass, int.class}, new Object[]{getBoundComponent(), constraintsAfter, new Integer(zOrderBefore)});
		sequenceAfter.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout(), "layoutContainer", new Class[]{containerClass == null ? containerClass = loadClass("java.awt.Container") :containerClass}, new Object[]{getContentPanelRef().getGlassPanelRef().getGlassPanel()});
		sequenceAfter.addMethod(false, getContentPanelRef().getContentPanel().getLayout(), "layoutContainer", new Class[]{containerClass == null ? containerClass = loadClass("java.awt.Container") :containerClass}, new Object[]{getContentPanelRef().getContentPanel()});
		sequenceAfter.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{boundsAfter});
		sequenceAfter.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{boundsAfter});
		sequenceAfter.addMethod(false, this, "updateUI", new Class[]{}, new Object[]{});
		sequenceAfter.addMethod(false, getBoundComponent(), "updateUI", new Class[]{}, new Object[]{});

		if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
			getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);
	}
	
	/**
	 * Records a border change after it has been applied: the current border is the after state and
	 * borderBefore is the before state. c is the component whose border changed, which for design
	 * panels is the inner content panel.
	 */
	public void doBorderUndoSequence(Border borderBefore, JComponent c){
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("SetBorder"));
		Border borderAfter = c.getBorder();
		sequenceBefore.addMethod(false, c, "setBorder", new Class[]{borderClass == null ? borderClass = loadClass("javax.swing.border.Border") :borderClass}, new Object[]{borderBefore});				
		sequenceBefore.addMethod(false, c, "updateUI", new Class[]{}, new Object[]{});
		
		HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("SetBorder"));
		sequenceBefore.setCurrentState(sequenceAfter);
		
		sequenceAfter.addMethod(false, c, "setBorder", new Class[]{borderClass == null ? borderClass = loadClass("javax.swing.border.Border") :borderClass}, new Object[]{borderAfter});
		sequenceAfter.addMethod(false, c, "updateUI", new Class[]{}, new Object[]{});

		if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
			getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);
	} // doBorderUndoSequence
		
	/**
	 * Same before and after pattern as doBorderUndoSequence, for the opaque flag, which is read
	 * from c after the toggle.
	 */
	public void doOpaqueUndoSequence(boolean opaqueBefore, JComponent c){
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("SetOpacity"));
		boolean opaqueAfter = c.isOpaque();
		// The boolean is boxed because the entries hold argument values as objects; the
		// boolean.class parameter type selects the primitive setOpaque signature.
		sequenceBefore.addMethod(false, c, "setOpaque", new Class[]{boolean.class}, new Object[]{new Boolean(opaqueBefore)});
		sequenceBefore.addMethod(false, c, "updateUI", new Class[]{}, new Object[]{});

		HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("SetOpacity"));
		sequenceBefore.setCurrentState(sequenceAfter);
		
		sequenceAfter.addMethod(false, c, "setOpaque", new Class[]{boolean.class}, new Object[]{new Boolean(opaqueAfter)});
		sequenceAfter.addMethod(false, c, "updateUI", new Class[]{}, new Object[]{});
		
		if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
			getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);		
	} // doOpaqueUndoSequence
	
	
	/**
	 * Records a move. The before rectangle combines the press-time location with the current size,
	 * since a move does not change size; the after rectangle is a clone of the current bounds.
	 */
	public void doMoveUndoSequence(){
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("Move"));

		Rectangle beforeRect = new Rectangle(getInitialHandleLocation().x, getInitialHandleLocation().y, getWidth(), getHeight());
		sequenceBefore.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{beforeRect});
		sequenceBefore.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{beforeRect});									

		HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("Move"));
		Rectangle afterRect = (Rectangle)getBounds().clone();
		
		// A press and release without motion leaves the rectangles equal, so nothing is recorded.
		// A handle pressed at (40,20) and dragged to (55,20) records before (40,20) and after
		// (55,20) with the same size.
		if (beforeRect.equals(afterRect) == true) return;
		
		sequenceAfter.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{afterRect});
		sequenceAfter.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{afterRect});
		// The link to the after state is made only on the path that goes on to register a
		// sequence.
		sequenceBefore.setCurrentState(sequenceAfter);

		if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
			getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);

	}
	
	/**
	 * Records a resize from the press-time location and size to the current bounds, adding repaint
	 * and validate entries so the component redraws and re-lays its children on replay. Unlike
	 * doMoveUndoSequence there is no equality test, so a press on a handle released without
	 * dragging still records an entry.
	 */
	public void doResizeUndoSequence(){
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("Resize"));

		Rectangle r = new Rectangle(getInitialHandleLocation().x, getInitialHandleLocation().y, (int)getInitialHandleSize().getWidth(), (int)getInitialHandleSize().getHeight());
		sequenceBefore.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{r});
		sequenceBefore.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{r});									
		sequenceBefore.addMethod(false, getBoundComponent(), "repaint", new Class[]{}, new Object[]{});
		sequenceBefore.addMethod(false, getBoundComponent(), "validate", new Class[]{}, new Object[]{});
		
		HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("Resize"));
		r = (Rectangle)getBounds().clone();
		sequenceAfter.addMethod(false, this, "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{r});
		sequenceAfter.addMethod(false, getBoundComponent(), "setBounds", new Class[]{rectangleClass == null ? rectangleClass = loadClass("java.awt.Rectangle") :rectangleClass}, new Object[]{r});														
		sequenceAfter.addMethod(false, getBoundComponent(), "repaint", new Class[]{}, new Object[]{});
		sequenceAfter.addMethod(false, getBoundComponent(), "validate", new Class[]{}, new Object[]{});
		sequenceBefore.setCurrentState(sequenceAfter);

		if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
			getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);
		
	}
	
	/**
	 * c is the copy of the bound component rebuilt from XML before the editor ran. Its getters
	 * give the before values, and the live bound component's getters give the after values. The
	 * first instanceof branch that matches decides what is recorded; a copy of any other type
	 * records nothing.
	 */
	public void doPropertyUndoSequence(Component c){
		if (c instanceof HYAJTextArea){		
			HYAJTextArea oldTextArea = (HYAJTextArea)c;			
			HYAJTextArea textArea = (HYAJTextArea)getBoundComponent();						
			
			// Only the text, font, background and foreground of the inner text area are recorded
			// for text areas.
			HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("EditTextAreaProperties"));
			sequenceBefore.addMethod(false, textArea.getTextArea(), "setText", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldTextArea.getTextArea().getText()});
			sequenceBefore.addMethod(false, textArea.getTextArea(), "setFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{oldTextArea.getTextArea().getFont()});
			sequenceBefore.addMethod(false, textArea.getTextArea(), "setBackground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{oldTextArea.getTextArea().getBackground()});
			sequenceBefore.addMethod(false, textArea.getTextArea(), "setForeground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{oldTextArea.getTextArea().getForeground()});
			
			HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("EditTextAreaProperties"));
			sequenceBefore.setCurrentState(sequenceAfter);
			sequenceAfter.addMethod(false, textArea.getTextArea(), "setText", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{textArea.getTextArea().getText()});
			sequenceAfter.addMethod(false, textArea.getTextArea(), "setFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{textArea.getTextArea().getFont()});
			sequenceAfter.addMethod(false, textArea.getTextArea(), "setBackground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{textArea.getTextArea().getBackground()});
			sequenceAfter.addMethod(false, textArea.getTextArea(), "setForeground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{textArea.getTextArea().getForeground()});

			if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
				getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);
		}else if (c instanceof HYAMultiLineLabel){
			// Multi-line labels record text, font and colours on both the displayed text area and
			// the raw text area, so a replay sets both together.
			HYAMultiLineLabel oldTextArea = (HYAMultiLineLabel)c;			
			HYAMultiLineLabel textArea = (HYAMultiLineLabel)getBoundComponent();						
			
			HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("EditLabelProperties"));
			sequenceBefore.addMethod(false, textArea.getTextArea(), "setText", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldTextArea.getTextArea().getText()});
			sequenceBefore.addMethod(false, textArea.getTextArea(), "setFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{oldTextArea.getTextArea().getFont()});
			sequenceBefore.addMethod(false, textArea.getRawTextArea(), "setText", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldTextArea.getRawTextArea().getText()});
			sequenceBefore.addMethod(false, textArea.getRawTextArea(), "setFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{oldTextArea.getRawTextArea().getFont()});
			sequenceBefore.addMethod(false, textArea.getTextArea(), "setBackground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{oldTextArea.getTextArea().getBackground()});
			sequenceBefore.addMethod(false, textArea.getTextArea(), "setForeground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{oldTextArea.getTextArea().getForeground()});
			sequenceBefore.addMethod(false, textArea.getRawTextArea(), "setBackground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{oldTextArea.getRawTextArea().getBackground()});
			sequenceBefore.addMethod(false, textArea.getRawTextArea(), "setForeground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{oldTextArea.getRawTextArea().getForeground()});
			
			HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("EditLabelProperties"));
			sequenceBefore.setCurrentState(sequenceAfter);
			sequenceAfter.addMethod(false, textArea.getTextArea(), "setText", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{textArea.getTextArea().getText()});
			sequenceAfter.addMethod(false, textArea.getTextArea(), "setFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{textArea.getTextArea().getFont()});
			sequenceAfter.addMethod(false, textArea.getRawTextArea(), "setText", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{textArea.getRawTextArea().getText()});
			sequenceAfter.addMethod(false, textArea.getRawTextArea(), "setFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{textArea.getRawTextArea().getFont()});
			sequenceAfter.addMethod(false, textArea.getTextArea(), "setBackground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{textArea.getTextArea().getBackground()});
			sequenceAfter.addMethod(false, textArea.getTextArea(), "setForeground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{textArea.getTextArea().getForeground()});
			sequenceAfter.addMethod(false, textArea.getRawTextArea(), "setBackground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{textArea.getRawTextArea().getBackground()});
			sequenceAfter.addMethod(false, textArea.getRawTextArea(), "setForeground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{textArea.getRawTextArea().getForeground()});

			if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
				getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);
		}else if (c instanceof HYAViewDisplay){
			// For views the data source is looked up again by name in the report for each state.
			// init is recorded with the report's XML parser class before setDisplay in both
			// sequences.
			HYAViewDisplay oldView = (HYAViewDisplay)c;
			HYAViewDisplay view = (HYAViewDisplay)getBoundComponent();						
			
			HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("EditDataObjectProperties"));
			sequenceBefore.addMethod(false, view, "setDataSourceName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldView.getDataSourceName()});
			sequenceBefore.addMethod(false, view, "setDataSource", new Class[]{dataSourceClass == null ? dataSourceClass = loadClass("com.brinera.analyzer.usersession_base.client.HYACSDataSource") :dataSourceClass}, new Object[]{getGUIReport().getReport().getDataSource(oldView.getDataSourceName())});
			sequenceBefore.addMethod(false, view, "init", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass, dataSourceClass == null ? dataSourceClass = loadClass("com.brinera.analyzer.usersession_base.client.HYACSDataSource") :dataSourceClass}, new Object[]{((HYAXMLBase)getGUIReport().getReport()).getXMLParserClass(), getGUIReport().getReport().getDataSource(oldView.getDataSourceName())});
			sequenceBefore.addMethod(false, view, "setDisplay", new Class[]{int.class, int.class}, new Object[]{new Integer(oldView.getDisplayType()), new Integer(oldView.getDisplaySubType())});
			
			HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("EditDataObjectProperties"));
			sequenceBefore.setCurrentState(sequenceAfter);
			sequenceAfter.addMethod(false, view, "setDataSourceName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{view.getDataSourceName()});
			sequenceAfter.addMethod(false, view, "setDataSource", new Class[]{dataSourceClass == null ? dataSourceClass = loadClass("com.brinera.analyzer.usersession_base.client.HYACSDataSource") :dataSourceClass}, new Object[]{getGUIReport().getReport().getDataSource(view.getDataSourceName())});
			sequenceAfter.addMethod(false, view, "init", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass, dataSourceClass == null ? dataSourceClass = loadClass("com.brinera.analyzer.usersession_base.client.HYACSDataSource") :dataSourceClass}, new Object[]{((HYAXMLBase)getGUIReport().getReport()).getXMLParserClass(), getGUIReport().getReport().getDataSource(view.getDataSourceName())});
			sequenceAfter.addMethod(false, view, "setDisplay", new Class[]{int.class, int.class}, new Object[]{new Integer(view.getDisplayType()), new Integer(view.getDisplaySubType())});

			if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
				getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);
		}else if (c instanceof HYAFDServiceDispatcher){
			// Service dispatchers record data source, dimension, property, button settings,
			// display name, opacity and background mode, then image state, and end with
			// loadService.
			HYAFDServiceDispatcher oldService = (HYAFDServiceDispatcher)c;
			HYAFDServiceDispatcher service = (HYAFDServiceDispatcher)getBoundComponent();						
			
			HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("EditServiceProperties"));
			sequenceBefore.addMethod(false, service, "setDataSourceName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldService.getDataSourceName()});
			sequenceBefore.addMethod(false, service, "setDimensionName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldService.getDimensionName()});
			sequenceBefore.addMethod(false, service, "setProperty", new Class[]{reportIdClass == null ? reportIdClass = loadClass("com.brinera.analyzer.usersession_base.HYAReportIDwithNames") :reportIdClass}, new Object[]{oldService.getProperty()});			
			sequenceBefore.addMethod(false, service, "setServiceButtonActionCommand", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldService.getServiceButtonActionCommand()});
			sequenceBefore.addMethod(false, service, "setServiceButtonFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{oldService.getServiceButtonFont()});
			sequenceBefore.addMethod(false, service, "setServiceButtonForeground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{oldService.getServiceButtonForeground()});
			sequenceBefore.addMethod(false, service, "setServiceDisplayName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldService.getServiceDisplayName()});
			sequenceBefore.addMethod(false, service, "setOpaque", new Class[]{boolean.class}, new Object[]{new Boolean(oldService.isOpaque())});
			sequenceBefore.addMethod(false, service, "setBackgroundMode", new Class[]{int.class}, new Object[]{new Integer(oldService.getBackgroundMode())});
			
			HYAImage oldImage = oldService.getImage();
			
			// Both branches begin by setting a fresh HYAImage. When the old image exists, further
			// entries follow: a getImage entry with the first flag true, image settings taken from
			// the old image, and setImagePersistable on the service. loadService is recorded last
			// in either case.
			if (oldImage == null){
				sequenceBefore.addMethod(false, service, "setImage", new Class[]{imageClass == null ? imageClass = loadClass("com.brinera.analyzer.gui.HYAImage") :imageClass}, new Object[]{new HYAImage()});
			}else{
				sequenceBefore.addMethod(false, service, "setImage", new Class[]{imageClass == null ? imageClass = loadClass("com.brinera.analyzer.gui.HYAImage") :imageClass}, new Object[]{new HYAImage()});
				sequenceBefore.addMethod(true, service, "getImage", new Class[]{}, new Object[]{});
				sequenceBefore.addMethod(false, true, "setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(oldImage.isNativeEncoding())});
				sequenceBefore.addMethod(false, true, "setImageIconString", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldImage.getImageIconString()});
				sequenceBefore.addMethod(false, service, "setImagePersistable", new Class[]{boolean.class}, new Object[]{new Boolean(oldImage.isImagePersistable())});
				sequenceBefore.addMethod(false, true, "updateImage", new Class[]{}, new Object[]{});
			}
			
			sequenceBefore.addMethod(false, service, "loadService", new Class[]{}, new Object[]{});			
		
			HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("EditServiceProperties"));
			sequenceBefore.setCurrentState(sequenceAfter);
			sequenceAfter.addMethod(false, service, "setDataSourceName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{service.getDataSourceName()});
			sequenceAfter.addMethod(false, service, "setDimensionName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{service.getDimensionName()});
			sequenceAfter.addMethod(false, service, "setProperty", new Class[]{reportIdClass == null ? reportIdClass = loadClass("com.brinera.analyzer.usersession_base.HYAReportIDwithNames") :reportIdClass}, new Object[]{service.getProperty()});			
			sequenceAfter.addMethod(false, service, "setServiceButtonActionCommand", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{service.getServiceButtonActionCommand()});
			sequenceAfter.addMethod(false, service, "setServiceButtonFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{service.getServiceButtonFont()});
			sequenceAfter.addMethod(false, service, "setServiceButtonForeground", new Class[]{colorClass == null ? colorClass = loadClass("java.awt.Color") :colorClass}, new Object[]{service.getServiceButtonForeground()});
			sequenceAfter.addMethod(false, service, "setServiceDisplayName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{service.getServiceDisplayName()});
			sequenceAfter.addMethod(false, service, "setOpaque", new Class[]{boolean.class}, new Object[]{new Boolean(service.isOpaque())});
			sequenceAfter.addMethod(false, service, "setBackgroundMode", new Class[]{int.class}, new Object[]{new Integer(service.getBackgroundMode())});
				
			// The after side repeats the same image logic using the live service's image.
			HYAImage image = service.getImage();
			
			if (image == null){
				sequenceAfter.addMethod(false, service, "setImage", new Class[]{imageClass == null ? imageClass = loadClass("com.brinera.analyzer.gui.HYAImage") :imageClass}, new Object[]{new HYAImage()});
			}else{
				sequenceAfter.addMethod(false, service, "setImage", new Class[]{imageClass == null ? imageClass = loadClass("com.brinera.analyzer.gui.HYAImage") :imageClass}, new Object[]{new HYAImage()});
				sequenceAfter.addMethod(true, service, "getImage", new Class[]{}, new Object[]{});
				sequenceAfter.addMethod(false, true, "setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(image.isNativeEncoding())});
				sequenceAfter.addMethod(false, true, "setImageIconString", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{image.getImageIconString()});
				sequenceAfter.addMethod(false, service, "setImagePersistable", new Class[]{boolean.class}, new Object[]{new Boolean(image.isImagePersistable())});
				sequenceAfter.addMethod(false, true, "updateImage", new Class[]{}, new Object[]{});
			}
			
			sequenceAfter.addMethod(false, service, "loadService", new Class[]{}, new Object[]{});			

			if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
				getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);
		}else if (c instanceof HYAImage){
			// Images record background mode, encoding, persistable flag and icon string, with
			// updateImage recorded after those values are set.
			HYAImage oldImage = (HYAImage)c;
			HYAImage image = (HYAImage)getBoundComponent();						
			
			HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("EditImageProperties"));
			sequenceBefore.addMethod(false, image, "setBackgroundMode", new Class[]{int.class}, new Object[]{new Integer(oldImage.getBackgroundMode())});
			sequenceBefore.addMethod(false, image, "setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(oldImage.isNativeEncoding())});
			sequenceBefore.addMethod(false, image, "setImagePersistable", new Class[]{boolean.class}, new Object[]{new Boolean(oldImage.isImagePersistable())});
			sequenceBefore.addMethod(false, image, "setImageIconString", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldImage.getImageIconString()});
			sequenceBefore.addMethod(false, image, "updateImage", new Class[]{}, new Object[]{});
			
			HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("EditImageProperties"));
			sequenceBefore.setCurrentState(sequenceAfter);
			sequenceAfter.addMethod(false, image, "setBackgroundMode", new Class[]{int.class}, new Object[]{new Integer(image.getBackgroundMode())});
			sequenceAfter.addMethod(false, image, "setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(image.isNativeEncoding())});
			sequenceAfter.addMethod(false, image, "setImagePersistable", new Class[]{boolean.class}, new Object[]{new Boolean(image.isImagePersistable())});
			sequenceAfter.addMethod(false, image, "setImageIconString", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{image.getImageIconString()});
			sequenceAfter.addMethod(false, image, "updateImage", new Class[]{}, new Object[]{});

			if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
				getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);
		}else if (c instanceof HYAFDDesignPanel){
			// For a design panel, the old state comes from the copy's inner content panel and the
			// new state from the live panel's content pane. Both are cast to HYAImagePanel, so
			// this branch expects an image panel inside, and only image settings are recorded.
			HYAImagePanel oldImagePanel = (HYAImagePanel)((HYAFDDesignPanel)c).getMyContentPane().getContentPanel();
			HYAImagePanel imagePanel = (HYAImagePanel)((HYAFDDesignPanel)getBoundComponent()).getContentPane();
			
			HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("EditImagePanelProperties"));
			
			HYAImage oldImage = oldImagePanel.getImage();
			
			if (oldImage == null){
				sequenceBefore.addMethod(false, imagePanel, "setImage", new Class[]{imageClass == null ? imageClass = loadClass("com.brinera.analyzer.gui.HYAImage") :imageClass}, new Object[]{new HYAImage()});
			}else{
				sequenceBefore.addMethod(false, imagePanel, "setImage", new Class[]{imageClass == null ? imageClass = loadClass("com.brinera.analyzer.gui.HYAImage") :imageClass}, new Object[]{new HYAImage()});
				sequenceBefore.addMethod(true, imagePanel, "getImage", new Class[]{}, new Object[]{});
				sequenceBefore.addMethod(false, true, "setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(oldImage.isNativeEncoding())});
				sequenceBefore.addMethod(false, true, "setImageIconString", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldImage.getImageIconString()});
				sequenceBefore.addMethod(false, imagePanel, "setImagePersistable", new Class[]{boolean.class}, new Object[]{new Boolean(oldImage.isImagePersistable())});
				sequenceBefore.addMethod(false, true, "updateImage", new Class[]{}, new Object[]{});				
			}
			
			HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("EditImagePanelProperties"));
			sequenceBefore.setCurrentState(sequenceAfter);
			
			HYAImage image = imagePanel.getImage();
			
			if (image == null){
				sequenceAfter.addMethod(false, imagePanel, "setImage", new Class[]{imageClass == null ? imageClass = loadClass("com.brinera.analyzer.gui.HYAImage") :imageClass}, new Object[]{new HYAImage()});
			}else{
				sequenceAfter.addMethod(false, imagePanel, "setImage", new Class[]{imageClass == null ? imageClass = loadClass("com.brinera.analyzer.gui.HYAImage") :imageClass}, new Object[]{new HYAImage()});
				sequenceAfter.addMethod(true, imagePanel, "getImage", new Class[]{}, new Object[]{});
				sequenceAfter.addMethod(false, true, "setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(image.isNativeEncoding())});
				sequenceAfter.addMethod(false, true, "setImageIconString", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{image.getImageIconString()});
				sequenceAfter.addMethod(false, imagePanel, "setImagePersistable", new Class[]{boolean.class}, new Object[]{new Boolean(image.isImagePersistable())});
				sequenceAfter.addMethod(false, true, "updateImage", new Class[]{}, new Object[]{});				
			}

			if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
				getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);			
		}else if (c instanceof HYAFDSubscriptionController){
			// Subscription controllers record lists, names, GUI type, initialized flag, member
			// selections and font, ending with updateDisplay. The lists are recorded as the
			// getters return them.
			HYAFDSubscriptionController oldSubscription = (HYAFDSubscriptionController)c;
			HYAFDSubscriptionController subscription = (HYAFDSubscriptionController)getBoundComponent();						

			HYAUndoSequence sequenceBefore = new HYAUndoSequence(res.getString("EditSubscriptionProperties"));
			sequenceBefore.addMethod(false, subscription, "setDataSourceList", new Class[]{listClass == null ? listClass = loadClass("java.util.List") :listClass}, new Object[]{oldSubscription.getDataSourceList()});
			sequenceBefore.addMethod(false, subscription, "setDataSourceName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldSubscription.getDataSourceName()});
			sequenceBefore.addMethod(false, subscription, "setDimensionSelectionName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldSubscription.getDimensionSelectionName()});
			sequenceBefore.addMethod(false, subscription, "setGuiType", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{oldSubscription.getGuiType()});
			sequenceBefore.addMethod(false, subscription, "setInitialized", new Class[]{boolean.class}, new Object[]{new Boolean(oldSubscription.isInitialized())});
			sequenceBefore.addMethod(false, subscription, "setMemberSelections", new Class[]{listClass == null ? listClass = loadClass("java.util.List") :listClass}, new Object[]{oldSubscription.getMemberSelections()});
			sequenceBefore.addMethod(false, subscription, "setFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{oldSubscription.getFont()});
			sequenceBefore.addMethod(false, subscription, "updateDisplay", new Class[]{}, new Object[]{});

			HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("EditSubscriptionProperties"));
			sequenceBefore.setCurrentState(sequenceAfter);
			sequenceAfter.addMethod(false, subscription, "setDataSourceList", new Class[]{listClass == null ? listClass = loadClass("java.util.List") :listClass}, new Object[]{subscription.getDataSourceList()});
			sequenceAfter.addMethod(false, subscription, "setDataSourceName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{subscription.getDataSourceName()});
			sequenceAfter.addMethod(false, subscription, "setDimensionSelectionName", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{subscription.getDimensionSelectionName()});
			sequenceAfter.addMethod(false, subscription, "setGuiType", new Class[]{stringClass == null ? stringClass = loadClass("java.lang.String") :stringClass}, new Object[]{subscription.getGuiType()});
			sequenceAfter.addMethod(false, subscription, "setInitialized", new Class[]{boolean.class}, new Object[]{new Boolean(subscription.isInitialized())});
			sequenceAfter.addMethod(false, subscription, "setMemberSelections", new Class[]{listClass == null ? listClass = loadClass("java.util.List") :listClass}, new Object[]{subscription.getMemberSelections()});
			sequenceAfter.addMethod(false, subscription, "setFont", new Class[]{fontClass == null ? fontClass = loadClass("java.awt.Font") :fontClass}, new Object[]{subscription.getFont()});
			sequenceAfter.addMethod(false, subscription, "updateDisplay", new Class[]{}, new Object[]{});

			if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
				getGUIReport().getReport().getUndoManager().addUndo(sequenceBefore);			
		}
	}
	
	/**
	 * Ends a drag. Both panels are repainted, and a design-mode move or resize is committed to
	 * undo. Both panels are laid out again at the end in every mode.
	 */
	public void mouseReleased(MouseEvent evt) {
		getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		getContentPanelRef().getContentPanel().repaint();

		if (getMode() == DESIGN_MODE && getDragEventType() == MOVE){
			doMoveUndoSequence();
		}else if (getMode() == DESIGN_MODE && getDragEventType() == RESIZE){

			// Rollback rule: with both limits at 15, a resize ending at 80 by 12 restores the
			// press-time bounds and records nothing, while 80 by 16 is kept and recorded. The
			// component receives the handle's restored size at the press-time location.
			if (getBounds().width <= MIN_WIDTH
				|| getBounds().height <= MIN_HEIGHT){
				setBounds(getInitialHandleLocation().x, getInitialHandleLocation().y, getInitialHandleSize().width, getInitialHandleSize().height);
				getBoundComponent().setBounds(getInitialHandleLocation().x, getInitialHandleLocation().y, getBounds().width, getBounds().height);								
			} else {
				doResizeUndoSequence();
			}
		}
		// The final layout pass re-applies each panel's layout manager, so constraint-driven
		// positions take effect after the drag.
		getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
		getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
}
	
	/**
	 * Gives cursor feedback only for a selected handle in design mode, using the same zones in the
	 * same order as the mousePressed hit test. For points inside the handle the two tests agree,
	 * so the cursor shows what a press there will do. Event hookup mode sets the default cursor;
	 * in every other case the cursor is left unchanged.
	 */
	public void mouseMoved(MouseEvent evt) {
		
		if (isSelected() == true && getMode() == DESIGN_MODE) {

			// Determine whether we're in figure out movement or resize zone.

			// north west test.
			if (evt.getX() <= SIZE && evt.getY() >= 0 && evt.getY() <= SIZE) {
		
				setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
		
			// south west
			} else if (evt.getX() <= SIZE && evt.getY() >= getBounds().height - SIZE && evt.getY() <= getBounds().height) {

				setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
						
			// north east
			} else if (evt.getX() >= getBounds().width - SIZE && evt.getX() <= getBounds().width &&
		               evt.getY() >= 0 && evt.getY() <= SIZE) {

				setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));			

			// south east			
			} else if (evt.getX() >= getBounds().width - SIZE && evt.getX() <= getBounds().width &&
		               evt.getY() >= getBounds().height - SIZE) {

				setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));			
			
			// north
			} else if (evt.getX() >= (getBounds().width)/2 - (SIZE/2) &&
					   evt.getX() <= (getBounds().width)/2 - (SIZE/2) + SIZE &&
		               evt.getY() <= SIZE) {

				setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));			

			// south			
			} else if (evt.getX() >= (getBounds().width)/2 - (SIZE/2) &&
					   evt.getX() <= (getBounds().width)/2 - (SIZE/2) + SIZE &&
		               evt.getY() >= getBounds().height - SIZE) {

				setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));			

			// west			
			} else if (evt.getX() <= SIZE &&
		               evt.getY() >= (getBounds().height)/2 - (SIZE/2) &&
					   evt.getY() <= (getBounds().height)/2 - (SIZE/2) + SIZE) {

				setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));			

			// east
			} else if (evt.getX() >= getBounds().width - SIZE &&
		               evt.getY() >= (getBounds().height)/2 - (SIZE/2) &&
					   evt.getY() <= (getBounds().height)/2 - (SIZE/2) + SIZE) {

				setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));			

			} else {

				// move.
				setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));				
			}

		
		} else if (getMode() == EVENT_HOOKUP_MODE){

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		}
	}
	
	/**
	 * Acts only on left-button drags in design mode on a selected handle. A MOVE shifts every
	 * selected handle on this content panel's glass panel, together with its component. A RESIZE
	 * applies one of eight formulas to this handle alone and copies the result to its component.
	 * The method is synchronized on the handle.
	 */
	public synchronized void mouseDragged(MouseEvent evt) {
		// Make sure this is the left mouse click.
		if ((evt.getModifiers() & evt.BUTTON1_MASK) == evt.BUTTON1_MASK && getMode() == DESIGN_MODE ) {
			
			// Make sure this is the left mouse click.
			if ((evt.getModifiers() & evt.BUTTON1_MASK) == evt.BUTTON1_MASK && isSelected() == true) {
				
				int x = evt.getPoint().x;
				int y = evt.getPoint().y;
				
				// Determine whether we're in figure out movement or resize zone.
				
				if (getDragEventType() == MOVE) {
	
					// The offset is measured from the press point, but each drag event moves the
					// handle by that offset, so the pointer is back at the press point relative to
					// the new origin. The next event therefore yields only the new increment. With
					// a press at (10,10) and an event at (13,12), everything selected shifts by
					// (3,2).
					int xamount = x - getPressPoint().x;
					int yamount = y - getPressPoint().y;
					
					java.awt.Component [] components = 	getContentPanelRef().getGlassPanelRef().
														getGlassPanel().getComponents();
														
					HYAFDJHandle handle = null;
					
					// Move all selected handles and their associated components.
					for (int i = 0; i < components.length; i++) {
						// Each selected handle and its own bound component move by the same
						// offset, so a multi-selection moves together; unselected handles and
						// non-handle components are skipped.
						if (components[i] instanceof HYAFDJHandle) {
							handle = (HYAFDJHandle)components[i];
							if (handle.isSelected() == true) {
								handle.setBounds(handle.getBounds().x + xamount, handle.getBounds().y + yamount, 
										 handle.getBounds().width, handle.getBounds().height);
								JComponent c = handle.getBoundComponent();
								
								c.setBounds(c.getBounds().x + xamount, 
										 c.getBounds().y + yamount, 
										 c.getBounds().width, c.getBounds().height);								

								handle.repaint();
								c.repaint();								
							}
						}
					}
					
						
				} else if (getDragEventType() == RESIZE) {
	
					int newWidth = 0, newHeight = 0;				
																		
					// South east.
					if (getHandleSelected() == SE_HANDLE) {

						// The handle's origin does not move for SE, so the pointer offset is a
						// plain size change. A 100 by 40 handle pressed at (97,37) and dragged to
						// (120,50) becomes 123 by 53.
						newWidth = getInitialHandleSize().width + (x - getPressPoint().x);
						newHeight = getInitialHandleSize().height + (y - getPressPoint().y);
						
						setBounds(getBounds().x, getBounds().y, newWidth, newHeight);
						getBoundComponent().setBounds(getBounds());
						
					// North west.
					} else if (getHandleSelected() == NW_HANDLE) {
						
						// compute the move amount.
						int newx = getBounds().x + x - getPressPoint().x;
						int newy = getBounds().y + y - getPressPoint().y;

						// NW moves the origin with the pointer and sizes against the press-time
						// right and bottom edges, which stay fixed. With initial bounds
						// (50,30,100,40), a press at (3,3) and a first event at (-2,1), the new
						// origin is (45,28), the width 50-45+100 = 105 and the height 30-28+40 =
						// 42.
						newWidth = getInitialHandleLocation().x - newx + getInitialHandleSize().width;
						newHeight = getInitialHandleLocation().y - newy + getInitialHandleSize().height;
						
						setBounds(newx, newy, newWidth, newHeight);
						getBoundComponent().setBounds(getBounds());						
				
					// North east.
					} else if (getHandleSelected() == NE_HANDLE) {
						
						// compute the move amount.
						int newy = getLocation().y + y - getPressPoint().y;
						// The width terms cancel to newWidth = x, so the width follows the
						// pointer's x in handle coordinates without subtracting the press offset;
						// a pointer at x 130 gives width 130. The top edge moves as in NW, keeping
						// the press-time bottom edge.
						newWidth = getInitialHandleSize().width + (x - getInitialHandleSize().width);						
						newHeight = getInitialHandleLocation().y - newy + getInitialHandleSize().height;
						
						setBounds(getLocation().x, newy, newWidth, newHeight);
						getBoundComponent().setBounds(getBounds());
										
					// South west.
					} else if (getHandleSelected() == SW_HANDLE) {
						
						// compute the move amount.
						int newx = getLocation().x + x - getPressPoint().x;
						newWidth = getInitialHandleLocation().x - newx + getInitialHandleSize().width;
						
						// For SW the height equals the pointer's y, so the bottom edge sits at the
						// pointer. The left edge moves as in W, with the right edge fixed.
						newHeight = y;
						
						setBounds(newx, getLocation().y, newWidth, newHeight);
						getBoundComponent().setBounds(getBounds());						
				
					// N_HANDLE
					} else if (getHandleSelected() == N_HANDLE) {
						
						// compute the move amount.
						int newy = getBounds().y + y - getPressPoint().y;
						// N moves the top edge with the pointer, keeping the press-time bottom
						// edge, and leaves x and width unchanged.
						newHeight = getInitialHandleLocation().y - newy + getInitialHandleSize().height;
						
						setBounds((int)getBounds().getX(), newy, (int)getBounds().getWidth(), newHeight);
						getBoundComponent().setBounds(getBounds());

					// S_HANDLE
					} else if (getHandleSelected() == S_HANDLE) {
						
						// compute the move amount.
						newHeight = y;
						
						// S sets the height to the pointer's y, moving only the bottom edge.
						setBounds((int)getBounds().getX(), (int)getBounds().getY(), (int)getBounds().getWidth(), newHeight);
						getBoundComponent().setBounds(getBounds());


					// W_HANDLE
					} else if (getHandleSelected() == W_HANDLE) {
						
						// compute the move amount.
						int newx = getLocation().x + x - getPressPoint().x;
						// W moves the left edge with the pointer and keeps the press-time right
						// edge, leaving y and height unchanged.
						newWidth = getInitialHandleLocation().x - newx + getInitialHandleSize().width;						
						
						setBounds(newx, getLocation().y, newWidth, (int)getBounds().getHeight());
						getBoundComponent().setBounds(getBounds());
					
					// E_HANDLE
					} else if (getHandleSelected() == E_HANDLE) {
						
						// compute the move amount.
						newWidth = getInitialHandleSize().width + (x - getInitialHandleSize().width);
						
						// E sets the width to the pointer's x, moving only the right edge.
						setBounds(getLocation().x, getLocation().y, newWidth, (int)getBounds().getHeight());
						getBoundComponent().setBounds(getBounds());
					

					}
												
				} // resize
	
			} // evt modifiers
			
		// Validates the bound component after every left drag in design mode, even when the handle
		// is not selected and nothing moved. Sizes are not bounded during the drag; MIN_WIDTH and
		// MIN_HEIGHT are applied only at release.
		getBoundComponent().validate();
		} // design mode
		
	} // mouseDragged
	
	/**
	 * Opens a property editor for the bound component, then either rolls back or records undo. An
	 * XML copy of the component is taken first, so both paths have the before state.
	 */
	public void doPropertyEditor(){
			// This is a property editor bring up.
		IHYACustomEditor editor = null;
		// Named inputs handed to the editor. The editor can also leave wasSuccessful in this map,
		// which decides between rollback and undo below.
		Hashtable properties = new Hashtable();
		
		if (getBoundComponent() instanceof IHYACustomEditor || 
			(getBoundComponent() instanceof HYAFDDesignPanel && 
			((HYAFDDesignPanel)getBoundComponent()).getContentPane() instanceof HYAImagePanel)) {

			// A design panel that wraps a HYAImagePanel is edited through that image panel, which
			// is cast to IHYACustomEditor and given useColor. Any other component that implements
			// IHYACustomEditor edits itself.
			if (getBoundComponent() instanceof HYAFDDesignPanel && 
					((HYAFDDesignPanel)getBoundComponent()).getContentPane() instanceof HYAImagePanel){
					editor = (IHYACustomEditor)((HYAFDDesignPanel)getBoundComponent()).getContentPane();
					properties.put("useColor", Boolean.TRUE);
			} else {
				editor = (IHYACustomEditor)getBoundComponent();
			}
				
		} else {
			try {
				// Other components are matched by naming convention: the simple class name goes
				// between "HYA" and "CustomEditor" in com.brinera.analyzer.gui. A class named
				// HYAViewDisplay would map to
				// com.brinera.analyzer.gui.HYAHYAViewDisplayCustomEditor. Only this route sets
				// "target".
				String className = getBoundComponent().getClass().getName();
				if (className.indexOf(".") != -1){
					className = className.substring(className.lastIndexOf(".") + 1, className.length());
				}
				
				// A failure here, such as no class with that name or a failed instantiation, is
				// logged by the catch and leaves editor null, so no editor opens. An instance that
				// does not implement IHYACustomEditor is dropped the same way, without logging.
				Class classToLoad = Class.forName("com.brinera.analyzer.gui.HYA" + className + "CustomEditor");
				Object object = classToLoad.newInstance();
									
				if (object instanceof IHYACustomEditor) {
					editor = (IHYACustomEditor)object;
					properties.put("target", getBoundComponent());
				} // if

			} catch (Exception e) {
				HYAUtil.logException(e);
			} // try

		} // if
		
		// Context for the editor comes from the glass panel's fields: the GUI report, its
		// underlying report, and the user session with the analyzer client. The analyzer client is
		// added under the session test, not a test of its own.
		if (getContentPanelRef().getGlassPanelRef().report != null) {
			properties.put("guiReport", getContentPanelRef().getGlassPanelRef().report);
		}
		if (getContentPanelRef().getGlassPanelRef().report != null && getContentPanelRef().getGlassPanelRef().report.getReport() != null) {
			properties.put("csReport", getContentPanelRef().getGlassPanelRef().report.getReport());
		}
		if (getContentPanelRef().getGlassPanelRef().session != null) {
			properties.put("userSession", getContentPanelRef().getGlassPanelRef().session);
			properties.put("analyzerClient", getContentPanelRef().getGlassPanelRef().analyzerClient);
		}
		if (editor != null) {

			// The bean archiver is fetched from the report's cache applet, which must be an
			// AnalyzerClient. The component is serialized to XML and immediately rebuilt into an
			// object that the code below uses as the pre-edit state.
			IHYABeanArchiver archiver = ((AnalyzerClient)getGUIReport().getReport().getCSCache().getApplet()).getBeanArchiver();
						
			String cPreservedXML = archiver.getXMLFromObject(getBoundComponent());
			Component cPreserved = (Component)archiver.getObjectFromXML(cPreservedXML);
			
			// Runs the editor with the properties; afterwards only wasSuccessful is read back from
			// the map.
			editor.editComponent(properties);
			
			// Rollback runs only when wasSuccessful is present and false and the component is
			// neither a split pane nor a design panel. A missing key, a true value, or either of
			// those two types takes the else branch and records undo from the copy.
			if (getBoundComponent() instanceof HYAJSplitPane == false && 
					getBoundComponent() instanceof HYAFDDesignPanel == false && 
						properties.get("wasSuccessful") != null && 
							((Boolean)properties.get("wasSuccessful")).booleanValue() == false){
							
				// Views are re-initialised from the copy's data source and then given its display
				// type and subtype.
				if (cPreserved instanceof HYAViewDisplay){
					HYAViewDisplay oldView = (HYAViewDisplay)cPreserved;
					HYAViewDisplay view = (HYAViewDisplay)getBoundComponent();
					
					view.init(((HYAXMLBase)getGUIReport().getReport()).getXMLParserClass(), getGUIReport().getReport().getDataSource(oldView.getDataSourceName()));
					view.setDisplay(oldView.getDisplayType(), oldView.getDisplaySubType());
				}
	
				// Subscription settings are copied back field by field and the display refreshed;
				// these are the same fields doPropertyUndoSequence records.
				if (cPreserved instanceof HYAFDSubscriptionController){
					HYAFDSubscriptionController oldSubscription = (HYAFDSubscriptionController)cPreserved;
					HYAFDSubscriptionController subscription = (HYAFDSubscriptionController)getBoundComponent();
					
					subscription.setDataSourceList(oldSubscription.getDataSourceList());
					subscription.setDataSourceName(oldSubscription.getDataSourceName());
					subscription.setDimensionSelectionName(oldSubscription.getDimensionSelectionName());
					subscription.setGuiType(oldSubscription.getGuiType());
					subscription.setInitialized(oldSubscription.isInitialized());
					subscription.setMemberSelections(oldSubscription.getMemberSelections());
					subscription.setFont(oldSubscription.getFont());
					subscription.updateDisplay();
				}
				
				// Text areas and multi-line labels get back font, colours, opacity and inner text.
				// Font and colours are set on the outer component here, while
				// doPropertyUndoSequence records them on the inner text area.
				if (cPreserved instanceof HYAJTextArea){
					HYAJTextArea oldTextArea = (HYAJTextArea)cPreserved;
					HYAJTextArea textArea = (HYAJTextArea)getBoundComponent();
					
					textArea.setFont(oldTextArea.getFont());
					textArea.setBackground(oldTextArea.getBackground());
					textArea.setForeground(oldTextArea.getForeground());
					textArea.setOpaque(oldTextArea.isOpaque());
					
					textArea.getTextArea().setText(oldTextArea.getTextArea().getText());
				}
				
				if (cPreserved instanceof HYAMultiLineLabel){
					HYAMultiLineLabel oldTextArea = (HYAMultiLineLabel)cPreserved;
					HYAMultiLineLabel textArea = (HYAMultiLineLabel)getBoundComponent();
					
					textArea.setFont(oldTextArea.getFont());
					textArea.setBackground(oldTextArea.getBackground());
					textArea.setForeground(oldTextArea.getForeground());
					textArea.setOpaque(oldTextArea.isOpaque());
					
					textArea.getTextArea().setText(oldTextArea.getTextArea().getText());
				}
				
				// Validate the content panel in order to propgate the chages.
				getContentPanelRef().getContentPanel().validate();

			}else{
				// On success the copy supplies the before values for the undo pair, and the live
				// component supplies the after values.
				doPropertyUndoSequence(cPreserved);
			}
						
		} 
	} // doPropertyEditor
	
	/**
	 * Dispatches popup menu commands by case-insensitive match on the action command. Z-order and
	 * alignment commands read the current constraint, bounds and index from the content panel's
	 * layout manager, rebuild the handle and component in both panels, then record undo. Border
	 * and opacity commands change the component and record undo, and edit commands delegate to the
	 * content panel.
	 */
	public void actionPerformed(ActionEvent event) {
		
		
		if (event.getActionCommand().equalsIgnoreCase("bring to front")) {
			// The content panel's layout is cast to HYADelphiLayoutManager, so these commands
			// require that layout.
			Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			String constraints = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());
			int zOrderBefore = -1, i = 0;
			Component [] components = getContentPanelRef().getContentPanel().getComponents();
				
			// Index of the component in the content panel before the change, or -1 if it is not a
			// child there; it becomes the before state of the undo pair.
			for (i = 0; i < components.length; i ++){
				if (components[i] == getBoundComponent()){
					zOrderBefore = i;
					break;
				}
			}
				
			// Both are removed and re-added at index 0, which in AWT is the top of the z-order, so
			// the component paints above its siblings. Bounds are set explicitly to the values
			// read from the layout before the removal.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());				
			setBounds(bounds);				
			getBoundComponent().setBounds(bounds);				
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, constraints, 0);

			getContentPanelRef().getContentPanel().add(getBoundComponent(), constraints, 0);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			getContentPanelRef().getContentPanel().repaint();
				
			doBringToFrontUndoSequence(bounds, constraints, zOrderBefore);
			
		} else if (event.getActionCommand().equalsIgnoreCase("send to back")) {
			Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			String constraints = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());
			int zOrderBefore = -1, i = 0;
			Component [] components = getContentPanelRef().getContentPanel().getComponents();
				
			for (i = 0; i < components.length; i ++){
				if (components[i] == getBoundComponent()){
					zOrderBefore = i;
					break;
				}
			}
				
			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());				
			setBounds(bounds);				
			getBoundComponent().setBounds(bounds);				
			// Adding without an index appends to the end of the child list, the bottom of the AWT
			// z-order, so the component paints beneath its siblings.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, constraints);
			getContentPanelRef().getContentPanel().add(getBoundComponent(), constraints);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			getContentPanelRef().getContentPanel().repaint();
				
			doSendToBackUndoSequence(bounds, constraints, zOrderBefore);
			
		} else if (event.getActionCommand().equalsIgnoreCase("Top")) {
			// The old constraint and bounds are captured before re-adding, because afterwards the
			// layout manager reports the new ones, which doAlignUndoSequence reads as the after
			// state.
			String constraints = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());
			Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			int zOrderBefore = -1, i = 0;
			Component [] components = getContentPanelRef().getContentPanel().getComponents();
				
			for (i = 0; i < components.length; i ++){
				if (components[i] == getBoundComponent()){
					zOrderBefore = i;
					break;
				}
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());
			// Re-adding with the TOP constraint at the original index changes only the alignment,
			// not the z-order. The handle goes into the glass panel at the index the component had
			// in the content panel. Both panels are then laid out immediately, so the bounds
			// doAlignUndoSequence reads reflect the new alignment.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, HYADelphiLayoutManager.TOP, zOrderBefore);
			getContentPanelRef().getContentPanel().add(getBoundComponent(), HYADelphiLayoutManager.TOP, zOrderBefore);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			// updateUI refreshes the look-and-feel delegates of both the handle and the component
			// after the change of constraint.
			updateUI();
			getBoundComponent().updateUI();
				
			doAlignUndoSequence(constraints, bounds, zOrderBefore);
		} else if (event.getActionCommand().equalsIgnoreCase("Bottom")) {
			String constraints = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());
			Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			int zOrderBefore = -1, i = 0;
			Component [] components = getContentPanelRef().getContentPanel().getComponents();
				
			for (i = 0; i < components.length; i ++){
				if (components[i] == getBoundComponent()){
					zOrderBefore = i;
					break;
				}
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());
			// Same steps as Top with the BOTTOM constraint; the index is kept, so the sibling
			// order does not change.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, HYADelphiLayoutManager.BOTTOM, zOrderBefore);
			getContentPanelRef().getContentPanel().add(getBoundComponent(), HYADelphiLayoutManager.BOTTOM, zOrderBefore);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			updateUI();
			getBoundComponent().updateUI();
				
			doAlignUndoSequence(constraints, bounds, zOrderBefore);
		} else if (event.getActionCommand().equalsIgnoreCase("Left")) {
			String constraints = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());
			Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			int zOrderBefore = -1, i = 0;
			Component [] components = getContentPanelRef().getContentPanel().getComponents();
				
			for (i = 0; i < components.length; i ++){
				if (components[i] == getBoundComponent()){
					zOrderBefore = i;
					break;
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());
			// Same steps as Top with the LEFT constraint.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, HYADelphiLayoutManager.LEFT, zOrderBefore);
			getContentPanelRef().getContentPanel().add(getBoundComponent(), HYADelphiLayoutManager.LEFT, zOrderBefore);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			updateUI();
			getBoundComponent().updateUI();
				
			doAlignUndoSequence(constraints, bounds, zOrderBefore);
		} else if (event.getActionCommand().equalsIgnoreCase("Right")) {
			String constraints = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());
			Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			int zOrderBefore = -1, i = 0;
			Component [] components = getContentPanelRef().getContentPanel().getComponents();
				
			for (i = 0; i < components.length; i ++){
				if (components[i] == getBoundComponent()){
					zOrderBefore = i;
					break;
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());
			// Same steps as Top with the RIGHT constraint.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, HYADelphiLayoutManager.RIGHT, zOrderBefore);
			getContentPanelRef().getContentPanel().add(getBoundComponent(), HYADelphiLayoutManager.RIGHT, zOrderBefore);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			updateUI();
			getBoundComponent().updateUI();
				
			doAlignUndoSequence(constraints, bounds, zOrderBefore);
		} else if (event.getActionCommand().equalsIgnoreCase("Slack")) {
			String constraints = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());
			Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			int zOrderBefore = -1, i = 0;
			Component [] components = getContentPanelRef().getContentPanel().getComponents();
				
			for (i = 0; i < components.length; i ++){
				if (components[i] == getBoundComponent()){
					zOrderBefore = i;
					break;
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());
			// The Slack command maps to the CLIENT constraint; the steps are otherwise those of
			// Top.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, HYADelphiLayoutManager.CLIENT, zOrderBefore);
			getContentPanelRef().getContentPanel().add(getBoundComponent(), HYADelphiLayoutManager.CLIENT, zOrderBefore);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			updateUI();
			getBoundComponent().updateUI();
				
			doAlignUndoSequence(constraints, bounds, zOrderBefore);
		} else if (event.getActionCommand().equalsIgnoreCase("None")) {
			String constraints = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());
			Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			int zOrderBefore = -1, i = 0;
			Component [] components = getContentPanelRef().getContentPanel().getComponents();
				
			for (i = 0; i < components.length; i ++){
				if (components[i] == getBoundComponent()){
					zOrderBefore = i;
					break;
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());
			// Same steps as Top with the NONE constraint.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, HYADelphiLayoutManager.NONE, zOrderBefore);
			getContentPanelRef().getContentPanel().add(getBoundComponent(), HYADelphiLayoutManager.NONE, zOrderBefore);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			updateUI();
			getBoundComponent().updateUI();
				
			doAlignUndoSequence(constraints, bounds, zOrderBefore);
		}else if (event.getActionCommand().equalsIgnoreCase("Properties")){
			// Same editor path as a double click on the handle.
			doPropertyEditor();		
			
		} else if (event.getActionCommand().equalsIgnoreCase("Border:Etched")) {
		
			// Add the undoable methods.
		
			if (getBoundComponent() instanceof javax.swing.JComponent){
				// For a design panel the border goes on its inner content panel. That is the
				// object createPopupMenu inspects when checking the Border items, and the undo
				// sequence targets the same object.
				if (getBoundComponent() instanceof HYAFDDesignPanel){
					Border before = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createEtchedBorder());					
					doBorderUndoSequence(before, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}else{
					Border before = getBoundComponent().getBorder();
					((JComponent)getBoundComponent()).setBorder(BorderFactory.createEtchedBorder());
					doBorderUndoSequence(before, getBoundComponent());
				}
			}
		} else if (event.getActionCommand().equalsIgnoreCase("Border:Line")) {
			if (getBoundComponent() instanceof javax.swing.JComponent){
				if (getBoundComponent() instanceof HYAFDDesignPanel){
					Border before = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createLineBorder(Color.black));					
					doBorderUndoSequence(before, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}else{
					Border before = getBoundComponent().getBorder();
					((JComponent)getBoundComponent()).setBorder(BorderFactory.createLineBorder(Color.black));
					doBorderUndoSequence(before, getBoundComponent());
				}
			}
		} else if (event.getActionCommand().equalsIgnoreCase("Border:Raised Bevel")) {
			if (getBoundComponent() instanceof javax.swing.JComponent){
				if (getBoundComponent() instanceof HYAFDDesignPanel){
					Border before = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createRaisedBevelBorder());					
					doBorderUndoSequence(before, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}else{
					Border before = getBoundComponent().getBorder();
					((JComponent)getBoundComponent()).setBorder(BorderFactory.createRaisedBevelBorder());
					doBorderUndoSequence(before, getBoundComponent());
				}
			}
		} else if (event.getActionCommand().equalsIgnoreCase("Border:Lowered Bevel")) {
			if (getBoundComponent() instanceof javax.swing.JComponent){
				if (getBoundComponent() instanceof HYAFDDesignPanel){
					Border before = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createLoweredBevelBorder());					
					doBorderUndoSequence(before, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}else{
					Border before = getBoundComponent().getBorder();
					((JComponent)getBoundComponent()).setBorder(BorderFactory.createLoweredBevelBorder());
					doBorderUndoSequence(before, getBoundComponent());
				}
			}
		} else if (event.getActionCommand().equalsIgnoreCase("Border:None")) {
			// Border:None installs an empty border rather than null; createPopupMenu matches it to
			// none of the named types and checks None.
			if (getBoundComponent() instanceof javax.swing.JComponent){
				if (getBoundComponent() instanceof HYAFDDesignPanel){
					Border before = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createEmptyBorder());					
					doBorderUndoSequence(before, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}else{
					Border before = getBoundComponent().getBorder();
					((JComponent)getBoundComponent()).setBorder(BorderFactory.createEmptyBorder());
					doBorderUndoSequence(before, getBoundComponent());
				}
			}
		} else if (event.getActionCommand().equalsIgnoreCase("Opaque")) {
		
			// Flips the current opacity rather than reading the menu check box, so the command
			// always inverts whatever the component has at that moment.
			if (getBoundComponent() instanceof javax.swing.JComponent){
				if (getBoundComponent() instanceof HYAFDDesignPanel){
					boolean opaqueBefore = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().isOpaque();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setOpaque(!((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().isOpaque());					
					doOpaqueUndoSequence(opaqueBefore, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}else{
					boolean opaqueBefore = getBoundComponent().isOpaque();
					((JComponent)getBoundComponent()).setOpaque(!getBoundComponent().isOpaque());
					doOpaqueUndoSequence(opaqueBefore, getBoundComponent());
				}
			}
			// Refreshes both the handle and the component after the toggle.
			updateUI();
			getBoundComponent().updateUI();			

		} else if (event.getActionCommand().equalsIgnoreCase("Cut")) {

			// Cut, Copy and Delete pass no component, so the content panel decides what they apply
			// to. contentPanelRef is read directly here, so it must already be set.
			this.contentPanelRef.doCut();
			
		} else if (event.getActionCommand().equalsIgnoreCase("Copy")) {

			this.contentPanelRef.doCopy();
			
		} else if (event.getActionCommand().equalsIgnoreCase("Paste")) {

			// Paste drops at the press point that opened the popup. A design panel pastes into its
			// own content pane at that point unchanged.
			if (getBoundComponent() instanceof HYAFDDesignPanel == true) {
				((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().doPaste(getPressPoint());
			} else if (getBoundComponent() instanceof HYAJSplitPane == true) {
				// For a split pane, the point is converted through screen coordinates into the
				// content panel of the design panel under the press point. The component there
				// must be a HYAFDDesignPanel for the cast to succeed. The clone keeps the stored
				// press point unchanged by the conversion.
				Point p = (Point)getPressPoint().clone();
				SwingUtilities.convertPointToScreen(p, this);
				SwingUtilities.convertPointFromScreen(p, ((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).
					getComponentAt(getPressPoint())).getMyContentPane().getContentPanel());
				((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).
					getComponentAt(getPressPoint())).getMyContentPane().doPaste(p);
			} else {
				// Any other component pastes into this handle's content panel at the press point.
				contentPanelRef.doPaste(getPressPoint());
			}
						
		} else if (event.getActionCommand().equalsIgnoreCase("Delete")) {
			this.contentPanelRef.doDelete();
		}

	}
	
	/**
	 * Only default serialization happens here; nothing is written beyond what defaultWriteObject
	 * writes.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Write out my public, protected and package scope stuff (if any)
		oos.defaultWriteObject();
	}
	
	/**
	 * Mirrors writeObject with default reading only.
	 */
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		// Read in my public, protected and package scope stuff (if any)
		ois.defaultReadObject();
	}
	
	public void setContentPanelRef(HYAFDContentPanel newContentPanel) {
		contentPanelRef = newContentPanel;
	}

	public HYAFDContentPanel getContentPanelRef() {
		return contentPanelRef;
	}

	public int getMode() {
		return mode;
	}
	
	/**
	 * Repaints so the frame style of the new mode appears at once.
	 */
	public void setMode(int newMode) {
		mode = newMode;
		repaint();
	}

	public int getPreviousMode() {
		return previousMode;
	}

	public void setPreviousMode(int newPreviousMode) {
		// EVENT_HOOKUP_DESTINATION_MODE is never stored, so previousMode keeps the last other mode
		// passed in.
		if (newPreviousMode != EVENT_HOOKUP_DESTINATION_MODE) {
			previousMode = newPreviousMode;
		}
	}
	
	// cached class initialization members.
	static Class componentClass, rectangleClass, objectClass, containerClass, borderClass, stringClass, fontClass, colorClass, dataSourceClass, reportIdClass, imageClass, listClass;
	
	/**
	 * Resolves parameter types for the undo entries. A missing class becomes a
	 * NoClassDefFoundError carrying the original message, an Error that catch (Exception) blocks
	 * do not catch.
	 */
	static Class loadClass(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
