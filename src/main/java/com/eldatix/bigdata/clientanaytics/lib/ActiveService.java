package com.eldatix.bigdata.clientanaytics.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;

/**
 * 主进程启动时运行: 后台启动 (没有打开的界面) 每天做一次服务上报; 界面打开且跨了天做一次跨日上报; 有网时补报失败的请求.
 */
public class ActiveService extends Service {

    static void start(Context context) {
        context.startService(new Intent(context, ActiveService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long now = System.currentTimeMillis();
        int activityCount = AggAnalyticsConfig.iGetActivityCount == null ? 0 : AggAnalyticsConfig.iGetActivityCount.getActivityCount();
        if (activityCount == 0) {
            long last = SpUtil.getLong(this, Consts.SP_SERVICE_REQUEST_LASTTIME);
            if (last == 0 || TimeUtil.getOffectDay(now, last) > 0) {
                SpUtil.putLong(this, Consts.SP_SERVICE_REQUEST_LASTTIME, now);
                AggAgent.onServiceStart(this);
            }
        } else {
            long last = SpUtil.getLong(this, Consts.SP_ENTRANCE_REQUEST_LASTTIME);
            if (last != 0 && TimeUtil.getOffectDay(now, last) > 0) {
                AggAgent.onCrossDaysStart(this);
            }
        }
        if (NetUtils.hasNetwork(this)) {
            for (RequestInfo info : FailRequestDao.getSingleton(this).findFailed()) {
                AggAgent.onRequestInfo(this, info);
            }
        }
        return START_NOT_STICKY;
    }
}
