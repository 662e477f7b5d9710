/*
 * A dialog with no title, in CustomDialogStyle, that shows a rotating image and a message. show
 * and showWithMessage each set the progressbar layout again, start a RotateLoadingAnimation on the
 * load view and write the message into load_text before calling Dialog.show. showWithMessage also
 * keeps its message for later show calls.
 */
package com.taldatec.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brasatix.R;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;

/**
 * 加载对话框.
 */
public class LoadingDialog extends Dialog {
	
	/** 加载的提示信息 */
	private String message = null;

	/** 上下文对象 */
	private Context context;
	
	/**
	 * 构造函数.
	 * 
	 * @param context 上下文对象
	 */
	public LoadingDialog(Context context) {
		this(context, "加载中...");
	}

	/**
	 * 构造函数.
	 * 
	 * @param context 上下文对象
	 * @param message 提示信息
	 */
	public LoadingDialog(Context context, String message) {
		super(context, R.style.CustomDialogStyle);
		
		// The no-title feature must be requested before any content view is set, which happens
		// later in show and showWithMessage.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.message = message;
		this.context = context;
	}

	/**
	 * 给View对象添加动画效果
	 * 
	 * @param target 添加动画对象
	 */
	private void animateView(final View target) {
		RotateLoadingAnimation anim =  new RotateLoadingAnimation(context);
		target.setAnimation(anim);
		anim.start();
	}

	/**
	 * 制定信息的显示对话框
	 * 
	 * @param message 信息
	 */
	public void showWithMessage(String message) {
		this.message = message;
		this.setContentView(R.layout.progressbar);
		this.animateView(findViewById(R.id.load));
		((TextView) findViewById(R.id.load_text)).setText(message);
		super.show();
	}

	/**
	 * 创建.
	 * @param savedInstanceState 保存的实例状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	/**
	 * 显示
	 */
	@Override
	public void show() {
		this.setContentView(R.layout.progressbar);
		this.animateView(findViewById(R.id.load));
		((TextView) findViewById(R.id.load_text)).setText(message);
		super.show();
	}

}
