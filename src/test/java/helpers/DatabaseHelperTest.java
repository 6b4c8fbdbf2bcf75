/*
 * Tests DatabaseHelper on the files in the app's database folder: resetTables deletes only the
 * names given, and opening copies the asset over the device file only when replace is set. The
 * second test writes a favourite through the writable user database and reopens it without replace
 * to see the change kept. It then adds a table to the device copy of a reference file and reopens
 * that with replace to see the table gone.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resetTablesDeletesExactlyTheNamedFiles() throws Exception {
        // Three empty files are made but only two are named for reset, so the third shows nothing
        // outside the list is deleted; the helper's own file name plays no part.
        String[] names = {"DATA_PRO_A.016", "DATA_PRO_A.005", "DATA_PRO_A.011"};
        for (String name : names) {
            File file = context.getDatabasePath(name);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        new DatabaseHelper(context, "DATA_PRO_B.003", false).resetTables(
                new String[]{"DATA_PRO_A.016", "DATA_PRO_A.005"});
        assertFalse(context.getDatabasePath("DATA_PRO_A.016").exists());
        assertFalse(context.getDatabasePath("DATA_PRO_A.005").exists());
        assertTrue(context.getDatabasePath("DATA_PRO_A.011").exists());
    }

    /**
     * Returns the first column of the first row of a query with one argument, here always a count.
     */
    private static int count(SQLiteDatabase database, String sql, String arg) {
        Cursor cursor = database.rawQuery(sql, new String[]{arg});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Test
    public void userCopyIsKeptAndReferenceCopyIsReplaced() throws Exception {
        ContentValues favourite = new ContentValues();
        favourite.put("favorito", "1");
        SQLiteDatabase user = new DatabaseHelper(context, "DATA_PRO_B.003", false).openWritableDatabase();
        // openWritableDatabase also stores the connection in the static field that VerbActivity
        // writes favourites through.
        assertEquals(user, DatabaseHelper.database);
        // Exactly one row must have id 4.
        assertEquals(1, user.update("FINAL_INFINITIVOS", favourite, "id = ?", new String[]{"4"}));
        // Reopened without replace, the existing file is not copied over, so the favourite written
        // above is still there.
        SQLiteDatabase reopened = new DatabaseHelper(context, "DATA_PRO_B.003", false).openReadableDatabase();
        assertEquals(1, count(reopened, "SELECT count(*) FROM FINAL_INFINITIVOS WHERE favorito = ?", "1"));

        // Creates or opens the device copy of the reference file with the platform SQLite API and
        // adds a table its asset lacks.
        android.database.sqlite.SQLiteDatabase.openDatabase(
                context.getDatabasePath("DATA_PRO_A.017").getPath(), null,
                android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY).execSQL("CREATE TABLE added (x)");
        // With replace set, the asset is copied over the device file on open, so the added table
        // must be gone.
        SQLiteDatabase reference = new DatabaseHelper(context, "DATA_PRO_A.017", true).openReadableDatabase();
        assertEquals(0, count(reference, "SELECT count(*) FROM sqlite_master WHERE name = ?", "added"));
    }
}
