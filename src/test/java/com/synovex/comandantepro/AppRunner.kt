package com.synovex.comandantepro

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * Starts the app under Robolectric as its host: launches the manifest's launcher activity, lets its delays
 * pass, follows each activity it starts and prints that screen (activity, title, visible texts).
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var hops = 0
        while (intent != null && hops < 4) {
            val name = intent.component?.className
            val activity: Activity = try {
                Robolectric.buildActivity(Class.forName(name!!) as Class<out Activity>, intent).setup().get()
            } catch (e: Throwable) {
                println("== could not open $name: $e"); return
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            println("== screen: ${activity.javaClass.simpleName}  title: ${activity.title}")
            texts(activity.window.decorView).forEach { println("   $it") }
            // implicit intents (a permission request, say) are the host's, not a screen of the app
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }
            hops++
        }
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
