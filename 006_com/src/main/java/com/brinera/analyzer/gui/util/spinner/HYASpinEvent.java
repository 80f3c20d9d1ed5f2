/*
 * Event passed to spin listeners: the source is the clicked button, and it also carries the
 * spinner's action command and the wrapped component being spun.
 */
package com.brinera.analyzer.gui.util.spinner;

import java.util.EventObject;

import javax.swing.JComponent;

public class HYASpinEvent extends EventObject {

    private String command;
    private JComponent component;

    public HYASpinEvent(Object o, String ac, JComponent comp) {
        super(o);
        command = ac;
        component = comp;
    }

    public String getActionCommand() {
        return command;
    }

    public JComponent getComponent() {
        return component;
    }

}
