/*
 * Draws the selection frame that the form designer lays over one component on its design surface,
 * and turns mouse gestures and context-menu commands on that frame into changes to the component.
 * A handle keeps its own bounds equal to its bound component's bounds. A press picks a resize zone
 * or a move and saves the start bounds of every selected handle. Drags then change handle and
 * component together, and a release either reverts a result that is out of range or records it.
 * Menu commands act on every selected handle in the controller's handle layer: stacking order,
 * layout constraints, borders, opacity, font, colours, alignment and distribution, and most of
 * them add a pair of InvocationChain objects to the report session's undo manager. Each reordering
 * here removes and re-adds a handle together with its component so the two containers keep the
 * same child order, and the controller passed to setContentPanel must be set before any of these
 * paths runs.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.FormEditorFrame;
import com.brinera.analyzer.gui.SplitDividerPane;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.TextInputPanel;
import com.brinera.analyzer.gui.font.FontChooserDialog;
import com.brinera.analyzer.gui.managers.IHYAAliasController;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAHTMLContainer;
import com.brinera.analyzer.gui.managers.IHYAJSplitPane;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.InvocationChain;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.ObjectMapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * The class is its own mouse, motion and action listener. The constructors that take a component
 * register it for its own mouse events, and every context-menu item built here sends its action
 * command back to actionPerformed on the handle that built the menu, so a command always starts
 * from the handle that was right-pressed.
 */
public class HYAFDJHandle extends JComponent
    implements MouseListener, MouseMotionListener, ActionListener, Serializable
{
    /**
     * Menu labels, dialog texts and the names of recorded undo edits are all read from this bundle
     * by key, so a missing key shows up when the menu is built or an edit is recorded.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.fdJHandleBundle);
    /**
     * Title passed to the font dialog that the FontProperties command opens.
     */
    private String fontTitle = ResourceBundleLoader.getBundle(ResourceBundleLoader.dialogFactoryBundle).getString("FontProps_Title");
    
    /**
     * Side in pixels of each square grab zone. Painting, hit testing in mousePressed and cursor
     * choice in mouseMoved all compute their zones from this value, so changing it moves the drawn
     * squares, the pressable areas and the cursor areas together.
     */
    public static int handleSize = 7;
    /**
     * Values for dragEventType: mousePressed chooses one, and mouseDragged and mouseReleased act
     * on it.
     */
    public static int DRAG_RESIZE = 0;
    public static int DRAG_MOVE = 1;
    /**
     * Grab-zone codes stored in handleSelected, the four corners first and then the four edge
     * midpoints; mouseDragged uses them to decide which edges follow the cursor.
     */
    public static int HANDLE_NW = 0; //handle values;
    public static int HANDLE_NE = 1;
    public static int HANDLE_SE = 2;
    public static int HANDLE_SW = 3;
    public static int HANDLE_N = 4; //north-south-east-west;
    public static int HANDLE_S = 5;
    public static int HANDLE_W = 6;
    public static int HANDLE_E = 7;

    /**
     * A resize released with a width or height at or below these values (15 pixels) is put back to
     * its start bounds instead of being recorded as an edit.
     */
    public static int minHeight = 15;
    public static int minWidth = 15;

    // Edit mode draws the selection frame with resize handles, view mode draws a
    // plain frame around a selected component, locked mode draws a magenta frame.
    public static int MODE_EDIT = 0;
    public static int MODE_VIEW = 1;
    public static int MODE_LOCKED = 2;

    /**
     * Current interaction mode. Only MODE_EDIT lets presses, drags and releases move or resize;
     * MODE_VIEW only changes the cursor and the painted frame, and MODE_LOCKED only changes the
     * painted frame.
     */
    public int mode = MODE_EDIT;
    public int previousMode = MODE_EDIT;
    
    /**
     * Every move, resize, undo and redo call in this class sets the same rectangle on the handle
     * and on this component, which is what keeps the frame over the component.
     */
    JComponent boundComponent = null; //the component this handle is associated with.
    /**
     * Starts true, so a newly made handle paints its full frame in edit mode until a click or
     * right-press elsewhere clears it.
     */
    boolean isSelected = true; //whether or not this has been selected.
    /**
     * paintComponent copies the component's bounds on the first paint and then sets this flag, so
     * later paints do not copy bounds again.
     */
    boolean initialized = false; //used to set the bounds of the HYAFDJHandle equal to the actual bounds.
    int dragEventType = DRAG_RESIZE; //an int value to represent a move or a resize of a component.
    /**
     * Only read while dragEventType is DRAG_RESIZE; a move ignores it.
     */
    int handleSelected = HANDLE_NW; //an int to represent if the NW/NE/S....W handle was chosen.

    /**
     * Start location and size of the handle, written by mousePressed on every selected handle in
     * the enclosing panel. Drag arithmetic, the release reverts and recordMove and recordResize
     * all measure against them, so they stay null until the first press in edit mode.
     */
    Point initialHandleLocation = null;
    Dimension initialHandleSize = null;
    /**
     * The press point stays fixed through a drag and is in this handle's own coordinates; because
     * the handle itself moves with the cursor during a move, each drag event's offset from it is
     * the step since the previous event.
     */
    Point pressPoint = null; //where cursor be at the time when the mouse press event was called.
    
    Point dragPoint = null;
    Point releasePoint = null;
    Point lastPoint = null;
    
    /**
     * Controller that owns the handle layer, the design surface and its layout, the selection mode
     * and the cut, copy, paste and delete actions; nearly every method dereferences it, so it must
     * be set before mouse or menu events arrive.
     */
    FormDesignController contentPanelRef;
    /**
     * Deepest component under the last left click or right press, set by findRecipientAt and
     * possibly replaced by its DesignPanel; the selection scans compare each handle's component
     * with it.
     */
    Component intendedEventRecipient = null;
    
    /**
     * Turns input methods off for each menu item found among the menu's children, recursing
     * through plain containers. A JMenu is itself a JMenuItem, so it takes the first branch and
     * the items of its own submenu are not visited.
     */
    private void disableInputMethods(JComponent parent)
    {
        int count = parent.getComponentCount();

        for (int x = 0; x < count; x++)
        {
            Component child = parent.getComponent(x);

            if (child instanceof JMenuItem)
            {
                child.enableInputMethods(false);
            }
            else if (child instanceof JComponent)
            {
                disableInputMethods((JComponent) child);
            }
        }
    }

    /**
     * Leaves the bound component null and registers no listeners; anything built this way must get
     * a component, listeners and a controller before it is painted or clicked.
     */
    public HYAFDJHandle()
    {
    }
    
    /**
     * Takes bounds and tooltip from the component and listens to its own mouse events; the
     * component must be non-null, since its bounds and name are read at once.
     */
    public HYAFDJHandle(JComponent bound)
    {
        this();
        setBoundComponent(bound); //set the bounding box dims to the boundcomponent...
        addMouseListener(this);
        addMouseMotionListener(this);
        this.setToolTipText(this.getBoundComponent().getName());
    }

    /**
     * The constructor that also sets the controller, which the selection, menu and undo code all
     * need.
     */
    public HYAFDJHandle(JComponent bound, FormDesignController contentPanel)
    {
        this(bound);
        this.setContentPanel(contentPanel);
    }

    /**
     * Climbs the parent chain from the bound component until a FormEditorFrame is reached; the
     * report session, its undo manager and the active view display are all reached through that
     * frame.
     */
    public FormEditorFrame getEditorContainer()
    {
        Component parent = this.getBoundComponent().getParent();

        while ((parent instanceof FormEditorFrame == false) && (parent instanceof FormEditorFrame == false))
        {
            parent = parent.getParent();
        }

        return (FormEditorFrame) parent;
    }

    public boolean isSelected()
    {
        return isSelected;
    }
    
    /**
     * Stores the flag and repaints. Selecting a handle whose component is an HYApViewDisplay also
     * makes that display the editor's active one; deselecting leaves the active display as it is.
     */
    public void setSelected(boolean bool)
    {
        isSelected = bool;

        if (this.isSelected() && (this.getBoundComponent() != null) &&
            (this.getBoundComponent() instanceof HYApViewDisplay))
        {
            HYApViewDisplay viewDisplay = (HYApViewDisplay)this.getBoundComponent();
            this.getEditorContainer().setActiveViewDisplay(viewDisplay);
        }
        
        repaint();
    }

    public JComponent getBoundComponent()
    {
        return boundComponent;
    }
    
    /**
     * Copies the component's current bounds so the frame covers it; bound must not be null.
     */
    public void setBoundComponent(JComponent bound)
    {
        boundComponent = bound;
        setBounds(bound.getBounds());
    }

    public void setPressPoint(Point p)
    {
        pressPoint = p;
    }

    public Point getPressPoint()
    {
        return pressPoint;
    }

    public void setDragEventType(int eventType)
    {
        dragEventType = eventType;
    }

    public int getDragEventType()
    {
        return dragEventType;
    }

    public void setHandleSelected(int handleNum)
    {
        handleSelected = handleNum;
    }

    public int getHandleSelected()
    {
        return handleSelected;
    }

    public void setInitialHandleLocation(Point location)
    {
        initialHandleLocation = location;
    }

    public Point getInitialHandleLocation()
    {
        return initialHandleLocation;
    }

    public void setInitialHandleSize(Dimension d)
    {
        initialHandleSize = d;
    }

    public Dimension getInitialHandleSize()
    {
        return initialHandleSize;
    }
    
    public void paintComponent(Graphics g)
    {
        if (initialized == false) {
            setBounds(getBoundComponent().getBounds());
            initialized = true;
        }
    
        // Edit mode draws a one-pixel blue outline, eight filled 7-pixel squares at the corners
        // and edge midpoints, and a small plus in the centre. For a 100 by 60 handle the
        // top-middle square starts at x = 50 - 3 = 47 and spans 47 to 53, centred on x = 50.
        if (getMode() == MODE_EDIT && isSelected()) {
            g.setColor(Color.blue);
            g.drawRect(0, 0, getBounds().width - 1, getBounds().height - 1);
            // The corner squares are filled in the order top-left, bottom-left, top-right,
            // bottom-right.
            g.fillRect(0, 0, HYAFDJHandle.handleSize, handleSize);
            g.fillRect(0, getBounds().height - HYAFDJHandle.handleSize, HYAFDJHandle.handleSize, handleSize);
            g.fillRect(getBounds().width - HYAFDJHandle.handleSize, 0, HYAFDJHandle.handleSize, handleSize);
            g.fillRect(getBounds().width - HYAFDJHandle.handleSize, getBounds().height - HYAFDJHandle.handleSize, HYAFDJHandle.handleSize, handleSize);
            g.fillRect( (getBounds().width / 2) - (HYAFDJHandle.handleSize/2), 0, handleSize, handleSize); //north-south-east-west;
            g.fillRect((getBounds().width / 2) - (HYAFDJHandle.handleSize/2), getBounds().height - handleSize, handleSize, handleSize);
            g.fillRect(0, (getBounds().height / 2) - (handleSize/2), handleSize, handleSize);
            g.fillRect(getBounds().width - handleSize, (getBounds().height / 2) - (handleSize/2), handleSize, handleSize);
            
            //ok, now drawing a plus sign in the center of this HYAFDJHandle...
            int plusWidth = (handleSize/2);
            
            // Each arm of the plus reaches plusWidth = 7 / 2 = 3 pixels from the centre, so each
            // stroke is 7 pixels long.
            g.drawLine(getBounds().width/2,(getBounds().height/2)-plusWidth,getBounds().width/2,(getBounds().height/2)+plusWidth);
            g.drawLine((getBounds().width/2)-plusWidth,getBounds().height/2,(getBounds().width/2)+plusWidth,getBounds().height/2);
            //end plus sign drawing...
        }
        else if (getMode() == MODE_VIEW && isSelected()) {
            // View mode draws only an unfilled rectangle, inset 2 pixels at top and left, sized
            // width and height minus handleSize; a 100 by 60 handle gets a 93 by 53 outline ending
            // at x = 95, y = 55.
            g.drawRect(2, 2, getBounds().width-handleSize, getBounds().height-handleSize);
        }
        else if (getMode() == MODE_LOCKED) {
            g.setColor(Color.magenta);
            g.drawRect(2, 2, getBounds().width-handleSize, getBounds().height-handleSize);
            g.setColor(Color.black);
        }
        
        super.paintComponent(g);
    }

    /**
     * Walks every nested container under c depth-first and calls setActive(bool) on each
     * DesignPanel it meets; it does not change any handle's selected flag. The click and
     * right-press handlers call it on the window's root with false so that every panel is made
     * inactive before one is activated again.
     */
    public void setSelectedRecursive(Container c, boolean bool)
    {
        Component[] kids = c.getComponents();

        for (int i = 0; i < kids.length; i++)
        {
            if (kids[i] instanceof Container)
            {
                setSelectedRecursive((Container) kids[i], bool);
                if (kids[i] instanceof DesignPanel)
                    ((DesignPanel) kids[i]).setActive(bool);
            }
        }
    }

    /**
     * Hit-tests the wrapper's design surface at (x, y), keeps the deepest hit in
     * intendedEventRecipient, and returns the DesignPanel to search for handles.
     */
    public DesignPanel findRecipientAt(DesignPanel wrapper, int x, int y)
    {
        Component newComponent = wrapper.getController().getDesignSurface().findComponentAt(x,
                                                                                           y);
        intendedEventRecipient = newComponent;
        Component parent = newComponent.getParent();

        // The loop runs only when the hit's direct parent is not a DesignPanel; then the first
        // DesignPanel above it becomes the result. When the direct parent is already a
        // DesignPanel, the wrapper passed in is returned unchanged.
        while ((parent != null) &&
               (parent instanceof DesignPanel == false))
        {
            parent = parent.getParent();

            if ((parent != null) && (parent instanceof DesignPanel))
            {
                wrapper = (DesignPanel) parent;
            }
        }

        return wrapper;
    }

    /**
     * Returns the component itself if it is a DesignPanel, else recurses up the parent chain;
     * returns null when no ancestor is a DesignPanel.
     */
    public static DesignPanel findEnclosingWrapper(Component component)
    {
        if ((component != null) && (component instanceof DesignPanel))
        {
            return (DesignPanel) component;
        }

        if (component.getParent() != null)
        {
            return findEnclosingWrapper(component.getParent());
        }

        return null;
    }

    /**
     * A double click opens the property editor; a single left click re-selects on the design
     * surface, with the same search as a right press.
     */
    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
           editProperties();
        }
        else if (event.getClickCount() == 1 && ((event.getModifiers() & InputEvent.BUTTON1_MASK) == 16)) {

          // BUTTON1_MASK is 16, so the test above passes whenever the left-button bit is set. The
          // climb finds the top-level container so every DesignPanel in the window can be made
          // inactive before one is activated again.
          Container parent = this;
          Container rootContainer = parent;

          while (parent != null) {
            rootContainer = parent;

            parent = parent.getParent();
          }
          
          setSelectedRecursive(rootContainer, false);

          // A click on a split pane's divider is left alone after the panels are cleared, so the
          // divider keeps working as a drag bar.
          if (getBoundComponent() instanceof Container)
          {
            Component parentClicked = getBoundComponent().findComponentAt(event.getX(),
                                                                          event.getY());

            if (parentClicked instanceof BasicSplitPaneDivider)
            {
              return;
            }
          }

          // Finds the nearest DesignPanel ancestor of the bound component; tmp trails one step
          // behind newTmp, so the loop stops with tmp on that panel, or on the root when there is
          // none.
          Container tmp = getBoundComponent().getParent();

          Component newTmp = getBoundComponent().getParent();

          while ((newTmp != null) &&
                 (tmp instanceof DesignPanel == false))
          {
            tmp = (Container) newTmp;
            newTmp = newTmp.getParent();
          }

          DesignPanel wrapper = null;

          // The handle's position plus the event offset gives the click in the coordinates of the
          // handle's parent layer, which findRecipientAt hit-tests against the panel's design
          // surface.
          if ((tmp != null) && (tmp instanceof DesignPanel))
          {
            wrapper = findRecipientAt((DesignPanel) tmp,
                                      (int) (getBounds().getX() + event.getX()),
                                      (int) (getBounds().getY() + event.getY()));
          }

          // a click on the panel's own content pane selects the panel inside its enclosing panel
          if (wrapper.getContentPane() == intendedEventRecipient)
          {
            // A click on the panel's content pane makes the panel itself the target and moves the
            // search up to the DesignPanel around it, so the panel's own handle is found in its
            // parent's handle layer; with no outer DesignPanel, wrapper stays on the panel.
            intendedEventRecipient = wrapper;

            Component tmpWrapper = wrapper.getParent();

            while (tmpWrapper != null)
            {
              if (tmpWrapper instanceof DesignPanel)
              {
                wrapper = (DesignPanel) tmpWrapper;
                break;
              }

              tmpWrapper = tmpWrapper.getParent();
            }
          }

          // Activates the panel whose handle layer holds the handles scanned next.
          wrapper.setActive(true);

          // The designer of the chosen panel owns the handle layer holding one handle per
          // component on its surface.
          Component[] comps = wrapper.getDesigner().getHandleLayer().getComponents();

          HYAFDJHandle selection = null;

          // Picks the handle whose component is the target or contains it. Later matches overwrite
          // earlier ones, so the match latest in the layer's child order becomes the selection;
          // for a label inside a nested panel, the label's own handle wins when it comes later
          // than the panel's.
          for (int i = 0; i < comps.length; i++)
          {
            if (comps[i] instanceof HYAFDJHandle)
            {
              HYAFDJHandle tmpHandle = (HYAFDJHandle) comps[i];

              // selection mode 2 toggles handles instead of replacing the selection
              if (contentPanelRef.getSelectionMode() != 2)
              {
                // Outside toggle mode every handle in this layer is cleared first, so a click
                // replaces the selection with one handle.
                tmpHandle.setSelected(false);
              }

              if (tmpHandle.getBoundComponent() != intendedEventRecipient)
              {
                Component tmpWrapper = intendedEventRecipient.getParent();

                while (tmpWrapper != null)
                {
                  if (tmpWrapper == tmpHandle.getBoundComponent())
                  {
                    selection = tmpHandle;
                  }

                  tmpWrapper = tmpWrapper.getParent();
                }
              }
              else
              {
                selection = tmpHandle;
              }
            }
          }

          if (selection != null)
          {
            // Toggle mode flips the clicked handle; when that leaves no handle in this layer
            // selected, the panel is made inactive as well.
            if (contentPanelRef.getSelectionMode() == 2)
            {
              selection.setSelected(!selection.isSelected());
              
              boolean allFalse = true;
              for (int i = 0; i < comps.length; i++)
              {
                if ((comps[i] instanceof HYAFDJHandle) && ((HYAFDJHandle) comps[i]).isSelected())
                {
                  allFalse = false;
                  break;
                }
              }
            
              if (allFalse) wrapper.setActive(false);
            }
            else
            {
              selection.setSelected(true);
            }

            if (intendedEventRecipient.getParent() != null)
            {
              // When the target's parent uses HYADelphiLayoutManager, the handle takes the bounds
              // that layout reports for the target, so the frame matches where the layout actually
              // put it.
              LayoutManager layout = intendedEventRecipient.getParent().getLayout();

              if ((layout != null) && (layout instanceof HYADelphiLayoutManager))
              {
                HYADelphiLayoutManager delphi = (HYADelphiLayoutManager) layout;
                selection.setBounds(delphi.getComponentBounds(intendedEventRecipient));
              }
            }
          }
        }
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseExited(MouseEvent event)
    {
        // Leaving the handle restores the default cursor that mouseMoved may have changed.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * A right press selects and opens the context menu; in edit mode every press then picks a
     * resize zone or a move and saves the start bounds of the selected handles; the press point is
     * stored last in all cases.
     */
    public void mousePressed(MouseEvent event)
    {
        // BUTTON3_MASK is 4, so this branch runs whenever the right-button bit is set; the panel
        // and handle search below follows the same steps as mouseClicked.
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) == 4) {
          Container parent = this;
          Container rootContainer = parent;

          while (parent != null) {
            rootContainer = parent;

            parent = parent.getParent();
          }

          setSelectedRecursive(rootContainer, false);

          // Skipped when the right press lands on a split pane divider inside the bound component.
          if (!(getBoundComponent() instanceof Container) ||
              !(getBoundComponent().findComponentAt(event.getX(),
                                                    event.getY()) instanceof BasicSplitPaneDivider))
          {
              Container tmp = getBoundComponent().getParent();

              Component newTmp = getBoundComponent().getParent();

              while ((newTmp != null) &&
                     (tmp instanceof DesignPanel == false))
              {
                tmp = (Container) newTmp;

                newTmp = newTmp.getParent();
              }

              DesignPanel wrapper = null;

              if ((tmp != null) && (tmp instanceof DesignPanel))
              {
                wrapper = findRecipientAt((DesignPanel) tmp,
                                          (int) (getBounds().getX() + event.getX()),
                                          (int) (getBounds().getY() + event.getY()));
              }

              // Same content-pane rule as a left click: the panel itself becomes the target and is
              // looked for in the layer of the panel around it.
              if (wrapper.getContentPane() == intendedEventRecipient)
              {
                intendedEventRecipient = wrapper;

                Component tmpWrapper = wrapper.getParent();

                while (tmpWrapper != null)
                {
                  if (tmpWrapper instanceof DesignPanel)
                  {
                    wrapper = (DesignPanel) tmpWrapper;
                    break;
                  }

                  tmpWrapper = tmpWrapper.getParent();
                }
              }

              wrapper.setActive(true);

              Component[] comps = wrapper.getDesigner().getHandleLayer().getComponents();

              // tmp2 is found as in mouseClicked: the last handle in layer order whose component
              // is the target or contains it.
              HYAFDJHandle tmp2 = null;

              for (int i = 0; i < comps.length; i++)
              {
                if (comps[i] instanceof HYAFDJHandle)
                {
                  HYAFDJHandle tmpHandle = (HYAFDJHandle) comps[i];

                  if (tmpHandle.getBoundComponent() != intendedEventRecipient)
                  {
                    Component tmpWrapper = intendedEventRecipient.getParent();

                    while (tmpWrapper != null)
                    {
                      if (tmpWrapper == tmpHandle.getBoundComponent())
                      {
                        tmp2 = tmpHandle;
                      }

                      tmpWrapper = tmpWrapper.getParent();
                    }
                  }
                  else
                  {
                    tmp2 = tmpHandle;
                  }
                }
              }

              // Unlike a left click, right-pressing a handle that is already selected keeps the
              // whole selection, so the menu's commands act on every selected handle. An
              // unselected handle replaces the selection, and toggle mode flips it.
              if (tmp2 != null)
              {
                if (contentPanelRef.getSelectionMode() == 2)
                {
                  tmp2.setSelected(!tmp2.isSelected());
                }
                else
                {
                  // The other handles are cleared only when the pressed handle was not yet part of
                  // the selection.
                  if (tmp2.isSelected() == false)
                  {
                    for (int i = 0; i < comps.length; i++)
                    {
                      if (comps[i] instanceof HYAFDJHandle)
                      {
                        HYAFDJHandle tmpHandle = (HYAFDJHandle) comps[i];

                        if (contentPanelRef.getSelectionMode() != 2)
                        {
                          tmpHandle.setSelected(false);
                        }
                      }
                    }

                    tmp2.setSelected(true);
                  }
                }

                // Makes the view display active here because the keep-selection path above does
                // not go through setSelected, which would otherwise do it.
                if (tmp2.isSelected() && tmp2.getBoundComponent() instanceof HYApViewDisplay)
                {
                  HYApViewDisplay viewDisplay = (HYApViewDisplay)tmp2.getBoundComponent();
                  this.getEditorContainer().setActiveViewDisplay(viewDisplay);
                }                 

                // As with a left click, the frame takes the layout's bounds for the target.
                if (intendedEventRecipient.getParent() != null)
                {
                  LayoutManager layout = intendedEventRecipient.getParent().getLayout();

                  if ((layout != null) &&
                      (layout instanceof HYADelphiLayoutManager))
                  {
                    HYADelphiLayoutManager delphi = (HYADelphiLayoutManager) layout;

                    tmp2.setBounds(delphi.getComponentBounds(intendedEventRecipient));
                  }
                }

                // A new menu is built for every right press, so checked items and enabled states
                // reflect the selection and component state at that moment.
                JPopupMenu popupMenu = tmp2.getContextMenu();

                if (tmp2.getBoundComponent() instanceof HYApViewDisplay)
                {
                    popupMenu = tmp2.buildContextMenu(true);
                }
                
                HYAFDJHandle thisHandle = this;

                // From a handle, the popup is placed in the window: the component's screen
                // position plus the event offset minus the window's screen position. With the
                // component at (300, 200), the event at (10, 5) and the window at (100, 50), the
                // menu opens at (210, 155).
                if (event.getSource() instanceof HYAFDJHandle) {
                  Component w = SwingUtilities.windowForComponent(thisHandle);

                  popupMenu.show(w,
                                 (int) (getBoundComponent().getLocationOnScreen().getX() +
                                        event.getX() -
                                        w.getLocationOnScreen().getX()),
                                 (int) (getBoundComponent().getLocationOnScreen().getY() +
                                        event.getY() -
                                        w.getLocationOnScreen().getY()));
                }
                else {
                  // Any other source shows the menu relative to that source at the event position.
                  popupMenu.show( (Component) event.getSource(), event.getX(),
                                 event.getY());
                }

                popupMenu.validate();

              }
          }
        }

        // Zones are tested in a fixed order, corners before edge midpoints, so where zones overlap
        // on a small handle the corner wins. Each zone is inclusive: 0 to handleSize on the near
        // side, or width or height minus handleSize up to width or height on the far side.
        if (getMode() == MODE_EDIT) {

          if ( (event.getX() >= 0 && event.getX() <= HYAFDJHandle.handleSize) &&
              (event.getY() >= 0 && event.getY() <= HYAFDJHandle.handleSize))
          {
            setDragEventType(DRAG_RESIZE);
            setHandleSelected(HANDLE_NW);
          }
          
          else if ( (event.getX() >= 0 && event.getX() <= HYAFDJHandle.handleSize) &&
              (event.getY() >= getBounds().height - HYAFDJHandle.handleSize &&
              event.getY() <= getBounds().height)) {
            setDragEventType(DRAG_RESIZE);
            setHandleSelected(HANDLE_SW);
          }
          
          else if ( (event.getX() >= getBounds().width - HYAFDJHandle.handleSize &&
              event.getX() <= getBounds().width) &&
              (event.getY() >= 0 && event.getY() <= HYAFDJHandle.handleSize)) {
            setDragEventType(DRAG_RESIZE);
            setHandleSelected(HANDLE_NE);
          }
          
          else if ( (event.getX() >= getBounds().width - HYAFDJHandle.handleSize &&
              event.getX() <= getBounds().width) &&
              (event.getY() >= getBounds().height - HYAFDJHandle.handleSize &&
              event.getY() <= getBounds().height)) {
            setDragEventType(DRAG_RESIZE);
            setHandleSelected(HANDLE_SE);
          }
          
          //north-south-east-west;
          else if ( (event.getX() >= (getBounds().width / 2) - (HYAFDJHandle.handleSize/2) &&
              event.getX() <= (getBounds().width / 2) - (HYAFDJHandle.handleSize/2) + HYAFDJHandle.handleSize) &&
              (event.getY() <= HYAFDJHandle.handleSize)) {
            // North zone: x from width/2 - 3 to width/2 + 4, which is 47 to 54 for a width of 100;
            // only an upper y bound is tested, and the corner tests above have already claimed the
            // corners.
            setDragEventType(DRAG_RESIZE);
            setHandleSelected(HANDLE_N);
          }
          
          else if ( (event.getX() >= (getBounds().width / 2) - (HYAFDJHandle.handleSize/2) &&
              event.getX() <= (getBounds().width / 2) - (HYAFDJHandle.handleSize/2) + HYAFDJHandle.handleSize) &&
              (event.getY() >= getBounds().height - HYAFDJHandle.handleSize)) {
            setDragEventType(DRAG_RESIZE);
            setHandleSelected(HANDLE_S);
          }
          
          else if ( (event.getX() <= HYAFDJHandle.handleSize) &&
              (event.getY() >= (getBounds().height / 2) - (HYAFDJHandle.handleSize/2)
               && event.getY() <= (getBounds().height / 2) - (HYAFDJHandle.handleSize/2) + HYAFDJHandle.handleSize)) {
            setDragEventType(DRAG_RESIZE);
            setHandleSelected(HANDLE_W);
          }
          
          else if ( (event.getX() >= getBounds().width - HYAFDJHandle.handleSize) &&
              (event.getY() >= (getBounds().height / 2) - (HYAFDJHandle.handleSize/2)
               && event.getY() <= (getBounds().height / 2) - (HYAFDJHandle.handleSize/2) + HYAFDJHandle.handleSize)) {
            setDragEventType(DRAG_RESIZE);
            setHandleSelected(HANDLE_E);
          }
          else {
            // Any other point inside the frame starts a move of the whole selection.
            setDragEventType(DRAG_MOVE);
          }

          // Start bounds are saved for every selected handle in the enclosing panel's layer, not
          // only this one, because a move drags all of them and the release code reverts or
          // records from these values.
          Component parent = findEnclosingWrapper( (Component) this);

          Component[] comps = ( (DesignPanel) parent).getDesigner().getHandleLayer().getComponents();

          for (int i = 0; i < comps.length; i++)
          {
            if (comps[i] instanceof HYAFDJHandle)
            {
              if (( (HYAFDJHandle) comps[i]).isSelected())
              {
                ( (HYAFDJHandle) comps[i]).setInitialHandleLocation(new Point(( (
                    HYAFDJHandle) comps[i]).getBounds().x,
                    ( (HYAFDJHandle) comps[i]).
                    getBounds().y));
                ( (HYAFDJHandle) comps[i]).setInitialHandleSize(new Dimension(( (
                    HYAFDJHandle) comps[i]).getBounds().width,
                    ( (HYAFDJHandle) comps[i]).
                    getBounds().height));
              }
            }
          }

        }
        
        // Stored for every button and mode; the drag code and the Paste command read it.
        setPressPoint(event.getPoint());
    }
    
    /**
     * Builds a new menu on each call, always with the border submenu included.
     */
    public JPopupMenu getContextMenu()
    {
        return buildContextMenu(true);
    }
    
    /**
     * Assembles the context menu for this handle's component. canUseOpacity decides only whether
     * the border submenu is added. Every item's action command goes back to this handle's
     * actionPerformed, and the checked and enabled states are read from the component and its
     * layout once, when the menu is built.
     */
    public JPopupMenu buildContextMenu(boolean canUseOpacity)
    {

        HYAPopupMenu popupMenu = new HYAPopupMenu();
    
        JMenuItem bringToFront = new JMenuItem(res.getString("Bring_to_frontMenuItemText"));
        bringToFront.setActionCommand("bring to front");
        JMenuItem sendToBack = new JMenuItem(res.getString("Send_to_backMenuItemText"));
        sendToBack.setActionCommand("send to back");

        JMenu constraintMenu = new JMenu(res.getString("ConstraintsMenu"));
        JCheckBoxMenuItem opaqueConstraint = new JCheckBoxMenuItem(res.getString("OpaqueJRadioButtonMenuItemText"));
        JRadioButtonMenuItem topConstraint = new JRadioButtonMenuItem(res.getString("TopJRadioButtonMenuItemText"));
        JRadioButtonMenuItem bottomConstraint = new JRadioButtonMenuItem(res.getString("BottomJRadioButtonMenuItemText"));
        JRadioButtonMenuItem leftConstraint = new JRadioButtonMenuItem(res.getString("LeftJRadioButtonMenuItemText"));
        JRadioButtonMenuItem rightConstraint = new JRadioButtonMenuItem(res.getString("RightJRadioButtonMenuItemText"));
        JRadioButtonMenuItem slackConstraint = new JRadioButtonMenuItem(res.getString("SlackJRadioButtonMenuItemText"));
        JRadioButtonMenuItem noneConstraint = new JRadioButtonMenuItem(res.getString("NoneJRadioButtonMenuItemText"));

        JMenu alignment = new JMenu(res.getString("AlignmentMenu"));

        Component parent = findEnclosingWrapper( (Component) this);

        Component[] comps = ( (DesignPanel) parent).getDesigner().getHandleLayer().getComponents();

        // Counts the selected handles in the enclosing panel's layer: alignment needs at least 2,
        // distribution at least 3, since distribution keeps the two outermost handles fixed and
        // moves only those between them.
        int sel = 0;

        for (int i = 0; i < comps.length; i++) {
          if ( (comps[i] instanceof HYAFDJHandle) == false) {}
          else {
            if ( ( (HYAFDJHandle) comps[i]).isSelected()) {
              sel++;
            }
          }
        }

        if (sel < 2)
        {
          alignment.setEnabled(false);
        }
        else
        {
          alignment.setEnabled(true);
        }

        // Labels and commands pair as Left_Edges with Align:HL, Horizontal_Centers with HC,
        // Right_Edges with HR, Top_Edges with VT, Vertical_Centers with VC and Bottom_Edges with
        // VB; actionPerformed matches these exact command strings.
        JMenuItem vtop = new JMenuItem(res.getString("Left_Edges"), null);
        JMenuItem vcenter = new JMenuItem(res.getString("Horizontal_Centers"), null);
        JMenuItem vbottom = new JMenuItem(res.getString("Right_Edges"), null);
        JMenuItem hleft = new JMenuItem(res.getString("Top_Edges"), null);
        JMenuItem hcenter = new JMenuItem(res.getString("Vertical_Centers"), null);
        JMenuItem hright = new JMenuItem(res.getString("Bottom_Edges"), null);

        // Each item gets a normal icon and a rollover icon, loaded by resource path.
        vtop.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_left_enabled.gif"));
        vtop.setRolloverEnabled(true);
        vtop.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_left_hover.gif"));
        vcenter.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_horz_ctr_enabled.gif"));
        vcenter.setRolloverEnabled(true);
        vcenter.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_horz_ctr_hover.gif"));
        vbottom.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_right_enabled.gif"));
        vbottom.setRolloverEnabled(true);
        vbottom.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_right_hover.gif"));

        hleft.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_top_enabled.gif"));
        hleft.setRolloverEnabled(true);
        hleft.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_top_hover.gif"));
        hcenter.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_vert_ctr_enabled.gif"));
        hcenter.setRolloverEnabled(true);
        hcenter.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_vert_ctr_hover.gif"));
        hright.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_btm_enabled.gif"));
        hright.setRolloverEnabled(true);
        hright.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/align_btm_hover.gif"));

        vtop.addActionListener(this);
        vcenter.addActionListener(this);
        vbottom.addActionListener(this);
        hleft.addActionListener(this);
        hcenter.addActionListener(this);
        hright.addActionListener(this);

        vtop.setActionCommand("Align:HL");
        vcenter.setActionCommand("Align:HC");
        vbottom.setActionCommand("Align:HR");
        hleft.setActionCommand("Align:VT");
        hcenter.setActionCommand("Align:VC");
        hright.setActionCommand("Align:VB");

        // The top, vertical-centre and bottom items come first, then a separator and the left,
        // horizontal-centre and right items.
        alignment.add(hleft);
        alignment.add(hcenter);
        alignment.add(hright);
        alignment.addSeparator();
        alignment.add(vtop);
        alignment.add(vcenter);
        alignment.add(vbottom);

        //adding the distribution menu...
        JMenu distribution = new JMenu(res.getString("DistributionMenu"));
        //disabling it when fewer than three are selected...
        if (sel < 3)
        {
          distribution.setEnabled(false);
        }
        else
        {
          distribution.setEnabled(true);
        }

        // The distribution items repeat the alignment labels with Distribute: commands and their
        // own icons.
        JMenuItem vtop2 = new JMenuItem(res.getString("Left_Edges"), null);
        JMenuItem vcenter2 = new JMenuItem(res.getString("Horizontal_Centers"), null);
        JMenuItem vbottom2 = new JMenuItem(res.getString("Right_Edges"), null);
        JMenuItem hleft2 = new JMenuItem(res.getString("Top_Edges"), null);
        JMenuItem hcenter2 = new JMenuItem(res.getString("Vertical_Centers"), null);
        JMenuItem hright2 = new JMenuItem(res.getString("Bottom_Edges"), null);

        vtop2.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_left_enabled.gif"));
        vtop2.setRolloverEnabled(true);
        vtop2.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_left_hover.gif"));
        vcenter2.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_horz_ctr_enabled.gif"));
        vcenter2.setRolloverEnabled(true);
        vcenter2.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_horz_ctr_hover.gif"));
        vbottom2.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_right_enabled.gif"));
        vbottom2.setRolloverEnabled(true);
        vbottom2.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_right_hover.gif"));

        hleft2.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_top_enabled.gif"));
        hleft2.setRolloverEnabled(true);
        hleft2.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_top_hover.gif"));
        hcenter2.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_vert_ctr_enabled.gif"));
        hcenter2.setRolloverEnabled(true);
        hcenter2.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_vert_ctr_hover.gif"));
        hright2.setIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_btm_enabled.gif"));
        hright2.setRolloverEnabled(true);
        hright2.setRolloverIcon(HYAUtil.loadIcon(
            "com/brinera/analyzer/images/analyzerclient/dist_btm_hover.gif"));

        vtop2.addActionListener(this);
        vcenter2.addActionListener(this);
        vbottom2.addActionListener(this);
        hleft2.addActionListener(this);
        hcenter2.addActionListener(this);
        hright2.addActionListener(this);

        vtop2.setActionCommand("Distribute:HL");
        vcenter2.setActionCommand("Distribute:HC");
        vbottom2.setActionCommand("Distribute:HR");
        hleft2.setActionCommand("Distribute:VT");
        hcenter2.setActionCommand("Distribute:VC");
        hright2.setActionCommand("Distribute:VB");

        distribution.add(hleft2);
        distribution.add(hcenter2);
        distribution.add(hright2);
        distribution.addSeparator();
        distribution.add(vtop2);
        distribution.add(vcenter2);
        distribution.add(vbottom2);

        JRadioButtonMenuItem etchedBorder = new JRadioButtonMenuItem(res.getString("EtchedJRadioButtonMenuItemText"));
        JRadioButtonMenuItem lineBorder = new JRadioButtonMenuItem(res.getString("LineJRadioButtonMenuItemText"));
        JRadioButtonMenuItem loweredBorder = new JRadioButtonMenuItem(res.getString("Lowered_BevelJRadioButtonMenuItemText"));
        JRadioButtonMenuItem raisedBorder = new JRadioButtonMenuItem(res.getString("Raised_BevelJRadioButtonMenuItemText"));
        JRadioButtonMenuItem noBorder = new JRadioButtonMenuItem(res.getString("NoneJRadioButtonMenuItemText")); //none borders...
        JMenuItem borderColor = new JMenuItem(res.getString("BorderColorMenuItemText"));
        JMenuItem borderWidth = new JMenuItem(res.getString("BorderWidthMenuItemText"));
        JMenuItem cut = new JMenuItem(res.getString("CutMenuItemText"));
        cut.setActionCommand("Cut");
        JMenuItem copy = new JMenuItem(res.getString("CopyMenuItemText"));
        copy.setActionCommand("Copy");
        JMenuItem paste = new JMenuItem(res.getString("PasteMenuItemText"));
        paste.setActionCommand("Paste");

        // Paste is enabled only when the controller's static savedNames list holds something from
        // a copy or cut.
        if (FormDesignController.savedNames == null || FormDesignController.savedNames.size() == 0) {
          paste.setEnabled(false);
        }

        JMenuItem delete = new JMenuItem(res.getString("DeleteMenuItemText"));
        delete.setActionCommand("Delete");

        //Now adding the constraints menu information to the various JMenuItems.
        ButtonGroup constraints = new ButtonGroup();
        // The radio groups allow at most one constraint and one border style to be checked; which
        // one is checked is decided near the end of this method.
        constraints.add(topConstraint);
        constraints.add(bottomConstraint);
        constraints.add(leftConstraint);
        constraints.add(rightConstraint);
        constraints.add(slackConstraint);
        constraints.add(noneConstraint);

        ButtonGroup borders = new ButtonGroup();
        borders.add(etchedBorder);
        borders.add(lineBorder);
        borders.add(loweredBorder);
        borders.add(raisedBorder);
        borders.add(noBorder);

        JMenu edit = new JMenu(res.getString("EditMenuItemText"));
        edit.add(cut);
        edit.add(copy);
        edit.add(paste);
        edit.add(delete);

        cut.addActionListener(this);
        copy.addActionListener(this);
        paste.addActionListener(this);
        delete.addActionListener(this);

        JMenu border = new JMenu(res.getString("BorderMenu"));
        // Border commands carry a Border: prefix, and actionPerformed passes the whole string on
        // to applyBorderStyle, whose matching ignores case.
        etchedBorder.setActionCommand("Border:Etched");
        etchedBorder.addActionListener(this);
        lineBorder.setActionCommand("Border:Line");
        lineBorder.addActionListener(this);
        loweredBorder.setActionCommand("Border:Lowered Bevel");
        loweredBorder.addActionListener(this);
        raisedBorder.setActionCommand("Border:Raised Bevel");
        raisedBorder.addActionListener(this);
        noBorder.setActionCommand("Border:None");
        noBorder.addActionListener(this);
        borderColor.setActionCommand("Border:Color");
        borderColor.addActionListener(this);
        borderWidth.setActionCommand("Border:Width");
        borderWidth.addActionListener(this);

        border.add(etchedBorder);
        border.add(lineBorder);
        border.add(loweredBorder);
        border.add(raisedBorder);
        border.add(noBorder);
        border.add(new JSeparator());
        border.add(borderColor);
        border.add(borderWidth);

        constraintMenu.add(topConstraint);
        constraintMenu.add(bottomConstraint);
        constraintMenu.add(leftConstraint);
        constraintMenu.add(rightConstraint);
        constraintMenu.add(slackConstraint);
        constraintMenu.add(new JSeparator());
        constraintMenu.add(noneConstraint);

        bringToFront.addActionListener(this);
        sendToBack.addActionListener(this);
        // The commands Top, Bottom, Left, Right, Slack and None each map to a
        // HYADelphiLayoutManager constraint in actionPerformed; Slack maps to CLIENT.
        opaqueConstraint.setActionCommand("Opaque");
        opaqueConstraint.addActionListener(this);
        topConstraint.addActionListener(this);
        topConstraint.setActionCommand("Top");
        bottomConstraint.addActionListener(this);
        bottomConstraint.setActionCommand("Bottom");
        leftConstraint.addActionListener(this);
        leftConstraint.setActionCommand("Left");
        rightConstraint.addActionListener(this);
        rightConstraint.setActionCommand("Right");
        slackConstraint.addActionListener(this);
        slackConstraint.setActionCommand("Slack");
        noneConstraint.addActionListener(this);
        noneConstraint.setActionCommand("None");

        popupMenu.add(bringToFront);
        popupMenu.add(sendToBack);       
        
        popupMenu.add(new JSeparator());
        popupMenu.add(edit);
        
        boolean isOpacityConstraintJComponent = true; //view displays get no opacity item
        if (this.getBoundComponent() instanceof HYApViewDisplay)
        {
            isOpacityConstraintJComponent = false;
        }
        else if (this.getBoundComponent() instanceof IHYAFDSubscriptionController)
        {
        
        }
        // The Opaque check box is added for every component except an HYApViewDisplay.
        if (isOpacityConstraintJComponent)
        {
            popupMenu.add(new JSeparator());
            popupMenu.add(opaqueConstraint);
        }

        // Only the border submenu depends on this flag; getContextMenu always passes true.
        if (canUseOpacity) {
          popupMenu.add(new JSeparator());
          popupMenu.add(border);
        }

        popupMenu.add(new JSeparator());
        popupMenu.add(constraintMenu);
        popupMenu.add(alignment);
        popupMenu.add(distribution);

        Border bigBoy = null;

        // For a DesignPanel the opacity and border are read from its controller's design surface,
        // the same object that the Opaque and Border commands change.
        if (getBoundComponent() instanceof DesignPanel)
        {
          opaqueConstraint.setSelected( ( (DesignPanel) getBoundComponent()).
                                             getController().getDesignSurface().isOpaque());
          bigBoy = ( (DesignPanel) getBoundComponent()).getController().getDesignSurface().getBorder();
        }
        else
        {
          opaqueConstraint.setSelected(getBoundComponent().isOpaque());
          bigBoy = getBoundComponent().getBorder();
        }

        // A compound border is judged by its inside border, so a component wrapped in an outer
        // border still shows its style checked.
        if (bigBoy instanceof CompoundBorder)
        {
          bigBoy = ( (CompoundBorder) bigBoy).getInsideBorder();
        }

        // The colour and width items only work on a LineBorder, so they are enabled only for one;
        // a border that is not etched, bevel or line, null included, checks None.
        if (bigBoy instanceof EtchedBorder)
        {
          borderColor.setEnabled(false);
          borderWidth.setEnabled(false);
          etchedBorder.setSelected(true);
        }
        else if (bigBoy instanceof BevelBorder)
        {
          borderColor.setEnabled(false);
          borderWidth.setEnabled(false);

          if ( ( (BevelBorder) bigBoy).getBevelType() == BevelBorder.RAISED)
          {
            raisedBorder.setSelected(true);
          }
          else if ( ( (BevelBorder) bigBoy).getBevelType() ==
                   BevelBorder.LOWERED)
          {
            loweredBorder.setSelected(true);
          }
        }
        else if (bigBoy instanceof LineBorder)
        {
          borderColor.setEnabled(true);
          borderWidth.setEnabled(true);
          lineBorder.setSelected(true);
        }
        else
        {
          borderColor.setEnabled(false);
          borderWidth.setEnabled(false);
          noBorder.setSelected(true);
        }

        // The constraint radio is checked from the parent layout's constraint string, compared
        // ignoring case, with Client mapped to the Slack item; a string matching none of them
        // leaves every constraint radio unchecked.
        HYADelphiLayoutManager lmanager = (HYADelphiLayoutManager)( (this.getBoundComponent()).getParent().getLayout());
        if (lmanager != null)
        {
          String bigC = lmanager.getConstraint(this.getBoundComponent());
          if (bigC.equalsIgnoreCase("Top"))
          {
            topConstraint.setSelected(true);
          }
          else if (bigC.equalsIgnoreCase("Bottom"))
          {
            bottomConstraint.setSelected(true);
          }
          else if (bigC.equalsIgnoreCase("Left"))
          {
            leftConstraint.setSelected(true);
          }
          else if (bigC.equalsIgnoreCase("Right"))
          {
            rightConstraint.setSelected(true);
          }
          else if (bigC.equalsIgnoreCase("Client"))
          {
            slackConstraint.setSelected(true);
          }
          else if (bigC.equalsIgnoreCase("None"))
          {
            noneConstraint.setSelected(true);
          }
        }
        
        // A component implementing DesignMenuComponent can add its own submenu; a null menu adds
        // nothing.
        if (getBoundComponent() instanceof DesignMenuComponent)
        {
            JMenu designMenu = ((DesignMenuComponent) getBoundComponent()).getDesignMenu();
            if (designMenu != null)
            {
                popupMenu.add(new JSeparator());
                popupMenu.add(designMenu);
            }
        }

        popupMenu.add(new JSeparator());

        JMenuItem fontProperties = new JMenuItem(res.getString("FontPropertiesMenuItemText"));
        fontProperties.setActionCommand("FontProperties");
        fontProperties.addActionListener(this);

        JMenuItem bgColorProperties = new JMenuItem(res.getString("BackgroundPropertiesMenuItemText"));
        bgColorProperties.setActionCommand("BackgroundProperties");
        bgColorProperties.addActionListener(this);

        popupMenu.add(fontProperties);
        popupMenu.add(bgColorProperties);

        // Both items start disabled and the type checks below set their final state.
        fontProperties.setEnabled(false);
        bgColorProperties.setEnabled(false);
        
        popupMenu.add(new JSeparator());

        //Enabling the font and background items depending on the bound component.
        if ( (getBoundComponent() instanceof IHYAViewDisplay) ||
            (getBoundComponent() instanceof IHYASQLViewDisplay)
            || (getBoundComponent() instanceof IHYAJSplitPane) ||
            (getBoundComponent() instanceof IHYAHTMLContainer))
        {
            // View displays, SQL view displays, split panes and HTML containers get neither item.
            fontProperties.setEnabled(false);
            bgColorProperties.setEnabled(false);
        }
        else if ( (getBoundComponent() instanceof IHYAAliasController) ||
                 (getBoundComponent() instanceof IHYAFDServiceDispatcher)
                 || (getBoundComponent() instanceof IHYAFDSubscriptionController) ||
                 (getBoundComponent() instanceof IHYAJTextArea)
                 || (getBoundComponent() instanceof
                     IHYAMultiLevelComboBoxSubscription)
                 || (getBoundComponent() instanceof IHYAMultiLineLabel)
                 || (getBoundComponent() instanceof
                     IHYASQLSubscriptionController))
        {
          // The listed alias, dispatcher, subscription, text area, combo box and label types get
          // both items.
          fontProperties.setEnabled(true);
          bgColorProperties.setEnabled(true);
        }
        else
        {
          // Any other component gets the background item only.
          fontProperties.setEnabled(false);
          bgColorProperties.setEnabled(true);
        }

        JMenuItem props = new JMenuItem(res.getString("PropertiesMenuItemText"));
        props.setActionCommand("Properties");
        props.addActionListener(this);
      
        popupMenu.add(props);
        // Called after every item is added so the whole menu is covered.
        disableInputMethods(popupMenu);

        return popupMenu;
    }


    /**
     * Records an undo edit for a bring-to-front that actionPerformed has already carried out.
     * chain1, the undo side, removes the handle and the component and adds both back at the old
     * index with the saved bounds and constraint; chain2 does the same at the component's current
     * index, 0 after bring to front.
     */
    public void recordBringToFront(Rectangle bounds,
                                   Object constraints, int index)
    {
    
        InvocationChain chain1 = new InvocationChain(res.getString(
            "Bring_to_frontMenuItemText"));
        // Class objects for the reflective calls are resolved by name once and kept in static
        // fields shared by all handles.
        Class componentClass = HYAFDJHandle.componentClass == null ? HYAFDJHandle.componentClass = class$(
                                   "java.awt.Component") : HYAFDJHandle.componentClass;

        // The handle and its component are removed and re-added in the same order in both chains,
        // so undo and redo keep the two containers in step.
        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(), "remove",
                               new Class[] {
                               componentClass}, new Object[] {
                               this});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "remove", new Class[] {
                               componentClass}, new Object[] {
                               getBoundComponent()});

        Class rectangleClass = HYAFDJHandle.rectangleClass == null ? HYAFDJHandle.rectangleClass = class$(
                                   "java.awt.Rectangle") : HYAFDJHandle.rectangleClass;
        chain1.addInstanceCall(false, this, "setBounds", new Class[] {
                               rectangleClass}, new Object[] {bounds});
        chain1.addInstanceCall(false, getBoundComponent(),
                               "setBounds", new Class[] {
                               rectangleClass}, new Object[] {bounds});

        Class objectClass = HYAFDJHandle.objectClass == null ? HYAFDJHandle.objectClass = class$(
                                "java.lang.Object") : HYAFDJHandle.objectClass;
        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(), "add",
                               new Class[] {
                               componentClass, objectClass, int.class},
                               new Object[] {
                               this, constraints, new Integer(index)});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "add", new Class[] {
                               componentClass, objectClass, int.class},
                               new Object[] {
                               getBoundComponent(), constraints,
                               new Integer(index)});
        
        // Both containers are validated so their layouts place the re-added children.
        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "validate", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "validate", new Class[] {}, new Object[] {});

        InvocationChain chain2 = new InvocationChain(res.getString(
            "Bring_to_frontMenuItemText"));

        // chain2 is handed to chain1 here and filled below.
        chain1.setCurrentState(chain2);

        // zeIndex stays -1 if the component is not found on the surface.
        int zeIndex = -1;

        Component[] comps = getContentPanel().getDesignSurface().getComponents();

        for (int i = 0; i < comps.length; i++) {
          if (comps[i] == getBoundComponent()) {
            zeIndex = i;
            break;
          }
        }

        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(), "remove",
                               new Class[] {
                               componentClass}, new Object[] {
                               this});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "remove", new Class[] {
                               componentClass}, new Object[] {
                               getBoundComponent()});
        chain2.addInstanceCall(false, this, "setBounds", new Class[] {
                               rectangleClass}, new Object[] {bounds});
        chain2.addInstanceCall(false, getBoundComponent(),
                               "setBounds", new Class[] {
                               rectangleClass}, new Object[] {bounds});
        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(), "add",
                               new Class[] {
                               componentClass, objectClass, int.class},
                               new Object[] {
                               this, constraints, new Integer(zeIndex)});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "add", new Class[] {
                               componentClass, objectClass, int.class},
                               new Object[] {
                               getBoundComponent(), constraints,
                               new Integer(zeIndex)});
        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "validate", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "validate", new Class[] {}, new Object[] {});

        // The edit is added only when the editor has a report session with an undo manager;
        // otherwise the change stands with no undo entry.
        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() !=
             null)) {
          getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }
    }

    /**
     * Builds the same two chains as recordBringToFront, chain1 with the old index and chain2 with
     * the current one, which is the last position after send to back; here chain1 is added to the
     * undo manager before chain2's calls are added.
     */
    public void recordSendToBack(Rectangle bounds,
                                 Object constraints, int index)
    {

        InvocationChain chain1 = new InvocationChain(res.getString(
            "Send_to_backMenuItemText"));

        Class componentClass = HYAFDJHandle.componentClass == null ? HYAFDJHandle.componentClass = class$(
                                   "java.awt.Component") : HYAFDJHandle.componentClass;

        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(), "remove",
                               new Class[] {
                               componentClass}, new Object[] {
                               this});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "remove", new Class[] {
                               componentClass}, new Object[] {
                               getBoundComponent()});

        Class rectangleClass = HYAFDJHandle.rectangleClass == null ? HYAFDJHandle.rectangleClass = class$(
                                   "java.awt.Rectangle") : HYAFDJHandle.rectangleClass;
        chain1.addInstanceCall(false, this, "setBounds", new Class[] {
                               rectangleClass}, new Object[] {bounds});
        chain1.addInstanceCall(false, getBoundComponent(),
                               "setBounds", new Class[] {
                               rectangleClass}, new Object[] {bounds});

        Class objectClass = HYAFDJHandle.objectClass == null ? HYAFDJHandle.objectClass = class$(
                                "java.lang.Object") : HYAFDJHandle.objectClass;

        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(), "add",
                               new Class[] {
                               componentClass, objectClass, int.class},
                               new Object[] {
                               this, constraints, new Integer(index)});

        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "add", new Class[] {
                               componentClass, objectClass, int.class},
                               new Object[] {
                               getBoundComponent(), constraints,
                               new Integer(index)});

        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "validate", new Class[] {}, new Object[] {});

        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "validate", new Class[] {}, new Object[] {});

        InvocationChain chain2 = new InvocationChain(res.getString(
            "Send_to_backMenuItemText"));

        chain1.setCurrentState(chain2);

        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() !=
             null)) {
          getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }

        // The component's current index, the end of the surface's child list after send to back.
        int zeIndex = -1;

        Component[] comps = getContentPanel().getDesignSurface().getComponents();

        for (int i = 0; i < comps.length; i++) {
          if (comps[i] == getBoundComponent()) {
            zeIndex = i;
            break;
          }
        }

        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(), "remove",
                               new Class[] {
                               componentClass}, new Object[] {
                               this});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "remove", new Class[] {
                               componentClass}, new Object[] {
                               getBoundComponent()});
        chain2.addInstanceCall(false, this, "setBounds", new Class[] {
                               rectangleClass}, new Object[] {bounds});
        chain2.addInstanceCall(false, getBoundComponent(),
                               "setBounds", new Class[] {
                               rectangleClass}, new Object[] {bounds});
        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(), "add",
                               new Class[] {
                               componentClass, objectClass, int.class},
                               new Object[] {
                               this, constraints, new Integer(zeIndex)});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "add", new Class[] {
                               componentClass, objectClass, int.class},
                               new Object[] {
                               getBoundComponent(), constraints,
                               new Integer(zeIndex)});
        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "validate", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "validate", new Class[] {}, new Object[] {});

    }

    /**
     * Records an undo edit for applyLayoutConstraint. The three tables are keyed by handle and
     * hold its constraint, layout bounds and layer index from before the change; the new
     * constraint and bounds are read from the surface's layout now, after the change has been
     * applied.
     */
    public void recordLayoutChange(List list,
                                   Hashtable constraints,
                                   Hashtable bounds,
                                   Hashtable indices)
    {
        InvocationChain chain1 = new InvocationChain(res.getString(
            "ConstraintsMenu"));
        InvocationChain chain2 = new InvocationChain(res.getString(
            "ConstraintsMenu"));
        chain1.setCurrentState(chain2);

        Class rectangleClass;
        Class objectClass = HYAFDJHandle.objectClass == null ? HYAFDJHandle.objectClass = class$(
                                "java.lang.Object") : HYAFDJHandle.objectClass;

        // Undo re-adds each handle and component at its saved index with the old constraint and
        // bounds; redo adds them without an index, which appends them, as applyLayoutConstraint
        // itself did.
        for (int i = 0; i < list.size(); i++) {
          HYAFDJHandle handle = (HYAFDJHandle) list.get(i);

          String oldC = (String) constraints.get(handle);
          Rectangle oldB = (Rectangle) bounds.get(handle);
          Integer index = (Integer) indices.get(handle);

          // Read after applyLayoutConstraint has re-added and validated, so these describe the
          // result.
          String newC = ( (HYADelphiLayoutManager) getContentPanel().getDesignSurface().
                         getLayout()).getConstraint(handle.
              getBoundComponent());
          Rectangle newB = ( (HYADelphiLayoutManager) getContentPanel().getDesignSurface().
                            getLayout()).getComponentBounds(handle.
              getBoundComponent());


          chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                                 "remove", new Class[] {
                                 HYAFDJHandle.componentClass == null ?
                                 HYAFDJHandle.componentClass = HYAFDJHandle.class$(
              "java.awt.Component") : HYAFDJHandle.componentClass}, new Object[] {
              handle});

          chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                                 "remove", new Class[] {
                                 HYAFDJHandle.componentClass == null ?
                                 HYAFDJHandle.componentClass = HYAFDJHandle.class$(
              "java.awt.Component") : HYAFDJHandle.componentClass}, new Object[] {
              handle.getBoundComponent()});
          chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                                 "add", new Class[] {
                                 HYAFDJHandle.componentClass == null ?
                                 HYAFDJHandle.componentClass = HYAFDJHandle.class$(
              "java.awt.Component") : HYAFDJHandle.componentClass,
                                 objectClass, int.class},
                                 new Object[] {
                                 handle, oldC, index});
          chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                                 "add", new Class[] {
                                 HYAFDJHandle.componentClass == null ?
                                 HYAFDJHandle.componentClass = HYAFDJHandle.class$(
              "java.awt.Component") : HYAFDJHandle.componentClass,
                                 objectClass, int.class},
                                 new Object[] {
                                 handle.getBoundComponent(), oldC, index});
          rectangleClass = HYAFDJHandle.rectangleClass == null ? HYAFDJHandle.rectangleClass = class$(
              "java.awt.Rectangle") : HYAFDJHandle.rectangleClass;
          chain1.addInstanceCall(false, handle, "setBounds",
                                 new Class[] {
                                 rectangleClass},
                                 new Object[] {
                                 oldB});
          chain1.addInstanceCall(false, handle.getBoundComponent(),
                                 "setBounds", new Class[] {
                                 rectangleClass},
                                 new Object[] {
                                 oldB});
          // Each pair is invalidated, repainted and validated after its bounds are set back.
          chain1.addInstanceCall(false, handle, "invalidate",
                                 new Class[] {}, new Object[] {});
          chain1.addInstanceCall(false, handle.getBoundComponent(),
                                 "invalidate", new Class[] {}, new Object[] {});
          chain1.addInstanceCall(false, handle, "repaint", new Class[] {},
                                 new Object[] {});
          chain1.addInstanceCall(false, handle.getBoundComponent(),
                                 "repaint", new Class[] {}, new Object[] {});
          chain1.addInstanceCall(false, handle, "validate", new Class[] {},
                                 new Object[] {});
          chain1.addInstanceCall(false, handle.getBoundComponent(),
                                 "validate", new Class[] {}, new Object[] {});

          chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                                 "remove", new Class[] {
                                 HYAFDJHandle.componentClass == null ?
                                 HYAFDJHandle.componentClass = HYAFDJHandle.class$(
              "java.awt.Component") : HYAFDJHandle.componentClass}, new Object[] {
              handle});
          chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                                 "remove", new Class[] {
                                 HYAFDJHandle.componentClass == null ?
                                 HYAFDJHandle.componentClass = HYAFDJHandle.class$(
              "java.awt.Component") : HYAFDJHandle.componentClass}, new Object[] {
              handle.getBoundComponent()});
          chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                                 "add", new Class[] {
                                 HYAFDJHandle.componentClass == null ?
                                 HYAFDJHandle.componentClass = HYAFDJHandle.class$(
              "java.awt.Component") : HYAFDJHandle.componentClass,
                                 objectClass}, new Object[] {
              handle, newC});
          chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                                 "add", new Class[] {
                                 HYAFDJHandle.componentClass == null ?
                                 HYAFDJHandle.componentClass = HYAFDJHandle.class$(
              "java.awt.Component") : HYAFDJHandle.componentClass,
                                 objectClass}, new Object[] {
              handle.getBoundComponent(), newC});
          rectangleClass = HYAFDJHandle.rectangleClass == null ? HYAFDJHandle.rectangleClass = class$(
              "java.awt.Rectangle") : HYAFDJHandle.rectangleClass;
          chain2.addInstanceCall(false, handle, "setBounds",
                                 new Class[] {
                                 rectangleClass},
                                 new Object[] {
                                 newB});
          chain2.addInstanceCall(false, handle.getBoundComponent(),
                                 "setBounds", new Class[] {
                                 rectangleClass},
                                 new Object[] {
                                 newB});
          chain2.addInstanceCall(false, handle, "invalidate",
                                 new Class[] {}, new Object[] {});
          chain2.addInstanceCall(false, handle.getBoundComponent(),
                                 "invalidate", new Class[] {}, new Object[] {});
          chain2.addInstanceCall(false, handle, "repaint", new Class[] {},
                                 new Object[] {});
          chain2.addInstanceCall(false, handle.getBoundComponent(),
                                 "repaint", new Class[] {}, new Object[] {});
          chain2.addInstanceCall(false, handle, "validate", new Class[] {},
                                 new Object[] {});
          chain2.addInstanceCall(false, handle.getBoundComponent(),
                                 "validate", new Class[] {}, new Object[] {});
        }

        // After all per-handle calls, each chain refreshes the handle layer and the design surface
        // once.
        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "invalidate", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "invalidate", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "repaint", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "repaint", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "validate", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "validate", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "invalidate", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "invalidate", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "repaint", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "repaint", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "validate", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "validate", new Class[] {}, new Object[] {});

        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() !=
             null)) {
          getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }

    }

    /**
     * Records an undo edit for alignment and distribution. The table maps each handle to its
     * bounds before the move, and the new bounds are read from the handle now, so callers must
     * have moved handles and components before calling. The command text becomes the edit's name.
     */
    public void recordAlignment(String command, List list,
                                Hashtable hashtable)
    {

        InvocationChain chain1 = new InvocationChain(command);
        InvocationChain chain2 = new InvocationChain(command);

        chain1.setCurrentState(chain2);

        Class rectangleClass;

        for (int i = 0; i < list.size(); i++) {
          // Each handle and its component get the same rectangle in both chains, so undo and redo
          // keep them equal.
          HYAFDJHandle comp = (HYAFDJHandle) list.get(i);
          Rectangle oldBounds = (Rectangle) hashtable.get(comp);
          Rectangle newBounds = comp.getBounds();

          rectangleClass = HYAFDJHandle.rectangleClass == null ? HYAFDJHandle.rectangleClass = class$(
              "java.awt.Rectangle") : HYAFDJHandle.rectangleClass;
          chain1.addInstanceCall(false, comp, "setBounds", new Class[] {
                                 rectangleClass}, new Object[] {oldBounds});
          chain1.addInstanceCall(false, comp.getBoundComponent(),
                                 "setBounds", new Class[] {
                                 rectangleClass}, new Object[] {oldBounds});
          chain1.addInstanceCall(false, comp, "invalidate",
                                 new Class[0], new Object[0]);
          chain1.addInstanceCall(false, comp.getBoundComponent(),
                                 "invalidate", new Class[0], new Object[0]);

          chain2.addInstanceCall(false, comp, "setBounds", new Class[] {
                                 rectangleClass}, new Object[] {newBounds});
          chain2.addInstanceCall(false, comp.getBoundComponent(),
                                 "setBounds", new Class[] {
                                 rectangleClass}, new Object[] {newBounds});
          chain2.addInstanceCall(false, comp, "invalidate",
                                 new Class[0], new Object[0]);
          chain2.addInstanceCall(false, comp.getBoundComponent(),
                                 "invalidate", new Class[0], new Object[0]);
        }

        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "invalidate", new Class[0], new Object[0]);
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "invalidate", new Class[0], new Object[0]);
        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "invalidate", new Class[0], new Object[0]);
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "invalidate", new Class[0], new Object[0]);
        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() !=
             null)) {
          getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }

    }

    /**
     * Records an undo edit for applyBorderStyle: list holds the components whose border changed (a
     * DesignPanel's design surface rather than the panel), hashtable their old borders, and
     * opacityHash the old default-border flags of view displays.
     */
    public void recordBorderChange(List list, Hashtable hashtable, Hashtable opacityHash)
    {

        InvocationChain chain1 = new InvocationChain(res.getString("BorderMenu"));
        InvocationChain chain2 = new InvocationChain(res.getString("BorderMenu"));

        chain1.setCurrentState(chain2);

        Class borderClass = HYAFDJHandle.borderClass == null ? HYAFDJHandle.borderClass = class$(
                                "javax.swing.border.Border") : HYAFDJHandle.borderClass;

        for (int i = 0; i < list.size(); i++) {
          JComponent comp = (JComponent) list.get(i);

          Border oldBorder = (Border) hashtable.get(comp);
          Border newBorder = comp.getBorder();
          
          if (comp instanceof IHYAViewDisplay)
          {
            // undo restores the default-border flag saved before the change
            Boolean oldIsDefaultBorder = (Boolean) opacityHash.get(comp);
            chain1.addInstanceCall(false, comp, "setUseDefaultBorder", new Class[] {boolean.class}, new Object[] {oldIsDefaultBorder});
          }

          chain1.addInstanceCall(false, comp, "setBorder",
                                 new Class[] {
                                 borderClass}, new Object[] {oldBorder});
          chain1.addInstanceCall(false, comp, "invalidate",
                                 new Class[] {}, new Object[] {});
          chain1.addInstanceCall(false, comp, "repaint",
                                 new Class[] {}, new Object[] {});
          chain1.addInstanceCall(false, comp, "validate",
                                 new Class[] {}, new Object[] {});

          // Redo sets the view display's current default-border flag, which applyBorderStyle has
          // just switched off.
          if (comp instanceof IHYAViewDisplay)
          {
            boolean newDefaultValue = ((IHYAViewDisplay)comp).isDefaultBorderEnabled();
            chain2.addInstanceCall(false, comp, "setUseDefaultBorder", new Class[] {boolean.class}, new Object[] {new Boolean(newDefaultValue)});
          }

          chain2.addInstanceCall(false, comp, "setBorder",
                                 new Class[] {
                                 borderClass}, new Object[] {newBorder});
          chain2.addInstanceCall(false, comp, "invalidate",
                                 new Class[] {}, new Object[] {});
          chain2.addInstanceCall(false, comp, "repaint",
                                 new Class[] {}, new Object[] {});
          chain2.addInstanceCall(false, comp, "validate",
                                 new Class[] {}, new Object[] {});
        }

        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "invalidate", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "invalidate", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "repaint", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "repaint", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "validate", new Class[] {}, new Object[] {});
        chain2.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "validate", new Class[] {}, new Object[] {});

        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "invalidate", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "invalidate", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "repaint", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "repaint", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesigner().getHandleLayer(),
                               "validate", new Class[] {}, new Object[] {});
        chain1.addInstanceCall(false, getContentPanel().getDesignSurface(),
                               "validate", new Class[] {}, new Object[] {});

        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() !=
             null)) {
          getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }

    }

    /**
     * isOpaque is the value from before the toggle, as the Opaque command passes it; undo sets it
     * back and redo sets the current value read here, with a validate on each side.
     */
    public void recordOpacityChange(boolean isOpaque, JComponent comp)
    {

        InvocationChain chain1 = new InvocationChain(res.getString("SetOpacity"));

        boolean isNot = comp.isOpaque();

        Class booleanClass = Boolean.TYPE;

        chain1.addInstanceCall(false, comp, "setOpaque", new Class[] {
                               booleanClass}, new Object[] {new Boolean(isOpaque)});
        chain1.addInstanceCall(false, comp, "validate", new Class[] {}, new Object[] {});

        InvocationChain chain2 = new InvocationChain(res.getString("SetOpacity"));

        chain1.setCurrentState(chain2);

        chain2.addInstanceCall(false, comp, "setOpaque", new Class[] {
                               booleanClass}, new Object[] {new Boolean(isNot)});

        chain2.addInstanceCall(false, comp, "validate", new Class[] {}, new Object[] {});


        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() !=
             null)) {
          getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }

    }

    /**
     * Records a move of every selected handle in the enclosing panel's layer, from the start
     * location saved by mousePressed to the current bounds; the old rectangle keeps the current
     * width and height, since a move does not resize.
     */
    public void recordMove()
    {
        Component parent = findEnclosingWrapper( (Component) this);
        Component[] comps = ( (DesignPanel) parent).getDesigner().getHandleLayer().getComponents();

        List selected = new ArrayList();

        for (int i = 0; i < comps.length; i++) {
          if ( (comps[i] instanceof HYAFDJHandle) == false) {}
          else {
            if ( ( (HYAFDJHandle) comps[i]).isSelected()) {
              selected.add(comps[i]);
            }
          }
        }

        InvocationChain chain1 = new InvocationChain(res.getString("Move"));
        InvocationChain chain2 = new InvocationChain(res.getString("Move"));
        chain1.setCurrentState(chain2);

        Class rectangleClass;

        // undo puts each selected handle back at its initial location
        for (int ii = 0; ii < selected.size(); ii++) {
          HYAFDJHandle handle = (HYAFDJHandle) selected.get(ii);
          Rectangle oldBounds = new Rectangle(handle.getInitialHandleLocation().
                                              x,
                                              handle.getInitialHandleLocation().
                                              y, handle.getWidth(),
                                              handle.getHeight());
          rectangleClass = HYAFDJHandle.rectangleClass == null ? HYAFDJHandle.rectangleClass = class$(
              "java.awt.Rectangle") : HYAFDJHandle.rectangleClass;
          
          chain1.addInstanceCall(false, handle, "setBounds", new Class[] {
                                 rectangleClass}, new Object[] {oldBounds});
          
          chain1.addInstanceCall(false, handle.getBoundComponent(),
                                 "setBounds", new Class[] {
                                 rectangleClass}, new Object[] {oldBounds});
          
          // When a handle's bounds match its start, the method returns with no edit added, so a
          // press and release without motion records nothing.
          Rectangle newBounds = (Rectangle)handle.getBounds().clone();
          
          if (oldBounds.equals(newBounds)) {
            return;
          }
          
          chain2.addInstanceCall(false, handle, "setBounds", new Class[] {
                                 rectangleClass}, new Object[] {newBounds});
          
          chain2.addInstanceCall(false, handle.getBoundComponent(),
                                 "setBounds", new Class[] {
                                 rectangleClass}, new Object[] {newBounds});
        }

        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() !=
             null)) {
          getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }
    }


    /**
     * Records a resize of this handle only, from the start location and size saved by mousePressed
     * to the current bounds, repainting and validating the component on each side; with no saved
     * start it returns without an edit.
     */
    public void recordResize()
    {
        
        InvocationChain chain1 = new InvocationChain(res.getString("Resize"));

        if (getInitialHandleLocation() == null || getInitialHandleSize() == null)
        {
          return;
        }
        Rectangle oldBounds = new Rectangle(((int) getInitialHandleLocation().getX()),
                                            ((int) getInitialHandleLocation().getY()),
                                            ((int) getInitialHandleSize().getWidth()),
                                            ((int) getInitialHandleSize().getHeight()));
        Class rectangleClass;

        rectangleClass = HYAFDJHandle.rectangleClass == null ? HYAFDJHandle.rectangleClass = class$(
              "java.awt.Rectangle") : HYAFDJHandle.rectangleClass;

        
        chain1.addInstanceCall(false, this, "setBounds", new Class[] {
                               rectangleClass}, new Object[] {oldBounds});
        
        chain1.addInstanceCall(false, this.getBoundComponent(),
                               "setBounds", new Class[] {
                               rectangleClass}, new Object[] {oldBounds});
      
        chain1.addInstanceCall(false,this.getBoundComponent(),
                                 "repaint", new Class[0], new Object[0]);
        chain1.addInstanceCall(false, this.getBoundComponent(),
                                 "validate", new Class[0], new Object[0]);
      
        InvocationChain chain2 = new InvocationChain(res.getString("Resize"));

        //set the new bounds below...
        Rectangle newBounds = (Rectangle)getBounds().clone();

        chain2.addInstanceCall(false, this, "setBounds", new Class[] {
                               rectangleClass}, new Object[] {newBounds});
      
        chain2.addInstanceCall(false, this.getBoundComponent(),
                               "setBounds", new Class[] {
                               rectangleClass}, new Object[] {newBounds});
      
        chain2.addInstanceCall(false, this.getBoundComponent(),
                                 "repaint", new Class[0], new Object[0]);
        chain2.addInstanceCall(false, this.getBoundComponent(),
                                 "validate", new Class[0], new Object[0]);
      
        chain1.setCurrentState(chain2);
      
        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() !=
             null))
        {
            getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }
    }
    
    /**
     * The argument is the snapshot that editProperties takes before the editor runs, so chain1,
     * the undo side, restores the snapshot's values and chain2 re-applies the values the bound
     * component has now. The branch is chosen by the snapshot's type and the bound component is
     * cast to the same type; a type that matches no branch records nothing.
     */
    public void applyPropertiesFrom(Component component)
    {
        //records an undoable edit that applies the given component's
        //properties to the bound component...
        if (component instanceof IHYAJTextArea)
        {
            // Text, font and both colours are what a text-area edit records.
            IHYAJTextArea textArea = (IHYAJTextArea)component;
            IHYAJTextArea displayComponent = (IHYAJTextArea)this.getBoundComponent();
    
            InvocationChain chain1 = new InvocationChain(res.getString("EditTextAreaProperties"));
            chain1.addInstanceCall(false, displayComponent, "setText", new Class[]{String.class}, new Object[]{textArea.getAreaText()});
            chain1.addInstanceCall(false, displayComponent, "setFont", new Class[]{Font.class}, new Object[]{textArea.getFont()});
            chain1.addInstanceCall(false, displayComponent, "setBackground", new Class[]{Color.class}, new Object[]{textArea.getBackground()});
            chain1.addInstanceCall(false, displayComponent, "setForeground", new Class[]{Color.class}, new Object[]{textArea.getForeground()});

            InvocationChain chain2 = new InvocationChain(res.getString("EditTextAreaProperties"));
            chain1.setCurrentState(chain2);  

            chain2.addInstanceCall(false, displayComponent, "setText", new Class[]{String.class}, new Object[]{displayComponent.getAreaText()});
            chain2.addInstanceCall(false, displayComponent, "setFont", new Class[]{Font.class}, new Object[]{displayComponent.getFont()});
            chain2.addInstanceCall(false, displayComponent, "setBackground", new Class[]{Color.class}, new Object[]{displayComponent.getBackground()});
            chain2.addInstanceCall(false, displayComponent, "setForeground", new Class[]{Color.class}, new Object[]{displayComponent.getForeground()});

            if ( (this.getEditorContainer().getReportSession() != null) &&
                (this.getEditorContainer().getReportSession().getUndoManager() != null)) 
            {
                this.getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
            }
        }
        else if (component instanceof IHYAMultiLineLabel)
        {
            // Labels record their raw text alongside the displayed text, with font and colours.
            IHYAMultiLineLabel label = (IHYAMultiLineLabel)component;
            IHYAMultiLineLabel displayLabel = (IHYAMultiLineLabel)this.getBoundComponent();
    
            InvocationChain chain1 = new InvocationChain(res.getString("EditLabelProperties"));
            chain1.addInstanceCall(false, displayLabel, "setText", new Class[]{String.class}, new Object[]{label.getLabelText()});
            chain1.addInstanceCall(false, displayLabel, "setFont", new Class[]{Font.class}, new Object[]{label.getFont()});
            chain1.addInstanceCall(false, displayLabel, "setRawText", new Class[]{String.class}, new Object[]{label.getRawLabelText()});
            chain1.addInstanceCall(false, displayLabel, "setBackground", new Class[]{Color.class}, new Object[]{label.getBackground()});
            chain1.addInstanceCall(false, displayLabel, "setForeground", new Class[]{Color.class}, new Object[]{label.getForeground()});

            InvocationChain chain2 = new InvocationChain(res.getString("EditLabelProperties"));
            chain1.setCurrentState(chain2);  

            chain2.addInstanceCall(false, displayLabel, "setText", new Class[]{String.class}, new Object[]{displayLabel.getLabelText()});
            chain2.addInstanceCall(false, displayLabel, "setFont", new Class[]{Font.class}, new Object[]{displayLabel.getFont()});
            chain2.addInstanceCall(false, displayLabel, "setRawText", new Class[]{String.class}, new Object[]{displayLabel.getRawLabelText()});
            chain2.addInstanceCall(false, displayLabel, "setBackground", new Class[]{Color.class}, new Object[]{displayLabel.getBackground()});
            chain2.addInstanceCall(false, displayLabel, "setForeground", new Class[]{Color.class}, new Object[]{displayLabel.getForeground()});

            if ( (this.getEditorContainer().getReportSession() != null) &&
                (this.getEditorContainer().getReportSession().getUndoManager() != null)) 
            {
                this.getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
            }
        }
        else if (component instanceof HYApViewDisplay)
        {
            // For a view display each side looks up the data source by name in the report session,
            // then replays setDataSource, init and setDisplay so the display rebuilds from it.
            HYApViewDisplay viewDisplay = (HYApViewDisplay)component;
            HYApViewDisplay displayViewDisplay = (HYApViewDisplay)this.getBoundComponent();

            InvocationChain chain1 = new InvocationChain(res.getString("EditDataObjectProperties"));
            chain1.addInstanceCall(false, displayViewDisplay, "setDataSourceName", new Class[]{String.class}, new Object[]{viewDisplay.getDataSourceName()});
            // The data-source parameter type is resolved by name and cached like the other Class
            // fields.
            Class dataSourceClass = HYAFDJHandle.dataSourceClass == null ? HYAFDJHandle.dataSourceClass = class$("com.brinera.analyzer.usersession_base.client.q") : HYAFDJHandle.dataSourceClass;
            chain1.addInstanceCall(false, displayViewDisplay, "setDataSource", new Class[]{dataSourceClass}, new Object[]{this.getEditorContainer().getReportSession().getDataSource(viewDisplay.getDataSourceName())});
            chain1.addInstanceCall(false, displayViewDisplay, "init", new Class[]{dataSourceClass}, new Object[]{this.getEditorContainer().getReportSession().getDataSource(viewDisplay.getDataSourceName())});
            chain1.addInstanceCall(false, displayViewDisplay, "setDisplay", new Class[]{int.class, int.class}, new Object[]{new Integer(viewDisplay.getDisplayType()), new Integer(viewDisplay.getDisplayLayout())});

            InvocationChain chain2 = new InvocationChain(res.getString("EditDataObjectProperties"));
            chain1.setCurrentState(chain2);  

            chain2.addInstanceCall(false, displayViewDisplay, "setDataSourceName", new Class[]{String.class}, new Object[]{displayViewDisplay.getDataSourceName()});
            chain2.addInstanceCall(false, displayViewDisplay, "setDataSource", new Class[]{dataSourceClass}, new Object[]{this.getEditorContainer().getReportSession().getDataSource(displayViewDisplay.getDataSourceName())});
            chain2.addInstanceCall(false, displayViewDisplay, "init", new Class[]{dataSourceClass}, new Object[]{this.getEditorContainer().getReportSession().getDataSource(displayViewDisplay.getDataSourceName())});
            chain2.addInstanceCall(false, displayViewDisplay, "setDisplay", new Class[]{int.class, int.class}, new Object[]{new Integer(displayViewDisplay.getDisplayType()), new Integer(displayViewDisplay.getDisplayLayout())});

            if ( (this.getEditorContainer().getReportSession() != null) &&
                (this.getEditorContainer().getReportSession().getUndoManager() != null)) {
              this.getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
            }
        }
        else if (component instanceof HYApFDServiceDispatcher)
        {
            // A service dispatcher records data source, dimension, property, button command, font
            // and colour, display name, opacity, background mode and font, then loadService.
            HYApFDServiceDispatcher dispatcher = (HYApFDServiceDispatcher)component;
            HYApFDServiceDispatcher displayed = (HYApFDServiceDispatcher)this.getBoundComponent();

            InvocationChain chain1 = new InvocationChain(res.getString("EditServiceProperties"));

            chain1.addInstanceCall(false, displayed, "setDataSourceName", new Class[]{String.class}, new Object[]{dispatcher.getDataSourceName()});
            chain1.addInstanceCall(false, displayed, "setDimensionName", new Class[]{String.class}, new Object[]{dispatcher.getDimensionName()});
            Class propertyClass = HYAFDJHandle.propertyClass == null ? HYAFDJHandle.propertyClass = class$("com.brinera.analyzer.usersession_base.co") : HYAFDJHandle.propertyClass;
            chain1.addInstanceCall(false, displayed, "setProperty", new Class[]{propertyClass}, new Object[]{dispatcher.getProperty()});

            chain1.addInstanceCall(false, displayed, "setServiceButtonActionCommand", new Class[]{String.class}, new Object[]{dispatcher.getServiceButtonActionCommand()});
            chain1.addInstanceCall(false, displayed, "setServiceButtonFont", new Class[]{Font.class}, new Object[]{dispatcher.getServiceButtonFont()});
            chain1.addInstanceCall(false, displayed, "setServiceButtonForeground", new Class[]{Color.class}, new Object[]{dispatcher.getServiceButtonForeground()});
            chain1.addInstanceCall(false, displayed, "setServiceDisplayName", new Class[]{String.class}, new Object[]{dispatcher.getServiceDisplayName()});
            chain1.addInstanceCall(false, displayed, "setOpaque", new Class[]{boolean.class}, new Object[]{new Boolean(dispatcher.isOpaque())});
            chain1.addInstanceCall(false, displayed, "setBackgroundMode", new Class[]{int.class}, new Object[]{new Integer(dispatcher.getBackgroundMode())});

            chain1.addInstanceCall(false, displayed, "setFont", new Class[]{Font.class}, new Object[]{dispatcher.getFont()});
            chain1.addInstanceCall(false, displayed, "loadService", new Class[0], new Object[0]);

            // A fresh HYApImage is set in either case; when the snapshot has an image, its
            // native-encoding flag, icon string and persistable flag follow, the first two and
            // updateImage through addNamedCall after a getImage call flagged true.
            HYApImage image = dispatcher.getImage();
            if (image == null) {
              Class imageClass = HYAFDJHandle.imageClass == null ? HYAFDJHandle.imageClass = class$(
                  "com.brinera.analyzer.gui.peers.HYApImage") : HYAFDJHandle.imageClass;
              chain1.addInstanceCall(false, displayed, "setImage", new Class[] {imageClass}, new Object[] {new HYApImage()});
            }
            else {
              Class imageClass = HYAFDJHandle.imageClass == null ? HYAFDJHandle.imageClass = class$(
                  "com.brinera.analyzer.gui.peers.HYApImage") : HYAFDJHandle.imageClass;
              chain1.addInstanceCall(false, displayed, "setImage", new Class[] {imageClass}, new Object[] {new HYApImage()});
              chain1.addInstanceCall(true,displayed,"getImage", new Class[]{}, new Object[]{});
              chain1.addNamedCall(false, true , "setNativeEncoding", new Class[] {boolean.class}, new Object[] {new Boolean(image.isNativeEncoding())});
              chain1.addNamedCall(false, true , "setImageIconString", new Class[] {String.class}, new Object[] {image.getImageIconString()});
              chain1.addInstanceCall(false,displayed,"setImagePersistable", new Class[] {boolean.class}, new Object[] {new Boolean(image.isImagePersistable())});
              chain1.addNamedCall(false,true,"updateImage", new Class[]{}, new Object[]{});
            }

            InvocationChain chain2 = new InvocationChain(res.getString("EditServiceProperties"));
            chain1.setCurrentState(chain2); 

            chain2.addInstanceCall(false, displayed, "setDataSourceName", new Class[]{String.class}, new Object[]{displayed.getDataSourceName()});
            chain2.addInstanceCall(false, displayed, "setDimensionName", new Class[]{String.class}, new Object[]{displayed.getDimensionName()});
            chain2.addInstanceCall(false, displayed, "setProperty", new Class[]{propertyClass}, new Object[]{displayed.getProperty()});

            chain2.addInstanceCall(false, displayed, "setServiceButtonActionCommand", new Class[]{String.class}, new Object[]{displayed.getServiceButtonActionCommand()});
            chain2.addInstanceCall(false, displayed, "setServiceButtonFont", new Class[]{Font.class}, new Object[]{displayed.getServiceButtonFont()});
            chain2.addInstanceCall(false, displayed, "setServiceButtonForeground", new Class[]{Color.class}, new Object[]{displayed.getServiceButtonForeground()});
            chain2.addInstanceCall(false, displayed, "setServiceDisplayName", new Class[]{String.class}, new Object[]{displayed.getServiceDisplayName()});
            chain2.addInstanceCall(false, displayed, "setOpaque", new Class[]{boolean.class}, new Object[]{new Boolean(displayed.isOpaque())});
            chain2.addInstanceCall(false, displayed, "setBackgroundMode", new Class[]{int.class}, new Object[]{new Integer(displayed.getBackgroundMode())});

            chain2.addInstanceCall(false, displayed, "setFont", new Class[]{Font.class}, new Object[]{displayed.getFont()});

            HYApImage image2 = displayed.getImage();
            if (image2 == null)
            {
              Class imageClass = HYAFDJHandle.imageClass == null ? HYAFDJHandle.imageClass = class$("com.brinera.analyzer.gui.peers.HYApImage") : HYAFDJHandle.imageClass;
              chain2.addInstanceCall(false, displayed, "setImage", new Class[] {imageClass}, new Object[] {new HYApImage()});
            }
            else
            {
              Class imageClass = HYAFDJHandle.imageClass == null ? HYAFDJHandle.imageClass = class$("com.brinera.analyzer.gui.peers.HYApImage") : HYAFDJHandle.imageClass;
              chain2.addInstanceCall(false, displayed, "setImage", new Class[] {imageClass}, new Object[] {new HYApImage()});
              chain2.addInstanceCall(true,displayed,"getImage", new Class[]{}, new Object[]{});
              chain2.addNamedCall(false, true , "setNativeEncoding", new Class[] {boolean.class}, new Object[] {new Boolean(image2.isNativeEncoding())});
              chain2.addNamedCall(false, true , "setImageIconString", new Class[] {String.class}, new Object[] {image2.getImageIconString()});
              chain2.addInstanceCall(false,displayed,"setImagePersistable", new Class[] {boolean.class}, new Object[] {new Boolean(image2.isImagePersistable())});
              chain2.addNamedCall(false,true,"updateImage", new Class[]{}, new Object[]{});
            }
            // In chain2 loadService comes after the image calls, in chain1 before them.
            chain2.addInstanceCall(false, displayed, "loadService", new Class[0], new Object[0]);

            if ( (this.getEditorContainer().getReportSession() != null) &&
                (this.getEditorContainer().getReportSession().getUndoManager() != null)) {
              this.getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
            }
        }
        else if (component instanceof HYApImage)
        {
            // Image components record background mode, encoding, persistence and icon string, then
            // call updateImage.
            HYApImage image = (HYApImage)component;
            HYApImage displayed = (HYApImage)this.getBoundComponent();

            InvocationChain chain1 = new InvocationChain(res.getString("EditImageProperties"));

            chain1.addInstanceCall(false, displayed, "setBackgroundMode", new Class[]{int.class}, new Object[]{new Integer(image.getBackgroundMode())});
            chain1.addInstanceCall(false, displayed, "setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(image.isNativeEncoding())});
            chain1.addInstanceCall(false, displayed, "setImagePersistable", new Class[]{boolean.class}, new Object[]{new Boolean(image.isImagePersistable())});
            Class stringClass = HYAFDJHandle.stringClass == null ? HYAFDJHandle.stringClass = class$("java.lang.String") : HYAFDJHandle.stringClass;
            chain1.addInstanceCall(false, displayed, "setImageIconString", new Class[]{stringClass}, new Object[]{image.getImageIconString()});
            chain1.addInstanceCall(false, displayed, "updateImage", new Class[]{}, new Object[]{});

            InvocationChain chain2 = new InvocationChain(res.getString("EditImageProperties"));
            chain1.setCurrentState(chain2); 

            chain2.addInstanceCall(false, displayed, "setBackgroundMode", new Class[]{int.class}, new Object[]{new Integer(displayed.getBackgroundMode())});
            chain2.addInstanceCall(false, displayed, "setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(displayed.isNativeEncoding())});
            chain2.addInstanceCall(false, displayed, "setImagePersistable", new Class[]{boolean.class}, new Object[]{new Boolean(displayed.isImagePersistable())});
            chain2.addInstanceCall(false, displayed, "setImageIconString", new Class[]{stringClass}, new Object[]{displayed.getImageIconString()});
            chain2.addInstanceCall(false, displayed, "updateImage", new Class[]{}, new Object[]{});

            if ( (this.getEditorContainer().getReportSession() != null) &&
                (this.getEditorContainer().getReportSession().getUndoManager() != null)) {
              this.getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
            }
        } 
        else if (component instanceof DesignPanel) {
          // For a DesignPanel, the snapshot's design surface and the live panel's content pane are
          // both cast to HYApImagePanel, and only the panel's image is recorded.
          HYApImagePanel localImagePanel = (HYApImagePanel) ( (DesignPanel) component).getController().getDesignSurface();
          HYApImagePanel remoteImagePanel = (HYApImagePanel) ( (DesignPanel) this.getBoundComponent()).getContentPane();

          InvocationChain chain1 = new InvocationChain(res.getString("EditImagePanelProperties"));

          Class imageClass;

          HYApImage localImage = localImagePanel.getImage();
          if (localImage == null) {
            imageClass = HYAFDJHandle.imageClass == null ? HYAFDJHandle.imageClass = class$(
                "com.brinera.analyzer.gui.peers.HYApImage") : HYAFDJHandle.imageClass;
            chain1.addInstanceCall(false, remoteImagePanel, "setImage", new Class[] {imageClass}, new Object[] {new HYApImage()});
          }
          else {
            imageClass = HYAFDJHandle.imageClass == null ? HYAFDJHandle.imageClass = class$(
                "com.brinera.analyzer.gui.peers.HYApImage") : HYAFDJHandle.imageClass;
            chain1.addInstanceCall(false, remoteImagePanel, "setImage", new Class[] {imageClass}, new Object[] {new HYApImage()});
            
            chain1.addInstanceCall(true, remoteImagePanel, "getImage", new Class[0], new Object[0]);
            chain1.addNamedCall(false,true, "setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(localImage.isNativeEncoding())});
            chain1.addNamedCall(false,true, "setImageIconString", new Class[]{String.class}, new Object[]{localImage.getImageIconString()});
            chain1.addInstanceCall(false,remoteImagePanel,"setImagePersistable", new Class[] {boolean.class}, new Object[] {new Boolean(localImage.isImagePersistable())});
            chain1.addNamedCall(false,true,"updateImage", new Class[]{}, new Object[]{});
          }
          
          InvocationChain chain2 = new InvocationChain(res.getString("EditImagePanelProperties"));
          chain1.setCurrentState(chain2);

          HYApImage remoteImage = remoteImagePanel.getImage();
          if (remoteImage == null) {
            imageClass = HYAFDJHandle.imageClass == null ? HYAFDJHandle.imageClass = class$(
                "com.brinera.analyzer.gui.peers.HYApImage") : HYAFDJHandle.imageClass;
            chain2.addInstanceCall(false, remoteImagePanel, "setImage", new Class[] {imageClass}, new Object[] {new HYApImage()});
          }
          else {
            imageClass = HYAFDJHandle.imageClass == null ? HYAFDJHandle.imageClass = class$(
                "com.brinera.analyzer.gui.peers.HYApImage") : HYAFDJHandle.imageClass;
            chain2.addInstanceCall(false, remoteImagePanel, "setImage", new Class[] {imageClass}, new Object[] {new HYApImage()});
            
            chain2.addInstanceCall(true, remoteImagePanel, "getImage", new Class[0], new Object[0]);
            chain2.addNamedCall(false, true ,"setNativeEncoding", new Class[]{boolean.class}, new Object[]{new Boolean(remoteImage.isNativeEncoding())});
            chain2.addNamedCall(false,true ,"setImageIconString", new Class[]{String.class}, new Object[]{remoteImage.getImageIconString()});
            chain2.addInstanceCall(false,remoteImagePanel,"setImagePersistable", new Class[] {boolean.class}, new Object[] {new Boolean(remoteImage.isImagePersistable())});
            chain2.addNamedCall(false, true ,"updateImage", new Class[]{}, new Object[]{});
          }

          if ( (this.getEditorContainer().getReportSession() != null) &&
              (this.getEditorContainer().getReportSession().getUndoManager() != null)) {
            this.getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
          }
      
      }
      else if (component instanceof IHYAFDSubscriptionController)
      {
        // Subscription controllers record data-source list and name, dimension selection, GUI
        // type, initialized flag, member selections and font, then updateDisplay.
        IHYAFDSubscriptionController subController = (IHYAFDSubscriptionController)component;
        IHYAFDSubscriptionController displayComponent = (IHYAFDSubscriptionController)this.getBoundComponent();

        InvocationChain chain1 = new InvocationChain(res.getString("EditSubscriptionProperties"));

        Class listClass = HYAFDJHandle.listClass == null ? HYAFDJHandle.listClass = class$("java.util.List") : HYAFDJHandle.listClass;
        chain1.addInstanceCall(false, displayComponent, "setDataSourceList", new Class[]{listClass}, new Object[]{subController.getDataSourceList()});
        Class stringClass = HYAFDJHandle.stringClass == null ? HYAFDJHandle.stringClass = class$("java.lang.String") : HYAFDJHandle.stringClass;
        chain1.addInstanceCall(false, displayComponent, "setDataSourceName", new Class[]{stringClass}, new Object[]{subController.getDataSourceName()});
        chain1.addInstanceCall(false, displayComponent, "setDimensionSelectionName", new Class[]{stringClass}, new Object[]{subController.getDimensionSelectionName()});
        chain1.addInstanceCall(false, displayComponent, "setGUIType", new Class[]{stringClass}, new Object[]{subController.getGUIType()});
        chain1.addInstanceCall(false, displayComponent, "setInitialized", new Class[]{boolean.class}, new Object[]{new Boolean(subController.isInitialized())});
        chain1.addInstanceCall(false, displayComponent, "setMemberSelections", new Class[]{listClass}, new Object[]{subController.getMemberSelections()});
        Class fontClass = HYAFDJHandle.fontClass == null ? HYAFDJHandle.fontClass = class$("java.awt.Font") : HYAFDJHandle.fontClass;
        chain1.addInstanceCall(false, displayComponent, "setFont", new Class[]{fontClass}, new Object[]{subController.getFont()});
        chain1.addInstanceCall(false, displayComponent, "updateDisplay", new Class[]{}, new Object[]{});

        InvocationChain chain2 = new InvocationChain(res.getString("EditSubscriptionProperties"));
        chain1.setCurrentState(chain2); 

        chain2.addInstanceCall(false, displayComponent, "setDataSourceList", new Class[]{listClass}, new Object[]{displayComponent.getDataSourceList()});
        chain2.addInstanceCall(false, displayComponent, "setDataSourceName", new Class[]{stringClass}, new Object[]{displayComponent.getDataSourceName()});
        chain2.addInstanceCall(false, displayComponent, "setDimensionSelectionName", new Class[]{stringClass}, new Object[]{displayComponent.getDimensionSelectionName()});
        chain2.addInstanceCall(false, displayComponent, "setGUIType", new Class[]{stringClass}, new Object[]{displayComponent.getGUIType()});
        chain2.addInstanceCall(false, displayComponent, "setInitialized", new Class[]{boolean.class}, new Object[]{new Boolean(displayComponent.isInitialized())});
        chain2.addInstanceCall(false, displayComponent, "setMemberSelections", new Class[]{listClass}, new Object[]{displayComponent.getMemberSelections()});
        chain2.addInstanceCall(false, displayComponent, "setFont", new Class[]{fontClass}, new Object[]{displayComponent.getFont()});
        chain2.addInstanceCall(false, displayComponent, "updateDisplay", new Class[]{}, new Object[]{});

        if ( (this.getEditorContainer().getReportSession() != null) &&
            (this.getEditorContainer().getReportSession().getUndoManager() != null)) {
          this.getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }
      } 
      else if (component instanceof IHYAMultiLevelComboBoxSubscription)
      {
        // Multi-level combo boxes record only font and foreground, then updateDisplay.
        IHYAComponent request = (IHYAMultiLevelComboBoxSubscription)component;
        IHYAComponent display = (IHYAMultiLevelComboBoxSubscription)this.getBoundComponent();

        Class colorClass, fontClass;

        InvocationChain chain1 = new InvocationChain(res.getString("EditSubscriptionProperties"));
        fontClass = HYAFDJHandle.fontClass == null ? HYAFDJHandle.fontClass = class$("java.awt.Font") : HYAFDJHandle.fontClass;
        chain1.addInstanceCall(false, display, "setFont", new Class[]{fontClass}, new Object[]{request.getFont()});
        colorClass = HYAFDJHandle.colorClass == null ? HYAFDJHandle.colorClass = class$("java.awt.Color") : HYAFDJHandle.colorClass;
        chain1.addInstanceCall(false, display, "setForeground", new Class[]{colorClass}, new Object[]{request.getForeground()});
        chain1.addInstanceCall(false, display, "updateDisplay", new Class[]{}, new Object[]{});

        InvocationChain chain2 = new InvocationChain(res.getString("EditSubscriptionProperties"));
        chain1.setCurrentState(chain2); 

        chain2.addInstanceCall(false, display, "setFont", new Class[]{fontClass}, new Object[]{display.getFont()});
        chain2.addInstanceCall(false, display, "setForeground", new Class[]{colorClass}, new Object[]{display.getForeground()});
        chain2.addInstanceCall(false, display, "updateDisplay", new Class[]{}, new Object[]{});

        if ( (this.getEditorContainer().getReportSession() != null) &&
            (this.getEditorContainer().getReportSession().getUndoManager() != null)) {
          this.getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }
      }
    }
    
    /**
     * Ends a move or resize in edit mode, then reruns the layouts of both containers.
     */
    public void mouseReleased(MouseEvent event)
    {
        if (getMode() == MODE_EDIT && getDragEventType() == DRAG_MOVE) {

              // Only a component with the NONE constraint is range-checked and recorded after a
              // move; others are placed again by the layout pass at the end.
              if (((HYADelphiLayoutManager)contentPanelRef.getDesignLayout()).getConstraint(getBoundComponent()).equals(HYADelphiLayoutManager.NONE)) {
                //RECORDING THIS MOVE TOO!
                Rectangle currentBounds = this.getBounds();
                // The move is reverted when the frame ends wholly left of or above the surface (x
                // + width < 0 or y + height < 0), or starts beyond its width or height. On a
                // 300-wide surface a frame released at x = 310 goes back, and one at x = 290 is
                // recorded.
                Rectangle panelBounds = (Rectangle)getContentPanel().getDesignSurface().getBounds();
                //a move that leaves the design surface is reverted to the initial location and size...
                if (currentBounds.getX()+currentBounds.getWidth() < 0 || currentBounds.getY()+currentBounds.getHeight() < 0)
                {
                  //off to the left or top...
                  this.setBounds(this.getInitialHandleLocation().x, this.getInitialHandleLocation().y, (int)this.getInitialHandleSize().width, (int)this.getInitialHandleSize().height);
                  // The component goes to the same start location with the handle's restored size,
                  // so both stay equal.
                  this.getBoundComponent().setBounds(this.getInitialHandleLocation().x, this.getInitialHandleLocation().y, this.getBounds().width, this.getBounds().height);
                }
                else if (currentBounds.getX() > panelBounds.getWidth() || currentBounds.getY() > panelBounds.getHeight())
                {
                  //off to the right or bottom...
                  this.setBounds(this.getInitialHandleLocation().x, this.getInitialHandleLocation().y, (int)this.getInitialHandleSize().width, (int)this.getInitialHandleSize().height);
                  this.getBoundComponent().setBounds(this.getInitialHandleLocation().x, this.getInitialHandleLocation().y, this.getBounds().width, this.getBounds().height);
                }
                else
                {
                  // A move that stays on the surface becomes one undo edit covering every selected
                  // handle.
                  recordMove();
                }
              }

        }
        else if (getMode() == MODE_EDIT && getDragEventType() == DRAG_RESIZE)
        {
            // A release at or below 15 pixels wide or high restores this handle and its component
            // to their start bounds; anything larger is recorded.
            if (getBounds().width <= minWidth || getBounds().height <= minHeight)
            {
                this.setBounds(this.getInitialHandleLocation().x, this.getInitialHandleLocation().y, (int)this.getInitialHandleSize().width, (int)this.getInitialHandleSize().height);
                this.getBoundComponent().setBounds(this.getInitialHandleLocation().x, this.getInitialHandleLocation().y, this.getBounds().width, this.getBounds().height);
            }
            else
            {
                recordResize();
            }
        }
        
        // Both layouts run at once so components under layout constraints snap back into place
        // after the drag.
        getContentPanel().getDesigner().getHandleLayer().getLayout().layoutContainer(getContentPanel().getDesigner().getHandleLayer());
        getContentPanel().getDesignSurface().getLayout().layoutContainer(getContentPanel().getDesignSurface());
    }
    
    /**
     * Chooses a resize or move cursor from the same zones mousePressed uses, but only for a
     * selected handle in edit mode; view mode shows the default cursor and locked mode leaves it
     * as it is.
     */
    public void mouseMoved(MouseEvent event)
    {
        if (this.isSelected() && getMode() == MODE_EDIT)
        {
        if (event.getX() <= handleSize && (event.getY() >= 0 && event.getY() <= HYAFDJHandle.handleSize))
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
        }
        else if (event.getX() <= handleSize && (event.getY() >= getBounds().height - HYAFDJHandle.handleSize && event.getY() <= getBounds().height))
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
        }
        else if ( (event.getX() >= getBounds().width - HYAFDJHandle.handleSize && event.getX() <= getBounds().width) &&
            (event.getY() >= 0 && event.getY() <= HYAFDJHandle.handleSize))
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
        }
        else if ( (event.getX() >= getBounds().width - HYAFDJHandle.handleSize && event.getX() <= getBounds().width) &&
            (event.getY() >= getBounds().height - HYAFDJHandle.handleSize))
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
        }
        else if ( (event.getX() >= (getBounds().width/2) - (HYAFDJHandle.handleSize/2) && event.getX() <= (getBounds().width/2) - (HYAFDJHandle.handleSize/2) + HYAFDJHandle.handleSize) &&
            (event.getY() <= HYAFDJHandle.handleSize))
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
        }
        else if ( (event.getX() >= (getBounds().width/2) - (HYAFDJHandle.handleSize/2) && event.getX() <= (getBounds().width/2) - (HYAFDJHandle.handleSize/2) + HYAFDJHandle.handleSize) &&
            (event.getY() >= getBounds().height - HYAFDJHandle.handleSize))
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
        }
        else if ( (event.getX() <= HYAFDJHandle.handleSize) &&
            (event.getY() >= (getBounds().height/2) - (HYAFDJHandle.handleSize/2) && event.getY() <= (getBounds().height/2) - (HYAFDJHandle.handleSize/2) + HYAFDJHandle.handleSize))
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
        }
        else if ( (event.getX() >= getBounds().width - HYAFDJHandle.handleSize) &&
            (event.getY() >= (getBounds().height/2) - (HYAFDJHandle.handleSize/2) && event.getY() <= (getBounds().height/2) - (HYAFDJHandle.handleSize/2) + HYAFDJHandle.handleSize))
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        }
        else
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }
        }
        else if (getMode() == MODE_VIEW)
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    
    /**
     * Handles a left-button drag in edit mode when this handle is selected: a move shifts every
     * selected handle and its component by the step, and a resize reshapes only this handle and
     * its component from the grabbed zone.
     */
    public synchronized void mouseDragged(MouseEvent event)
    {
        if ( ( (event.getModifiers() & InputEvent.BUTTON1_MASK) == 16) &&
            getMode() == MODE_EDIT) {
          if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) == 16 &&
              this.isSelected()) {
            int eventX = event.getPoint().x;
            int eventY = event.getPoint().y;

            if (getDragEventType() == DRAG_MOVE) {
              // The step is the cursor's offset from the press point in this handle's coordinates;
              // as this handle moves with the cursor, that offset is the motion since the previous
              // event. Press at (10, 10), drag to (15, 12): everything shifts by (5, 2) and the
              // cursor is back at (10, 10) in the moved handle.
              int diffX = eventX - getPressPoint().x;
              int diffY = eventY - getPressPoint().y;

              Container parent = getContentPanel().getDesigner().getHandleLayer();

              Component[] comps = parent.getComponents();

              for (int i = 0; i < comps.length; i++) {
                if (comps[i] instanceof HYAFDJHandle) {
                  HYAFDJHandle handle = (HYAFDJHandle) comps[i];
                  if (handle.isSelected()) {
                    handle.setBounds(handle.getBounds().x + diffX,
                                     handle.getBounds().y + diffY,
                                     handle.getBounds().width,
                                     handle.getBounds().height);
                    // Components are moved by their own bounds plus the step, which keeps each
                    // equal to its handle as long as the two started equal.
                    handle.getBoundComponent().setBounds(handle.
                        getBoundComponent().getBounds().x + diffX,
                        handle.
                        getBoundComponent().getBounds().y + diffY,
                        handle.
                        getBoundComponent().getBounds().width,
                        handle.
                        getBoundComponent().getBounds().height);
                    handle.repaint();
                    handle.
                        getBoundComponent().repaint();
                  }
                }
              }
            }
            else if (getDragEventType() == DRAG_RESIZE) {
              int diffX = 0;
              int diffY = 0;
              int newX = 0; //the new x,y coordinates of this HYAFDJHandle.
              int newY = 0;
              int newWidth = 0;
              int newHeight = 0;

              // South-east keeps the origin fixed, so width and height grow by the cursor's travel
              // since the press. Start 100 by 50, press at (98, 48), cursor at (120, 60): new size
              // 122 by 62.
              if (getHandleSelected() == HANDLE_SE) {
                newWidth = getInitialHandleSize().width +
                    (eventX - getPressPoint().x);
                newHeight = getInitialHandleSize().height +
                    (eventY - getPressPoint().y);
                setBounds(getBounds().x, getBounds().y, newWidth, newHeight);
                getBoundComponent().setBounds(getBounds());
              }
              else if (getHandleSelected() == HANDLE_NW) {
                // North-west keeps the bottom-right corner fixed: the origin follows the cursor
                // and the size is the start corner minus the new origin. Start x = 50, width 100
                // (right edge 150), press at x = 3, cursor at x = -7: newX = 40 and width = 50 -
                // 40 + 100 = 110, right edge still 150.
                newX = getBounds().x + eventX - getPressPoint().x;
                newY = getBounds().y + eventY - getPressPoint().y;
                setBounds(newX, newY,
                          getInitialHandleLocation().x - newX +
                          getInitialHandleSize().width,
                          getInitialHandleLocation().y - newY +
                          getInitialHandleSize().height);
                getBoundComponent().setBounds(getBounds());
              }
              else if (getHandleSelected() == HANDLE_NE) {
                // North-east moves the top as north-west does, while newWidth reduces to eventX,
                // the cursor's distance from the handle's unchanged left edge.
                newY = getLocation().y + eventY - getPressPoint().y;
                newWidth = getInitialHandleSize().width +
                    (eventX - getInitialHandleSize().width);
                newHeight = getInitialHandleLocation().y - newY +
                    getInitialHandleSize().height;
                setBounds(getLocation().x, newY, newWidth, newHeight);
                getBoundComponent().setBounds(getBounds());
              }
              else if (getHandleSelected() == HANDLE_SW) {
                // South-west moves the left edge with the right edge fixed, and the height becomes
                // eventY, the cursor's distance from the unchanged top.
                newX = getLocation().x + eventX - getPressPoint().x;
                newWidth = getInitialHandleLocation().x - newX +
                    getInitialHandleSize().width;
                setBounds(newX, getLocation().y, newWidth, eventY);
                getBoundComponent().setBounds(getBounds());
              }
              else if (getHandleSelected() == HANDLE_N) {
                // North moves only the top, keeping the bottom at the start top plus start height.
                newY = getBounds().y + eventY - getPressPoint().y;
                newHeight = getInitialHandleLocation().y - newY +
                    getInitialHandleSize().height;
                setBounds( (int) getBounds().getX(), newY,
                          (int) getBounds().getWidth(), newHeight);
                getBoundComponent().setBounds(getBounds());
              }
              else if (getHandleSelected() == HANDLE_S) {
                // South sets the height to the cursor's y within the handle.
                setBounds( (int) getBounds().getX(), (int) getBounds().getY(),
                          (int) getBounds().getWidth(), eventY);
                getBoundComponent().setBounds(getBounds());
              }
              else if (getHandleSelected() == HANDLE_W) {
                // West uses the south-west arithmetic for x and width and keeps the height.
                newX = getLocation().x + eventX - getPressPoint().x;
                newWidth = getInitialHandleLocation().x - newX +
                    getInitialHandleSize().width;
                setBounds(newX, getLocation().y, newWidth,
                          (int) getBounds().getHeight());
                getBoundComponent().setBounds(getBounds());
              }
              else if (getHandleSelected() == HANDLE_E) {
                // East sets the width to the cursor's x within the handle.
                newWidth = getInitialHandleSize().width +
                    (eventX - getInitialHandleSize().width);
                setBounds(getLocation().x, getLocation().y, newWidth,
                          (int) getBounds().getHeight());
                getBoundComponent().setBounds(getBounds());
              }
            }
          }
          // Runs after every left drag in edit mode, even when this handle is not selected and
          // nothing moved.
          getBoundComponent().validate();
        }
    }

    public void editProperties()
    {
        //Opens the custom editor of the bound component and either reverts the
        //component from a snapshot (when editing failed) or records the change.
        ComponentEditor editor = null;

        // One table carries every input to the editor and, under the key wasSuccessful, the
        // editor's result back.
        Hashtable constructorParams = new Hashtable();

        // The reflective lookup is used when the component is not its own editor and is not a
        // DesignPanel holding an HYApImagePanel.
        if ( !(getBoundComponent() instanceof ComponentEditor) &&
            (getBoundComponent() instanceof DesignPanel == false ||
             (getBoundComponent() instanceof DesignPanel && ( ( (
                 DesignPanel) getBoundComponent()).getContentPane() instanceof
                 HYApImagePanel == false))))
        {
            try
            {
              // The package is dropped, so a component of class Label in any package looks for
              // HYALabelCustomEditor in the gui package.
              String className = getBoundComponent().getClass().getName();
              if (className.indexOf(".") != -1)
              {
                className = className.substring(className.lastIndexOf(".") + 1,
                        className.length());
              }

              Class editorClass = Class.forName("com.brinera.analyzer.gui.HYA" +
                className +
                "CustomEditor");

              Object customEditor = editorClass.newInstance();
        
            // Only an instance that implements ComponentEditor is used; it gets the bound
            // component under the key target.
            if (customEditor instanceof ComponentEditor) {
              editor = (ComponentEditor) customEditor;
              constructorParams.put("target",getBoundComponent());
            }
            }
            catch (Exception e)
            {
                // A missing or unloadable editor class is logged and editor stays null, so nothing
                // opens and nothing is recorded.
                HYAUtil.logException(e);
            }
        }
        else if (getBoundComponent() instanceof DesignPanel &&
                 ( ( (DesignPanel) getBoundComponent()).getContentPane() instanceof
                  HYApImagePanel))
        {
          // An image panel is its own editor, and useColor asks it to offer colour settings.
          editor = (ComponentEditor) ( (DesignPanel) getBoundComponent()).getContentPane();
          constructorParams.put("useColor", Boolean.TRUE);
        }
        else {
          editor = (ComponentEditor) getBoundComponent();
        }

        // Report, server-side report, session and client are passed only when the designer holds
        // them.
        if (getContentPanel().getDesigner().report != null) {
          constructorParams.put("guiReport",
                                getContentPanel().getDesigner().report);
        }

        if (getContentPanel().getDesigner().report != null &&
            getContentPanel().getDesigner().report.getCsReport() != null) {
          constructorParams.put("csReport",
                                getContentPanel().getDesigner().report.getCsReport());
        }

        if (getContentPanel().getDesigner().session != null) {
          constructorParams.put("userSession",
                                getContentPanel().getDesigner().session);
          constructorParams.put("analyzerClient",
                                getContentPanel().getDesigner().analyzerClient);
        }

        if (editor != null)
        {
            // The client's ObjectMapper makes the snapshots taken before the editor runs.
            AnalyzerClient client = (AnalyzerClient)getEditorContainer().getReportSession().getClientContext().getClient();
            ObjectMapper mapper = client.getObjectMapper();
            
            // snapshot of the bound component, used to revert a failed edit
            Component bigClone = (Component)mapper.convert(mapper.convert(getBoundComponent()));
            Component topClone = null;
            Component bottomClone = null;

            // For split panes the views inside the top and bottom scroll panes get their own
            // snapshots, since a failed edit puts those views back directly.
            if (getBoundComponent() instanceof JSplitPane)
            {
              Component top = ( (JScrollPane) ((JSplitPane) getBoundComponent()).
                               getTopComponent()).getViewport().getView();
              Component bottom = ( (JScrollPane) ((JSplitPane) getBoundComponent()).
                                  getBottomComponent()).getViewport().getView();

              topClone = (Component) mapper.convert(mapper.convert(top));
              bottomClone = (Component) mapper.convert(mapper.convert(bottom));
            }
        
            editor.editComponent(constructorParams);
            
            // wasSuccessful set to false means the edit failed, and the component is reset field
            // by field from the snapshot. DesignPanels, and editors that leave the key unset, take
            // the else branch, which records the change as an undo edit.
            if ( (getBoundComponent() instanceof DesignPanel == false) &&
                (constructorParams.get("wasSuccessful") != null) &&
                (Boolean) (constructorParams.get("wasSuccessful")) == false) {
              Component comp = bigClone;

              // Each block checks the snapshot's type on its own, so a component implementing more
              // than one of these types is restored by each matching block in turn.
              if (comp instanceof HYApFDServiceDispatcher) {
                HYApFDServiceDispatcher remote = (HYApFDServiceDispatcher) comp;
                HYApFDServiceDispatcher local = (HYApFDServiceDispatcher) getBoundComponent();

                local.setDataSourceName(remote.getDataSourceName());
                local.setDimensionName(remote.getDimensionName());
                local.setProperty(remote.getProperty());
                local.setServiceButtonActionCommand(remote.getServiceButtonActionCommand());
                local.setServiceButtonFont(remote.getServiceButtonFont());
                local.setServiceButtonForeground(remote.getServiceButtonForeground());
                local.setServiceDisplayName(remote.getServiceDisplayName());
                local.setOpaque(remote.isOpaque());
                local.setBackgroundMode(remote.getBackgroundMode());
                local.loadService();
              }

              if (comp instanceof HYApViewDisplay) {
                HYApViewDisplay remoteDisplay = (HYApViewDisplay) comp;
                HYApViewDisplay display = (HYApViewDisplay) getBoundComponent();
                
                // A view display is re-initialised from the data source named in the snapshot,
                // then given its old display type and layout.
                display.init(getEditorContainer().getReportSession().getDataSource(remoteDisplay.getDataSourceName()));
                display.setDisplay(remoteDisplay.getDisplayType(),
                                   remoteDisplay.getDisplayLayout());
              }

              if (comp instanceof IHYAMultiLevelComboBoxSubscription) {
                IHYAMultiLevelComboBoxSubscription sub = (
                    IHYAMultiLevelComboBoxSubscription) comp;
                IHYAMultiLevelComboBoxSubscription display = (
                    IHYAMultiLevelComboBoxSubscription) this.
                    getBoundComponent();

                display.setLevelSelections(sub.getLevelSelections());
                display.setSelection(sub.getDimensionSelection());
                display.setSelection(sub.getMemberSelection());
                display.refreshDisplay();
              }

              if (comp instanceof IHYAFDSubscriptionController) {
                IHYAFDSubscriptionController remote = (
                    IHYAFDSubscriptionController) comp;
                IHYAFDSubscriptionController local = (
                    IHYAFDSubscriptionController) getBoundComponent();

                local.setDataSourceList(remote.getDataSourceList());
                local.setDataSourceName(remote.getDataSourceName());
                local.
                    setDimensionSelectionName(remote.
                    getDimensionSelectionName());

                local.setGUIType(remote.getGUIType());
                local.setInitialized(remote.isInitialized());
                local.setMemberSelections(remote.getMemberSelections());
                local.setFont(remote.getFont());
                // The controller reloads after the values are set back; false is passed through to
                // loadSubscription.
                local.loadSubscription(false);

              }

              if (comp instanceof IHYAJTextArea) {
                IHYAJTextArea remote = (IHYAJTextArea) comp;
                IHYAJTextArea local = (IHYAJTextArea) getBoundComponent();
        
                local.setFont(remote.getFont());
                local.setBackground(remote.getBackground());
                local.setForeground(remote.getForeground());
                local.setOpaque(remote.isOpaque());
                local.setAreaText(remote.getAreaText());
                
              }

              if (comp instanceof IHYAMultiLineLabel) {
                IHYAMultiLineLabel remote = (IHYAMultiLineLabel) comp;
                IHYAMultiLineLabel local = (IHYAMultiLineLabel) getBoundComponent();
        
                local.setFont(remote.getFont());
                local.setBackground(remote.getBackground());
                local.setForeground(remote.getForeground());
                local.setOpaque(remote.isOpaque());
                local.setLabelText(remote.getLabelText());
        
              }

              // Split panes get orientation and the one-touch setting back, and the snapshot views
              // go back into the scroll panes.
              if (comp instanceof SplitDividerPane) {
                JSplitPane remote = (SplitDividerPane) comp;
                JSplitPane local = SplitDividerPane.class.cast(getBoundComponent());

                local.setOrientation(remote.getOrientation());
                local.setOneTouchExpandable(remote.isOneTouchExpandable());

                JScrollPane topIs = (JScrollPane) local.getTopComponent();
                JScrollPane bottomIs = (JScrollPane) local.getBottomComponent();

                topIs.getViewport().setView(topClone);
                bottomIs.getViewport().setView(bottomClone);
              }
              // The surface is validated once after all restores.
              getContentPanel().getDesignSurface().validate();
            }
            else {
              // On success, or with no result, the snapshot becomes the undo state of a recorded
              // edit.
              this.applyPropertiesFrom(bigClone);
            }
        }
    }

    /**
     * Records a font change for the handles in list: chain1 sets the passed font and colour, the
     * values from before the change, and chain2 sets each component's current font and colour.
     * Components that draw their own content get a refresh call on both sides.
     */
    public void recordFontChange(ArrayList list, Font font,
                                 Color color)
    {

        InvocationChain chain1 = new InvocationChain(res.getString("FontPropertiesMenuItemText"));
        for (int i = 0; i < list.size(); i++)
        {
            Class fontClass;
            fontClass = HYAFDJHandle.fontClass == null ? HYAFDJHandle.fontClass = class$("java.awt.Font") :
                HYAFDJHandle.fontClass;
          
            chain1.addInstanceCall(false, ( (HYAFDJHandle) list.get(i)).
                                   getBoundComponent(), "setFont",
                                   new Class[] {fontClass},
                                   new Object[] {font});

            Class colorClass;
            colorClass = HYAFDJHandle.colorClass == null ? HYAFDJHandle.colorClass = class$(
                "java.awt.Color") : HYAFDJHandle.colorClass;
          
            chain1.addInstanceCall(false, ( (HYAFDJHandle) list.get(i)).
                                   getBoundComponent(), "setForeground",
                                   new Class[] {colorClass},
                                   new Object[] {color});
          
            //components that render their content need a refresh after a font change
            if ( ( (HYAFDJHandle) list.get(i)).getBoundComponent() instanceof IHYAFDSubscriptionController) {
              // Subscription controllers are refreshed through updateDisplay with false; the SQL
              // subscription, dispatcher and alias types use their no-argument refresh methods.
              chain1.addInstanceCall(false, (IHYAFDSubscriptionController)( (
                  HYAFDJHandle) list.get(i)).getBoundComponent(),
                                     "updateDisplay",
                                     new Class[] {boolean.class},
                                     new Object[] {Boolean.FALSE});
            }
            else if ( ( (HYAFDJHandle) list.get(i)).getBoundComponent() instanceof IHYASQLSubscriptionController) {
              chain1.addInstanceCall(false, (IHYASQLSubscriptionController)( (
                  HYAFDJHandle) list.get(i)).getBoundComponent(),
                                     "updateDisplay", new Class[] {},
                                     new Object[] {});
            }
            else if ( ( (HYAFDJHandle) list.get(i)).getBoundComponent() instanceof IHYAFDServiceDispatcher) {
              chain1.addInstanceCall(false, (IHYAFDServiceDispatcher)( (
                  HYAFDJHandle) list.get(i)).getBoundComponent(),
                                     "loadService", new Class[] {},
                                     new Object[] {});
            }
            else if ( ( (HYAFDJHandle) list.get(i)).getBoundComponent() instanceof IHYAAliasController) {
              chain1.addInstanceCall(false, (IHYAAliasController)( (
                  HYAFDJHandle) list.get(i)).getBoundComponent(),
                                     "updateDisplay", new Class[] {},
                                     new Object[] {});
            }
        }

        InvocationChain chain2 = new InvocationChain(res.getString("FontPropertiesMenuItemText"));
        chain1.setCurrentState(chain2);

        for (int i = 0; i < list.size(); i++)
        {
            Class fontClass;
            fontClass = HYAFDJHandle.fontClass == null ? HYAFDJHandle.fontClass = class$("java.awt.Font") :
                HYAFDJHandle.fontClass;
            chain2.addInstanceCall(false, ( (HYAFDJHandle) list.get(i)).
                                   getBoundComponent(), "setFont",
                                   new Class[] {fontClass},
                                   new Object[] {( (HYAFDJHandle) list.get(i)).
                                   getBoundComponent().getFont()});

            Class colorClass;
            colorClass = HYAFDJHandle.colorClass == null ? HYAFDJHandle.colorClass = class$(
                "java.awt.Color") : HYAFDJHandle.colorClass;

            chain2.addInstanceCall(false, ( (HYAFDJHandle) list.get(i)).
                                   getBoundComponent(), "setForeground",
                                   new Class[] {colorClass},
                                   new Object[] {( (HYAFDJHandle) list.get(i)).
                                   getBoundComponent().getForeground()});
            //components that render their content need a refresh after a font change
            if ( ( (HYAFDJHandle) list.get(i)).getBoundComponent() instanceof IHYAFDSubscriptionController) {
              chain2.addInstanceCall(false, (IHYAFDSubscriptionController)( (
                  HYAFDJHandle) list.get(i)).getBoundComponent(),
                                     "updateDisplay",
                                     new Class[] {boolean.class},
                                     new Object[] {Boolean.FALSE});
            }
            else if ( ( (HYAFDJHandle) list.get(i)).getBoundComponent() instanceof IHYASQLSubscriptionController) {
              chain2.addInstanceCall(false, (IHYASQLSubscriptionController)( (
                  HYAFDJHandle) list.get(i)).getBoundComponent(),
                                     "updateDisplay", new Class[] {},
                                     new Object[] {});
            }
            else if ( ( (HYAFDJHandle) list.get(i)).getBoundComponent() instanceof IHYAFDServiceDispatcher) {
              chain2.addInstanceCall(false, (IHYAFDServiceDispatcher)( (
                  HYAFDJHandle) list.get(i)).getBoundComponent(),
                                     "loadService", new Class[] {},
                                     new Object[] {});
            }
            else if ( ( (HYAFDJHandle) list.get(i)).getBoundComponent() instanceof IHYAAliasController) {
              chain2.addInstanceCall(false, (IHYAAliasController)( (
                  HYAFDJHandle) list.get(i)).getBoundComponent(),
                                     "updateDisplay", new Class[] {},
                                     new Object[] {});
            }
        }
      
        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() !=
             null)) {
          getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }
    }

    /**
     * Applies the named border to the component of every selected handle and records one undo edit
     * for all of them; the command must be one of the Border: style commands, matched ignoring
     * case.
     */
    public void applyBorderStyle(String command)
    {
        List list = new ArrayList();
        Hashtable borderHash = new Hashtable();
        Hashtable defaultHash = new Hashtable();
        Container parent = this.getContentPanel().getDesigner().getHandleLayer();
        Component[] components = parent.getComponents();
        // Scans from the end of the layer's child list down; the order only decides the order of
        // calls in the recorded chains.
        for (int j = components.length - 1; j >= 0; j--) {
          if (components[j] instanceof HYAFDJHandle) {
            HYAFDJHandle handle = (HYAFDJHandle) components[j];
            
            if (handle.isSelected()) {
              if (handle.getBoundComponent() instanceof JComponent) {
                if (handle.getBoundComponent() instanceof DesignPanel) {
                  // A DesignPanel's border lives on its controller's design surface, which is what
                  // gets changed, listed and recorded.
                  Border border = ( (DesignPanel) handle.getBoundComponent()).getController().getDesignSurface().
                      getBorder();
                  if (command.equalsIgnoreCase("Border:Etched")) {
                    ( (DesignPanel) handle.getBoundComponent()).getController().getDesignSurface().setBorder(BorderFactory.createEtchedBorder());
                  }
                  else if (command.equalsIgnoreCase("Border:Line")) {
                    ( (DesignPanel) handle.getBoundComponent()).getController().getDesignSurface().setBorder(BorderFactory.createLineBorder(Color.black));
                  }
                  else if (command.equalsIgnoreCase("Border:Raised Bevel")) {
                    ( (DesignPanel) handle.getBoundComponent()).getController().getDesignSurface().setBorder(BorderFactory.createRaisedBevelBorder());
                  }
                  else if (command.equalsIgnoreCase("Border:Lowered Bevel")) {
                    ( (DesignPanel) handle.getBoundComponent()).getController().getDesignSurface().setBorder(BorderFactory.createLoweredBevelBorder());
                  }
                  else if (command.equalsIgnoreCase("Border:None")) {
                    ( (DesignPanel) handle.getBoundComponent()).getController().getDesignSurface().setBorder(BorderFactory.createEmptyBorder());
                  }
                  list.add(( (DesignPanel) handle.getBoundComponent()).getController().getDesignSurface());
                  // A null old border is recorded as an empty border, so undo always sets a border
                  // object.
                  borderHash.put( ( (DesignPanel) handle.getBoundComponent()).getController().getDesignSurface(), border == null ? BorderFactory.createEmptyBorder() : border);
                }
                else {
                  //the default-border flag of a view display is saved so undo can restore it
                  if (handle.getBoundComponent() instanceof IHYAViewDisplay)
                  {
                      defaultHash.put(handle.getBoundComponent(), new Boolean(((IHYAViewDisplay)handle.getBoundComponent()).isDefaultBorderEnabled()));
                      ((IHYAViewDisplay)handle.getBoundComponent()).setDefaultBorderEnabled(false);
                  }
                  
                  Border border = handle.getBoundComponent().getBorder();
                  if (command.equalsIgnoreCase("Border:Etched")) {
                    handle.getBoundComponent().setBorder(BorderFactory.createEtchedBorder());
                  }
                  else if (command.equalsIgnoreCase("Border:Line")) {
                    handle.getBoundComponent().setBorder(BorderFactory.createLineBorder(Color.black));
                  }
                  else if (command.equalsIgnoreCase("Border:Raised Bevel")) {
                    handle.getBoundComponent().setBorder(BorderFactory.createRaisedBevelBorder());
                  }
                  else if (command.equalsIgnoreCase("Border:Lowered Bevel")) {
                    handle.getBoundComponent().setBorder(BorderFactory.createLoweredBevelBorder());
                  }
                  else if (command.equalsIgnoreCase("Border:None")) {
                    handle.getBoundComponent().setBorder(BorderFactory.createEmptyBorder());
                  }
                  // The changed component and its old border are listed for recordBorderChange.
                  list.add(handle.getBoundComponent());
                  borderHash.put(handle.getBoundComponent(), border == null ? BorderFactory.createEmptyBorder() : border);
                }
              }
              // The handle and its component are repainted and revalidated whether or not a border
              // was set.
              handle.repaint();
              handle.getBoundComponent().repaint();
              handle.revalidate();
              handle.getBoundComponent().revalidate();
              handle.invalidate();
              handle.getBoundComponent().invalidate();
            }
          }
        }
        
        // Recorded after all changes so recordBorderChange can read each component's new border.
        recordBorderChange(list, borderHash, defaultHash);
        this.getContentPanel().getDesigner().getHandleLayer().invalidate();
        this.getContentPanel().getDesignSurface().invalidate();
        this.getContentPanel().getDesigner().getHandleLayer().repaint();
        this.getContentPanel().getDesignSurface().repaint();
        this.getContentPanel().getDesigner().getHandleLayer().validate();
        this.getContentPanel().getDesignSurface().validate();
    }

    /**
     * Moves every selected handle and its component to the given HYADelphiLayoutManager constraint
     * by removing both and adding them back with it, then refreshes both containers and records
     * the change.
     */
    public void applyLayoutConstraint(String command)
    {

        List list = new ArrayList();
        Hashtable stringHash = new Hashtable();
        Hashtable boundsHash = new Hashtable();
        Hashtable indexHash = new Hashtable();

        Container parent = this.getContentPanel().getDesigner().getHandleLayer();
        Component[] components = parent.getComponents();

        // The reverse scan means that when a handle is removed, only entries above it have been
        // moved, so its recorded index j is still its real position.
        for (int j = components.length-1; j >= 0; j--)
        {
            if (components[j] instanceof HYAFDJHandle)
            {
                HYAFDJHandle handle = (HYAFDJHandle) components[j];
        
                if (handle.isSelected())
                {
                    // Constraint, layout bounds and layer index are saved before removal so undo
                    // can put each pair back.
                    String oldConstraint = ( (HYADelphiLayoutManager) this.
                        getContentPanel().getDesignSurface().getLayout()).getConstraint(handle.getBoundComponent());

                    Rectangle oldBounds = ( (HYADelphiLayoutManager) this.
                        getContentPanel().getDesignSurface().getLayout()).getComponentBounds(handle.getBoundComponent());

                    // The handle-layer index is also used for the design surface on undo, which
                    // relies on both containers keeping their children in the same order, as each
                    // reordering in this class changes both alike.
                    int index = j;

                    list.add(handle);
                    stringHash.put(handle, oldConstraint);
                    boundsHash.put(handle, oldBounds);
                    indexHash.put(handle, new Integer(index));

                    getContentPanel().getDesigner().getHandleLayer().remove(handle);
                    getContentPanel().getDesignSurface().remove(handle.getBoundComponent());

                    // Adding with only a constraint appends the pair at the end of both
                    // containers.
                    getContentPanel().getDesigner().getHandleLayer().add(handle, command);
                    getContentPanel().getDesignSurface().add(handle.getBoundComponent(), command);
                
                    handle.repaint();
                    handle.getBoundComponent().repaint();
                    handle.revalidate();
                    handle.getBoundComponent().revalidate();
                    handle.invalidate();
                    handle.getBoundComponent().invalidate();
                }
            }
        }

        this.getContentPanel().getDesigner().getHandleLayer().invalidate();
        this.getContentPanel().getDesignSurface().invalidate();
        this.getContentPanel().getDesigner().getHandleLayer().repaint();
        this.getContentPanel().getDesignSurface().repaint();
        this.getContentPanel().getDesigner().getHandleLayer().validate();
        this.getContentPanel().getDesignSurface().validate();

        // Recorded after validation so the new bounds read from the layout are the laid-out ones.
        recordLayoutChange(list, stringHash, boundsHash, indexHash);
        
    }

    /**
     * Sets result as the background of each listed handle's component, or of its design surface
     * for a DesignPanel, and records old and new colours; the colour is applied here, before the
     * edit is added.
     */
    public void applyBackgroundColor(List list, Color result)
    {
        InvocationChain chain1 = new InvocationChain(res.getString("BackgroundPropertiesMenuItemText"));
        InvocationChain chain2 = new InvocationChain(res.getString("BackgroundPropertiesMenuItemText"));

        for (int ii = 0; ii < list.size(); ii++)
        {
            JComponent bound = ( (HYAFDJHandle) list.get(ii)).getBoundComponent();

            if (bound instanceof DesignPanel)
            {
                JComponent otherComp = ( (DesignPanel) bound).getController().getDesignSurface();
                bound = otherComp;
            }

            Color oldColor = bound.getBackground();
            Class colorClass;
            colorClass = HYAFDJHandle.colorClass == null ? HYAFDJHandle.colorClass = class$(
                "java.awt.Color") : HYAFDJHandle.colorClass;

            chain1.addInstanceCall(false, bound, "setBackground",
                                   new Class[] {colorClass}, new Object[] {oldColor});

            // The new colour is read back after setting it, so chain2 holds whatever the component
            // actually kept.
            bound.setBackground(result);

            chain2.addInstanceCall(false, bound, "setBackground", new Class[] {colorClass},
                                   new Object[] {bound.getBackground()});

        }

        chain1.setCurrentState(chain2);

        if ( (getEditorContainer().getReportSession() != null) &&
            (getEditorContainer().getReportSession().getUndoManager() != null))
        {
            getEditorContainer().getReportSession().getUndoManager().addEdit(chain1);
        }

    }

    /**
     * Dispatches on the menu item's action command, compared ignoring case. Each branch applies
     * its change at once, and most then record an undo edit.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getActionCommand().equalsIgnoreCase("bring to front"))
        {
            // Bounds and constraint come from the layout so the re-added pair keeps its place and
            // constraint.
            Rectangle bounds = ( (HYADelphiLayoutManager) this.getContentPanel().getDesignSurface().
                                getLayout()).getComponentBounds(getBoundComponent());
            String bigStr = ( (HYADelphiLayoutManager) this.getContentPanel().getDesignSurface().
                             getLayout()).getConstraint(getBoundComponent());

            int idx = -1;

            // The old index goes to the undo record so undo can put the pair back in its old
            // stacking position.
            Component[] boundComps = getContentPanel().getDesignSurface().getComponents();

            for (int i = 0; i < boundComps.length; i++)
            {
                if (boundComps[i] == getBoundComponent())
                {
                    idx = i;
                    break;
                }
            }

            getContentPanel().getDesigner().getHandleLayer().remove(this);
            getContentPanel().getDesignSurface().remove(getBoundComponent());
            this.setBounds(bounds); //this needs to be reset, in case the bounds were changed or etc.
            getBoundComponent().setBounds(bounds);
            // Index 0 puts both at the front of their containers; Swing paints lower indices last,
            // so the pair ends up on top.
            getContentPanel().getDesigner().getHandleLayer().add(this, bigStr, 0);
            getContentPanel().getDesignSurface().add(getBoundComponent(), bigStr, 0);
            // The layouts run directly so the pair is placed at once, before the repaint.
            getContentPanel().getDesigner().getHandleLayer().getLayout().layoutContainer(getContentPanel().getDesigner().getHandleLayer());
            getContentPanel().getDesignSurface().getLayout().layoutContainer(getContentPanel().getDesignSurface());
            getContentPanel().getDesigner().getHandleLayer().repaint();
            getContentPanel().getDesignSurface().repaint();

            recordBringToFront(bounds, bigStr, idx);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("send to back"))
        {
            Rectangle bounds = ( (HYADelphiLayoutManager) this.getContentPanel().getDesignSurface().
                                getLayout()).getComponentBounds(getBoundComponent());
            String bigStr = ( (HYADelphiLayoutManager) this.getContentPanel().getDesignSurface().
                             getLayout()).getConstraint(getBoundComponent());

            int idx = -1;

            Component[] boundComps = getContentPanel().getDesignSurface().getComponents();

            for (int i = 0; i < boundComps.length; i++)
            {
                if (boundComps[i] == getBoundComponent())
                {
                    idx = i;
                    break;
                }
            }

            getContentPanel().getDesigner().getHandleLayer().remove(this);
            getContentPanel().getDesignSurface().remove(getBoundComponent());
            this.setBounds(bounds); //this needs to be reset, in case the bounds were changed or etc.
            getBoundComponent().setBounds(bounds);
            // Adding without an index appends, and Swing paints later children first, so the pair
            // goes to the bottom.
            getContentPanel().getDesigner().getHandleLayer().add(this, bigStr);
            getContentPanel().getDesignSurface().add(getBoundComponent(), bigStr);
            getContentPanel().getDesigner().getHandleLayer().getLayout().layoutContainer(getContentPanel().getDesigner().getHandleLayer());
            getContentPanel().getDesignSurface().getLayout().layoutContainer(getContentPanel().getDesignSurface());

            recordSendToBack(bounds, bigStr, idx);

        }
        else if (evt.getActionCommand().equalsIgnoreCase("Top"))
        {
            // Each constraint command acts on every selected handle, not only this one.
            applyLayoutConstraint(HYADelphiLayoutManager.TOP);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Bottom"))
        {
            applyLayoutConstraint(HYADelphiLayoutManager.BOTTOM);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Left"))
        {
            applyLayoutConstraint(HYADelphiLayoutManager.LEFT);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Right"))
        {
            applyLayoutConstraint(HYADelphiLayoutManager.RIGHT);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Slack"))
        {
            applyLayoutConstraint(HYADelphiLayoutManager.CLIENT);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("None"))
        {
            applyLayoutConstraint(HYADelphiLayoutManager.NONE);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Properties"))
        {
            editProperties();
        }
        else if (evt.getActionCommand().equalsIgnoreCase("FontProperties"))
        {
            // The dialog starts from this component's font and foreground, and its result goes to
            // every selected handle.
            HYAGenericAppDialog window = DialogFactory.createFontDialog(
                (Frame) SwingUtilities.getRoot(
                    getBoundComponent()), this.fontTitle,
                getBoundComponent().getFont(), getBoundComponent().getForeground(),
                true, false);
            window.show();

            if (window.isConfirmed())
            {
                Container parent = getContentPanel().getDesigner().getHandleLayer();
                Component[] components = parent.getComponents();
                ArrayList list = new ArrayList(); //the list of the HYAFDJHandles...

                // The old font and colour are taken from this handle's component only, and
                // recordFontChange uses them as the undo state for every selected component.
                Font bigFont = getBoundComponent().getFont();
                Color bigColor = getBoundComponent().getForeground();

                for (int j = 0; j < components.length; j++)
                {
                    if (components[j] instanceof HYAFDJHandle)
                    {
                        HYAFDJHandle handle = (HYAFDJHandle) components[j];

                        if (handle.isSelected())
                        {
                            handle.getBoundComponent().setFont( ( (FontChooserDialog)
                                                                 window.getDialogContent()).
                                                               getNewFont());
                            handle.getBoundComponent().setForeground( ( (FontChooserDialog)
                                window.getDialogContent()).getNewColor());
                            list.add(handle);
                            //refresh components that render their content
                            if (handle.getBoundComponent() instanceof
                                IHYAMultiLevelComboBoxSubscription)
                            {
                                ( (IHYAMultiLevelComboBoxSubscription)
                                 handle.getBoundComponent()).refreshDisplay();
                            }
                            else if (handle.getBoundComponent() instanceof
                                     IHYAFDSubscriptionController)
                            {
                                ( (IHYAFDSubscriptionController)
                                 handle.getBoundComponent()).updateDisplay();
                            }
                            else if (handle.getBoundComponent() instanceof
                                     IHYASQLSubscriptionController)
                            {
                                ( (IHYASQLSubscriptionController)
                                 handle.getBoundComponent()).refreshDisplay();
                            }
                            else if (handle.getBoundComponent() instanceof
                                     IHYAAliasController)
                            {
                                ( (IHYAAliasController)
                                 handle.getBoundComponent()).refreshDisplay();
                            }

                        }
                    }
                }
                // Called after all changes so the new values can be read from each component.
                this.recordFontChange(list, bigFont, bigColor);
            }
        }
        else if (evt.getActionCommand().equalsIgnoreCase("BackgroundProperties")
                 )
        {
            // A DesignPanel's background is its design surface's, so the chooser starts from that
            // colour.
            Component bigComp = this.getBoundComponent();

            if (this.getBoundComponent() instanceof DesignPanel)
            {
              bigComp = ( (DesignPanel) this.getBoundComponent()).getController().getDesignSurface();
            }

            JColorChooser chooser = new JColorChooser(bigComp.getBackground());
            Container parent = getContentPanel().getDesigner().getHandleLayer();
            Component[] components = parent.getComponents();
            ArrayList list = new ArrayList(); //the list of the selected HYAFDJHandles...

            for (int j = 0; j < components.length; j++)
            {
                if (components[j] instanceof HYAFDJHandle)
                {
                    HYAFDJHandle handle = (HYAFDJHandle) components[j];

                    if (handle.isSelected())
                    {
                      list.add(handle);
                    }
                }
            }

            // showDialog returns null when cancelled, which leaves every background unchanged.
            Color bgResult = JColorChooser.showDialog(getEditorContainer(),
                "Background Color", bigComp.getBackground());
            if (bgResult != null)
            {
                applyBackgroundColor(list, bgResult);
            }
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Border:Etched"))
        {
          applyBorderStyle("Border:Etched");
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Border:Line"))
        {
          applyBorderStyle("Border:Line");
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Border:Raised Bevel")
                 )
        {
          applyBorderStyle("Border:Raised Bevel");
        }
        else if (evt.getActionCommand().equalsIgnoreCase(
            "Border:Lowered Bevel"))
        {
          applyBorderStyle("Border:Lowered Bevel");
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Border:None"))
        {
          applyBorderStyle("Border:None");
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Border:Width"))
        {
          // Only a LineBorder can have its width changed, on the design surface for a DesignPanel;
          // any other border does nothing.
          if ( (getBoundComponent() instanceof JComponent))
          {
            JComponent comp = (JComponent) getBoundComponent();

            if (getBoundComponent() instanceof DesignPanel)
            {
              comp = ( (DesignPanel) getBoundComponent()).getController().getDesignSurface();
            }

            Border border = comp.getBorder();
            if (border instanceof LineBorder) {
              LineBorder lb = (LineBorder) border;

              HYAGenericAppDialog dialog = DialogFactory.createInputDialog((Frame)
                  SwingUtilities.
                  windowForComponent(
                      this),
                  String.valueOf(lb.getThickness()),
                  res.getString("Size"),
                  res.getString("EnterBorderThickness"));

              dialog.show();

              if (dialog.isConfirmed()) {
                int thickness = -1;
                String result = ( (TextInputPanel) dialog.getDialogContent()).getInputText();

                try {

                  // Input longer than 10 characters becomes 21, so it gets the too-large message;
                  // text that does not parse leaves thickness at -1 and shows the numeric error,
                  // and a negative number is ignored without a message. For example, 5 gives a
                  // 5-pixel line, and 25 and 12345678901 are refused as too large.
                  if (result.length() > 10) {
                    thickness = 21;
                  }
                  else {
                    thickness = Integer.parseInt(result);

                  }
                }
                catch (Exception exc) {
                  DialogFactory.showError(null, SwingUtilities.getRoot(this),
                                     "Numeric value required for border size.",
                                     "Error");
                }

                if (thickness > -1) {
                  if (thickness > 20) {
                    DialogFactory.showError(null, SwingUtilities.getRoot(this),
                                       "Border size too large.", "Error");
                  }
                  else {
                    // The line colour is kept and only the thickness changes, view displays also
                    // stop using their default border, and no undo edit is recorded.
                    comp.setBorder( (LineBorder) BorderFactory.createLineBorder( (
                        (LineBorder) border).getLineColor(), thickness));

                    if (getBoundComponent() instanceof IHYAViewDisplay)
                    {
                      ((IHYAViewDisplay)getBoundComponent()).setDefaultBorderEnabled(false);
                    }
                  }
                }
              }

              // The dialog is disposed whether or not it was confirmed.
              dialog.dispose();
            }
          }
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Border:Color"))
        {
          if ( (getBoundComponent() instanceof JComponent))
          {
            JComponent comp = (JComponent) getBoundComponent();

            if (getBoundComponent() instanceof DesignPanel)
            {
              comp = ( (DesignPanel) getBoundComponent()).getController().getDesignSurface();
            }

            Border border = comp.getBorder();
            if (border instanceof LineBorder) {
              LineBorder lb = (LineBorder) border;

              // Border colour keeps the thickness and replaces only the colour; cancelling the
              // chooser changes nothing, and no undo edit is recorded.
              Color secondResult = JColorChooser.showDialog(this,
                  res.getString("BorderColorMenuItemText"),
                  lb.getLineColor());

              if (secondResult != null)
              {
              comp.setBorder(BorderFactory.createLineBorder(secondResult,
                  lb.getThickness()));
              if (getBoundComponent() instanceof IHYAViewDisplay)
              {
                  ((IHYAViewDisplay)getBoundComponent()).setDefaultBorderEnabled(false);
              }
              }
            }
          }
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Opaque"))
        {
            // Opaque flips the flag, on the design surface for a DesignPanel, and passes the value
            // from before the flip to recordOpacityChange.
            if ( (getBoundComponent() instanceof JComponent))
            {
                if (getBoundComponent() instanceof DesignPanel)
                {
                    boolean oldOpaque  = ((DesignPanel) getBoundComponent()).getController().getDesignSurface().isOpaque();
                    
                    ( (DesignPanel) getBoundComponent()).getController().getDesignSurface().setOpaque(!( (DesignPanel)
                        getBoundComponent()).getController().getDesignSurface().isOpaque());
                    
                    recordOpacityChange(oldOpaque, ((DesignPanel) getBoundComponent()).getController().getDesignSurface());
                }
                else
                {
                    boolean oldOpaque = getBoundComponent().isOpaque();

                    getBoundComponent().setOpaque(!getBoundComponent().isOpaque());
                    
                    if (getBoundComponent() instanceof IHYAFDSubscriptionController)
                    {
                        //subscription controllers redraw their members after an opacity change
                        ( (IHYAFDSubscriptionController) getBoundComponent()).
                            updateDisplay();
                    }
                    
                    recordOpacityChange(oldOpaque, getBoundComponent());
                }
            }
            // Repaints the handle, the component and the whole surface so the change shows at
            // once.
            this.repaint();
            getBoundComponent().repaint();
            getContentPanel().getDesignSurface().repaint();
            
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Cut"))
        {
            // Cut, Copy and Delete go to the controller, which acts on its own selection.
            contentPanelRef.cut();
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Copy"))
        {
            contentPanelRef.copy();
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Paste"))
        {
            // Paste goes to the innermost target at the press point: a DesignPanel pastes into
            // itself, a split pane into the panel under the press point, and anything else into
            // this handle's controller.
            if ( (getBoundComponent() instanceof DesignPanel))
            {
              ( (DesignPanel) getBoundComponent()).getController().pasteAt(this.getPressPoint());
            }
            else if ( (getBoundComponent() instanceof SplitDividerPane))
            {
              //the press point is converted into the coordinates of the panel under it
              Point current = (Point) this.getPressPoint().clone();
              SwingUtilities.convertPointToScreen(current, this);


              // The point goes through screen coordinates into the design surface of the child
              // that getComponentAt finds at the press point, and that child must be a DesignPanel
              // for the casts to hold.
              SwingUtilities.convertPointFromScreen(current,
                  ( (DesignPanel) ( (SplitDividerPane) getBoundComponent()).
                   getComponentAt(this.getPressPoint())).getController().getDesignSurface());

              ( (DesignPanel) ( (SplitDividerPane) getBoundComponent()).
               getComponentAt(this.getPressPoint())).getController().pasteAt(current);
            }
            else
            {
              this.contentPanelRef.pasteAt(this.getPressPoint());
            }
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Delete"))
        {
            contentPanelRef.deleteSelected();
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Align:HL"))
        {
            // Align left edges: the leftmost selected x is found first, starting from this handle,
            // then every selected handle and its component take that x.
            Component comp = this;
          
            Container parent = this.getContentPanel().getDesigner().getHandleLayer();
            Component[] components = parent.getComponents();
          
            for (int i = 0; i < components.length; i++) {
              if (components[i] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[i];

                if (handle.isSelected()) {
                  if (handle.getBounds().getX() < comp.getBounds().getX()) {
                    comp = handle;
                  }
                }
              }
            }

            List list = new ArrayList();
            Hashtable hashtable = new Hashtable();
            
            for (int j = 0; j < components.length; j++) {
              if (components[j] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[j];

                if (handle.isSelected()) {
                  list.add(handle);

                  // getBounds returns a new Rectangle on each call, so the stored copy keeps the
                  // old position while newBounds is changed.
                  hashtable.put(handle, handle.getBounds());

                  Rectangle newBounds = handle.getBounds();
                  newBounds.x = (int) comp.getBounds().getX();

                  handle.setBounds(newBounds);
                  handle.repaint();

                  handle.getBoundComponent().setBounds(newBounds);
                  handle.getBoundComponent().repaint();

                }
              }
            }

            this.getContentPanel().getDesigner().getHandleLayer().repaint();

            // The edit name joins the alignment menu label and the item label with a colon.
            recordAlignment(new StringBuffer().append( (String)
                                                      res.getString(
                "AlignmentMenu")).append(":").append(res.getString("Left_Edges")).
                            toString(), list, hashtable);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Align:HC"))
        {
            // Align horizontal centres: the target x is the midpoint between the leftmost and
            // rightmost centres, and each handle is placed with its centre there.
            Component comp = this;
          
            Container parent = this.getContentPanel().getDesigner().getHandleLayer();
            Component[] components = parent.getComponents();
          
            for (int i = 0; i < components.length; i++) {
              if (components[i] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[i];

                if (handle.isSelected()) {
                  if ( (handle.getBounds().getX() +
                        handle.getBounds().getWidth() / 2) <
                      (comp.getBounds().getX() + comp.getBounds().getWidth() / 2)) 
                  {
                    comp = handle;
                  }
                }
              }
            }

            Component comp2 = this;
            
            for (int i = 0; i < components.length; i++) {
              if (components[i] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[i];

                if (handle.isSelected()) {
                  if ( (handle.getBounds().getX() +
                        handle.getBounds().getWidth() / 2) >
                      (comp2.getBounds().getX() + comp2.getBounds().getWidth() / 2)) 
                  {
                    comp2 = handle;
                  }
                }
              }
            }

            // Example: centres at 40 and 160 give x = 100, and a 30-wide handle goes to 100 - 15 =
            // 85; Math.abs turns a negative result into its positive value.
            int x = ( ( (int) comp2.getBounds().getX() + (int)comp2.getBounds().getWidth() / 2)
                     + ( (int) comp.getBounds().getX() + (int)comp.getBounds().getWidth() / 2)) / 2;

            List list = new ArrayList(); //note that comp2 will be on the right (bigX)...
            Hashtable hashtable = new Hashtable();
          
            for (int j = 0; j < components.length; j++) {
              if (components[j] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[j];

                if (handle.isSelected()) {
                  list.add(handle);

                  hashtable.put(handle, handle.getBounds());

                  Rectangle newBounds = handle.getBounds();
                  newBounds.x = Math.abs(x - newBounds.width / 2);

                  handle.setBounds(newBounds);
                  handle.repaint();

                  handle.getBoundComponent().setBounds(newBounds);
                  handle.getBoundComponent().repaint();
                }
              }
            }

            this.getContentPanel().getDesigner().getHandleLayer().repaint();
            
            recordAlignment(new StringBuffer().append( (String)
                                                      res.getString(
                "AlignmentMenu")).append(":").append(res.getString("Horizontal_Centers")).
                            toString(), list, hashtable);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Align:HR"))
        {
          // Align right edges: each x becomes the rightmost right edge minus the handle's own
          // width; with that edge at 200, a 50-wide handle goes to x = 150.
          Component comp = this;
          
          Container parent = this.getContentPanel().getDesigner().getHandleLayer();
          Component[] components = parent.getComponents();
          
          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];

              if (handle.isSelected()) {
                if ( (handle.getBounds().getX() + handle.getBounds().getWidth()) >
                    (comp.getBounds().getX() + comp.getBounds().getWidth()) ) 
                {
                  comp = handle;
                }
              }
            }
          }
        
          List list = new ArrayList();
          Hashtable hashtable = new Hashtable();
          
          for (int j = 0; j < components.length; j++) {
            if (components[j] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[j];

              if (handle.isSelected()) {
                list.add(handle);

                hashtable.put(handle, handle.getBounds());

                Rectangle newBounds = handle.getBounds();
                newBounds.x = (int) comp.getBounds().getX() + (int)comp.getBounds().getWidth() - newBounds.width;

                handle.setBounds(newBounds);
                handle.repaint();

                handle.getBoundComponent().setBounds(newBounds);
                handle.getBoundComponent().repaint();

              }
            }
          }

          this.getContentPanel().getDesigner().getHandleLayer().repaint();

          recordAlignment(new StringBuffer().append( (String)
                                                    res.getString(
              "AlignmentMenu")).append(":").append(res.getString("Right_Edges")).
                          toString(), list, hashtable);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Align:VT"))
        {
          // Align top edges works like left edges, along y.
          Component comp = this;
          
          Container parent = this.getContentPanel().getDesigner().getHandleLayer();
          Component[] components = parent.getComponents();
          
          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];

              if (handle.isSelected()) {
                if ( (handle.getBounds().getY()) <
                    (comp.getBounds().getY()) ) 
                {
                  comp = handle;
                }
              }
            }
          }
        
          List list = new ArrayList();
          Hashtable hashtable = new Hashtable();
          
          for (int j = 0; j < components.length; j++) {
            if (components[j] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[j];

              if (handle.isSelected()) {
                list.add(handle);

                hashtable.put(handle, handle.getBounds());

                Rectangle newBounds = handle.getBounds();
                newBounds.y = (int) comp.getBounds().getY();

                handle.setBounds(newBounds);
                handle.repaint();

                handle.getBoundComponent().setBounds(newBounds);
                handle.getBoundComponent().repaint();

              }
            }
          }

          this.getContentPanel().getDesigner().getHandleLayer().repaint();
          
          recordAlignment(new StringBuffer().append( (String)
                                                    res.getString(
              "AlignmentMenu")).append(":").append(res.getString("Top_Edges")).
                          toString(), list, hashtable);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Align:VC"))
        {
            // Align vertical centres works like horizontal centres along y; the midpoint between
            // the top and bottom centre lines is held in x.
            Component comp = this;
          
            Container parent = this.getContentPanel().getDesigner().getHandleLayer();
            Component[] components = parent.getComponents();
          
            for (int i = 0; i < components.length; i++) {
              if (components[i] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[i];

                if (handle.isSelected()) {
                  if ( (handle.getBounds().getY() +
                        handle.getBounds().getHeight() / 2) <
                      (comp.getBounds().getY() + comp.getBounds().getHeight() / 2)) 
                  {
                    comp = handle;
                  }
                }
              }
            }

            Component comp2 = this;
            
            for (int i = 0; i < components.length; i++) {
              if (components[i] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[i];

                if (handle.isSelected()) {
                  if ( (handle.getBounds().getY() +
                        handle.getBounds().getHeight() / 2) >
                      (comp2.getBounds().getY() + comp2.getBounds().getHeight() / 2)) 
                  {
                    comp2 = handle;
                  }
                }
              }
            }

            // Example: centre lines at 20 and 120 give 70, and a 40-high handle goes to y = 50.
            int x = ( ( (int) comp.getBounds().getY() + (int)comp.getBounds().getHeight() / 2)
                     + ( (int) comp2.getBounds().getY() + (int)comp2.getBounds().getHeight() / 2)) / 2;

            List list = new ArrayList(); //note that comp2 will be at the bottom (bigY)...
            Hashtable hashtable = new Hashtable();
          
            for (int j = 0; j < components.length; j++) {
              if (components[j] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[j];

                if (handle.isSelected()) {
                  list.add(handle);

                  hashtable.put(handle, handle.getBounds());

                  Rectangle newBounds = handle.getBounds();
                  newBounds.y = Math.abs(x - newBounds.height / 2);

                  handle.setBounds(newBounds);
                  handle.repaint();

                  handle.getBoundComponent().setBounds(newBounds);
                  handle.getBoundComponent().repaint();
                }
              }
            }

            this.getContentPanel().getDesigner().getHandleLayer().repaint();
            
            recordAlignment(new StringBuffer().append( (String)
                                                      res.getString(
                "AlignmentMenu")).append(":").append(res.getString("Vertical_Centers")).
                            toString(), list, hashtable);

        }
        else if (evt.getActionCommand().equalsIgnoreCase("Align:VB"))
        {
            // Align bottom edges: each y becomes the lowest bottom edge minus the handle's height.
            Component comp = this;
            
            Container parent = this.getContentPanel().getDesigner().getHandleLayer();
            Component[] components = parent.getComponents();
          
            for (int i = 0; i < components.length; i++) {
              if (components[i] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[i];

                if (handle.isSelected()) {
                  if ( (handle.getBounds().getY() + handle.getBounds().getHeight()) >
                      (comp.getBounds().getY() + comp.getBounds().getHeight()) ) 
                  {
                    comp = handle;
                  }
                }
              }
            }
        
            List list = new ArrayList();
            Hashtable hashtable = new Hashtable();
          
            for (int j = 0; j < components.length; j++) {
              if (components[j] instanceof HYAFDJHandle) {
                HYAFDJHandle handle = (HYAFDJHandle) components[j];

                if (handle.isSelected()) {
                  list.add(handle);

                  hashtable.put(handle, handle.getBounds());

                  Rectangle newBounds = handle.getBounds();
                  newBounds.y = (int) comp.getBounds().getY() + (int)comp.getBounds().getHeight() - newBounds.height;

                  handle.setBounds(newBounds);
                  handle.repaint();

                  handle.getBoundComponent().setBounds(newBounds);
                  handle.getBoundComponent().repaint();

                }
              }
            }

            this.getContentPanel().getDesigner().getHandleLayer().repaint();
            
            recordAlignment(new StringBuffer().append( (String)
                                                      res.getString(
                "AlignmentMenu")).append(":").append(res.getString("Bottom_Edges")).
                            toString(), list, hashtable);
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Distribute:HL"))
        {
          //The leftmost and rightmost selected handles stay where they are;
          //the other selected handles are spread evenly between them.

      Container parent = this.getContentPanel().getDesigner().getHandleLayer();
      Component[] components = parent.getComponents();
          
          // The outermost handles are searched starting from this handle: the smallest x in the
          // first loop, the largest in the second.
          Component JComponentSelectionManager = this;
          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];
              if (handle.isSelected()) {
                if ( (handle.getBounds().getX()) < (JComponentSelectionManager.getBounds().getX())) {
                  JComponentSelectionManager = handle;
                }
              }
            }
          }

          Component JComponentSelectionManager2 = this;
          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];
              if (handle.isSelected()) {
                if ( (handle.getBounds().getX()) > (JComponentSelectionManager2.getBounds().getX())) {
                  JComponentSelectionManager2 = handle;
                }
              }
            }
          }

          //time to compute that segment x value
          int x1 = (int)(JComponentSelectionManager2.getBounds().getX() - JComponentSelectionManager.getBounds().getX());

          // sum counts the selected handles other than the two outer ones; with only the two outer
          // ones selected nothing moves.
          int sum = 0;
          //counting the selected handles between the two outer ones
          for (int i = 0; i < components.length; i ++)
          {
            if ( (components[i] instanceof HYAFDJHandle))
            {
              HYAFDJHandle handel = (HYAFDJHandle) components[i];
              if ( (handel.isSelected() == true) && (handel != JComponentSelectionManager2) && (handel != JComponentSelectionManager))
              {
                sum++;
              }
            }
          }
          //the spacing is the segment length divided by the number of inner handles + 1
          if (sum > 0)
          {
          // Integer spacing: outer x at 0 and 100 with three inner handles gives 100 / 4 = 25, so
          // they land at 25, 50 and 75; any remainder is dropped, leaving the last gap wider.
          int xBest = x1 / (sum + 1);

          HYAFDJHandle[] xHandles = new HYAFDJHandle[sum];
          int index = 0;

          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];

              if (handle.isSelected()) {
                if ( (handle != JComponentSelectionManager2) &&
                    (handle != JComponentSelectionManager)) {
                  xHandles[index] = handle;
                  index++;
                }
              }
            }
          }

          // bubble sort the handles to get them in order
          for (int i=0; i<xHandles.length - 1; i++){
            for (int j=0; j<(xHandles.length - i - 1); j++){
              if (xHandles[j].getBounds().getX() > xHandles[j+1].getBounds().getX())   {
                HYAFDJHandle temporary  = xHandles[j];
                xHandles[j]    = xHandles[j+1];
                xHandles[j+1]  = temporary;
              }
            }
          }
          // Inner handles are placed in sorted order, the first at the leftmost x plus the step
          // and each next one at the new x of the one before plus the step; only the inner handles
          // are recorded, as the outer ones stay put.
          List xTemp = new ArrayList();
          Hashtable xHash = new Hashtable();
          for (int i = 0; i < xHandles.length; i++)
          {
            xTemp.add(xHandles[i]);
            xHash.put(xHandles[i], xHandles[i].getBounds());
            if (i == 0) {
              Rectangle movement = (Rectangle) xHandles[i].getBounds();
              movement.x = (int) (JComponentSelectionManager.getBounds().getX() + xBest);
              xHandles[i].setBounds(movement);
            }
            else {
              Rectangle movement = (Rectangle) xHandles[i].getBounds();
              movement.x = (int) ( (Rectangle) xHandles[i - 1].getBounds()
                                  ).getX() + xBest;
              xHandles[i].setBounds(movement);
            }
            // The component gets the handle's new bounds so the two stay equal.
            xHandles[i].getBoundComponent().setBounds(xHandles[i].getBounds());
          }

          recordAlignment(new StringBuffer().append((String) res.getString(
          "DistributionMenu")).append(":").append(res.getString("Left_Edges")).
          toString(),
                          xTemp, xHash);

          }
          // Repaints even when nothing moved.
          this.getContentPanel().getDesigner().getHandleLayer().repaint();
          return;

        }
        else if (evt.getActionCommand().equalsIgnoreCase("Distribute:HC"))
        {
          // Distribute horizontal centres: the outer handles are the ones with the leftmost and
          // rightmost centres, and the inner centres are spaced evenly between them.
          Component JComponentSelectionManager = this;

          Container parent = this.getContentPanel().getDesigner().getHandleLayer();
          Component[] components = parent.getComponents();
      
          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];
              if (handle.isSelected()) {
                if ( (handle.getBounds().getX() + handle.getBounds().getWidth() / 2) <
                    (JComponentSelectionManager.getBounds().getX() + JComponentSelectionManager.getBounds().getWidth() / 2)) {
                  JComponentSelectionManager = handle;
                }
              }
            }
          }

          Component JComponentSelectionManager2 = this;
          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];
              if (handle.isSelected()) {
                if ( (handle.getBounds().getX() + handle.getBounds().getWidth() / 2) >
                    (JComponentSelectionManager2.getBounds().getX() + JComponentSelectionManager2.getBounds().getWidth() / 2)) {
                  JComponentSelectionManager2 = handle;
                }
              }
            }
          }

          //the segment between the two outer centers:
          int x1 = (int)(JComponentSelectionManager2.getBounds().getX() +
                (JComponentSelectionManager2.getBounds().getWidth() / 2) -
                (JComponentSelectionManager.getBounds().getX() +
                 JComponentSelectionManager.getBounds().getWidth() / 2));

          int sum = 0;
          //counting the selected handles between the two outer ones
          for (int i = 0; i < components.length; i ++)
          {
            if ( (components[i] instanceof HYAFDJHandle))
            {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];
              if ( (handle.isSelected() == true) && (handle != JComponentSelectionManager2) && (handle != JComponentSelectionManager))
              {
                sum++;
              }
            }
          }

          if (sum >0)
          {

          // Example: outer centres at 50 and 250 with three inner handles give 200 / 4 = 50, so
          // inner centres land at 100, 150 and 200, each x being the centre minus half the width.
          int xBest = x1 / (sum + 1);

          HYAFDJHandle[] xHandles = new HYAFDJHandle[sum];
          int index = 0;

          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];

              if (handle.isSelected()) {
                if ( (handle != JComponentSelectionManager2) &&
                    (handle != JComponentSelectionManager)) {
                  xHandles[index] = handle;
                  index++;
                }
              }
            }
          }

          // bubble sort the handles to get them in order
          for (int i=0; i<xHandles.length - 1; i++){
            for (int j=0; j<(xHandles.length - i - 1); j++){
              if (xHandles[j].getBounds().getX() + xHandles[j].getBounds().getWidth() / 2 > xHandles[j+1].getBounds().getX() + xHandles[j+1].getBounds().getWidth() / 2)   {
                HYAFDJHandle temporary  = xHandles[j];
                xHandles[j]    = xHandles[j+1];
                xHandles[j+1]  = temporary;
              }
            }
          }

          List xTemp = new ArrayList();
          Hashtable xHash = new Hashtable();
          for (int i = 0; i < xHandles.length; i++)
          {
            xTemp.add(xHandles[i]);
            xHash.put(xHandles[i], xHandles[i].getBounds());
            if (i == 0) {
              Rectangle movement = (Rectangle) xHandles[i].getBounds();
              movement.x = (int) (JComponentSelectionManager.getBounds().getX() + JComponentSelectionManager.getBounds().getWidth() / 2 - (movement.width / 2) + xBest);
              xHandles[i].setBounds(movement);
            }
            else {
              Rectangle movement = (Rectangle) xHandles[i].getBounds();
              movement.x = (int) (xHandles[i - 1].getBounds().getX() + xHandles[i - 1].getBounds().getWidth() / 2 - (movement.width / 2) + xBest);
              xHandles[i].setBounds(movement);
            }
            xHandles[i].getBoundComponent().setBounds(xHandles[i].getBounds());
          }

          recordAlignment(new StringBuffer().append( (String)
                                                    res.getString(
              "DistributionMenu")).append(":").append(res.getString(
                  "Horizontal_Centers")).
                          toString(), xTemp, xHash);

          }
          this.getContentPanel().getDesigner().getHandleLayer().repaint();
          return;
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Distribute:HR"))
        {
          // Distribute right edges: as centres, measured on right edges; each inner x is its
          // target right edge minus its width.
          Component JComponentSelectionManager = this;

          Container parent = this.getContentPanel().getDesigner().getHandleLayer();
          Component[] components = parent.getComponents();
      
          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];
              if (handle.isSelected()) {
                if ( (handle.getBounds().getX() + handle.getBounds().getWidth()) <
                    (JComponentSelectionManager.getBounds().getX() + JComponentSelectionManager.getBounds().getWidth())) {
                  JComponentSelectionManager = handle;
                }
              }
            }
          }

          Component JComponentSelectionManager2 = this;
          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];
              if (handle.isSelected()) {
                if ( (handle.getBounds().getX() + handle.getBounds().getWidth()) >
                    (JComponentSelectionManager2.getBounds().getX() + JComponentSelectionManager2.getBounds().getWidth())) {
                  JComponentSelectionManager2 = handle;
                }
              }
            }
          }

          //the segment between the two outer right edges:
          int x1 = (int)(JComponentSelectionManager2.getBounds().getX() +
                (JComponentSelectionManager2.getBounds().getWidth()) -
                (JComponentSelectionManager.getBounds().getX() +
                 JComponentSelectionManager.getBounds().getWidth()));

          int sum = 0;
          //counting the selected handles between the two outer ones
          for (int i = 0; i < components.length; i ++)
          {
            if ( (components[i] instanceof HYAFDJHandle))
            {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];
              if ( (handle.isSelected() == true) && (handle != JComponentSelectionManager2) && (handle != JComponentSelectionManager))
              {
                sum++;
              }
            }
          }

          if (sum > 0)
          {

          // Example: outer right edges at 100 and 400 with two inner handles give 300 / 3 = 100,
          // so the inner right edges land at 200 and 300.
          int xBest = x1 / (sum + 1);

          HYAFDJHandle[] xHandles = new HYAFDJHandle[sum];
          int index = 0;

          for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof HYAFDJHandle) {
              HYAFDJHandle handle = (HYAFDJHandle) components[i];

              if (handle.isSelected()) {
                if ( (handle != JComponentSelectionManager2) &&
                    (handle != JComponentSelectionManager)) {
                  xHandles[index] = handle;
                  index++;
                }
              }
            }
          }

          // bubble sort the handles to get them in order
          for (int i=0; i<xHandles.length - 1; i++){
            for (int j=0; j<(xHandles.length - i - 1); j++){
              if ((xHandles[j].getBounds().getX() + xHandles[j].getBounds().getWidth()) > (xHandles[j+1].getBounds().getX() + xHandles[j+1].getBounds().getWidth() ))   {
                HYAFDJHandle temporary  = xHandles[j];
                xHandles[j]    = xHandles[j+1];
                xHandles[j+1]  = temporary;
              }
            }
          }

          List xTemp = new ArrayList();
          Hashtable xHash = new Hashtable();
          for (int i = 0; i < xHandles.length; i++)
          {
            xTemp.add(xHandles[i]);
            xHash.put(xHandles[i], xHandles[i].getBounds());
            if (i == 0) {
              Rectangle movement = (Rectangle) xHandles[i].getBounds();
              movement.x = (int) (JComponentSelectionManager.getBounds().getX() + JComponentSelectionManager.getBounds().getWidth()) - (movement.width) + xBest;
              xHandles[i].setBounds(movement);
            }
            else {
              Rectangle movement = (Rectangle) xHandles[i].getBounds();
              
              movement.x = (int) ( (Rectangle) xHandles[i - 1].getBounds()
                                  ).getX() + (int) ( (Rectangle) xHandles[i-1].getBounds()).getWidth() - movement.width + xBest;
          
              
              xHandles[i].setBounds(movement);
            }
            xHandles[i].getBoundComponent().setBounds(xHandles[i].getBounds());
          }

          recordAlignment(new StringBuffer().append( (String)
              res.getString("DistributionMenu")).append(":").append(res.getString("Right_Edges")).
                          toString(), xTemp, xHash);

          }
          this.getContentPanel().getDesigner().getHandleLayer().repaint();
          return;
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Distribute:VT"))
        {
        // Distribute top edges works like left edges, along y.
        Component JComponentSelectionManager = this;

        Container parent = this.getContentPanel().getDesigner().getHandleLayer();
        Component[] components = parent.getComponents();
      
        for (int i = 0; i < components.length; i++) {
          if (components[i] instanceof HYAFDJHandle) {
            HYAFDJHandle handle = (HYAFDJHandle) components[i];
            if (handle.isSelected()) {
              if ( (handle.getBounds().getY()) <
                  (JComponentSelectionManager.getBounds().getY())) {
                JComponentSelectionManager = handle;
              }
            }
          }
        }

        Component JComponentSelectionManager2 = this;
        for (int i = 0; i < components.length; i++) {
          if (components[i] instanceof HYAFDJHandle) {
            HYAFDJHandle handle = (HYAFDJHandle) components[i];
            if (handle.isSelected()) {
              if ( (handle.getBounds().getY()) >
                  (JComponentSelectionManager2.getBounds().getY())) {
                JComponentSelectionManager2 = handle;
              }

            }
          }
        }

        //time to compute that segment y value
        int y1 = (int)(JComponentSelectionManager2.getBounds().getY() - JComponentSelectionManager.getBounds().getY());

        int sum = 0;
        //counting the selected handles between the two outer ones
        for (int i = 0; i < components.length; i ++)
        {
          if ( (components[i] instanceof HYAFDJHandle))
          {
            HYAFDJHandle handle = (HYAFDJHandle) components[i];
            if ( (handle.isSelected() == true) && (handle != JComponentSelectionManager2) && (handle != JComponentSelectionManager))
            {
              sum++;
            }
          }
        }
        //the spacing is the segment length divided by the number of inner handles + 1

        if (sum > 0)
        {
        // Example: outer tops at 10 and 130 with two inner handles give 120 / 3 = 40, so the inner
        // tops land at 50 and 90.
        int yBest = y1 / (sum + 1);

        HYAFDJHandle[] yHandles = new HYAFDJHandle[sum];
        int index = 0;

        for (int i = 0; i < components.length; i++) {
          if (components[i] instanceof HYAFDJHandle) {
            HYAFDJHandle handle = (HYAFDJHandle) components[i];

            if (handle.isSelected()) {
              if ( (handle != JComponentSelectionManager2) &&
                  (handle != JComponentSelectionManager)) {
                yHandles[index] = handle;
                index++;
              }
            }
          }
        }

        // bubble sort the handles to get them in order
        for (int i=0; i<yHandles.length - 1; i++){
          for (int j=0; j<(yHandles.length - i - 1); j++){
            if (yHandles[j].getBounds().getY() > yHandles[j+1].getBounds().getY())   {
              HYAFDJHandle temporary  = yHandles[j];
              yHandles[j]    = yHandles[j+1];
              yHandles[j+1]  = temporary;
            }
          }
        }

        List yTemp = new ArrayList();
        Hashtable yHash = new Hashtable();
        for (int i = 0; i < yHandles.length; i++)
        {
          yTemp.add(yHandles[i]);
          yHash.put(yHandles[i], yHandles[i].getBounds());
          if (i == 0) {
            Rectangle movement = (Rectangle) yHandles[i].getBounds();
            movement.y = (int) (JComponentSelectionManager.getBounds().getY() + yBest);
            yHandles[i].setBounds(movement);
          }
          else {
            Rectangle movement = (Rectangle) yHandles[i].getBounds();
            movement.y = (int) ( (Rectangle) yHandles[i - 1].getBounds())
                .getY() +
                yBest;
            yHandles[i].setBounds(movement);
          }
          yHandles[i].getBoundComponent().setBounds(yHandles[i].getBounds());
        }

        recordAlignment(new StringBuffer().append( (String)
            res.getString("DistributionMenu")).append(":").append(res.getString(
            "Top_Edges")).
                        toString(), yTemp, yHash);
        }
        this.getContentPanel().getDesigner().getHandleLayer().repaint();
        return;
        }
        else if (evt.getActionCommand().equalsIgnoreCase("Distribute:VC"))
        {
        // Distribute vertical centres works like horizontal centres, along y.
        Component JComponentSelectionManager = this;

        Container parent = this.getContentPanel().getDesigner().getHandleLayer();
        Component[] components = parent.getComponents();
      
        for (int i = 0; i < components.length; i++) {
          if (components[i] instanceof HYAFDJHandle) {
            HYAFDJHandle handle = (HYAFDJHandle) components[i];
            if (handle.isSelected()) {
              if ( (handle.getBounds().getY() + handle.getBounds().getHeight() / 2) <
                  (JComponentSelectionManager.getBounds().getY() + JComponentSelectionManager.getBounds().getHeight() / 2)) {
                JComponentSelectionManager = handle;
              }
            }
          }
        }

        Component JComponentSelectionManager2 = this;
        for (int i = 0; i < components.length; i++) {
          if (components[i] instanceof HYAFDJHandle) {
            HYAFDJHandle handle = (HYAFDJHandle) components[i];
            if (handle.isSelected()) {
              if ( (handle.getBounds().getY() + handle.getBounds().getHeight() / 2) >
                  (JComponentSelectionManager2.getBounds().getY() + JComponentSelectionManager2.getBounds().getHeight() / 2)) {
                JComponentSelectionManager2 = handle;
              }
            }
          }
        }

        //the segment between the two outer centers:
        int y1 = (int)(JComponentSelectionManager2.getBounds().getY() +
              (JComponentSelectionManager2.getBounds().getHeight() / 2) -
              (JComponentSelectionManager.getBounds().getY() +
               JComponentSelectionManager.getBounds().getHeight() / 2));

        int sum = 0;
        //counting the selected handles between the two outer ones
        for (int i = 0; i < components.length; i ++)
        {
          if ( (components[i] instanceof HYAFDJHandle))
          {
            HYAFDJHandle handle = (HYAFDJHandle) components[i];
            if ( (handle.isSelected() == true) && (handle != JComponentSelectionManager2) && (handle != JComponentSelectionManager))
            {
              sum++;
            }
          }
        }

        if (sum > 0)
        {

        // Example: outer centre lines at 30 and 230 with one inner handle give 200 / 2 = 100, so
        // its centre lands at 130.
        int yBest = y1 / (sum + 1);

        HYAFDJHandle[] yHandles = new HYAFDJHandle[sum];
        int index = 0;

        for (int i = 0; i < components.length; i++) {
          if (components[i] instanceof HYAFDJHandle) {
            HYAFDJHandle handle = (HYAFDJHandle) components[i];

            if (handle.isSelected()) {
              if ( (handle != JComponentSelectionManager2) &&
                  (handle != JComponentSelectionManager)) {
                yHandles[index] = handle;
                index++;
              }
            }
          }
        }

        // bubble sort the handles to get them in order
        for (int i=0; i<yHandles.length - 1; i++){
          for (int j=0; j<(yHandles.length - i - 1); j++){
            if (yHandles[j].getBounds().getY() + yHandles[j].getBounds().getHeight() / 2 > yHandles[j+1].getBounds().getY()+ yHandles[j+1].getBounds().getHeight() / 2)   {
              HYAFDJHandle temporary  = yHandles[j];
              yHandles[j]    = yHandles[j+1];
              yHandles[j+1]  = temporary;
            }
          }
        }

        List yTemp = new ArrayList();
        Hashtable yHash = new Hashtable();
        for (int i = 0; i < yHandles.length; i++)
        {
          yTemp.add(yHandles[i]);
          yHash.put(yHandles[i], yHandles[i].getBounds());
          if (i == 0) {
            Rectangle movement = (Rectangle) yHandles[i].getBounds();
            movement.y = (int) (JComponentSelectionManager.getBounds().getY() + JComponentSelectionManager.getBounds().getHeight() / 2 - (movement.height / 2) + yBest);
            yHandles[i].setBounds(movement);
          }
          else {
            Rectangle movement = (Rectangle) yHandles[i].getBounds();
            movement.y = (int) (yHandles[i - 1].getBounds().getY() + yHandles[i - 1].getBounds().getHeight() / 2 - (movement.height / 2) + yBest);
            yHandles[i].setBounds(movement);
          }
          yHandles[i].getBoundComponent().setBounds(yHandles[i].getBounds());
        }

        recordAlignment(new StringBuffer().append( (String)
            res.getString("DistributionMenu")).append(":").append(res.getString(
                "Vertical_Centers")).
                        toString(), yTemp, yHash);
        }        
        this.getContentPanel().getDesigner().getHandleLayer().repaint();
        return;
      }
        else if (evt.getActionCommand().equalsIgnoreCase("Distribute:VB"))
        {
  // Distribute bottom edges works like right edges, along y.
  Component JComponentSelectionManager = this;

  Container parent = this.getContentPanel().getDesigner().getHandleLayer();
  Component[] components = parent.getComponents();
      
  for (int i = 0; i < components.length; i++) {
    if (components[i] instanceof HYAFDJHandle) {
      HYAFDJHandle handle = (HYAFDJHandle) components[i];
      if (handle.isSelected()) {
        if ( (handle.getBounds().getY() + handle.getBounds().getHeight()) <
            (JComponentSelectionManager.getBounds().getY() + JComponentSelectionManager.getBounds().getHeight())) {
          JComponentSelectionManager = handle;
        }
      }
    }
  }

  Component JComponentSelectionManager2 = this;
  for (int i = 0; i < components.length; i++) {
    if (components[i] instanceof HYAFDJHandle) {
      HYAFDJHandle handle = (HYAFDJHandle) components[i];
      if (handle.isSelected()) {
        if ( (handle.getBounds().getY() + handle.getBounds().getHeight()) >
            (JComponentSelectionManager2.getBounds().getY() + JComponentSelectionManager2.getBounds().getHeight())) {
          JComponentSelectionManager2 = handle;
        }
      }
    }
  }

  //the segment between the two outer bottom edges:
  int y1 = (int)(JComponentSelectionManager2.getBounds().getY() +
        (JComponentSelectionManager2.getBounds().getHeight()) -
        (JComponentSelectionManager.getBounds().getY() +
         JComponentSelectionManager.getBounds().getHeight()));

  int sum = 0;
  //counting the selected handles between the two outer ones
  for (int i = 0; i < components.length; i ++)
  {
    if ( (components[i] instanceof HYAFDJHandle))
    {
      HYAFDJHandle handle = (HYAFDJHandle) components[i];
      if ( (handle.isSelected() == true) && (handle != JComponentSelectionManager2) && (handle != JComponentSelectionManager))
      {
        sum++;
      }
    }
  }

  if (sum > 0)
  {

  // Example: outer bottoms at 100 and 220 with three inner handles give 120 / 4 = 30, so the inner
  // bottoms land at 130, 160 and 190.
  int yBest = y1 / (sum + 1);

  HYAFDJHandle[] yHandles = new HYAFDJHandle[sum];
  int index = 0;

  for (int i = 0; i < components.length; i++) {
    if (components[i] instanceof HYAFDJHandle) {
      HYAFDJHandle handle = (HYAFDJHandle) components[i];

      if (handle.isSelected()) {
        if ( (handle != JComponentSelectionManager2) &&
            (handle != JComponentSelectionManager)) {
          yHandles[index] = handle;
          index++;
        }
      }
    }
  }

  // bubble sort the handles to get them in order
  for (int i=0; i<yHandles.length - 1; i++){
    for (int j=0; j<(yHandles.length - i - 1); j++){
      if (yHandles[j].getBounds().getY() + yHandles[j].getBounds().getHeight() > yHandles[j+1].getBounds().getY() + yHandles[j+1].getBounds().getHeight())   {
        HYAFDJHandle temporary  = yHandles[j];
        yHandles[j]    = yHandles[j+1];
        yHandles[j+1]  = temporary;
      }
    }
  }

  List yTemp = new ArrayList();
  Hashtable yHash = new Hashtable();
  for (int i = 0; i < yHandles.length; i++)
  {
    yTemp.add(yHandles[i]);
    yHash.put(yHandles[i], yHandles[i].getBounds());
    if (i == 0) {
      Rectangle movement = (Rectangle) yHandles[i].getBounds();
      movement.y = (int) (JComponentSelectionManager.getBounds().getY() + JComponentSelectionManager.getBounds().getHeight()) - (movement.height) + yBest;
      yHandles[i].setBounds(movement);
    }
    else {
      Rectangle movement = (Rectangle) yHandles[i].getBounds();
      movement.y = (int) ( (Rectangle) yHandles[i - 1].getBounds())
          .getY() + (int) ( (Rectangle) yHandles[i-1].getBounds()).getHeight() - movement.height + yBest;
      yHandles[i].setBounds(movement);
    }
    yHandles[i].getBoundComponent().setBounds(yHandles[i].getBounds());
  }
  
  recordAlignment(new StringBuffer().append((String) res.getString(
      "DistributionMenu")).append(":").append(res.getString("Bottom_Edges")).
                  toString(), yTemp, yHash);
  }        
  this.getContentPanel().getDesigner().getHandleLayer().repaint();
  return;
}
    }
    
    /**
     * Both serialization hooks use only the default mechanism for the non-transient fields.
     */
    private void writeObject(ObjectOutputStream o) throws IOException
    {
        o.defaultWriteObject();
    }

    private void readObject(ObjectInputStream o) throws ClassNotFoundException,
        IOException
    {
        o.defaultReadObject();
    }

    /**
     * Loads a class by name for the cached Class fields and rethrows a missing class as
     * NoClassDefFoundError, an unchecked error.
     */
    static Class class$(String x0)
    {
        try {
          return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
          throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    /**
     * Must be called before mouse or menu use; the selection scans, menus and undo records all go
     * through this controller.
     */
    public void setContentPanel(FormDesignController newContentPanelRef)
    {
        contentPanelRef = newContentPanelRef;
    }
    
    public FormDesignController getContentPanel()
    {
        return contentPanelRef;
    }
    
    /**
     * Read by painting and by every mouse handler.
     */
    public int getMode()
    {
        return mode;
    }

    /**
     * Class objects for the reflective undo calls, filled on first use through class$ and shared
     * by all handles.
     */
    static Class componentClass;
    static Class rectangleClass;
    static Class objectClass;
    static Class borderClass;
    static Class stringClass;
    static Class fontClass;
    static Class colorClass;
    static Class dataSourceClass;
    static Class propertyClass;
    static Class imageClass;
    static Class listClass;
}
