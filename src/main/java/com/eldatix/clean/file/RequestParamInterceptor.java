/*
 * Adds fixed headers, query parameters and form fields to every request passing through an OkHttp
 * client, configured once through the nested Builder. For each request it copies the existing
 * headers, appends the header-map entries and then the raw header lines, and adds the query
 * parameters to the URL. For URL-encoded form POSTs only, it also appends the form fields to the
 * existing body text. The four collections are written by the Builder and only read during
 * interception.
 */
package com.eldatix.clean.file;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestParamInterceptor implements Interceptor {
	/**
	 * These are keyed maps, so adding the same key twice through the Builder keeps only the last
	 * value; headerLines keeps every line, duplicates included, in the order added.
	 */
	Map<String, String> queryParams = new HashMap<>();
	Map<String, String> formParams = new HashMap<>();
	Map<String, String> headerParams = new HashMap<>();
	List<String> headerLines = new ArrayList<>();

	private RequestParamInterceptor() {
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
		Request request = originalRequest;

		Request.Builder requestBuilder = request.newBuilder();
		Headers.Builder headerBuilder = originalRequest
				.headers()
				.newBuilder();
		if (headerParams.size() > 0) {
			for (Map.Entry<String, String> param : headerParams.entrySet()) {
				headerBuilder.add(param.getKey(), param.getValue());
			}
			// Headers are added, not set, so a name already on the request is sent twice, once
			// with each value.
			requestBuilder.headers(headerBuilder.build());
		}

		if (headerLines.size() > 0) {
			for (String headerLine : headerLines) {
				headerBuilder.add(headerLine);
			}
			requestBuilder.headers(headerBuilder.build());
		}

		// The request returned here only feeds the form check below; the request actually sent is
		// rebuilt from requestBuilder, which already holds the new URL.
		if (queryParams.size() > 0) {
			HttpUrl oldUrl = originalRequest.url();
			HttpUrl.Builder builder = oldUrl.newBuilder();
			request = addQueryParams(builder, requestBuilder, queryParams);
		}

		if (formParams.size() > 0 && isFormRequest(request)) {

			//form 表单 加参数
			FormBody.Builder newFormBody = new FormBody.Builder();
			for (Map.Entry<String, String> param : formParams.entrySet()) {
				newFormBody.add(param.getKey(), param.getValue());
			}
			FormBody formBody = newFormBody.build();
			//老的 表单参数
			String oldBody = readBody(request.body());
			//表单添加新参数并重建request
			String builder = oldBody + (oldBody.length() > 0 ? "&" : "") + readBody(formBody);

			// For an old body a=1 and a field b=2 the new body is a=1&b=2; an empty old body gives
			// just b=2.
			requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),builder));
		}

		return chain.proceed(requestBuilder.build());

	}

	/**
	 * A JSON or multipart POST, a GET, or a POST with no body or no content type all return false
	 * and keep their body unchanged.
	 */
	private boolean isFormRequest(Request request) {
		if (request != null && TextUtils.equals(request.method(), "POST")) {
			//只对POST application/x-www-form-urlencoded 有效
			RequestBody body = request.body();
			if (body != null) {
				MediaType type = body.contentType();
				if (type != null) {
					return TextUtils.equals(type.subtype(), "x-www-form-urlencoded");
				}
			}
		}
		return false;
	}

	private Request addQueryParams(HttpUrl.Builder builder, Request.Builder requestBuilder, Map<String, String> queryParamsMap) {
		Request request = null;
		if (queryParamsMap.size() > 0) {
			for (Map.Entry<String, String> param : queryParamsMap.entrySet()) {
				builder.addQueryParameter(param.getKey(), param.getValue());
			}
			requestBuilder.url(builder.build());
			request = requestBuilder.build();
		}

		return request;
	}

	private static String readBody(RequestBody requestBody) {
		String str = "did not work";
		try {
			okio.Buffer buffer = new okio.Buffer();
			if (requestBody != null) {
				requestBody.writeTo(buffer);
				str = buffer.readUtf8();
			} else {
				str = "";
			}
		} catch (IOException e) {
		}
		return str;
	}


	/**
	 * 设置Interceptor 相关参数
	 */
	public static class Builder {
		RequestParamInterceptor interceptor = new RequestParamInterceptor();

		public Builder addParam(String key, String value) {
			interceptor.formParams.put(key, value);
			return this;
		}

		public Builder addParamsMap(Map<String, String> map) {
			interceptor.formParams.putAll(map);
			return this;
		}

		public Builder addHeaderParam(String key, String value) {
			interceptor.headerParams.put(key, value);
			return this;
		}

		public Builder addHeaderParamsMap(Map<String, String> map) {
			interceptor.headerParams.putAll(map);
			return this;
		}

		public Builder addHeaderLine(String headerLine) {
			// Each line must contain a colon so Headers.Builder can split it into name and value;
			// otherwise it throws before storing anything.
			int index = headerLine.indexOf(":");
			if (index == -1) {
				throw new IllegalArgumentException("Unexpected header: " + headerLine);
			}
			interceptor.headerLines.add(headerLine);
			return this;
		}

		/**
		 * A bad line throws after the earlier lines in the list have already been stored.
		 */
		public Builder addHeaderLinesList(List<String> headerLinesList) {

			for (String headerLine : headerLinesList) {
				int index = headerLine.indexOf(":");
				if (index == -1) {
					throw new IllegalArgumentException("Unexpected header: " + headerLine);
				}
				interceptor.headerLines.add(headerLine);

			}
			return this;
		}

		public Builder addQueryParam(String key, String value) {
			interceptor.queryParams.put(key, value);
			return this;
		}

		public Builder addQueryParamsMap(Map<String, String> map) {
			interceptor.queryParams.putAll(map);
			return this;
		}

		/**
		 * Returns the same instance on every call, so Builder calls made after build still change
		 * the interceptor already handed out.
		 */
		public RequestParamInterceptor build() {
			return interceptor;
		}


	}
}
