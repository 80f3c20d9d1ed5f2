/*
 * Callbacks telling a session resource it is being destroyed, serialized or deserialized; both
 * serialization callbacks may throw HYASessionSerializeException.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.utils.exception.session.HYASessionSerializeException;

public interface IHYASessionResource
{
    public void notifyDestroying();

    public void notifySerializing() throws HYASessionSerializeException;

    public void notifyDeserializing() throws HYASessionSerializeException;
}
