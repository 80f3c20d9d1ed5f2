/*
 * An InteropItem subtype that declares no members of its own.
 */
package com.brinera.analyzer.interop.content;

public interface ReportGroup extends InteropItem {

}
