/*
 * Boots the Robolectric application as App and checks what start-up leaves behind: remote-config
 * defaults for the two subscription ids, an interstitial interval of 120, an init result of type
 * g_2 and a Koin registry. A second onCreate must throw AlreadyStartedException and keep the first
 * init result.
 */
package obdabex.appssketch.drawing

import adsettings.SettingsHolder
import android.os.Looper
import android.support.v4.media.session.c_2
import com.cleveradssolutions.internal.impl.g_2
import common.AlreadyStartedException
import configstore.ConfigValues
import holder.AppHolder
import koincontext.KoinRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfig

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startsOnce() {
        val app = RuntimeEnvironment.getApplication() as App
        // Work posted during onCreate runs only when the main looper idles, so this step must come
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(app, c_2.c)
        val defaults = RemoteConfig.getInstance().defaultsCache
        assertEquals("trial_subscription", ConfigValues.getString(defaults, "sub_trial"))
        assertEquals("premium_subscription", ConfigValues.getString(defaults, "sub_premium"))
        assertEquals(120, SettingsHolder.settings.interstitialInterval)
        val manager = AppHolder.initResult as g_2
        assertNotNull(KoinRegistry.koin)
        assertThrows(AlreadyStartedException::class.java) { app.onCreate() }
        assertSame(manager, AppHolder.initResult)
    }
}
