/*
 * Holds payment request fields copied from a JSON object. Each field keeps the value's string
 * form, so numbers such as amt become decimal text. Keys are matched exactly in lower case;
 * unknown keys are skipped, and fields for absent keys stay null. Nothing here converts or checks
 * the values, so callers receive them exactly as sent.
 */
package com.brasatix.model;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentParams implements BaseModel {
    public String merchNo;
    public String orderNo;
    public String amount;
    public String apiVersion;
    public String apiName;
    public String signMsg;
    public String platformId;
    public String merchParam;
    public String tradeSummary;
    public String tradeDate;
    public String merchUrl;

    private void parseField(String name, String value) {
        if (name.equals("apiname")) {
            apiName = value;
        } else if (name.equals("apiversion")) {
            apiVersion = value;
        } else if (name.equals("platformid")) {
            platformId = value;
        } else if (name.equals("merchno")) {
            merchNo = value;
        }  else if (name.equals("orderno")) {
            orderNo = value;
        }
        else if (name.equals("tradedate")) {
            tradeDate = value;
        }
        else if (name.equals("amt")) {
            // amt is stored as text, so an amount like 12.50 sent as a number becomes "12.5".
            amount = value;
        }
        else if (name.equals("merchurl")) {
            merchUrl = value;
        }
        else if (name.equals("merchparam")) {
            merchParam = value;
        }
        else if (name.equals("tradesummary")) {
            tradeSummary = value;
        }
        else if (name.equals("signmsg")) {
            signMsg = value;
        }
    }

    /**
     * Parsing into an existing object overwrites only the fields whose keys appear.
     */
    public void parse(JSONObject json) throws JSONException {
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            String value = json.get(key).toString();
            parseField(key, value);
        }
    }
}
