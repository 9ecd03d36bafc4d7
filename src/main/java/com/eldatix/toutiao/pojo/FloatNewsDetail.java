/*
 * Serializable wrapper, built on BaseBean, that carries one FloatNewsInfo in detail, which is null
 * until set.
 */
package com.eldatix.toutiao.pojo;

import com.eldatix.toutiao.bean.BaseBean;

import java.io.Serializable;

public class FloatNewsDetail extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private FloatNewsInfo detail;
	

	public FloatNewsInfo getDetail() {
		return detail;
	}
	public void setDetail(FloatNewsInfo detail) {
		this.detail = detail;
	}
	
}
