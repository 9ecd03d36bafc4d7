package com.eldatix.toutiao.bean;

import java.io.Serializable;

/**
 * 悬浮资讯实体的基类.
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
