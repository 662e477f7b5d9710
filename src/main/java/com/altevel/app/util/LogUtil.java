/*
 * Builds a log tag by prefixing a class's simple name with "UDP_".
 */
package com.altevel.app.util;

/**
 * @desc 日志工具类，根据具体日志类返回该类的日志打印TAG
 */
public class LogUtil {
	
	 public static String makeLogTag(Class<?> cls) {
		 return "UDP_" + cls.getSimpleName();
	 }

}
