package com.taldatec.moboplus.params;

/**
 * How the payment app is asked to pay (one per button of the pay-mode dialog): through a bank's
 * mobile banking, from the MoboPlus account, or by e-pay. Sent inside DirectPayRequestParams.
 */
public enum PayMethod {
	MOBILE_BANK,
	MOBO_ACCOUNT,
	E_PAY
}
