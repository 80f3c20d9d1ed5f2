/*
 * Edits the text, font and color of a text area through a working copy, tmpTextArea, and onOK
 * writes the result to one of three targets. The constructor that takes an IHYAMultiLineLabel also
 * enables a right-click menu that inserts placeholder tokens at the caret; the IHYAJTextArea
 * constructor does not, and neither does the shared constructor when given false. onOK prefers the
 * label, then the IHYAJTextArea, and falls back to the plain JTextArea only when neither was set.
 * The font button opens a chooser seeded from the working copy.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.font.HYAUIFontChooser;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class HYAJTextAreaEditorPanel extends HYAAbstractDlgPanel implements MouseListener
{
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResJTextAreaEditorPanel");
	/**
	 * textArea is the edited target and the source of the initial values; tmpTextArea holds the
	 * user's edits until onOK.
	 */
	JTextArea textArea, tmpTextArea;
	/**
	 * At most one of these is set, by the matching two-argument constructor after the shared
	 * constructor returns.
	 */
	IHYAMultiLineLabel label;
	IHYAJTextArea iTextArea;
	
	public HYAJTextAreaEditorPanel (final IHYAJTextArea t, final JTextArea textArea)
	{
		// Delegates with false, so IHYAJTextArea targets get no insert menu.
		this(textArea, false);
		iTextArea = t;
	}
	
	public HYAJTextAreaEditorPanel (final IHYAMultiLineLabel l, final JTextArea textArea)
	{
		this(textArea, true);
		label = l;
	}
	
	/**
	 * Shared constructor; addMouseListener decides whether right clicks on the working copy open
	 * the insert menu.
	 */
	public HYAJTextAreaEditorPanel (final JTextArea textArea, boolean addMouseListener)
	{
		setContent(textArea);
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		// The copy starts with the target's text, font and color, so edits stay off the target
		// until onOK copies them back.
		tmpTextArea = new JTextArea(textArea.getText());
		tmpTextArea.setName("name_tmpTextArea");
		tmpTextArea.setFont(textArea.getFont());
		tmpTextArea.setForeground(textArea.getForeground());
		
		if (addMouseListener)
		{
			tmpTextArea.addMouseListener(this);
		}

		JButton button = new JButton(res.getString("FontBtnText"));
		button.setName("name_fontButton");
		button.setSize(80,30);
		button.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// The owner is textArea's root cast to Frame, so the area must be inside a Frame.
				// The working copy changes only when the chooser reports success after show
				// returns.
				HYAGenericAppDialog d = 
					HYADialogFactory.MakeFontChooser((Frame)SwingUtilities.getRoot(textArea), 
						res.getString("Font_AttributesDialog_Title"), tmpTextArea.getFont(), 
							tmpTextArea.getForeground(), true, false);
				d.show();
				if (d.wasSuccessful())
				{
					tmpTextArea.setFont(((HYAUIFontChooser)d.getContentPanel()).getNewFont());
					tmpTextArea.setForeground(((HYAUIFontChooser)d.getContentPanel()).getNewColor());					
				}
	
			}
		});
		
		// Scroll bars appear only when the text outgrows the fixed 200 by 170 view.
		JScrollPane scroller = new JScrollPane(tmpTextArea, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.setName("name_scroller");
		scroller.setSize(200,170);
		scroller.setMinimumSize(new Dimension(200,170));
		scroller.setPreferredSize(new Dimension(200,170));
		
		setBorder(BorderFactory.createTitledBorder(res.getString("CaptionBorderTitle")));
		
		add(scroller);
		add(button);
		setSize(350,175);
		setMinimumSize(new Dimension(350,175));
		setPreferredSize(new Dimension(350,175));
	}
	
	public void mousePressed(MouseEvent e){}
	
	/**
	 * isMetaDown is true for a right-button click, so only right clicks build the menu; a new menu
	 * is created on each such click.
	 */
	public void mouseClicked(MouseEvent e)
	{
		if (e.isMetaDown())
		{
			JPopupMenu menu = new JPopupMenu(res.getString("Insert"));
			menu.setName("name_menu");
			menu.add(res.getString("Database Note")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Each item inserts its fixed token at the caret; for example, with text ab
					// and the caret at 1, Page gives a<<page>>b.
					tmpTextArea.insert("<<dbnote>>", tmpTextArea.getCaretPosition());
				}
			});
			
			menu.add(res.getString("Cell Reference")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tmpTextArea.insert("<<cell 0,0>>", tmpTextArea.getCaretPosition());
				}
			});
			
			menu.add(res.getString("Page")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tmpTextArea.insert("<<page>>", tmpTextArea.getCaretPosition());
				}
			});
			
			menu.add(res.getString("Filter")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tmpTextArea.insert("<<filter 0>>", tmpTextArea.getCaretPosition());
				}
			});
			
			menu.add(res.getString("Report Description")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tmpTextArea.insert("<<rd>>", tmpTextArea.getCaretPosition());
				}
			});
			
			menu.add(res.getString("Report Name")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tmpTextArea.insert("<<rn>>", tmpTextArea.getCaretPosition());
				}
			});
			
			menu.add(res.getString("Date/Time")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tmpTextArea.insert("<<date,MM-dd-yyyy>>", tmpTextArea.getCaretPosition());
				}
			});
			
			menu.add(res.getString("Connection Name")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tmpTextArea.insert("<<cn>>", tmpTextArea.getCaretPosition());
				}
			});
			
			menu.add(res.getString("Username")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tmpTextArea.insert("<<username>>", tmpTextArea.getCaretPosition());
				}
			});
			
			menu.add(res.getString("Userid")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					tmpTextArea.insert("<<userid>>", tmpTextArea.getCaretPosition());
				}
			});
			
			// Opens the menu at the click point, in the coordinates of the clicked component,
			// which is the working copy.
			menu.show((Component)e.getSource(), e.getX(), e.getY());
		}
	}
	
	public void mouseReleased(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
		
	public void setContent(Object content)	
	{
		textArea = (JTextArea)content;
	}
	
	public Object getContent()
	{
		return textArea;
	}
		
	public boolean onOK()
	{
		// Label targets receive the text through setRawText rather than setText.
		if (label != null)
		{
			label.setFont(tmpTextArea.getFont());
			label.setForeground(tmpTextArea.getForeground());
			label.setRawText(tmpTextArea.getText());
		}
		else if (iTextArea != null)
		{
			iTextArea.setFont(tmpTextArea.getFont());
			iTextArea.setForeground(tmpTextArea.getForeground());
			iTextArea.setText(tmpTextArea.getText());
		}
		else
		{
			// Neither wrapper was given, so the plain JTextArea receives the edits; onOK always
			// returns true.
			textArea.setFont(tmpTextArea.getFont());
			textArea.setForeground(tmpTextArea.getForeground());
			textArea.setText(tmpTextArea.getText());
		}
			
		return true;
	}
}
