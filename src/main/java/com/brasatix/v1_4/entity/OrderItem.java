/*
 * Holds one goods line (name, merchant, quantity, price strings, id, type, thumbnail) read from a
 * JSONObject; ProductDetail fills its goodsList with these from the goods.good array.
 */
package com.brasatix.v1_4.entity;

import java.io.Serializable;

import org.json.JSONObject;

import com.taldatec.json.JsonParams;

/**
 * 订单项
 * 
 */
public class OrderItem implements Serializable {
  
  /**
   * 月光币名字
   */
  public String name;

  /**
   * 商家名字
   */
  public String merchantName;

  /**
   * 项数量
   */
  public int num;

  /**
   * 价格
   */
  public String prize;

  /**
   * 小计
   */
  public String subtotal;

  /**
   * 产品ID
   */
  public String id;

  /**
   * 商品类型
   */
  public int type;

  /**
   * 图片缩略图
   */
  public String img;

  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    this.name = param.getString("name", null);
    this.merchantName = param.getString("merchant_name", null);
    // num and type are ints defaulting to 0, while prize and subtotal stay unparsed strings.
    this.num = param.getInt("num", 0);
    this.prize = param.getString("prize", null);
    this.subtotal = param.getString("subtotal", null);
    this.id = param.getString("id", null);
    this.type = param.getInt("type", 0);
    this.img = param.getString("img", null);
  }
}
