/*
 * Produces the URL that sends ACTION=RefreshEdits to this tag's base URL, built with
 * HYARequestParams.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class RefreshEditsTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
   public RefreshEditsTag() {

   }

   public String getHTML() {
      HYARequestParams params = new HYARequestParams();

      params.setParameter( "ACTION", "RefreshEdits" );
      return params.getURLString( this.getBaseURL() );
   }

}
