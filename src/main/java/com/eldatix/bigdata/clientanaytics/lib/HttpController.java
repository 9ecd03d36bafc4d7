/*
 * Builds and sends activation reports. Each public method fills a RequestInfo with a type code, a
 * random id and the current time. request then checks context, device info and network, copies
 * every device field into an ActivateInfo and turns it into JSON with Gson. The JSON is gzipped,
 * encoded with Consts.CODE and posted asynchronously to HOST plus the endpoint path. Missing
 * device info, no network, a missing host, a transport failure or a non-200 reply flag the request
 * and hand it to FailRequestDao, except service reports, which are never stored. One static
 * OkHttpClient serves every call.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

import com.google.gson.Gson;
import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class HttpController {
	/**
	 * Created eagerly; the constructor also assigns the static client, so the client exists as
	 * soon as this class is loaded.
	 */
	private static final HttpController ourInstance = new HttpController();

	public static HttpController getInstance() {
		return ourInstance;
	}

	private static OkHttpClient mOkHttpClient;//okhttp 客户端

	/**
	 * With retryOnConnectionFailure, OkHttp retries connection-level failures itself before
	 * onFailure is reached.
	 */
	private HttpController() {
		//生成okhttpclient，读写及连接超时均为10秒
		mOkHttpClient  = new OkHttpClient.Builder()
				.readTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10,TimeUnit.SECONDS)
				.connectTimeout(10,TimeUnit.SECONDS)
				.retryOnConnectionFailure(true)
				.build();
	}

	/**
	 * Dereferences deviceInfo without a check; request verifies it is not null before calling
	 * this.
	 */
	private static void addBaseInfo(ActivateInfo info){
		info.channel = AggAnalyticsConfig.deviceInfo.channel();
		info.coid = AggAnalyticsConfig.deviceInfo.coid();
		info.ncoid = AggAnalyticsConfig.deviceInfo.ncoid();
		info.firstLinkTime = AggAnalyticsConfig.deviceInfo.firstLinkTime();
		info.verName = AggAnalyticsConfig.deviceInfo.verName();
		info.vercode = AggAnalyticsConfig.deviceInfo.vercode();
		info.imei = AggAnalyticsConfig.deviceInfo.imei();
		info.iimei = AggAnalyticsConfig.deviceInfo.iimei();
		info.oaid = AggAnalyticsConfig.deviceInfo.oaid();
		info.androidId = AggAnalyticsConfig.deviceInfo.androidId();
		info.macAddress = AggAnalyticsConfig.deviceInfo.macAddress();
		info.manufacture = AggAnalyticsConfig.deviceInfo.manufacture();
		info.deviceModel = AggAnalyticsConfig.deviceInfo.deviceModel();
		info.versionRelease = AggAnalyticsConfig.deviceInfo.versionRelease();
		info.sdk_ver = AggAnalyticsConfig.deviceInfo.sdk_ver();
		info.loc = AggAnalyticsConfig.deviceInfo.loc();
		info.imsi = AggAnalyticsConfig.deviceInfo.imsi();
		info.wifi = AggAnalyticsConfig.deviceInfo.wifi();
		info.lac = AggAnalyticsConfig.deviceInfo.lac();
		info.cellID = AggAnalyticsConfig.deviceInfo.cellID();
		info.resolution = AggAnalyticsConfig.deviceInfo.resolution();
		info.density = AggAnalyticsConfig.deviceInfo.density();
		info.ua = AggAnalyticsConfig.deviceInfo.ua();
		info.utdid = AggAnalyticsConfig.deviceInfo.utdid();
	}

	/**
	 * Type codes: "1" service, "2" entrance, "3" after permission, "4" permission not granted.
	 * Only "1" is treated specially later: it is never stored for retry and on success it notifies
	 * ClientAnalytics.onServiceReportListener.
	 */
	public void requestServiceActive(Context context, String activeFrom){
		RequestInfo info = new RequestInfo();
		info.activeFrom = activeFrom;
		info.activeType = "1";
		info.id = UUID.randomUUID().toString();
		info.time = System.currentTimeMillis();

		request(context,info);
	}

	public void requestActivityActive(Context context, String activeFrom){
		LogUtil.d("activeFrom = "+activeFrom);
		RequestInfo info = new RequestInfo();

		info.activeFrom = activeFrom;
		info.activeType = "2";
		info.id = UUID.randomUUID().toString();
		info.time = System.currentTimeMillis();

		request(context,info);
	}

	/**
	 * 授权后上报
	 * @param context
	 */
	public void requestAfterPermission(Context context){
		RequestInfo info = new RequestInfo();

		// Null if no entrance start has happened yet in this process.
		info.activeFrom = AggAgent.entrance;
		info.activeType = "3";
		info.id = UUID.randomUUID().toString();
		info.time = System.currentTimeMillis();

		request(context,info);
	}

	/**
	 * deny 已经拒绝的用户
	 * @param context
	 */
	public void requestAfterPermissionNotGranted(Context context){
		RequestInfo info = new RequestInfo();

		info.activeFrom = AggAgent.entrance;
		info.activeType = "4";
		info.id = UUID.randomUUID().toString();
		info.time = System.currentTimeMillis();

		request(context,info);
	}


	protected void requestActive(Context context, RequestInfo requestInfo){
		request(context, requestInfo);
	}
	/**
	 * 上报使用的方法
	 */
	private void request(final Context context, final RequestInfo requestInfo){
		// A null info is ignored without any error code.
		if(requestInfo == null )return;

		// Without a context nothing can be stored, so the report is dropped after error 1003.
		if(context == null){
			LogUtil.e("context 错误");
			AggAnalyticsConfig.onErrorCode(1003);
			return;
		}
		final Context appContext = context.getApplicationContext();
		final Gson gson = new Gson();

		// The request is stored for later retry, keeping its original id and time.
		if (AggAnalyticsConfig.deviceInfo == null) {
			LogUtil.e("deviceInfo 为空，请检查是否deviceInfo已经初始化");
			AggAnalyticsConfig.onErrorCode(1001);
			requestInfo.failRetryStatus = 1;
			saveOrUpdateRequest(appContext,requestInfo);
			return;
		}
		//判定是否有网络
		if(!NetUtils.hasNetwork(appContext)){
			LogUtil.e("没有网络");
			AggAnalyticsConfig.onErrorCode(1002);
			requestInfo.failRetryStatus = 1;
			saveOrUpdateRequest(appContext,requestInfo);
			return;
		}

		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
		ActivateInfo activateInfo = new ActivateInfo();
		addBaseInfo(activateInfo);

		activateInfo.activeType = requestInfo.activeType;
		activateInfo.activeFrom = requestInfo.activeFrom;
		// Only remedy requests carry a client time, formatted from the stored time in the device's
		// default time zone.
		if(requestInfo.isRemedy){
			activateInfo.clientTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(requestInfo.time));
		}
		String json = gson.toJson(activateInfo);
		LogUtil.d("json = "+json);
		String strParams = null;
		// The body is the encoded text's bytes, not the raw gzip output.
		try {//压缩 -> base64编码
		strParams = encoder(gzip(json.getBytes()),Consts.CODE);
		}catch (IOException e){
			AggAnalyticsConfig.onError(e);
		}
		// When encoding failed, the request is only flagged: nothing is saved and nothing is sent.
		if(strParams!=null) {

			LogUtil.d("strParams = " + strParams);
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/oct-stream"), strParams.getBytes());
			// A missing host gives error 1005 and stores the request for retry.
			if(AggAnalyticsConfig.HOST == null){
				AggAnalyticsConfig.onErrorCode(1005);
				requestInfo.failRetryStatus = 1;
				saveOrUpdateRequest(appContext,requestInfo);
				return;
			}
			String url = AggAnalyticsConfig.HOST + Consts.ACTIVE_DEVICEINFO;
			requestBuilder.url(url).post(requestBody);//post请求                    //构建http请求
			Request request = requestBuilder.build();
			Call call = mOkHttpClient.newCall(request);                          //建立http请求
			// Callbacks run on OkHttp worker threads, so the listeners and the DAO are reached off
			// the main thread.
			call.enqueue(new Callback() {                              //在子线程中回调响应内容
				@Override
				public void onFailure(Call call, IOException e) {
					LogUtil.e("请求失败，e = " + e.getMessage());
					if(AggAnalyticsConfig.onHandleListener != null){
						AggAnalyticsConfig.onHandleListener.onRequestFail();
					}
					AggAnalyticsConfig.onError(e);
					AggAnalyticsConfig.onErrorCode(1004);
					requestInfo.failRetryStatus = 1;
					if(appContext==null)return;
					saveOrUpdateRequest(appContext,requestInfo);
				}

				@Override
				public void onResponse(Call call, Response response) {
					// Only HTTP 200 counts as success; any other code, including other 2xx, stores
					// the request for retry.
					if(response!=null && response.code() == 200){

						// The last-request time is written only when a handle listener is set.
						if(AggAnalyticsConfig.onHandleListener != null){
							//上一次请求时间
							SpUtil.putLong(appContext,Consts.SP_ENTRANCE_REQUEST_LASTTIME,System.currentTimeMillis());
							AggAnalyticsConfig.onHandleListener.onRequestSuccess();
						}
						LogUtil.d("请求成功");
						if ("1".equals(requestInfo.activeType) && ClientAnalytics.onServiceReportListener != null) {
							ClientAnalytics.onServiceReportListener.onReportSuccess();
						}
						FailRequestDao failRequestDao = FailRequestDao.getSingleton(appContext);
						// The request is looked up by id, and only one already in the failure
						// table is updated, so a first-time success leaves no row.
						if(null != failRequestDao && failRequestDao.countFailById(requestInfo.id) > 0){//成功的话，判定是否数据库有数据
							//找到这一条数据更新成功
							updateRequestSuccess(appContext,requestInfo);
						}
					}else{
						requestInfo.failRetryStatus = 1;
						saveOrUpdateRequest(appContext,requestInfo);
					}
					// The body is closed on both branches so the connection can be released.
					if(response!=null && response.body() != null){
						response.body().close();//内容正文的部分需要手动关闭
					}
				}
			});

			// Fires right after enqueue; because the call is asynchronous, this usually runs
			// before either callback, with no guaranteed order.
			if(AggAnalyticsConfig.onHandleListener != null){
				AggAnalyticsConfig.onHandleListener.onRequestSend();
			}
		}else{
			requestInfo.failRetryStatus = 1;
		}
	}

	private void saveOrUpdateRequest(Context appContext, RequestInfo requestInfo) {
		// Service reports ("1") and requests whose status is still 0 are never written.
		if(!"1".equals(requestInfo.activeType) && requestInfo.failRetryStatus != 0) {//服务点不记录
			FailRequestDao failRequestDao = FailRequestDao.getSingleton(appContext);
			if(null != failRequestDao){
				failRequestDao.inserOrUpdate(requestInfo);// 数据库还有没有这一条数据 有更新，没有插入
			}
		}
	}

	private void updateRequestSuccess(Context context,RequestInfo info){
		if(!"1".equals(info.activeType) && info.failRetryStatus != 0){
			// Status 1 is set on every stored failure path and 2 here once a stored request
			// succeeds.
			info.failRetryStatus = 2;
			FailRequestDao failRequestDao = FailRequestDao.getSingleton(context);
			if(null != failRequestDao){
				failRequestDao.inserOrUpdate(info);
			}
		}
	}

	/**
	 * Produces a string of 4 characters per 3-byte block of the gzip output.
	 */
	private String encoder(byte[] data,String code){
		String str = "";
		Base64Encoder base64Encoder = new Base64Encoder(data);
		char[] buf2 = base64Encoder.GetEncoded(code);
		for (int i=0; i<buf2.length; i++){
			str += buf2[i];
		}
		return str;
	}

	/**
	 * 压缩返回的是 原始的 压缩的话 其方法中有catch块 如果出错 返回原值
	 * @param str
	 * @return
	 * @throws IOException
	 */
	private byte[] gzip(byte[] str) throws IOException {
		// Only close() in the finally block can throw here; any error while compressing is caught,
		// and the uncompressed input is returned, so callers may get either gzip data or the
		// original bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length);
		GZIPOutputStream gzip = null;
		try {
			gzip = new GZIPOutputStream(baos);
			gzip.write(str, 0, str.length);
			// finish writes the gzip trailer, which toByteArray needs to capture a complete
			// stream.
			gzip.finish();
			byte[] bytes = baos.toByteArray();
			baos.flush();
			return bytes;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				baos.close();
			}
			if (gzip != null) {
				gzip.close();
			}
		}
		return str;
	}
}
