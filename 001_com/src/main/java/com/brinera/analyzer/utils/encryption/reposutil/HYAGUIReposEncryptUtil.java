/*
 * Provides a one-window front end around a single ClassesXmlEditor form. The File menu's Run item
 * validates the form and runs repository encryption on a background thread while a modal dialog
 * shows progress and output. The editor field is the shared state: New swaps it for a fresh
 * editor, and runEncryption copies its form values into its config before validating. Exit calls
 * System.exit at once, with no check for unsaved edits.
 */
package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassesXmlEditor;
import com.brinera.analyzer.utils.classfactory.RepositoryConfigBase;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * Hyperion Analyzer Repository Encryption GUI Utility
 *
 */
public class HYAGUIReposEncryptUtil extends JFrame {
    /**
     * The one editor on screen; New replaces both the component and this reference, so code must
     * read the field each time rather than keep an earlier editor.
     */
    ClassesXmlEditor editor;

    public HYAGUIReposEncryptUtil() {
        setTitle("Hyperion Analyzer Repository Encryption Utility");
        setIconImage(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
        // 3 is JFrame.EXIT_ON_CLOSE, matching the Exit item, which also ends the process directly.
        setDefaultCloseOperation(3);
        setSize(460, 400);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(createMenuBar(), "North");
        editor = new ClassesXmlEditor();
        getContentPane().add(editor, "Center");
    }

    public JMenuBar createMenuBar() {
        JMenuBar mb = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem nitem = new JMenuItem("New");
        JMenuItem ritem = new JMenuItem("Run");
        JMenuItem eitem = new JMenuItem("Exit");
        eitem.addActionListener(new ActionListener() {
            private final HYAGUIReposEncryptUtil owner;

            {
                owner = HYAGUIReposEncryptUtil.this;
            }
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });
        nitem.addActionListener(new ActionListener() {
            private final HYAGUIReposEncryptUtil owner;

            {
                owner = HYAGUIReposEncryptUtil.this;
            }
            public void actionPerformed(ActionEvent e) {
                // Adding with no constraint puts the new editor in BorderLayout's centre; validate
                // makes the layout pick up the swapped component.
                owner.getContentPane().remove(owner.editor);
                owner.editor = new ClassesXmlEditor();
                owner.getContentPane().add(owner.editor);
                owner.getContentPane().validate();
            }
        });
        ritem.addActionListener(new ActionListener() {
            private final HYAGUIReposEncryptUtil owner;

            {
                owner = HYAGUIReposEncryptUtil.this;
            }
            public void actionPerformed(ActionEvent e) {
                owner.runEncryption();
            }
        });
        fileMenu.add(nitem);
        fileMenu.add(ritem);
        fileMenu.add(new JSeparator());
        fileMenu.add(eitem);
        mb.add(fileMenu);
        return mb;
    }

    /**
     * Copies the form into the editor's config, taking the JNDI name from the form, and calls
     * applyChanges before reading the class entries. Only validateUser gates the run; if it fails,
     * a generic error dialog appears and nothing starts.
     */
    public void runEncryption() {
        editor.getConfig().setUserId(editor.getUserId());
        editor.getConfig().setPassword(new String(editor.getPassword()));
        editor.getConfig().setRepositoryType(editor.getRepositoryType());
        editor.getConfig().setJndiName(editor.getJndiName());
        editor.getClassesPanel().applyChanges();
        editor.getConfig().setEntries(editor.getClassEntries());
        
        boolean suc = editor.getConfig().validateUser();
        
        if(suc) {
            // Held in a final local so the Runnable below can read it; the Runnable casts it to
            // ClassFactory, so the repository config must be one.
            final RepositoryConfigBase repositoryConfig = editor.getConfig().getRepositoryConfig();
            final JDialog dialog = new JDialog(this, "Repository Encryption Progress", true);
            // The window's close button is ignored and OK starts disabled, so the dialog can only
            // be dismissed once OK is enabled.
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            dialog.getContentPane().setLayout(new BorderLayout());
            
            JPanel progressPanel = new JPanel(new BorderLayout());
            // The bar (range 0 to 100), text area and OK button are passed to HYAReposEncryptUtil
            // together with the factory and the database type code.
            final JProgressBar bar = new JProgressBar(0, 100);
            progressPanel.add(bar, BorderLayout.CENTER);
            progressPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Progress"));
            progressPanel.setPreferredSize(new Dimension(100, 50));
            dialog.getContentPane().add(progressPanel, BorderLayout.NORTH);

            final JTextArea area = new JTextArea();
            area.setEditable(false);
            JComponent scroll = new JScrollPane(area, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Output"));
            dialog.getContentPane().add(scroll, BorderLayout.CENTER);

            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            final JButton button = new JButton("OK");
            button.setEnabled(false);
            button.addActionListener(new ActionListener() {
                private final JDialog owningDialog;
                private final HYAGUIReposEncryptUtil owner;

                {
                    owner = HYAGUIReposEncryptUtil.this;
                    owningDialog = dialog;
                }
                public void actionPerformed(ActionEvent e) {
                    owningDialog.dispose();
                }
            });
            buttonPanel.add(button);
            dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

            dialog.setSize(600, 400);
            Dimension screenSize = getToolkit().getScreenSize();
            Dimension dialogSize = dialog.getSize();
            // Centres the 600x400 dialog; on a 1920x1080 screen that is (660, 340).
            dialog.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
            
            Thread newThread = new Thread(new Runnable() {
                private final ClassFactory factory;
                private final JTextArea outputArea;
                private final JProgressBar progress;
                private final JButton okButton;
                private final HYAGUIReposEncryptUtil owner;

                {
                    owner = HYAGUIReposEncryptUtil.this;
                    factory = (ClassFactory)repositoryConfig;
                    outputArea = area;
                    progress = bar;
                    okButton = button;
                }
                // Runs off the event thread so the modal dialog can be on screen while the work
                // proceeds. The database type is compared case-insensitively against exactly two
                // labels.
                public void run() {
                    HYAReposEncryptUtil util;
                    
                    try {
                        // database type code: 2 for DB2, 1 for Oracle, -1 otherwise
                        int t = -1;
                        
                        if(owner.editor.getConfig().getDatabaseType().equalsIgnoreCase("DB2 7-8")) {
                            t = 2;
                        } else if(owner.editor.getConfig().getDatabaseType().equalsIgnoreCase("Oracle 8-9")) {
                            t = 1;
                        }
                        
                        util = new HYAReposEncryptUtil(factory, t, outputArea, progress, okButton);
                        util.encrypt();
                    } catch(Exception e) {
                        outputArea.append(e.toString());
                        okButton.setEnabled(true);
                    }
                }
            });
            
            // The thread starts before show because show blocks on the modal dialog until OK
            // disposes it. The modified flags are cleared only after that, whatever the outcome of
            // the run.
            newThread.start();
            dialog.show();
            editor.setModified(false);
            editor.getClassesPanel().setModified(false);
        } else {
            JOptionPane.showMessageDialog(this, "Problem validating", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void show() {
        Dimension screenSize = getToolkit().getScreenSize();
        Dimension preferredDialogSize = getSize();
        setLocation((screenSize.width - preferredDialogSize.width) / 2, (screenSize.height - preferredDialogSize.height) / 2);
        super.show();
    }

    public static void main(String[] args) {
        new HYAGUIReposEncryptUtil().show();
    }

}
