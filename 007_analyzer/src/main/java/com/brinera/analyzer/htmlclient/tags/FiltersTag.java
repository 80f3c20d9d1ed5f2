package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.MemberFormatter;
import com.brinera.analyzer.olap.common.AxisDimension;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.usersession_base.client.ViewSaver;

import java.util.List;

/**
 * Returns the HTML for the filters in a grid.  This is only
 * returned if filters are enabled on the HTML context.
 */
public class FiltersTag extends HYAHTMLCustomTag
{
            
	/**
	 * Builds the HTML that represents the filters for a grid
	 *
	 * @return The HTML representing the grid's filters
	 */
	public String getHTML() 
	{
		// Just return if filters aren't on
		if(!super.htmlContext.showFilters) return "";
                                             
		// Just return if no grid.                   
		if(((HYAHTMLCustomTag)this).getViewDisplay() == null) return "";
                      
		StringBuffer html= new StringBuffer();
                                             
		// Build the filters for the grid.
		String filters= buildFilters(((HYAHTMLCustomTag)this).getViewDisplay().getDataSource());
		// When there is no filter text, the output is the filter label followed by the descLabel
		// resource.
		if(filters != null && filters.trim().length() > 0) html.append(filters);
               
		else
		{
			html.append(HYAHTMLCustomTag.getLabel("label_FILTER"));
			html.append(ResourceManager.getBundle(ResourceManager.TAG_RESOURCES).getString("descLabel"));
		}
		return html.toString();
	}
                  
	/**
	 * Returns the HTML representing the grid's filters.
	 *
	 * @param  userSession ViewSaver that is currently displayed.
	 * @return The HTML represents the given grid's filters.
	 */
	public String buildFilters(ViewSaver userSession)
	{              
		// No user session filters to return. Just returns.
		String filters= "";
                                       
		if(userSession == null) return filters;
                                                 
		String filtersTitles= "";                                           
		// Only dimensions named by getAxisDimensionNames(11003) are scanned. Names with no
		// AxisDimension in the session are skipped.
		String[] pov= ((HYAHTMLCustomTag)this).getAxisDimensionNames(11003);
                                  
		// Cycle through the dimensions.
		for(int i= 0; i < pov.length; i++)
		{
			AxisDimension dim= userSession.getAxisDimension(pov[i]);
			if(dim != null)
			{
				// A dimension with no members adds nothing. filtersTitles is reset on each pass,
				// so one dimension's text is never added twice.
				if(dim.getMemberCount().intValue() > 0) filtersTitles= addFilter(userSession, dim);
				if(filtersTitles.trim().length() > 0) filters= filters + filtersTitles;
				filtersTitles= "";
			}
		}
		if(filters != null && filters.trim().length() > 0)
		{
			// Every member ends with ", ", so the last two characters are dropped: "East, West, "
			// becomes "East, West" before the label is prefixed.
			String realFilters= filters.substring(0, filters.length() - 2);
			filters= HYAHTMLCustomTag.getLabel("label_FILTER") + realFilters;
		}
		return filters;
	}
              
	/**
	 * Returns an html string containing the string representation or
	 * formated text of the member object to be used as a filter.
	 *
	 * @param  userSession ViewSaver that is currently displayed.
	 * @param  dim Object used to pull the member a user wants to add as a filter.
	 * @return The formatted members, each followed by ", ".
	 */          
	public String addFilter(ViewSaver userSession, AxisDimension dim)
	{
                       
		// Returns an empty string when dim is null or has no members.
		String filterTitle= "";
                                    
	   // Access AxisDimension object used to pull the member a user wants to add as a filter
	   if(dim != null)
	   {
		// Member object holding the connection to the member the
		// user wants to use as a filter
		Member memberObj= null;                   
		String dispMember= "";                          
                                                           
		List memberList= dim.getMembers();
		for(int j= 0; j < memberList.size(); j++)
		{
			memberObj= (Member)memberList.get(j);                                 
                      
			// Members of type 10 are formatted with their name and input value. All others go
			// through MemberFormatter.format alone.
			if(memberObj.getMemberType().intValue()==10)
			{
				String s= "";                   
				dispMember= memberObj.getInputValue();
				dispMember= MemberFormatter.format(memberObj, new Object[]{memberObj.getName(), dispMember});
			}                   
			else dispMember= MemberFormatter.format(memberObj);
                                  
			// The trailing separator is kept here, and buildFilters removes the last one.
			filterTitle= filterTitle + dispMember + ", ";
		}
	   }
	   return filterTitle;
	}
}
