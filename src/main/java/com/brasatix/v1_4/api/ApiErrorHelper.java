/*
 * Turns request failures into user-facing feedback. errorMessage maps an ApiException's numeric
 * code to a fixed Chinese message and falls back to the caller's default for any other code.
 * showError picks that message and shows it as a long toast, except for one OAuth server code,
 * which instead resets the OAuth state and broadcasts a restart.
 */
package com.brasatix.v1_4.api;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brasatix.BrasatixApplication;
import com.brasatix.error.ApiException;
import com.taldatec.media.OAuthServerException;

public class ApiErrorHelper {
	/**
	 * Only the listed codes replace def. Any other code, including 0, returns def unchanged, so a
	 * null def yields null.
	 */
	public static String errorMessage (ApiException error, String def) {
		String result = def;

		switch (error.getCode()) {
			case 110: {
				result = "您使用的版本过低，某些功能可能无法使用，建议升级到最新的版本。";
				break;
			}
			case 223: {
				result = "认证失败,请重新登录。";
				break;
			}
			case 240: {
				result = "修改个人信息失败,用户昵称长度非法。";
				break;
			}
			case 241: {
				result = "修改个人信息失败,用户昵称重复。";
				break;
			}
			case 242: {
				result = "修改个人信息失败,头像上传失败。";
				break;
			}
			case 301: {
				result = "对不起，不在活动时间范围之内。";
				break;
			}
			case 302: {
				result = "对不起，Mo豆不够。不能参加该活动。";
				break;
			}
			case 303: {
				result = "未参加该活动。";
				break;
			}
			case 304: {
				result = "您参与该活动的条件未满足。";
				break;
			}
			case 305: {
				result = "确认失败。";
				break;
			}
			case 308: {
				result = "奖品已发完。";
				break;
			}
			case 311: {
				result = "奖品赠送失败。";
				break;
			}
			case 312: {
				result = "奖品赠送过于频繁，一个小时后再试。";
				break;
			}
			// Codes 312 and 313 produce the same message.
			case 313: {
				result = "奖品赠送过于频繁，一个小时后再试。";
				break;
			}
			case 331: {
				result = "该商品已经超过限制次数。";
				break;
			}
			case 332: {
				result = "此券已售罄。";
				break;
			}
			default: {
				break;
			}
		}

		return result;
	}

	public static void showError (Context context, Throwable error, String def) {
        // An OAuthServerException with code 410012 clears the stored OAuth values, sends the
        // RESTART broadcast and returns without a toast. Other codes continue to the toast below.
        if( error instanceof OAuthServerException) {
            if(((OAuthServerException) error).getCode() == 410012) {
                // 清空已获取的值
                BrasatixApplication.resetOAuth();
                //重新启动程序
                Intent intent = new Intent ("RESTART");
                BrasatixApplication.getAppContext().sendBroadcast(intent);
                return;
            }
        }

		String response = def;
		
		// Only an ApiException gets a code-based message. Any other Throwable, such as a
		// JSONException from parsing, shows def.
		if (error instanceof ApiException) {
			response = errorMessage ((ApiException)error, def);
		}
    	
		Toast.makeText(context, response, Toast.LENGTH_LONG).show();			
	}
}
