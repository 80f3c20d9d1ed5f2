package com.brinera.analyzer.usersession_base;

/**
 * Interface for commands on an IHYADataSource.
 * <p>
 * The interface has no methods, at present.
 */
public interface IHYAXDataSource {

}
