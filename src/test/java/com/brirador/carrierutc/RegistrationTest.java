/*
 * Tests the registration form opened from the home screen's register button. Field checks run in
 * form order and the first failure gives the only message: a missing name shows an AlertDialog,
 * the other failures show toasts. A valid form is posted to the server, which keeps each body in
 * registrations; the app then shows a dialog titled "Thank You!" and clears the form. A duplicate
 * phone or a stopped server is reported by toast, and the fields stay filled.
 */
package com.brirador.carrierutc;

import android.app.AlertDialog;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brirador.carrierutc.fragments.RegistrationFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTestBase {

    @Test
    public void validFormReachesTheServerWithTheDeviceIdAndClearsTheFields() {
        // Robolectric's device has no id of its own.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0e2b7d4e61");
        openRegistration();
        // The phone is padded with spaces, and the server receives it trimmed, as the assertion on
        // phone below shows.
        fill("Asha Rao", " 9876543210 ", "asha@example.org", true);
        click(R.id.btnSubmit);
        // The request runs asynchronously; dialogTitle stays null until a dialog exists.
        waitUntil(() -> "Thank You!".equals(dialogTitle()));

        assertEquals(1, server.registrations.size());
        JsonObject sent = server.registrations.get(0);
        assertEquals("Asha Rao", sent.get("name").getAsString());
        assertEquals("9876543210", sent.get("phone").getAsString());
        assertEquals("asha@example.org", sent.get("email").getAsString());
        assertEquals("5f3c9a0e2b7d4e61", sent.get("deviceId").getAsString());
        // The joined text is empty only if all three fields were cleared.
        assertEquals("", text(R.id.et_name) + text(R.id.et_phone) + text(R.id.et_email));
        assertFalse(((CheckBox) current().getView().findViewById(R.id.cb_terms_conditions)).isChecked());
    }

    /** A rejected or lost request is told, and the form stays filled for another try. */
    @Test
    public void aRejectedOrLostRegistrationIsToldAndKeepsTheForm() {
        openRegistration();
        fill("Asha Rao", "9876543210", "asha@example.org", true);
        click(R.id.btnSubmit);
        // This first request registers the phone number, so the next one, with the same phone but
        // a different name and email, is refused.
        waitUntil(() -> "Thank You!".equals(dialogTitle()));

        fill("Ravi Rao", "9876543210", "ravi@example.org", true);
        click(R.id.btnSubmit);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This phone number is already registered", ShadowToast.getTextOfLatestToast());
        // The fields still hold the second attempt's values.
        assertEquals("Ravi Rao9876543210ravi@example.org", text(R.id.et_name) + text(R.id.et_phone) + text(R.id.et_email));
        // The refused request was not stored.
        assertEquals(1, server.registrations.size());

        ShadowToast.reset();
        // With the server stopped, the next request cannot connect, and the app reports it as a
        // connection problem.
        server.stop();
        // The form is still filled, so it passes every check and reaches the network.
        click(R.id.btnSubmit);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameIsAskedForAndNothingIsSent() {
        openRegistration();
        fill("", "9876543210", "asha@example.org", true);
        click(R.id.btnSubmit);
        // The checks run during the click itself, so no wait is needed before reading the dialog.
        assertEquals("Please enter your name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Lets anything the click posted run, so a request it started would have had its turn
        // before registrations is checked.
        pump();
        assertTrue(server.registrations.isEmpty());
    }

    /** The first failing check, in form order, gives the only message; the form is not sent. */
    @Test
    public void checksRunInFormOrderAndStopAtTheFirstFailure() {
        openRegistration();
        // In the first row both phone and email are wrong, and the phone message wins; a 9-digit
        // phone is refused, and " 12345678 " trims to eight digits and is refused even with every
        // other field valid.
        String[][] cases = {
                // name, phone, email, terms ("y"), expected toast
                {"Asha", "", "bad", "", "Please enter phone number"},
                {"Asha", "123456789", "", "", "Please enter valid phone number"},
                {"Asha", " 12345678 ", "a@b.org", "y", "Please enter valid phone number"},
                {"Asha", "9876543210", "", "", "Please enter your email"},
                {"Asha", "9876543210", "asha@", "", "Please enter valid email"},
                {"Asha", "9876543210", "asha@example.org", "", "Please accept terms and conditions"},
        };
        for (String[] c : cases) {
            // Clearing before each row means the assertion reads only the toast that row's click
            // produced.
            ShadowToast.reset();
            fill(c[0], c[1], c[2], c[3].equals("y"));
            click(R.id.btnSubmit);
            // The phone and email in the failure message identify which row failed.
            assertEquals(c[1] + "/" + c[2], c[4], ShadowToast.getTextOfLatestToast());
        }
        // With every other field wrong too, the missing name is what the user is told.
        ShadowToast.reset();
        fill("", "", "bad", false);
        click(R.id.btnSubmit);
        assertEquals("Please enter your name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A missing name shows only the dialog; no toast is raised.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        pump();
        assertTrue(server.registrations.isEmpty());
    }

    /**
     * The register button is in the home screen's fragment, which launch has waited for.
     */
    private void openRegistration() {
        launch();
        click(R.id.btnRegister);
        assertTrue(current() instanceof RegistrationFragment);
    }

    /**
     * Only sets the fields; nothing runs until click pumps the looper.
     */
    private void fill(String name, String phone, String email, boolean terms) {
        ((EditText) current().getView().findViewById(R.id.et_name)).setText(name);
        ((EditText) current().getView().findViewById(R.id.et_phone)).setText(phone);
        ((EditText) current().getView().findViewById(R.id.et_email)).setText(email);
        ((CheckBox) current().getView().findViewById(R.id.cb_terms_conditions)).setChecked(terms);
    }

    /**
     * Gives null while no dialog has been shown; String.valueOf turns the dialog's CharSequence
     * title into a String.
     */
    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }
}
