/*
 * Turns player control broadcasts into calls on the XmPlayerManager singleton: play/pause,
 * previous, next, stop, and a plain pause/start toggle. Play/pause, previous and next first need a
 * network; without one they show a toast and return. When the player already has a playlist they
 * act on it. When it has none they call playLastTrack, which rebuilds the list from the saved
 * track list and LastSoundData in preferences. The two ACTION_CONTROL actions only log.
 */
package com.eldatix.clean.ximalaya.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.localdata.LastSoundData;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

public class XiMaPlayerReceiver extends BroadcastReceiver {

	public static final String ACTION_PREV = "com.xima.palyer.prev";
	public static final String ACTION_NEXT = "com.xima.palyer.next";
	public static final String ACTION_PLAY_OR_PAUSE = "com.xima.palyer.playorpause"; 
	public static final String ACTION_CLOSE = "com.xima.palyer.close";
	public static final String ACTION_TOUTIAO_CLOSE = "com.eldatix.toutiao.android.Action_Close";
	public static final String ACTION_TOUTIAO_PAUSE_START = "com.eldatix.toutiao.android.Action_PAUSE_START";
	public static final String ACTION_CONTROL_PLAY_PREV = "com.eldatix.toutiao.android.ACTION_CONTROL_PLAY_PRE";
	public static final String ACTION_CONTROL_PLAY_NEXT = "com.eldatix.toutiao.android.ACTION_CONTROL_PLAY_NEXT";
	/**
	 * These keys tell playLastTrack whether to step back, step forward or replay the saved track.
	 * Only equality with these fields is checked.
	 */
	private String prevKey = "prev";
	private String nextKey = "next";
	private String playKey = "play";

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.exi("cleaning","XiMaPlayerReceiver onReceive  "+intent);
		XmPlayerManager playerManager = XmPlayerManager.getInstance(context);
		if (ACTION_PLAY_OR_PAUSE.equals(intent.getAction())) {//播放或者暂停
			if(!NetworkUtil.hasNetWork()){
				ToastUitl.showLong(R.string.check_network);
				return;
			}
			// A null or empty playlist means the player has nothing loaded to pause or resume, so
			// the saved list is restored instead.
			if(playerManager.getPlayList()!=null&&playerManager.getPlayList().size()>0){
				if (playerManager.isPlaying()) {
					playerManager.pause();
				} else {
					playerManager.play();
				}
			}else {
				playLastTrack(playerManager,playKey);
			}

		}else if(ACTION_TOUTIAO_CLOSE.equals(intent.getAction())){
			// Stops with no network or playlist check.
			playerManager.stop();
		}else if(ACTION_PREV.equals(intent.getAction())){
			if(!NetworkUtil.hasNetWork()){
				ToastUitl.showLong(R.string.check_network);
				return;
			}
			if(playerManager.getPlayList()!=null&&playerManager.getPlayList().size()>0){
				XmPlayerManager.getInstance(context).playPre();
			}else {
				playLastTrack(playerManager,prevKey);
			}


		}else if (ACTION_CONTROL_PLAY_PREV.equals(intent.getAction())) {
			Logger.exi("cleaning","XiMaPlayerReceiver ACTION_CONTROL_PLAY_PRE enter");

		}else if(ACTION_NEXT.equals(intent.getAction())){
			Logger.exi("cleaning","XiMaPlayerReceiver ACTION_NEXT enter");
			if(!NetworkUtil.hasNetWork()){
				ToastUitl.showLong(R.string.check_network);
				return;
			}
			if(playerManager.getPlayList()!=null&&playerManager.getPlayList().size()>0){
				XmPlayerManager.getInstance(context).playNext();
			}else {
				playLastTrack(playerManager,nextKey);
			}


		} else if (ACTION_CONTROL_PLAY_NEXT.equals(intent.getAction())) {
			Logger.exi("cleaning","XiMaPlayerReceiver ACTION_CONTROL_PLAY_NEXT enter");

		}else if (ACTION_TOUTIAO_PAUSE_START.equals(intent.getAction())) {
			// Unlike ACTION_PLAY_OR_PAUSE, this toggle skips both the network check and the
			// empty-playlist restore.
			if (XmPlayerManager.getInstance(context).isPlaying()) {
				XmPlayerManager.getInstance(context).pause();
			}else {
				XmPlayerManager.getInstance(context).play();
			}
		}

	}

	/**
	 * Finds the saved track id in the saved list, moves one step by key, clamps to the list bounds
	 * and plays the list from that index. Nothing happens when the id is 0 or the list is null or
	 * empty.
	 */
	private void playLastTrack(XmPlayerManager playerManager,String key){
		// The track list and LastSoundData come from two different preference stores under these
		// keys. A missing LastSoundData becomes an empty one whose id 0 stops the restore.
		LastPlayTrackList lastPlayTracks = PrefsCleanUtil.getAdPrefsUtil().getObject("clean_last_track_list", LastPlayTrackList.class);
		LastSoundData lastSoundData = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
		if(lastSoundData==null){
			lastSoundData = new LastSoundData();
		}
		long track_id = lastSoundData.getTrackId();
		Logger.exi("cleaning","XiMaPlayerReceiver getLastPlayTracks  track_id "+track_id +" -- "+(lastPlayTracks==null));
		if(track_id!=0&&lastPlayTracks!=null&&lastPlayTracks.getTracks()!=null&&lastPlayTracks.getTracks().size()>0){
			List<Track> tracks = lastPlayTracks.getTracks();
			int i=0;
			// Linear search; when the id is absent, i ends equal to tracks.size().
			for (i=0;i<tracks.size();i++){
				if(track_id!=tracks.get(i).getDataId()){
					continue;
				}else {
					break;
				}
			}
			// -1 marks the track as missing, which skips the step and clamp branch below.
			if(i>=tracks.size()){
				i=-1;
			}
			// Any exception from playList is printed and otherwise dropped, so a bad saved list
			// cannot crash the receiver.
			try {
				if(!TextUtils.isEmpty(key) && i!=-1){
					if(prevKey.equals(key)){
						i--;
					}else if(nextKey.equals(key)){
						i++;

					}
					// Clamp example with 5 tracks: saved index 0 with prev gives -1, then 0, so
					// the first track replays. Saved index 4 with next gives 5, then 4.
					if(i<0){
						i=0;
					}else if(i>=tracks.size()){
						i=tracks.size()-1;
					}
					playerManager.playList(tracks, i);
				}else {
					playerManager.playList(tracks, i);
				}

			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}

}
