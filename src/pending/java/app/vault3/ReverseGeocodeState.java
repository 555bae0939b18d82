package app.vault3;

import app.coroutines.Continuation;

import cn.evnemex.pv.database.VaultDatabase;

import dp.ContinuationImpl;

import geo.LocationNames;

import java.util.ArrayList;
import java.util.HashSet;

import kp.Function1;

import lp.r_2;

/**
 * Resumption state for loadLocationNames; the fields hold values kept across suspension.
 */
public final class ReverseGeocodeState extends ContinuationImpl {
    public int labelBits;
    public Object lastResult;
    public ArrayList resultList;
    public Function1 listener;
    public r_2 coordinateSource;
    public HashSet geoHashes;
    public HashSet seenHashes;

    public ReverseGeocodeState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastResult = result;
        // Setting the sign bit marks this state as being resumed, so the callee continues from its
        // saved label instead of starting fresh.
        labelBits |= Integer.MIN_VALUE;
        VaultDatabase database = GeoDatabaseHolder.database;
        return LocationNames.loadLocationNames(this);
    }
}
