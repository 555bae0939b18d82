/*
 * Wraps a remote IBinder through BaseBinderProxy, with one method per request. Each method writes
 * an ObjectWrapper interface, a name and a version, and optionally a second wrapper, into the
 * Parcel from h0. It passes that Parcel with a distinct number to f0 and returns t_2.n's result as
 * a RemoteObject.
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

public final class AdLoaderProxy extends BaseBinderProxy {
   public AdLoaderProxy(IBinder remote, String descriptor, int code) {
      super(remote, descriptor, code);
   }

   /**
    * Parcel values are read back in write order, so wrapper, name and version must keep this
    * sequence. The numbers 2, 4 and 8 passed to f0 differ for each method.
    */
   public final RemoteObject createBannerView(ObjectWrapper wrapper, String name, int version) throws RemoteException {
      Parcel data = this.h0();
      ParcelUtils.writeInterface(data, wrapper);
      data.writeString(name);
      data.writeInt(version);
      return t_2.n(this.f0(data, 2));
   }

   public final RemoteObject createInterstitialAd(ObjectWrapper wrapper, String name, int version) throws RemoteException {
      Parcel data = this.h0();
      ParcelUtils.writeInterface(data, wrapper);
      data.writeString(name);
      data.writeInt(version);
      return t_2.n(this.f0(data, 4));
   }

   public final RemoteObject createRewardedAd(ObjectWrapper wrapper, String name, int version, ObjectWrapper extra) throws RemoteException {
      Parcel data = this.h0();
      ParcelUtils.writeInterface(data, wrapper);
      data.writeString(name);
      data.writeInt(version);
      ParcelUtils.writeInterface(data, extra);
      return t_2.n(this.f0(data, 8));
   }
}
