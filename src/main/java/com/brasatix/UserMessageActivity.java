/*
 * Shows the user's notification messages in a pull-to-refresh list and lets checked messages be
 * deleted. It uses two observable requests, one that loads a page of messages and one that
 * deletes. Both report their results to update(), which this activity registers for in onCreate.
 * onCreate fills the list from a cached copy kept in preferences before any request runs. update
 * then replaces the list, appends to it, or switches to one of the status views, and the
 * loadingMore flag decides which. The show methods toggle visibility so that exactly one of the
 * list or the four status views is visible.
 */
package com.brasatix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatix.api.DeleteRequest;
import com.brasatix.api.MessageRequest;
import com.brasatix.cache.PreferenceHelper;
import com.brasatix.error.ApiException;
import com.brasatix.model.MessageListResponse;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.widget.PullToRefreshListView;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * 用户消息列表类
 */
public class UserMessageActivity extends BaseActivity implements Observer {
	/**
	 * Rows shown in messageList. update either replaces them with setData or extends them with
	 * appendData.
	 */
	MessageListAdapter adapter;
	private MessageRequest messageLoader;
	private DeleteRequest deleteTask;
	private View loadingView, noDataView, errorView;
	private View networkErrorView;
	private PullToRefreshListView messageList;
	private RotateLoadingAnimation loadingAnimation;
	/**
	 * Read by update: true appends a page and reports failures without leaving the list, false
	 * replaces the list and may switch to a status view. It is reset to false before the reload
	 * that follows a delete.
	 */
	boolean loadingMore = false;
	private ImageButton backButton;

	/**
	 * Receives the empty message that onCreate posts 200 ms after setup.
	 */
	Handler handler = new UserMessageHandler(this);

	private String loadingText = "小Mo正在努力加载中...";
	/**
	 * initViews replaces this before showNoData can read it.
	 */
	private String emptyText = "载入数据错误";
	private String errorText = "载入数据错误";
	private String networkErrorText = "好像你的网络不给力哦...";

	/**
	 * 查询某一页消息
	 * 
	 * @param page
	 *            页码
	 * @param size
	 *            每页条数
	 */
	private void requestPage(int page, int size) {
		// A null timestamp is passed here, so the request carries no timestamp key.
		HashMap params = this.buildPageParams(page, size);
		// The result comes back asynchronously through update, not as a return value.
		messageLoader.executeRequest(new Object[] { params });
	}

	/**
	 * 查询某一页消息
	 * 
	 * @param page
	 *            页码
	 * @param size
	 *            每页条数
	 * @param timestamp
	 *            时间戳
	 */
	final void requestPageAfter(int page, int size, String timestamp) {
		HashMap params = this.buildPageParamsAfter(page, size, timestamp);
		messageLoader.executeRequest(new Object[] { params });
	}

	/**
	 * 设置提示文本
	 * 
	 * @param v
	 * @param text
	 */
	private void setViewText(View v, String text) {
		// A null or empty text leaves whatever text the layout already holds.
		if (text == null || text.length() == 0) {
			return;
		}
		// Views with no child of id text are left unchanged.
		final TextView tv = (TextView) v.findViewById(R.id.text);
		if (tv != null) {
			tv.setText(text);
		}
	}

	/**
	 * 翻页参数
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	private HashMap buildPageParams(int page, int size) {
		return this.buildPageParamsAfter(page, size, null);
	}

	/**
	 * 翻页参数
	 * 
	 * @param page
	 * @param size
	 * @return
	 */
	private HashMap buildPageParamsAfter(int page, int size, String timestamp) {
		HashMap params = new HashMap();
		params.put("method", "notifications.get");
		// A page of 0 or below omits page_num; page 1 is sent as "1".
		if (page > 0)
			params.put("page_num", "" + page);
		params.put("page_size", "" + size);
		// Only a null timestamp omits the key; any non-null string, even an empty one, is sent.
		if (timestamp != null && timestamp.length() >= 0)
			params.put("timestamp", "" + timestamp);
		return params;
	}

	/**
	 * 创建消息列表视图
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new UserMessageClickListener(this));

		emptyText = "你没有任何系统消息哦~";
		messageList = (PullToRefreshListView) findViewById(R.id.msg_list);

		messageList.setOnRefreshListener(new UserMessageRefreshListener(this));
		messageList.setOnLoadListener(new UserMessageLoadMoreListener(this));

		messageList
				.setOnItemClickListener(new UserMessageItemClickListener(this));

		// The delete bar starts hidden; onCancel and a successful delete hide it again.
		findViewById(R.id.del_layout).setVisibility(View.GONE);

		adapter = new MessageListAdapter(this);
		messageList.setAdapter(adapter);
	}

	/** 加载第一页 */
	final void loadFirstPage() {
		// Page size 10 matches the full-page tests in onCreate and update that set hasMore.
		requestPage(1, 10);
	}

	/** 退出当前活动 */
	final void exitActivity() {
		// Both pending requests are cancelled before the activity finishes; this runs for the back
		// key in onKeyDown.
		if (messageLoader != null) {
			messageLoader.cancelRequest();
		}
		if (deleteTask != null) {
			deleteTask.cancelRequest();
		}
		UserMessageActivity.this.finish();
	}

	/** 删除消息 */
	public void deleteMessages(String ids) {
		// onDelete shows the dialog first; update dismisses it when the delete result arrives.
		this.setDialogMessage("删除中...");
		HashMap params = new HashMap();
		params.put("method", "notifications.delete");
		params.put("ids", ids);
		deleteTask.executeRequest(new Object[] { params });
	}

	/** 显示消息列表 */
	public void showList() {
		// Also stops the rotation that showLoading started, if any.
		messageList.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
		}
	}

	/** 显示正在加载界面 */
	public void showLoading() {
		messageList.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);

		// Each call creates a fresh animation, which the other show methods cancel.
		this.loadingAnimation = new RotateLoadingAnimation(this);
		this.loadingView.findViewById(R.id.load).startAnimation(
				this.loadingAnimation);

		this.setViewText(this.loadingView, this.loadingText);
	}

	/** 显示无数据界面 */
	public void showNoData() {
		messageList.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
		}
		this.setViewText(this.noDataView, this.emptyText);
	}

	/** 显示错误界面 */
	public void showError() {
		messageList.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		networkErrorView.setVisibility(View.GONE);
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
		}
		this.setViewText(this.errorView, this.errorText);
	}

	/** 显示网络错误界面 */
	public void showNetworkError() {
		messageList.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.VISIBLE);
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
		}
		this.setViewText(this.networkErrorView, this.networkErrorText);
	}

	/**
	 * 全部删除
	 * onAllDel
	 * @param view
	 */
	public void onAllDel(View view) {
		// OK runs UserMessageDeleteAllListener; the key listener is attached to the same dialog.
		new AlertDialog.Builder(this)
				.setTitle(R.string.msg_title)
				.setMessage("你确定要删除当前列表的系统消息吗?")
				.setNegativeButton(android.R.string.cancel,
						new UserMessageNoOpListener(this))
				.setPositiveButton(android.R.string.ok,
						new UserMessageDeleteAllListener(this))
				.setOnKeyListener(new ConsumeKeyListener(this)).create()
				.show();
	}

	/**
	 * 取消
	 * onCancel
	 * @param view 点击事件
	 */
	public void onCancel(View view) {
		// Hides the delete bar and unchecks every row, then redraws so the checkboxes clear.
		findViewById(R.id.del_layout).setVisibility(View.GONE);
		adapter.setAllChecked(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * @param savedInstanceState 
	 * @see com.brasatix.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_msg);

		// Both requests report to this activity, so update tells them apart with equals.
		messageLoader = new MessageRequest();
		messageLoader.addObserver(this);
		deleteTask = new DeleteRequest();
		deleteTask.addObserver(this);
		MessageListResponse cached = new MessageListResponse();
		this.initViews();
		// The cached list is shown at once, before the delayed handler message.
		String msg = PreferenceHelper.getMessageList("messages");
		if (msg != null && msg.trim().length() > 0) {
			try {
				// A parse failure is only printed, and the adapter still receives whatever cached
				// holds.
				cached.parse(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ApiException e) {
				e.printStackTrace();
			}
			adapter.setData(cached);
			// Here 10 or more cached messages mean more pages; update instead tests for exactly
			// 10.
			messageList.setHasMore(cached.getMessageCount() >= 10);
		}

		// The status views are looked up here, after initViews, and the show methods need every
		// one of them to be non-null.
		loadingView = findViewById(R.id.loading);
		noDataView = findViewById(R.id.nodata);
		errorView = findViewById(R.id.error);
		networkErrorView = findViewById(R.id.network_error);

		this.handler.sendEmptyMessageDelayed(0, 200L);
	}

	/**
	 * 删除
	 * onDelete
	 * @param view 点击事件
	 */
	public void onDelete(View view) {
		String ids = adapter.getCheckedText();
		// Does nothing when no row is checked.
		if (ids != null && ids.length() != 0) {
			showDialog();
			deleteMessages(ids);
		}
	}

	/**
	 * 对话框关闭时取消请求
	 * onDismiss
	 * @param arg0 
	 * @see DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface arg0) {
		// Closing the progress dialog cancels both requests.
		if (messageLoader != null) {
			messageLoader.cancelRequest();
		}
		if (deleteTask != null) {
			deleteTask.cancelRequest();
		}
	}

	/**
	 * 监听KeyDown事件
	 * onKeyDown
	 * @param keyCode 按键码
	 * @param event
	 * @return 
	 * @see com.brasatix.BaseActivity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// The back key is handled here and never reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.exitActivity();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Every callback, whatever its source or outcome, dismisses the dialog and ends the
		// refresh indicator.
		this.dismissDialog();
		this.messageList.onRefreshComplete();
		// Null data means the request failed; only a failed list load outside loadingMore changes
		// the screen.
		if (data == null) {
			// A failed delete changes nothing on screen.
			if (observable.equals(this.messageLoader) && !this.loadingMore) {
				this.showNetworkError();
			}
		} else {
			if (observable.equals(this.messageLoader)) {
				MessageListResponse response = (MessageListResponse) data;
				// A non-zero code is a server-side failure, even though data arrived.
				if (response.getCode() != 0) {
					// With loadingMore errors go to ApiException.showError, so the current list stays
					// visible.
					if (this.loadingMore)
						ApiException.showError(response.getCode());
					else
						this.showError();
				} else {
					// A full page of 10 allows loading more; for example, 7 messages ends paging.
					this.messageList.setHasMore(response.getMessageCount() == 10);
					// The list is shown first; the empty case below then switches to the no-data
					// view.
					this.showList();
					if (response.getMessageCount() == 0) {
						// With loadingMore an empty result only shows a toast and keeps the list.
						if (this.loadingMore) {
							Toast.makeText(this, "暂无更多站内消息。",
									Toast.LENGTH_SHORT).show();
						} else {
							if (adapter != null) {
								adapter.clear();
							}
							this.showNoData();
						}
					} else {
						if (this.loadingMore) {
							// loadingMore appends the page; otherwise the page replaces the list.
							adapter.appendData(response);
						} else {
							adapter.setData(response);
						}
					}
				}
			} else {
				if (observable.equals(this.deleteTask)) {
					// The delete result is an Integer, and only 0 counts as success; other values
					// are ignored.
					int result = (Integer) data;
					if (result == 0) {
						findViewById(R.id.del_layout).setVisibility(View.GONE);
						Toast.makeText(this, "删除消息成功。", Toast.LENGTH_SHORT)
								.show();
						// Clearing loadingMore first makes the reload replace the list instead of
						// appending to it.
						this.showDialog();
						this.loadingMore = false;
						// The reload runs after 100 ms, with the dialog already showing.
						new Handler().postDelayed(new UserMessageReloadTask(
								this), 100);
					}
				}
			}

		}
	}
}
