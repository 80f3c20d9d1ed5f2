/*
 * An event that carries, besides its source, the user session and the current report it was
 * created with; the constructor stores both as given without checks and the getters return them
 * unchanged, so either may be null.
 */
package com.brinera.analyzer.gui.event;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.util.EventObject;

public class HYAReportEvent
    extends EventObject
{
  protected HYACSUserSession mUserSession;
  protected HYAGUIReport mCurrentReport;

  /**
   Creates a new HYAReportEvent.
   <p>
   @param source - the Object generating the event.
   */
  public HYAReportEvent(Object source
      , HYACSUserSession userSession
      , HYAGUIReport currentReport)
  {
    super(source);
    mUserSession = userSession;
    mCurrentReport = currentReport;
  }

  public HYACSUserSession getUserSession()
  {
    return mUserSession;
  }

  public HYAGUIReport getCurrentReport()
  {
    return mCurrentReport;
  }
}
