/*
 * Builds a pop-up whose only content is a single-choice list of the given strings. The row at
 * checkedPosition starts checked, and row clicks go straight to the caller's listener. The pop-up
 * is half the given screen width wide and as tall as its content, and it takes focus and accepts
 * touches outside it.
 */
package com.fennetra.what.app.enter.widge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Popup list of choices, half the screen wide. checkedPosition is the index of the choice shown
 * as selected.
 */
public class TopMiddlePopup extends PopupWindow {

    public TopMiddlePopup(Context context, int screenW, int screenH,
                          AdapterView.OnItemClickListener onItemClickListener, ArrayList<String> items, int checkedPosition) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items));
        // Only the checked mark is set; the list is not scrolled to that row.
        listView.setItemChecked(checkedPosition, true);
        listView.setOnItemClickListener(onItemClickListener);
        setContentView(listView);
        setWidth(screenW / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background lets the list's white background show while still giving the
        // pop-up a background drawable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
