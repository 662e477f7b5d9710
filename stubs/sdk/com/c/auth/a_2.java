/* Stand-in for the Sina Weibo SDK's access token under the name com.c.auth.a_2 (outside SDK, not served
 * by any registry): the one concrete token class, which is also a com.c.a.a.a_2, WeiboToken and WeiboAPI. */
package com.c.auth;

public class a_2 extends com.c.a.a.a_2 {
	public a_2(String token, String expiresIn) {
		super(token, expiresIn);
	}
}
