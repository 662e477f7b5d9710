/*
 * Login result callbacks: a Bundle on success, or an error, exception or cancel report.
 */
package com.c.auth;

import android.os.Bundle;

/**
 * 第三方登录的认证信息监听接口
 */
public interface AuthListener {
	void onComplete(Bundle bundle);// 认证成功调用
	void onError(AuthError error); //认证失败。
	void onException(AuthException exception);//认证异常,授权登陆取消、失败等中途退出调用
	void onCancel(); // 取消认证。
}
