package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Stand-in for the payment SDK: logs the order and always answers unpaid. */
public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d("Payment", "pay " + order + " " + role);
        QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "");
    }
}
