package com.eldatix.clean.umeng;

/** 返回页广告的友盟事件 (同 UmengAdReporter). */
public class UmengBackPageReporter extends UmengAdReporter {
}
