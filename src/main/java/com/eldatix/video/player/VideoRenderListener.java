package com.eldatix.video.player;

public interface VideoRenderListener {
}
