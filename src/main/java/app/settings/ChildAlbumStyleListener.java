/*
 * A callback with two modes that gates a sub-album style change behind membership. Mode 0 handles
 * the alert button: it logs an analytics event, picks one of two membership screens by comparing
 * the billing store name with a fixed string, and presents it with a mode-1 listener as the result
 * callback. Mode 1 runs when that screen reports back and applies the style for the stored item
 * only if premium is unlocked by then.
 */
package app.settings;

import alert2.ButtonConfig;

import logging.EventLogger;

import app.photo.util.AppFlags;

import collection.adapter.GridIndexPath;


import app.jobs.AndroidMembershipFragment;
import app.jobs.VipRestoreFragment;

import app.ui.SystemUiFragment;

import app.ui2.ToolbarFragment;

import app.ui3.Analytics;
import app.ui3.CommonUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChildAlbumStyleListener implements Function1 {
	public final int mode;
	public final SubAlbumStyleFragment fragment;
	public final GridIndexPath item;

	public ChildAlbumStyleListener(SubAlbumStyleFragment fragment, GridIndexPath item, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final Object invoke(Object value) {
		int mode = this.mode;
		Unit unit = Unit.INSTANCE;
		GridIndexPath item = this.item;
		SubAlbumStyleFragment fragment = this.fragment;
		switch (mode) {
		case 0: {
			ButtonConfig button = (ButtonConfig) value;
			int defaultValue = SubAlbumStyleFragment.DEFAULT_VALUE;
			// In mode 0 the value must be a non-null ButtonConfig, or the cast or the check
			// throws.
			Intrinsics.checkNotNullParameter(button, "it");
			EventLogger eventSink = Analytics.eventSink;
			CommonUtilKt.logAnalyticsEvent("change_child_album_style_pro_ok", null);
			ToolbarFragment membershipFragment;
			if ("AliWei".equals(app.billing.BillingManager.STORE_NAME)) {
				membershipFragment = new VipRestoreFragment();
			} else {
				membershipFragment = new AndroidMembershipFragment();
			}

			// The membership screen opens with its navigation bar hidden.
			membershipFragment.initialNavBarVisible = false;
			// The new listener keeps the same fragment and item, so the style chosen before the
			// upsell is the one applied afterwards.
			SystemUiFragment.presentWithCallback(fragment, membershipFragment, new ChildAlbumStyleListener(fragment, item, 1), 62);
			return unit;
		}
		default: {
			int defaultValue = SubAlbumStyleFragment.DEFAULT_VALUE;
			// The callback value is ignored. If premium is still locked, for example because the
			// user closed the screen without buying, nothing changes.
			if (AppFlags.isPremiumUnlocked()) {
				fragment.selectStyle(item);
			}

			return unit;
		}}
	}
}
