/*
 * Text area that keyboard focus traversal skips, since isFocusTraversable always returns false.
 */
package com.brinera.analyzer.gui.dialog;

import javax.swing.JTextArea;

class FocusFreeTextArea extends JTextArea
{
    public FocusFreeTextArea( String text )
    {
        super( text );
	}
	
    public boolean isFocusTraversable()
    {
        return (false);
	}
}
