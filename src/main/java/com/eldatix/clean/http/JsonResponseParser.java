package com.eldatix.clean.http;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * xUtils 的响应解析: 把返回的 json 按结果类型解析成对象.
 */
public class JsonResponseParser implements ResponseParser {

    private static final Gson GSON = new Gson();

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        if (resultClass == String.class) {
            return result;
        }
        return GSON.fromJson(result, resultType);
    }
}
