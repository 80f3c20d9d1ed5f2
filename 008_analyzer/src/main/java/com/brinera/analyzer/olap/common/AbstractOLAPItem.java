package com.brinera.analyzer.olap.common;

/**
 * Abstract base type for OLAP items.
 */
abstract public class AbstractOLAPItem {}
