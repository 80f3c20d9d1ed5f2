/*
 * Marker interface: an InteropItem subtype adding no members of its own.
 */
package com.brinera.analyzer.interop.content;

public interface AccessType extends com.brinera.analyzer.interop.content.InteropItem
{

}
