/*
 * Produces the URL that sends ACTION=NextReport to the base URL when the HTML server has a next
 * report. Otherwise it returns text that closes the attribute and adds an ONCLICK showing the
 * no-next-report message, so no navigation happens.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class NextReportTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {

   public NextReportTag() {
   }

   public String getHTML() {
      StringBuffer buf = new StringBuffer();
      if( getHTMLServer().getNextReport() == null )
         buf.append( "\" ONCLICK=\"return doAction(\'nonextrepmsg\')" );
      else {
         StringBuffer sb = new StringBuffer();
         HYARequestParams params = new HYARequestParams();

         params.setParameter( "ACTION", "NextReport" );
         sb.append( params.getURLString( this.getBaseURL() ) );
         buf.append( sb.toString() );
      }
      return buf.toString();
   }
}
