package com.eldatix.clean.entity;

public class Rubbish {

    public float x, y;//位置
    public int alpha;//透明度
    public boolean isRecycled;//是否是回收的垃圾
    public int rotateAngle;//初始旋转角度
    public float locationAngle;//出现位置的角度
    public long startTime;//开始下落的时间
    public float tension;//垃圾下落的张力
}
