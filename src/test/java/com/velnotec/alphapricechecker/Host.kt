package com.velnotec.alphapricechecker

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: launches the app under Robolectric and runs the commands of the file named by
 * -Dhost.commands, one a line (scan CODE, tap ID, type ID TEXT, wait SECONDS, shot FILE.png; # for a
 * comment), printing the screen in front after each. Left out of the plain test run; the README
 * gives its command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Host {
    @get:Rule
    val device = Device()

    @Test
    fun run() {
        device.launch()
        println(device.screen())
        File(System.getProperty("host.commands")).forEachLine { line ->
            val words = line.trim().split(" ", limit = 3)
            when (words[0]) {
                "scan" -> device.scan(words[1])
                "tap" -> device.tap(words[1])
                "type" -> device.type(words[1], words.getOrElse(2) { "" })
                "wait" -> device.wait(words[1].toDouble())
                "shot" -> shot(File(words[1]))
                else -> return@forEachLine
            }
            println("> ${line.trim()}\n" + device.screen())
        }
    }

    private fun shot(file: File) {
        val view = device.front.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
