/*
 * Binds Shop entries to merchant rows and shows a discount bubble when a discount label is tapped.
 * getView reuses or inflates a row, creates a new DiscountPopup from the Activity context,
 * topOffset and width, and calls bindView. bindView always fills name and address. It shows the
 * product, coupon, per-person and distance labels only when their data is present. The discount
 * label appears only for shops of type "1" whose discount is strictly between 0.00001 and 9.9999.
 * Its DiscountClickListener reads discountPopup at tap time, so the tap shows the popup made by
 * the most recent getView call.
 */
package com.brasatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldatec.download.ValueUtils;
import com.brasatix.R;
import com.brasatix.v1_4.entity.Shop;

import java.util.ArrayList;

/**
 * 注释: 商家列表适配器
 */
public class MerchantListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items = null;
	private int topOffset;
	private int width;
	
	/**
	 * Package-visible so DiscountClickListener can read it; each getView call replaces it.
	 */
	DiscountPopup discountPopup;
	
	public MerchantListAdapter(Context context, ArrayList items, int topOffset, int width) {
		super();
		this.context = context;
		this.items = items;
		this.topOffset = topOffset;
		this.width = width;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : (Shop) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Turns a meter count into display text: "850" gives "850米", "1234" gives "1.2km" and "1999"
	 * gives "1.9km", because the hundreds digit is cut off rather than rounded. Null, empty or
	 * non-integer input such as "12.5" gives an empty string.
	 */
	private String formatDistance(String dist){
		if (dist == null || dist.length() == 0){
			return "";
		}
		String mDist = "";
		try{
			int meters = Integer.valueOf(dist);
			if (meters < 1000){
				mDist = String.format("%s米", meters);
			}
			else{
				int kilo = meters / 1000;
				int hundreds = (meters % 1000) / 100;
				mDist = String.format("%s.%skm", kilo, hundreds);
			}				
		}catch(NumberFormatException e){
		}
		return mDist;
	}
	
	public void bindView(View convertView, Shop shop){
		TextView nameView = (TextView)convertView.findViewById(R.id.name);
		nameView.setText(shop.shopName);
		TextView areaView = (TextView)convertView.findViewById(R.id.area);
		areaView.setText(String.format("%s  %s", shop.area, shop.address));
		// A count of zero or less hides the label; 0 is the default passed to ValueUtils.parseInt.
		if (ValueUtils.parseInt(shop.goodsNum, 0) > 0){
			TextView textView = (TextView)convertView.findViewById(R.id.product_count);
			textView.setText(String.format("商品(%s)", shop.goodsNum));
			convertView.findViewById(R.id.product_count).setVisibility(View.VISIBLE);
		}
		else{
			convertView.findViewById(R.id.product_count).setVisibility(View.GONE);
		}
		if (ValueUtils.parseInt(shop.ticketNum, 0) > 0){			
			TextView ticketCountView = (TextView)convertView.findViewById(R.id.coupon_count);
			ticketCountView.setText(String.format("优惠券(%s)", shop.ticketNum));
			convertView.findViewById(R.id.coupon_count).setVisibility(View.VISIBLE);
		}
		else{
			convertView.findViewById(R.id.coupon_count).setVisibility(View.GONE);
		}
		if (shop.consume != null && shop.consume.length() > 0){
			TextView consumeView = (TextView)convertView.findViewById(R.id.consume);
			consumeView.setText(String.format("人均%s", shop.consume));
			convertView.findViewById(R.id.consume).setVisibility(View.VISIBLE);
		}
		else{
			convertView.findViewById(R.id.consume).setVisibility(View.GONE);
		}
		
		boolean isMobo = "1".equals(shop.type);
		boolean hasDiscount = false;
		if (shop.discount != null && shop.discount.length() > 0){
			try{
				double value = Double.valueOf(shop.discount);
				// Only a value strictly inside (0.00001, 9.9999) counts, so "8.5" does while "0"
				// and "10" do not; text that cannot be parsed leaves it false.
				hasDiscount = 0.00001 < value && value < 9.9999;
			}catch(NumberFormatException e){
			}
		}

		convertView.findViewById(R.id.mobo_merchant_mark).setVisibility("1".equals(shop.type) ? View.VISIBLE : View.INVISIBLE);
		convertView.findViewById(R.id.discount).setVisibility(isMobo && hasDiscount ? View.VISIBLE : View.GONE);
		if (isMobo && hasDiscount){
			TextView discountView = (TextView)convertView.findViewById(R.id.discount);
			discountView.setText(shop.discount);
			convertView.findViewById(R.id.discount).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.discount).setOnClickListener(new DiscountClickListener(this));
		}
		else{
			convertView.findViewById(R.id.discount).setVisibility(View.GONE);
		}
		// An empty but non-null distance keeps the label visible with empty text, because
		// formatDistance returns "".
		if (shop.distance != null){
			convertView.findViewById(R.id.distance).setVisibility(View.VISIBLE);
			TextView distanceView = (TextView)convertView.findViewById(R.id.distance);
			distanceView.setText(formatDistance(shop.distance));
		}
		else{
			convertView.findViewById(R.id.distance).setVisibility(View.GONE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;
		if (convertView == null){
			result = View.inflate(context, R.layout.v1_4_merchant_list_item, null);
		}
		else
			result = convertView;
		// context must be an Activity, or this cast throws ClassCastException.
		discountPopup = new DiscountPopup(
				(Activity)context, topOffset, width);
		bindView(result, (Shop)getItem(position));
		
		return result;
	}

}
