package com.eldatix.video.contract;

public interface VideoChannelContract {
}
