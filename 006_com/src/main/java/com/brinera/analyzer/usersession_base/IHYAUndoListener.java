/*
 * Callback contract with two no-argument void methods, undoAvailable and redoAvailable; because
 * they return nothing, an implementer can respond only by changing its own state.
 */
package com.brinera.analyzer.usersession_base;

public interface IHYAUndoListener
{
 /*/////////////////////////////////////
 /* Function : undoAvailable()
 //////////////////////////////////////////*/	
 public void undoAvailable();
 
/*/////////////////////////////////////
 /* Function : redoAvailable()
 //////////////////////////////////////////*/	
 public void redoAvailable();
 
}/* End 

IHYAUndoListener
 
*/
