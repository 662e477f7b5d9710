/*
 * Holds summary data for one product parsed from a JSONObject; ShopDetail builds its goods list
 * from these. Prices and discount stay strings as received, while counts and type are ints
 * defaulting to 0.
 */
package com.brasatix.v1_4.entity;

import java.io.Serializable;

import com.taldatec.json.JsonParams;

import org.json.JSONObject;

/**
 * 币的简单信息
 * 
 */
public class Product implements Serializable {

  /**
   * ID
   */
  public int id;

  /**
   * 出售数量
   */
  public int buyCount;

  /**
   * 产品名称
   */
  public String title;

  /**
   * 图片URL
   */
  public String picUrl;

  /**
   * 月光币类型
   */
  public int goodsType;

  /**
   * 原价
   */
  public String oldPrice;

  /**
   * 价格描述
   */
  public String prize;

  /**
   * 支付价格
   */
  public String payPrice;

  /**
   * 折扣
   */
  public String discount;

  /**
   * 剩余数量
   */
  public int remainCount;

  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    // The id comes from product_id and the prices from oldprize and pay_prize, keys that differ
    // from the field names.
    this.id = param.getInt("product_id", 0);
    this.title = param.getString("title", null);
    this.picUrl = param.getString("pic_url", null);
    this.buyCount = param.getInt("buy_count", 0);
    this.goodsType = param.getInt("goods_type", 0);
    this.oldPrice = param.getString("oldprize", null);
    this.prize = param.getString("prize", null);
    this.payPrice = param.getString("pay_prize", null);
    this.discount = param.getString("discount", null);
    this.remainCount = param.getInt("remain_count", 0);
  }
}
