/*
 * Hosts configuration editors as tabs in a Swing frame and drives them from a single File menu
 * whose items call doNew, doOpen, doSave, doSaveAs, doClose and doExit. Apart from doNew, which
 * adds tabs, and doExit, which walks every tab, these act on the selected tab and branch on
 * whether it is an HYAClassesDotXMLEditor or an HYAPropertyFileEditor. The tabbedPane field is the
 * shared state, and every action first checks it for null. Replacing, closing or exiting a dirty
 * editor first offers a Save As, and doSaveAs sets the target file and then calls doSave, which
 * does the actual write.
 */
package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class HYAConfigEditor extends JFrame{

    /**
     * Set only by createTabbedPane. The constructor creates it, so every action that checks it for
     * null finds a pane from the start.
     */
    JTabbedPane tabbedPane;

    public HYAConfigEditor() {

        super("Hyperion Analyzer Configuration Editor");
        setIconImage(
            HYAUtil.loadImageFromJar(
                this.getClass(),
                "com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());

        // Closing the window ends the JVM directly. Only the Exit menu item goes through doExit's
        // prompts for dirty tabs.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        // show() centres the frame using this size, so changing it also moves where the window
        // opens.
        setSize(460, 400);
        getContentPane().setLayout(new BorderLayout());

        // The menu bar is placed in the content pane's NORTH slot rather than set with
        // setJMenuBar, so it shares the BorderLayout with the tab pane.
        getContentPane().add(this.createMenuBar(), BorderLayout.NORTH);
        getContentPane().add(this.createTabbedPane(), BorderLayout.CENTER);

    }

    /**
     * Stores the new pane in tabbedPane as well as returning it. A second call would replace the
     * field, and tabs in the earlier pane would no longer be reached by the menu actions.
     */
    public JTabbedPane createTabbedPane() {

        JTabbedPane jtp = new JTabbedPane(JTabbedPane.TOP); 
        jtp.setBorder(BorderFactory.createLoweredBevelBorder());
    
        tabbedPane = jtp;
        return jtp;
    }

    /**
     * Builds one File menu. Each item's listener only forwards to the matching do method, so the
     * behaviour lives in those methods.
     */
    public JMenuBar createMenuBar() {

        JMenuBar mb = new JMenuBar();

        JMenu m1 = new JMenu("File");
        JMenuItem m1i1 = new JMenuItem("New");
        JMenuItem m1i2 = new JMenuItem("Open");
        JMenuItem m1i3 = new JMenuItem("Save");
        JMenuItem m1i4 = new JMenuItem("Save As");
        JMenuItem m1i6 = new JMenuItem("Close");
        JMenuItem m1i7 = new JMenuItem("Exit");

        m1i7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { doExit(); }
        });

        m1i1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { doNew(); }
        });

        m1i2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { doOpen(); }
        });

        m1i3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { doSave(); }
        });

        m1i4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { doSaveAs(); }
        });

        m1i6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { doClose(); }
        });
     
        // Separators split the menu into three groups: New, then Open/Save/Save As, then Close,
        // then Exit.
        m1.add(m1i1);
        m1.add(new JSeparator());
        m1.add(m1i2);            
        m1.add(m1i3);
        m1.add(m1i4);
        m1.add(new JSeparator());
        m1.add(m1i6);
        m1.add(new JSeparator());
        m1.add(m1i7);
    
        mb.add(m1);
    
    return mb;
    }

    /**
     * Handle menu exit item by prompting for files to save if dirty, then call System.exit(0)
     */

    public void doExit() {

        // Walk through tabs and call save if object is dirty

        if (tabbedPane != null) {

            // Each dirty editor is selected in turn before the prompt, so the user sees which tab
            // the Save As dialog refers to.
            for (int i=0; i < tabbedPane.getTabCount(); i++) {
                if (tabbedPane.getComponentAt(i) instanceof HYAClassesDotXMLEditor) {
                    if (((HYAClassesDotXMLEditor)tabbedPane.getComponentAt(i)).isDirty()) {
                       // doSaveAs works on the selected tab
                       tabbedPane.setSelectedIndex(i);
                       doSaveAs();
                    }
                } else if (tabbedPane.getComponentAt(i) instanceof HYAPropertyFileEditor) {
                    // Property file tabs follow the same select-then-Save-As pattern as the
                    // classes tabs.
                    if (((HYAPropertyFileEditor)tabbedPane.getComponentAt(i)).isDirty()) {
                        tabbedPane.setSelectedIndex(i);
                        doSaveAs();
                    }
                }
            }
        }
        // Runs whatever happened in the Save As dialogs above. If the user cancelled one, that
        // tab's changes are not written.
        System.exit(0);
    }

    public void doNew() {

        // Activate a tabbed pane in frame if one doesn't exist
        if (tabbedPane == null) {
            // Only reached when no pane exists. After construction this branch is not taken,
            // because the constructor always creates one.
            this.getContentPane().add(this.createTabbedPane(), BorderLayout.CENTER); 
        }

        // The chosen string is matched case-insensitively against these same three names below.
        // Renaming one here means changing its equalsIgnoreCase test too.
        Object[] possibilities = { "Classes.XML", "Analyzer.properties", "XML.properties" };
        String s = (String)
        JOptionPane.showInputDialog(
            this, "Choose configuration template", "New",
            JOptionPane.QUESTION_MESSAGE, null,
            possibilities, "Classes.XML");

        // showInputDialog returns null when the user cancels, so no tab is added.
        if (s == null) {
            return;
        } else if (s.equalsIgnoreCase("Classes.XML")) {

            // Popup a dialog asking source for template--click yes to choose file, no to create new or cancel to quit
            int n = JOptionPane.showConfirmDialog(
                this, "Open from file?",
                "Classes.XML source selection",
                JOptionPane.YES_NO_OPTION);

            // Only YES and NO are handled. Closing the confirm dialog returns a different value
            // and falls through both branches, adding nothing.
            if (n == JOptionPane.YES_OPTION){
                // Popup a filechooser, create a "classes.xml" file object from the file loaded
                JFileChooser jfc = new JFileChooser();
                if(jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ) {
                    // Passing the path makes init build the writer from that file and record it as
                    // classListFile. A later Save then writes back to the same file without
                    // asking.
                    HYAClassesDotXMLEditor h = new HYAClassesDotXMLEditor(jfc.getSelectedFile().getAbsolutePath());
                    tabbedPane.addTab("Classes.XML",h);
                    tabbedPane.setSelectedComponent(h);                              
                }                    
            } else if (n == JOptionPane.NO_OPTION) {

                // Create from template
                HYAClassesDotXMLEditor h = new HYAClassesDotXMLEditor();
                // The no-argument constructor leaves classListFile null, so the first Save on this
                // tab goes through Save As.
                tabbedPane.addTab("Classes.XML",h);
                tabbedPane.setSelectedComponent(h);
            }
        } else if (s.equalsIgnoreCase("Analyzer.properties")) {

            // Popup a dialog asking source for template--click yes to choose file, no to create new or cancel to quit
            int n = JOptionPane.showConfirmDialog(
                this, "Open from file?",
                "Analyzer.properties source selection",
                JOptionPane.YES_NO_OPTION);

            if (n == JOptionPane.YES_OPTION){
                // Popup a filechooser, create a property file editor from the file loaded
                JFileChooser jfc = new JFileChooser();
                if(jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ) {
                    // This is the same file-or-blank choice as the classes branch, but it creates
                    // a property file editor from the chosen path.
                    HYAPropertyFileEditor h = new HYAPropertyFileEditor(jfc.getSelectedFile().getAbsolutePath());
                    tabbedPane.addTab("Analyzer.properties",h);
                    tabbedPane.setSelectedComponent(h);                              
                }                    
            } else if (n == JOptionPane.NO_OPTION) {

                // Create from template
                HYAPropertyFileEditor h = new HYAPropertyFileEditor();
                tabbedPane.addTab("Analyzer.properties",h);
                tabbedPane.setSelectedComponent(h);
            }
        } else if (s.equalsIgnoreCase("XML.properties")) {

            // Popup a dialog asking source for template--click yes to choose file, no to create new or cancel to quit
            int n = JOptionPane.showConfirmDialog(
                this, "Open from file?",
                "XML.properties source selection",
                JOptionPane.YES_NO_OPTION);

            // Handled the same way as Analyzer.properties. Only the dialog title and the tab title
            // differ.
            if (n == JOptionPane.YES_OPTION){
                // Popup a filechooser, create a property file editor from the file loaded
                JFileChooser jfc = new JFileChooser();
                if(jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ) {
                    HYAPropertyFileEditor h = new HYAPropertyFileEditor(jfc.getSelectedFile().getAbsolutePath());
                    tabbedPane.addTab("XML.properties",h);
                    tabbedPane.setSelectedComponent(h);                              
                }                    
            } else if (n == JOptionPane.NO_OPTION) {

                // Create from template
                HYAPropertyFileEditor h = new HYAPropertyFileEditor();
                tabbedPane.addTab("XML.properties",h);
                tabbedPane.setSelectedComponent(h);
            }
        }
    }

    public void doOpen() {

        if (tabbedPane != null) {

            // Reload the selected tab's editor from a chosen file; with no editor selected, fall back to doNew
            if (tabbedPane.getSelectedComponent() instanceof HYAClassesDotXMLEditor) {
                // A dirty editor is offered a Save As before its content is replaced by the file
                // chosen next.
                if (((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).isDirty()) {
                    doSaveAs();
                }

                // Popup a filechooser, reinitialize the "classes.xml" editor from the file loaded
                JFileChooser jfc = new JFileChooser();
                // Calling init with the new path clears and rebuilds the panel, creating a fresh
                // writer and property editor read from that file.
                if(jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ) {
                    ((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).init(jfc.getSelectedFile().getAbsolutePath());
                }

            } else if (tabbedPane.getSelectedComponent() instanceof HYAPropertyFileEditor) {
                // The property editor is not rebuilt. It gets a new file name and rereads its
                // properties in place.
                if (((HYAPropertyFileEditor)tabbedPane.getSelectedComponent()).isDirty()) {
                        doSaveAs();
                }

                // Popup a filechooser, load the chosen file into the property editor
                JFileChooser jfc = new JFileChooser();
                if(jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ) {
                    ((HYAPropertyFileEditor)tabbedPane.getSelectedComponent()).setFileName(jfc.getSelectedFile().getAbsolutePath());
                    ((HYAPropertyFileEditor)tabbedPane.getSelectedComponent()).readProperties();
                }
            } else {
                // No editor selected, so create a new one
                this.doNew();
            }
        }
    }

    /**
     * There is no cancel step: the selected tab is removed after the Save As prompt even if the
     * user declined to save. If another kind of component is selected, nothing happens.
     */
    public void doClose() {
        if (tabbedPane != null) {
            if (tabbedPane.getSelectedComponent() instanceof HYAClassesDotXMLEditor) {
                if (((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).isDirty()) {
                    doSaveAs();
                }
                tabbedPane.remove(tabbedPane.getSelectedIndex());
            } else if (tabbedPane.getSelectedComponent() instanceof HYAPropertyFileEditor) {
                if (((HYAPropertyFileEditor)tabbedPane.getSelectedComponent()).isDirty()) {
                       doSaveAs();
                }
                tabbedPane.remove(tabbedPane.getSelectedIndex());
            }
        }
    }

    /**
     * The file name is set before doSave is called. doSave therefore finds a non-null name and
     * writes, instead of calling back here.
     */
    public void doSaveAs() {

        if (tabbedPane != null) {

            if (tabbedPane.getSelectedComponent() instanceof HYAClassesDotXMLEditor) {
                // Popup a filechooser, set the file name and do a doSave
                JFileChooser jfc = new JFileChooser();
                if(jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ) {
                    ((HYAClassesDotXMLEditor)tabbedPane
                        .getSelectedComponent())
                        .setClassListFile(jfc.getSelectedFile().getAbsolutePath());

                    doSave();
                }
            } else if (tabbedPane.getSelectedComponent() instanceof HYAPropertyFileEditor) {

                // Popup a filechooser, set the file name and do a doSave
                JFileChooser jfc = new JFileChooser();
                if(jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ) {
                    ((HYAPropertyFileEditor)tabbedPane
                        .getSelectedComponent())
                        .setFileName(jfc.getSelectedFile().getAbsolutePath());

                    // doSave's property branch does not reset the editor's dirty flag, so the flag
                    // is cleared here after the write.
                    doSave();
                    ((HYAPropertyFileEditor)tabbedPane.getSelectedComponent()).setDirty(false);
                }
            }
        }
    }

    public void doSave() {

        // Holds the message for the first validation that fails. It stays null when all checks
        // pass.
        String valErr = null;

        if (tabbedPane != null) {

            if (tabbedPane.getSelectedComponent() instanceof HYAClassesDotXMLEditor) {
                // A classes editor with no target file is sent to Save As, which sets the file and
                // returns here to write.
                if (((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).getClassListFile() == null) {
                    doSaveAs();
                } else if (((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).getClassListFile() != null ) {

                    // Write to class list file

                    // Copy user ID and password from the editor fields
                    ((HYAClassesDotXMLEditor)tabbedPane
                        .getSelectedComponent()).getClassFactoryWriter().setReposUserID(
                        ((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).userIDField.getText());
                    ((HYAClassesDotXMLEditor)tabbedPane
                        .getSelectedComponent()).getClassFactoryWriter().setReposUserPwd(
                        new String(((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).passwordField.getPassword()));

                    ((HYAClassesDotXMLEditor)tabbedPane
                        .getSelectedComponent()).getClassFactoryWriter().setReposType(
                        (String)((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).reposTypesCombo.getSelectedItem());

                    // Sets the JdbcType to NO JNDI
                    ((HYAClassesDotXMLEditor)tabbedPane
                        .getSelectedComponent()).getClassFactoryWriter().setJdbcType("NO JNDI");

                    ((HYAClassesDotXMLEditor)tabbedPane
                        .getSelectedComponent()).getPropertyEditor().createPropertiesFromTable();
                    ((HYAClassesDotXMLEditor)tabbedPane
                        .getSelectedComponent()).getClassFactoryWriter().setJdbcConnectProps(
                        ((HYAClassesDotXMLEditor)tabbedPane
                        .getSelectedComponent()).getPropertyEditor().getProperties());

                    // Validate and then write classlist file
                    boolean b;

                    // By this point the writer holds the user ID, the password, the selected
                    // repository type, the "NO JNDI" JDBC type, and connection properties rebuilt
                    // from the table. createPropertiesFromTable has to run before getProperties so
                    // that table edits are included. The three checks then run in order, each only
                    // if the previous one passed. For example, if validate succeeds and
                    // validateJDBCType fails, valErr becomes the JDBC Type message and
                    // validateReposType is never called.
                    b = ((HYAClassesDotXMLEditor)tabbedPane
                            .getSelectedComponent()).getClassFactoryWriter().validate();

                    if (b) {
                        b = ((HYAClassesDotXMLEditor)tabbedPane
                            .getSelectedComponent()).getClassFactoryWriter().validateJDBCType();;
                        if (b) {
                        b = ((HYAClassesDotXMLEditor)tabbedPane
                            .getSelectedComponent()).getClassFactoryWriter().validateReposType();
                            if (!b) {
                                valErr = "Problem validating Repository Type";
                            }
                        } else {
                            valErr = "Problem validating JDBC Type";
                        }
                    } else {
                        valErr = "Problem validating UserID/Pwd";
                    }

                    // On failure nothing is written and both dirty flags keep their values, so
                    // Close or Exit will prompt again.
                    if (!b) {
                        JOptionPane.showMessageDialog(
                            this, valErr,
                            "Error writing file",
                            JOptionPane.ERROR_MESSAGE);

                    } else {

                        ((HYAClassesDotXMLEditor)tabbedPane
                            .getSelectedComponent()).getClassFactoryWriter().writeClassList(
                            ((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).getClassListFile());

                        ((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).setDirty(false);
                        ((HYAClassesDotXMLEditor)tabbedPane.getSelectedComponent()).getPropertyEditor().setDirty(false);                        
                    }
                }
            } else if (tabbedPane.getSelectedComponent() instanceof HYAPropertyFileEditor) {
                // A property editor with no file name also goes through Save As first. Otherwise
                // writeProperties writes to the stored name.
                if (((HYAPropertyFileEditor)tabbedPane.getSelectedComponent()).getFileName() == null) {
                    doSaveAs();
                } else if (((HYAPropertyFileEditor)tabbedPane.getSelectedComponent()).getFileName() != null) {
                    ((HYAPropertyFileEditor)tabbedPane.getSelectedComponent()).writeProperties();                
                }
            }
        }
    }

    /**
     * Centres the frame on the screen before showing it. For example, a 1920×1080 screen and the
     * 460×400 frame give the location (730, 340).
     */
    public void show() {
        Dimension d = this.getToolkit().getScreenSize();
        Dimension dlgSize  = this.getSize();
        this.setLocation ((d.width-dlgSize.width)/2, (d.height-dlgSize.height)/2);
        super.show();
    }
    
    /**
     * Opens the editor with an empty tab pane. The user adds editors through File > New or File >
     * Open.
     */
    public static void main(String[] args) {
        (new HYAConfigEditor()).show();
    }
}
