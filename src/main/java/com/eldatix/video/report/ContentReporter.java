package com.eldatix.video.report;

public class ContentReporter {
}
