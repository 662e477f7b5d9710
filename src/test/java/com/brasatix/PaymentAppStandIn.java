package com.brasatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.taldatec.moboplus.MoboPlusConstants;
import com.taldatec.moboplus.params.DirectPayRequestParams;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the MoboPlus payment app (package com.taldatec.moboplus, another company's app
 * that can't be had here). install() puts it on the device, answering the pay action. A pay
 * hand-off is answered "failed": nothing is paid. Only a test's own pay() call pays: it tells
 * the trade's merchant URL (the backend's notify URL), as the payment platform would, and
 * answers "success".
 */
final class PaymentAppStandIn {

    static final String ACTION = "com.taldatec.moboplus.pay";

    private PaymentAppStandIn() {
    }

    static void install() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.taldatec.moboplus";
        info.activityInfo.name = "com.taldatec.moboplus.PayActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(ACTION).addCategory(Intent.CATEGORY_DEFAULT), info);
    }

    /** Answers the hand-off the payer started as the payment app does without a payment. */
    static DirectPayRequestParams answerUnpaid(Activity payer, Intent handOff) {
        shadowOf(payer).receiveResult(handOff, MoboPlusConstants.RESULT_CODE_FAILED, null);
        return (DirectPayRequestParams) handOff.getSerializableExtra(MoboPlusConstants.DIRECT_PAY_PARAMS);
    }

    /** The test's own call: pays the trade of the hand-off and answers success. */
    static void pay(Activity payer, Intent handOff) throws IOException {
        DirectPayRequestParams trade =
                (DirectPayRequestParams) handOff.getSerializableExtra(MoboPlusConstants.DIRECT_PAY_PARAMS);
        HttpURLConnection notify = (HttpURLConnection) new URL(trade.merchUrl).openConnection();
        notify.setDoOutput(true);
        try (OutputStream out = notify.getOutputStream()) {
            out.write(("orderno=" + URLEncoder.encode(trade.tradeNo, "UTF-8") + "&signmsg="
                    + URLEncoder.encode(trade.sigMessage, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        if (notify.getResponseCode() != 200) {
            throw new IOException("trade refused: " + notify.getResponseCode());
        }
        shadowOf(payer).receiveResult(handOff, MoboPlusConstants.RESULT_CODE_SUCCESS, null);
    }
}
