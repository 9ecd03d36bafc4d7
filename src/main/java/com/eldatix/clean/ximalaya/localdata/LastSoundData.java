/*
 * Holds where playback of the last sound stopped: album and track ids, the current page with the
 * previous and next preload pages, and a total-time string. It is Serializable so it can be saved
 * to and read back from preferences, where XiMaPlayerReceiver reads only its track id.
 */
package com.eldatix.clean.ximalaya.localdata;

import java.io.Serializable;

/**
 * 该类是保存播放声音最后一次播放的信息
 */
public class LastSoundData implements Serializable{

	private int page = 0;//当前的页码
	private int preloadPrevPage = 0;//前一页
	private int preloadNextPage = 0;//后一页
	private long albumId=0;//专辑id
	/**
	 * 0 is the default, and XiMaPlayerReceiver treats 0 as no saved track, so nothing is resumed.
	 */
	private long trackId =0; //声音id
	/**
	 * Unlike the numeric fields, this starts as null rather than 0.
	 */
	private String totalTime;
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPreloadPrevPage() {
		return preloadPrevPage;
	}
	public void setPreloadPrevPage(int preloadPrevPage) {
		this.preloadPrevPage = preloadPrevPage;
	}
	public int getPreloadNextPage() {
		return preloadNextPage;
	}
	public void setPreloadNextPage(int preloadNextPage) {
		this.preloadNextPage = preloadNextPage;
	}
	public long getAlbumId() {
		return albumId;
	}
	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
	public long getTrackId() {
		return trackId;
	}
	public void setTrackId(long trackId) {
		this.trackId = trackId;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
}
