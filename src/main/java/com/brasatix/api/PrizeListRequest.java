package com.brasatix.api;

import com.brasatix.error.ApiException;
import com.brasatix.model.PrizeList;

import org.json.JSONException;

/**
 * 注释: 返回Json类型的结果包装.
 */
public class PrizeListRequest extends ApiRequest {

	@Override
	public void onResult(Object result) {
		// A null result is passed on as null, with no PrizeList built.
		if (result == null){
			super.onResult(null);
		}else{
			PrizeList prizeList = new PrizeList();	
			try {
				// An error code stays in the PrizeList, which is passed on below; a reply that
				// cannot be read is passed on as null, a failure.
				prizeList.parse(result.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				prizeList = null;
			} catch (ApiException e) {
				e.printStackTrace();
			}
			super.onResult(prizeList);
		}
	}
}
