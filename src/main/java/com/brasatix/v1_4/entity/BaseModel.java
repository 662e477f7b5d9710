/*
 * Empty abstract base shared by Banner, Filter and Shop.
 */
package com.brasatix.v1_4.entity;

public abstract class BaseModel {
}
