/*
 * Runs blocking GET and POST requests through one lazily built OkHttpClient held by a singleton.
 * Either request method refuses to run on the thread named main, showing a toast and returning
 * null instead. Any exception during a call is logged and also returns null, so callers must check
 * for null and close a Response they receive.
 */
package com.eldatix.clean.file;

import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Logger;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager {

	private OkHttpClient client;
	private static OkHttpManager instance = null;

	/**
	 * Public, so other instances can exist beside the singleton, each building its own client.
	 */
	public OkHttpManager(){
	}

	//单例模式
	public static OkHttpManager getInstance(){

		// The outer check skips locking once the instance exists; the inner check under the class
		// lock keeps two first callers from creating two instances.
		if (instance == null) {

			synchronized (OkHttpManager.class) {
				if (instance == null) {
					instance = new OkHttpManager();
				}
			}
		}

		return instance;
	}

	//统一的OkHttpClient
	public  OkHttpClient buildOkhttpClient(){
		// Builds a new client with a 15-second connect timeout and 20-second read and write
		// timeouts, stores it, and replaces any earlier one.
		client=new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
			.writeTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
			.build();
		return client;
	}

	//同步get请求
	public Response synchronizedGet(String url ,Map<String , String> params){

		Response response =null;
		String threadName = Thread.currentThread().getName();

			// Only a thread named exactly main is blocked; the toast is shown and response stays
			// null.
			if(threadName.equals("main")){
				Toast.makeText(CleanAppApplication.getInstance(), "禁止在主线程进行同步请求.by:zhangsan", Toast.LENGTH_SHORT).show();
			}else{

				if(client==null){
					client =buildOkhttpClient();
				}
				try {

					// A null or empty map sends url unchanged.
					if (params == null || params.keySet().size() == 0) {//没参数，不拼接
						Request request = new Request.Builder().url(url).build();
						response= client.newCall(request).execute();

					}else{//有参数拼接url


						// "p" with {a=1, b=2} becomes "p?&a=1&b=2". Order follows map iteration,
						// values are URL-encoded as UTF-8, and keys are not.
						String newUrl=url+"?";

						for (Map.Entry<String , String> entry :params.entrySet()) {

							newUrl=newUrl+"&"+entry.getKey()+"="+URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
						}

						Logger.i(Logger.TAG, "http", "CleanOkHttpClient---synchronizedGet ---- "+newUrl);

						Request request = new Request.Builder().url(newUrl).build();
						response= client.newCall(request).execute();

					}

				} catch (Exception e) {
					Logger.i(Logger.TAG, "zhangsan", "CleanOkHttpClient---synchronizedGet ---- "+e.toString());
					return null;
				}
			}

		return response;
	}


	//同步post请求
	public Response synchronizedPost(String url ,Map<String , String> params){
		
		Response response =null;
		String threadName = Thread.currentThread().getName();
		
			if(threadName.equals("main")){
				Toast.makeText(CleanAppApplication.getInstance(), "禁止在主线程进行同步请求.by:zhangsan", Toast.LENGTH_SHORT).show();
			}else{

			if(client==null){
				client =buildOkhttpClient();
			}
				
				try {

					if (params != null && params.keySet().size() > 0) {

							FormBody.Builder mFromBuilder = new FormBody.Builder();

							for (Map.Entry<String, String> entry : params.entrySet()) {
								mFromBuilder.add(entry.getKey(), entry.getValue());
							}

							FormBody body = mFromBuilder.build();

							Request request = new Request.Builder().url(url)
								.post(body).build();
							response= client.newCall(request).execute();
						}else { //post请求是 不用拼接 url

						// Without parameters an empty form body is still sent, because OkHttp does
						// not allow a POST without a body.
						Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
						response= client.newCall(request).execute();

					}
					
					
				} catch (Exception e) {
					Logger.i(Logger.TAG, "zhangsan", "CleanOkHttpClient---synchronizedPost ---- "+e.toString());
					return null;
				}
		}

		return response;
	}

}
