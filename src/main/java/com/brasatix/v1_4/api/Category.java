package com.brasatix.v1_4.api;

/**
 * RecommendApi sends these names verbatim as the type value, so renaming a constant changes the
 * requests.
 */
public enum Category {
	food, // 美食
	life, // 生活
	joy; // 娱乐

}
