/*
 * Shared keys and codes for handing a payment to a separate server app. The PAY_TYPE values pick
 * the payment kind, and the upper-case names label Intent extras. The REQUEST_CODE values go with
 * startActivityForResult. The RESULT_CODE values, read under TAG_RESULT_CODE, carry the outcome,
 * and ACTION_PAY_RESULT is the action of the result broadcast.
 */
package com.taldatec.moboplus;

/**
 * MoboPlus 支付相关常量定义
 *
 */
public interface MoboPlusConstants {
	/**
	 * 常量 {@value}
	 */
	String PAY_TYPE = "PAY_TYPE";
	
	/**
	 * 常量 {@value}
	 */
	String PAY_TYPE_DIRECT_PAY = "DIRECT_PAY";
	
	/**
	 * 常量 {@value}
	 */
	String PAY_TYPE_PRE_PAY = "PRE_PAY";

	/**
	 * 常量 {@value}
	 */
	String PAY_TYPE_DIRECT_MULTI_PAY = "DIRECT_MULTI_PAY";

	
	// 以下为传递参数相关key定义，如果不需要使用{@link com.taldatec.moboplus.params}包取构建相关参数，则可以使用当前key
	/**
	 * 常量 {@value}
	 */
	String DIRECT_PAY_PARAMS = "DIRECT_PAY_PARAMS"; 
	
	/**
	 * 常量 {@value}
	 */
	String PRE_PAY_PARAMS = "PRE_PAY_PARAMS";
	
	/**
	 * 常量 {@value}
	 */
	String DIRECT_MULTI_PAY_PARAMS = "DIRECT_MULTI_PAY_PARAMS"; 
	
	/**
	 * API_NAME through SIG_MESSAGE are the per-field extra keys set by the string-argument
	 * getDirectPayIntent.
	 */
	String API_NAME = "API_NAME";
	
	String PLATFORM_ID = "PLATFORM_ID";
	
	String MERCHANT_NUMBER = "MERCHANT_NUMBER";
	
	String TRADE_NUMBER = "TRADE_NUMBER";
	
	String TRADE_DATE = "TRADE_DATE";
	
	String AMOUNT = "AMOUNT";
	
	String MERCHANT_URL = "MERCHANT_URL";
	
	String MERCHANT_PARAM = "MERCHANT_PARAM";
	
	String TRADE_SUMMARY = "TRADE_SUMMARY";
	
	String SIG_MESSAGE = "SIG_MESSAGE";
	
	String MOBILE_BANK = "MOBILE_BANK";
	
	/**
	 * 常量 {@value}
	 */
	int REQUEST_CODE_DIRECT_PAY = 0xFF01;

	/**
	 * 常量 {@value}
	 */
	int REQUEST_CODE_PRE_PAY = 0xFF02;

	/**
	 * Request codes run from 0xFF01 to 0xFF03, one for each pay type.
	 */
	int REQUEST_CODE_DIRECT_MULTI_PAY = 0xFF03;
	
	/**
	 * Result codes run in order from 0xF0000. PayResultBroadcastReceiver falls back to
	 * RESULT_CODE_PAY_RESULT_UNKNOWN when the extra is absent.
	 */
	int RESULT_CODE_SUCCESS = 0xF0000;
	
	int RESULT_CODE_CANCELLED = 0xF0001;
	
	int RESULT_CODE_FAILED = 0xF0002;
	
	int RESULT_CODE_DATA_FORMAT_ERROR = 0xF0003;
	
	int RESULT_CODE_NETWORK_ERROR = 0xF0004;
	
	int RESULT_CODE_PAY_RESULT_UNKNOWN = 0xF0005;

	String PAY_METHOD = "PAY_METHOD";
	
	String ORDER_DATE = "ORDER_DATE";
	
	String ORDER_NUMBER = "ORDER_NUMBER";
	
	String ORDERS_INFO = "ORDERS_INFO";
	
	/**
	 * The only action that registerPayResultBroadcastReceiver filters on.
	 */
	String ACTION_PAY_RESULT = "PAY_RESULT";
	
	String TAG_RESULT_CODE = "RESULT_CODE";
	
	
}
