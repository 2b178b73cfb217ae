package com.galtadex.melteto.testing

import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

/**
 * Starts the stand-in of the shop's server (stubs/server/shop_server.py) on the port of the app's base_app_url
 * once for the test run (unless one already listens there), and puts its state back to the seed for each test.
 */
object ShopServer {
    private const val PORT = 8089
    private var process: Process? = null

    fun start(reset: Boolean = true) {
        // Started once per JVM. Nothing starts if something already listens on 8089, such as a
        // server started by hand.
        if (process == null && !listening()) {
            val script = File("stubs/server/shop_server.py").absoluteFile
            process = ProcessBuilder("python3", script.path, "--port", PORT.toString())
                .redirectErrorStream(true)
                .start()
            // Stops the server when the JVM exits.
            Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
            // Blocks until the server prints its first line. Errors are merged into that stream,
            // so a failing start also ends the wait.
            process!!.inputStream.bufferedReader().readLine()
        }
        // Every test starts from the seed. StartApp passes false to keep the state as it is.
        if (reset) post("test/reset", "")
    }

    /** Calls one of the server's test hooks, e.g. `test/set-payment-paid` with `orderId=1`. */
    fun post(path: String, form: String): String {
        val connection = URL("http://127.0.0.1:$PORT/$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        // Reading the answer sends the request. An HTTP error status throws here.
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    private fun listening() = try {
        Socket("127.0.0.1", PORT).close()
        true
    } catch (e: Exception) {
        false
    }
}
