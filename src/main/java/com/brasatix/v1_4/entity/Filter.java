/*
 * Holds one filter option, maps its numeric type code to TargetType and back, and can duplicate
 * itself with copy.
 */
package com.brasatix.v1_4.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldatec.json.JsonParams;

public class Filter extends BaseModel {

  /**
   * 筛选名称
   */
  public String name;

  /**
   * target type
   */
  public TargetType type;

  /**
   * 是否是新的筛选项
   */
  public boolean isNew;

  /**
   * 复制
   */
  public Filter copy() {
    // Every field is a String, an enum constant or a boolean, so the duplicate shares nothing
    // mutable with the original.
    Filter copy = new Filter();
    copy.name = this.name;
    copy.type = this.type;
    copy.isNew = this.isNew;
    return copy;
  }

  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    this.name = param.getString("name", null);
    // Only the string "2" means merchant; "1", any other code or a missing key (default "product")
    // yields product.
    if ("2".equals(param.getString("type", "product"))) {
      this.type = TargetType.merchant;
    } else {
      this.type = TargetType.product;
    }
    this.isNew = param.getBoolean("isNew", false);
  }

  public JSONObject toJson() {
    JSONObject o = null;
    try {
      o = new JSONObject();
      o.put("name", this.name);
      if (this.type == TargetType.merchant) {
        o.put("type", "2");
      } else {
        o.put("type", "1");
      }
      o.put("isNew", this.isNew);
    } catch (JSONException e) {
      o = null;
    }
    return o;
  }
}
