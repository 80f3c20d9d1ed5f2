package com.brinera.analyzer.htmlclient.tags;

import java.util.Iterator;

/**
 * Lists the cached image resources of the current session.
 */
public class ImagesTag extends HYAHTMLCustomTag
{
	/**
	 * Get HTML to display for this tag.
	 */
	public String getHTML()
	{
		
		// With no current view, the tag writes an empty string.
		if( this.getCurrentView() == null ) {
			return "";
		}
		
		final StringBuffer buf = new StringBuffer();
		// The output is framed by markers, e.g. "HYAImages;k1;k2;HYAImages", or
		// "HYAImages;HYAImages" when nothing matches.
		buf.append( "HYAImages;" );
		final Iterator i = this.getHtmlContext().getResourceCache().keySet().iterator();
		while ( i.hasNext() )
		{
			final String key = (String) i.next();
			// Only keys that start with this context's session key are listed.
			if (!key.startsWith(this.getHtmlContext().getSessionKey()))
			{continue;} //the resources in the cache have a sessionKey for identication
			buf.append( key );
			buf.append( ";" );
		}
		buf.append( "HYAImages" );
		return buf.toString();
	}
}
