/*
 * Builds the form designer's main Swing panel. A menu bar sits on top with Edit and Options menus,
 * plus a Help menu when an analyzer client is given. An HYAFDMainPanel holding the design area
 * fills the centre, and a status line runs along the bottom. The constructors store the client,
 * session and report, then jbInit wires the menu items to this object's actionPerformed, which
 * routes each command by its action-command string. Clipboard commands find the first design panel
 * in design mode by a recursive walk of the component tree, while undo and redo go to the report's
 * undo manager. The analyzerClientMode command ends design mode: it strips the designer's
 * listeners, restores the report's mouse handling, replaces the content pane and disposes the tree
 * view and any floating toolbars.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.util.HYAToolBarUI;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Main Panel comprising each Designer tab
 */
public class HYAFDFormDesignerFrame extends JPanel implements ActionListener, ChangeListener {

    /**
     * Loaded during field initialization, before any constructor body runs; the applicationName
     * initializer below reads it, so this field must stay declared above it.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDFormDesignerFrame");

    /**
     * Read once at construction and passed as the only argument when the WelcomeText status
     * message is formatted in jbInit. A missing key here throws MissingResourceException out of
     * the constructor, because field initializers are not inside the try around jbInit.
     */
    String applicationName = res.getString("ApplicationName");
    String fileName = null;

    /**
     * The cast throws ClassCastException unless the report is an HYApGUIReport; construction then
     * continues in the constructor below.
     */
    public HYAFDFormDesignerFrame(AnalyzerClient analyzerClient, HYACSUserSession session, HYAGUIReport report) {
        this(analyzerClient, session, (HYApGUIReport) report);
    }

    /**
     * The report must be non-null, because loadServices is called on it before any menu is built.
     * Unlike the no-argument constructor, this path leaves openFrameCount unchanged.
     */
    public HYAFDFormDesignerFrame(AnalyzerClient analyzerClient, HYACSUserSession session, HYApGUIReport report) {
        super();

        // Assigned before jbInit runs, because jbInit passes all three to HYAFDMainPanel and
        // builds the Help menu only when analyzerClient is set.
        this.analyzerClient = analyzerClient;
        this.session = session;
        this.report = report;

        // The analyzerClientMode command calls loadServices again when design mode ends, and its
        // restoreMouseEvents call reverses the unhooking done on the next line.
        report.loadServices();
        MouseOnComponent.unhookMouseEvents(report); // Remove interactivity from the report nodes, so that they do not respond.

        // An exception from jbInit is logged and swallowed, so the panel can come out only partly
        // assembled instead of failing to construct.
        try {
            jbInit();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Static, so one count is shared by all instances. Within this class only the no-argument
     * constructor increments it and nothing decrements it, so the decrement is left to callers of
     * decreaseOpenFrameCount.
     */
    private static int openFrameCount = 0;

    public static int getOpenFrameCount() {
        return openFrameCount;
    }

    public static void increaseOpenFrameCount() {
        openFrameCount++;
    }

    public static void decreaseOpenFrameCount() {
        openFrameCount--;
    }

    /**
     * This leaves analyzerClient, session and report null, so jbInit builds no help menu.
     */
    public HYAFDFormDesignerFrame() {

        // The frame is counted before it is built, so the count rises even when jbInit fails.
        increaseOpenFrameCount();

        try {
            jbInit();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    //Component initialization
    private void jbInit() throws Exception {

        // All field initializers, including every menu, label and layout declared below jbInit,
        // have already run by this point, so they can be used here even though they are declared
        // later in the class.
        this.setLayout(new BorderLayout());
        this.MenuPanel.setLayout(borderLayout1);
        this.StatusPanel.setLayout(borderLayout2);
        jMenu1.setText(
                res.getString("FileMenuText"));
        jMenu1.setActionCommand("file");
        jMenu2.setText(
                res.getString("EditMenuText"));
        jMenu2.setActionCommand("edit");
        this.jMenuItem6.setText(
                res.getString("UndoMenuText"));
        jMenuItem6.setActionCommand("undo");
        this.jMenuItem7.setText(
                res.getString("RedoMenuText"));
        jMenuItem7.setActionCommand("redo");
        this.jMenuItem8.setText(
                res.getString("CutMenuText"));
        jMenuItem8.setActionCommand("cut");
        this.jMenuItem9.setText(
                res.getString("CopyMenuText"));
        jMenuItem9.setActionCommand("copy");
        this.jMenuItem10.setText(
                res.getString("PasteMenuText"));
        jMenuItem10.setActionCommand("paste");
        this.jMenuItem11.setText(
                res.getString("DeleteMenuText"));
        jMenuItem11.setActionCommand("delete");
        this.jMenuItem12.setText(
                res.getString("Select_AllMenuText"));

        //when this menu item is invoked in edit mode, we will go back to Application Mode of Report
        JMenuItem jMenuItemAnalyzerClientMode = new JMenuItem(res.getString("Normal_ViewMenuText"));
        // This item is handed to HYAFDMainPanel below and also added to the Options menu; its
        // command selects the analyzerClientMode branch of actionPerformed.
        jMenuItemAnalyzerClientMode.setActionCommand("analyzerClientMode");
        jMenuItemAnalyzerClientMode.addActionListener(this);

        this.jMenu3.setToolTipText(
                res.getString("HelpTooltipText"));
        this.jMenu3.setText(res.getString("HelpMenuText"));
        this.HelpAboutMenuItem.setToolTipText(
                res.getString("HelpAboutTooltipText"));
        this.HelpAboutMenuItem.setText(
                res.getString("AboutMenuText"));
        this.HelpAboutMenuItem.setActionCommand("about");
        this.HelpAboutMenuItem.addActionListener(this);
        // MessageFormat substitutes the application name for any {0} placeholder in the
        // WelcomeText pattern.
        Object[] arguments = {applicationName};
        this.StatusTextLabel.setText(
                java.text.MessageFormat.format(res.getString("WelcomeText"), arguments));
        this.StatusLabel.setText(
                res.getString("Status_Label"));
        this.OptionsMenu.setToolTipText(
                res.getString("OptionsMenuToolTip"));
        this.OptionsMenu.setText(
                res.getString("OptionsMenuText"));
        this.LookAndFeelMenu.setToolTipText(
                res.getString("LookAndFeelMenuToolTipText"));
        this.LookAndFeelMenu.setText(
                res.getString("Look_And_FeelMenuText"));
        this.DefaultLookAndFeelMenuItem.setText(
                res.getString("DefaultMenuText"));
        this.DefaultLookAndFeelMenuItem.setActionCommand("default");
        this.DefaultLookAndFeelMenuItem.setToolTipText(
                res.getString("DefaultLookAndFeelMenuTooltipText"));
        this.DefaultLookAndFeelMenuItem.addActionListener(this);

        jMenuBar1.setBorderPainted(false);

        // Needs analyzerClient, session and report assigned first; with the no-argument
        // constructor all three are still null when this runs.
        formDesignerContentPanel = new HYAFDMainPanel(jMenuItemAnalyzerClientMode, analyzerClient, session, report);

        // The panel can shrink to 320 by 200 pixels and asks for 640 by 400 by default.
        this.setMinimumSize(new Dimension(320, 200));
        this.setPreferredSize(new Dimension(640, 400));
        formDesignerContentPanel.setBorder(BorderFactory.createEtchedBorder());

        this.add(this.MenuPanel, BorderLayout.NORTH);
        this.add(formDesignerContentPanel, BorderLayout.CENTER);
        this.add(StatusPanel, BorderLayout.SOUTH);
        StatusPanel.add(StatusLabel, BorderLayout.WEST);
        StatusPanel.add(StatusTextLabel, BorderLayout.CENTER);
        // In the SOUTH slot BorderLayout stretches the width to fit the panel and uses only the
        // preferred height, so the zero width is ignored and the status line is 40 pixels tall.
        StatusPanel.setPreferredSize(new Dimension(0, 40));
        // Only Edit and Options go on the bar here; the Help menu is appended at the end of jbInit
        // when a client exists, so it sits rightmost.
        jMenuBar1.add(jMenu2);
        jMenuBar1.add(this.OptionsMenu);

        jMenu2.add(jMenuItem6);
        jMenuItem6.addActionListener(this);
        jMenu2.add(jMenuItem7);
        jMenuItem7.addActionListener(this);

        // Separates Undo and Redo from the clipboard commands that follow.
        jMenu2.addSeparator();

        jMenu2.add(jMenuItem8);
        jMenuItem8.addActionListener(this);

        jMenu2.add(jMenuItem9);
        jMenuItem9.addActionListener(this);

        jMenu2.add(jMenuItem10);

        // Enable the edit items according to clipboard, undo state and selection when the menu opens
        jMenu2.addMenuListener(new MenuListener() {

            // Runs each time the Edit menu opens, so the enabled states reflect the moment of
            // opening rather than being updated as changes happen.
            public void menuSelected(MenuEvent e) {

                // The clipboard is a static field of HYAFDContentPanel, so every designer shares
                // it; Paste is enabled only when the clipboard is non-null and holds at least one
                // entry.
                if (HYAFDContentPanel.clipBoard != null && HYAFDContentPanel.clipBoard.size() != 0) {
                    jMenuItem10.setEnabled(true);
                } else {
                    jMenuItem10.setEnabled(false);
                }

                // Undo and Redo follow the same undo manager that actionPerformed calls doUndo and
                // doRedo on.
                if (report.getReport().getUndoManager().canUndo()) {
                    jMenuItem6.setEnabled(true);
                } else {
                    jMenuItem6.setEnabled(false);
                }

                if (report.getReport().getUndoManager().canRedo()) {
                    jMenuItem7.setEnabled(true);
                } else {
                    jMenuItem7.setEnabled(false);
                }

                // Cut, Copy and Delete need a selection. The loop below scans the glass panel of
                // the first design-mode panel for any HYAFDJHandle whose isSelected is true. For
                // example, three handles with the second selected set selected to true and enable
                // all three items, while a tree with no panel in design mode leaves them disabled.
                HYAFDDesignPanel designPanel = getDesignPanelInDesignMode(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
                boolean selected = false;

                if (designPanel != null) {
                    if (designPanel.getMyGlassPane().getGlassPanel().getComponents() != null) {

                        // The loop does not stop early and only ever sets selected to true, so a
                        // single selected handle is enough to enable the items.
                        for (int i = 0; i < designPanel.getMyGlassPane().getGlassPanel().getComponents().length; i++) {
                            if (designPanel.getMyGlassPane().getGlassPanel().getComponents()[i] instanceof HYAFDJHandle) {
                                if (((HYAFDJHandle) designPanel.getMyGlassPane().getGlassPanel().getComponents()[i]).isSelected()) {
                                    selected = true;
                                }
                            }
                        }
                    }
                }

                if (selected) {
                    jMenuItem8.setEnabled(true);
                    jMenuItem9.setEnabled(true);
                    jMenuItem11.setEnabled(true);
                } else {
                    jMenuItem8.setEnabled(false);
                    jMenuItem9.setEnabled(false);
                    jMenuItem11.setEnabled(false);
                }
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });

        jMenuItem10.addActionListener(this);
        jMenu2.add(jMenuItem11);
        jMenuItem11.addActionListener(this);

        jMenu3.add(HelpAboutMenuItem);
        this.MenuPanel.add(this.jMenuBar1, BorderLayout.NORTH);


        // Its LOAD_BG command makes actionPerformed call report.editComponent with null.
        JMenuItem LoadBackGround = new JMenuItem(); //The menu
        LoadBackGround.setActionCommand("LOAD_BG");
        LoadBackGround.addActionListener(this);
        LoadBackGround.setText(res.getString("LoadBackgroundText"));

        // Its CHANGE_GRID_COLOR command opens a colour dialog, but only while the main panel's
        // content pane is an HYApImagePanel; otherwise the menu item does nothing.
        JMenuItem ChangeGridColor = new JMenuItem(); //The menu
        ChangeGridColor.setActionCommand("CHANGE_GRID_COLOR");
        ChangeGridColor.addActionListener(this);
        ChangeGridColor.setText(res.getString("Grid_ColorBtnText"));

        //the toggle button.
        JCheckBoxMenuItem gridModeToggleButton = new JCheckBoxMenuItem();
        // The handler flips the image panel's own paint-grid flag on each click and does not read
        // this check box's selected state.
        gridModeToggleButton.setActionCommand("GRID_MODE_TOGGLE");
        gridModeToggleButton.addActionListener(this);
        gridModeToggleButton.setText(res.getString("gridModeToggleText"));

        OptionsMenu.add(jMenuItemAnalyzerClientMode);
        OptionsMenu.add(new JSeparator());
        OptionsMenu.add(LoadBackGround);
        OptionsMenu.add(ChangeGridColor);
        OptionsMenu.add(gridModeToggleButton);

        // The Help menu reuses the client's shared actions, so it can be built only when a client
        // was supplied.
        if (this.analyzerClient != null) {
            JMenu menu_help = new JMenu(res.getString("HelpMenuText"));
            jMenuBar1.add(menu_help);

            menu_help.add(this.analyzerClient.actionAbout);
            menu_help.add(this.analyzerClient.actionContentsIndexHelp);
            menu_help.add(this.analyzerClient.actionHelpWeb);
            menu_help.add(this.analyzerClient.actionInfoMapHelp);
        }
    }
    /**
     * The content pane of this designer panel.
     */
    public HYAFDMainPanel formDesignerContentPanel = null;

    //Panel holding the menu bar
    JPanel MenuPanel = new JPanel();

    JPanel StatusPanel = new JPanel();
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenu1 = new JMenu();
    JMenu jMenu2 = new JMenu();
    JMenuItem jMenuItem6 = new JMenuItem();
    JMenuItem jMenuItem7 = new JMenuItem();
    JMenuItem jMenuItem8 = new JMenuItem();
    JMenuItem jMenuItem9 = new JMenuItem();
    JMenuItem jMenuItem10 = new JMenuItem();
    JMenuItem jMenuItem11 = new JMenuItem();
    JMenuItem jMenuItem12 = new JMenuItem();
    JMenu jMenu3 = new JMenu();
    JMenuItem HelpAboutMenuItem = new JMenuItem();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel StatusTextLabel = new JLabel();
    JLabel StatusLabel = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    JMenu OptionsMenu = new JMenu();
    JMenu LookAndFeelMenu = new JMenu();
    JCheckBoxMenuItem DefaultLookAndFeelMenuItem = new JCheckBoxMenuItem();
    JMenuItem FileExitMenuItem = new JMenuItem();

    /**
     * Only prints the event to standard output.
     */
    public void stateChanged(ChangeEvent e) {
        System.out.println(e.toString());
    }

    /**
     * Depth-first pre-order search. c itself is checked first, then each child container in
     * component order, and the first HYAFDDesignPanel whose getDesignMode is true is returned. A
     * design panel that is not in design mode is still searched inside. For example, in main panel
     * → design panel (off) → design panel (on), the inner panel is returned. The result is null
     * when no panel in design mode is found.
     */
    public HYAFDDesignPanel getDesignPanelInDesignMode(Container c) {

        if (c instanceof HYAFDDesignPanel) {
            if (((HYAFDDesignPanel) c).getDesignMode()) {
                return (HYAFDDesignPanel) c;
            }
        }

        Component[] components = c.getComponents();

        for (int w = 0; w < components.length; w++) {
            // Non-container components are skipped; every Swing JComponent is a Container, so only
            // plain AWT leaves are left out.
            if (components[w] instanceof Container) {
                HYAFDDesignPanel dp = getDesignPanelInDesignMode((Container) components[w]);
                if (dp != null) {
                    return dp;
                }
            }
        }

        return null;
    }

    // Handles the commands of the edit and options menus
    public void actionPerformed(ActionEvent e) {
        // Commands are compared ignoring case, so LOAD_BG and load_bg take the same branch.
        if (e.getActionCommand().equalsIgnoreCase("LOAD_BG")) {
            report.editComponent(null);
        } else if (e.getActionCommand().equalsIgnoreCase("CHANGE_GRID_COLOR")
                && formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane() instanceof HYApImagePanel) {
            new JColorChooser();
            // The grid commands act only when the main panel's content pane is an HYApImagePanel.
            // After the switch back to application mode, the content pane is a plain JPanel.
            Color newGridColor = JColorChooser.showDialog(this, res.getString("Choose_Grid_ColorDialog_Title"),
                    ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).getGridColor());
            // A null result means the dialog was cancelled, so the old colour stays; the repaint
            // below runs in either case.
            if (newGridColor != null) {
                ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).setGridColor(newGridColor);
            }
            ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).repaint();
        } else if (e.getActionCommand().equalsIgnoreCase("GRID_MODE_TOGGLE")
                && formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane() instanceof HYApImagePanel) {
            ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).setPaintGrid(!((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).isPaintGrid());
            ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane()).repaint();
        } else if (e.getActionCommand().equalsIgnoreCase("undo")) {
            // The Edit menu listener has already disabled Undo and Redo when the manager reports
            // that nothing can be undone or redone.
            report.getReport().getUndoManager().doUndo();
        } else if (e.getActionCommand().equalsIgnoreCase("redo")) {
            report.getReport().getUndoManager().doRedo();
        } else if (e.getActionCommand().equalsIgnoreCase("copy")) {
            // Cut, copy, paste and delete act on the content pane of the first design-mode panel,
            // and do nothing when no panel is in design mode.
            HYAFDDesignPanel designPanel = getDesignPanelInDesignMode(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designPanel != null) {
                designPanel.getMyContentPane().doCopy();
            }
        } else if (e.getActionCommand().equalsIgnoreCase("cut")) {
            HYAFDDesignPanel designPanel = getDesignPanelInDesignMode(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designPanel != null) {
                designPanel.getMyContentPane().doCut();
            }
        } else if (e.getActionCommand().equalsIgnoreCase("paste")) {
            HYAFDDesignPanel designPanel = getDesignPanelInDesignMode(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designPanel != null) {
                designPanel.getMyContentPane().doPaste();
            }
        } else if (e.getActionCommand().equalsIgnoreCase("delete")) {
            HYAFDDesignPanel designPanel = getDesignPanelInDesignMode(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designPanel != null) {
                designPanel.getMyContentPane().doDelete();
            }
        } else if (e.getActionCommand().equalsIgnoreCase("analyzerClientMode")) { // when this menu item is invoked in edit mode, we will go back to Application Mode of Report

            // Without a client the command is ignored, so a designer built with the no-argument
            // constructor cannot leave design mode through it.
            if (analyzerClient != null) {

                // Empties the design pane container first; formDesignerMainPanel is still reached
                // afterwards through the container's field.
                formDesignerContentPanel.formDesignerDesignPaneContainer.removeAll();

                if (formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane() != null) {
                    // Falls back to the current content pane as the report. This must happen
                    // before the content pane is replaced by a plain JPanel further down, after
                    // which this cast would fail.
                    if (report == null) {
                        report = (HYApGUIReport) formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane();
                    }

                    // remove all listeners so that it won't listen mouse events, etc
                    HYAFDContentPanel hyaContPanel = formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getMyContentPane();
                    // The content panel object is itself the mouse, motion and key listener on its
                    // panel, so removing it detaches design editing from the report.
                    hyaContPanel.getContentPanel().removeMouseListener(hyaContPanel);
                    hyaContPanel.getContentPanel().removeMouseMotionListener(hyaContPanel);
                    hyaContPanel.getContentPanel().removeKeyListener(hyaContPanel);

                    HYAFDGlassPanel myGlassPane = formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getMyGlassPane();
                    // The glass pane likewise listens to its own panel, and removing it stops it
                    // from intercepting clicks and drags.
                    myGlassPane.getGlassPanel().removeMouseListener(myGlassPane);
                    myGlassPane.getGlassPanel().removeMouseMotionListener(myGlassPane);

                    // Only an HYApImagePanel has a grid flag, so other panel types are left as
                    // they are.
                    if (hyaContPanel.getContentPanel() instanceof HYApImagePanel) {
                        ((HYApImagePanel) hyaContPanel.getContentPanel()).setPaintGrid(false);
                    }

                    // Reverses the design hooks, including the unhookMouseEvents call made in the
                    // constructor, so the report nodes respond to the mouse again.
                    MouseOnComponent.removeDesignMouseListeners();
                    MouseOnComponent.restoreMouseEvents();

                    formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.setDesignMode(false); // set it in application mode

                    HYAFDGlassPanel.recurseUnwrapPanels(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);

                    removeTreeView();

                    // Every earlier step that reads the old pane through getMyContentPane,
                    // getMyGlassPane or getContentPane must stay above this line.
                    formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.setContentPane(new JPanel());

                    // Both the designer's main panel and the client are taken out of design mode.
                    analyzerClient.setDesignMode(false); // set it in application mode

                    // Reloads the report's services, as the constructor did when design mode
                    // began.
                    report.loadServices();

                    //Dispose the windows of floating toolbars.
                    removeToolBars(this);

                }
            }
        }
    }

    /**
     * If the toolbar opened a tree view, this detaches its listeners from the main panel, then
     * disposes and hides the window; with no tree view it does nothing.
     */
    public void removeTreeView() {
        HYAFDComponentTreeViewFrame treeView = formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerToolBar.treeView;
        if (treeView != null) {
            treeView.removeListeners(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel, treeView);
            treeView.dispose();
            treeView.setVisible(false);
            treeView = null;
        }
    }

    /**
     * Dispose the windows of floating toolbars
     */
    public void removeToolBars(Container c) {
        // Both toolbars are checked. Each one is handled only when its UI, cast to HYAToolBarUI,
        // reports that it is floating; the window holding it is then cast to JFrame and disposed.
        // A docked toolbar's window is the enclosing application window, so it is never disposed
        // here.
        if (c instanceof HYAFDToolbarAndDesignPanelContainer) {
            if (((HYAToolBarUI) ((HYAFDToolbarAndDesignPanelContainer) c).getToolBar().getUI()).isFloating()) {
                ((JFrame) SwingUtilities.windowForComponent(((HYAFDToolbarAndDesignPanelContainer) c).getToolBar())).dispose();
            }
            if (((HYAToolBarUI) ((HYAFDToolbarAndDesignPanelContainer) c).getDesignComponentsToolBar().getUI()).isFloating()) {
                ((JFrame) SwingUtilities.windowForComponent(((HYAFDToolbarAndDesignPanelContainer) c).getDesignComponentsToolBar())).dispose();
            }
        }
        // The children are walked as well. A matching child is handled directly and not searched
        // inside, while any other container child is searched recursively.
        Component[] components = c.getComponents();

        for (int w = 0; w < components.length; w++) {
            if (components[w] instanceof HYAFDToolbarAndDesignPanelContainer) {
                if (((HYAToolBarUI) ((HYAFDToolbarAndDesignPanelContainer) components[w]).getToolBar().getUI()).isFloating()) {
                    ((JFrame) SwingUtilities.windowForComponent(((HYAFDToolbarAndDesignPanelContainer) components[w]).getToolBar())).dispose();
                }
                if (((HYAToolBarUI) ((HYAFDToolbarAndDesignPanelContainer) components[w]).getDesignComponentsToolBar().getUI()).isFloating()) {
                    ((JFrame) SwingUtilities.windowForComponent(((HYAFDToolbarAndDesignPanelContainer) components[w]).getDesignComponentsToolBar())).dispose();
                }
            } // of if
            else if (components[w] instanceof Container) {
                removeToolBars((Container) components[w]);
            }
        }
    }

    HYApGUIReport report = null;
    HYACSUserSession session = null;
    AnalyzerClient analyzerClient = null;
}
