package com.lorsato.systemui.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorsato.autoservice.utils.SMKLog;

public class BarControlManager {

    private static volatile BarControlManager instance;
    private final String TAG = BarControlManager.class.getSimpleName();
    private final String ACTION = "com.lorsato.ACTION.BarControlService";
    private Context mContext;
    private volatile IBottomBarControl aidlService;

    public static BarControlManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BarControlManager.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; contexts passed in later calls are
                    // ignored.
                    instance = new BarControlManager(context);
                }
            }
        }
        return instance;
    }

    private BarControlManager(Context context) {
        this.mContext = context;
    }

    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // onServiceDisconnected may already have cleared the service
            IBottomBarControl service = aidlService;
            if (service != null) {
                // Unlinking stops this recipient from staying registered on the dead binder before
                // a new one is linked.
                service.asBinder().unlinkToDeath(mDeathRecipient, 0);
            }
            aidlService = null;
            isbind = false;
            bindService();
        }
    };

    private Intent mIntent;
    private volatile boolean isbind = false;
    private int attemptsLeft = 10;

    public void bindService() {
        if (isbind && this.aidlService != null) {
            return;
        }
        mIntent = new Intent();
        mIntent.setAction(ACTION);
        // Retry binding, waiting 500 ms between failed attempts
        while (attemptsLeft > 0) {
            // The attempt budget is shared by every call and restored by a bind that is
            // accepted, so after ten failed attempts in a row, bindService returns without trying
            // again. This includes the rebinds started from binderDied.
            --attemptsLeft;
            // Android binds only explicit intents: name the service resolved for the action; with
            // none, the attempt fails as a refused bind does.
            ResolveInfo info = mContext.getPackageManager().resolveService(mIntent, 0);
            if (info == null || !mContext.bindService(mIntent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name), mConn, Context.BIND_AUTO_CREATE)) {
                try {
                    // This sleep blocks the calling thread, for up to about five seconds over all
                    // attempts.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            // This only records that the bind request was accepted; aidlService stays null until
            // onServiceConnected runs.
            isbind = true;
            attemptsLeft = 10;
            break;
        }
    }

    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                aidlService = IBottomBarControl.Stub.asInterface(service);
                // Linking to death lets binderDied clear the state and start a rebind when the
                // service process dies.
                aidlService.asBinder().linkToDeath(mDeathRecipient, 0);
                SMKLog.i(TAG, "IBottomBarControl onServiceConnected() ..." + name.getClassName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SMKLog.i(TAG, "IBottomBarControl onServiceDisconnected() ..." + name.getClassName());
            aidlService = null;
            isbind = false;
        }
    };

    public void showBottomBar() {
        try {
            // Both checks are needed because isbind can be true before the connection arrives.
            // Until then, calls are silently dropped. The field is read once, as binderDied may
            // clear it meanwhile.
            IBottomBarControl service = aidlService;
            if (service != null && isbind) {
                service.showBottomBar();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void dismissBottomBar() {
        try {
            IBottomBarControl service = aidlService;
            if (service != null && isbind) {
                service.dismissBottomBar();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
