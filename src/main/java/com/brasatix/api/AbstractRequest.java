/*
 * Subclass of ApiRequest that adds no behaviour of its own.
 */
package com.brasatix.api;

public abstract class AbstractRequest extends ApiRequest {
}
