/*
 * Sends native-ad creation requests across a binder: both methods pack two wrappers, a name and a
 * version into a parcel in one shared order, send it with their own transaction code, and return
 * the reply as a RemoteObject.
 */
package app.editor.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelUtils;

import com.google.android.gms.internal.ads.BaseBinderProxy;
import com.google.android.gms.internal.measurement.t_2;

import wrapper.ObjectWrapper;
import wrapper.RemoteObject;

public final class NativeAdLoaderProxy extends BaseBinderProxy {
   /**
    * Writes wrapper, name, version and extra in that order with code 2. The remote side expects
    * this exact layout.
    */
   public final RemoteObject createNativeAdView(ObjectWrapper wrapper, String name, int version, ObjectWrapper extra) throws RemoteException {
      Parcel data = this.h0();
      ParcelUtils.writeInterface(data, wrapper);
      data.writeString(name);
      data.writeInt(version);
      // The second wrapper goes after the version, matching the layout noted above.
      ParcelUtils.writeInterface(data, extra);
      return t_2.n(this.f0(data, 2));
   }

   /**
    * Same layout as createNativeAdView, sent with code 3.
    */
   public final RemoteObject createNativeAd(ObjectWrapper wrapper, String name, int version, ObjectWrapper extra) throws RemoteException {
      Parcel data = this.h0();
      ParcelUtils.writeInterface(data, wrapper);
      data.writeString(name);
      data.writeInt(version);
      ParcelUtils.writeInterface(data, extra);
      // The two methods differ only in this code, so it alone tells the remote side which request
      // is being made.
      return t_2.n(this.f0(data, 3));
   }

   public NativeAdLoaderProxy(IBinder remote, String descriptor, int code) {
      // The remote binder, descriptor and code pass unchanged to the base proxy.
      super(remote, descriptor, code);
   }
}
