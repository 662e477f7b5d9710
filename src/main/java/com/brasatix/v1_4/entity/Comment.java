/*
 * Holds one user review parsed from a JSONObject and is the element type of the comment lists in
 * ProductDetail and ShopDetail. Numeric fields default to 0 and text fields to null when a key
 * yields nothing.
 */
package com.brasatix.v1_4.entity;

import com.taldatec.json.JsonParams;
import com.brasatix.model.DataItem;

import org.json.JSONObject;

/**
 * 评论
 */
public class Comment implements DataItem {
  
  /**
   * 评论ID
   */
  public int id;

  /**
   * 评论内容
   */
  public String content;

  /**
   * 提交评论时间戳
   */
  public long timestamp;

  /**
   * 用户昵称
   */
  public String nickname;

  /**
   * 是否是自己提交的评论
   */
  public int isMyComment;

  /**
   * 评论提交时间
   */
  public String submitTime;
  
  /**
   * 用户头像
   */
  public String url;

  /**
   * 商店地址
   */
  public String address;
  
  /**
   * 评分
   */
  public int grade;
  
  /**
   * 商店名称
   */
  public String shopName;


  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    this.id = param.getInt("id", 0);
    this.content = param.getString("content", null);
    // Read as a long so values past the int range fit; 0 when absent.
    this.timestamp = param.getLong("timestamp", 0);
    this.nickname = param.getString("nickname", null);
    // Read as an int rather than a boolean; 0 when absent.
    this.isMyComment = param.getInt("ismycomment", 0);
    this.submitTime = param.getString("submittime", null);
    this.url = param.getString("url", null);
    this.address = param.getString("address", null);
    this.grade = param.getInt("grade", 0);
    this.shopName = param.getString("shopname", null);
  }
}
