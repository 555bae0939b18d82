/*
 * Carries one measurement record, with its property payload and up to three MeasurementEvent
 * values, and writes it to a Parcel as id-tagged fields through Closer. Most fields can be
 * reassigned after construction, but primaryValue, duration and tertiaryValue cannot. The copy
 * constructor starts a new record from the field values of an existing one.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.Closer;
import safeparcel.ParcelableBase;
import util.Checks;

/**
 * パーセル化して受け渡す記録を保持するクラス
 */
public final class MeasurementRecord extends ParcelableBase {
    // パーセルからインスタンスを生成するクリエータ
    public static final Parcelable.Creator<MeasurementRecord> CREATOR = new ParcelCreator(0);
    public String id;
    public String sourceName;
    public ConditionalProperty payload;
    public long timestamp;
    public boolean flag;
    public String tag;
    public final MeasurementEvent primaryValue;
    public long counter;
    public MeasurementEvent secondaryValue;
    public final long duration;
    public final MeasurementEvent tertiaryValue;

    /**
     * 外部指定された引数に基づいて記録を構成
     */
    public MeasurementRecord(String id, String sourceName, ConditionalProperty payload, long timestamp, boolean flag, String tag, MeasurementEvent primaryValue, long counter, MeasurementEvent secondaryValue, long duration, MeasurementEvent tertiaryValue) {
        this.id             = id;
        this.sourceName     = sourceName;
        this.payload        = payload;
        this.timestamp      = timestamp;
        this.flag           = flag;
        this.tag            = tag;
        this.primaryValue   = primaryValue;
        this.counter        = counter;
        this.secondaryValue = secondaryValue;
        this.duration       = duration;
        this.tertiaryValue  = tertiaryValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = Closer.beginObject(parcel, 20293);
        Closer.writeString(parcel, 2, this.id);
        Closer.writeString(parcel, 3, this.sourceName);
        // Nested parcelables are written with the same flags the caller passed in.
        Closer.writeParcelable(parcel, 4, this.payload, flags);
        long j = this.timestamp;
        // Longs use an 8-byte header width and the boolean a 4-byte int of 1 or 0; ids 2 to 12
        // follow the field order.
        Closer.writeHeader(parcel, 5, 8);
        parcel.writeLong(j);
        boolean flagValue = this.flag;
        Closer.writeHeader(parcel, 6, 4);
        parcel.writeInt(flagValue ? 1 : 0);
        Closer.writeString(parcel, 7, this.tag);
        Closer.writeParcelable(parcel, 8, this.primaryValue, flags);
        long j2 = this.counter;
        Closer.writeHeader(parcel, 9, 8);
        parcel.writeLong(j2);
        Closer.writeParcelable(parcel, 10, this.secondaryValue, flags);
        Closer.writeHeader(parcel, 11, 8);
        parcel.writeLong(this.duration);
        Closer.writeParcelable(parcel, 12, this.tertiaryValue, flags);
        Closer.endObject(parcel, start);
    }

    /**
     * 既存の記録の全項目を複製して構成
     */
    public MeasurementRecord(MeasurementRecord other) {
        // Throws on a null source before copying. The copy is shallow, so payload and the three
        // events are the same objects as in the source, but reassigning a field on one record
        // later does not affect the other.
        Checks.checkNotNull(other);
        this.id             = other.id;
        this.sourceName     = other.sourceName;
        this.payload        = other.payload;
        this.timestamp      = other.timestamp;
        this.flag           = other.flag;
        this.tag            = other.tag;
        this.primaryValue   = other.primaryValue;
        this.counter        = other.counter;
        this.secondaryValue = other.secondaryValue;
        this.duration       = other.duration;
        this.tertiaryValue  = other.tertiaryValue;
    }
}
