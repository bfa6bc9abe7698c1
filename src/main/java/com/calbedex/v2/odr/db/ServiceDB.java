/*
 * Stores HTTP report tasks in a SQLite table and reads, updates and deletes them, encrypting url,
 * request params and request head on write and decrypting them on read. initialize creates the
 * helper and a dedicated handler thread; the asyn* methods post their work to that thread, while
 * the other methods run on the caller's thread. Every database operation takes the shared
 * reentrant lock, opens the database, works inside a transaction that endTransaction commits only
 * if setTransactionSuccessful was reached, then closes the database and releases the lock. Queries
 * hand back at most 10 rows per call through QueryResult, and stop ends the handler thread.
 */
package com.calbedex.v2.odr.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.odr.bean.ReportTask;
import com.calbedex.v2.odr.utils.CryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ServiceDB {
	
	private final static String TAG="SkynetReport_ServiceDB";
	
	/**
	 * Handler bound to the looper of the thread started in initialize; every asyn* method posts
	 * its Runnable here, so those tasks run one at a time in posting order.
	 */
	private Handler dbOperateHandler;
	/**
	 * Shared by the handler thread and any caller thread using the synchronous methods, so no two
	 * operations touch the database at once; being reentrant, a callback running under it may call
	 * another method of this class on the same thread.
	 */
	private Lock lock=new ReentrantLock();
	ReportDBHelper dbHelper;

	/**
	 * Must run before any asyn* method, since they post through dbOperateHandler, which stays null
	 * until this completes.
	 */
	public void initialize(Context context){
		try {
			lock.lock();
			dbHelper=new ReportDBHelper(context);
			HandlerThread thread=new HandlerThread("db_operate_thread");
			thread.start();
			dbOperateHandler=new Handler(thread.getLooper());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			lock.unlock();
		}
	}
	
	
	/**异步插入数据库*/
	public void asynInsert(final ReportTask reportObj){
		// Runs later on the database thread, so the caller returns before the row exists and
		// learns nothing of the outcome.
		Runnable r=new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase sqLiteDatabase=null;
				try {
					lock.lock();
					sqLiteDatabase=dbHelper.getWritableDatabase();
					if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
						sqLiteDatabase.beginTransaction();
						ContentValues values=new ContentValues();
						String requestParams=reportObj.getRequestParams();
						// Empty or null params are left out of the values, so that column is not
						// set for this row.
						if(!TextUtils.isEmpty(requestParams)){
							values.put("http_request_params",
									new CryptUtils(getCryptText()).encrypt(requestParams));
						}
						String requestHead=reportObj.getRequestHead();
						if(!TextUtils.isEmpty(requestHead)){
							values.put("http_request_head",
									new CryptUtils(getCryptText()).encrypt(requestHead));
						}
						values.put("method",reportObj.getMethod());
						String url=reportObj.getUrl();
						// The url is encrypted without an emptiness check, unlike params and head.
						values.put("url",
								new CryptUtils(getCryptText()).encrypt(url));
						// Pre-increment changes the caller's object too: a task with reportCount 0
						// is stored with 1 and keeps 1 afterwards.
						values.put("report_count",++reportObj.reportCount);
						sqLiteDatabase.insert("report_data_table",null,values);
						sqLiteDatabase.setTransactionSuccessful();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(sqLiteDatabase!=null){
						// Without a preceding setTransactionSuccessful, for example after an
						// exception, this rolls the insert back.
						sqLiteDatabase.endTransaction();
						sqLiteDatabase.close();
					}
					lock.unlock();
				}
			}
		};
		dbOperateHandler.post(r);
	}
	
	
	
	/**同步插入数据库*/
	public void insertSyn(ReportTask reportObj){
		SQLiteDatabase sqLiteDatabase=null;
		try {
			lock.lock();
			sqLiteDatabase=dbHelper.getWritableDatabase();
			if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
				sqLiteDatabase.beginTransaction();
				ContentValues values=new ContentValues();
				String requestParams=reportObj.getRequestParams();
				if(!TextUtils.isEmpty(requestParams)){
					values.put("http_request_params",
							new CryptUtils(getCryptText()).encrypt(requestParams));
				}
				String requestHead=reportObj.getRequestHead();
				if(!TextUtils.isEmpty(requestHead)){
					values.put("http_request_head",
							new CryptUtils(getCryptText()).encrypt(requestHead));
				}
				values.put("method",reportObj.getMethod());
				String url=reportObj.getUrl();
				values.put("url",
						new CryptUtils(getCryptText()).encrypt(url));
				// Unlike asynInsert, the count is stored unchanged.
				values.put("report_count",reportObj.reportCount);
				// insert returns the new row id, or -1 if the row could not be inserted; that id
				// is written back so later updates and deletes can target this row.
				String id=String.valueOf(sqLiteDatabase.insert("report_data_table",null,values));
				reportObj.setRecordId(Integer.valueOf(id));
				sqLiteDatabase.setTransactionSuccessful();
			}
		} catch (Throwable e) {
			Log.e(TAG,"Method:insertSyn Error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			if(sqLiteDatabase!=null){
				sqLiteDatabase.endTransaction();
				sqLiteDatabase.close();
			}
			lock.unlock();
		}
	}
	
	
	/**
	 * Same insert as asynInsert, run on the database thread, except that reportCount is stored
	 * without being incremented.
	 */
	public void asynInsertDbOnDisconnect(final ReportTask reportObj){
		Runnable r=new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase sqLiteDatabase=null;
				try {
					lock.lock();
					sqLiteDatabase=dbHelper.getWritableDatabase();
					if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
						sqLiteDatabase.beginTransaction();
						ContentValues values=new ContentValues();
						String requestParams=reportObj.getRequestParams();
						if(!TextUtils.isEmpty(requestParams)){
							values.put("http_request_params",
									new CryptUtils(getCryptText()).encrypt(requestParams));
						}
						String requestHead=reportObj.getRequestHead();
						if(!TextUtils.isEmpty(requestHead)){
							values.put("http_request_head",
									new CryptUtils(getCryptText()).encrypt(requestHead));
						}
						values.put("method",reportObj.getMethod());
						String url=reportObj.getUrl();
						values.put("url",
								new CryptUtils(getCryptText()).encrypt(url));
						values.put("report_count",reportObj.reportCount);
						sqLiteDatabase.insert("report_data_table",null,values);
						sqLiteDatabase.setTransactionSuccessful();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(sqLiteDatabase!=null){
						sqLiteDatabase.endTransaction();
						sqLiteDatabase.close();
					}
					lock.unlock();
				}
			}
		};
		dbOperateHandler.post(r);
	}
	
	
	
	/**查询上报记录,查询的最大条数为10够,在数据库线程返回结果*/
	public void asynQueryReportRecord(final QueryResult cb) {
		Runnable r=new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase sqLiteDatabase=null;
				int count=0;
				boolean lessThanMax=true;
				Cursor cursor=null;
				try {
					lock.lock();
					sqLiteDatabase=dbHelper.getReadableDatabase();
					if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
						sqLiteDatabase.beginTransaction();
						// Reads every row with no ordering, so which rows come first is left to
						// SQLite.
						cursor=sqLiteDatabase.query("report_data_table", null, null, null, null, null, null);
						if(cursor!=null){
							// An empty table skips the loop, so onQueryFinish later reports count
							// 0 and lessThanMax true.
							if(cursor.moveToFirst()){
								count=cursor.getCount();
								// Caps the batch: with 25 rows count becomes 10 and lessThanMax
								// false; with 3 rows count stays 3 and lessThanMax true.
								count=count>10?10:count;
								if(count>=10){
									lessThanMax=false;
								}
								for(int i=0;i<count;i++){
									String httpRequestHead=cursor.getString(cursor.getColumnIndex("http_request_head"));
									String httpRequestParam=cursor.getString(cursor.getColumnIndex("http_request_params"));
									String method=cursor.getString(cursor.getColumnIndex("method"));
									String url=cursor.getString(cursor.getColumnIndex("url"));
									int recordId=cursor.getInt(cursor.getColumnIndex("_id"));
									ReportTask requestData=new ReportTask();
									requestData.setMethod(method);
									// Only url, params and head are decrypted; method and
									// report_count are stored in plain form.
									requestData.setUrl(new CryptUtils(getCryptText()).decrypt(url));
									requestData.setRequestParams(new CryptUtils(getCryptText()).decrypt(httpRequestParam));
									requestData.setRequestHead(new CryptUtils(getCryptText()).decrypt(httpRequestHead));
									requestData.setReportCount(cursor.getInt(cursor.getColumnIndex("report_count")));
									requestData.setRecordId(recordId);
									// The cursor advances before the callback, so the callback
									// sees a fully built task that carries its recordId.
									cursor.moveToNext();
									// Callbacks run on the database thread while the lock is held;
									// this is where a caller can delete or update the row it just
									// received.
									if(cb!=null){
										cb.onQueryResult(requestData);
									}
								}
							}
							cursor.close();
							// Marked successful even when the table was empty; only reads happened
							// in this transaction.
							sqLiteDatabase.setTransactionSuccessful();
						}
					}
					// Called after the cursor is closed but still under the lock; an exception
					// earlier skips it, so a caller waiting on onQueryFinish gets no call.
					if(cb!=null){
						cb.onQueryFinish(lessThanMax, count);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor!=null&&!cursor.isClosed()){
						cursor.close();
					}
					if(sqLiteDatabase!=null){
						sqLiteDatabase.endTransaction();
						sqLiteDatabase.close();
					}
					lock.unlock();
				}
			}
		};
		dbOperateHandler.post(r);
	}
	
	
	
	
	/**查询上报记录,查询的最大条数为10够,同步返回结果*/
	public void synQueryReportRecord(QueryResult cb){
		SQLiteDatabase sqLiteDatabase=null;
		int count=0;
		boolean lessThanMax=true;
		Cursor cursor=null;
		try {
			lock.lock();
			sqLiteDatabase=dbHelper.getReadableDatabase();
			if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
				sqLiteDatabase.beginTransaction();
				cursor=sqLiteDatabase.query("report_data_table", null, null, null, null, null, null);
				// With an empty table this block is skipped, so the transaction ends without being
				// marked successful; it held only a read.
				if(cursor!=null&&cursor.moveToFirst()){
					{
						count=cursor.getCount();
						count=count>10?10:count;
						if(count>=10){
							lessThanMax=false;
						}
						for(int i=0;i<count;i++){
							String httpRequestHead=cursor.getString(cursor.getColumnIndex("http_request_head"));
							String httpRequestParam=cursor.getString(cursor.getColumnIndex("http_request_params"));
							String method=cursor.getString(cursor.getColumnIndex("method"));
							String url=cursor.getString(cursor.getColumnIndex("url"));
							int recordId=cursor.getInt(cursor.getColumnIndex("_id"));
							ReportTask requestData=new ReportTask();
							requestData.setMethod(method);
							requestData.setUrl(new CryptUtils(getCryptText()).decrypt(url));
							requestData.setRequestParams(new CryptUtils(getCryptText()).decrypt(httpRequestParam));
							requestData.setRequestHead(new CryptUtils(getCryptText()).decrypt(httpRequestHead));
							requestData.setReportCount(cursor.getInt(cursor.getColumnIndex("report_count")));
							requestData.setRecordId(recordId);
							cursor.moveToNext();
							if(cb!=null){
								cb.onQueryResult(requestData);
							}
						}
						sqLiteDatabase.setTransactionSuccessful();
					}
				}
				if(cursor!=null){
					cursor.close();
				}
			}
			// Runs on the caller's thread after all onQueryResult calls, with the lock still held.
			if(cb!=null){
				cb.onQueryFinish(lessThanMax, count);
			}
		} catch (Exception e) {
			Log.e(TAG,"Method:insertSyn Error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
			if(sqLiteDatabase!=null){
				sqLiteDatabase.endTransaction();
				sqLiteDatabase.close();
			}
			lock.unlock();
		}
	}
	
	
	/**更新记录*/
	public void asynUpdateReportRecord(final ReportTask reportObj,final UpdateResult cb){
		Runnable r=new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase sqLiteDatabase=null;
				try {
					lock.lock();
					sqLiteDatabase=dbHelper.getReadableDatabase();
					if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
						sqLiteDatabase.beginTransaction();
						ContentValues values=new ContentValues();
						// Increments both the caller's object and the stored row, for example from
						// 2 to 3, so the two stay in step.
						values.put("report_count",++reportObj.reportCount);
						// The row is found by recordId; if no row has that id, nothing changes and
						// the callback still fires.
						sqLiteDatabase.update("report_data_table", values, "_id=?", new String[]{""+reportObj.recordId});
						sqLiteDatabase.setTransactionSuccessful();
					}
					// Fires even when the database could not be opened, so onUpdated does not
					// prove the row was written.
					if(cb!=null){
						cb.onUpdated(reportObj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(sqLiteDatabase!=null){
						sqLiteDatabase.endTransaction();
						sqLiteDatabase.close();
					}
					lock.unlock();
				}
			}
		};
		dbOperateHandler.post(r);
	}
	
	
	
	
	/**删除记录*/
	public int deleteReportRecord(int recordId){
		SQLiteDatabase sqLiteDatabase=null;
		try {
			lock.lock();
			sqLiteDatabase=dbHelper.getReadableDatabase();
			if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
				sqLiteDatabase.beginTransaction();
				// Deletes by recordId, quoted as a literal; no row matching is not an error.
				String deleteSql="delete from report_data_table"
								 +" where _id"
								 +"="+"'"+recordId+"'";
				sqLiteDatabase.execSQL(deleteSql);
				sqLiteDatabase.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(sqLiteDatabase!=null){
				sqLiteDatabase.endTransaction();
				sqLiteDatabase.close();
			}
			lock.unlock();
		}
		// Returns 0 whatever happened, so the result says nothing about the delete.
		return 0;
	}
	
	
	
	/**删除记录*/
	public void asynDeleteReportRecord(final ReportTask reportObj,final DeleteResult cb){
		Runnable r=new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase sqLiteDatabase=null;
				try {
					lock.lock();
					sqLiteDatabase=dbHelper.getReadableDatabase();
					if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
						sqLiteDatabase.beginTransaction();
						String deleteSql="delete from report_data_table"
								 +" where _id"
								 +"="+"'"+reportObj.getRecordId()+"'";
						sqLiteDatabase.execSQL(deleteSql);
						sqLiteDatabase.setTransactionSuccessful();
						Log.d(TAG,"asynDeleteReportRecord:"+deleteSql);
					}
					// Fires after the delete and also when the database was not open, on the
					// database thread with the lock held.
					if(cb!=null){
						cb.onDeleteFinished(reportObj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(sqLiteDatabase!=null){
						sqLiteDatabase.endTransaction();
						sqLiteDatabase.close();
					}
					lock.unlock();
				}
			}
		};
		dbOperateHandler.post(r);
	}
	
	
	/**同步删除记录*/
	public void SynDeleteReportRecord(ReportTask reportObj,DeleteResult cb){
		SQLiteDatabase sqLiteDatabase=null;
		try {
			lock.lock();
			sqLiteDatabase=dbHelper.getReadableDatabase();
			if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
				sqLiteDatabase.beginTransaction();
				String deleteSql="delete from report_data_table"
						 +" where _id"
						 +"="+"'"+reportObj.getRecordId()+"'";
				sqLiteDatabase.execSQL(deleteSql);
				Log.d(TAG,"SynDeleteReportRecord:"+deleteSql);
				sqLiteDatabase.setTransactionSuccessful();
			}
			// Runs on the caller's thread before the transaction is committed in the finally
			// block.
			if(cb!=null){
				cb.onDeleteFinished(reportObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(sqLiteDatabase!=null){
				sqLiteDatabase.endTransaction();
				sqLiteDatabase.close();
			}
			lock.unlock();
		}
	}
	
	
	/**数据库升级:读出旧表数据,重建表后重新写入*/
	public void onDbUpgrade(){
		Runnable r=new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase sqLiteDatabase=null;
				try {
					lock.lock();
					sqLiteDatabase=dbHelper.getReadableDatabase();
					List<ReportTask> list=new ArrayList<ReportTask>();
					if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
						sqLiteDatabase.beginTransaction();
						// Columns are read raw and not decrypted, so the stored ciphertext is
						// carried over unchanged and stays readable with the same key.
						Cursor cursor=sqLiteDatabase.query("report_data_table", null, null, null, null, null, null);
						if(cursor!=null){
							if(cursor.moveToFirst()){
								int count=cursor.getCount();
								for(int i=0;i<count;i++){
									String httpRequestHead=cursor.getString(cursor.getColumnIndex("http_request_head"));
									String httpRequestParam=cursor.getString(cursor.getColumnIndex("http_request_params"));
									String method=cursor.getString(cursor.getColumnIndex("method"));
									String url=cursor.getString(cursor.getColumnIndex("url"));
									ReportTask reportObj=new ReportTask();
									reportObj.setReportCount(cursor.getInt(cursor.getColumnIndex("report_count")));
									reportObj.setMethod(method);
									reportObj.setUrl(url);
									reportObj.setRequestParams(httpRequestParam);
									reportObj.setRequestHead(httpRequestHead);
									list.add(reportObj);
									cursor.moveToNext();
								}
							}
							cursor.close();
						}
						// Drop and recreate run inside the same transaction as the read and
						// reinsert, so a failure before setTransactionSuccessful leaves the old
						// table in place.
						dbHelper.dropTable(sqLiteDatabase);
						dbHelper.onCreate(sqLiteDatabase);
						if(!list.isEmpty()){
							int count=list.size();
							if(sqLiteDatabase!=null&&sqLiteDatabase.isOpen()){
								for(int i=0;i<count;i++){
									// A row that fails is skipped and the rest are still inserted
									// and committed.
									try {
										ReportTask reportObj=list.get(i);
										ContentValues values=new ContentValues();
										// _id is not copied, so rows get new ids and any recordId
										// held from before the upgrade no longer matches.
										values.put("report_count",reportObj.getReportCount());
										{
											String requestParams=reportObj.getRequestParams();
											if(!TextUtils.isEmpty(requestParams)){
												values.put("http_request_params",requestParams);
											}
											String requestHead=reportObj.getRequestHead();
											if(!TextUtils.isEmpty(requestHead)){
												values.put("http_request_head",requestHead);
											}
										}
										values.put("method",reportObj.getMethod());
										values.put("url",reportObj.getUrl());
										try {
											sqLiteDatabase.insert("report_data_table",null,values);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
						sqLiteDatabase.setTransactionSuccessful();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(sqLiteDatabase!=null){
						sqLiteDatabase.endTransaction();
						sqLiteDatabase.close();
					}
					lock.unlock();
				}
			}
		};
		dbOperateHandler.post(r);
	}

	
	/**
	 * Returns the same string on every call; each encrypt and decrypt builds a new CryptUtils from
	 * it.
	 */
	private String getCryptText(){
		StringBuffer sb=new StringBuffer();
		sb.append("CRYPT_KEY_PLACEHOLDER");
		return sb.toString();
	}
	
	//如果是4.3以上系统,则直接调用接口退出,否则调用过期的quit方法
	@SuppressLint("NewApi")
	public void stop(){
		if(dbOperateHandler!=null){
			// quitSafely lets messages already due run before the looper ends; quit on older
			// versions drops every pending message, including queued inserts.
			if(Build.VERSION.SDK_INT>=18){
				dbOperateHandler.getLooper().quitSafely();
			}else{
				dbOperateHandler.getLooper().quit();
			}
		}
	}
	
	/**查询结果回调函数*/
	public interface QueryResult{
		/**逐条返回查询结果的回调函数
		 * */
		void onQueryResult(ReportTask data);
		/**查询完成之后回调
		 * @param lessThanMax:表示当前数据库中存储的条数是否低于10条,如果低于10条则为true,否则为false
		 * @param count 此次查询结果的条数
		 * */
		void onQueryFinish(boolean lessThanMax,int count);
	}
	
	
	/**更新回调函数*/
	public interface UpdateResult{
		/**
		 * Called on the database thread while the lock is held, after reportCount has been
		 * incremented.
		 */
		void onUpdated(ReportTask reportObj);
	}
	
	
	/**删除回调函数*/
	public interface DeleteResult{
		/**
		 * Called with the same task that was passed in; on the async path it runs on the database
		 * thread under the lock.
		 */
		void onDeleteFinished(ReportTask reportObj);
	}
	
	
	public void notifyDdUpdate(){
	}
}
