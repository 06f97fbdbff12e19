package com.cyvovan.fireos

import android.os.Looper
import com.cyvovan.fireos.network.ApiInterface
import com.cyvovan.fireos.stubs.ApiStub
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the API stand-in for each test and points the app's ApiInterface.BASE_URL at it. */
abstract class ApiStubSupport {
    lateinit var stub: ApiStub

    @Before
    fun startStub() {
        // Retrofit hands its callbacks to the main thread only on a VM that says it is Android's, as a device's does.
        System.setProperty("java.vm.name", "Dalvik")
        stub = ApiStub()
        ApiInterface.BASE_URL = stub.baseUrl
    }

    @After
    fun stopStub() = stub.stop()

    /** Runs the main looper, and its clock, until [condition] holds: the app's network work runs on other threads. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
