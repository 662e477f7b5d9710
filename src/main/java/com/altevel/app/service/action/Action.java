/*
 * Base for one-shot request tasks: subclasses do their work in execute, report through the shared
 * listener, keep the open connection in conn so that cancel can disconnect it, and set isEnd once
 * they finish.
 */
package com.altevel.app.service.action;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * action操作任务类
 *
 */
public abstract class Action {
	
	protected ActionListener mActionListener;
	protected Context context;
	protected HttpURLConnection conn = null;
	protected Boolean isEnd = false;

	public static final int TASK_FAIL = 0x0000;//失败
	public static final int TASK_SUCC = 0x0001;//成功

	public Action(Context context,ActionListener listener) {
		this.context = context;
		this.mActionListener = listener;
	}
	
	public abstract void execute(Object... params);
	public abstract void cancel ();
	public Boolean isEnd() {
		return isEnd;
	}
	
}
