package com.brasatix;

/**
 * Which backend the build talks to. The category ids in BrasatixApplication.categoryTable and
 * NearbyActivity differ between the product and the test server.
 */
public enum ServerEnvironment {
	product_environment, test_environment
}
