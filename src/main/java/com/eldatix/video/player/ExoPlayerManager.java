package com.eldatix.video.player;

public class ExoPlayerManager {
}
