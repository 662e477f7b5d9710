package com.taldatec.loader;

import java.util.WeakHashMap;

/**
 * 任务管理器类,单例模式
 */
public class TaskManager {
	
	/** 单例对象 */
	static private TaskManager instance = null;

	/** 弱引用的HashMap */
	private WeakHashMap queues = new WeakHashMap();
	
	/**
	 * 构造函数.
	 */
	private TaskManager() {
	}


	/**
	 * 获取单例对象
	 * 
	 * @return 单例类
	 */
	static public TaskManager getInstance() {
		if (instance == null)
			instance = new TaskManager();
		return instance;
	}


	/**
	 * 判断是否拥有任务队列
	 * 
	 * @param key 对象
	 * 
	 * @return 是否拥有对应的任务队列
	 */
	private boolean hasQueue(Object key) {
		// Lets stopQueue check for a queue without creating and starting one.
		return queues.containsKey(key);
	}


	/**
	 * 获取对应的任务队列，不存在时创建并启动.
	 * 
	 * @param key 队列键对象，为null时使用全局队列
	 * 
	 * @return 任务队列
	 */
	private TaskQueue queueFor(Object key) {
		if (key == null) {
			// A string literal is interned, so the global queue's weak key stays reachable and is
			// kept. Other keys are dropped once no longer referenced elsewhere.
			key = "global_queue";
		}

		TaskQueue result = (TaskQueue) queues.get(key);

		if (result == null) {
			// New queues never exit when idle and start running at once.
			result = new TaskQueue(false);
			queues.put(key, result);
			result.start();
		}

		return result;
	}


	/**
	 * 提交任务.
	 * 
	 * @param task 任务对象
	 */
	public void submit(DownloadTask task) {
		submit(null, task);
	}


	/**
	 * 停止任务.
	 * 
	 * @param queue 任务队列对象
	 */
	public void stopQueue(Object queue) {
		if (hasQueue(queue)) {
			// A stopped queue is unmapped, so a later submit for that key starts a new queue.
			queueFor(queue).cancelAll();
			queues.remove(queue);
		}
	}


	/**
	 * 提交任务.
	 * 
	 * @param queue 任务队列对象
	 * @param task 任务对象
	 */
	public void submit(Object queue, DownloadTask task) {
		TaskQueue q = queueFor(queue);

		if (q == null) {
			q = new TaskQueue(true);
			queues.put(queue, q);
		}

		q.enqueue(task);
	}

}
