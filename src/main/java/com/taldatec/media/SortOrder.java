/*
 * Direction for sortStrings; asc places nulls first, desc reverses that.
 */
package com.taldatec.media;

public enum SortOrder{
		asc,desc
	}
