// Stand-in for the Play billing client (not served), under the name the app's billing wrapper uses.
package com.ff.ads;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsQuery {

    public final List<Product> products;

    ProductDetailsQuery(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public List<Product> products = new ArrayList<>();

        public Builder setProductList(List<Product> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        /**
         * Accepts an empty list, which the Play builder rejects.
         */
        public ProductDetailsQuery build() {
            return new ProductDetailsQuery(products);
        }
    }

    public static class Product {
        public final String productId;
        public final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public String productId;
            public String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * No check here; the Play builder rejects a missing id or type.
             */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
