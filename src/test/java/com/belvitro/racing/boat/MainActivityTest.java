/*
 * Robolectric tests of the loading activity's start-up. They cover how it picks and stores a
 * language in the "idioma" preferences, which loading text and banners it shows, and how it
 * behaves with and without a network. Preferences and connectivity are prepared before the
 * activity is built, because setup() runs onCreate at once. One test pumps the looper until the
 * activity finishes and checks that it opened Menu. The offline tests check the localised
 * no-connection dialog and that its button closes the screen.
 */
package com.belvitro.racing.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Seeds the same two keys the first-launch test expects the activity to write, so a test
     * starts as if a language had already been stored. commit() writes synchronously, before the
     * activity reads them.
     */
    private static void storeLanguage(String code) {
        RuntimeEnvironment.getApplication().getSharedPreferences("idioma", Context.MODE_PRIVATE).edit()
                .putString("idiomaSiglas", code).putBoolean("control", true).commit();
    }

    /**
     * Robolectric's connectivity shadow reports no connection when the active network info is
     * null.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static String loadingText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.main_text_load)).getText().toString();
    }

    @Test
    public void firstLaunchStoresDeviceLanguageShowsBannersAndOpensMenuWhenBarFills() throws Exception {
        // With nothing stored, the French device locale must be the one saved and used for the
        // loading text.
        Locale.setDefault(new Locale("fr"));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        SharedPreferences idioma = activity.getSharedPreferences("idioma", Context.MODE_PRIVATE);
        assertEquals("fr", idioma.getString("idiomaSiglas", null));
        assertTrue(idioma.getBoolean("control", false));
        assertEquals("Chargement...", loadingText(activity));
        for (int id : new int[] {R.id.anuncio, R.id.anuncio_main, R.id.anuncio_main3}) {
            assertTrue(((LinearLayout) activity.findViewById(id)).getChildAt(0) instanceof AdView);
        }

        // Loading advances through posted work, so the looper is idled repeatedly, for up to 60 s,
        // until the activity finishes.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One last idle runs anything posted just before finishing, ahead of the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The bar must be full at 100 when Menu is opened.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progreso)).getProgress());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noConnectionShowsStoredLanguageDialogOverDeviceLanguageAndOkCloses() {
        // German device and Spanish stored: the Spanish texts below show that the stored value
        // wins and is not overwritten.
        Locale.setDefault(new Locale("de"));
        storeLanguage("es");
        goOffline();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("es", activity.getSharedPreferences("idioma", Context.MODE_PRIVATE).getString("idiomaSiglas", null));
        assertEquals("Cargando...", loadingText(activity));
        // Offline, the bar must not advance.
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.progreso)).getProgress());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sin conexión", shadowOf(dialog).getTitle().toString());
        assertEquals("Comprueba tu conexión a Internet e inténtalo de nuevo.", shadowOf(dialog).getMessage().toString());
        assertEquals("Aceptar", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handling run so that the activity can finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlistedLanguageKeepsEnglishLoadingTextAndEnglishDialogCloses() {
        // "zz" is a code with no translation here, so the English texts are expected.
        storeLanguage("zz");
        goOffline();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Loading...", loadingText(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
