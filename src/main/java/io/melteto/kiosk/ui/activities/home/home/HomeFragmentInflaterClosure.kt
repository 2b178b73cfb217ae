/*
 * Provides the home fragment's binding inflation as a reusable function object that passes its
 * three arguments straight to KioskFragmentHomeBinding.inflate.
 */
package io.melteto.kiosk.ui.activities.home.home

import android.view.LayoutInflater
import android.view.ViewGroup

import io.melteto.kiosk.databinding.KioskFragmentHomeBinding

internal object HomeFragmentInflaterClosure: (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentHomeBinding{
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean) = KioskFragmentHomeBinding.inflate(p1,p2,p3)
}
