/*
 * Lays out two titled groups, one for hub server and port and one for user name and password, and
 * fills them from a hub connection. validateInput works the other way: it builds a new Connection2
 * from the current field text and checks it through a CSDelegate. When the Analyzer product is
 * found, it is kept in m_Product, which getResult returns. Each constructor stores its session
 * and, for the user path, raises bUserSession before loadHubSettings runs, because that method and
 * validateInput branch on the flag. Only the admin path writes the connection to the repository,
 * updates the connection state and reports success in a message.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.interop.Connection2;
import com.brinera.analyzer.interop.data.Product;
import com.brinera.analyzer.interop.data.ProductKey;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.AdminSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Edits the hub server, port and login. Built from an AdminSession, it loads the hub connection
 * from the repository and saves it there. Built from a HYACSUserSession, it starts from a new
 * Connection2 and only checks the connection and looks up the product.
 */
public class HubConnectionPanel extends BaseDialogPanel
{

  /**
   * Stays null until a validateInput run finds the product. A later failing run returns before
   * assigning, so a product found earlier is kept.
   */
  protected Product                                                m_Product;
  private ResourceCatalog                                          res          = ResourceBundleLoader
                                                                                    .getBundle(ResourceBundleLoader.adminHubPanelBundle);
  /**
   * Each constructor sets only one of these two sessions and leaves the other null, so any use
   * must follow the bUserSession branch.
   */
  protected AdminSession                                              mAdminSession; 
  protected com.brinera.analyzer.usersession_base.client.HYACSUserSession mUserSession;
  /**
   * Chooses the path in loadHubSettings and validateInput; only the HYACSUserSession constructor sets
   * it.
   */
  protected boolean                                                bUserSession = false;

  protected JTextField                                             mAliasTxtFld = new JTextField();

  protected JTextField                                             mPortTxtFld  = new JTextField();
  protected JTextField                                             mServerTxtFld= new JTextField();
  protected JTextField                                             mUserTxtFld = new JTextField();
  protected JPasswordField                                         mPasswordFld = new JPasswordField();

  public HubConnectionPanel(AdminSession as) throws HYAException
  {
    mAdminSession = as;
    this.layoutComponents();
    this.loadHubSettings();

  }

  public HubConnectionPanel(HYACSUserSession us) throws HYAException
  {
    mUserSession = us;
    // Set before loadHubSettings, which reads it to start from an empty Connection2 instead of
    // asking the admin session.
    bUserSession = true;
    this.layoutComponents();
    this.loadHubSettings();
  }

  private void layoutComponents()
  {
    this.setLayout(new GridBagLayout());
    JPanel pnl1 = new JPanel(new GridBagLayout());
    JPanel pnl2 = new JPanel(new GridBagLayout());

    pnl1.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), res.getString("HubServer")));
    pnl2.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), res.getString("LoginInfo")));

    // add HubServer fields
    pnl1.add(new JLabel(res.getString("ServerName")), new GridBagConstraints(0, 2, 1,
        1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    // Rows 0 and 1 of this panel are empty, so GridBagLayout collapses them. The text fields get
    // weighty 1.0 and the labels 0.0, so extra height goes to the field rows, and ipadx 150 widens
    // the fields.
    pnl1.add(mServerTxtFld, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5,
            0, 5), 150, 0));

    pnl1.add(new JLabel(res.getString("Port")), new GridBagConstraints(0, 4, 1, 1, 1.0,
        0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    pnl1.add(mPortTxtFld, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5,
            5, 5), 150, 0));

    // add login information fields
    pnl2.add(new JLabel(res.getString("UserName")), new GridBagConstraints(0, 0, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    pnl2.add(mUserTxtFld, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5,
            0, 5), 150, 0));

    pnl2.add(new JLabel(res.getString("Password")), new GridBagConstraints(0, 2, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    pnl2.add(mPasswordFld, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5,
            5, 5), 150, 0));

    // Server group in row 0 above login group in row 1. Both fill their cells and share extra
    // space equally through their 1.0 weights.
    this.add(pnl1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 10,
            0), 100, 0));

    this.add(pnl2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 5,
            0), 100, 0));

  }

  public void loadHubSettings()
  {
    try
    {
      Connection2 conn=null;

      // get the hub connection information
      if (bUserSession)
        conn = new Connection2();
      else
        conn = mAdminSession.getHubConnection(this);

      // set the values into the dialogs
      setServerName(conn.getServerName());

      // -1 marks "no usable port". parseInt throws on text such as "" or "80a", the exception is
      // swallowed, and the field keeps its current text. For example "8080" becomes 8080 and shows
      // as "8080", while "" leaves -1 and nothing is written.
      int iPort = -1;
      try
      {
        iPort = Integer.parseInt(conn.getPort());
      }
      catch (Exception ie)
      {

      }
      if (iPort >= 0)
        this.setPort(iPort);

      this.setUserName(conn.getLogin().getUserName());
      this.setPassword(conn.getLogin().getPassword());

    }
    catch (HYAException ae)
    {
      // A failed admin lookup is logged and shown. Fields already filled before the failure keep
      // their new values.
      HYAUtil.logException(ae);
      DialogFactory
          .showErrorDialog((IHYADialogOnShowListener)null,
              (Frame)null,
              "Error retrieving HUB connection information.", ae);
    }

  }

  public void setServerName(String v)
  {
    mServerTxtFld.setText(v);
  }
  public String getServerName()
  {
    return mServerTxtFld.getText();
  }
 
  public void setPort(int port)
  {
    mPortTxtFld.setText(Integer.toString(port));
  }
  public int getPort()
  {
    // Returns -1 for any text parseInt rejects, for example "", " 8080" with a space, or "abc".
    // Negative text such as "-5" parses to -5, and validateInput treats it as no port.
    int nPort = -1;
    try
    {
      nPort = Integer.parseInt(mPortTxtFld.getText());
    }
    catch (Exception e)
    {
    }
    return nPort;
  }
  
  public void setUserName(String v)
  {
    mUserTxtFld.setText(v);
  }
  public String getUserName()
  {
    return mUserTxtFld.getText();
  }
  
  public void setPassword(String v)
  {
    mPasswordFld.setText(v);
  }
  public String getPassword()
  {
    return new String(mPasswordFld.getPassword());
  }
  
  /**
   * returns the panel status
   */
  @Override
  public Object getResult()
  {
    return m_Product;
  }

  @Override
  public boolean validateInput()
  {
    // Read only on the admin path, where it holds the repository save result.
    boolean success = false;
    
    // create connection
    Connection2 conn = new Connection2();
    
    conn.getLogin().setUserName(this.getUserName());
    conn.getLogin().setPassword(this.getPassword());
    conn.setServerName(this.getServerName());
    // A port of 0 or more is stored as its decimal string, so "0443" becomes "443". Anything else,
    // such as "" or "-1", is stored as an empty string.
    if (this.getPort() >= 0)
      conn.setPort(Integer.toString(this.getPort()));
    else
      conn.setPort("");
    
    
    // Admin order: save to the repository, point a CSDelegate on the admin session's CS connection
    // at the new hub, look up the product, then update the connection state. Each failed step
    // shows a warning and returns false.
    if (!bUserSession)
    {
      // update the settings in the repository
      
      try
      {
        // The repository save runs first, so the product lookup only happens after the hub
        // accepted the connection.
        success = mAdminSession.setHubConnection(null, conn);
        if (!success)
        {
          HYADialogFactory.showWarningDialog(null, super.getParent(), res
              .getString("NotRegisteredWithHub"), "");
          return false;
        }
        else
        {
          // now get the product information
           com.brinera.analyzer.interop.delegate.CSDelegate cs = new com.brinera.analyzer.interop.delegate.CSDelegate(mAdminSession
              .getCSConnection());
          
          // set the connection
          if (!cs.setConnection(conn))
          {
            HYADialogFactory.showWarningDialog(null, super.getParent(), res
                .getString("NotRegisteredWithHub"), "");
            return false;
          }
          
          // A null product means the hub has no Analyzer product, and the panel is not accepted.
          Product p = cs.getProduct(ProductKey.getAnalyzerKey());
          if (p == null)
          {
            HYADialogFactory.showWarningDialog(null, super.getParent(), res
                .getString("ProductNotFoundError"), "");
            return false;
          }
          // The product is stored before updateConnectionState. If that call throws, the catch
          // returns false while m_Product already holds the product.
          m_Product = p;
          
          // set the connection state
          cs.updateConnectionState();
        }
      }
      catch (HYAException ae)
      {
        HYAUtil.logException(ae);
        HYADialogFactory
            .showWarningDialog(null, this, res.getString("ReposConnectionError")
                + ae.getMessage(), "");
        return false;
      }
      
      // Reached only when the save returned true, so this returns true after naming the hub from
      // the built connection.
      DialogFactory
          .showMessage(null, this, res.getString("ProductRegisteredSuccess")
              + conn.getHubName(), "");
      return success;
    }
    else
    {

      // now get the product information
      try
      {
        // The user path runs the same delegate and product checks against the user session's CS
        // connection. It does not save to the repository, update the connection state or show a
        // success message.
        com.brinera.analyzer.interop.delegate.CSDelegate cs = new com.brinera.analyzer.interop.delegate.CSDelegate(mUserSession
            .getCSConnection());
        
        // set the connection
        if (!cs.setConnection(conn))
        {
          HYADialogFactory.showWarningDialog(null, super.getParent(), res
              .getString("NotRegisteredWithHub"), "");
          return false;
        }
        
        Product p = cs.getProduct(ProductKey.getAnalyzerKey());
        if (p == null)
        {
          HYADialogFactory.showWarningDialog(null, super.getParent(), res
              .getString("ProductNotFoundError"), "");
          return false;
        }
        this.m_Product = p;
        return true;
      }
      catch (HYAException ae)
      {
        // The exception text is appended directly after the resource message in the warning, and
        // false rejects the input.
        HYAUtil.logException(ae);
        HYADialogFactory
            .showWarningDialog(null, this, res.getString("ReposConnectionError")
                + ae.getMessage(), "");
        return false;
      }
      
    }
    
  }
}
