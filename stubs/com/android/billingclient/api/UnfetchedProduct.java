// Stand-in for the billing library's UnfetchedProduct: a product id that could not be fetched.
package com.android.billingclient.api;

public final class UnfetchedProduct {
    private final String productId;

    public UnfetchedProduct(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
