/*
 * Holds a result code and a count read from a JSONObject, both defaulting to 0.
 */
package com.brasatix.v1_4.entity;

import com.taldatec.json.JsonParams;

import org.json.JSONObject;

public class ResultCount {
  
  public int result;
  
  public int count;
  
  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    this.result = param.getInt("result", 0);
    this.count = param.getInt("count", 0);
  }
}
