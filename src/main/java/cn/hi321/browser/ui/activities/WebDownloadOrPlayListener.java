package cn.hi321.browser.ui.activities;

import cn.hi321.browser.R;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.download.TaskIdUtil;
import cn.hi321.browser.model.MediaItem;
import cn.hi321.browser.model.items.DownloadItem;

final class WebDownloadOrPlayListener implements
DialogInterface.OnClickListener {

final WebActivity activity;
private final String url;
private final DownloadItem downloadItem;
private final String mimetype;
private final long contentLength;
private final String contentDisposition;
private final String userAgent;

/**
 * Captures the download details so the dialog choice can act on them later.
 */
WebDownloadOrPlayListener(WebActivity activity,
		 String url,
		DownloadItem downloadItem, String mimetype, long contentLength,
		String contentDisposition, String userAgent) {
	super();
	this.activity = activity;
	this.url = url;
	this.downloadItem = downloadItem;
	this.mimetype = mimetype;
	this.contentLength = contentLength;
	this.contentDisposition = contentDisposition;
	this.userAgent = userAgent;
}

public final void onClick(DialogInterface dialog,
		int which) {
	// A which value of 1 is the list entry at index 1, not a button constant, since those are
	// negative. Any other value plays the item instead of downloading it.
	if (which == 1) {
		MediaItem mediaItem = new MediaItem();
		// The download URL serves as both the id and the url.
		mediaItem.setId(downloadItem.getUrl());
		mediaItem.setUrl(downloadItem.getUrl());
		mediaItem.setName(downloadItem.getFileName());
		mediaItem.setMimetype(mimetype);
		mediaItem.setContentLength(contentLength);
		mediaItem.setContentDisposition(contentDisposition);
		mediaItem.setUserAgent(userAgent);
		// The path is the download dir plus "/" plus the file name. For example, "/sdcard/dl" and
		// "a.mp4" give "/sdcard/dl/a.mp4".
		mediaItem.setSrcPath((new StringBuilder(String
				.valueOf(TaskIdUtil.getDownloadPath()))).append("/")
				.append(downloadItem.getFileName())
				.toString());
		BrowserApp.getApp().getDownloader()
				.addTask(mediaItem, activity);
		Toast.makeText(activity, activity.getString(R.string.browser_added_to_download), Toast.LENGTH_SHORT).show();
	} else {
		activity.startPlayer(url, downloadItem);
	}
}
}
