package com.eldatix.video.contract;

public interface VideoPlayContract {
}
