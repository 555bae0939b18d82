/*
 * Names the requester kinds of an ad query as enum constants. The declared order fixes each
 * ordinal, with UNSPECIFIED at zero, so reordering or inserting constants shifts the ordinals
 * after it.
 */
package com.google.android.gms.internal.ads;

/** Who asked for an ad query ("query_info_type" requester_type_0..8 in the request extras). */
public enum ScarRequestType {
    SCAR_REQUEST_TYPE_UNSPECIFIED,
    SCAR_REQUEST_TYPE_ADMOB,
    SCAR_REQUEST_TYPE_INBOUND_MEDIATION,
    SCAR_REQUEST_TYPE_GBID,
    SCAR_REQUEST_TYPE_GOLDENEYE,
    SCAR_REQUEST_TYPE_YAVIN,
    SCAR_REQUEST_TYPE_UNITY,
    SCAR_REQUEST_TYPE_PAW,
    SCAR_REQUEST_TYPE_GUILDER,
    SCAR_REQUEST_TYPE_GAM_S2S
}
