/*
 * A palette button of a form designer: releasing the mouse after pressing it creates one instance
 * of its configured component class and drops it into the design panel under the pointer.
 * mousePressed only sets hand cursors. mouseReleased does the drop: it converts the point, builds
 * and sizes the component, and finds the innermost container through getContainer. It then adds
 * the component at index 0, selects its handle, runs a custom editor if one is found, and records
 * an undo step through doAddUndoSequence. Settings such as session, report, client, displayType
 * and guiType come from the properties table, filled through setProperty before the drop.
 * dropLocation is shared state that both mouseReleased and getContainer overwrite.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.HYAJSplitPane;
import com.brinera.analyzer.gui.HYAMultiLineLabel;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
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
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements the mouse and motion listener interfaces plus IHYATransmitListener; only mousePressed
 * and mouseReleased do work, the rest are empty, and the whole drop is handled on release.
 */
public class HYAFDToolBarItem extends JButton implements MouseListener, MouseMotionListener,
                                                         IHYATransmitListener
    {
    /**
     * Supplies the alert title and message and the undo sequence name through the keys
     * Alert_No_Views_Title, Alert_No_Views_Message and AddComponent; it is loaded per instance, so
     * a missing bundle makes construction throw MissingResourceException.
     */
    private ResourceBundle res = ResourceBundle.getBundle( "com.brinera.analyzer.formdesigner." +
                                                           "HYAResFDToolBarItem" );
    /**
     * Owning toolbar; both mouse handlers dereference it without a null check, and it supplies the
     * slave component, report, session and analyzerClient used during a drop.
     */
    HYAFDFormDesignerToolbar formDesignerToolbar      = null;
    /**
     * Instantiated with newInstance on every release, so it must have an accessible no-argument
     * constructor and be a JComponent subclass; each drop yields a new, independent component.
     */
    Class                    componentClass           = null;          
    /**
     * Set in mouseReleased to content-panel coordinates, then replaced by getContainer with
     * coordinates local to the innermost container found; the containment check and every
     * setBounds call read this later value.
     */
    Point                    dropLocation             = null;
    /**
     * Per-button settings read during a drop: displayType (numeric String), guiType (String),
     * session, guiReport and analyzerClient; empty until setProperty is called.
     */
    Hashtable                properties               = new Hashtable();


    /**
     * Stores both references before jbInit runs; any exception from jbInit is logged and
     * swallowed, so construction always returns a button.
     */
    public HYAFDToolBarItem( HYAFDFormDesignerToolbar formDesignerToolbar, Class componentClass )
        {
        super();

        this.componentClass     = componentClass;        
        this.formDesignerToolbar = formDesignerToolbar;
        
        try
            {
            jbInit();
            }
        catch ( Exception e )
            {
            HYAUtil.DebugExceptionOut( e );
            }
        } 

    /**
     * Gives the button an etched border and centres both the icon and the text horizontally.
     */
    private void jbInit() throws Exception 
        {
        this.setBorder(BorderFactory.createEtchedBorder());        
        this.setHorizontalAlignment( SwingConstants.CENTER );
        this.setHorizontalTextPosition( SwingConstants.CENTER );        
        }

    /**
     * Replaces the owning toolbar; later drops use the new toolbar's slave component, report and
     * session.
     */
    public void setFormDesignerToolbar( HYAFDFormDesignerToolbar formDesignerToolbar )
        {
        this.formDesignerToolbar = formDesignerToolbar;
        }
    
    public HYAFDFormDesignerToolbar getFormDesignerToolbar()
        {
        return this.formDesignerToolbar;
        }    

    /**
     * Clicks and enter/exit events are ignored; a drop is recognised only by a press followed by a
     * release.
     */
    public void mouseClicked( MouseEvent evt ){}
    public void mouseEntered( MouseEvent evt ){}
    public void mouseExited( MouseEvent evt ){}
    
    /**
     * Shows a hand cursor on both the button and the slave component as drag feedback;
     * mouseReleased resets both to the default cursor.
     */
    public void mousePressed( MouseEvent evt )
        {
        this.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
        this.formDesignerToolbar.getSlaveComponent().setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) ); 
        }

    /**
     * Performs the whole drop, in a fixed order: locate the point, build the component, find the
     * target design panel, add and size the component, set design-mode flags, select its handle,
     * run an editor and record undo. The early returns for a point outside the panel and for a
     * controller without views leave the built component unused.
     */
    public void mouseReleased( MouseEvent evt )
        {
         //************************************************************************
        //Get the location of the drop
        //************************************************************************
        java.awt.Rectangle handleBounds       = null;
        Object             handleConstraints  = null;
        // Cloned so that the two conversions below change a private copy and not the event's own
        // point.
        java.awt.Point     p                = (Point)evt.getPoint().clone();
        
        // Maps button coordinates to content-panel coordinates through the screen: a release at
        // (10,5) on a button whose screen origin is (200,50), over a content panel at screen
        // (100,100), becomes screen (210,55) and then panel (110,-45).
        SwingUtilities.convertPointToScreen( p, this );
        
        SwingUtilities.convertPointFromScreen( p, formDesignerToolbar.getSlaveComponent().getMyContentPane().getContentPanel() );
        
        // The int casts truncate the converted point; those values drive both the container search
        // and the initial drop location.
        int x = (int)p.getX();
        int y = (int)p.getY();
        
        // Provisional drop location; getContainer overwrites it with coordinates local to the
        // container it returns.
        this.dropLocation = new Point( x, y );
        this.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        this.formDesignerToolbar.getSlaveComponent().setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        
        javax.swing.JComponent    jComponent = null;
        boolean drawBorder = true;
        
        try
            {
            // A failed instantiation is logged and leaves jComponent null.
            jComponent = (javax.swing.JComponent)this.componentClass.newInstance();
            }
        catch ( Exception e )
            {
            HYAUtil.DebugExceptionOut( e );
            }
        
        // Multi-line labels are the only component type that gets no etched border.
        if( jComponent instanceof HYAMultiLineLabel )
            {
            drawBorder = false;
            }
        
        if( jComponent != null )
            {
            // displayType is read as a String and parsed with Integer.parseInt, so a non-numeric
            // value throws NumberFormatException; with no entry the view display gets type 0.
            if( jComponent instanceof HYAViewDisplay )
            {
            if( this.properties.get("displayType") != null )
                {
                ((HYAViewDisplay)jComponent).setDisplayType( Integer.parseInt((String)this.properties.get("displayType")) );
                }
            else
                {
                ((HYAViewDisplay)jComponent).setDisplayType( 0 );
                }
            }
        else if( jComponent instanceof JSplitPane )
            {
            // Each half of a split pane becomes its own design panel over an image panel with a
            // Delphi layout and a 100x100 minimum and preferred size, so each half can later
            // receive drops of its own.
            HYAImagePanel             topComponent    = new HYAImagePanel();
            HYAImagePanel             bottomComponent = new HYAImagePanel();

            HYAFDDesignPanel          topDesignPanel  = null;
            HYAFDDesignPanel          bottomDesignPanel = null;
            
            topComponent.setLayout( new HYADelphiLayoutManager() );
            bottomComponent.setLayout( new HYADelphiLayoutManager() );
            
            topComponent.setMinimumSize( new Dimension(100,100) );
            topComponent.setPreferredSize( new Dimension(100,100) );
            
            bottomComponent.setMinimumSize( new Dimension(100,100) );
            bottomComponent.setPreferredSize( new Dimension(100,100) );
            
            // The client, session and report come from this button's properties; a key that was
            // never set yields null for that constructor argument.
            topDesignPanel  = new HYAFDDesignPanel( (AnalyzerClient)properties.get("analyzerClient"), topComponent, (HYACSUserSession)this.properties.get("session"), (HYAGUIReport)this.properties.get("guiReport") );
            // With HORIZONTAL_SPLIT, Swing places the top component on the left and the bottom
            // component on the right.
            bottomDesignPanel = new HYAFDDesignPanel( (AnalyzerClient)properties.get("analyzerClient"), bottomComponent, (HYACSUserSession)this.properties.get("session"), (HYAGUIReport)this.properties.get("guiReport") );
            
            ((JSplitPane)jComponent).setContinuousLayout(false);
            ((JSplitPane)jComponent).setOrientation( JSplitPane.HORIZONTAL_SPLIT );
            ((JSplitPane)jComponent).setTopComponent( topDesignPanel );
            ((JSplitPane)jComponent).setBottomComponent( bottomDesignPanel );            
            }
        
        // The border goes on the bare component before any design-panel wrapping below, so a
        // wrapped image panel keeps its border inside the wrapper.
        if( drawBorder )
            {
            jComponent.setBorder( BorderFactory.createEtchedBorder() );
            }

        //***********************************************************************
        //Turn off mouse and handle events on component
        //***********************************************************************
        if( !(jComponent instanceof JSplitPane ) )
            {
            // The component's own mouse handling is switched off for design time, so a dropped
            // button, for example, does not react to clicks while being arranged; split panes are
            // skipped because their halves are design panels that take drops.
            if( jComponent instanceof Container )
                {
                MouseOnComponent.unhookMouseEvents(jComponent);
                }
            else
                {
                MouseOnComponent.unhookMouseEvents(jComponent);
                }
            }
        
        //***********************************************************************
        //Create HYAFDDesignPanel for certain types of containers
        //***********************************************************************
        if( jComponent instanceof HYAImagePanel &&
            !(jComponent instanceof HYAFDServiceDispatcher) &&
            !(jComponent instanceof HYAViewDisplay) )
            {
            // Plain image panels are wrapped in a design panel so they act as drop targets;
            // service dispatchers and view displays are image panels too but are explicitly kept
            // unwrapped.
            jComponent = new HYAFDDesignPanel( (AnalyzerClient)properties.get("analyzerClient"), (JPanel)jComponent, (HYACSUserSession)this.properties.get("session"), (HYAGUIReport)this.properties.get("guiReport") );
            }
        
        //***********************************************************************
        //Find the innermost container at the drop point and the design panel
        //enclosing it
        //***********************************************************************
        Container innerMostContainer = this.getContainer( this.getFormDesignerToolbar().getSlaveComponent(), x, y );

        // Walks up from the innermost container until the current candidate is an
        // HYAFDDesignPanel; if no ancestor is one, the walk ends at the topmost ancestor, which is
        // then treated as the target.
        Container parent         = innerMostContainer;
        Container currentParent  = innerMostContainer.getParent();

        while( currentParent != null && !(parent instanceof HYAFDDesignPanel) ) 
            {
            parent         = currentParent;
            currentParent  = currentParent.getParent();
            }
        
        // Reused further down when walking the ancestors to clear their design-mode flags.
        Container      formDesignerCheck = null;

            
        // contains tests dropLocation in the target's own 0..width, 0..height space, while
        // getContainer set it relative to the innermost container; a point that fails the test
        // ends the drop silently and the new component is discarded.
        if( !parent.contains( this.dropLocation  ))
            {
            return;
            }
        
        //********************************************************************
        //Make sure user is not adding a subscription controller until he makes a view
        //********************************************************************
        if( jComponent instanceof HYAFDSubscriptionController &&
            (HYAGUIReport)this.properties.get("guiReport") != null && 
            ((HYAGUIReport)this.properties.get("guiReport")).getViewDisplays().size() == 0 )                                             
            {
            // A subscription controller needs at least one view display in the report; otherwise
            // an information dialog is shown over the report and nothing is added.
            JOptionPane.showMessageDialog((HYAGUIReport)this.properties.get("guiReport"), res.getString("Alert_No_Views_Message"), res.getString("Alert_No_Views_Title"), JOptionPane.INFORMATION_MESSAGE ); 
            return;
            }
        
        //***********************************************************************
        //The enclosing design panel receives the new component
        //***********************************************************************
        HYAFDDesignPanel container = (HYAFDDesignPanel)parent;
        
        
        //***********************************************************************
        //Hook up Mouse and Handle event listeners
        //***********************************************************************
        if( !(jComponent instanceof HYAFDDesignPanel) )
            {
            // Design listeners from the target's glass pane let the new component be selected and
            // moved; design panels are skipped here because they handle design events themselves.
            MouseOnComponent.addDesignMouseEvents(jComponent, container.getMyGlassPane().mouseOnComponent);
            
            }
        //***********************************************************************
        //Set Bounds depending on component type
        //***********************************************************************
        if( jComponent instanceof HYAFDDesignPanel )
            {
            // Default sizes by type: design panels 200x180 and view displays 320x240, placed with
            // their top-left corner at the drop point.
            jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 200, 180);
            }
        else if( jComponent instanceof HYAViewDisplay )
            {
            jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 320, 240);            
            }
        else if( jComponent instanceof HYAFDSubscriptionController )
            {
            // guiType must be present as a String whenever the component is a subscription
            // controller, and it is compared case-insensitively against the controller's
            // constants.
            if( ((String)this.properties.get("guiType")).equalsIgnoreCase( HYAFDSubscriptionController.BUTTON ) )
                {
                // Buttons and combo boxes get 120x30, radio and checkbox groups 180x220, tab
                // groups 260x30 and sliders 180x50; an unrecognised guiType falls through to
                // 32x32.
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 120, 30);                     
                }
            else if( ((String)this.properties.get("guiType")).equalsIgnoreCase( HYAFDSubscriptionController.COMBOBOX ) )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 120, 30);                     
                }
            else if( ((String)this.properties.get("guiType")).equalsIgnoreCase( HYAFDSubscriptionController.RADIO ) )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 180, 220);                     
                }
            else if( ((String)this.properties.get("guiType")).equalsIgnoreCase( HYAFDSubscriptionController.TABGROUP ) )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 260, 30);                     
                }
            else if( ((String)this.properties.get("guiType")).equalsIgnoreCase( HYAFDSubscriptionController.SLIDER ) )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 180, 50);                     
                }
            else if( ((String)this.properties.get("guiType")).equalsIgnoreCase( HYAFDSubscriptionController.CHECKBOX ) )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 180, 220);                     
                }
            else
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 32, 32);     
                }
            }
        else
            {
            // Labels and service dispatchers get 120x30, text areas 160x80, images and image
            // panels 160x160, split panes and HTML components 400x320, and any other type 32x32.
            if( jComponent instanceof HYAMultiLineLabel )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 120, 30);                     
                }
            else if( jComponent instanceof HYAJTextArea )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 160, 80);                     
                }
            else if( jComponent instanceof HYAFDServiceDispatcher )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 120, 30);     
                }
            else if( jComponent instanceof HYAImage )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 160, 160);     
                }
            else if( jComponent instanceof HYAImagePanel )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 160, 160);     
                }
            else if( jComponent instanceof JSplitPane )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 400, 320);     
                }
                else if( jComponent instanceof HYAHTMLComponent )
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 400, 320);     
                }
            else
                {
                jComponent.setBounds((int)this.dropLocation.getX(), (int)this.dropLocation.getY(), 32, 32);     
                }
            }
        
        //********************************************************************
        //Storing the bounds and constraints in order to support undo/redo.
        //********************************************************************
        
        handleBounds = jComponent.getBounds();
        // Undo always records the NONE constraint, which matches the constraint used here whenever
        // the target has a Delphi layout.
        handleConstraints = HYADelphiLayoutManager.NONE;
        
        // Adding at index 0 places the component first in the container's list, which in AWT is
        // topmost in z-order and the first hit for getComponentAt.
        if(  container.getMyContentPane().getLayout() != null && 
             container.getMyContentPane().getLayout() instanceof HYADelphiLayoutManager )
            {
            container.getMyContentPane().add( jComponent, HYADelphiLayoutManager.NONE, 0 );
            }
        else
            {
            container.getMyContentPane().add( jComponent, 0 );    
            }
        
        
        //********************************************************************
        //Set Flags so component is in design mode, not some other mode
        //********************************************************************
        container.setDesignMode( true );

        // After the receiving panel is put into design mode, every design panel enclosing it is
        // switched off, so a drop into one half of a split pane disables design mode on the outer
        // form.
        parent         = container.getParent();
        formDesignerCheck = null;
        
        while( parent != null ) 
            {
            formDesignerCheck = parent;
            
            if( formDesignerCheck instanceof HYAFDDesignPanel )
                {
                ((HYAFDDesignPanel)formDesignerCheck).setDesignMode( false );
                }
            parent = parent.getParent();
            }

        //***********************************************************************
        //Display handles around the newly dropped component
        //***********************************************************************
        Component glassComps[] = container.getMyGlassPane().getGlassPanel().getComponents();
        // Selects the handle whose bound component is the new one and deselects every other
        // handle; if no such handle is in the glass panel yet, handle stays null.
        java.awt.Component currentGlassComp = null;
        HYAFDJHandle handle = null;

        // The glass panel's component list is copied by getComponents, so changing selection
        // inside the loop does not disturb the iteration.
        for( int i = 0; i < glassComps.length;i++ )
            {
            currentGlassComp = glassComps[i];

            if( currentGlassComp instanceof HYAFDJHandle )
                {
                if( ((HYAFDJHandle)currentGlassComp).getBoundComponent() == jComponent )
                    {
                    ((HYAFDJHandle)currentGlassComp).setSelected( true );
                    handle = (HYAFDJHandle)currentGlassComp;
                    }
                else
                    {
                    ((HYAFDJHandle)currentGlassComp).setSelected( false );
                    }
                }
            }
        
        // Both the target's content pane and the slave component's content pane are repainted, and
        // updateUI refreshes the new component's look.
        container.getMyContentPane().repaint();
        this.getFormDesignerToolbar().getSlaveComponent().getMyContentPane().repaint();
        jComponent.updateUI();

        //******************************************************************** 
        //Set a type for Subscription Controllers. ( button, listbox, etc )
        //******************************************************************** 
        if( jComponent instanceof HYAFDSubscriptionController )
            {
            ((HYAFDSubscriptionController)jComponent).setGuiType((String)this.properties.get("guiType") );
            } 
        else
            {
            if( jComponent instanceof HYAViewDisplay )
                {
                if( (formDesignerToolbar.getSlaveComponent().getMyContentPane().getContentPanel() instanceof HYAGUIReport ) )
                    {
                    //***********************************************************
                    //Register View Name
                    //***********************************************************
                    ((HYAGUIReport)formDesignerToolbar.getSlaveComponent().getMyContentPane().getContentPanel()).getViewDisplayNames();
                    }
                }
            }

        // From here on, properties names a fresh local Hashtable that is handed to the editor; the
        // button's own settings are reached only through this.properties.
        IHYACustomEditor editor = null; 
        Hashtable      properties     = new Hashtable(); 
        


        // Two kinds of component act as their own editor: those that implement IHYACustomEditor,
        // and design panels whose content pane is an image panel, which are edited through that
        // pane with useColor set.
        if (jComponent instanceof IHYACustomEditor || (jComponent instanceof HYAFDDesignPanel && ((HYAFDDesignPanel)jComponent).getContentPane() instanceof HYAImagePanel )) 
            {   
              
            if (jComponent instanceof HYAFDDesignPanel && ((HYAFDDesignPanel)jComponent).getContentPane() instanceof HYAImagePanel)
                {
                // This cast depends on the wrapped image panel implementing IHYACustomEditor.
                editor = (IHYACustomEditor)((HYAFDDesignPanel)jComponent).getContentPane();
                properties.put("useColor", Boolean.TRUE );                    
                }
            else
                {    
                editor = (IHYACustomEditor)jComponent; 
                }
            } 
        else 
            {
            try
                {    
                // The editor is found by naming convention from the simple class name: a class
                // x.y.Slider looks for com.brinera.analyzer.gui.HYASliderCustomEditor. If none
                // exists the exception is logged, editor stays null, and the drop ends without an
                // editor run.
                String className = jComponent.getClass().getName();
                if( className.indexOf(".") != -1 )
                    {
                    className = className.substring( className.lastIndexOf(".") + 1, className.length() );
                    }
                Class classToLoad = Class.forName( "com.brinera.analyzer.gui.HYA" + className + "CustomEditor" ); 
                Object object = classToLoad.newInstance(); 
            
                // A loaded class is used only if it implements IHYACustomEditor, and only in that
                // case does the editor receive the component under the key target.
                if( object instanceof IHYACustomEditor)
                    {
                    editor = (IHYACustomEditor)object; 
                    properties.put("target", jComponent ); 
                    }
           
                //********************************************************************
                //Store properties that may be useful to implementors of the 
                //IHYACustomEditor interface.
                //********************************************************************
                } 
            catch( Exception e )
                {
                HYAUtil.DebugExceptionOut( e );
                } 
            }

        // Context shared with the editor comes from the toolbar, not from this button: guiReport,
        // csReport, userSession and analyzerClient, each added only when non-null.
        if( this.formDesignerToolbar.report != null )            
            {
            properties.put( "guiReport", this.formDesignerToolbar.report );
            }

        if( this.formDesignerToolbar.report != null && this.formDesignerToolbar.report.getReport() != null )            
            {
            properties.put( "csReport", this.formDesignerToolbar.report.getReport() );
            }
        if( this.formDesignerToolbar.session != null )            
            {
            properties.put( "userSession", this.formDesignerToolbar.session );
            }
        if( this.formDesignerToolbar.analyzerClient != null )            
            {
            properties.put( "analyzerClient", this.formDesignerToolbar.analyzerClient );
            }
        
        if( editor != null )  
            { 
            // The wait cursor is shown for the duration of editComponent and reset at the end of
            // this block once the editor returns.
            this.formDesignerToolbar.getSlaveComponent().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
            editor.editComponent( properties );  

            // After the editor runs, the design listeners are rebuilt: the current ones are
            // removed, the originals restored, unhooked again and the design ones added back,
            // using the mouseOnComponent of whichever design panel now holds the component.
            if( !(jComponent instanceof HYAJSplitPane) && !(jComponent instanceof HYAFDDesignPanel) )
                {
                MouseOnComponent mouseOnCustomEditorComponent = HYAFDJHandle.getDesignPanel( jComponent ).getMyGlassPane().mouseOnComponent;
                MouseOnComponent.removeDesignMouseListeners(jComponent, mouseOnCustomEditorComponent);
                MouseOnComponent.restoreMouseEvents(jComponent);
                
                MouseOnComponent.unhookMouseEvents(jComponent);
                MouseOnComponent.addDesignMouseEvents(jComponent, mouseOnCustomEditorComponent);
                }
            
            // Only an explicit FALSE under wasSuccessful counts as failure; then the component and
            // its handle are removed and the report refreshes its current view, and nothing is
            // recorded for undo.
            if( properties.get("wasSuccessful") != null && 
                !((Boolean)properties.get("wasSuccessful")).booleanValue() ) 
                {
                //Add failed, remove the handle
                container.getMyContentPane().remove( jComponent );
                container.getMyGlassPane().getGlassPanel().remove( handle );
                this.formDesignerToolbar.report.updateCurrentView();
                }
            else
                {
                // On success a view display becomes the report's current view; both branches
                // record the same undo step.
                if( jComponent instanceof HYAViewDisplay )                
                    {
                    formDesignerToolbar.report.setCurrentView( (HYAViewDisplay)jComponent );  
                    this.doAddUndoSequence( handle, handleBounds, handleConstraints );
                    } 
                else
                    {
                    this.doAddUndoSequence( handle, handleBounds, handleConstraints );
                    }
                } 
          
            this.formDesignerToolbar.getSlaveComponent().setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );        
            } 
            }
        }
    
    public void mouseMoved(MouseEvent evt)
        {
        }

    public void mouseDragged(MouseEvent evt)
        {
        }    
      
    /**
     * A null key or null value is ignored, so an existing entry cannot be cleared through this
     * method.
     */
    public void setProperty( String key, Object value )
        {
        if( key != null && value != null )
            {
            this.properties.put(key,value);
            }
        else
            {
            return;
            }
        }       
      
    public Object getProperty( String key )
        {
        // A null key returns null rather than reaching Hashtable.get.
        if( key == null )
            {
            return null;
            }
        return this.properties.get( key );
        }
        
    /**
     * Builds a linked pair of reflective undo sequences. The undo side removes the handle from the
     * glass panel and the component from the content panel, then calls updateUI on both. The redo
     * side restores the recorded bounds on both, adds both back at index 0 with the recorded
     * constraints and refreshes them. addedHandle must be non-null, and formDesignerToolbar.report
     * is dereferenced without a check.
     */
    public void doAddUndoSequence( HYAFDJHandle addedHandle,                                    
                                   Rectangle    addedHandleBounds,                                    
                                   Object addedHandleConstraints )
        {
        //******************************************************************
        //Add component.
        //******************************************************************
        HYAUndoSequence sequenceBefore  = new HYAUndoSequence(res.getString("AddComponent"));
        
        // The Class arrays give the parameter types used for the reflective method lookup, here
        // remove(Component), so they must match the declared signature and not the argument's
        // runtime class.
        sequenceBefore.addMethod( 
                                  false,
                                  addedHandle.getContentPanelRef().getGlassPanelRef().getGlassPanel(), 
                                  "remove",
                                  new Class[] { HYAFDToolBarItem.awtComponentClass == null ? HYAFDToolBarItem.awtComponentClass = HYAFDToolBarItem.loadClass("java.awt.Component") : HYAFDToolBarItem.awtComponentClass },
                                  new Object[] { addedHandle } );
              
        // Removes the bound component from the content panel reached through the handle, which is
        // the panel it was added to by the drop.
        sequenceBefore.addMethod( 
                                  false,
                                  addedHandle.getContentPanelRef().getContentPanel(), 
                                  "remove",
                                  new Class[] { HYAFDToolBarItem.awtComponentClass == null ? HYAFDToolBarItem.awtComponentClass = HYAFDToolBarItem.loadClass("java.awt.Component") : HYAFDToolBarItem.awtComponentClass },
                                  new Object[] { addedHandle.getBoundComponent() } );

        // The updateUI calls take no arguments, hence the empty type and argument arrays.
        sequenceBefore.addMethod( 
                                  false,
                                  addedHandle.getContentPanelRef().getGlassPanelRef().getGlassPanel(), 
                                  "updateUI",
                                  new Class[] {  },
                                  new Object[] {   } );
        
        sequenceBefore.addMethod( 
                                  false,
                                  addedHandle.getContentPanelRef().getContentPanel(), 
                                  "updateUI",
                                  new Class[] {  },
                                  new Object[] {   } );
        
        // Uses the same resource-bundle name as the undo side, AddComponent.
        HYAUndoSequence sequenceAfter = new HYAUndoSequence(res.getString("AddComponent"));
        // Links redo to undo; only sequenceBefore is handed to the undo manager, and sequenceAfter
        // is reached through it.
        sequenceBefore.setCurrentState(sequenceAfter);
                 
        // The handle and the component both receive the one bounds rectangle captured right after
        // sizing in mouseReleased.
        sequenceAfter.addMethod( 
                                  false,
                                  addedHandle, 
                                  "setBounds",
                                  new Class[] { HYAFDToolBarItem.awtRectangleClass   == null ?   HYAFDToolBarItem.awtRectangleClass = HYAFDToolBarItem.loadClass("java.awt.Rectangle") : HYAFDToolBarItem.awtRectangleClass},
                                  new Object[] { addedHandleBounds } );                 

        sequenceAfter.addMethod( 
                                  false,
                                  addedHandle.getBoundComponent() , 
                                  "setBounds",
                                  new Class[] { HYAFDToolBarItem.awtRectangleClass   == null ?   HYAFDToolBarItem.awtRectangleClass = HYAFDToolBarItem.loadClass("java.awt.Rectangle") : HYAFDToolBarItem.awtRectangleClass },
                                  new Object[] { addedHandleBounds } );                 

        // Signature add(Component, Object, int) with Integer.TYPE for the primitive int; index 0
        // restores the topmost position the drop gave the component.
        sequenceAfter.addMethod( 
                                  false,
                                  addedHandle.getContentPanelRef().getGlassPanelRef().getGlassPanel(), 
                                  "add",
                                  new Class[] { HYAFDToolBarItem.awtComponentClass == null ? HYAFDToolBarItem.awtComponentClass = HYAFDToolBarItem.loadClass("java.awt.Component") : HYAFDToolBarItem.awtComponentClass, HYAFDToolBarItem.javaLangObjectClass == null ? HYAFDToolBarItem.javaLangObjectClass = HYAFDToolBarItem.loadClass("java.lang.Object") : HYAFDToolBarItem.javaLangObjectClass, Integer.TYPE },
                                  new Object[] { addedHandle, addedHandleConstraints, new Integer(0) } );
        
        sequenceAfter.addMethod( 
                                  false,
                                  addedHandle.getContentPanelRef().getContentPanel(), 
                                  "add",
                                  new Class[] { HYAFDToolBarItem.awtComponentClass == null ? HYAFDToolBarItem.awtComponentClass = HYAFDToolBarItem.loadClass("java.awt.Component") : HYAFDToolBarItem.awtComponentClass, HYAFDToolBarItem.javaLangObjectClass == null ? HYAFDToolBarItem.javaLangObjectClass = HYAFDToolBarItem.loadClass("java.lang.Object") : HYAFDToolBarItem.javaLangObjectClass, Integer.TYPE },
                                  new Object[] { addedHandle.getBoundComponent(), addedHandleConstraints, new Integer(0) } );

        // After redo re-adds both pieces, the glass panel and the content panel are refreshed in
        // the same order as on the undo side.
        sequenceAfter.addMethod( 
                                  false,
                                  addedHandle.getContentPanelRef().getGlassPanelRef().getGlassPanel(), 
                                  "updateUI",
                                  new Class[] {  },
                                  new Object[] {   } );
        
        sequenceAfter.addMethod( 
                                  false,
                                  addedHandle.getContentPanelRef().getContentPanel(), 
                                  "updateUI",
                                  new Class[] {  },
                                  new Object[] {   } );

        // With no report model or no undo manager, the sequences are built but discarded, so the
        // drop is not undoable.
        if( this.formDesignerToolbar.report.getReport() != null && 
            this.formDesignerToolbar.report.getReport().getUndoManager() != null )
            {
            this.formDesignerToolbar.report.getReport().getUndoManager().addUndo(sequenceBefore);
            
             
            }
        }
    
    
    /**
     * Descends recursively to the deepest container holding (x, y), each time subtracting the
     * child's origin: a point (70,60) over a child at (50,40) recurses with (20,20). Because every
     * JComponent is a Container, the descent also enters leaf Swing components. It stops when no
     * child is hit or getComponentAt returns the container itself, and it leaves the final local
     * coordinates in dropLocation.
     */
    public Container getContainer( Container container, int x, int y )
        {
         java.awt.Component componentAtCoords = null;
        
         if( container instanceof HYAFDDesignPanel )
            {
            // For a design panel the hit test runs on its inner content panel, with the
            // coordinates passed on unchanged.
            componentAtCoords = ((HYAFDDesignPanel)container).getMyContentPane().getContentPanel().getComponentAt(x, y);
            }
         else
            {
            componentAtCoords = container.getComponentAt(x, y);
            }
        
        if( componentAtCoords != null )
            {
            // getComponentAt returns the container itself when the point lies inside it but on no
            // child, so the identity check is what ends the recursion there.
            if( componentAtCoords instanceof Container && 
                container != componentAtCoords  )                
                {
                return getContainer( (Container)componentAtCoords,  
                                     (int)(x - componentAtCoords.getBounds().getX()), 
                                     (int)(y - componentAtCoords.getBounds().getY()) );                
                }
            }
        
        // Side effect relied on by mouseReleased: the coordinates relative to the returned
        // container become the drop location.
        this.dropLocation = new Point( x, y );
        return container;
        }
    
    /**
     * Shows the transmit cursor on this button through HYAGUIUtil while a transmission is in
     * progress; afterTransmit clears it.
     */
    public void beforeTransmit()
        {
        HYAGUIUtil.setTransmitCursor( this.getClass(), this );
        }
    
    public void afterTransmit()
        {
        HYAGUIUtil.clearTransmitCursor( this.getClass(), this );
        }


    //**********************************************************************************************
    //    Cached class lookups used for the undo sequences.
    //**********************************************************************************************
    static Class awtRectangleClass;
    /**
     * Lazily filled cache used by the undo builder; the inline `x == null ? x = loadClass(...) :
     * x` expressions set each field on first use and reuse it afterwards.
     */
    static Class awtComponentClass;
    static Class javaLangObjectClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error, so
     * the lookup can appear inside expressions such as the Class array initialisers.
     */
    static Class  loadClass( String className )
        {
        try
            {
            return Class.forName( className );
            }
        catch( ClassNotFoundException ex )
            {
            throw new java.lang.NoClassDefFoundError( ex.getMessage() );
            }
        }
    }
