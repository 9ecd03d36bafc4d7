package com.eldatix.video.http;

public class VideoApi {
}
