package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * A panel used by the user to select which appearance the
 * new sheet should have.
 */
public class TemplateChooserDialog extends BaseDialogPanel {
    
    /**
     * The resources for the dialog.
     */
    private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.newTemplatePanelBundle);

    /**
     * A reference to the current user session.
     */
    protected HYACSUserSession mUserSession = null;

    /**
     * Selects a spreadsheet appearance.
     */
    JToggleButton        btnSpreadSheet = new JToggleButton();

    /**
     * Selects a chart appearance.
     */
    JToggleButton        btnChart = new JToggleButton();

    /**
     * Selects a vertically-oriented combination view which includes
     * both a spreadsheet and a chart.
     */
    JToggleButton        btnVertCombo = new JToggleButton();

    /**
     * Selects a horizontally-oriented combination view which includes
     * both a spreadsheet and a chart.
     */
    JToggleButton        btnHorzCombo = new JToggleButton();

    /**
     * Selects a user-defined appearance for the sheet.
     */
    JToggleButton        btnCustom = new JToggleButton();

    /**
     * Configures the arrangement of the buttons.
     */
    GridLayout gridLayout1 = new GridLayout(1,0);

    /**
     * Defines the insets used for the buttons.
     */
    Insets buttonInsets = new Insets(10,0,10,0);
    
    /**
     * ButtonGroup to group toggle buttons.
     */
    ButtonGroup group = new ButtonGroup();

    /**
     * If true, the template chooser should display the custom template
     * button.
     */
    public static boolean customTemplatesEnabled = true;

    /**
     * Creates the Template chooser dialog.
     * param userSession A reference to the user session.
     */
    public TemplateChooserDialog(HYACSUserSession userSession) 
    {
        // The session may be null. In that case the custom template button is never offered.
        mUserSession = userSession;
        try 			
        {
            initButtons();
        }
        catch(Exception e)
        {
            // An exception from initButtons is only logged. If it occurs before the add calls, the
            // panel shows no buttons at all.
            HYAUtil.logException(e);
        }
    } 

    /**
     * Creates the components of the Template chooser dialog.
     */
    private void initButtons() throws Exception 
    {
        btnSpreadSheet.setName("name_btnSpreadSheet");
        btnChart.setName("name_btnChart");
        btnVertCombo.setName("name_btnVertCombo");
        btnHorzCombo.setName("name_btnHorzCombo");
        btnCustom.setName("name_btnCustom");

         // initialize the buttons and their icons and text

        setLayout(gridLayout1);
        ImageIcon iconImage = LocalizedResources.instance.getIcon("TEMPLATE_SPREADSHEET");
        btnSpreadSheet.setAction( 
            new AbstractAction(resources.getString("SpreadsheetTempName"), iconImage )
            {
                // The actions only supply text and icon. The choice is read later from selection
                // state in getResult.
                public void actionPerformed(ActionEvent e)
                {
                } 
            }); // end actionListener

        // Selected before the button joins the group. This works only because it is the first
        // button added to the group; a button added already selected to a group that has a
        // selection gets deselected.
        btnSpreadSheet.setSelected(true);

        ImageIcon chartImage = LocalizedResources.instance.getIcon("TEMPLATE_CHART");
        btnChart.setAction( 
          new AbstractAction(resources.getString("ChartTempName"), chartImage)
          {
                public void actionPerformed(ActionEvent e)
                {
                } 
              }); // end actionListener

        ImageIcon vertComboImage = LocalizedResources.instance.getIcon("TEMPLATE_VERTCOMBO");
        btnVertCombo.setAction( 
        new AbstractAction(resources.getString("VerticalComboTempName") , vertComboImage)
            {
                public void actionPerformed(ActionEvent e)
                {
                } 
            }); // end actionListener

        ImageIcon horzComboImage = LocalizedResources.instance.getIcon("TEMPLATE_HORZCOMBO");
        btnHorzCombo.setAction( 
        new AbstractAction(resources.getString("HorizontalComboTempName"), horzComboImage)
            {
                public void actionPerformed(ActionEvent e)
                {
                } 
            }); // end actionListener
            // Requires a non-null session, and getCSCache, getUserProps and getUserRolePerms must
            // all return non-null values; the designer permission allows custom reports. Otherwise
            // the exception ends initButtons before any button is added.
            boolean customAllowed = ( mUserSession != null &&
            (mUserSession.getCSCache().getUserProps().getUserRolePerms().getPermDesigner() ) ? true : false);
        if (customAllowed) 
        {
            ImageIcon customImage = LocalizedResources.instance.getIcon("TEMPLATE_CUSTOM");
            btnCustom.setAction( 
            new AbstractAction(resources.getString("CustomTempName"), customImage)
            {
                public void actionPerformed(ActionEvent e)
                {
                }
            }); // end actionListener
        }
        
        add(btnSpreadSheet, null);
        add(btnChart, null);
        add(btnVertCombo, null);
        add(btnHorzCombo, null);
        // The button needs both the permission and the static flag. The flag is static, so
        // changing it affects every chooser built afterwards.
        if ( customAllowed && customTemplatesEnabled )
            add(btnCustom, null);

        // Only buttons actually added get styled and grouped. An omitted custom button stays
        // unselected, so getResult cannot return 5 for it.
        for (int i=0; i < this.getComponentCount(); i++)
        {
            Component component = this.getComponent(i);
            if (component instanceof JToggleButton)
            {
                JToggleButton btn = (JToggleButton)component;
                btn.setVerticalTextPosition(SwingConstants.BOTTOM);
                btn.setVerticalAlignment(SwingConstants.BOTTOM);
                btn.setHorizontalTextPosition(SwingConstants.CENTER);
                btn.setBorderPainted(false);
                btn.setMargin(buttonInsets);
                // The group makes the selection exclusive, so getResult sees at most one selected
                // button.
                group.add(btn);
            }
        }
     
    } // end initButtons()

    /**
     * Validate the user's input. At this point it is always valid.
     */
    public	boolean validateInput() 
    {
        return true;
    }

    /**
     * Returns the results of the dialog.
     *
     * @returns An object describing the view the user selected.
     */
    public Object	getResult() 
    {
        // Codes are 1 spreadsheet, 2 chart, 3 vertical combo, 4 horizontal combo and 5 custom. The
        // result is 1 when nothing is selected.
        Integer selectedTemplate = new Integer(1);
        if (btnChart.isSelected())
        selectedTemplate = new Integer(2);
        if (btnVertCombo.isSelected())
        selectedTemplate = new Integer(3);
        if (btnHorzCombo.isSelected())
        selectedTemplate = new Integer(4);
        if (btnCustom.isSelected())
        selectedTemplate = new Integer(5);
        return selectedTemplate;
    }
} // end class TemplateChooserDialog
