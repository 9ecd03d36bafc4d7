package cn.hi321.browser.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.hi321.browser.video.model.VideoInfo;

/** Plays the "VideoInfo" extra with the system video view. */
public class SystemPlayer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		VideoInfo info = (VideoInfo) getIntent().getSerializableExtra("VideoInfo");
		if (info == null || info.getUrl() == null) {
			finish();
			return;
		}
		if (info.getFileName() != null) {
			setTitle(info.getFileName());
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(info.getUrl()));
		videoView.start();
	}
}
