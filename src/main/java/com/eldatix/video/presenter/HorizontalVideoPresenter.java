package com.eldatix.video.presenter;

public class HorizontalVideoPresenter {
}
