/*
 * Holds one merchant listing parsed from a JSONObject, keeping every field, coordinates included,
 * as the raw string received. The two E6 getters turn the latitude and longitude strings into ints
 * in millionths of a degree on demand.
 */
package com.brasatix.v1_4.entity;

import java.io.Serializable;

import com.taldatec.download.ValueUtils;
import com.taldatec.json.JsonParams;

import org.json.JSONObject;

/**
 * 商店
 * 
 */
public class Shop extends BaseModel implements Serializable {
  
  /**
   * 商家ID
   */
  public String merchantId;

  /**
   * 商圈ID
   */
  public String businessId;

  /**
   * 商家名称
   */
  public String title;

  /**
   * 商家图片URL
   */
  public String picUrl;

  /**
   * 商家纬度
   */
  public String latitude;

  /**
   * 商家经度
   */
  public String longitude;

  /**
   * 商家地址
   */
  public String address;

  /**
   * 折扣
   */
  public String discount;

  /**
   * 商店名称
   */
  public String shopName;

  /**
   * 商圈名称
   */
  public String area;

  /**
   * 商品数量
   */
  public String goodsNum;

  /**
   * 优惠数量
   */
  public String activityNum;

  /**
   * 距离
   */
  public String distance;

  /**
   * 商家类型
   */
  public String type;

  /**
   * 票券数量
   */
  public String ticketNum;

  /**
   * 人均消费
   */
  public String consume;

  /**
   * 获取商家纬度
   */
  public int getLatitudeE6() {
    // Starts at 0 so a failure caught below returns 0; for latitude "39.5" the result is 39.5 ×
    // 1E6 = 39500000, with the cast dropping any fraction.
    int result = 0;
    try {
      result = (int) (ValueUtils.parseDouble(this.latitude, 0) * 1E6);
    } catch (Exception e) {}
    return result;
  }

  /**
   * 获取商家经度
   */
  public int getLongitudeE6() {
    // Same conversion as getLatitudeE6, applied to longitude; "116.25" gives 116250000.
    int result = 0;
    try {
      result = (int) (ValueUtils.parseDouble(this.longitude, 0) * 1E6);
    } catch (Exception e) {}
    return result;
  }

  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    this.merchantId = param.getString("merchant_id", null);
    this.businessId = param.getString("businesses_id", null);
    this.title = param.getString("title", null);
    this.picUrl = param.getString("pic_url", null);
    // Coordinates stay strings here; call the E6 getters for numeric values.
    this.latitude = param.getString("latitude", null);
    this.longitude = param.getString("longitude", null);
    this.address = param.getString("address", null);
    this.discount = param.getString("discount", null);
    this.shopName = param.getString("shop_name", null);
    this.area = param.getString("area", null);
    this.goodsNum = param.getString("goods_num", null);
    this.activityNum = param.getString("activity_num", null);
    this.distance = param.getString("distance", null);
    // type alone falls back to "0" rather than null; every other field defaults to null.
    this.type = param.getString("type", "0");
    this.ticketNum = param.getString("ticketnum", null);
    this.consume = param.getString("consume", null);
  }
}
