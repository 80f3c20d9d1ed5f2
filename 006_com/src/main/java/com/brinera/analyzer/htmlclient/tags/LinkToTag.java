/*
 * Builds a URL that points either to the Java client page or to the HTML viewer servlet for the
 * current report, choosing between them by the type given to setType. getHTML starts from the web
 * app URL and appends a fixed path. When a current report object exists, it also appends request
 * parameters holding the group name and report name, which getGroupName and getReportName resolve
 * from that object. Any other type adds a formatted message to the context and returns only the
 * base URL.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.MessageFormat;

public class LinkToTag extends HYAHTMLCustomTag implements IHYAHTMLStaticOnlyTag {
   protected String linkType;

   public LinkToTag() {

   }

   public LinkToTag( HYAHTMLCustomTag tag ) {
      super( tag );
   }

   public void setType( String linkType ) {
      this.linkType = linkType;
   }

   private String getReportName() {
      Object o = getCurrentReportObject();
      if( o == null ) return "No Current Report";
      // Only an HYAmGUIReport yields a real name; other objects give placeholder text, which still
      // ends up in the URL as-is.
      if( o instanceof HYAmGUIReport ) return( ( ( HYAmGUIReport )o ).getReportProps().getName() );
      if( o instanceof HYAOLAPDrillThrough ) return( "HYAOLAPDrillThrough reports not supported" );
      return "NA";
   }

   private String getGroupName() {

      Object o = getCurrentReportObject();
      if( o == null ) return "No Current Report";
      if( o instanceof HYAmGUIReport ) {
         // The group is looked up by the report's repository group ID; if the lookup throws, the
         // exception is logged and the method falls through to "NA".
         Integer groupID = ( ( HYAmGUIReport )o ).getReportProps().getReportID().getReposGroupID();
         try {
            return getUserSession().getReportGroupByID( null, groupID ).getName();
         }
         catch( Exception e ) {
            HYAUtil.logException( e );
         }
      }
      else if( o instanceof HYAOLAPDrillThrough ) return( "HYAOLAPDrillThrough reports not supported" );

      return "NA";

   }

   public String getHTML() {

      HYARequestParams params = new HYARequestParams();
      StringBuffer buf = new StringBuffer();

      buf.append( htmlServer.getContext().getWebAppURL() );

      // linkType is dereferenced here, so setType must be called before getHTML; the match ignores
      // case, so "javaclient" also selects this branch.
      if( linkType.equalsIgnoreCase( "JavaClient" ) ) {
         buf.append( "/Analyzer.jsp?" );
         if( getCurrentReportObject() != null ) {
            // The Java client takes a single "report" parameter of the form group/report, for
            // example "Sales/Q1".
            params.setParameter( "report", getGroupName() + "/" + getReportName() );
            buf.append( params.getRequestString() );
         }
      }
      else if( linkType.equalsIgnoreCase( "HtmlClient" ) ) {
         buf.append( "/servlet/HTMLViewer?" );
         if( getCurrentReportObject() != null ) {

            params.setParameter( "ACTION", "LoadReport" );
            params.setParameter( "NAME", getReportName() );
            params.setParameter( "GROUP", getGroupName() );

            buf.append( params.getRequestString() );
         }
      }
      else {
         Object[] params1 = new Object[] { linkType };
         // The unrecognised type fills placeholder {0} of the UNSUPPORTED resource pattern.
         htmlServer.getContext().addMessage( MessageFormat.format( getResourceString( "UNSUPPORTED" ), params1 ) );
      }

      return buf.toString();
   }
}
