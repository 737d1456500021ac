/*
 * Declares the billing operations a payment backend offers: init, pay, consume and pending order
 * handling.
 */
package com.zenvafen.indigame.googlepay;

public interface ICharge {
    //初始化 查询
    void ChargeInit(ChargePacket packet);
    //发起充值
    void ChargePay(ChargePacket packet);
    //消耗token
    void ChargeConsume(ChargePacket packet);
    //处理未处理订单
    void ChargeOrderHandingQuery();
}
