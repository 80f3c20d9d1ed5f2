/*
 * Builds a Swing window whose tabs each hold a ClassesXmlEditor or a PropertiesEditor, driven by a
 * File menu. Each menu action calls newTab, openTab, saveConfiguration, saveTab, closeTab or
 * exitApplication. Each of these acts on whichever tab the pane has selected, so code that wants
 * to save a particular tab must select it first. The shared state is the tabbedPane field, which
 * createTabbedPane sets. Saving is split in two: saveTab asks for a path and hands off to
 * saveConfiguration, which writes to the stored path, and saveConfiguration falls back to saveTab
 * when no path is set yet.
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

public class HYAConfigEditor extends JFrame {
    /**
     * The pane every menu action reads its selected component from; createTabbedPane assigns it,
     * and calling that method again would point this field at a new, empty pane.
     */
    JTabbedPane tabbedPane;

    public HYAConfigEditor() {
        setTitle("Hyperion Analyzer Configuration Editor");
        setIconImage(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
        // 3 is JFrame.EXIT_ON_CLOSE, so closing the window ends the JVM directly, without the
        // per-tab save dialogs that exitApplication shows.
        setDefaultCloseOperation(3);
        setSize(460, 400);
        getContentPane().setLayout(new BorderLayout());
        // The menu bar goes North and the tab pane Center; createTabbedPane also stores the pane
        // in tabbedPane, which every action below depends on.
        getContentPane().add(createMenuBar(), "North");
        getContentPane().add(createTabbedPane(), "Center");
    }

    public JTabbedPane createTabbedPane() {
        // 1 is SwingConstants.TOP, so tab headers sit above the editors.
        JTabbedPane tp = new JTabbedPane(1);
        tp.setBorder(BorderFactory.createLoweredBevelBorder());
        tabbedPane = tp;
        return tp;
    }

    /**
     * Builds a single File menu whose items each forward to one method of this frame: Save maps to
     * saveConfiguration, which reuses the tab's stored path, while Save As maps to saveTab, which
     * always asks for a new path.
     */
    public JMenuBar createMenuBar() {
        JMenuBar mb = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem nitem = new JMenuItem("New");
        JMenuItem oitem = new JMenuItem("Open");
        JMenuItem sitem = new JMenuItem("Save");
        JMenuItem saitem = new JMenuItem("Save As");
        JMenuItem citem = new JMenuItem("Close");
        JMenuItem eitem = new JMenuItem("Exit");
        // Each anonymous listener keeps the enclosing frame in an owner field set by its
        // initializer block and calls one method on it; the listeners hold no other state.
        eitem.addActionListener(new ActionListener() {
            private final HYAConfigEditor owner;

            {
                owner = HYAConfigEditor.this;
            }
            public void actionPerformed(ActionEvent e) {
                owner.exitApplication();
            }
        });
        nitem.addActionListener(new ActionListener() {
            private final HYAConfigEditor owner;

            {
                owner = HYAConfigEditor.this;
            }
            public void actionPerformed(ActionEvent e) {
                owner.newTab();
            }
        });
        oitem.addActionListener(new ActionListener() {
            private final HYAConfigEditor owner;

            {
                owner = HYAConfigEditor.this;
            }
            public void actionPerformed(ActionEvent e) {
                owner.openTab();
            }
        });
        sitem.addActionListener(new ActionListener() {
            private final HYAConfigEditor owner;

            {
                owner = HYAConfigEditor.this;
            }
            public void actionPerformed(ActionEvent e) {
                owner.saveConfiguration();
            }
        });
        saitem.addActionListener(new ActionListener() {
            private final HYAConfigEditor owner;

            {
                owner = HYAConfigEditor.this;
            }
            public void actionPerformed(ActionEvent e) {
                owner.saveTab();
            }
        });
        citem.addActionListener(new ActionListener() {
            private final HYAConfigEditor owner;

            {
                owner = HYAConfigEditor.this;
            }
            public void actionPerformed(ActionEvent e) {
                owner.closeTab();
            }
        });
        // Separators split the items into groups: New; Open, Save and Save As; Close; Exit.
        fileMenu.add(nitem);
        fileMenu.add(new JSeparator());
        fileMenu.add(oitem);
        fileMenu.add(sitem);
        fileMenu.add(saitem);
        fileMenu.add(new JSeparator());
        fileMenu.add(citem);
        fileMenu.add(new JSeparator());
        fileMenu.add(eitem);
        mb.add(fileMenu);
        return mb;
    }

    /**
     * Walks the tabs in index order and, for each editor that reports unsaved changes, selects it
     * and calls saveTab, so the user sees one Save As dialog per modified tab. Components of any
     * other type are skipped.
     */
    public void exitApplication() {
        if(tabbedPane != null) {
            for(int i = 0; i < tabbedPane.getTabCount(); i++) {
                if(tabbedPane.getComponentAt(i) instanceof ClassesXmlEditor) {
                    if(((ClassesXmlEditor)tabbedPane.getComponentAt(i)).isModified()) {
                        // saveTab works on the selected tab
                        tabbedPane.setSelectedIndex(i);
                        saveTab();
                    }
                } else if(tabbedPane.getComponentAt(i) instanceof PropertiesEditor) {
                    if(((PropertiesEditor)tabbedPane.getComponentAt(i)).isModified()) {
                        tabbedPane.setSelectedIndex(i);
                        saveTab();
                    }
                }
            }
        }
        
        // Reached even if the user cancels a save dialog above, so exit never stops for unsaved
        // work.
        System.exit(0);
    }

    /**
     * Asks for one of three templates, then whether to start from a file, then adds and selects a
     * tab titled with the template name. Classes.XML gets a ClassesXmlEditor; both properties
     * templates get a PropertiesEditor and differ only in tab title. Cancelling the template list,
     * dismissing the yes/no box (neither YES nor NO) or cancelling the file chooser adds no tab.
     */
    public void newTab() {
        // Ensures a pane exists before any addTab call below.
        if(tabbedPane == null) {
            getContentPane().add(createTabbedPane(), "Center");
        }
        
        String[] templates = new String[]{"Classes.XML", "Analyzer.properties", "XML.properties"};
        // Returns the chosen array element, or null on cancel; the equalsIgnoreCase checks below
        // match these same three strings.
        String choice = (String)JOptionPane.showInputDialog(this, "Choose configuration template", "New", JOptionPane.QUESTION_MESSAGE, null, templates, "Classes.XML");
                        
        if(choice != null) {
            if(choice.equalsIgnoreCase("Classes.XML")) {
                int opt = JOptionPane.showConfirmDialog(this, "Open from file?", "Classes.XML source selection", JOptionPane.YES_NO_OPTION);
                
                if(opt == JOptionPane.YES_OPTION) {
                    JFileChooser chooser = new JFileChooser();
                    int retVal = chooser.showOpenDialog(this);
                    
                    if(retVal == JFileChooser.APPROVE_OPTION) {
                        // The chosen file's absolute path goes to the editor's constructor; the NO
                        // branch uses the no-argument constructor instead.
                        ClassesXmlEditor p = new ClassesXmlEditor(chooser.getSelectedFile().getAbsolutePath());
                        tabbedPane.addTab("Classes.XML", p);
                        tabbedPane.setSelectedComponent(p);
                    }
                } else if(opt == JOptionPane.NO_OPTION){
                    ClassesXmlEditor p = new ClassesXmlEditor();
                    tabbedPane.addTab("Classes.XML", p);
                    tabbedPane.setSelectedComponent(p);
                }
            } else if(choice.equalsIgnoreCase("Analyzer.properties")) {
                int opt = JOptionPane.showConfirmDialog(this, "Open from file?", "Analyzer.properties source selection", JOptionPane.YES_NO_OPTION);
            
                if(opt == JOptionPane.YES_OPTION) {
                    JFileChooser chooser = new JFileChooser();
                    int retVal = chooser.showOpenDialog(this);
                    
                    if(retVal == JFileChooser.APPROVE_OPTION) {
                        PropertiesEditor p = new PropertiesEditor(chooser.getSelectedFile().getAbsolutePath());
                        tabbedPane.addTab("Analyzer.properties", p);
                        tabbedPane.setSelectedComponent(p);
                    }
                } else if(opt == JOptionPane.NO_OPTION){
                    PropertiesEditor p = new PropertiesEditor();
                    tabbedPane.addTab("Analyzer.properties", p);
                    tabbedPane.setSelectedComponent(p);
                }
            } else if(choice.equalsIgnoreCase("XML.properties")) {
                int opt = JOptionPane.showConfirmDialog(this, "Open from file?", "XML.properties source selection", JOptionPane.YES_NO_OPTION);
            
                if(opt == JOptionPane.YES_OPTION) {
                    JFileChooser chooser = new JFileChooser();
                    int retVal = chooser.showOpenDialog(this);
                    
                    if(retVal == JFileChooser.APPROVE_OPTION) {
                        PropertiesEditor p = new PropertiesEditor(chooser.getSelectedFile().getAbsolutePath());
                        tabbedPane.addTab("XML.properties", p);
                        tabbedPane.setSelectedComponent(p);
                    }
                } else if(opt == JOptionPane.NO_OPTION){
                    PropertiesEditor p = new PropertiesEditor();
                    tabbedPane.addTab("XML.properties", p);
                    tabbedPane.setSelectedComponent(p);
                }
            }
        }
    }

    /**
     * Reloads the selected tab from a file the user picks, first offering Save As if it is
     * modified. A ClassesXmlEditor reloads through loadFile, a PropertiesEditor by storing the new
     * path and calling load. With no tab selected, or a tab of another type, it falls back to
     * newTab.
     */
    public void openTab() {
        if(tabbedPane != null) {
            if(tabbedPane.getSelectedComponent() instanceof ClassesXmlEditor) {
                // The save runs before the chooser opens, so cancelling the chooser afterwards
                // leaves the save done and the tab's content unchanged.
                if(((ClassesXmlEditor)tabbedPane.getSelectedComponent()).isModified()) {
                    saveTab();
                }
                
                JFileChooser chooser = new JFileChooser();
                int retVal = chooser.showOpenDialog(this);
                
                if(retVal == JFileChooser.APPROVE_OPTION) {
                    ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).loadFile(chooser.getSelectedFile().getAbsolutePath());
                }
            } else if(tabbedPane.getSelectedComponent() instanceof PropertiesEditor) {
                if(((PropertiesEditor)tabbedPane.getSelectedComponent()).isModified()) {
                    saveTab();
                }
                
                JFileChooser chooser = new JFileChooser();
                int retVal = chooser.showOpenDialog(this);
                
                // On approval the path is stored on the editor first, because load() takes no path
                // argument.
                if(retVal == JFileChooser.APPROVE_OPTION) {
                    ((PropertiesEditor)tabbedPane.getSelectedComponent()).setFilePath(chooser.getSelectedFile().getAbsolutePath());
                    ((PropertiesEditor)tabbedPane.getSelectedComponent()).load();
                }
            } else {
                newTab();
            }
        }
    }

    /**
     * Removes the selected editor tab after offering Save As for unsaved changes. The tab is
     * removed whether that dialog was approved or cancelled. Does nothing when no tab is selected
     * or the selected component is neither editor type.
     */
    public void closeTab() {
        if(tabbedPane != null) {
            if(tabbedPane.getSelectedComponent() instanceof ClassesXmlEditor) {
                if(((ClassesXmlEditor)tabbedPane.getSelectedComponent()).isModified()) {
                    saveTab();
                }
                
                tabbedPane.remove(tabbedPane.getSelectedIndex());
            } else if(tabbedPane.getSelectedComponent() instanceof PropertiesEditor) {
                if(((PropertiesEditor)tabbedPane.getSelectedComponent()).isModified()) {
                    saveTab();
                }
                
                tabbedPane.remove(tabbedPane.getSelectedIndex());
            }
        }
    }

    /**
     * Save As for the selected tab: asks for a target file, stores its absolute path on the
     * editor, then writes through saveConfiguration. Because a path is now set, saveConfiguration
     * takes its write branch and does not call back here. Cancelling the chooser writes nothing
     * and leaves the modified flag as it was.
     */
    public void saveTab() {
        if(tabbedPane != null) {
            if(tabbedPane.getSelectedComponent() instanceof ClassesXmlEditor) {
                JFileChooser chooser = new JFileChooser();
                int retVal = chooser.showSaveDialog(this);
                
                if(retVal == JFileChooser.APPROVE_OPTION) {
                    ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).setFilePath(chooser.getSelectedFile().getAbsolutePath());
                    saveConfiguration();
                }
            } else if(tabbedPane.getSelectedComponent() instanceof PropertiesEditor) {
                JFileChooser chooser = new JFileChooser();
                int retVal = chooser.showSaveDialog(this);
                
                if(retVal == JFileChooser.APPROVE_OPTION) {
                    ((PropertiesEditor)tabbedPane.getSelectedComponent()).setFilePath(chooser.getSelectedFile().getAbsolutePath());
                    // For properties tabs the modified flag is cleared here, after the save call;
                    // for Classes.XML tabs saveConfiguration clears it itself, and only when
                    // validation passes.
                    saveConfiguration();
                    ((PropertiesEditor)tabbedPane.getSelectedComponent()).setModified(false);
                }
            }
        }
    }

    /**
     * Writes the selected tab to its stored path, or defers to saveTab to choose one when that
     * path is null. For a ClassesXmlEditor it first copies the user ID, password and repository
     * type from the form into the config and fixes the JNDI name to the literal NO JNDI. It then
     * calls applyChanges on the classes panel before reading its entries into the config, and only
     * then validates.
     */
    public void saveConfiguration() {
        if(tabbedPane != null) {
            if(tabbedPane.getSelectedComponent() instanceof ClassesXmlEditor) {
                if(((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getFilePath() == null) {
                    saveTab();
                } else {
                    ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getConfig().setUserId(((ClassesXmlEditor)tabbedPane.getSelectedComponent()).userIDField.getText());
                    ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getConfig().setPassword(new String(((ClassesXmlEditor)tabbedPane.getSelectedComponent()).passwordField.getPassword()));
                    ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getConfig().setRepositoryType((String)(((ClassesXmlEditor)tabbedPane.getSelectedComponent()).reposTypesCombo.getSelectedItem()));
                    ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getConfig().setJndiName("NO JNDI");
                    ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getClassesPanel().applyChanges();
                    ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getConfig().setEntries(((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getClassesPanel().getEntries());
                    // Checks run in the order user, JDBC type, repository type, and the first
                    // failure stops the rest and picks the message. For example, a passing user
                    // check followed by a failing JDBC check leaves err as the JDBC message, and
                    // repository type is never checked.
                    boolean suc = ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getConfig().validateUser();
                    String err = null;
                    
                    if(suc) {
                        suc = ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getConfig().validateJdbcType();
                        
                        if(suc) {
                            suc = ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getConfig().validateRepositoryType();
                            
                            if(!suc) {
                                err = "Problem validating Repository Type";
                            }
                        } else {
                            err = "Problem validating JDBC Type";
                        }    
                    } else {
                        err = "Problem validating UserID/Pwd";
                    }
                    
                    // On failure nothing is written and both modified flags stay set, so Close or
                    // Exit will offer to save again. On success the config is saved to the stored
                    // path, and the editor and its classes panel are both marked unmodified.
                    if(!suc) {
                        JOptionPane.showMessageDialog(this, err, "Error writing file", JOptionPane.ERROR_MESSAGE);
                    } else {
                        ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getConfig().save(((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getFilePath());
                        ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).setModified(false);
                        ((ClassesXmlEditor)tabbedPane.getSelectedComponent()).getClassesPanel().setModified(false);
                    }
                }
            } else if(tabbedPane.getSelectedComponent() instanceof PropertiesEditor) {
                // Properties tabs skip validation and write through the editor's own save().
                if(((PropertiesEditor)tabbedPane.getSelectedComponent()).getFilePath() == null) {
                    saveTab();
                } else {
                    ((PropertiesEditor)tabbedPane.getSelectedComponent()).save();
                }
            }
        }
    }

    /**
     * Centres the frame using its current size before showing it; at the constructor's 460x400 on
     * a 1920x1080 screen the location is (730, 340).
     */
    public void show() {
        Dimension screenSize = getToolkit().getScreenSize();
        Dimension preferredDialogSize = getSize();
        setLocation((screenSize.width - preferredDialogSize.width) / 2, (screenSize.height - preferredDialogSize.height) / 2);
        super.show();
    }

    /**
     * Starts with an empty tab pane; tabs come from File > New, or from Open when nothing is
     * selected.
     */
    public static void main(String[] args) {
        new HYAConfigEditor().show();
    }

}
