/*
 * Acts as the form designer's selection overlay for one designed component: a transparent
 * JComponent in the glass panel, kept at its bound component's bounds, that paints grips and turns
 * mouse input into selection, moving and resizing. mousePressed must run before mouseDragged and
 * mouseReleased, because it stores the press point and the starting bounds of every selected
 * handle. The drag formulas and the undo records read those values. Popup commands return to
 * actionPerformed, which acts on all selected handles together. Each change is paired with an
 * HYAUndoSequence whose current state holds the redo steps.
 */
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
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.utils.general.HYAUtil;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.ArrayList;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import java.awt.Font;
import com.brinera.analyzer.gui.HYAJSplitPane;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.utils.general.IHYABeanArchiver;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYATextInputDlg;
import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import javax.swing.BorderFactory;
import javax.swing.JColorChooser;

public class HYAFDJHandle extends JComponent 
	implements MouseListener, MouseMotionListener, ActionListener, Serializable{

	/**
	 * Holds the menu texts and the undo names; every popup label and every HYAUndoSequence title
	 * in this class is looked up here by key.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDJHandle");
	/**
	 * Read once per handle from the dialog bundle and passed as the title of the font chooser
	 * opened by the FontProperties command.
	 */
	private String fontTitle = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDialogFactory").getString("FontProps_Title");

	/**
	 * Side in pixels of each square grip. paintComponent, mousePressed and mouseMoved all use it,
	 * so changing it moves the drawn grips and their hit areas together. Example: for a handle 60
	 * wide, the top middle grip starts at 60/2 - 7/2 = 30 - 3 = 27 and covers x 27 to 34.
	 */
	public static int SIZE = 7;
	//	drag event types
	public static int RESIZE = 0;
	/**
	 * RESIZE and MOVE are the two values of dragEventType. mousePressed chooses one from where the
	 * press lands, and mouseDragged and mouseReleased branch on it.
	 */
	public static int MOVE = 1;
	//	drag handle types
	public static int NW_HANDLE = 0;
	/**
	 * The eight grip ids are stored in handleSelected by mousePressed. Each one selects its own
	 * resize formula in mouseDragged.
	 */
	public static int NE_HANDLE = 1;
	public static int SE_HANDLE = 2;
	public static int SW_HANDLE = 3;
	public static int N_HANDLE = 4;
	public static int S_HANDLE = 5;
	public static int W_HANDLE = 6;
	public static int E_HANDLE = 7;
	//	minimum size
	public static int MIN_HEIGHT = 15;
	/**
	 * mouseReleased reverts a resize unless both sides end strictly larger than these limits. For
	 * example, a 16 by 40 result is kept, but 15 by 40 is undone.
	 */
	public static int MIN_WIDTH = 15;

	//	modes
	public static int DESIGN_MODE = 0;
	/**
	 * In either hookup mode mouseDragged ignores the handle and paintComponent draws only a thin
	 * inset outline instead of grips.
	 */
	public static int EVENT_HOOKUP_MODE = 1;
	/**
	 * A handle in this mode is outlined in magenta even when it is not selected. setPreviousMode
	 * never stores this value.
	 */
	public static int EVENT_HOOKUP_DESTINATION_MODE = 2;

	/**
	 * Read through getMode by painting and by every mouse handler. Change it through setMode so
	 * that the handle repaints.
	 */
	public int mode = DESIGN_MODE;
	/**
	 * Only DESIGN_MODE or EVENT_HOOKUP_MODE can be written here through setPreviousMode.
	 */
	public int previousMode = DESIGN_MODE;

	/**
	 * The designed component this handle overlays. Moves, resizes, alignments and undo steps
	 * always set the same rectangle on both, so the two keep matching bounds.
	 */
	JComponent boundComponent = null;
	/**
	 * A newly created handle starts out selected, so its grips show before any click.
	 */
	boolean isSelected = true;
	/**
	 * Lets the first paintComponent call copy the bound component's bounds once, in case the
	 * component was laid out after the handle was built.
	 */
	boolean initialized = false;

	/**
	 * Set on each design-mode press. It tells mouseDragged whether to shift every selected handle
	 * or to resize this one.
	 */
	int dragEventType = RESIZE;
	/**
	 * Meaningful only while dragEventType is RESIZE. It keeps its last value during a MOVE.
	 */
	int handleSelected = NW_HANDLE;

	/**
	 * initialHandleLocation and initialHandleSize are a snapshot taken in mousePressed for every
	 * selected handle. The resize formulas keep the opposite edge fixed from them,
	 * doMoveUndoSequence_ and doResizeUndoSequence build undo rectangles from them, and a resize
	 * that is too small restores them.
	 */
	Point initialHandleLocation = null;
	Dimension initialHandleSize = null;
	/**
	 * In this handle's own coordinates. mouseDragged measures drag offsets from it, and the Paste
	 * command uses it as the drop point.
	 */
	Point pressPoint = null;
	Point dragPoint = null;
	Point releasePoint = null;
	Point lastPoint = null;
	/**
	 * Supplies the glass panel and content panel used by nearly every command and undo record.
	 * Only the two-argument constructor sets it, so a handle built any other way needs
	 * setContentPanelRef before those paths run.
	 */
	HYAFDContentPanel contentPanelRef;
	/**
	 * The deepest component found under the last click by getContainer. The click and press
	 * handlers select the handle whose bound component is this component or one of its ancestors.
	 */
	Component intendedEventRecipient = null;


	/**
	 * Walks the popup's child components and disables input methods on each JMenuItem. JMenu is
	 * itself a JMenuItem, so the recursion stops at a submenu and does not reach the entries
	 * inside it.
	 */
	private void fixInputMethodProblem(JComponent c) {
		int ncomps = c.getComponentCount();
		for (int i=0; i<ncomps; ++i) {
			java.awt.Component comp = c.getComponent(i);
			if (comp instanceof JMenuItem) {
				comp.enableInputMethods(false);
			} else if (comp instanceof JComponent) {
				// Only non-menu-item Swing containers are searched deeper; plain AWT children are
				// skipped.
				fixInputMethodProblem((JComponent)comp);
			}
		}
	}


	/**
	 * Leaves the handle without a bound component or mouse listeners; the binding constructors
	 * build on this one.
	 */
	public HYAFDJHandle(){
		super();
	}

	/**
	 * c must be non-null, because setBoundComponent reads its bounds straight away. The handle
	 * registers itself as its own mouse and motion listener, so all mouse input on the overlay
	 * reaches the handlers below.
	 */
	public HYAFDJHandle(JComponent c){

		this();
		setBoundComponent(c);
		addMouseListener(this);
		addMouseMotionListener(this);
		// The tooltip is the bound component's name, which may be null, and then no tooltip shows.
		setToolTipText(getBoundComponent().getName());
	}

	/**
	 * This is the form the designer relies on, because it also links the content panel that the
	 * commands, the drag loop and the undo records use.
	 */
	public HYAFDJHandle(JComponent c, HYAFDContentPanel cpr){

		this(c);
		setContentPanelRef(cpr);
	}

	/**
	 * Climbs the bound component's parents until it meets an HYAGUIReport. The loop has no stop at
	 * the top of the hierarchy, so the bound component must sit inside a report.
	 */
	public HYAGUIReport getGUIReport(){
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

	/**
	 * Selecting a handle whose bound component is a view display also makes that display the
	 * report's current view. Deselecting leaves the current view as it was.
	 */
	public void setSelected(boolean isSel){
		isSelected = isSel;
		if (isSelected() && getBoundComponent()!=null &&
				getBoundComponent() instanceof HYApViewDisplay){
			getGUIReport().setCurrentView((HYApViewDisplay)getBoundComponent());
		}
		// Repaints so that the grips appear or disappear at once.
		repaint();
	}

	public JComponent getBoundComponent(){
		return boundComponent;
	}

	public void setBoundComponent(JComponent c){
		boundComponent = c;
		// Copies the component's bounds, so the overlay starts exactly over it and its hit tests
		// match the component's area.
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


	/**
	 * Draws the selection decoration directly over the bound component, in the handle's own
	 * coordinates with its origin at the top-left.
	 */
	public void paintComponent(Graphics g){

		// Runs once: on the first paint the handle's bounds are copied again from the bound
		// component.
		if (!initialized){
			setBounds(getBoundComponent().getBounds());
			initialized = true;
		}
		// Selected in design mode: a blue outline, four corner grips, four edge-midpoint grips and
		// a small centre cross. Example: a 60 by 40 handle has corner grips at (0,0), (0,33),
		// (53,0) and (53,33).
		if (getMode()==DESIGN_MODE && isSelected()){
			g.setColor(Color.blue);
			g.drawRect(0,0,getBounds().width-1,getBounds().height-1);
			g.fillRect(0,0,SIZE,SIZE);
			g.fillRect(0,getBounds().height - SIZE,SIZE,SIZE);
			g.fillRect(getBounds().width-SIZE,0,SIZE,SIZE);
			g.fillRect(getBounds().width-SIZE,getBounds().height-SIZE,SIZE,SIZE);

			// Midpoint grips are centred by subtracting SIZE/2 = 3. For the 60 by 40 example the
			// top and bottom grips start at x 27 and the side grips at y 17.
			g.fillRect(getBounds().width/2-SIZE/2,0,SIZE,SIZE);
			g.fillRect(getBounds().width/2-SIZE/2,getBounds().height-SIZE,SIZE,SIZE);
			g.fillRect(0,getBounds().height/2-SIZE/2,SIZE,SIZE);
			g.fillRect(getBounds().width-SIZE,getBounds().height/2-SIZE/2,SIZE,SIZE);
			// xoff is half the grip size. The cross arms run 3 pixels each way from the centre:
			// for 60 by 40, x 30 from y 17 to 23 and y 20 from x 27 to 33.
			int xoff = SIZE/2;
			g.drawLine(getBounds().width/2,getBounds().height/2-xoff,getBounds().width/2,getBounds().height/2+xoff);
			g.drawLine(getBounds().width/2-xoff,getBounds().height/2,getBounds().width/2+xoff,getBounds().height/2);
		}else if (getMode()==EVENT_HOOKUP_MODE && isSelected()){
			// Hookup mode draws an outline inset by 2 pixels, SIZE pixels narrower and shorter, in
			// whatever colour the Graphics already has.
			g.drawRect(2,2,getBounds().width-SIZE,getBounds().height-SIZE);
		}
		else if (getMode()==EVENT_HOOKUP_DESTINATION_MODE){
			// The destination outline is magenta whether or not the handle is selected; the colour
			// is then reset to black.
			g.setColor(Color.magenta);
			g.drawRect(2,2,getBounds().width-SIZE,getBounds().height-SIZE);
			g.setColor(Color.black);
		}

		super.paintComponent(g);
	}

	/*	recurseSetDesignModes - called from the mouse handlers;
		sets the design mode of all nested HYAFDDesignPanels */
	public void recurseSetDesignModes(Container p, boolean desMode){
		// Depth first: a container's descendants are handled before the container itself is
		// checked. The container passed in is never changed, only the containers below it.
		Component[] children = p.getComponents();
		for (int i=0; i<children.length; i++){
			// Every AWT component is a Container, so the recursion reaches all descendants,
			// including internal Swing parts.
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
		// x and y are read as content panel coordinates. findComponentAt returns null outside the
		// panel's area, and the next line then fails, so the point must lie inside that panel.
		Component tmp = container.getMyContentPane().getContentPanel().findComponentAt(x,y);
		intendedEventRecipient = tmp;
		Component containerCandidate = tmp.getParent();
		// Example: a label inside content panel P, where P sits inside design panel D. The loop
		// starts at P, which is not a design panel, steps up to D, records D and stops. The passed
		// container is returned unchanged only if no design panel is found.
		while (true){
			if (containerCandidate==null || containerCandidate instanceof HYAFDDesignPanel) break;
			containerCandidate = containerCandidate.getParent();
			if (containerCandidate!=null && containerCandidate instanceof HYAFDDesignPanel)
				container = (HYAFDDesignPanel)containerCandidate;
		}
		return container;
	}

	/**
	 * Checks c itself first and then each ancestor, returning null once it passes the top. c must
	 * be non-null, because the else branch calls c.getParent().
	 */
	public static HYAFDDesignPanel getDesignPanel(Component c){
		if (c!=null && (c instanceof HYAFDDesignPanel)) return (HYAFDDesignPanel)c;
		else{
			if (c.getParent()!=null) return getDesignPanel(c.getParent());
			return null;
		}
	}

	/**
	 * A double click always opens the property editor. A single left click rebuilds the selection
	 * in the design panel that owns the clicked component.
	 */
	public void mouseClicked(MouseEvent e){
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
			// Climbs from this handle to the top-level container so that every design panel in the
			// window leaves design mode before the one that was hit is switched back on.
			Component containerCandidate = this.getParent();
			while (true){
				if (containerCandidate==null) break;
				oldContainerCandidate = containerCandidate;
				containerCandidate = containerCandidate.getParent();
			}
			recurseSetDesignModes((Container)oldContainerCandidate,false);

			// A click on a split pane's divider is left to the split pane, and the selection is
			// not changed.
			if ((getBoundComponent() instanceof Container) &&
					((Container)getBoundComponent()).findComponentAt(e.getX(),e.getY()) instanceof BasicSplitPaneDivider)
				return;

			/*find the appropriate parent,make it the design panel, then
				 get the glasspane from the designpanel and locate
				 the HYAFDJHandle that either refers to the parent container or to an inner
				 container's child	*/

			Component parent = getBoundComponent().getParent();
			// Leaves parent on the nearest design panel above the bound component. If there is
			// none it ends on the topmost ancestor, designPanel stays null and the steps below
			// fail, so the bound component must be inside an HYAFDDesignPanel.
			Component element = getBoundComponent().getParent();
			while (true){
				if (element==null || parent instanceof HYAFDDesignPanel) break;
				parent = element;
				element = element.getParent();
			}

			HYAFDDesignPanel designPanel = null;
			// The handle's origin plus the event point gives the click in the coordinates the
			// handle shares with its bound component. Example: a handle at (40,25) clicked at
			// (5,6) looks up (45,31).
			if (parent != null && parent instanceof HYAFDDesignPanel)
				designPanel = getContainer((HYAFDDesignPanel)parent,(int)(getBounds().getX()+e.getX()),(int)(getBounds().getY()+e.getY()));

			if (designPanel.getContentPane() == intendedEventRecipient){
				/*the event hit the panel's own content pane: the panel itself is the
				  recipient and its enclosing design panel (if any) is used*/
				intendedEventRecipient = designPanel;

				// Climbs past the hit panel to the first enclosing design panel. If there is none,
				// designPanel stays the hit panel.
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

			// Turns design mode back on only for the panel that owns the clicked component, after
			// the climb above turned it off everywhere.
			designPanel.setDesignMode(true);
			// The handles to choose from are the children of that panel's glass panel, which can
			// differ from the panel this handle lives in.
			Component[] comps = designPanel.getMyGlassPane().getGlassPanel().getComponents();
			HYAFDJHandle thisHandle = null;

			// Every handle is visited. If several match, the last matching one in glass panel
			// order becomes thisHandle.
			for (int i = 0; i<comps.length; i++){

				if (comps[i] instanceof HYAFDJHandle){
					HYAFDJHandle curHandle = ((HYAFDJHandle)comps[i]);

					// The modifiers come from the content panel and are compared for equality with
					// CTRL_MASK. Without Control every handle is deselected first, and Control
					// together with Shift counts as no Control.
					if (getContentPanelRef().getModifiers()!=Event.CTRL_MASK){
						curHandle.setSelected(false);
					}

					// A handle matches when its bound component is the recipient itself or any
					// ancestor of it. So a click on a child inside a container that has a handle
					// selects that container's handle.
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
			// If no handle matches, the selection stays cleared, or unchanged when Control is
			// held.
			if (thisHandle!=null){
				// Control toggles the match instead of forcing it on. If that leaves nothing
				// selected in the glass panel, the panel leaves design mode.
				if (getContentPanelRef().getModifiers()==Event.CTRL_MASK){
					thisHandle.setSelected(!thisHandle.isSelected());
					// Scans every handle in the same glass panel for any selected one, not only
					// the one just toggled.
					boolean isAllClear = true;
					for (int i=0; i<comps.length; i++){
						if ((comps[i] instanceof HYAFDJHandle) && ((HYAFDJHandle)comps[i]).isSelected()){
							isAllClear = false;
							break;
						}
					}
					if (isAllClear){
						designPanel.setDesignMode(false);
					}
				}
				else thisHandle.setSelected(true);

				// The current view follows the handle chosen here, which may differ from the
				// handle that received the click.
				if (thisHandle.isSelected() && thisHandle.getBoundComponent() instanceof HYApViewDisplay){
					getGUIReport().setCurrentView((HYApViewDisplay)thisHandle.getBoundComponent());
				}
				// When the recipient's parent is laid out by HYADelphiLayoutManager, the chosen
				// handle is snapped to the bounds that layout stores for the recipient. This keeps
				// the overlay aligned with constrained components.
				if (intendedEventRecipient.getParent()!=null){
					LayoutManager lay = intendedEventRecipient.getParent().getLayout();
					if (lay!=null && lay instanceof HYADelphiLayoutManager){
						thisHandle.setBounds(((HYADelphiLayoutManager)lay).getBoundsFor(intendedEventRecipient));
					}
				}

			}
		}
	}

	public void mouseEntered(MouseEvent e){
	}

	/**
	 * Resets the resize or move cursor that mouseMoved set while the pointer was over this handle.
	 */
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
			// Same climb as in mouseClicked: clears design mode in the whole window before one
			// panel is reselected.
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
				// Finds the nearest design panel above the bound component, exactly as in
				// mouseClicked. The same rule applies: without one, designPanel stays null.
				Component element = getBoundComponent().getParent();
				while (true){
					if (element==null || parent instanceof HYAFDDesignPanel) break;
					parent = element;
					element = element.getParent();
				}

				HYAFDDesignPanel designPanel = null;
				if (parent != null && parent instanceof HYAFDDesignPanel)
					designPanel = getContainer((HYAFDDesignPanel)parent,(int)(getBounds().getX()+e.getX()),(int)(getBounds().getY()+e.getY()));


				// A press on the panel's own content pane makes the panel the recipient and moves
				// one design panel further up.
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

				// Re-enables design mode only on the panel that owns the pressed component.
				designPanel.setDesignMode(true);
				Component[] comps = designPanel.getMyGlassPane().getGlassPanel().getComponents();
				HYAFDJHandle thisHandle = null;

				for (int i = 0; i<comps.length; i++){

					if (comps[i] instanceof HYAFDJHandle){
						HYAFDJHandle curHandle = ((HYAFDJHandle)comps[i]);


						// Same matching as in mouseClicked: a handle matches when its bound
						// component is the recipient or any ancestor of it, and the last match
						// wins.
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

				// Unlike a left click, a right press on a handle that is already selected keeps
				// the current multi-selection, so the popup can act on the whole group.
				if (thisHandle!=null){
					if (getContentPanelRef().getModifiers()==Event.CTRL_MASK){
						thisHandle.setSelected(!thisHandle.isSelected());
					}
					else{
						// Only an unselected target clears the others and becomes the single
						// selection.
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

					// The current view follows the handle chosen here, as in mouseClicked.
					if (thisHandle.isSelected() && thisHandle.getBoundComponent() instanceof HYApViewDisplay){
						getGUIReport().setCurrentView((HYApViewDisplay)thisHandle.getBoundComponent());
					}
					// Snaps the chosen handle to the bounds its layout stores, as in mouseClicked.
					if (intendedEventRecipient.getParent()!=null){
						LayoutManager lay = intendedEventRecipient.getParent().getLayout();
						if (lay!=null && lay instanceof HYADelphiLayoutManager){
							thisHandle.setBounds(((HYADelphiLayoutManager)lay).getBoundsFor(intendedEventRecipient));
						}
					}


					// The popup is built by the chosen handle, so its commands act on that handle
					// and its bound component rather than on this one.
					JPopupMenu popup = thisHandle.createPopupMenu();
					if (thisHandle.getBoundComponent() instanceof HYApViewDisplay){
						popup = thisHandle.createPopupMenu(true);
					}
					HYAFDJHandle tmpHandle = this;
					// When the press came through a handle, the popup is placed in window
					// coordinates: the bound component's screen position plus the event point
					// minus the window's screen position. Example: component at screen (300,200),
					// event (10,5), window at (100,50) gives (210,155).
					if (e.getSource() instanceof HYAFDJHandle){

						Component w = SwingUtilities.windowForComponent(tmpHandle);
						popup.show(w,(int)(getBoundComponent().getLocationOnScreen().getX() + e.getX() - w.getLocationOnScreen().getX()),
								(int)(getBoundComponent().getLocationOnScreen().getY() + e.getY() - w.getLocationOnScreen().getY()));
					}
					else{
						// For any other source the event point is already in that source's
						// coordinates.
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

				// The tests run in order and the first match wins. Corners come before edge
				// midpoints and are inclusive at both ends, so a press at (7,7) still counts as
				// the NW grip.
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
				// Top middle grip: x from width/2 - 3 to width/2 + 4, and y at most SIZE. For
				// width 60 that is x 27 to 34.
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
				// A press anywhere else, including the grip-free centre, moves the whole
				// selection.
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
		// Stored for every button and mode, so the Paste command can use the location of the right
		// press that opened its popup.
		setPressPoint(e.getPoint());
	}

	/**
	 * Always includes the border submenu.
	 */
	public JPopupMenu createPopupMenu(){
		return createPopupMenu(true);
	}
	
	/**
	 * Builds the popup menu for a form-designer handle, covering
	 * z-order, editing, opacity, borders, constraints, alignment and distribution.
	 */
	public JPopupMenu createPopupMenu(boolean addBorderMenu)
		{
		HYAPopupMenu pm=new HYAPopupMenu();
	
		JMenuItem bringToFront=new JMenuItem(res.getString("Bring_to_frontMenuItemText"));
		bringToFront.setActionCommand("bring to front");
		
		JMenuItem sendToBack=new JMenuItem(res.getString("Send_to_backMenuItemText"));
		sendToBack.setActionCommand("send to back");
	
		JMenu constraintsMenu=new JMenu(res.getString("ConstraintsMenu"));
	
		JCheckBoxMenuItem isOpaque=new JCheckBoxMenuItem(res.getString("OpaqueJRadioButtonMenuItemText"));
		
		JRadioButtonMenuItem top=new JRadioButtonMenuItem(res.getString("TopJRadioButtonMenuItemText"));
		JRadioButtonMenuItem bottom=new JRadioButtonMenuItem(res.getString("BottomJRadioButtonMenuItemText"));
		JRadioButtonMenuItem left=new JRadioButtonMenuItem(res.getString("LeftJRadioButtonMenuItemText"));
		JRadioButtonMenuItem right=new JRadioButtonMenuItem(res.getString("RightJRadioButtonMenuItemText"));
		JRadioButtonMenuItem client=new JRadioButtonMenuItem(res.getString("SlackJRadioButtonMenuItemText"));
		JRadioButtonMenuItem none=new JRadioButtonMenuItem(res.getString("NoneJRadioButtonMenuItemText"));
	
		JMenu alignmentMenu=new JMenu(res.getString("AlignmentMenu"));
	
		// Counts the selected handles in this handle's design panel. Alignment needs at least two
		// and distribution at least three.
		Component[] comps =
			HYAFDJHandle.getDesignPanel(this).getMyGlassPane().getGlassPanel().getComponents();
	
		int count = 0;
	
		for (int i = 0; i < comps.length; i++)
			{
			if (
				comps[i] instanceof HYAFDJHandle
					&& ((HYAFDJHandle) comps[i]).isSelected())
					count++;
			}
	
		if (count >= 2)
			{
			alignmentMenu.setEnabled(true);
			}
		else
			{
			alignmentMenu.setEnabled(false);
			}
	
		JMenuItem alignLeft=new JMenuItem(res.getString("Left_Edges"));
		JMenuItem alignHorzCenter=new JMenuItem(res.getString("Horizontal_Centers"));
		JMenuItem alignRight=new JMenuItem(res.getString("Right_Edges"));
		JMenuItem alignTop=new JMenuItem(res.getString("Top_Edges"));
		JMenuItem alignVertCenter=new JMenuItem(res.getString("Vertical_Centers"));
		JMenuItem alignBottom=new JMenuItem(res.getString("Bottom_Edges"));
		
		alignLeft.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_left_enabled.gif"));
		alignLeft.setRolloverEnabled(true);
		alignLeft.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_left_hover.gif"));
			
		alignHorzCenter.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_horz_ctr_enabled.gif"));
		alignHorzCenter.setRolloverEnabled(true);
		alignHorzCenter.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_horz_ctr_hover.gif"));
	
		alignRight.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_right_enabled.gif"));
		alignRight.setRolloverEnabled(true);
		alignRight.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_right_hover.gif"));
	
		alignTop.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_top_enabled.gif"));
		alignTop.setRolloverEnabled(true);
		alignTop.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_top_hover.gif"));
	
		alignVertCenter.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_vert_ctr_enabled.gif"));
		alignVertCenter.setRolloverEnabled(true);
		alignVertCenter.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_vert_ctr_hover.gif"));
	
		alignBottom.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_btm_enabled.gif"));
		alignBottom.setRolloverEnabled(true);
		alignBottom.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_btm_hover.gif"));
		
		alignLeft.addActionListener(this);
		alignHorzCenter.addActionListener(this);
		alignRight.addActionListener(this);
	
		alignTop.addActionListener(this);
		alignVertCenter.addActionListener(this);
		alignBottom.addActionListener(this);
	
		// actionPerformed matches these strings case-insensitively. The letter after the colon
		// picks the axis, H or V, and then the edge or centre, L/C/R or T/C/B.
		alignLeft.setActionCommand("Align:HL");
		alignHorzCenter.setActionCommand("Align:HC");
		alignRight.setActionCommand("Align:HR");
		alignTop.setActionCommand("Align:VT");
		alignVertCenter.setActionCommand("Align:VC");
		alignBottom.setActionCommand("Align:VB");
	
		alignmentMenu.add(alignTop);
		alignmentMenu.add(alignVertCenter);
		alignmentMenu.add(alignBottom);
		alignmentMenu.addSeparator();
		alignmentMenu.add(alignLeft);
		alignmentMenu.add(alignHorzCenter);
		alignmentMenu.add(alignRight);
	
		JMenu distributionMenu=new JMenu(res.getString("DistributionMenu"));
	
		if (count >= 3)
			{
			distributionMenu.setEnabled(true);
			}
		else
			{
			distributionMenu.setEnabled(false);
			}
	
		JMenuItem distributionLeft=new JMenuItem(res.getString("Left_Edges"));
		JMenuItem distributionHorzCenter=new JMenuItem(res.getString("Horizontal_Centers"));
		JMenuItem distributionRight=new JMenuItem(res.getString("Right_Edges"));
		JMenuItem distributionTop=new JMenuItem(res.getString("Top_Edges"));
		JMenuItem distributionVertCenter=new JMenuItem(res.getString("Vertical_Centers"));
		JMenuItem distributionBottom=new JMenuItem(res.getString("Bottom_Edges"));
			
		distributionLeft.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_left_enabled.gif"));
		distributionLeft.setRolloverEnabled(true);
		distributionLeft.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_left_hover.gif"));
		
		distributionHorzCenter.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_horz_ctr_enabled.gif"));
		distributionHorzCenter.setRolloverEnabled(true);
		distributionHorzCenter.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_horz_ctr_hover.gif"));
		
		distributionRight.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_right_enabled.gif"));
		distributionRight.setRolloverEnabled(true);
		distributionRight.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_right_hover.gif"));
		
		distributionTop.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_top_enabled.gif"));
		distributionTop.setRolloverEnabled(true);
		distributionTop.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_top_hover.gif"));
	
		distributionVertCenter.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_vert_ctr_enabled.gif"));
		distributionVertCenter.setRolloverEnabled(true);
		distributionVertCenter.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_vert_ctr_hover.gif"));
	
		distributionBottom.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_btm_enabled.gif"));
		distributionBottom.setRolloverEnabled(true);
		distributionBottom.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_btm_hover.gif"));
	
		distributionLeft.addActionListener(this);
		distributionHorzCenter.addActionListener(this);
		distributionRight.addActionListener(this);
	
		distributionTop.addActionListener(this);
		distributionVertCenter.addActionListener(this);
		distributionBottom.addActionListener(this);
		
		// Same letter scheme as the alignment commands, under the Distribute prefix.
		distributionLeft.setActionCommand("Distribute:HL");
		distributionHorzCenter.setActionCommand("Distribute:HC");
		distributionRight.setActionCommand("Distribute:HR");
		distributionTop.setActionCommand("Distribute:VT");
		distributionVertCenter.setActionCommand("Distribute:VC");
		distributionBottom.setActionCommand("Distribute:VB");
		
		distributionMenu.add(distributionTop);
		distributionMenu.add(distributionVertCenter);
		distributionMenu.add(distributionBottom);
		distributionMenu.addSeparator();
		distributionMenu.add(distributionLeft);
		distributionMenu.add(distributionHorzCenter);
		distributionMenu.add(distributionRight);
	
		JRadioButtonMenuItem etched=new JRadioButtonMenuItem(res.getString("EtchedJRadioButtonMenuItemText"));
		JRadioButtonMenuItem line=new JRadioButtonMenuItem(res.getString("LineJRadioButtonMenuItemText"));
		JRadioButtonMenuItem loweredBevel=new JRadioButtonMenuItem(res.getString("Lowered_BevelJRadioButtonMenuItemText"));
		JRadioButtonMenuItem raisedBevel=new JRadioButtonMenuItem(res.getString("Raised_BevelJRadioButtonMenuItemText"));
		JRadioButtonMenuItem none2=new JRadioButtonMenuItem(res.getString("NoneJRadioButtonMenuItemText"));
		JMenuItem borderColor=new JMenuItem(res.getString("BorderColorMenuItemText"));
		JMenuItem borderWidth=new JMenuItem(res.getString("BorderWidthMenuItemText"));
		
		JMenuItem cut=new JMenuItem(res.getString("CutMenuItemText"));
		cut.setActionCommand("Cut");
	
		JMenuItem copy=new JMenuItem(res.getString("CopyMenuItemText"));
		copy.setActionCommand("Copy");
	
		JMenuItem paste=new JMenuItem(res.getString("PasteMenuItemText"));
		paste.setActionCommand("Paste");
	
		// The shared static clipboard is checked once, when the menu is built. A copy made
		// afterwards is not reflected until the popup is built again.
		if (
			( HYAFDContentPanel.clipBoard == null )||
			( HYAFDContentPanel.clipBoard.size() == 0 ) )
			{
			paste.setEnabled( false );
			}
		
		JMenuItem delete=new JMenuItem(res.getString("DeleteMenuItemText"));
		delete.setActionCommand("Delete");
		
		// Each group lets only one radio item show as selected; the items are preselected further
		// down from the component's current state.
		ButtonGroup constraintsGroup=new ButtonGroup();
		
		constraintsGroup.add(top);
		constraintsGroup.add(bottom);
		constraintsGroup.add(left);
		constraintsGroup.add(right);
		constraintsGroup.add(client);
		constraintsGroup.add(none);
		
		ButtonGroup borderGroup=new ButtonGroup();
		borderGroup.add(etched);
		borderGroup.add(line);
		borderGroup.add(loweredBevel);
		borderGroup.add(raisedBevel);
		borderGroup.add(none2);
		
		JMenu editMenu=new JMenu( res.getString("EditMenuItemText") );
		editMenu.add( cut );
		editMenu.add( copy );
		editMenu.add( paste );
		editMenu.add( delete );
		cut.addActionListener( this );
		copy.addActionListener( this );
		paste.addActionListener( this );
		delete.addActionListener( this );
	
		JMenu borderMenu=new JMenu(res.getString("BorderMenu"));
		etched.setActionCommand("Border:Etched");
		etched.addActionListener(this);
		line.setActionCommand("Border:Line");
		line.addActionListener(this);
		loweredBevel.setActionCommand("Border:Lowered Bevel");
		loweredBevel.addActionListener(this);
		raisedBevel.setActionCommand("Border:Raised Bevel");
		raisedBevel.addActionListener(this);
		none2.setActionCommand("Border:None");
		none2.addActionListener(this);
		borderColor.setActionCommand("Border:Color");
		borderColor.addActionListener(this);
		borderWidth.setActionCommand("Border:Width");
		borderWidth.addActionListener(this);
		borderMenu.add(etched);
		borderMenu.add(line);
		borderMenu.add(loweredBevel);
		borderMenu.add(raisedBevel);
		borderMenu.add(none2);
		borderMenu.add(new JSeparator());
		borderMenu.add(borderColor);
		borderMenu.add(borderWidth);
	
		constraintsMenu.add(top);
		constraintsMenu.add(bottom);
		constraintsMenu.add(left);
		constraintsMenu.add(right);
		constraintsMenu.add(client);
		constraintsMenu.add(new JSeparator());
		constraintsMenu.add(none);
	
		bringToFront.addActionListener(this);
		sendToBack.addActionListener(this);
		isOpaque.setActionCommand("Opaque");
		isOpaque.addActionListener(this);
		top.addActionListener(this);
		top.setActionCommand("Top");
		bottom.addActionListener(this);
		bottom.setActionCommand("Bottom");
		left.addActionListener(this);
		left.setActionCommand("Left");
		right.addActionListener(this);
		right.setActionCommand("Right");
		client.addActionListener(this);
		client.setActionCommand("Slack");
		none.addActionListener(this);
		none.setActionCommand("None");
	
		pm.add(bringToFront);
		pm.add(sendToBack);
		pm.add(new JSeparator());
		pm.add( editMenu );
	
		// View displays get no opacity item. Every other type, subscription controllers included,
		// keeps it.
		boolean addMnuOpaque=true;
	
		if (getBoundComponent() instanceof HYApViewDisplay)
			{
			addMnuOpaque=false;
			}
		else if (getBoundComponent() instanceof IHYAFDSubscriptionController)
			{
			}
	
		if (addMnuOpaque)
			{
			pm.add(new JSeparator());
			pm.add(isOpaque);
			}
	
		// The flag only controls this submenu. The menu built here is the same in both forms apart
		// from it.
		if (addBorderMenu)
			{
			pm.add(new JSeparator());
			pm.add(borderMenu);
			}
	
		pm.add(new JSeparator());
		pm.add(constraintsMenu);
		pm.add(alignmentMenu);
		pm.add(distributionMenu);
		
	
		Border b=null;
	
		// For a design panel the opacity and border are read from its inner content panel, which
		// is also where actionPerformed applies them.
		if(getBoundComponent() instanceof HYAFDDesignPanel)
			{
			isOpaque.setSelected(((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().isOpaque());
			b=((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
			}
		else
			{
			isOpaque.setSelected(getBoundComponent().isOpaque());
			b=getBoundComponent().getBorder();
			}
	
		// A border that is none of the three known kinds, null included, leaves None selected and
		// disables Color and Width.
		if(b instanceof EtchedBorder)
			{
			etched.setSelected(true);
			}
		else if(b instanceof BevelBorder)
			{
			// A bevel of another type leaves no border item selected.
			if(((BevelBorder)b).getBevelType()==BevelBorder.RAISED)
				{
				raisedBevel.setSelected(true);
				}
			else if(((BevelBorder)b).getBevelType()==BevelBorder.LOWERED)
				{
				loweredBevel.setSelected(true);
				}
			}
		else if(b instanceof LineBorder)
			{
			// Color and Width are enabled only here, because the commands behind them read and
			// rebuild a LineBorder.
			borderColor.setEnabled(true);
			borderWidth.setEnabled(true);
			line.setSelected(true);
			}
		else
			{
			borderColor.setEnabled(false);
			borderWidth.setEnabled(false);
			none2.setSelected(true);
			}
	
		// The parent's layout must be an HYADelphiLayoutManager or null. Any other layout throws
		// ClassCastException at this cast, and a null layout leaves no constraint item selected.
		HYADelphiLayoutManager h=(HYADelphiLayoutManager)getBoundComponent().getParent().getLayout();
	
		if(h!=null)
			{
			// The stored constraint must be non-null, since it is compared next. A stored value of
			// Client selects the item whose command is Slack.
			String s=h.getConstraintsFor(getBoundComponent());
	
			if(s.equalsIgnoreCase("Top"))
				{
				top.setSelected(true);
				}
			else if(s.equalsIgnoreCase("Bottom"))
				{
				bottom.setSelected(true);
				}
			else if(s.equalsIgnoreCase("Left"))
				{
				left.setSelected(true);
				}
			else if(s.equalsIgnoreCase("Right"))
				{
				right.setSelected(true);
				}
			else if(s.equalsIgnoreCase("Client"))
				{
				client.setSelected(true);
				}
			else if(s.equalsIgnoreCase("None"))
				{
				none.setSelected(true);
				}
			}
	
		// Components that supply their own design menu get it appended, and a null menu adds
		// nothing.
		if (getBoundComponent() instanceof HYADesignMenuCreator)
			{
			JMenu menu = ((HYADesignMenuCreator) getBoundComponent()).getDesignMenu();
	
			if (menu != null)
				{
				pm.add(new JSeparator());
				pm.add(menu);
				}
			}
	
		pm.add(new JSeparator());
	
		JMenuItem fontProperties = new JMenuItem(res.getString("FontPropertiesMenuItemText"));
		fontProperties.setActionCommand("FontProperties");
		fontProperties.addActionListener(this);
		pm.add(fontProperties);
	
		pm.add(new JSeparator());
	
		JMenuItem properties = new JMenuItem(res.getString("PropertiesMenuItemText"));
		properties.setActionCommand("Properties");
		properties.addActionListener(this);
		pm.add(properties);
	
		// Runs last, so every item added above is covered.
		fixInputMethodProblem(pm);
	
		return pm;
		}

/**
 * rectArea, con and index describe the component before it was raised. The undo steps remove the
 * handle and component, restore their bounds and re-insert both at the old index with the old
 * constraint, glass panel first and then content panel.
 */
public void doBringToFrontUndoSequence(Rectangle rectArea, Object con, int index)
{
	HYAUndoSequence mainSeq = new HYAUndoSequence(res.getString("Bring_to_frontMenuItemText"));

	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {this} );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {getBoundComponent()} );

	mainSeq.addMethod(false, this, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );
	mainSeq.addMethod(false, getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );

	// Re-inserts at the index recorded before the move. -1 appends, which happens when the
	// component was not found in the content panel.
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {this, con, new Integer(index)} );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {getBoundComponent(), con, new Integer(index)} );

	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );

	// The redo steps live in a second sequence linked as the undo sequence's current state.
	HYAUndoSequence redoMainSeq = new HYAUndoSequence(res.getString("Bring_to_frontMenuItemText"));
	mainSeq.setCurrentState(redoMainSeq);

	// After bring to front the bound component is normally at index 0, which is what the redo
	// steps re-insert it at.
	int correctIndex = -1;
	//find the current index of the bound component, -1 if it is not in the content panel
	java.awt.Component[] comps = getContentPanelRef().getContentPanel().getComponents();
	for (int i = 0; i<comps.length; ++i)
	{
		if (comps[i] == getBoundComponent())
		{
			correctIndex = i;
			break;
		}
	}
	
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {this} );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {getBoundComponent()} );

	redoMainSeq.addMethod(false, this, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );
	redoMainSeq.addMethod(false, getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );

	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {this, con, new Integer(correctIndex)} );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {getBoundComponent(), con, new Integer(correctIndex)} );
	
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );
	
	// The pair is registered only when the report and its undo manager both exist; otherwise the
	// change simply cannot be undone.
	if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
	{
		getGUIReport().getReport().getUndoManager().addUndo(mainSeq);
	}

}

/**
 * Mirrors doBringToFrontUndoSequence: the undo steps put the handle and component back at the
 * index they had before send to back, with the same bounds and constraint.
 */
public void doSendToBackUndoSequence(Rectangle rectArea, Object con, int index)
{
	HYAUndoSequence mainSeq = new HYAUndoSequence(res.getString("Send_to_backMenuItemText"));

	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {this} );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {getBoundComponent()} );

	mainSeq.addMethod(false, this, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );
	mainSeq.addMethod(false, getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );

	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {this, con, new Integer(index)} );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {getBoundComponent(), con, new Integer(index)} );
	
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );

	HYAUndoSequence redoMainSeq = new HYAUndoSequence(res.getString("Send_to_backMenuItemText"));
	mainSeq.setCurrentState(redoMainSeq);
	// Registered before the redo steps are added. Those steps are added to the same linked
	// sequence object afterwards.
	if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
	{
		getGUIReport().getReport().getUndoManager().addUndo(mainSeq);
	}
	
	// After send to back the component was appended, so this finds the last index. With five
	// children the redo re-inserts at index 4.
	int correctIndex = -1;
	//find the current index of the bound component, -1 if it is not in the content panel
	java.awt.Component[] comps = getContentPanelRef().getContentPanel().getComponents();
	for (int i = 0; i<comps.length; ++i)
	{
		if (comps[i] == getBoundComponent())
		{
			correctIndex = i;
			break;
		}
	}
	
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {this} );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {getBoundComponent()} );

	redoMainSeq.addMethod(false, this, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );
	redoMainSeq.addMethod(false, getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rectArea} );

	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {this, con, new Integer(correctIndex)} );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {getBoundComponent(), con, new Integer(correctIndex)} );
	
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );

}
/**
 * All four arguments must cover the same handles: the constraint, bounds and index from before the
 * change, keyed by handle. The content panel must be laid out by HYADelphiLayoutManager.
 */
public void doConstraintsUndoSequence(List selectedComps, Hashtable constraintsTable, Hashtable boundsTable, Hashtable indexesTable)
{
	HYAUndoSequence mainSeq = new HYAUndoSequence(res.getString("ConstraintsMenu"));
	HYAUndoSequence redoMainSeq = new HYAUndoSequence(res.getString("ConstraintsMenu"));
	mainSeq.setCurrentState(redoMainSeq);
	
	for (int i = 0; i<selectedComps.size(); ++i)
	{
		HYAFDJHandle selectedHandle = (HYAFDJHandle)selectedComps.get(i);
		String constr1 = (String)constraintsTable.get(selectedHandle);
		Rectangle rect1 = (Rectangle)boundsTable.get(selectedHandle);
		Integer index1 = (Integer)indexesTable.get(selectedHandle);

		// Read now, after doConstraints has applied the new constraint, so these become the redo
		// values.
		String constr2 = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(selectedHandle.getBoundComponent());
		Rectangle rect2 = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(selectedHandle.getBoundComponent());
		
		mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {selectedHandle} );
		mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {selectedHandle.getBoundComponent()} );

		// Undo re-inserts at the recorded index with the old constraint and then restores the old
		// bounds.
		mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {selectedHandle, constr1, index1} );
		mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class, int.class}, new Object[] {selectedHandle.getBoundComponent(), constr1, index1} );
		
		mainSeq.addMethod(false, selectedHandle, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rect1} );
		mainSeq.addMethod(false, selectedHandle.getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rect1} );

		mainSeq.addMethod(false, selectedHandle, "invalidate", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle.getBoundComponent(), "invalidate", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle, "repaint", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle.getBoundComponent(), "repaint", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle, "validate", new Class[0], new Object[0] );
		mainSeq.addMethod(false, selectedHandle.getBoundComponent(), "validate", new Class[0], new Object[0] );

		redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {selectedHandle} );
		redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "remove", new Class[] {java.awt.Component.class}, new Object[] {selectedHandle.getBoundComponent()} );
		
		// Redo re-adds without an index, so each component is appended, as doConstraints did.
		redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "add", new Class[] {java.awt.Component.class, Object.class}, new Object[] {selectedHandle, constr2} );
		redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "add", new Class[] {java.awt.Component.class, Object.class}, new Object[] {selectedHandle.getBoundComponent(), constr2} );
		
		redoMainSeq.addMethod(false, selectedHandle, "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rect2} );
		redoMainSeq.addMethod(false, selectedHandle.getBoundComponent(), "setBounds", new Class[] {java.awt.Rectangle.class}, new Object[] {rect2} );

		redoMainSeq.addMethod(false, selectedHandle, "invalidate", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle.getBoundComponent(), "invalidate", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle, "repaint", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle.getBoundComponent(), "repaint", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle, "validate", new Class[0], new Object[0] );
		redoMainSeq.addMethod(false, selectedHandle.getBoundComponent(), "validate", new Class[0], new Object[0] );
	}

	// Both panels are invalidated, repainted and validated once after all per-handle steps, in
	// undo and redo alike.
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "invalidate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "invalidate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "repaint", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "repaint", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	redoMainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );
	
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "invalidate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "invalidate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "repaint", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "repaint", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "validate", new Class[0], new Object[0] );
	mainSeq.addMethod(false, getContentPanelRef().getContentPanel(), "validate", new Class[0], new Object[0] );

	if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
	{
		getGUIReport().getReport().getUndoManager().addUndo(mainSeq);
	}


}

    /**
     * Callers fill newBounds with each handle's bounds from before the change, so the undo steps
     * restore them. The redo steps capture the bounds each handle has now, after the move.
     */
    public void doMoveUndoSequence( String name, List selectedComponentHandles, Hashtable newBounds )
    {
        HYAUndoSequence undo_ = new HYAUndoSequence( name );
        HYAUndoSequence redo_ = new HYAUndoSequence( name );
        undo_.setCurrentState( redo_ );

        for( int idx = 0; idx < selectedComponentHandles.size(); idx ++ )
        {
            HYAFDJHandle handle = (HYAFDJHandle) selectedComponentHandles.get( idx );

            // Every handle in the list must have an entry, or the undo step receives a null
            // rectangle.
            Rectangle undoRect = (Rectangle) newBounds.get( handle );
            Rectangle redoRect = handle.getBounds();

            undo_.addMethod(false, handle, "setBounds", new Class[]{Rectangle.class}, new Object[]{undoRect});
            undo_.addMethod(false, handle.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{undoRect});
            undo_.addMethod(false, handle, "invalidate", new Class[]{}, new Object[]{});
            undo_.addMethod(false, handle.getBoundComponent(), "invalidate", new Class[]{}, new Object[]{});

            redo_.addMethod(false, handle, "setBounds", new Class[]{Rectangle.class}, new Object[]{redoRect});
            redo_.addMethod(false, handle.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{redoRect});
            redo_.addMethod(false, handle, "invalidate", new Class[]{}, new Object[]{});
            redo_.addMethod(false, handle.getBoundComponent(), "invalidate", new Class[]{}, new Object[]{});

        }
        redo_.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "invalidate", new Class[]{}, new Object[]{});
        redo_.addMethod(false, getContentPanelRef().getContentPanel(), "invalidate", new Class[]{}, new Object[]{});

        undo_.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "invalidate", new Class[]{}, new Object[]{});
        undo_.addMethod(false, getContentPanelRef().getContentPanel(), "invalidate", new Class[]{}, new Object[]{});

        if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
        {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
        }
    }

    /**
     * Callers pass the border from before the change as flippedBorder and call this after the new
     * border is set. Undo restores the old border, and redo re-applies the one the component has
     * now.
     */
    public void doBorderUndoSequence( Border flippedBorder, JComponent testComponent )
    {
        HYAUndoSequence undo_ = new HYAUndoSequence( res.getString("SetBorder") );//$NON-NLS-1$
        Border unflippedBorder= testComponent.getBorder();
        undo_.addMethod( false, testComponent, "setBorder", new Class[]{ Border.class }, new Object[]{ flippedBorder } );
        undo_.addMethod( false, testComponent, "validate", new Class[]{}, new Object[]{} );

        HYAUndoSequence redo_ = new HYAUndoSequence( res.getString("SetBorder") );//$NON-NLS-1$
        undo_.setCurrentState( redo_ );
        redo_.addMethod( false, testComponent, "setBorder", new Class[]{ Border.class }, new Object[]{ unflippedBorder } );
        redo_.addMethod( false, testComponent, "validate", new Class[]{}, new Object[]{} );

        if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
        {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
        }
    }


    /**
     * Callers pass the opacity from before the toggle as newOpacity. Undo restores it, and redo
     * re-applies the value read here after the toggle.
     */
    public void doOpaqueUndoSequence( boolean newOpacity, JComponent testComponent )
    {
        HYAUndoSequence undo_ = new HYAUndoSequence( res.getString("SetOpacity") );//$NON-NLS-1$
        boolean before = testComponent.isOpaque();
        undo_.addMethod( false, testComponent, "setOpaque", new Class[]{ boolean.class }, new Object[]{ new Boolean( newOpacity ) } );
        undo_.addMethod( false, testComponent, "validate" , new Class[]{}, new Object[]{} );
        HYAUndoSequence redo_ = new HYAUndoSequence( res.getString("SetOpacity") );//$NON-NLS-1$
        undo_.setCurrentState( redo_ );
        redo_.addMethod( false, testComponent, "setOpaque", new Class[]{ boolean.class }, new Object[]{ new Boolean( before ) } );
        redo_.addMethod( false, testComponent, "validate", new Class[]{}, new Object[]{} );

        if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
        {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
        }
    }

    /**
     * Builds a move undo from the press snapshot: each handle's initial location with its current
     * size for undo, and its current bounds for redo.
     */
    public void doMoveUndoSequence_()
      {
        Component[] handles = getDesignPanel(this).getMyGlassPane().getGlassPanel().getComponents();
       	List selectedComponentHandles = new ArrayList();
      	for( int idx = 0; idx < handles.length; idx ++ )
      	{
      		if( handles[idx] instanceof HYAFDJHandle && ((HYAFDJHandle)handles[idx]).isSelected() )
      			selectedComponentHandles.add( handles[idx] );
      	}
      	HYAUndoSequence undo_ = new HYAUndoSequence( res.getString("Move") );//$NON-NLS-1$
      	HYAUndoSequence redo_ = new HYAUndoSequence( res.getString("Move") );//$NON-NLS-1$
          undo_.setCurrentState( redo_ );

      	for( int idx = 0; idx < selectedComponentHandles.size(); idx ++ )
      	{
      		HYAFDJHandle handle = (HYAFDJHandle) selectedComponentHandles.get( idx );

              // Requires the location captured by mousePressed. A selected handle without one
              // fails here.
              Rectangle undoRect = new Rectangle( handle.getInitialHandleLocation().x, handle.getInitialHandleLocation().y,
                                  handle.getWidth(), handle.getHeight() );

              undo_.addMethod( false, handle, "setBounds", new Class[]{Rectangle.class}, new Object[]{ undoRect } );//$NON-NLS-1$
      	    undo_.addMethod( false, handle.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{ undoRect } );//$NON-NLS-1$

      	    // Cloned so the redo rectangle keeps today's position even if the handle moves again
      	    // later.
      	    Rectangle redoRect = (Rectangle) handle.getBounds().clone();

              // A handle still at its press position, such as after a click without dragging, ends
              // the method without registering anything. Because a move shifts every selected
              // handle together, this check normally catches no-op moves.
              if( undoRect.equals( redoRect ) )
                  return;

              redo_.addMethod( false, handle, "setBounds", new Class[]{Rectangle.class}, new Object[]{ redoRect } );//$NON-NLS-1$
      	    redo_.addMethod( false, handle.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{ redoRect } );//$NON-NLS-1$
      	}

      	if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
          {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
          }
      }

    /**
     * Records one handle's resize: undo returns to the press-time snapshot and redo to the current
     * bounds, each followed by a repaint and validate of the bound component.
     */
    public void doResizeUndoSequence()
    {
    	HYAUndoSequence undo_ = new HYAUndoSequence( res.getString("Resize") );//$NON-NLS-1$
    	// Without a press snapshot nothing is recorded.
    	if ((getInitialHandleLocation() == null) || (getInitialHandleSize() == null))
    	{
    		return;
    	}
        Rectangle undoRect = new Rectangle( getInitialHandleLocation().x, getInitialHandleLocation().y,
                                getInitialHandleSize().width, getInitialHandleSize().height );

        undo_.addMethod( false, this, "setBounds", new Class[]{Rectangle.class}, new Object[]{ undoRect } );//$NON-NLS-1$
      	undo_.addMethod( false, this.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{ undoRect } );//$NON-NLS-1$
      	undo_.addMethod( false, getBoundComponent(), "repaint", new Class[]{}, new Object[]{} );
      	undo_.addMethod( false, getBoundComponent(), "validate", new Class[]{}, new Object[]{} );

      	HYAUndoSequence redo_ = new HYAUndoSequence( res.getString("Resize") );//$NON-NLS-1$
          Rectangle redoRect = (Rectangle) this.getBounds().clone();

          redo_.addMethod( false, this, "setBounds", new Class[]{Rectangle.class}, new Object[]{ redoRect } );//$NON-NLS-1$
      	redo_.addMethod( false, this.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{ redoRect } );//$NON-NLS-1$
      	redo_.addMethod( false, getBoundComponent(), "repaint", new Class[]{}, new Object[]{} );
      	redo_.addMethod( false, getBoundComponent(), "validate", new Class[]{}, new Object[]{} );

          undo_.setCurrentState( redo_ );

      	if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
          {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
          }

      }

  /**
   * These Class fields are filled on first use through class$ and then reused; doFontUndoSequence
   * reads the Font and Color ones.
   */
  static Class class$java$lang$String;
  static Class class$java$awt$Font;
  static Class class$java$awt$Color;
  static Class class$com$hyperion$analyzer$usersession_base$client$HYACSDataSource;
  static Class class$com$hyperion$analyzer$usersession_base$HYAReportIDwithNames;
  static Class class$com$hyperion$analyzer$gui$peers$HYApImage;
  static Class class$java$util$List;

  /**
   * Records an undoable property edit: the undo sequence applies the edited copy's values
   * to the bound component, its current state holds the bound component's present values.
   * @param source edited copy of the bound component
   */
  public void doPropertyUndoSequence(Component source) {
    // Branches are tried in order and only the first matching type is recorded. The bound
    // component is cast to the same type as source, so both must share it. In doPropertyEditor
    // source is the XML copy taken before the editor ran, so undo restores the pre-edit values and
    // the current state captures what the editor left.
    if (source instanceof IHYAJTextArea) {
      IHYAJTextArea edited = (IHYAJTextArea) source;
      IHYAJTextArea bound = (IHYAJTextArea) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditTextAreaProperties"));
      undo.addMethod(false, bound, "setText", new Class[] {String.class}, new Object[] {edited
          .getText()});
      undo.addMethod(false, bound, "setFont", new Class[] {Font.class}, new Object[] {edited
          .getFont()});
      undo.addMethod(false, bound, "setBackground", new Class[] {Color.class},
          new Object[] {edited.getBackground()});
      undo.addMethod(false, bound, "setForeground", new Class[] {Color.class},
          new Object[] {edited.getForeground()});

      // Captured from the bound component at call time, which doPropertyEditor arranges to be
      // after the edit.
      HYAUndoSequence current = new HYAUndoSequence(res.getString("EditTextAreaProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, bound, "setText", new Class[] {String.class},
          new Object[] {bound.getText()});
      current.addMethod(false, bound, "setFont", new Class[] {Font.class},
          new Object[] {bound.getFont()});
      current.addMethod(false, bound, "setBackground", new Class[] {Color.class},
          new Object[] {bound.getBackground()});
      current.addMethod(false, bound, "setForeground", new Class[] {Color.class},
          new Object[] {bound.getForeground()});

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof IHYAMultiLineLabel) {
      IHYAMultiLineLabel edited = (IHYAMultiLineLabel) source;
      IHYAMultiLineLabel bound = (IHYAMultiLineLabel) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditLabelProperties"));
      undo.addMethod(false, bound, "setText", new Class[] {String.class}, new Object[] {edited
          .getText()});
      undo.addMethod(false, bound, "setFont", new Class[] {Font.class}, new Object[] {edited
          .getFont()});
      // Labels also restore their raw text, after the displayed text and font.
      undo.addMethod(false, bound, "setRawText", new Class[] {String.class},
          new Object[] {edited.getRawText()});
      undo.addMethod(false, bound, "setBackground", new Class[] {Color.class},
          new Object[] {edited.getBackground()});
      undo.addMethod(false, bound, "setForeground", new Class[] {Color.class},
          new Object[] {edited.getForeground()});

      HYAUndoSequence current = new HYAUndoSequence(res.getString("EditLabelProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, bound, "setText", new Class[] {String.class},
          new Object[] {bound.getText()});
      current.addMethod(false, bound, "setFont", new Class[] {Font.class},
          new Object[] {bound.getFont()});
      current.addMethod(false, bound, "setRawText", new Class[] {String.class},
          new Object[] {bound.getRawText()});
      current.addMethod(false, bound, "setBackground", new Class[] {Color.class},
          new Object[] {bound.getBackground()});
      current.addMethod(false, bound, "setForeground", new Class[] {Color.class},
          new Object[] {bound.getForeground()});

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof HYApViewDisplay) {
      HYApViewDisplay edited = (HYApViewDisplay) source;
      HYApViewDisplay bound = (HYApViewDisplay) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditDataObjectProperties"));
      undo.addMethod(false, bound, "setDataSourceName", new Class[] {String.class},
          new Object[] {edited.getDataSourceName()});
      // The data source object is looked up from the report by the stored name, both for the
      // setter and for init.
      undo.addMethod(false, bound, "setDataSource", new Class[] {HYACSDataSource.class},
          new Object[] {getGUIReport().getReport().getDataSource(edited.getDataSourceName())});
      undo.addMethod(false, bound, "init", new Class[] {HYACSDataSource.class},
          new Object[] {getGUIReport().getReport().getDataSource(edited.getDataSourceName())});
      undo.addMethod(false, bound, "setDisplay", new Class[] {int.class, int.class}, new Object[] {
          new Integer(edited.getDisplayType()), new Integer(edited.getDisplaySubType())});

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditDataObjectProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, bound, "setDataSourceName", new Class[] {String.class},
          new Object[] {bound.getDataSourceName()});
      current.addMethod(false, bound, "setDataSource", new Class[] {HYACSDataSource.class},
          new Object[] {getGUIReport().getReport().getDataSource(bound.getDataSourceName())});
      current.addMethod(false, bound, "init", new Class[] {HYACSDataSource.class},
          new Object[] {getGUIReport().getReport().getDataSource(bound.getDataSourceName())});
      current.addMethod(false, bound, "setDisplay", new Class[] {int.class, int.class}, new Object[] {
          new Integer(bound.getDisplayType()), new Integer(bound.getDisplaySubType())});

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof HYApFDServiceDispatcher) {
      HYApFDServiceDispatcher edited = (HYApFDServiceDispatcher) source;
      HYApFDServiceDispatcher bound = (HYApFDServiceDispatcher) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditServiceProperties"));
      undo.addMethod(false, bound, "setDataSourceName", new Class[] {String.class},
          new Object[] {edited.getDataSourceName()});
      undo.addMethod(false, bound, "setDimensionName", new Class[] {String.class},
          new Object[] {edited.getDimensionName()});
      undo.addMethod(false, bound, "setProperty", new Class[] {HYAReportIDwithNames.class},
          new Object[] {edited.getProperty()});
      undo.addMethod(false, bound, "setServiceButtonActionCommand",
          new Class[] {String.class}, new Object[] {edited.getServiceButtonActionCommand()});
      undo.addMethod(false, bound, "setServiceButtonFont", new Class[] {Font.class},
          new Object[] {edited.getServiceButtonFont()});
      undo.addMethod(false, bound, "setServiceButtonForeground",
          new Class[] {Color.class}, new Object[] {edited.getServiceButtonForeground()});
      undo.addMethod(false, bound, "setServiceDisplayName", new Class[] {String.class},
          new Object[] {edited.getServiceDisplayName()});
      undo.addMethod(false, bound, "setOpaque", new Class[] {boolean.class}, new Object[] {new Boolean(edited
          .isOpaque())});
      undo.addMethod(false, bound, "setBackgroundMode", new Class[] {int.class}, new Object[] {new Integer(edited
          .getBackgroundMode())});
      // With no image on the source, undo only installs a fresh empty HYApImage. Otherwise the
      // image settings are replayed onto the image the bound component holds.
      HYApImage image = edited.getImage();
      if (image == null) {
        undo.addMethod(false, bound, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
      }else {
        undo.addMethod(false, bound, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
        undo.addMethod(true, bound, "getImage", new Class[0], new Object[0]);
        undo.addMethod(false, true, "setNativeEncoding", new Class[] {boolean.class},
            new Object[] {new Boolean(image.isNativeEncoding())});
        undo.addMethod(false, true, "setImageIconString", new Class[] {String.class},
            new Object[] {image.getImageIconString()});
        undo.addMethod(false, bound, "setImagePersistable", new Class[] {boolean.class},
            new Object[] {new Boolean(image.isImagePersistable())});
        undo.addMethod(false, true, "updateImage", new Class[0], new Object[0]);
      }
      // Reloads the service last, so it runs with all the restored settings.
      undo.addMethod(false, bound, "loadService", new Class[0], new Object[0]);

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditServiceProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, bound, "setDataSourceName", new Class[] {String.class},
          new Object[] {bound.getDataSourceName()});
      current.addMethod(false, bound, "setDimensionName", new Class[] {String.class},
          new Object[] {bound.getDimensionName()});
      current.addMethod(false, bound, "setProperty", new Class[] {HYAReportIDwithNames.class},
          new Object[] {bound.getProperty()});
      current.addMethod(false, bound, "setServiceButtonActionCommand", new Class[] {
          String.class}, new Object[] {bound.getServiceButtonActionCommand()});
      current.addMethod(false, bound, "setServiceButtonFont", new Class[] {Font.class},
          new Object[] {bound.getServiceButtonFont()});
      current.addMethod(false, bound, "setServiceButtonForeground",
          new Class[] {Color.class}, new Object[] {bound.getServiceButtonForeground()});
      current.addMethod(false, bound, "setServiceDisplayName", new Class[] {String.class},
          new Object[] {bound.getServiceDisplayName()});
      current.addMethod(false, bound, "setOpaque", new Class[] {boolean.class}, new Object[] {new Boolean(bound
          .isOpaque())});
      current.addMethod(false, bound, "setBackgroundMode", new Class[] {int.class}, new Object[] {new Integer(bound
          .getBackgroundMode())});
      // image now refers to the bound component's image, so the current state mirrors the undo steps
      // above.
      image = bound.getImage();
      if (image == null) {
        current.addMethod(false, bound, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
      }else {
        current.addMethod(false, bound, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
        current.addMethod(true, bound, "getImage", new Class[0], new Object[0]);
        current.addMethod(false, true, "setNativeEncoding", new Class[] {boolean.class},
            new Object[] {new Boolean(image.isNativeEncoding())});
        current.addMethod(false, true, "setImageIconString", new Class[] {String.class},
            new Object[] {image.getImageIconString()});
        current.addMethod(false, bound, "setImagePersistable", new Class[] {boolean.class},
            new Object[] {new Boolean(image.isImagePersistable())});
        current.addMethod(false, true, "updateImage", new Class[0], new Object[0]);
      }
      current.addMethod(false, bound, "loadService", new Class[0], new Object[0]);
      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof HYApImage) {
      HYApImage edited = (HYApImage) source;
      HYApImage bound = (HYApImage) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditImageProperties"));
      undo.addMethod(false, bound, "setBackgroundMode", new Class[] {int.class}, new Object[] {new Integer(edited
          .getBackgroundMode())});
      undo.addMethod(false, bound, "setNativeEncoding", new Class[] {boolean.class}, new Object[] {new Boolean(edited
          .isNativeEncoding())});
      undo.addMethod(false, bound, "setImagePersistable", new Class[] {boolean.class},
          new Object[] {new Boolean(edited.isImagePersistable())});
      undo.addMethod(false, bound, "setImageIconString", new Class[] {String.class},
          new Object[] {edited.getImageIconString()});
      // updateImage runs after the encoding, persistence and icon string are set, so the image is
      // rebuilt from the final values.
      undo.addMethod(false, bound, "updateImage", new Class[0], new Object[0]);

      HYAUndoSequence current = new HYAUndoSequence(res.getString("EditImageProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, bound, "setBackgroundMode", new Class[] {int.class},
          new Object[] {new Integer(bound.getBackgroundMode())});
      current.addMethod(false, bound, "setNativeEncoding", new Class[] {boolean.class},
          new Object[] {new Boolean(bound.isNativeEncoding())});
      current.addMethod(false, bound, "setImagePersistable", new Class[] {boolean.class},
          new Object[] {new Boolean(bound.isImagePersistable())});
      current.addMethod(false, bound, "setImageIconString", new Class[] {String.class},
          new Object[] {bound.getImageIconString()});
      current.addMethod(false, bound, "updateImage", new Class[0], new Object[0]);

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof HYAFDDesignPanel) {
      // For a design panel the image settings live on the HYApImagePanel inside it rather than on
      // the panel itself.
      HYApImagePanel edited = (HYApImagePanel) ((HYAFDDesignPanel) source).getMyContentPane()
          .getContentPanel();
      HYApImagePanel bound = (HYApImagePanel) ((HYAFDDesignPanel) getBoundComponent()).getContentPane();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditImagePanelProperties"));
      HYApImage image = edited.getImage();
      if (image == null) {
        undo.addMethod(false, bound, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
      }else {
        undo.addMethod(false, bound, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
        undo.addMethod(true, bound, "getImage", new Class[0], new Object[0]);
        undo.addMethod(false, true, "setNativeEncoding", new Class[] {boolean.class},
            new Object[] {new Boolean(image.isNativeEncoding())});
        undo.addMethod(false, true, "setImageIconString", new Class[] {String.class},
            new Object[] {image.getImageIconString()});
        undo.addMethod(false, bound, "setImagePersistable", new Class[] {boolean.class},
            new Object[] {new Boolean(image.isImagePersistable())});
        undo.addMethod(false, true, "updateImage", new Class[0], new Object[0]);
      }

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditImagePanelProperties"));
      undo.setCurrentState(current);
      image = bound.getImage();
      if (image == null) {
        current.addMethod(false, bound, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
      }else {
        current.addMethod(false, bound, "setImage", new Class[] {HYApImage.class},
            new Object[] {new HYApImage()});
        current.addMethod(true, bound, "getImage", new Class[0], new Object[0]);
        current.addMethod(false, true, "setNativeEncoding", new Class[] {boolean.class},
            new Object[] {new Boolean(image.isNativeEncoding())});
        current.addMethod(false, true, "setImageIconString", new Class[] {String.class},
            new Object[] {image.getImageIconString()});
        current.addMethod(false, bound, "setImagePersistable", new Class[] {boolean.class},
            new Object[] {new Boolean(image.isImagePersistable())});
        current.addMethod(false, true, "updateImage", new Class[0], new Object[0]);
      }

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof IHYAFDSubscriptionController) {
      IHYAFDSubscriptionController edited = (IHYAFDSubscriptionController) source;
      IHYAFDSubscriptionController bound = (IHYAFDSubscriptionController) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditSubscriptionProperties"));
      undo.addMethod(false, bound, "setDataSourceList", new Class[] {List.class},
          new Object[] {edited.getDataSourceList()});
      undo.addMethod(false, bound, "setDataSourceName", new Class[] {String.class},
          new Object[] {edited.getDataSourceName()});
      undo.addMethod(false, bound, "setDimensionSelectionName", new Class[] {String.class},
          new Object[] {edited.getDimensionSelectionName()});
      undo.addMethod(false, bound, "setGUIType", new Class[] {String.class},
          new Object[] {edited.getGUIType()});
      undo.addMethod(false, bound, "setInitialized", new Class[] {boolean.class},
          new Object[] {new Boolean(edited.isInitialized())});
      undo.addMethod(false, bound, "setMemberSelections", new Class[] {List.class},
          new Object[] {edited.getMemberSelections()});
      undo.addMethod(false, bound, "setFont", new Class[] {Font.class}, new Object[] {edited.getFont()});
      // updateDisplay comes last so the controller redraws with every restored setting.
      undo.addMethod(false, bound, "updateDisplay", new Class[0], new Object[0]);

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditSubscriptionProperties"));
      undo.setCurrentState(current);
      current.addMethod(false, bound, "setDataSourceList", new Class[] {List.class},
          new Object[] {bound.getDataSourceList()});
      current.addMethod(false, bound, "setDataSourceName", new Class[] {String.class},
          new Object[] {bound.getDataSourceName()});
      current.addMethod(false, bound, "setDimensionSelectionName", new Class[] {String.class},
          new Object[] {bound.getDimensionSelectionName()});
      current.addMethod(false, bound, "setGUIType", new Class[] {String.class},
          new Object[] {bound.getGUIType()});
      current.addMethod(false, bound, "setInitialized", new Class[] {boolean.class},
          new Object[] {new Boolean(bound.isInitialized())});
      current.addMethod(false, bound, "setMemberSelections", new Class[] {List.class},
          new Object[] {bound.getMemberSelections()});
      current.addMethod(false, bound, "setFont", new Class[] {Font.class}, new Object[] {bound.getFont()});
      current.addMethod(false, bound, "updateDisplay", new Class[0], new Object[0]);

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }

    } else if (source instanceof IHYAMultiLevelComboBoxSubscription) {
      // For this component only the font and foreground are recorded, followed by a display
      // refresh.
      IHYAComponent edited = (IHYAMultiLevelComboBoxSubscription) source;
      IHYAComponent bound = (IHYAMultiLevelComboBoxSubscription) getBoundComponent();

      HYAUndoSequence undo = new HYAUndoSequence(res.getString("EditSubscriptionProperties"));

      undo.addMethod(false, bound, "setFont", new Class[] {Font.class}, new Object[] {edited.getFont()});
      undo.addMethod(false, bound, "setForeground", new Class[] {Color.class},
          new Object[] {edited.getForeground()});
      undo.addMethod(false, bound, "updateDisplay", new Class[0], new Object[0]);

      HYAUndoSequence current = new HYAUndoSequence(res
          .getString("EditSubscriptionProperties"));
      undo.setCurrentState(current);

      current.addMethod(false, bound, "setFont", new Class[] {Font.class}, new Object[] {bound.getFont()});
      current.addMethod(false, bound, "setForeground", new Class[] {Color.class},
          new Object[] {bound.getForeground()});
      current.addMethod(false, bound, "updateDisplay", new Class[0], new Object[0]);

      if (getGUIReport().getReport() != null
          && getGUIReport().getReport().getUndoManager() != null) {
        getGUIReport().getReport().getUndoManager().addUndo(undo);
      }
    }
  }
    
    /**
     * Records or corrects the gesture that mousePressed began; the hookup modes skip straight to
     * relayout.
     */
    public void mouseReleased(MouseEvent e)
    {
        if (getMode() == DESIGN_MODE && getDragEventType() == MOVE)
        {  /* only record the move if the constraints are NONE */
            // A move is recorded only for components with the NONE constraint; the constraint is
            // read from the content panel reference's own layout.
            if (((HYADelphiLayoutManager)contentPanelRef.getLayout()).getConstraintsFor(getBoundComponent()).equals(HYADelphiLayoutManager.NONE))
            {
                doMoveUndoSequence_(); /* for undoing the move */
            }
        }
        else if (getMode() == DESIGN_MODE && getDragEventType() == RESIZE)
        {
            // Both sides must be strictly above 15: a 16 by 40 resize is recorded, while 15 by 40
            // is reverted.
            if (getBounds().width > MIN_WIDTH && getBounds().height > MIN_HEIGHT)
            {
                doResizeUndoSequence(); /* for undoing the resize */
            }
            else
            { /* if too small in response to a resize */
                // Reverts the handle to its press-time bounds, then gives the bound component the
                // same location and the handle's restored size.
                setBounds(getInitialHandleLocation().x, getInitialHandleLocation().y, 
                    getInitialHandleSize().width, getInitialHandleSize().height);
                getBoundComponent().setBounds(getInitialHandleLocation().x, getInitialHandleLocation().y, 
                    getBounds().width, getBounds().height);
            }
        }
        // Lays out both panels directly, so the layout manager applies its constraints to the new
        // bounds at once rather than at a later validation.
        getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
        getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
    }
    
    /**
     * Only a selected handle in design mode shows resize or move cursors. Corners are tested
     * before edge midpoints, and anywhere else on the handle gives the move cursor.
     */
    public void mouseMoved(MouseEvent e)
    {
        if (isSelected() && getMode() == DESIGN_MODE)
        {
            if (e.getX() <= SIZE && e.getY() >= 0 && e.getY() <= SIZE)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
            }
            else if (e.getX() <= SIZE && e.getY() >= getBounds().height-SIZE && e.getY() <= getBounds().height)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
            }
            else if (e.getX() >= getBounds().width-SIZE && e.getX() <= getBounds().width && e.getY() >= 0 && e.getY() <= SIZE)
            { 
                setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
            }
            else if (e.getX() >= getBounds().width-SIZE && e.getX() <= getBounds().width && e.getY() >= getBounds().height - SIZE)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
            }
            
            else if (e.getX() >= getBounds().width/2 - SIZE/2 && e.getX() <= (getBounds().width/2-SIZE/2)+SIZE && e.getY() <= SIZE)
            {  
                setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR)); 
            }
            else if (e.getX() >= (getBounds().width/2-SIZE/2) && e.getX() <= (getBounds().width/2-SIZE/2)+SIZE 
                && e.getY() >= getBounds().height - SIZE)
            {                
                setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
            }
            else if (e.getX() <= SIZE && e.getY() >= (getBounds().height/2)-SIZE/2 && e.getY() <= (getBounds().height/2)-SIZE/2+SIZE)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
            }
            else if (e.getX() >= getBounds().width - SIZE && e.getY() >= (getBounds().height/2)-SIZE/2 
                && e.getY() <= (getBounds().height/2)-SIZE/2+SIZE)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            }
            else
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            }
        }
        else if (getMode() == EVENT_HOOKUP_MODE)
        {
            // In hookup mode the cursor is reset to default. In destination mode, or for an
            // unselected handle, it stays as it was.
            setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        }
    }
    
    
    /**
     * Acts only on left-button drags in design mode and only when this handle is selected.
     * Everything else falls through to the validate at the end.
     */
    public synchronized void mouseDragged(MouseEvent e)
    {
	if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK && getMode() == DESIGN_MODE)
	{
	    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
	    {
		if (isSelected())
		{
                    int x = e.getPoint().x;
                    int y = e.getPoint().y;
		    if (getDragEventType() == MOVE)  /* MOVE */
		    {
			// The offset is measured in handle coordinates. Because the handle moves with each
			// event, each offset is the step since the previous event. Example: press at (10,10),
			// drag event at (13,12) shifts everything by (3,2), and the pointer is again at
			// (10,10) relative to the moved handle.
			int targetX = x-getPressPoint().x;
			int targetY = y-getPressPoint().y;			
			/* move all selected components */
			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			// Every selected handle in the glass panel moves by the same step, together with its
			// bound component, so a multi-selection keeps its arrangement.
			for (int i = 0; i < comps.length; i++)
			{
			    if (comps[i] instanceof HYAFDJHandle)
			    {
				HYAFDJHandle hnd = (HYAFDJHandle)comps[i];
				if (hnd.isSelected())
				{
				    hnd.setBounds(hnd.getBounds().x+targetX, hnd.getBounds().y+targetY, hnd.getBounds().width, hnd.getBounds().height);
				    hnd.getBoundComponent().setBounds(hnd.getBoundComponent().getBounds().x+targetX, 
                                        hnd.getBoundComponent().getBounds().y+targetY, 
                                        hnd.getBoundComponent().getBounds().width, hnd.getBoundComponent().getBounds().height);
				    
				    hnd.repaint();
				    hnd.getBoundComponent().repaint();
				}
			    }
			}
		    }
		    else if (getDragEventType() == RESIZE) /* RESIZE */
		    {
			// The handle's origin stays put for the SE, S and E grips, so the pointer's
			// coordinates count from the top-left corner for them.
			int referenceX = 0;
			int referenceY = 0;
				 				
			if (getHandleSelected() == SE_HANDLE)
			{
			    // Width and height grow by the pointer's travel since the press. Example: initial
			    // 100 by 50, press at (98,48), drag at (120,60) gives 122 by 62.
			    int width = getInitialHandleSize().width + (x-getPressPoint().x);
			    int height = getInitialHandleSize().height + (y-getPressPoint().y);
			    setBounds(getBounds().x, getBounds().y, width, height);
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == NW_HANDLE)
			{
			    // The left and top edges follow the pointer while right and bottom stay where the
			    // snapshot put them. Example: initial x 50, width 100, press x 3, event x -7: new
			    // x 40 and width 50 - 40 + 100 = 110, so the right edge stays at 150.
			    int newStartX = getBounds().x + x - getPressPoint().x;
			    int newWidth = getInitialHandleLocation().x - newStartX + getInitialHandleSize().width;
			    int newStartY = getBounds().y + y - getPressPoint().y;
			    int newHeight = getInitialHandleLocation().y - newStartY + getInitialHandleSize().height;
			    setBounds(newStartX, newStartY, newWidth, newHeight);
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == NE_HANDLE)
			{
			    int newStartY = getLocation().y + y - getPressPoint().y;										
			    // The width becomes the pointer's x in handle coordinates, since the initial width
			    // cancels out. The top edge moves as for NW and the left edge stays fixed.
			    // Example: pointer x 130 gives width 130.
			    int newWidth = getInitialHandleSize().width + (x-getInitialHandleSize().width);
			    int newHeight = getInitialHandleLocation().y - newStartY + getInitialHandleSize().height;

			    setBounds(getLocation().x, newStartY, newWidth, newHeight);
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == SW_HANDLE)
			{
			    int newStartX = getLocation().x + x - getPressPoint().x;
			    int newWidth = getInitialHandleLocation().x - newStartX + getInitialHandleSize().width;
			    // The left edge moves as for NW, keeping the right edge fixed, and the height
			    // becomes the pointer's y.
			    setBounds(newStartX, getLocation().y, newWidth, y);
			    getBoundComponent().setBounds(getBounds());
			}
			/* one dimensional resize */
			else if (getHandleSelected() == N_HANDLE)
			{
			    // Only the top edge moves; the bottom edge stays at initial y plus initial height.
			    int newStartY = getBounds().y + y - getPressPoint().y;
			    int newHeight = getInitialHandleLocation().y - newStartY + getInitialHandleSize().height;
			    setBounds((int)getBounds().getX(), newStartY, (int)getBounds().getWidth(), newHeight);
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == S_HANDLE)
			{
			    // The height becomes the pointer's y in handle coordinates; x, y and width are
			    // kept.
			    setBounds((int)getBounds().getX(), (int)getBounds().getY(), (int)getBounds().getWidth(), y);
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == W_HANDLE)
			{
			    // Only the left edge moves, keeping the right edge at initial x plus initial
			    // width.
			    int newStartX = getLocation().x + x - getPressPoint().x;
			    int newWidth = getInitialHandleLocation().x - newStartX + getInitialHandleSize().width;
			    setBounds(newStartX, getLocation().y, newWidth, (int)getBounds().getHeight());
			    getBoundComponent().setBounds(getBounds());
			}
			else if (getHandleSelected() == E_HANDLE)
			{
			    // As for NE, the width becomes the pointer's x and the other three bounds are
			    // kept.
			    int newWidth = getInitialHandleSize().width + (x-getInitialHandleSize().width);
			    setBounds(getLocation().x, getLocation().y, newWidth, (int)getBounds().getHeight());
			    getBoundComponent().setBounds(getBounds());
			}
		    }
		}				
	    }
	    // Runs for every left-button drag in design mode, even when the handle is not selected.
	    getBoundComponent().validate();
	}	
    }

    /**
     * Obtains an editor for the bound component, hands it a table of context objects and then
     * either restores the component or records an undo, depending on the result the editor
     * reports.
     */
    public void doPropertyEditor()
    {
        IHYACustomEditor wyPropEdit = null;
        Hashtable wyData = new Hashtable();
        
        /*
         *  Look up a custom editor class named after the component's class.
         */
        if (!(getBoundComponent() instanceof IHYACustomEditor) 
            && !((getBoundComponent() instanceof HYAFDDesignPanel) 
            && (((HYAFDDesignPanel)getBoundComponent()).getContentPane() instanceof HYApImagePanel)))
        {
            try
            {
                String wyClassName = getBoundComponent().getClass().getName();
                if (wyClassName.indexOf(".") != -1)
                {
                    // Keeps only the simple class name. For example, a.b.Foo becomes Foo.
                    wyClassName = wyClassName.substring(wyClassName.lastIndexOf(".")+1, wyClassName.length());
                }
                // The editor is found by name: a bound component of class a.b.Foo looks for
                // com.brinera.analyzer.gui.HYAFooCustomEditor. Any lookup or construction failure
                // is only logged, leaving no editor, so no edit takes place.
                Object wyObj = Class.forName("com.brinera.analyzer.gui.HYA"+wyClassName+"CustomEditor").newInstance();
                if(wyObj instanceof IHYACustomEditor)
                {
                    wyPropEdit  = (IHYACustomEditor)wyObj;
                    // Only editors found by class name receive the component under target; the
                    // other two kinds already are, or belong to, the edited component.
                    wyData.put("target", getBoundComponent());
                }
            }
            catch (Exception r)
            {
                HYAUtil.logException(r);
            }
        }
        else if (getBoundComponent() instanceof HYAFDDesignPanel
            && ((HYAFDDesignPanel)getBoundComponent()).getContentPane() instanceof HYApImagePanel)
        {
            // Image-backed design panels are edited through their content pane, and useColor is
            // set only for them.
            wyPropEdit = (IHYACustomEditor)((HYAFDDesignPanel)getBoundComponent()).getContentPane();
            wyData.put("useColor", Boolean.TRUE);
        }
        else
        {
            wyPropEdit = (IHYACustomEditor)getBoundComponent();
        }

        /*
         *  Populate Data HashTable with Instances of need data
         */
        if (getContentPanelRef().getGlassPanelRef().report != null)
        {
            wyData.put("guiReport", getContentPanelRef().getGlassPanelRef().report);
        }
        if (getContentPanelRef().getGlassPanelRef().report != null && getContentPanelRef().getGlassPanelRef().report.getReport() != null)
        {
            wyData.put("csReport", getContentPanelRef().getGlassPanelRef().report.getReport());
        }
        if (getContentPanelRef().getGlassPanelRef().session != null)
        {
            wyData.put("userSession", getContentPanelRef().getGlassPanelRef().session);
            wyData.put("analyzerClient", getContentPanelRef().getGlassPanelRef().analyzerClient);
        }
        
        /*
         *  Send Data to Custom Editor
         */
        if (wyPropEdit != null)
        {
            // The backup is made by writing the component to XML and reading it back through the
            // client's bean archiver, giving a separate copy from before the edit. The report's
            // cache applet must be an AnalyzerClient.
            IHYABeanArchiver wyArchiver = ((AnalyzerClient)getGUIReport().getReport().getCSCache().getApplet()).getBeanArchiver();
            Component wyCompBackup = (Component)wyArchiver.getObjectFromXML(wyArchiver.getXMLFromObject(getBoundComponent()));
            wyPropEdit.editComponent(wyData);
        
            // Only an explicit false under wasSuccessful triggers the restore; a missing key
            // counts as success and leads to an undo record. Design panels are never restored
            // here.
            if (!(getBoundComponent() instanceof HYAFDDesignPanel) && wyData.get("wasSuccessful") != null && !(Boolean)wyData.get("wasSuccessful"))
            {
                // The type checks are separate ifs, not an else chain, so a component that
                // implements several of these types is restored through each of them.
                if (wyCompBackup instanceof HYApFDServiceDispatcher)
                {
                    HYApFDServiceDispatcher wyCompBackupDispatch = (HYApFDServiceDispatcher)wyCompBackup;

                    ((HYApFDServiceDispatcher)getBoundComponent()).setDataSourceName(wyCompBackupDispatch.getDataSourceName());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setDimensionName(wyCompBackupDispatch.getDimensionName());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setProperty(wyCompBackupDispatch.getProperty());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setServiceButtonActionCommand(wyCompBackupDispatch.getServiceButtonActionCommand());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setServiceButtonFont(wyCompBackupDispatch.getServiceButtonFont());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setServiceButtonForeground(wyCompBackupDispatch.getServiceButtonForeground());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setServiceDisplayName(wyCompBackupDispatch.getServiceDisplayName());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setOpaque(wyCompBackupDispatch.isOpaque());
                    ((HYApFDServiceDispatcher)getBoundComponent()).setBackgroundMode(wyCompBackupDispatch.getBackgroundMode());
                
                    ((HYApFDServiceDispatcher)getBoundComponent()).loadService();
                }
                if (wyCompBackup instanceof HYApViewDisplay)
                {
                    HYApViewDisplay wyCompBackupViewDisplay = (HYApViewDisplay)wyCompBackup;
                    
                    ((HYApViewDisplay)getBoundComponent()).init(getGUIReport().getReport().getDataSource(wyCompBackupViewDisplay.getDataSourceName()));
                    ((HYApViewDisplay)getBoundComponent()).setDisplay(wyCompBackupViewDisplay.getDisplayType(), wyCompBackupViewDisplay.getDisplaySubType());
                }
                if (wyCompBackup instanceof IHYAMultiLevelComboBoxSubscription)
                {
                    IHYAMultiLevelComboBoxSubscription wyCompBackupSub = (IHYAMultiLevelComboBoxSubscription)wyCompBackup;
                    
                    ((IHYAMultiLevelComboBoxSubscription)getBoundComponent()).setDataSourceName(wyCompBackupSub.getDataSourceName());
                    ((IHYAMultiLevelComboBoxSubscription)getBoundComponent()).setDimensionSelectionName(wyCompBackupSub.getDimensionSelectionName());
                    ((IHYAMultiLevelComboBoxSubscription)getBoundComponent()).setTopMember(wyCompBackupSub.getTopMember());
                    ((IHYAMultiLevelComboBoxSubscription)getBoundComponent()).updateDisplay();
                }
                if (wyCompBackup instanceof IHYAFDSubscriptionController)
                {
                    IHYAFDSubscriptionController wyCompBackupSubController = (IHYAFDSubscriptionController)wyCompBackup;                

                    ((IHYAFDSubscriptionController)getBoundComponent()).setDataSourceList(wyCompBackupSubController.getDataSourceList());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setDataSourceName(wyCompBackupSubController.getDataSourceName());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setDimensionSelectionName(wyCompBackupSubController.getDimensionSelectionName());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setGUIType(wyCompBackupSubController.getGUIType());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setInitialized(wyCompBackupSubController.isInitialized());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setMemberSelections(wyCompBackupSubController.getMemberSelections());
                    ((IHYAFDSubscriptionController)getBoundComponent()).setFont(wyCompBackupSubController.getFont());

                    ((IHYAFDSubscriptionController)getBoundComponent()).loadSubscription(false);
                }
                if (wyCompBackup instanceof IHYAJTextArea)
                {
                    IHYAJTextArea wyCompBackupTA = (IHYAJTextArea)wyCompBackup;
                    
                    ((IHYAJTextArea)getBoundComponent()).setFont(wyCompBackupTA.getFont());
                    ((IHYAJTextArea)getBoundComponent()).setBackground(wyCompBackupTA.getBackground());
                    ((IHYAJTextArea)getBoundComponent()).setForeground(wyCompBackupTA.getForeground());
                    ((IHYAJTextArea)getBoundComponent()).setOpaque(wyCompBackupTA.isOpaque());
                    ((IHYAJTextArea)getBoundComponent()).setText(wyCompBackupTA.getText());
                }
                if (wyCompBackup instanceof IHYAMultiLineLabel)
                {
                    IHYAMultiLineLabel wyCompBackupML = (IHYAMultiLineLabel)wyCompBackup;
                    
                    ((IHYAMultiLineLabel)getBoundComponent()).setFont(wyCompBackupML.getFont());
                    ((IHYAMultiLineLabel)getBoundComponent()).setBackground(wyCompBackupML.getBackground());
                    ((IHYAMultiLineLabel)getBoundComponent()).setForeground(wyCompBackupML.getForeground());
                    ((IHYAMultiLineLabel)getBoundComponent()).setOpaque(wyCompBackupML.isOpaque());
                    ((IHYAMultiLineLabel)getBoundComponent()).setText(wyCompBackupML.getText());
                }

                if (wyCompBackup instanceof HYAJSplitPane)
                {
                    HYAJSplitPane wyCompBackupSplit = (HYAJSplitPane)wyCompBackup;

                    ((HYAJSplitPane)getBoundComponent()).setOrientation(wyCompBackupSplit.getOrientation());
                    ((HYAJSplitPane)getBoundComponent()).setOneTouchExpandable(wyCompBackupSplit.isOneTouchExpandable());
                    ((IHYAImagePanel)((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).getTopComponent()).getMyContentPane().getContentPanel()).setImage(((IHYAImagePanel)(wyCompBackupSplit).getTopComponent()).getImage());
                    ((IHYAImagePanel)((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).getBottomComponent()).getMyContentPane().getContentPanel()).setImage(((IHYAImagePanel)(wyCompBackupSplit).getBottomComponent()).getImage());
                }
                
                // Validates the content panel once, after all the type-specific restores.
                getContentPanelRef().getContentPanel().validate();
            }
            else
            {
                // After a successful edit the backup holds the old state, so it is passed as the
                // source of the undo record.
                doPropertyUndoSequence(wyCompBackup);
            }
        }
    }
    /**
     * font and color are the values the right-clicked component had before the change. Undo gives
     * every listed component those values, and redo captures each component's own font and
     * foreground as they are now.
     */
    public void doFontUndoSequence(ArrayList additionalHandles, Font font, Color color)
    {
        HYAUndoSequence wyOldUndo = new HYAUndoSequence(res.getString("FontPropertiesMenuItemText"));
        for (int i = 0; i < additionalHandles.size(); i++)
        {
            wyOldUndo.addMethod(false, ((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent(),
		"setFont", new Class[]{class$java$awt$Font==null ? (class$java$awt$Font=class$("java.awt.Font")) : class$java$awt$Font}, new Object[]{font});
            wyOldUndo.addMethod(false, ((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent(),
		"setForeground", new Class[]{class$java$awt$Color==null ? (class$java$awt$Color=class$("java.awt.Color")) : class$java$awt$Color}, new Object[]{color});
        }
        
        HYAUndoSequence wyNewUndo = new HYAUndoSequence(res.getString("FontPropertiesMenuItemText"));
        wyOldUndo.setCurrentState(wyNewUndo);
        for (int i = 0; i < additionalHandles.size(); i++)
        {
            wyNewUndo.addMethod(false, ((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent(),
		"setFont", new Class[]{class$java$awt$Font==null ? (class$java$awt$Font=class$("java.awt.Font")) : class$java$awt$Font}, new Object[]{((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent().getFont()});
            wyNewUndo.addMethod(false, ((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent(),
		"setForeground", new Class[]{class$java$awt$Color==null ? (class$java$awt$Color=class$("java.awt.Color")) : class$java$awt$Color}, new Object[]{((HYAFDJHandle)additionalHandles.get(i)).getBoundComponent().getForeground()});
        }
        
        if (getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null)
        {
            getGUIReport().getReport().getUndoManager().addUndo(wyOldUndo);
        }
    }

    /**
     * Moves every selected handle and its bound component under the given constraint, then records
     * one undo for the whole group.
     */
    public void doConstraints(String constraints)
    {
        List selectedComps = new ArrayList();
        Hashtable selectedConstraints = new Hashtable();
        Hashtable selectedBounds = new Hashtable();
        Hashtable selectedOrder = new Hashtable();
        Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
        // Iterates a snapshot from the last entry backward. The index recorded for each handle is
        // its position in that snapshot, which the undo re-inserts at.
        for (int i = comps.length-1; i >= 0; i--)
        {
            if (comps[i] instanceof HYAFDJHandle)
            {
                HYAFDJHandle hnd = (HYAFDJHandle)comps[i];
                if (hnd.isSelected())
                {
                    // The old constraint and bounds come from the content panel's layout and are
                    // stored before the component is removed.
                    String constraint = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(hnd.getBoundComponent());
                    Rectangle bounds = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(hnd.getBoundComponent());
                    int order = i;
                    selectedComps.add(hnd);
                    selectedConstraints.put(hnd, constraint);
                    selectedBounds.put(hnd, bounds);
                    selectedOrder.put(hnd, new Integer(order));
                    // Removing and re-adding is how the new constraint reaches the layout. Both
                    // the handle and the component end up appended to their panels.
                    getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(hnd);
                    getContentPanelRef().getContentPanel().remove(hnd.getBoundComponent());
                    getContentPanelRef().getGlassPanelRef().getGlassPanel().add(hnd, constraints);
                    getContentPanelRef().getContentPanel().add(hnd.getBoundComponent(), constraints); 
                    hnd.repaint();
                    hnd.getBoundComponent().repaint();
                    hnd.revalidate();
                    hnd.getBoundComponent().revalidate();
                    hnd.invalidate();
                    hnd.getBoundComponent().invalidate();                    
                }
            }
        }
        // One invalidate, repaint and validate of both panels after all handles have moved.
        getContentPanelRef().getGlassPanelRef().getGlassPanel().invalidate();
        getContentPanelRef().getContentPanel().invalidate();
        getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
        getContentPanelRef().getContentPanel().repaint();
        getContentPanelRef().getGlassPanelRef().getGlassPanel().validate();
        getContentPanelRef().getContentPanel().validate();
        // Called after the change, so the undo builder can read the new constraints as redo
        // values.
        doConstraintsUndoSequence(selectedComps, selectedConstraints, selectedBounds, selectedOrder);
    }

	/**
	 * Commands are matched case-insensitively. The two z-order commands return early; the rest
	 * form one else-if chain, so at most one branch runs.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getActionCommand().equalsIgnoreCase("bring to front"))
		{
			//First, get the bounds from the dp, and remove the handle
			Rectangle rect = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			String rule = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());

			// The current index goes to the undo record; -1 means the component was not found in
			// the content panel.
			int index = -1;
			Component[] comps = getContentPanelRef().getContentPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] == getBoundComponent())
				{
					index = i;
					break;
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());

			//Then combine the handle and the dp, resize it, and add it back 
			//merge the previous components bounds into the handle bounds
			setBounds(rect);
			getBoundComponent().setBounds(rect);

			//add the new high level component to the content panel with the parsed constraints

			//The sequence is Glass pannel first, content panel last.  This will ensure the original
			//component code stay the same (the handle is ignored for design time)
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, rule, 0);
			getContentPanelRef().getContentPanel().add(getBoundComponent(), rule, 0);
			// Lays out both panels directly so the re-added component takes its constrained bounds
			// at once.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			getContentPanelRef().getContentPanel().repaint();
			
			//Add this action to the context controller
			this.doBringToFrontUndoSequence(rect, rule, index);
			
			return;
		} //end if bring to front
		
		if (ae.getActionCommand().equalsIgnoreCase("send to back"))
		{
			//First, get the bounds from the dp
			Rectangle rect = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getBoundsFor(getBoundComponent());
			String rule = ((HYADelphiLayoutManager)getContentPanelRef().getContentPanel().getLayout()).getConstraintsFor(getBoundComponent());

			int index = -1;
			Component[] comps = getContentPanelRef().getContentPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] == getBoundComponent())
				{
					index = i;
					break;
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().remove(this);
			getContentPanelRef().getContentPanel().remove(getBoundComponent());

			//Then combine the new handle and the dp, resize it, and add it back 
			//merge the handle bounds with the previous bounds from the dp
			setBounds(rect);
			getBoundComponent().setBounds(rect);

			//add the new low level component to the content panel with the parsed constraints
			//The sequence is Glass pannel first, content panel last.  This will ensure the original
			//component code stay the same (the handle is ignored for design time)
			getContentPanelRef().getGlassPanelRef().getGlassPanel().add(this, rule);
			getContentPanelRef().getContentPanel().add(getBoundComponent(), rule);
			getContentPanelRef().getGlassPanelRef().getGlassPanel().getLayout().layoutContainer(getContentPanelRef().getGlassPanelRef().getGlassPanel());
			getContentPanelRef().getContentPanel().getLayout().layoutContainer(getContentPanelRef().getContentPanel());
			
			//Add this action to the context controller
			this.doSendToBackUndoSequence(rect, rule, index);
			return;
		}

		// The Slack item maps to the CLIENT constraint; every constraint command goes through
		// doConstraints.
		if (ae.getActionCommand().equalsIgnoreCase("Top"))
			doConstraints(HYADelphiLayoutManager.TOP);
		else if (ae.getActionCommand().equalsIgnoreCase("Bottom"))
			doConstraints(HYADelphiLayoutManager.BOTTOM);
		else if (ae.getActionCommand().equalsIgnoreCase("Left"))
			doConstraints(HYADelphiLayoutManager.LEFT);
		else if (ae.getActionCommand().equalsIgnoreCase("Right"))
			doConstraints(HYADelphiLayoutManager.RIGHT);
		else if (ae.getActionCommand().equalsIgnoreCase("Slack"))
			doConstraints(HYADelphiLayoutManager.CLIENT);
		else if (ae.getActionCommand().equalsIgnoreCase("None"))
			doConstraints(HYADelphiLayoutManager.NONE);
		else if (ae.getActionCommand().equalsIgnoreCase("Properties"))
		{	
			doPropertyEditor();
		} else if (ae.getActionCommand().equalsIgnoreCase("FontProperties"))
		{
			// The chooser starts from this bound component's font and colour. The root of the
			// bound component must be a Frame for this cast.
			HYAGenericAppDialog dlg = HYADialogFactory.MakeFontChooser((Frame)SwingUtilities.getRoot(getBoundComponent()), this.fontTitle, getBoundComponent().getFont(), getBoundComponent().getForeground(), true, false);
			dlg.show();

			if (dlg.wasSuccessful())
			{
				// The chosen font and colour are applied to every selected handle's component in
				// this glass panel, not only to the right-clicked one.
				Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
				
				ArrayList coll = new ArrayList();
				
				//PRE
				Font preFont = getBoundComponent().getFont();
				Color preColor = getBoundComponent().getForeground();

				for (int i = 0; i < comps.length; i++)				//Apply the font to each selected component...
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
						if (currentSelected.isSelected())
						{
							currentSelected.getBoundComponent().setFont(((HYAUIFontChooser)dlg.getContentPanel()).getNewFont());
							currentSelected.getBoundComponent().setForeground(((HYAUIFontChooser)dlg.getContentPanel()).getNewColor());
							
							coll.add(currentSelected);
							
							// Subscription components need an explicit updateDisplay to show the
							// new font.
							if (currentSelected.getBoundComponent() instanceof IHYAMultiLevelComboBoxSubscription)
								((IHYAMultiLevelComboBoxSubscription)currentSelected.getBoundComponent()).updateDisplay();
							else if (currentSelected.getBoundComponent() instanceof IHYAFDSubscriptionController)
								((IHYAFDSubscriptionController)currentSelected.getBoundComponent()).updateDisplay();
						}
					}
				}

				doFontUndoSequence(coll, preFont, preColor);
								
			}
						
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Etched"))
		{
			//Add this action to the context controller
			
			if (getBoundComponent() instanceof JComponent)
			{
				// Design panels get the border on their inner content panel, which is also what
				// createPopupMenu reads to preselect the border item.
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createEtchedBorder());
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					// View displays are switched off their default border first, so the explicit
					// border takes effect.
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);

					// Captured before the change so the undo can restore it.
					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createEtchedBorder());
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Line"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createLineBorder(Color.black));
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);
						
					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createLineBorder(Color.black));
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Raised Bevel"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createRaisedBevelBorder());
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);

					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createRaisedBevelBorder());
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Lowered Bevel"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createLoweredBevelBorder());
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);					
					
					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createLoweredBevelBorder());
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:None"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					Border pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setBorder(BorderFactory.createEmptyBorder());
					doBorderUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				}
				else
				{
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);					

					Border pre = getBoundComponent().getBorder();
					getBoundComponent().setBorder(BorderFactory.createEmptyBorder());
					doBorderUndoSequence(pre, getBoundComponent());
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Width"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				// For a design panel the width is read from and applied to its inner content
				// panel.
				JComponent comp = getBoundComponent();
				if (getBoundComponent() instanceof HYAFDDesignPanel)
					comp = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel(); 

				//Pre
				Border preB = comp.getBorder();
				
				// Only a LineBorder carries a thickness to edit; any other border ignores the
				// command.
				if (comp.getBorder() instanceof LineBorder)
				{
					LineBorder border = (LineBorder)comp.getBorder();
					HYAGenericAppDialog dlg = HYADialogFactory.MakeTextInputDlg(
						(Frame)SwingUtilities.windowForComponent(this),String.valueOf(border.getThickness()), "Size", "Enter Border Thickness");
					dlg.show();
					if (dlg.wasSuccessful())
					{
						String result = ((HYATextInputDlg)dlg.getContentPanel()).getValue();
						int sizeVal = -1;
						try
						{
							// Input longer than ten characters becomes 21, which the next check
							// rejects, so huge numbers never reach parseInt. Example: 99999999999
							// shows the size error.
							if (result.length() > 10)
								sizeVal = 21;
							else
								sizeVal = Integer.parseInt(result);
						}
						catch (Exception excp)
						{
							// Non-numeric input leaves sizeVal at -1 after the error dialog, so
							// nothing changes. A negative entry such as -5 parses but is also
							// ignored without a message.
							HYADialogFactory.showErrorDialog(null, SwingUtilities.getRoot(this), "Numeric value required for border size.", "Error");
						}
						
						if (sizeVal > -1)
						{						
							// Accepted thicknesses are 0 through 20; the line colour of the old
							// border is kept.
							if (sizeVal > 20)
								HYADialogFactory.showErrorDialog(null, SwingUtilities.getRoot(this), "Border size too large.", "Error");
							else
							{
								comp.setBorder((LineBorder)BorderFactory.createLineBorder(border.getLineColor(), sizeVal));
								
								if (getBoundComponent() instanceof IHYAViewDisplay)
									((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);
								
								//Storage
								doBorderUndoSequence(preB, comp);
							}
						}
					}
					// The dialog is disposed whether or not it was confirmed.
					dlg.dispose();
				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Border:Color"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				JComponent comp = getBoundComponent();
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					comp = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel();
				}

				//Pre
				Border preB = comp.getBorder();				
				
				if (comp.getBorder() instanceof LineBorder)
				{					
					LineBorder border = (LineBorder)comp.getBorder();
					// The chooser starts from the current line colour. A cancelled chooser returns
					// null and leaves the border unchanged.
					Color lineColor = JColorChooser.showDialog(this, res.getString("BorderColorMenuItemText"), border.getLineColor());
					if (lineColor != null)
					{
					// The new border keeps the old thickness and changes only the colour.
					comp.setBorder(BorderFactory.createLineBorder(lineColor, border.getThickness()));
					
					if (getBoundComponent() instanceof IHYAViewDisplay)
						((IHYAViewDisplay)getBoundComponent()).setUseDefaultBorder(false);

					//Declare the undo sequence
					doBorderUndoSequence(preB, comp);
					}

				}
			}
		} else if (ae.getActionCommand().equalsIgnoreCase("Opaque"))
		{
			if (getBoundComponent() instanceof JComponent)
			{
				// Design panels toggle the opacity of their inner content panel; other components
				// toggle their own.
				if (getBoundComponent() instanceof HYAFDDesignPanel)
				{
					//Ptr record of previous value of the opacity of the content panel
					boolean pre = ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().isOpaque();
					((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().setOpaque(!((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().isOpaque());
					doOpaqueUndoSequence(pre, ((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel());
				} 
				else
				{
					boolean pre = getBoundComponent().isOpaque();
					getBoundComponent().setOpaque(!getBoundComponent().isOpaque());

					// Subscription controllers are redrawn explicitly after the toggle.
					if (getBoundComponent() instanceof IHYAFDSubscriptionController)
						((IHYAFDSubscriptionController)getBoundComponent()).updateDisplay();
						
					doOpaqueUndoSequence(pre, getBoundComponent());
				}
			}
			// Repaints the handle, the component and the whole content panel, since a change of
			// opacity affects what shows through.
			this.repaint();
			getBoundComponent().repaint();
			getContentPanelRef().getContentPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Cut"))
		{
			// Cut, Copy and Delete go to the content panel, which acts on its own selection.
			this.contentPanelRef.doCut();
		} else if (ae.getActionCommand().equalsIgnoreCase("Copy"))
		{
			this.contentPanelRef.doCopy();
		} else if (ae.getActionCommand().equalsIgnoreCase("Paste"))
		{
			// Pastes into the right-clicked container at the press point: a design panel uses its
			// own content pane, and a split pane uses the design panel under the press point.
			if (getBoundComponent() instanceof HYAFDDesignPanel)
				((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().doPaste(getPressPoint());
			else if (getBoundComponent() instanceof HYAJSplitPane)
			{
				// The press point is cloned, then converted through screen coordinates into that
				// design panel's content panel. The component at the press point must be an
				// HYAFDDesignPanel for the casts.
				Point viewPoint = (Point)getPressPoint().clone();
				SwingUtilities.convertPointToScreen(viewPoint, this);
				SwingUtilities.convertPointFromScreen(viewPoint, ((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).getComponentAt(getPressPoint())).getMyContentPane().getContentPanel());
				((HYAFDDesignPanel)((HYAJSplitPane)getBoundComponent()).getComponentAt(getPressPoint())).getMyContentPane().doPaste(viewPoint);
			}
			else
				this.contentPanelRef.doPaste(getPressPoint());
		} else if (ae.getActionCommand().equalsIgnoreCase("Delete"))
		{
			this.contentPanelRef.doDelete();
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:HL"))
		{
			// Finds the smallest left edge among the selected handles. The search starts from this
			// handle, so its own edge counts even when it is not selected.
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getX() < controlOne.getBounds().getX())
							controlOne = currentHandle;
					}
				}
			}	

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
			
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						// getBounds returns a new Rectangle, so the stored value keeps the
						// position from before the move for the undo record.
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						// Only x changes. Example: left edges 30, 50 and 80 all become 30.
						rect.x = (int)controlOne.getBounds().getX();
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Left_Edges"), coll, preHash);
			
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:HC"))
		{
			// pntY holds a horizontal target here. controlOne gets the smallest centre, and the
			// next loop gives controlTwo the largest.
			double pntY = 0;

			Component controlOne = this;
			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getX() + (currentHandle.getBounds().getWidth() / 2);
						if (testVal < (controlOne.getBounds().getX() + (controlOne.getBounds().getWidth() / 2)))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getX() + (currentHandle.getBounds().getWidth() / 2);
						if (testVal > (controlTwo.getBounds().getX() + (controlTwo.getBounds().getWidth() / 2)))
							controlTwo = currentHandle;
					}
				}
			}	

			// The target is the integer mean of the two extreme centres. Example: centres 50 and
			// 130 give 90, so a 40-wide handle moves to x 70.
			pntY = ((int)controlTwo.getBounds().getX() + ((int)controlTwo.getBounds().getWidth() / 2) + (int)controlOne.getBounds().getX() + ((int)controlOne.getBounds().getWidth() / 2)) / 2;

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
		
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						// Math.abs turns a negative left edge into its positive mirror. Example:
						// target 10 with width 40 gives x 10 rather than -10.
						rect.x = (int)Math.abs(pntY - (rect.width / 2));
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Horizontal_Centers"), coll, preHash);
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:HR"))
		{
			// Finds the largest right edge, with this handle taking part as before.
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getX() + currentHandle.getBounds().getWidth()) > (controlOne.getBounds().getX() + controlOne.getBounds().getWidth()))
							controlOne = currentHandle;
					}
				}
			}
			
			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
				
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						// The new x keeps each handle's width and lines up the right edges.
						// Example: right edge 200 and width 60 give x 140.
						rect.x = (int)controlOne.getBounds().getX() + (int)controlOne.getBounds().getWidth() - rect.width;
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Right_Edges"), coll, preHash);
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:VT"))
		{
			// Finds the smallest top edge among the selected handles and this one.
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getY() < controlOne.getBounds().getY())
							controlOne = currentHandle;
					}
				}
			}	

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
		
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
                                                
						Rectangle rect = currentSelected.getBounds();
						rect.y = (int)controlOne.getBounds().getY();
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Top_Edges"), coll, preHash);
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:VC"))
		{
			double pntY = 0;
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getY() + (currentHandle.getBounds().getHeight() / 2);
						if (testVal < (controlOne.getBounds().getY() + (controlOne.getBounds().getHeight() / 2)))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getY() + (currentHandle.getBounds().getHeight() / 2);
						if (testVal > (controlTwo.getBounds().getY() + (controlTwo.getBounds().getHeight() / 2)))
							controlTwo = currentHandle;
					}
				}
			}	

			// The target is the integer mean of the highest and lowest vertical centres. Example:
			// centres 40 and 100 give 70, so a 20-high handle moves to y 60.
			pntY = ((int)controlOne.getBounds().getY() + ((int)controlOne.getBounds().getHeight() / 2) + (int)controlTwo.getBounds().getY() + ((int)controlTwo.getBounds().getHeight() / 2)) / 2;

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
		
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						// As for horizontal centres, Math.abs mirrors a negative top edge to a
						// positive one.
						rect.y = (int)Math.abs(pntY - (rect.height / 2));
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}

			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Vertical_Centers"), coll, preHash);			
     		
		} else if (ae.getActionCommand().equalsIgnoreCase("Align:VB"))
		{
			// Finds the lowest bottom edge; each handle keeps its height and its top edge becomes
			// that bottom edge minus the height.
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + currentHandle.getBounds().getHeight()) > (controlOne.getBounds().getY() + controlOne.getBounds().getHeight()))
							controlOne = currentHandle;
					}
				}
			}

			List coll = new ArrayList();
			Hashtable preHash = new Hashtable();
				
			for (int i = 0; i < comps.length; i++)				//Move each component...
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentSelected = (HYAFDJHandle)comps[i];
					if (currentSelected.isSelected())
					{
						coll.add(currentSelected);
						preHash.put(currentSelected, currentSelected.getBounds());
						
						Rectangle rect = currentSelected.getBounds();
						rect.y = (int)controlOne.getBounds().getY() + (int)controlOne.getBounds().getHeight() - rect.height;
						currentSelected.setBounds(rect);
						currentSelected.repaint();
						currentSelected.getBoundComponent().setBounds(rect);
						currentSelected.getBoundComponent().repaint();
					}
				}
			}
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
			doMoveUndoSequence(res.getString("AlignmentMenu") + ":" + res.getString("Bottom_Edges"), coll, preHash);
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:HL"))
		{
			// controlOne gets the smallest left edge and controlTwo the largest. Both stay where
			// they are, and only the handles between them are spread out.
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getX() < controlOne.getBounds().getX())
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getX() > (controlTwo.getBounds().getX()))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is left most, controlTwo is right most

			//Calculate whole and get partials
			int span = (int)(controlTwo.getBounds().getX() - controlOne.getBounds().getX());

			//First, count the number...

			int count = 0;
			// The middle handles are the selected ones other than the two outer ones; with count 0
			// nothing moves.
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{
				// Integer division. Example: left edges 0 and 300 with two middle handles give
				// interval 100, so they move to x 100 and 200; any remainder is lost, so the last
				// step can be shorter.
				int interval = span / (count + 1);

				//This will sort the components by their X locations (from left (index 0) to right (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
				
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if (handles[j].getBounds().getX() > handles[j + 1].getBounds().getX()) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					// Saves each middle handle's bounds from before the move for the undo record.
					preHash.put(handles[i], handles[i].getBounds());
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						rect.x = (int)(controlOne.getBounds().getX() + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						// Each handle is placed relative to the one just moved, not to the
						// original positions.
						rect.x = (int)((handles[i - 1].getBounds().getX()) + interval);
						handles[i].setBounds(rect);
					}
					
					// The bound component is moved to match; the outer two handles are not part of
					// the undo record because they do not move.
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Left_Edges"), coll, preHash);
			}
			
			// The glass panel is repainted even when nothing moved.
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:HC"))
		{
			// Same scheme as left edges, measured on horizontal centres; controlOne has the
			// smallest centre and controlTwo the largest.
			Component controlOne = this;
			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getX() + (currentHandle.getBounds().getWidth() / 2);
						if (testVal < (controlOne.getBounds().getX() + (controlOne.getBounds().getWidth() / 2)))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						double testVal = currentHandle.getBounds().getX() + (currentHandle.getBounds().getWidth() / 2);
						if (testVal > (controlTwo.getBounds().getX() + (controlTwo.getBounds().getWidth() / 2)))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is left most, controlTwo is right most
			//get distance between them
			int span = (int)((controlTwo.getBounds().getX() + (controlTwo.getBounds().getWidth() / 2)) - (controlOne.getBounds().getX() + (controlOne.getBounds().getWidth() / 2)));

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{
				// Example: centres 50 and 350 with two middle handles give interval 100, so their
				// centres go to 150 and 250.
				int interval = span / (count + 1);

				//This will sort the components by their horizontal centers (from left (index 0) to right (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if ((handles[j].getBounds().getX() + (handles[j].getBounds().getWidth() / 2)) > (handles[j + 1].getBounds().getX() + (handles[j + 1].getBounds().getWidth() / 2))) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						// Places the handle so its centre lies one interval past the left outer
						// centre; a 40-wide handle aimed at centre 150 gets x 130.
						rect.x = (int)((controlOne.getBounds().getX() + (controlOne.getBounds().getWidth() / 2)) - (rect.width / 2) + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						rect.x = (int)(((handles[i - 1].getBounds().getX() + (handles[i - 1].getBounds().getWidth() / 2)) - (rect.width / 2)) + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Horizontal_Centers"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:HR"))
		{
			// Same scheme on right edges: controlOne has the smallest right edge and controlTwo
			// the largest.
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getX() + currentHandle.getBounds().getWidth()) < (controlOne.getBounds().getX() + controlOne.getBounds().getWidth()))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getX() + currentHandle.getBounds().getWidth()) > (controlTwo.getBounds().getX() + controlTwo.getBounds().getWidth()))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is left most, controlTwo is right most
			//get distance between them
			int span = (int)((controlTwo.getBounds().getX() + controlTwo.getBounds().getWidth()) - (controlOne.getBounds().getX() + controlOne.getBounds().getWidth()));

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{				
				int interval = span / (count + 1);

				//This will sort the components by their right edges (from left (index 0) to right (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if ((handles[j].getBounds().getX() + handles[j].getBounds().getWidth()) > (handles[j + 1].getBounds().getX() + handles[j + 1].getBounds().getWidth())) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						// Sets x so the handle's right edge lies one interval past the previous
						// right edge, keeping its width.
						rect.x = (int)((controlOne.getBounds().getX() + controlOne.getBounds().getWidth()) - (rect.width) + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						rect.x = (int)((handles[i - 1].getBounds().getX() + handles[i - 1].getBounds().getWidth()) - (rect.width)  + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Right_Edges"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:VT"))
		{
			// Vertical version of left-edge distribution: controlOne has the smallest top edge and
			// controlTwo the largest.
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getY() < controlOne.getBounds().getY())
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if (currentHandle.getBounds().getY() > controlTwo.getBounds().getY())
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is top most, controlTwo is bottom most
			//Calculate whole and get partials
			int span = (int)(controlTwo.getBounds().getY() - controlOne.getBounds().getY());

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{
				// Example: top edges 0 and 240 with three middle handles give interval 60, so they
				// move to y 60, 120 and 180.
				int interval = span / (count + 1);

				//This will sort the components by their Y locations (from top (index 0) to bottom (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if (handles[j].getBounds().getY() > handles[j + 1].getBounds().getY()) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)(controlOne.getBounds().getY() + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)((handles[i - 1].getBounds().getY()) + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}
				
				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Top_Edges"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:VC"))
		{
			// Vertical centres: controlOne has the smallest centre and controlTwo the largest.
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + (currentHandle.getBounds().getHeight() / 2)) < (controlOne.getBounds().getY() + (controlOne.getBounds().getHeight() / 2)))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + (currentHandle.getBounds().getHeight() / 2)) > (controlTwo.getBounds().getY() + (controlTwo.getBounds().getHeight() / 2)))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is top most, controlTwo is bottom most
			//Calculate whole and get partials
			int span = (int)((controlTwo.getBounds().getY() + (controlTwo.getBounds().getHeight() / 2)) - (controlOne.getBounds().getY() + (controlOne.getBounds().getHeight() / 2)));

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{
				int interval = span / (count + 1);

				//This will sort the components by their vertical centers (from top (index 0) to bottom (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if ((handles[j].getBounds().getY() + (handles[j].getBounds().getHeight() / 2)) > (handles[j + 1].getBounds().getY() + (handles[j + 1].getBounds().getHeight() / 2))) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						// Sets y so the handle's vertical centre lies one interval below the
						// previous centre.
						rect.y = (int)((controlOne.getBounds().getY() + (controlOne.getBounds().getHeight() / 2)) - (rect.height / 2) + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)(((handles[i - 1].getBounds().getY() + (handles[i - 1].getBounds().getHeight() / 2)) - (rect.height / 2)) + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu")+ ":" +  res.getString("Vertical_Centers"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		} else if (ae.getActionCommand().equalsIgnoreCase("Distribute:VB"))
		{
			// Bottom edges: controlOne has the highest bottom edge and controlTwo the lowest.
			Component controlOne = this;

			Component[] comps = getContentPanelRef().getGlassPanelRef().getGlassPanel().getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + currentHandle.getBounds().getHeight()) < (controlOne.getBounds().getY() + controlOne.getBounds().getHeight()))
							controlOne = currentHandle;
					}
				}
			}	
			Component controlTwo = this;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if (currentHandle.isSelected())
					{
						if ((currentHandle.getBounds().getY() + currentHandle.getBounds().getHeight()) > (controlTwo.getBounds().getY() + controlTwo.getBounds().getHeight()))
							controlTwo = currentHandle;
					}
				}
			}	

			//controlOne is top most, controlTwo is bottom most
			//Calculate whole and get partials
			int span = (int)((controlTwo.getBounds().getY() + controlTwo.getBounds().getHeight()) - (controlOne.getBounds().getY() + controlOne.getBounds().getHeight()));

			//First, count the number...

			int count = 0;
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
					if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						count = count + 1;
				}
			}	

			//Get interval
			if (count > 0)
			{				
				int interval = span / (count + 1);

				//This will sort the components by their bottom edges (from top (index 0) to bottom (index N - 1)).
				HYAFDJHandle[] handles = new HYAFDJHandle[count];
				int index = 0;
				for (int i = 0; i < comps.length; i++)
				{
					if (comps[i] instanceof HYAFDJHandle)
					{
						HYAFDJHandle currentHandle = (HYAFDJHandle)comps[i];
						if ((currentHandle.isSelected()) && (currentHandle != controlTwo) && (currentHandle != controlOne))
						{
							handles[index] = currentHandle;
							index++;
						}
					}
				}	
			
				//Bubble sort
				for (int i = 0; i < (handles.length - 1); i++) 	//outer loop
				{
					for (int j = 0; j < (handles.length - i - 1); j++)	// inner loop                            
					{
						if ((handles[j].getBounds().getY() + handles[j].getBounds().getHeight()) > (handles[j + 1].getBounds().getY() + handles[j + 1].getBounds().getHeight())) 
						{
							HYAFDJHandle temp = handles[j];
							handles[j] = handles[j + 1];
							handles[j + 1] = temp;
						}
					}
				}

				List coll = new ArrayList();
				Hashtable preHash = new Hashtable();
				
				for (int i = 0; i < handles.length; i++)				//Move each component...
				{
					coll.add(handles[i]);
					preHash.put(handles[i], handles[i].getBounds());
					
					if (i == 0)
					{
						Rectangle rect = handles[i].getBounds();
						// Sets y so the handle's bottom edge lies one interval below the previous
						// bottom edge, keeping its height.
						rect.y = (int)((controlOne.getBounds().getY() + controlOne.getBounds().getHeight()) - (rect.height) + interval);	
						handles[i].setBounds(rect);
					}
					else
					{
						Rectangle rect = handles[i].getBounds();
						rect.y = (int)((handles[i - 1].getBounds().getY() + handles[i - 1].getBounds().getHeight()) - (rect.height)  + interval);
						handles[i].setBounds(rect);
					}
					
					handles[i].getBoundComponent().setBounds(handles[i].getBounds());
				}

				doMoveUndoSequence(res.getString("DistributionMenu") + ":" + res.getString("Bottom_Edges"), coll, preHash);
			}
			
			getContentPanelRef().getGlassPanelRef().getGlassPanel().repaint();
		}
	}


	/**
	 * Uses default serialization of the non-transient fields only.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
	{
		in.defaultReadObject();
	}


	/**
	 * Must be set before any command, drag or undo path runs, because they all reach the glass and
	 * content panels through it.
	 */
	public void setContentPanelRef(HYAFDContentPanel ref)
	{
		contentPanelRef = ref;
	}

	public HYAFDContentPanel getContentPanelRef()
	{ return contentPanelRef; }


	public int getMode()
	{
		return mode;
	}

	/**
	 * Repaints because paintComponent draws differently in each mode.
	 */
	public void setMode(int val)
	{
		mode = val;
		repaint();
	}

	public int getPreviousMode()
	{
		return previousMode;
	}

	public void setPreviousMode(int val)
	{
		// EVENT_HOOKUP_DESTINATION_MODE is ignored, so previousMode only ever holds DESIGN_MODE or
		// EVENT_HOOKUP_MODE.
		if (val != EVENT_HOOKUP_DESTINATION_MODE)
			previousMode = val;
	}
	
	/**
	 * Resolves a class by name for the static Class fields and turns a ClassNotFoundException into
	 * a NoClassDefFoundError carrying the same message.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException _ex)
		{
			throw new java.lang.NoClassDefFoundError(_ex.getMessage());
		}
	}
}
