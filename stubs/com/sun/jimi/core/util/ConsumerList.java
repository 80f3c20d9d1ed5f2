// Stand-in for com.sun.jimi.core.util.ConsumerList (the Jimi image library's list of image
// consumers): an ImageConsumer that passes every call on to each consumer in the list.
package com.sun.jimi.core.util;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.util.Hashtable;
import java.util.Vector;

public class ConsumerList implements ImageConsumer
{
    private final Vector consumers = new Vector();

    public synchronized void add(ImageConsumer consumer)
    {
        if (!consumers.contains(consumer))
            consumers.addElement(consumer);
    }

    public synchronized void remove(ImageConsumer consumer)
    {
        consumers.removeElement(consumer);
    }

    public synchronized boolean contains(ImageConsumer consumer)
    {
        return consumers.contains(consumer);
    }

    public synchronized boolean isEmpty()
    {
        return consumers.isEmpty();
    }

    public synchronized void clear()
    {
        consumers.removeAllElements();
    }

    /** Every call is passed on at once, so nothing is held back to be sent here. */
    public void flush()
    {
    }

    private synchronized ImageConsumer[] snapshot()
    {
        ImageConsumer[] list = new ImageConsumer[consumers.size()];
        consumers.copyInto(list);
        return list;
    }

    public void setDimensions(int width, int height)
    {
        ImageConsumer[] list = snapshot();
        for (int i = 0; i < list.length; i++)
            list[i].setDimensions(width, height);
    }

    public void setProperties(Hashtable props)
    {
        ImageConsumer[] list = snapshot();
        for (int i = 0; i < list.length; i++)
            list[i].setProperties(props);
    }

    public void setColorModel(ColorModel model)
    {
        ImageConsumer[] list = snapshot();
        for (int i = 0; i < list.length; i++)
            list[i].setColorModel(model);
    }

    public void setHints(int hints)
    {
        ImageConsumer[] list = snapshot();
        for (int i = 0; i < list.length; i++)
            list[i].setHints(hints);
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixels, int off, int scansize)
    {
        ImageConsumer[] list = snapshot();
        for (int i = 0; i < list.length; i++)
            list[i].setPixels(x, y, w, h, model, pixels, off, scansize);
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize)
    {
        ImageConsumer[] list = snapshot();
        for (int i = 0; i < list.length; i++)
            list[i].setPixels(x, y, w, h, model, pixels, off, scansize);
    }

    public void imageComplete(int status)
    {
        ImageConsumer[] list = snapshot();
        for (int i = 0; i < list.length; i++)
            list[i].imageComplete(status);
    }
}
