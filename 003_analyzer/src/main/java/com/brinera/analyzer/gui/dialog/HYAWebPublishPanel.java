/*
 * Lets the user pick two paths, an HTML template and a file to publish to, each shown in an
 * editable text field with a Browse button beside it. The constructor stores the starting paths
 * and default folder, then jbInit lays out the fields and attaches one BrowseAction per button. A
 * BrowseAction opens a file chooser, and on approval writes the chosen absolute path both into the
 * panel's stored path and into the matching text field. The chosen values are read back through
 * getTemplateFile and getPublishFile, which return the current text of the fields.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.ExtensionFileFilter;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The panel to let the user choose the template file and the file to publish to.
 */
public class HYAWebPublishPanel extends HYAAbstractDlgPanel
{
    private ResourceBundle res =
        HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.ResAnalyzerClient");

    /**
     * Codes stored in each BrowseAction to tell which field it serves; the action treats any value
     * other than ACTION_TEMPLATE as the publish field.
     */
    private static int ACTION_TEMPLATE = 1;
    private static int ACTION_PUBLISH = 2;

    JLabel lblTemplateFile = new JLabel();
    JLabel lblPublishFile = new JLabel();
    JTextField txtTemplateFile = new HYATextField(80);
    JTextField txtPublishFile = new HYATextField(80);
    JButton btnPublishBrowse = new JButton();
    JButton btnTemplateBrowse = new JButton();
    /**
     * Stored paths, set by the constructor and replaced by each approved browse; BrowseAction uses
     * them as the chooser's starting point, while the getters read the text fields instead.
     */
    String mTemplateFile = null;
    String mPublishFile = null;
    /**
     * Fallback starting folder for the chooser when the matching stored path is null or blank; a
     * blank value is turned into null on the first browse.
     */
    String mDefaultDir = null;

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public HYAWebPublishPanel(String templateFile, String publishFile,
        String defaultDir)
    {
        mTemplateFile = templateFile;
        mPublishFile = publishFile;
        mDefaultDir = defaultDir;

        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }
    /**
     * Builds a two-column grid: labels on rows 0 and 2, text fields on rows 1 and 3 with the
     * browse buttons beside them in column 1. Only the text fields have horizontal weight, so they
     * alone stretch when the panel widens.
     */
    void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        setBorder(BorderFactory.createTitledBorder(""));

        lblPublishFile.setText("Publish To:");
        lblTemplateFile.setText("Template File:");

        btnTemplateBrowse.setAction(new BrowseAction(this, "Browse...", ACTION_TEMPLATE));
        btnPublishBrowse.setAction(new BrowseAction(this, "Browse...", ACTION_PUBLISH));

        this.add(lblTemplateFile,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(txtTemplateFile, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 0, 0));

        this.add(lblPublishFile,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(txtPublishFile, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 5), 0, 0));

        this.add(btnPublishBrowse,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));

        this.add(btnTemplateBrowse,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        // A null starting path leaves the field empty, since JTextField.setText(null) clears the
        // text.
        txtTemplateFile.setText(mTemplateFile);
        txtPublishFile.setText(mPublishFile);

        setMinimumSize(new Dimension(500, 175));
    }

    /**
     * Returns whatever is in the field, so a path the user typed by hand counts here even though
     * browsing still starts from the stored path.
     */
    public String getTemplateFile()
    {
        return txtTemplateFile.getText();
    }

    public String getPublishFile()
    {
        return txtPublishFile.getText();
    }

    /**
     * Always accepts the close, and getContent returns an empty Object, so the paths are available
     * only through the two getters.
     */
    public boolean onOK()
    {
        return true; //successful close
    }
    public void onCancel()
    {
    }
    public Object getContent()
    {
        return new Object();
    }
    public void setContent(Object dataValue)
    {
    }

    /**
     * Shared by both browse buttons; the field it serves comes from the integer saved under the
     * "ACTION" key, and it reaches into the owning panel's fields directly.
     */
    static class BrowseAction extends AbstractAction
    {
        private final HYAWebPublishPanel owner;

        public BrowseAction(HYAWebPublishPanel owner, String name, int action)
        {
            this.owner = owner;
            putValue(NAME, name);
            putValue("ACTION", new Integer(action));
        }

        public void actionPerformed(ActionEvent e)
        {
            int action = ((Integer)getValue("ACTION")).intValue();

            // A blank default folder is cleared to null on the owner itself, so the chooser then
            // falls back to its own default directory.
            if (owner.mDefaultDir != null && owner.mDefaultDir.trim().length() == 0)
            {
                owner.mDefaultDir = null;
            }

            String defaultDir = owner.mDefaultDir;

            // Prefers the field's stored path over the default folder, e.g. a stored template path
            // of C:\web\tpl.html wins over a default folder of C:\out.
            if (action == ACTION_TEMPLATE)
            {
                if (owner.mTemplateFile != null && owner.mTemplateFile.trim().length() > 0)
                {
                    defaultDir = owner.mTemplateFile;
                }
            }
            else
            {
                if (owner.mPublishFile != null && owner.mPublishFile.trim().length() > 0)
                {
                    defaultDir = owner.mPublishFile;
                }
            }

            File defFile = null;

            if (defaultDir != null)
            {
                defFile = new File(defaultDir);
            }

            JFileChooser fileChooser =
                new JFileChooser();
            fileChooser.setFileFilter(
                new ExtensionFileFilter(new String[] {"html", "htm"}, "html files"));

            // When given a file rather than a directory, JFileChooser opens in that file's parent;
            // a null value opens the user's default directory.
            fileChooser.setCurrentDirectory(defFile);

            // The open dialog is used for both fields, including the publish target.
            int result = fileChooser.showOpenDialog(owner);
            boolean success = (result == JFileChooser.APPROVE_OPTION);

            // Cancelling or closing the chooser leaves the stored path and the text field
            // unchanged.
            if (success)
            {
                if (action == ACTION_TEMPLATE)
                {
                    owner.mTemplateFile =
                        fileChooser.getSelectedFile().getAbsolutePath();
                }
                else
                {
                    owner.mPublishFile =
                        fileChooser.getSelectedFile().getAbsolutePath();
                }

                // Only the field just browsed is rewritten from its stored path.
                if (action == ACTION_TEMPLATE)
                {
                    owner.txtTemplateFile.setText(owner.mTemplateFile);
                }
                else
                {
                    owner.txtPublishFile.setText(owner.mPublishFile);
                }
            }
        }
    }
}
