package com.galtadex.melteto.testing

import org.robolectric.RuntimeEnvironment
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.pluginapi.config.ConfigurationStrategy
import org.robolectric.shadows.ShadowApplication
import javax.inject.Named

/**
 * Robolectric, the app's host here, as Android starts an app: the content providers that the manifest declares
 * (the libraries' start-up providers) are created before the Application's onCreate, and the app runs in its default
 * process (named after the package; WorkManager runs work only there). Robolectric takes it through
 * META-INF/services/org.robolectric.internal.AndroidSandbox$TestEnvironmentSpec.
 */
class ManifestProvidersEnvironment(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
    init {
        // Without this, Robolectric skips the manifest's providers and the libraries' start-up
        // providers never run.
        setInstallContentProviders(true)
    }

    override fun setUpApplicationState(tmpDirName: String, configuration: ConfigurationStrategy.Configuration,
                                       appManifest: AndroidManifest) {
        // The application exists only after super returns. Its process name is read next.
        super.setUpApplicationState(tmpDirName, configuration, appManifest)
        // The app's own process name is the one from the manifest.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().applicationInfo.processName)
    }

    class Spec : AndroidSandbox.TestEnvironmentSpec(ManifestProvidersEnvironment::class.java)
}
