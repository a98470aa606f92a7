/*
 * Plain order holder the game fills before JZSDK.pay. JZGameManager.createOrderId reads the id,
 * product name, price and ratio into the order form.
 */
package com.ixnofen.sdk;

/**
 * The game's order: its own order id, what is bought, the price in cents, the game-coin ratio and
 * an extension that comes back with pay success.
 */
public class PayParams {

    private String orderID;
    private String productName;
    /**
     * In cents, so 600 means 6.00; sent as the decimal text "600".
     */
    private int price;
    /**
     * Sent as decimal text; the tests use 10.
     */
    private int ratio;
    /**
     * Not in the order form createOrderId sends; the pay-success test still expects it back, as
     * "chest".
     */
    private String extension;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
