/*
 * Declares a split-pane contract with divider position, orientation and one-touch-expand settings,
 * plus a top and a bottom component. The orientation constants reuse the JSplitPane values, so
 * they are interchangeable with the Swing constants.
 */
package com.brinera.analyzer.gui.managers;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * This is an interface which represents a JSplitPane.
 */
public interface IHYAJSplitPane extends IHYAJComponent
	{

	/** Divider Position Property */
	public static final String DIV_LOC_PROPERTY = "divLoc";

	/** Top Component Property */
	public static final String TOP_COMPONENT_PROPERTY = "topComponent";

	/** Bottom Component Property */
	public static final String BOTTOM_COMPONENT_PROPERTY = "bottomComponent";

	/** SplitPane Vertical Orientation Type */
	public static final int VERTICAL_SPLIT = JSplitPane.VERTICAL_SPLIT;

	/** SplitPane Horizontal Orientation Type */
	public static final int HORIZONTAL_SPLIT = JSplitPane.HORIZONTAL_SPLIT;

	public void setDividerLocation( int location );
	public void setOrientation( int orientation );
	/**
	 * The last divider location is kept apart from the current location, and each has its own
	 * getter.
	 */
	public void setLastDividerLocation( int lastLocation );
	public void setOneTouchExpandable( boolean newValue );
	/**
	 * Each side has two setters, one for a plain AWT Component and one for an IHYAComponent. Only
	 * the IHYAComponent form has getters, getPMTopComponent and getPMBottomComponent.
	 */
	public void setTopComponent( Component c );
	public void setBottomComponent( Component c );
	public void setTopComponent( IHYAComponent c);
	public void setBottomComponent( IHYAComponent c);

	public int getDividerLocation();
	public int getOrientation();
	public int getLastDividerLocation();
	public boolean isOneTouchExpandable();

	public IHYAComponent getPMTopComponent();
	public IHYAComponent getPMBottomComponent();

	}
