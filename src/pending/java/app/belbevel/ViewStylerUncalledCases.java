package app.belbevel;

import android.net.LinkAddress;
import android.net.RouteInfo;

import app.crop.touch.CropToolCell;
import app.feedback.FeedbackEmailFragment;
import app.feedback.FeedbackFragment;
import app.ui.ConstraintMaker;
import app.util.MathUtils;
import app.vault2.VaultAlbum;
import app.vault2.VaultAlbumRepository;

import cn.evnemex.pv.utilities.UIButton;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.sequences.Sequence;

import kotlin.Unit;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

// The cases of ViewStyler that nothing in the program creates (8, 9, 10, 11, 12, 22: no `ViewStyler(..., n)` for them
// anywhere; the program creates 0-7, 13-21, 23-29). The lines stand here as they were, unchanged, in a
// class of the same name so that they read as before; this file stays out of the build (README, "Out of
// the build"), like app/ads2/TaggedWrapperLibraryCases.java.
final class ViewStylerUncalledCases {
public static final class ViewStyler implements Function1 {
    public final int caseId;

    public ViewStyler(int i) {
        this.caseId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Boxed divisor passed to setInverseRatio in cases 27 to default, so those views come out
        // half the size of their superview.
        Integer num = 2;
        try {
            int i = this.caseId;
            boolean z = true;
            // Any caseId above 28, negative ids included, falls through to the default layout
            // rather than failing.
            switch (i) {
                case 8:
                    NetworkInterface it2 = (NetworkInterface) obj;
                    // Keeps only interfaces that are up and not loopback.
                    return (Boolean) (!it2.isUp() || it2.isLoopback() ? false : z);
                case 9:
                    // Copies the address Enumeration into a list so it can be walked more than
                    // once.
                    ArrayList addresses = Collections.list(((NetworkInterface) obj).getInetAddresses());
                    Intrinsics.checkNotNullExpressionValue(addresses, "list(...)");
                    return CollectionsKt.asSequence(addresses);
                case 10:
                    return (InetAddress) ((LinkAddress) obj).getAddress();
                case 11:
                    RouteInfo it3 = (RouteInfo) obj;
                    return (Boolean) it3.isDefaultRoute();
                case 12:
                    InetAddress it4 = ((RouteInfo) obj).getGateway();
                    // Drops IPv6 and missing gateways by returning null, so callers see only IPv4
                    // gateways.
                    return (Inet4Address) (it4 instanceof Inet4Address ? it4 : null);
                case 22:
                    ConstraintMaker it7 = (ConstraintMaker) obj;
                    Intrinsics.checkNotNullParameter(it7, "make");
                    it7.center.pinToSuperview();
                    it7.size.matchSuperview();
                    return Unit.INSTANCE;
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
}
