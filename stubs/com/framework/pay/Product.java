package com.framework.pay;

/** Stand-in for the billing plug-in's product: a shop item and its price in USD. */
public class Product {
    public final String name;
    public final String shopItemId;
    public final String payId;
    public final String consumable;
    public final double price;

    public Product(String name, String shopItemId, String payId, String consumable, double price) {
        this.name = name;
        this.shopItemId = shopItemId;
        this.payId = payId;
        this.consumable = consumable;
        this.price = price;
    }
}
