package com.eldatix.clean.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The binder LocalService and RemoteService hand each other to stay bound: it names its service. */
public interface Service_1 extends IInterface {

    String getName() throws RemoteException;

    abstract class Stub extends Binder implements Service_1 {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
