package com.eldatix.video.ad;

public class AggAd {
}
