/*
 * Robolectric tests of the graphics options screen. The language stored in "idioma" picks its
 * texts, and the level stored under "tipo" in "grafico" picks the checked radio button. The level
 * is expected back in preferences once the screen is destroyed. Preferences are seeded before
 * setup() so onCreate sees them, and the controller is kept so each test can drive the teardown
 * itself.
 */
package com.belvitro.racing.boat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {

    /**
     * Returns the "grafico" preferences so the test can read "tipo" after teardown. commit() makes
     * both writes land before the activity starts.
     */
    private static SharedPreferences store(String idioma, String tipo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("idioma", Context.MODE_PRIVATE).edit()
                .putString("idiomaSiglas", idioma).commit();
        SharedPreferences grafico = RuntimeEnvironment.getApplication().getSharedPreferences("grafico", Context.MODE_PRIVATE);
        grafico.edit().putString("tipo", tipo).commit();
        return grafico;
    }

    private static RadioButton radio(Activity activity, int id) {
        return (RadioButton) activity.findViewById(id);
    }

    @Test
    public void showsStoredLevelInStoredLanguageAndSavesNewChoiceOnDestroy() {
        SharedPreferences grafico = store("es", "medio");
        ActivityController<Opciones> controller = Robolectric.buildActivity(Opciones.class).setup();
        Activity activity = controller.get();

        assertEquals("Gráficos", ((TextView) activity.findViewById(R.id.textGraficos)).getText().toString());
        assertEquals("Alto", radio(activity, R.id.graficoAlto).getText().toString());
        assertTrue(radio(activity, R.id.graficoMedio).isChecked());
        assertTrue(((LinearLayout) activity.findViewById(R.id.anuncio5)).getChildAt(0) instanceof AdView);
        assertTrue(((LinearLayout) activity.findViewById(R.id.anuncio_opciones)).getChildAt(0) instanceof AdView);

        // The next line checks that choosing the high level clears the previously checked medium
        // button.
        radio(activity, R.id.graficoAlto).performClick();
        assertFalse(radio(activity, R.id.graficoMedio).isChecked());
        // The new level is only expected after destroy, so pause, stop and destroy all run before
        // reading it.
        controller.pause().stop().destroy();

        assertEquals("alto", grafico.getString("tipo", null));
    }

    @Test
    public void unknownLevelChecksNothingAndIsSavedAsBajoWithEnglishTextsForUnlistedLanguage() {
        // "ultra" matches none of the three buttons, so none starts checked, and destroying with
        // none checked must store "bajo".
        SharedPreferences grafico = store("zz", "ultra");
        ActivityController<Opciones> controller = Robolectric.buildActivity(Opciones.class).setup();
        Activity activity = controller.get();

        assertEquals("Graphics", ((TextView) activity.findViewById(R.id.textGraficos)).getText().toString());
        for (int id : new int[] {R.id.graficoAlto, R.id.graficoMedio, R.id.graficoBajo}) {
            assertFalse(radio(activity, id).isChecked());
        }
        controller.pause().stop().destroy();

        assertEquals("bajo", grafico.getString("tipo", null));
    }
}
