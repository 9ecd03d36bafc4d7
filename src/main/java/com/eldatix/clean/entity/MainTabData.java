package com.eldatix.clean.entity;

import com.eldatix.clean.http.JsonResponseParser;
import com.eldatix.toutiao.pojo.BaseResponseData;

import org.xutils.http.annotation.HttpResponse;

import java.io.Serializable;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class MainTabData extends BaseResponseData<MainTabBean> implements Serializable {
}
