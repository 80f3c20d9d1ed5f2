package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.DesignReport;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.util.HYAToolBarUI;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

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

/** DesignMenuPanel gathers the design menus into the menubar for the
    form-designer.
    <p>
    It also allows the user to do design
    operations such as undo, redo, cut, copy, and paste.
    It also lets the user set options like Toggle grid, and Change Grid Color.
    <p>
    The user can also switch from design mode to no longer be in design mode
    via the <b>Normal_ViewMenuText</b> in DesignMenuPanel.
 */
public class DesignMenuPanel extends JPanel implements ActionListener, ChangeListener {

    /**
     * Must stay declared above applicationName: field initializers run in textual order, and
     * applicationName reads this catalog.
     */
    private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.fdFormDesignerFrameBundle);

    /** Application name shown in the status label. */
    String applicationName = resources.getString("ApplicationName");

    String fileName = null;

    /** MenuPanel contains the menu bar. */
    JPanel MenuPanel = new JPanel();

    /** formDesignerContentPanel is the center panel holding the report. */
    public PointOfView formDesignerContentPanel = null;

    /** StatusPanel will contain the status label and text.  */
    JPanel StatusPanel = new JPanel();

    /** jMenuBar1 is the menu bar itself. */
    JMenuBar jMenuBar1 = new JMenuBar();

    /** jMenu1 is the File menu; it is not added to the menu bar. */
    JMenu jMenu1 = new JMenu();

    /** jMenu2 is the Edit menu displayed on the menu bar. */
    JMenu jMenu2 = new JMenu();

    /** jMenuItem6 is the Undo menu displayed on the edit menu bar. */
    JMenuItem jMenuItem6 = new JMenuItem();

    /** jMenuItem7 is the Redo menu displayed on the edit menu bar. */
    JMenuItem jMenuItem7 = new JMenuItem();

    /** jMenuItem8 is the Cut menu displayed on the edit menu bar. */
    JMenuItem jMenuItem8 = new JMenuItem();

    /** jMenuItem9 is the Copy menu displayed on the edit menu bar. */
    JMenuItem jMenuItem9 = new JMenuItem();

    /** jMenuItem10 is the Paste menu displayed on the edit menu bar. */
    JMenuItem jMenuItem10 = new JMenuItem();

    /** jMenuItem11 is the Delete menu displayed on the edit menu bar. */
    JMenuItem jMenuItem11 = new JMenuItem();

    /** jMenuItem12 is the SelectAll item; it is not added to any menu. */
    JMenuItem jMenuItem12 = new JMenuItem();

    /** jMenu3 is a Help menu holding HelpAboutMenuItem; it is not added to the menu bar. */
    JMenu jMenu3 = new JMenu();

    /** HelpAboutMenuItem is the About item of jMenu3. */
    JMenuItem HelpAboutMenuItem = new JMenuItem();

    /** Layout of MenuPanel. */
    BorderLayout borderLayout1 = new BorderLayout();

    /** StatusTextLabel is the label that appears on the menu panel's statusbar label. */
    JLabel StatusTextLabel = new JLabel();

    /** This status label appears on the menu panel's statusbar label. */
    JLabel StatusLabel = new JLabel();

    /** Layout of StatusPanel. */
    BorderLayout borderLayout2 = new BorderLayout();

    /** OptionsMenu holds the normal view, background, grid color and grid mode items. */
    JMenu OptionsMenu = new JMenu();

    /** LookAndFeelMenu is configured but not added to any menu. */
    JMenu LookAndFeelMenu = new JMenu();

    /** DefaultLookAndFeelMenuItem is configured but not added to any menu. */
    JCheckBoxMenuItem DefaultLookAndFeelMenuItem = new JCheckBoxMenuItem();

    /** FileExitMenuItem is not configured or added to any menu. */
    JMenuItem FileExitMenuItem = new JMenuItem();

    /** Using this report object, the user can undo, redo, cut, copy, and paste
        design operations. */
    HYApGUIReport report = null;

    /** Client session passed on to the content panel. */
    ClientSession session = null;

    /** Client that supplies the help actions and is told when design mode ends. */
    AnalyzerClient analyzerClient = null;

    /**
     * The number of DesignMenuPanels created with the no-argument constructor.
     */
    private static int instanceCount = 0;

    /**
     * Increases the count of instances of DesignMenuPanel.
     */
    public static void incrementInstanceCount() {
        instanceCount++;
    }

    /** Cached class of the subscription controller peer. */
    static Class subscriptionControllerClass;

    /**
     * Gives a name to every unnamed subscription controller in the specified report.
     */
    private void nameSubscriptionControllers(HYApGUIReport report) {
        ArrayList controllers = new ArrayList();
        // The peer class is looked up by name once and cached in the static field; if it cannot be
        // loaded, classForName throws NoClassDefFoundError.
        DesignReport.collectInstances(report, subscriptionControllerClass != null ? subscriptionControllerClass
                : (subscriptionControllerClass =
                        classForName("com.brinera.analyzer.gui.peers.HYApFDSubscriptionController")),
                controllers);
        // Controllers are named from the last collected to the first, so createControllerName sees
        // them in reverse collection order.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            IHYAFDSubscriptionController controller = (IHYAFDSubscriptionController) controllers.get(i);

            // Only controllers with a null name are named, so a name that is already set is kept
            // and repeated calls rename nothing.
            if (controller.getName() == null) {
                controller.setName(report.createControllerName(controller));
            }
        }
    }

    /**
     * Construct a menu panel with the Analyzer Client and Analyzer client
     * session and the Analyzer GUI Report objects.  The only difference
     * between the two constructors is that this one has access to an Analyzer
     * Client and Analyzer Client Session and Analyzer Client-side Report
     * object.
     */
    public DesignMenuPanel(AnalyzerClient analyzerClient, ClientSession session, HYApGUIReport report) {
        this.analyzerClient = analyzerClient;
        this.session = session;
        this.report = report;

        // report must be non-null because this constructor dereferences it at once. It is
        // refreshed before its controllers are collected and named.
        report.refreshRuntime();

        // Naming and suspending run before initComponents, which hands the report to PointOfView.
        nameSubscriptionControllers(report);
        // The report's mouse listeners stay suspended while in design mode. The
        // "analyzerClientMode" action resumes them through
        // ComponentSelectionListener.resumeAllListeners.
        ComponentSelectionListener.suspendMouseListeners(report);

        // Exceptions from building the UI go to HYAUtil.logException instead of propagating, so
        // construction always returns, possibly with a partly built panel.
        try {
            initComponents();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Creates a panel without a client, session or report.
     */
    public DesignMenuPanel() {
        // Only this constructor counts instances. analyzerClient, session and report stay null.
        incrementInstanceCount(); // Count of instances of this panel.

        try {
            initComponents();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /** Component initialization. */
    private void initComponents() throws Exception {
        this.setLayout(new BorderLayout());
        MenuPanel.setLayout(borderLayout1);
        StatusPanel.setLayout(borderLayout2);
        jMenu1.setText(resources.getString("FileMenuText"));
        jMenu1.setActionCommand("file");
        jMenu2.setText(resources.getString("EditMenuText"));
        jMenu2.setActionCommand("edit");
        jMenuItem6.setText(resources.getString("UndoMenuText"));
        jMenuItem6.setActionCommand("undo");
        jMenuItem7.setText(resources.getString("RedoMenuText"));
        jMenuItem7.setActionCommand("redo");
        jMenuItem8.setText(resources.getString("CutMenuText"));
        jMenuItem8.setActionCommand("cut");
        jMenuItem9.setText(resources.getString("CopyMenuText"));
        jMenuItem9.setActionCommand("copy");
        jMenuItem10.setText(resources.getString("PasteMenuText"));
        jMenuItem10.setActionCommand("paste");
        jMenuItem11.setText(resources.getString("DeleteMenuText"));
        jMenuItem11.setActionCommand("delete");
        jMenuItem12.setText(resources.getString("Select_AllMenuText"));

        // This item exists only as a local here and inside PointOfView and the Options menu. It
        // fires "analyzerClientMode" to leave design mode.
        JMenuItem NormalViewMenuItem = new JMenuItem(resources.getString("Normal_ViewMenuText"));
        NormalViewMenuItem.setActionCommand("analyzerClientMode");
        NormalViewMenuItem.addActionListener(this);

        jMenu3.setToolTipText(resources.getString("HelpTooltipText"));
        jMenu3.setText(resources.getString("HelpMenuText"));
        HelpAboutMenuItem.setToolTipText(resources.getString("HelpAboutTooltipText"));
        HelpAboutMenuItem.setText(resources.getString("AboutMenuText"));
        HelpAboutMenuItem.setActionCommand("about");
        HelpAboutMenuItem.addActionListener(this);
        // WelcomeText is a MessageFormat pattern, with applicationName passed as argument 0.
        StatusTextLabel.setText(MessageFormat.format(resources.getString("WelcomeText"), new Object[] { applicationName }));
        StatusLabel.setText(resources.getString("Status_Label"));
        OptionsMenu.setToolTipText(resources.getString("OptionsMenuToolTip"));
        OptionsMenu.setText(resources.getString("OptionsMenuText"));
        LookAndFeelMenu.setToolTipText(resources.getString("LookAndFeelMenuToolTipText"));
        LookAndFeelMenu.setText(resources.getString("Look_And_FeelMenuText"));
        DefaultLookAndFeelMenuItem.setText(resources.getString("DefaultMenuText"));
        DefaultLookAndFeelMenuItem.setActionCommand("default");
        DefaultLookAndFeelMenuItem.setToolTipText(resources.getString("DefaultLookAndFeelMenuTooltipText"));
        DefaultLookAndFeelMenuItem.addActionListener(this);

        jMenuBar1.setBorderPainted(false);

        // NormalViewMenuItem must exist before this call because PointOfView receives it.
        formDesignerContentPanel = new PointOfView(NormalViewMenuItem, analyzerClient, session, report);

        this.setMinimumSize(new Dimension(320, 200));
        this.setPreferredSize(new Dimension(640, 400));

        formDesignerContentPanel.setBorder(BorderFactory.createEtchedBorder());
        add(MenuPanel, BorderLayout.NORTH);
        add(formDesignerContentPanel, BorderLayout.CENTER);
        add(StatusPanel, BorderLayout.SOUTH);
        StatusPanel.add(StatusLabel, BorderLayout.WEST);
        StatusPanel.add(StatusTextLabel, BorderLayout.CENTER);
        // The width of 0 has no effect: BorderLayout stretches a SOUTH component across the full
        // width and uses only its preferred height of 40.
        StatusPanel.setPreferredSize(new Dimension(0, 40));
        // Order on the bar is Edit, then Options, then the help menu added further down.
        jMenuBar1.add(jMenu2);
        jMenuBar1.add(OptionsMenu);
        jMenu2.add(jMenuItem6);
        jMenuItem6.addActionListener(this);
        jMenu2.add(jMenuItem7);
        jMenuItem7.addActionListener(this);
        jMenu2.addSeparator();
        jMenu2.add(jMenuItem8);
        jMenuItem8.addActionListener(this);
        jMenu2.add(jMenuItem9);
        jMenuItem9.addActionListener(this);
        jMenu2.add(jMenuItem10);

        // Enables the edit items each time the Edit menu opens.
        jMenu2.addMenuListener(new MenuListener() {

            // Item states are recomputed every time the Edit menu opens, so they follow the
            // current selection and undo history without any other listeners.
            public void menuSelected(MenuEvent menuEvent) {
                // Paste is enabled only when the static DesignContentPanel.selectedComponents is
                // non-empty; null counts as empty.
                if (DesignContentPanel.selectedComponents == null || DesignContentPanel.selectedComponents.size() == 0)
                {
                    jMenuItem10.setEnabled(false); // paste
                } else {
                    jMenuItem10.setEnabled(true); // paste
                }

                // Undo and redo are enabled only when the report's undo manager reports something
                // to undo or redo.
                if (report.getDesignSupport().getUndoManager().canUndo()) {
                    jMenuItem6.setEnabled(true); // undo
                } else {
                    jMenuItem6.setEnabled(false); // undo
                }
                if (report.getDesignSupport().getUndoManager().canRedo()) {
                    jMenuItem7.setEnabled(true); // redo
                } else {
                    jMenuItem7.setEnabled(false); // redo
                }

                // Returns null when no design-mode root pane exists, and cut, copy and delete then
                // stay disabled.
                DesignRootPane designRootPane = findDesignRootPane(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);

                boolean SelectionMade = false;
                // A selection means at least one HYAFDJHandle on the glass panel reports
                // isSelected(). Other glass components are ignored.
                if (designRootPane != null && designRootPane.getGlassPanel().getGlassPanel().getComponents() != null) {
                    for (int z = 0; z < designRootPane.getGlassPanel().getGlassPanel().getComponents().length; z++) {
                        if (designRootPane.getGlassPanel().getGlassPanel().getComponents()[z] instanceof HYAFDJHandle &&
                                ((HYAFDJHandle) designRootPane.getGlassPanel().getGlassPanel().getComponents()[z]).isSelected()) {
                            SelectionMade = true;
                        }
                    }
                }
                if (SelectionMade) {
                    jMenuItem8.setEnabled(true); // cut
                    jMenuItem9.setEnabled(true); // copy
                    jMenuItem11.setEnabled(true); // delete 
                } else {
                    jMenuItem8.setEnabled(false); // cut
                    jMenuItem9.setEnabled(false); // copy
                    jMenuItem11.setEnabled(false); // delete 
                }

            }

            public void menuDeselected(MenuEvent menuEvent) {
            }

            public void menuCanceled(MenuEvent menuEvent) {
            }
        });
        jMenuItem10.addActionListener(this);

        jMenu2.add(jMenuItem11);
        jMenuItem11.addActionListener(this);

        jMenu3.add(HelpAboutMenuItem);

        MenuPanel.add(jMenuBar1, BorderLayout.NORTH);

        // Create the items of the options menu.

        JMenuItem LoadBackgroundMenuItem = new JMenuItem();
        // Action commands are matched case-insensitively in actionPerformed.
        LoadBackgroundMenuItem.setActionCommand("LOAD_BG");
        LoadBackgroundMenuItem.addActionListener(this);
        LoadBackgroundMenuItem.setText(resources.getString("LoadBackgroundText"));

        JMenuItem ChangeGridColorMenuItem = new JMenuItem();
        ChangeGridColorMenuItem.setActionCommand("CHANGE_GRID_COLOR");
        ChangeGridColorMenuItem.addActionListener(this);
        ChangeGridColorMenuItem.setText(resources.getString("Grid_ColorBtnText"));

        JCheckBoxMenuItem GridModeToggleMenuItem = new JCheckBoxMenuItem();
        GridModeToggleMenuItem.setActionCommand("GRID_MODE_TOGGLE");
        GridModeToggleMenuItem.addActionListener(this);
        GridModeToggleMenuItem.setText(resources.getString("gridModeToggleText"));

        // Add all the items to the Options menu.
        OptionsMenu.add(NormalViewMenuItem);
        OptionsMenu.add(new JSeparator());
        OptionsMenu.add(LoadBackgroundMenuItem);
        OptionsMenu.add(ChangeGridColorMenuItem);
        OptionsMenu.add(GridModeToggleMenuItem);

        // This help menu, not jMenu3, is the one placed on the bar. Its items are the client's
        // shared actions, so they are added only when there is a client.
        JMenu helpMenu = new JMenu(resources.getString("HelpMenuText"));
        jMenuBar1.add(helpMenu);

        if (analyzerClient != null) {
            helpMenu.add(analyzerClient.actionAbout);
            helpMenu.add(analyzerClient.actionContentsIndexHelp);
            helpMenu.add(analyzerClient.actionHelpWeb);
            helpMenu.add(analyzerClient.actionInfoMapHelp);
        }

    }

    /** stateChanged. */
    public void stateChanged(ChangeEvent e) {
        System.out.println(e.toString());
    }

    /** Finds the first DesignRootPane in design mode within the given container tree. */
    public DesignRootPane findDesignRootPane(Container child) {
        // Depth-first, pre-order search that returns the first match in component order. A
        // DesignRootPane that is not in design mode is still searched into. child must be
        // non-null.
        if (child instanceof DesignRootPane && ((DesignRootPane) child).isDesignMode() == true) {
            return ((DesignRootPane) child);
        } else {
            Component[] parentChildren = child.getComponents();
            Container container;

            for (int i = 0; i < parentChildren.length; i++) {
                if (parentChildren[i] instanceof Container) {
                    container = (Container) parentChildren[i];
                    DesignRootPane designRootPane = findDesignRootPane(container);
                    if (designRootPane != null) {
                        return designRootPane;
                    }
                }
            }
        }
        return null;
    }

    /** actionPerformed. */
    public void actionPerformed(ActionEvent ae) {
        // Commands are compared case-insensitively. A command that matches no branch does nothing.
        if (ae.getActionCommand().equalsIgnoreCase("LOAD_BG")) {
            report.editComponent(null);
        } else if (ae.getActionCommand().equalsIgnoreCase("CHANGE_GRID_COLOR")) {
            new JColorChooser();
            // showDialog returns null when the dialog is cancelled, and the old grid color is then
            // kept. The content pane must be a HYApImagePanel, otherwise these casts throw
            // ClassCastException.
            Color newColor = JColorChooser.showDialog(this,
                    resources.getString("Choose_Grid_ColorDialog_Title"),
                    ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.
                            formDesignerMainPanel.getContentPane()).getGridColor());
            if (newColor != null) {
                ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.
                        formDesignerMainPanel.getContentPane()).setGridColor(newColor);
            }
            ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.
                    formDesignerMainPanel.getContentPane()).repaint();
        } else if (ae.getActionCommand().equalsIgnoreCase("GRID_MODE_TOGGLE")) {
            ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.
                    formDesignerMainPanel.getContentPane()).setGridMode(!
                            ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.
                                    formDesignerMainPanel.getContentPane()).isGridMode());
            ((HYApImagePanel) formDesignerContentPanel.formDesignerDesignPaneContainer.
                    formDesignerMainPanel.getContentPane()).repaint();
        } else if (ae.getActionCommand().equalsIgnoreCase("undo")) {
            // menuSelected enables this item only when canUndo() holds.
            report.getDesignSupport().getUndoManager().undo();
        } else if (ae.getActionCommand().equalsIgnoreCase("redo")) {
            // menuSelected enables this item only when canRedo() holds.
            report.getDesignSupport().getUndoManager().redo();
        } else if (ae.getActionCommand().equalsIgnoreCase("copy")) {
            // Each clipboard command acts on the first design-mode root pane found and does
            // nothing when there is none.
            DesignRootPane designRootPane = findDesignRootPane(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designRootPane != null) {
                designRootPane.getContentPanel().copy();
            }
        } else if (ae.getActionCommand().equalsIgnoreCase("cut")) {
            DesignRootPane designRootPane = findDesignRootPane(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designRootPane != null) {
                designRootPane.getContentPanel().cut();
            }
        } else if (ae.getActionCommand().equalsIgnoreCase("paste")) {
            DesignRootPane designRootPane = findDesignRootPane(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designRootPane != null) {
                designRootPane.getContentPanel().paste();
            }
        } else if (ae.getActionCommand().equalsIgnoreCase("delete")) {
            DesignRootPane designRootPane = findDesignRootPane(formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);
            if (designRootPane != null) {
                designRootPane.getContentPanel().delete();
            }
        } else if (ae.getActionCommand().equalsIgnoreCase("analyzerClientMode")) {
            // Without a client this command does nothing, so a panel built with the no-argument
            // constructor stays in design mode.
            if (analyzerClient != null) {
                // Leave design mode and return to the normal view.
                formDesignerContentPanel.formDesignerDesignPaneContainer.removeAll();
                // With no content pane, the container is only emptied and no other teardown
                // happens.
                if (formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.getContentPane() != null) {
                    // Falls back to the content pane, which must then be a HYApGUIReport.
                    if (report == null) {
                        report = (HYApGUIReport) formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel
                                .getContentPane();
                    }
                    DesignContentPanel designContentPanel = formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel
                            .getDesignContentPanel();
                    // Detaches the design content panel from the view's mouse, motion and key
                    // events so that the view stops reacting as a designer.
                    designContentPanel.getView().removeMouseListener(designContentPanel);
                    designContentPanel.getView().removeMouseMotionListener(designContentPanel);
                    designContentPanel.getView().removeKeyListener(designContentPanel);

                    DesignGlassPane designGlassPane = formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel
                            .getDesignGlassPane();
                    // The glass pane stops receiving mouse and motion events from its panel.
                    designGlassPane.getGlassPanel().removeMouseListener(designGlassPane);
                    designGlassPane.getGlassPanel().removeMouseMotionListener(designGlassPane);
                    if (designContentPanel.getView() instanceof HYApImagePanel) {
                        ((HYApImagePanel) designContentPanel.getView()).setGridMode(false);
                    }
                    // Registered selection listeners are removed first, then the listeners
                    // suspended in the constructor are resumed, all before design mode is switched
                    // off.
                    ComponentSelectionListener.removeAllRegistered();
                    ComponentSelectionListener.resumeAllListeners();
                    formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.setDesignMode(false);
                    DesignGlassPane.detachDesignPanels((Container) formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel);

                    removeTreeView();

                    // Swapped for an empty panel only after listeners and design panels are
                    // detached, so the main panel no longer holds the report.
                    formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerMainPanel.setContentPane(new JPanel());
                    analyzerClient.setDesignMode(false);

                    // The report is refreshed again after leaving design mode, as the constructor
                    // does on entry.
                    report.refreshRuntime();

                    // Floating toolbars live in their own windows, so clearing this panel does not
                    // close them. removeToolBars disposes those windows.
                    removeToolBars(this); // Now also get rid of floating toolbars.
                }
            }
        }
    }

    /** Detaches and disposes of the tree view, if there is one. */
    public void removeTreeView() {
        // Reached through the toolbar; null means no tree view was opened.
        DesignTreeView designTreeView = formDesignerContentPanel.formDesignerDesignPaneContainer
                .formDesignerToolBar.treeView;
        if (designTreeView != null) {
            designTreeView.detach(formDesignerContentPanel.formDesignerDesignPaneContainer
                    .formDesignerMainPanel, designTreeView);
            designTreeView.dispose();
            designTreeView.setVisible(false);
            designTreeView = null;
        }
    }

    /** Traverses the component tree to find all ToolBarContainers and disposes
        of the windows of their floating toolbars. */
    public void removeToolBars(Container container) {
        // The root is checked itself and then its children. A ToolBarContainer child is handled in
        // the loop and not descended into. Both toolbar UIs must be HYAToolBarUI, and a floating
        // toolbar's window must be a JFrame, or the casts throw.
        if (container instanceof ToolBarContainer) {
            HYAToolBarUI toolBarUI;
            toolBarUI = ((HYAToolBarUI) ((ToolBarContainer) container).getFirstToolBar().getUI());
            if (toolBarUI.isFloating()) {
                ((JFrame) SwingUtilities.windowForComponent(((ToolBarContainer) container).getFirstToolBar())).dispose();
            }

            toolBarUI = ((HYAToolBarUI) ((ToolBarContainer) container).getSecondToolBar().getUI());
            if (toolBarUI.isFloating()) {
                ((JFrame) SwingUtilities.windowForComponent(((ToolBarContainer) container).getSecondToolBar())).dispose();
            }
        }

        Component[] parentChildren = container.getComponents();
        for (int i = 0; i < parentChildren.length; i++) {
            if (parentChildren[i] instanceof ToolBarContainer) {
                HYAToolBarUI toolBarUI;
                toolBarUI = ((HYAToolBarUI) ((ToolBarContainer) parentChildren[i]).getFirstToolBar().getUI());
                if (toolBarUI.isFloating()) {
                    ((JFrame) SwingUtilities.windowForComponent(((ToolBarContainer) parentChildren[i]).getFirstToolBar())).dispose();
                }

                toolBarUI = ((HYAToolBarUI) ((ToolBarContainer) parentChildren[i]).getSecondToolBar().getUI());
                if (toolBarUI.isFloating()) {
                    ((JFrame) SwingUtilities.windowForComponent(((ToolBarContainer) parentChildren[i]).getSecondToolBar())).dispose();
                }
            } else if (parentChildren[i] instanceof Container) {
                // Only non-toolbar containers are searched further.
                removeToolBars((Container) parentChildren[i]);
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called
     * inside an expression. Only the message is kept, not the cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
