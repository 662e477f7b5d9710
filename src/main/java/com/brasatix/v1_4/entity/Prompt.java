/*
 * Holds one key/value pair; ProductDetail builds its prompts list from these, and either field is
 * null when absent.
 */
package com.brasatix.v1_4.entity;

import java.io.Serializable;

import org.json.JSONObject;

import com.taldatec.json.JsonParams;

public class Prompt implements Serializable {
  
  public String key;
  
  public String value;

  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    this.key = param.getString("key", null);
    this.value = param.getString("value", null);
  }
}
