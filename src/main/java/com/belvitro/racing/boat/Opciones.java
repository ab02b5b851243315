/*
 * Shows an options screen where the player picks high, medium or low graphics, with two banner
 * ads. onCreate restores the saved choice from the "grafico" preferences under key "tipo". It
 * relabels the three radio buttons and the heading from the language code stored under
 * "idiomaSiglas" in the "idioma" preferences. The choice is written back only in onDestroy, so
 * leaving the screen by pausing alone does not save it. onPause and onResume forward the activity
 * lifecycle to both banners.
 */
package com.belvitro.racing.boat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Opciones extends Activity {
	/**
	 * Both banners are created in onCreate, and the lifecycle methods below call them without null
	 * checks, so they rely on onCreate having run first.
	 */
	private AdView adView;
	private AdView adViewOpciones;
	/**
	 * onDestroy maps whichever of these three buttons is checked back to the stored string.
	 */
	private RadioButton graficoAlto;
	private RadioButton graficoMedio;
	private RadioButton graficoBajo;
	/**
	 * Kept as a field so onDestroy writes to the same preferences file that onCreate read from.
	 */
	private SharedPreferences graficoGuardado;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so these flags come ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.opciones);

		// Each banner is built in code and added to its own LinearLayout container from the
		// layout, then given a fresh request to start loading.
		adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        LinearLayout layout5 = (LinearLayout) findViewById(R.id.anuncio5);
        layout5.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);

        adViewOpciones = new AdView(this);
        adViewOpciones.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        adViewOpciones.setAdSize(AdSize.BANNER);
        LinearLayout layoutOpciones = (LinearLayout) findViewById(R.id.anuncio_opciones);
        layoutOpciones.addView(adViewOpciones);
        AdRequest adRequestOpciones = new AdRequest.Builder().build();
    	adViewOpciones.loadAd(adRequestOpciones);

		graficoAlto = (RadioButton) findViewById(R.id.graficoAlto);
		graficoMedio = (RadioButton) findViewById(R.id.graficoMedio);
		graficoBajo = (RadioButton) findViewById(R.id.graficoBajo);

		TextView textoGrafico = (TextView) findViewById(R.id.textGraficos);

		graficoGuardado = getSharedPreferences("grafico", Context.MODE_PRIVATE);

		// A missing key falls back to "alto". Any other unlisted string checks no button, and
		// onDestroy would then save "bajo", because that branch is the final else.
		switch (graficoGuardado.getString("tipo", "alto")){
		case "alto":
			graficoAlto.setChecked(true);
			break;
		case "medio":
			graficoMedio.setChecked(true);
			break;
		case "bajo":
			graficoBajo.setChecked(true);
			break;
		}

		// A missing key gives "en", which has no case below. That code, like any unlisted one,
		// leaves the texts from the layout unchanged.
		SharedPreferences spGenerico = getSharedPreferences("idioma", Context.MODE_PRIVATE);
		String idiomaDetectado = spGenerico.getString("idiomaSiglas", "en");

		// Each case sets the same four views from one language's strings. Adding a language means
		// adding all four resources and a new case.
		switch (idiomaDetectado) {
		case "cs":
			graficoAlto.setText(R.string.text_graficos_alto_checo);
			graficoMedio.setText(R.string.text_graficos_medio_checo);
			graficoBajo.setText(R.string.text_graficos_bajo_checo);
			textoGrafico.setText(R.string.text_graficos_checo);
			break;
		case "de":
			graficoAlto.setText(R.string.text_graficos_alto_aleman);
			graficoMedio.setText(R.string.text_graficos_medio_aleman);
			graficoBajo.setText(R.string.text_graficos_bajo_aleman);
			textoGrafico.setText(R.string.text_graficos_aleman);
			break;
		case "el":
			graficoAlto.setText(R.string.text_graficos_alto_griego);
			graficoMedio.setText(R.string.text_graficos_medio_griego);
			graficoBajo.setText(R.string.text_graficos_bajo_griego);
			textoGrafico.setText(R.string.text_graficos_griego);
			break;
		case "es":
			graficoAlto.setText(R.string.text_graficos_alto_espanol);
			graficoMedio.setText(R.string.text_graficos_medio_espanol);
			graficoBajo.setText(R.string.text_graficos_bajo_espanol);
			textoGrafico.setText(R.string.text_graficos_espanol);
			break;
		case "fr":
			graficoAlto.setText(R.string.text_graficos_alto_frances);
			graficoMedio.setText(R.string.text_graficos_medio_frances);
			graficoBajo.setText(R.string.text_graficos_bajo_frances);
			textoGrafico.setText(R.string.text_graficos_frances);
			break;
		case "hi":
			graficoAlto.setText(R.string.text_graficos_alto_hindi);
			graficoMedio.setText(R.string.text_graficos_medio_hindi);
			graficoBajo.setText(R.string.text_graficos_bajo_hindi);
			textoGrafico.setText(R.string.text_graficos_hindi);
			break;
		case "hu":
			graficoAlto.setText(R.string.text_graficos_alto_hungaro);
			graficoMedio.setText(R.string.text_graficos_medio_hungaro);
			graficoBajo.setText(R.string.text_graficos_bajo_hungaro);
			textoGrafico.setText(R.string.text_graficos_hungaro);
			break;
		case "id":
			graficoAlto.setText(R.string.text_graficos_alto_indonesio);
			graficoMedio.setText(R.string.text_graficos_medio_indonesio);
			graficoBajo.setText(R.string.text_graficos_bajo_indonesio);
			textoGrafico.setText(R.string.text_graficos_indonesio);
			break;
		case "it":
			graficoAlto.setText(R.string.text_graficos_alto_italiano);
			graficoMedio.setText(R.string.text_graficos_medio_italiano);
			graficoBajo.setText(R.string.text_graficos_bajo_italiano);
			textoGrafico.setText(R.string.text_graficos_italiano);
			break;
		case "ja":
			graficoAlto.setText(R.string.text_graficos_alto_japones);
			graficoMedio.setText(R.string.text_graficos_medio_japones);
			graficoBajo.setText(R.string.text_graficos_bajo_japones);
			textoGrafico.setText(R.string.text_graficos_japones);
			break;
		case "ko":
			graficoAlto.setText(R.string.text_graficos_alto_coreano);
			graficoMedio.setText(R.string.text_graficos_medio_coreano);
			graficoBajo.setText(R.string.text_graficos_bajo_coreano);
			textoGrafico.setText(R.string.text_graficos_coreano);
			break;
		case "pl":
			graficoAlto.setText(R.string.text_graficos_alto_polaco);
			graficoMedio.setText(R.string.text_graficos_medio_polaco);
			graficoBajo.setText(R.string.text_graficos_bajo_polaco);
			textoGrafico.setText(R.string.text_graficos_polaco);
			break;
		case "pt":
			graficoAlto.setText(R.string.text_graficos_alto_portugues);
			graficoMedio.setText(R.string.text_graficos_medio_portugues);
			graficoBajo.setText(R.string.text_graficos_bajo_portugues);
			textoGrafico.setText(R.string.text_graficos_portugues);
			break;
		case "ro":
			graficoAlto.setText(R.string.text_graficos_alto_rumano);
			graficoMedio.setText(R.string.text_graficos_medio_rumano);
			graficoBajo.setText(R.string.text_graficos_bajo_rumano);
			textoGrafico.setText(R.string.text_graficos_rumano);
			break;
		case "ru":
			graficoAlto.setText(R.string.text_graficos_alto_ruso);
			graficoMedio.setText(R.string.text_graficos_medio_ruso);
			graficoBajo.setText(R.string.text_graficos_bajo_ruso);
			textoGrafico.setText(R.string.text_graficos_ruso);
			break;
		case "be":
			graficoAlto.setText(R.string.text_graficos_alto_bielorruso);
			graficoMedio.setText(R.string.text_graficos_medio_bielorruso);
			graficoBajo.setText(R.string.text_graficos_bajo_bielorruso);
			textoGrafico.setText(R.string.text_graficos_bielorruso);
			break;
		case "th":
			graficoAlto.setText(R.string.text_graficos_alto_tailandes);
			graficoMedio.setText(R.string.text_graficos_medio_tailandes);
			graficoBajo.setText(R.string.text_graficos_bajo_tailandes);
			textoGrafico.setText(R.string.text_graficos_tailandes);
			break;
		case "uk":
			graficoAlto.setText(R.string.text_graficos_alto_ucraniao);
			graficoMedio.setText(R.string.text_graficos_medio_ucraniao);
			graficoBajo.setText(R.string.text_graficos_bajo_ucraniao);
			textoGrafico.setText(R.string.text_graficos_ucraniao);
			break;
		case "vi":
			graficoAlto.setText(R.string.text_graficos_alto_vietnamita);
			graficoMedio.setText(R.string.text_graficos_medio_vietnamita);
			graficoBajo.setText(R.string.text_graficos_bajo_vietnamita);
			textoGrafico.setText(R.string.text_graficos_vietnamita);
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Checks run in the order alto, medio, then anything else. So if no button is checked,
		// "bajo" is stored.
		SharedPreferences.Editor editor = graficoGuardado.edit();
		if (graficoAlto.isChecked()) {
			editor.putString("tipo", "alto");
		} else if (graficoMedio.isChecked()) {
			editor.putString("tipo", "medio");
		} else {
			editor.putString("tipo", "bajo");
		}

		// apply() commits to memory at once and writes to disk in the background. A later
		// getSharedPreferences("grafico") read in this process already sees the new value.
		editor.apply();

		// Banners are released only after the preference edit, and both are destroyed before the
		// superclass finishes teardown.
		adView.destroy();
		adViewOpciones.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Ad loading and refresh are paused while the screen is not in front, before the
		// superclass pause.
		adView.pause();
		adViewOpciones.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Unlike pause, the superclass runs first here, and then both banners resume.
		super.onResume();
		adView.resume();
		adViewOpciones.resume();
	}
}
