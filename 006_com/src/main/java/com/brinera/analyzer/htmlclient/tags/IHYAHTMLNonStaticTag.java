package com.brinera.analyzer.htmlclient.tags;

/**
 * 
 * Marker interface for Tags that are not intended for static (printable) HTML
 */
public interface IHYAHTMLNonStaticTag
{
    //no methods here
}
