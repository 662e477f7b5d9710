/*
 * Runs a polling thread that limits how many download threads run at once. enqueue, called from
 * any thread, adds a task to the shared synchronized list (at most 128) and runs its onStart on
 * the caller's thread. run checks the list every 100 ms, removes finished tasks and starts waiting
 * ones until six are alive. cancelAll ends the loop and disconnects live tasks.
 */
package com.taldatec.loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 任务队列
 */
public class TaskQueue extends Thread {
	
	/** 空闲时是否退出 */
	private boolean exitWhenIdle = false;

	/**
	 * 构造函数.
	 */
	public TaskQueue() {
		this(false);
	}

	/**
	 * 构造函数.
	 * 
	 * @param exitWhenIdle 当已经空闲时是否退出
	 */
	public TaskQueue(boolean exitWhenIdle) {
		this.exitWhenIdle = exitWhenIdle;
	}


	/**
	 * 暂停.
	 */
	private void pause() {
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
	}


	/** 是否正在运行 */
	private boolean running = true;
	
	/** 任务的数组列表 */
	// Synchronized: callers add while the queue thread removes; iterating holds its lock.
	private List tasks = Collections.synchronizedList(new ArrayList());

	/**
	 * 取消所有任务.
	 */
	public void cancelAll() {
		running = false;

		synchronized (tasks) {
			Iterator i = tasks.iterator();
			while (i.hasNext()) {
				DownloadTask t = (DownloadTask) i.next();
				if (t.isAlive())
					t.cancel();
			}
		}
	}


	/**
	 * 任务对象入队.
	 * 
	 * @param task 任务对象
	 */
	public void enqueue(DownloadTask task) {
		// When 128 tasks are already held, a new task is dropped without notice and its onStart
		// never runs.
		if (task != null && tasks.size() < 128) {
			tasks.add(task);
			task.onStart();
		}
	}


	/**
	 * 当前是否拥有相应的Url任务.
	 * 
	 * @param url URL
	 * 
	 * @return 是否拥有相应的任务
	 */
	public boolean hasTask(String url) {
		boolean result = false;

		synchronized (tasks) {
			Iterator i = tasks.iterator();
			while (!result && i.hasNext()) {
				DownloadTask t = (DownloadTask) i.next();
				result |= t.getUrl().equals(url);
			}
		}

		return result;
	}


	/**
	 * 线程任务.
	 */
	public void run() {
		while (running) {
			DownloadTask[] poll = (DownloadTask[]) tasks
					.toArray(new DownloadTask[tasks.size()]);
			ArrayList free = new ArrayList();
			int used = 0;

			for (int i = 0; i < poll.length; i++) {
				DownloadTask t = poll[i];
				if (t.isAlive())
					used++;
				else
					if (t.isFinished()) {
						tasks.remove(t);
					} else {
						free.add(t);
					}
			}

			// A queue created with exitWhenIdle ends its thread once nothing is running or
			// waiting; other queues keep polling until cancelAll.
			if (used == 0 && free.size() == 0 && exitWhenIdle) {
				break;
			}

			int max = 6;
			if (used < max && free.size() > 0) {
				// Example: with 4 tasks alive and 5 waiting, toEnqueue is 6 - 4 = 2, so only the
				// first two waiting tasks start in this round.
				int toEnqueue = max - used;
				if (toEnqueue >= free.size())
					toEnqueue = free.size();
				for (int i = 0; i < toEnqueue; i++) {
					((DownloadTask) free.get(i)).execute();
				}
			}

			pause();
		}
	}

	/**
	 * 开始线程任务.
	 */
	public synchronized void start() {
		this.setPriority(Thread.MIN_PRIORITY);
		super.start();
	}
	
}
