package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.formdesigner.HYAJTextArea;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmJTextArea;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.Component;
import java.awt.Container;

/**
 * Swing peer for a text area. Property changes on this component go to its GUI manager, which is
 * registered as a property change listener. Text reads and writes go to the inner text area from
 * the superclass.
 */
public class HYApJTextArea extends HYAJTextArea implements IHYAGUIPeer,IHYAJTextArea
{
	IHYAGUIManager mGUIManager=null;
	
	public HYApJTextArea()
	{
		// A component being constructed has no parent yet, so this manager is never linked to a
		// parent manager here.
		createGUIManager();
		this.setOpaque( true );
	}

	public HYApJTextArea(IHYAGUIManager _guiMGR)
	{
		// this() has already created a default manager. The one passed in replaces it, and
		// setGUIManager unhooks the default one as a listener.
		this();
		this.setGUIManager( _guiMGR );
	}

	/**
	 * _guiMGR must be non-null, because setGUIPeer is called on it. The old listener is removed
	 * before the field changes, so the old manager stops getting events.
	 */
	public void setGUIManager(IHYAGUIManager _guiMGR)
	{
		//
		// Remove the old one..mGUIManager will be null on first run
		this.removePropertyChangeListener( mGUIManager );
		
		//
		// Set the new one
		mGUIManager=_guiMGR;
		mGUIManager.setGUIPeer( this );
		
		//
		// Add the new one
		this.addPropertyChangeListener( mGUIManager );
		
		return;
	}

	public IHYAGUIManager getGUIManager()
	{
		return mGUIManager;
	}
	
	public IHYAGUIManager createGUIManager()
	{
		IHYAGUIManager guiManager = new HYAmJTextArea(this);
		
		//
		// lets setup ourselves...if possible
		Container parent = this.getParent();
		if ( parent != null && parent instanceof HYApJComponent )
		{
			IHYAGUIManager parentGui = ((HYApJComponent)parent).getGUIManager();
			//
			// If we dont have a parent gui...ignore...
			if ( parentGui != null )
			{
				((HYAmJComponent)parentGui).add( (HYAmJComponent)guiManager );
			}
		}
		
		this.setGUIManager( guiManager );		
		
		return guiManager;
	}


    /**
	 * Text area delegates
	 */
    public String getText()
    {
        return super.getTextArea().getText();
    }
    public void setText(String text)
    {
        super.getTextArea().setText(text);
        // A null old value means the event is always delivered, even when the text is unchanged.
        this.firePropertyChange("textArea",null,text);
    }
	
	
	//
	//BEGIN IHYAContainer METHODS
	//
	public IHYAComponent add(IHYAComponent component)
	{		
		if ( component != null )
		{
			if ( component instanceof IHYAGUIPeer )
			{
				// A peer goes into the Swing hierarchy; any other component goes only into the
				// manager's tree.
				add( (Component)component );
			}
			else
			{
				((IHYAContainer)mGUIManager).add( component );
			}
		}
		
		return component;
	}	
	
	public IHYAComponent add(IHYAComponent component, Object constraints)
	{
		if ( component != null )
		{
			//
			// Tell the guimanager about its constraints
			component.setConstraints( constraints );
			
			//
			// If it is a GUIPeer, add it to the swing layer
			if ( component instanceof IHYAGUIPeer )
			{
				super.add( (Component)component, constraints);
			}
			else
			{
				//
				// Add it to the HYA layer
				((IHYAContainer)mGUIManager).add( component );
			}
		}
		
		return component;
	}		
	
	public IHYAComponent add(IHYAComponent component, Object constraints, int index)
	{
		if ( component != null )
		{
			//
			// Tell the guimanager about its constraints
			component.setConstraints( constraints );

			//
			// If it is a GUIPeer, add it to the swing layer
			if ( component instanceof IHYAGUIPeer )
			{
				super.add( (Component)component, constraints, index );
			}
			else
			{
				//
				// Add it to the HYA layer
				((IHYAContainer)mGUIManager).add( component );
			}
		}
		
		return component;
	}	
	
	public void setLayoutName(String layoutName)
	{
		((IHYAContainer)mGUIManager).setLayoutName( layoutName );
		
		return;
	}
	
	public String getLayoutName()
	{
		return ((IHYAContainer)mGUIManager).getLayoutName();		
	}
	//
	//END IHYAContainer METHODS
	//	
	
	//
	//BEGIN IHYAComponent METHODS
	//
	public void setConstraints(Object constraints)
	{
		((IHYAComponent)mGUIManager).setConstraints( constraints );
		return;
	}
	
	public Object getConstraints()
	{
		return ((IHYAComponent)mGUIManager).getConstraints();
	}	

	public IHYAContainer getMPParent()
	{
		return (IHYAContainer)this.getParent();
	}
	
	public IHYAComponent[] getMPComponents()
	{
		java.awt.Component[] comps = getComponents();
		java.util.List mpList = new java.util.ArrayList();
		for (int i = 0; i < comps.length; i++)
			if (comps[i] instanceof IHYAComponent)
				mpList.add(comps[i]);
		return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
	}
	
	public void layoutContainer()
	{
		// Layout is left entirely to Swing.
		return;
	}
	//
	//END IHYAComponent METHODS
	//	
	
	//
	//BEGIN transmit methods
	//	
	public void beforeTransmit()
	{
		// The transmit cursor is keyed on the runtime class, so subclasses get their own entry.
		HYAGUIUtil.setTransmitCursor( this.getClass(), this );
	}
	
	public void afterTransmit()
	{
		HYAGUIUtil.clearTransmitCursor( this.getClass(), this );
	}
}

//
//  END HYApJTextArea CLASS DEFINITION
//
