// AlbumListTask's kinds 8 and 9: the ad SDK's ad-quality data store updates (remove / put an entry of
// the query-id map, on the SDK's own protobuf classes). Nothing in the program creates them (only
// AlbumListTask's own create() did, for these kinds). Their imports and switch cases (invoke, create,
// invokeSuspend, in that order) are moved here unchanged from AlbumListTask.java. This file stays out
// of the build (see the README).

import com.google.android.gms.internal.ads.hl1;
import com.google.android.gms.internal.ads.ou0;
import com.google.android.gms.internal.ads.pu0;
import com.google.android.gms.internal.ads.ru0;

// invoke
            case 8:
                // Cases 8 and 9 are the only ones that return what invokeSuspend produced. Every
                // other case runs its body for the side effects and returns Unit.INSTANCE
                // regardless.
                return ((AlbumListTask) ((AlbumListTask) create((Continuation) obj2, (ru0) obj))).invokeSuspend(Unit.INSTANCE);
            /**
             * Kind 9 takes the same route as kind 8: create() makes a fresh task around the ru0
             * passed in as obj, and the caller gets back what its invokeSuspend returns.
             */
            case 9:
                return ((AlbumListTask) ((AlbumListTask) create((Continuation) obj2, (ru0) obj))).invokeSuspend(Unit.INSTANCE);

// create
            case 8:
                /**
                 * invokeSuspend for kind 8 reads $p2 as a String, the same type passed to the
                 * constructor here, and reads L$0, set on the next line, back as an ru0.
                 */
                AlbumListTask albumListTask9 = new AlbumListTask((String) obj2, continuation, 8);
                albumListTask9.L$0 = obj;
                return albumListTask9;
            case 9:
                /**
                 * Kind 9 differs only in its argument, an ou0 value instead of a String key; L$0
                 * again carries the ru0 from obj.
                 */
                AlbumListTask albumListTask10 = new AlbumListTask((ou0) obj2, continuation, 9);
                albumListTask10.L$0 = obj;
                return albumListTask10;

// invokeSuspend
            case 8:
                /**
                 * throwOnFailure rethrows if the resumed value is a failed Result, before any
                 * change to the builder is made.
                 */
                ResultKt.throwOnFailure(obj);
                // Unlike most cases, this one returns the result of f() rather than Unit. The key
                // must be non-null before it is removed.
                hl1 hl1Var = (pu0) ((ru0) this.L$0).r();
                Intrinsics.checkNotNullExpressionValue(Collections.unmodifiableMap(((ru0) hl1Var.b).A()), "getQueryIdToAdQualityDataMapMap(...)");
                String key = (String) this.$p2;
                Intrinsics.checkNotNullParameter(key, "key");
                /**
                 * The calls run in a fixed order: c() on the builder, then the change through D()
                 * on its b field, then f(), whose result is returned.
                 */
                hl1Var.c();
                ((ru0) hl1Var.b).D().remove(key);
                return (ru0) hl1Var.f();
            case 9:
                ResultKt.throwOnFailure(obj);
                hl1 builder = (pu0) ((ru0) this.L$0).r();
                Intrinsics.checkNotNullExpressionValue(Collections.unmodifiableMap(((ru0) builder.b).A()), "getQueryIdToAdQualityDataMapMap(...)");
                ou0 value = (ou0) this.$p2;
                // The entry is keyed by value.C(), which is checked non-null before the put. This
                // case also returns the result of f().
                String C = value.C();
                Intrinsics.checkNotNullExpressionValue(C, "getGwsQueryId(...)");
                /**
                 * As in kind 8, c() comes before the put and f() after it.
                 */
                builder.c();
                ((ru0) builder.b).D().put(C, value);
                return (ru0) builder.f();
