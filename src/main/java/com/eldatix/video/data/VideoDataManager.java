package com.eldatix.video.data;

public class VideoDataManager {
}
