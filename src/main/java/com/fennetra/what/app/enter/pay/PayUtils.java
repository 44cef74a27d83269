package com.fennetra.what.app.enter.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import billing.BillingService;

/**
 * Pays a recharge order. A paid order is announced with the "rechargeSuccess" broadcast; an
 * unpaid one only shows a toast.
 */
public class PayUtils {
    private Activity activity;
    private String subject;
    private String mBody;
    private double price;
    private int payType;

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setmBody(String mBody) {
        this.mBody = mBody;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * 1 Alipay, 2 WeChat.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void pay() {
        if (BillingService.pay(payType, subject, mBody, price)) {
            activity.sendBroadcast(new Intent("rechargeSuccess"));
        } else {
            Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
