// Stand-in for shadowsocks' Core: the application and its package info.
package com.github.shadowsocks

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.o_2

object Core {
    lateinit var app: Application
    var appInstance: Application? = null
    /**
     * The stub exposes the Lazy holder itself; shadowsocks declares packageInfo as a PackageInfo
     * delegated by lazy.
     */
    val packageInfo = lazy(o_2(6))

    fun getPackageInfo(packageName: String): PackageInfo = app.packageManager.getPackageInfo(packageName,
        if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES
        else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES)
}
