/*
 * Builds a Swing form for picking a repository type and entering a user ID and, optionally, a
 * password, with a PropertiesPanel below that shows the connection properties. A
 * RepositorySettings object, read from the class list file or created with defaults, supplies the
 * type list, the initial selection, the user name and the property set. Picking another type
 * rebuilds that property set and redraws the editor. The dirty state combines this panel's own
 * flag with the editor's, and the accessors that use the editor need buildUi to have run first.
 */
package com.brinera.analyzer.utils.classfactory;

import java.awt.BorderLayout;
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
 * This builds a panel that allows the user to configure
 * information about a repository.
 *
 */
public class RepositoryPanel extends JPanel
    {    
    JComboBox reposTypesCombo;
    JTextField userIDField;
    JPasswordField passwordField;
    private boolean dirty;
    private String classListFile;
    private RepositorySettings classFactoryWriter;
	private PropertiesPanel propertyEditor;
    
    public RepositoryPanel()
        {
        super();
        // A null file makes buildUi use a default RepositorySettings and show the password row.
        initFromFile((String)null);
        }
    
    public RepositoryPanel(boolean includePassword)
    { buildUi(null, includePassword); }
    
    public RepositoryPanel(String classListFile)
        {
        super();
        initFromFile(classListFile);
        }
    
    public void initFromFile(String classListFile)
        {
        buildUi(classListFile, true);
        }

    /**
     * Also rebuilds the panel if called again, since any earlier widgets are removed first.
     */
    public void buildUi(String classListFile, boolean includePassword)
    {
        this.classListFile = classListFile;
        if (classListFile == null)
            classFactoryWriter = new RepositorySettings();
        else
            classFactoryWriter = new RepositorySettings(classListFile);
        removeAll();
        setLayout(new BorderLayout());
        JPanel topPane = new JPanel(new GridLayout(includePassword?4:3, 2));
        topPane.add(new JLabel("Repository Type:"));
        reposTypesCombo = new JComboBox(
            classFactoryWriter.getSupportedRepositoryTypes().toArray());
        reposTypesCombo.setSelectedItem(classFactoryWriter.getReposType());
        reposTypesCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setDirty(true);
                // Copies the current table rows into the editor's Properties, but setProperties
                // below replaces that object with the freshly built JDBC set for the new type.
                propertyEditor.updatePropertiesFromTable();

                classFactoryWriter.configureRepository(
                    (String) reposTypesCombo.getSelectedItem());
                // Each type change resets the JNDI name to this fixed marker.
                classFactoryWriter.setJndiName("NO JNDI");

                propertyEditor.setProperties(
                    classFactoryWriter.buildJdbcProperties());
                // The editor has no file name, so reloadFromFile skips file reading and rebuilds
                // its table from the properties just set.
                propertyEditor.reloadFromFile();
            }
        });

        topPane.add(reposTypesCombo);
        topPane.add(new JLabel("User ID:"));
        userIDField = new JTextField(classFactoryWriter.getUserName(), 20);
        topPane.add(userIDField);
        if (includePassword)
        {
            topPane.add(new JLabel("Password:"));
            passwordField = new JPasswordField(15);
            topPane.add(passwordField);
        }
        add(topPane, BorderLayout.NORTH);
        
        // false hides the Add and Remove buttons.
        propertyEditor = new PropertiesPanel(false);
        propertyEditor.setProperties(classFactoryWriter.buildJdbcProperties()); // default for the selected type
        propertyEditor.reloadFromFile();
        add(propertyEditor, BorderLayout.CENTER);
        
        validate();
    }
        
    /**
     * Returns the editor's Properties object as it stands; table edits reach it only after
     * updatePropertiesFromTable or a save, so it may hold the values from the last rebuild.
     */
    public Properties getProperties()
    {
    	Properties result = null;
    	
    	if ( propertyEditor.getProperties() != null)
    		result = propertyEditor.getProperties();
    	
    	return result;
    }
    
    public String getSelectedRepoType()
    {
        String result = null;
        
        if (reposTypesCombo != null)
            result = (String)reposTypesCombo.getSelectedItem();
        
        return result;
    }   
    
    /**
     * Null when the panel has no password row. Otherwise a new String is built on every call, and
     * it is empty when nothing was typed.
     */
    public String getPassword()
    {
        String result = null;
        
        if (passwordField != null)
            result = new String(passwordField.getPassword());
        
        return result;
    }
    
    public String getUserId()
    {
        String result = null;
        
        if (userIDField != null)
            result = userIDField.getText();
        
        return result;
    }
    
    /**
     * Always returns null.
     */
    public String getRepositoryUrl()
    {
        String result = null;
        
        return result;
    }
    
    /**
     * Sets only this panel's own flag; isDirty still reports true while the editor's table is
     * marked dirty.
     */
    public void setDirty(boolean dirty)
    { this.dirty = dirty; }
    
    /**
     * True when a type change set this panel's flag or the editor's table reported a change.
     */
    public boolean isDirty()
    {
        boolean result = false;

        if (propertyEditor != null)
        {
            if (propertyEditor.isDirty() == true)
                result = true;    
        }
        if (dirty == true)
            result = true;            
        
        return result;

    }

    public void setClassListFile(String classListFile) {
        this.classListFile = classListFile;
    }

    public String getClassListFile() {
        return classListFile;
    }

    public RepositorySettings getClassFactoryWriter() {
        return classFactoryWriter;
    }

    public PropertiesPanel getPropertyEditor() {
        return propertyEditor;
    }
}
