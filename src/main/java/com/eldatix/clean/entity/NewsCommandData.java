package com.eldatix.clean.entity;

import com.eldatix.clean.http.JsonResponseParser;
import com.eldatix.toutiao.pojo.BaseResponseData;

import org.xutils.http.annotation.HttpResponse;

import java.io.Serializable;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class NewsCommandData extends BaseResponseData implements Serializable {

    private java.util.ArrayList<NewsDataBean> data;

    public java.util.ArrayList<NewsDataBean> getData() {
        return data;
    }

    public void setData(java.util.ArrayList<NewsDataBean> data) {
        this.data = data;
    }
}
