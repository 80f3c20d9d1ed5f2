/*
 * Serializable result of a connection attempt: a result code, whether to use a cached connection,
 * and the connection itself.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;

import java.io.Serializable;

public class HYAConnectResult implements Serializable {

   public int resultCode = 0;
   public boolean useCached = false; 
   public HYAOLAPDBConnection dbConnection = null;

   public HYAConnectResult()
   {
   }
   
}
