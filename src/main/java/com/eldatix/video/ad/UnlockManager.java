package com.eldatix.video.ad;

public class UnlockManager {
}
