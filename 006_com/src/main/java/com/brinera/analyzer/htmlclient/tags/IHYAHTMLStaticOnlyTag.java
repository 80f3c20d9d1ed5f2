package com.brinera.analyzer.htmlclient.tags;

/**
 * 
 * Marker interface for Tags that are *ONLY* intended for static (printable) HTML
 */
public interface IHYAHTMLStaticOnlyTag
{
    //no methods here
}
