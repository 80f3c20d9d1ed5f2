/*
 * Records which parts of the main window are shown, plus an optional wallpaper, and saves both as
 * XML. The wallpaper is kept as three plain values: image string, native-encoding flag and mode.
 * getImage builds an HYApImage from those values on first use. setImage copies the values back
 * from a given image, and setImageMode pushes a new mode into an image that is already built. A
 * mode of 0 means no wallpaper; hasWallpaper tests this, and it decides whether the "wallpaper"
 * child is written.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class LookAndFeelSettings extends HYAXMLBase implements IHYAXMLTranslator 
{
	protected boolean useCubeNavOnNew = true;
    protected boolean reportTabs = true;
    protected boolean mainMenu = true;
    protected boolean mainToolbar = true;
    protected boolean mainToolbarTextLabels = true;
    protected boolean filterPanel = false;
    protected boolean infoPanel = false;
    protected boolean statusBar = true;
    protected boolean multiPageDropDown = false;

    /**
     * Built lazily by getImage, or set directly through setImage. While it is null, the three
     * fields below are the only wallpaper state.
     */
    protected HYApImage image;
    protected String mImageString = null;
    protected boolean mNativeEncode = true;
    // 0 means no wallpaper
    protected int mImageMode = 0;

    public LookAndFeelSettings()
	{
		super( "LookAndFeel" );
	}
	
	public void setUseCubeNavOnNew( boolean b ) { this.useCubeNavOnNew = b; }
    public void setReportTabs( boolean b )         {   this.reportTabs = b;                        }
    public void setMainMenu( boolean b )           {   this.mainMenu = b;                          }
    public void setMainToolbar( boolean b )        {   this.mainToolbar = b;                       }
    public void setMainToolbarTextLabels( boolean b )
                                                        {   this.mainToolbarTextLabels = b;             }
    public void setFilterPanel( boolean b )        {   this.filterPanel = b;                       }
    public void setInfoPanel( boolean b )     	{   this.infoPanel = b;                    }  
    public void setStatusBar( boolean b )          {   this.statusBar = b;							  }
    public void setMultiPageDropDown( boolean b )		{ this.multiPageDropDown = b; }
    
    public boolean getUseCubeNavOnNew() { return( this.useCubeNavOnNew ); } 
    public void setImageMode( int mode )
    {
        // Updates the stored mode and any image already built, so hasWallpaper and the image
        // agree.
        mImageMode = mode;
        if( image != null )
        {
            image.setBackgroundMode( mode );
        }
    }

    public HYApImage getImage()
    {
        if( image == null )
        {
            // Built from the stored string and encoding, then given the stored mode. After this,
            // later changes to those fields reach the image only through setImageMode.
            image = new HYApImage();
            image.setNativeEncoding( mNativeEncode );
            image.setImageIconString( mImageString );
            image.updateImage();
            image.setBackgroundMode( mImageMode );
        }
        return( image );
    }
    public void setImage( HYApImage image )
    {
        this.image = image;
        if( image != null )
        {
            mImageString = image.getImageIconString();
            mNativeEncode = image.isNativeEncoding();
            mImageMode = image.getBackgroundMode();
        }
        else
        {
            // A null image resets the wallpaper to none: no string, no native encoding and mode 0,
            // so hasWallpaper turns false.
            mImageString = null;
            mNativeEncode = false;
            mImageMode = 0;
        }
    }

    public boolean hasWallpaper(){
        return( mImageMode != 0 );
    }
    
    public boolean getReportTabs()            {   return( this.reportTabs );                      }
    public boolean getMainMenu()              {   return( this.mainMenu );                        }
    public boolean getMainToolbar()           {   return( this.mainToolbar );                     }
    public boolean getMainToolbarTextLabels() {   return( this.mainToolbarTextLabels );           }
    public boolean getFilterPanel()           {   return( this.filterPanel );                     }
    public boolean getInfoPanel()        {   return( this.infoPanel );           }       
    public boolean getStatusBar()			{	return( this.statusBar );							}
    public boolean getMultiPageDropDown() { return ( this.multiPageDropDown ); }
    
	public Boolean objectFromXML( IHYAXMLNodeGen parentNode )
    {
        IHYAXMLNodeGen node = findXMLNode( parentNode );
        if( node != null )
        {
            if( super.objectFromXML( node ).booleanValue() )
            {
            	setUseCubeNavOnNew( node.getPropertyBool("useCubeNavOnNew", true) );
                // A missing reportTabs property loads as false, although a new instance starts
                // with true. The other flags fall back to their initial values.
                setReportTabs( node.getPropertyBool("reportTabs", false ));
                setMainMenu( node.getPropertyBool("mainMenu", true ));
                setMainToolbar( node.getPropertyBool("mainToolbar", true ));
                setMainToolbarTextLabels( node.getPropertyBool("mainToolbarTextLabels", true ));
                setInfoPanel( node.getPropertyBool("infoPanel", false ));
                setFilterPanel( node.getPropertyBool("filterPanel", false ));
                setStatusBar( node.getPropertyBool("statusBar", true ));
                setMultiPageDropDown( node.getPropertyBool("MultiPageDropDown", false));

                // Without a wallpaper child, the three wallpaper fields keep their current values.
                // Values read here change only those fields; getImage uses them only while no
                // image object exists.
                IHYAXMLNodeGen wallpaperNode = node.getChild( "wallpaper" );
                if( wallpaperNode != null )
                {
                    // reading Wallpaper data
                    mNativeEncode = wallpaperNode.getPropertyBool( "encode", false );
                    mImageString = wallpaperNode.getPropertyString( "image", (String)null );
                    mImageMode = wallpaperNode.getPropertyInt( "wallpaperMode", 0 );
                }
                
                return( Boolean.TRUE );
            }
        }
        return( Boolean.FALSE );
    }
    
    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen parentNode )
	{
        IHYAXMLNodeGen node = super.objectToXMLNode( parentNode );
        node.createPropertyBool( "useCubeNavOnNew", useCubeNavOnNew );
        node.createPropertyBool( "reportTabs", reportTabs );
        node.createPropertyBool( "mainMenu", mainMenu );
        node.createPropertyBool( "mainToolbar", mainToolbar );
        node.createPropertyBool( "mainToolbarTextLabels", mainToolbarTextLabels );
        node.createPropertyBool( "infoPanel", infoPanel );
        node.createPropertyBool( "filterPanel", filterPanel );
        node.createPropertyBool( "statusBar", statusBar );
        node.createPropertyBool( "MultiPageDropDown", multiPageDropDown );

        // The wallpaper child is written only for a non-zero mode, so a stored image string is not
        // saved when the mode is 0.
        if( mImageMode != 0 )
        {
            IHYAXMLNodeGen wallpaperNode = node.createChild( "wallpaper" );
            wallpaperNode.createPropertyBool( "encode", mNativeEncode );
            wallpaperNode.createPropertyString( "image", mImageString );
            wallpaperNode.createPropertyInt( "wallpaperMode", mImageMode );
        }
        return( node );
    }
}
