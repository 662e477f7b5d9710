/*
 * Shows ticket rows for a movie, either from the "TICKET_LIST" extra that MovieListActivity sends
 * or, when that is absent, by requesting popular tickets through PopularTicketsApi with
 * TicketLoadCallback. onCreate reads the extra before building views, then either inflates rows at
 * once or enters the loading state. Each show* method makes exactly one of the list container,
 * loading, no-data, error and network-error views visible and stops the loading animation. Row
 * images are queued in TaskManager under this activity, and finishing stops that queue and cancels
 * the request.
 */
package com.brasatix.v1_4.movie;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatix.BaseActivity;
import com.brasatix.R;
import com.brasatix.imageloader.ImageViewLoader;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.v1_4.api.PopularTicketsApi;
import com.brasatix.v1_4.entity.Ticket;
import com.taldatec.loader.TaskManager;

import java.util.ArrayList;

/**
 * 电影票列表
 * 
 */
public class TicketListActivity extends BaseActivity {
	/**
	 * Filled in initViews; its density sets each row's bottom margin.
	 */
	private DisplayMetrics metrics = new DisplayMetrics();
	private ViewGroup container;
	private View listContainer;
	private View loadingView;
	private View noDataView;
	private View errorView;
	private View networkErrorView;
	
	/**
	 * Package-private so TicketLoadCallback can store loaded tickets; null means no extra was
	 * passed.
	 */
	ArrayList tickets;
	
	/**
	 * Kept so the show* methods can cancel the rotation; it stays null until the first
	 * showLoading.
	 */
	private RotateLoadingAnimation loadingAnimation;
	
	private PopularTicketsApi loader;
	
	/**
	 * remainNumber, sellCount and price are each shown only when non-null and non-empty; otherwise
	 * they are set INVISIBLE, so the row keeps its spacing. A price of "35", for example, shows as
	 * "￥35".
	 */
	private View createTicketView(Ticket ticket) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.v1_4_movie_ticket_list_item, null);
		
        TextView nameView = (TextView) view.findViewById(R.id.name);
        nameView.setText(ticket.name);

        if (ticket.remainNumber != null && ticket.remainNumber.length() > 0) {
        	((TextView) view.findViewById(R.id.left)).setText(String.format("剩余%s", ticket.remainNumber));
        	view.findViewById(R.id.left).setVisibility(View.VISIBLE);
        } else {
        	view.findViewById(R.id.left).setVisibility(View.INVISIBLE);
        }
        
        if (ticket.sellCount != null && ticket.sellCount.length() > 0) {
        	((TextView) view.findViewById(R.id.sold)).setText(String.format("%s人已获取", ticket.sellCount));
        	view.findViewById(R.id.sold).setVisibility(View.VISIBLE);
        } else {
        	view.findViewById(R.id.sold).setVisibility(View.INVISIBLE);
        }
        
        if (ticket.price != null && ticket.price.length() > 0) {
        	((TextView) view.findViewById(R.id.price)).setText(String.format("￥%s", ticket.price));
        	view.findViewById(R.id.price).setVisibility(View.VISIBLE);
        } else {
        	view.findViewById(R.id.price).setVisibility(View.INVISIBLE);
        }
        
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
		ImageViewLoader imageLoader = new ImageViewLoader(this, ticket.imgUrl, imageView);
        // Queued under this activity as the key, which is what stopQueue(this) in onPause matches.
        TaskManager.getInstance().submit(this, imageLoader);
        
        view.setOnClickListener(new TicketItemClickListener(this, ticket));
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	// Margin is 6.6 dp truncated to pixels: density 1.5 gives 9.9, stored as 9 px; density 2.0
    	// gives 13 px.
    	layoutParams.bottomMargin = (int) (6.6 * metrics.density);
    	view.setLayoutParams(layoutParams);
    	return view;
	}
	
	private void showMessage(View parentView, String message) {
		if (message == null || message.length() == 0) {
            return;
        }
        TextView textView = (TextView) parentView.findViewById(R.id.text);
        if (textView != null) {
        	textView.setText(message);
        }
    }

	/**
	 * getSerializableExtra returns null when the extra is missing, and that null makes onCreate
	 * request tickets over the network.
	 */
	@SuppressWarnings("unchecked")
	private void readTickets() {
		Intent intent = getIntent();
		tickets = (ArrayList) intent.getSerializableExtra("TICKET_LIST");
    }
	
	private void initViews() {
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		setContentView(R.layout.v1_4_movie_ticket_list);
		container = (ViewGroup) findViewById(R.id.container);
		listContainer = findViewById(R.id.list_container);
		errorView = findViewById(R.id.error);
		loadingView = findViewById(R.id.loading);
		networkErrorView = findViewById(R.id.network_error);
		noDataView = findViewById(R.id.nodata);
		
		// Only the network error view gets a retry handler, which calls requestTickets.
		Button retryButton = (Button) networkErrorView.findViewById(R.id.btn_retry);
        if (retryButton != null) {
        	retryButton.setOnClickListener(new TicketRetryClickListener(this));
        }
		showMessage(noDataView, "无法获取院线信息");
		showMessage(loadingView, "正在获取院线信息…");
		showMessage(errorView, "获取院线信息失败");
		showMessage(networkErrorView, "获取院线信息失败, 请检查你的网络是否给力");
	}
	
	/**
	 * Used when tickets came in the intent, so no request is made and the loading view is never
	 * shown.
	 */
	private void loadTickets() {
		addTicketViews();
		showContent();
	}
	
	/**
	 * Adds to whatever rows are already in the container. TicketLoadCallback calls it after
	 * storing a non-empty result.
	 */
	final void addTicketViews() {
		if (tickets != null) {
			for (Object o : tickets) {
				Ticket ticket = (Ticket) o;
				View view = createTicketView(ticket);
				// Inserting at getChildCount() - 1 keeps the container's last child at the end and
				// rows in list order. With one existing child, the first row goes to index 0 and
				// the second to index 1, both ahead of it.
				container.addView(view, container.getChildCount() - 1);
			}
		}
	}
	
	/**
	 * Called by onCreate when no tickets were passed and by TicketRetryClickListener; the new
	 * loader replaces the one kept for cancelling.
	 */
	final void requestTickets() {
		showLoading();
		TicketLoadCallback callback = new TicketLoadCallback(this, this, "暂时未能获取数据");
		loader = new PopularTicketsApi(this, callback);
		loader.getPopularTickets();
	}
	
	private void showLoading() {
		listContainer.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		networkErrorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		startLoadingAnimation();
	}
	
	final void showNoData() {
		listContainer.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		stopLoadingAnimation();
	}
	
	final void showError() {
		listContainer.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		stopLoadingAnimation();
	}
	
	final void showNetworkError() {
		listContainer.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		stopLoadingAnimation();
	}
	
	final void showContent() {
		listContainer.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		stopLoadingAnimation();
	}
	
	/**
	 * A new animation object is created each time and kept for stopLoadingAnimation.
	 */
	private void startLoadingAnimation() {
		loadingAnimation = new RotateLoadingAnimation(this);
		View load = loadingView.findViewById(R.id.load);
		load.startAnimation(loadingAnimation);
	}
	
	/**
	 * The null check covers show* calls made before any showLoading, such as showContent from
	 * loadTickets when tickets came in the intent.
	 */
	private void stopLoadingAnimation() {
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
		}
	}
	
	public void onBtnBackClick(View view) {
		finish();
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readTickets must run first because tickets picks the branch, and initViews before either
		// branch since both change views.
		readTickets();
		initViews();
		if (tickets != null) {
			loadTickets();
		} else {
			requestTickets();
		}
    }
	
	/**
	 * Cancels the ticket request, if one was started, when a dialog is dismissed.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (loader != null) loader.cancel(true);
	}
	
	@Override
	protected void onPause() {
		// Only when finishing: queued row images for this activity are dropped and the request is
		// cancelled. A pause while the activity stays alive leaves both running.
		if (isFinishing()) {
			TaskManager.getInstance().stopQueue(this);
			if (loader != null) loader.cancel(true);
		}
		super.onPause();
	}
}
