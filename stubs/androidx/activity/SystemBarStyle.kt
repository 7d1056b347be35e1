// Stand-in for androidx.activity's SystemBarStyle, R8-renamed dark-mode checks only.
package androidx.activity

import android.content.res.Configuration
import android.content.res.Resources

class SystemBarStyle {
    companion object {
        /** Automatic style: dark when the configuration is in night mode. */
        fun a(resources: Resources): Boolean =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        /** Dark style: always dark. */
        fun b(resources: Resources): Boolean = true

        /** Light style: never dark. */
        fun c(resources: Resources): Boolean = false
    }
}
