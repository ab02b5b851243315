/*
 * Checks that clicking the menu's options button starts Opciones, reading the shadow's record of
 * started intents instead of a real screen change.
 */
package com.belvitro.racing.boat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void buttonOpensOptions() {
        Activity menu = Robolectric.buildActivity(Menu.class).setup().get();

        menu.findViewById(R.id.botonOpciones).performClick();

        assertEquals(Opciones.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
