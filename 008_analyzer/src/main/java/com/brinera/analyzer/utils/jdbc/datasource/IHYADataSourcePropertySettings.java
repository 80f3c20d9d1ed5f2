/*
 * An empty interface with no constants or methods, implemented by HYADataSourceManager.
 */
package com.brinera.analyzer.utils.jdbc.datasource;

public interface IHYADataSourcePropertySettings {

} // interface
