/*
 * Sets up a title-less, full-screen window that keeps the display awake, then inflates the menu
 * layout and wires its single button.
 */
package com.belvitro.racing.boat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Menu that the loading screen opens. Its button opens the graphics options screen.
 */
public class Menu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features such as no-title must be requested before any content is set, so these
		// window calls come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		findViewById(R.id.botonOpciones).setOnClickListener(new View.OnClickListener() {
			// Starts Opciones without finishing this activity, so Back returns to the menu.
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Menu.this, Opciones.class));
			}
		});
	}
}
