/*
 * Produces the URL that sends ACTION=NewReport to this tag's base URL, built with
 * HYARequestParams.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class NewReportTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
   public NewReportTag() {

   }

   public String getHTML() {
      HYARequestParams params = new HYARequestParams();

      params.setParameter( "ACTION", "NewReport" );
      return params.getURLString( this.getBaseURL() );
   }
}
