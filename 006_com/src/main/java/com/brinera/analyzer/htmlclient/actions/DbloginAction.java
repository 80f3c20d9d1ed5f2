/*
 * Stores the database credentials the user entered and clears the login flag, then either replays
 * the request that was held when the login was demanded or loads the report.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.dialog.HYALoginData;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAUtil;

public class DbloginAction implements IHYAAction {

  public DbloginAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams queryArgs) {

    String usr = queryArgs.getParameter("DBUSERID");
    String pw = queryArgs.getParameter("DBPASSWORD");
    String savePW = queryArgs.getParameter("SAVEUID");
    // Any non-empty SAVEUID value, even "false", turns saving on.
    boolean bSavePW = (savePW != null) && (savePW.length() > 0);    
    String sDBID = queryArgs.getParameter("DBNAME");
    // A missing or non-numeric DBNAME gives null, so no credentials are stored, yet the login flag
    // is still cleared below.
    Integer DBID = !HYAUtil.isInteger(sDBID) ? null : new Integer(sDBID);
    
    if ( DBID != null ) {
      HYALoginData loginData = new HYALoginData(usr,pw,bSavePW);
      server.getContext().dbLoginDataTable.put(DBID,loginData);
    }
    
    server.getContext().isDBLoginRequired = false;

    if( server.getContext().requestOnDBLogin != null ) {
      HYARequestParams saveQueryArgs = server.getContext().requestOnDBLogin;
      // Cleared before the replay, so a request that the replayed action stores again is kept.
      server.getContext().requestOnDBLogin = null;      
      String action = saveQueryArgs.getParameter("ACTION","");
      return server.makeAction(action).perform(server,saveQueryArgs);
    }
    else
    {
      return new LoadreportAction().perform(server,queryArgs);
    }
  }
}
