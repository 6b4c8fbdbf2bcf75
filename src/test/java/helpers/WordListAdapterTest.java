/*
 * Tests the main list's adapter: the verb and translation each row shows, that setItems and
 * setTranslations take effect on the next getView, and the background of the selected row. row
 * builds a fresh row, with no view to reuse, inside a throwaway parent and returns its two texts.
 */
package helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gmail.bunterdickhaeuter.verben.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordListAdapterTest {

    private static String[] row(WordListAdapter adapter, int position, Context context) {
        View row = adapter.getView(position, null, new FrameLayout(context));
        return new String[]{((TextView) row.findViewById(R.id.FILAVERBO)).getText().toString(),
                ((TextView) row.findViewById(R.id.FILATRADUCCION)).getText().toString()};
    }

    @Test
    public void rowShowsVerbAndTranslationAtItsSortKeyAndFollowsNewLists() {
        Context context = RuntimeEnvironment.getApplication();
        // Favourites-like list: the items' places differ from their sort keys
        ArrayList items = new ArrayList(Arrays.asList("7-gehen-2", "3-sein-3"));
        ArrayList english = new ArrayList(Arrays.asList("to have", "to go", "to be"));
        WordListAdapter adapter = new WordListAdapter(context, R.layout.layout_fila, items, english);

        assertEquals(2, adapter.getCount());
        assertEquals(Arrays.asList("gehen", "to go"), Arrays.asList(row(adapter, 0, context)));
        assertEquals(Arrays.asList("sein", "to be"), Arrays.asList(row(adapter, 1, context)));

        // After swapping the translations, position 0 shows "ir", index 1 of the new list.
        adapter.setTranslations(new ArrayList(Arrays.asList("tener", "ir", "ser")));
        assertEquals("ir", row(adapter, 0, context)[1]);

        // With a new list of one item the count follows it, and "9-haben-1" takes index 0,
        // "tener".
        adapter.setItems(new ArrayList(Arrays.asList("9-haben-1")));
        assertEquals(1, adapter.getCount());
        assertEquals(Arrays.asList("haben", "tener"), Arrays.asList(row(adapter, 0, context)));
    }

    @Test
    public void onlyTheRowLastOpenedLooksSelected() {
        Context context = RuntimeEnvironment.getApplication();
        WordListAdapter adapter = new WordListAdapter(context, R.layout.layout_fila,
                new ArrayList(Arrays.asList("1-haben-1", "2-gehen-2")), new ArrayList(Arrays.asList("a", "b")));
        // selectedPosition is static and shared by every adapter, so it is reset to -1 afterwards
        // to keep other tests from seeing a selected row.
        WordListAdapter.selectedPosition = 1;
        int selected = ((ColorDrawable) adapter.getView(1, null, new FrameLayout(context)).getBackground()).getColor();
        int other = ((ColorDrawable) adapter.getView(0, null, new FrameLayout(context)).getBackground()).getColor();
        WordListAdapter.selectedPosition = -1;
        // Only checks that the two colours differ, not which colours they are.
        assertEquals(false, selected == other);
    }
}
