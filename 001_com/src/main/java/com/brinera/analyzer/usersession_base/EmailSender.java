/*
 * Checks that the user session names a mail server and that the server accepts a connection on
 * port 25, then asks for recipients through an email dialog and passes them to the user session to
 * send. A missing server name, or a dialog that ends without success, returns false. An
 * unreachable server makes the user confirm whether to go on. Any exception in these steps is
 * shown in an error dialog and logged, and the method then returns true.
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

public class EmailSender {
    AnalyzerClient client = null;
    ResourceCatalog strings = ResourceBundleLoader.getBundle(ResourceBundleLoader.CLIENT_RESOURCES);

    public EmailSender(AnalyzerClient clt) {
        this.client = clt;
    }

    public boolean sendEmail2(String reportID) {
        try {
            ArrayList<String> recipients = null;
            String subject = this.strings.getString("EMAIL_SUBJECT");
            String content = "myself@mycompany.com";
            String mailServer = this.client.getUserSession().getMailServer(this.client);
            if (mailServer == null || mailServer.length() == 0) {
                DialogFactory.showWarning(this.client.getDialogContext(), this.client.getFrame(), this.strings.getString("EMAIL_NOSERVER"), this.strings.getString("EMAIL_TITLE"));
                return false;
            }
            boolean isValidMailServer = true;
            try {
                Socket aSocket = new Socket();
                try {
                    // Port 25 is the standard SMTP port and 5000 is the connect timeout in
                    // milliseconds. The socket is only opened and closed and nothing is sent, so a
                    // failed name lookup, a refusal or a timeout is enough to mark the server
                    // unreachable.
                    aSocket.connect(new InetSocketAddress(InetAddress.getByName(mailServer), 25), 5000);
                    aSocket.getOutputStream();
                }
                finally {
                    aSocket.close();
                }
            }
            catch (Exception ee) {
                isValidMailServer = false;
                HYAUtil.logException(ee);
            }
            if (!isValidMailServer) {
                Object[] args = new Object[]{mailServer};
                // The confirm dialog gets no parent. A result of 1 stops without sending, and any
                // other result goes on to the email dialog.
                int result = DialogFactory.showConfirm(null, null, MessageFormat.format(this.strings.getString("InvalidMailServer"), args), this.strings.getString("SaveChangesTitle"), 0);
                if (result == 1) {
                    return false;
                }
            }
            HYAGenericAppDialog aDialog = DialogFactory.createEmailDialog(this.client.getFrame(), subject, reportID, content);
            aDialog.show();
            if (aDialog.isSuccess()) {
                // recipients stays null when the dialog does not report success, and the check
                // below turns that into a false return.
                recipients = (ArrayList<String>)aDialog.getContent().getRecipients();
            }
            aDialog.dispose();
            if (recipients == null) {
                return false;
            }
            this.client.getUserSession().sendEmail(null, recipients);
        }
        catch (Exception ex) {
            DialogFactory.showError(this.client.getDialogContext(), this.client.getFrame(), this.strings.getString("EMAIL_TITLE"), ex);
            HYAUtil.logException(ex);
        }
        return true;
    }
}
