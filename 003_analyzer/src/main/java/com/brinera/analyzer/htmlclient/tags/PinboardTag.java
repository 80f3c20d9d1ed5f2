/*
 * Builds a client-side image map for a pinboard view, followed by the image HTML for it. Each
 * component of the pinboard display panel becomes one rectangular AREA, with its tooltip as
 * escaped ALT text. In static mode an area is only a labelled region. Otherwise clicking it calls
 * memClickPin with the board, dimension, member and next-board names, each URL-encoded and quoted.
 * The areas are wrapped in a MAP named from the sanitized view name, and that same name is passed
 * to HYAHTMLImage.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAPinboardScreen;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.pinboard.HYAPin;
import com.brinera.analyzer.gui.pinboard.HYAPinboardDisplayPanel;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.ParseUtilities;
import com.brinera.analyzer.utils.general.HYAURLEncoder;

import java.awt.Rectangle;
import java.text.MessageFormat;

/**
 * This tag outputs all of the pinboard values
 *
 */

public class PinboardTag extends HYAHTMLCustomTag {
    
    private static final String HTML_PINBOARD_MAP =
	"<MAP NAME=\"{0}\">\n{1}</MAP>\n";

    private static final String HTML_PINBOARD_AREA =
	"<AREA SHAPE=\"rect\" ALT=\"{0}\" COORDS=\"{1}\" HREF=\"\" ONCLICK=\"return memClickPin({2}, {3}, {4}, {5}, event)\">\n";
    
    private static final String HTML_PINBOARD_AREA_NO_HREF =
	"<AREA SHAPE=\"rect\" ALT=\"{0}\" COORDS=\"{1}\">\n";
    
    //////////////////////
    // CONSTRUCTOR
    //////////////////////
    
    public PinboardTag(HYAHTMLCustomTag sharedObj) {
        super(sharedObj);
    }

    //////////////////////
    // HTML GENERATOR
    //////////////////////
    
    public String getHTML() {
		
		// Renders the current view; a null view yields an empty string.
		return getHTML(getCurrentView());
    }

    //////////////////////
    // HTML GENERATOR
    //////////////////////
    
    public String getHTML(HYAViewDisplay view) {

		if (view == null) {
			return "";
		}
	
		StringBuffer outHTML = new StringBuffer();
		StringBuffer clientHTML;
		
		HYAHTMLClientContext context = getContext();
	
		// The view's screen must be a HYAPinboardScreen, or the cast throws ClassCastException.
		HYAPinboardScreen pinboardScreen =
	      (HYAPinboardScreen) view.getScreen();
	
		HYAPinboardDisplayPanel guiPinboard = pinboardScreen.getDisplayPanel();
		pinboardScreen.getPinboard();

		// get the board name
	
		String boardName = "'" + HYAURLEncoder.encode(view.getName()) + "'";
	
		clientHTML = new StringBuffer();
		// Every child of the display panel is cast to HYAPin, so the panel must contain only pins.
		int ntl = guiPinboard.getComponentCount();
		for (int i = 0; i < ntl; i++) {

			HYAPin pn = (HYAPin) guiPinboard.getComponent(i);
			String pnName = pn.getToolTipText();
			String altName = escapeHTML(pnName);
			// get the positions and size of the label
			Rectangle rect = pn.getBounds();
			// AREA rect coordinates are left,top,right,bottom: bounds x=10, y=20, width=30,
			// height=40 give "10,20,40,60".
			String coords = rect.x + "," + rect.y + ","
				+ (rect.x + rect.width) + ","
				+ (rect.y + rect.height);
			
			if (getContext().isStaticMode) {
				clientHTML.append(
				  MessageFormat.format(HTML_PINBOARD_AREA_NO_HREF,
					new String[] {altName, coords}));
			} else {
				// get the dimension name and encoded version
				String dimName = "'" +
				  HYAURLEncoder.encode(pn.getMember().getDimName()) + "'";
				// get the member name and encoded version
				String memName = "'" + HYAURLEncoder.encode(pnName) + "'";
				// get the name of the next board and encoded version
				String nextBoard = (pn.getNextBoard() == null ? "''" :
					"'" + HYAURLEncoder.encode(pn.getNextBoard().getName()) + "'");
				// When the pin has no next board the fourth argument is an empty JavaScript string
				// '' rather than a name.
				clientHTML.append(MessageFormat.format(HTML_PINBOARD_AREA,
					new String[] {altName, coords, boardName, dimName, memName, nextBoard}));
			}
		}
		
		// The sanitized view name both names the MAP and is handed to HYAHTMLImage, linking the
		// image to these areas.
		String mapName = ParseUtilities
		  .sanitizeFilename(new StringBuffer(view.getName()));
	
		String mapStr = MessageFormat.format(HTML_PINBOARD_MAP,
		new String[] {mapName, clientHTML.toString()});
	
		outHTML.append(mapStr);
	
		StringBuffer imgStr = HYAHTMLImage
		  .getHTML(context, guiPinboard, view.getName(), mapName);
	
		// The cast selects append(Object), which appends imgStr's text.
		outHTML.append((Object) imgStr);

		return outHTML.toString();

    }

    /**
     * Replaces & < > " and ' with entities so text fits in an attribute, e.g. A&"B" becomes
     * A&amp;&quot;B&quot;; null is returned unchanged.
     */
    private static String escapeHTML(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
    }
}
