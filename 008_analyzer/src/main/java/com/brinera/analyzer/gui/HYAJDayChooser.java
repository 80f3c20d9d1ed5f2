/*
 * Shows a month as a 7 by 7 grid of buttons in a panel: the top row holds the weekday names and
 * the six rows below hold the day numbers, shifted so that the first of the month falls under its
 * weekday. The calendar field holds the shown month and year, and day holds the selected day of
 * the month. updateDayNames builds the header and resets calendar, refreshDays redraws the day
 * cells, and setDay moves the gray highlight and fires a "day" property change. Clicking a day
 * button calls setDay with that button's number.
 */
package com.brinera.analyzer.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class HYAJDayChooser extends JPanel implements ActionListener {
	private JButton[] days;
	private JButton selectedDay;
	private int day;
	private Color oldDayBackground;
	private String[] dayNames;
	private Calendar calendar;
	private Calendar today;
	private Locale locale;
	private boolean initialized = false;

	public HYAJDayChooser() {
		super();
		locale = Locale.getDefault();
		// Index is x + 7 * y, so indices 0 to 6 are the header row and 7 to 48 are the day cells.
		days = new JButton[49];
		selectedDay = null;
		today = (Calendar)Calendar.getInstance(locale).clone();
		this.setLayout(new GridLayout(7, 7));

		for(int y = 0; y < 7; y++) {
			for(int x = 0; x < 7; x++) {
				int nr = x + 7 * y;
				if(y == 0) {
					// header buttons showing the weekday names ignore mouse input
					days[nr] = new JButton() {
						public void addMouseListener(MouseListener l) {
						}
					};
					days[nr].setBackground(new Color(200, 200, 255));
				} else {
					days[nr] = new JButton("x");
					days[nr].addActionListener(this);
				}
				days[nr].setMargin(new Insets(0, 0, 0, 0));
				days[nr].setFocusPainted(false);
				this.add(days[nr]);
			}
		}

		// This must run before setDay, because it creates calendar, which setDay clones.
		updateDayNames();
		setDay(Calendar.getInstance().get(Calendar.DATE));

		initialized = true;
	}

	protected void updateDayNames() {
		calendar = Calendar.getInstance(locale);
		int firstDay = calendar.getFirstDayOfWeek();
		dayNames = new DateFormatSymbols(locale).getShortWeekdays();
		// Short weekday names are indexed 1 (Sunday) to 7 (Saturday), and nr wraps from 7 back to
		// 1. With firstDay 2 the header reads Monday to Saturday, then Sunday.
		for(int nr = firstDay, i = 0; i < 7; i++) {
			days[i].setText(dayNames[nr]);
			if(nr == 1)
				days[i].setForeground(Color.red);
			else
				days[i].setForeground(Color.blue);
			if(nr < 7)
				nr++;
			else
				nr -= 6;
		}

		oldDayBackground = (new JButton()).getBackground();

		refreshDays();
	}

	protected void refreshDays() {
		int day = 1;
		Calendar temp = (Calendar)this.calendar.clone();
		int firstDay = temp.getFirstDayOfWeek();
		temp.set(Calendar.DAY_OF_MONTH, 1);
		// If weeks start Monday (2) and the 1st is a Sunday (1), offset is -1 + 7 = 6, so day 1
		// lands in days[13].
		int offset = temp.get(Calendar.DAY_OF_WEEK) - firstDay;
		if(offset < 0)
			offset += 7;
		int i = 0;
		for(; i< offset; i++) {
			days[i + 7].setVisible(false);
			days[i + 7].setText("");
		}
      // end is the first of the next month. temp steps back to the 1st of this month, so the loop
      // covers exactly this month's days.
      temp.add(Calendar.MONTH, 1);
      Date end = temp.getTime();
      temp.add(Calendar.MONTH, -1);
      Date d=temp.getTime();
      int var=0;
      Color color = getForeground();
		while(d.before(end)) {
			days[i + var + 7].setText(Integer.toString(var + 1));
			days[i + var + 7].setVisible(true);
			if((temp.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) &&
			   (temp.get(Calendar.YEAR) == today.get(Calendar.YEAR)))
				days[i + var + 7].setForeground(Color.red);
			else
				days[i + var + 7].setForeground(color);

			// The day counter always equals var + 1, the number just written to the cell.
			if(day == this.day) {
				days[i + var + 7].setBackground(Color.gray);
				selectedDay = days[i + var + 7];
			} else
				days[i + var + 7].setBackground(oldDayBackground);
			day++;
			var++;
			temp.add(Calendar.DATE, 1);
			d = temp.getTime();
		}
		// Cells after the last day are hidden and cleared, so setDay's text search cannot match
		// them.
		for(int off=i + var + 7; off < 49; off++) {
			days[off].setVisible(false);
			days[off].setText("");
		}
	}

	public Locale getLocale() {
		return(locale);
	}

	/**
	 * Before the constructor finishes, the call goes to the superclass. After that, rebuilding the
	 * names also resets calendar to the current date.
	 */
	public void setLocale(Locale l) {
		if(!initialized)
			super.setLocale(l);
		else {
			locale = l;
			updateDayNames();
		}
	}

	public void setDay(int day) {
		if(day < 1)
			day = 1;

		Calendar temp = (Calendar)this.calendar.clone();
		temp.set(Calendar.DAY_OF_MONTH, 1);
		temp.add(Calendar.MONTH, 1);
		// The 1st plus one month minus one day gives the month's last day, so 31 becomes 30 in a
		// 30-day month.
		temp.add(Calendar.DATE, -1);
		int maxDay = temp.get(Calendar.DAY_OF_MONTH);
		if(day > maxDay)
			day = maxDay;

		int oldDay = this.day;
		this.day = day;

		if(selectedDay != null) {
			selectedDay.setBackground(oldDayBackground);
			selectedDay.repaint();
		}

		for(int x = 7; x < 49; x++) {
			if(days[x].getText().equals(Integer.toString(this.day))) {
				selectedDay = days[x];
				selectedDay.setBackground(Color.gray);
				break;
			}
		}

		// No event is sent when oldDay equals the new day.
		firePropertyChange("day", oldDay, this.day);

	}

	/**
	 * setDay runs first to clamp day to the new month's length, and refreshDays then redraws the
	 * grid with that day highlighted.
	 */
	public void setMonth(int month) {
		calendar.set(Calendar.MONTH, month);
		setDay(day);
		refreshDays();
	}

	public void setYear(int year) {
		calendar.set(Calendar.YEAR, year);
		setDay(day);
		refreshDays();
	}

	public void setFont(Font f) {
		// Swing can call this during superclass construction, before days is assigned.
		if(days != null) {
			for(int x = 0; x < 49; x++)
				days[x].setFont(f);
		}
	}

	public void setForeground(Color fg) {
		super.setForeground(fg);
		if(days != null) {
			for(int x = 7; x < 49; x++)
				days[x].setForeground(fg);
         // The redraw restores the red colour on today's cell, which the loop above overwrote.
         refreshDays();
		}
	}

	public String getName() {
		return "HYAJDayChooser";
	}

	public void actionPerformed(ActionEvent e) {
		JButton source = (JButton)e.getSource();
		setDay(new Integer(source.getText()).intValue());
	}

	public static void main(String[] args) {
		JFrame app = new JFrame("HYAJDayChooser");
		app.getContentPane().add(new HYAJDayChooser());
		app.pack();
		app.setVisible(true);
	}
}
