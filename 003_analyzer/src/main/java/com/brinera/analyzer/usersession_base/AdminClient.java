package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.HYACSHTTPConnect;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.administrator.HYAAdminFolder;
import com.brinera.analyzer.gui.administrator.HYAAdminPropertiesPanel;
import com.brinera.analyzer.gui.administrator.HYAAdminRootFolder;
import com.brinera.analyzer.gui.administrator.HYARolePropsPanel;
import com.brinera.analyzer.gui.administrator.HYAUserGroupPropsPanel;
import com.brinera.analyzer.gui.administrator.HYAUserPropsPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYALoginData;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The administration client: an applet that logs in through the transport to the admin client
 * servlet and shows the repository's users, user groups, roles, report groups and databases in a
 * tree, the selected object's properties panel and a message area.
 */
public class AdminClient extends HYABaseClient implements IHYATransmitListener
{
  public ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.ResAdminClient");
  protected ResourceBundle baseRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResBaseClient");

  protected int mConnectionType = HYACSConnection.CONNECTIONTYPE_HTTP;
  protected boolean mTraceOutput = false;
  protected boolean loginOnStart = true;
  protected Hashtable mParams = new Hashtable();

  public HYACSAdminSession mAdminSession = null;
  public IHYADialogOnShowListener mDialogOnShowListener = null;
  /** The window the client runs in; closed by the window listener. */
  public Window mThisWindow = null;

  protected HYAAdminRootFolder mTreeRoot = new HYAAdminRootFolder();
  public JTree mMainTree = new JTree(new DefaultTreeModel(mTreeRoot));
  public JTextArea mMsgTextArea = new JTextArea(5, 60);
  public JPopupMenu mMsgAreaPopupMenu = new JPopupMenu();
  public HYAAdminPropertiesPanel mActivePropsPanel = null;
  protected DefaultMutableTreeNode mActiveNode = null;
  protected JPanel mPropsArea = new JPanel(new BorderLayout());

  public JDialog mImportProgressDlg = null;
  protected JProgressBar mImportProgressBar = new JProgressBar(0, 5);

  public AdminClient()
  {
  }

  public void init()
  {
    super.init();
    HYAUtil.setDebug(getBooleanParam("Debug"), true);
    mTraceOutput = getBooleanParam("TraceOutput");
    if (getParameter("LoginOnStart", null) != null)
      loginOnStart = getBooleanParam("LoginOnStart");
    mThisWindow = SwingUtilities.getWindowAncestor(this);
    if (mThisWindow != null)
      mThisWindow.addWindowListener(new AdminClientWindowListener(this));
    buildWindow();
  }

  public void start()
  {
    if (loginOnStart && mAdminSession == null)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          doLogin();
        }
      });
    }
  }

  // ------------------------------------------------------------------ parameters

  public String getParameter(String key, String def)
  {
    String value = (String)mParams.get(key.toUpperCase());
    if (value == null)
    {
      try
      {
        value = getParameter(key);
      }
      catch (Exception e)
      {
        // no applet stub
      }
    }
    return value != null ? value : def;
  }

  public void setParameter(String key, String value)
  {
    if (value == null)
      mParams.remove(key.toUpperCase());
    else
      mParams.put(key.toUpperCase(), value);
  }

  public boolean getBooleanParam(String key)
  {
    String value = getParameter(key, "false");
    return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equals("1");
  }

  // ------------------------------------------------------------------ session

  /**
   * HTTP connection to the servlet named by the "Servlet" parameter (the dispatcher by default),
   * relative to the code base or to the "ServerURL" parameter.
   */
  public HYACSConnection newServerConnection(String userSessionType)
  {
    try
    {
      String server = getParameter("ServerURL", null);
      URL base = server != null ? new URL(server) : getCodeBase();
      return new HYACSHTTPConnect(!getBooleanParam("NoCookiePath"),
        new URL(base, getParameter("Servlet", "Dispatcher")), userSessionType, mTraceOutput);
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
      return null;
    }
  }

  /**
   * Asks for the user name and password, logs in as administrator and loads the object tree.
   */
  public boolean doLogin()
  {
    return doLogin((HYASecAuthenticationCredential)null);
  }

  /**
   * Logs in as administrator with the credential (a login id and password, or an external token);
   * without one it asks for the user name and password until the login succeeds or is cancelled.
   */
  public boolean doLogin(HYASecAuthenticationCredential credential)
  {
    HYACSConnection connection = newServerConnection(HYACSConnection.CLIENTTYPE_ADMINISTRATOR);
    if (connection == null)
    {
      HYADialogFactory.showErrorDialog(mDialogOnShowListener, this, baseRes.getString("connectErrorMsg"),
        baseRes.getString("connectErrorDialog_Title"));
      return false;
    }
    connection.setMainTMListener(this);
    HYACSCache cache = new HYACSCache(connection);
    cache.setApplet(this);
    cache.setDialogOnShowListener(mDialogOnShowListener);
    mAdminSession = new HYACSAdminSession(connection, cache, null);

    HYASecAuthSrvr[] authServers = null;
    try
    {
      List servers = mAdminSession.getAuthServers(this);
      if (servers != null)
        authServers = (HYASecAuthSrvr[])servers.toArray(new HYASecAuthSrvr[servers.size()]);
    }
    catch (HYAException e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, baseRes.getString("connectErrorMsg"), e);
      mAdminSession = null;
      return false;
    }
    String message = "";
    String loginID = "";
    while (true)
    {
      HYALoginData login = credential != null ? null
        : HYADialogFactory.ShowLogin(mDialogOnShowListener, null, loginID, message, authServers);
      if (login == null && credential == null)
      {
        mAdminSession = null;
        return false;
      }
      if (login != null)
        loginID = login.getLoginID();
      try
      {
        if (mAdminSession.doLogin(this, credential != null ? credential
          : new HYASecAuthenticationCredential(login.getLoginID(), login.getLoginPwd())))
          break;
        message = baseRes.getString("loginErrorMsg");
      }
      catch (HYAException e)
      {
        HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, baseRes.getString("loginErrorDialogTitle"), e);
        message = e.getMessage() != null ? e.getMessage() : "";
      }
      if (credential != null)
      {
        mAdminSession = null;
        return false;
      }
    }
    logMessage(mAdminSession.getCurrentUser().getUserName());
    refreshTree();
    return true;
  }

  public boolean doLogout()
  {
    if (mAdminSession != null)
      mAdminSession.doLogout(this);
    mAdminSession = null;
    return true;
  }

  /** Reloads the folders of the object tree from the server. */
  public void refreshTree()
  {
    beforeTransmit();
    try
    {
      mTreeRoot.loadChildren(true, this, mAdminSession);
      ((DefaultTreeModel)mMainTree.getModel()).reload();
    }
    catch (Exception e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("Error_Listing_Items"), e);
    }
    finally
    {
      afterTransmit();
    }
  }

  public void beforeTransmit()
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  public void afterTransmit()
  {
    setCursor(Cursor.getDefaultCursor());
  }

  // ------------------------------------------------------------------ window

  protected void buildWindow()
  {
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu(res.getString("FileMenuText"));
    fileMenu.add(new ActionImport(this));
    fileMenu.add(new AbstractAction(res.getString("RefreshBtnText"))
    {
      public void actionPerformed(ActionEvent e)
      {
        refreshTree();
      }
    });
    menuBar.add(fileMenu);
    JMenu helpMenu = new JMenu(res.getString("HelpMenuText"));
    helpMenu.add(new AbstractAction(res.getString("AboutText"))
    {
      public void actionPerformed(ActionEvent e)
      {
        HYADialogFactory.showInfoDialog(mDialogOnShowListener, AdminClient.this, res.getString("Copyright"),
          res.getString("AboutText"));
      }
    });
    menuBar.add(helpMenu);
    setJMenuBar(menuBar);

    mMsgTextArea.setEditable(false);
    mMsgAreaPopupMenu.add(new AbstractAction(res.getString("Clear"))
    {
      public void actionPerformed(ActionEvent e)
      {
        mMsgTextArea.setText("");
      }
    });
    mMsgTextArea.addMouseListener(new AdminClientMsgAreaMouseListener(this));

    mMainTree.addMouseListener(new AdminClientTreeMouseListener(this));
    mMainTree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        Object node = e.getPath().getLastPathComponent();
        if (node instanceof DefaultMutableTreeNode && node != mActiveNode)
          setActiveNode((DefaultMutableTreeNode)node);
      }
    });

    JSplitPane top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(mMainTree), mPropsArea);
    top.setDividerLocation(250);
    JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, new JScrollPane(mMsgTextArea));
    main.setResizeWeight(0.8);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(main, BorderLayout.CENTER);
  }

  /** Adds a line to the message area. */
  public void logMessage(String msg)
  {
    mMsgTextArea.append(msg + "\n");
  }

  /**
   * Makes the node the active one: a folder loads its children, an object shows its properties
   * panel.
   */
  public void setActiveNode(DefaultMutableTreeNode node)
  {
    mActiveNode = node;
    mPropsArea.removeAll();
    mActivePropsPanel = null;
    try
    {
      if (node instanceof HYAAdminFolder && !((HYAAdminFolder)node).getChildrenLoaded() && node != mTreeRoot)
        refreshChildren((HYAAdminFolder)node);
      Object obj = node.getUserObject();
      if (obj instanceof HYAUser)
        mActivePropsPanel = new HYAUserPropsPanel((HYAUser)obj);
      else if (obj instanceof HYAUserGroup)
        mActivePropsPanel = new HYAUserGroupPropsPanel();
      else if (obj instanceof HYARole)
        mActivePropsPanel = new HYARolePropsPanel();
      if (mActivePropsPanel != null)
      {
        mActivePropsPanel.setTarget((HYAAdminObject)obj);
        mPropsArea.add(mActivePropsPanel, BorderLayout.CENTER);
      }
    }
    catch (HYAException e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("Error_Retrieving_Item_Data"), e);
    }
    mPropsArea.revalidate();
    mPropsArea.repaint();
  }

  /** Reloads the children of a folder of the tree from the server. */
  public void refreshChildren(HYAAdminFolder folder) throws HYAException
  {
    if (folder == mTreeRoot.getUsersFolder())
      mTreeRoot.getUsersFolder().loadChildren(true, this, mAdminSession);
    else if (folder == mTreeRoot.getUserGroupsFolder())
      mTreeRoot.getUserGroupsFolder().loadChildren(true, this, mAdminSession);
    else if (folder == mTreeRoot.getRolesFolder())
      mTreeRoot.getRolesFolder().loadChildren(true, this, mAdminSession);
    else if (folder == mTreeRoot.getReportGroupsFolder())
      mTreeRoot.getReportGroupsFolder().loadChildren(true, this, mAdminSession);
    else if (folder == mTreeRoot.getDBsFolder())
      mTreeRoot.getDBsFolder().loadChildren(true, this, mAdminSession);
    ((DefaultTreeModel)mMainTree.getModel()).nodeStructureChanged(folder);
  }

  /** Repaints the tree nodes of a changed object and shows it again when it is the active one. */
  public void handleUIUpdate(HYAAdminObject obj)
  {
    DefaultTreeModel model = (DefaultTreeModel)mMainTree.getModel();
    for (java.util.Enumeration e = mTreeRoot.breadthFirstEnumeration(); e.hasMoreElements();)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
      if (node.getUserObject() == obj)
        model.nodeChanged(node);
    }
    if (mActiveNode != null && mActiveNode.getUserObject() == obj)
      setActiveNode(mActiveNode);
  }

  /** Shows the active object again after objects were assigned to it. */
  public void updateUIafterAssignment()
  {
    if (mActiveNode != null)
      setActiveNode(mActiveNode);
  }

  /** The popup menu of a tree node: refresh for folders, none for other nodes. */
  public JPopupMenu getPopupMenu(final DefaultMutableTreeNode node) throws HYAException
  {
    if (!(node instanceof HYAAdminFolder))
      return null;
    JPopupMenu popup = new JPopupMenu();
    popup.add(new AbstractAction(res.getString("RefreshBtnText"))
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          refreshChildren((HYAAdminFolder)node);
        }
        catch (HYAException ex)
        {
          HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("Error_Listing_Items"), ex);
        }
      }
    });
    return popup;
  }

  /**
   * Asks what to do with the changes of the active properties panel: 0 apply them, 1 discard
   * them, 2 cancel.
   */
  public int processDirtyActiveNodePerUserOption() throws HYAException
  {
    int choice = javax.swing.JOptionPane.showConfirmDialog(this, res.getString("SaveChanges"),
      res.getString("Save"), javax.swing.JOptionPane.YES_NO_CANCEL_OPTION);
    if (choice == javax.swing.JOptionPane.YES_OPTION)
    {
      mActivePropsPanel.apply();
      return 0;
    }
    if (choice == javax.swing.JOptionPane.NO_OPTION)
    {
      mActivePropsPanel.undo();
      return 1;
    }
    return 2;
  }

  // ------------------------------------------------------------------ import

  public void incrementImportProgressBar(int steps)
  {
    final int value = mImportProgressBar.getValue() + steps;
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        mImportProgressBar.setValue(value);
      }
    });
  }

  /**
   * Creates the users and user groups of an import file: a document whose USER elements carry
   * NAME, PASSWORD and DESCRIPTION attributes and whose USERGROUP elements carry NAME and
   * DESCRIPTION. Each object is reported to the listener.
   */
  public void processImportFile(String fileName, IHYAAdminObjectEditListener listener) throws Exception
  {
    NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName))
      .getDocumentElement().getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;
      Element element = (Element)node;
      String name = element.getAttribute("NAME");
      HYAAdminObject created = null;
      HYAException error = null;
      try
      {
        if (element.getTagName().equalsIgnoreCase("USER"))
          created = HYAUser.create(name, element.getAttribute("PASSWORD"), element.getAttribute("DESCRIPTION"),
            false, mAdminSession, this);
        else if (element.getTagName().equalsIgnoreCase("USERGROUP"))
          created = HYAUserGroup.create(name, element.getAttribute("DESCRIPTION"), mAdminSession, this);
        else
          logMessage(res.getString("InvalidXMLNode") + " " + element.getTagName());
      }
      catch (HYAException e)
      {
        error = e;
      }
      if (created != null || error != null)
        listener.editPerformed(new HYAAdminObjectEditEvent(created, HYAAdminObjectEditEvent.CREATE, name, error));
    }
  }

  /** Writes the outcome of an edit made during an import to the message area. */
  public void batchEditPerformed(HYAAdminObjectEditEvent ev)
  {
    if (ev.getException() != null)
      logMessage(res.getString("ErrorMsg") + " " + ev.getLinkObject() + ": " + ev.getException().getMessage());
    else
      logMessage(String.valueOf(ev.getSource()));
  }

  /**
   * Imports the users and user groups of a file (see processImportFile) and reloads the tree;
   * without a file name it asks for one.
   */
  public void doImport(String fileName)
  {
    if (fileName == null)
    {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
        return;
      fileName = chooser.getSelectedFile().getPath();
    }
    beforeTransmit();
    try
    {
      processImportFile(fileName, new IHYAAdminObjectEditListener()
      {
        public void editPerformed(HYAAdminObjectEditEvent ev)
        {
          batchEditPerformed(ev);
        }
      });
    }
    catch (Exception e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("ImportFileProcessingError"), e);
    }
    finally
    {
      afterTransmit();
    }
    refreshTree();
  }

  /**
   * Writes the user groups and users to a file in the form processImportFile reads (NAME and
   * DESCRIPTION; the passwords stay on the server); without a file name it asks for one.
   */
  public void doExport(String fileName)
  {
    if (fileName == null)
    {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
        return;
      fileName = chooser.getSelectedFile().getPath();
    }
    beforeTransmit();
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement("SECURITY");
      doc.appendChild(root);
      HYAUserGroup[] groups = HYAUserGroup.listAll(true, mAdminSession, this);
      for (int i = 0; groups != null && i < groups.length; i++)
        root.appendChild(exportElement(doc, "USERGROUP", groups[i].getName(), groups[i].getDescription()));
      HYAUser[] users = HYAUser.listAll(true, mAdminSession, this);
      for (int i = 0; users != null && i < users.length; i++)
        root.appendChild(exportElement(doc, "USER", users[i].getName(), users[i].getDescription()));
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(new File(fileName)));
      logMessage(fileName);
    }
    catch (Exception e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null,
        MessageFormat.format(res.getString("WriteProtectedFile"), new Object[] {fileName}), e);
    }
    finally
    {
      afterTransmit();
    }
  }

  private static Element exportElement(Document doc, String tag, String name, String description)
  {
    Element element = doc.createElement(tag);
    element.setAttribute("NAME", name != null ? name : "");
    element.setAttribute("DESCRIPTION", description != null ? description : "");
    return element;
  }

  /** Shows the system settings dialog. */
  public void doSystemSettings()
  {
    try
    {
      HYAGenericAppDialog dlg = HYADialogFactory.MakeAdminSystemSettingsDlg(null, mAdminSession);
      dlg.show();
      dlg.dispose();
    }
    catch (HYAException e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("Error_Retrieving_Server_Information"), e);
    }
  }

  /** Sets the server's mail server; without a name the server keeps an empty one. */
  public void doMailServer(String server)
  {
    try
    {
      mAdminSession.setMailServer(this, server);
    }
    catch (HYAException e)
    {
      HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, null, res.getString("ErrorMsg"), e);
    }
  }

  /** Imports a file chosen by the user on a worker thread, with a progress dialog. */
  public static class ActionImport extends AbstractAction
  {
    final AdminClient adminClient;

    public ActionImport(AdminClient adminClient)
    {
      super(adminClient.res.getString("ImportBtnText"));
      this.adminClient = adminClient;
    }

    public void actionPerformed(ActionEvent e)
    {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showOpenDialog(adminClient) != JFileChooser.APPROVE_OPTION)
        return;
      adminClient.mImportProgressBar.setValue(0);
      adminClient.mImportProgressDlg = new JDialog((java.awt.Frame)null, adminClient.res.getString("ImportBtnText"), false);
      adminClient.mImportProgressDlg.getContentPane().add(adminClient.mImportProgressBar);
      adminClient.mImportProgressDlg.pack();
      adminClient.mImportProgressDlg.setLocationRelativeTo(adminClient);
      adminClient.mImportProgressDlg.setVisible(true);
      new AdminClientImportThread(this, chooser.getSelectedFile().getPath()).start();
    }
  }
}
