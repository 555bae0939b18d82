/*
 * Suspension frame for LocationNames.loadLocationNames, holding its result list, listener,
 * coordinate source and two geohash sets. invokeSuspend stores the resumed value, marks the
 * resumption in labelBits' sign bit, and re-enters the function.
 */
package app.vault3;

import kotlin.coroutines.Continuation;

import cn.evnemex.pv.database.VaultDatabase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import geo.LocationNames;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.IntRef;

public final class ReverseGeocodeState extends ContinuationImpl {
    public int labelBits;
    public Object lastResult;
    public ArrayList resultList;
    public Function1 listener;
    public IntRef coordinateSource;
    public HashSet geoHashes;
    public HashSet seenHashes;

    public ReverseGeocodeState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastResult = result;
        labelBits |= Integer.MIN_VALUE;
        // Reading this field runs GeoDatabaseHolder's static initializer, so the database is built
        // before loading continues.
        VaultDatabase database = GeoDatabaseHolder.database;
        return LocationNames.loadLocationNames(this);
    }
}
