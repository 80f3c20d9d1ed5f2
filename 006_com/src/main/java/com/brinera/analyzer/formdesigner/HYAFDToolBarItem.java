/*
 * Places a new component on a form by drag: a press on this toolbar button and a release over the
 * form build an instance of componentClass by reflection and set it up from the properties table.
 * It is then sized, named and inserted into the innermost HYAFDDesignPanel under the release
 * point, and its handle is selected. A custom editor is opened for it, and an undo sequence is
 * recorded, or the component is removed again if the editor reports failure. The properties table
 * is filled through setProperty before a drop and is read during mouseReleased. The dropLocation
 * field is rewritten by both mouseReleased and getContainer. beforeTransmit and afterTransmit only
 * switch the transmit cursor on and off.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAJSplitPane;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.managers.IHYAAliasController;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Acts as its own mouse listener. Only the press and release handlers do work; the other mouse
 * callbacks are empty.
 */
public class HYAFDToolBarItem extends JButton implements MouseListener, MouseMotionListener, IHYATransmitListener {

    /**
     * Supplies the undo label "AddComponent" and the title and text of the no-views alert.
     */
    private ResourceBundle res = ResourceBundle.getBundle("com.brinera.analyzer.formdesigner.HYAResFDToolBarItem");
    /**
     * Maps a component class to a fixed name prefix that replaces the prefix taken from the simple
     * class name. It is static, so every toolbar item shares it.
     */
    private static Hashtable componentNames = new Hashtable();

    /**
     * Gives access to the slave component that receives drops, and to the report, session and
     * client that are passed to the editor.
     */
    HYAFDFormDesignerToolbar formDesignerToolbar = null;

    /**
     * Must have a public no-argument constructor and must produce a JComponent, because
     * mouseReleased creates it with newInstance and casts the result.
     */
    Class componentClass = null;
    /**
     * Holds the drop point, first in content-panel coordinates and then, after getContainer,
     * relative to the innermost container under the point.
     */
    Point dropLocation = null;

    /**
     * Holds settings keyed by string, such as "guiReport", "guiType", "csReport", "session",
     * "userSession", "analyzerClient" and "displayType", which mouseReleased reads to configure
     * the new component.
     */
    Hashtable properties = new Hashtable();

    static {
        // Names dropped HYApViewDisplay components "DataObject.n" instead of "HYApViewDisplay.n".
        componentNames.put(com.brinera.analyzer.gui.peers.HYApViewDisplay.class, "DataObject.");
    }

    /**
     * Fields are assigned before jbInit runs, so the toolbar and class are set even if the visual
     * setup fails.
     */
    public HYAFDToolBarItem(final HYAFDFormDesignerToolbar formDesignerToolbar, final Class componentClass) {
        this.componentClass = componentClass;
        this.formDesignerToolbar = formDesignerToolbar;

        try {
            // A failure during setup is logged and not rethrown, so the button is still created.
            jbInit();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * Gives the button an etched border with its text centred.
     */
    private void jbInit() throws Exception {
        this.setBorder(BorderFactory.createEtchedBorder());
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
    }

    public void setFormDesignerToolbar(HYAFDFormDesignerToolbar formDesignerToolbar) {
        this.formDesignerToolbar = formDesignerToolbar;
    }

    public HYAFDFormDesignerToolbar getFormDesignerToolbar() {
        return this.formDesignerToolbar;
    }


    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    /**
     * Shows the hand cursor on the button and the form while the drag is in progress;
     * mouseReleased restores the default cursor on both.
     */
    public void mousePressed(MouseEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.formDesignerToolbar.getSlaveComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Performs the whole drop. It converts the release point, creates and configures the
     * component, finds the target design panel and checks the drop, then sizes, names and inserts
     * the component. It then selects the component's handle, runs an editor, and either records an
     * undo step or takes the component out again.
     */
    public void mouseReleased(MouseEvent e) {

        // Works on a copy so that converting coordinates does not change the event's own point.
        Point p = (Point)e.getPoint().clone();

        // Moves the point from button coordinates to screen and then to the content panel. For
        // example, a release at (10,5) on a button at screen (100,50) is screen (110,55); with the
        // content panel at screen (300,40) this gives (-190,15).
        SwingUtilities.convertPointToScreen(p, (Component)this);
        SwingUtilities.convertPointFromScreen(p, this.formDesignerToolbar.getSlaveComponent().getMyContentPane().getContentPanel());

        int x = (int)p.getX();
        int y = (int)p.getY();

        dropLocation = new Point(x, y);

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.formDesignerToolbar.getSlaveComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // Every component gets an etched border unless a branch below clears this flag.
        boolean addBorder = true;

        JComponent newComponent = null;

        try {
            // If construction fails, the exception is logged and newComponent stays null, so the
            // rest of the drop is skipped.
            newComponent = (JComponent)this.componentClass.newInstance();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }

        // Multi-line labels are left without the etched border.
        if (newComponent instanceof IHYAMultiLineLabel) {
            addBorder = false;
        } else if (newComponent instanceof IHYAFDSubscriptionController) {

            ((IHYAFDSubscriptionController)((com.brinera.analyzer.gui.peers.IHYAGUIPeer)newComponent).getGUIManager()).setGUIReport(
                (com.brinera.analyzer.gui.managers.HYAmGUIReport)

                ((com.brinera.analyzer.gui.peers.HYApGUIReport)this.properties.get("guiReport")).getGUIManager());

            // "guiType" is cast and compared without a null check, so it must be set before a
            // subscription controller is dropped. A combo box style gets an empty border in place
            // of the etched one.
            if (((String)this.properties.get("guiType")).equalsIgnoreCase("COMBOBOX")) {
                newComponent.setBorder(BorderFactory.createEmptyBorder());
                addBorder = false;
            }
        } else if (newComponent instanceof IHYASQLSubscriptionController) {

            if (((String)this.properties.get("guiType")).equalsIgnoreCase("COMBOBOX")) {
                newComponent.setBorder(BorderFactory.createEmptyBorder());
                addBorder = false;
            }
        }

        // All remaining work depends on a component having been built.
        if (newComponent != null) {
            if (newComponent instanceof com.brinera.analyzer.gui.peers.HYApViewDisplay) {
                // "displayType" is stored as a String and parsed here; a missing value means type
                // 0, and a non-numeric value raises NumberFormatException.
                if (this.properties.get("displayType") != null) {
                    ((com.brinera.analyzer.gui.peers.HYApViewDisplay)newComponent).setDisplayType(Integer.parseInt((String)this.properties.get("displayType")));
                } else {
                    ((com.brinera.analyzer.gui.peers.HYApViewDisplay)newComponent).setDisplayType(0);
                }
            } else if (newComponent instanceof JSplitPane) {
                // A split pane gets two image panels, each wrapped in its own design panel, so
                // each half can take further drops.
                com.brinera.analyzer.gui.peers.HYApImagePanel topPanel =
                    new com.brinera.analyzer.gui.peers.HYApImagePanel();
                com.brinera.analyzer.gui.peers.HYApImagePanel bottomPanel =
                    new com.brinera.analyzer.gui.peers.HYApImagePanel();
                topPanel.setLayout(new HYADelphiLayoutManager());
                bottomPanel.setLayout(new HYADelphiLayoutManager());
                // A zero minimum size lets the divider shrink either half completely, and 100x100
                // is the starting preferred size.
                topPanel.setMinimumSize(new Dimension(0, 0));
                topPanel.setPreferredSize(new Dimension(100, 100));
                bottomPanel.setMinimumSize(new Dimension(0, 0));
                bottomPanel.setPreferredSize(new Dimension(100, 100));
                HYAFDDesignPanel topPane = new HYAFDDesignPanel((AnalyzerClient)this.properties.get("analyzerClient"),
                                                                (JPanel)topPanel,
                                                                (HYACSUserSession)this.properties.get("session"),
                                                                (HYAGUIReport)this.properties.get("guiReport"));
                HYAFDDesignPanel bottomPane =
                    new HYAFDDesignPanel((AnalyzerClient)this.properties.get("analyzerClient"), (JPanel)bottomPanel,
                                         (HYACSUserSession)this.properties.get("session"),
                                         (HYAGUIReport)this.properties.get("guiReport"));
                ((JSplitPane)newComponent).setContinuousLayout(false);
                ((JSplitPane)newComponent).setOrientation(JSplitPane.HORIZONTAL_SPLIT);
                ((JSplitPane)newComponent).setTopComponent(topPane);
                ((JSplitPane)newComponent).setBottomComponent(bottomPane);
                ((JSplitPane)newComponent).setOpaque(true);
            }

            // This is the etched border used by every kind not excluded above.
            if (addBorder) {
                newComponent.setBorder(BorderFactory.createEtchedBorder());
            }

            // HYAJSplitPane keeps its mouse events. Every other component is passed to
            // MouseOnComponent.unhookMouseEvents.
            if (newComponent instanceof HYAJSplitPane) {
                // Do nothing
            } else if (newComponent instanceof Container) {
                MouseOnComponent.unhookMouseEvents((Container)newComponent);
            } else {
                MouseOnComponent.unhookMouseEvents((Container)newComponent);
            }

            // Plain image panels, but not the listed kinds that also implement IHYAImagePanel, are
            // wrapped in a new design panel so they become nested drop targets. From here on
            // newComponent refers to the wrapper.
            if (newComponent instanceof IHYAImagePanel &&
                !(newComponent instanceof IHYAMultiLevelComboBoxSubscription) &&
                !(newComponent instanceof IHYAFDServiceDispatcher) &&
                !(newComponent instanceof com.brinera.analyzer.gui.peers.HYApViewDisplay) &&
                !(newComponent instanceof com.brinera.analyzer.gui.peers.HYApSQLViewDisplay)) {

                // The image panel is made opaque before it is wrapped.
                newComponent.setOpaque(true);

                newComponent = new HYAFDDesignPanel((AnalyzerClient)this.properties.get("analyzerClient"),
                                                    (JPanel)newComponent,
                                                    (com.brinera.analyzer.usersession_base.client.HYACSUserSession)this.properties.
                                                    get("session"),
                                                    (com.brinera.analyzer.gui.HYAGUIReport)this.properties.get(
                    "guiReport"));
            }

            // Descends to the innermost container at the point. As a side effect, dropLocation is
            // rewritten relative to that container.
            Container content = this.getContainer(this.getFormDesignerToolbar().getSlaveComponent(), x, y);
            Container designPanel = content;

            // Climbs from the found container until a design panel is reached or the top of the
            // hierarchy is passed.
            Container parent = content.getParent();

            // Walk up to the enclosing design panel
            while (parent != null && ! (designPanel instanceof HYAFDDesignPanel)) {
                designPanel = parent;
                parent = parent.getParent();
            }

            // Tests the relative drop point against the design panel's own bounds. A point outside
            // them ends the drop, and the new component is dropped without being added.
            if (!designPanel.contains(dropLocation)) {
                return;
            }

            // Subscription controllers need at least one view in the report.
            if ((newComponent instanceof IHYAMultiLevelComboBoxSubscription ||
                 newComponent instanceof IHYAFDSubscriptionController) &&
                this.properties.get("guiReport") != null &&
                ((com.brinera.analyzer.gui.HYAGUIReport)this.properties.get(
                    "guiReport")).getViewDisplays().size() == 0) {
                // Shows the alert over the report and abandons the drop before anything is
                // inserted.
                JOptionPane.showMessageDialog((com.brinera.analyzer.gui.HYAGUIReport)this.properties.get("guiReport"),
                                              res.getString("Alert_No_Views_Message"),
                                              res.getString("Alert_No_Views_Title"),
                                              JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (newComponent instanceof IHYASQLSubscriptionController) {
                // A SQL subscription controller needs at least one IHYASQLViewDisplay somewhere in
                // the report. If no "guiReport" is set, this check is skipped.
                if (this.properties.get("guiReport") != null) {
                    java.util.List list = new ArrayList();
                    com.brinera.analyzer.gui.HYAGUIReport.getComponentsOfContainer( (
                        com.brinera.analyzer.gui.HYAGUIReport)this.properties.get("guiReport"),
                        IHYASQLViewDisplay.class, list);
                    if (list.size() == 0) {
                        JOptionPane.showMessageDialog( (
                            com.brinera.analyzer.gui.HYAGUIReport)this.properties.get("guiReport"),
                                                      res.getString("Alert_No_Views_Message"),
                                                      res.getString("Alert_No_Views_Title"),
                                                      JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                }
            }

            // This is the panel that receives the component, its handle and the undo entries.
            HYAFDDesignPanel tempPanel = (HYAFDDesignPanel)designPanel;

            if (!(newComponent instanceof HYAFDDesignPanel)) {
                // Only non-panel components get the design mouse handling of the target's glass
                // pane; a nested design panel is not given it.
                MouseOnComponent.addDesignMouseEvents(newComponent, tempPanel.getMyGlassPane().mouseOnComponent);
            }

            // Sets the default size per kind at the relative drop point. For example, a view
            // display dropped at (40,25) gets the bounds (40,25,320,240).
            if (newComponent instanceof HYAFDDesignPanel) {
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 200, 180);
            } else if (newComponent instanceof com.brinera.analyzer.gui.peers.HYApViewDisplay) {
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 320, 240);
            } else if (newComponent instanceof com.brinera.analyzer.gui.peers.HYApSQLViewDisplay) {
                ((com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay)((com.brinera.analyzer.gui.peers.IHYAGUIPeer)newComponent).
                 getGUIManager()).setCSReport(
                     (com.brinera.analyzer.usersession_base.client.HYACSReport)this.properties.get("csReport"));
                ((com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay)((com.brinera.analyzer.gui.peers.IHYAGUIPeer)newComponent).
                 getGUIManager()).setUserSession(
                     (com.brinera.analyzer.usersession_base.client.HYACSUserSession)this.properties.get("userSession"));
                ((com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay)((com.brinera.analyzer.gui.peers.IHYAGUIPeer)newComponent).
                 getGUIManager()).setGUIReport( (
                     (com.brinera.analyzer.gui.managers.HYAmGUIReport)
                     ((com.brinera.analyzer.gui.peers.HYApGUIReport)this.properties.get("guiReport")).
                     getGUIManager()));
                // The SQL view display also gets its report, session and GUI report from the
                // properties before it is sized.
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 320, 240);
            } else if (newComponent instanceof IHYAFDSubscriptionController ||
                       newComponent instanceof IHYASQLSubscriptionController) {
                // The size follows "guiType", ignoring case. For example, "radio" gives 180x220,
                // "slider" 180x50, and any unlisted type 32x32.
                if (((String)this.properties.get("guiType")).equalsIgnoreCase("BUTTON")) {
                    newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 120, 30);
                } else if (((String)this.properties.get("guiType")).equalsIgnoreCase("COMBOBOX")) {
                    newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 120, 30);
                } else if (((String)this.properties.get("guiType")).equalsIgnoreCase("RADIO")) {
                    newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 180, 220);
                } else if (((String)this.properties.get("guiType")).equalsIgnoreCase("TABGROUP")) {
                    newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 260, 30);
                } else if (((String)this.properties.get("guiType")).equalsIgnoreCase("SLIDER")) {
                    newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 180, 50);
                } else if (((String)this.properties.get("guiType")).equalsIgnoreCase("CHECKBOX")) {
                    newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 180, 220);
                } else {
                    newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 32, 32);
                }
            } else if (newComponent instanceof com.brinera.analyzer.gui.peers.HYApMultiLineLabel) {
                // Sets the report on the GUI report's manager as well as linking the label's
                // manager to that GUI report.
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 120, 30);
                ((com.brinera.analyzer.gui.managers.HYAmGUIReport)((com.brinera.analyzer.gui.peers.HYApGUIReport)this.properties.get("guiReport")).getGUIManager()).setReport((com.brinera.analyzer.usersession_base.client.HYACSReport)this.properties.get("csReport"));
                ((com.brinera.analyzer.gui.managers.HYAmMultiLineLabel)((IHYAGUIPeer)newComponent).getGUIManager()).setGUIReport((com.brinera.analyzer.gui.managers.HYAmGUIReport)((com.brinera.analyzer.gui.peers.HYApGUIReport)this.properties.get("guiReport")).getGUIManager());
            } else if (newComponent instanceof HYAJTextArea) {
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 160, 80);
            } else if (newComponent instanceof IHYAFDServiceDispatcher) {
                ((com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher) ( ((com.brinera.analyzer.gui.peers.IHYAGUIPeer)newComponent).getGUIManager())).setCSReport((com.brinera.analyzer.usersession_base.client.HYACSReport)this.properties.get("csReport"));
                // A service dispatcher is given the report before it is sized.
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 120, 30);
            } else if (newComponent instanceof IHYAMultiLevelComboBoxSubscription) {
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 120, 180);
            } else if (newComponent instanceof com.brinera.analyzer.gui.peers.HYApImage) {
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 160, 160);
            } else if (newComponent instanceof com.brinera.analyzer.gui.peers.HYApImagePanel) {
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 160, 160);
            } else if (newComponent instanceof com.brinera.analyzer.gui.HYAJSplitPane) {
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 400, 320);
            } else if (newComponent instanceof HYAHTMLComponent) {
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 400, 320);
            } else if (newComponent instanceof IHYAAliasController) {
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 120, 30);
            } else {
                // Any component that matches no branch above is placed as a 32x32 square.
                newComponent.setBounds((int)dropLocation.getX(), (int)dropLocation.getY(), 32, 32);
            }

            // Give an unnamed component a default name that is unique within the report
            try {
                // An unnamed component is named "prefix.n", where n is one more than the largest
                // number after the last dot among same-class components already in the report. For
                // example, existing "HYApImage.0", "HYApImage.3" and "HYApImage.x" give
                // "HYApImage.4"; with none it gives "HYApImage.0". The new component is not in the
                // report yet, so it does not count itself.
                if (newComponent.getName() == null ||
                    newComponent.getName().equalsIgnoreCase("")) {
                    String componentName = null;
                    if (componentNames.containsKey(newComponent.getClass())) {
                        componentName = (String)componentNames.get(newComponent.getClass());
                    } else {
                        // Without a fixed prefix, the simple class name plus a dot is used, for
                        // example "HYApImage.".
                        StringBuffer buffer = new StringBuffer(newComponent.getClass().getName());
                        if (buffer.indexOf(".") != -1) {
                            buffer = new StringBuffer(buffer.substring(buffer.lastIndexOf(".") + 1, buffer.length())).append(".");
                        }
                        componentName = buffer.toString();
                    }
                    java.util.List list = new ArrayList();
                    // The search is by the component's runtime class, so a wrapped image panel is
                    // counted among HYAFDDesignPanel instances.
                    HYAGUIReport.getComponentsOfContainer(this.formDesignerToolbar.report, newComponent.getClass(),
                                                          list);
                    int maxIntegerFound = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (((JComponent)list.get(i)).getName() != null &&
                            !((JComponent)list.get(i)).getName().equalsIgnoreCase("")) {
                            StringBuffer buffer = new StringBuffer(((JComponent)list.get(i)).getName());
                            if (buffer.indexOf(".") != -1) {
                                // A suffix after the last dot that is not an integer is skipped.
                                try {
                                int index = Integer.parseInt(buffer.substring(buffer.lastIndexOf(".") + 1, buffer.length()));
                                if (index >= maxIntegerFound) {
                                    maxIntegerFound = index;
                                }
                                } catch (NumberFormatException nfe) {}
                            }
                        }
                    }
                    newComponent.setName(componentName + (maxIntegerFound + 1));
                }
                // The tooltip shows the name even when the component arrived already named. Any
                // exception while naming is ignored, and the drop continues.
                newComponent.setToolTipText(newComponent.getName());
            } catch (Exception ex) {

            }

            // Bounds are captured after sizing so that the redo steps can restore them. The
            // constraint used there is always NONE.
            Rectangle oldState = newComponent.getBounds();
            Object constraint = HYADelphiLayoutManager.NONE;
            if (tempPanel.getMyContentPane().getLayout() != null &&
                tempPanel.getMyContentPane().getLayout() instanceof HYADelphiLayoutManager) {
                // Index 0 puts the new component first among the content pane's children, which in
                // Swing means it is painted on top of its siblings.
                tempPanel.getMyContentPane().add(newComponent, HYADelphiLayoutManager.NONE, 0);
            } else {
                tempPanel.getMyContentPane().add(newComponent, 0);
            }

            // Only the target panel is left in design mode; every design panel enclosing it is
            // switched out of design mode.
            tempPanel.setDesignMode(true);
            Container topObject = tempPanel.getParent();
            while (topObject != null) {
                if (topObject instanceof HYAFDDesignPanel) {
                    ((HYAFDDesignPanel)topObject).setDesignMode(false);
                }
                topObject = topObject.getParent();
            }

            // Make this JHandle selected.  All others are deselected.

            Component comps[] = tempPanel.getMyGlassPane().getGlassPanel().getComponents();
            // Stays null if no handle on the glass panel is bound to the new component.
            HYAFDJHandle handle = null;
            for (int i = 0; i < comps.length; i++) {
                if (comps[i] instanceof HYAFDJHandle) {
                    if ( ((HYAFDJHandle)comps[i]).getBoundComponent() == newComponent) {
                        ( (HYAFDJHandle)comps[i]).setSelected(true);
                        handle = ( (HYAFDJHandle)comps[i]);
                    } else {
                        ( (HYAFDJHandle)comps[i]).setSelected(false);

                    }
                }
            }

            tempPanel.getMyContentPane().repaint();
            this.getFormDesignerToolbar().getSlaveComponent().
                getMyContentPane().repaint();
            // The GUI type is passed on only after the component has been placed and validated.
            newComponent.validate();
            if (newComponent instanceof IHYAFDSubscriptionController) {
                ((IHYAFDSubscriptionController)newComponent).setGUIType((String)this.properties.get("guiType"));
            } else if (newComponent instanceof IHYASQLSubscriptionController) {
                ((IHYASQLSubscriptionController)newComponent).setGUIType((String)this.properties.get("guiType"));
            } else if (newComponent instanceof com.brinera.analyzer.gui.peers.HYApViewDisplay &&
                       this.formDesignerToolbar.getSlaveComponent().getMyContentPane().getContentPanel() instanceof com.brinera.analyzer.gui.HYAGUIReport) {
                ((com.brinera.analyzer.gui.HYAGUIReport)this.formDesignerToolbar.getSlaveComponent().getMyContentPane().getContentPanel()).getViewDisplayNames();
            }

            // Display the custom editor for that component
            IHYACustomEditor editor = null;
            // Carries context to the editor. The editor may write back "wasSuccessful", which
            // decides below whether the component stays.
            Hashtable ht = new Hashtable();
            // The editor is chosen in order: a wrapped image panel edits itself with "useColor"; a
            // component that is itself an editor edits itself; otherwise the class is found by
            // name. For example, HYApImage maps to
            // com.brinera.analyzer.gui.HYAHYApImageCustomEditor. A missing or non-editor class is
            // only logged.
            if (newComponent instanceof HYAFDDesignPanel && ((HYAFDDesignPanel)newComponent).getContentPane() instanceof com.brinera.analyzer.gui.peers.HYApImagePanel) {
                editor = (IHYACustomEditor)((HYAFDDesignPanel)newComponent).getContentPane();
                ht.put("useColor", Boolean.TRUE);
            } else if (newComponent instanceof IHYACustomEditor) {
                editor = (IHYACustomEditor)newComponent;
            } else {
                try {
                    String className = newComponent.getClass().getName();
                    if (className.indexOf(".") != -1) {
                        className = className.substring(className.lastIndexOf(".") + 1, className.length());
                    }
                    Class editorClass = Class.forName("com.brinera.analyzer.gui.HYA" + className + "CustomEditor");
                    Object object = editorClass.newInstance();
                    if (object instanceof IHYACustomEditor) {
                        editor = (IHYACustomEditor)object;
                        ht.put("target", newComponent);
                    }
                } catch (Exception ex) {
                    HYAUtil.logException(ex);
                }
            }

            // Entries are added only when present, because a Hashtable rejects null values.
            if (this.formDesignerToolbar.report != null) {
                ht.put("guiReport", this.formDesignerToolbar.report);
            }

            if (this.formDesignerToolbar.report.getReport() != null) {
                ht.put("csReport", this.formDesignerToolbar.report.getReport());
            }

            if (this.formDesignerToolbar.session != null) {
                ht.put("userSession", this.formDesignerToolbar.session);
            }

            if (this.formDesignerToolbar.analyzerClient != null) {
                ht.put("analyzerClient",
                       this.formDesignerToolbar.analyzerClient);
            }

            if (editor != null) {

                // The wait cursor covers the editor call and is reset once the outcome has been
                // handled.
                this.formDesignerToolbar.getSlaveComponent().setCursor(Cursor.
                    getPredefinedCursor(Cursor.WAIT_CURSOR));
                editor.editComponent(ht);

                if (newComponent instanceof HYAJSplitPane) {
                    // Mouse listeners are left untouched
                } else if (newComponent instanceof HYAFDDesignPanel) {
                    // Mouse listeners are left untouched
                } else {
                    // Repeats the listener setup on the component as the editor left it: design
                    // listeners are removed, the saved events are restored and unhooked again, and
                    // design listeners are added back.
                    MouseOnComponent moc = HYAFDJHandle.getDesignPanel(newComponent).getMyGlassPane().mouseOnComponent;
                    MouseOnComponent.removeDesignMouseListeners(newComponent, moc);
                    MouseOnComponent.restoreMouseEvents(newComponent);
                    MouseOnComponent.unhookMouseEvents(newComponent);
                    MouseOnComponent.addDesignMouseEvents(newComponent, moc);
                }

                // Only an explicit FALSE counts as failure; a missing key is treated as success.
                if (ht.get("wasSuccessful") != null &&
                    !((Boolean)ht.get("wasSuccessful")).booleanValue()) {
                    // The SQL data source registered for a failed SQL view is removed from the
                    // report, and any error in doing so is ignored.
                    if (newComponent instanceof IHYASQLViewDisplay) {
                        try {
                            ((com.brinera.analyzer.usersession_base.client.HYACSReport)ht.get("csReport")).removeSQLDataSource(((IHYASQLViewDisplay)newComponent).getDataSource());
                        } catch (Exception ex) {

                        }
                    }
                    // The component and its handle are taken out, and the report's current view is
                    // refreshed.
                    tempPanel.getMyContentPane().remove(newComponent);
                    tempPanel.getMyGlassPane().getGlassPanel().remove(handle);
                    this.formDesignerToolbar.report.updateCurrentView();
                } else if (newComponent instanceof com.brinera.analyzer.gui.peers.HYApViewDisplay) {
                    // A successful view display becomes the report's current view before its undo
                    // step is recorded.
                    this.formDesignerToolbar.report.setCurrentView((com.brinera.analyzer.gui.peers.HYApViewDisplay)newComponent);
                    this.doAddUndoSequence(handle, oldState, constraint);
                } else {
                    this.doAddUndoSequence(handle, oldState, constraint);
                }

                this.formDesignerToolbar.getSlaveComponent().setCursor(Cursor.
                    getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    public void mouseMoved(MouseEvent e) {}

    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Null keys and null values are ignored, because a Hashtable accepts neither.
     */
    public void setProperty(String key, Object objProp) {

        if (key == null || objProp == null) {
            return;
        }

        this.properties.put(key, objProp);

    }

    /**
     * A null key returns null rather than reaching the table.
     */
    public Object getProperty(String key) {
        if (key == null) {
            return null;
        }
        return this.properties.get(key);
    }


    /**
     * Builds two linked sequences for one added component. The sequence called add removes the
     * handle and the component and then validates and repaints both panels; the sequence attached
     * with setCurrentState restores the bounds and re-adds both at index 0. The handle must not be
     * null, since every step reads from it.
     */
    public void doAddUndoSequence(HYAFDJHandle handle, Rectangle oldState, Object constraint) {
        HYAUndoSequence add = new HYAUndoSequence(res.getString("AddComponent"));

        // Each step names a method to call on a target, and the Class array lists that method's
        // parameter types.
        add.addMethod(false, handle.getContentPanelRef().getGlassPanelRef().
                      getGlassPanel(), "remove",
                      new Class[] {
                      java.awt.Component.class},
                      new Object[] {
                      handle});
        add.addMethod(false, handle.getContentPanelRef().getContentPanel(),
                      "remove", new Class[] {java.awt.Component.class},
                      new Object[] {
                      handle.getBoundComponent()});

        add.addMethod(false,
                      handle.getContentPanelRef().getGlassPanelRef().
                      getGlassPanel(), "validate",
                      new Class[] {},
                      new Object[] {});

        add.addMethod(false, handle.getContentPanelRef().getContentPanel(),
                      "validate", new Class[0], new Object[0]);

        add.addMethod(false,
                      handle.getContentPanelRef().getGlassPanelRef().
                      getGlassPanel(), "repaint",
                      new Class[] {},
                      new Object[] {});

        add.addMethod(false, handle.getContentPanelRef().getContentPanel(),
                      "repaint", new Class[0], new Object[0]);

        // This sequence re-creates the component and is linked to the removing sequence as its
        // current state.
        HYAUndoSequence remove = new HYAUndoSequence(res.getString("AddComponent"));

        add.setCurrentState(remove);

        remove.addMethod(false, handle, "setBounds",
                         new Class[] {Rectangle.class},
                         new Object[] {
                         oldState});

        remove.addMethod(false, handle.getBoundComponent(), "setBounds",
                         new Class[] {Rectangle.class},
                         new Object[] {
                         oldState});

        // The argument types match the three-argument add(Component, Object, int), so the handle
        // returns to index 0 with the same constraint.
        remove.addMethod(false,
                         handle.getContentPanelRef().getGlassPanelRef().
                         getGlassPanel(), "add",
                         new Class[] {
                         Component.class, Object.class, int.class},
                         new Object[] {
                         handle, constraint, new Integer(0)});

        remove.addMethod(false, handle.getContentPanelRef().getContentPanel(),
                         "add",
                         new Class[] {Component.class, Object.class, int.class},
                         new Object[] {
                         handle.getBoundComponent(), constraint, new Integer(0)});

        remove.addMethod(false,
                         handle.getContentPanelRef().getGlassPanelRef().
                         getGlassPanel(), "validate",
                         new Class[] {},
                         new Object[] {});

        remove.addMethod(false, handle.getContentPanelRef().getContentPanel(),
                         "validate", new Class[0], new Object[0]);

        remove.addMethod(false,
                         handle.getContentPanelRef().getGlassPanelRef().
                         getGlassPanel(), "repaint",
                         new Class[] {},
                         new Object[] {});

        remove.addMethod(false, handle.getContentPanelRef().getContentPanel(),
                         "repaint", new Class[0], new Object[0]);

        // Nothing is recorded when the report or its undo manager is missing.
        if (this.formDesignerToolbar.report.getReport() != null &&
            this.formDesignerToolbar.report.getReport().getUndoManager() !=
            null) {
            this.formDesignerToolbar.report.getReport().getUndoManager().addUndo(
                add);
        }
    }

    /**
     * Recursively finds the deepest container at (x,y), shifting the point by each child's
     * position on the way down. For example, (50,60) over a child panel at (20,30) continues as
     * (30,30) inside that child. Where the descent stops, dropLocation is set to the point in that
     * container's coordinates.
     */
    public Container getContainer(Container content, int x, int y) {

        // Return the container of the point clicked.

        Component comp = null;

        // For a design panel, the lookup is made on its content panel rather than on the panel
        // itself.
        if (content instanceof HYAFDDesignPanel) {
            comp = ( (HYAFDDesignPanel)content).getMyContentPane().
                getContentPanel().getComponentAt(x, y);
        } else {
            comp = content.getComponentAt(x, y);
        }

        // The descent stops when nothing is under the point, when the hit is not a Container, or
        // when getComponentAt returns the container itself.
        if (comp != null && comp instanceof Container &&
            (content != comp)) {
            content = getContainer((Container)comp,
                                   (x - comp.getBounds().x),
                                   (y - comp.getBounds().y));
        } else {
            dropLocation = new Point(x, y);
        }
        return content;
    }


    /**
     * Shows the transmit cursor on this button while a transmission runs.
     */
    public void beforeTransmit() {
        HYAGUIUtil.setTransmitCursor(this.getClass(),
                                     this);
    }

    /**
     * Clears the transmit cursor set in beforeTransmit.
     */
    public void afterTransmit() {
        HYAGUIUtil.clearTransmitCursor(this.getClass(),
                                       this);
    }
}
