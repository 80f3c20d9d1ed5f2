package com.brinera.analyzer.gui.interop;

/**
 * Handed from the root down to every node; it declares no methods.
 */
public interface NodeFilter
{
   
}   // End of NodeFilter
