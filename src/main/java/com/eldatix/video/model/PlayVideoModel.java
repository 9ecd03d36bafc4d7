package com.eldatix.video.model;

public class PlayVideoModel {
}
