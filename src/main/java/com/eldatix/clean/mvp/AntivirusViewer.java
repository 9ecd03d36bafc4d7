/*
 * Callback by which a presenter hands its view the antivirus list, which may be empty.
 */
package com.eldatix.clean.mvp;

import com.seldeno.next.common.callback.BaseViewer;
import com.eldatix.clean.db.bean.AntivirusEntity;

import java.util.List;

public interface AntivirusViewer extends BaseViewer {

    void requestDatabaseResult(List<AntivirusEntity> antivirusList);

}
