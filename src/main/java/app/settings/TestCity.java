/*
 * Holds a named test location: five place-name levels plus latitude and longitude. Equality,
 * hashing and toString all cover all eight fields.
 */
package app.settings;

import app.editor2.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TestCity {
    public final String name;
    public final String aoi;
    public final String subLocality;
    public final String locality;
    public final String adminArea;
    public final String country;
    public final double latitude;
    public final double longitude;

    /**
     * Arguments go in the order name, aoi, subLocality, locality, adminArea, country, latitude,
     * longitude.
     */
    public TestCity(String string, String string2, String string3, String string4, String string5, String string6, double d10, double d11) {
        this.name = string;
        this.aoi = string2;
        this.subLocality = string3;
        this.locality = string4;
        this.adminArea = string5;
        this.country = string6;
        this.latitude = d10;
        this.longitude = d11;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TestCity)) {
            return false;
        }
        // String fields compare through Intrinsics.areEqual, so two nulls match.
        if (!Intrinsics.areEqual(this.name, ((TestCity)(object = (TestCity)object)).name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aoi, ((TestCity)object).aoi)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subLocality, ((TestCity)object).subLocality)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locality, ((TestCity)object).locality)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adminArea, ((TestCity)object).adminArea)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.country, ((TestCity)object).country)) {
            return false;
        }
        // Unlike ==, Double.compare treats NaN as equal to NaN and treats 0.0 as different from
        // -0.0.
        if (Double.compare(this.latitude, ((TestCity)object).latitude) != 0) {
            return false;
        }
        return Double.compare(this.longitude, ((TestCity)object).longitude) == 0;
    }

    public int hashCode() {
        // name is dereferenced directly, so hashCode needs a non-null name; the other strings go
        // through ViewUtils.mixHash with factor 31.
        int n = ViewUtils.mixHash(ViewUtils.mixHash(ViewUtils.mixHash(ViewUtils.mixHash(ViewUtils.mixHash(
                this.name.hashCode() * 31, 31, this.aoi), 31, this.subLocality), 31, this.locality), 31,
                this.adminArea), 31, this.country);
        // Each coordinate is folded as its bits XOR their upper half, as Double.hashCode does. For
        // example, 0.0 gives 0 while -0.0 gives Integer.MIN_VALUE, which matches equals telling
        // them apart.
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        return (n + (int) (latitudeBits ^ latitudeBits >>> 32)) * 31
                + (int) (longitudeBits ^ longitudeBits >>> 32);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("TestCity(name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", aoi=");
        stringBuilder.append(this.aoi);
        stringBuilder.append(", subLocality=");
        stringBuilder.append(this.subLocality);
        stringBuilder.append(", locality=");
        stringBuilder.append(this.locality);
        stringBuilder.append(", adminArea=");
        stringBuilder.append(this.adminArea);
        stringBuilder.append(", country=");
        stringBuilder.append(this.country);
        stringBuilder.append(", latitude=");
        stringBuilder.append(this.latitude);
        stringBuilder.append(", longitude=");
        stringBuilder.append(this.longitude);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
