/*
 * Produces the URL that sends ACTION=Logout to this tag's base URL, built with HYARequestParams.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class LogoutTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {

   public LogoutTag() {
   }

   public String getHTML() {
      HYARequestParams params = new HYARequestParams();

      params.setParameter( "ACTION", "Logout" );
      return params.getURLString( this.getBaseURL() );
   }

}
