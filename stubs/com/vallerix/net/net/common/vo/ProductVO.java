/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): a VIP product on sale. */
package com.vallerix.net.net.common.vo;

import java.util.List;

/**
 * A product: its id, name, price in yuan and the features it grants.
 */
public class ProductVO {
    private String id;
    private String name;
    private double price;
    private List<ProductFeatureVO> productFeatures;

    public ProductVO(String id, String name, double price, List<ProductFeatureVO> productFeatures) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.productFeatures = productFeatures;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }
}
