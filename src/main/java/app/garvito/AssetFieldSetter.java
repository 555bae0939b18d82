/*
 * Writes a sender's extra metadata onto a VaultAsset. AssetReceiver builds one from its received
 * values and hands it to VaultRepository.createAsset. invoke first copies name into sourceText
 * when it is set. It then passes the manager, the asset and three groups, each a String and three
 * Longs, to NearDropManager.applyAssetIds, which links the asset to one tag per complete group.
 * All fields are final, so each instance applies one fixed set of values.
 */
package app.garvito;

import app.vault2.VaultAsset;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class AssetFieldSetter implements Function1 {
    /**
     * AssetReceiver passes 0 or 1; every kind runs the same steps in invoke.
     */
    public final int kind;
    public final NearDropManager manager;
    public final String thumbnailPath;
    public final Long thumbnailAccountId;
    public final Long thumbnailDeviceId;
    public final Long thumbnailSize;
    public final String videoPath;
    public final Long videoAccountId;
    public final Long videoDeviceId;
    public final Long videoSize;
    public final String livePath;
    public final Long liveAccountId;
    public final Long liveDeviceId;
    public final String name;
    public final Long liveSize;

    /**
     * The first argument becomes name and the last becomes kind. In between come the manager and
     * three groups, each a String followed by three Longs, in the order applyAssetIds takes them.
     */
    public AssetFieldSetter(String str, NearDropManager nearDropManager, String str2, Long l, Long l2, Long l3, String str3, Long l4, Long l5, Long l6, String str4, Long l7, Long l8, Long l9, int i) {
        this.kind = i;
        this.name = str;
        this.manager = nearDropManager;
        this.thumbnailPath = str2;
        this.thumbnailAccountId = l;
        this.thumbnailDeviceId = l2;
        this.thumbnailSize = l3;
        this.videoPath = str3;
        this.videoAccountId = l4;
        this.videoDeviceId = l5;
        this.videoSize = l6;
        this.livePath = str4;
        this.liveAccountId = l7;
        this.liveDeviceId = l8;
        this.liveSize = l9;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                VaultAsset vaultAsset = (VaultAsset) obj;
                Intrinsics.checkNotNullParameter(vaultAsset, "asset");
                String str = this.name;
                // A null name leaves the asset's existing sourceText as it is.
                if (str != null) {
                    vaultAsset.sourceText = str;
                }
                // A group is used only when its String and its third Long are both non-null; e.g.
                // thumbnailPath "x" with thumbnailSize null sets no relatedId1.
                NearDropManager.applyAssetIds(this.manager, vaultAsset, this.thumbnailPath, this.thumbnailAccountId, this.thumbnailDeviceId, this.thumbnailSize, this.videoPath, this.videoAccountId, this.videoDeviceId, this.videoSize, this.livePath, this.liveAccountId, this.liveDeviceId, this.liveSize);
                return Unit.INSTANCE;
            default:
                VaultAsset vaultAsset2 = (VaultAsset) obj;
                Intrinsics.checkNotNullParameter(vaultAsset2, "asset");
                String str2 = this.name;
                if (str2 != null) {
                    vaultAsset2.sourceText = str2;
                }
                NearDropManager.applyAssetIds(this.manager, vaultAsset2, this.thumbnailPath, this.thumbnailAccountId, this.thumbnailDeviceId, this.thumbnailSize, this.videoPath, this.videoAccountId, this.videoDeviceId, this.videoSize, this.livePath, this.liveAccountId, this.liveDeviceId, this.liveSize);
                return Unit.INSTANCE;
        }
    }
}
