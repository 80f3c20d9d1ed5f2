/*
 * Adds spreadsheet-style copy and paste to a JTable through Ctrl+C and Ctrl+V bindings that route
 * to actionPerformed. Copy checks that the selection is one contiguous block. It then writes the
 * cells to the system clipboard as tab-separated columns and newline-separated rows. Paste reads
 * clipboard text in the same layout and writes each parsed number into the cell grid anchored at
 * the first selected row and column, both into the OLAP cell and through the table model. Pasting
 * assumes the table is an HYAOLAPTable whose cells are HYAOLAPDataCell values.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class HYAExcelAdapter implements ActionListener
{

    /**
     * Scratch holders that paste reuses for the current row line and the current field token.
     */
    private String rowstring, value;
    /**
     * Cached system clipboard, set in the constructor, refreshed on each copy and read by paste.
     */
    private Clipboard system;
    private StringSelection stsel;
    private JTable jTable1;


    /**
     * The Excel Adapter is constructed with a
     * JTable on which it enables Copy-Paste.
     */
    public HYAExcelAdapter(JTable myJTable)
    {
        jTable1 = myJTable;
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false);
        // Any existing binding on the C or V key, whatever its modifiers, is removed so the
        // table's own copy or paste handling cannot compete with this adapter.
        KeyStroke[] ks = jTable1.getRegisteredKeyStrokes();
        for(int i=0; i<ks.length; i++)
        {
            KeyStroke k = ks[i];
            if(k.getKeyCode()==KeyEvent.VK_C || k.getKeyCode()==KeyEvent.VK_V)
            {
                jTable1.unregisterKeyboardAction(k);
            }
        }
        jTable1.unregisterKeyboardAction(copy);
        // Both bindings fire only while the table has focus, and each carries the command string
        // that actionPerformed compares.
        jTable1.registerKeyboardAction(this,"Copy",copy,JComponent.WHEN_FOCUSED);
        jTable1.registerKeyboardAction(this,"Paste",paste,JComponent.WHEN_FOCUSED);
        system     = Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public JTable getJTable(){
        return jTable1;
    }
    public void setJTable(JTable j){
        jTable1 = j;
    }
    public void actionPerformed(ActionEvent e)
    {

        if (e.getActionCommand().compareTo("Copy")==0)
        {
            // Check to ensure we have selected only a contiguous block of
            // cells
            StringBuffer sbf=new StringBuffer();
            int numcols=jTable1.getSelectedColumnCount();
            int numrows=jTable1.getSelectedRowCount();
            int[] rowsselected=jTable1.getSelectedRows();
            int[] colsselected=jTable1.getSelectedColumns();
            try {

                // A block is contiguous when the span from the first to the last selected index
                // equals the count minus one, for rows and columns alike. Rows {2,3,4} give count
                // 3 and span 4-2=2, so they are accepted; rows {2,4} give count 2 and span 2, so
                // they are rejected.
                if (!((numrows-1==rowsselected[rowsselected.length-1]-rowsselected[0] &&
                        numrows==rowsselected.length) && (numcols-1==colsselected[colsselected.length-1]-colsselected[0] &&
                        numcols==colsselected.length))) {
                    JOptionPane.showMessageDialog(SwingUtilities.getRoot(jTable1), "Invalid Copy Selection",
                            "Invalid Copy Selection",
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } catch (Exception ex){
                // An empty selection makes the index length-1 equal -1, which throws and ends here
                // with the same dialog.
                JOptionPane.showMessageDialog(SwingUtilities.getRoot(jTable1), "Invalid Copy Selection",
                "Invalid Copy Selection",
                JOptionPane.ERROR_MESSAGE);
                return;
            }
            for (int i=0;i<numrows;i++)
            {
                for (int j=0;j<numcols;j++)
                {
                    Object ovalue = jTable1.getValueAt(rowsselected[i],colsselected[j]);
                    if (ovalue instanceof HYAOLAPDataCell){
                        if (((HYAOLAPDataCell)ovalue).getCell().getIsTextCell()){
                            
                            sbf.append(((HYAOLAPDataCell)ovalue).getCell().getDisplayString());
                        }
                        else {
                            // Numeric cells are scaled by the cell's "multiplier" property, which
                            // defaults to "1.0"; a value of 5 with multiplier "100" copies as
                            // 500.0.
                            double value = ((HYAOLAPDataCell)ovalue).getCell().getValueAsDouble().doubleValue()
                             * Double.parseDouble(((HYAOLAPPropertiedObject)((HYAOLAPDataCell)ovalue).getCell()).getProperty(
                                "multiplier","1.0"));
                            sbf.append(value);
                        }
                    }
                    else {
                        sbf.append(ovalue);
                    }

                    // Tabs go only between columns, and every row, the last one included, ends
                    // with a newline.
                    if (j<numcols-1) sbf.append("\t");
                }
                sbf.append("\n");
            }
            stsel  = new StringSelection(sbf.toString());
            system = Toolkit.getDefaultToolkit().getSystemClipboard();
            // The selection doubles as the clipboard owner.
            system.setContents(stsel,stsel);
        }
        if (e.getActionCommand().compareTo("Paste")==0)
        {
            int startRow=(jTable1.getSelectedRows())[0];
            int startCol=(jTable1.getSelectedColumns())[0];

            try {
                // Only plain-string clipboard content is read; anything else throws and is printed
                // by the outer catch.
                String trstring= (String)(system.getContents(this).getTransferData(DataFlavor.stringFlavor));
                // StringTokenizer drops empty tokens, so blank lines and consecutive tabs act as a
                // single separator rather than leaving a cell empty.
                StringTokenizer st1=new StringTokenizer(trstring,"\n");
                for(int i=0;st1.hasMoreTokens();i++)
                {
                    rowstring=st1.nextToken();
                    StringTokenizer st2=new StringTokenizer(rowstring,"\t");
                    for(int j=0;st2.hasMoreTokens();j++)
                    {
                        value=st2.nextToken();
                        // Values that fall past the last row or column are read but dropped.
                        if (startRow+i< jTable1.getRowCount() &&
                            startCol+j< jTable1.getColumnCount())
                            {
                            HYAOLAPDataCell ovalue = (HYAOLAPDataCell)((HYAOLAPTable)jTable1).getValueAt(startRow+i,startCol+j);
                            try {
                                // Parsing uses the default locale. Text the plain number format
                                // rejects, such as "$1,200.00" in a US locale, is retried with the
                                // currency format. If that also fails, the exception leaves the
                                // whole paste through the outer catch.
                                Number nvalue = NumberFormat.getInstance().parse(value);

                                ovalue.getCell().setValue(nvalue.doubleValue());
                                // The model also receives the Number, which records the cell as
                                // changed and fires a row update.
                                jTable1.getModel().setValueAt(nvalue, startRow+i, startCol+j);
                            } catch (Exception ex){
                                Number nvalue = NumberFormat.getCurrencyInstance().parse(value);

                                ovalue.getCell().setValue(nvalue.doubleValue());
                                jTable1.getModel().setValueAt(nvalue, startRow+i, startCol+j);
                            }
                        }
                    }
                    jTable1.repaint();
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
