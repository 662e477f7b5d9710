/*
 * Outcome of one request: data is set on success, and error holds the caught Exception on failure.
 */
package com.brasatix.v1_4.api;

public class TaskResult<T> {
	public boolean success;
	public T       data;
	public Object error;
}
