// ParcelableCreator's library kinds (2-19, 21-28): the CREATORs of library Parcelables that R8 merged into
// this class (media compat items, Google sign-in, AndroidX activity results and fragment states, ad and
// Play services parcels, the date picker's). Nothing in the program creates them: only kinds 0
// (TitleParcel), 1 (OnboardingState) and 20 (StatusParcel) are built; the default branch stays. Their
// imports, the createFromParcel and newArray cases and the reflective helper only case 28 used are
// moved here unchanged from ParcelableCreator.java. This file stays out of the build (see the README).

import static parcelutil.ResultUtils.ensureSize;
import static parcelutil.ResultUtils.readBinder;
import static parcelutil.ResultUtils.readBundle;
import static parcelutil.ResultUtils.readParcelable;
import static parcelutil.ResultUtils.readSize;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import args.ArgsParcel;
import binder.BinderConstants;
import binder.BinderHolder;
import binder.BinderProxy;
import binder.ProxyInterface;
import connection.ConnectionResultParcel;
import app.result.TelemetryType;
import ipc.BinderPairParcel;
import ipc.BooleanParcel;
import mediadata.MediaDataParcel;

// createFromParcel
            case 2:
                // The constructor consumes its own leading fields from the parcel first, and the
                // assignments below continue from the position it leaves.
                MediaDataParcel mediaDataParcel = new MediaDataParcel(parcel);
                /**
                 * After the constructor's own fields, the trailing reads go name, ratio, enabled
                 * flag, label, mode and count; moving any of these lines shifts every later read
                 * onto the wrong bytes.
                 */
                mediaDataParcel.name = parcel.readString();
                mediaDataParcel.ratio = parcel.readFloat();
                // Only exactly 1 reads as true here, unlike the nonzero test used for the
                // onboarding flag.
                mediaDataParcel.enabled = parcel.readInt() == 1;
                mediaDataParcel.label = parcel.readString();
                mediaDataParcel.mode = parcel.readInt();
                mediaDataParcel.count = parcel.readInt();
                /**
                 * The object is filled in place and returned, so no field is left to a later step.
                 */
                return mediaDataParcel;
            case 3:
                /**
                 * Cases 3 and 4 hand the whole parcel to the class's parcel constructor, so their
                 * read order lives entirely in that constructor and this switch adds nothing on
                 * top.
                 */
                return new payload.ParcelPayload(parcel);
            case 4:
                return new payload.ParcelHeader(parcel);
            case 5:
                // From here on, the tagged layout is used: readObjectEnd gives the end position of
                // this object, and each field starts with a header int whose low 16 bits, taken
                // through the char cast, are the field id. Unknown ids are skipped, so fields can
                // appear in any order and newer writers can add fields.
                int end2 = readObjectEnd(parcel);
                /**
                 * Both ints default to 0 and the bundle to null; the loop only overwrites the
                 * fields it actually finds, so an object written without field 2 still decodes
                 * with i4 at 0.
                 */
                int i3 = 0;
                int i4 = 0;
                Bundle bundle = null;
                while (parcel.dataPosition() < end2) {
                    int readInt4 = parcel.readInt();
                    // Example: a header int of 65538 is 65536 + 2, so the char cast gives 2 and
                    // the field goes to i4. The full header, not the cast id, is still passed on
                    // to the read helpers.
                    char c2 = (char) readInt4;
                    if (c2 == 1) {
                        i3 = readInt(parcel, readInt4);
                    } else if (c2 == 2) {
                        i4 = readInt(parcel, readInt4);
                    } else if (c2 != 3) {
                        // The final else is reached only for id 3, which reads the bundle; every
                        // id other than 1, 2 and 3 is skipped.
                        skipField(parcel, readInt4);
                    } else {
                        bundle = readBundle(parcel, readInt4);
                    }
                }
                // ensureEnd checks that the loop finished exactly at the recorded end, so a field
                // that overran its declared size is caught here.
                ensureEnd(parcel, end2);
                /**
                 * The object is built only after ensureEnd, so a parcel whose fields overran is
                 * never turned into an ArgsParcel.
                 */
                return new ArgsParcel(i3, i4, bundle);
            case 6:
                int end3 = readObjectEnd(parcel);
                String str = null;
                GoogleSignInOptions googleSignInOptions = null;
                /**
                 * Same tagged loop as case 5: id 2 is the string and id 5 the options, while ids
                 * 1, 3 and 4, and any others, are skipped.
                 */
                while (parcel.dataPosition() < end3) {
                    int readInt5 = parcel.readInt();
                    char c3 = (char) readInt5;
                    if (c3 == 2) {
                        str = readString(parcel, readInt5);
                    } else if (c3 != 5) {
                        skipField(parcel, readInt5);
                    } else {
                        // The nested options are decoded through GoogleSignInOptions.CREATOR
                        // within the bounds of this one field.
                        googleSignInOptions = (GoogleSignInOptions) readParcelable(parcel, readInt5, GoogleSignInOptions.CREATOR);
                    }
                }
                ensureEnd(parcel, end3);
                /**
                 * Either argument is null when its field was absent from the parcel.
                 */
                return new SignInConfiguration(str, googleSignInOptions);
            case 7:
                /**
                 * Like cases 3 and 4, this delegates to the item's own parcel constructor.
                 */
                return new MediaBrowserCompat$MediaItem(parcel);
            case 8:
                /**
                 * The parcel holds a framework MediaDescription, which is decoded first and only
                 * then turned into the compat form.
                 */
                Object createFromParcel = MediaDescription.CREATOR.createFromParcel(parcel);
                // A null description yields null rather than a compat object.
                if (createFromParcel == null) {
                    return null;
                }
                MediaDescription mediaDescription = (MediaDescription) createFromParcel;
                /**
                 * Each field of the framework description is fetched into a local through a helper
                 * call before the extras are examined.
                 */
                String mediaId = android.support.v4.media.a_2.g(mediaDescription);
                CharSequence title = android.support.v4.media.a_2.i(mediaDescription);
                CharSequence subtitle = android.support.v4.media.a_2.h(mediaDescription);
                CharSequence description = android.support.v4.media.a_2.c(mediaDescription);
                Bitmap iconBitmap = android.support.v4.media.a_2.e(mediaDescription);
                Uri iconUri = android.support.v4.media.a_2.f(mediaDescription);
                Bundle extras = android.support.v4.media.a_2.d(mediaDescription);
                /**
                 * With null extras, uri2 below is null as well, and the description's own URI is
                 * used.
                 */
                if (extras != null) {
                    // The extras bundle is passed through a helper before any key is read from it.
                    extras = android.support.v4.media.session.b_2.a(extras);
                }
                // A media URI may be carried inside the extras under this key in place of a
                // separate field.
                Uri uri2 = extras != null ? (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI") : null;
                if (uri2 != null) {
                    // When the bundle held only the URI and the null-bundle flag, the original
                    // extras were null, so null is restored; otherwise the two marker keys are
                    // removed so callers see only their own extras.
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                        extras = null;
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // The URI read from the extras takes precedence; the description's own URI is used
                // only when the extras held none.
                Uri uri = uri2 == null ? android.support.v4.media.b_2.a(mediaDescription) : uri2;
                /**
                 * The compat object is created from the framework description passed as a whole;
                 * none of the locals computed above is an argument to this call.
                 */
                MediaDescriptionCompat mediaDescriptionCompat = MediaDescriptionCompat.fromMediaDescription(mediaDescription);
                // The framework object is kept on the compat object along with the copied fields.
                mediaDescriptionCompat.i = mediaDescription;
                return mediaDescriptionCompat;
            case 9:
                /**
                 * Cases 9 through 12 defer entirely to each class's CREATOR, so the wire layout is
                 * whatever that creator reads.
                 */
                return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
            case 10:
                // The type is read before the value, but the constructor takes the value first.
                return RatingCompat.CREATOR.createFromParcel(parcel);
            case 11:
                return androidx.activity.result.ActivityResult.CREATOR.createFromParcel(parcel);
            case 12:
                return androidx.activity.result.IntentSenderRequest.CREATOR.createFromParcel(parcel);
            case 13:
                /**
                 * Cases 13 and 14 use the parcel constructors of the same classes whose CREATORs
                 * case 16 uses for its array and list.
                 */
                return new androidx.fragment.app.b_2(parcel);
            case 14:
                return new androidx.fragment.app.c_2(parcel);
            case 15:
                /**
                 * A two-field entry: one string and then one int, read into a and b in that order.
                 */
                androidx.fragment.app.v0_2 backStackEntryState = new androidx.fragment.app.v0_2();
                backStackEntryState.a = parcel.readString();
                backStackEntryState.b = parcel.readInt();
                return backStackEntryState;
            case 16:
                androidx.fragment.app.b1_2 fragmentManagerState = new androidx.fragment.app.b1_2();
                // All list fields are set to defaults first and then each is replaced in wire
                // order below; the order of the reads must match the writer field for field.
                fragmentManagerState.f = null;
                fragmentManagerState.g = new ArrayList();
                fragmentManagerState.h = new ArrayList();
                fragmentManagerState.i = new ArrayList();
                fragmentManagerState.j = new ArrayList();
                /**
                 * The first list uses f1_2's CREATOR, the class case 17 constructs, and the typed
                 * array d below uses b_2's CREATOR, the class case 13 constructs.
                 */
                fragmentManagerState.a = parcel.createTypedArrayList(androidx.fragment.app.f1_2.CREATOR);
                fragmentManagerState.b = parcel.createStringArrayList();
                fragmentManagerState.c = parcel.createStringArrayList();
                fragmentManagerState.d = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR);
                /**
                 * A single int sits between the typed array d and the string f in the wire layout.
                 */
                fragmentManagerState.e = parcel.readInt();
                fragmentManagerState.f = parcel.readString();
                fragmentManagerState.g = parcel.createStringArrayList();
                fragmentManagerState.h = parcel.createTypedArrayList(androidx.fragment.app.c_2.CREATOR);
                fragmentManagerState.i = parcel.createStringArrayList();
                fragmentManagerState.j = parcel.createTypedArrayList(Bundle.CREATOR);
                /**
                 * Field k is read last and is the only list not preset above; it uses v0_2's
                 * CREATOR, the entry type case 15 builds.
                 */
                fragmentManagerState.k = parcel.createTypedArrayList(androidx.fragment.app.v0_2.CREATOR);
                return fragmentManagerState;
            case 17:
                return new androidx.fragment.app.f1_2(parcel);
            case 18:
                /**
                 * Tagged layout with ids 1 to 5; both ints default to 0, and the PendingIntent,
                 * string and Integer default to null.
                 */
                int end4 = readObjectEnd(parcel);
                int i5 = 0;
                int i6 = 0;
                PendingIntent pendingIntent = null;
                String str2 = null;
                Integer num = null;
                while (parcel.dataPosition() < end4) {
                    int readInt6 = parcel.readInt();
                    char c4 = (char) readInt6;
                    if (c4 == 1) {
                        i5 = readInt(parcel, readInt6);
                    } else if (c4 == 2) {
                        i6 = readInt(parcel, readInt6);
                    } else if (c4 == 3) {
                        // The PendingIntent is decoded with the platform CREATOR inside this
                        // field's bounds.
                        pendingIntent = (PendingIntent) readParcelable(parcel, readInt6, PendingIntent.CREATOR);
                    } else if (c4 == 4) {
                        str2 = readString(parcel, readInt6);
                    } else if (c4 != 5) {
                        skipField(parcel, readInt6);
                    } else {
                        // Field 5 is an optional Integer: a declared size of 0 means null, and any
                        // other size must be 4 bytes before the int is read.
                        int size = readSize(parcel, readInt6);
                        // Example: a field-5 header whose size reads 0 yields null; with a size of
                        // 4, one int is read, so a stored 7 becomes Integer 7.
                        if (size == 0) {
                            num = null;
                        } else {
                            ensureSize(parcel, size, 4);
                            num = Integer.valueOf(parcel.readInt());
                        }
                    }
                }
                ensureEnd(parcel, end4);
                /**
                 * The boxed Integer keeps absent and zero apart: a missing field 5 leaves num
                 * null, while a present 0 gives Integer 0.
                 */
                return new ConnectionResultParcel(i5, i6, pendingIntent, str2, num);
            case 19:
                /**
                 * Ids 1 to 4 carry a string, an int, a long and a boolean; any other id is
                 * skipped.
                 */
                int end5 = readObjectEnd(parcel);
                String str3 = null;
                int i7 = 0;
                boolean z = false;
                // The long defaults to -1 when field 3 is absent, not to 0.
                long j = -1;
                while (parcel.dataPosition() < end5) {
                    int readInt7 = parcel.readInt();
                    char c5 = (char) readInt7;
                    if (c5 == 1) {
                        str3 = readString(parcel, readInt7);
                    } else if (c5 == 2) {
                        i7 = readInt(parcel, readInt7);
                    } else if (c5 == 3) {
                        j = readLong(parcel, readInt7);
                    } else if (c5 != 4) {
                        skipField(parcel, readInt7);
                    } else {
                        // Only id 4 reaches this final else, and the boolean stays false when the
                        // field is absent.
                        z = readBoolean(parcel, readInt7);
                    }
                }
                ensureEnd(parcel, end5);
                /**
                 * The argument order string, int, long, boolean follows ids 1 to 4.
                 */
                return new TelemetryType(str3, i7, j, z);
            case 21:
                /**
                 * Unlike the tagged cases, this reads one raw strong binder, with no field header
                 * and no end position.
                 */
                BinderHolder binderHolder = new BinderHolder();
                // A strong binder may be null; the holder then keeps a null proxy.
                IBinder remoteBinder = parcel.readStrongBinder();
                int i11 = BinderConstants.version;
                ProxyInterface proxyInterface = null;
                if (remoteBinder != null) {
                    // When the binder lives in this process, its local interface is used directly;
                    // otherwise a proxy is wrapped around the remote binder so calls go across the
                    // process boundary.
                    IInterface queryLocalInterface = remoteBinder.queryLocalInterface(ProxyInterface.DESCRIPTOR);
                    // Example: a binder from this process whose local interface is a
                    // ProxyInterface is cast and used as is. A remote binder, which gives null
                    // here, and a local one of another type, which fails instanceof, both get a
                    // new BinderProxy around the binder.
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof ProxyInterface)) {
                        BinderProxy binderProxy = new BinderProxy();
                        proxyInterface = binderProxy;
                        binderProxy.remote = remoteBinder;
                    } else {
                        proxyInterface = (ProxyInterface) queryLocalInterface;
                    }
                }
                /**
                 * When the binder read was null, proxyInterface is still null and the holder
                 * stores that.
                 */
                binderHolder.proxy = proxyInterface;
                return binderHolder;
            case 22:
                int end7 = readObjectEnd(parcel);
                boolean z3 = false;
                // Only field 1 is known; every other id is skipped, and the flag stays false when
                // field 1 is absent.
                while (parcel.dataPosition() < end7) {
                    int readInt9 = parcel.readInt();
                    if (((char) readInt9) != 1) {
                        skipField(parcel, readInt9);
                    } else {
                        // Only id 1 reaches here; it sets the flag that BooleanParcel is built
                        // with.
                        z3 = readBoolean(parcel, readInt9);
                    }
                }
                ensureEnd(parcel, end7);
                return new BooleanParcel(z3);
            case 23:
                int end8 = readObjectEnd(parcel);
                boolean z4 = false;
                IBinder iBinder = null;
                IBinder iBinder2 = null;
                /**
                 * Id 1 is the flag, and ids 2 and 3 are two binders in that order; an absent
                 * binder field leaves its slot null.
                 */
                while (parcel.dataPosition() < end8) {
                    int readInt10 = parcel.readInt();
                    char c7 = (char) readInt10;
                    if (c7 == 1) {
                        z4 = readBoolean(parcel, readInt10);
                    } else if (c7 == 2) {
                        iBinder = readBinder(parcel, readInt10);
                    } else if (c7 != 3) {
                        skipField(parcel, readInt10);
                    } else {
                        iBinder2 = readBinder(parcel, readInt10);
                    }
                }
                ensureEnd(parcel, end8);
                /**
                 * The binder from id 2 becomes the second argument and the one from id 3 the
                 * third.
                 */
                return new BinderPairParcel(z4, iBinder, iBinder2);
            case 24:
                /**
                 * Id 1 is an int and id 2 a string; the int defaults to 0 and the string to null.
                 */
                int end9 = readObjectEnd(parcel);
                int i12 = 0;
                String str5 = null;
                while (parcel.dataPosition() < end9) {
                    int readInt11 = parcel.readInt();
                    char c8 = (char) readInt11;
                    if (c8 == 1) {
                        i12 = readInt(parcel, readInt11);
                    } else if (c8 != 2) {
                        skipField(parcel, readInt11);
                    } else {
                        str5 = readString(parcel, readInt11);
                    }
                }
                ensureEnd(parcel, end9);
                return new Scope(i12, str5);
            case 25:
                /**
                 * Id 1 is an int, id 2 a string, id 3 a PendingIntent and id 4 a nested
                 * ConnectionResultParcel decoded through that class's CREATOR.
                 */
                int end10 = readObjectEnd(parcel);
                int i13 = 0;
                String str6 = null;
                PendingIntent pendingIntent2 = null;
                ConnectionResultParcel connectionResultParcel = null;
                while (parcel.dataPosition() < end10) {
                    int readInt12 = parcel.readInt();
                    char c9 = (char) readInt12;
                    if (c9 == 1) {
                        i13 = readInt(parcel, readInt12);
                    } else if (c9 == 2) {
                        str6 = readString(parcel, readInt12);
                    } else if (c9 == 3) {
                        pendingIntent2 = (PendingIntent) readParcelable(parcel, readInt12, PendingIntent.CREATOR);
                    } else if (c9 != 4) {
                        skipField(parcel, readInt12);
                    } else {
                        connectionResultParcel = (ConnectionResultParcel) readParcelable(parcel, readInt12, ConnectionResultParcel.CREATOR);
                    }
                }
                ensureEnd(parcel, end10);
                /**
                 * Each missing field keeps its default: 0 for the int and null for the other
                 * three.
                 */
                return new Status(i13, str6, pendingIntent2, connectionResultParcel);
            case 26:
                // The three month values are read in order first, second, third, but the
                // constructor takes first, second, fourth, third, so wire order and argument order
                // differ.
                return com.google.android.material.datepicker.CalendarConstraints.CREATOR.createFromParcel(parcel);
            case 27:
                /**
                 * Kind 27 reads one raw long with no tag and passes it to the validator's factory
                 * method.
                 */
                return com.google.android.material.datepicker.DateValidatorPointForward.from(parcel.readLong());
            case 28:
                // Argument evaluation is left to right in Java, so the first int written is the
                // first argument.
                return libraryCreator("com.google.android.material.datepicker.Month").createFromParcel(parcel);

// newArray
            case 2:
                /**
                 * Each newArray case returns an array of the class its createFromParcel case
                 * builds, sized i; for i of 3, case 2 gives a MediaDataParcel array of length 3
                 * with every slot null.
                 */
                return new MediaDataParcel[i];
            case 3:
                return new payload.ParcelPayload[i];
            case 4:
                return new payload.ParcelHeader[i];
            case 5:
                return new ArgsParcel[i];
            case 6:
                return new SignInConfiguration[i];
            case 7:
                return new MediaBrowserCompat$MediaItem[i];
            case 8:
                return new MediaDescriptionCompat[i];
            case 9:
                return new MediaMetadataCompat[i];
            case 10:
                return new RatingCompat[i];
            case 11:
                return new androidx.activity.result.ActivityResult[i];
            case 12:
                return new androidx.activity.result.IntentSenderRequest[i];
            case 13:
                return new androidx.fragment.app.b_2[i];
            case 14:
                return new androidx.fragment.app.c_2[i];
            case 15:
                return new androidx.fragment.app.v0_2[i];
            case 16:
                return new androidx.fragment.app.b1_2[i];
            case 17:
                return new androidx.fragment.app.f1_2[i];
            case 18:
                return new ConnectionResultParcel[i];
            case 19:
                return new TelemetryType[i];
            case 21:
                return new BinderHolder[i];
            case 22:
                return new BooleanParcel[i];
            case 23:
                return new BinderPairParcel[i];
            case 24:
                return new Scope[i];
            case 25:
                return new Status[i];
            case 26:
                return new com.google.android.material.datepicker.CalendarConstraints[i];
            case 27:
                return new com.google.android.material.datepicker.DateValidatorPointForward[i];
            case 28:
                /**
                 * Like its createFromParcel case, this looks the creator up by reflection on every
                 * call.
                 */
                return libraryCreator("com.google.android.material.datepicker.Month").newArray(i);

    /** The CREATOR of a library Parcelable whose class is not public (the date picker's Month). */
    private static Parcelable.Creator libraryCreator(String className) {
        try {
            // Class.forName and getField throw ReflectiveOperationException subtypes when the
            // class or field is missing, and getField finds only public fields; setAccessible lets
            // get read the field even though the class is not public.
            java.lang.reflect.Field creator = Class.forName(className).getField("CREATOR");
            creator.setAccessible(true);
            // get(null) reads a static field, so no instance of the class is needed.
            return (Parcelable.Creator) creator.get(null);
        } catch (ReflectiveOperationException e) {
            // The class name becomes the message and the reflective failure the cause; nothing is
            // cached, so each call repeats the lookup.
            throw new IllegalStateException(className, e);
        }
    }


// Kind 20 (Play services' Status, app.result.StatusParcel, whose only creator is its own
// CREATOR and which stays out of the build) and the default branch (Play services' item list,
// items.ItemList: no class of the program is built with a kind outside 0, 1 and 20) are Play
// services parcels too; moved here unchanged. Kind 1 now takes the default label in both switches.

import app.result.StatusParcel;
import items.ItemList;
import items.ItemParcel;

// createFromParcel
            case 20:
                /**
                 * Layout: id 1 is a boolean, id 2 a string, ids 3 and 4 ints, id 5 a long, and any
                 * other id is skipped.
                 */
                int end6 = readObjectEnd(parcel);
                int i8 = 0;
                int i9 = 0;
                // The long field 5 defaults to -1 when absent.
                long j2 = -1;
                boolean z2 = false;
                String str4 = null;
                while (parcel.dataPosition() < end6) {
                    int readInt8 = parcel.readInt();
                    char c6 = (char) readInt8;
                    if (c6 == 1) {
                        // Here the boolean is field 1, and the constructor also takes it first.
                        z2 = readBoolean(parcel, readInt8);
                    } else if (c6 == 2) {
                        str4 = readString(parcel, readInt8);
                    } else if (c6 == 3) {
                        i8 = readInt(parcel, readInt8);
                    } else if (c6 == 4) {
                        i9 = readInt(parcel, readInt8);
                    } else if (c6 != 5) {
                        skipField(parcel, readInt8);
                    } else {
                        j2 = readLong(parcel, readInt8);
                    }
                }
                ensureEnd(parcel, end6);
                /**
                 * The arguments z2, str4, i8, i9 and j2 follow ids 1 to 5 in order.
                 */
                return new StatusParcel(z2, str4, i8, i9, j2);
            default:
                // Every kind not listed above, including negatives, decodes as an ItemList. Field
                // 2 is a typed list of ItemParcel and field 1 an int, and the list stays null when
                // field 2 is absent.
                int end11 = readObjectEnd(parcel);
                /**
                 * The int defaults to 0 when field 1 is absent.
                 */
                int i14 = 0;
                ArrayList arrayList3 = null;
                while (parcel.dataPosition() < end11) {
                    int readInt13 = parcel.readInt();
                    char c10 = (char) readInt13;
                    if (c10 == 1) {
                        i14 = readInt(parcel, readInt13);
                    } else if (c10 != 2) {
                        skipField(parcel, readInt13);
                    } else {
                        // The typed list is decoded with ItemParcel's CREATOR within this field's
                        // bounds.
                        arrayList3 = readTypedList(parcel, readInt13, ItemParcel.CREATOR);
                    }
                }
                ensureEnd(parcel, end11);
                /**
                 * The constructor takes the list first and then the int, the reverse of their id
                 * order.
                 */
                return new ItemList(arrayList3, i14);

// newArray
            case 20:
                /**
                 * Case 20 and the default mirror createFromParcel, so any unlisted kind, including
                 * a negative one, gives an ItemList array.
                 */
                return new StatusParcel[i];
            default:
                return new ItemList[i];
