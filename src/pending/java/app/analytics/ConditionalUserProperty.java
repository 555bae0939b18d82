/*
 * Holds a user property record in final fields and writes it to a Parcel through Closer, tagging
 * each field with a numeric id and, for fixed-size values, a byte width. Two constructors exist:
 * one checks the name, turns an empty origin into null and forces unusedText to null, and the
 * other copies every argument unchanged. Their parameter orders differ, notably for
 * creationTimestamp, so arguments must be matched by position with care. CREATOR is the Parcelable
 * creator for this type.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import parcelio.Closer;
import safeparcel.ParcelableBase;
import util.Checks;

import java.util.ArrayList;
import java.util.List;

/**
 * パーセル化して受け渡すプロパティ情報を保持するクラス
 */
public final class ConditionalUserProperty extends ParcelableBase {
    // パーセルからインスタンスを生成するクリエータ
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ParcelCreator(4);
    /**
     * Never empty when built by the checking constructor; the copying constructor accepts any
     * value.
     */
    public final String name;
    public final long creationTimestamp;
    public final long triggerTimestamp;
    public final String origin;
    public final String appId;
    public final long activeTimestamp;
    public final long triggerTimeout;
    public final String expiredEventName;
    public final long timedOutTimestamp;
    public final boolean active;
    public final boolean expired;
    public final long lastEventTimestamp;
    public final String eventName;
    public final int triggerCount;
    /**
     * Tri-state: null means the value is left out of the parcel entirely.
     */
    public final Boolean enabled;

    public final String label;
    public final String timeToLive;
    public final String triggerEventName;
    public final List eventParams;
    /**
     * Always null from the checking constructor; only the copying constructor can set it, and it
     * is still written as id 24.
     */
    public final String unusedText;
    public final String extraA;
    public final String extraB;
    public final boolean flagA;
    public final boolean flagB;

    /**
     * 外部指定された引数に基づいてプロパティ情報を構成（name は空不可、空の origin は null として扱う）
     */
    public ConditionalUserProperty(String name, String origin, String appId, long creationTimestamp, String triggerEventName, long triggerTimeout, long activeTimestamp, String expiredEventName, boolean active, boolean expired, String timeToLive, long triggerTimestamp, long timedOutTimestamp, int triggerCount, boolean flagA, boolean flagB, String eventName, Boolean enabled, long lastEventTimestamp, List eventParams, String label, String extraA, String extraB) {
        // Fails before any field is assigned when name is null or empty.
        Checks.checkNotEmpty(name);
        this.name                = name;
        // TextUtils.isEmpty is true for both null and "", so either input becomes null, while
        // "app" stays "app".
        this.origin              = true == TextUtils.isEmpty(origin) ? null : origin;
        this.appId               = appId;
        this.creationTimestamp   = creationTimestamp;
        this.triggerEventName    = triggerEventName;
        this.triggerTimeout      = triggerTimeout;
        this.activeTimestamp     = activeTimestamp;
        this.expiredEventName    = expiredEventName;
        this.active              = active;
        this.expired             = expired;
        this.timeToLive          = timeToLive;
        this.triggerTimestamp    = triggerTimestamp;
        this.timedOutTimestamp   = timedOutTimestamp;
        this.triggerCount        = triggerCount;
        this.flagA               = flagA;
        this.flagB               = flagB;
        this.eventName           = eventName;
        this.enabled             = enabled;
        this.lastEventTimestamp  = lastEventTimestamp;
        this.eventParams         = eventParams;
        // This constructor takes no text argument for this field, so it is fixed to null.
        this.unusedText          = null;
        this.label               = label;
        this.extraA              = extraA;
        this.extraB              = extraB;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // start is handed back to endObject, so every field write must come between the two calls.
        int start = Closer.beginObject(parcel, 20293);
        Closer.writeString(parcel, 2, this.name);
        Closer.writeString(parcel, 3, this.origin);
        Closer.writeString(parcel, 4, this.appId);
        Closer.writeString(parcel, 5, this.triggerEventName);
        // Each fixed-size field is a header with its id and byte width (8 for long, 4 for int and
        // boolean) followed by the raw value. Ids rise in write order but not in declaration
        // order, so creationTimestamp goes out as id 11; ids 1, 17 and 20 are not used.
        Closer.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.triggerTimeout);
        Closer.writeHeader(parcel, 7, 8);
        parcel.writeLong(this.activeTimestamp);
        Closer.writeString(parcel, 8, this.expiredEventName);
        Closer.writeHeader(parcel, 9, 4);
        // Booleans are encoded as int 1 or 0.
        parcel.writeInt(this.active ? 1 : 0);
        Closer.writeHeader(parcel, 10, 4);
        parcel.writeInt(this.expired ? 1 : 0);
        Closer.writeHeader(parcel, 11, 8);
        parcel.writeLong(this.creationTimestamp);
        Closer.writeString(parcel, 12, this.timeToLive);
        Closer.writeHeader(parcel, 13, 8);
        parcel.writeLong(this.triggerTimestamp);
        Closer.writeHeader(parcel, 14, 8);
        parcel.writeLong(this.timedOutTimestamp);
        Closer.writeHeader(parcel, 15, 4);
        parcel.writeInt(this.triggerCount);
        Closer.writeHeader(parcel, 16, 4);
        parcel.writeInt(this.flagA ? 1 : 0);
        Closer.writeHeader(parcel, 18, 4);
        parcel.writeInt(this.flagB ? 1 : 0);
        Closer.writeString(parcel, 19, this.eventName);
        Boolean bool = this.enabled;
        // null の場合は項目自体を書き込まない
        if (bool != null) {
            Closer.writeHeader(parcel, 21, 4);
            parcel.writeInt(bool ? 1 : 0);
        }
        Closer.writeHeader(parcel, 22, 8);
        parcel.writeLong(this.lastEventTimestamp);
        Closer.writeList(parcel, 23, this.eventParams);
        Closer.writeString(parcel, 24, this.unusedText);
        Closer.writeString(parcel, 25, this.label);
        Closer.writeString(parcel, 26, this.extraA);
        Closer.writeString(parcel, 27, this.extraB);
        Closer.endObject(parcel, start);
    }

    /**
     * 全項目をそのまま指定してプロパティ情報を構成
     */
    public ConditionalUserProperty(String name, String origin, String appId, String triggerEventName, long triggerTimeout, long activeTimestamp, String expiredEventName, boolean active, boolean expired, long creationTimestamp, String timeToLive, long triggerTimestamp, long timedOutTimestamp, int triggerCount, boolean flagA, boolean flagB, String eventName, Boolean enabled, long lastEventTimestamp, ArrayList eventParams, String unusedText, String label, String extraA, String extraB) {
        // No checks run here: name may be empty and origin may be an empty string, unlike the
        // other constructor.
        this.name                = name;
        this.origin              = origin;
        this.appId               = appId;
        this.creationTimestamp   = creationTimestamp;
        this.triggerEventName    = triggerEventName;
        this.triggerTimeout      = triggerTimeout;
        this.activeTimestamp     = activeTimestamp;
        this.expiredEventName    = expiredEventName;
        this.active              = active;
        this.expired             = expired;
        this.timeToLive          = timeToLive;
        this.triggerTimestamp    = triggerTimestamp;
        this.timedOutTimestamp   = timedOutTimestamp;
        this.triggerCount        = triggerCount;
        this.flagA               = flagA;
        this.flagB               = flagB;
        this.eventName           = eventName;
        this.enabled             = enabled;
        this.lastEventTimestamp  = lastEventTimestamp;
        this.eventParams         = eventParams;
        this.unusedText          = unusedText;
        this.label               = label;
        this.extraA              = extraA;
        this.extraB              = extraB;
    }
}
