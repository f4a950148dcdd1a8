// Stand-in for the Mobile Ads SDK's internal ad-loader builder: collects listeners, builds the loader.
package c.c.b.b.h.a;

import android.os.RemoteException;

public class p extends y1 {

    public void f3(hg listener) throws RemoteException {
        this.nativeListener = listener;
    }

    public void H1(ss2 listener) throws RemoteException {
        this.adListener = listener;
    }

    public x1 b() throws RemoteException {
        return new x1(this);
    }
}
