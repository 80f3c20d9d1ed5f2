/*
 * Stand-in for com.brinera.interop.lib.ModelResource of the maker's shared repository library (not
 * served by any registry): a document resource whose content is stored in memory. Written from the
 * project's callers.
 */
package com.brinera.interop.lib;

public class ModelResource extends Resource {

    ModelResource(Repository repository, FolderResource parent, String name, byte[] content) {
        super(repository, parent, name);
        this.content = content;
    }

    void setBytes(byte[] content) {
        this.content = content;
    }
}
