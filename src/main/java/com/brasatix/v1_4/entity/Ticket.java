package com.brasatix.v1_4.entity;

import org.json.JSONObject;

import com.taldatec.json.JsonParams;

/**
 * 票券
 */

public class Ticket implements java.io.Serializable {
    
  /**
   * 票券ID
   */
  public String id;

  /**
   * 票券名称
   */
  public String name;

  /**
   * 图标URL
   */
  public String imgUrl;

  /**
   * 价格
   */
  public String price;

  /**
   * 销售数量
   */
  public String sellCount;

  /**
   * 剩余数量
   */
  public String remainNumber;

  /**
   * Read from the tickets.ticket entries by Movie. Counts and price stay strings, and imgUrl
   * alone defaults to "1" instead of null.
   */
  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    this.name = param.getString("name", null);
    this.imgUrl = param.getString("img_url", "1");
    this.id = param.getString("id", null);
    this.price = param.getString("price", null);
    this.sellCount = param.getString("sell_count", null);
    this.remainNumber = param.getString("remain_number", null);
  }
}
