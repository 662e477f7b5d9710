/*
 * Client-side helpers for handing payments to a separate server app named by a fixed package and
 * action. Payment calls build an Intent bound to that package and attach PAY_TYPE. They then add
 * either one params object or individual string extras, and start it for a result with
 * REQUEST_CODE_DIRECT_PAY. Other helpers check whether the server is installed or older than a
 * given version name. Others copy an APK out of assets into private storage and open the system
 * installer on it. The rest register and unregister a receiver for pay result broadcasts.
 */
package com.taldatec.moboplus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.taldatec.moboplus.params.DirectPayRequestParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * MoboPlus 支付服务，提供直接支付等支付服务
 * 
 * 
 */
public class MoboPlusService implements MoboPlusConstants {
	/**
	 * Payment Intents use this action inside SERVER_PACKAGE_NAME, and isServerInstalled queries
	 * the same pair.
	 */
	private static final String SERVER_ACTION_NAME = "com.taldatec.moboplus.pay";
	private static final String SERVER_PACKAGE_NAME = "com.taldatec.moboplus";

	/**
	 * 支付结果广播接收器
	 *
	 */
	public static class PayResultBroadcastReceiver extends BroadcastReceiver {

		@Override
		@Deprecated
		public void onReceive(Context context, Intent intent) {
			// Reads the result code, or RESULT_CODE_PAY_RESULT_UNKNOWN when the extra is missing,
			// and passes it to the int overload that subclasses override.
			int resultCode = intent.getIntExtra(TAG_RESULT_CODE, RESULT_CODE_PAY_RESULT_UNKNOWN);
			onReceive(context, resultCode);
		}

		/**
		 * 接收到支付结果后的处理函数。子类如需要使用去有该功能，则应该重载该方法来实现相关功能配置
		 * @param context
		 * @param resultCode
		 */
		public void onReceive(Context context, int resultCode) {

		}
	}

	/**
	 * 当前SDK支持的版本名称段的数量，例如：3.1.2.0 共包含4段
	 */
	private static final int VERSIN_NAME_SEGMENT_COUNT = 4;

	/**
	 * 比较版本名称大小
	 * @param version1 第一个版本名称
	 * @param version2 第二个版本名称
	 * @return 若版本1比版本2大，返回1；版本1等于版本2返回0；小于返回-1
	 */
	private static int compareVersion(String version1, String version2) {
		// split takes a regex, so the dot is escaped.
		String[] segements1 = version1.split("\\.");
		String[] segements2 = version2.split("\\.");

		// Both names need exactly four parts; otherwise the exception text shows the pattern built
		// below, "X.X.X.X" once the trailing dot is cut.
		if (segements1.length != VERSIN_NAME_SEGMENT_COUNT || segements2.length != VERSIN_NAME_SEGMENT_COUNT) {
			String fmt = "";
			for (int i = 0; i < VERSIN_NAME_SEGMENT_COUNT; i++) {
				fmt += "X.";
			}
			fmt = fmt.substring(0, fmt.length() - 1);
			throw new IllegalArgumentException("Version name must as format: " + fmt);
		}

		for (int i = 0; i < VERSIN_NAME_SEGMENT_COUNT; i++) {
			// 较长的数字段更大，长度相同时按字符比较
			int tmpCompare = segements1[i].length() != segements2[i].length()
					? segements1[i].length() - segements2[i].length()
					: segements1[i].compareTo(segements2[i]);
			if (tmpCompare < 0) {
				return -1;
			} else if (tmpCompare > 0) {
				return 1;
			} else {
				continue;
			}
		}

		return 0;
	}

	/**
	 * 在SD卡上创建一个目录
	 * @param folderName 目录名称
	 */
	private static void createFolderInSDCard(String folderName) {
		// The folder sits under the external storage root; an existing folder is left alone, and
		// the result of mkdirs isn't checked.
		String filePath = Environment.getExternalStorageDirectory() + "/" + folderName;
		File folder = new File(filePath);

		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	/**
	 * 直接支付相关操作,用于执行支付操作
	 * 
	 * @param activity 当前Activity
	 * @param params 直接支付参数
	 */
	public static void directPay(Activity activity, DirectPayRequestParams params) {
		// The outcome comes back to the activity's onActivityResult under REQUEST_CODE_DIRECT_PAY.
		activity.startActivityForResult(getDirectPayIntent(activity, params), REQUEST_CODE_DIRECT_PAY);
	}

	/**
	 *
	 * @param activity the activity which want to start MoboPlus Server
	 * @param apiName
	 * @param platformId
	 * @param merchantNumber
	 * @param orderNumber
	 * @param orderDate
	 * @param tradeAmount
	 * @param backurl
	 * @param merchantParam
	 * @param orderSummary
	 * @param sigMessage
	 * @deprecated use {@link #directPay(Activity, DirectPayRequestParams)}
   */
	@Deprecated
	public static void directPay(Activity activity, String apiName, String platformId, String merchantNumber,
								 String orderNumber, String orderDate, String tradeAmount, String backurl, String merchantParam, String orderSummary, String sigMessage) {
		activity.startActivityForResult(getDirectPayIntent(activity, apiName, platformId, merchantNumber, orderNumber,
				orderDate, tradeAmount, backurl, merchantParam, orderSummary, sigMessage), REQUEST_CODE_DIRECT_PAY);
	}

	/**
	 * 从assets目录下拷贝文件到应用私有目录（其他应用只能读取，不能改写）
	 *
	 * @param context  Android Context
	 * @param fileName 目标文件名称
	 * @param filePath 拷贝到的私有文件路径，只取其文件名
	 * @throws IOException
	 */
	private static void fromAssetsCopyFileToSD(Context context, String fileName, String filePath) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			// The asset is read by its assets-relative name, but the output goes into the app's
			// files directory under only the last component of filePath.
			inputStream = context.getAssets().open(fileName);
			outputStream = context.openFileOutput(getFileName(filePath), Context.MODE_WORLD_READABLE);

			// Copies in 100 KB blocks until read returns -1; each write covers only the tmpCount
			// bytes actually read.
			byte[] buffer = new byte[100 * 1024];
			int tmpCount = 0;

			while (true) {
				tmpCount = inputStream.read(buffer);
				if (tmpCount < 0) {
					break;
				}
				outputStream.write(buffer, 0, tmpCount);
			}
		} finally {
			// Close errors are swallowed so they can't replace an exception thrown by the copy
			// itself.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 构造参数，以启动直接支付行为
	 *
	 * @param context
	 * @param params  直接支付参数
	 * @return
	 */
	private static Intent getDirectPayIntent(Context context, DirectPayRequestParams params) {
		Intent intent = getMoboPlusIntent(context);

		intent.putExtra(PAY_TYPE, PAY_TYPE_DIRECT_PAY);
		// All fields travel inside this one extra rather than under the separate per-field keys.
		intent.putExtra(DIRECT_PAY_PARAMS, params);

		return intent;
	}

	/**
	 * 构造参数，以启动直接支付行为
	 *
	 * @param context
	 * @param apiName
	 * @param platformId
	 * @param merchantNumber
	 * @param orderNumber
	 * @param orderDate
	 * @param tradeAmount
	 * @param backurl
	 * @param merchantParam
	 * @param orderSummary
	 * @param sigMessage
	 * @return
	 */
	private static Intent getDirectPayIntent(Context context, String apiName, String platformId,
											 String merchantNumber, String orderNumber, String orderDate, String tradeAmount, String backurl,
											 String merchantParam, String orderSummary, String sigMessage) {
		Intent intent = getMoboPlusIntent(context);

		intent.putExtra(PAY_TYPE, PAY_TYPE_DIRECT_PAY);
		// Each argument becomes its own string extra. The keys don't always match the parameter
		// names: orderNumber goes under TRADE_NUMBER, orderDate under TRADE_DATE, backurl under
		// MERCHANT_URL and orderSummary under TRADE_SUMMARY.
		intent.putExtra(API_NAME, apiName);
		intent.putExtra(PLATFORM_ID, platformId);
		intent.putExtra(MERCHANT_NUMBER, merchantNumber);
		intent.putExtra(TRADE_NUMBER, orderNumber);
		intent.putExtra(TRADE_DATE, orderDate);
		intent.putExtra(AMOUNT, tradeAmount);
		intent.putExtra(MERCHANT_URL, backurl);
		intent.putExtra(MERCHANT_PARAM, merchantParam);
		intent.putExtra(TRADE_SUMMARY, orderSummary);
		intent.putExtra(SIG_MESSAGE, sigMessage);

		return intent;
	}

	/**
	 * 获取文件名称，如路径为/sdcard/cyber/basicConfig.xml，则返回值为basicConfig.xml
	 *
	 * @param url
	 * @return
	 */
	private static String getFileName(String url) {
		// File.getName keeps only what follows the last separator; a name with no separator comes
		// back unchanged.
		File file = new File(url);

		return file.getName();
	}

	/**
	 * 获取MoboPlus Server的Intent
	 *
	 * @param context
	 * @return
	 */
	private static Intent getMoboPlusIntent(Context context) {
		Intent serviceIntent = new Intent();

		// Setting the package makes the Intent reach only that app's activity for the action.
		serviceIntent.setPackage(SERVER_PACKAGE_NAME);
		serviceIntent.setAction(SERVER_ACTION_NAME);

		return serviceIntent;
	}

	/**
	 * 安装相关应用
	 *
	 * @param context
	 * @param fileName
	 */
	private static void install(Context context, String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(fileName);

		// Marks the file URI as an Android package, so the system offers its installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 自动安装程序包，安装时将会自动跳转到系统安装页面
	 *
	 * @param context
	 * @param url     程序包位于assets里的路径，如download/mobo/MoboPlus.apk
	 */
	public static void installServer(Context context, String url) throws IOException {
		// The assets path decides the private file name. For example, download/app/x.apk is copied
		// to getFileStreamPath("x.apk"), and that same path is handed to the installer.
		String fileName = getFileName(url);
		String filePath = context.getFileStreamPath(fileName).getPath();

		fromAssetsCopyFileToSD(context, url, filePath);
		install(context, filePath);
	}

	/**
	 * 判断MoboPlus客户端是否已经安装
	 *
	 * @param context
	 * @return 若已安装，返回true，否则返回false
	 */
	public static boolean isServerInstalled(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(SERVER_ACTION_NAME, null);

		// Queries default-category activities for the action and accepts only a match in
		// SERVER_PACKAGE_NAME, so another app answering the same action doesn't count.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);

		for (ResolveInfo info : infos) {
			if (info.activityInfo.packageName.equals(SERVER_PACKAGE_NAME)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 是否需要升级MoboPlus，若返回true，则表示需要升级
	 *
	 * @param context
	 * @param visionName 版本名称，如3.1.2.0
	 * @return
	 */
	public static boolean needUpdate(Context context, String visionName) {
		PackageManager packageManager = context.getPackageManager();

		try {
			// A missing package throws NameNotFoundException, which counts as needing an update.
			// An installed name without four parts makes compareVersion throw
			// IllegalArgumentException out of this method.
			PackageInfo packageInfo = packageManager.getPackageInfo(SERVER_PACKAGE_NAME, 0);

			if (MoboPlusService.compareVersion(packageInfo.versionName, visionName) >= 0) {
				return false;
			} else {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	/** 注册支付结果BroadcastReceiver */
	public static void registerPayResultBroadcastReceiver(Context context, PayResultBroadcastReceiver receiver) {
		// Pass this same receiver instance to unregisterPayResultBroadcastReceiver later.
		context.registerReceiver(receiver, new IntentFilter(ACTION_PAY_RESULT));
	}

	/** 注销支付结果BroadcastReceiver */
	public static void unregisterPayResultBroadcastReceiver(Context context, PayResultBroadcastReceiver receiver) {
		// The platform throws IllegalArgumentException if this receiver isn't currently
		// registered.
		context.unregisterReceiver(receiver);
	}
}
