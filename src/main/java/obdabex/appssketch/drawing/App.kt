/*
 * Runs startup work only in the main process: it sets up billing state, seeds remote-config
 * defaults, configures ad mediation, then starts Koin. onCreate runs these as one fixed sequence.
 * Defaults are built from the current config caches plus two theme attributes and written to the
 * defaults cache asynchronously. An ad mediation manager is then reused or created, and the result
 * goes to AppHolder before Koin starts. Static holders (c_2, AppHolder, SettingsHolder, l_2,
 * KoinRegistry) carry state between steps, and onTerminate clears the Koin reference so a later
 * start does not throw.
 */
package obdabex.appssketch.drawing

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.c_2
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import common.AlreadyStartedException
import common.CompletionListener
import adservices.AdServices
import com.cleveradssolutions.internal.impl.e_2
import com.cleveradssolutions.internal.impl.g_2
import com.cleveradssolutions.internal.services.l_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import adinit.InitStatus
import callbacks.SuccessHandler
import callbacks.UpdateHandler
import logging.Logger
import remoteconfig.RemoteConfig
import configstore.ConfigContainer
import configstore.ConfigValue
import configstore.ConfigValues
import startup.AppModuleInit
import startup.InitListener
import listeners.ConfigCallback
import appconfig.AppConfig
import ads.AdFormat
import ads.InitResult
import ads.SettingsProvider
import adsettings.SettingsHolder
import holder.AppHolder
import adslog.AdsLogger
import executors.UiExecutor
import org.json.JSONException
import org.json.JSONObject
import koinsetup.KoinBuilder
import koincontext.KoinRegistry
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.HashSet

class App: android.app.Application() {

    companion object {
        @JvmField
        var initialized : Boolean = false
        @JvmField
        var appConfig : AppConfig? = null
        @JvmField
        var uri : Uri? = null

    }

    // True when the current process is the application's main process
    private fun isMainProcess(): Boolean {
        // From API 28 the process name is read directly, so the reflection and process-list
        // fallbacks are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return TextUtils.equals(Application.getProcessName(), this.getPackageName())
        }
        // Below API 28 the hidden ActivityThread.currentProcessName is called by reflection; a
        // thrown error or a non-String result falls through to the process-list scan.
        try {
            val declaredMethod = Class.forName(
                "android.app.ActivityThread", false,
                Application::class.java.classLoader
            ).getDeclaredMethod("currentProcessName")
            declaredMethod.isAccessible = true
            val currentName = declaredMethod.invoke(null)
            if (currentName is String) {
                return TextUtils.equals(currentName, this.getPackageName())
            }
        } catch (e: Throwable) {
        }
        // Last resort: find this pid among the running processes; if no entry matches, the method
        // returns false and onCreate does nothing.
        val myPid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        for (info in runningAppProcesses) {
            if (info.pid == myPid) {
                return TextUtils.equals(info.processName, this.getPackageName())
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()

        // Android calls onCreate once in every process the app runs, so all setup is confined to
        // the main process.
        if (isMainProcess()) {

            if (isMainProcess()) {

                Log.d("MYTAG (Billing)", "Initialization of billing...")
                // Billing globals are set first: the application and UpdateHandler(8) are stored
                // in static fields of c_2.
                c_2.c = this
                c_2.d = UpdateHandler(8)


                val context = this.getApplicationContext()
                val theme = context.getTheme()
                // The style is applied to the application context's theme before the two
                // resolveAttribute calls below, which read from this same theme.
                theme.applyStyle(2132017760, false)
                val sharedPreferences =
                    context.getSharedPreferences("billing", Context.MODE_PRIVATE)
                // The private "billing" preferences are kept in a static field of a_2, so later
                // reads need no Context.
                androidx.appcompat.app.a_2.b = sharedPreferences


                // onComplete is handed to the completion listener attached to the defaults task
                // further down.
                val onComplete = ConfigCallback(1)
                val remoteConfig =    RemoteConfig.getInstance()
                val defaultConfig : MutableMap<String, Any> = HashMap()
                // Builds a snapshot over the union of keys in the activated and defaults caches.
                // Each key takes its activated value (source 2), else its default (source 1), else
                // an empty string with source 0 after logging it as missing.
                run {
                    val keys : MutableSet<String> = HashSet()
                    val configInstance = RemoteConfig.getInstance()
                    val handler = configInstance.valuesHandler

                    val activatedCache = handler.activatedCache
                    val defaultsCache = handler.defaultsCache

                    keys.addAll(ConfigValues.getKeys(activatedCache))
                    keys.addAll(ConfigValues.getKeys(defaultsCache))
                    val values : MutableMap<String, ConfigValue> = HashMap()
                    for (key in keys) {
                        val activatedValue  = ConfigValues.getString(activatedCache, key)
                        val valueObj : ConfigValue
                        if (activatedValue != null) {
                            // Listeners are notified only for keys resolved from the activated
                            // cache, blocking on that cache's container.
                            handler.notifyListeners(key, activatedCache.getBlocking())
                            valueObj = ConfigValue(activatedValue, 2)
                        } else {
                            val defaultValue = ConfigValues.getString(defaultsCache, key)
                            if (defaultValue != null) {
                                valueObj = ConfigValue(defaultValue, 1)
                            } else {
                                ConfigValues.logMissing(
                                    key,
                                    "FirebaseRemoteConfigValue"
                                )
                                valueObj = ConfigValue("", 0)
                            }
                        }
                        values.put(key, valueObj)
                    }

                    for (entry in values.entries) {

                        val key: String = entry.key
                        val value = entry.value


                        // Only source-1 entries are copied, so a key with an activated value is
                        // left out even if it also has a default.
                        if (value.source == 1) {
                            defaultConfig[key] = if (value.source == 0) "" else value.value
                        }
                    }
                }

                // The two resolved theme values are assigned after the copy loop, so they replace
                // any sub_trial or sub_premium taken from the caches.
                val value = TypedValue()
                val value_backgroundColor = TypedValue()

                theme.resolveAttribute(2130968731, value_backgroundColor, true)
                theme.resolveAttribute(2130968732, value, true)


                defaultConfig["sub_trial"] = value.coerceToString()
                defaultConfig["sub_premium"] = value_backgroundColor.coerceToString()


                val defaultConfigsWithStringValues : MutableMap<String, String?> = HashMap()

                // JSONObject needs plain values: byte arrays are decoded with the platform default
                // charset, and everything else goes through toString.
                for (entry in defaultConfig.entries) {
                    val entryValue = entry.value
                    if (entryValue is ByteArray) {
                        defaultConfigsWithStringValues[entry.key] = String(entryValue)
                    } else {
                        defaultConfigsWithStringValues[entry.key] = entryValue.toString()
                    }
                }

                var task : Task<String?>
                try {
                    // If the map cannot become JSON, the task is a completed null task, so the
                    // completion listener below still runs.
                    val defaultsJson = JSONObject(defaultConfigsWithStringValues as Map<*, *>?)

                    val newDefaults =  ConfigContainer.newBuilder()
                    newDefaults.defaults = defaultsJson
                    val defaultConfigContainer = newDefaults.build()

                    // The put is asynchronous; SuccessHandler(9) runs on UiExecutor only after it
                    // succeeds, while the listener added below fires on success or failure.
                    task = remoteConfig.defaultsCache.put(defaultConfigContainer).onSuccessTask(
                        UiExecutor.INSTANCE,
                        SuccessHandler(9)
                    )
                } catch (e: JSONException) {
                    Log.e( "FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)

                    task= Tasks.forResult(null)
                }

                task .addOnCompleteListener(CompletionListener(27,remoteConfig,onComplete))

                // AppHolder.app must be set before l_2.a(app) reads it further down.
                AppHolder.app = this

                val remoteSettings = SettingsHolder.settings
                // Bit 2 of remoteLockFlags protects the interval: flags 3 gives 3 and 2 = 2, so
                // the lock is on and the interval is kept; flags 1 gives 0, so the interval is
                // forced to 120.
                val remoteLock = (remoteSettings.remoteLockFlags and 2) == 2
                if (!remoteLock) {
                    remoteSettings.interstitialInterval = 120
                }

                // l_2.m gates debug logging for the ad settings.
                if (l_2.m) {
                    AdsLogger.log(
                        Log.DEBUG,
                        "AdsSettings", "Interstitial interval = " + remoteSettings.interstitialInterval + " (remote lock " + remoteLock + ")"
                    )
                }

                if (l_2.m) {
                    AdsLogger.log(
                        Log.DEBUG,
                        "AdsSettings",
                        "Tagged Audience = NOT Children"
                    )
                }
                // l_2.e.c is set to 2 right after the log line that reports the audience as not
                // children.
                l_2.e.c = 2





                // The init settings use the package name as ID, and d is a bit mask built by
                // OR-ing the flags of the banner, interstitial and rewarded formats.
                val init = e_2()

                init.c = "obdabex.appssketch.drawing"

                init.d=  0


                for (format in arrayOf<AdFormat>(AdFormat.Banner, AdFormat.Interstitial,
                    AdFormat.Rewarded)) {
                    init.d = init.d or format.flag()
                }

                init.f = SettingsProvider()


                init.b = InitListener()


                val app = AppHolder.app
                val services = l_2.a(app)
                val context1 = services.context()
                // Starts as true, so a null process list, no entry for this pid, or a thrown error
                // all let initialization continue as the main process.
                var mainProcess : Boolean = true
                try {
                    val manager = context1.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    val processes = manager?.runningAppProcesses
                    if (processes != null) {
                        val myPid = android.os.Process.myPid()
                        val iterator = processes.iterator()

                        while(true) {
                            if (!iterator.hasNext()) {
                                break
                            }

                            val info = iterator.next()
                            if (info.pid== myPid) {
                                mainProcess = context1.applicationInfo.processName== info.processName
                                break
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Logger.logError(e, "Check main process error:: ", e)
                }

                val result :InitResult
                // In a secondary process, l_2.m logging is switched off and the named adapter gets
                // a main-process init whose failures are ignored. The result is an InitStatus with
                // code 5 rather than a manager.
                if (!mainProcess) {
                    Log.d("CAS.AI", "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is initialized in the main process only.")
                    l_2.m = false

                    try {
                        AdServices.adapter("Yandex").initMainFromSecondProcess(context1)
                    } catch (e: Throwable) {
                    }

                    result = InitStatus(init.c,5)
                } else {
                    init.a = services
                   // With an empty ID no manager is built; the result is an InitStatus named
                   // "Invalid" with code 5.
                   if (init.c.isEmpty()) {
                        Log.e("CAS.AI", "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")

                        if (init.b == null) {
                            throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                        }

                        result = InitStatus("Invalid", 5)

                        if (init.b != null) {
                         Log.d("MYTAG", "Ad manager initialization failed: " + "Not registered ID")
                    }
                    } else {
                        // Managers are cached per ID in l_2.v as weak references. A live one is
                        // reused; a missing entry or a cleared reference leads to a new g_2 built
                        // from init.
                        val managerRef = l_2.v[init.c] as WeakReference<*>?
                        var manager = managerRef?.get() as g_2?
                        if (manager != null) {
                            if (l_2.m) Log.d("CAS.AI", "MediationManager with ID " + init.c + " already initialized")


                            val listener = init.b
                            if (listener != null) {
                                // When manager.g is set, InitListener.release gets manager.h();
                                // otherwise the listener is handed to manager.i.e.
                                if (manager.g){ InitListener.release(  manager.h() )}
                                else{
                                        manager.i.e ( listener )

                                    }
                            }

                            result = manager
                        } else {
                            result =g_2(init)
                        }
                    }
                }

                // Either a manager or an InitStatus ends up here, so readers of
                // AppHolder.initResult must handle both.
                AppHolder.initResult=result
                val appModule = AppModuleInit(this, 0)


                // Holding KoinRegistry.lock makes the null check and the assignment atomic. A
                // second start while koin is non-null throws AlreadyStartedException. The registry
                // field is set before the modules load and before start.
                synchronized(KoinRegistry.lock) {
                    val koinApplication = KoinBuilder()
                    if (KoinRegistry.koin != null) {
                        throw AlreadyStartedException("A Koin Application has already been started", 0)
                    }
                    KoinRegistry.koin=koinApplication.koin

                    appModule.invoke(koinApplication)
                    koinApplication.koin.start()
                }

            }
        }
    }

    // Stops Koin when an emulated process ends (Robolectric calls this after each test), so the next start can begin.
    override fun onTerminate() {
        super.onTerminate()
        KoinRegistry.koin = null
    }

}
