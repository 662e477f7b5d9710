/*
 * Lists a user's orders for one tab, pages them from the server ten at a time, and starts paying,
 * cancelling, commenting on and viewing orders. Each server call goes through one of the request
 * objects created in onCreate, and this activity observes all of them. update receives every
 * result and acts by which request sent it and by isLoadingMore: it replaces or appends the
 * adapter's data, removes a row, or opens the payment-method dialog. Row positions are saved
 * before a request or a launched screen in pendingPayIndex, pendingCommentIndex and
 * pendingCancelIndex, and are used to remove that row when the result arrives.
 */
package com.brasatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldatec.moboplus.MoboPlusService;
import com.taldatec.moboplus.params.DirectPayRequestParams;
import com.brasatix.adapter.OrderListAdapter;
import com.brasatix.api.OrderListRequest;
import com.brasatix.api.PaymentParamsRequest;
import com.brasatix.api.PrivacyRequest;
import com.brasatix.api.StatusRequest;
import com.brasatix.error.ApiException;
import com.brasatix.model.OrderItem;
import com.brasatix.model.OrderList;
import com.brasatix.model.OrderSummary;
import com.brasatix.model.PaymentParams;
import com.brasatix.splash.BatLauncher;
import com.brasatix.v1_4.ProductsDetailsActivity;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.widget.PullToRefreshListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Shows one order tab. It observes the order-list, order-cancel and pay-request tasks, and keeps
 * exactly one of the list, loading, empty, error and network-error views visible.
 */
public class UserOrderListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TabRefresher, Observer {

	/**
	 * Last page-one result, extended by appended pages. onItemClick ignores clicks while it is
	 * null.
	 */
	OrderList orderResponse;

	/**
	 * Tab tag read from the launching intent. loadOrders maps it to a status filter, and onCreate
	 * maps it to the empty-list text.
	 */
	String tabKey;

	private OrderListAdapter adapter;
	private OrderListRequest orderTask;
	private PrivacyRequest userInfoTask;
	StatusRequest orderCancelTask;
	private PaymentParamsRequest orderPayTask;

	private PullToRefreshListView listView;
	/**
	 * When true, update leaves the progress dialog open and appends the page instead of replacing
	 * it. It also reports failures by toast, or not at all, instead of switching to an error view.
	 */
	boolean isLoadingMore;
	/**
	 * While true, the next update call ends the pull-to-refresh animation once and clears the
	 * flag.
	 */
	boolean needsRefresh;

	/**
	 * Page to request next, reset to 1 by reloadTab. lastPageNum is set to it after every
	 * successful list result.
	 */
	int pageNum = 1;
	private Context context;
	int lastPageNum;

	private View loadingView;
	private View emptyView;
	private View errorView;
	private View networkErrorView;
	private RotateLoadingAnimation loadingAnimation;

	private String loadingText;
	private String emptyText;
	private String errorText;
	private String networkErrorText;

	Handler handler = new UserOrderHandler(this);
	/**
	 * Adapter index of the last clicked row, -1 before any click.
	 */
	private int selectedPosition = -1;
	/**
	 * Comma-separated ids of orders sent to payment since the last successful list load. Each load
	 * sends them as orderlist, and a successful result empties the buffer. Example: paying A and
	 * then B gives "A,B".
	 */
	private StringBuffer orderIds = new StringBuffer();
	/**
	 * Last payment parameters built in update. They are reused to reopen the pay dialog for an
	 * unlisted plugin result code.
	 */
	private DirectPayRequestParams payParams;

	private int pendingPayIndex;
	
	private int pendingCommentIndex;
	int pendingCancelIndex;

	/**
	 * Default view texts. onCreate replaces emptyText with a per-tab string for the four known
	 * tabs.
	 */
	public UserOrderListActivity() {
		loadingText = "小Mo正在努力加载中...";
		emptyText = "载入数据错误";
		errorText = "载入数据错误";
		networkErrorText = "好像你的网络不给力哦...";
	}

	/**
	 * Builds and shows an untitled dialog of payment choices and returns it. One
	 * UserOrderPayListener handles all five buttons, including cancel, and is given the dialog.
	 */
	private Dialog showPayDialog(final Activity act,
			final DirectPayRequestParams params) {
		Dialog payDialog = new Dialog(act, R.style.CustomDialogStyle);
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View menu = View.inflate(act, R.layout.dialog_select_pay_mode, null);
		View.OnClickListener ocl = new UserOrderPayListener(this, params, act, payDialog);
		menu.findViewById(R.id.pay_ccb).setOnClickListener(ocl);
		menu.findViewById(R.id.pay_merchants).setOnClickListener(ocl);
		menu.findViewById(R.id.pay_mobo).setOnClickListener(ocl);
		menu.findViewById(R.id.pay_icbc_epay).setOnClickListener(ocl);
		menu.findViewById(R.id.cancel).setOnClickListener(ocl);

		payDialog.setContentView(menu);
		payDialog.getWindow().getAttributes().alpha = 1f;
		payDialog.show();
		return payDialog;
	}

	private void setViewText(View parent, String text) {
		// Null or empty text leaves the view's current text unchanged.
		if ((text == null) || (text.length() == 0)) {
			return;
		}

		TextView textView = (TextView) parent.findViewById(R.id.text);
		if (textView != null) {
			textView.setText(text);
		}
	}

	/**
	 * Sends one page request for a tab. tab_unused, tab_unpaid, tab_other and tab_uncomment map to
	 * the statuses UNUSE, UPAY, OTHER and UCOM, and any other tag sends no status. The page size
	 * is fixed at 10, which update uses to decide whether more pages may exist.
	 */
	final void loadOrders(String tag, String msg, int pageNum) {
		HashMap reqMap = new HashMap();
		reqMap.put("method", "user.orders.get");
		if (tag.equals("tab_unused")) {
			reqMap.put("status", "UNUSE");
		} else if (tag.equals("tab_unpaid")) {
			reqMap.put("status", "UPAY");
		} else if (tag.equals("tab_other")) {
			reqMap.put("status", "OTHER");
		} else if (tag.equals("tab_uncomment")) {
			reqMap.put("status", "UCOM");
		}
		 reqMap.put("page_size", "10");

		if ((msg != null) && (msg.length() > 0)) {
		}

		// Pending paid-order ids are sent with every list request until a successful result clears
		// them.
		if ((orderIds != null) && (orderIds.toString().length() > 0)) {
			reqMap.put("orderlist", orderIds.toString());
		}
		
		 reqMap.put("page_num", pageNum + "");

		orderTask.executeRequest(new Object[] { reqMap });
	}

	final void reloadTab(String tabKey) {
		isLoadingMore = false;
		pageNum = 1;
		loadOrders(tabKey, "", pageNum);
	}

	/**
	 * Returns whether the payment server was already installed when called. If it was not,
	 * installation from the named apk is started and false is still returned. An IOException there
	 * is only printed.
	 */
	final boolean ensurePaymentServer() {
		boolean isInstalled = MoboPlusService.isServerInstalled(this);
		if (!isInstalled) {
			try {
				MoboPlusService.installServer(this, "mmps_v01.00.03.00.apk");
			} catch (IOException ie) {
				ie.printStackTrace();
			}
		}

		return isInstalled;
	}

	/**
	 * Shows the progress dialog and reloads page 1 of the current tab.
	 */
	@Override
	public void refresh() {
		isLoadingMore = false;
		showDialog();
		reloadTab(tabKey);
	}

	/**
	 * Each show method makes exactly one of the five views visible and hides the other four. All
	 * of them except showLoading cancel the current loading animation.
	 */
	public void showList() {
		this.listView.setVisibility(View.VISIBLE);
		this.loadingView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.networkErrorView.setVisibility(View.GONE);

		if (this.loadingAnimation != null)
			this.loadingAnimation.cancel();
	}

	public void showLoading() {
		this.listView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.VISIBLE);
		this.emptyView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.networkErrorView.setVisibility(View.GONE);

		// A new animation is created on each call and replaces the reference that later show calls
		// cancel.
		this.loadingAnimation = new RotateLoadingAnimation(this);
		this.loadingView.findViewById(R.id.load)
				.startAnimation(this.loadingAnimation);

		setViewText(this.loadingView, this.loadingText);
	}

	public void showEmpty() {
		this.listView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
		this.errorView.setVisibility(View.GONE);
		this.networkErrorView.setVisibility(View.GONE);

		if (this.loadingAnimation != null)
			this.loadingAnimation.cancel();

		setViewText(this.emptyView, this.emptyText);
	}

	public void showError() {
		this.listView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.VISIBLE);
		this.networkErrorView.setVisibility(View.GONE);

		if (this.loadingAnimation != null)
			this.loadingAnimation.cancel();

		setViewText(this.errorView, this.errorText);
	}

	public void showNetworkError() {
		this.listView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.networkErrorView.setVisibility(View.VISIBLE);

		if (this.loadingAnimation != null)
			this.loadingAnimation.cancel();

		setViewText(this.networkErrorView, this.networkErrorText);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent results) {
		super.onActivityResult(requestCode, resultCode, results);
		
		// result of the payment plugin
		if (requestCode == 65281) {
			switch (resultCode) {
			case 983043:
			case 983042:
				Toast.makeText(this, "支付失败", 0).show();
				break;
			case 983044:
				Toast.makeText(this, "网络错误", 0).show();
				break;
			case 983040:
				Toast.makeText(this, "付款成功，稍后你可以在我的订单里查看该订单。", 0).show();

				// pendingPayIndex is the summary's position captured in onPay.
				this.adapter.removeAt(this.pendingPayIndex);
				// Invalidating after the removal makes the list redraw without the paid row.
				this.adapter.notifyDataSetInvalidated();

				showDialog();

				// The reload is posted 200 ms later on a new Handler. Execution then falls into
				// the empty case and leaves the switch.
				new Handler().postDelayed(new UserOrderReloadTask(this), 200L);
			case 983041:
				
				break;
			default:
			        if (payParams != null) {
					showPayDialog(this, payParams);
				}
				break;
			}
		} else if (requestCode == 16777043 && resultCode == 200) {
			// result of the comment screen
			this.adapter.removeAt(pendingCommentIndex);
			// Removes the row whose position onComment saved.
			this.adapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * When no account is cached, an identity request is started, and update later launches
	 * BatLauncher with the text of its result. Otherwise BatLauncher is launched at once with the
	 * cached account.
	 */
	public void onBat(View target) {
		String mobile = BrasatixApplication.getAccount();
		if (mobile == null) {
			setDialogMessage("正在获取身份信息...");
			this.userInfoTask = new PrivacyRequest();
			this.userInfoTask.addObserver(this);
			this.userInfoTask.requestPrivacy();
		} else {
			BatLauncher.showBat(this, BrasatixApplication.getSettings().isRequiredPasswordOpenBat(),
					mobile);
		}
	}

	public void onComment(View target) {
		// The clicked view's tag must hold the row's OrderItem.
		OrderItem orderItem = (OrderItem) target.getTag();
		String orderId = orderItem.getOrderId();
		if ((orderId == null) || (orderId.length() == 0)) {
			Toast.makeText(this, "该商品不存在", 3000).show();
		} else {
			// Saved so that a result of 200 from the comment screen removes this row.
			this.pendingCommentIndex = orderItem.position;
			CommentEdActivity.launch(this, orderItem,16777043);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);

		findViewById(R.id.title_layout).setVisibility(View.GONE);

		this.context = this;
		// onCreate calls equals on this value, so the extra must be present.
		this.tabKey = getIntent().getStringExtra("UserOrderHomePageActivity");
		UserOrderHomePageActivity.registerTabRefresher(this, this.tabKey);
		// All three requests report to update, and each is observed before any load is issued.
		this.orderTask = new OrderListRequest();
		this.orderTask.addObserver(this);
		this.orderCancelTask = new StatusRequest();
		this.orderCancelTask.addObserver(this);
		this.orderPayTask = new PaymentParamsRequest();
		this.orderPayTask.addObserver(this);

		this.listView = ((PullToRefreshListView) findViewById(R.id.order_list));
		this.listView.setFooterDividersEnabled(true);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnRefreshListener(new UserOrderRefreshListener(this));
		this.listView
				.setOnLoadListener(new UserOrderLoadMoreListener(this));
		if (this.tabKey.equals("tab_unused"))
			this.emptyText = getString(R.string.order_pending_empty);
		else if (this.tabKey.equals("tab_unpaid"))
			this.emptyText = getString(R.string.order_unpaid_empty);
		else if (this.tabKey.equals("tab_other"))
			this.emptyText = getString(R.string.order_other_empty);
		else if (this.tabKey.equals("tab_uncomment")) {
			this.emptyText = getString(R.string.order_uncomment_empty);
		}
		this.loadingView = findViewById(R.id.loading);
		this.emptyView = findViewById(R.id.nodata);
		this.errorView = findViewById(R.id.error);
		this.networkErrorView = findViewById(R.id.network_error);

		this.adapter = new OrderListAdapter(this);
		this.orderResponse = new OrderList();
		this.listView.setAdapter(this.adapter);

		// The first load is not started here. Instead, message 0 goes to handler 200 ms later.
		this.handler.sendEmptyMessageDelayed(0, 200L);
	}

	/**
	 * Dismissing the progress dialog cancels the order-list, user-info and order-cancel requests that
	 * are still pending.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.orderTask != null) {
			this.orderTask.cancelRequest();
		}
		if (this.userInfoTask != null) {
			this.userInfoTask.cancelRequest();
		}
		if (this.orderCancelTask != null)
			this.orderCancelTask.cancelRequest();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Clicks at or past the adapter count, or before any list exists, are ignored. Adapter
		// indexes are taken as position minus one.
		if ((this.orderResponse == null) || (position >= parent.getCount())) {
			return;
		}
		Object selectedItem = this.adapter.getItem(this.selectedPosition);
		Object clickedItem = this.adapter.getItem(position - 1);
		if (clickedItem == null) {
			return;
		}
		// Clears the previous row's highlight unless the same row is clicked again, then toggles
		// the clicked row. With no valid previous row of the clicked row's kind, only the clicked
		// row is toggled.
		if ((selectedItem instanceof OrderSummary) && (clickedItem instanceof OrderSummary)) {
			if (this.selectedPosition != position - 1) {
				((OrderSummary) selectedItem).setFlag(false);
			}
			((OrderSummary) clickedItem)
					.setFlag(!((OrderSummary) clickedItem).isFlag());
		} else if ((selectedItem instanceof OrderItem) && (clickedItem instanceof OrderItem)) {
			if (this.selectedPosition != position - 1) {
				((OrderItem) selectedItem).setSelected(false);
			}
			((OrderItem) clickedItem)
					.setSelected(!((OrderItem) clickedItem).isSelected());
		} else if ((clickedItem instanceof OrderSummary))
			((OrderSummary) clickedItem)
					.setFlag(!((OrderSummary) clickedItem).isFlag());
		else if ((clickedItem instanceof OrderItem)) {
			((OrderItem) clickedItem)
					.setSelected(!((OrderItem) clickedItem).isSelected());
		}

		this.adapter.notifyDataSetChanged();

		// Stored as an adapter index for the next click.
		this.selectedPosition = (position - 1);
	}

	/**
	 * Asks for confirmation. UserOrderCancelListener gets the clicked view and handles the confirm
	 * button, and ConsumeKeyListener receives key presses on the dialog.
	 */
	public void onOrderCancel(View target) {
		AlertDialog confirmCancelPayDialog = new AlertDialog.Builder(this)
				.setTitle("确定取消订单吗?").setMessage("取消之后此订单就永远删除了哦.")
				.setPositiveButton("确定取消", new UserOrderCancelListener(this, target))
				.setNegativeButton("暂不取消", new UserOrderDismissListener(this))
				.setOnKeyListener(new ConsumeKeyListener(this)).create();
		confirmCancelPayDialog.show();
	}

	public void onOrderDetail(View target) {
		// Opens the product page for the goods id of the OrderItem in the view's tag.
		OrderItem orderItem = (OrderItem) target.getTag();
		String pid = orderItem.getGoodsId();
		ProductsDetailsActivity.start(this, pid, true);
	}

	public void onPay(View target) {
		// Does nothing unless the tag holds an OrderSummary with a non-empty order id.
		OrderSummary orderSummary = (OrderSummary) target.getTag();
		if ((orderSummary == null) || (orderSummary.orderId == null)
				|| (orderSummary.orderId.length() == 0)) {
			return;
		}
		
		HashMap reqMap = new HashMap();
		// Saved so that a successful payment result removes this summary row.
		this.pendingPayIndex = orderSummary.position;

		// Appends the id, preceded by a comma when other ids are already pending.
		if ((this.orderIds != null) && (this.orderIds.length() > 0)) {
			this.orderIds.append("," + orderSummary.orderId);
		} else if ((this.orderIds != null) && (this.orderIds.length() == 0)) {
			this.orderIds.append(orderSummary.orderId);
		}

		reqMap.put("method", "order.paybymobile");
		reqMap.put("order_id", orderSummary.orderId);
		setDialogMessage("获取订单中...");
		// The reply reaches update, which builds payment parameters and opens the pay dialog.
		this.orderPayTask.executeRequest(new Object[] { reqMap });
	}

	@Override
	public void update(Observable obs, Object obj) {
		// During load-more the progress dialog is left as it is.
		if (!this.isLoadingMore) {
			dismissDialog();
		}

		if ((this.needsRefresh) && (this.listView != null)) {
			this.needsRefresh = false;
			this.listView.onRefreshComplete();
		}

		// A null result from the list request shows the network-error view only on a first-page
		// load. Null from any other request is ignored.
		if (obj == null) {
			if ((obs.equals(this.orderTask)) && (!this.isLoadingMore))
				showNetworkError();
		} else {
			if (obs == this.userInfoTask)
			        BatLauncher.showBat(this, BrasatixApplication.getSettings().isRequiredPasswordOpenBat(), obj.toString());
			if ((obs.equals(this.orderTask))
					&& ((obj instanceof OrderList))) {
				// A non-zero result code is an error. It is shown by ApiException during load-more
				// and as the error view otherwise.
				if (((OrderList) obj).getResult() != 0) {
					if (this.isLoadingMore)
						ApiException.showError(((OrderList) obj).getResult());
					else {
						showError();
					}
				} else {
					// A successful result means the pending paid-order ids were sent, so they are
					// cleared.
					if ((this.orderIds != null) && (this.orderIds.length() > 0)) {
						this.orderIds.delete(0, this.orderIds.length());

					}

					// Only a full page hints at more rows: a count of 10 enables load-more, and a
					// count of 7 disables it.
					if (((OrderList) obj).getCount() == 10) {
						this.listView.setLoadMoreEnabled(true);
					} else {
						this.listView.setLoadMoreEnabled(false);
					}
					showList();
					// showList runs first, so an empty first page ends on the empty view. An empty
					// extra page keeps the list and only shows a toast.
					if (((OrderList) obj).getCount() == 0) {
						if (this.isLoadingMore) {
							Toast.makeText(this, "暂无更多订单。", Toast.LENGTH_SHORT).show();
						} else {
							showEmpty();
						}
					}

					this.lastPageNum = this.pageNum;
					// A first-page load replaces the stored list and tags it with the tab key. The
					// tutorial broadcast is sent while the guide_4_1 flag is unset. Load-more
					// appends the page to both the stored list and the adapter.
					if (!this.isLoadingMore) {
						this.orderResponse = (OrderList) obj;
						this.orderResponse.setMessage(this.tabKey);
						this.adapter.setOrders(this.orderResponse);
						if (!BrasatixApplication
								.isFlagSet("guide_4_1"))
							sendBroadcast(new Intent("shown_tutorial_order"));
					} else {
						this.orderResponse.addAllFrom((OrderList) obj);
						this.adapter.appendOrders((OrderList) obj);
					}
					// Scrolls to the top only after a non-empty first-page load.
					if ((!this.isLoadingMore)
							&& (this.orderResponse.getCount() > 0))
						this.listView.setSelection(0);
				}
			} else if (obs.equals(this.orderCancelTask)) {
				// Result 0 removes the row at pendingCancelIndex.
				if (((Integer) obj).intValue() == 0) {
					this.adapter.removeAt(this.pendingCancelIndex);
					this.adapter.notifyDataSetInvalidated();
				}
			} else if (obs.equals(this.orderPayTask)) {
				// Parameters are built only when the reply has a non-empty signature. Otherwise no
				// dialog is shown.
				PaymentParams params = (PaymentParams) obj;
				if ((params != null) && (params.signMsg != null)
						&& (params.signMsg.length() > 0)) {
					if (payParams != null)
						payParams = null;
					// Copies each reply field into a new request object, kept in payParams for
					// reuse by onActivityResult.
					this.payParams = new DirectPayRequestParams();
					this.payParams.apiName = params.apiName;
					this.payParams.apiVersion = params.apiVersion;
					this.payParams.platformID = params.platformId;
					this.payParams.merchNo = params.merchNo;
					this.payParams.tradeNo = params.orderNo;
					this.payParams.tradeDate = params.tradeDate;
					this.payParams.amt = params.amount;
					this.payParams.merchUrl = params.merchUrl;
					this.payParams.merchParam = params.merchParam;
					this.payParams.tradeSummary = params.tradeSummary;
					this.payParams.sigMessage = params.signMsg;
					showPayDialog(this, this.payParams);
				}
			}
		}
	}
}
