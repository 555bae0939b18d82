package app.ads;

/** Companion of AdLoader (holds nothing callers use). */
public final class AdLoaderCompanion {}
