/*
 * Wraps a numeric API result code in a checked exception and turns such codes into short toast
 * messages. showError passes a generic fallback text to showErrorMessage. showErrorMessage picks a
 * fixed message for each code it knows, or the caller's default for any other code, and shows it
 * through the application context.
 */
package com.brasatix.error;

import android.widget.Toast;

import com.brasatix.BrasatixApplication;

public class ApiException extends Exception {

	private int code = 0;

	public ApiException(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static void showError(int code) {
		showErrorMessage(code, "请求数据异常");
	}

	public static void showErrorMessage(int code, String defaultMsg) {
		// Code 110 shows no toast at all; every other code, known or unknown, shows one.
		if (code != 110) {
			String msg = defaultMsg;
			switch (code) {
			case 110:
				msg = "您使用的版本过低，某些功能可能无法使用，建议升级到最新的版本。";
				break;
			case 240:
				msg = "修改个人信息失败,用户昵称长度非法。";
				break;
			case 241:
				msg = "修改个人信息失败,用户昵称重复。";
				break;
			case 242:
				msg = "修改个人信息失败,头像上传失败。";
				break;
			case 223:
				msg = "认证失败,请重新登录。";
				break;
			case 301:
				msg = "对不起，不在活动时间范围之内。";
				break;
			case 302:
				msg = "对不起，Mo豆不够。不能参加该活动。";
				break;
			case 303:
				msg = "未参加该活动。";
				break;
			case 304:
				msg = "您参与该活动的条件未满足。";
				break;
			case 305:
				msg = "确认失败。";
				break;
			case 308:
				msg = "奖品已发完。";
				break;
			case 311:
				msg = "奖品赠送失败。";
				break;
			case 312:
				msg = "奖品赠送过于频繁，一个小时后再试。";
				break;
			case 313:
				msg = "奖品赠送过于频繁，一个小时后再试。";
				break;
			case 331:
				msg = "您购买的数量已经达到限额，不能再购买";
				break;
			case 332:
				msg = "此券已售罄。";
				break;
			default:
				break;
			}

			// Toast needs a thread with a Looper, so callers normally invoke this on the UI
			// thread.
			Toast.makeText(BrasatixApplication.appContext, msg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
