package com.taldatec.moboplus.params;

/**
 * The bank chosen in the pay-mode dialog for mobile-banking or e-pay payment. Sent inside
 * DirectPayRequestParams.
 */
public enum Bank {
	CCB,
	CMB,
	ICBC
}
