/*
 * Event object that carries a single int pay result, fixed at construction because there is no
 * setter.
 */
package com.jalvidor.module_main.model.eventbus;

/**
 * 支付结果：0 成功，-1 失败，-2 用户取消
 */
public class PaySuccessEventBus {

    private int result;

    public PaySuccessEventBus(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
