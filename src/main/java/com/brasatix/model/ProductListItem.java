package com.brasatix.model;

/**
 * One product row of products.get / popular.recommend.get, filled by ProductListParser and
 * RecommendListParser and shown by ProductList.
 */
public class ProductListItem implements DataItem {
	/** product_id; sent back as the paging id and as the detail screen's extra */
	public String id;
	public String title;
	public String latitude;
	public String longitude;
	public String expiredTime;
	public String address;
	/** buy_count */
	public String soldCount;
	public String grade;
	public String isHot;
	/** pic_url, else url */
	public String imageUrl;
	public String oldPrize;
	public String prize;
	public String discount;
	/** timestamp, sent back as the paging cursor */
	public String cursor;
	public String shelvesTime;
	/** goods_type: 2-5 coupon kinds, 6 package */
	public int type;
	public int distance;
	/** shop_name */
	public String shop;
	/** pay_prize */
	public String price;
	public String shopId;
}
