/*
 * Renders the page selector drop-downs for the current view. With no view, no pager or no pages,
 * the output is a single disabled, empty SELECT. In multiPage mode the model's unique members are
 * listed, and getMultiPageHTML writes one SELECT per entry. Otherwise a single SELECT lists every
 * member combination, and each option's value is either a static file name or a NewPage request.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.paging.HYAPage;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.util.LinkedList;
import java.util.List;

public class PagesTag extends HYAHTMLCustomTag {
    public String getHTML() {
        List memberCombos = null;
        HYAHTMLClientContext    context = getContext();
        if(getCurrentView() == null || 
                getCurrentView().getPageManager() == null ||
                !getCurrentView().getPageManager().hasPages()) {
            memberCombos = new LinkedList();
            
        }
        else {
            // In multiPage mode each entry is used as a list of members (see the cast in
            // getMultiPageHTML); otherwise each entry is cast to HYAPage.
            if (context.multiPage)
               memberCombos = getCurrentView().getPageManager().getModel().getUniqueMembers();
            else
            memberCombos = getCurrentView().getPageManager().getModel().getAllMemberCombinations();
        }
        
        // The empty list built for the no-pages case also lands here, so that case renders the
        // disabled control.
        if (memberCombos.size() < 1)
            return( "<SELECT DISABLED><OPTION></SELECT>\n" );
        else if (context.multiPage)  
           return (getMultiPageHTML(memberCombos));
        StringBuffer buf = new StringBuffer();
        buf.append( "<SELECT NAME=\"changePage\" onChange=\"doSelect('changePage')\">\n" );
        int currentPage = getCurrentView().getPageManager().getCurrentPageIndex();

        for( int i = 0; i < memberCombos.size(); i++ ) {
            HYAPage page = ( HYAPage )memberCombos.get( i );
            String pageDesc = page.toDelimitedString();
            buf.append( "\t<OPTION VALUE=\"" );
            if(context.isStaticMode) {
              // Index 0 maps to the bare fileName plus fileExt, while index i uses df.format(i);
              // for example, i=2 with tlIndex 1 gives fileName, formatted 2, "_1", then fileExt.
              String pageNo = (i==0)?"":context.df.format(i);
              if((context.isPinboardMultiTL) && (context.tlIndex>0))
                pageNo = pageNo +"_"+context.tlIndex;
              buf.append(context.fileName).append(pageNo).append(context.fileExt);
            }
            else {
             // The dynamic option value becomes "NewPage&PAGENO=i", which the page script receives
             // through doSelect('changePage').
             buf.append( "NewPage" );
             buf.append( "&" );
             buf.append( "PAGENO" );
             buf.append( "=" );
             buf.append( i );
            }
                
             buf.append( "\"" );
            // The option whose index matches the pager's current page index is preselected.
            if( i == currentPage ) buf.append( " SELECTED" );
            buf.append( ">" ).append( pageDesc ).append( "\n" );
        }
        buf.append( "</SELECT>\n" );

        return buf.toString();
    }
    
    /**
     * Writes one SELECT per member list, named changePage0, changePage1 and so on; each onChange
     * passes the total count so the script can read every select. Options carry "PAGENOi=j". The
     * member at index i of the current page combination marks the selected option by
     * case-insensitive display name, so that combination needs at least as many entries as
     * memberCombos.
     */
    private String    getMultiPageHTML (List memberCombos) {
       StringBuffer buf = new StringBuffer();
       // A null list produces zero selects and an empty string.
       int pageCount = (memberCombos==null)?0:memberCombos.size();     
       List currentPageCombo =  getCurrentView().getPageManager().getCurrentPage();
       for (int i=0; i<pageCount; i++) {
          buf.append( "<SELECT NAME=\"changePage" ).append(i);
          buf.append( "\" onChange=\"doMultiSelect('changePage', ").
               append(pageCount).append( ", 'NewPage')\">\n" );
          HYAOLAPMember currentMember = 
                     (HYAOLAPMember)currentPageCombo.get(i);
          String currentMemberName = currentMember.getDisplayName();
          List memberList = (List) memberCombos.get(i);
          int memberCount = memberList.size();
          for (int j=0; j<memberCount; j++) {
             HYAOLAPMember member = 
                     (HYAOLAPMember)memberList.get(j);
             String memberName = member.getDisplayName();
             buf.append( "\t<OPTION VALUE=\"" ).append( "PAGENO"+i ).append("=" ).append(j).append("\"");
             if (memberName.equalsIgnoreCase(currentMemberName))
               buf.append( " SELECTED" );    
             buf.append( ">" ).append( memberName ).append( "\n" );
          }
          buf.append( "</SELECT>\n" );   
       }
       return buf.toString();
    }        
}
