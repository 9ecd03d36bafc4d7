package com.eldatix.video.cache;

public class VideoCacheManager {
}
