package com.brinera.analyzer.interop.content;

/**
 * Empty interface that only extends Node2, adding no members.
 */
public interface ProductAnalyzerRef extends Node2 {
		
}
