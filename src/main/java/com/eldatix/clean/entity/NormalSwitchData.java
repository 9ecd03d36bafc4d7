/*
 * Reply for a single remote switch, parsed by JsonResponseParser. SwitchControler reads the
 * inherited status and this detail, and it treats a missing detail as no answer.
 */
package com.eldatix.clean.entity;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class NormalSwitchData extends BaseResponseData implements Serializable {
	private static final long serialVersionUID = 1L;
	private NormalSwitchBean detail;

	public NormalSwitchBean getDetail() {
		return detail;
	}

	public void setDetail(NormalSwitchBean detail) {
		this.detail = detail;
	}
}
