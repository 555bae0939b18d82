/*
 * Declares a final subclass of VaultAssetPageViewController that adds no members, so it behaves
 * just as its superclass.
 */
package app.vault.ui;

import app.ui2.VaultAssetPageViewController;

public final class ShareLauncher extends VaultAssetPageViewController {
}
