package com.taldatec.moboplus.params;

import java.io.Serializable;

/**
 * 支付请求参数
 */
public class DirectPayRequestParams implements Serializable{
	/**
	 * The object is Java-serialized, so the UID stays fixed, and PayMethod and Bank must also be
	 * Serializable.
	 */
	private static final long serialVersionUID = -1534612292252251575L;
	public String tradeNo;						//商户订单号
	public String tradeDate;					//交易时间
	public String amt;							//交易金额
	public String merchNo;						//商户编号
	public String merchUrl;						//商户返回地址
	public String merchParam;					//商户参数
	public String tradeSummary;				//交易摘要
	public String sigMessage;					//签名参数
	public PayMethod payMethod;				//支付方式
	public String apiName;						//接口名称
	public String apiVersion;					//接口版本
	public String platformID;					//平台ID
	public Bank bank;							//银行

}
