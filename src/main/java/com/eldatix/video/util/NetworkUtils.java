package com.eldatix.video.util;

public class NetworkUtils {
}
