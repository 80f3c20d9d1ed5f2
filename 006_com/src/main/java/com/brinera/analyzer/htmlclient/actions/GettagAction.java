package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.htmlclient.tags.HYAHTMLCustomTag;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAUtil;

/**
 * Action that will display a custom tag.
 */
public class GettagAction implements IHYAAction 
{
	
	/** Gets the given custom tag and return it */
	public String perform(HYAHTMLServer server, HYARequestParams params)
	{
		//
		// Make the class name and create it.
		//
		String name = params.getParameter("TAGNAME");
		String className = "com.brinera.analyzer.htmlclient.tags." + name + "Tag";
		HYAHTMLCustomTag tag = null;
		
		try
		{
			// Make the tag.
			tag = (HYAHTMLCustomTag)Class.forName(className).newInstance();

			//
			// Render the tag and return.
			//
			String html = tag.getHTML(server);
			
			//
			// Return.
			//
			return (html);
		}
		catch ( Exception ex )
		{
			//
			// Unknown tag or rendering failure.
			//
			HYAUtil.logException( ex );
			return (null);
		}
		finally
		{
			if ( tag != null )
			{
				tag.release();
				tag = null;
			}
		}
	}

}
