/*
 * Bridges listener-style AWT events to the older Event/postEvent model. An instance registers
 * itself as mouse, motion, key and focus listener on one component. For each callback it builds an
 * old-style Event aimed at that same component and posts it there. The static convert methods do
 * the translation and return null for events with no old-style counterpart; postEvent drops those
 * nulls, so a converter can decline an event. Navigation, function and lock keys are mapped to
 * Event constants through a lookup table, while other keys pass their character.
 */
package branorel.util;

import java.awt.Component;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 *
 * Class to forward AWT 1.1 events to an awt component using postEvent
 */

public class AwtEventForwarder
	implements
		MouseListener,
		MouseMotionListener,
		KeyListener,
		FocusListener
{
	/**
	 * Set once by the constructor; it is both the source the listeners are attached to and the
	 * target of every posted Event.
	 */
	protected Component component = null;

	public AwtEventForwarder(Component component)
	{
		this.component = component;
		// Registration runs inside the constructor, so events flow as soon as the object exists; a
		// subclass overriding addListeners sees its own fields not yet initialized.
		addListeners(component);
	}

	protected void addListeners(Component component)
	{
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
		component.addKeyListener(this);
		component.addFocusListener(this);
		
	}

	/**
	 * A null Event is how the converters signal that nothing should be posted, so it is skipped
	 * here.
	 */
	protected static void postEvent( Component target, Event evt ) {
		if (evt != null)
			target.postEvent( evt );
	}

	//// MouseListener Implementation ////

	public void mouseClicked(MouseEvent event) 
	{
		// Clicks, entries and presses pull keyboard focus to the component before posting; exits,
		// releases and motion do not.
		component.requestFocus();
		postEvent(component, convertMouseEvent(component, event));
	}

	public void mouseEntered(MouseEvent event) 
	{
		component.requestFocus();
		postEvent(component, convertMouseEvent(component, event));
	}

	public void mouseExited(MouseEvent event) 
	{
		postEvent(component, convertMouseEvent(component, event));
	}

	public void mousePressed(MouseEvent event) 
	{
		component.requestFocus();
		postEvent(component, convertMouseEvent(component, event));
	}

	public void mouseReleased(MouseEvent event) 
	{
		postEvent(component, convertMouseEvent(component, event));
	}

	//// MouseMotionListener Implementation ////

	public void mouseDragged(MouseEvent event) 
	{
		postEvent(component, convertMouseEvent(component, event));
	}

	public void mouseMoved(MouseEvent event) 
	{
		postEvent(component, convertMouseEvent(component, event));
	}


	/**
	 * Copies time, id, position and click count, leaves the key field 0 and clears the button-1
	 * bit from the modifiers, so a modifiers value of 17 (16 plus 1) becomes 1.
	 */
	public static Event convertMouseEvent(Component target, MouseEvent event) 
	{
		Event evt = new Event(target,
						event.getWhen(), 
				        event.getID(),
						event.getX(),
						event.getY(),
						0, // key
						event.getModifiers() & ~JavaAwtEventConstants.BUTTON1_MASK);
		// Click count is not a constructor argument, so it is set on the Event after construction.
		evt.clickCount = event.getClickCount();
		return evt;
	}

	//// KeyListener Implementation ////

	public void keyPressed(KeyEvent event) 
	{
		postEvent(component, convertKeyEvent(component, event));
	}

	public void keyReleased(KeyEvent event) 
	{
		postEvent(component, convertKeyEvent(component, event));
	}

	public void keyTyped(KeyEvent event) 
	{
		// Typed events fall to the default branch of convertKeyEvent, which returns null, so
		// nothing is posted for them.
		postEvent(component, convertKeyEvent(component, event));
	}


	/**
	 * Pairs of listener-model key code and old-style key constant, searched linearly by
	 * translateKeyCode; a code not listed is not translated.
	 */
	private static final int [] [] KEY_MAP =
	{
		{ JavaAwtEventConstants.VK_HOME, Event.HOME }, 
		{ JavaAwtEventConstants.VK_END, Event.END }, 
		{ JavaAwtEventConstants.VK_PAGE_UP, Event.PGUP }, 
		{ JavaAwtEventConstants.VK_PAGE_DOWN, Event.PGDN }, 
		{ JavaAwtEventConstants.VK_UP, Event.UP }, 
		{ JavaAwtEventConstants.VK_DOWN, Event.DOWN }, 
		{ JavaAwtEventConstants.VK_LEFT, Event.LEFT }, 
		{ JavaAwtEventConstants.VK_RIGHT, Event.RIGHT }, 
		{ JavaAwtEventConstants.VK_F1, Event.F1 }, 
		{ JavaAwtEventConstants.VK_F2, Event.F2 }, 
		{ JavaAwtEventConstants.VK_F3, Event.F3 }, 
		{ JavaAwtEventConstants.VK_F4, Event.F4 }, 
		{ JavaAwtEventConstants.VK_F5, Event.F5 }, 
		{ JavaAwtEventConstants.VK_F6, Event.F6 }, 
		{ JavaAwtEventConstants.VK_F7, Event.F7 }, 
		{ JavaAwtEventConstants.VK_F8, Event.F8 }, 
		{ JavaAwtEventConstants.VK_F9, Event.F9 }, 
		{ JavaAwtEventConstants.VK_F10, Event.F10 }, 
		{ JavaAwtEventConstants.VK_F11, Event.F11 }, 
		{ JavaAwtEventConstants.VK_F12, Event.F12 }, 
		{ JavaAwtEventConstants.VK_PRINTSCREEN, Event.PRINT_SCREEN }, 
		{ JavaAwtEventConstants.VK_SCROLL_LOCK, Event.SCROLL_LOCK }, 
		{ JavaAwtEventConstants.VK_CAPS_LOCK, Event.CAPS_LOCK }, 
		{ JavaAwtEventConstants.VK_NUM_LOCK, Event.NUM_LOCK }, 
		{ JavaAwtEventConstants.VK_PAUSE, Event.PAUSE }, 
		{ JavaAwtEventConstants.VK_INSERT, Event.INSERT }
	};

	/**
	 * For a listed code the mapped constant is returned, so code 36 gives Event.HOME; for any
	 * other key the key character is returned instead.
	 */
	public static int translateKeyCode(KeyEvent event)
	{
		int c = event.getKeyCode();

		for (int i = 0; i < KEY_MAP.length; i++)
		{
			if (KEY_MAP[i][0] == c)
			{
				return KEY_MAP[i][1];
			}
		}

		return event.getKeyChar();
	}


	public static Event convertKeyEvent(Component target, KeyEvent event) 
	{
		int eventID = 0;
		int id = event.getID();
		switch (id)
		{
		  case JavaAwtEventConstants.KEY_PRESSED :
		  case JavaAwtEventConstants.KEY_RELEASED :
		    // only pressed and released events are forwarded
			if (event.isActionKey())
			{
		      // Action keys get the action ids; other keys get the press and release ids.
		      eventID = (id == JavaAwtEventConstants.KEY_PRESSED)
			              ? Event.KEY_ACTION
			              : Event.KEY_ACTION_RELEASE;
			}
			else
			{
		      eventID = (id == JavaAwtEventConstants.KEY_PRESSED)
			              ? Event.KEY_PRESS
			              : Event.KEY_RELEASE;
			}
			// ignore shift, control, and alt keys
			switch (event.getKeyCode())
			{
			// Pure modifier keys produce no Event; their state still reaches other key and mouse
			// events through the modifiers field.
			case JavaAwtEventConstants.VK_SHIFT :
			case JavaAwtEventConstants.VK_CONTROL:
			case JavaAwtEventConstants.VK_ALT:
				return null;
			default:
				// Key events carry no position, so x and y are 0; the button-1 bit is removed from
				// the modifiers as in convertMouseEvent.
				return new Event( target, 
								  event.getWhen(), 
						          eventID, 
								  0, 
								  0, 
								  translateKeyCode( event ), 
								  event.getModifiers() 
								     & ~JavaAwtEventConstants.BUTTON1_MASK);
  			}
		  default :
			return null;
		}
	}

	/**
	 * Takes the current time rather than a time from the ActionEvent, keeps its id, and zeroes
	 * position, key and modifiers.
	 */
	public static Event convertActionEvent(Component target, ActionEvent event)
	{
		return new Event(target, 
						System.currentTimeMillis(),
				        event.getID(),
				        0, 
						0, 
						0,
						0); // modifiers
	}
	//// FocusListener Implementation ////

	public void focusGained(FocusEvent event) 
	{
		postEvent(component, convertFocusEvent(component, event));
	}

	public void focusLost(FocusEvent event) 
	{
		postEvent(component, convertFocusEvent(component, event));
	}


	/**
	 * Only the gained and lost ids produce an Event, built with the three-argument constructor and
	 * a null argument; any other id returns null.
	 */
	public static Event convertFocusEvent(Component target, FocusEvent event)
	{
		switch (event.getID())
		{
		  case JavaAwtEventConstants.FOCUS_GAINED :
			return new Event(target, JavaAwtEventConstants.FOCUS_GAINED, null);
		  case JavaAwtEventConstants.FOCUS_LOST :
			return new Event(target, JavaAwtEventConstants.FOCUS_LOST, null);
		}
		return null;
	}


	/** AWT event constants used by the conversions above */
	private static class JavaAwtEventConstants
	{

		//  These are the focus events
		
		public static final int FOCUS_GAINED = 1004;
		public static final int FOCUS_LOST = 1005;
		
		// These are the key events
		public static final int KEY_PRESSED = 401;
		public static final int KEY_RELEASED = 402;
		
		// This is for mouse button 1
		public static final int BUTTON1_MASK = 1<<4;
		
		// These are for keys
		public static final int VK_SHIFT = 16;
		/**
		 * Key codes whose presses and releases convertKeyEvent drops.
		 */
		public static final int VK_CONTROL = 17;
		public static final int VK_ALT = 18;

		/**
		 * Codes looked up in KEY_MAP; they need not be in numeric order because the search is
		 * linear.
		 */
		public static final int VK_HOME = 36;
		public static final int VK_END = 35;
		public static final int VK_PAGE_UP = 33;
		public static final int VK_PAGE_DOWN = 34;
		public static final int VK_UP = 38;
		public static final int VK_DOWN = 40;
		public static final int VK_LEFT = 37;
		public static final int VK_RIGHT = 39;
		public static final int VK_F1 = 112;
		public static final int VK_F2 = 113;
		public static final int VK_F3 = 114;
		public static final int VK_F4 = 115;
		public static final int VK_F5 = 116;
		public static final int VK_F6 = 117;
		public static final int VK_F7 = 118;
		public static final int VK_F8 = 119;
		public static final int VK_F9 = 120;
		public static final int VK_F10 = 121;
		public static final int VK_F11 = 122;
		public static final int VK_F12 = 123;
		public static final int VK_PRINTSCREEN = 154;
		public static final int VK_SCROLL_LOCK = 145;
		public static final int VK_CAPS_LOCK = 20;
		public static final int VK_NUM_LOCK = 144;
		public static final int VK_PAUSE = 19;
		public static final int VK_INSERT = 155;


	}

}
