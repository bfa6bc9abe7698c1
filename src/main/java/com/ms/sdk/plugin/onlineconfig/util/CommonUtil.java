/*
 * Persists the online config in two places: a request timestamp in a preferences store named
 * "onlineconfig" for the five-minute request throttle, and the raw JSON text in a private app
 * file. A static read-write lock guards the file, so save and load calls in this class cannot
 * interleave.
 */
package com.ms.sdk.plugin.onlineconfig.util;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.SPUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CommonUtil {
	/**
	 * One lock shared by every save and load in the process; readers may overlap, but a writer
	 * excludes everyone else.
	 */
	private static ReadWriteLock lock = new ReentrantReadWriteLock();
	private static Lock readLock = lock.readLock();
	private static Lock writeLock = lock.writeLock();

	/**
	 * 记录请求时间
	 */
	public static void saveConfigRequestTime(){
		SPUtils.getInstance("onlineconfig").put("onlineconfig_interval", System.currentTimeMillis());
	}

	/**
	 * 是否已经超过了间隔，用于判断是否要请求网络，规则为 5min
	 * @return
     */
	public static boolean isGetConfigOverInterval(){
		long currentTime = System.currentTimeMillis();
		long lastRequestTime = SPUtils.getInstance("onlineconfig").getLong("onlineconfig_interval",0);
		// 300000 ms is five minutes. For example, a last request at 1,000,000 and a current time
		// of 1,300,000 gives exactly 300000, which is not over, so the result is false; one
		// millisecond later gives true. With no stored time the default 0 makes it true.
		long needRequestTime = 300000;
		return currentTime - lastRequestTime > needRequestTime;
	}

	public static void save(Context context, String json) {
		// The lock is taken before the file is opened, so a concurrent load cannot read a
		// half-written file.
		writeLock.lock();
		BufferedWriter writer = null;
		try {
			// MODE_PRIVATE truncates the file, so each save replaces the previous JSON instead of
			// appending to it.
			FileOutputStream out = context.openFileOutput("config_json", Context.MODE_PRIVATE);
			writer = new BufferedWriter(new OutputStreamWriter(out));
			writer.write(json);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Released in finally after close, so the lock is freed even when writing fails.
			writeLock.unlock();
		}
	}

	public static String load(Context context) {
		StringBuilder content = new StringBuilder();
		readLock.lock();
		BufferedReader reader = null;
		try {
			FileInputStream in = context.openFileInput("config_json");
			reader = new BufferedReader(new InputStreamReader(in));
			String line = new String();
			while ((line = reader.readLine()) != null) {
				// Lines are joined without their line breaks, which leaves JSON text valid because
				// breaks outside strings are only whitespace.
				content.append(line);
			}
		} catch (IOException e) {
			// A missing file arrives here as FileNotFoundException, and the method then returns an
			// empty string.
			MSLog.d("OnlieConfigManager", "getDataFromLocal e : " + e.getMessage());
		} finally {
			readLock.unlock();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return (content.toString());
	}

}
