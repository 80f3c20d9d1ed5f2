/*
 * Produces the URL that sends ACTION=PrevReport to the base URL when the HTML server has a
 * previous report. Otherwise it returns text that closes the attribute and adds an ONCLICK showing
 * the no-previous-report message, so no navigation happens.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class PreviousReportTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
   public PreviousReportTag() {

   }

   public String getHTML() {
      StringBuffer buf = new StringBuffer();
      if( getHTMLServer().getPreviousReport() == null )
         buf.append( "\" ONCLICK=\"return doAction(\'noprevrepmsg\')" );
      else {
         StringBuffer sb = new StringBuffer();
         HYARequestParams params = new HYARequestParams();
         params.setParameter( "ACTION", "PrevReport" );

         sb.append( params.getURLString( this.getBaseURL() ) );
         buf.append( sb.toString() );
      }
      return buf.toString();
   }
}
