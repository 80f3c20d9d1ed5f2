package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.awt.Color;
import java.awt.Font;

/**
 * Contract for a panel whose button invokes a service through loadService. It carries what the
 * service call is declared with: an execution command and arguments, a calc script name, a data
 * source name plus a separate array of cascading data source names, a dimension name, a report and
 * a property object. It also carries how the button looks: foreground, font, horizontal and
 * vertical alignment, and whether the icon leads. The view display name and the service display
 * name are separate properties. isUserDefinedDisplayName tells whether the display name came from
 * the user.
 */
public interface IHYAFDServiceDispatcher
    extends IHYAImagePanel {

/**
 * Gets the execCommand .
 * @return   the execCommand for this property
 */

    public String getExecCommand( );

/**
 * Gets the execArgs for this property.
 * @return   the execution arguments
 */

    public String getExecArgs( );

/**
 * Gets the associated Data Source.
 * @return   the data source name
 */

    public String getDataSourceName( );

/**
 * Gets the cascading Data Source Names.
 * @return   the data source names
 */

    public String[] getDataSourceNames( );

/**
 * Sets the cascading Data Source Names.
 * @param dsNames   the data source names
 */

    public void setDataSourceNames( String[] dsNames );

/**
 * Gets the Dimension.
 * @return   the dimension name
 */

    public String getDimensionName( );

/**
 * Gets the foreground color of the service button.
 * @return   the foreground color
 */

    public Color getServiceButtonForeground( );

/**
 * Gets the font of the service button.
 * @return   the font
 */

    public Font getServiceButtonFont( );

/**
 * Gets the property object for this display.
 * @return   the property object
 */

    public HYAReportIDwithNames getProperty( );

/**
 * Gets the action command for button click.
 * @return   the action command
 */

    public String getServiceButtonActionCommand( );

/**
 * Gets the display name for this service.
 * @return   the display name for this service
 */

    public String getServiceDisplayName( );

/**
 * Gets the CalcScript name associated with this service.
 * @return   the CalcScript name associated with this service
 */

    public String getCalcScriptName( );

/**
 * Sets the execution command for this property.
 * @param command   the command
 */

    public void setExecCommand( String command );

/**
 * Sets the execution Arguments  for this property.
 * @param arguments   the arguments
 */

    public void setExecArgs( String arguments );

/**
 * Sets the Data Source Name.
 * @param name   the data source name
 */

    public void setDataSourceName( String name );

/**
 * Sets the Dimension.
 * @param name   the dimension name
 */

    public void setDimensionName( String name );

/**
 * Sets the forebound color for the button.
 * @param color   the color
 */

    public void setServiceButtonForeground( Color color );

/**
 * Sets the font for the button.
 * @param font   the font
 */

    public void setServiceButtonFont( Font font );

/**
 * Sets the property for the display.
 * @param property   the property
 */

    public void setProperty( HYAReportIDwithNames property );

/**
 * Sets the action command for this button.
 * @param command   the command
 */

    public void setServiceButtonActionCommand( String command );

/**
 * Sets the name for this display.
 * @param name   the service display name
 */

    public void setServiceDisplayName( String name );

/**
 * Sets the csReport for this property.
 * @param report   the UI report object
 */

    public void setCSReport( HYACSReport report );

/**
 * Sets the CalcScript name for this service.
 * @param scriptName   the Calc Script name
 */

    public void setCalcScriptName( String scriptName );

/**
 * Gets the csReport for this property.
 * @return   the UI report object
 */

    public HYACSReport getCSReport( );

/**
 * Indicates if the user has specified a display name for this property.
 * @param flag   the flag
 */

    public void setUserDefinedDisplayName( boolean flag );

/**
 * Indicates if the user has specified a display name for this property.
 * @return   the user defined flag
 */

    public boolean isUserDefinedDisplayName( );

/**
 * Gets the ViewDisplay name for this property.
 * @return   the view display name
 */

    public String getViewDisplayName( );

/**
 * Sets the view display name for this property.
 * @param name   the display name
 */

    public void setViewDisplayName( String name );

/**
 * Invokes the service.
 */

    public void loadService( );

/**
 * Sets the horizontal alignment for the button.
 */

    public void setHorizontalAlignment( int alignment );

/**
 * Gets the horizontal alignment for the button.
 */

    public int getHorizontalAlignment( );

/**
 * Sets the vertical alignment for the button.
 */

    public void setVerticalAlignment( int alignment );

/**
 * Gets the vertical alignment for the button.
 */

    public int getVerticalAlignment( );

/**
 * Sets the icon leading flag for the button.
 */

    public void setIconLeading( boolean value );

/**
 * Gets the icon leading flag for the button.
 */

    public boolean isIconLeading( );

}
