/*
 * Distinguishes merchant from product targets; Filter stores merchant as "2".
 */
package com.brasatix.v1_4.entity;

public enum TargetType {
  
  /**
   * 商家
   */
  merchant,
  
  /**
   * 商品
   */
  product;
}
