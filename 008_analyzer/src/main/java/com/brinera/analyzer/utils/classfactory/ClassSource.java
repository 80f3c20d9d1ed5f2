/*
 * Lets callers look up a class entry by identifier, list every entry, or create an instance by
 * identifier; ClassFactory implements it.
 */
package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.exception.StandardException;

import java.util.LinkedList;

public interface ClassSource
    {
    public SettingsProvider findClass(String classIdentifier)
            ;
    public LinkedList getAllClasses()
            ;
    public Object createObject(String classIdentifier)
            throws StandardException;
    }
