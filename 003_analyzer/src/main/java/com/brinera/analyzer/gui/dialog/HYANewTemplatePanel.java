package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYATemplateManager;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Panel for choosing Report type when creating a new report
 * 
 * @see HYATemplateManager
 */
public class HYANewTemplatePanel extends HYAAbstractDlgPanel
{
	// session used to check the designer permission
	protected HYACSUserSession mUserSession = null;
	
	/**
	 * This default must match the button selected in jbInit. Selecting a button in code fires no
	 * action, so this value stands until the user clicks a button.
	 */
	protected String mTemplateName = HYATemplateManager.TEMPLATE_SPREADSHEET;
	
	JToggleButton btnSpreadSheet = new JToggleButton();
	JToggleButton btnChart = new JToggleButton();
	JToggleButton btnVertCombo = new JToggleButton();
	JToggleButton btnHorzCombo = new JToggleButton();
	JToggleButton btnCustom = new JToggleButton();
	/**
	 * One row with as many columns as buttons added, which is four, or five when the Custom button
	 * is shown.
	 */
	GridLayout gridLayout1 = new GridLayout(1,0);
	Insets buttonInsets = new Insets(10,0,10,0);

	// group for "sharing" one-of property among different buttons
	ButtonGroup group = new ButtonGroup();

	/**
	 * Creates a new Prompt Dialog Panel for choosing Report Template
	 * 
	 * @param userSession a HYACSUserSession object 
	 */
	public HYANewTemplatePanel(HYACSUserSession userSession)
	{
		super();
		
		mUserSession = userSession;
		
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			HYAUtil.DebugExceptionOut(e);
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridLayout1);

		// Build Spread sheet button
		ImageIcon icon = AnalyzerResource.res.getIcon("TEMPLATE_SPREADSHEET");
		// The template constant is stored as the action's NAME. actionPerformed reads it back from
		// there to set mTemplateName.
		HYAGUIUtil.setAction( btnSpreadSheet, new TemplateNameAction(this, HYATemplateManager.TEMPLATE_SPREADSHEET, icon)  );
		btnSpreadSheet.setSelected(true);

		// Build chart button
		icon = AnalyzerResource.res.getIcon("TEMPLATE_CHART");
		HYAGUIUtil.setAction( btnChart, new TemplateNameAction(this, HYATemplateManager.TEMPLATE_CHART, icon) );

		// Build Vertical combosite button
		icon = AnalyzerResource.res.getIcon("TEMPLATE_VERTCOMBO");
		HYAGUIUtil.setAction( btnVertCombo, new TemplateNameAction(this, HYATemplateManager.TEMPLATE_VERTICALCOMBO, icon) );

		// Build Horizontal combosite button
		icon = AnalyzerResource.res.getIcon("TEMPLATE_HORZCOMBO");
		HYAGUIUtil.setAction( btnHorzCombo, new TemplateNameAction(this, HYATemplateManager.TEMPLATE_HORIZONTALCOMBO, icon) );

		// Build Custom button
		boolean perm_Designer = (mUserSession != null) &&
								((HYACSBaseSession)mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermDesigner();

		if( perm_Designer ) {
			icon = AnalyzerResource.res.getIcon("TEMPLATE_CUSTOM");
			HYAGUIUtil.setAction( btnCustom, new TemplateNameAction(this, HYATemplateManager.TEMPLATE_CUSTOM, icon) );
		}

		this.add(btnSpreadSheet, null);
		this.add(btnChart, null);
		this.add(btnVertCombo, null);
		this.add(btnHorzCombo, null);
		// When permission is missing, btnCustom is never added. The loop below walks only the
		// added components, so btnCustom also stays out of the button group.
		if( perm_Designer ) {
			this.add(btnCustom, null);
		}

		// ---------------------------------------------------------
		// Set up properties for all buttons
		// ---------------------------------------------------------
		for( int i=0; i<this.getComponentCount(); i++ )
		{
			Component c = this.getComponent(i);
			if( c instanceof JToggleButton ) {
				JToggleButton b = (JToggleButton)c;
				b.setVerticalTextPosition(SwingConstants.BOTTOM);
				b.setVerticalAlignment(SwingConstants.BOTTOM);
				b.setHorizontalTextPosition(SwingConstants.CENTER);
				b.setBorderPainted(false);
				b.setMargin(buttonInsets);

				// The group makes the template buttons mutually exclusive. It is filled after
				// btnSpreadSheet is selected, and that selection carries into the group.
				group.add(b);
			}
		}

	} // End Panel form.

	/** {@inheritDoc} */
	public boolean onOK()
	{
		return true; // everything is OK... there is nothing to do for now.
	}

	/** {@inheritDoc} */
	public Object getContent()
	{
		return mTemplateName;
	}

	/** {@inheritDoc} */
	public void setContent(Object dataValue)
	{}

	/**
	 * Action class used to set value for Report Type
	 */
	static class TemplateNameAction extends AbstractAction
	{
		/**
		 * The class is static, so it keeps an explicit reference to the panel whose template name
		 * it updates.
		 */
		private final HYANewTemplatePanel panel;
		public TemplateNameAction(HYANewTemplatePanel panel, String name, Icon icon) {
			super(name, icon);
			this.panel = panel;
		}
		public void actionPerformed(ActionEvent e) {
			// Clicks are the only place the chosen template changes after construction.
			panel.mTemplateName = (String)getValue( Action.NAME );
		}
	}

}
