/*
 * Modal dialog for editing a chart as text. The constructor writes the chart's serialized form
 * into an editable text area. Apply rebuilds the chart from that text and refreshes it, OK applies
 * and then closes, and Cancel closes without applying.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import branorel.pro.common.NFGraph;

public class HYAChartPropDlg extends JDialog {
	private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.chart.HYAResChartPropDlg");
	private String caption = res.getString("Chart_PropertiesDialog_Title");

	JScrollPane scrollPane;
	JTextArea ta;
	/**
	 * myChart is the chart that onApply changes in place.
	 */
	Box box; JButton cancel, ok, apply; NFGraph myChart;
	JPanel mainPanel;

	public HYAChartPropDlg( branorel.pro.common.NFGraph theChart )
	{
		setTitle( caption );
		setModal(true);
		myChart = theChart;

		mainPanel = new JPanel( new BorderLayout() );
		box = Box.createHorizontalBox();
		cancel = new JButton( res.getString("CancelBtnText") ); cancel.setName("name_cancel");
		cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onCancel();
			}
		});

		ok = new JButton( res.getString("OKBtnText") );	ok.setName("name_ok");
		ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onOK();
			}
		});

		apply = new JButton( res.getString("ApplyBtnText") ); apply.setName("name_apply");
		apply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onApply();
			}
		});
		ta = new JTextArea( "", 0, 0 ); ta.setName("name_textArea");
		Component ret = new JScrollPane(ta); ret.setName("name_scrollPane");
		box.add( Box.createHorizontalGlue() );
		box.add(cancel);
		box.add(ok);
		box.add(apply);
		ta.setAutoscrolls( true );
		ta.setEditable( true );
		StringBuffer sb = new StringBuffer();
		// The chart writes itself into sb, and that text becomes the dialog's starting content.
		theChart.writeChart( sb );
		setText(sb.toString());
		mainPanel.add( box, BorderLayout.SOUTH );
		mainPanel.add( ret, BorderLayout.CENTER );
		getContentPane().add(mainPanel);
	}
	public String getText()
	{	return ta.getText();	}

	public void setText(String s)
	{	ta.setText( s == null ? "" : s );	}

	public void onOK()
	{
		// onApply logs its own failures, so OK closes the dialog even when the text could not be
		// applied.
		onApply();
		setVisible(false);
		dispose();
	}

	public void onApply()
	{
		try
		{
			// The chart is rebuilt from the edited text, told to update, and its panel is
			// revalidated so the layout follows the change; any exception is logged and the text
			// stays in the dialog.
			myChart.initializeFromString( getText() );
			myChart.sendUpdate();
			myChart.getPanel().revalidate();
		}
		catch(Exception exn)
		{
			HYAUtil.logException(exn);
		}
	}

	public void onCancel()
	{	setVisible( false );
		dispose();
	}
}
