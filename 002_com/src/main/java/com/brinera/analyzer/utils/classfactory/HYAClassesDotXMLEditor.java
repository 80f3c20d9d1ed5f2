package com.brinera.analyzer.utils.classfactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Used to edit and save "classes.xml"
 */
public class HYAClassesDotXMLEditor extends JPanel {

    JComboBox reposTypesCombo;
    JTextField userIDField;
    JPasswordField passwordField;

    private boolean dirty;

    // Properties for this object
    private String classListFile;
    private HYAClassFactoryWriter classFactoryWriter;
    private HYAPropertyFileEditor propertyEditor;

    public HYAClassesDotXMLEditor() { init(null); }

    public HYAClassesDotXMLEditor(boolean includeJDBCType) { init(null, includeJDBCType); }
    public HYAClassesDotXMLEditor(String s) { init(s); }
    public HYAClassesDotXMLEditor(String s, boolean includeJDBCType) { init(s, includeJDBCType); }

    /**
     * Initialize and layout components, reading from the given file when one is passed in
     */

    public void init(String s) { init(s, true); }

    /**
     * Rebuilds the whole panel, so it can run again on an existing editor when a file is reopened.
     * Fields built here replace the old ones.
     */
    public void init(String s, boolean includeJDBCType) {

        classListFile = s;

        // Create a classFactoryWriter object
        if (s == null) {
            classFactoryWriter = new HYAClassFactoryWriter();
        } else {
            classFactoryWriter = new HYAClassFactoryWriter(s);
        }

        // Do layout

        removeAll();
        setLayout(new BorderLayout());

        // Grid gets an extra row when includeJDBCType is set

        Container p1 = new JPanel(new GridLayout(includeJDBCType?4:3, 2));

        p1.add(new JLabel("Repository Type:"));
        reposTypesCombo = new JComboBox(classFactoryWriter.getReposTypes().toArray());
        // The selection is set before the listener is attached, so it does not fire on this line.
        // On first init propertyEditor is still unset at this point.
        reposTypesCombo.setSelectedItem(classFactoryWriter.getReposType());
        reposTypesCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                setDirty(true);

                // Copies the edited table into properties before the editor is reloaded below;
                // without this, table edits made under the old type are lost.
                getPropertyEditor().createPropertiesFromTable();

                // Update reposType and jdbcType from the selected Repository type, then reload
                // the property editor with the writer's connection properties

                classFactoryWriter.setReposType((String)reposTypesCombo.getSelectedItem());
                // The JDBC type is forced to this fixed value on every type change, as doSave
                // does.
                classFactoryWriter.setJdbcType("NO JNDI");

                propertyEditor.setProperties(classFactoryWriter.getJdbcConnectProps());
                propertyEditor.readProperties();
            }
        });
        p1.add(reposTypesCombo);        
            
        p1.add(new JLabel("User ID:"));
        userIDField = new JTextField(classFactoryWriter.getReposUserID(), 20);
        p1.add(userIDField);
        p1.add(new JLabel("Password:"));
        // The password always starts empty. doSave copies its content to the writer as is.
        passwordField = new JPasswordField(15);
        p1.add(passwordField);

        add(p1, BorderLayout.NORTH);

        propertyEditor = new HYAPropertyFileEditor(false);
        propertyEditor.setProperties(classFactoryWriter.getJdbcConnectProps());
        propertyEditor.readProperties();

        add(propertyEditor, BorderLayout.CENTER);

        this.validate();
    }

    /**
     * Getter Methods for data entered in GUI for this untabbed/tabbed pane component
     */

    public Properties getJDBCConnectProps() {
        if (propertyEditor.getProperties() != null) {
            return propertyEditor.getProperties();
        } else {
            return null;
        }
    }

    public String getReposType() {
        if (reposTypesCombo != null) {
            return (String) reposTypesCombo.getSelectedItem();
        } else {
            return null;
        }
    }

    // The editor offers no JDBC type: the pool is the non-JNDI one, as on a repository type change
    public String getJDBCType() {
        return HYAClassFactoryWriter.M_STR_NOJNDI;
    }

    public String getPassword() {
        if (passwordField != null) {
            // An untouched field gives an empty string, not null.
            return new String(passwordField.getPassword());
        } else {
            return null;
        }
    }

    public String getUserID() {
        if (userIDField != null) {
            return userIDField.getText();
        } else {
            return null;
        }
    }

    public void setDirty(boolean b) { dirty = b; }

    // dirty if any of the component objects are dirty
    public boolean isDirty() {
        // && binds tighter than ||, so this reads (propertyEditor != null &&
        // propertyEditor.isDirty()) || dirty.
        if (propertyEditor != null && propertyEditor.isDirty() || dirty) {
            return true;
        } else {
            return false;
        }
    }

    public void setClassListFile(String s) {  classListFile = s; }
    public String getClassListFile() { return classListFile; }

    public void setClassFactoryWriter(HYAClassFactoryWriter c) { classFactoryWriter = c; }
    public HYAClassFactoryWriter getClassFactoryWriter() { return classFactoryWriter; }

    public void setPropertyEditor(HYAPropertyFileEditor p) { propertyEditor = p; }
    public HYAPropertyFileEditor getPropertyEditor() { return propertyEditor; }     

}
