/*
 * Shows a full-screen loading screen with three banner ads before opening the Menu activity. On
 * first launch the device language code is stored in preferences, and that stored code picks the
 * loading text and the texts of a no-connection dialog. With a network active or connecting, a
 * worker thread raises the progress bar from 0 to 100, posting each value to the UI thread through
 * a Handler, then starts Menu and finishes. Without one, only the dialog appears and its button
 * closes the activity. The lifecycle overrides forward pause, resume and destroy to the ads and
 * clear the flag the thread checks.
 */
package com.belvitro.racing.boat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/**
 * State here is shared between the UI thread and the progress thread started in onCreate, which
 * reads progresoEstado, control, menu and progreso.
 */
public class MainActivity extends Activity {

    /**
     * One banner per ad container in the layout; all three are created and loaded in onCreate and
     * are paused, resumed and destroyed together by the lifecycle overrides below.
     */
    private AdView adView, adViewMain, adViewMain3;
    /**
     * Built in onCreate and started by the progress thread only after the bar reaches 100.
     */
    private Intent menu;
    /**
     * Only updated from runnables posted to progresoHandler, never from the worker thread itself.
     */
    private ProgressBar progreso;
    /**
     * Progress value from 0 to 100; the worker thread writes it and the runnables it posts read it
     * on the UI thread.
     */
    private int progresoEstado;
    /**
     * True while the activity is alive; onDestroy sets it false so the worker thread does not
     * start the menu or finish an activity that is already destroyed.
     */
    private boolean control;

    /**
     * The field initializer runs on the main thread when the activity is constructed, so this
     * Handler is tied to the main looper and its posted runnables run where views may be changed.
     */
    private Handler progresoHandler = new Handler();

    /**
     * Window features must be requested before any content is set, because requestWindowFeature
     * throws once setContentView has run; that is why these calls come before super.onCreate and
     * the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Personalizacion de la vista

        //Quitar el titulo
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Quitar la barra de notificaciones y dejar la pantalla completa
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Mantener el dispositivo encendido
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        // The views looked up below must exist in this layout; findViewById returns null for an id
        // it does not contain, and the later addView or setText calls would then throw.
        setContentView(R.layout.activity_main);

        // Each banner follows the same order: ad unit id and size are set before the view is added
        // to its container and before loadAd, which needs both to be set.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        adView.setAdSize(AdSize.BANNER);
        // The cast assumes the anuncio container is a LinearLayout; any other view type throws
        // ClassCastException here.
        LinearLayout layout = (LinearLayout)findViewById(R.id.anuncio);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Second banner, same steps as the first, placed in the anuncio_main container.
        adViewMain = new AdView(this);
        adViewMain.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        adViewMain.setAdSize(AdSize.BANNER);
        LinearLayout layoutMain = (LinearLayout)findViewById(R.id.anuncio_main);
        layoutMain.addView(adViewMain);
        AdRequest adRequestMain = new AdRequest.Builder().build();
        adViewMain.loadAd(adRequestMain);

        // Third banner, same steps again, placed in the anuncio_main3 container.
        adViewMain3 = new AdView(this);
        adViewMain3.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        adViewMain3.setAdSize(AdSize.BANNER);
        LinearLayout layoutMain3 = (LinearLayout)findViewById(R.id.anuncio_main3);
        layoutMain3.addView(adViewMain3);
        AdRequest adRequestMain3 = new AdRequest.Builder().build();
        adViewMain3.loadAd(adRequestMain3);

        //Comprobar la conexion a internet
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null check on the
        // next line must come first.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, so the loading animation can
        // start before the link is fully up.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        //Coger las preferencias guardadas y el idioma seleccionado
        SharedPreferences idiomaGuardado = getSharedPreferences("idioma", MODE_PRIVATE);
        // The control flag records that a language has been stored; only the first launch writes
        // it, so later launches keep that first code even if the device language changes
        // afterwards.
        if (!idiomaGuardado.getBoolean("control", false)) {
            //Traer el idioma del dispositivo y guardarlo en las preferencias
            String idiomaDetectado = Locale.getDefault().getLanguage();
            SharedPreferences.Editor editor = idiomaGuardado.edit();
            editor.putString("idiomaSiglas", idiomaDetectado);
            editor.putBoolean("control", true);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the getString call further down already returns the code just stored.
            editor.apply();
        }

        //Asignar el valor 0 inicialmente antes de que empiece el hilo
        progresoEstado = 0;
        //Control de correcto funcionamiento de la actividad principal
        control = true;

        //Leer el idioma guardado para ajustar los textos de la app
        String idiomaDetectado = idiomaGuardado.getString("idiomaSiglas", "en");

        //Crear un nuevo AlertDialog
        AlertDialog.Builder alertaConexion = new AlertDialog.Builder(this);

        //Obtener la barra de carga del layout
        progreso = (ProgressBar) findViewById(R.id.progreso);

        //Un nuevo Intent para el menu
        menu = new Intent(this, Menu.class);

        //Declarar un TextView
        TextView textoCarga = (TextView) findViewById(R.id.main_text_load);
        //Escoger el texto segun el idioma
        switch (idiomaDetectado) {
            // For "en", and for any code not listed, the loading text stays as defined in the layout
            // and the dialog uses the English texts.
            case "en":
            default:
                alertaConexion.setTitle(R.string.conexion_titulo_ingles);
                alertaConexion.setMessage(R.string.conexion_text_ingles);
                alertaConexion.setPositiveButton(R.string.ok_boton_ingles, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button in every branch does only this; since the progress thread is
                        // never started without a connection, closing here means the menu never
                        // opens.
                        finish();
                    }
                });
                // Without this break, execution would fall through into the "es" case and replace
                // the English texts with the Spanish ones.
                break;
            // Each remaining case sets the loading text and the dialog title, message and button
            // from one language's resources; for example a stored "de" selects the _aleman
            // strings, while any code with no case of its own goes to default.
            case "es":
                textoCarga.setText(R.string.main_text_espanol);
                alertaConexion.setTitle(R.string.conexion_titulo_espanol);
                alertaConexion.setMessage(R.string.conexion_text_espanol);
                alertaConexion.setPositiveButton(R.string.ok_boton_espanol, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "de":
                textoCarga.setText(R.string.main_text_aleman);
                alertaConexion.setTitle(R.string.conexion_titulo_aleman);
                alertaConexion.setMessage(R.string.conexion_text_aleman);
                alertaConexion.setPositiveButton(R.string.ok_boton_aleman, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "fr":
                textoCarga.setText(R.string.main_text_frances);
                alertaConexion.setTitle(R.string.conexion_titulo_frances);
                alertaConexion.setMessage(R.string.conexion_text_frances);
                alertaConexion.setPositiveButton(R.string.ok_boton_frances, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "ko":
                textoCarga.setText(R.string.main_text_coreano);
                alertaConexion.setTitle(R.string.conexion_titulo_coreano);
                alertaConexion.setMessage(R.string.conexion_text_coreano);
                alertaConexion.setPositiveButton(R.string.ok_boton_coreano, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "hu":
                textoCarga.setText(R.string.main_text_hungaro);
                alertaConexion.setTitle(R.string.conexion_titulo_hungaro);
                alertaConexion.setMessage(R.string.conexion_text_hungaro);
                alertaConexion.setPositiveButton(R.string.ok_boton_hungaro, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "ru":
                textoCarga.setText(R.string.main_text_ruso);
                alertaConexion.setTitle(R.string.conexion_titulo_ruso);
                alertaConexion.setMessage(R.string.conexion_text_ruso);
                alertaConexion.setPositiveButton(R.string.ok_boton_ruso, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "uk":
                textoCarga.setText(R.string.main_text_ucraniao);
                alertaConexion.setTitle(R.string.conexion_titulo_ucraniao);
                alertaConexion.setMessage(R.string.conexion_text_ucraniao);
                alertaConexion.setPositiveButton(R.string.ok_boton_ucraniao, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "it":
                textoCarga.setText(R.string.main_text_italiano);
                alertaConexion.setTitle(R.string.conexion_titulo_italiano);
                alertaConexion.setMessage(R.string.conexion_text_italiano);
                alertaConexion.setPositiveButton(R.string.ok_boton_italiano, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "pl":
                textoCarga.setText(R.string.main_text_polaco);
                alertaConexion.setTitle(R.string.conexion_titulo_polaco);
                alertaConexion.setMessage(R.string.conexion_text_polaco);
                alertaConexion.setPositiveButton(R.string.ok_boton_polaco, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "be":
                textoCarga.setText(R.string.main_text_bielorruso);
                alertaConexion.setTitle(R.string.conexion_titulo_bielorruso);
                alertaConexion.setMessage(R.string.conexion_text_bielorruso);
                alertaConexion.setPositiveButton(R.string.ok_boton_bielorruso, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "id":
                textoCarga.setText(R.string.main_text_indonesio);
                alertaConexion.setTitle(R.string.conexion_titulo_indonesio);
                alertaConexion.setMessage(R.string.conexion_text_indonesio);
                alertaConexion.setPositiveButton(R.string.ok_boton_indonesio, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "pt":
                textoCarga.setText(R.string.main_text_portugues);
                alertaConexion.setTitle(R.string.conexion_titulo_portugues);
                alertaConexion.setMessage(R.string.conexion_text_portugues);
                alertaConexion.setPositiveButton(R.string.ok_boton_portugues, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "cs":
                textoCarga.setText(R.string.main_text_checo);
                alertaConexion.setTitle(R.string.conexion_titulo_checo);
                alertaConexion.setMessage(R.string.conexion_text_checo);
                alertaConexion.setPositiveButton(R.string.ok_boton_checo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "ro":
                textoCarga.setText(R.string.main_text_rumano);
                alertaConexion.setTitle(R.string.conexion_titulo_rumano);
                alertaConexion.setMessage(R.string.conexion_text_rumano);
                alertaConexion.setPositiveButton(R.string.ok_boton_rumano, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "el":
                textoCarga.setText(R.string.main_text_griego);
                alertaConexion.setTitle(R.string.conexion_titulo_griego);
                alertaConexion.setMessage(R.string.conexion_text_griego);
                alertaConexion.setPositiveButton(R.string.ok_boton_griego, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "ja":
                textoCarga.setText(R.string.main_text_japones);
                alertaConexion.setTitle(R.string.conexion_titulo_japones);
                alertaConexion.setMessage(R.string.conexion_text_japones);
                alertaConexion.setPositiveButton(R.string.ok_boton_japones, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "th":
                textoCarga.setText(R.string.main_text_tailandes);
                alertaConexion.setTitle(R.string.conexion_titulo_tailandes);
                alertaConexion.setMessage(R.string.conexion_text_tailandes);
                alertaConexion.setPositiveButton(R.string.ok_boton_tailandes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "hi":
                textoCarga.setText(R.string.main_text_hindi);
                alertaConexion.setTitle(R.string.conexion_titulo_hindi);
                alertaConexion.setMessage(R.string.conexion_text_hindi);
                alertaConexion.setPositiveButton(R.string.ok_boton_hindi, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case "vi":
                textoCarga.setText(R.string.main_text_vietnamita);
                alertaConexion.setTitle(R.string.conexion_titulo_vietnamita);
                alertaConexion.setMessage(R.string.conexion_text_vietnamita);
                alertaConexion.setPositiveButton(R.string.ok_boton_vietnamita, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
        }
        //Comprobar si esta conectado, si lo esta se ejecuta la animacion de carga
        if (isConnected) {
            //Metodo para que la barra de progreso de incremente poco a poco
            new Thread(new Runnable() {
                // Runs off the UI thread, so it changes no view directly; it only updates
                // progresoEstado and posts the view update to the Handler.
                @Override
                public void run() {
                    // Starting from 0, the loop runs 100 times with a 400 ms sleep each, so the
                    // bar takes about 40 seconds to fill before the menu opens.
                    while (progresoEstado < 100) {
                        //Incrementa el progreso cada 400 ms
                        progresoEstado += 1;
                        try {
                            // The sleep sets the pace of the bar; an interruption is only printed
                            // and the loop goes on, so that step is simply shorter.
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //Instruccion simplificada de que el Handler se encarga de actualizar el progreso del hilo
                        progresoHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // progresoEstado is read when this runnable runs on the UI thread,
                                // not when it was posted, so the bar may show a value a step ahead
                                // of the one current at posting time.
                                progreso.setProgress(progresoEstado);
                            }
                        });
                    }
                    //Comprobar de que sigue en la actividad
                    if (control) {
                        // Both calls run on the worker thread after the loop ends; the control
                        // check above keeps them from acting after onDestroy has run.
                        startActivity(menu);
                        finish();
                    }
                }
            }).start();
        }
        else
        {
            // With no connection the localized dialog built in the switch is shown and the thread
            // is not started, so the bar stays at its initial value.
            alertaConexion.create();
            alertaConexion.show();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the ads are destroyed so a progress thread still in its loop sees it when
        // the loop ends and skips opening the menu; the thread itself keeps running until it
        // reaches 100.
        control = false;
        // None of the three banners is null here, since onCreate creates all of them before
        // anything else can fail; destroy releases each one's resources.
        adView.destroy();
        adViewMain.destroy();
        adViewMain3.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Ads are paused before the superclass call here and resumed after it in onResume, so the
        // banners only refresh while the activity is in the foreground.
        adView.pause();
        adViewMain.pause();
        adViewMain3.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause in the same order of banners, resuming each after the activity itself
        // has resumed.
        adView.resume();
        adViewMain.resume();
        adViewMain3.resume();
    }
}
