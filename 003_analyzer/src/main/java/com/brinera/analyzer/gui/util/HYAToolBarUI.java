/*
 * Metal toolbar UI that lets a toolbar dock only along the top or bottom edge, and gives floating
 * frames the default dialog parent's icon.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

public class HYAToolBarUI extends MetalToolBarUI
{
   public static ComponentUI createUI(JComponent c)
   {
		return new HYAToolBarUI();
   }

   public boolean canDock(Component c, Point p)
   {
		boolean response = false;

		if (c.contains(p))
		 {
			int tbHeight = toolBar.getSize().height;

			// A point docks within one toolbar height of the top or bottom edge, away from
			// corners; e.g. height 30, width 400: x must be 31..369.
			if (p.y < tbHeight && p.x > tbHeight && p.x < c.getSize().width - tbHeight)
				 response = true;

			if (p.y > c.getSize().height - tbHeight && p.x > tbHeight && p.x < c.getSize().width - tbHeight)
				 response = true;
      }

		return response;
   }

   protected JFrame createFloatingFrame(JToolBar toolbar)
   {
		JFrame frame = super.createFloatingFrame(toolbar);
      Image image = null;

      // Without a default parent or its icon, the floating frame keeps its default icon.
      if (HYADialogFactory.getDefaultParent() != null)
         image = HYADialogFactory.getDefaultParent().getIconImage();

      if (image != null)
         frame.setIconImage(image);

      return frame;
   }
}
