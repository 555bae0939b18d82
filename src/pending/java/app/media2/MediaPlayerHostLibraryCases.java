/*
 * One class plays several unrelated roles over the same seven untyped fields. It is a
 * provider-backed factory for a consent form object and a consent component, a builder for
 * installation entries, a player factory that picks an image or general backend, and a retriable
 * raw POST call. Each method casts the fields to the types its own role expects, so how the fields
 * were filled decides which methods can run, and a mismatch throws ClassCastException. buildPlayer
 * also writes back into two fields, caching the factories it creates there for later calls.
 */
package app.media2;

import app.backends.BackendLookup;
import app.clock.UptimeSource;
import app.cloud.CloudClient;
import app.cloud.RetriableCall;
import app.common.Variant;
import app.core.AppComponents;
import com.dropbox.core.http.HttpRequestor.Response;
import app.imaging.ImageSourceFactory;
import javax.inject.Provider;
import app.installations.InstallationEntry;
import app.installations.RegistrationStatus;
import app.loading.LoaderFactory;
import app.media.LocalConfig;
import app.media.MediaEntry;
import app.media.MimeTypeUtil;
import app.playback.PlayerCallback;
import app.playback.PlayerFactory;
import app.playback.PlayerHandle;
import app.playback.PlayerRequest;
import app.playback.PlayerSettings;
import com.dropbox.core.DbxRequestUtil;
import com.dropbox.core.stone.StoneSerializer;
import app.signin.SignInConfig;
import app.store.EventStorage;
import app.store.HealthMetricsStorage;
import app.support.PlaybackSupport;
import app.sync.SyncGuard;
import app.text.Strings;
import app.ui.CoroutineTask;
import app.ui.LoadImageCoroutine;
import app.util.MimeTypeResolver;
import android.app.Application;
import android.content.Context;
import android.media.metrics.LogSessionId;
import android.os.Looper;
import com.dropbox.core.BadResponseException;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.NetworkIOException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.gms.internal.ads.ry;
import com.google.android.gms.internal.consent_sdk.ValueProvider;
import com.google.android.gms.internal.consent_sdk.InstanceProvider;
import com.google.android.gms.internal.consent_sdk.InstanceHolder;
import com.google.android.gms.internal.consent_sdk.CachingProvider;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

// The library-internal roles that stood in MediaPlayerHost beside the cast's AV transport (the only one
// the program creates: new MediaPlayerHost() in UpnpStartCoroutine): R8 had merged into that one class
// the consent SDK's form providers (ValueProvider.a, Provider.get), Firebase installations' entry builder
// (build, setRegistrationStatus), media3-transformer's asset loader factory (buildPlayer) and the Dropbox
// SDK's retriable route call (execute), with their constructors. Nothing in the program calls them. The
// lines stand here as they were, unchanged, in a class of the same name; this file stays out of the build.
final class MediaPlayerHostLibraryCases {
/**
 * Every field is declared as Object and each role reads it under a different type. For example,
 * contextSource is read as a provider in a() and get(), as a Context in buildPlayer, as a String
 * in build() and as the header list in execute().
 */
public final class MediaPlayerHost implements RetriableCall, ValueProvider, PlayerFactory, Provider {
  private Object contextSource;
  private Object registrationStatus;
  private Object playerSource;
  private Object uriSource;
  private Object expiresInSecs;
  private Object tokenCreationEpochInSecs;
  private Object stopSource;
  /**
   * Arguments are stored position by position, with no null or type checks. a(), get() and
   * execute() later read each field under a fixed type, so argument position alone fixes what each
   * one must be.
   */
  public MediaPlayerHost(Object contextProvider, Object eventTrackerProvider, Object sinkProvider, Object mapViewProvider, Object executorProvider, Object loggerProvider, Object sinkFactoryProvider) {
    this.contextSource = contextProvider;
    this.registrationStatus = eventTrackerProvider;
    this.playerSource = sinkProvider;
    this.uriSource = mapViewProvider;
    this.expiresInSecs = executorProvider;
    this.tokenCreationEpochInSecs = loggerProvider;
    this.stopSource = sinkFactoryProvider;
  }

  /**
   * A null set is treated as empty; the stored set is an unmodifiable view, so later changes to
   * the caller's set show through it.
   */
  public MediaPlayerHost(String primary, String secondary, Set set) {
    Set unmodifiableSet;
    if (set == null) {
      unmodifiableSet = Collections.EMPTY_SET;
    } else {
      unmodifiableSet = Collections.unmodifiableSet(set);
    }
    this.contextSource = unmodifiableSet;
    // The map is always empty here, so the check below never throws and the combined set equals
    // the given set.
    Map map = Collections.EMPTY_MAP;
    this.playerSource = map;
    this.uriSource = primary;
    this.expiresInSecs = secondary;
    // This field is always set to SignInConfig.DEFAULT whatever the arguments, and stopSource
    // stays null because this constructor never assigns it.
    this.tokenCreationEpochInSecs = SignInConfig.DEFAULT;
    HashSet combined = new HashSet<>(unmodifiableSet);
    // Any entry in the map is rejected.
    Iterator iterator = map.values().iterator();
    if (iterator.hasNext()) {
      throw com.google.android.gms.internal.measurement.t_2.g(iterator);
    }
    // Unlike contextSource, this holds a copy, so it does not follow later changes to the caller's
    // set.
    this.registrationStatus = Collections.unmodifiableSet(combined);
  }

  /**
   * tokenCreationEpochInSecs is cast and passed as it is rather than resolved, so for this role it
   * must already hold the consent object itself, not a provider of it.
   */
  @Override // com.google.android.gms.internal.consent_sdk.ValueProvider
  public Object a() {
    // Each provider is resolved on every call, so every call builds a new instance from the
    // current provider values.
    Application application = (Application) ((InstanceProvider) this.contextSource).a();
    com.google.android.gms.internal.consent_sdk.a_2 consentBase = (com.google.android.gms.internal.consent_sdk.a_2) ((InstanceProvider) this.registrationStatus).a();
    com.google.android.gms.internal.consent_sdk.s_2 consentStore = (com.google.android.gms.internal.consent_sdk.s_2) ((CachingProvider) this.playerSource).a();
    com.google.android.gms.internal.consent_sdk.g_2 consentLoader = (com.google.android.gms.internal.consent_sdk.g_2) ((InstanceProvider) this.uriSource).a();
    // This reads a stored field rather than calling a provider.
    com.google.android.gms.internal.consent_sdk.p consentParams = (com.google.android.gms.internal.consent_sdk.p) ((InstanceHolder) this.expiresInSecs).b;
    com.google.android.gms.internal.consent_sdk.a0_2 consentTracker = (com.google.android.gms.internal.consent_sdk.a0_2) ((InstanceProvider) this.stopSource).a();
    return new com.google.android.gms.internal.consent_sdk.l_2(application, consentStore, consentLoader, consentParams, (com.google.android.gms.internal.consent_sdk.n_2) this.tokenCreationEpochInSecs, consentTracker);
  }

  public InstallationEntry build() {
    // Missing names are appended with a leading space, e.g. both longs missing gives "Missing
    // required properties: expiresInSecs tokenCreationEpochInSecs".
    String str = "";
    // Each required property is cast before its null check, so a non-null field holding an object
    // of another type throws ClassCastException before any missing-property message is built.
    if (((RegistrationStatus) this.registrationStatus) == null) {
      str = " registrationStatus";
    }
    if (((Long) this.expiresInSecs) == null) {
      str = str.concat(" expiresInSecs");
    }
    if (((Long) this.tokenCreationEpochInSecs) == null) {
      str = Strings.join(str, " tokenCreationEpochInSecs");
    }
    if (str.isEmpty()) {
      // Only registrationStatus and the two longs are required; the string fields may be null.
      return new InstallationEntry((String) this.contextSource, (RegistrationStatus) this.registrationStatus, (String) this.playerSource, (String) this.uriSource, (Long) this.expiresInSecs, (Long) this.tokenCreationEpochInSecs, (String) this.stopSource);
    }
    throw new IllegalStateException("Missing required properties:".concat(str));
  }

  @Override // PlayerFactory
  public PlayerHandle buildPlayer(PlayerRequest request, Looper looper, PlayerCallback callback, ry adsParam) {
    MediaEntry mediaEntry = request.mediaEntry;
    Context context = (Context) this.contextSource;
    // A null MIME type always takes the general player path.
    String mimeType = MimeTypeResolver.resolveMimeType(context, mediaEntry);
    boolean useImageFactory = false;
    if (mimeType != null && MimeTypeUtil.isImage(mimeType)) {
      // localConfig is dereferenced only on the image path, so it must be non-null for image
      // entries; other entries never touch it.
      LocalConfig localConfig = mediaEntry.localConfig;
      // -9223372036854775807L marks an unset duration.
      if (localConfig.imageDurationMs != -9223372036854775807L) {
        useImageFactory = true;
      }
    }
    if (useImageFactory) {
      // Both factories are created lazily on first need and then reused, so the settings captured
      // at first use stay in effect.
      if (((ImageSourceFactory) this.tokenCreationEpochInSecs) == null) {
        // The new factory overwrites tokenCreationEpochInSecs, so whatever that field held before
        // the first image request is lost. The LoaderFactory is read from uriSource only at this
        // moment.
        this.tokenCreationEpochInSecs = new ImageSourceFactory(14, context, (LoaderFactory) this.uriSource);
      }
      return ((ImageSourceFactory) this.tokenCreationEpochInSecs).buildPlayer(request, looper, callback, adsParam);
    }
    if (((AppComponents) this.stopSource) == null) {
      // Likewise, stopSource is replaced by the general factory. It is built from the settings,
      // support and log session held in the next three fields at first use.
      this.stopSource = new AppComponents(context, (PlayerSettings) this.registrationStatus, (PlaybackSupport) this.playerSource, (LogSessionId) this.expiresInSecs, 20);
    }
    return ((AppComponents) this.stopSource).buildPlayer(request, looper, callback, adsParam);
  }

  /**
   * Because null is rejected here, build() reports registrationStatus as missing only when this
   * setter was never called and the field started null.
   */
  public void setRegistrationStatus(RegistrationStatus status) {
    if (status != null) {
      this.registrationStatus = status;
      return;
    }
    throw new NullPointerException("Null registrationStatus");
  }

  @Override
  public Object execute() {
    try {
      CloudClient client = (CloudClient) this.stopSource;
      ArrayList headers = (ArrayList) this.contextSource;
      // addHeaders is called with the same list object that is sent below, so any change it makes
      // to that list takes effect in this request.
      client.addHeaders(headers);
      // Any throwable from adding headers or sending the request reaches the outer catch and is
      // rethrown unchanged.
      Response response = DbxRequestUtil.startPostRaw(client.requestConfig, com.dropbox.core.v2.DbxRawClientV2.USER_AGENT_ID, (String) this.registrationStatus, (String) this.playerSource, (byte[]) this.uriSource, headers);
      try {
        int status = response.getStatusCode();
        // Only 200 is parsed as a result; 409 is parsed as a typed route error and every other
        // status becomes an unexpected-status failure.
        if (status == 200) {
          // expiresInSecs must hold the serializer for the success result and
          // tokenCreationEpochInSecs the serializer for the route error; this role reads both.
          return ((StoneSerializer) this.expiresInSecs).deserialize((InputStream) response.getBody());
        }
        if (status == 409) {
          throw DbxWrappedException.fromResponse((StoneSerializer) this.tokenCreationEpochInSecs, response, null);
        }
        throw DbxRequestUtil.unexpectedStatus(response);
      } catch (JsonProcessingException e) {
        // The request id header is read, but its value is discarded.
        DbxRequestUtil.getFirstHeader(response, "X-Dropbox-Request-Id");
        throw new BadResponseException(null, "Bad JSON: " + e.getMessage(), e);
      } catch (IOException e5) {
        // Read failures during decoding are wrapped as NetworkIOException. Both wrappers are
        // thrown inside the outer try, so they also pass through sneakyThrow unchanged.
        throw new NetworkIOException(e5);
      }
    } catch (Throwable thrown) {
      // Checked exceptions such as the wrapped route error escape without being wrapped, even
      // though execute declares none.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object get() {
    // Providers are queried anew on every call, so the result reflects the current bindings.
    Context context = (Context) ((Provider) this.contextSource).get();
    BackendLookup backendLookup = (BackendLookup) ((Provider) this.registrationStatus).get();
    EventStorage eventStorage = (EventStorage) ((Provider) this.playerSource).get();
    com.dropbox.core.http.HttpRequestor.Uploader mapComponent = (com.dropbox.core.http.HttpRequestor.Uploader) ((Provider) this.uriSource).get();
    Executor executor = (Executor) ((Provider) this.expiresInSecs).get();
    SyncGuard syncGuard = (SyncGuard) ((Provider) this.tokenCreationEpochInSecs).get();
    // 27 selects a variant whose meaning is defined by Variant.
    Variant variant = new Variant(27);
    UptimeSource uptimeSource = new UptimeSource();
    HealthMetricsStorage healthMetricsStorage = (HealthMetricsStorage) ((Provider) this.stopSource).get();
    return new com.google.android.gms.internal.consent_sdk.ConsentComponent(context, backendLookup, eventStorage, mapComponent, executor, syncGuard, variant, uptimeSource, healthMetricsStorage);
  }

  // Rethrows any throwable, including checked ones, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
}
