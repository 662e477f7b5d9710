/*
 * Holds one banner entry and converts it to and from a JSONObject with the same six keys in both
 * directions, so toJson output can be fed back to parseJson; imgUrl, topUrl and goodsType travel
 * under imgurl, topurl and goods_type.
 */
package com.brasatix.v1_4.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldatec.json.JsonParams;

/**
 * banner
 */
public class Banner extends BaseModel {
  
  /**
   * banner ID
   */
  public String id;

  /**
   * banner type
   */
  public String type;

  /**
   * banner 图片URL
   */
  public String imgUrl;

  /**
   * banner url
   */
  public String topUrl;

  /**
   * banner 标题
   */
  public String title;

  /**
   * 产品类型
   */
  public String goodsType;

  public JSONObject toJson() {
    JSONObject obj = null;
    try {
      obj = new JSONObject();
      // org.json removes a key whose value is null, so unset fields are left out of the output
      // rather than written as null.
      obj.put("id", this.id);
      obj.put("type", this.type);
      obj.put("imgurl", this.imgUrl);
      obj.put("topurl", this.topUrl);
      obj.put("title", this.title);
      obj.put("goods_type", this.goodsType);
    } catch (JSONException e) {
      // A JSONException from put makes the method return null, so callers must check the result.
      obj = null;
    }
    return obj;
  }

  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    this.id = param.getString("id", null);
    this.type = param.getString("type", null);
    this.imgUrl = param.getString("imgurl", null);
    this.topUrl = param.getString("topurl", null);
    this.title = param.getString("title", null);
    this.goodsType = param.getString("goods_type", null);
  }
}
