package com.eldatix.clean.entity;

import com.eldatix.clean.http.JsonResponseParser;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

import org.xutils.http.annotation.HttpResponse;

import java.io.Serializable;
import java.util.List;

/** 广告位的轮播配置: 同一广告位的多条配置 (每条与 AdConfigBaseInfo 的 detail 同形), 及其更新时间. */
@HttpResponse(parser = JsonResponseParser.class)
public class AdControllerInfoList extends BaseResponseData implements Serializable {
    private List<DetailBean> detail;
    private String UpdateTime;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public static class DetailBean extends AdConfigBaseInfo.DetailBean {
    }
}
