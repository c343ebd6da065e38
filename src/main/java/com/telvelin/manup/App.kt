package com.telvelin.manup

import android.app.Application
import com.blankj.utilcode.util.Utils

/** Starts what the libraries' own manifests would, as their manifests are not merged here. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
