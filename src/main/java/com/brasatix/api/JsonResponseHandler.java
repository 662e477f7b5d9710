package com.brasatix.api;

import com.brasatix.error.ApiException;
import com.brasatix.model.PrizeList;

import org.json.JSONException;

/**
 * 注释: 返回Json类型的结果包装.
 */
public class JsonResponseHandler extends ApiRequest {

	@Override
	public void onResult(Object result) {
		// A null result is passed on as null, with no PrizeList built.
		if (result == null){
			super.onResult(null);
		}else{
			PrizeList prizeList = new PrizeList();	
			try {
				// Parse errors are only printed. The PrizeList is still passed on below, whether
				// filled or not.
				prizeList.parse(result.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ApiException e) {
				e.printStackTrace();
			}
			super.onResult(prizeList);
		}
	}
}
