/*
 * Shows a row of icon toggle buttons for choosing a new template and reports the choice as an
 * Integer code from getContent. The spreadsheet, chart, vertical combo and horizontal combo
 * buttons are always shown. The custom button is shown only when the session's role permissions
 * grant designer rights and the static mShowDesigner flag is true. Every shown button joins one
 * ButtonGroup, with the spreadsheet button preselected. The buttons' actions only supply a label
 * and an icon.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Provides the default template choices 
 */
public class HYANewTemplatePanel extends HYAAbstractDlgPanel {
  
  private ResourceBundle resource = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResNewTemplatePanel");

  protected HYACSUserSession mUserSession = null;

  JToggleButton btnSpreadSheet = new JToggleButton();
  JToggleButton btnChart = new JToggleButton();
  JToggleButton btnVertCombo = new JToggleButton();
  JToggleButton btnHorzCombo = new JToggleButton();
  JToggleButton btnCustom = new JToggleButton();
  /**
   * One row with as many columns as there are buttons, so each shown button gets an equal share of
   * the width.
   */
  GridLayout gridLayout1 = new GridLayout(1, 0);
  Insets buttonInsets = new Insets(10,0,10,0);
  ButtonGroup group = new ButtonGroup();

  /**
   * Static, so it is shared by every instance; it is read only in jbInit and therefore affects
   * only panels built after it changes.
   */
  public static boolean mShowDesigner = true;

  /**
   * This is the constructor function for HYANewTemplatePanel.
   */
  public HYANewTemplatePanel(HYACSUserSession userSession) {
    mUserSession = userSession;
    // Any exception in jbInit, including one from the permission lookup chain, is logged. That
    // lookup runs before any button is added, so a failure there leaves the panel empty.
    try {
      jbInit();
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
  }
  private void jbInit() throws Exception {
    btnSpreadSheet.setName("name_btnSpreadSheet");
    btnChart.setName("name_btnChart");
    btnVertCombo.setName("name_btnVertCombo");
    btnHorzCombo.setName("name_btnHorzCombo");
    btnCustom.setName("name_btnCustom");

    this.setLayout(gridLayout1);
    ImageIcon tempIcon;
    tempIcon = AnalyzerResource.res.getIcon("TEMPLATE_SPREADSHEET");
    btnSpreadSheet.setAction(new TemplateNameAction(this, resource.getString("SpreadsheetTempName"), tempIcon));
    // Selected before the buttons join the group. The spreadsheet button is the first one grouped,
    // so the group keeps it as the initial selection.
    btnSpreadSheet.setSelected(true);
    tempIcon = AnalyzerResource.res.getIcon("TEMPLATE_CHART");
    btnChart.setAction(new TemplateNameAction(this, resource.getString("ChartTempName"), tempIcon));
    tempIcon = AnalyzerResource.res.getIcon("TEMPLATE_VERTCOMBO");
    btnVertCombo.setAction(new TemplateNameAction(this, resource.getString("VerticalComboTempName"), tempIcon));
    tempIcon = AnalyzerResource.res.getIcon("TEMPLATE_HORZCOMBO");
    btnHorzCombo.setAction(new TemplateNameAction(this, resource.getString("HorizontalComboTempName"), tempIcon));

    // A null session short-circuits to false, so no custom button is configured or shown.
    boolean designerPermission = (mUserSession != null && 
				  ((HYACSBaseSession)mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermDesigner());
    // Without permission btnCustom gets no action and is never added, so it stays unselected and
    // getContent cannot return 5.
    if (designerPermission) {
	    tempIcon = AnalyzerResource.res.getIcon("TEMPLATE_CUSTOM");
      btnCustom.setAction(new TemplateNameAction(this, resource.getString("CustomTempName"), tempIcon));
    }

    this.add(btnSpreadSheet, null);
    this.add(btnChart, null);
    this.add(btnVertCombo, null);
    this.add(btnHorzCombo, null);

    // only designers get the custom template
    if (designerPermission && mShowDesigner) {
	    // With permission but mShowDesigner false, the button has its action yet is neither shown
	    // nor grouped.
	    this.add(btnCustom, null);
    }
    // Set look of all components
    for (int i = 0; i < getComponentCount(); ++i) {
      // Only components actually added are visited, so a custom button that was not added stays
      // outside the group.
      Component component = getComponent(i);
      if (component instanceof JToggleButton) {
        JToggleButton toggle = (JToggleButton) component;
        toggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        toggle.setVerticalAlignment(SwingConstants.BOTTOM);
        toggle.setHorizontalTextPosition(SwingConstants.CENTER);
        toggle.setBorderPainted(false);
        toggle.setMargin(buttonInsets);
        group.add(toggle);
      }
    }
  }

  /**
   * This is what will be called when the user presses OK on the dialog.
   * @return	- if OK pressed
   */
  public boolean onOK(){
    return true;
  }

  /**
   * Return the selected template type
   * @return content data - 1 spreadsheet, 2 chart, 3 vertical combo,
   *         4 horizontal combo, 5 custom
   */
  public Object getContent() {
    // Starts at 1 (spreadsheet), and later checks overwrite earlier ones. Because the group keeps
    // a single selection, the result is that button's code; for example, a selected chart button
    // gives 2.
    Integer selectedBtn = new Integer(1);
    if (btnChart.isSelected())
    	selectedBtn = new Integer(2);
    if (btnVertCombo.isSelected())
    	selectedBtn = new Integer(3);
    if (btnHorzCombo.isSelected())
      selectedBtn = new Integer(4);
    if (btnCustom.isSelected())
      selectedBtn = new Integer(5);

    return selectedBtn;
  }

  /**
   * Set the panel 
   * @param content - the content passed in
   */
  public void setContent(Object content){
  }


  /**
   * Gives each toggle button its text and icon through AbstractAction's (name, icon) constructor.
   */
  static class TemplateNameAction extends AbstractAction {
    private final HYANewTemplatePanel owner;

    public TemplateNameAction(HYANewTemplatePanel owner, String text, Icon icon) {
      super(text, icon);
      this.owner = owner;

    }

    /**
     * Does nothing; the toggle button's own model records the selection, and getContent reads it
     * from there.
     */
    public void actionPerformed(ActionEvent evt) {

    }

  }
}
