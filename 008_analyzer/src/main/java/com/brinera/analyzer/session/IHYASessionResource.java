package com.brinera.analyzer.session;

import com.brinera.analyzer.utils.exception.session.HYASessionException;

/**
 * Callbacks for destroying, serializing and deserializing a session.
 */
public interface IHYASessionResource {

    public void notifyDestroying();

    public void notifySerializing() throws HYASessionException;

    public void notifyDeserializing() throws HYASessionException;

}
