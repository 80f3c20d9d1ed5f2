/*
 * Stand-in for com.brinera.interop.lib.ProductResource of the maker's shared repository library
 * (not served by any registry): the root folder of a registered product, with a "Published"
 * folder made when the product is created. Written from the project's callers.
 */
package com.brinera.interop.lib;

public class ProductResource extends FolderResource {

    private final String productCode;
    private final String productVersion;

    ProductResource(Repository repository, String productCode, String productVersion) {
        super(repository, null, productCode);
        this.productCode = productCode;
        this.productVersion = productVersion;
        addChild(new FolderResource(repository, this, "Published"));
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductVersion() {
        return productVersion;
    }

    /** The projects of the repository that belong to this product. */
    public ProjectResource[] getAssociatedProjects() {
        return repository.getProjects(productCode);
    }
}
