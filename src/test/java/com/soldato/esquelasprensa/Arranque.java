package com.soldato.esquelasprensa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): Robolectric is the app's host. Like Android's launcher, it asks the package
 * manager for the manifest's launcher entries, starts each one, saves a PNG of what it shows
 * under target/ and prints the texts it shows. It asserts nothing; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo entrada : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(lanzador, 0)) {
			String nombre = entrada.activityInfo.name;
			Intent intent = new Intent(lanzador).setClassName(entrada.activityInfo.packageName, nombre);
			Activity pantalla = Robolectric.buildActivity(Class.forName(nombre).asSubclass(Activity.class), intent)
					.setup().get();
			View decor = pantalla.getWindow().getDecorView();
			Bitmap imagen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(imagen));
			String png = "target/" + nombre.substring(nombre.lastIndexOf('.') + 1) + ".png";
			try (FileOutputStream salida = new FileOutputStream(png)) {
				imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
			}
			System.out.println(nombre + " (" + entrada.loadLabel(pantalla.getPackageManager()) + ") -> " + png);
			imprimeTextos(decor);
		}
	}

	private static void imprimeTextos(View vista) {
		if (vista.getVisibility() != View.VISIBLE) {
			return;
		}
		if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
			System.out.println("  " + vista.getClass().getSimpleName() + ": " + ((TextView) vista).getText());
		}
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				imprimeTextos(((ViewGroup) vista).getChildAt(i));
			}
		}
	}
}
