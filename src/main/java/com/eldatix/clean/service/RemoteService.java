/*
 * Runs a service that keeps itself bound to LocalService and brings back LocalService,
 * UpdateNoService and CleanAliveService when that binding drops. onCreate builds the shared
 * connection and binder, and onStartCommand binds LocalService through that connection. The
 * connection's disconnect callback then restarts and rebinds it. Clients that bind here receive a
 * RemoteBinder stub that answers getName.
 */
package com.eldatix.clean.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;

public class RemoteService extends Service {
    /**
     * Created once in initBinders and reused for every bind, so the disconnect callback always
     * rebinds through the same object.
     */
    private ServiceConnection connection;
    private RemoteBinder binder;
    @Override
    public void onCreate() {
        super.onCreate();
        initBinders();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent bintent = new Intent();
        bintent.setClass(RemoteService.this, LocalService.class);
        bindService(bintent, connection, BIND_IMPORTANT);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and this bind on the next start command.
        return START_STICKY;
    }
    private void initBinders() {
        if (connection == null) {
            connection = new LocalServiceConnection();
        }
        binder = new RemoteBinder();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    class LocalServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        //LocalService被杀时会回调当前方法, 然后在当前方法中再次启动并绑定LocalService
        @Override
        public void onServiceDisconnected(ComponentName name) {
            startService(new Intent(RemoteService.this, LocalService.class));
            bindService(new Intent(RemoteService.this, LocalService.class), connection, BIND_IMPORTANT);
            // The check is by fully qualified class name string, so renaming UpdateNoService or
            // CleanAliveService means changing these literals too.
            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.UpdateNoService")) {
                startService(new Intent(RemoteService.this, UpdateNoService.class));
            }
            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.CleanAliveService")) {
                startService(new Intent(RemoteService.this, CleanAliveService.class));
            }
        }
    }

    //为什么要创建一个内部类呢, 因为要通过RemoteBinder对外提供一个方法getName()让调用者获取当前Service的名称
    static class RemoteBinder extends Service_1.Stub {
        @Override
        public String getName() throws RemoteException {
            return "远程连接";
        }
    }
}
