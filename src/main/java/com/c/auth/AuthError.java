/*
 * A Throwable that carries a third-party login error code and message alongside its detail
 * message.
 */
package com.c.auth;

/**
 *	第三方登陆异常
 */
public class AuthError extends Throwable {
	
	/** 错误码 */
	private int code;//错误码
	/**错误信息*/
	private String message;

    public AuthError(String detailMessage,int errorCode,String errorMessage) {
        super(detailMessage);
        this.code= errorCode;
        this.message= errorMessage;
    }
}
