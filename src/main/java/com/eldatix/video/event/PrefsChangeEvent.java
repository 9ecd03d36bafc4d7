package com.eldatix.video.event;

public class PrefsChangeEvent {
}
