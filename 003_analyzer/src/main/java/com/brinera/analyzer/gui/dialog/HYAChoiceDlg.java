/*
 * Shows a text prompt above a combo box of choices and writes the chosen item back into the
 * caller's list. The constructor expects a list of three entries: the prompt text, the default
 * choice as a string, and the list of choices. onOK stores the selection at index 1 of that same
 * list, so the caller reads the answer from the object it passed in. getContent returns null.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class HYAChoiceDlg extends HYAAbstractDlgPanel
{
    JPanel toppanel=new JPanel(),bottompanel=new JPanel();
    TitledBorder topborder=new TitledBorder(""),bottomborder=new TitledBorder("");
    JTextArea textLabel=new JTextArea();
    DefaultComboBoxModel choiceComboModel= new DefaultComboBoxModel();
    JComboBox choiceCombo=new JComboBox(choiceComboModel);
    ArrayList dataarray=null;

    public HYAChoiceDlg(Object datavalue)
    {
        // Anything that is not a List leaves the panel empty, with no layout and no components.
        if(datavalue instanceof java.util.List== false)
            return;
        dataarray=(ArrayList)datavalue;
        textLabel.setText((String)dataarray.get(0));
        String defValue=(String)dataarray.get(1);
        List choiceList=(List)dataarray.get(2);
        int numItems=choiceList.size();
        for(int i=0;i<numItems;i++)
          choiceComboModel.addElement(choiceList.get(i));
        // With an empty default, the combo keeps its own first item. DefaultComboBoxModel accepts
        // a default that is not in the list and selects it as is.
        if(defValue.equals("")==false)
            choiceComboModel.setSelectedItem(defValue);
        this.setLayout(new GridLayout(2,1));
        init();
    }

    private void init(){
        this.add(toppanel);
        this.add(bottompanel);
        toppanel.setBorder(topborder);
        bottompanel.setBorder(bottomborder);
        toppanel.setLayout(new BorderLayout());
        toppanel.add(textLabel,BorderLayout.CENTER);
        textLabel.setLineWrap(true);
        textLabel.setWrapStyleWord(true);
        textLabel.setBackground(Color.lightGray);
        bottompanel.setLayout(new BorderLayout());
        bottompanel.add(choiceCombo,BorderLayout.CENTER);
        setPreferredSize(new Dimension(150,150));
    }
    
    private void performOk()
    {
      dataarray.set(1,choiceCombo.getSelectedItem());
    }

    public boolean onOK()
    {
      performOk();
      return true;
    }

    public void setContent(Object dataValue)
    {

    }

    public Object getContent()
    {
        return null;
    }

}
