/*
 * Builds the form designer screen, with a top toolbar of normal-view, tree-view, save, save-as,
 * navigation and help controls above a panel that stacks the designer's component toolbar over the
 * design panel. The four-argument constructor stores the normal-view menu item, client, session
 * and report before calling jbInit, which reads them to build and wire every control. The save and
 * save-as buttons click the normal-view item, run the client's matching action, then turn design
 * mode back on. The static flags mShowSave, mShowSaveAs and mShowNav are read only inside jbInit,
 * so they must be set before an instance is built. Getters expose the outer toolbar and the
 * designer toolbar separately.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAComboButton;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAUIToolbar;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class HYAFDToolbarAndDesignPanelContainer extends JPanel
{
    /**
     * Supplies the toolbar name and the texts and tooltips for the normal-view, tree-view and help
     * controls; save and save-as take theirs from the client's actions instead.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDToolbarAndDesignPanelContainer");
    BorderLayout borderLayout1 = new BorderLayout();
    HYAFDDesignPanel formDesignerMainPanel = null;
    /**
     * Built in jbInit from the design panel; it is also the action listener of the tree-view
     * toggle.
     */
    public HYAFDFormDesignerToolbar formDesignerToolBar = null;
    /**
     * Shared by all instances and checked only while jbInit adds buttons, so a change after
     * construction does not alter a toolbar already built.
     */
    public static boolean mShowSave = true;
    public static boolean mShowSaveAs = true;
    public static boolean mShowNav = true;
    HYAGUIReport report = null;
    HYACSUserSession session = null;
    Hashtable actions = null;
    AnalyzerClient analyzerClient = null;
	/**
	 * Menu item clicked in code by the normal-view, save and save-as buttons, so they run its own
	 * listeners.
	 */
	JMenuItem actionNormal = null;
    private HYAUIToolbar toolBar;
    private HYAUIToolbar designComponentsToolBar;

    /**
     * Stores the four references first because jbInit uses them to build the panel and the button
     * listeners.
     */
    public HYAFDToolbarAndDesignPanelContainer(
        JMenuItem normal,
        AnalyzerClient analyzerClient,
        HYACSUserSession session,
        HYAGUIReport report)
    {
        this.session = session;
        this.report = report;
        this.analyzerClient = analyzerClient;
        this.actionNormal = normal;
        // Exceptions from jbInit are logged and not rethrown, so construction returns a panel
        // holding whatever was built before the failure.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

    }

    /**
     * Calls jbInit without setting the client, session, report or normal-view item, so those
     * fields keep their null defaults.
     */
    public HYAFDToolbarAndDesignPanelContainer()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
    }
    /**
     * Builds the design panel and its toolbar, creates and styles each top-bar control, adds them
     * in a fixed order, then lays out the top bar above the inner design panel.
     */
    private void jbInit() throws Exception
    {
        // Created before the designer toolbar because that toolbar takes the design panel as an
        // argument.
        formDesignerMainPanel =
            new HYAFDDesignPanel(analyzerClient, session, report);
        formDesignerToolBar =
            new HYAFDFormDesignerToolbar(
                analyzerClient,
                formDesignerMainPanel,
                session,
                report);

        JPanel panel = new JPanel(new BorderLayout());

        HYAUIToolbar bar = new HYAUIToolbar(true, 
		HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/bg_toolbar.gif"));

        bar.setName(res.getString("name_designerToolbar"));
        // Records the outer bar for getToolBar and the designer toolbar for
        // getDesignComponentsToolBar.
        setToolBar(bar);
        setDesignComponentsToolBar(formDesignerToolBar);

        //
        //Create the buttons
        //
        JButton normalViewButton = new JButton();
        normalViewButton.setToolTipText(res.getString("normalViewBtnToolTip"));
        normalViewButton.setBorder(BorderFactory.createEtchedBorder());
        normalViewButton.setActionCommand("NORMAL_VIEW");
        // Delegates to the normal-view menu item instead of switching views here.
        normalViewButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            		actionNormal.doClick();
            }
        });
        // No opaque fill, border, focus ring or content area, so only the icon and text are
        // painted over the bar.
        normalViewButton.setOpaque(false);
        normalViewButton.setBorderPainted(false);
        normalViewButton.setFocusPainted(false);
        normalViewButton.setContentAreaFilled(false);
        normalViewButton.setText(res.getString("Normal_ViewBtnText"));
        normalViewButton.setName("Normal View");
        // Text sits under the icon, centred, the same layout every top-bar button uses.
        normalViewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        normalViewButton.setHorizontalTextPosition(SwingConstants.CENTER);

        // Each icon lookup has its own try, so a failure loses only that icon. If getResource
        // returns null, the button keeps its default look.
        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_back_to_normal.gif");

            if (imageURL != null) {	normalViewButton.setIcon(new ImageIcon(imageURL));	}
        }
        catch (Exception e)	{HYAUtil.logException(e);}

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_back_to_normal_over.gif");

            if (imageURL != null) { normalViewButton.setRolloverIcon(new ImageIcon(imageURL)); }
        }
        catch (Exception e) {HYAUtil.logException(e);}

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_back_to_normal_off.gif");

            if (imageURL != null) { normalViewButton.setDisabledIcon(new ImageIcon(imageURL)); }
        }
        catch (Exception e){HYAUtil.logException(e);}

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_back_to_normal_pressed.gif");

            if (imageURL != null){normalViewButton.setPressedIcon(new ImageIcon(imageURL));}
        }
        catch (Exception e){HYAUtil.logException(e);}

        // A toggle, so it keeps its pressed state; its SHOW_TREE command is handled by the
        // designer toolbar.
        JToggleButton treeViewButton = new JToggleButton();
        treeViewButton.setToolTipText(res.getString("Show_Tree_ViewToggleToolTip"));
        treeViewButton.setBorder(BorderFactory.createEtchedBorder());
        treeViewButton.setActionCommand("SHOW_TREE");
        treeViewButton.addActionListener(formDesignerToolBar);
        treeViewButton.setOpaque(false);
        treeViewButton.setBorderPainted(false);
        treeViewButton.setFocusPainted(false);
        treeViewButton.setContentAreaFilled(false);
        treeViewButton.setText(res.getString("Show_Tree_ViewToggleText"));
        treeViewButton.setName("Show Tree View");
        treeViewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        treeViewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/fd_tree.gif");

            if (imageURL != null) { treeViewButton.setIcon(new ImageIcon(imageURL)); }
        }
        catch (Exception e){HYAUtil.logException(e);}

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/fd_tree_rollover.gif");

            if (imageURL != null){treeViewButton.setRolloverIcon(new ImageIcon(imageURL));}
        }
        catch (Exception e){HYAUtil.logException(e);}

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/fd_tree_off.gif");

            if (imageURL != null){treeViewButton.setDisabledIcon(new ImageIcon(imageURL));}
        }
        catch (Exception e){HYAUtil.logException(e);}

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/fd_tree_pressed.gif");

            if (imageURL != null) {treeViewButton.setPressedIcon(new ImageIcon(imageURL));}
        }
        catch (Exception e){HYAUtil.logException(e);}

        //save
        JButton saveButton = new JButton();
        // Tooltip, text and name come from the client's save Action properties, so the button
        // shows the same labels as that action.
        saveButton.setToolTipText(
            (String) analyzerClient.actionSave.getValue(
                Action.SHORT_DESCRIPTION));
        saveButton.setBorder(BorderFactory.createEtchedBorder());
        saveButton.setActionCommand("ACTION_SAVE");
        // Order is click normal view, run save with a new event whose source is this listener and
        // whose command is empty, then set the client back to design mode.
        saveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	actionNormal.doClick();
            	analyzerClient.actionSave.actionPerformed(
                       new ActionEvent(this, ActionEvent.ACTION_FIRST, ""));
                   analyzerClient.setDesignMode(true);
            }
        });
        saveButton.setOpaque(false);
        saveButton.setBorderPainted(false);
        saveButton.setFocusPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setText(
            (String) analyzerClient.actionSave.getValue(Action.NAME));
        saveButton.setName(
            (String) analyzerClient.actionSave.getValue(Action.NAME));
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_save.gif");

            if (imageURL != null)
            {
                saveButton.setIcon(new ImageIcon(imageURL));
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_save_over.gif");

            if (imageURL != null)
            {
                saveButton.setRolloverIcon(new ImageIcon(imageURL));
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_save_off.gif");

            if (imageURL != null)
            {
                saveButton.setDisabledIcon(new ImageIcon(imageURL));
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_save_pressed.gif");

            if (imageURL != null)
            {
                saveButton.setPressedIcon(new ImageIcon(imageURL));
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        // Disabled when the report was never saved or its properties are read-only; for example a
        // new unsaved report gets a greyed save button, while save-as stays enabled.
        if (!report.getReport().hasBeenSaved()
            || report.getReport().getReportProps().getReadOnly())
        {
            saveButton.setEnabled(false);
        }

        //save as
        JButton saveAsButton = new JButton();
        // Built like the save button, but never disabled here.
        saveAsButton.setToolTipText(
            (String) analyzerClient.
                actionSaveAs.getValue(Action.SHORT_DESCRIPTION));
        saveAsButton.setBorder(BorderFactory.createEtchedBorder());
        saveAsButton.setActionCommand("ACTION_SAVE_AS");
        // Same three steps as save: normal view, the client's save-as action, then design mode on
        // again.
        saveAsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	actionNormal.doClick();
            	analyzerClient.actionSaveAs.actionPerformed(
                       new ActionEvent(this, ActionEvent.ACTION_FIRST, ""));
                   analyzerClient.setDesignMode(true);
            }
        });
        saveAsButton.setOpaque(false);
        saveAsButton.setBorderPainted(false);
        saveAsButton.setFocusPainted(false);
        saveAsButton.setContentAreaFilled(false);
        saveAsButton.setText(
            (String) analyzerClient.actionSaveAs.getValue(Action.NAME));
        saveAsButton.setName(
            (String) analyzerClient.actionSaveAs.getValue(Action.NAME));
        saveAsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveAsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_saveas.gif");

            if (imageURL != null)
            {
                saveAsButton.setIcon(new ImageIcon(imageURL));
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_saveas_over.gif");

            if (imageURL != null)
            {
                saveAsButton.setRolloverIcon(new ImageIcon(imageURL));
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_saveas_off.gif");

            if (imageURL != null)
            {
                saveAsButton.setDisabledIcon(new ImageIcon(imageURL));
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        try
        {
            URL imageURL =
                this.getClass().getClassLoader().getResource(
                    "com/brinera/analyzer/images/analyzerclient/cmd_saveas_pressed.gif");

            if (imageURL != null)
            {
                saveAsButton.setPressedIcon(new ImageIcon(imageURL));
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }

        // Combo control built on the client's help action with bundle texts; below, its right
        // component gets off, rollover and pressed icons and a popup holding the about,
        // contents/index, web and info-map help actions.
        HYAComboButton helpButton = new HYAComboButton(false,analyzerClient.actionHelp,
        	HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/cmd_combobutton.gif"),
            res.getString("HelpCboText"),
            res.getString("HelpToolTip")
        );
        helpButton.setOpaque(false);
        helpButton.getLeftComponent().setOpaque(false);
        helpButton.getRightComponent().setOpaque(false);
        helpButton.setRightComponentIconOff(HYAUtil.
                                             loadIcon(
                "com/brinera/analyzer/images/analyzerclient/cmd_combobutton_off.gif"));
        helpButton.setRightComponentIconOver(HYAUtil.
                                             loadIcon(
                "com/brinera/analyzer/images/analyzerclient/cmd_combobutton_over.gif"));
        helpButton.setRightComponentIconPressed(HYAUtil.
                                                 loadIcon(
                "com/brinera/analyzer/images/analyzerclient/cmd_combobutton_pressed.gif"));
        JPopupMenu helpMenu=new HYAPopupMenu();
        helpButton.setPopupMenu(helpMenu);
        helpMenu.add(analyzerClient.actionAbout);
        helpMenu.add(analyzerClient.actionContentsIndexHelp);
        helpMenu.add(analyzerClient.actionHelpWeb);
        helpMenu.add(analyzerClient.actionInfoMapHelp);

        // Controls are added in this order; save, save-as and navigation appear only when their
        // static flag is true at build time.
        bar.add(normalViewButton, null);
        bar.add(treeViewButton, null);
        if (mShowSave) {
        	bar.add(saveButton);
        }
        if (mShowSaveAs) {
        	bar.add(saveAsButton);
        }
        if (mShowNav) {
        	// Navigation is added from the client's action through addButton, not as a button
        	// built here.
        	bar.addButton(analyzerClient.actionNav);
        }
        bar.add(helpButton, null);
        // Inner panel puts the designer toolbar on top and the design panel in the remaining
        // space.
        panel.add(formDesignerToolBar, BorderLayout.NORTH	);
        panel.add(formDesignerMainPanel, BorderLayout.CENTER);

        // Turns on text labels for the bar's buttons after all of them have been added.
        bar.setShowText(true);

        // Outer layout places the top bar above the inner panel.
        this.setLayout(borderLayout1);
        add(bar, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);
    }
    
    public void setToolBar(HYAUIToolbar toolBar)
    {
        this.toolBar = toolBar;
    }

    /**
     * this toolBar holds the view, save, navigation and help buttons
     *
     * @ see getDesignComponentsToolBar
     */
    public HYAUIToolbar getToolBar()
    {
        return toolBar;
    }

    public void setDesignComponentsToolBar(HYAUIToolbar designComponentsToolBar)
    {
        this.designComponentsToolBar = designComponentsToolBar;
    }

    /**
     * @ see getToolBar
     */
    public HYAUIToolbar getDesignComponentsToolBar()
    {
        return designComponentsToolBar;
    }


     /**
      * Static slot typed as Class; this class neither assigns nor reads it.
      */
     static Class formDesignerToolbarClass;

     /**
      * Loads a class by name, turning the checked ClassNotFoundException into a
      * NoClassDefFoundError with the same message so callers need no try block.
      */
     static Class classForName(String s)
        {
                Class c=null;
                try
                {
                        c=Class.forName(s);
                }
                catch(java.lang.ClassNotFoundException ex)
                {
                        throw new java.lang.NoClassDefFoundError(ex.getMessage());
                }
                return c;
        }


}
