/*
 * A pair of callbacks: success carries the result object, and failure carries nothing.
 */
package com.altevel.app.service.action;

/**
 * 
 * 普通action任务回调处理
 *
 */
public interface ActionListener {
	
	public void ActionSucc(Object object);
	
	
	public void ActionFail();

}
