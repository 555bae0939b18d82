/*
 * Suspension frame for LocationNames.processGeoHashes, holding that function's locals between
 * suspensions, such as the latitude and longitude sums, the geohash sets and the process list. On
 * resume it stores the result, sets labelBits' sign bit to mark the resumption, and re-enters
 * processGeoHashes with this frame.
 */
package app.vault3;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import geo.LocationNames;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.IntRef;

public final class GeoProcessState extends ContinuationImpl {
    public GeoProcess process;
    public Function1 listener;
    public int labelBits;
    public Object lastResult;
    public IntRef source;
    public double sumLat;
    public double sumLon;
    public HashSet seenSet;
    public ArrayList processList;
    public HashSet hashSet;
    public Integer count;
    public int total;
    public int index;

    public GeoProcessState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastResult = result;
        labelBits |= Integer.MIN_VALUE;
        return LocationNames.processGeoHashes(null, null, null, null, null, null, this);
    }
}
