package helpers;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gmail.bunterdickhaeuter.verben.R;

import java.util.ArrayList;

/**
 * Rows of the main screen's list. Items are "id-verb-sortkey" strings; each row shows the verb and
 * under it its translation, taken from the translation list at the verb's sort key less 1 (that
 * list runs parallel to the main list, which is ordered by the sort key).
 */
public class WordListAdapter extends BaseAdapter {

    // Fila abierta por última vez (-1: ninguna); se muestra seleccionada
    public static int selectedPosition = -1;

    private final LayoutInflater inflater;
    private final int layout;
    private ArrayList items;
    private ArrayList translations;

    public WordListAdapter(Context context, int layout, ArrayList items, ArrayList translations) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.items = items;
        this.translations = translations;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setTranslations(ArrayList translations) {
        this.translations = translations;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = (convertView != null) ? convertView : inflater.inflate(layout, parent, false);
        String[] parts = items.get(position).toString().split("-");
        int index = Integer.parseInt(parts[2]) - 1;
        ((TextView) row.findViewById(R.id.FILAVERBO)).setText(parts[1]);
        ((TextView) row.findViewById(R.id.FILATRADUCCION)).setText(
                (index >= 0 && index < translations.size()) ? translations.get(index).toString() : "");
        row.setBackgroundColor((position == selectedPosition) ? Color.parseColor("#cfe2f3") : Color.TRANSPARENT);
        return row;
    }
}
