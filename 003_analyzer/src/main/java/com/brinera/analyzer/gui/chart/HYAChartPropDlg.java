/*
 * A modal dialog that shows the chart's definition text, taken from getCDL, in an editable text
 * area. OK loads the edited text into the chart, redraws it and closes the dialog. Apply cleans
 * the chart, loads the text and redraws while the dialog stays open. Cancel closes the dialog
 * without touching the chart.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import branorel.chart.JChart;

public class HYAChartPropDlg extends JDialog 
{
	/**
	 * This is the resource bundle associated with this dialog
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.chart.HYAResChartPropDlg");

	/**
	 * This is a private variable containing the caption
	 * that will appear on the top of this panel.
	 */
	private String caption = res.getString("Chart_PropertiesDialog_Title");

	
	JScrollPane scrollPane;
	JTextArea ta; 
	Box box;
	JChart myChart;
	JPanel mainPanel;
	JButton cancel;
	JButton ok;
	JButton apply;
	
	public HYAChartPropDlg(JChart myChart)
	{
		super();
		setTitle(this.caption);
		setModal(true);

		this.myChart = myChart;
		mainPanel = new JPanel(new BorderLayout());
		box = Box.createHorizontalBox();
		cancel = new JButton(res.getString("CancelBtnText"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		});
		ok = new JButton(res.getString("OKBtnText"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOK();		
			}
		});

		apply = new JButton(res.getString("ApplyBtnText"));
		apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onApply();
			}
		});
		
		// Rows and columns of 0 let the layout, not the text area, decide its size.
		this.ta = new JTextArea("", 0, 0);

		JScrollPane scrollPane = new javax.swing.JScrollPane(this.ta);

		box.add(Box.createHorizontalGlue());
		box.add(this.cancel);
		box.add(this.ok);
		box.add(this.apply);
		this.ta.setAutoscrolls(true);
		this.ta.setEditable(true);
		// A null definition is shown as empty text (see setText).
		setText(myChart.getCDL());

		this.mainPanel.add(this.box, BorderLayout.SOUTH);
		this.mainPanel.add(scrollPane, BorderLayout.CENTER);
		this.getContentPane().add(this.mainPanel);
	}
	
	public String getText()
	{
		return this.ta.getText();
	}
	
	public void setText(String text)
	{
		// A null argument is shown as an empty area rather than passed to the text area.
		text = (text == null) ? "" : text;
		this.ta.setText(text);
	}
	
	public void onOK()
	{
		// Unlike onApply, there is no clean() before the text is loaded.
		myChart.loadParams(getText());
		myChart.display();
		this.setVisible(false);
		// Hiding and then disposing releases the window's native resources once the dialog closes.
		this.dispose();
	}
	public void onApply()
	{
		// The chart is cleaned before the edited text is loaded, so repeated Apply presses start
		// from a cleared chart each time.
		myChart.clean();
		myChart.loadParams(getText());
		myChart.display();
	}
	public void onCancel()
	{
		this.setVisible(false);
		this.dispose();
	}
}
