/*
 * Implements the ImageProducer side of a raster. The first consumer gets dimensions and hints and
 * then receives pixels live as subclasses write them. Later consumers are queued in
 * pendingConsumers or, once finish has run, sent the stored image through sendPixels.
 * initProduction marks the start on the first write, finish ends the live consumers with
 * STATICIMAGEDONE and replays the image to the queued ones, and abort ends both lists with
 * IMAGEERROR.
 */
package com.sun.jimi.core.raster;

import com.sun.jimi.core.DefaultRasterFactory;
import com.sun.jimi.core.ImageAccessException;
import com.sun.jimi.core.ProductionNotifier;
import com.sun.jimi.core.RasterFactory;
import com.sun.jimi.core.options.Option;
import com.sun.jimi.core.options.OptionSet;
import com.sun.jimi.core.options.Options;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Hashtable;

/**
 * A generic ImageProducer that delivers its pixels to consumers
 * as an image.
 *
 */

public abstract class RasterBase implements Raster, ImageProducer {

    // Instance variables --------------------

    protected boolean aborted  = false;

    protected boolean producing = false;

    /**
     * Set by the first addConsumer or first write; after that, a new consumer is never treated as
     * the first one.
     */
    protected boolean started = false;

    /**
     * Makes initProduction act only once.
     */
    protected boolean hintsSent =  false;

    protected boolean paused = false;

    protected boolean finished = false;

    protected boolean resending = false;

    protected ColorModel colorModel;

    protected Hashtable properties = new Hashtable();

    private boolean consumerAdded = false;

    private int width;

    private int height;

    // TOPDOWNLEFTRIGHT | COMPLETESCANLINES | SINGLEPASS | SINGLEFRAME
    private int defaultHints = 30;

    private int hints = defaultHints;

    private com.sun.jimi.core.util.ConsumerList consumers = new com.sun.jimi.core.util.ConsumerList();

    /**
     * Consumers that joined after production started; they get the whole image through sendPixels
     * when finish runs.
     */
    private com.sun.jimi.core.util.ConsumerList pendingConsumers = new com.sun.jimi.core.util.ConsumerList();

    private ProductionNotifier notifier;

    private RasterFactory sink  = new DefaultRasterFactory();

    private Options options = new OptionSet(new Option[0]);

    protected ColorModel sourceColorModel = null;

    /**
     * Once a conversion has produced a different model object, later setColorModel calls keep the
     * active model and update only sourceColorModel.
     */
    protected boolean colorModelChanged = false;

    // Constructors ---------------------------

    protected RasterBase(int width, int height, ColorModel cm) {

        this.width = width;
        this.height = height;

        setColorModel(cm);
    }

    // Public methods ------------------------

    public synchronized void addConsumer(ImageConsumer client) {

        this.consumerAdded = true;

        sendColorModelTo(client);

        // Only the first consumer becomes a live receiver and triggers productionStarted. After
        // that a consumer gets the stored image if finished, and is otherwise queued by deliverTo,
        // because wantsHeader here always returns false.
        if (!started) {

            sendHeaderTo(client);
            started = true;
            if (notifier != null) {

                notifier.productionStarted();
            }

        } else if (finished) {

            deliverTo(client);

        } else {

            if (wantsHeader(client)) {

                sendHeaderTo(client);

            } else {

                deliverTo(client);
            }
        }
    }

    protected void sendHeaderTo(ImageConsumer client) {

        client.setDimensions(getWidth(), getHeight());
        // Only consumers added here join the live list that initProduction and finish address.
        consumers.add(client);
        client.setHints(hints);
    }

    protected synchronized void deliverTo(ImageConsumer client) {

        client.setDimensions(getWidth(), getHeight());
        // Late consumers get defaultHints rather than the current hints value.
        client.setHints(defaultHints);
        if (finished) {

            try {

                sendPixels(client);
                client.imageComplete(ImageConsumer.STATICIMAGEDONE);

            } catch (ImageAccessException e) {

                client.imageComplete(ImageConsumer.IMAGEERROR);
            }

        } else {

            // Not finished yet, so the consumer waits in the queue until finish sends it the
            // image.
            pendingConsumers.add(client);
        }
    }

    protected synchronized boolean wantsHeader(ImageConsumer client) {

        return false;
    }

    protected ColorModel convertColorModel(ColorModel cm) {

        return cm;
    }

    /**
     * Returns the color model used by this producer.
     */
    public ColorModel getColorModel() {

        return colorModel;
    }

    protected com.sun.jimi.core.util.ConsumerList getConsumerList() {

        return consumers;
    }

    public int getHeight() {

        return height;
    }

    public int getWidth() {

        return width;
    }

    protected boolean hasConsumers() {

        return !consumers.isEmpty();
    }

    protected void sendColorModelTo(ImageConsumer client) {

        client.setColorModel(getColorModel());
        client.setProperties(properties);
    }

    public boolean isConsumer(ImageConsumer client) {

        return consumers.contains(client) || pendingConsumers.contains(client);
    }

    public void removeConsumer(ImageConsumer client) {

        consumers.remove(client);
        pendingConsumers.remove(client);
    }

    public void requestTopDownLeftRightResend(ImageConsumer client) {

        deliverTo(client);
    }

    protected abstract void sendPixels(ImageConsumer dest) throws ImageAccessException;

    public void setColorModel(ColorModel cm) {

        if (!colorModelChanged) {

            colorModel = convertColorModel(cm);
            // Records whether convertColorModel returned a new object. ByteRaster turning a direct
            // model into an indexed one sets this, so later calls leave colorModel as it is.
            colorModelChanged |= (cm != colorModel);
        }

        sourceColorModel = cm;
    }

    public synchronized void abort() {

        aborted = true;

        // Both lists are told of the error, but neither is cleared.
        consumers.imageComplete(ImageConsumer.IMAGEERROR);
        pendingConsumers.imageComplete(ImageConsumer.IMAGEERROR);

        notifyAll();
    }

    public synchronized void finish() {

        // Calls after the first do nothing.
        if (!finished) {

            finished = true;
            resending = false;

            consumers.imageComplete(ImageConsumer.STATICIMAGEDONE);
            // Live consumers already have every pixel, so they are ended and dropped before the
            // queue is served.
            consumers.clear();

            if (!pendingConsumers.isEmpty()) {

                try {

                    // The whole list is passed as a single consumer, so one sendPixels call
                    // reaches every queued consumer.
                    sendPixels(pendingConsumers);

                } catch (ImageAccessException e) {

                    // On failure, abort ends every consumer with IMAGEERROR, and finished stays
                    // true.
                    abort();
                    return;
                }
            }

            pendingConsumers.flush();
            pendingConsumers.imageComplete(ImageConsumer.STATICIMAGEDONE);
            pendingConsumers.clear();

            notifyAll();
        }
    }

    protected void initProduction() {

        if (!hintsSent) {

            hintsSent = true;
            // Hints reach only the live consumers, and only once, before the first pixels.
            consumers.setHints(hints);
            started = true;

            if (notifier != null) {

                notifier.productionStarted();
            }
        }
    }

    public void setOptions(Options options) {

        this.options = options;
    }

    public void startProduction(ImageConsumer consumer) {

        // Removing first lets a consumer that is already registered be handled as if it were new.
        removeConsumer(consumer);
        addConsumer(consumer);
    }
}
