package com.eldatix.video.model;

public class HorizontalVideoModel {
}
