/*
 * Collects feedback text and submits it through a CodeRequest that this activity observes. onSend
 * rejects empty text, sets a progress message and sends method "user.message.feedback" with type
 * "0". update reads the returned integer, where 0 means success: the activity toasts and finishes,
 * while any other code shows an error through ApiException. The Back key first asks for
 * confirmation, and a dialog dismissal cancels the pending request.
 */
package com.brasatix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brasatix.api.CodeRequest;
import com.brasatix.error.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class UserFeedbackActivity extends BaseActivity implements Observer {
    private EditText contentEdit;
    private CodeRequest feedbackRequest;
    private ImageButton backButton;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(new UserFeedbackBackListener(this));
        contentEdit = (EditText) findViewById(R.id.content);
    }

    final void showExitConfirm() {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle("退出用户反馈")
		.setMessage("如果退出当前页面，输入信息将会丢失。您确定您要退出吗？")
		.setNegativeButton(android.R.string.cancel, new UserFeedbackNoOpListener(this))
		.setPositiveButton(android.R.string.ok, new UserFeedbackCloseListener(this))
		.setOnKeyListener(new UserFeedbackKeyListener(this))
		.create()
		.show();

    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
        feedbackRequest = new CodeRequest();
        feedbackRequest.addObserver(this);
        initViews();
	}

    @Override
	public void onDismiss(DialogInterface dialog) {
    	feedbackRequest.cancelRequest();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN event triggers the prompt, so one press shows one dialog. Returning
		// true keeps the default Back handling from closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showExitConfirm();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onSend(View view) {
		// Whitespace-only text has a non-zero length and passes this check.
		if (contentEdit.getText().toString()==null||contentEdit.getText().toString().length()==0) {
			Toast.makeText(this, "反馈内容不能为空。", Toast.LENGTH_SHORT).show();
			return;
		}
		setDialogMessage("提交中...");
		Map<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("method", "user.message.feedback");
		localHashMap.put("content", contentEdit.getText().toString());
		localHashMap.put("type", "0");
		feedbackRequest.executeRequest(new Object[] { localHashMap });
	}

	@Override
	public void update(Observable observer, Object data) {
		dismissDialog();
		// The observable check ties the result to feedbackRequest. The data is the request's
		// integer result code.
		if (data != null && observer.equals(feedbackRequest)) {
			int num = (Integer) data;
			if (num!= 0) {
				ApiException.showErrorMessage(num, "提交失败。");
			} else {
				// The application context is used because the activity finishes on the next line.
				Toast.makeText(BrasatixApplication.getAppContext(), "提交成功。", Toast.LENGTH_SHORT)
						.show();
				finish();
			}

		}
	}
}
