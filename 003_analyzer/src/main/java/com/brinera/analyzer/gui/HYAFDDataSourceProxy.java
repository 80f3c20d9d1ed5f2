package com.brinera.analyzer.gui;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class is part of the AnalyzerFD Data Source thumbnail system.
 * This class is a placeholder class in the systems of AnalyzerFD.  It represents
 * a designed data source GUI element in which no actual database connectivity 
 * is made.
 */
public class HYAFDDataSourceProxy extends HYAImage
{
    /**
     * Only held for callers; this proxy opens no connection with it.
     */
    HYACSDataSource dataSource = null;

public void loadImage()
{
    // Load an image that represents this proxy.
    try {
        ClassLoader cl = getClass().getClassLoader();
        URL url = cl.getResource( "com/brinera/analyzer/images/analyzerclient/fd_olap_cube.gif" );
        // A missing resource leaves the icon and background mode unchanged.
        if ( url != null ) {
            setImageIcon( new ImageIcon( url ) );
            setBackgroundMode( BACKGROUND_STRETCHED );
        }
    }
    catch( Exception e )
    {
        HYAUtil.logException( e );
    }
}
public void setDataSource( HYACSDataSource dataSource )
{
    this.dataSource = dataSource;
}
public HYACSDataSource getDataSource()
{
    return dataSource;
}
public void paintComponent( Graphics g )
{
    super.paintComponent( g );
}
}
