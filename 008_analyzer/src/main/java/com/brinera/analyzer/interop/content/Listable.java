/*
 * Declares one operation returning items as an untyped linked list.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.util.LinkedList;

public interface Listable {

	public LinkedList listItems() throws InteropException;
	
}
