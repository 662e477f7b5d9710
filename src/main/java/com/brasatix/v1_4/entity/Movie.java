/*
 * Holds one reviewer's comment with its grade and time, plus the Ticket entries listed under it,
 * parsed from a JSONObject.
 */
package com.brasatix.v1_4.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldatec.json.JsonParams;

public class Movie {
  
  /**
   * 用户名字
   */
  public String name;

  /**
   * 评论等级
   */
  public String grade;

  /**
   * 评论
   */
  public String comment;

  /**
   * 评论提交时间
   */
  public String time;

  /**
   * 用户头像
   */
  public String imgUrl;

  /**
   * 票券列表
   */
  public ArrayList tickets = new ArrayList();

  public void parseJson(JSONObject json) {
    JsonParams param = new JsonParams(json);

    this.name = param.getString("name", null);
    // Grade stays a string and falls back to "1", not null.
    this.grade = param.getString("grade", "1");
    this.comment = param.getString("comment", null);
    this.time = param.getString("time", null);
    this.imgUrl = param.getString("img_url", null);

    try {
      // Expects tickets as an object wrapping a ticket array; a missing level throws, and the
      // catch keeps whatever was added so far. Tickets are appended, not replaced, on each call.
      JSONArray array = json.getJSONObject("tickets").getJSONArray("ticket");

      for (int i = 0; i < array.length(); i++) {
        JSONObject _json = array.getJSONObject(i);

        Ticket _ticket = new Ticket();
        _ticket.parseJson(_json);

        tickets.add(_ticket);
      }
    } catch (JSONException e) {}
  }
}
