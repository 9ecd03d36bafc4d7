package com.eldatix.video.util;

public class ToastUtil {
}
