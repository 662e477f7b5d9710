/*
 * Fills hot-goods rows from a list of Product objects. getView reuses or inflates a row with its
 * HotGoodsViewHolder and writes the bought and remaining counts, the price and the title. It then
 * submits an ImageViewLoader for the picture to TaskManager, and all rows share one images list.
 */
package com.brasatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.download.ResourceImageGetter;
import com.taldatec.download.ValueUtils;
import com.taldatec.loader.TaskManager;
import com.brasatix.R;
import com.brasatix.imageloader.ImageViewLoader;
import com.brasatix.v1_4.entity.Product;

import net.jalvaria.html.HtmlParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释: 热销商品适配器
 */
public class HotGoodsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items = null;
	private List images = new ArrayList();
	
	public HotGoodsAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : (Product) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotGoodsViewHolder holder;
		if (convertView == null){
			convertView = View.inflate(context, R.layout.v1_4_hot_good_list_item, null);
			holder = new HotGoodsViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.buyNumView = (TextView)convertView.findViewById(R.id.buy_num);
			holder.remainNumView = (TextView)convertView.findViewById(R.id.remain_num);
			holder.typeMarkView = (ImageView)convertView.findViewById(R.id.type_mark);
			holder.priceView = (TextView)convertView.findViewById(R.id.price);
			holder.imageView = (ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}
		else
			holder = (HotGoodsViewHolder)convertView.getTag();
		Product item = (Product)getItem(position);
		int type = item.goodsType;
		holder.buyNumView.setText(item.buyCount + "人已获取");
		holder.remainNumView.setText("剩余" + item.remainCount);
		
		// Types 2, 3, 4 and 5 count as tickets and get a coupon icon before the title; any other
		// type shows the plain title.
		boolean isTicket = type == 2 || type == 3 || type == 4 || type == 5;
		// A price above 1e-4 shows in red with a ￥ sign, so "12.5" gives "￥12.5". Zero or less, or
		// a price for which parseDouble returns its 0.0 default, shows the free label in green.
		if (ValueUtils.parseDouble(item.payPrice, 0.0) > 1e-4){
			holder.priceView.setText("￥" + item.payPrice);
			holder.priceView.setTextColor(Color.parseColor("#d0150e"));
		}
		else{
			holder.priceView.setText("免费获取");
			holder.priceView.setTextColor(Color.parseColor("#639c00"));
		}
		
		if (isTicket){
			HtmlParser parser = new HtmlParser(new ResourceImageGetter(context));
			// The title is wrapped with an icon_coupon image tag and passed through HtmlParser
			// with a ResourceImageGetter so the icon appears in front of it.
			holder.nameView.setText(parser.parse(String.format("<img>icon_coupon</img> %s", item.title)));
		}
		else
			holder.nameView.setText(item.title);
		
		// context must be an Activity for this cast.
		ImageViewLoader imageLoader = new ImageViewLoader((Activity)context, item.picUrl, holder.imageView, images);
		TaskManager.getInstance().submit(context, imageLoader);
		
		return convertView;
	}

}
