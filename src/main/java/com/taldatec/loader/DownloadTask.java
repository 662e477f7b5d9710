package com.taldatec.loader;

import com.brasatix.http.HttpBytesReader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 下载任务类.
 */
public class DownloadTask extends Thread {
	
	/** 请求URL地址 */
	private String url = null;
	
	/** HTTP连接对象 */
	private HttpURLConnection connection = null;
	
	/** 回调函数的数组列表 */
	protected ArrayList callbacks = new ArrayList();
	
	/** 是否结束 */
	private boolean finished = false;

	/**
	 * 构造函数.
	 * 
	 * @param url 请求的URL
	 */
	public DownloadTask(String url) {
		this.url = url;
	}

	/**
	 * 通知错误
	 * 
	 * @param url 请求的URL
	 * @param e 异常对象
	 */
	private void notifyError(String url, Exception e) {
		Iterator i = callbacks.iterator();

		while (i.hasNext()) {
			DownloadListener l = (DownloadListener) i.next();
			l.onError(url, e);
		}
	}

	/**
	 * 开始
	 */
	protected void onStart() {
	}


	/**
	 * 添加回调对象
	 * 
	 * @param l 下载监听器对象
	 */
	public void addCallback(DownloadListener l) {
		// Listeners added after the task finished are ignored and never called.
		if (this.isFinished())
			return;

		if (l != null)
			callbacks.add(l);
	}


	/**
	 * 任务完成后回调的函数
	 * 
	 * @param url 请求的URL
	 * @param data 请求的二进制数据
	 */
	protected void onComplete(String url, byte[] data) {
		notifySuccess(this.url, data);
	}


	/**
	 * 执行任务
	 */
	public void execute() {
		if (!this.isFinished()) {
			this.setPriority(Thread.NORM_PRIORITY);
			// A Thread can start only once. A second start throws IllegalThreadStateException,
			// which the finished check does not cover while a task is still running.
			this.start();
		}
	}


	/**
	 * 通知成功.
	 * 
	 * @param url 请求的URL
	 * @param data 回调的数据
	 */
	protected void notifySuccess(String url, byte[] data) {
		Iterator i = callbacks.iterator();

		while (i.hasNext()) {
			DownloadListener l = (DownloadListener) i.next();
			l.onSuccess(url, data);
		}
	}

	/**
	 * 获取访问的URL
	 * 
	 * @return URL地址
	 */
	public String getUrl() {
		return url;
	}


	/**
	 * 取消访问.
	 */
	public synchronized void cancel() {
		if (connection != null)
			connection.disconnect();
	}


	/**
	 * 是否已结束
	 * 
	 * @return 是否已结束
	 */
	public boolean isFinished() {
		return finished;
	}


	/**
	 * 标记结束
	 */
	public void markFinished() {
		this.finished = true;
	}


	/**
	 * 运行函数
	 */
	public void run() {
		if (!this.isFinished()) {
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();

				// Runs on this task's thread, so listeners are called off the UI thread.
				byte[] data = new HttpBytesReader().readBytes(connection);

				// Cleared so that a later cancel does nothing; under this task's lock, so a cancel
				// never finds the field cleared between its check and its call.
				synchronized (this) {
					connection.disconnect();
					connection = null;
				}

				onComplete(url, data);
			} catch (Exception e) {
				notifyError(url, e);
			}

			// Set on both success and error, so the queue removes the task either way.
			this.finished = true;
		}
	}

}
