/*
 * Logs a user in with an email address or phone number and a password, suggesting email domains in
 * a list once an @ is typed. On confirm the fields are checked in order, then a LoginRequest runs
 * with this activity as its observer. update stores the password, marks the app as logged in and
 * requests privacy data; depending on intent extras, it also opens the user home, broadcasts
 * LOGIN_OK and returns a result. Dismissing the progress dialog cancels the request.
 */
package com.brasatix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldatec.download.ValueUtils;
import com.brasatix.api.LoginRequest;
import com.brasatix.api.PrivacyRequest;

import java.util.Observable;
import java.util.Observer;

public class LoginActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, Observer {

	private TextView findPsdText = null;
	private Button registerButton = null;
	private Button experienceButton = null;
	private Button confirmButton = null;
	
	private ImageButton backButton = null;

	EditText accountEdit = null;
	ListView dropdownList = null;
	private EditText passwordEdit = null;



	/**
	 * When set, afterTextChanged skips exactly one following text change and clears the flag.
	 */
	boolean suppressWatch = false;
	private LoginRequest loginTask;
	private boolean finishWhenDone;
	private boolean toUserHome;
	private boolean broadcastLogin;
	/**
	 * Holds the most recently created login screen, assigned in onCreate.
	 */
	public static Context instance = null;
	static final String[] emailSuffixes = { "@qq.com", "@163.com", "@sina.com",
			"@126.com", "@sohu.com", "@vip.sina.com", "@sina.cn",
			"@hotmail.com", "@gmail.com", "@yahoo.com" };
	ArrayAdapter suffixAdapter;
	String inputText;
	int atSignIndex;

	/**
	 * Only the finish extra is set here; toUserHome and broadcast then fall back to their defaults
	 * of false and true in onCreate.
	 */
	public static void launch(Activity activity, boolean finishWhenDone,
			int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		intent.putExtra("finish", finishWhenDone);
		activity.startActivityForResult(intent, requestCode);
	}

	private boolean isValidAccount(String account) {
		return (ValueUtils.isValidEmail(account) || ValueUtils
				.isValidPhone(account));
	}

	private void initViews() {

		registerButton = (Button) findViewById(R.id.register);
		registerButton.setOnClickListener(this);
		experienceButton = (Button) findViewById(R.id.experience);
		experienceButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		suffixAdapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line, emailSuffixes);
		accountEdit = (EditText) findViewById(R.id.input_accountnumber);
		accountEdit.addTextChangedListener(this);
		dropdownList = (ListView) findViewById(R.id.dropdown_list);
		dropdownList.setVisibility(View.GONE);
		dropdownList.setOnItemClickListener(new LoginSuggestionClickListener(this));
		passwordEdit = (EditText) findViewById(R.id.input_password);
		findPsdText = (TextView) findViewById(R.id.find_psd);
		findPsdText.setOnClickListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		inputText = s.toString();
		if (this.suppressWatch) {
			this.suppressWatch = false;
			return;
		}
		// An empty field returns early and leaves the dropdown as it was.
		if ((inputText == null) || (inputText.length() == 0)) {
			return;
		}
		this.atSignIndex = inputText.indexOf("@");

		if (this.atSignIndex < 0) {
			dropdownList.setVisibility(View.GONE);
		} else { 
			dropdownList.setVisibility(View.VISIBLE);
 
			// The text from the @ onward filters the suffixes by prefix: typing abc@q filters by
			// @q and leaves @qq.com.
			suffixAdapter.getFilter().filter(inputText.subSequence(atSignIndex,
					inputText.length()));
			dropdownList.setAdapter(suffixAdapter);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onClick(View view) {
		if (view.equals(confirmButton)) {
			// The checks run in order and stop at the first failure: empty account, empty
			// password, password under six trimmed characters, then an account that is neither a
			// valid email address nor a valid phone number.
			if (accountEdit.getText() == null
					|| accountEdit.getText().toString().trim().length() == 0) {

				Toast.makeText(this, "请输入您的手机号码或邮箱地址。", Toast.LENGTH_SHORT)
						.show();
			} else if (passwordEdit.getText() == null
					|| passwordEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(this, R.string.empty_pwd, Toast.LENGTH_SHORT)
						.show();
			} else if (passwordEdit.getText().toString().trim().length() < 6) {
				Toast.makeText(this, R.string.lesslenght_pwd, Toast.LENGTH_SHORT)
						.show();
			} else if (!isValidAccount(accountEdit.getText().toString())) {
				Toast.makeText(this, R.string.invalid_account,
						Toast.LENGTH_SHORT).show();
			} else {
				setDialogMessage("正在登录...");
				// Account and password are sent untrimmed, even though the checks above measured
				// trimmed lengths.
				this.loginTask.executeRequest("NOR", accountEdit.getText()
						.toString(), passwordEdit.getText().toString());
			}
		} else if (view.equals(this.registerButton)) {

			Intent reIntent = new Intent(this, RegisterActivity.class);
			// CLEAR_TOP closes any activities above an existing RegisterActivity in the task
			// instead of stacking a second copy.
			reIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(reIntent);
		} else if (view.equals(findPsdText)) {
			startActivity(new Intent(this, LostPasswordActivity.class));
		} else if (view.equals(backButton)) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		this.finishWhenDone = getIntent().getBooleanExtra("finish", false);
		this.toUserHome = getIntent().getBooleanExtra("toUserHome", false);
		this.broadcastLogin = getIntent().getBooleanExtra("broadcast", true);
		initViews();
		this.loginTask = new LoginRequest();
		this.loginTask.addObserver(this);
		this.instance = this;
		// The back button is shown only when the caller asked for a login that finishes and
		// returns a result.
		if (this.finishWhenDone) {
			this.backButton.setVisibility(View.VISIBLE);
		} else {
			this.backButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Dismissing the progress dialog, including by the user, cancels the login request.
		this.loginTask.cancelRequest();
	}


	@Override
	public void onPause() {
		super.onPause();
	}
 

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void update(Observable observable, Object data) {
		dismissDialog();
		// Non-null data is treated as a successful login; null only closes the dialog.
		if (data != null) {
			// The password is saved only on success, taken from the field as it stands now.
			BrasatixApplication.getSettings().setPassword(
					passwordEdit.getText().toString());
			BrasatixApplication.loggedIn = true;
			new PrivacyRequest().requestPrivacy();
			if (this.toUserHome) {
				startActivity(new Intent(this, UserHomePageActivity.class));
			}
			if (this.broadcastLogin) {
				sendBroadcast(new Intent("LOGIN_OK"));
			}
			if (this.finishWhenDone) {
				// loggedIn was set to true just above, so the result code here is 3001.
				setResult(BrasatixApplication.loggedIn ? 3001 : 3000);
				finish();
			}
		}
	}
}
