/*
 * Renders a pinboard view as HTML: the background image, then one absolutely positioned div per
 * pin. Each div wraps the pin's image in a link whose onClick calls memClick with the view name,
 * the pin's dimension name and its tooltip. getHTML builds pins from the view's pin data through
 * HYAPinboardDisplayPanel.makePin and skips nulls. It then calls layoutPin to set each pin's
 * location and size, so that step must come before the output loop reads getLocation. Unpositioned
 * pins flow in rows, while positioned pins are scaled by the background's stretch factor.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAColorFilter;
import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.gui.managers.HYAmPinboardScreen;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.pinboard.HYAPin;
import com.brinera.analyzer.gui.pinboard.HYAPinData;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.pinboard.HYAPinboardDisplayPanel;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.utils.general.HYAURLEncoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Same as LoadImage except it also loads the members
 * <br><br>
 *
 * <pre>
 <code>
&lt;HYPERION-HTMLDSN:PINBOARD /&gt;
</code>
</pre>
 */
public class PinboardTag extends HYAHTMLCustomTag {

   /**
    * Placeholders {0} to {2} receive values already wrapped in single quotes as JavaScript string
    * literals; {3} receives the pin's image HTML.
    */
   private static final String HTML_SELECT_PIN =
      "<a href=\"\" onClick=\"return memClick({0}, {1}, {2})\">{3}</a>";

   public PinboardTag( HYAHTMLCustomTag tag ) {
      super( tag );
   }

   public String getHTML() {

      return getHTML( getCurrentView() );

   } // getHTML()

   public String getHTML( HYAmViewDisplay view ) {
      // With no view, nothing is rendered.
      if( view == null ) return "";

      StringBuffer buf = new StringBuffer();
      HYAHTMLClientContext context = getContext();

      HYApImage img = null;
      HYAPinboardData pb = view.getPinboardData();

      img = pb.getImage();

      // The background is emitted at the view's bounds rather than the image's own size.
      buf.append( HYAHTMLImage.getHTML(
                     ( HttpServletResponse )pageContext.getResponse(),
                     getContext(), img, view.getBounds().width, view.getBounds().height ) );

      // The view name is quoted but not encoded, unlike the dimension name and tooltip below.
      String viewNameArg = "'" + view.getName() + "'";

      LinkedList pinList = new LinkedList();

      int pinCount = pb.getPins().size();

      for( int i = 0; i < pinCount; i++ ) {
         HYAPinData pd = ( HYAPinData )pb.getPins().get( i );
         // The screen manager is cast to HYAmPinboardScreen to get the traffic light; pins that
         // makePin returns as null are dropped and never laid out.
         HYAPin pin = HYAPinboardDisplayPanel.makePin( view.getDataSource(),
                      view.getPageManager(),
                      ( ( HYAmPinboardScreen )view.getScreenManager() ).getTrafficLight(),
                      pb, pd );
         if( pin == null )
            continue;

         pinList.add( pin );

      } // for

      layoutPin( view, pb, pinList );

      for( int i = 0; i < pinList.size(); i++ ) {
         HYAPin pin = ( HYAPin )pinList.get( i );
         Point pinLoc = pin.getLocation();
         String tipText = pin.getToolTipText();
         buf.append( "<div style=\"position:absolute;left:" ).append( pinLoc.x )
         .append( ";top:" ).append( pinLoc.y ).append( ";\">\n" );

         HYAPinImage pinImg = pb.getPinImage( pin.getPinImageIndex() );
         StringBuffer imgHtml;

         // Without an active color, the stored image is used at its own bounds. With one, the AWT
         // image is recolored from the active color to the pin's color when both exist, and used
         // unchanged otherwise.
         if( pinImg.getActiveColor() == null ) {
            HYApImage img1 = pinImg.getImage();
            imgHtml = HYAHTMLImage.getHTML( ( HttpServletResponse )pageContext.getResponse(),
                                        getContext(), img1, img1.getBounds().width, img1.getBounds().height,
                                        encodeHTML( tipText ) );
         }
         else {
            Image img1 = pinImg.getAWTImage();
            Color color = pin.getColor();

            if( color != null && img1 != null ) {
               img1 = HYAColorFilter.createImage( pin, img1, pinImg.getActiveColor(), color );
            } // if
            imgHtml = HYAHTMLImage.getHTML( ( HttpServletResponse )pageContext.getResponse(),
                                        context, img1, tipText, encodeHTML( tipText ) );
         } // else

         // The dimension name and tooltip are Base64 URL-encoded, so quotes or markup in them
         // cannot break the onClick literal.
         String dimNameArg = "'" + HYAURLEncoder.encodeWithBase64( pin.getMember().getDimName() ) + "'";
         String tipTextArg = "'" + HYAURLEncoder.encodeWithBase64( tipText ) + "'";
         buf.append( MessageFormat.format( HTML_SELECT_PIN,
                                          new String[] { viewNameArg, dimNameArg, tipTextArg, imgHtml.toString() } ) );

         buf.append( "</div>\n" );
      }

      return buf.toString();
   } //getHTML

   private void layoutPin( HYAmViewDisplay view, HYAPinboardData pb, LinkedList pinList ) {
      double xStretchFactor = 1;
      double yStretchFactor = 1;

      Image img = pb.getAWTImage();
      // For example, an image of 200x100 in a view of 400x300 gives factors 2.0 and 3.0;
      // Math.max(1, ...) avoids dividing by zero or by the -1 that getWidth(null) returns when the
      // size is not yet known.
      if( img != null && pb.isStretch() ) {

         int w = Math.max( 1, img.getWidth( null ) );
         int h = Math.max( 1, img.getHeight( null ) );

         Dimension aDim = new Dimension( view.getBounds().width,
                                         view.getBounds().height );
         xStretchFactor = ( double )aDim.width / ( double )w;
         yStretchFactor = ( double )aDim.height / ( double )h;
      }

      // Unpositioned pins start at (10,10). With a view width of 100 and pins 40 wide with no
      // insets, the first pin goes at x=10 and the second at x=60 (60+40 is not over 100). The
      // third wraps to x=10, y=60.
      int pinSpace = 10;
      int xPinLoc = pinSpace;
      int yPinLoc = pinSpace;
      Point loc = new Point();

      Dimension maxSize = new Dimension(
                             view.getBounds().width, view.getBounds().height );
      for( int i = 0; i < pinList.size(); i++ ) {
         HYAPin pin = ( HYAPin )pinList.get( i );

         Point pinLoc = pin.getPinLocation();
         Dimension size = pin.getPreferredSize();
         Point hotspot = pb.getPinImage( pin.getPinImageIndex() ).getHotSpot();

         Insets inset = pin.getInsets();
         if( !pin.isPositioned() ) {
            //  Unpositioned pins are laid out in rows, wrapping at the view width
            if( xPinLoc + size.getWidth() > maxSize.getWidth() ) {
               xPinLoc = pinSpace;
               yPinLoc += ( int )( size.getHeight() + pinSpace );
            }

            // Insets are subtracted so the pin's visible content, not its border, sits at the flow
            // position.
            loc.x = xPinLoc - inset.left;
            loc.y = yPinLoc - inset.top;

            xPinLoc += ( int )( size.getWidth()+pinSpace-inset.left-inset.right);
         }
         else {
            // The hotspot, inset and icon offset are subtracted so the hotspot lands on the scaled
            // point; for example, x 50 at factor 2 with hotspot 5 and inset 2 gives 93.
            loc.x = ( int )Math.round( ( pinLoc.x * xStretchFactor ) )
                    - hotspot.x - inset.left - pin.getIconOffset();

            loc.y = ( int )Math.round( pinLoc.y * yStretchFactor )
                    - hotspot.y - inset.top;

            //  If the pinboard background have been stretched (by layoutManager),
            //  a pin might be placed outside of the bounds of the viewer. If that
            //  happen then the pin location must be adjusted.
            if( img != null && pb.isStretch() ) {
               // Clamping applies only to stretched backgrounds and keeps the pin within 0 to view
               // size minus pin size; if the pin is larger than the view, the min step wins and
               // the result can be negative.
               if( loc.x < 0 ||
                   loc.x + size.getWidth() > maxSize.getWidth() ||
                   loc.y < 0 ||
                   loc.y + size.getHeight() > maxSize.getHeight() ) {

                  loc.x = Math.max( 0, loc.x );
                  loc.y = Math.max( 0, loc.y );
                  loc.x = Math.min( ( int )( maxSize.getWidth()-size.getWidth() ), loc.x );
                  loc.y = Math.min( ( int )( maxSize.getHeight()-size.getHeight() ), loc.y );
               }
            }
         }
         pin.setLocation( loc );
         // Each pin is sized to its preferred size after placement.
         pin.setSize( pin.getPreferredSize() );
      }
   }

}
