package com.brinera.analyzer.gui.util;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class allows one to disable a set of components similarly to the
 * disabling of JMenu. Groups are linked in a hierarchy; a disabled group
 * disables its components and all of its child groups.
 */
public class EnableGroup {
    protected boolean enabled = true;
    protected boolean allowsEnabled = true;
    // hierarchical
    protected EnableGroup parent;
    protected Vector children; // of EnableGroups
    protected Vector components;  // of Components

    public EnableGroup(EnableGroup parent) {
        this(parent, true, true);
    }

    public EnableGroup(EnableGroup parent, boolean enabled, boolean allowsEnabled) {
        components = new Vector();
        children = new Vector();
        this.parent = parent;
        this.enabled = enabled;
        this.allowsEnabled = allowsEnabled;
        // initialization time relative to parent's enabled status
        if (parent != null) {
            // A child never starts out more enabled, or more allowed, than its parent.
            boolean startEnabled = this.enabled && parent.isEnabled();
            this.enabled = startEnabled;
            this.allowsEnabled = this.allowsEnabled && parent.isAllowsEnabled();
            // addChild immediately pushes the parent's current state into this group through
            // setEnabled3.
            parent.addChild(this);
            if (!startEnabled) {
                disable();
            }
        }
    }

    public void addComponent(Component component) {
        // A new component takes the group's current state at once.
        component.setEnabled(enabled);
        components.add(component);
    }

    public void addChild(EnableGroup child) {
        child.setEnabled3(enabled);
        children.add(child);
    }

    protected void applyEnabledToComponents() {
        boolean enable = enabled;
        for (Iterator i = components.iterator(); i.hasNext();) {
            Component component = (Component) i.next();
            component.setEnabled(enable);
        }
    }

    protected void applyEnabledToChildren() {
        for (Iterator i = children.iterator(); i.hasNext();) {
            EnableGroup child = (EnableGroup) i.next();
            child.setEnabled3(enabled);
        }
    }

    /**
     * Takes the parent's state, or enabled at the root, limited by allowsEnabled, then cascades it
     * to components and every descendant group.
     */
    public void refreshEnabled() {
        if (parent != null) {
            enabled = allowsEnabled && parent.isEnabled();
        } else {
            enabled = allowsEnabled;
        }
        applyEnabledToComponents();
        applyEnabledToChildren();
    }

    public void disable() {
        enabled = false;
        applyEnabledToComponents();
        applyEnabledToChildren();
    }

    public void setEnabled3(boolean bool) {
        // true does not force enabled; it re-derives the state from the parent, so groups under a
        // disabled parent stay disabled.
        if (bool) {
            refreshEnabled();
        } else {
            disable();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAllowsEnabled() {
        return allowsEnabled;
    }

}
