/*
 * Holds a placement map, an array of PromptMode policies and an integer limit; the class also
 * exposes a lazily built Gson (StartupProvider kind 1) that registers a custom type adapter for
 * this type.
 */
package app.startup;

import app.ads.PromptMode;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialConfig {

  public final PromptMode[] policies;

  public final int limit;

  public final HashMap placements;
  public static final kotlin.Lazy defaultConfig;

  static {
    StartupProvider initializer = new StartupProvider(1);
    defaultConfig = kotlin.LazyKt.lazy(initializer);
  }

  /** The lazy Gson under the name the ad manager reads it. */
  public static final kotlin.Lazy gson = defaultConfig;

  public InterstitialConfig(HashMap placements, PromptMode[] interstitialPolicy, int limit) {
    // Only the policy array is null-checked; placements may be null.
    Intrinsics.checkNotNullParameter(interstitialPolicy, "interstitialPolicy");
    this.placements = placements;
    this.policies = interstitialPolicy;
    this.limit = limit;
  }
}
