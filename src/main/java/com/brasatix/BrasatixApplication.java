/*
 * Holds app-wide state in static fields: preferences, caches, the location store, the OAuth client
 * and session flags. onCreate builds the preferences first and records the Application as
 * appContext, then registers the map library and installs the crash handler. It then starts or
 * stops the push service from the stored push setting, creates and loads the caches, and starts
 * the update handler. The static accessors read these fields, so the ones that go through
 * settings, storage or appContext need onCreate to have run first. clearUserData and resetOAuth
 * wipe the stored login and the per-user data.
 */
package com.brasatix;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.baidu.mapapi.BMapRegister;
import com.brasatix.cache.PreferenceHelper;
import com.brasatix.error.CrashHandler;
import com.brasatix.location.LocationHelper;
import com.brasatix.model.MessageCounts;
import com.brasatix.model.ShareInfo;
import com.brasatix.v1_4.api.UpdateHandler;
import com.brasatix.v1_4.cache.HotKeywordCache;
import com.brasatix.v1_4.cache.RecommendCache;
import com.brasatix.v1_4.location.LocationStore;
import com.taldatec.download.CacheStore;
import com.taldatec.media.OAuthClient;
import com.altevel.app.service.ServiceManager;

import java.util.ArrayList;

public class BrasatixApplication extends Application {
	public static long sessionStartTime;

	/**
	 * Set back to false by resetOAuth, and so also by clearUserData.
	 */
	public static boolean loggedIn = false;

	/**
	 * Starts as null.
	 */
	public static MessageCounts unreadCounts = null;

	public static ArrayList cachedItems = new ArrayList();

	/**
	 * Assigned the Application itself in onCreate; currentNetworkType reads it through
	 * getAppContext.
	 */
	public static Context appContext = null;

	private static ArrayList cachedListData = null;

	private static AppPreferences settings;

	private static ShareInfo updateInfo;// 更新信息

	private UpdateHandler updateHandler;

	private static HotKeywordCache hotKeywordCache;

	private static RecommendCache recommendCache;

	/**
	 * Created lazily by getOAuthClient, and kept for the life of the process once created.
	 */
	private static OAuthClient oauthClient = null;

	/**
	 * Loaded from settings once in onCreate.
	 */
	public static int imageClarity = 0;

	public static boolean batPasswordRequired = true;

	private static LocationStore storage;

	/**
	 * Wi-Fi, WiMAX and Ethernet all map to Wifi, and every other active, available type maps to
	 * Mobile. If there is no active network, or it reports itself unavailable, the result is
	 * NotConnected.
	 */
	public static NetworkState currentNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkState networkState;
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()) {
			switch (cm.getActiveNetworkInfo().getType()) {
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_WIMAX:
			case ConnectivityManager.TYPE_ETHERNET:
				networkState = NetworkState.Wifi;
				break;
			default:
				networkState = NetworkState.Mobile;
				break;
			}
		} else {
			networkState = NetworkState.NotConnected;
		}
		return networkState;
	}

	/**
	 * resetOAuth runs first so the client tokens and stored credentials are cleared before the
	 * account and cached user lists are saved as null. Auto-login is then turned off.
	 */
	public static void clearUserData(Context context) {
		BrasatixApplication.resetOAuth();

		BrasatixApplication.setAccount(null);
		PreferenceHelper.saveUserInfo("userinfo", null);
		PreferenceHelper.saveMessageList("messages", null);

		PreferenceHelper.saveActivityList("MY_ACT", null);
		PreferenceHelper.saveActivityList("MY_MER", null);
		PreferenceHelper.saveActivityNotify("activity_notify", null);

		BrasatixApplication.setAutoLogin(false);

		PreferenceHelper.saveCustomerMade("customer_made", null);// 清除用户个性偏好

		// 将小Mo引导提示信息重新标记为未提示
		BrasatixApplication.setFlag("guide_0_1", false);
		// Resetting each guide flag to false lets that guide show again for the next user.
		BrasatixApplication.setFlag("guide_0_2", false);
		BrasatixApplication.setFlag("guide_0_3", false);
		BrasatixApplication.setFlag("guide_2_1", false);
		BrasatixApplication.setFlag("guide_4_1", false);
		BrasatixApplication.setFlag("guide_4_2", false);
	}

	public static void setUpdateInfo(ShareInfo updateInfo) {
		BrasatixApplication.updateInfo = updateInfo;
	}

	// todo: define a struct for the category data
	public static final String[][] categoryTable = new String[][] {
			{ "", "全部" },
			{ AppConfig.environment == ServerEnvironment.product_environment ? "21" : "3",
					"美食" },
			{ AppConfig.environment == ServerEnvironment.product_environment ? "22" : "25",
					"酒店" },
			{ AppConfig.environment == ServerEnvironment.product_environment ? "23" : "4",
					"休闲娱乐" },
			{ "24",
					"丽人" },
			{ AppConfig.environment == ServerEnvironment.product_environment ? "25" : "14",
					"运动、健身" },
			{ AppConfig.environment == ServerEnvironment.product_environment ? "26" : "19",
					"生活服务" } };

	/**
	 * Stored through settings.setSecretKey, which getAccount reads back with getSecretKey;
	 * clearUserData passes null here.
	 */
	public static void setAccount(String account) {
		settings.setSecretKey(account);
	}

	/**
	 * Keyed boolean store over settings. isFlagSet reads it back, and markFlag is shorthand for
	 * setting the key to true.
	 */
	public static void setFlag(String key, boolean b) {
		settings.putBoolean(key, b);
	}

	/**
	 * Writes the same stored value that isPushEnabled reads back.
	 */
	public static void setPushEnabled(boolean b) {
		settings.setNotificationEnabled(b);
	}

	public static LocationStore getStorage() {
		return storage;
	}

	/**
	 * Stored through settings.setNonImageMode.
	 */
	public static void setAutoLogin(boolean b) {
		settings.setNonImageMode(b);
	}

	public static boolean isFlagSet(String key) {
		return settings.getBoolean(key);
	}

	public static HotKeywordCache getHotKeywordCache() {
		return hotKeywordCache;
	}

	public static void markFlag(String flag) {
		setFlag(flag, true);
	}

	public static RecommendCache getRecommendCache() {
		return recommendCache;
	}

	public static ShareInfo getUpdateInfo() {
		return updateInfo;
	}

	// todo: provide locate information

	public static final int[] distanceOptions = new int[] { 500, 1000, 2000,
			5000, 0 };

	public static Context getAppContext() {
		return appContext;
	}

	public static AppPreferences getSettings() {
		return settings;
	}

	public static String getAccount() {
		return settings.getSecretKey();
	}

	public static boolean isPushEnabled() {
		return settings.isNotificationEnabled();
	}

	/**
	 * On the first call, a stored non-empty token and its secret are copied into the new client.
	 * Later calls return that same client and do not reread settings.
	 */
	public static OAuthClient getOAuthClient() {
		if (oauthClient == null) {
			oauthClient = new OAuthClient();
			String token = getSettings().getMopXauthToken();
			if (token != null && token.length() > 0) {
				String secret = getSettings().getMopXauthTokenSecret();
				if (AppConfig.logEnabled)
					System.out
							.println("oauth token set at BrasatixApplication.getSimpleXAuth");
				oauthClient.setAccessToken(token);
				oauthClient.setTokenSecret(secret);
			}
		}
		return oauthClient;
	}

	/**
	 * Unlike clearUserData, this leaves the account, the tokens and the guide flags in place.
	 */
	public static void clearCaches() {
		PreferenceHelper.saveActivityList("MY_ACT", null);
		PreferenceHelper.saveActivityList("MY_MER", null);
		CacheStore.clear();
	}

	/**
	 * Blanks the client tokens, creating the client if needed, then clears the stored credentials
	 * and the logged-in flag.
	 */
	public static void resetOAuth() {
		loggedIn = false;
		// Going through getOAuthClient creates the client if it does not exist yet, so blanking
		// never hits a null field.
		getOAuthClient().setAccessToken("");
		getOAuthClient().setTokenSecret("");
		getSettings().clearCredentials();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Settings must exist before isPushEnabled and the other accessors below run.
		settings = new AppPreferences(this);
		appContext = this;
		BMapRegister.register(this);
		
		// Installed after settings and appContext exist, so the handler can use them.
		CrashHandler.getInstance().install();

		LocationHelper.init(this);
		// The push service runs only while push is on. The sound flag is passed as 0 when
		// enabled and 1 otherwise.
		if (!isPushEnabled()) {
			ServiceManager.getInstance().stopService(this);
		} else {
			boolean soundEnabled = getSettings()
					.isNotificationEnabledWithSound();
			// The values 60000 and the trailing 1, 0 are passed straight to
			// ServiceManager.startService.
			ServiceManager.getInstance().startService(this, "brasatix",
					"", "android_push_key", 60000, "android",
					R.drawable.icon, "消息提醒", soundEnabled ? 0 : 1, 1, 0);
		}
		// getStorage, getHotKeywordCache and getRecommendCache return null until these lines have run.
		storage = new LocationStore(this);
		hotKeywordCache = new HotKeywordCache(this);
		recommendCache = new RecommendCache(this);
		hotKeywordCache.load();
		recommendCache.load();
		// Copied once at startup; these public fields do not follow later changes to settings
		// unless something reassigns them.
		imageClarity = settings.getImageClarity();
		batPasswordRequired = settings.isRequiredPasswordOpenBat();
		updateHandler = new UpdateHandler();
		// Started last, after every field it could read has been set.
		updateHandler.start();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Undoes the BMapRegister.register call made in onCreate.
		BMapRegister.unRegister();
	}
}
