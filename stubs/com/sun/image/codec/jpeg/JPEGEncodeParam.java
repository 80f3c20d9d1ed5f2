// Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam (the JDK-internal JPEG codec, gone from
// Java 17): holds the encoding quality that the encoders pass on to javax.imageio.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
    private float quality = 0.75f;

    public JPEGEncodeParam()
    {
    }

    /**
     * Sets the compression quality, 0.0 to 1.0. The baseline flag asks for baseline tables;
     * javax.imageio always writes baseline JPEG, so it is not kept.
     */
    public void setQuality(float quality, boolean forceBaseline)
    {
        this.quality = Math.max(0f, Math.min(1f, quality));
    }

    public float getQuality()
    {
        return quality;
    }
}
