package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYATLTransparencyDlgPanel;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class HYATrafficLightControl extends HYApImagePanel 
{
	static ResourceBundle res =
				    HYAResourceFactory.getBundle(
				      "com.brinera.analyzer.gui.HYAResTrafficLightControl");
	
	/**
	 * These fractions place the scale inside the control; see setupControls.
	 */
	private static float NINETYPCT = 0.90f;
	private static float TWENTYFIVEPCT = 0.25f;
	private static float FIVEPCT = 0.05f;
	
	// Attributes
	HYADTOTrafficLight		mTL = null;
	Rectangle				mScale = new Rectangle();
	LinkedList				mSetPoints = new LinkedList();
	
	// Pieces for the context menus and their methods
	Point utilPt = null;
	VisualSetpoint utilSP = null;
	
	// Right-click on the Slider part menu
	JPopupMenu mSliderPopup = new HYAPopupMenu();
	JMenuItem addSPMenuItem = new JMenuItem();
	JMenuItem setSliderColorItem = new JMenuItem();
	JMenuItem setAlphaItem = new JMenuItem();

	// Right-click on the Setpoint Arrow Menu
	JPopupMenu mSPPopup = new HYAPopupMenu();
	JMenuItem greaterOrEqualItem = new JMenuItem();
	JMenuItem greaterItem = new JMenuItem();
	JMenuItem deleteSetpointItem = new JMenuItem();

    // used by the focus listener to get context from the calling component.
	HYATrafficLightControl mTLC = null;

	//////////////////////////////////////////////////////////////////////////////
	/** 
	 *  Constructor 
	 */
	public HYATrafficLightControl()
	{
		try 
		{
			// A failure while building menus is logged, and the control is still constructed.
			jbInit();
		}
		catch (Exception e)
	   	{
			HYAUtil.logException(e);
		}
	}
	
	/** 
	 *  Constructor with TrafficLight
	 */
	public HYATrafficLightControl(HYADTOTrafficLight inTL)
	{
		this();
		setTrafficLight(inTL);
	}

	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Set traffic light to use
	 * 
	 */
	public void setTrafficLight(HYADTOTrafficLight inTL) {
		mTL = inTL;
		// createValueField sizes fields against mTLC, so it must be set before painting.
		mTLC = this;
		repaint();
	}

	/**
	 * Get traffic light object
	 * 
	 */
	public HYADTOTrafficLight getTrafficLight() {
		return mTL;
	}

	//////////////////////////////////////////////////////////////////////////////
	/**
	 * GUI Initialization
	 * 
	 */
	private void jbInit() throws Exception {

		// Mouse Click listeners
		this.addMouseListener
			(new MouseAdapter() 
				{
			 		public void mouseClicked(MouseEvent inME)
			 		{
			 			this_mouseClicked(inME);
			 		}
				} /*new MouseAdapter*/
			);		
		addSPMenuItem.setText(res.getString("Add_SetpointMenuItem"));
		addSPMenuItem.addActionListener
			(new java.awt.event.ActionListener()
				{
				 	public void actionPerformed( ActionEvent inAE)
				 	{ 
						addSPMenuItem_actionPerformed(inAE);
				 	}
				} /*new ActionListener*/
			);
		setSliderColorItem.setText(res.getString("Set_Color_Item"));
		setSliderColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSliderColorItem_actionPerformed(e);
			}
		});
		setAlphaItem.setText(res.getString("Set_Transparency_Item"));
		setAlphaItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setAlphaItem_actionPerformed(e);
			}
		});
		greaterOrEqualItem.setUI(new ColorMenuItemUI(this));
		greaterOrEqualItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				greaterOrEqualItem_actionPerformed(e);
			}
		});
		greaterItem.setUI(new ColorMenuItemUI(this));
		greaterItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				greaterItem_actionPerformed(e);
			}
		});
		deleteSetpointItem.setText(res.getString("Delete_Set_Point_Item"));
		deleteSetpointItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteSetpointItem_actionPerformed(e);
			}
		});
		
		mSliderPopup.add(addSPMenuItem);
		mSliderPopup.add(setSliderColorItem);
		mSliderPopup.add(setAlphaItem);
		
		mSPPopup.add(greaterOrEqualItem);
		mSPPopup.add(greaterItem);
		mSPPopup.add(deleteSetpointItem);
}

	/**
	 * Set up all the controls for visual setpoints, and locations for display
	 */
	public void setupControls()
	{
		//
		// set up slider part of control
		//
		mScale.setBounds
		(
			(int)(this.getWidth() * FIVEPCT), 
			(int)(this.getHeight() * FIVEPCT),
			(int)(this.getWidth() * TWENTYFIVEPCT), 
			(int)(this.getHeight() * NINETYPCT)
		);
		
	
	   //
		// Clear off previous release, and reset.
		//
		VisualSetpoint vsp;
		LinkedList llSP;
		
		// Old text fields are removed before the list is cleared, so stale fields do not stay on
		// the panel.
		Iterator iter = mSetPoints.iterator();
        while (iter.hasNext())
        {
		 	vsp = (VisualSetpoint)iter.next();
		 	remove(vsp.getTextField());
		 }
		mSetPoints.clear();
	
		//
		// Now create visuals from trafficlight
		//
		if(mTL != null)
		{
			llSP=mTL.getTrafficLightSetPoints();
			
			// With fewer than two setpoints, defaults are created: DEFAULT in red, plus yellow at
			// -10 and green at 10.
			if(llSP.size() < 2)
				createDefaultSetpoints();
				
			//
			// Set up the visual setpoints
			//		
			if(llSP != null)
			{
				Iterator it = llSP.iterator();
				while (it.hasNext())
				{
			
					mSetPoints.add(new VisualSetpoint(this,(HYADTOTrafficLightSetPoint)it.next()));
				}
			}
			
			//
			// So we can visualize, assign colors and positions
			//
			createSPLocations();
			createSPColors();
		}
	}
	
	/** 
     * Create default on setpoints
     *
     */ 
	protected void createDefaultSetpoints()
	{
		try
		{
	
			double defSP = 10.0;
			
			//
			// Make DEFAULT RED 
			mTL.getSetPoint("DEFAULT").setCellProperty(
			Integer.toString(Color.red.getRGB())
			);
			
			// Now add the other two
			
			String uniqueName = createUniqueSPName();
			String newColor = Integer.toString(Color.yellow.getRGB());
			HYADTOTrafficLightSetPoint newSP;
			
			// comparison 1: greater or equal
			newSP = new HYADTOTrafficLightSetPoint(uniqueName,defSP * -1.0,
						 1,
						 newColor); 
			
			mTL.addSetPoint(newSP);
			uniqueName = createUniqueSPName();
			newColor = Integer.toString(Color.green.getRGB());
			newSP = new HYADTOTrafficLightSetPoint(uniqueName,defSP,
						 1,
						 newColor); 
			mTL.addSetPoint(newSP);
		}
		catch (Exception e)
	   	{
	   		HYAUtil.logException(e);
	   	}
	   	
	   	repaint();
	   	
	 	return;
	}
	/** 
     * Create text fields and locations for each setpoint.  May be called from prog or gui
     * It assumes slider is on so it computes locations
     * It assumes mScale was already initialized
     *
     */ 
	protected void createSPLocations()
	{


		
		// Compute the block heights	
		// Could be off pixel or two, don't worry.
		if(mSetPoints == null || mSetPoints.size() <= 0)
			return;
		// Integer division makes every block the same height; any leftover pixels stay unused at
		// the top. Example: 200 px and 3 setpoints give h = 66, leaving 2 px.
		int h = (int)(mScale.getHeight())/mSetPoints.size();
		
		// Bottommost pt of scale is height - 1
		// Starting point is always a block higher that an actual setpoint
		int scaleY = (int) (mScale.getY() + mScale.getHeight());
        Iterator vsps = mSetPoints.iterator();
        while (vsps.hasNext())
        {
		 	VisualSetpoint vsp = (VisualSetpoint) vsps.next();
		 	vsp.setLoc(scaleY); //another up...
			scaleY -= h;
		}
		return;
	}

	/** 
     * Iterates to assign appropriate color to setpoint value arrows based on
     * setpoint comparison type.  Should be called by the paint method
     *
     */ 
	protected void createSPColors()
	{
		
		if(mSetPoints == null || mSetPoints.size() <= 0)
			return;

		VisualSetpoint prevVSP = null;
		
        Iterator spi = mSetPoints.iterator();
        while (spi.hasNext())
        {
		 	VisualSetpoint vsp =  (VisualSetpoint) spi.next();
		 	// comparison 1: greater or equal
		 	if(vsp.getComparison() == 1)
		 		vsp.setArrowColor(vsp.getSPColor());
		 	else
		 		vsp.setArrowColor(prevVSP.getSPColor());
		 	
			prevVSP = vsp;		 	
		}
	   	   
	 	return;
	}

	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Use applet painting for this component
	 * @see com.brinera.analyzer.gui.peers.HYApImagePanel#paintComponent(Graphics)
	 */
	public void paintComponent(Graphics g) 
	{
		/*invokes painting of anything set in super how to get correct background color?*/
		super.paintComponent(g);
		
		// Need to create the control, except while a value field holds focus
		boolean editing = isEditingValue();
		if(!editing)
		 setupControls();
		
		// So we can see the scale
		drawScale(g);

		// Put the edit fields in place (for slider part)
		if(!editing)
			drawEditFields();

		// So we can see mouse clicks can work.
		g.drawRect((int)mScale.getX(),(int)mScale.getY(),(int)mScale.getWidth(),(int)mScale.getHeight());
			        
		// now put arrows in scale for each setpoint
		drawArrows(g);
		
		return;
	}

	private boolean isEditingValue()
	{
		Iterator it = mSetPoints.iterator();
		while(it.hasNext())
			if(((VisualSetpoint)it.next()).getTextField().hasFocus())
				return true;
		return false;
	}

	/** 
     * Draw the slider part of the control.
     *
     */ 
	protected void drawScale(Graphics g)
	{
		// Store the current foreground color for later restoration
		Color savedFG = g.getColor();

		// Compute the block heights
		// May be off pixel or two, but don't worry.
		if(mSetPoints == null || mSetPoints.size() <= 0)
			return;
		int h = (int)(mScale.getHeight())/mSetPoints.size();
		for (int i=0;i<mSetPoints.size();i++)
		{
			// Set extracted color as forground
			g.setColor(((VisualSetpoint)mSetPoints.get(i)).getSPColor());

			// Fill the scale
			g.fillRect
				(
					(int)mScale.getX(), 
					(int)(mScale.getY()+mScale.getHeight()-((i+1)*h)), 
					(int)mScale.getWidth(), 
					h
				);
		}
		
		// Restore color to caller's context
		g.setColor(savedFG);

		return;
	}

	/** 
     * Draw the values arrows on the slider part of the control.
     *
     */ 
	protected void drawArrows(Graphics g)
	{
		// Store the current foreground color for later restoration
		Color savedFG = g.getColor();

		//
		// Paint the setpoint arrows
		//
		if(mSetPoints == null || mSetPoints.size() <= 0)
			return;
			
    	Iterator vi = mSetPoints.iterator();
 	   	while (vi.hasNext())
	   	{
	   		VisualSetpoint vs = (VisualSetpoint)vi.next();	   			   	   			   		
    		// DEFAULT gets no arrow and no value field; it only colours the bottom band.
    		if(vs.toString().compareToIgnoreCase("DEFAULT") != 0)
	   		{	
		   		g.setColor(Color.black);
				g.drawPolygon(vs);
				g.setColor(vs.getArrowColor());
				g.fillPolygon(vs);
			}
		}
		
		// Restore color to caller's context
		g.setColor(savedFG);
	}
	
	/** 
     * Place the text editor components for slider part on the GUI
     *
     */ 
	protected void drawEditFields()
	{
		// All children are removed first, because fields are re-added on each paint.
		removeAll();

		//
		// Add the value fields for all non-default setpoints
		if(mSetPoints == null || mSetPoints.size() <= 0)
			return;
			
    	Iterator vi = mSetPoints.iterator();
 	   	while (vi.hasNext())
	   	{
	   		VisualSetpoint vs = (VisualSetpoint)vi.next();
    		if(vs.toString().compareToIgnoreCase("DEFAULT") != 0)
	   		{	
				add(vs.getTextField());
			}
		}
		
		return;
	}
	/** 
     * Find the closest setpoint above to the where the mouse is clicked
     *
     */ 
	protected VisualSetpoint getSPforLocation(int x, int y){
		return getSPforLocation(new java.awt.Point(x,y));
	}
		
	/** 
     * Find the closest setpoint above to the where the mouse is clicked
     *
     */ 
	protected VisualSetpoint getSPforLocation(java.awt.Point p){
		if(mSetPoints == null || mSetPoints.size() <= 0)
			return null;
		int n = mSetPoints.size();
		// Compute the block heights
		// May be off pixel or two, but don't worry.
		int h = (int)(mScale.getHeight())/n;
		// The test band starts as the bottom block and moves up one block per setpoint, in step
		// with drawScale. The result is the setpoint whose band holds the point, meaning the
		// nearest arrow at or below it. A point in the leftover pixels at the top matches nothing.
		Rectangle r = new Rectangle(mScale);
		// bottom left of scale
		r.setLocation((int)r.getX(),(int)(r.getY()+r.getHeight()-h));
		r.setSize((int)r.getWidth(),h);
		
		VisualSetpoint vsp = null;
    	Iterator vi = mSetPoints.iterator();
 	   	while (vi.hasNext())
	   	{
	   		vsp = (VisualSetpoint)vi.next();	   			   	   			   		
			if(r.contains(p))
				return vsp;
			r.translate(0,h*-1);
		}
		return null;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/** 
     * Find the setpoint it was clicked on?
     *
     */ 
	protected VisualSetpoint getSPContaining(int x, int y){
		return getSPContaining(new java.awt.Point(x,y));
	}
		
	/** 
     * Find the setpoint it was clicked on?
     *
     */ 
	protected VisualSetpoint getSPContaining(java.awt.Point p){
		if(mSetPoints == null || mSetPoints.size() <= 0)
			return null;
		
		VisualSetpoint vsp = null;
    	// Arrows lie outside the scale, so this hit-tests the arrow polygons. The first match in
    	// list order wins.
    	Iterator vi = mSetPoints.iterator();
 	   	while (vi.hasNext())
	   	{
	   		vsp = (VisualSetpoint)vi.next();	   			   	   			   		
			if(vsp.contains(p))
				return vsp;
		}
		return null;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/** 
     * Cause a setpoint to be added.
     *
     */ 
	protected void doAddSetpoint(java.awt.Point p)
	{
		double distBetweenSPs = 10.0;

		VisualSetpoint closeVSP = getSPforLocation(p);
		if(closeVSP == null)
			closeVSP = (VisualSetpoint)mSetPoints.getLast();
		VisualSetpoint upperVSP = null;
		int aboveIdx = mSetPoints.indexOf(closeVSP)+1;
		if(aboveIdx < mSetPoints.size())
			upperVSP = (VisualSetpoint)mSetPoints.get(aboveIdx);;
		double lower = closeVSP.getSPValue();
		double base = Double.MAX_VALUE;
		// The new value goes midway between the clicked band's setpoint and the one above. In the
		// top band there is no upper setpoint, so 10 above is used. Example: lower 10 gives 15.
		double upper = upperVSP!=null?upperVSP.getSPValue():lower+distBetweenSPs;
		double placeSP;
		// A lower bound of negative infinity cannot be averaged, so it is taken as 10 below the
		// upper value. Example: upper -10 gives lower -20 and a new value of -15.
		lower = (lower==Double.NEGATIVE_INFINITY)?upper-distBetweenSPs:lower;
		placeSP = lower + ((upper - lower)/2.0);
		String uniqueName = createUniqueSPName();
		// A new setpoint starts white with comparison 1, so its arrow shows its own colour.
		String newColor = Integer.toString(Color.white.getRGB());
		HYADTOTrafficLightSetPoint newSP;
		
		try
		{
		newSP = new HYADTOTrafficLightSetPoint
						(
							uniqueName,
							placeSP,
							1,
						  	newColor
						); 
		mTL.addSetPoint(newSP);				
		repaint();
		}
		catch (Exception e)
	   	{
	   		HYAUtil.logException(e);
	   	}
	}

	//////////////////////////////////////////////////////////////////////////////
	/** 
     * Cause a setpoint to be deleted.
     *
     */ 
	protected void doDeleteVSP(VisualSetpoint vs)
	{
		try
		{
			mTL.removeSetPoint(vs.toString());
			repaint();
		}
		catch (Exception e)
	   	{
	   		HYAUtil.logException(e);
	   	}
	   	
		
	}

	//////////////////////////////////////////////////////////////////////////////
/** 
     * Construct a setpoint name that hasn't been used yet.
     *
     */ 
	public String createUniqueSPName()
	{
		// Only names that parse as integers are counted; others such as "DEFAULT" are skipped.
		// Example: "DEFAULT", "1" and "3" give "4". An empty list gives "1".
		int max=0;
		
		// Get current UniqueSPNames
		Iterator it = mTL.getTrafficLightSetPoints().iterator();
		while(it.hasNext())
		{
			HYADTOTrafficLightSetPoint dto = (HYADTOTrafficLightSetPoint)it.next();
			try
			{
				int curr = Integer.parseInt(dto.getDTOName());
				max = (curr>max)?curr:max;
			}
			catch(Exception e)
			{}
		}
		return Integer.toString(++max);

	}
	
	//
	// Listener Section
	//

	//////////////////////////////////////////////////////////////////////////////
	/** 
     * If you right click, you get an option to add a setpoint.
     *
     */ 
	void this_mouseClicked(MouseEvent e)
	{
		// isMetaDown is true for the right mouse button. A click inside the scale opens the slider
		// menu and stores the point for its actions. Otherwise an arrow is hit-tested, and the
		// popup acts on that arrow.
		if (e.isMetaDown())
		{
			if(mScale.contains(e.getX(),e.getY()) && mTL !=null)
			{
				utilPt = new Point(e.getX(),e.getY());
				mSliderPopup.show(this,e.getX(),e.getY());
			}
			else
			{
				utilSP = getSPContaining(new Point(e.getX(),e.getY()));
				if(utilSP != null && mSetPoints.indexOf(utilSP) > 0)
				{
					greaterOrEqualItem.setForeground(utilSP.getSPColor());
					// The "greater" swatch shows the colour of the setpoint below, which is what
					// comparison 2 would display. The lookup expects the clicked setpoint to have
					// one before it in the list.
					VisualSetpoint prevSP = (VisualSetpoint)mSetPoints.get(mSetPoints.indexOf(utilSP)-1);
					greaterItem.setForeground(prevSP.getSPColor());
					// Delete is offered only while more than two setpoints exist, which keeps at
					// least DEFAULT and one other.
					deleteSetpointItem.setEnabled(mSetPoints.size()>2 ? true : false);
					mSPPopup.show(this,e.getX(),e.getY());
				}
			}					
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	/** 
     * Load up a color chooser for setting the next slider color.
     *
     */ 
	void setSliderColorItem_actionPerformed(ActionEvent e) 
	{
		VisualSetpoint vsp = null;
		Color c;
		if((vsp = getSPforLocation(utilPt)) != null) {
			Color old = vsp.getSPColor();
			// setSPColor(Color) forces alpha to 0xFF, so the alpha is saved here and put back
			// after the new colour is stored. A cancelled chooser returns null, and then the old
			// colour is kept.
			int a = vsp.getSPAlpha();
			c = JColorChooser.showDialog((Component)e.getSource(),
					res.getString("Choose_Setpoint_Color_Dialog_Title"),old);
			vsp.setSPColor(c==null?old:c);
			vsp.setSPAlpha(a);
			repaint();
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	/** 
     * Load up alpha (transparency) dlg.
     *
     */ 
	void setAlphaItem_actionPerformed(ActionEvent e) 
	{
		VisualSetpoint vsp = null;
		if((vsp = getSPforLocation(utilPt)) != null) {
			int a = vsp.getSPAlpha();
			HYAGenericAppDialog dlg = HYADialogFactory.MakeTLTransparencyDlg(null,res.getString("Transparency_Dlg_Title"),a);
			dlg.show();
			if(dlg.wasSuccessful())
			{
				HYATLTransparencyDlgPanel p = (HYATLTransparencyDlgPanel)dlg.getContentPanel();
				a = ((Integer)p.getContent()).intValue();
				// With "apply to all" the chosen alpha goes to every setpoint. Otherwise it goes
				// only to the one under the stored click point.
				if(p.getApplyToAll()){
					Iterator vspi = mSetPoints.iterator();
					while(vspi.hasNext())
						((VisualSetpoint)vspi.next()).setSPAlpha(a);
				}
				else
					vsp.setSPAlpha(a);
				repaint();
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	/** 
     * Delete the particular setpoint that this popup is for.
     *
     */ 
	void deleteSetpointItem_actionPerformed(ActionEvent e) 
	{
		int action =HYADialogFactory.showConfirmDialog(
				null, 
				this,
				res.getString("Confirm_DeletionMsg"), 
				res.getString("Confirm_DeletionDialog_Title"), 
				0);
	    // A return of 0 is taken as confirmation.
	    if(action==0)
	    {
	    	doDeleteVSP(utilSP);
	    	System.out.println("Deleting Setpoint");
	    }
	}

	//////////////////////////////////////////////////////////////////////////////
	/** 
     * Next slider will be "greater than or equals" than this one.
     *
     */ 
	void greaterOrEqualItem_actionPerformed(ActionEvent e) {
		// Comparison 1 (greater or equal) makes the arrow use this setpoint's own colour.
		utilSP.setComparison(1);
		repaint();
	}


	//////////////////////////////////////////////////////////////////////////////
	/** 
     * Next slider will be "greater" than this one.
     *
     */ 
	void greaterItem_actionPerformed(ActionEvent e) {
		// Comparison 2 (greater) makes the arrow use the colour of the setpoint below.
		utilSP.setComparison(2);
		repaint();
	}
	//////////////////////////////////////////////////////////////////////////////

	void addSPMenuItem_actionPerformed(ActionEvent e) 
	{
		doAddSetpoint(utilPt);
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/** 
	*  VisualSetpoint : Overriding Polygon to give a handle to the 
	*  arrow and text field for the setpoint.
	*/
	static class VisualSetpoint extends Polygon
	{
		HYADTOTrafficLightSetPoint mSetPoint;
		int hLoc;
		boolean mVisible;
		Color mArrowColor;
		HYATextField mValueField;
		
		private int ARROWHEAD;
		private int ARROWSHANK;
		private final HYATrafficLightControl control;
		
		//////////////////////////////////////////////////////////////////////////////
		/** 
		 *  Constructor 
		 */
		public VisualSetpoint(HYATrafficLightControl control)
		{
			super();
			this.control = control;
			mSetPoint = null;
			hLoc = 0;
			mVisible = false;
			mArrowColor=Color.white;
			mValueField = new HYATextField()
			{
				public boolean isManagingFocus()
				{
					// Returning true lets Tab keys reach the field instead of moving focus.
					return true;
				}
			};
			ARROWHEAD = 3;
			ARROWSHANK = ARROWHEAD * 10;			
		}
		
		//////////////////////////////////////////////////////////////////////////////
		/** 
		 *  Constructor with setpoint for DTO
		 */
		public VisualSetpoint(HYATrafficLightControl control, HYADTOTrafficLightSetPoint ntlsp)
		{
			this(control);
			setSetPoint(ntlsp);
		}
		
		//////////////////////////////////////////////////////////////////////////////
		/** 
		 *  Constructor with setpoint for DTO and location
		 */
		public VisualSetpoint(HYATrafficLightControl control, HYADTOTrafficLightSetPoint ntlsp, int nLoc)
		{
			this(control, ntlsp);
			setLoc(nLoc);
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* setSetPoint : Connect a 'data-less' visual setpoint to
		* a real data setpoint.
		*/
		public void setSetPoint(HYADTOTrafficLightSetPoint setPt){
			mSetPoint = setPt;
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* getSetPoint :  Retrieve the real setpoint associated with
		* this drawing class.
		*/
		public HYADTOTrafficLightSetPoint getSetPoint(){
			return mSetPoint;
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* getLoc :  Retrieve the setpoint's current location.
		*/
		public int getLoc(){
			return hLoc;
		}
		
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* setLoc : Stores the vertical location, then builds the arrow 
		* polygon and positions the value field from it.
		* 
		 */
		public void setLoc(int h)
		{
			hLoc = h;
			createArrow();
			createValueField();
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* setVisible :  Set's this objects visibletiy status
		*/
		public void setVisible(boolean visible){
			mVisible = visible;
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* getVisible :  gets this objects visibletiy status
		*/
		public boolean getVisible(){
			return mVisible;
		}

		//////////////////////////////////////////////////////////////////////////////
		/** 
		* toString : returns the slider's setpoint name 
		*/
		public String toString(){
			return mSetPoint.getDTOName();
		}

		//////////////////////////////////////////////////////////////////////////////
		/** 
		* getComparison : returns the slider's setpoint comparison data type
		*/
		public int getComparison(){
			return mSetPoint.getComparisonOperator();
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* setComparison : sets the slider's setpoint comparison data type
		*/
		public void setComparison(int comp) 
		{
			try
			{
				mSetPoint.setComparisonOperator(comp);
			}
			catch(Exception e)
			{
				HYAUtil.logException(e);
			}
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* getArrowColor : returns the color for the arrow
		*/
		public Color getArrowColor(){
			return mArrowColor;
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* setArrowColor : sets the color for the arrow
		*/
		public void setArrowColor(Color ac){
			mArrowColor = ac;
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* getSPColor : returns the setpoint's color, white if it can't be read
		*/
		public Color getSPColor() 
		{
			Color c=null;
			try
			{
				// The cell property holds the colour as a signed decimal ARGB int, as written by
				// setSPColor. The second Color argument keeps its alpha. If the text cannot be
				// read, white is used.
				int color = (new Integer(mSetPoint.getCellProperty())).intValue(); 
				c = new Color(color,true);
			}
			catch(Exception e)
			{
				c = Color.white;
				HYAUtil.logException(e);
			}
			return c;
		}
		
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* getSPAlpha : returns the alpha of the setpoint color, between 0 and 255
		*/
		public int getSPAlpha(){
			return getSPColor().getAlpha();
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* setSPColor : sets the setpoint color with the given alpha
		*/
		public void setSPColor(Color newSPC, int alpha) 
		{
			// RGB part
			int colorData = newSPC.getRGB()<<8>>>8;
			// Alpha channel
			colorData = colorData | (alpha<<24);
			// Finally save it.
			String nsp = (new Integer(colorData)).toString();
			mSetPoint.setCellProperty(nsp);
		}
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* setSPColor : sets the setpoint color, fully opaque
		*/
		public void setSPColor(Color newSPC) 
		{
			setSPColor(newSPC,0xFF);
		}
		
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* setSPAlpha : sets the alpha of the setpoint color
		*/
		public void setSPAlpha(int alpha) 
		{
			setSPColor(getSPColor(),alpha);
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* getSPValue : returns the setpoint value
		*/
		public double getSPValue(){
			return mSetPoint.getValueSetPoint();
		}

		//////////////////////////////////////////////////////////////////////////////
		/** 
		* setSPValue : sets the setpoint value
		*/
		public void setSPValue(double valSP){
			mSetPoint.setValueSetPoint(valSP);
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
     	* Create arrow polygon based on location
     	*
     	*/ 
		protected void createArrow()
		{
			// Points are appended to this polygon, so each instance expects setLoc only once.
			// setupControls rebuilds the instances on every paint. A location of 0 or less gives
			// no arrow.
			if(getLoc() > 0)
			{
				// The tip is 6 px inside the scale's right edge, pointing left. The head is 12 px
				// tall, and the shank is 6 px tall and 30 px long, lying outside the scale.
				addPoint((int)(control.mScale.getX() + control.mScale.getWidth() - (ARROWHEAD * 2)), getLoc());
				addPoint((int)(control.mScale.getX() + control.mScale.getWidth()), getLoc() - (ARROWHEAD * 2));
				addPoint((int)(control.mScale.getX() + control.mScale.getWidth()), getLoc() - ARROWHEAD);
				addPoint((int)(control.mScale.getX() + control.mScale.getWidth() + ARROWSHANK), getLoc() - ARROWHEAD);
				addPoint((int)(control.mScale.getX() + control.mScale.getWidth() + ARROWSHANK), getLoc() + ARROWHEAD);
				addPoint((int)(control.mScale.getX() + control.mScale.getWidth()), getLoc() + ARROWHEAD);
				addPoint((int)(control.mScale.getX() + control.mScale.getWidth()), getLoc() + (ARROWHEAD * 2));
				setVisible(true);
			}
		}
		
		//////////////////////////////////////////////////////////////////////////////
		/** 
     	* Create text fields position based on location
     	*
     	*/ 
		protected void createValueField()
		{
			// Do value.

			mValueField.setText((new Double(getSPValue())).toString());
			// The field starts 3 px past the end of the shank and is 20 px tall, centred on the
			// arrow's line. Its width reaches the control's right edge. mTLC is only set by
			// setTrafficLight.
			mValueField.setBounds((int)(control.mScale.getX() + control.mScale.getWidth() + ARROWSHANK + 3.0), 
				getLoc() - 10, 
				(int)(control.mTLC.getWidth() - (control.mScale.getX() + control.mScale.getWidth() + ARROWSHANK)+0.0),
				20);
			mValueField.addFocusListener(new VisualSetpoint.SetPointFocusListener(this,this));
		}
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* getTextField : get the textfield for the setpoint's value
		*/
		public HYATextField getTextField()
		{
			return mValueField;
		}
	
		//////////////////////////////////////////////////////////////////////////////
		/** 
		* editTextField : parses the edited value into the setpoint, or restores
		* the field text if it is invalid
		*/
		public void editTextField(HYATextField source, VisualSetpoint vsp)
		{
		  	if(control.mTL == null)
		  		return;

			String txt = source.getText();
			if(txt.equals((new Double(vsp.getSPValue())).toString()))
				return;
			try
			{
				// The value is parsed with the default locale's number format. Text that will not
				// parse throws, and the field is reset to the stored value.
				java.text.NumberFormat nf = new DecimalFormat();
				double d = nf.parse(txt).doubleValue();
				if(control.mTL.validateSetpointValue(d))
				{
					vsp.setSPValue(d);
					// A changed value can move this setpoint past its neighbours. Reordering keeps
					// list order equal to value order, which the bottom-to-top layout relies on.
					control.mTL.reorderSetPoints();
				}
				else
				{
					txt = (new Double(vsp.getSPValue())).toString();
					source.setText(txt);
				}
				
				control.repaint();
			
			}
			catch(Exception e)
			{
				txt = (new Double(vsp.getSPValue())).toString();
				source.setText(txt);
				HYAUtil.logException(e);
			}
		}
	
			static class SetPointFocusListener extends FocusAdapter
			{
				VisualSetpoint mVSP;
				private final VisualSetpoint owner;
				
				public SetPointFocusListener(VisualSetpoint owner) {
					super();
					this.owner = owner;
					mVSP = null;
				}
				
				public SetPointFocusListener(VisualSetpoint owner, VisualSetpoint vsp)
				{
					this(owner);
					mVSP =vsp;
				}
				
				public void focusLost(FocusEvent e) {
				  	HYATextField source = (HYATextField)e.getSource();
			 		// The edit is committed when focus leaves the field. Focus is then handed to
			 		// the field's parent's parent.
			 		owner.editTextField(source,mVSP);
					((JComponent)e.getSource()).getParent().getParent().requestFocus();
				}
			}
	
	} // End of VisualSetpoint Class
	static class ColorMenuItemUI extends BasicMenuItemUI
	{
		private final HYATrafficLightControl control;
		ColorMenuItemUI(HYATrafficLightControl control)
		{
			this.control = control;
		}

		@Override
		public void installUI(JComponent c) {
			super.installUI(c);
			// The text is a single space so the item keeps a normal height. The item shows only
			// the colour swatch drawn in paint.
			menuItem.setText(" ");
		}
		@Override
		public void paint(Graphics g, JComponent c)
		{
			super.paint(g, c);		
			JMenuItem item = (JMenuItem)c;
			int w = item.getWidth();
			int h = item.getHeight();
			// The swatch uses the item's foreground, which the right-click handler sets before
			// showing the menu. There is a 20 px margin on each side.
			g.setColor(item.getForeground());
			g.fillRect(20,2,w-40,h-5);
			g.setColor(Color.black);
			g.drawRect(20,2,w-40,h-5);
		}
	}

} /* end of HYATrafficLightControl */
