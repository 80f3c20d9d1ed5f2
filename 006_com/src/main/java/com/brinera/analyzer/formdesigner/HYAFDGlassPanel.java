package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import javax.swing.SwingUtilities;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.IHYAImagePanel;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This panel is used to capture mouse events over the the form designer's other panels, It allows the user
 * to select multiple objects with out the normal single component selection behavior,<br>
 * In most recursive situations, the form desinger hides the details of what is going on within.
 */
public class HYAFDGlassPanel  implements MouseListener, MouseMotionListener, Serializable 
{ 
    /** JPanel which this class acts as an interface for */
    JPanel 							glassPanel				= null ;

    /** Holds a reference to the contentPane where this glass pane is*/
    HYAFDContentPanel					contentPanelRef			= null ;

    /** last point at which the button was pressed */
    transient Point					pressPoint				= null ;

    /** Refernce to the rubberband */
    transient HYAFDJRubberband  	jRubberband  			= null ;
    
    /** Mouse listener attached to the content and glass panels */
    public MouseOnComponent mouseOnComponent = null;
    
    /** Reference to the designer's main panel where all the action happens */
    HYAFDDesignPanel				designPanelRef		= null;

	HYAGUIReport 					report 					= null;
	HYACSUserSession 				session 				= null;

    AnalyzerClient 					analyzerClient 			= null;

    /**
     * Wraps an existing JPanel and registers itself for mouse and drag events on it. The panel
     * must be set before the listeners are added, because getGlassPanel only returns the stored
     * field.
     */
    public HYAFDGlassPanel(AnalyzerClient analyzerClient, JPanel _glassPanel, HYACSUserSession _session, HYAGUIReport _report, HYAFDDesignPanel _design) 
    {
		session 		= _session ; 
		report 			= _report;
		this.analyzerClient = analyzerClient ;
		
		// setDesignPanelRef must run before setContentPanelRef, because the MouseOnComponent built
		// there takes designPanelRef.
		setGlassPanel( _glassPanel ) ;
		setDesignPanelRef(_design) ;
		getGlassPanel().addMouseListener( this ) ;
		getGlassPanel().addMouseMotionListener( this ) ;
    }

    /**
     * Default no argument constructor for this class
     */
    public HYAFDGlassPanel() 
    {
    	// Does nothing
    }
    
	/**
	 * This constructor leaves the design panel, session and report null. The design panel must be
	 * set before setContentPanelRef is used.
	 */
	public HYAFDGlassPanel( JPanel _glassPanel ) 
	{
		super( ) ;
		
		setGlassPanel( _glassPanel ) ;
		getGlassPanel().addMouseListener( this ) ;
		getGlassPanel().addMouseMotionListener( this ) ;
	}
	
    public void setOpaque(boolean _param) 
    {
        getGlassPanel().setOpaque(_param) ;
    }
    
    public void setLayout(LayoutManager _mgr) 
    {
        getGlassPanel().setLayout(_mgr) ;
    }
    
    public void setMinimumSize(Dimension _minimumSize) 
    {
        getGlassPanel().setMinimumSize(_minimumSize) ;
    }
    
    
    public void setPreferredSize(Dimension _size) 
    {
        getGlassPanel().setPreferredSize(_size) ;
    }

    
    public void setVisible(boolean _value) 
    {
        getGlassPanel().setVisible(_value) ;
    }
    
    public void setEnabled(boolean _value) 
    {
        getGlassPanel().setEnabled(_value) ;
    }
    
    /**
     * If the _comp Component is not already a handle we'll wrap it up and add it to the glass pane for 
     * a total and complete envelopment.
     * 
     * @param _comp the component just added to the contentPane.
     * @param _layer the layer constraint if any
     * @param _position position of the component in the layer
     */
    public HYAFDJHandle componentAdded(JComponent _comp, Object _layer, int _position) 
    {
        // A successful cast means _comp is already a handle. In that case nothing is added and the
        // method returns null.
        try 
        {
            // This component shouldn't be null but if it was there would be
            // bigger problems.
            HYAFDJHandle handle = (HYAFDJHandle) _comp ;
        }

        catch (ClassCastException exception) 
        {
            if (!(_comp instanceof HYAFDJHandle)) 
            {
                // Handles are built against contentPanelRef, so it must be assigned before any
                // component is wrapped.
                HYAFDJHandle handle = new HYAFDJHandle(_comp , this.getContentPanelRef() ) ;
                // Newly wrapped components start unselected. Only a rubberband release selects
                // them.
                handle.setSelected(false) ;
                
                // A position of -1 appends at the end. A null _layer adds without constraints.
                getGlassPanel().add(handle, _layer, _position) ;
                
                return handle ;
            }
        }
        
        return null ;
    }
    
    /**
     * Just like the component added above but this takes into account what constraints are needed to add this component.
     * 
     * @param _comp the component added
     * @param _constraints constraints information for the one aded
     */
    public HYAFDJHandle componentAdded(JComponent _comp, Object _constraints) 
    {
        // Position -1 appends the handle after the existing glass panel children.
        return ( componentAdded(_comp, _constraints, -1) ) ;
    }
    
    /**
     * Just like the component added above but this is not sensitive to position inside its container if something resides inside
     * 
     * @param _comp the component just added to the glass pane
     */
    public HYAFDJHandle componentAdded(JComponent _comp) 
    {
       return ( componentAdded(_comp, null, -1) ) ;
    }
    
    /**
     * 
     * Component removed
     * 
     * @param _comp
     */
    public void componentRemoved(JComponent _comp) 
    {
        getGlassPanel().remove(_comp) ;
    }
    
    /**
     * MouseClicked event
     * 
     * @param _event
     */
    public void mouseClicked(MouseEvent _event) 
    {
        /** * We do nothing with this de-method call here */
    }

    /**
     * MouseEntered event
     * 
     * @param _event
     */
    public void mouseEntered(MouseEvent _event) 
    {
        /** * We do nothing with this de-method call here */
    }

    /**
     * MouseExited event
     * 
     * @param _event
     */
    public void mouseExited(MouseEvent _event) 
    {
        /** * We do nothing with this de-method call here */
    }
    
    public void mousePressed(MouseEvent _event) 
    {

        // Only button 1 starts a rubberband. It begins as a 0x0 box at the press point and grows
        // in mouseDragged.
        if ( (_event.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK ) 
        {           
            setPressPoint(_event.getPoint()) ;
            
            jRubberband = new HYAFDJRubberband() ;
            jRubberband.setSize(0, 0) ;
            jRubberband.setLocation(_event.getPoint()) ;
            getGlassPanel().add(jRubberband) ;
        }
        
        else if ( SwingUtilities.isRightMouseButton(_event) )
        {
            // Right-button presses report isMetaDown and are handed to the content panel instead
            // of starting a selection.
            getContentPanelRef().mousePressed( _event ) ;
        }   
	}

    
    /**
     * MouseReleased event
     * 
     * @param _event
     */
    public void mouseReleased(MouseEvent _event) 
    {
        // This relies on mousePressed having created jRubberband for the same button-1 gesture.
        if ( (_event.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK ) 
        {
            // The rubberband is itself one of these children. It is skipped because it is not a
            // handle.
            Component comps[] = getGlassPanel().getComponents() ;
            
            for (int i = 0; i < comps.length; i++) 
            {
                // Only a child's top-left corner is tested, and strictly inside the band. With the
                // band at (10,10) and size 100x50, a child at (20,30) is selected, but one at
                // (10,30) is not. Every handle outside the band is deselected.
                if (jRubberband.getLocation().x < comps[i].getLocation().x && (jRubberband.getLocation().x + jRubberband.getWidth()) > comps[i].getLocation().x && jRubberband.getLocation().y < comps[i].getLocation().y && ((jRubberband.getLocation().y + jRubberband.getHeight()) > comps[i].getLocation().y)) 
                {
                    if (comps[i] instanceof HYAFDJHandle) 
                    {
                        ((HYAFDJHandle)comps[i]).setSelected(true) ;
                    }
                }
                
                else 
                {
                    if (comps[i] instanceof HYAFDJHandle) 
                    {
                        ((HYAFDJHandle)comps[i]).setSelected(false) ;
                    }
                }
             }
            
            // The band is removed and cleared so the next press starts a new one. The repaint
            // clears its outline.
            getGlassPanel().remove(jRubberband) ;
            jRubberband = null ;
            getGlassPanel().repaint() ;         
        }
     }
    
    
    /**
     * MouseMoved event
     * 
     * @param _event
     */
    public void mouseMoved(MouseEvent _event) 
    {
    	/** * We do nothing with this de-method call here */
    }

    
    /**
     * MouseDragged event
     * 
     * @param _event
     */
    public void mouseDragged(MouseEvent _event) 
    {
        if ( (_event.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK ) 
        {   
            int width = 0 ;
            int height = 0 ;
            
            // The size is always the absolute distance from the press point, so the band never
            // gets a negative width or height.
            width = Math.abs(_event.getPoint().x - getPressPoint().x) ;
            height = Math.abs(_event.getPoint().y - getPressPoint().y) ;
            
            
            // The location is always the band's top-left corner, the smaller coordinate on each
            // axis. A drag right and down keeps the press point. For example, a press at (50,50)
            // dragged to (20,80) gives location (20,50) and size 30x30.
            jRubberband.setLocation(Math.min(_event.getPoint().x, getPressPoint().x),
                Math.min(_event.getPoint().y, getPressPoint().y)) ;
            
            jRubberband.setSize( width , height ) ;
            jRubberband.repaint() ;
        }
           
    }
    
    /**
     * pressPoint and jRubberband are transient, so they are null after deserialization until the
     * next button-1 press.
     */
    private void readObject(ObjectInputStream _inputStream) throws ClassNotFoundException, IOException 
    {
        _inputStream.defaultReadObject() ;
    }

    private void writeObject(ObjectOutputStream _outputStream) throws IOException 
    {
        _outputStream.defaultWriteObject() ;
    }

    /**
    * We pass onto the glass panel's method
    * 
    * @return
    */
    public boolean isVisible() 
    {
    	return( getGlassPanel().isVisible() ) ;
    }

   /**
    * We pass onto the glass panel's method
    * 
    * @return
    */
   public java.awt.Dimension getPreferredSize() 
   {
       return( getGlassPanel().getPreferredSize() ) ;
   }

   /**
    * We pass onto the glass panel's method
    * 
    * @return
    */
   public boolean isOpaque() 
   {
       return( getGlassPanel().isOpaque() ) ;
   }

   /**
    * We pass onto the glass panel's method
    * 
    * @return
    */
   public java.awt.Dimension getMinimumSize() 
   {
       return( getGlassPanel().getMinimumSize() ) ;
   }

   /**
    * We pass onto the glass panel's method
    * 
    * @return
    */
   public java.awt.LayoutManager getLayout() 
   {
       return( getGlassPanel().getLayout() ) ;
   }
   
   /**
   * We pass onto the glass panel's method
   * 
   * @return boolean true or false indicating the if the panel is enabled
   */
   public boolean isEnabled() 
   {
       return( getGlassPanel().isEnabled() ) ;
   }

	/**
	 * Mutator for the contentPanelRef for this d handler
	 * 
	 * @param _designComponentRef HYAFDContentPanel reference to the panel which will use this handler
	 */
	public void setContentPanelRef(HYAFDContentPanel _designComponentRef) 
	{
		// A new MouseOnComponent is built for the current designPanelRef every time a content
		// panel is set.
		this.mouseOnComponent = new MouseOnComponent( designPanelRef );
		
		MouseOnComponent.addDesignMouseEvents(_designComponentRef.getContentPanel() ,
										  	this.mouseOnComponent );
		 
		// The shared map keeps MouseOnComponent from being added twice to the same glass panel
		// when content panels are set repeatedly.
		if( ! MouseOnComponent.sourceToListenerMap.containsKey( _designComponentRef.getGlassPanelRef().getGlassPanel() ) ) 
		{
			_designComponentRef.getGlassPanelRef().getGlassPanel().addMouseListener( this.mouseOnComponent );					
			
			MouseOnComponent.sourceToListenerMap.put( _designComponentRef.getGlassPanelRef().getGlassPanel() , this.mouseOnComponent );						
			
		}		
		
		// Image panels are replaced by design panels before the handles are built, so the handles
		// wrap the replacements.
		HYAFDGlassPanel.recurseWrapPanels(_designComponentRef.getContentPanel(), analyzerClient, session, report) ;
		
		// This is assigned before the loop below, because componentAdded builds each handle from
		// getContentPanelRef.
		contentPanelRef = _designComponentRef ;
		
		Component comps[] = _designComponentRef.getContentPanel().getComponents() ;
		
		for ( int i = 0 ; i < comps.length ; i++ )
		{
			comps[ i ].setVisible( true ) ;
			
			String layoutConstraint = null;
			
			// Constraints are only read from a HYADelphiLayoutManager. Otherwise the handle is
			// added with a null constraint.
			if ( _designComponentRef.getContentPanel().getLayout() instanceof HYADelphiLayoutManager )
			{
					layoutConstraint  = ((HYADelphiLayoutManager)_designComponentRef.getContentPanel().getLayout()).getConstraintsFor( comps[ i ] ) ;
			}
			
			if ( comps[ i ] instanceof JComponent )
			{
				// Passing index i keeps the handles in the same order as the content panel's
				// children.
				componentAdded( (JComponent)comps[ i ] , layoutConstraint , i ) ;				
			}				
		}
	}

	/**
	 * Recursively tears out all of the mouse/key listeners from the design panel.
	 * Call this method whenever you want to take the designer off the form.
	 * 
	 * @param _myContentPane Container the panel to moron-ize
	 */
	public static void recurseUnwrapPanels(Container _myContentPane) 
	{
		// This removes the listeners that the content and glass panels registered on themselves.
		if ( _myContentPane instanceof HYAFDDesignPanel ) 
		{
			HYAFDContentPanel contentPanel = ((HYAFDDesignPanel)_myContentPane).getMyContentPane() ;
			contentPanel.getContentPanel().removeMouseListener(contentPanel) ;
			contentPanel.getContentPanel().removeMouseMotionListener(contentPanel) ;
			contentPanel.getContentPanel().removeKeyListener(contentPanel) ;
			
			HYAFDGlassPanel glassPane = ((HYAFDDesignPanel)_myContentPane).getMyGlassPane() ;
			glassPane.getGlassPanel().removeMouseListener(glassPane) ;
			glassPane.getGlassPanel().removeMouseMotionListener(glassPane) ;
		}
				
		// The children are copied into an array first, so replacing one at index i does not shift
		// the loop.
		Component comp[] = _myContentPane.getComponents() ;
		
		for (int i = 0; i < comp.length; i++) 
		{
			// If the panel contains any other container elements, we'll need to loop through
			// them and unwrap them as well.
			if (comp[i] instanceof Container) 
			{
				// Children are unwrapped first, so nested design panels are restored before their
				// parent is swapped out.
				recurseUnwrapPanels((Container)comp[i]) ;
				
				if (comp[i] instanceof HYAFDDesignPanel) 
				{					
					if ( ((HYAFDDesignPanel)comp[i]).getContentPane() instanceof HYApImagePanel   )
					{
						((HYApImagePanel)((HYAFDDesignPanel)comp[i]).getContentPane()).setPaintGrid(false) ;
					}
					
					// The constraint and bounds are read before removal, while the layout still
					// knows the component.
					String constraint = null ;
					LayoutManager mgr = _myContentPane.getLayout() ;
					
					if (mgr instanceof HYADelphiLayoutManager) 
					{
						constraint = ((HYADelphiLayoutManager)mgr).getConstraintsFor(comp[i]) ;
					}
					
					Rectangle rect = comp[i].getBounds() ;
					Dimension dim = comp[i].getPreferredSize() ;
					
					// The design panel is replaced by its own content pane at the same index,
					// keeping its bounds and preferred size.
					_myContentPane.remove(comp[i]) ;
					
					((HYAFDDesignPanel)comp[i]).getContentPane().setBounds(rect) ;
					((JComponent)((HYAFDDesignPanel)comp[i]).getContentPane()).setPreferredSize(dim) ;                                    
					
					if (mgr != null && mgr instanceof HYADelphiLayoutManager) 
					{
						_myContentPane.add(((HYAFDDesignPanel)comp[i]).getContentPane(), constraint, i) ;
					}
					
					else 
					{
						_myContentPane.add(((HYAFDDesignPanel)comp[i]).getContentPane(), i) ;
					}
				}
			}
		}
	}
	
    /**
	 * Recurses the contentPane's panel components to strip out IHYAImagePanels and replace it with a HYAFDDesignPanel
	 * so we'll have full functionality.
	 * 
	 * @param analyzerClient 	the analyzer client passed to each new design panel
	 * @param _session			user session for details needed in the handler 
	 * @param _report		    A report created when the image panel is initially added to the conten panel gets passed for refernce purposs
	 */
	public static void recurseWrapPanels(Container _myContentPane, AnalyzerClient analyzerClient, HYACSUserSession _session, HYAGUIReport _report) 
	{
		Component comp[] = _myContentPane.getComponents() ;
		
		for (int i = 0; i < comp.length; i++) 
		{
			// If the panel contains any other container elements, we'll need to loop through
			// them and wrap them as well if they also contain containers.
			if (comp[i] instanceof Container) 
			{
				// I have a seperate case for the design panel so I don't get into an 
				// infinite loop
				if ((!(comp[i] instanceof HYAFDDesignPanel)) 
				 && (!(comp[i] instanceof IHYAMultiLevelComboBoxSubscription)) 
				 && (!(comp[i] instanceof IHYAFDServiceDispatcher)) 
				 && (!(comp[i] instanceof HYApViewDisplay)) 
				 && (!(comp[i] instanceof HYApSQLViewDisplay)))
				{
					// The excluded types are not searched for nested image panels.
					recurseWrapPanels((Container)comp[i], analyzerClient, _session, _report) ;
				}
				
				if (comp[i] instanceof IHYAImagePanel 
				 && (!(comp[i] instanceof IHYAMultiLevelComboBoxSubscription)) 
				 && (!(comp[i] instanceof IHYAFDServiceDispatcher)) 
				 && (!(comp[i] instanceof HYApViewDisplay)) 
				 && (!(comp[i] instanceof HYApSQLViewDisplay)))
				{ 
					LayoutManager lmgr =_myContentPane.getLayout() ;
					
					if (lmgr != null && lmgr instanceof HYADelphiLayoutManager) 
					{
						// The constraint and bounds come from the layout manager here, and are
						// read before removal, since they are looked up by component.
						String layoutConstraint = ((HYADelphiLayoutManager)lmgr).getConstraintsFor(comp[i]) ;
						Rectangle rect = ((HYADelphiLayoutManager)lmgr).getBoundsFor(comp[i]) ;
						Dimension dim = comp[i].getPreferredSize() ;
						
						_myContentPane.remove(comp[i]) ;
						
						// Every IHYAImagePanel that reaches this point must be a HYApImagePanel,
						// or the cast throws ClassCastException.
						HYAFDDesignPanel designPanel = new HYAFDDesignPanel(analyzerClient, (HYApImagePanel)comp[i], _session, _report) ;									
						designPanel.setBounds(rect) ;
						designPanel.setPreferredSize(dim) ;
						
						// The new design panel is inserted at the same index with the same
						// constraint, so child order and placement are kept.
						_myContentPane.add(designPanel, layoutConstraint, i) ;
					}
					
					else 
					{
						_myContentPane.remove(comp[i]) ;
						
						// Without a Delphi layout, the component's own bounds are carried over to
						// the design panel.
						Rectangle rect = comp[i].getBounds() ;
						Dimension dim = comp[i].getPreferredSize() ;
						
						HYAFDDesignPanel designPanel = new HYAFDDesignPanel(analyzerClient ,(HYApImagePanel)comp[i], _session, _report) ;									
						designPanel.setBounds(rect) ;
						designPanel.setPreferredSize(dim) ;
						
						_myContentPane.add(designPanel, i) ;
					}					
				}
			}
		}
	}
			
	/**
	 * Accessor for the glassPanel
	 * 
	 * @return
	 */
	public JPanel getGlassPanel() 
	{
		return( this.glassPanel ) ;
	}
	
	/**
	 * Mutator for the glassPanel
	 * 
	 * @param _jpanel
	 */
	public void setGlassPanel(JPanel _jpanel) 
	{
		this.glassPanel = (_jpanel) ;
	}
	
	/**
	 * Mutator for the pressPoint
	 * 
	 * @param _newVal
	 */	
	public void setPressPoint(Point _newVal) 
	{
		this.pressPoint = _newVal ;
	}

	/**
	 * Accessor for the pressPoint
	 * 
	 * @return
	 */
	public Point getPressPoint() 
	{
		return( this.pressPoint ) ;
	}

	/**
	 * Accessor for the contentPanelRef for this d handler
	 * 
	 * @return the HYAFDContentPanel reference for this handler
	 */
	public HYAFDContentPanel getContentPanelRef() 
	{
		return contentPanelRef ;
	}    
	
	/**
	 * Accessor for the designerPanelRef for this (d)handler
	 * 
	 * @return the HYAFDDesignPanel reference for this handler
	 */
	public HYAFDDesignPanel getDesignPanelRef() 
	{
		return( this.designPanelRef ) ;
	}
	
	/**
	 * Mutator for the designerPanelRef for this (d)handler
	 * 
	 * @param _myGlassPane the reference to the main designer panel
	 */	
	public void setDesignPanelRef(HYAFDDesignPanel _myGlassPane) 
	{
		this.designPanelRef = _myGlassPane ;
	}

}
