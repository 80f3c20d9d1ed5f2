/*
 * Empty interface that declares no methods and only supplies a type.
 */
package com.brinera.analyzer.olap;

public abstract interface OlapBase {
}
