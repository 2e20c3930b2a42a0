/*
 * The window and count are static, so one limit covers the whole process; with MAX_REQUEST_NUM 1,
 * the second call in a window returns false.
 */
package com.alteto;

import com.alteto.unit.Parameter;

/**
 * 限制請求次數: 每個MAX_TIME秒的區間內最多MAX_REQUEST_NUM次, 區間由第一次請求算起.
 */
public class RequestConuter {
	static long startTime = 0;
	static int count = 0;

	public static synchronized boolean canRequest() {
		long now = System.currentTimeMillis();
		if (count == 0 || now - startTime >= Parameter.MAX_TIME * 1000L) {
			startTime = now;
			count = 0;
		}
		count++;
		return count <= Parameter.MAX_REQUEST_NUM;
	}
}
