/*
 * Empty marker type that makes every implementing model Serializable.
 */
package com.brasatix.model;

import java.io.Serializable;

public interface BaseModel  extends Serializable{
}
