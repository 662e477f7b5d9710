/*
 * Shows one introduction text from the Intent under a title chosen by a boolean extra: the product
 * title when true, the merchant title when false or absent.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brasatix.BaseActivity;
import com.brasatix.R;

public class MerchantIntroductActivity extends BaseActivity {
	
	private TextView titleView;
	
	private TextView introductionView;
	
	private String instruction;
	
	boolean isProduct = false;
	
	public static String EXTRA_SHOW_TYPE = "show_type";

	public static String EXTRA_INSTRUCTION = "instruction";
	
	public void getBack(View view)
	{
		this.finish();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instruction = getIntent().getStringExtra(EXTRA_INSTRUCTION);
		// Defaults to false, so a missing extra selects the merchant title.
		isProduct = getIntent().getBooleanExtra(EXTRA_SHOW_TYPE, false);
		setContentView(R.layout.v1_4_merchant_introduction);
		titleView = (TextView) this.findViewById(R.id.title);
		if (isProduct) {
			titleView.setText("商品简介");
		}else {
			titleView.setText("商户简介");
		}
		introductionView = (TextView) this.findViewById(R.id.merchant_introduction);
		// A null extra leaves the text view empty.
		introductionView.setText(instruction);
	}
}
