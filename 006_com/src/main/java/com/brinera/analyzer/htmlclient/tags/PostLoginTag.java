/*
 * Outputs a request string copied from the current request, with the original ACTION carried over
 * as POSTLOGIN. SID, ACTION, USERID and PASSWORD are removed from the copy. isServerRequired
 * returns false for this tag.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class PostLoginTag extends HYAHTMLCustomTag {

   protected boolean isServerRequired() {
      return false;
   }

   public String getHTML() {

      HYARequestParams rParams = getContext().getRequestParams();
      HYARequestParams newParams = new HYARequestParams( rParams );
      newParams.setParameter( "POSTLOGIN", rParams.getParameter( "ACTION" ) );
      newParams.remove( "SID" );
      newParams.remove( "ACTION" );
      newParams.remove( "USERID" );
      newParams.remove( "PASSWORD" );
      return newParams.getRequestString();

   }

}
