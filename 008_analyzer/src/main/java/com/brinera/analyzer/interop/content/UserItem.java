package com.brinera.analyzer.interop.content;

/**
 * Empty interface extending InteropItem; UserFolder lists only items of this type.
 */
public interface UserItem extends InteropItem {
	
}
