package com.brasatix;

import android.content.DialogInterface;
import android.view.View;

import com.brasatix.model.OrderSummary;

import java.util.HashMap;

/**
 * OK in the cancel-order dialog: sends the cancel for the order tagged on the row's button. The
 * row index is kept in pendingCancelIndex, and update() removes that row on result 0.
 */
class UserOrderCancelListener implements DialogInterface.OnClickListener {

    final UserOrderListActivity activity;
    final View target;

    UserOrderCancelListener(UserOrderListActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderSummary summary = (OrderSummary) target.getTag();
        activity.pendingCancelIndex = summary.position;
        HashMap params = new HashMap();
        params.put("method", "order.cancel");
        params.put("order_id", summary.orderId);
        activity.showDialog();
        activity.orderCancelTask.executeRequest(new Object[] { params });
    }
}
