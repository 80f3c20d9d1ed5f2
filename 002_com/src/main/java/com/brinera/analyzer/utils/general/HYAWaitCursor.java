package com.brinera.analyzer.utils.general;

import java.awt.Component;
import java.awt.Cursor;

/**
 * This class is a utility class that displays a wait cursor on a component.  For example,
 * HYAWaitCursor waitCursor = new HYAWaitCursor(component); would display a wait cursor until 
 * waitCursor.resetCursor is called.
 * 
 */
public class HYAWaitCursor {
    static Cursor mWaitCursor = new Cursor(Cursor.WAIT_CURSOR);
    
    Cursor mCurrentCursor = null;
    Component mCurrentComponent = null;
    
    /** Creates a new instance of HYAWaitCursor */
    public HYAWaitCursor(Component pComponent) {
        mCurrentComponent = pComponent;
        mCurrentCursor = mCurrentComponent.getCursor();
        
        mCurrentComponent.setCursor(mWaitCursor);
    }
    
    public void resetCursor() {
        mCurrentComponent.setCursor(mCurrentCursor);
    }
}
