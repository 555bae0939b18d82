/*
 * Hosts the app's screens in a bottom and a top fragment container and drives startup and the
 * passcode lock. At creation it checks whether the companion's native-library load succeeded; on
 * failure it shows only an error alert with download, feedback and contact actions and stops
 * there. Otherwise it starts background work and remote settings, runs one-time preference resets,
 * and either shows the decryption confirmation screen (which runs the startup flow when it is
 * done) or runs that flow at once. Pausing locks hidden albums, closes open cloud album pages and
 * presents the lock screen, and resuming dismisses that lock while the delay-lock window has not
 * expired. The inherited foreground, background and bottom-container lists are kept in step with
 * the FragmentManager by the show methods and by the pause handling.
 */
package app.ui

import app.albumlist.AlbumListFragment
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import app.ui3.Analytics
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.settings.AppIcon
import app.prefs.AppPrefs
import app.calculator.CalculatorFragment
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R
import com.bumptech.glide.AppContext
import com.google.android.gms.internal.measurement.t_2
import common.AlbumCatalog
import app.ui3.EventBus
import app.ui3.Localizer
import app.ui3.ViewStyleHolder
import app.ui3.getBooleanPref
import app.ui3.getDatePref
import app.ui3.getIntPref
import app.ui3.getUserFragments
import app.ui3.logAnalyticsEvent
import app.ui3.logDebug
import common.logToCrashlytics
import common.runTask
import databinding.ActivityMainBinding
import drawables.Drawables
import androidx.transition.Transition
import helpers.bundleSize
import helpers.wrapContext
import hosting.FragmentHostStub
import lists.parseList
import logging.Logger2
import navigation.fragmentKey
import navigation.fragmentKeys
import navigation.topFragment
import app.passcode.PasscodeCallback
import app.passcode.PasscodeMode
import app.passcode.PasswordFragment
import app.cast.VideoPlayerFragment
import sources.SourceListenerHolder
import tasks.BackgroundTask
import app.vault.VaultBloc
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

abstract class MainActivity : FragmentHostActivity() {
	/**
	 * Takes the physical size per axis as pixels divided by that axis's dpi, then the diagonal by
	 * Pythagoras. For example, 1200x1920 px at 240 dpi on both axes gives 5 x 8 inches and a
	 * diagonal of about 9.43, so the result is true; the cutoff is 7 inches.
	 */
	fun isTablet() : Boolean {
		val display = windowManager.defaultDisplay
		val displayMetrics = DisplayMetrics()
		display.getMetrics(displayMetrics)
		val width = (displayMetrics.widthPixels / displayMetrics.xdpi).toDouble()
		val height = (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble()
		val screenInches = Math.sqrt(Math.pow(height, 2.0) + Math.pow(width, 2.0))
		return screenInches >= 7.0
	}
	/**
	 * The entry count is read once, and each popBackStackImmediate runs synchronously, so exactly
	 * that many entries are popped. Fragments added without a back-stack entry are not removed by
	 * this.
	 */
	fun popAllFragments() {
		val count = supportFragmentManager.backStackEntryCount
		repeat(count){
			supportFragmentManager.popBackStackImmediate()
		}
	}
	/**
	 * Empties the back stack, adds the landing screen to the bottom container with an asynchronous
	 * commit, and resets the three tracking lists so that the landing screen is their only entry.
	 * The content items are copied into a new list inside the OnboardingState argument.
	 */
	fun showLandingFragment(contentItems:List<Any>, shouldAnimated: Boolean) {
		val fragment = LandingFragment()
		val args = Bundle()
		args.putParcelable(
			"LANDING_FRAGMENT_PARAM",
			OnboardingState(ArrayList(), ArrayList(contentItems), shouldAnimated),
		)
		fragment.setArguments(args)
		// Arguments are set before the fragment is added, so they are present when the landing
		// screen is created.
		popAllFragments()
		supportFragmentManager
			.beginTransaction()
			.add(R.id.fragment_container_bottom, fragment, null)
			.commit()
		foregroundFragments.clear()
		backgroundFragments.clear()
		bottomContainerFragments.clear()
		bottomContainerFragments.add(fragment)
	}

	/**
	 * Builds a non-picker album list that reads its fake-mode flag from PVApplication.flag and its
	 * sort option from the saved preference. It then replaces every tracked screen with it and
	 * returns it already attached.
	 */
	fun showAlbumFragment(): AlbumListFragment {
		val excludedAlbums = parseList("")
		val fragment = AlbumListFragment()
		val arguments = Bundle()
		arguments.putBoolean("KEY_IS_PICKER", false)
		arguments.putStringArray(
			"KEY_EXCLUDED_ALBUMS",
			excludedAlbums.toTypedArray(),
		)
		arguments.putBoolean("KEY_IS_FAKE_MODE", PVApplication.flag)
		arguments.putString("KEY_TITLE", "PV")
		arguments.putInt(
			"KEY_ALBUM_SORT_OPTION",
			AppPrefs.getAlbumsSortOption().rawValue,
		)
		fragment.setArguments(arguments)
		// The list is its own navigation root in the bottom container and starts with the
		// navigation bar hidden.
		fragment.navigationRoot = WeakReference(fragment)
		fragment.containerPosition = ContainerPosition.Bottom
		fragment.initialNavBarVisible = false
		popAllFragments()
		// Screens presented without a back-stack entry (the root lock, the old list) go with the lists cleared here.
		val stale = (foregroundFragments + backgroundFragments + bottomContainerFragments).filterIsInstance<Fragment>().filter { it.isAdded }
		foregroundFragments.clear()
		backgroundFragments.clear()
		bottomContainerFragments.clear()
		bottomContainerFragments.add(fragment)
		// Removing the stale screens and adding the list happen in one transaction.
		// commitNowAllowingStateLoss attaches the list before this method returns, even after
		// state has been saved. The class-name tag is what isLockFragmentShown looks up, so once
		// this list exists the lock screen no longer counts as the root.
		supportFragmentManager
			.beginTransaction()
			.apply { stale.forEach { remove(it) } }
			.add(
				R.id.fragment_container_bottom,
				fragment,
				AlbumListFragment::class.java.name,
			).commitNowAllowingStateLoss()
		return fragment
	}

	/**
	 * Maps the component's enabled setting to a readable name for a message; a setting missing
	 * from the map prints as null.
	 */
	fun logComponentState(component: String)
	{
		val componentName = ComponentName("cn.evnemex.pv", "cn.evnemex.pv." + component)
		val enabledSetting = packageManager.getComponentEnabledSetting(componentName)
		val stateName = mapOf(
			PackageManager.COMPONENT_ENABLED_STATE_DEFAULT to "DEFAULT",
			PackageManager.COMPONENT_ENABLED_STATE_DISABLED to "DISABLED",
			PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED to "DISABLED_UNTIL_USED",
			PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER to "DISABLED_USER",
			PackageManager.COMPONENT_ENABLED_STATE_ENABLED to "ENABLED"
		)
		t_2.z(3, "MainActivity", "component[${component}] state is ${stateName[enabledSetting]}")
	}
	
	final override fun onCreate(savedInstanceState: Bundle?) {
		// The framework's saved fragment state is dropped before super.onCreate, so no old
		// fragments are restored and the screens below are built from scratch instead of being
		// added next to restored copies. onSaveInstanceState drops the same key.
		savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
		super.onCreate(savedInstanceState)
		logDebug("MainActivity", "CurrentVersion 6.3.13-tencent android_version:${Build.VERSION.SDK_INT}")
		
		// Both static fields share one WeakReference, so holding them does not keep a destroyed
		// activity alive.
		activityRef = WeakReference(this)
		current = activityRef
		SourceListenerHolder.instance.setListener(null)
		isTablet()
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)

		// The factory and both listeners are installed before any fragment is added; the lifecycle
		// callbacks are registered recursively, so child fragments are reported too.
		supportFragmentManager.fragmentFactory = FragmentHostStub(3, 0)
		getSupportFragmentManager()
			.addOnBackStackChangedListener(
				FragmentLifecycleListener(this, 0),
			)
		getSupportFragmentManager()
			.registerFragmentLifecycleCallbacks(
				FragmentCallbacks(this, 0),
				true,
			)
			
		val binding = ActivityMainBinding.inflate(layoutInflater)
		val containerView: View = binding.root
		containerView.setOnApplyWindowInsetsListener(
			ContentLayout(0, this),
		)
		setContentView(containerView)
		val prefs: SharedPreferences = AppPrefs.prefs
		// The preference defaults to false, so FLAG_SECURE, which blocks screenshots and
		// recent-apps previews, is on unless the user allowed screenshots.
		if (!prefs.getBoolean("SETTING_ALLOW_SCREEN_SHOT", false)) {
			window.setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE,
			)
		}
			
		window.setNavigationBarColor(Localizer.currentTheme().navigationBarColor())

		binding.fragmentContainerTop.setFitsSystemWindows(false)
		binding.fragmentContainerBottom.setFitsSystemWindows(false)

		// nativeLibLoaded is set by the companion's init. The drawable load only feeds the report
		// of whether resources are readable; it does not change the outcome.
		if (!nativeLibLoaded) {
			val isMoveResourcesValid = try {
				Drawables.get(this, R.drawable.pvmove)
				true
			} catch (e: Throwable) {
				false
			}
			val value = if(isMoveResourcesValid) "true" else "false"
			logAnalyticsEvent(
				"native so is not loaded",
				mapOf("ifResourceCanLoad" to value,"6.3.13-tencent" to "6.3.13-tencent"),
			)
			val description = "native so is not loaded ifResourceCanLoad: $isMoveResourcesValid version: 6.3.13-tencent"
			logDebug("MainActivity", description)
			logToCrashlytics(description)
			val storeConfigs = AppContext.appStores()
			// The first store entry is preferred, with the second as the fallback. The non-null
			// assertions here and below throw if the config or any of its three fields is missing
			// or not a String.
			val marketConfig = ((storeConfigs["tencent"] as Map<*, *>?) ?: (storeConfigs["googlePlay"] as Map<*, *>?))!!
			val storeUrl = (marketConfig["url"] as? String)!!
			val packageName = (marketConfig["packageName"] as? String)!!
			val appStoreName = (marketConfig["appStoreName"] as? String)!!
			val reasonAlert = AlertViewController(
				Localizer.localize("Error"),
				String.format(
					Localizer.localize("App package is invalid. Please download from x. If the problem still exists, please contact to evnemex.info@gmail.com"),
					appStoreName,
				),
			)
			reasonAlert.addAction(
                ButtonConfig(
					Localizer.localize("Download"),
					ButtonVariant.FILLED,
					false,
					RequestCallback(storeUrl, this, appStoreName, reasonAlert, packageName)
                )
			)
			reasonAlert.addAction(
				ButtonConfig(
					Localizer.localize("Feedback"),
					ButtonVariant.FILLED,
					false,
					TagAlbum(reasonAlert, 1)
				)
			)
			reasonAlert.addAction(
				 ButtonConfig(
					Localizer.localize("Contact the developer"),
                    ButtonVariant.FILLED,
					false,
					ContactAction(this, 1)
				 )
			)

			// The alert is its own navigation root in the bottom container. The return below skips
			// the rest of startup, so the app stays on this alert.
			reasonAlert.navigationRoot = WeakReference(reasonAlert)
			reasonAlert.containerPosition = ContainerPosition.Bottom
			val fm = getSupportFragmentManager()
			fm.beginTransaction()
				.add(R.id.fragment_container_bottom, reasonAlert, null)
				.commit()
			return
		}
		logDebug("SubscriptionPrivilege", "warmUpCanShowCloud begin")
		runTask(BackgroundTask(20))
		// The saved remote settings apply at once; newer ones are downloaded and applied when they arrive.
		app.startup.StartupJob(app.cells.StyleLambda(1), 0).invoke()
		app.ids.IdentifierHelper.fetchCloudConfig(app.startup.StartupJob(app.cells.StyleLambda(1), 1) as () -> Unit)
		EventBus.instance
			.observe(null, ContactAction(this, 0), ViewStyleHolder("fakePasswordModeChanged"))

		logComponentState("Calculator")
		logComponentState("PV")
			
		// Runs once: the flag is written first, then both passcodes are cleared and the landing
		// password step is marked not done.
		if(!prefs.getBoolean("calculator_reset_password_guide_done", false)) {
			prefs.edit().putBoolean("calculator_reset_password_guide_done", true).apply()
			AppPrefs.setRealPasscode(null)
			AppPrefs.setFakePasscode(null)
			prefs.edit().putBoolean("landing_password_done", false).apply()
		}
		if (AppPrefs.isLandingWelcomeDone()) {
			// For users past the landing welcome, the theme-change notice is flagged when
			// lastForcePVTheme is unset or false. The line after this block sets it to true, so
			// later starts skip the flag.
			if (prefs.getBooleanPref("lastForcePVTheme") == null || prefs.getBooleanPref("lastForcePVTheme") == false) {
				prefs.putBooleanAndApply("shouldShowThemeChangeNotify", true)
			}
			// An existing user with no albums has nothing to decrypt, so the confirmation is
			// marked done without showing it.
			// (the database refuses the main thread: the albums are read on a worker while the start waits)
			if (!prefs.getBoolean("SETTING_DECRYPT_CONFIRMED", false) && kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { AlbumCatalog.getAllAlbums() }.isEmpty()) {
				AppPrefs.setDecryptConfirmed()
			}
		}
		prefs.edit().putBoolean("lastForcePVTheme", (true)).apply()
		// The startup flow is built here but run only at the end, either at once or by the
		// decryption screen.
		val focusedFragments = StartupFlow(this, 0)
		// New users have nothing to decrypt, so they are marked confirmed and skip the decryption
		// screen.
		if(!AppPrefs.isLandingWelcomeDone()) {
			AppPrefs.setDecryptConfirmed()
		}

		// the decryption confirmation screen runs the startup callback when it is done
		if (!prefs.getBoolean("SETTING_DECRYPT_CONFIRMED", false)) {
			// The decryption screen receives the startup flow to run when it finishes, and it is
			// tracked as a bottom-container screen.
			val decrypt = DataUpdater(focusedFragments)
			decrypt.navigationRoot = WeakReference(decrypt)
			decrypt.containerPosition = ContainerPosition.Bottom
			val fm = getSupportFragmentManager()
			fm.beginTransaction()
				.add(R.id.fragment_container_bottom, decrypt, DataUpdater::class.java.name)
				.commit()
			bottomContainerFragments.add(decrypt)
		} else {
			focusedFragments.invoke()
		}
	}

	/**
	 * A ClassCastException or IllegalArgumentException from super.onStart is annotated with the
	 * class names of the current screens, one per line, in the crash log. Any failure while
	 * building that report is swallowed, and the original exception is always rethrown.
	 */
	final override fun onStart() {
		try {
			super.onStart()
		} catch (th: Throwable) {
			if (th is ClassCastException || th is IllegalArgumentException) {
				try {
					var report = ""
					for (it in getUserFragments(getSupportFragmentManager())) {
						report = report + it.javaClass.name + "\n"
					}
					logToCrashlytics(report)
				} catch (th2: Throwable) {
				}
			}
			throw th
		}
		t_2.z(3, "MainActivity", "onStart")
	}

	final override fun onStop() {
		super.onStop()
		t_2.z(3, "MainActivity", "onStop")
	}

	final override fun onPause() {
		super.onPause()
		// The sensor listener is unregistered whenever the activity pauses, before any of the lock
		// checks below.
		if (PVApplication.sensor != null) {
			val sensorManager = PVApplication.sensorManager
			sensorManager?.unregisterListener((PVApplication.lock))
		}
		PVApplication.enabled = false
		t_2.z(3, "MainActivity", "onPause")
		// ignorePause is a one-shot flag: it is reset here and skips the locking for this pause
		// only.
		if (ignorePause) {
			ignorePause = false
			return
		}
		// Likewise once when the viewer on top cleared lockOnLeave (its share chooser).
		(getUserFragments(getSupportFragmentManager()).lastOrNull() as? app.ui2.VaultAssetPageViewController)?.takeIf { !it.lockOnLeave }?.let { it.lockOnLeave = true; return }
		// The lock is due when there are no screens or the top screen is not an unlocked
		// PasscodeCallback. With no screens, lastOrNull is null, the is-check fails and the result
		// is true; an unlocked PasscodeCallback on top gives false.
		val shouldShowPassword = getUserFragments(getSupportFragmentManager()).size <= 0 ||
			getUserFragments(getSupportFragmentManager()).lastOrNull().let {
				!(it is PasscodeCallback && !it.isLocked())
			}
		if(!shouldShowPassword) {
			t_2.z(3, "MainActivity", "onPause shouldShowPassword = false")
		}
		if (shouldShowPassword) {
			// Hidden album ids are always cleared, but observers of the LiveData are notified only
			// if any were hidden. The lock event is then posted in every case.
			val willLock = VaultBloc.hiddenAlbumIds.isNotEmpty()
			VaultBloc.hiddenAlbumIds.clear()
			if(willLock) {
				VaultBloc.hiddenAlbumsLiveData.setValue(VaultBloc.hiddenAlbumIds)
			}
			EventBus.instance.post(allAlbumsLockedKey, null)
			
			// close the first open album page that has to go once the albums are locked
			val fm = supportFragmentManager
			// Only screens whose keys are in the front key set count, and only a
			// TransitionFragment that is also a CloudFile reporting ready can be chosen to close.
			val frontKeys = fragmentKeys(fm)
			val fragmentToClose = getUserFragments(fm).firstOrNull {
				frontKeys.contains(fragmentKey(it)) && it is TransitionFragment && it is CloudFile && it.isCloudReady()
			} as TransitionFragment?
			if (fragmentToClose != null) {
				val fragmentsNeedingClear = mutableListOf<TransitionFragment>()
				var lastFragment: Fragment? = null
				try {
					// last with a predicate throws when nothing matches; the catch leaves
					// lastFragment null, which gives index -1 and sends the flow to the diagnostic
					// branch.
					lastFragment = getUserFragments(fm).last {
						frontKeys.contains(fragmentKey(it)) && it is TransitionFragment
					}
				} catch (e: Throwable) {
				}
				val rootFragment = fragmentToClose.getNavigationRoot()
				
				val lastFragmentIndex = if (lastFragment != null) {
					getUserFragments(fm).indexOf(
						lastFragment,
					)
				} else {
					-1
				}
				
				val presentedViewController = fragmentToClose.presentedFragment
				val currentIndex = getUserFragments(fm).indexOf(fragmentToClose)
				
				// Screens from the last front screen down to the chosen page are cleared, top
				// first, and only when both are found and the page is not at index 0. For example,
				// with [list 0, album 1, viewer 2] and the album chosen, the viewer and then the
				// album are collected.
				val index = lastFragmentIndex
				// never clear root fragment
				if (index != -1 && currentIndex != -1 && currentIndex <= index && currentIndex != 0) {
					if (currentIndex <= index) {
						for (i in index downTo currentIndex) {
							val otherFragment = getUserFragments(fm)[i]
							if ((otherFragment is TransitionFragment) && frontKeys.contains(
									fragmentKey(
										otherFragment,
									),
								)
							) {
								fragmentsNeedingClear.add(otherFragment)
							}
						}
					}
					// Unlinks the page from its presenter: under another root, that root's
					// presentedFragment is cleared; as its own root, the screen before that root
					// drops its presentedFragment.
					if (fragmentToClose.getNavigationRoot() !== fragmentToClose) {
						rootFragment?.presentedFragment = null
					} else if (rootFragment != null) {
						val rootPrevious = rootFragment.navigationRoot?.get()?.previousFragment?.get()
						rootPrevious?.presentedFragment = null
					}
				}else{
					// When no range can be cleared, the report records the identities of the page,
					// its root, the last front screen and the presented screen, the bottom screens
					// grouped by navigation root, and all screens. It goes to the log, the crash
					// log and analytics, and nothing is closed.
					val report = StringBuilder()
					report.append("checkIfBrabeTixNeedDismiss fail: ${fragmentToClose.javaClass.name}@${fragmentToClose.hashCode()} naviRoot ${rootFragment?.javaClass?.name}@${rootFragment?.hashCode() ?: 0} lastFragment ${lastFragment?.javaClass?.name}@${lastFragment?.hashCode() ?: 0} presentedViewController ${presentedViewController?.javaClass?.name}@${presentedViewController?.hashCode() ?: 0}")
                    report.append("bottom fragments: ")
                    var lastNavigationRoot: TransitionFragment? = null
                    for(bottomFragment in bottomContainerFragments) {
                        val currentNavigationRoot = (bottomFragment as? TransitionFragment)?.getNavigationRoot()
                        if(currentNavigationRoot != lastNavigationRoot) {
                            report.append("NaviRoot: ${currentNavigationRoot?.javaClass?.name}@${currentNavigationRoot?.hashCode() ?: 0} ")
                            lastNavigationRoot = currentNavigationRoot
                        }
                        report.append("${bottomFragment.javaClass.name}@${bottomFragment.hashCode()},")
                    }
                    report.append("appFragments: ")
					for(appFragment in getUserFragments(fm)) {
						report.append("${appFragment.javaClass.name}@${appFragment.hashCode()},")
					}
                    val messageAll = report.toString()
					Logger2.withTag("MainActivity").build().log(3, messageAll)
					logToCrashlytics(messageAll)
					Analytics.eventSink.logEvent(
						"checkIfBrabeTixNeedDismiss_error",
						HashMap(mapOf("message" to messageAll)),
					)
                }
				// Each collected screen gets a zero-length exit transition, so the pops do not
				// animate; its links are cleared and one back-stack entry is popped. It leaves the
				// tracking list only when it is that list's last entry; otherwise a warning is
				// logged.
				for (otherFragment in fragmentsNeedingClear) {
					val transition = otherFragment.getExitTransition()
					val duration = if (transition is Transition) transition else null
					duration?.setDuration(0L)
					otherFragment.presentedFragment = null
					otherFragment.previousFragment = null
					fm.popBackStackImmediate()
					if (otherFragment === bottomContainerFragments.lastOrNull()) {
						bottomContainerFragments.remove(otherFragment)
					} else {
						logDebug(
							"MainActivity",
							"checkIfBrabeTixNeedDismiss warning this is not bottomContainerFragments top ${otherFragment}",
						)
					}
				}
			}
		}
		
		// The lock is shown only when a real passcode exists and neither lock screen is already
		// tagged. The stored lock date is what onResume measures the delay window from.
		if (AppPrefs.getRealPasscode() != null && shouldShowPassword) {
			val fragment = getSupportFragmentManager().findFragmentByTag(PasswordFragment::class.java.getName())
			val calculatorFragment = getSupportFragmentManager().findFragmentByTag(CalculatorFragment::class.java.getName())
			if (fragment == null && calculatorFragment == null) {
				AppPrefs.setLastLockScreenDate(Date())
				showLockScreen()
			}
		}
	}

	final override fun onResume() {
		super.onResume()
		// The face-down listener is started only when that call returns non-null.
		if (AppPrefs.getEmailAddressOrEmpty() != null) {
			AppContext.startFaceDownListener()
		}
		val prefs = AppPrefs.prefs
        // With a delay-lock setting and a lock screen in Check mode, the lock is dismissed without
        // success while lock date plus delay is still in the future, and the date is cleared. For
        // example, locked 20 s ago with a 30 s delay, the window ends 10 s from now, so the lock
        // is dismissed.
        if (prefs.getIntPref("SETTING_DELAY_LOCK_SECONDS") != null) {
            val passwordFragment = getSupportFragmentManager().findFragmentByTag(PasswordFragment::class.java.name) as? PasswordFragment
            val calculatorFragment = getSupportFragmentManager().findFragmentByTag(CalculatorFragment::class.java.name) as? CalculatorFragment
            if (passwordFragment != null || calculatorFragment != null) {
                if (passwordFragment != null && passwordFragment.mode == PasscodeMode.Check) {
                    val lastLockDate = prefs.getDatePref("SETTING_LAST_LOCK_SCREEN_DATE")
                    if (lastLockDate != null) {
                        val unlockedUntil = Date()
                        unlockedUntil.setTime(lastLockDate.getTime() + prefs.getIntPref("SETTING_DELAY_LOCK_SECONDS")!! * 1000)
                        if (unlockedUntil.compareTo(Date()) > 0) {
                            passwordFragment.dismissWithResult(false)
                            AppPrefs.setLastLockScreenDate(null)
                        }
                    }
                }
                if (calculatorFragment != null && calculatorFragment.getMode() == app.calculator.PasscodeMode.Check) {
                    val lastLockDate = prefs.getDatePref("SETTING_LAST_LOCK_SCREEN_DATE")
                    if (lastLockDate != null) {
                        val unlockedUntil = Date()
                        unlockedUntil.setTime(lastLockDate.getTime() + prefs.getIntPref("SETTING_DELAY_LOCK_SECONDS")!! * 1000)
                        if (unlockedUntil.compareTo(Date()) > 0) {
                            calculatorFragment.dismissWithResult(false)
                            AppPrefs.setLastLockScreenDate(null)
                        }
                    }
                }
            }
        }
		val fm = getSupportFragmentManager()
		// The top screen, if it handles system UI, reapplies it after resuming.
		if (getUserFragments(fm).size > 0) {
			val fragment = getUserFragments(fm).lastOrNull()
			if (fragment is SystemUiFragment) {
				fragment.onSystemUiChanged()
			}
		}
	}

	/**
	 * Drops the fragment state, as onCreate does, then logs the per-key size breakdown when the
	 * measured size exceeds 500000.
	 */
	final override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
			?.remove("android:support:fragments")
		val describeBundle = describeBundle(outState)
		val str = describeBundle.value
		if (describeBundle.size > 500000) {
			t_2.z(3, "MainActivity", "bigState$str")
			logToCrashlytics("bigState$str")
		}
		t_2.z(3, "MainActivity", "onSaveInstanceState1")
	}

	/**
	 * The persistable variant applies the same removal and size check.
	 */
	final override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
		super.onSaveInstanceState(outState, outPersistentState)
		outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
			?.remove("android:support:fragments")
		val describeBundle = describeBundle(outState)
		val str = describeBundle.value
		if (describeBundle.size > 500000) {
			t_2.z(3, "MainActivity", "bigState$str")
			logToCrashlytics("bigState$str")
		}
		t_2.z(3, "MainActivity", "onSaveInstanceState2")
	}

	/**
	 * True only when a password or calculator screen is tagged and no album list is tagged, that
	 * is, when the lock screen has nothing beneath it.
	 */
	fun isLockFragmentShown(): Boolean = (getSupportFragmentManager().findFragmentByTag(PasswordFragment::class.java.name) != null || getSupportFragmentManager().findFragmentByTag(CalculatorFragment::class.java.name) != null) && getSupportFragmentManager().findFragmentByTag(
        AlbumListFragment::class.java.name,
    ) == null

	/** The password screen's name for it: the lock screen is the root (no album list beneath it). */
	fun isPasswordRoot(): Boolean = isLockFragmentShown()

	/**
	 * The base context is wrapped with the chosen language before super, so resources resolve in
	 * that language from the start.
	 */
	final override fun attachBaseContext(newBase: Context) {
		// use the selected language
		val applyOverrideConfiguration = newBase.wrapContext(AppPrefs.getLanguageLocale())
		super.attachBaseContext(applyOverrideConfiguration)
	}

	/**
	 * With no screens, back goes to the default handling. Alerts, and lock screens in landing or
	 * Check mode, swallow it, and the album list uses the default handling. Every other top screen
	 * is cast to TransitionFragment, and the cast throws if it is not one.
	 */
	final override fun onBackPressed() {
		Logger2.withTag(localClassName).build().log(3, "onBackPressed")
		if (getUserFragments(getSupportFragmentManager()).size == 0) {
			super.onBackPressed()
			return
		}
		var fragment = getUserFragments(getSupportFragmentManager()).lastOrNull()
		if (fragment is AlertViewController) {
			Logger2.withTag(localClassName).build().log(3, "ignore back when dialog is shown")
			return
		}
		if (fragment is PasswordFragment) {
			if (fragment.isLanding3()) {
				Logger2.withTag(localClassName).build().log(3, "ignore back when password is landing mode")
				return
			} else if (fragment.mode == PasscodeMode.Check) {
				Logger2.withTag(localClassName).build().log(3, "ignore back when password is shown")
				return
			}
		} else if (fragment is CalculatorFragment) {
			if (fragment.isLanding()) {
				Logger2.withTag(localClassName).build().log(3, "ignore back when calculator password is landing mode")
				return
			} else if (fragment.getMode() == app.calculator.PasscodeMode.Check) {
				Logger2.withTag(localClassName).build().log(3, "ignore back when calculator password is shown")
				return
			}
		} else if (fragment is AlbumListFragment) {
			super.onBackPressed()
			return
		}
		fragment as TransitionFragment
		fragment.onBackPressed()
	}

	final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// Volume keys are handled only while a video player that is still attached is on top.
		// Other keys, and a detached player, go to the default handling.
		val fragment = topFragment(this)
		val videoPage = if (fragment is VideoPlayerFragment) fragment else null
		if (videoPage != null) {
			val playerFragment = videoPage as VideoPlayerFragment
			if (playerFragment.context != null) {
				val pressedKey = event!!.keyCode
				// volume keys change the player volume in steps of 0.1
				if (pressedKey == KeyEvent.KEYCODE_VOLUME_UP) {
					// Each press moves the player volume by 0.1, clamped to 0..1: 0.95 + 0.1 =
					// 1.05 becomes 1.0. Returning true consumes the key, so the default volume
					// handling does not run.
					val volume = playerFragment.player.volume + 0.1f
					playerFragment.player.volume = if (volume > 1.0f) 1.0f else volume
					playerFragment.updateVolumeIndicator()
					return true
				}
				if (pressedKey == KeyEvent.KEYCODE_VOLUME_DOWN) {
					val volume = playerFragment.player.volume - 0.1f
					playerFragment.player.volume = if (volume < 0.0f) 0.0f else volume
					playerFragment.updateVolumeIndicator()
					return true
				}
			}
			return super.onKeyDown(keyCode, event)
		}
		return super.onKeyDown(keyCode, event)
	}

	companion object {
		/**
		 * Both references are set in onCreate and hold the activity weakly.
		 */
		@JvmField
		var activityRef: WeakReference<MainActivity>? = null
		/** The same reference under the name the player and the rating prompt read. */
		@JvmField
		var current: WeakReference<MainActivity>? = null
		@JvmField
		var ignorePause: Boolean = false
		@JvmField
		val allAlbumsLockedKey = ViewStyleHolder("allAlbumsLockedNotification")

		/**
		 * Defaults to true and is set to false only when the load in init throws; onCreate reads
		 * it to choose the error alert.
		 */
		@JvmField
		var nativeLibLoaded: Boolean = true
		/**
		 * Runs when the companion is first initialised, before onCreate can read the flag; any
		 * Throwable from loading, including a link error, is caught.
		 */
		init {
			nativeLibLoaded = true
			try {
				System.loadLibrary("native-lib")
			} catch (th: Throwable) {
				t_2.z(6, "MainActivity", th.message.toString())
				nativeLibLoaded = false
			}
		}

		// reports the parcel size taken by each key, nested bundles included
		@JvmStatic
		fun describeBundle(bundle: Bundle): BundleSize {
			// Measures each key by removing it from the bundle and taking the drop in size. For
			// example, with a total of 1000 and 700 left after removing "a", the output is
			// "a":300. The copy supplies the key set, so the loop does not iterate the bundle it
			// mutates. The finally block restores every entry even if sizing throws. Nested
			// bundles recurse, and the total is measured after the restore.
			val builder = StringBuilder("{")
			val copy = Bundle(bundle)
			try {
				var previousSize = bundleSize(bundle)
				for (key in copy.keySet()) {
					val value = bundle.get(key)
					val subBundle = if (value is Bundle) value else null
					bundle.remove(key)
					val currentSize = bundleSize(bundle)
					val keySize = previousSize - currentSize
					builder.append("\"" + key + "\":")
					if (subBundle == null) {
						builder.append("$keySize,")
					} else {
						builder.append("{ size:$keySize, subBundles:")
						builder.append(describeBundle(subBundle).value)
						builder.append("}")
						builder.append(",")
					}
					previousSize = currentSize
				}
			} finally {
				bundle.putAll(copy)
			}
			builder.append("}")
			val totalSize = bundleSize(bundle)
			return BundleSize(totalSize, builder.toString())
		}

		@JvmStatic
		fun showLockScreen() {
			// Calculator-themed installs get the calculator lock and others the password lock;
			// both are presented in Check mode in the top container without animation, so they
			// cover the bottom screens at once.
			if (AppPrefs.getTheme() == AppIcon.Calculator) {
				TransitionFragment.presentNow(
					CalculatorFragment.newInstance(app.calculator.PasscodeMode.Check, false, false),
					completion = null,
					animated = false, container = ContainerPosition.Top,
				)
				return
			}
			TransitionFragment.presentNow(
				PasswordFragment.newInstance(PasscodeMode.Check, false, false),
				completion = null,
				animated = false, container = ContainerPosition.Top,
			)
		}
	}
}

/** The screens in [fm] (the kit's FragmentManager.getUserFragments), in the call form used above. */
internal fun getUserFragments(fm: FragmentManager): ArrayList<Fragment> = fm.getUserFragments()
