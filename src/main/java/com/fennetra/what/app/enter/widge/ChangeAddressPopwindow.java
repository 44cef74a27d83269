/*
 * Shows a pop-up with three linked wheels for choosing a province, a city in it and an area in
 * that city, read from the raw regions resource. The lines are read once into regions. Each later
 * lookup splits the line of the currently selected province again. Turning the province wheel
 * rebuilds the city and area wheels, and turning the city wheel rebuilds the area wheel. Confirm
 * hands the three names at the current wheel positions to the listener, if one is set, and then
 * closes the pop-up.
 */
package com.fennetra.what.app.enter.widge;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.wheelview.OnWheelChangedListener;
import com.fennetra.what.app.enter.wheelview.WheelView;
import com.fennetra.what.app.enter.wheelview.adapter.WheelViewAdapter;

import java.util.Scanner;

/**
 * Province / city / district picker with three wheels. Names are kept without the "省" and "市"
 * suffixes.
 */
public class ChangeAddressPopwindow extends PopupWindow {
    // One province a line of res/raw/regions: 省:市=区,区;市=区,区
    private final String[] regions;
    private final Context context;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView areaWheel;
    private OnAddressCListener onAddressCListener;

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    public ChangeAddressPopwindow(Context context) {
        super(context);
        this.context = context;
        Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.regions), "UTF-8");
        // The "\A" delimiter makes next() return the whole stream as one token, and splitting it
        // on newlines gives one province per element, so a province's wheel index equals its index
        // in regions.
        regions = scanner.useDelimiter("\\A").next().split("\n");
        scanner.close();
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_change_address, null);
        provinceWheel = (WheelView) view.findViewById(R.id.change_address_province);
        cityWheel = (WheelView) view.findViewById(R.id.change_address_city);
        areaWheel = (WheelView) view.findViewById(R.id.change_address_area);
        // The province adapter must be in place before updateCities, because cityEntries reads the
        // province wheel's current item.
        provinceWheel.setViewAdapter(new TextAdapter(provinces()));
        updateCities();
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });
        view.findViewById(R.id.change_address_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.change_address_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressCListener != null) {
                    // The names are worked out again from the current items, so each index must
                    // lie within the arrays built by the latest province and city choice.
                    onAddressCListener.onClick(provinces()[provinceWheel.getCurrentItem()],
                            cities()[cityWheel.getCurrentItem()], areas()[areaWheel.getCurrentItem()]);
                }
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Selects the given names; a name not in the list leaves that wheel and the ones below it as
     * they were.
     */
    public void setAddress(String province, String city, String area) {
        // Short-circuiting keeps the city search from running unless the province matched.
        // cities() reads the province wheel, so it must see the newly selected province.
        if (select(provinceWheel, provinces(), province) && select(cityWheel, cities(), city)) {
            select(areaWheel, areas(), area);
        }
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    private String[] provinces() {
        String[] provinces = new String[regions.length];
        for (int i = 0; i < regions.length; i++) {
            provinces[i] = regions[i].split(":")[0];
        }
        return provinces;
    }

    /**
     * "市=区,区" entries of the selected province.
     */
    private String[] cityEntries() {
        // Needs a ':' in the line; for "A:B=c,d;E=f" this gives ["B=c,d", "E=f"].
        return regions[provinceWheel.getCurrentItem()].split(":")[1].split(";");
    }

    /**
     * cityEntries returns a fresh array on each call, so overwriting its elements here changes
     * nothing stored. With the example above it gives ["B", "E"].
     */
    private String[] cities() {
        String[] cities = cityEntries();
        for (int i = 0; i < cities.length; i++) {
            cities[i] = cities[i].split("=")[0];
        }
        return cities;
    }

    private String[] areas() {
        // With city item 1 in the example, this takes "E=f" and gives ["f"]. Every city entry
        // needs an '='.
        return cityEntries()[cityWheel.getCurrentItem()].split("=")[1].split(",");
    }

    private void updateCities() {
        cityWheel.setViewAdapter(new TextAdapter(cities()));
        updateAreas();
    }

    private void updateAreas() {
        areaWheel.setViewAdapter(new TextAdapter(areas()));
    }

    /**
     * Moves the wheel to the first exact match and reports whether one was found. It leaves the
     * wheel alone when there is none.
     */
    private static boolean select(WheelView wheel, String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                wheel.setCurrentItem(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps no observers, so new data means a new adapter, which is what updateCities and
     * updateAreas set. getItem builds a new TextView on each call instead of reusing convertView.
     */
    private class TextAdapter implements WheelViewAdapter {
        private final String[] items;

        TextAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            textView.setTextColor(Color.BLACK);
            textView.setText(items[index]);
            return textView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    }
}
