package com.eldatix.video.util;

public class AnimationHelper {
}
