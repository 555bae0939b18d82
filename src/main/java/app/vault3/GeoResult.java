/*
 * Mutable holder for the five place-name parts of a reverse-geocode result, any of which may be
 * null. equals compares each field null-safely, and hashCode folds them from a fixed seed in the
 * order country, locality, subLocality, administrativeArea, subAdministrativeArea. toString prints
 * two fixed false flags ahead of the fields.
 */
package app.vault3;

import app.ui.AsyncUtils;

import kotlin.jvm.internal.Intrinsics;

public final class GeoResult {
    public String administrativeArea;
    public String locality;
    public String subLocality;
    public String country;
    public String subAdministrativeArea;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof GeoResult)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.country, ((GeoResult)obj).country) || !Intrinsics.areEqual(this.locality, ((GeoResult)obj).locality) || !Intrinsics.areEqual(this.subLocality, ((GeoResult)obj).subLocality) || !Intrinsics.areEqual(this.administrativeArea, ((GeoResult)obj).administrativeArea) || !Intrinsics.areEqual(this.subAdministrativeArea, ((GeoResult)obj).subAdministrativeArea)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1227104 is the combined hash of the two constant false flags
        String country = this.country;
        // Each step adds the field's hash (0 when null) and then multiplies by 31; the last field
        // is added without a trailing multiply, so swapping the values of two fields generally
        // changes the result.
        int hash = (1227104 + (country == null ? 0 : country.hashCode())) * 31;
        String locality = this.locality;
        hash = (hash + (locality == null ? 0 : locality.hashCode())) * 31;
        String subLocality = this.subLocality;
        hash = (hash + (subLocality == null ? 0 : subLocality.hashCode())) * 31;
        String administrativeArea = this.administrativeArea;
        hash = (hash + (administrativeArea == null ? 0 : administrativeArea.hashCode())) * 31;
        String subAdministrativeArea = this.subAdministrativeArea;
        return hash + (subAdministrativeArea == null ? 0 : subAdministrativeArea.hashCode());
    }

    @Override
    public final String toString() {
        String country = this.country;
        String locality = this.locality;
        String administrativeArea = this.administrativeArea;
        String subAdministrativeArea = this.subAdministrativeArea;
        // The prefix and both flags are fixed text, so only the five fields vary between outputs.
        StringBuilder sb = new StringBuilder("GetGeoResult(ifTooQuick=false, ifNoInfo=false, country=");
        sb.append(country);
        sb.append(", locality=");
        sb.append(locality);
        sb.append(", subLocality=");
        sb.append(this.subLocality);
        sb.append(", administrativeArea=");
        sb.append(administrativeArea);
        sb.append(", subAdministrativeArea=");
        return AsyncUtils.concat(sb, subAdministrativeArea, ")");
    }
}
