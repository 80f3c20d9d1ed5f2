/*
 * Stand-in for com.brinera.interop.lib.ProjectResource of the maker's shared repository library
 * (not served by any registry): the root folder of a project, associated with one product.
 * Written from the project's callers.
 */
package com.brinera.interop.lib;

public class ProjectResource extends FolderResource {

    private final String productCode;

    ProjectResource(Repository repository, String name, String productCode) {
        super(repository, null, name);
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }
}
