package com.brinera.analyzer.gui;

/*
* Decides whether or not a given node is accepted.
*/
public interface NodeFilter {
	/**
	 * Returns true when aNode is accepted; the rule is left to each implementation.
	 */
	boolean accepts(BranchNode aNode);
}
