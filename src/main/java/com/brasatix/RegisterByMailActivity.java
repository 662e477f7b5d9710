/*
 * Lets a user register with an email and password. initViews wires the fields, the buttons and a
 * hidden suffix list, and afterTextChanged shows and filters that list once the email text
 * contains '@'. The register button runs validateInput and then submitRegistration, which shows a
 * progress message and hands the parameters to a RegisterRequest. The activity observes that
 * request, so the server's result comes back through update, which dismisses the dialog and shows
 * a toast for the returned code. onCreate creates registerRequest after initViews, so it exists
 * before any click can reach submitRegistration.
 */
package com.brasatix;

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
import com.brasatix.api.RegisterRequest;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class RegisterByMailActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, Observer {
	private EditText passwordInput, confirmPasswordInput;
	EditText emailInput;
	private Button registButton;
	private TextView treatyLink;
	private ImageButton backButton;
	private RegisterRequest registerRequest;

	ArrayAdapter emailAdapter;
	String currentText;
	int atIndex;
	ListView dropdownList = null;
	/**
	 * Every suffix starts with '@' because afterTextChanged filters the adapter with the text from
	 * the first '@' onward, and the filter matches items by their beginning.
	 */
	private static final String[] EMAIL_SUFFIXES = new String[] { "@qq.com",
			"@163.com", "@sina.com", "@126.com", "@sohu.com", "@vip.sina.com",
			"@sina.cn", "@hotmail.com", "@gmail.com", "@yahoo.com" };

	// set when the text is changed programmatically, so the next change does not reopen the list
	boolean skipNextChange = false;

	/**
	 * trim makes whitespace-only text count as empty, so '   ' fails the same way as no text.
	 */
	private boolean isFilled(EditText editText) {
		return editText.getText() != null
				&& editText.getText().toString().trim().length() != 0;
	}

	private void initViews() {
		passwordInput = (EditText) this.findViewById(R.id.input_password);
		confirmPasswordInput = (EditText) this
				.findViewById(R.id.confirm_password);
		emailInput = (EditText) this.findViewById(R.id.input_email);
		emailInput.addTextChangedListener(this);
		// The adapter is built once here; afterTextChanged only re-filters it and sets it on the
		// list.
		emailAdapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line, EMAIL_SUFFIXES);

		dropdownList = (ListView) this.findViewById(R.id.dropdown_list);
		// The list starts hidden and appears only once afterTextChanged sees an '@'.
		dropdownList.setVisibility(View.GONE);
		dropdownList.setOnItemClickListener(new MailSuffixClickListener(this));
		registButton = (Button) this.findViewById(R.id.regist);
		registButton.setOnClickListener(this);
		treatyLink = (TextView) this.findViewById(R.id.link);
		treatyLink.setOnClickListener(this);
		treatyLink.getPaint().setAntiAlias(true);
		backButton = (ImageButton) this.findViewById(R.id.register_back);
		backButton.setOnClickListener(this);
	}

	private void submitRegistration(){
		setDialogMessage("正在验证注册信息...");

		String emailStr = emailInput.getText().toString();
		// The confirm field is sent as the password; validateInput has already required it to
		// equal the password field.
		String pwdStr = confirmPasswordInput.getText().toString();
		HashMap params = new HashMap();
		params.put("method", "user.register");
		params.put("email", emailStr);
		params.put("password", pwdStr);
		// The request takes one map argument. Its result arrives later through update, because
		// onCreate registered this activity as an observer.
		registerRequest.executeRequest(new Object[] { params });
	}

	/**
	 * The checks run in this order and only the first failure shows a toast, so an empty email is
	 * reported before any password problem. The length check uses the untrimmed password: 12345
	 * fails with five characters, while any six characters pass.
	 */
	private boolean validateInput(){
		if (!isFilled(emailInput)) {
			Toast.makeText(this, "请输入您的邮箱。", Toast.LENGTH_SHORT).show();
		} else if (!isFilled(passwordInput)) {
			Toast.makeText(this, "请输入您的密码。", Toast.LENGTH_SHORT).show();
		} else if (!isFilled(confirmPasswordInput)) {
			Toast.makeText(this, "请输入确认密码。", Toast.LENGTH_SHORT).show();
		} else if (!ValueUtils.isValidEmail(emailInput.getText()
				.toString())) {
			Toast.makeText(this, "请输入正确的邮箱地址。", Toast.LENGTH_SHORT).show();
		} else if (!confirmPasswordInput.getText().toString()
				.equals(passwordInput.getText().toString())) {
			Toast.makeText(this, "您两次输入的密码不一致。", Toast.LENGTH_SHORT).show();
		} else if (passwordInput.getText().toString().length() < 6) {
			Toast.makeText(this, "密码长度至少6位。", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void afterTextChanged(Editable s) {
		currentText = s.toString();
		// The flag is used up by the very next change, whatever that change contains, so only one
		// programmatic edit is skipped.
		if (skipNextChange) {
			skipNextChange = false;
		} else {
			// Clearing the field returns here without hiding the list, so the list stays as
			// visible as it was.
			if (currentText == null || currentText.length() == 0)
				return;
			// indexOf finds the first '@'. For 'abc@s', atIndex is 3 and the filter text is '@s',
			// which keeps '@sina.com', '@sohu.com' and '@sina.cn'.
			atIndex = currentText.indexOf("@");
			if (atIndex >= 0) {
				// filter the suffix list by the part typed after '@'
				dropdownList.setVisibility(View.VISIBLE);
				emailAdapter.getFilter().filter(currentText.subSequence(atIndex,
						currentText.length()));
				dropdownList.setAdapter(emailAdapter);
			} else {
				dropdownList.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Views are matched against the fields set in initViews; any other view does nothing.
		if (view.equals(backButton)) {
			finish();
		} else if (view.equals(treatyLink)) {
			intent = new Intent(this, UserTreatyActivity.class);
			startActivity(intent);
		} else if (view.equals(registButton)) {
			// Nothing is sent unless every check in validateInput passes.
			if (validateInput()) {
				submitRegistration();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_email);
		initViews();
        registerRequest = new RegisterRequest();
        registerRequest.addObserver(this);
	}

	@Override
	public void onDismiss(DialogInterface arg0) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void update(Observable observable, Object data) {
		// The dialog is dismissed for any notification, before the source is checked.
		dismissDialog();
        if(observable.equals(registerRequest)){
        	// A null result shows the connection-failure toast and keeps the screen open for a
        	// retry.
        	if (data != null) {
        		// Only "0" finishes the activity, after a toast naming the entered email. "230"
        		// and "233" show one shared message, and every other code shows a generic failure.
        		if (data.toString().equals("0")) {
					Toast.makeText(this, "激活邮件已发送至"+emailInput.getText().toString() + "，请查收", Toast.LENGTH_LONG).show();
					finish();
				} else if (data.toString().equals("230")) {
					Toast.makeText(this, "该邮箱已被注册。", Toast.LENGTH_LONG).show();
				} else if (data.toString().equals("233")) {
					Toast.makeText(this, "该邮箱已被注册。", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "注册失败。", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "无法连接到服务器，请重试。", Toast.LENGTH_LONG).show();
			}
        }
	}

}
