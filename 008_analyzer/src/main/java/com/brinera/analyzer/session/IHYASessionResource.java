/*
 * Callbacks a session resource receives before it is destroyed, serialized or deserialized; the
 * last two may throw HYASessionSerializeException.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.utils.exception.session.HYASessionSerializeException;

public interface IHYASessionResource {

    public void notifyDestroying();

    public void notifySerializing() throws HYASessionSerializeException;

    public void notifyDeserializing() throws HYASessionSerializeException;

}
