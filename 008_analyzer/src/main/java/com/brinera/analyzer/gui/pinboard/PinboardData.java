/*
 * Keeps the model behind a pinboard view: a background image, a list of pin images and a list of
 * pins, each pin tied to an OLAP member and optionally to a nested board. Construction resets
 * every field through initialize and then reads XML. objectFromXML and objectToXMLNode mirror one
 * another, so a board written out can be read back, with nested boards handled through parsePin
 * and writePin. Changing the background, the stretch flag or the pins calls fireStateChanged so
 * registered ChangeListeners hear of it. setName, setDimName, setHideNulls and setNullPinColor do
 * not notify.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.PinImageData;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.gui.util.XmlPropertyData;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Holds member pin information as well as a background image for display
 * to the user.
 */
public class PinboardData extends XmlPropertyData implements IHYAXMLTranslator, Cloneable {

    /**
     * Created once by createDefaultPinImage and then reused, so changing it affects every board
     * whose pin image list holds it.
     */
    static PinImageData defaultPinImage;

    /**
     * Holds ChangeListeners registered under the changeListenerType key; fireStateChanged walks
     * it.
     */
    protected EventListenerList listenerList = new EventListenerList();
    String              name;
    String              dimName;
    boolean             stretch;
    boolean             hideNulls;
    Color               nullPinColor;
    HYApImage            pinboardImage;
    /**
     * PinImageData entries; when built by initialize with no list or by objectFromXML, index 0 is
     * the shared default image, which objectToXMLNode never writes.
     */
    LinkedList          pinImages;
    /**
     * PinData entries in insertion order; never null after initialize or setPins, which substitute
     * an empty list for null.
     */
    LinkedList          pins;

    /**
     * Default constructor creates an empty pinboard data object
     */
    public PinboardData() {
        this( null );
        // Cleared again after the one-argument constructor has run, overriding whatever that call
        // set.
        stretch = false;
    }

    /**
     * Constructs a pinboard from an Xml string
     *
     * @param xmlData
     */
    public PinboardData( String xmlData ) {
        super( "Pinboard" );
        // Must come first: objectFromXML fills pinboardImage and pinImages in place and relies on
        // the objects that reset creates.
        reset();
        objectFromXML( xmlData );
    }

    /** Clear this pinboard. */
    public void reset() {
        initialize( null, null, false, false, null, null, null, null );
    }

    /**
     * Copy the state from the specified pinboard to this one.
     *
     * @param pinboard the pinboard to copy
     */
    public void copyFrom( PinboardData pinboard ) {
        // The lists and background image are handed over as the same objects, so afterwards both
        // boards share them and pin edits on one show on the other.
        initialize( pinboard.name,
            pinboard.dimName,
            pinboard.stretch,
            pinboard.hideNulls,
            pinboard.nullPinColor,
            pinboard.pinboardImage,
            pinboard.pinImages,
            pinboard.pins );
    }

    /**
     * Central setter used by reset and copyFrom: a null image or list is replaced by a fresh one,
     * a fresh pin image list gets the default image at index 0, and one change event fires at the
     * end.
     */
    public void initialize( String name, String dim, boolean stretch,
        boolean hideNulls, Color nullPinColor,
        HYApImage backgroundImage, LinkedList pinImages, LinkedList pins ) {
        this.name = name;
        this.dimName = dim;
        this.stretch = stretch;
        this.hideNulls = hideNulls;
        this.nullPinColor = nullPinColor;
        this.pinboardImage = backgroundImage == null ? new HYApImage()
            : backgroundImage;
        // background mode 4 when stretched, 5 otherwise
        pinboardImage.setBackgroundMode( stretch ? 4 : 5 );
        if ( pinImages == null ) {
            this.pinImages = new LinkedList();
            this.pinImages.add( createDefaultPinImage() );
        } else {
            this.pinImages = pinImages;
        }
        this.pins = pins == null ? new LinkedList() : pins;
        fireStateChanged();
    }

    /**
     * The name comes from the pinboard resource bundle; icon, hotspot and active colour are set
     * only when the icon bytes are found, otherwise the cached image has a name but no picture.
     */
    static public PinImageData createDefaultPinImage() {
        if ( defaultPinImage == null ) {
            defaultPinImage = new PinImageData();
            defaultPinImage.setName( ResourceBundleLoader.getBundle( ResourceBundleLoader.pinboardScreenBundle ).getString(
                    "DefaultText" ) );
            byte[] data = LocalizedResources.instance.getIconBytes( "PIN_DEFAULT_IMG" );
            if ( data != null ) {
                defaultPinImage.loadImageFromBytes( data );
                defaultPinImage.setHotspot( new Point( 1, 33 ) );
                defaultPinImage.setActiveColor( new Color( 0x4b, 0x73, 0xa6 ) );
            }
        }

        return defaultPinImage;
    }

    /**
     * Blank only when no background icon is loaded and there are no pins; name, dimension and
     * extra pin images do not count.
     */
    public boolean isBlank() {
        return getBackgroundImage() == null && pins.isEmpty();
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getDimName() {
        return dimName;
    }

    public void setDimName( String dimName ) {
        this.dimName = dimName;
    }

    public HYApImage getPinboardImage() {
        return pinboardImage;
    }

	/**
	 * Returns null when the background holder has no icon.
	 */
	public Image getBackgroundImage() {
	    ImageIcon image = pinboardImage.getImageIcon();
	    return image == null ? null : image.getImage();
	}

    /**
     * Replaces the background icon from a file and notifies listeners; the background mode is left
     * as it was.
     */
    public void loadImage( File file ) {
        pinboardImage.setImageIcon( file );
        fireStateChanged();
    }

    public LinkedList getPinImages() {
        return pinImages;
    }

    /**
     * Out-of-range indices fall back to 0, e.g. idx 5 on a three-entry list returns entry 0, so a
     * stale index still yields an image; the list must not be empty.
     */
    public PinImageData getPinImage( int idx ) {
        if ( idx < 0 || idx > pinImages.size() - 1 ) {
            idx = 0;
        }
        return (PinImageData) pinImages.get( idx );
    }

    /** @return true if empty members should be hidden on the view end */
    public boolean isHideNulls() {
        return hideNulls;
    }

    /** Set to true to omit all pins with empty member */
    public void setHideNulls( boolean hideNulls ) {
        this.hideNulls = hideNulls;
    }

    /**
     * Get the color to be used for pins that map to empty members, returns
     * null if no special color is to be used for empty member pins.
     */
    public Color getNullPinColor() {
        return nullPinColor;
    }

    /**
     * Set the color to be used when empty member pins are drawn.
     */
    public void setNullPinColor( Color nullPinColor ) {
        this.nullPinColor = nullPinColor;
    }

    public boolean isStretch() {
        return stretch;
    }

    /**
     * Only the flag changes here; the background mode of pinboardImage is derived from stretch in
     * initialize and objectFromXML.
     */
    public void setStretch( boolean isStretch ) {
        this.stretch = isStretch;
        fireStateChanged();
    }

    public void addPin( PinData pin ) {
        // LinkedList keeps insertion order; removePin drops only the first entry equal to the
        // given pin.
        pins.add( pin );
        fireStateChanged();
    }

    public void removePin( PinData pin ) {
        pins.remove( pin );
        fireStateChanged();
    }

    public void clearPins() {
        pins.clear();
        fireStateChanged();
    }

    public LinkedList getPins() {
        return pins;
    }

    public void setPins( LinkedList pins ) {
        this.pins = pins == null ? new LinkedList() : pins;
        fireStateChanged();
    }

    public void addChangeListener( ChangeListener l ) {
        // The listener key is resolved once by name and cached; add and remove must use the same
        // Class object for EventListenerList to match entries.
        listenerList.add( changeListenerType == null
            ? ( changeListenerType = classForName( "javax.swing.event.ChangeListener" ) )
            : changeListenerType, l );
    }

    public void removeChangeListener( ChangeListener l ) {
        listenerList.remove( changeListenerType == null
            ? ( changeListenerType = classForName( "javax.swing.event.ChangeListener" ) )
            : changeListenerType, l );
    }

    /**
     * Notify all the listeners that have registered interest for notification on this
     * event type. The event instance is lazily created.
     *
     * @see EventListenerList
     */
    protected void fireStateChanged() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // EventListenerList stores class and listener as adjacent pairs, so the loop starts at
        // length-2 and steps by two; one ChangeEvent is built on the first match and shared by all
        // listeners.
        ChangeEvent e = null;
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
            if ( listeners[i] == ( changeListenerType == null ? ( changeListenerType = classForName( "javax.swing.event.ChangeListener" ) )
                : changeListenerType ) ) {
                if ( e == null ) {
                    e = new ChangeEvent( this );
                };
                ChangeListener listener = (ChangeListener)listeners[i + 1];
                listener.stateChanged( e );
            }
        }
    }

	protected Object clone() {
        // Starts from a fresh board, so its pins list is empty and receives copies made by
        // PinData's copy constructor; the background is cloned, while pinImages is the same list
        // as in the source.
        PinboardData copy = new PinboardData();
        copy.name = name;
        copy.dimName = dimName;
        copy.stretch = stretch;
        copy.hideNulls = hideNulls;
        copy.nullPinColor = nullPinColor == null ? null : new Color( nullPinColor.getRGB() );
        copy.pinboardImage = (HYApImage)pinboardImage.clone();
        copy.pinImages = pinImages;
        Iterator i = pins.iterator();
        while ( i.hasNext() ) {
            copy.pins.add( new PinData( (PinData)i.next() ) );
        }

        return copy;
    }

    /**
     * Parse the dom node into an object.
     *
     * @return TRUE if the object was successfully parsed
     */
    public Boolean objectFromXML( IHYAXMLNodeGen n ) {
        // A missing node or a failing superclass parse returns FALSE before any field is touched.
        n = findXMLNode( n );
        if ( n == null || !super.objectFromXML( n ) ) {
            return Boolean.FALSE;
        }
        name = n.getPropertyString( "name", "" );
        dimName = n.getPropertyString( "dim", "" );
        // Booleans default to their current values, so absent attributes keep what reset or
        // earlier parsing set, while name and dim become empty strings.
        stretch = n.getPropertyBool( "stretch", stretch );
        hideNulls = n.getPropertyBool( "hideNulls", hideNulls );
        // The colour is stored as the decimal of getRGB, e.g. opaque red is written as -65536 and
        // read back through new Color(int); an empty value leaves the current colour alone.
        String s = n.getPropertyString( "nullPinColor", "" );
        if ( s.length() > 0 ) {
            setNullPinColor( new Color( Integer.parseInt( s ) ) );
        }
        IHYAXMLNodeGen nImg = n.getChild( "Image" );
        s = nImg.getPropertyString( "bitmap", "" );
        // The background is replaced only when a bitmap string is present; the mode is applied
        // again afterwards because stretch may just have been read.
        if ( s.length() > 0 ) {
            pinboardImage.setNativeEncoding( nImg.getPropertyBool( "nativeEncode", false ) );
            pinboardImage.setImageIconString( s );
            pinboardImage.updateImage();
            pinboardImage.setBackgroundMode( stretch ? 4 : 5 );
        }
        // The list is cleared in place, so any board sharing it through copyFrom or clone sees the
        // change; the default image goes back to index 0 before the stored images follow.
        pinImages.clear();
        pinImages.add( createDefaultPinImage() );
        IHYAXMLNodeGen pinImagesNode = n.getChild( "PinImages" );
        Iterator i = pinImagesNode.getChildren( "PinImage" ).iterator();
        while ( i.hasNext() ) {
            PinImageData piData = new PinImageData();
            piData.objectFromXML( (IHYAXMLNodeGen)i.next() );
            pinImages.add( piData );
        }
        AbstractSequentialList nodeList = n.getChild( "Pins" ).getChildren( "PinData" );
        // Pins are collected in a new list and installed by setPins, so the whole set produces one
        // change event.
        LinkedList pins = new LinkedList();
        i = nodeList.iterator();
        while ( i.hasNext() ) {
            pins.add( parsePin( (IHYAXMLNodeGen)i.next() ) );
        }
        setPins( pins );
        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen n ) {
        n = super.objectToXMLNode( n );
        n.createPropertyString( "name", name );
        n.createPropertyString( "dim", dimName );
        n.createPropertyBool( "stretch", stretch );
        n.createPropertyBool( "hideNulls", hideNulls );
        // A null colour becomes an empty string, which objectFromXML reads as no colour change.
        if ( nullPinColor == null ) {
            n.createPropertyString( "nullPinColor", "" );
        }
        else {
            n.createPropertyInt( "nullPinColor", nullPinColor.getRGB() );
        }
        IHYAXMLNodeGen nImg = n.createChild( "Image" );
        nImg.createPropertyBool( "nativeEncode", pinboardImage.isNativeEncoding() );
        nImg.createPropertyString( "bitmap", pinboardImage.getImageIconString() );
        IHYAXMLNodeGen pinImagesNode = n.createChild( "PinImages" );
        // index 0 holds the default pin image, which is not written out
        for ( int i = 1; i < pinImages.size(); i++ ) {
            ( (PinImageData)pinImages.get( i ) ).objectToXMLNode( pinImagesNode );
        }
        IHYAXMLNodeGen pinsNode = n.createChild( "Pins" );
        Iterator i = pins.iterator();
        while ( i.hasNext() ) {
            writePin( pinsNode.createChild( "PinData" ), (PinData)i.next() );
        }
        return n;
    }

    /**
     * A null node yields a default PinData. Otherwise the member, x, y and the space-separated
     * image indices (e.g. "0 2 " becomes {0, 2}) come from the same node, and a NextBoard child is
     * parsed from its Pinboard child as a full board whose pins get this board as their child
     * board.
     */
    protected PinData parsePin( IHYAXMLNodeGen n ) {
        PinData pin = new PinData();
        if ( n != null ) {
            Member mem = new Member();
            mem.objectFromXML( n );
            int x = n.getPropertyInt( "x", 0 );
            int y = n.getPropertyInt( "y", 0 );
            String pinImages = n.getPropertyString( "imageList", "" );
            StringTokenizer tokens = new StringTokenizer( pinImages );
            int[] iData = new int[tokens.countTokens()];
            for ( int i = 0; tokens.hasMoreTokens();) {
                iData[i++] = Integer.parseInt( tokens.nextToken() );
            }
            PinboardData nextBoard = null;
            IHYAXMLNodeGen nextBoardNode = n.getChild( "NextBoard" );
            if ( nextBoardNode != null ) {
                nextBoard = new PinboardData();
                nextBoard.objectFromXML( nextBoardNode.getChild( "Pinboard" ) );
                Iterator i = nextBoard.getPins().iterator();
                while ( i.hasNext() ) {
                    ( (PinData)i.next() ).setChildBoard( this );
                }
            }
            pin = new PinData( mem, new Point( x, y ), iData, null, nextBoard );
        }
        return pin;
    }

    /**
     * Mirrors parsePin and writes nothing for a null pin or node; indices are joined with a
     * trailing space, e.g. {0, 2} gives "0 2 ", which the tokenizer skips, and a nested board is
     * written recursively under a NextBoard child.
     */
    protected void writePin( IHYAXMLNodeGen n, PinData pin ) {
        if ( pin == null || n == null ) {
            return;
        }
        Member mem = pin.getMember();
        if ( mem != null ) {
            mem.objectToXMLNode( n );
        }
        n.createPropertyInt( "x", pin.getLocation().x );
        n.createPropertyInt( "y", pin.getLocation().y );
        int[] pinImages = pin.getPinImageList();
        StringBuffer buf = new StringBuffer();
        for ( int i = 0; i < pinImages.length; i++ ) {
            buf.append( pinImages[i] ).append( " " );
        }
        n.createPropertyString( "imageList", buf.toString() );
        PinboardData nextBoard = pin.getNextBoard();
        if ( nextBoard != null ) {
            nextBoard.objectToXMLNode( n.createChild( "NextBoard" ) );
        }
	}

	public String toString() {
        // Lists the scalar fields and each pin; images, colour and listeners are left out.
        StringBuffer buf = new StringBuffer();
        buf.append( "\n----- PinboardData -----\n" );
        buf.append( "name: " ).append( name ).append( "\n" );
        buf.append( "dimName: " ).append( dimName ).append( "\n" );
        buf.append( "stretch: " ).append( stretch ).append( "\n" );
        buf.append( "hideNulls: " ).append( hideNulls ).append( "\n" );
        Iterator i = pins.iterator();
        while ( i.hasNext() ) {
            buf.append( ( (PinData)i.next() ).toString() );
        }
        return buf.toString();
	}

    // Resolves a class by name, rethrowing a lookup failure as an error
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    // Cached listener class
    static Class changeListenerType;
}
