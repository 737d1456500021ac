/*
 * Carries one billing request (product SKU, order number and purchase token) with setters that
 * return the same packet so calls can be chained.
 */
package com.zenvafen.indigame.googlepay;

public class ChargePacket {
    public String product;
    public String token;
    public String order;

    //设置商品码
    public ChargePacket SetProduct(String product)
    {
        this.product = product;
        return this;
    }
    //设置订单号
    public ChargePacket SetOrder(String order)
    {
        this.order = order;
        return this;
    }
    //设置查询码
    public ChargePacket SetToken(String token)
    {
        this.token = token;
        return this;
    }
}
