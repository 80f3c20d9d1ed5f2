/*
 * Keeps an ordered list that mixes Swing Action objects with JPopupMenu.Separator markers, plus an
 * optional default action. Entries stay in call order, so anyone reading getActionList must check
 * each element's type. getDefaultAction returns the explicit default when one is set, otherwise
 * the first Action in the list.
 */
package com.brinera.analyzer.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * @inherit
 */
public class HYAactionList implements IHYAactionList {

    /** the list container */
    private ArrayList list = new ArrayList();

    /** the default action */
    private Action defaultAction = null;

///////////////////////////////////////////////////////////////////////////////////////
///////////////////////////    PUBLIC API    //////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////

/**
 * @inherit
 */
public void addAction( Action action )
{
    // Null is accepted as an entry; getDefaultAction skips it because instanceof is false for
    // null.
    list.add( action );
}

///////////////////////////////////////////////////////////////////////////////////////
/**
 * @inherit
 */
public void addSeparator() 
{
    // A new Separator instance is made on each call, so removeAction, which compares by reference,
    // can never remove a separator.
    list.add( new JPopupMenu.Separator() );
}

///////////////////////////////////////////////////////////////////////////////////////
/**
 * @inherit
 */
public List getActionList() 
{
     // Returns the internal list itself, not a copy, so callers see later additions and removals,
     // and changes they make alter this object.
     return list;
}

///////////////////////////////////////////////////////////////////////////////////////
/**
 * @inherit
 */
public void removeAction( Action action )
{
    // Matches by reference, not equals, and removes only the first occurrence; the break also
    // stops the loop before indices shift after the removal.
    for ( int i = 0; i < list.size(); i++) {
        if ( action == list.get( i )) {
            list.remove( i );
            break;
        }
    }
}

///////////////////////////////////////////////////////////////////////////////////////
/**
 * @inherit
 */
public void setDefaultAction( Action action ) 
{
     // Passing null clears the explicit default, and getDefaultAction falls back to the first
     // Action in the list.
     this.defaultAction = action;
}

///////////////////////////////////////////////////////////////////////////////////////
/**
 * @inherit
 */
public Action getDefaultAction() 
{
     // Without an explicit default, the first Action entry of the list is returned. Null is
     // returned when the list holds no Action.
     if ( defaultAction == null )
     {
         for ( int i = 0; i < list.size(); i++ )
         {
             if ( list.get( i ) instanceof Action )
             {
                 return (Action)list.get( i );
             }
         }
         return null;
     }
     else
     {
         return defaultAction;
     }
}

}
