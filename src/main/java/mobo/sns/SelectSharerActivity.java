/*
 * Shows a share panel that slides up from the bottom and sends the chosen network either to
 * ShareEditActivity or to a direct post. The launch extras carry a message, an optional URL and
 * the mode; onCreate normalizes them, and each onShare handler branches on sendToEditor. For Sina,
 * Tencent and Renren, stored credentials are checked first; when they are missing, authorization
 * starts instead and the call returns without posting or opening the editor. Direct posts show a
 * progress dialog that the callbacks dismiss through showMessage, and the animating flag keeps
 * cancel and back from starting a second slide-out.
 */
package mobo.sns;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.c.auth.a_2;
import com.brasatix.BaseActivity;
import com.brasatix.R;
import com.brasatix.ShareEditActivity;
import com.tencent.a.f.b_2;
import mobo.sns.exception.ListenerTypeException;
import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.sharer.RenrenSharer;
import mobo.sns.sharer.SharerFactory;
import mobo.sns.sharer.SharerType;
import mobo.sns.sharer.TencentSharer;
import mobo.sns.sharer.WeChatSharer;
import mobo.sns.sharer.WeiboSharer;
import mobo.sns.storage.SharerStorage;

public class SelectSharerActivity extends BaseActivity {

	/**
	 * Only a non-empty message and URL are added as extras, so onCreate sees null for blank values
	 * and applies its own default; sendToEditor is always added.
	 */
	public static void launch(Context context, String shareMessage, String shareUrl, boolean sendToEditor) {
		Intent intent=new Intent();
		intent.putExtra("SHARED_IS_TO_ED", sendToEditor);
		if(shareMessage!=null&&shareMessage.length()>0){
			intent.putExtra("SHARED_MSG", shareMessage);
		}
		
		if(shareUrl!=null&&shareUrl.length()>0){
			intent.putExtra("SHARED_URL", shareUrl);
		}
		intent.setClass(context, SelectSharerActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Never empty after onCreate: it falls back to a fixed prompt text, and in direct mode it
	 * already carries the URL on a new line.
	 */
	private String shareMessage;
	/**
	 * True sends each choice to ShareEditActivity; false posts directly from this screen.
	 */
	private boolean sendToEditor;
	private String shareUrl;

	/**
	 * onCreate posts to this with a 200 ms delay to reveal the panel.
	 */
	Handler handler = new RevealHandler(this);

	/**
	 * Created for each direct post and dismissed by ToastRunnable when a result message is shown;
	 * null until the first direct post.
	 */
	ProgressDialog progressDialog;

	View shareView;

	/**
	 * Loaded in onCreate with an AnimationFlagListener and started by RevealHandler.
	 */
	Animation slideInAnimation;

	// true while the share panel is animating in or out
	boolean animating;
	
	/**
	 * Each call loads a new slide-out animation whose listener finishes the activity when it ends;
	 * callers check animating first.
	 */
	private void slideOutView(View v){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.share_push_bottom_out);
		animation.setAnimationListener(new FinishAnimationListener(this));
		v.startAnimation(animation);
	}

	/**
	 * Callable from the SDK callbacks because the toast is posted to the UI thread; showing it
	 * also dismisses any progress dialog.
	 */
	final void showMessage(CharSequence msg, int duration) {
		runOnUiThread(new ToastRunnable(this, msg, duration));
	}

	private void authorizeRenren(RenrenSharer sharer) throws ListenerTypeException {
		sharer.authorize(this, new RenrenAuthListener(this, sharer));
	}

	private void authorizeSina(WeiboSharer sharer) throws ListenerTypeException {
		sharer.authorize(this, new SinaAuthListener(this, sharer));
	}

	/**
	 * Opens ShareEditActivity for the type, except when Sina, Tencent or Renren lack credentials:
	 * authorization then starts and the method returns, so nothing is opened. WeChat types skip
	 * the check.
	 */
	private void shareWithType(SharerType sharerType) throws NoSuchSharerException, ListenerTypeException {
		if (sharerType == SharerType.SHARER_SINA) {
			WeiboSharer sharer = (WeiboSharer) SharerFactory.createSharer(this, SharerType.SHARER_SINA);
			sharer.accessToken = (a_2) SharerStorage.loadSharerData(this, SharerType.SHARER_SINA);
			// When a() on the stored token returns false, authorization starts instead of the
			// editor.
			if (!sharer.accessToken.a()) {
				authorizeSina(sharer);
				return;
			}
		} else if (sharerType == SharerType.SHARER_TENC) {
			TencentSharer sharer = (TencentSharer) SharerFactory.createSharer(this, SharerType.SHARER_TENC);
			String data = (String) SharerStorage.loadSharerData(this, SharerType.SHARER_TENC);
			// Tencent credentials are the stored string; null or empty counts as not authorized.
			if (data==null||data.length()==0) {
				authorizeTencent(sharer);
				return;
			}
		} else if (sharerType == SharerType.SHARER_RRW) {
			RenrenSharer sharer = (RenrenSharer) SharerFactory.createSharer(this, SharerType.SHARER_RRW);
			// Renren state is read from the static RenrenSharer.renren rather than from storage.
			if (!RenrenSharer.renren.a()) {
				authorizeRenren(sharer);
				return;
			}
		}
		Intent intent = new Intent();
		intent.setClass(this, ShareEditActivity.class);
		// The editor gets the type, the message and, when non-empty, the URL as a separate extra,
		// because onCreate did not append the URL in editor mode.
		intent.putExtra("sharer_type", sharerType);
		intent.putExtra("share_content", shareMessage);
		if(shareUrl!=null&&shareUrl.length()>0){
			intent.putExtra("share_url", shareUrl);
		}
		startActivity(intent);
	}

	private void authorizeTencent(TencentSharer sharer) throws ListenerTypeException {
		sharer.authorize(this, new TencentAuthListener(this));
	}

	/**
	 * Direct-post path with the same credential check as shareWithType; when the check passes, it
	 * shows a progress dialog and posts the content with no image.
	 */
	private void shareToSina(String content) throws NoSuchSharerException, ListenerTypeException {
		WeiboSharer sharer = (WeiboSharer) SharerFactory.createSharer(this, SharerType.SHARER_SINA);
		sharer.accessToken = (a_2) SharerStorage.loadSharerData(this, SharerType.SHARER_SINA);
		if (sharer.accessToken.a()) {
			progressDialog = new ProgressDialog(this);
			// Window features must be requested before the dialog is shown, so this comes before
			// show().
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage("分享中...");
			progressDialog.show();
			sharer.shareWithImage(content, null, new SinaShareCallback(this));
		} else {
			authorizeSina(sharer);
		}
	}

	private void shareToTencent(String content) throws NoSuchSharerException, ListenerTypeException {
		TencentSharer sharer = (TencentSharer) SharerFactory.createSharer(this, SharerType.SHARER_TENC);
		String data = (String) SharerStorage.loadSharerData(this, SharerType.SHARER_TENC);
		if (data!=null&&data.length()>0) {
			progressDialog = new ProgressDialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage("分享中...");
			progressDialog.show();
			// Passes the stored Tencent data and the sharer's access token to b_2.a before
			// posting.
			b_2.a(data, sharer.getAccessToken());
			try {
				// A ListenerTypeException here is printed and not passed to the caller.
				sharer.shareWithImage(content, null, new TencentShareCallback(this));
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		} else {
			authorizeTencent(sharer);
		}
	}

	private void shareToRenren(String content) throws NoSuchSharerException, ListenerTypeException {
		RenrenSharer sharer = (RenrenSharer) SharerFactory.createSharer(this, SharerType.SHARER_RRW);
		if (RenrenSharer.renren.a()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage("分享中...");
			progressDialog.show();
			sharer.shareWithImage(content, null, new RenrenStatusCallback(this));
		} else {
			authorizeRenren(sharer);
		}
	}

	/**
	 * Ignored while any panel animation runs, so a tap during slide-in or slide-out does not start
	 * another slide-out.
	 */
	public void onCancel(View v) {
		if (!animating) {
			slideOutView(shareView);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_select);

		Intent intent = getIntent();
		if (intent != null) {
			shareMessage = intent.getStringExtra("SHARED_MSG");
			// Defaults to editor mode when the extra is absent.
			sendToEditor = intent.getBooleanExtra("SHARED_IS_TO_ED", true);
			shareUrl = intent.getStringExtra("SHARED_URL");
		}
		if (shareMessage == null || shareMessage.length() == 0) {
			shareMessage = "请输入你想分享的内容";
		}
		// Example: message "Hi" with URL "u" and sendToEditor false becomes "Hi\nu"; in editor
		// mode it stays "Hi" and the URL is passed separately.
		if (!sendToEditor && shareUrl != null && shareUrl.length() > 0) {
			shareMessage += "\n" + shareUrl;
		}

		shareView = findViewById(R.id.shareView);

		// Stays hidden until RevealHandler runs 200 ms later and slides it in.
		shareView.setVisibility(View.INVISIBLE);
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.share_push_bottom_in);
		slideInAnimation.setAnimationListener(new AnimationFlagListener(this));
		handler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is always consumed: it starts the slide-out when idle and is dropped mid-animation,
		// so back never finishes the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (!animating) {
				slideOutView(shareView);
			}
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Editor mode goes through shareWithType, otherwise shareMessage is posted directly;
	 * exceptions from either path are printed and not rethrown.
	 */
	public void onShareRRW(View v) {
		if (sendToEditor) {
			try {
				shareWithType(SharerType.SHARER_RRW);
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		} else {
			try {
				shareToRenren(shareMessage);
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			}
		}
	}

	public void onShareSMS(View v) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		String message = shareMessage;
		// Adds the URL only in editor mode, because in direct mode onCreate already appended it;
		// either way the SMS body holds the URL once.
		if (sendToEditor && shareUrl != null && shareUrl.length() > 0) {
			message += "\n" + shareUrl;
		}
		intent.putExtra("sms_body", message);
		startActivity(intent);
	}

	public void onShareSina(View v) {
		if (sendToEditor) {
			try {
				shareWithType(SharerType.SHARER_SINA);
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Direct Sina and Tencent posts append " @exampleapp" to the message; Renren and
				// WeChat posts do not.
				shareToSina(shareMessage+" @exampleapp");
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			}
		}
	}

	public void onShareTenc(View v) {
		if (sendToEditor) {
			try {
				shareWithType(SharerType.SHARER_TENC);
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		} else {
			try {
				shareToTencent(shareMessage+" @exampleapp");
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			}
		}
	}

	public void onShareWX(View v) {
		if (sendToEditor) {
			try {
				shareWithType(SharerType.SHARER_WX);
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		} else {
			try {
				WeChatSharer sharer = (WeChatSharer) SharerFactory.createSharer(this, SharerType.SHARER_WX);
				// Direct WeChat share; the callback's onComplete shows the install-WeChat message
				// through showMessage.
				sharer.share(shareMessage, new WeChatNotInstalledCallback(this));
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		}
	}

	public void onShareWXPY(View v) {
		if (sendToEditor) {
			try {
				shareWithType(SharerType.SHARER_WX_PY);
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		} else {
			try {
				WeChatSharer sharer = (WeChatSharer) SharerFactory.createSharer(this, SharerType.SHARER_WX_PY);
				// Same as onShareWX but with SHARER_WX_PY and its own callback class.
				sharer.share(shareMessage, new WeChatTimelineNotInstalledCallback(this));
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		}
	}
}
