/*
 * Holds a merchant's detail page parsed from a JSONObject: text fields plus lists of Product
 * goods, Comment reviews and string features, atmos and dishes. parseJson reads the text fields
 * and then fills each list through private helpers that swallow JSON errors, so a missing or
 * malformed list never stops the others. State is private and exposed through getters, which hand
 * back the live list objects rather than copies.
 */
package com.brasatix.v1_4.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldatec.json.JsonParams;

/**
 * 商店详细信息
 * 
 */
public class ShopDetail implements Serializable {
  
  /**
   * 商家名称
   */
  private String name;

  /**
   * 地址
   */
  private String address;

  /**
   * 折扣数
   */
  private String discount;

  /**
   * 商家简介
   */
  private String remark;

  /**
   * 商家图片
   */
  private String url;

  /**
   * 商家简介
   */
  private String content;

  /**
   * 商家ID
   */
  private String shopId;

  /**
   * 商品数
   */
  private String goodNum;

  /**
   * 商家电话
   */
  private String phone;

  /**
   * 营业时间
   */
  private String time;

  /**
   * 评论数
   */
  private String comNum;

  /**
   * 纬度
   */
  private String latitude;

  /**
   * 经度
   */
  private String longitude;

  /**
   * 距离
   */
  private String distance;

  /**
   * 人均消费
   */
  private String consume;

  /**
   * 评论等级
   */
  private String grade;

  /**
   * 优惠列表
   */
  private ArrayList goods = new ArrayList();

  /**
   * 标签列表
   */
  private ArrayList features = new ArrayList();

  /**
   * 环境列表
   */
  private ArrayList atmos = new ArrayList();

  /**
   * 评论列表
   */
  private ArrayList comments = new ArrayList();

  /**
   * 菜品列表
   */
  private ArrayList dishes = new ArrayList();

  /**
   * Appends the value string of each parent.node entry to list; a missing wrapper adds nothing,
   * and an entry lacking value stops the loop with earlier values kept. It never clears list, so
   * repeated parseJson calls accumulate duplicates in features, atmos and dishes.
   */
  private void parseStringList(JSONObject json, ArrayList list, String parent, String node) {
    try {
      JSONArray array = json.getJSONObject(parent).getJSONArray(node);

      for (int i = 0; i < array.length(); i++) {
        JSONObject obj = array.getJSONObject(i);
        String value = obj.getString("value");
        list.add(value);
      }
    } catch (JSONException e) {}
  }

  private void parseGoods(JSONObject json) {
    // Clearing before the try means goods is emptied even when the goods array is missing.
    goods.clear();

    try {
      JSONArray array = json.getJSONObject("goods").getJSONArray("good");

      for (int i = 0; i < array.length(); i++) {
        JSONObject obj = array.getJSONObject(i);

        Product g = new Product();
        g.parseJson(obj);
        goods.add(g);
      }
    } catch (JSONException e) {}
  }

  private void parseComments(JSONObject json) {
    try {
      // Comments are cleared first, so re-parsing replaces rather than appends them.
      comments.clear();

      JSONArray array = json.getJSONObject("comments").getJSONArray("comment");

      for (int i = 0; i < array.length(); i++) {
        JSONObject jsonComment = array.getJSONObject(i);
        Comment comment = new Comment();
        comment.parseJson(jsonComment);
        comments.add(comment);
      }
    } catch (JSONException e) {}
  }
  public String getName() {
    return name;
  }

  /**
   * Every text field, including latitude, longitude and grade, stays a string with null as its
   * fallback.
   */
  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);
    this.name = param.getString("name", null);
    this.address = param.getString("address", null);
    this.discount = param.getString("discount", null);
    this.remark = param.getString("remark", null);
    this.url = param.getString("url", null);
    this.content = param.getString("content", null);
    this.shopId = param.getString("shop_id", null);
    this.goodNum = param.getString("good_num", null);
    this.phone = param.getString("phone", null);
    this.time = param.getString("time", null);
    this.comNum = param.getString("comnum", null);
    this.latitude = param.getString("latitude", null);
    this.longitude = param.getString("longitude", null);
    this.distance = param.getString("distance", null);
    this.consume = param.getString("consume", null);
    this.grade = param.getString("grade", null);
    this.parseGoods(json);
    this.parseComments(json);
    // Each list sits under its own parent key and item key, such as features.feature.
    this.parseStringList(json, this.features, "features", "feature");
    this.parseStringList(json, this.atmos, "atmos", "atmo");
    this.parseStringList(json, this.dishes, "dishes", "dishe");
  }
  public String getAddress() {
    return address;
  }
  public String getDiscount() {
    return discount;
  }

  public String getRemark() {
    return remark;
  }
  public String getUrl() {
    return url;
  }

  public String getContent() {
    return content;
  }
  public String getShopId() {
    return shopId;
  }
  public String getGoodNum() {
    // Unlike the other getters, this one substitutes "0" when good_num was absent and the field is
    // null.
    return goodNum == null ? "0" : goodNum;
  }
  /**
   * Returns the internal list itself; it holds Product objects, so callers must cast elements.
   */
  public ArrayList getGoods() {
    return goods;
  }
  public String getPhone() {
    return phone;
  }
  public String getTime() {
    return time;
  }
  public String getComNum() {
    return comNum;
  }
  /**
   * The internal list itself, holding Comment objects.
   */
  public ArrayList getComments() {
    return comments;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getConsume() {
    return consume;
  }

  public String getGrade() {
    return grade;
  }

  /**
   * Raw list of String values, returned without copying, as are atmos and dishes.
   */
  public ArrayList getFeatures() {
    return features;
  }

  public ArrayList getAtmos() {
    return atmos;
  }

  public ArrayList getDishes() {
    return dishes;
  }
}
