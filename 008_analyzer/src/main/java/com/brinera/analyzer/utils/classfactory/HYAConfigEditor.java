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

/**
 * JFrame application for creating and editing Classes.XML and properties
 * configuration files.
 *
*/

public class HYAConfigEditor extends JFrame
{
    JTabbedPane tabbedPane;

    //------------------------------------------------------------------------------
    //constructor creates a ConfigEditor with a MenuBar and empty TabbedPanel
    public HYAConfigEditor()
    {
        setTitle("Hyperion Analyzer Configuration Editor");
        setIconImage( HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage() );
        // Closing the window ends the process at once. The unsaved-change check in exitApplication
        // runs only from the Exit menu item.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize( 460, 400 );

        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( createMenuBar(), BorderLayout.NORTH );
        // The constructor always sets tabbedPane here, so the null checks in the menu actions only
        // matter if the pane is dropped later.
        getContentPane().add( createTabbedPane(), BorderLayout.CENTER );
    }
    //------------------------------------------------------------------------------
    //creates a Tabbed Panel with tabs on top and a lowered bevel border
    public JTabbedPane createTabbedPane() {

        JTabbedPane t_Pane = new JTabbedPane(JTabbedPane.TOP);
        t_Pane.setBorder
        (BorderFactory.createLoweredBevelBorder());
        // Every menu action reads this field, so it must point at the pane that is actually in the
        // content pane.
        tabbedPane = t_Pane;

        return t_Pane;
    }

    //------------------------------------------------------------------------------
    //creates MenuBar with Items; creates and sets ActionListeners to
    //appropriate methods
    public JMenuBar createMenuBar() {

        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem newMenuItem = new JMenuItem("New");
        JMenuItem openMenuItem = new JMenuItem("Open");
        JMenuItem saveMenuItem = new JMenuItem("Save");
        JMenuItem saveAsMenuItem = new JMenuItem("Save As");
        JMenuItem closeMenuItem = new JMenuItem("Close");
        JMenuItem exitMenuItem = new JMenuItem("Exit");


        //Set Action Listeners for each menu item
        exitMenuItem.
            addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e )
                {
                    exitApplication();
                }
            }
        );
        newMenuItem.
            addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e )
                {
                    newConfiguration();
                }
            }
        );
        openMenuItem.
            addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e )
                {
                    openConfiguration();
                }
            }
        );
        saveMenuItem.
            addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e )
                {
                    saveToRepository();
                }
            }
        );
        saveAsMenuItem.
            addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e )
                {
                    saveConfiguration();
                }
            }
        );
        closeMenuItem.
            addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e )
                {
                    closeTab();
                }
            }
        );

        // Set Menu Items
        fileMenu.add( newMenuItem );
        fileMenu.add( new JSeparator() );
        fileMenu.add( openMenuItem );
        fileMenu.add( saveMenuItem );
        fileMenu.add( saveAsMenuItem );
        fileMenu.add( new JSeparator() );
        fileMenu.add( closeMenuItem );
        fileMenu.add( new JSeparator() );
        fileMenu.add( exitMenuItem );

        menuBar.add( fileMenu );

        return menuBar;
    }
    //------------------------------------------------------------------------------
    //check for unsaved data, and exit from the application
    public void exitApplication()
    {
        //first check for any unsaved changes before exiting
        if(tabbedPane!=null)
            for(int i=0; i< tabbedPane.getTabCount(); i++){
                // Each dirty tab is selected before saving because saveConfiguration only works on
                // the selected tab.
                if(tabbedPane.getComponentAt(i) instanceof RepositoryPanel){
                    if ( (((RepositoryPanel)tabbedPane.getComponentAt(i)).isDirty())){
                        //saving works on the selected tab
                        tabbedPane.setSelectedIndex(i);
                        // This always opens a Save As chooser. If it is cancelled, the dirty
                        // flag stays set and the loop moves on.
                        saveConfiguration();
                    }
                }else if(tabbedPane.getComponentAt(i) instanceof PropertiesPanel){
                    if( (((PropertiesPanel)tabbedPane.getComponentAt(i)).isDirty())){
                        //saving works on the selected tab
                        tabbedPane.setSelectedIndex(i);
                        saveConfiguration();
                    }
                }

            }
        // Reached whatever the save prompts returned, so unsaved data is lost if a chooser is
        // cancelled.
        System.exit(0);
    }
    //------------------------------------------------------------------------------
    //allows user to choose a configuration template and whether to load it
    //from a file. Creates the appropriate panel for each case
    public void newConfiguration()
    {
        if(tabbedPane==null){
            // This runs only when the field was never set. Adding a second component at CENTER
            // would replace the one already there.
            getContentPane().add( createTabbedPane(), BorderLayout.CENTER );
        }

        // The branches below match the choice by index. Entry 0 builds a RepositoryPanel and
        // entries 1 and 2 build a PropertiesPanel, so keep this order in step with them.
        Object[] possibleValues={"Classes.XML","Analyzer.properties", "XML.properties"};

        // prompt for the type of file
        String s = (String)JOptionPane.showInputDialog(
                            this,
                            "Choose configuration template",
                            "New",
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            possibleValues,
                            "Classes.XML");


        // s is null when the chooser is cancelled, and then no branch runs and no tab is added.
        if((s!=null)&&(s.equalsIgnoreCase(possibleValues[0].toString()))){
            // prompt for the source
            int result = JOptionPane.showConfirmDialog
                (this, "Open from file?", "Classes.XML source selection" ,JOptionPane.YES_NO_OPTION);
             //new repository panel from XML file
            if ( result==JOptionPane.YES_OPTION ){
                // prompt for the file
                JFileChooser fc = new JFileChooser();
                int returnVal = fc.showOpenDialog(this);
                // A cancelled file chooser adds no tab.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    RepositoryPanel t_Pane =
                        new RepositoryPanel(fc.getSelectedFile().getAbsolutePath());
                    // The tab title is the template name, not the file name, so several tabs can
                    // share a title.
                    tabbedPane.addTab( "Classes.XML", t_Pane);
                    tabbedPane.setSelectedComponent(t_Pane);
                }
            }
            //new empty repository panel
            else if(result==JOptionPane.NO_OPTION){
                RepositoryPanel t_Pane = new RepositoryPanel();
                tabbedPane.addTab( "Classes.XML", t_Pane);
                tabbedPane.setSelectedComponent(t_Pane);
            }

        }else if((s!=null)&&(s.equalsIgnoreCase(possibleValues[1].toString()))){
            // prompt for the source
            int result = JOptionPane.showConfirmDialog
                (this, "Open from file?", "Analyzer.properties source selection" ,JOptionPane.YES_NO_OPTION);
                //new properties editor panel from file
            if ( result==JOptionPane.YES_OPTION ){
                // prompt for the file
                JFileChooser fc = new JFileChooser();
                int returnVal = fc.showOpenDialog(this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    PropertiesPanel t_Pane =
                        new PropertiesPanel(fc.getSelectedFile().getAbsolutePath());
                    tabbedPane.addTab( "Analyzer.properties", t_Pane);
                    tabbedPane.setSelectedComponent(t_Pane);
                }
            }
            // new properties editor panel from scratch
            else if(result ==JOptionPane.NO_OPTION){
                PropertiesPanel t_Pane = new PropertiesPanel();
                tabbedPane.addTab( "Analyzer.properties", t_Pane);
                tabbedPane.setSelectedComponent(t_Pane);
            }
        }else if((s!=null)&&(s.equalsIgnoreCase(possibleValues[2].toString()))){
            // prompt for the source
            int result = JOptionPane.showConfirmDialog
                (this, "Open from file?", "XML.properties source selection" ,JOptionPane.YES_NO_OPTION);

            //new properties panel from file
            if ( result==JOptionPane.YES_OPTION ){
                // prompt for the file
                JFileChooser fc = new JFileChooser();
                int returnVal = fc.showOpenDialog(this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    PropertiesPanel t_Pane =
                        new PropertiesPanel(fc.getSelectedFile().getAbsolutePath());
                    tabbedPane.addTab( "XML.properties", t_Pane);
                    tabbedPane.setSelectedComponent(t_Pane);
                }
            }
            //new properties panel from scratch
            else if ( result==JOptionPane.NO_OPTION ){
                PropertiesPanel t_Pane = new PropertiesPanel();
                tabbedPane.addTab( "XML.properties", t_Pane);
                tabbedPane.setSelectedComponent(t_Pane);
            }
        }
    }
    //------------------------------------------------------------------------------
    //allows the user to open a file and checks if the current tabs have
    //unsaved data. if so, prompt to save
    public void openConfiguration(){

        //if there is a tab pane check for tab type
        if(tabbedPane !=null){
            //current tab is a repository panel
            if(tabbedPane.getSelectedComponent() instanceof RepositoryPanel){
                //if the current tab has unsaved data prompt to save it
                if ( (((RepositoryPanel)tabbedPane.getSelectedComponent()).isDirty())){
                    // Opening replaces the contents of the current tab instead of adding a tab, so
                    // unsaved data is offered for saving first.
                    saveConfiguration();
                }
                //prompt for a file for the new Repository Panel
                JFileChooser fc = new JFileChooser();
                // If this chooser is cancelled the panel keeps its old contents.
                int returnVal = fc.showOpenDialog(this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    ( (RepositoryPanel)tabbedPane.getSelectedComponent())
                        .initFromFile(fc.getSelectedFile().getAbsolutePath());
                }
             }
            //current tab is a properties panel
            else if(tabbedPane.getSelectedComponent() instanceof PropertiesPanel){
                //if panel has unsaved data prompt to save
                if( (((PropertiesPanel)tabbedPane.getSelectedComponent()).isDirty())){
                    // Same rule as for a repository tab: save first, because the file load below
                    // overwrites this panel.
                    saveConfiguration();
                }
                //prompt for a file for the Properties Panel
                JFileChooser fc = new JFileChooser();
                int returnVal = fc.showOpenDialog(this);
                // The file name is set before reloadFromFile, because the reload reads from the
                // stored name.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    ( (PropertiesPanel)tabbedPane.getSelectedComponent())
                        .setFileName(fc.getSelectedFile().getAbsolutePath());
                    ( (PropertiesPanel)tabbedPane.getSelectedComponent())
                        .reloadFromFile();
                }
             }
            //no panel selected in the ConfigEditor
            else{
                // create new panel before opening
                newConfiguration();
            }
        }
    }
    //------------------------------------------------------------------------------
    //allows to close the current tab, and prompt to save changes
    public void closeTab(){
        //no tab, doesn't do anything
        if(tabbedPane !=null){
            //current tab is a repository panel
            if(tabbedPane.getSelectedComponent() instanceof RepositoryPanel){
                //if panel has unsaved changes prompt to save, then close tab
                if ( (((RepositoryPanel)tabbedPane.getSelectedComponent()).isDirty())){
                    saveConfiguration();
                }
                // The tab is removed whether or not the save chooser was approved.
                tabbedPane.remove(tabbedPane.getSelectedIndex());
             }
            //current tab is a properties panel
            else if(tabbedPane.getSelectedComponent() instanceof PropertiesPanel){
                //if panel has unsaved changes prompt to save, then close tab
                if( (((PropertiesPanel)tabbedPane.getSelectedComponent()).isDirty())){
                    saveConfiguration();
                }
                tabbedPane.remove(tabbedPane.getSelectedIndex());
            }
        }

    }
    //------------------------------------------------------------------------------
    //allows to save the current panel to a new file
    public void saveConfiguration( ){

        //no tab pane; nothing to save
        if(tabbedPane !=null){
            //current pane is a repository panel
            if(tabbedPane.getSelectedComponent() instanceof RepositoryPanel){
                //prompt for destination of saved file
                JFileChooser fc = new JFileChooser();
                // This is the Save As path. A file is written only when the user approves a
                // destination.
                int returnVal = fc.showSaveDialog(this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    ( (RepositoryPanel)tabbedPane.getSelectedComponent())
                        .setClassListFile( fc.getSelectedFile().getAbsolutePath());
                    // saveToRepository comes back here only when the file name is null, so an
                    // approved choice ends the round trip.
                    saveToRepository();
                }
            }
            //current pane is a properties panel
            else if(tabbedPane.getSelectedComponent() instanceof PropertiesPanel){
                //prompt for destination of saved file
                JFileChooser fc = new JFileChooser();
                int returnVal = fc.showSaveDialog(this);
                // On approve the file name is replaced before writing, so later plain Saves go to
                // this new file.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    ( (PropertiesPanel)tabbedPane.getSelectedComponent())
                        .setFileName( fc.getSelectedFile().getAbsolutePath());
                    saveToRepository();
                    ( (PropertiesPanel)tabbedPane.getSelectedComponent())
                        .setDirty(false);
                }
            }
        }
    }
    //------------------------------------------------------------------------------
    //method to save current panel data to a file, or repository
    public void saveToRepository( )
    {
        // Save menu action. A panel with no file name falls back to Save As; otherwise it writes
        // to the stored name.
        if(tabbedPane !=null){
         //repository panel
        if(tabbedPane.getSelectedComponent() instanceof RepositoryPanel){
            //no file name is set, thus, go to saveConfiguration()
            if ( ((RepositoryPanel)tabbedPane.getSelectedComponent()).getClassListFile()==null){
                // No loop here: saveConfiguration calls back only after a file is approved, and a
                // cancelled chooser stops the chain.
                saveConfiguration();
            }
            //save file with current Name
            else{
                //set userName and password
                ((RepositoryPanel)tabbedPane.getSelectedComponent()).getClassFactoryWriter().
                    setUserName( ((RepositoryPanel)tabbedPane.getSelectedComponent()).
                    userIDField.getText());

                ((RepositoryPanel)tabbedPane.getSelectedComponent()).getClassFactoryWriter().
                    setUserPassword(new String( ((RepositoryPanel)tabbedPane.getSelectedComponent()).
                    passwordField.getPassword()));

                //set the repository
                ( (RepositoryPanel)tabbedPane.getSelectedComponent())
                    .getClassFactoryWriter().
                    configureRepository(((String) ((RepositoryPanel)tabbedPane.
                        getSelectedComponent()).reposTypesCombo.
                            getSelectedItem()));
                //set a placeholder JNDI name
                ( (RepositoryPanel)tabbedPane.getSelectedComponent()).getClassFactoryWriter()
                    .setJndiName("NO JNDI");
                //set all of the properties for the repository
                (((RepositoryPanel)tabbedPane.getSelectedComponent()).getPropertyEditor()).updatePropertiesFromTable();
                ((RepositoryPanel)tabbedPane.getSelectedComponent()).getClassFactoryWriter().updateJdbcProperties((((RepositoryPanel)tabbedPane.getSelectedComponent()).getPropertyEditor()).getProperties());

                // The writer has just been loaded from the panel with user, password, repository
                // type, a fixed JNDI name and the table's JDBC properties. Checks now run in order
                // (credentials, JNDI name, repository type), and the first failure picks the
                // message.
                String strMessage = null;
                boolean bValidated =
                    ((RepositoryPanel)tabbedPane.getSelectedComponent()).getClassFactoryWriter().
                    hasCredentials();
                if(bValidated){
                    bValidated =
                        ((RepositoryPanel)tabbedPane.getSelectedComponent()).getClassFactoryWriter().
                        hasJndiName();
                    if(bValidated){
                        bValidated =
                            ((RepositoryPanel)tabbedPane.getSelectedComponent()).getClassFactoryWriter().
                            hasReposType();
                        if(!bValidated)
                            strMessage = "Problem validating Repository Type" ;
                    }
                    else
                        strMessage = "Problem validating JDBC Type" ;

                }else{
                    strMessage = "Problem validating UserID/Pwd" ;
                }
                // strMessage is non-null exactly when a check failed.
                if(bValidated == false){
                    JOptionPane.showMessageDialog(this, strMessage,
                        "Error writing file", JOptionPane.ERROR_MESSAGE);
                    // On a failed check nothing is written and the dirty flags stay set, so the
                    // user is still asked again on exit or close.
                    return;
                }
                else{
                    //write the configuration to the current file
                    ((RepositoryPanel)tabbedPane.getSelectedComponent()).getClassFactoryWriter().
                        selectRepository(( ((RepositoryPanel)tabbedPane.
                            getSelectedComponent()).getClassListFile( )));

                    ((RepositoryPanel)tabbedPane.getSelectedComponent()).setDirty(false);

                    (((RepositoryPanel)tabbedPane.getSelectedComponent()).getPropertyEditor()).setDirty(false);
                }
            }
        }

        //properties panel
        else if(tabbedPane.getSelectedComponent() instanceof PropertiesPanel){
            //if no file name defined, go to saveConfiguration()
            if ( ((PropertiesPanel)tabbedPane.getSelectedComponent()).getFileName()==null){
                // Same fallback as for a repository panel: no file name means the user picks one
                // via Save As.
                saveConfiguration();
            } //save to current file name
            else{
                ((PropertiesPanel)tabbedPane.getSelectedComponent()).saveToFile();
            }
         }
        }
    }
    //------------------------------------------------------------------------------
    // show the initialize frame at the center of the screen
    public void show() {
        // Center the window
        Dimension screenSize = this.getToolkit().getScreenSize();
        // Integer centering. A 460x400 window on a 1920x1080 screen goes to (730, 340).
        Dimension windowSize = this.getSize();
        this.setLocation((screenSize.width - windowSize.width) / 2,
                (screenSize.height - windowSize.height) / 2);

        // The location is set before the frame appears, so it never shows at its default spot
        // first.
        super.show();
    }
    //------------------------------------------------------------------------------
    // run the Configuration editor tool
    public static void main(String[] args)
    {
        new HYAConfigEditor().show();
    }

}
