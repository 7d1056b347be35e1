// Stand-in for shadowsocks' DeviceStorageApp: the given context on device-protected storage.
package com.github.shadowsocks.utils

import android.content.Context
import android.content.ContextWrapper

class DeviceStorageApp(context: Context) : ContextWrapper(context.createDeviceProtectedStorageContext())
