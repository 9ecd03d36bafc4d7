package com.eldatix.clean.model;

import com.eldatix.clean.http.JsonResponseParser;
import com.eldatix.toutiao.pojo.BaseResponseData;

import org.xutils.http.annotation.HttpResponse;

import java.io.Serializable;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ApkListData extends BaseResponseData<ApkListData.ApkListBean> implements Serializable {

    public static class ApkListBean implements Serializable {

    }
}
