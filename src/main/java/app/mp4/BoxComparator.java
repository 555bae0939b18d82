/*
 * Supplies many sort orders from one Comparator class, with the ordering picked by the integer
 * given to the constructor. Each case casts both arguments to one expected type, and a mismatched
 * type fails with ClassCastException. Most cases hand a single field to ListUtils.compareNullable.
 * Swapping the arguments there gives a descending order. Ids 18, 19 and any id above 27 fall
 * through to the default case.
 */
package app.mp4;

import android.graphics.PointF;
import android.hardware.Camera;
import android.view.View;

import app.album5.ImageDecoder;
import app.firebase.ListUtils;
import app.server.Route;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault3.GeoProcess;

import renralix.RenraLixSelectedAsset;

import collection.adapter.GridIndexPath;

import java.util.Comparator;
import java.util.Date;

import androidx.constraintlayout.core.SolverVariable;

import kotlin.Pair;

public final class BoxComparator implements Comparator {
    public final int comparatorId;

    public BoxComparator(int i) {
        this.comparatorId = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Each call re-reads the id, so a comparator's ordering is fixed for its whole life.
        switch (this.comparatorId) {
            case 0: {
                long timestamp = ((SampleTiming) obj).timestamp;
                long otherTimestamp = ((SampleTiming) obj2).timestamp;
                // Ascending by timestamp: 5 versus 9 returns -1.
                return timestamp < otherTimestamp ? -1 : timestamp == otherTimestamp ? 0 : 1;
            }
            case 1:
                // Sorts strings alphabetically while ignoring case, so "abc" and "ABC" compare as
                // 0.
                return ((String) obj).compareToIgnoreCase((String) obj2);
            case 2: {
                // higher z first
                float z = androidx.core.view.ViewCompat.getZ((View) obj);
                float otherZ = androidx.core.view.ViewCompat.getZ((View) obj2);
                return z > otherZ ? -1 : z < otherZ ? 1 : 0;
            }
            case 3:
                // Sorts selected assets by the custom order of the album each one belongs to.
                return ListUtils.compareNullable(((RenraLixSelectedAsset) obj).album.customOrder, ((RenraLixSelectedAsset) obj2).album.customOrder);
            case 4:
                return ListUtils.compareNullable(((VaultAlbum) obj).order, ((VaultAlbum) obj2).order);
            case 5:
                // Falls back to the elements' natural ordering.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 6:
                return ListUtils.compareNullable(((VaultAsset) obj).importDate, ((VaultAsset) obj2).importDate);
            case 7:
                // Orders int arrays by their first element only, so {3, 9} sorts before {5, 0}.
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 8:
                // Arguments are swapped, so the newest dateTaken comes first, unlike case 20,
                // which puts the oldest first.
                return ListUtils.compareNullable(((ImageDecoder) obj2).dateTaken, ((ImageDecoder) obj).dateTaken);
            case 9:
                return ListUtils.compareNullable(((VaultAsset) obj).importDate, ((VaultAsset) obj2).importDate);
            case 10:
                return ListUtils.compareNullable(((VaultAlbum) obj).order, ((VaultAlbum) obj2).order);
            case 11:
                return ListUtils.compareNullable(((VaultAsset) obj).mediaType, ((VaultAsset) obj2).mediaType);
            case 12:
                return ListUtils.compareNullable(((VaultAlbum) obj).order, ((VaultAlbum) obj2).order);
            case 13:
                return ListUtils.compareNullable(((VaultAlbum) obj).order, ((VaultAlbum) obj2).order);
            case 14:
                return ListUtils.compareNullable(((VaultAsset) obj).mediaType, ((VaultAsset) obj2).mediaType);
            case 15:
                return ListUtils.compareNullable(((VaultAlbum) obj).order, ((VaultAlbum) obj2).order);
            case 16: {
                GridIndexPath gridIndexPath = (GridIndexPath) obj;
                GridIndexPath gridIndexPath2 = (GridIndexPath) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gridIndexPath, "o1");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gridIndexPath2, "o2");
                int section2 = gridIndexPath2.section;
                int section = gridIndexPath.section;
                // Descending by section, then by item within a section: (1,4) sorts before (1,2),
                // which sorts before (0,9).
                return section2 == section ? gridIndexPath2.item - gridIndexPath.item : section2 - section;
            }
            case 17:
                // Swapped arguments put the largest count first.
                return ListUtils.compareNullable(((GeoProcess) obj2).count, ((GeoProcess) obj).count);
            case 20:
                return ListUtils.compareNullable(((ImageDecoder) obj).dateTaken, ((ImageDecoder) obj2).dateTaken);
            case 21:
                // Sorts pairs by their Integer first component and ignores the second.
                return ListUtils.compareNullable((Integer) ((Pair) obj).getFirst(), (Integer) ((Pair) obj2).getFirst());
            case 22: {
                // more path segments first
                String str = ((Route) obj2).uriPattern;
                int slashCount2 = 0;
                // Counts '/' characters, so "/a/b/c" counts 3 and sorts before "/a", which counts
                // 1.
                for (int index = 0; index < str.length(); index++) {
                    if (str.charAt(index) == '/') {
                        slashCount2++;
                    }
                }
                Integer valueOf = Integer.valueOf(slashCount2);
                String str2 = ((Route) obj).uriPattern;
                int slashCount = 0;
                for (int index = 0; index < str2.length(); index++) {
                    if (str2.charAt(index) == '/') {
                        slashCount++;
                    }
                }
                return ListUtils.compareNullable(valueOf, Integer.valueOf(slashCount));
            }
            case 23:
                // Longer uriPattern first, which breaks ties left by segment-count ordering when a
                // caller sorts with both.
                return ListUtils.compareNullable(((Route) obj2).uriPattern.length(), ((Route) obj).uriPattern.length());
            case 24:
                return ListUtils.compareNullable(((VaultAlbum) obj).order, ((VaultAlbum) obj2).order);
            case 25: {
                float x = ((PointF) obj).x;
                float x1 = ((PointF) obj2).x;
                // Ascending x. NaN fails both tests and so compares as 0.
                return x < x1 ? -1 : x > x1 ? 1 : 0;
            }
            case 26:
                return ((SolverVariable) obj).id - ((SolverVariable) obj2).id;
            case 27: {
                // larger area first
                Camera.Size size = (Camera.Size) obj;
                int area = size.height * size.width;
                Camera.Size size2 = (Camera.Size) obj2;
                int area2 = size2.height * size2.width;
                // Example: 640x480 (307200) against 1280x720 (921600) returns 1, so the smaller
                // size sorts later.
                return area2 >= area ? area2 > area ? 1 : 0 : -1;
            }
            default: {
                VaultAsset vaultAsset = (VaultAsset) obj;
                Date validCreateDate = vaultAsset.getValidCreateDate();
                // Assets without a valid create date fall back to their import date, so both kinds
                // sort on one timeline.
                if (validCreateDate == null) {
                    validCreateDate = vaultAsset.importDate;
                }
                VaultAsset vaultAsset2 = (VaultAsset) obj2;
                Date validCreateDate2 = vaultAsset2.getValidCreateDate();
                if (validCreateDate2 == null) {
                    validCreateDate2 = vaultAsset2.importDate;
                }
                return ListUtils.compareNullable(validCreateDate, validCreateDate2);
            }
        }
    }
}
