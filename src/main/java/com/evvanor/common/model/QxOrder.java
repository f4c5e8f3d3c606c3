/*
 * Plain order record filled by the game. ChannelApiTest shows how a channel uses it: productId
 * goes out as pCode, des as pName (productName when des is empty), and orderId together with the
 * game id in cpExtra.
 */
package com.evvanor.common.model;

/**
 * An order of the game: cpOrderId is the game's own id, orderId the one the order server issued,
 * amount the price.
 */
public class QxOrder {

    private String cpOrderId;
    private String orderId;
    private String productId;
    private String productName;
    private String des;
    /**
     * Taken as the game prices it; an amount of 600 appears unchanged as price=600 in the pay log.
     */
    private int amount;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
