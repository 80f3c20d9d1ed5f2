/*
 * A toolbar button that builds a form-designer component of a configured class when the mouse is
 * released over the design surface. It works as a drag and drop: mousePressed shows a hand cursor,
 * and mouseReleased does all of the work. That work is to create the component, configure it from
 * the properties table, find the innermost DesignRootPane under the pointer, check that the report
 * holds the views it needs, size it, name it, open its editor and record an undo sequence. Callers
 * must fill the table through setProperty before the drop, because mouseReleased reads values such
 * as guiReport and guiType from it with casts. The static Class fields are filled lazily through
 * classForName and shared by all instances.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.ComponentEditor;
import com.brinera.analyzer.gui.ContainerPanel;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.ViewContainerPanel;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAAliasController;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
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
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The HYAFDToolBarItem will be represented via an icon on a toolbar.  The item can be dragged and dropped
 * on top of a JComponent.  When dropped, the HYAFDToolBarItem will insert an HYApxxx class specified by the 
 * the componentClass.
 */
public class HYAFDToolBarItem extends JButton implements MouseListener, MouseMotionListener, IHYATransmitListener {
	/**
	 * Supplies the localized dialog titles and messages shown when a drop is refused, and the
	 * label of the undo sequence.
	 */
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.fdToolBarItemBundle);

    /**
     * Maps a component class to the prefix used when a new component has no name, shared by all
     * items. For example, HYApViewDisplay maps to "DataObject.", so view displays are named
     * DataObject.0, DataObject.1 and so on. A class that is not listed gets its simple class name
     * plus ".".
     */
    private static Hashtable defaultNamePrefixes = new Hashtable();

    /**
     * Owning toolbar. It supplies the slave component that is the drop surface, plus the report,
     * session and analyzerClient used by the editor. Mouse handlers dereference it without a
     * check.
     */
    HYAFDFormDesignerToolbar formDesignerToolbar = null;

    /**
     * Created with newInstance on each drop and cast to JComponent, so it needs an accessible
     * no-argument constructor.
     */
    Class componentClass = null;

    /**
     * First set in the coordinates of the slave's content panel. findDropTarget then replaces it
     * with coordinates local to the container it returns. The containment test and every setBounds
     * call read the replaced value.
     */
    Point dropLocation = null;

    /**
     * Configuration for the next drop, keyed by strings such as guiReport, guiType, displayType,
     * session, userSession, csReport and analyzerClient. Values are cast to the expected types
     * when read.
     */
    Hashtable properties = new Hashtable();

	/**
	 * Lazily resolved Class objects. Each use site fills its field through classForName on first
	 * need and reuses it afterwards.
	 */
	static Class viewDisplayClass;
	static Class sqlViewDisplayClass;
	static Class awtComponentClass;
	static Class rectangleClass;
	static Class objectClass;

    static
    {
        // Registers the fixed prefix for view displays when the class is loaded. If the lookup
        // fails here, loading this class fails.
        defaultNamePrefixes.put(viewDisplayClass==null?viewDisplayClass=classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay"):viewDisplayClass,"DataObject.");
    }

    /**
     * Creates an item that inserts an instance of componentClass when dropped.
     *
     * @param formDesignerToolbar formDesignerToolBar
     */
    public HYAFDToolBarItem(HYAFDFormDesignerToolbar formDesignerToolbar, Class componentClass) {
        this.componentClass = componentClass;
        this.formDesignerToolbar = formDesignerToolbar;
        // A failure while styling is only logged, so the button is still built with default looks.
        try {
            initStyle();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Component initialization.
     */
    private void initStyle() throws Exception 
    {
        // Etched border, with the icon and text centered horizontally in the button.
        this.setBorder(BorderFactory.createEtchedBorder());
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
    }

    /**
     * Get the formDesignerToolBar.
     *
     * @return HYAFDFormDesignerToolbar
     */
    public HYAFDFormDesignerToolbar getFormDesignerToolbar() {
        return this.formDesignerToolbar;
    }

    /**
     * Only press and release take part in the drag. The remaining mouse callbacks are empty.
     */
    public void mouseClicked(MouseEvent mouseEvent) {
    }

    public void mouseEntered(MouseEvent mouseEvent) {
    }

    public void mouseExited(MouseEvent mouseEvent) {
    }

    /**
     * Establish a drag action by switching the cursor.
     */
    public void mousePressed(MouseEvent mouseEvent) {
        // The hand cursor is set on both the button and the drop surface, and mouseReleased resets
        // both to the default cursor.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.formDesignerToolbar.getSlaveComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Complete the drag, dropping the new component at mouse released location.
     *
     * @param mouseEvent MouseEvent
     */
    public void mouseReleased(MouseEvent mouseEvent) 
    {
		int x,y;
		// Converts a copy of the event point from button coordinates, through screen coordinates,
		// into the content panel of the slave component. The result is the drop point on the form.
		Point point = (Point) mouseEvent.getPoint().clone();
		Object p1 = null, p2 = null;
		Component c = null;
		Component pDes = null;

		SwingUtilities.convertPointToScreen(point, this);
		SwingUtilities.convertPointFromScreen(point, formDesignerToolbar.getSlaveComponent().getContentPanel().getPanel());
		x = (int)point.getX(); y = (int)point.getY();
		this.dropLocation = new Point(x, y);
		
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.formDesignerToolbar.getSlaveComponent().
								setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	
		JComponent component = null;

		// Stays true unless the component is a multi-line label, a combobox-type subscription
		// controller or an alias controller. Those get no border or an empty border instead of the
		// etched one.
		boolean addEtchedBorder = true;
		
		try
		{
			// If instantiation fails, the error is logged and component stays null. All instanceof
			// tests then fail and the placement block below is skipped, so nothing is added.
			component = (JComponent) this.componentClass.newInstance();
		} 
		catch (Exception exception) 
		{
			HYAUtil.logException(exception);
		}	
						
		// Only the first matching branch runs, so a component implementing several of these types
		// is configured by the earliest one. The FD subscription controller receives the GUI
		// report on its GUI manager, the SQL one receives it directly. Both need guiReport to hold
		// an HYApGUIReport and guiType to be non-null.
		if (component instanceof IHYAMultiLineLabel)
		{				
			addEtchedBorder = false;
		}
		else if (component instanceof IHYAFDSubscriptionController)
		{
			((IHYAFDSubscriptionController)
			 (((IHYAGUIPeer)component).getGUIManager())).
			 setGUIReport( (HYAmGUIReport) ((HYApGUIReport)this.properties.get("guiReport")).getGUIManager() ); 			
				
			// equalsIgnoreCase makes "combobox" and "COMBOBOX" equivalent.
			if ( ( (String) properties.get("guiType") ).equalsIgnoreCase("COMBOBOX") )
			{
				component.setBorder(BorderFactory.createEmptyBorder());
				addEtchedBorder = false;
			}
		}
		else if (component instanceof IHYASQLSubscriptionController)
		{
			((IHYASQLSubscriptionController)
			   component).
			 setGUIReport((HYAmGUIReport) ((HYApGUIReport)this.properties.get("guiReport")).getGUIManager());
			
			if ( ( (String) properties.get("guiType") ).equalsIgnoreCase("COMBOBOX") )
			{
				component.setBorder(BorderFactory.createEmptyBorder());
				addEtchedBorder = false;
			}
		}
		else if (component instanceof IHYAAliasController)
		{
			component.setBorder(BorderFactory.createEmptyBorder());
			addEtchedBorder = false;
		}
		
		if (component != null) 
		{
			if (component instanceof HYApViewDisplay)
			{				
				// displayType is stored as a string and parsed as a decimal integer. When it is
				// absent, the view mode defaults to 0.
				if (properties.get("displayType")!=null)
					((HYApViewDisplay)component).setViewMode(Integer.parseInt((String)properties.get("displayType")));
				else			
					((HYApViewDisplay) component).setViewMode( 0 );				
			}
			else if (component instanceof JSplitPane)
			{				
				// A dropped split pane gets two image panels with zero minimum size, so the
				// divider can collapse either side. Each panel is wrapped in its own
				// DesignRootPane, so a later drop inside either half finds that half's pane as the
				// hosting pane.
				HYApImagePanel top = new HYApImagePanel();
				HYApImagePanel bottom = new HYApImagePanel();
				
				top.setLayout(new HYADelphiLayoutManager());
				bottom.setLayout(new HYADelphiLayoutManager());
				
				top.setMinimumSize(new Dimension(0,0));
				top.setPreferredSize(new Dimension(100,100));
				
				bottom.setMinimumSize(new Dimension(0,0));
				bottom.setPreferredSize(new Dimension(100,100));
				
				DesignRootPane drpTop = new DesignRootPane((AnalyzerClient)properties.get("analyzerClient"),top,(HYACSUserSession)properties.get("session"), (ViewContainerPanel)properties.get("guiReport"));
				DesignRootPane drpBottom = new DesignRootPane((AnalyzerClient)properties.get("analyzerClient"),bottom,(HYACSUserSession)properties.get("session"), (ViewContainerPanel)properties.get("guiReport"));
				
				((JSplitPane)component).setContinuousLayout(false);
				((JSplitPane)component).setOrientation(JSplitPane.HORIZONTAL_SPLIT);
				((JSplitPane)component).setTopComponent(drpTop);
				((JSplitPane)component).setBottomComponent(drpBottom);
				((JSplitPane)component).setOpaque(true);
			}
			
			if (addEtchedBorder)
				component.setBorder(BorderFactory.createEtchedBorder());
				
			// Container panels are not selected. Every other component, whether a Container or
			// not, is selected here.
			if ( component instanceof ContainerPanel )
			{
				/* do nothing */
			}
			else if ( component instanceof Container )
			{								
				SelectionUtil.select(component);
			}
			else
			{				
				SelectionUtil.select(component);				
			}

			// Image panels, except the listed special kinds, are made opaque and wrapped in a
			// DesignRootPane. From here on, component may be that wrapper. That is why later
			// checks for DesignRootPane apply to it: it gets 200x180 bounds, no handles at this
			// point, and the image-panel editor branch.
			if (
				   (component instanceof  IHYAImagePanel) &&
				   !(component instanceof IHYAMultiLevelComboBoxSubscription) &&
				   !(component instanceof IHYAFDServiceDispatcher) &&
				   !(component instanceof HYApViewDisplay) &&
				   !(component instanceof HYApSQLViewDisplay)
				)
			{
				component.setOpaque(true);

				/* need to wrap it now in a DesignRootPane panel */
				component = new DesignRootPane(
													(AnalyzerClient)properties.get("analyzerClient"),
													(JPanel)component,
													(HYACSUserSession)properties.get("session"),
													(ViewContainerPanel)properties.get("guiReport")
											   );
			}

			/* find the hosting pane for SelectionUtil.attachHandles */
			pDes = findDropTarget(this.getFormDesignerToolbar().getSlaveComponent(), x, y);
			// Starts from the innermost container at the drop point and climbs parents until a
			// DesignRootPane is reached. If none encloses the point, c ends as the outermost
			// ancestor.
			c = pDes;

			Component p = pDes.getParent();

			while (p != null && !(c instanceof DesignRootPane))
			{
				c = p;
				p = p.getParent();
			}

			// Tests the drop point, in the local coordinates left by findDropTarget, against the
			// hosting pane. A miss returns before anything is added; the cursors are already
			// reset.
			if (!c.contains(dropLocation))
			{
				/* dropped outside the hosting pane, forget about it */
				return;
			}
			
			// Subscription-type components need at least one view display in the GUI report. When
			// guiReport is set but holds none, an information dialog is shown and the drop is
			// abandoned. When guiReport is absent, the check is skipped.
			if (
					(
						(
							component instanceof IHYAMultiLevelComboBoxSubscription
						)
						||
						(
							component instanceof IHYAFDSubscriptionController
						)
				    )
				    &&
				    (
							((ViewContainerPanel)this.properties.get("guiReport")) != null
					)
					&&
					((ViewContainerPanel)this.properties.get("guiReport")).getViewDisplays().size() == 0
				)
			{
				JOptionPane.showMessageDialog( (ViewContainerPanel) this.properties.get("guiReport"), res.getString("Alert_No_Views_Message"), res.getString("Alert_No_Views_Title"),JOptionPane.INFORMATION_MESSAGE);

				return;
			}

			// Alias controllers need at least one view display in the GUI report. This branch
			// handles the empty case; the next one checks the report types.
			if ( (
				  (component instanceof IHYAAliasController)
				  &&
					(	( (ViewContainerPanel)this.properties.get("guiReport")) != null)
				  &&
					(	((ViewContainerPanel)this.properties.get("guiReport")).getViewDisplays().size() == 0)
				 ) )
			{
				JOptionPane.showMessageDialog( (ViewContainerPanel) this.properties.get("guiReport"), res.getString("Alert_No_Views_Message_AliasController"), res.getString("Alert_No_Views_Title"), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			
			// Alias controllers also need a view whose report type is not 2. For example, two
			// views that both have type 2 leave foundOne false, and the drop is refused with the
			// same message.
			if (
				  (component instanceof IHYAAliasController)
				  &&
					(	( (ViewContainerPanel)this.properties.get("guiReport")) != null)
				  &&
					(	((ViewContainerPanel)this.properties.get("guiReport")).getViewDisplays().size() > 0)
			   )
			{
				/* at least one view must have a report type other than 2 */
				List views = ((ViewContainerPanel)this.properties.get("guiReport")).getViewDisplays();
				IHYAViewDisplay view = null;
				boolean foundOne = false;
				for (int j=0;j<views.size();j++)
				{
					view = (IHYAViewDisplay)views.get(j);
					if (view.getDataSource().getReport().getReportType().intValue()!=2) foundOne = true;
				}

				if (!foundOne)
				{
					JOptionPane.showMessageDialog( (ViewContainerPanel) this.properties.get("guiReport"), res.getString("Alert_No_Views_Message_AliasController"), res.getString("Alert_No_Views_Title"), JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
			
			// SQL subscription controllers need at least one IHYASQLViewDisplay, as collected by
			// collectComponents under the GUI report. Otherwise the drop is refused.
			if ( (
				  (component instanceof IHYASQLSubscriptionController)
				  &&
					(	( (ViewContainerPanel)this.properties.get("guiReport")) != null)
				 ) )
			{
				List views = new ArrayList();
				ViewContainerPanel vcp = (ViewContainerPanel)this.properties.get("guiReport");				
				
				ViewContainerPanel.collectComponents( (ViewContainerPanel) this.properties.get("guiReport"), sqlViewDisplayClass==null?sqlViewDisplayClass = classForName("com.brinera.analyzer.gui.managers.IHYASQLViewDisplay"):sqlViewDisplayClass, views);
				
				if (views.size() == 0)
				{
					JOptionPane.showMessageDialog( (ViewContainerPanel) this.properties.get("guiReport"), res.getString("Alert_No_SQL_Views_Message"), res.getString("Alert_No_Views_Title"), JOptionPane.INFORMATION_MESSAGE);
					
					return;
				}
			}
			
			// The hosting pane found above. Its glass panel provides the selection helper, and its
			// content panel receives the component.
			DesignRootPane designPane = (DesignRootPane) c;

			// Selection handles are attached now only to unwrapped components. A DesignRootPane
			// wrapper gets none at this point.
			if (!(component instanceof DesignRootPane))
			{
				SelectionUtil.attachHandles( component, designPane.getGlassPanel().mouseOnComponent );
			}

			// Default bounds at the drop point depend on the kind of component, and the first
			// matching branch wins. For example, an HYApViewDisplay dropped at (50,40) gets the
			// bounds (50,40,320,240).
			if (component instanceof DesignRootPane)
			{
				component.setBounds((int)dropLocation.getX(),
							  (int)dropLocation.getY(), 200, 180);
			}
			else if (component instanceof HYApViewDisplay)
			{
				component.setBounds((int)dropLocation.getX(),
							  (int)dropLocation.getY(), 320, 240);
			}
			else if (component instanceof HYApSQLViewDisplay)
			{
				((HYAmSQLViewDisplay) ((IHYAGUIPeer)component).getGUIManager()).setCsReport((HYACSReport)this.properties.get("csReport"));
				((HYAmSQLViewDisplay) ((IHYAGUIPeer)component).getGUIManager()).setUserSession((HYACSUserSession)this.properties.get("userSession"));
				((HYAmSQLViewDisplay) ((IHYAGUIPeer)component).getGUIManager()).setReport( (HYAmGUIReport) ((HYApGUIReport)this.properties.get("guiReport")).getGUIManager() ); 

				component.setBounds((int)dropLocation.getX(),
							  (int)dropLocation.getY(), 320, 240);
			}
			else if ( component instanceof IHYAFDSubscriptionController || component instanceof IHYASQLSubscriptionController )
			{
				// Subscription controllers are sized by guiType. BUTTON and COMBOBOX get 120x30,
				// RADIO and CHECKBOX get 180x220, TABGROUP gets 260x30, SLIDER gets 180x50, and
				// any other value gets 32x32.
				if ( ( (String) properties.get("guiType") ).equalsIgnoreCase("BUTTON") )
				{
					component.setBounds((int)dropLocation.getX(),
								  (int)dropLocation.getY(), 120, 30);
				}
				else if ( ( (String) properties.get("guiType") ).equalsIgnoreCase("COMBOBOX") )
				{
					component.setBounds((int)dropLocation.getX(),
								  (int)dropLocation.getY(), 120, 30);
				}
				else if ( ( (String) properties.get("guiType") ).equalsIgnoreCase("RADIO") )
				{
					component.setBounds((int)dropLocation.getX(),
								  (int)dropLocation.getY(), 180, 220);
				}
				else if ( ( (String) properties.get("guiType") ).equalsIgnoreCase("TABGROUP") )
				{
					component.setBounds((int)dropLocation.getX(),
								  (int)dropLocation.getY(), 260, 30);
				}
				else if ( ( (String) properties.get("guiType") ).equalsIgnoreCase("SLIDER") )
				{
					component.setBounds((int)dropLocation.getX(),
						   (int)dropLocation.getY(), 180, 50);
				}
				else if ( ( (String) properties.get("guiType") ).equalsIgnoreCase("CHECKBOX") )
				{
					component.setBounds((int)dropLocation.getX(),
						   (int)dropLocation.getY(), 180, 220);
				}
				else
				{
					component.setBounds((int)dropLocation.getX(),
							  (int)dropLocation.getY(), 32, 32);
				}
			}
			else if ( component instanceof HYApMultiLineLabel )
			{
				// The report's GUI manager is given csReport first, and the label's manager is
				// then linked to that report manager.
				component.setBounds((int)dropLocation.getX(),
									(int)dropLocation.getY(), 120, 30);
				( (HYAmGUIReport) ( (HYApGUIReport) this.properties.get("guiReport")).getGUIManager() ).setCsReport( (HYACSReport) this.properties.get("csReport"));
				( (HYAmMultiLineLabel) ( (IHYAGUIPeer) component).getGUIManager() ).setReport( (HYAmGUIReport) ( (HYApGUIReport) this.properties.get("guiReport")).getGUIManager() );
			}
			else if ( component instanceof ShapeComponent )
			{
				component.setBounds((int)dropLocation.getX(),
									(int)dropLocation.getY(), 160, 80);
			}
			else if ( component instanceof IHYAFDServiceDispatcher )
			{
				( (IHYAFDServiceDispatcher) ( (IHYAGUIPeer) component).getGUIManager()).setCsReport( (HYACSReport) this.properties.get("csReport"));
				
				component.setBounds((int)dropLocation.getX(),
									(int)dropLocation.getY(), 120, 30);
			}
			else if ( component instanceof IHYAMultiLevelComboBoxSubscription )
			{
				component.setBounds((int)dropLocation.getX(),
									(int)dropLocation.getY(), 120, 180);
			}				
			else if ( component instanceof HYApImage )
			{
				component.setBounds((int)dropLocation.getX(),
								  (int)dropLocation.getY(), 160, 160);	
			}
			else if ( component instanceof HYApImagePanel )
			{
				component.setBounds((int)dropLocation.getX(),
								  (int)dropLocation.getY(), 160, 160);	
			}
			else if ( component instanceof ContainerPanel )
			{
				component.setBounds((int)dropLocation.getX(),
								  (int)dropLocation.getY(), 400, 320);	
			}
			else if ( component instanceof GridPanel )
			{
				component.setBounds((int)dropLocation.getX(),
									(int)dropLocation.getY(), 400, 320);	
			}
			else if ( component instanceof IHYAAliasController )
			{
				component.setBounds((int)dropLocation.getX(),
									(int)dropLocation.getY(), 120, 30);	
			}
			else
			{
				component.setBounds((int)dropLocation.getX(),
								  (int)dropLocation.getY(), 32, 32);
			}

			// Any exception while naming is swallowed, which can leave the component without a
			// generated name or tooltip.
			try{
				
				String name = component.getName();
				// A name is generated only when the current name is null or empty. A name already
				// present is kept.
				if (component.getName()==null || component.getName().equalsIgnoreCase(""))
				{
					String prefix;
					if (defaultNamePrefixes.containsKey(component.getClass()))
						prefix = (String)defaultNamePrefixes.get(component.getClass());
					else
					{
						// Strips the package. For example, com.example.Foo yields the prefix
						// "Foo.".
						prefix  = component.getClass().getName();
						if (prefix.indexOf(".")!=-1)
						   prefix = new StringBuffer().append(prefix.substring(prefix.lastIndexOf(".")+1,prefix.length())).append(".").toString();
					}
					// Collects the components of the same class in the toolbar's report. The new
					// component is not yet added, so it is not counted.
					List views = new ArrayList();
					ViewContainerPanel.collectComponents(formDesignerToolbar.report,component.getClass(),views);
					
					// Ends as the highest numeric suffix after the last "." among the existing
					// names, or -1 if there is none.
					int pIndex = -1;
					for (int j=0;j<views.size();j++)
					{
						if (((JComponent)views.get(j)).getName()!=null && !((JComponent)views.get(j)).getName().equalsIgnoreCase(""))
						{
							name = ((JComponent)views.get(j)).getName();
							if (name.indexOf(".")!=-1)
							{
							   // A name whose text after the last "." is not a number is skipped.
							   try {
							   int index = Integer.parseInt(name.substring(name.lastIndexOf(".")+1,name.length()));
							   if (index>=pIndex)
								   pIndex = index;
							   } catch (NumberFormatException nfe) {}
							}
						}
					}
					
					// Uses the next number after the highest one. For example, existing names
					// HYApImage.0 and HYApImage.3 give HYApImage.4, and no existing names give
					// HYApImage.0.
					component.setName(new StringBuffer().append(prefix).append(pIndex+1).toString());
				}
				else if (component.getName()!=null && !component.getName().equalsIgnoreCase(""))
				{
					//it already has a name
					name = component.getName();
				}
				// The tooltip mirrors the final name, whether it was generated or already present.
				component.setToolTipText(component.getName());
			}catch(Exception e){};
			
			// Bounds and constraints are captured before the add so the undo record can restore
			// them. The constraints are always the layout manager's defaults.
			Rectangle rect = component.getBounds();
			Object constraints = HYADelphiLayoutManager.DEFAULT_CONSTRAINTS;
			//record the add
			if (designPane.getContentPanel().getLayoutManager()!=null && designPane.getContentPanel().getLayoutManager() instanceof HYADelphiLayoutManager)
			{
				// The component is inserted at index 0, which Swing paints on top of its siblings.
				// Default constraints are passed only when the content panel uses the Delphi
				// layout manager.
				designPane.getContentPanel().addComponent(component, HYADelphiLayoutManager.DEFAULT_CONSTRAINTS, 0);
			}
			else
				designPane.getContentPanel().addComponent(component, 0);

			// Only the hosting pane stays in design mode; the loop below switches off each
			// enclosing DesignRootPane.
			designPane.setDesignMode(true);

			/* switch off the design mode of every enclosing DesignRootPane */

			Container spComponent = designPane.getParent();
			while (spComponent!=null)
			{
				if (spComponent instanceof DesignRootPane)
				{
					((DesignRootPane)spComponent).setDesignMode(false);
				}
				spComponent = spComponent.getParent();
			}

			// Among the handles in the glass panel, the one whose target is the new component is
			// selected and kept as focusHandle, and the others are deselected. If no handle
			// targets the component, focusHandle stays null.
			Component[] comps = designPane.getGlassPanel().getHandleContainer().getComponents();

			HYAFDJHandle focusHandle = null;
			for (int i=0; i < comps.length; i++)
			{
				if (comps[i] instanceof HYAFDJHandle)
				{
					if (((HYAFDJHandle)comps[i]).getTarget() == component)
					{
						((HYAFDJHandle)comps[i]).setSelected(true);
						focusHandle = (HYAFDJHandle)comps[i];
					}
					else
					{
						((HYAFDJHandle)comps[i]).setSelected(false);
					}
				}
			}
			// The hosting pane and the outer slave panel are both re-laid out so the new component
			// shows at its bounds, then the component itself is validated.
			designPane.getContentPanel().refreshLayout();
			
			this.formDesignerToolbar.getSlaveComponent().getContentPanel().refreshLayout();
			
			component.validate();

			// The GUI type is applied only after the component is placed. For view displays, the
			// container's getUniqueViewNames is invoked.
			if (component instanceof IHYAFDSubscriptionController)
			{
				((IHYAFDSubscriptionController)component).setGUIType( (String) this.properties.get("guiType"));
			}
			else if (component instanceof IHYASQLSubscriptionController)
			{
				((IHYASQLSubscriptionController) component).setGUIType( (String) this.properties.get("guiType"));
			}
			else if (component instanceof HYApViewDisplay)
			{
				if (this.formDesignerToolbar.getSlaveComponent().getContentPanel().getPanel() instanceof ViewContainerPanel)
				{
					((ViewContainerPanel) this.formDesignerToolbar.getSlaveComponent().getContentPanel().getPanel()).getUniqueViewNames();
				}
			}
			
			// Chooses the editor in one of three ways. Ordinary components get an editor found by
			// reflection, with the component put under "target". A wrapped image panel uses its
			// content pane as the editor, with "useColor" set. A component that is itself a
			// ComponentEditor is used directly.
			ComponentEditor editor = null;
			Hashtable values = new Hashtable();
			if (!(component instanceof ComponentEditor) && !(component instanceof DesignRootPane && ((DesignRootPane)component).getContentPane() instanceof HYApImagePanel))
			{
				try {
					
					String clazz = component.getClass().getName();
					if (clazz.indexOf(".")!=-1)
					{
						clazz = clazz.substring(clazz.lastIndexOf(".")+1,clazz.length());
					}

					// The editor is found by naming convention: class "HYApImage" looks for
					// "com.brinera.analyzer.gui.HYAHYApImageCustomEditor". If the class is
					// missing, the error is logged and editor stays null, so no edit and no undo
					// record happen.
					Object obj = Class.forName("com.brinera.analyzer.gui.HYA"+clazz+"CustomEditor").newInstance();
					if (obj instanceof com.brinera.analyzer.gui.ComponentEditor)
					{							
						editor = (com.brinera.analyzer.gui.ComponentEditor)obj;
						values.put("target",component);
					}
				}
				catch (Exception e)
				{
					HYAUtil.logException(e);
					
				}
			}
			else if (component instanceof DesignRootPane && ((DesignRootPane)component).getContentPane() instanceof HYApImagePanel)
			{
				editor = (ComponentEditor) ((DesignRootPane)component).getContentPane();
				values.put("useColor",Boolean.TRUE);
			}
			else 
				editor = (com.brinera.analyzer.gui.ComponentEditor)component;
		
			// The same table goes to the editor with the report context, and the editor may add
			// "wasSuccessful" to it.
			if (this.formDesignerToolbar.report != null)
				values.put("guiReport", this.formDesignerToolbar.report);

			if (this.formDesignerToolbar.report.getCsReport() != null)
				values.put("csReport", this.formDesignerToolbar.report.getCsReport() );

			if (this.formDesignerToolbar.session != null)
				values.put("userSession", this.formDesignerToolbar.session);
				
			if (this.formDesignerToolbar.analyzerClient != null)
				values.put("analyzerClient", this.formDesignerToolbar.analyzerClient);

			if ((editor != null))
			{		
				// The wait cursor covers the editor call and is reset to the default cursor after
				// the outcome is handled.
				this.formDesignerToolbar.getSlaveComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				editor.editComponent(values);

				// A view in mode 3 with a null or empty pinboard counts as a failed edit, even if
				// the editor reported success.
				if (component instanceof IHYAViewDisplay && ((IHYAViewDisplay)component).getViewMode()==3 && (((IHYAViewDisplay)component).getPinboard()==null || ((IHYAViewDisplay)component).getPinboard().isEmpty()))
				{
					values.put("wasSuccessful", Boolean.FALSE );
				}

				// After editing, handles of components other than containers and wrappers are
				// detached, the component is reselected, and the handles are attached again.
				if (!(component instanceof ContainerPanel) && !(component instanceof DesignRootPane))
				{
					/* re-attach the selection handles after editing */
					SelectionUtil mouseOnComponent = HYAFDJHandle.getDesignRootPane(component).getGlassPanel().mouseOnComponent;
					SelectionUtil.detachHandles(component, mouseOnComponent);
					SelectionUtil.select( (Component) component);			
								
					SelectionUtil.select( component );
					SelectionUtil.attachHandles(component, mouseOnComponent);
				}
				
				//an unsuccessful edit removes the new component again
				if (values.get("wasSuccessful")!=null && !((Boolean)values.get("wasSuccessful")).booleanValue())
				{	
					// On a failed edit, an SQL view display's data source is removed from csReport
					// and closed, with errors ignored. The focus handle is then removed from the
					// content panel and the views are refreshed, and no undo record is made.
					if (component instanceof IHYASQLViewDisplay)
					{
						try{
							((HYACSReport)values.get("csReport")).removeSQLDataSource(((IHYASQLViewDisplay)component).getSQLDataSource());
							((IHYASQLViewDisplay)component).getSQLDataSource().close(null);							
						}catch(Exception e){};
					}										
					designPane.getContentPanel().removeComponent(focusHandle);
					this.formDesignerToolbar.report.refreshViews();
				}
				else if (component instanceof HYApViewDisplay)
				{
					// A new view display is registered with the report before its addition is
					// recorded for undo.
					this.formDesignerToolbar.report.registerViewDisplay((HYApViewDisplay)component);
					this.recordAddComponent(focusHandle,rect,constraints);
				}
				else
				{
					// Other components get an undo record only when a handle targeting them was
					// found.
					if (focusHandle != null)
						this.recordAddComponent(focusHandle,rect,constraints);
				}
				
				this.formDesignerToolbar.getSlaveComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			} 		
		}
    }

    public void mouseMoved(MouseEvent mouseEvent) {
    }

    public void mouseDragged(MouseEvent mouseEvent) {
    }

    /**
     * A null name or value is ignored, so a property cannot be cleared this way. A later call with
     * the same name overwrites the earlier value.
     */
    public void setProperty(String propertyName, Object propertyValue) {
        if (propertyName == null || propertyValue == null) {
            return;
        } else {
            this.properties.put(propertyName, propertyValue);
        }
    }

    /**
     * Builds an undo sequence for an added component. Its calls remove the handle from the handle
     * container and the target from the component layer, then validate and repaint both. The
     * nested sequence restores the bounds, re-adds both at index 0 with the given constraints, and
     * validates and repaints again. The Class arrays name the reflective signatures
     * remove(Component), setBounds(Rectangle) and add(Component, Object, int).
     */
    public void recordAddComponent(HYAFDJHandle handle,Rectangle rect,Object constraints)
    {
		HYAUndoSequence us = null;
		us = new HYAUndoSequence(this.res.getString("AddComponent"));

		us.addCall(false,handle.getDesignPane().getHandleLayer().getHandleContainer(),
								"remove",
								new Class[] { awtComponentClass==null?awtComponentClass = classForName("java.awt.Component"):awtComponentClass },
								new Object[] { handle });

		us.addCall(false,handle.getDesignPane().getComponentLayer(),
									"remove",
									new Class[] { awtComponentClass==null?awtComponentClass = classForName("java.awt.Component"):awtComponentClass },
									new Object[] { handle.getTarget() });

		us.addCall(false,handle.getDesignPane().getHandleLayer().getHandleContainer(),
									"validate",
									new Class[] {  },
									new Object[] {  });

		us.addCall(false,handle.getDesignPane().getComponentLayer(),
									"validate",
									new Class[] {  },
									new Object[] {  });

		us.addCall(false,handle.getDesignPane().getHandleLayer().getHandleContainer(),
									"repaint",
									new Class[] {  },
									new Object[] {  });

		us.addCall(false,handle.getDesignPane().getComponentLayer(),
									"repaint",
									new Class[] {  },
									new Object[] {  });

		// The nested sequence holds the calls that put the handle and target back, separately from
		// the removal calls.
		HYAUndoSequence nestedUS = new HYAUndoSequence(this.res.getString("AddComponent"));
		us.addNested(nestedUS);								

		nestedUS.addCall(false,handle,
									"setBounds",
									new Class[] { rectangleClass==null?rectangleClass=classForName("java.awt.Rectangle"):rectangleClass },
									new Object[] { rect });

		nestedUS.addCall(false,handle.getTarget(),
									"setBounds",
									new Class[] { rectangleClass==null?rectangleClass=classForName("java.awt.Rectangle"):rectangleClass },
									new Object[] { rect });				

		nestedUS.addCall(false,handle.getDesignPane().getHandleLayer().getHandleContainer(),
									"add",
									new Class[] { awtComponentClass==null?awtComponentClass = classForName("java.awt.Component"):awtComponentClass,
											objectClass==null?objectClass = classForName("java.lang.Object"):objectClass, int.class },
									new Object[] { handle,constraints,Integer.valueOf(0) });
													
		nestedUS.addCall(false,handle.getDesignPane().getComponentLayer(),
									"add",
									new Class[] { awtComponentClass==null?awtComponentClass = classForName("java.awt.Component"):awtComponentClass,
											objectClass==null?objectClass = classForName("java.lang.Object"):objectClass, int.class },
									new Object[] { handle.getTarget(),constraints,Integer.valueOf(0) });

		nestedUS.addCall(false,handle.getDesignPane().getHandleLayer().getHandleContainer(),
									"validate",
									new Class[] {  },
									new Object[] {  });
							
		nestedUS.addCall(false,handle.getDesignPane().getComponentLayer(),
									"validate",
									new Class[] {  },
									new Object[] {  });

		nestedUS.addCall(false,handle.getDesignPane().getHandleLayer().getHandleContainer(),
									"repaint",
									new Class[] {  },
									new Object[] {  });
																		
		nestedUS.addCall(false,handle.getDesignPane().getComponentLayer(),
									"repaint",
									new Class[] {  },
									new Object[] {  });
																																							
		// The sequence is registered only when the report has a csReport with an undo manager.
		// Otherwise it is built and dropped.
		if ((this.formDesignerToolbar.report.getCsReport()!=null) && (this.formDesignerToolbar.report.getCsReport().getUndoManager()!=null)) this.formDesignerToolbar.report.getCsReport().getUndoManager().addUndoSequence(us);
	}

    /**
     * Finds the innermost container at the given location.
     *
     * @param root Container
     * @param x int
     * @param y int
     * @return Container
     */
    public Container findDropTarget(Container root, int x, int y) {
    	Object obj = null;

        Component child;
        // In a DesignRootPane the lookup goes into the content panel's inner panel, so the glass
        // and handle layers do not catch the point.
        if (root instanceof DesignRootPane) {
            child = ( (DesignRootPane) root).getContentPanel().getPanel().getComponentAt(x,
                    y);
        } else {
            child = root.getComponentAt(x, y);
        }
        // Recursion stops when there is no child, when the child is not a Container, or when
        // getComponentAt returns root itself. The x and y here are local to root, and they become
        // dropLocation.
        if (child == null || !(child instanceof Container) || root == child)
		{
        	this.dropLocation = new Point(x, y);
            return root;
        } else {
            // Translates into the child's coordinates. For example, a child at (100,50) and a
            // point (130,70) give (30,20).
            return findDropTarget( (Container) child, (int) (x - child.getBounds().
                    getX()), (int) (y - child.getBounds().getY()));
        }
    }
    
    /**
     * Transmit callbacks only change this button's cursor through GuiUtilities, in before/after
     * and hide/close pairs.
     */
    public void beforeTransmit() {		
		GuiUtilities.applyTransmitCursor(this);
    }
    public void afterTransmit() {		
		GuiUtilities.resetCursor(this);
    }
    public void onHide() {		
		GuiUtilities.setWaitCursor(this);
    }
    public void onClose() {		
		GuiUtilities.clearCursor(this);    	
    }

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy
	 * lookups and the static initializer need no try blocks.
	 */
	static Class classForName( String pClassName )
	{
		try
		{
			return Class.forName( pClassName );
		}
		catch ( ClassNotFoundException ex )
		{
			throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
}
