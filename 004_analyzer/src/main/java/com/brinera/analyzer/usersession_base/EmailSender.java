/*
 * Lets the user email a body text through the client's server. It reads the mail host from the
 * server and stops with a dialog if none is set. Otherwise it probes the host over TCP and, if
 * that fails, asks whether to go on. An email dialog then collects the recipients, which are
 * passed to the server's sendEmail call. A false result means the send stopped before that call.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class EmailSender
{
  /**
   * Set once in the constructor. Supplies the server, frame and application context used by every
   * dialog and call below.
   */
  AnalyzerClient client = null;

  /**
   * Source of every subject, title and message string shown to the user.
   */
  ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.EMAIL_BUNDLE);

  public EmailSender(AnalyzerClient client2)
  {
    client = client2;
  }

  public boolean promptAndSendEmail(String BodyText)
  {
    try
    {
      // Body text
      // ------------------------------------------------
      ArrayList addresses = null;
      String subject = resources.getString("EMAIL_SUBJECT");
      String message = BodyText;

      String senderAddress = "myself@mycompany.com";

      // check for a mail server
      // --------------------------------------------------------------------
      String mailServer = (client.getServer()).getMailServer(client);
      // A null or empty host ends the flow before any network probe is made, and the method
      // returns false.
      if (mailServer == null || mailServer.length() == 0)
      {
        String title = resources.getString("EMAIL_TITLE");
        String msg = resources.getString("EMAIL_NOSERVER");
        DialogFactory.showQuestionDialog(client.getAppContext(), client.getFrame(), msg, title);
        return false;
      }

      // see if mail server is valid
      // ----------------------------------------------------------------
      boolean validMail = true;
      try
      {
        Socket smtp = new Socket();
        // Port 25 is the standard SMTP port, and the timeout is 5000 ms. Only reachability is
        // checked here; nothing is sent.
        smtp.connect(new InetSocketAddress(InetAddress.getByName(mailServer), 25), 5000);
        smtp.getOutputStream();
        smtp.close();
      }
      catch (Exception e)
      {
        validMail = false;
        HYAUtil.logException(e);
      }

      // if not OK, we offer to bypass
      // -------------------------------------------------------
      if (!validMail)
      {
        Object[] arguments = new Object[1];
        arguments[0] = mailServer;
        int opt = DialogFactory.showConfirmDialog(null,
                                                  null,
                                                  MessageFormat.format(resources.getString("InvalidMailServer"),
                                                                       arguments), // message
                                                  resources.getString("SaveChangesTitle"), // title
                                                  JOptionPane.YES_NO_OPTION);
        // Only an explicit No aborts; any other result, including Yes, proceeds to the email
        // dialog.
        if (opt == JOptionPane.NO_OPTION) { return false; }
      }

      // looks ok, prompt for email address and subject and send
      // ---------------------------------------------------------------------------
      HYAGenericAppDialog dlg = DialogFactory.createEmailDialog(client.getFrame(),
                                                                subject,
                                                                message,
                                                                senderAddress);
      dlg.show();
      if (dlg.wasSuccessful())
      {
        // The recipient list is read only when the dialog reports success. Otherwise addresses
        // stays null and the check below returns false.
        addresses = (ArrayList) dlg.getContentPanel().getContent();
      }
      // The dialog is disposed whatever the outcome, before the null check can return.
      dlg.dispose();
      if (addresses == null) { return false; }
      (client.getServer()).sendEmail(null, addresses);

    }
    catch (Exception e)
    {
      // Any exception from the lookup, dialogs or sending is shown and logged here. Execution then
      // falls through, so the method still returns true.
      String title = resources.getString("EMAIL_TITLE");
      DialogFactory.showErrorDialog(client.getAppContext(), client.getFrame(), title, e);
      HYAUtil.logException(e);
    }
    return true;
  }

}
