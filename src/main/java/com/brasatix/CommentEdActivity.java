/*
 * Lets the user rate and review an order passed in the starting intent, within 100 characters and
 * with a live label showing how many are left. Quick-phrase buttons insert their label into the
 * text, and the back key asks before leaving. onSend checks the text and rating before handing the
 * order id, trimmed text and score to a submit task.
 */
package com.brasatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatix.model.OrderItem;
import com.brasatix.v1_4.api.CommentSubmitTask;

import java.util.Observable;
import java.util.Observer;

public class CommentEdActivity extends BaseActivity implements TextWatcher, Observer {
	
	private ImageButton backButton;
	
	private RatingBar ratingBar;
	EditText contentEdit;
	private TextView sizeText;
	boolean finishOnResult;
	OrderItem order;

	/**
	 * The order travels as a serializable extra named userOrder, which onCreate reads back; the
	 * caller gets the outcome in its own onActivityResult under the given request code.
	 */
	public static void launch(Activity act, OrderItem order, int request) {
		Intent intent = new Intent();
		intent.putExtra("userOrder", order);
		intent.setClass(act, CommentEdActivity.class);
		act.startActivityForResult(intent, request);
	}

	private void initViews() {
		
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new CommentBackListener(this));
		
		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		contentEdit = (EditText) findViewById(R.id.content);
		contentEdit.addTextChangedListener(this);
		sizeText = (TextView) findViewById(R.id.textSize);
		sizeText.setText(Html.fromHtml(getString(
				R.string.send_content_number, 100)));

	}

	final void showExitDialog() {
		new AlertDialog.Builder(this).setTitle("退出评论")
				.setMessage("如果退出当前页面，输入信息将会丢失。您确定您要退出吗？")
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new CloseShareListener(this))
				.setOnKeyListener(new ConsumeKeyListener(this)).create().show();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shows how many of the 100 characters are left: 30 typed gives 70, and nothing here stops
		// typing past the limit, so 105 typed shows -5.
		sizeText.setText(Html.fromHtml(getString(
				R.string.send_content_number, (100 - contentEdit.getText()
						.toString().length()))));
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When finishOnResult is set, any result coming back from a child screen closes this one
		// with result code 200.
		if (this.finishOnResult) {
			setResult(200);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onAddMsg(View v) {
		if (v instanceof Button) {
			Button b = (Button) v;
			// The button label plus a comma replaces the current selection, or is inserted at the
			// caret when nothing is selected.
			String newChar = (String) b.getText() + ",";
			int start = contentEdit.getSelectionStart();
			int end = contentEdit.getSelectionEnd();
			String oldMsg = contentEdit.getText().toString();
			oldMsg = oldMsg.substring(0, start) + newChar + oldMsg.substring(end);
			// Past 100 characters the tail is cut: with 98 characters, the caret at the end and a
			// two-character label, the text reaches 101, is trimmed to 100, and the caret is
			// clamped to 100.
			if (oldMsg.length() > 100) {
				contentEdit.setText(oldMsg.substring(0, 100));
				contentEdit.setSelection(
						(start + newChar.length() > 100 ? 100
								: (start + newChar.length())));
			} else {
				contentEdit.setText(oldMsg);
				contentEdit.setSelection(start + newChar.length());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_send);
		order = (OrderItem) getIntent().getSerializableExtra("userOrder");
		// Without an order there is nothing to review, so the screen is closed.
		if (order == null)
			finish();
		initViews();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the exit dialog can ask first.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showExitDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onSend(View view) {
		String content = contentEdit.getText().toString().trim();
		if (content.length() > 0) {
			if (ratingBar.getRating() != 0) {
				// The cast applies before the multiply, so the star rating is truncated first: 3.5
				// stars becomes 3, for a score of 60.
				int score = (int) ratingBar.getRating() * 20;
				CommentPostTask commentTask = new CommentPostTask(this, this, "发布失败，请检查你的网络是否给力");
				CommentSubmitTask submit = new CommentSubmitTask(this,commentTask, "评价中...");
				submit.submitComment(order.getOrderId(), contentEdit.getText().toString().trim(),String.valueOf(score));
			}else{
				Toast.makeText(this,"您还没有打分!", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(this, "对不起，评论不能为空。", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}

	@Override
	public void update(Observable observable, Object data) {

	}


}
