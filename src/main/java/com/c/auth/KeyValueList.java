/*
 * Keeps keys and values in two parallel lists, where index i in one matches index i in the other,
 * so each add and remove changes both lists together. put ignores an empty key or value but
 * accepts duplicate keys, and key lookups only find the first match.
 */
package com.c.auth;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Key和Value的集合列表
 */
public class KeyValueList {
	
	/** key的列表 ,键*/
	private ArrayList keys;
	/** value的列表,值*/
	private ArrayList values;
	
	{
		this.keys = new ArrayList();
		this.values = new ArrayList();
	}
	
	/**
	 * 获取key的索引
	 * @param key key值
	 * @return 当key不存在于keys中时返回-1,否则返回key的索引值
	 */
	private int indexOfKey(String key) {
		if (this.keys.contains(key))
			return this.keys.indexOf(key);
		return -1;
	}
	
	/**
	 * 获取key列表的大小
	 * @return key的数量
	 */
	public int size() {
		return this.keys.size();
	}
	
	/**
	 * 根据key列表的索引获取对应的key
	 * @param index key列表的索引
	 * @return 在索引位于0与key列表的大小之间的情况下,返回对应的key,否则返回空字符串
	 */
	public String getKeyAt(int index){
		// An out-of-range index gives an empty string here, while getValueAt gives null.
		if ((index >= 0) && (index < this.keys.size()))
			return (String)this.keys.get(index);
		return "";
	}
	
	/**
	 * 移除key列表中的值
	 * @param key key值
	 */
	public void removeKey(String key) {
		int i = this.keys.indexOf(key);
		if (i >= 0) {
			this.keys.remove(i);
			this.values.remove(i);
		}
	}

	public void put(String key, String value) {
		if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
			this.keys.add(key);
			this.values.add(value);
		}
	}
	
	public String getValueAt(int index){
		String value = null;
		if ((index >= 0) && (index < this.keys.size()))
			value = (String)this.values.get(index);
		return value;
	}
	
	public String getValueByKey(String key) {
		String value = null;
		// A missing key gives -1, so the result is null.
		int i = indexOfKey(key);
		if ((i >= 0) && (i < this.keys.size()))
			value = (String)this.values.get(i);
		return value;
	}
	
}
