/*
 * Holds full product details parsed from a JSONObject in one of two layouts chosen by isNewType.
 * Both layouts share the scalar fields; the new one adds goodNum and a goodsList of OrderItem, the
 * old one adds effect times, remark, shop count, lights, prompts, StoreLocation shops and Comment
 * entries. parseLights and parsePrompts catch their own errors, but the goods, shop and comment
 * arrays are read inside one try, so a failure there stops the rest of that branch.
 */
package com.brasatix.v1_4.entity;

import android.util.Log;

import com.taldatec.download.ValueUtils;
import com.taldatec.json.JsonParams;
import com.brasatix.model.StoreLocation;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月光币详细信息
 * 
 */
public class ProductDetail implements Serializable {
  
  /**
   * 积分
   */
  public int point;

  /**
   * 限制买的数量
   */
  public int limitCount;

  /**
   * 喜爱数量
   */
  public int followersCount;

  /**
   * 商店图标
   */
  public String urlLarge;

  /**
   * 商店缩略图标
   */
  public String urlSmall;

  /**
   * 名字
   */
  public String title;

  /**
   * 电话
   */
  public String phone;

  /**
   * 规则
   */
  public String content;

  /**
   * 有效期
   */
  public String expiredTime;

  /**
   * 出售时间
   */
  public String shelvesTime;

  /**
   * 是否一直有效
   */
  public int isAlways;

  /**
   * 评论数量
   */
  public int commentsCount;

  /**
   * 剩余数量
   */
  public int remainNumber;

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
   * 支付钱数
   */
  public String payPrice;

  /**
   * 折扣
   */
  public String discount;

  /**
   * 等级
   */
  public int grade;

  /**
   * 是否是热点项目
   */
  public int isHot;

  /**
   * 销量
   */
  public int sellCount;

  /**
   * Set only by the old layout, from the shopnum key.
   */
  public int shopNum;

  /**
   * 月光币商品URL
   */
  public String productUrl;

  /**
   * 附加内容
   */
  public String info;

  /**
   * 有效期(旧版)
   */
  public String effectTimes;

  /**
   * 备注
   */
  public String remark;

  /**
   * 商店列表
   */
  public ArrayList<StoreLocation> shops = new ArrayList<StoreLocation>();

  /**
   * 产品列表
   */
  public ArrayList<OrderItem> goodsList = new ArrayList<OrderItem>();
  
  /**
   * Set only by the new layout, from the goodnum key.
   */
  public int goodNum;
  /**
   * 评论列表
   */
  public ArrayList<Comment> comments = new ArrayList<Comment>();

  /**
   * 提示列表
   */
  public ArrayList<Prompt> prompts = new ArrayList<Prompt>();

  /**
   * 亮点列表
   */
  public ArrayList<String> lights = new ArrayList<String>();

  /**
   * Rebuilds lights from the value of each lights.light entry; a missing wrapper leaves the list
   * empty, and an entry without value ends the loop with earlier entries kept.
   */
  private void parseLights(JSONObject json) {
    try {
      lights.clear();

      JSONArray array = json.getJSONObject("lights").getJSONArray("light");

      for (int i = 0; i < array.length(); i++) {
        JSONObject obj = array.getJSONObject(i);
        String light = obj.getString("value");

        lights.add(light);
      }
    } catch (JSONException e) {}
  }

  /**
   * Rebuilds prompts from the prompts.prompt array, each entry parsed by Prompt; a missing wrapper
   * leaves the list empty.
   */
  private void parsePrompts(JSONObject json) {
    try {
      prompts.clear();

      JSONArray array = json.getJSONObject("prompts").getJSONArray("prompt");

      for (int i = 0; i < array.length(); i++) {
        JSONObject obj = array.getJSONObject(i);

        Prompt p = new Prompt();
        p.parseJson(obj);

        prompts.add(p);
      }
    } catch (JSONException e) {}
  }

  /**
   * 解析JSON数据
   * @param json JSON数据
   * @param isNewType 是否是后台新类型数据
   */
  public void parseJson(JSONObject json, boolean isNewType) {
    JsonParams param = new JsonParams(json);

    // These keys are read for both layouts; oldprize and pay_prize feed oldPrice and payPrice.
    this.followersCount = param.getInt("followers_count", 0);
    this.urlLarge = param.getString("url_large", null);
    this.urlSmall = param.getString("url_small", null);
    this.title = param.getString("title", null);
    this.phone = param.getString("phone", null);
    this.content = param.getString("content", null);
    this.expiredTime = param.getString("expiredtime", null);
    this.shelvesTime = param.getString("shelvestime", null);
    this.isAlways = param.getInt("is_always", 0);
    this.commentsCount = param.getInt("comments_count", 0);
    this.remainNumber = param.getInt("remain_number", 0);
    this.goodsType = param.getInt("goods_type", 0);
    this.oldPrice = param.getString("oldprize", null);
    this.prize = param.getString("prize", null);
    this.payPrice = param.getString("pay_prize", null);
    this.discount = param.getString("discount", null);
    this.grade = param.getInt("grade", 0);
    this.isHot = param.getInt("ishot", 0);
    this.limitCount = param.getInt("limit_count", 0);
    this.point = param.getInt("point", 0);
    this.sellCount = param.getInt("sell_count", 0);
    this.productUrl = param.getString("product_url", null);
    this.info = param.getString("info", null);

    try {
      
      if (isNewType) {
        // goodNum is read before the array lookup, so it keeps its value even when the goods array
        // is missing.
        this.goodNum = param.getInt("goodnum", 0);

        // Items are appended without clearing goodsList, so parsing twice into the same object
        // duplicates them.
        JSONArray array = json.getJSONObject("goods").getJSONArray("good");
        for (int i = 0; i < array.length(); i++) {
          JSONObject obj = array.getJSONObject(i);

          OrderItem item = new OrderItem();
          item.parseJson(obj);

          this.goodsList.add(item);
        }
        
      } else {
        this.phone = param.getString("phone", null);
        this.effectTimes = param.getString("effect_times", null);
        this.remark = param.getString("remark", null);
        this.shopNum = param.getInt("shopnum", 0);
        // Both helpers clear their lists and swallow their own exceptions, so missing lights or
        // prompts do not stop the shop and comment parsing below.
        this.parseLights(json);
        this.parsePrompts(json);
        // Shop entries use strict getString, so an entry lacking any key read below throws and
        // skips the remaining shops and every comment.
        JSONArray arrayShops = json.getJSONObject("shops").getJSONArray("shop");
        Log.e("", "=========array"+ arrayShops);
        for (int i = 0; i < arrayShops.length(); i++) {
          JSONObject _json = arrayShops.getJSONObject(i);

          StoreLocation _shop = new StoreLocation();
          _shop.setAddress(_json.getString("address"));
          _shop.setName(_json.getString("name"));
          _shop.setPhone(_json.getString("phone"));
          _shop.setProvince(_json.getString("time"));
          _shop.setCity(_json.getString("area"));
          _shop.setDistrict(_json.getString("shop_id"));
          // Coordinates arrive as strings and are parsed to doubles with 0.0 as the fallback.
          double dLatitude = ValueUtils.parseDouble(_json.getString("latitude"), 0.0);
          double dLongitude = ValueUtils.parseDouble(_json.getString("longitude"), 0.0);
          _shop.setLatitude(dLatitude);
          // Each coordinate is passed both in degrees and as an int in millionths of a degree; for
          // example 39.5 becomes 39500000, with any finer fraction dropped by the cast.
          _shop.setLatitude((int) (dLatitude * 1000000));
          _shop.setLongitude(dLongitude);
          _shop.setLongitude((int) (dLongitude * 1000000));

          this.shops.add(_shop);
        }

        // comment
        JSONArray arrayComments = json.getJSONObject("comments").getJSONArray("comment");

        // Comments, like shops and goods, are appended without clearing the list first.
        for (int i = 0; i < arrayComments.length(); i++) {
          JSONObject _json = arrayComments.getJSONObject(i);
          Comment _comment = new Comment();
          _comment.parseJson(_json);

          this.comments.add(_comment);
        }
      }

    } catch (JSONException e) {
      // A JSONException here only prints its stack trace; fields set before the failure keep their
      // values and the method returns normally.
      e.printStackTrace();
    }
  }
}
