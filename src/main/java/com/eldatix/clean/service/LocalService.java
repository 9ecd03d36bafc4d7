/*
 * Keeps a binding to RemoteService and, whenever that connection drops, starts and rebinds
 * RemoteService and starts UpdateNoService and CleanAliveService if they are not running. onCreate
 * makes the connection and binder objects, each onStartCommand binds again with BIND_IMPORTANT,
 * and clients that bind here receive the LocalBinder.
 */
package com.eldatix.clean.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;

public class LocalService extends Service{
	private ServiceConnection connection;
	private LocalBinder binder;


	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initConnection();
	}

	private void initConnection() {
		// Made once and reused, so the rebind in onServiceDisconnected uses the same connection
		// object.
		if (connection == null) {
			connection = new RemoteConnection();
		}
		binder = new LocalBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.d(Logger.TAG,"devlog","LocalService onStartCommand: 本地进程启动");
		Intent bindIntent =new Intent();
		bindIntent.setClass(this,RemoteService.class);
		bindService(bindIntent,connection,Context.BIND_IMPORTANT);
		return START_STICKY;
	}

	//本地进程 绑定远程进程
	class RemoteConnection implements  ServiceConnection{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			Logger.d(Logger.TAG,"devlog","MyServiceConnection onServiceConnected: 获取连接");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Logger.d(Logger.TAG,"devlog","LocalService onStartCommand: 远程连接被干掉了");
			// Runs when the RemoteService process goes away; starting it as well as binding keeps
			// it running even if the binding later ends, and rebinding restores the callback for
			// the next drop.
			startService(new Intent(LocalService.this,RemoteService.class));
			bindService(new Intent(LocalService.this,RemoteService.class),connection,Context.BIND_IMPORTANT);
			if (!AppUtil.isRunning(CleanAppApplication.getInstance(),"com.eldatix.clean.service.UpdateNoService")) {
				startService(new Intent(LocalService.this,UpdateNoService.class));
			}
			if (!AppUtil.isRunning(CleanAppApplication.getInstance(),"com.eldatix.clean.service.CleanAliveService")) {
				startService(new Intent(LocalService.this,CleanAliveService.class));
			}
		}

	}

	class LocalBinder extends Service_1.Stub{

		@Override
		public String getName() throws RemoteException {
			return null;
		}
	}
}
