package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.JComponent;
import javax.swing.border.Border;

/** The JHandle class is a component that can have a selected state. */
public class HYAFDJHandle extends JComponent implements MouseListener, MouseMotionListener, ActionListener, Serializable
{
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDJHandle");

  boolean isSelected = true;

    /**
     * Records an undo step for moving the selected handles; each handle and its bound component
     * get the same rectangle, then both are invalidated.
     */
    public void doMoveUndoSequence( String name, List selectedComponentHandles, Hashtable newBounds )
    {
        HYAUndoSequence undo_ = new HYAUndoSequence( name );
        HYAUndoSequence redo_ = new HYAUndoSequence( name );
        undo_.setCurrentState( redo_ );

        for( int idx = 0; idx < selectedComponentHandles.size(); idx ++ )
        {
            HYAFDJHandle handle = (HYAFDJHandle) selectedComponentHandles.get( idx );

            // Undo restores the rectangle stored for this handle in newBounds, and redo restores
            // the bounds the handle has at call time.
            Rectangle undoRect = (Rectangle) newBounds.get( handle );
            Rectangle redoRect = handle.getBounds();

            undo_.addMethod(false, handle, "setBounds", new Class[]{Rectangle.class}, new Object[]{undoRect});
            undo_.addMethod(false, handle.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{undoRect});
            undo_.addMethod(false, handle, "invalidate", new Class[]{}, new Object[]{});
            undo_.addMethod(false, handle.getBoundComponent(), "invalidate", new Class[]{}, new Object[]{});

            redo_.addMethod(false, handle, "setBounds", new Class[]{Rectangle.class}, new Object[]{redoRect});
            redo_.addMethod(false, handle.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{redoRect});
            redo_.addMethod(false, handle, "invalidate", new Class[]{}, new Object[]{});
            redo_.addMethod(false, handle.getBoundComponent(), "invalidate", new Class[]{}, new Object[]{});

        }
        // These panel invalidations are added after the loop, so they run once, after every handle
        // has been moved.
        redo_.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "invalidate", new Class[]{}, new Object[]{});
        redo_.addMethod(false, getContentPanelRef().getContentPanel(), "invalidate", new Class[]{}, new Object[]{});

        undo_.addMethod(false, getContentPanelRef().getGlassPanelRef().getGlassPanel(), "invalidate", new Class[]{}, new Object[]{});
        undo_.addMethod(false, getContentPanelRef().getContentPanel(), "invalidate", new Class[]{}, new Object[]{});

        // With no report or no undo manager, both sequences are built and then dropped.
        if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
        {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
        }
    }

    /**
     * Redo reapplies the border the component has at call time, and undo applies flippedBorder, so
     * this is called after the change with the earlier border.
     */
    public void doBorderUndoSequence( Border flippedBorder, JComponent testComponent )
    {
        HYAUndoSequence undo_ = new HYAUndoSequence( res.getString("SetBorder") );//$NON-NLS-1$
        Border unflippedBorder= testComponent.getBorder();
        undo_.addMethod( false, testComponent, "setBorder", new Class[]{ Border.class }, new Object[]{ flippedBorder } );
        undo_.addMethod( false, testComponent, "validate", new Class[]{}, new Object[]{} );

        HYAUndoSequence redo_ = new HYAUndoSequence( res.getString("SetBorder") );//$NON-NLS-1$
        undo_.setCurrentState( redo_ );
        redo_.addMethod( false, testComponent, "setBorder", new Class[]{ Border.class }, new Object[]{ unflippedBorder } );
        redo_.addMethod( false, testComponent, "validate", new Class[]{}, new Object[]{} );

        if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
        {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
        }
    }


    /**
     * As with borders, redo keeps the opacity the component has now and undo applies newOpacity.
     */
    public void doOpaqueUndoSequence( boolean newOpacity, JComponent testComponent )
    {
        HYAUndoSequence undo_ = new HYAUndoSequence( res.getString("SetOpacity") );//$NON-NLS-1$
        boolean before = testComponent.isOpaque();
        undo_.addMethod( false, testComponent, "setOpaque", new Class[]{ boolean.class }, new Object[]{ new Boolean( newOpacity ) } );
        undo_.addMethod( false, testComponent, "validate" , new Class[]{}, new Object[]{} );
        HYAUndoSequence redo_ = new HYAUndoSequence( res.getString("SetOpacity") );//$NON-NLS-1$
        undo_.setCurrentState( redo_ );
        redo_.addMethod( false, testComponent, "setOpaque", new Class[]{ boolean.class }, new Object[]{ new Boolean( before ) } );
        redo_.addMethod( false, testComponent, "validate", new Class[]{}, new Object[]{} );

        if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
        {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
        }
    }

    /**
     * Only selected handles on the glass panel take part in the move.
     */
    public void doMoveUndoSequence_()
      {
        Component[] handles = getDesignPanel(this).getMyGlassPane().getGlassPanel().getComponents();
       	List selectedComponentHandles = new ArrayList();
      	for( int idx = 0; idx < handles.length; idx ++ )
      	{
      		if( handles[idx] instanceof HYAFDJHandle && ((HYAFDJHandle)handles[idx]).isSelected() )
      			selectedComponentHandles.add( handles[idx] );
      	}
      	HYAUndoSequence undo_ = new HYAUndoSequence( res.getString("Move") );//$NON-NLS-1$
      	HYAUndoSequence redo_ = new HYAUndoSequence( res.getString("Move") );//$NON-NLS-1$
          undo_.setCurrentState( redo_ );

      	for( int idx = 0; idx < selectedComponentHandles.size(); idx ++ )
      	{
      		HYAFDJHandle handle = (HYAFDJHandle) selectedComponentHandles.get( idx );

              // The undo position is where the handle started, and its size is the current one.
              Rectangle undoRect = new Rectangle( handle.getInitialHandleLocation().x, handle.getInitialHandleLocation().y,
                                  handle.getWidth(), handle.getHeight() );

              undo_.addMethod( false, handle, "setBounds", new Class[]{Rectangle.class}, new Object[]{ undoRect } );//$NON-NLS-1$
      	    undo_.addMethod( false, handle.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{ undoRect } );//$NON-NLS-1$

      	    Rectangle redoRect = (Rectangle) handle.getBounds().clone();

              // If any handle is still at its start position, the method returns and records
              // nothing, even when handles earlier in the list have moved.
              if( undoRect.equals( redoRect ) )
                  return;

              redo_.addMethod( false, handle, "setBounds", new Class[]{Rectangle.class}, new Object[]{ redoRect } );//$NON-NLS-1$
      	    redo_.addMethod( false, handle.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{ redoRect } );//$NON-NLS-1$
      	}

      	if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
          {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
          }
      }

    /**
     * Records an undo step for resizing this handle, restoring both its start location and its
     * start size.
     */
    public void doResizeUndoSequence()
    {
    	HYAUndoSequence undo_ = new HYAUndoSequence( res.getString("Resize") );//$NON-NLS-1$
    	// Without a recorded start location and size, there is nothing to restore, so no step is
    	// recorded.
    	if ((getInitialHandleLocation() == null) || (getInitialHandleSize() == null))
    	{
    		return;
    	}
        Rectangle undoRect = new Rectangle( getInitialHandleLocation().x, getInitialHandleLocation().y,
                                getInitialHandleSize().width, getInitialHandleSize().height );

        undo_.addMethod( false, this, "setBounds", new Class[]{Rectangle.class}, new Object[]{ undoRect } );//$NON-NLS-1$
      	undo_.addMethod( false, this.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{ undoRect } );//$NON-NLS-1$
      	// The bound component is repainted and then validated after its bounds change, in both
      	// directions.
      	undo_.addMethod( false, getBoundComponent(), "repaint", new Class[]{}, new Object[]{} );
      	undo_.addMethod( false, getBoundComponent(), "validate", new Class[]{}, new Object[]{} );

      	HYAUndoSequence redo_ = new HYAUndoSequence( res.getString("Resize") );//$NON-NLS-1$
          Rectangle redoRect = (Rectangle) this.getBounds().clone();

          redo_.addMethod( false, this, "setBounds", new Class[]{Rectangle.class}, new Object[]{ redoRect } );//$NON-NLS-1$
      	redo_.addMethod( false, this.getBoundComponent(), "setBounds", new Class[]{Rectangle.class}, new Object[]{ redoRect } );//$NON-NLS-1$
      	redo_.addMethod( false, getBoundComponent(), "repaint", new Class[]{}, new Object[]{} );
      	redo_.addMethod( false, getBoundComponent(), "validate", new Class[]{}, new Object[]{} );

          undo_.setCurrentState( redo_ );

      	if( getGUIReport().getReport() != null && getGUIReport().getReport().getUndoManager() != null )
          {
            getGUIReport().getReport().getUndoManager().addUndo( undo_ );
          }

      }
}
