package com.brinera.analyzer.htmlclient.tags;

/** Tag:  <HYA:ALLOWACTIONS> 
 *  Denotes a region of a view in which the user is allowed to perform Drill and Pivot.
 *  Without this tag, no drill or pivot links will be shown.
 *  
 *  This is meant to be placed in a view, which is included in a page.
 *
 */
public class AllowActionsTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{
    public String getHTML()
    {
        // This only sets a flag on the shared context for grids rendered later in the page. The
        // tag itself writes nothing, hence null.
        getContext().allowActions = true;
        return null;
    } 
}
