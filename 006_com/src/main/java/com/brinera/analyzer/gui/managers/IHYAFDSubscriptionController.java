package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.List;

/**
   This is the interface for Manager Panel drawing elements.

 */

public interface IHYAFDSubscriptionController
    extends IHYAJPanel {

/**
 * Indicates that this member has COM advanced selection modes (RolE, bottom N, etc.).
 * @param wrapper   an HYAOLAPMemberWrapper
 * @return          boolean value
 */

    public boolean doesMemberHaveAdvancedSelectionMode( HYAOLAPMemberWrapper wrapper );

/**
 * Converts selections to name-based selections for clean saving.
 */

    public void generateBrokenDownMemberSelections( );

/**
 * Gets the member by id or alias name.
 * @param idOrAlias   member name (either id or alias)
 * @return          HYAOLAPMember
 */

    public HYAOLAPMember getMemberByIDorAlias( String idOrAlias );

/**
 * Sets the GUI type (CHECKBOX, RADIOBOX, COMBOBOX, etc.)
 * @param type   the type
 */

    public void setGUIType( String type );

/**
 * Gets the GUI type (CHECKBOX, RADIOBOX, COMBOBOX, etc.)
 * @return   the GUI type
 */

    public String getGUIType( );

/**
 * Sets the flag to indicate a successful return from the subscription calc.
 * @param initialized   the initialized flag
 */

    public void setInitialized( boolean initialized );

/**
 * Gets the flag to indicate a successful return from the subscription calc.
 * @return   the initialized flag
 */

    public boolean isInitialized( );

/**
 * Sets the member selections.
 * @param selections   the List of member selections
 */

    public void setMemberSelections( List selections );

/**
 * Gets the member selections.
 * @return   the List of member selections
 */

    public List getMemberSelections( );

/**
 * Sets the member selections broken down into names instead of wrappers.
 * @param selections   the List of member selections
 */

    public void setBrokenDownMemberSelections( List selections );

/**
 * Gets the member selections broken down into names instead of wrappers.
 * @return   the List of member selections
 */

    public List getBrokenDownMemberSelections( );

/**
 * Sets the data source list.
 * @param dataSourceList   the List of data sources
 */

    public void setDataSourceList( List dataSourceList );

/**
 * Gets the data source list.
 * @return   the List of data sources
 */

    public List getDataSourceList( );

/**
 * Sets the Dimension Selection name.
 * @param dimensionName   the dimension name
 */

    public void setDimensionSelectionName( String dimensionName );

/**
 * Gets Dimension Selection name.
 * @return   the dimension Name
 */

    public String getDimensionSelectionName( );

/**
 * Sets the DataSource name.
 * @param dataSourceName   the data source name
 */

    public void setDataSourceName( String dataSourceName );

/**
 * Gets Datasource name.
 * @return   the data source name
 */

    public String getDataSourceName( );

/**
 * Sets the CSReport.
 * @param csReport   the CSReport
 */

    public void setCSReport( HYACSReport csReport );

/**
 * Gets the CSReport;
 * @return   the CSReport
 */

    public HYACSReport getCSReport( );

/**
 * Sets the state of the server command (Successful/Failure)
 * @param flag   the state
 */

    public void setWasSuccessful( Boolean flag );

/**
 * Gets the state of the server command (Successful/Failure)
 * @return   the state
 */

    public Boolean getWasSuccessful( );

/**
 * Sets the selectedIndex.
 * @param selectedIndex   the selectedIndex
 */

    public void setSelectedIndex( int selectedIndex );

/**
 * Gets the selectedIndex.
 * @return   the selectedIndex
 */

    public int getSelectedIndex( );

/**
 * Sets the selectedIndices.
 * @param selectedIndices   the selectedIndices
 */

    public void setSelectedIndices( List selectedIndices );

/**
 * Gets the selectedIndices.
 * @return   the selectedIndices
 */

    public List getSelectedIndices( );

/**
 * Updates the display.
 */

    public void updateDisplay( );

/**
 * Removes the controls.
 */

    public void clearSubscriptionSelection( );

/**
 * Loads the data.
 */

    public boolean loadData( IHYATransmitListener l );

/**
 * Gets the List of data source names linked to this subscription controller.
 */

    public List getLinkedDataSources( );

/**
 * Loads the subscription.
 */

    public void loadSubscription( );
/**
 * Loads the subscription.
 * @param requiresRefresh   whether interactions with the service component require
 * a data refresh
 */

    public void loadSubscription( boolean requiresRefresh );

/**
 * Tries to remove the current selection from the component.
 *
 * @param m   member to remove.
 */

    public void removeMember( HYAOLAPMember m );

/**
 * Tries to remove the current selection from the component with optional refresh.
 * @param m   the m
 * @param refresh   the refresh
 */

    public void removeMember( HYAOLAPMember m, boolean refresh );

/**
 * Tries to remove the personal variable by name from the component.
 * @param name   the name
 */

    public void removePersonalVariable( String name );

/**
 * Tries to remove the personal variable by name from the component
 * with optional refresh.
 * @param name   the name
 * @param refresh   the refresh
 */

    public void removePersonalVariable( String name, boolean refresh );

/**
 * Tries to select the current selection from the component.
 * @param m   the m
 * @param refresh   the refresh
 * @param clear   the clear
 */

    public void selectMember( HYAOLAPMember m, boolean refresh, boolean clear );

/**
 * Tries to select the current personal variable selection from the component.
 * @param name   the name
 * @param refresh   the refresh
 * @param clear   the clear
 */

    public void selectPersonalVariable( String name, boolean refresh, boolean clear );

/**
 * Sets the TabOrientation for Tab.
 */

    public void setTabOrientation( int orientation );

/**
 * Gets the TabOrientation for Tab.
 */

    public int getTabOrientation( );

/**
 * Sets the Orientation for Tab, Slider, etc.
 */

    public void setOrientation( int orientation );

/**
 * Gets the Orientation for Tab, Slider, etc.
 */

    public int getOrientation( );

/**
 * Sets the show indent flag.
 */

    public void setShowIndent( boolean flag );

/**
 * Gets the show indent flag.
 */

    public boolean getShowIndent( );

/**
 * Indicates that this version of Viewpoint uses the extended edition.
 */

    public boolean isExtendedMode( );

/**
 * Sets that this version of Viewpoint uses the extended edition.
 */

    public void setExtendedMode( boolean extendedMode );

/**
 * Sets the original button name (for rollover/rollout labels).
 */

    public void setButtonName( String value );

/**
 * Gets the original button name (for rollover/rollout labels).
 */

    public String getButtonName( );

/**
 * Sets the GuiReportRef object.
 * @param guiReport   the GuiReport object
 */

    public void setGUIReport( HYAmGUIReport guiReport );

/**
 * Gets the GUIReportRef object.
 * @return guiReport   the GuiReport object
 */

    public HYAmGUIReport getGUIReport( );

/**
 * GUI Types.
 */

    public static final String RADIO = "RADIO";
    /**
     * String values for setGUIType and getGUIType. RADIO above and CHECKBOX below belong to the
     * same set.
     */
    public static final String COMBOBOX = "COMBOBOX";
    public static final String TABGROUP = "TABGROUP";
    public static final String BUTTON = "BUTTON";
    public static final String SLIDER = "SLIDER";

    /**
     * Also a GUI type value, alongside RADIO, COMBOBOX, TABGROUP, BUTTON and SLIDER.
     */
    public static final String CHECKBOX = "CHECKBOX";

    /*
     * Property name for slider orientation
     */

    public static final String SLIDER_ORIENTATION_PROP = "sliderOrientation";


    /*
     * Property name for tab orientation
     */

    public static final String TAB_ORIENTATION_PROP = "tabOrientation";

/**
 * Orientation values.
 */

    public static final int SLIDER_HORIZONTAL = 0;
    /**
     * The orientation values are 0 for horizontal and 1 for vertical. Tab orientation is a
     * separate property with its own setter and property name.
     */
    public static final int SLIDER_VERTICAL = 1;
}
