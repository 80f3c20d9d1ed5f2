package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;

/**
 * A panel that shows the entries of a properties file in a two-column table
 * and lets the user edit them.
 */
public class PropertiesPanel extends JPanel implements javax.swing.event.TableModelListener
    {
    String fileName;
    JTable table;
    JScrollPane scroller;
    JPanel buttonPanel;
    boolean dirty = false; // you could track properties changes to see
                   // if you need to save
    private Properties properties;
    private Hashtable valuesOfInterest;

    public PropertiesPanel() { this(true); }
    public PropertiesPanel(boolean includeButtons)
        {
        super();
        setLayout(new BorderLayout());
        table = new JTable(new javax.swing.table.DefaultTableModel(0, 2));
        javax.swing.table.DefaultTableModel model =
            (javax.swing.table.DefaultTableModel)table.getModel();
        model.setColumnIdentifiers(new Object[]{"Property Name", "Value"});
        model.addTableModelListener(this);
        scroller = new JScrollPane(table,
                                   ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(scroller, BorderLayout.CENTER);
        
        if (includeButtons)
        add(createButtonPanel(), BorderLayout.SOUTH);
        
        setValuesOfInterest(new Hashtable());

        ArrayList tmpList1 = new ArrayList();
        tmpList1.add("Sun");
        tmpList1.add("IBM");
        tmpList1.add("Apache");

        getValuesOfInterest().put("parser", tmpList1);
        }

    public PropertiesPanel(String fileName)
    { this(fileName, true); }

    public PropertiesPanel(String fileName, boolean includeButtons)
    {
        this(includeButtons);
        setFileName(fileName);
        reloadFromFile();
    }

    public JPanel createButtonPanel()
        {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JButton btnAdd = new JButton("Add");
        btnAdd.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
                {
                if (table != null)
                    {
                    ((javax.swing.table.DefaultTableModel)
                     table.getModel()).addRow(new String[0]);
                    }
                }
            });
        JButton btnRemove = new JButton("Remove");
        btnRemove.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
                {
                if (table != null)
                    {
                    int[] rows = table.getSelectedRows();
                    for (int i = rows.length-1; i >= 0; i--)
                        {
                        ((javax.swing.table.DefaultTableModel)
                         table.getModel()).removeRow(rows[i]);
                        }
                    }
                }
            });
        p.add(btnAdd);
        p.add(btnRemove);
        buttonPanel = p;
        return p;
        }

    public void tableChanged(javax.swing.event.TableModelEvent e)
        {
        setDirty(true);
        }

    public void updatePropertiesFromTable()
    {
        if (table != null)
        {
            javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) table.getModel();
            properties = new Properties();
            for (int row = model.getRowCount()-1; row >= 0; row--)
            {
                String key = (String)model.getValueAt(row, 0);
                String val = (String)model.getValueAt(row, 1);
                properties.setProperty(key, val);
            }
        }
    }
    
    /**
     * If the current filename is set, and the fields
     * set, and the panel is dirty, write to the file. */
    public void saveToFile()
    {
        // get data from the table to build a map of properties
        String key;
        String val;

        if (getFileName() != null && table != null)
        {
            if (isDirty())
            {
                javax.swing.table.DefaultTableModel model =
                    (javax.swing.table.DefaultTableModel) table.getModel();
                FileOutputStream fos = null;
                try
                {
                    fos = new FileOutputStream(getFileName());
                    properties = new Properties();
                    for (int row = model.getRowCount()-1; row >= 0; row--)
                    {
                        key = (String) model.getValueAt(row, 0);
                        val = (String) model.getValueAt(row, 1);
                        if (key != null && val != null)
                            properties.setProperty(key, val);
                    }

                    properties.store(fos, "CREATED WITH HYPERION CONFIGURATION EDITOR - DO NOT EDIT THIS FILE BY HAND");
                    setDirty(false);
                }
                catch (Exception ex)
                {
                    HYAUtil.logException(ex);
                }
                finally
                {
                    try
                    {
                        fos.close();
                    }
                    catch (Exception ex2) { }
                }
            }
        }
    }
    
    public void reloadFromFile()
        {
        if (scroller != null)
            remove(scroller);
        
        if (getFileName() != null)
            {
            FileInputStream fis = null;
            try
                {
                fis = new FileInputStream(getFileName());
                properties = new Properties();
                properties.load(fis);
                }
            catch (Exception ex)
                {
                HYAUtil.logException(ex);
                }
            finally
                {
                try
                    {
                    fis.close();
                    }
                catch (Exception ex) {}
                }
            }
        if (properties != null)
            {
            DefaultTableModel model = new DefaultTableModel(properties.size(), 2)
            {
                public boolean isCellEditable(int row, int column) 
                {
                    boolean result = false;

                    if (column > 0 || getValueAt(row, 0) == null)
                        result = true;

                    return result;
                }                
            };
            model.setColumnIdentifiers(new Object[]{"Property Name", "Value"});
            Enumeration keys = properties.keys();
            String key;
            String val;
            int row = 0;

            while (keys.hasMoreElements())
                {
                key = (String)keys.nextElement();
                val = properties.getProperty(key);
                model.setValueAt(key, row, 0);
                model.setValueAt(val, row, 1);
                row++;
                }
            table = new JTable(model)
            {
                public javax.swing.table.TableCellEditor getCellEditor(int row, int col)
                {
                    javax.swing.table.TableCellEditor result = null;

                    if ( ((DefaultTableModel)getModel()).getValueAt(row, col) != null )
                    {
                        if (col != 0)
                        {
                            // if we have a list of specific values that we are interested
                            // in, for this parameter, we display those value in a drop down
                            // instead of a text field
                            if (valuesOfInterest != null && valuesOfInterest.containsKey(((DefaultTableModel)getModel()).getValueAt(row, 0)))
                            {
                                JComboBox cb = new JComboBox();
                                
                                ArrayList tmpList2 = (ArrayList) valuesOfInterest.get(((DefaultTableModel)getModel()).getValueAt(row, 0));
                                
                                for (int i = 0; i < tmpList2.size(); i++)
                                {
                                    cb.addItem(tmpList2.get(i));
                                }
                                result = new DefaultCellEditor(cb);
                            }
                            else
                            {
                                result = super.getCellEditor(row, col);                                
                            }
                        }
                        else
                            result = super.getCellEditor(row, col);
                    }
                    else
                        result = super.getCellEditor(row, col);

                    return result;
                }
            };
            model.addTableModelListener(this);
            }
        scroller = new JScrollPane(table, 
                                   ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(scroller, BorderLayout.CENTER);
        validate();
        }
        
    public void setFileName(String newFile)
    { fileName = newFile; }
    
    public String getFileName()
    { return fileName; }
    
    public void setDirty(boolean dirty)
    { this.dirty = dirty; }
    
    public boolean isDirty()
    { return dirty; }

    public void setProperties(Properties properties)
    { this.properties = properties; }

    public Properties getProperties()
    { return properties; }

    public void setValuesOfInterest(Hashtable valuesOfInterest)
    { this.valuesOfInterest = valuesOfInterest; }

    public Hashtable getValuesOfInterest()
    { return valuesOfInterest; }

    }
