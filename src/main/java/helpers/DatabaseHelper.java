package helpers;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * One of the app's database files. The file ships in assets and is copied into the app's database
 * folder when the device has no copy yet, or on every open when replace is true (the reference
 * data); without replace the copy is kept, so the user's changes (favourites) survive.
 */
public class DatabaseHelper {

    // Base de datos del usuario abierta para escritura; VerbActivity guarda los favoritos en ella
    public static SQLiteDatabase database;

    private final Context context;
    private final String name;
    private final boolean replace;

    public DatabaseHelper(Context context, String name, boolean replace) {
        this.context = context;
        this.name = name;
        this.replace = replace;
    }

    public SQLiteDatabase openReadableDatabase() throws IOException {
        return SQLiteDatabase.openDatabase(copyFromAssets(), SQLiteDatabase.OPEN_READONLY);
    }

    public SQLiteDatabase openWritableDatabase() throws IOException {
        database = SQLiteDatabase.openDatabase(copyFromAssets(), SQLiteDatabase.OPEN_READWRITE);
        return database;
    }

    // Borra los ficheros de datos de estos nombres de la carpeta de bases de datos
    public void resetTables(String[] names) {
        for (String fileName : names) context.deleteDatabase(fileName);
    }

    private String copyFromAssets() throws IOException {
        File file = context.getDatabasePath(name);
        if (replace || !file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            }
        }
        return file.getPath();
    }
}
