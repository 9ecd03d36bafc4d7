/*
 * Names the entry point. WechatGuideFragment sends MORE under the "sourceType" extra.
 */
package com.eldatix.clean.wxclean;

/**
 * 微信指导页面入口类型
 */
public enum  WechatSourceType {
    HOME, MORE
}
