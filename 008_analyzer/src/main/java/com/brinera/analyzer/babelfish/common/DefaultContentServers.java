/*
 * Same as ContentServers: the implicit super() builds an empty server map.
 */
package com.brinera.analyzer.babelfish.common;

public class DefaultContentServers extends ContentServers {

  public DefaultContentServers() {
  }

}
