/*
 * Shows the user's profile (nickname, mobean line and avatar) and links to messages, orders,
 * prizes, profile editing and sign-out. Each resume reads a cached JSON string stored under
 * "userinfo". When that string is empty, a "user.info.get" request is sent; otherwise it is parsed
 * into userInfo and shown. An unread count request follows in both cases. update tells the two
 * observed requests apart: a user info result is shown or its error reported, and unread counts
 * reveal badges. Profile edits come back through onActivityResult, which updates userInfo,
 * rewrites the cache and refreshes the header. A receiver for "tab_update_user_home_page" is
 * registered in onCreate and removed in onDestroy.
 */
package com.brasatix;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.loader.CachedDownloadTask;
import com.taldatec.loader.DownloadTask;
import com.taldatec.loader.TaskQueue;
import com.brasatix.api.UnreadCountRequest;
import com.brasatix.api.UserInfoRequest;
import com.brasatix.cache.PreferenceHelper;
import com.brasatix.error.ApiException;
import com.brasatix.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHomePageActivity extends BaseActivity implements OnClickListener, Observer {

	private TextView nameView;
	private TextView mobiView;
	private Button refreshButton;
	private Button backButton;
	private UserInfoRequest userInfoRequest;
	private UserInfo userInfo;
	private UnreadCountRequest unreadCountRequest;
	ImageView iconView;
	/**
	 * Raw avatar bytes, kept so onEdUserInfo can pass them to the editor. onActivityResult
	 * replaces them with the edited image.
	 */
	byte[] iconData;
	Bitmap iconBitmap;
	private BroadcastReceiver updateReceiver = null;

	private void showUserInfo(UserInfo userInfo) {
		nameView.setText(userInfo.getNickname());
		// With no mobean value the line is left unchanged rather than cleared.
		if (userInfo.getMobean() != null && userInfo.getMobean().length() > 0)
			mobiView.setText(getString(R.string.user_mobi, userInfo.getMobean()));

		TaskQueue queue = new TaskQueue(true);
		DownloadTask task = new CachedDownloadTask(userInfo.getHeadUrl());
		task.addCallback(new AvatarLoadCallback(this));
		task.execute();
		queue.enqueue(task);
		queue.start();
	}

	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("tab_update_user_home_page");
		updateReceiver = new UserHomeUpdateReceiver(this);
		// Paired with the unregister in onDestroy, so the receiver lives exactly as long as the
		// activity.
		registerReceiver(updateReceiver, filter);
	}

	final void loadUnreadCount() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "unread.expired.count");
		unreadCountRequest.executeRequest(new Object[] { params });
	}

	final void loadUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user.info.get");
		userInfoRequest.executeRequest(new Object[] { params });
	}

	private void initViews() {
		refreshButton = (Button) findViewById(R.id.refresh);

		// These tags are the strings onClick compares against, so they must stay in step.
		refreshButton.setTag("btn_refresh");
		refreshButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back);
		backButton.setTag("btn_BACK");
		backButton.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.user_name);
		mobiView = (TextView) findViewById(R.id.user_mobi);
		iconView = (ImageView) findViewById(R.id.user_icon);

	}

	private void showExitDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.eixt_cur_user)
				.setMessage(R.string.confirm_eixt_cur_user)
				.setNegativeButton(android.R.string.cancel, new UserHomeNoOpListener(this))
				.setPositiveButton(android.R.string.ok, new ExitConfirmListener(this))
				.setOnKeyListener(new UserHomeKeyListener(this)).create().show();
	}

	public void myCollectionOfActivity(View v) {
	}

	public void myMessage(View v) {
		Intent intent = new Intent();
		intent.setClass(this, UserMessageActivity.class);
		startActivity(intent);
	}

	public void myOrder(View v) {
		Intent intent = new Intent();
		intent.setClass(this, UserOrderHomePageActivity.class);
		startActivity(intent);
	}

	public void myPrize(View v) {
		Intent intent = new Intent();
		intent.setClass(this, UserPrizeHomePageActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Data is null when the editor returns without setting a result, for example after Back,
		// and then nothing changes. The request and result codes are not checked.
		if (data == null)
			return;
		Bundle bundle = data.getExtras();
		if (bundle == null) {
			return;
		}
		String nickName = bundle.getString("nick_name");
		String imageUrl = bundle.getString("image_url");
		// An empty or missing image URL keeps the current head URL.
		if (imageUrl != null && imageUrl.length() > 0)
			this.userInfo.setHeadUrl(imageUrl);
		this.userInfo.setNickname(nickName);
		// Rebuilds a response that onResume will hand to UserInfo.parse, wrapped under
		// "mocube_response" with result "0". The next resume therefore shows the edited values
		// from cache, without a "user.info.get" call.
		JSONObject responseObj = new JSONObject();
		try {					
			JSONObject userInfoObj = new JSONObject();
			userInfoObj.put("nickname", this.userInfo.getNickname());
			userInfoObj.put("head_url", this.userInfo.getHeadUrl());
			userInfoObj.put("available_prizes_count", this.userInfo.getAvailablePrizesCount());
			userInfoObj.put("unread_notifications_count", this.userInfo.getUnreadNotificationsCount());
			userInfoObj.put("mobean", this.userInfo.getMobean());
			userInfoObj.put("myorders", this.userInfo.getMyOrders());
			userInfoObj.put("result", "0");
			responseObj.put("mocube_response", userInfoObj);
		} catch (JSONException e) {
			e.printStackTrace();						
		}   	
		PreferenceHelper.saveUserInfo("userinfo", responseObj.toString());
		byte[] image = bundle.getByteArray("user_icon_data");
		nameView.setText(nickName);  
		// The new icon is kept in iconData so a later edit starts from it.
		if (image != null && image.length > 0) {
			this.iconData = image;
			this.iconView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));			
		}
	}

	@Override
	public void onClick(View v) {
		String str = String.valueOf(v.getTag());
		Intent intent = new Intent();

		// Refresh calls showDialog and then loadUserInfo. update dismisses the dialog when the
		// result arrives.
		if (str.equals("btn_refresh")) {
			showDialog();loadUserInfo();
		} else if (str.equals("btn_BACK")) {
			finish();
		} else {
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_home_page);

		userInfoRequest = new UserInfoRequest();
		userInfoRequest.addObserver(this);
		userInfo = new UserInfo();
		unreadCountRequest = new UnreadCountRequest();
		unreadCountRequest.addObserver(this);
		initViews();
		registerUpdateReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only the user info request is cancelled; the unread count request keeps running.
		this.userInfoRequest.cancelRequest();
	}

	public void onEdUserInfo(View v) {
		if (this.userInfo==null){
			return;
		}		
		Intent intent = new Intent();
		if(iconData != null)
			intent.putExtra("user_icon_data", this.iconData);
		intent.putExtra("nick_name", this.userInfo.getNickname());
		intent.setClass(this, UserInfoEditActivity.class);
		// Request code 0. onActivityResult reads the nick_name, image_url and user_icon_data
		// extras that the editor returns.
		startActivityForResult(intent, 0);
	}

	public void onExit(View v) {
		showExitDialog();
	}

	@Override
	protected void onResume() {
		String userinfo = PreferenceHelper.getUserInfo("userinfo");
		// An empty or whitespace-only cache counts as missing and triggers a fresh load.
		if (userinfo == null || userinfo.trim().length() == 0) {
			loadUserInfo();
		} else {
			try {
				// Parse failures are only printed, and showUserInfo still runs with whatever
				// userInfo holds.
				this.userInfo.parse(userinfo);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ApiException e) {
				e.printStackTrace();
			}
			showUserInfo(this.userInfo);
		}
		// Unread counts are requested on every resume, whether the profile came from cache or from
		// the network.
		this.loadUnreadCount();

		super.onResume();
	}

	@Override
	public void update(Observable observable, Object data) {
		dismissDialog();
		if (observable.equals(this.userInfoRequest)) {
			if (data != null) {
				userInfo = (UserInfo) data;
				// A non-zero result is an error code shown through ApiException; 0 means the data
				// can be displayed.
				if (userInfo.getResult() != 0) {
					ApiException.showError(this.userInfo.getResult());
				} else {
					showUserInfo(userInfo);
				}
			}
		} else if (observable.equals(this.unreadCountRequest)) {
			// Badges are only made visible here, never hidden, and only when the shared
			// unreadCounts exists and holds a positive count.
			if ((BrasatixApplication.unreadCounts != null) && (BrasatixApplication.unreadCounts.unreadOrders > 0)){
				findViewById(R.id.icon_new_prompt_order).setVisibility(View.VISIBLE);
			}
			if ((BrasatixApplication.unreadCounts != null) && (BrasatixApplication.unreadCounts.unreadPrizes > 0)){
				findViewById(R.id.my_prize).setVisibility(View.VISIBLE);
			}
		}
	}
}
