package com.eldatix.video.event;

public class MessageEvent {
}
