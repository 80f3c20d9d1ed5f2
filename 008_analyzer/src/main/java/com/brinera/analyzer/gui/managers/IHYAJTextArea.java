package com.brinera.analyzer.gui.managers;

/**
 * Interface for generic type of an multi lines text editor.
 *
 *
 */
public interface IHYAJTextArea extends IHYAJComponent {

    /**
     * Text is read and written as a single String.
     */
    public abstract String getText();

    public abstract void setText( String text);

}//end IHYAJTextArea
