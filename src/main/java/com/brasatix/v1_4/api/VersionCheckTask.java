/*
 * Asks the server for client upgrade information. runRequest builds the mobile.client.upgrade
 * parameters itself and ignores any maps passed in. The reply is parsed into a ShareInfo after
 * checkResult confirms a zero result code.
 */
package com.brasatix.v1_4.api;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.brasatix.error.ApiException;
import com.brasatix.model.ShareInfo;
import com.taldatec.download.AppEnvironment;

public class VersionCheckTask extends ApiRequestTask {

	private String currentVersion() {
		String thisver = "00.00.00.00";
		try {
			thisver = AppEnvironment.getVersionName();
		} catch (PackageManager.NameNotFoundException error) {
		}

		return thisver;
	}

	@Override
	protected TaskResult runRequest(Map... params) {

		Map iParams = new HashMap();

		iParams.put("method", "mobile.client.upgrade");
        iParams.put("version", currentVersion());
		iParams.put("platform", "1");
		iParams.put("platform_version", "1.0");

		// The single map is wrapped as a one-element varargs array, so the base class's params[0]
		// exists.
		return super.runRequest(iParams);
	}

	@Override
	protected Object parseResponse (String response) throws ApiException, JSONException {
		return parseUpgradeResponse(response);
	}

    /**
     * A missing key in mocube_response throws JSONException, which the base runRequest turns into
     * a failed result.
     */
    protected ShareInfo parseUpgradeResponse (String response) throws ApiException, JSONException {
        ShareInfo result = null;

		JSONObject root = new JSONObject (response);

		JSONObject responseJson = root.getJSONObject("mocube_response");

		checkResult (responseJson);

		result = new ShareInfo ();

		result.setName (responseJson.getString("program_version"));
		result.setUrl (responseJson.getString("program_url"));
		result.setImageUrl(responseJson.getString("upgrade_log"));

		return result;
	}

	/**
	 * Casts instead of copying, so the task must be started with a Map[] as the parameter array,
	 * as UpdateHandler's execute(new Map[0]) does. The contents of that array are never read.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return runRequest((Map[]) params);
	}

}
