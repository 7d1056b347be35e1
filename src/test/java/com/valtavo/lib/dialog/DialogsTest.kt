/*
 * Drives the error, pro and manual-activation dialogs on a real NavigationActivity under
 * Robolectric, clicking their buttons and reading their texts and visibility. Listeners append to
 * events, so each test checks which callbacks ran and in what order. Email buttons start a chooser
 * that wraps the send intent, which sentEmail unwraps. Every SettingPreferences here opens the
 * same preferences file, so what one dialog stores is seen by later dialogs in the same test.
 */
package com.valtavo.lib.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.valtavo.lib.R
import com.valtavo.lib.SettingPreferences
import com.valtavo.lib.feature.naviagation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private lateinit var activity: Activity
    /**
     * Shared by all listeners; JUnit makes a new test instance per test, so it starts empty.
     */
    private val events = mutableListOf<String>()

    @Before
    fun open() {
        // setup runs the activity through create, start and resume so dialogs can attach to it.
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
    }

    /**
     * The !! fails at once when the dialog lacks the view id.
     */
    private fun android.app.Dialog.view(id: Int): View = findViewById<View>(id)!!

    private fun android.app.Dialog.text(id: Int) = (view(id) as TextView).text.toString()

    private fun android.app.Dialog.click(id: Int) = view(id).performClick()

    /** The email intent inside the chooser that the last click started. */
    private fun sentEmail(): Intent {
        // Pops the next intent the activity started; the click must have started a chooser.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /**
     * Each call builds a new SettingPreferences, but all read the same stored set, so reports
     * persist across dialogs.
     */
    private fun errorDialog(code: Int) = ErrorAppDialog(activity, SettingPreferences(activity)).apply {
        setErrorCode(code)
        setSkipListener { events += "skip" }
        show()
    }

    @Test
    fun errorDialogReportsOnceAndSkips() {
        val dialog = errorDialog(2)
        // Code 2 fills the title, and the details come from resources with a report line appended.
        assertEquals("Server error #2", dialog.text(R.id.title))
        val details = "The server list could not be loaded.\nIf the error repeats, report it to support@example.com."
        assertEquals(details, dialog.text(R.id.errorDetails))
        // Only Skip is shown for this code; Restart and Manual settings stay hidden.
        assertEquals(View.VISIBLE, dialog.view(R.id.btnSkip).visibility)
        assertEquals(View.GONE, dialog.view(R.id.btnRestart).visibility)
        assertEquals(View.GONE, dialog.view(R.id.btnManualSettings).visibility)

        dialog.click(R.id.btnSendError)
        val email = sentEmail()
        // The subject joins package name, version name and the code.
        assertEquals("indonesia.vpn_tap2free 3.183 Error #2", email.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body starts with the details followed by a blank line.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(details + "\n\n"))
        // Sending disables the button; a new dialog for code 2 starts disabled because the code
        // was stored, while code 3 stays sendable.
        assertFalse(dialog.view(R.id.btnSendError).isEnabled)
        assertFalse(errorDialog(2).view(R.id.btnSendError).isEnabled)
        assertTrue(errorDialog(3).view(R.id.btnSendError).isEnabled)

        dialog.click(R.id.btnSkip)
        // Skip dismisses the dialog and calls the listener exactly once.
        assertFalse(dialog.isShowing)
        assertEquals(listOf("skip"), events)
    }

    @Test
    fun errorDialogExplicitTextsAndUnknownCode() {
        // Built without SettingPreferences; the explicit title and details replace those for code
        // 9.
        val dialog = ErrorAppDialog(activity).apply {
            setErrorCode(9)
            setErrorTitle("Title")
            setErrorDetails("Details")
            show()
        }
        assertEquals("Title", dialog.text(R.id.title))
        assertEquals("Details", dialog.text(R.id.errorDetails))
        dialog.click(R.id.btnSendError)
        // The button is still disabled after sending.
        assertFalse(dialog.view(R.id.btnSendError).isEnabled)
        // Code 99 has no description, so the details open with the general unknown-error text.
        assertTrue(errorDialog(99).text(R.id.errorDetails).startsWith("An unknown error occurred.\n"))
    }

    private fun proDialog(code: Int) = ErrorProDialog(activity, SettingPreferences(activity), code).apply {
        setContactSupportListener { events += "contact" }
        setCheckAgainListener { events += "check" }
        setFreeVersionListener { events += "free" }
        show()
    }

    @Test
    fun proDialogContactCheckAgainAndFree() {
        val contact = proDialog(5)
        // Contact sends an email whose body starts with code 5's description, then dismisses.
        contact.click(R.id.btnConctactSupport)
        val email = sentEmail()
        assertEquals("indonesia.vpn_tap2free 3.183 Error #5", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("The purchase could not be verified.\n\n"))
        assertFalse(contact.isShowing)

        val check = proDialog(5)
        // Check again starts enabled; after one use it is disabled in later dialogs for the same
        // code.
        assertTrue(check.view(R.id.btnCheckAgain).isEnabled)
        check.click(R.id.btnCheckAgain)
        assertFalse(check.isShowing)
        assertFalse(proDialog(5).view(R.id.btnCheckAgain).isEnabled)

        val free = proDialog(5)
        free.click(R.id.btnUseFreeVersion)
        assertFalse(free.isShowing)
        // Each button called only its own listener, once, in click order.
        assertEquals(listOf("contact", "check", "free"), events)
    }

    @Test
    fun proDialogCode3MailsNoBody() {
        proDialog(3).click(R.id.btnConctactSupport)
        // For code 3 the email carries no body text.
        assertNull(sentEmail().getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun activationDialog() = ManualActivationDialog(activity).apply {
        // The listener receives the value the accepted code yields.
        setCodeActivatedListener { events += it }
        show()
    }

    @Test
    fun activationAcceptsBase64AndBase62Codes() {
        val themed = activationDialog()
        // The day configuration uses the bottom-sheet theme, and night switches to the dark theme.
        assertEquals(R.style.AppBottomSheetDialogTheme, (themed.context as ContextThemeWrapper).themeResId)
        RuntimeEnvironment.setQualifiers("+night")
        assertEquals(R.style.AppTheme_Dark, (activationDialog().context as ContextThemeWrapper).themeResId)

        // One Base64 and one Base62 code; each must activate, dismiss the dialog and pass the same
        // URL.
        for (code in listOf("aHR0cHM6Ly92cG4uZXhhbXBsZS5vcmcvYXBpLw==", "s7rdbCPp7KViZqYJUWgx")) {
            val dialog = activationDialog()
            dialog.setCode(code)
            dialog.click(R.id.btnAssign)
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("https://vpn.example.org/api/", "https://vpn.example.org/api/"), events)
    }

    @Test
    fun activationRejectsBadCodePastesAndBuys() {
        val dialog = activationDialog()
        dialog.setCode("not-a-code!")
        dialog.click(R.id.btnAssign)
        // A code that fits neither format shows a toast and keeps the dialog open without calling
        // the listener.
        assertEquals("Code verification error.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertTrue(events.isEmpty())

        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "s7rdbCPp7KViZqYJUWgx"))
        // Paste copies the clipboard text into the code field.
        dialog.click(R.id.btnPaste)
        assertEquals("s7rdbCPp7KViZqYJUWgx", dialog.text(R.id.wlan))

        dialog.click(R.id.btnBuyCode)
        // Buy code emails with a MANUAL SETTINGS subject and then dismisses.
        assertEquals("MANUAL SETTINGS indonesia.vpn_tap2free 3.183", sentEmail().getStringExtra(Intent.EXTRA_SUBJECT))
        assertFalse(dialog.isShowing)
    }
}
