/*
 * Shows a pinboard's pins in a Swing panel, lets a double-click on a pin drill down, and offers
 * popup menus both on pins and on empty panel space. Almost every getter and setter casts
 * mGUIManager to IHYAPinboardScreen and delegates to it, so the pinboard, its settings, name and
 * traffic light live in the GUI manager, not in this class's fields. The constructor runs the
 * superclass first, then initComponents stores the pinboard and settings, builds the edit item and
 * display panel, and fills mainPanel through rebuildMainPanel. A new pinboard opens the edit
 * dialog at once. A successful edit copies the dialog's pinboard into the current one, and refresh
 * then rebuilds the panel.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmPinboardScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAPinboardScreen;
import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.pinboard.HYAPin;
import com.brinera.analyzer.gui.pinboard.HYAPinboardDisplayPanel;
import com.brinera.analyzer.gui.pinboard.PinboardListener;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.gui.util.IconComboBar;
import com.brinera.analyzer.olap.common.CellPosition;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.printing.PageLayout;
import com.brinera.analyzer.printing.ReportPrintModel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.InvocationChain;
import com.brinera.analyzer.gui.pinboard.Pinboard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractSequentialList;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class HYApPinboardScreen extends HYApViewScreen
	implements IHYAPinboardScreen  {

	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.pinboardScreenBundle);
	
	/* *******************************************************
	 *	Members
	 * *******************************************************
	 */
	HYAGenericAppDialog dialog;
	HYAPinboardDisplayPanel displayPanel = null;
	JMenuItem editMenuItem;

	//Combo box for choosing the traffic light
    IconComboBar tlComboBar;
    
    JPanel mainPanel = null;
    
	/* *******************************************************
	 *	Constructors
	 * *******************************************************
	 */
	
	public HYApPinboardScreen(PageController pageController,
			  				  ReportDataSource dataSource,
			  				  Pinboard pinboard,
			  				  PinboardListener settings,
			  				  IHYAGUIManager nullGUIManager) {

		super(pageController, dataSource, nullGUIManager);
		initComponents(pageController, dataSource, pinboard, settings);

	} // method HYApPinboardScreen()

	
	/* *******************************************************
	 *	Methods
	 * *******************************************************
	 */

	private void initComponents(PageController pageController,
			ReportDataSource dataSource,
			Pinboard pinboard,
			PinboardListener settings){

        // These delegate to mGUIManager, so the superclass constructor must already have set it,
        // or the cast-and-call throws NullPointerException.
        setPinboard(pinboard);
        setPinboardSettings(settings);

        // One menu item is built here and reused by every popup; createPopupMenu re-adds it and
        // updates its enabled state each time. Listeners are told the data loaded again only when
        // the dialog reports success.
        this.editMenuItem = new JMenuItem(res.getString("Edit_Pinboard"));
        editMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent itemEvent) {
            	if (showEditDialog()) {
	                getDataSource().fireDataLoaded();
            	}
            } // actionPerformed
        });

        setPinboardName(pinboard.getName());

        this.displayPanel = new HYAPinboardDisplayPanel(dataSource, pinboard, pageController,
				new MouseAdapter(){
        			public void mousePressed(MouseEvent e){
        				handlePopup(e);
        			}
        			public void mouseReleased(MouseEvent e){
        				handlePopup(e);
            		}
		            public void mouseClicked(MouseEvent e){

		            	// The listener is attached to pins, so the event source is expected to be
		            	// an HYAPin.
		            	HYAPin pin = (HYAPin) e.getSource();

		            	//Only double clicking is valid for doing a drill down
		            	if (e.getClickCount() == 2){
				            
				            DimensionSelection ds = getDataSource().lookupPage(getPinboard().getName());
				            Member m = pin.getMember();
				            
				            drillDown(HYApPinboardScreen.this, m, ds, !e.isControlDown());
		            		
		            	}else{
		            		//Handle right clicking
		            		handlePopup(e);
		            	}

		            }

            		// Called from press, release and click, because Swing marks the popup trigger
            		// on different events on different platforms.
            		public void handlePopup(MouseEvent e){


            			HYAPin pin = (HYAPin) e.getSource();

						if (e.isPopupTrigger()){

				            // The page selection is looked up by pinboard name; its axis and
				            // position, together with the pin's member, give the menu its cell
				            // context.
				            DimensionSelection ds = getDataSource().lookupPage(getPinboard().getName());

		                    JPopupMenu pm = createPopupMenu();

		                	populatePopupMenu(pm, ds.getAxis(),
		                			ds.getPosition(),
		                			pin.getMember());

		                    // Turns pin-relative mouse coordinates into the popup parent's
		                    // coordinate space, so the menu opens under the cursor.
		                    Point p = SwingUtilities.convertPoint(pin,
		                    										e.getX(),
		                    										e.getY(),
		                    										getPopupParent());
			                pm.show(getPopupParent(),
			                			(int) p.getX(),
			                			(int) p.getY());

						}

            		} // handlePopup

        });

        //Popup menu for clicks on the panel outside of any pin
        displayPanel.addMouseListener(new MouseAdapter(){
        	public void mousePressed(MouseEvent e){
        		handlePopup(e);
        	}
        	public void mouseReleased(MouseEvent e){
        		handlePopup(e);
        	}
        	public void mouseClicked(MouseEvent e){
        		handlePopup(e);
        	}

        	public void handlePopup(MouseEvent e){
        		if (e.isPopupTrigger()){
        			JPopupMenu pm = createPopupMenu();
        			// Null axis, position and member mean the menu has no cell or member context.
        			populatePopupMenu(pm, null, null, null);
        			Point p = SwingUtilities.convertPoint((Component) e.getSource(),
        													e.getX(),
        													e.getY(),
        													getPopupParent());
        			// The click hit no pin, so the selected cell position is cleared before the
        			// menu is shown.
        			setSelectedPosition((CellPosition) null);
        			pm.show(getPopupParent(),
        						(int) p.getX(),
        						(int) p.getY());
        		}
        	} // handlePopup
        });

        mainPanel = new JPanel(new BorderLayout());
        rebuildMainPanel(dataSource, pinboard);
        add(mainPanel);		

        if (pinboard.isNew()) {
        	showEditDialog();
        }
		
	}
	
	/**
	 * Empties mainPanel and refills it. With OLAP data it holds the display panel in the centre
	 * and the traffic light combo bar, when there is one, at the top. Without OLAP data it holds
	 * only a centred "no data" label at the top.
	 */
	private void rebuildMainPanel(ReportDataSource dataSource,Pinboard pinboard) {
		mainPanel.removeAll();
		if (dataSource.hasOlapData()) {
        	
        	loadTrafficLights(dataSource, pinboard);
        	
	        mainPanel.add(displayPanel, BorderLayout.CENTER);
	        if (tlComboBar != null) {
				mainPanel.add(tlComboBar,BorderLayout.NORTH);
	        }
        }
        else {
        	JLabel jl = new JLabel();
        	jl.setText(res.getString("NoDataAvailable"));
        	jl.setVisible(true);
            jl.setHorizontalAlignment(SwingConstants.CENTER);
        	mainPanel.add(jl,BorderLayout.NORTH);
        	mainPanel.revalidate();
        }
	}
	
	/**
	 * Counts traffic light definitions whose isMemberMatched is true, stopping at the second. For
	 * zero matches, tlComboBar stays null and no light is set. For one match, that light is
	 * applied directly. For two or more, a combo bar lists every match. Example: definitions A
	 * (unmatched), B and C (matched) give a count of 2 when C is reached, so the loop breaks and
	 * the combo lists B and C.
	 */
	private void loadTrafficLights(ReportDataSource dataSource, Pinboard pinboard) {
        tlComboBar = null;
        AbstractSequentialList tlList = dataSource.getDTOManager().getDTOList("DTOTrafficLightDefinition");
        		
		HYADTOTrafficLight primeAxisNonNullMemberTrafficLight = null;
		int numOfPrimeAxisNonNullMembers = 0;
		Iterator it = tlList.iterator();
		while(it.hasNext()) {
			HYADTOTrafficLight tl = (HYADTOTrafficLight) it.next();
			if(!tl.isMemberMatched()) 
				continue;
			// The pre-increment makes the count 1 on the first match and 2 on the second, which
			// breaks the loop, so the count never goes past 2.
			if(++numOfPrimeAxisNonNullMembers <= 1)
				primeAxisNonNullMemberTrafficLight = tl;
			else
				break;
		}
		
		//Only if exactly ONE traffic light matches a member,
        //it is unconditionally applied to this pinboard.
		if(numOfPrimeAxisNonNullMembers == 1){
			setTrafficLight(primeAxisNonNullMemberTrafficLight);
			setNameAndTrafficLight(pinboard.getName(),primeAxisNonNullMemberTrafficLight);
			displayPanel.setTrafficLight(primeAxisNonNullMemberTrafficLight);
		}
		else
		if (numOfPrimeAxisNonNullMembers > 1) {
			//Display traffic light combo box
			ImageIcon tlIcon = LocalizedResources.instance.getIcon("PB_TRAFFIC");
			tlComboBar = new IconComboBar(tlIcon);
			// Renders each entry by its unique name; items must be HYADTOTrafficLight.
			tlComboBar.setRenderer(new DefaultListCellRenderer(){
				public Component getListCellRendererComponent(JList list,
						Object value, // value to display
						int index, // cell index
						boolean iss, // is the cell selected
						boolean chf) { // the list and the cell have the focus
					super.getListCellRendererComponent(list, value, index, iss, chf);
                    String xValue = ((HYADTOTrafficLight) value).getUniqueName();
                    setText(xValue);
					return this;
				} // method getListCellRendererComponent(.)
			}); // new DefaultListCellRenderer
			// Adding the first item to an empty JComboBox selects it and fires this listener.
			// Because the listener is attached before the items are added below, the first matched
			// light is applied at once.
			tlComboBar.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					HYADTOTrafficLight tl = (HYADTOTrafficLight) tlComboBar.getSelectedItem();
					
					// then change pinboard name 
					setTrafficLight(tl);
					setNameAndTrafficLight(getPinboard().getName(),tl);
					displayPanel.setTrafficLight(tl);
				}

			});
        	// Second pass over the full list, because the first loop stopped at the second match.
        	it = tlList.iterator();
    		while(it.hasNext()) {
    			HYADTOTrafficLight tl = (HYADTOTrafficLight) it.next();
    			if(tl.isMemberMatched()) {
    				tlComboBar.addItem(tl);
    			} // if
    		} // while
		} // else
    			
	} // loadTrafficLights()
	

    /**
     * Builds the manager for this screen and, when the parent is an HYApJComponent that already
     * has a manager, adds it as that manager's child before storing it here.
     */
    public IHYAGUIManager createGUIManager(){
    	HYAmPinboardScreen guiManager = new HYAmPinboardScreen(this);

		Container c = getParent();
		if(c != null && c instanceof HYApJComponent){
			IHYAGUIManager parent = ((HYApJComponent) c).getGUIManager();
			if (parent != null){
				HYAmJComponent jparent = (HYAmJComponent) parent;
				jparent.add((HYAmComponent) guiManager);
			}
		}
		setGUIManager(guiManager);
    	
    	return guiManager;
    }

	public PageLayout createPrinter(){
		// Prints mainPanel, so the combo bar or the no-data label is printed along with the pins.
		return new ReportPrintModel(mainPanel);
	}

    public Pinboard getPinboard(){
    	return ((IHYAPinboardScreen) this.mGUIManager).getPinboard();
    }

    public void setPinboard(Pinboard pinboard){
    	((IHYAPinboardScreen)this.mGUIManager).setPinboard(pinboard);
    }

    public PinboardListener getPinboardSettings(){
    	return ((IHYAPinboardScreen)this.mGUIManager).getPinboardSettings();
    }

    public void setPinboardSettings(PinboardListener pinboardSettings){
    	((IHYAPinboardScreen)this.mGUIManager) .setPinboardSettings(pinboardSettings);
    }

    public HYADTOTrafficLight getTrafficLight(){
    	return ((IHYAPinboardScreen)this.mGUIManager).getTrafficLight();
    }
    
    public void setTrafficLight(HYADTOTrafficLight tl){
    	((IHYAPinboardScreen)this.mGUIManager).setTrafficLight(tl);
    }
    
    /**
     * Changes only the name and passes the current traffic light again, so the light is kept.
     */
    public void setPinboardName(String name){
    	HYADTOTrafficLight tl = getTrafficLight();
    	setNameAndTrafficLight(name, tl);
    }
    
    public void setNameAndTrafficLight(String name,HYADTOTrafficLight tl){
    	((IHYAPinboardScreen)this.mGUIManager).setNameAndTrafficLight(name, tl);
    }  

    public String getSelectedName(){
        return ((IHYAPinboardScreen) this.mGUIManager).getSelectedName();
    }

    public void restoreName(String originalName){
        ((IHYAPinboardScreen) this.mGUIManager).restoreName(originalName);
    }

    public InvocationChain getQueryDefinition(){
        return ((IHYAPinboardScreen) this.mGUIManager).getQueryDefinition();
    }

    public void setQueryDefinition(InvocationChain queryDetails){
        ((IHYAPinboardScreen) this.mGUIManager).setQueryDefinition(queryDetails);
    }

    public boolean showEditDialog(){
    	
        // The name shown before editing is kept so that a cancelled dialog can put it back.
        String originalName = getSelectedName();

        this.dialog =
	    DialogFactory.createPinboardDialog (DialogFactory.getOwnerFrame(),
				 getDataSource(),
				 getPinboard(),
            this,
            getPageController());

        this.dialog.setVisible(true);

        if (dialog == null){
            return false;
        }

        boolean success = this.dialog.isSuccess();

        if (this.dialog.isSuccess()){
            // The query definition is read before copyFrom and written back after it, so the
            // screen keeps the query definition it had before the copy.
            InvocationChain se = getQueryDefinition();
            getPinboard().copyFrom((Pinboard) this.dialog.getValue());
            setQueryDefinition(se);
	        refresh();
        }else{
            restoreName(originalName);
        }

        // The dialog is disposed on both the success and the cancel path; the return value
        // reflects isSuccess.
        this.dialog.dispose();

        return success;

    } // showEditDialog

	public JPopupMenu createPopupMenu(){

    	JPopupMenu pm = super.createPopupMenu();
    	// The edit item is enabled only when canEdit allows it, and a separator follows it ahead
    	// of anything added later.
    	pm.add(this.editMenuItem);
		editMenuItem.setEnabled(canEdit());
    	pm.add(new JSeparator());
    	
    	return pm;
	}
	
    /**
     * Resets the pinboard, passes the reset pinboard to the settings listener if one is set, and
     * then disposes and forgets any open dialog.
     */
    public void clearDialog(){
        getPinboard().reset();
        if (getPinboardSettings() != null){
            getPinboardSettings().update(getPinboard());
        }
        if (this.dialog != null){
            this.dialog.dispose();
            this.dialog = null;
        }
    }

    public void refresh(){

        // The panel is rebuilt first, which reloads the traffic lights, and only then is the
        // display panel given the current pinboard, before the superclass refresh runs.
        rebuildMainPanel(getDataSource(),getPinboard());
		displayPanel.setPinboard(getPinboard());
    	super.refresh();
    }

	public void drillDown(IHYATransmitListener dl, Member m, DimensionSelection ds, boolean clearPinboard) {
		
		((IHYAPinboardScreen) this.mGUIManager).drillDown(dl, m, ds, clearPinboard);
		
	}
	
	public boolean canDrillDown(IHYATransmitListener ds, DimensionSelection dimSelection){
		return ((IHYAPinboardScreen) this.mGUIManager).canDrillDown(ds, dimSelection);
	}
}
