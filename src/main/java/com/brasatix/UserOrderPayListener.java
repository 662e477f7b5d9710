package com.brasatix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.taldatec.moboplus.MoboPlusService;
import com.taldatec.moboplus.params.Bank;
import com.taldatec.moboplus.params.DirectPayRequestParams;
import com.taldatec.moboplus.params.PayMethod;

/**
 * The pay-mode dialog's buttons. Every choice closes the dialog; a pay mode fills in the method
 * and bank and hands the trade to the payment app (result on request 0xFF01), which is first
 * installed if missing.
 */
class UserOrderPayListener implements View.OnClickListener {

    final UserOrderListActivity activity;
    final DirectPayRequestParams params;
    final Activity act;
    final Dialog dialog;

    UserOrderPayListener(UserOrderListActivity activity, DirectPayRequestParams params,
            Activity act, Dialog dialog) {
        this.activity = activity;
        this.params = params;
        this.act = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int id = v.getId();
        if (id == R.id.pay_ccb) {
            params.payMethod = PayMethod.MOBILE_BANK;
            params.bank = Bank.CCB;
        } else if (id == R.id.pay_merchants) {
            params.payMethod = PayMethod.MOBILE_BANK;
            params.bank = Bank.CMB;
        } else if (id == R.id.pay_mobo) {
            params.payMethod = PayMethod.MOBO_ACCOUNT;
            params.bank = null;
        } else if (id == R.id.pay_icbc_epay) {
            params.payMethod = PayMethod.E_PAY;
            params.bank = Bank.ICBC;
        } else {
            return;
        }
        if (activity.ensurePaymentServer()) {
            MoboPlusService.directPay(act, params);
        }
    }
}
