/*
 * Receives the results of a file scan, one method per kind: APKs, photo buckets, videos, music and
 * documents. Both the video and music lists use MusicLoader.MusicInfo.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.ads.CleanDocumentInfo;
import com.eldatix.clean.entity.CleanRecentFileContentInfo;
import com.eldatix.clean.entity.PhotoUpImageBucket;
import com.eldatix.clean.model.MusicLoader;

import java.util.List;

public interface ScanResultCallback {
    void callBackApkInfo(List<CleanRecentFileContentInfo> infos);
    void callBackPhotoInfo(List<PhotoUpImageBucket> infos);
    void callBackVideoInfo(List<MusicLoader.MusicInfo> infos);
    void callBackMusicInfo(List<MusicLoader.MusicInfo> infos);
    void callBackDocumentInfo(List<CleanDocumentInfo> cleanDocumentInfos);
}
