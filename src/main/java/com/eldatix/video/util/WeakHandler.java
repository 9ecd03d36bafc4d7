package com.eldatix.video.util;

public class WeakHandler {
}
