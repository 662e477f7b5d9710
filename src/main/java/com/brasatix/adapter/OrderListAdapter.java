/*
 * Shows orders in one of two layouts, chosen by the OrderList's hasMainOrders flag. setOrders
 * copies the given list's flag, message and entries into a fresh OrderList; appendOrders adds to
 * it and removeAt drops one entry. In main-order mode each row is a newly inflated
 * order_list_mainitem with one sub-row per contained OrderItem. Otherwise rows are recycled
 * through OrderViewHolder, and the list's message names a tab that decides which buttons and
 * labels show. Row data objects are set as button tags and get their position stored, so click
 * handlers can act on them.
 */
package com.brasatix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatix.R;
import com.brasatix.model.OrderItem;
import com.brasatix.model.OrderList;
import com.brasatix.model.OrderSummary;

public class OrderListAdapter extends BaseAdapter {
	private Context context;		
	private OrderList orders;
	private LayoutInflater inflater;
	
	public OrderListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void removeAt(int position){
		orders.removeAt(position);
	}
	
	/**
	 * appendOrders and removeAt then work on this new OrderList object.
	 */
	public void setOrders(OrderList orders){
		if (this.orders != null)
			this.orders = null;
		this.orders = new OrderList();
		this.orders.hasMainOrders = orders.hasMainOrders;
		this.orders.setMessage(orders.getMessage());
		this.orders.addAllFrom(orders);		
		// Invalidated rather than changed, since the whole data set and possibly the row layout
		// mode are replaced.
		notifyDataSetInvalidated();
	}
	
	/**
	 * Must follow setOrders, since orders is null until then; a null incoming list is ignored.
	 */
	public void appendOrders(OrderList incoming){
		if (incoming != null){
			orders.addAllFrom(incoming);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return orders == null ? 0 : orders.getCount();
	}

	@Override
	public Object getItem(int position) {
		// A missing list or an out-of-range position gives null instead of an exception.
		if (orders == null || position < 0 || position >= getCount())
			return null;
		return orders.hasMainOrders ? orders.mainOrders.get(position) : orders
				.getOrders().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (orders.hasMainOrders) {
			// A new row is inflated every time and convertView is ignored, so subOrder starts
			// empty; sub-rows are appended below, and a reused row would still hold the previous
			// order's sub-rows.
			convertView = inflater.inflate(R.layout.order_list_mainitem, null);				
			OrderSummary mainItem = (OrderSummary) orders.mainOrders.get(position);
			mainItem.position = position;
			// Both buttons carry the main order, whose position was just stored, for their click
			// handlers.
			convertView.findViewById(R.id.go_pay).setTag(mainItem);
			convertView.findViewById(R.id.deleteOrder).setTag(mainItem);
			((TextView) convertView.findViewById(R.id.order_no)).setText("主订单号："
					+ mainItem.orderId);
			((TextView) convertView.findViewById(R.id.order_time))
					.setText(mainItem.time);
			((TextView)convertView.findViewById(R.id.order_total)).setText(Html.fromHtml(context.getString(R.string.order_total, mainItem.total)));		
			LinearLayout subLayout = (LinearLayout) convertView.findViewById(R.id.subOrder);
			
			int count = mainItem.orders == null ? 0 : mainItem.orders.size();
			for (int i = 0; i < count; i++) {
				OrderItem item = (OrderItem) mainItem.orders.get(i);
				View subConvertView = inflater.inflate(
						R.layout.order_list_mainitem_item, null);				
				((TextView) subConvertView.findViewById(R.id.order_name))
						.setText(item.getTitle());
				((TextView) subConvertView.findViewById(R.id.order_ad))
						.setText(item.getName());
				((TextView) subConvertView.findViewById(R.id.order_price))
						.setText(item.getPrize());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				subConvertView.setTag(item);
				subLayout.addView(subConvertView, params);
			}
			subLayout.setVisibility(mainItem.isFlag() ? View.VISIBLE : View.GONE);										
		} else {
			OrderViewHolder holder;
			// A recycled main-order row carries no holder, so it is replaced like a missing one.
			if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
				convertView = inflater.inflate(R.layout.order_list_item, null);
				holder = new OrderViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
				holder = (OrderViewHolder)convertView.getTag();
			final OrderItem item = (OrderItem) orders.getOrders().get(position);
			// The position is stored on the item so tag-based click handlers can find the row.
			item.position = position;
			holder.detailsButton.setTag(item);
			holder.commentButton.setTag(item);
			holder.nameView.setText(item.getTitle());
			holder.adView.setText(item.getName());
			
			holder.iconView.setVisibility(View.VISIBLE);
			// Goods types 2 to 5 each get their own ticket icon; other types hide it with
			// INVISIBLE, so the row keeps the icon's space.
			if (2 == item.getGoodsType()) {
				holder.iconView.setImageResource(R.drawable.icon_ticket_dj);
			} else if (3 == item.getGoodsType()) { // 抵用电子卷
				holder.iconView.setImageResource(R.drawable.icon_ticket_dy);
			} else if (4 == item.getGoodsType()) { // 满返电子卷
				holder.iconView.setImageResource(R.drawable.icon_ticket_mf);
			} else if (5 == item.getGoodsType()) { // 折扣电子卷
				holder.iconView.setImageResource(R.drawable.icon_ticket_zk);
			} else 
				holder.iconView.setVisibility(View.INVISIBLE);
			
			// Time and price are made visible again because the tab_other branch hides them, and a
			// recycled row may come from that state.
			holder.timeView.setVisibility(View.VISIBLE);
			holder.priceView.setVisibility(View.VISIBLE);
			holder.priceView.setText(item.getTotal());
			
			// Expired orders show the warning icon and orange time text; the else branch resets
			// both for recycled rows.
			if (item.isExpired()){
				holder.warningView.setVisibility(View.VISIBLE);
				holder.timeView.setTextColor(Color.parseColor("#f96400"));
			}
			else{
				holder.warningView.setVisibility(View.INVISIBLE);
				holder.timeView.setTextColor(Color.parseColor("#aaaaaa"));
			}
			// An order that is always valid shows 永久有效 instead of its time.
			if (item.isAlways()){
				holder.timeView.setText("永久有效");
			}
			else
				holder.timeView.setText(item.getTime());
			
			// Each tab branch sets every control it uses; a message that matches none of the four
			// tabs leaves those controls as the recycled row had them.
			if (orders.getMessage().equals("tab_unused")) {
				holder.statusView.setVisibility(View.GONE);
				holder.useButton.setVisibility(View.VISIBLE);
				holder.commentButton.setVisibility(View.GONE);
				holder.smsView.setVisibility(View.VISIBLE);
				// The code line shows only when a non-empty code exists; otherwise it is INVISIBLE
				// and keeps its space.
				if (item.getCode() != null && item.getCode().length() > 0){
					holder.smsView.setVisibility(View.VISIBLE);
					holder.smsView.setText("验证码:" + item.getCode());
				}				
				else{
					holder.smsView.setVisibility(View.INVISIBLE);
				}				
			} else if (orders.getMessage().equals("tab_unpaid")) {
				holder.statusView.setVisibility(View.GONE);
				holder.useButton.setVisibility(View.GONE);
				holder.commentButton.setVisibility(View.GONE);
				holder.smsView.setVisibility(View.INVISIBLE);
			} else if (orders.getMessage().equals("tab_uncomment")) {
				holder.statusView.setVisibility(View.GONE);
				holder.useButton.setVisibility(View.GONE);
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.smsView.setVisibility(View.INVISIBLE);
			} else if (orders.getMessage().equals("tab_other")) {
				// Other orders show their status text in place of time, price and action buttons;
				// the warning icon is hidden here even for an expired order.
				holder.warningView.setVisibility(View.INVISIBLE);
				holder.timeView.setVisibility(View.INVISIBLE);
				holder.priceView.setVisibility(View.GONE);
				holder.useButton.setVisibility(View.GONE);
				holder.commentButton.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(item.getOrderStatus());
				holder.smsView.setVisibility(View.INVISIBLE);
			}
			// A selected order gets the square_corners_white background and shows its action bar;
			// others get a translucent white colour and no bar.
			if (item.isSelected()){
				convertView.setBackgroundResource(R.drawable.square_corners_white);
				holder.actionBar.setVisibility(View.VISIBLE);
			}
			else{
				convertView.setBackgroundColor(Color.parseColor("#eeffffff"));	
				holder.actionBar.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	
}
