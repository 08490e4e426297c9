/*
 * Plain holder for one order's number, amount and payment time, all three kept as strings, so no
 * number or date parsing happens here; the accessors only store and return values.
 */
package com.cylelor.character.model;

/**
 * One paid order as the order lists show it.
 */
public class OrderModel {
    private String orderNo;
    private String money;
    private String payTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
