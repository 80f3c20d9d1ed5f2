package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.utils.exception.HYAException;

/**
 * This interface provides client-specific UserSession interface for managers, and therefore should be implemented in the client 
 * to display dialogs.
 */
public interface IHYACSUserSessionCallback {
  
  /**
   * The option codes start at 1, so a return of 0 matches none of them.
   */
  public final static int YES_OPTION    = 1;
  public final static int NO_OPTION     = 2;
  public final static int CANCEL_OPTION = 3; 

  /**
   * This method should display a login window to get username and password from the user
   * and return the selected dialog option.
   * @param dataSource the datasource which this user session should be created for
   * @param createSession some dialogs might require true/false "Create DataSource" option to be selected
   * @return the option that the user has selected
   */
  public int showLoginDialog(HYACSDataSource dataSource, boolean createSession) throws HYAException;

  public boolean showDimSelectionDialog(HYACSDataSource dataSource);
  
  public void showInfoDialog(String title, String info);
  
  public void showErrorDialog(String title, Exception ex);
  
  /**
   * This returns an int, which the caller compares against the option constants above.
   */
  public int showRefreshConfirmationDialog(HYAmGUIReport report);
  
  public int showConfirmationDialog(String title, String message);

}
