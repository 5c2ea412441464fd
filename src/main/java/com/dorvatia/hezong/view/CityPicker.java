/*
 * Builds two NumberPickers side by side: the left one lists provinces from AreaDataUtil and the
 * right one lists the cities of the selected province. Changing the province calls showCitys,
 * which replaces the city range and values and jumps back to the first city. The provinces and
 * citys arrays back both pickers and both getters, so their indexes must stay in step with each
 * picker's value.
 */
package com.dorvatia.hezong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dorvatia.hezong.contant.AreaDataUtil;

import java.util.ArrayList;

/**
 * 省市选择器：左边省份，右边该省的城市（数据来自 AreaDataUtil）
 */
public class CityPicker extends LinearLayout {

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private AreaDataUtil areaDataUtil;
    private String[] provinces;
    private String[] citys;

    public CityPicker(Context context) {
        super(context);
        init(context);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        areaDataUtil = new AreaDataUtil();
        // Province names are trimmed and blank or null entries are dropped, so picker indexes
        // refer to this cleaned array, not to the raw list.
        provinces = nonEmpty(areaDataUtil.getProvinces());

        provincePicker = new NumberPicker(context);
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinces.length - 1);
        provincePicker.setDisplayedValues(provinces);
        provincePicker.setWrapSelectorWheel(false);

        cityPicker = new NumberPicker(context);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setWrapSelectorWheel(false);

        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(provincePicker, lp);
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCitys(newVal);
            }
        });
        // Fills the city picker for the first province, which matches the province picker's
        // initial value of 0.
        showCitys(0);
    }

    /** 切换省份后刷新城市列表 */
    private void showCitys(int provinceIndex) {
        citys = nonEmpty(areaDataUtil.getCitysByProvince(provinces[provinceIndex]));
        // A province with no usable cities shows its own name as the single city, so the city
        // picker is never empty and getSelectedCity still returns a value.
        if (citys.length == 0) {
            citys = new String[]{provinces[provinceIndex]};
        }
        // 先清空显示值，避免新旧数组长度不一致时越界
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(citys.length - 1);
        cityPicker.setDisplayedValues(citys);
        cityPicker.setValue(0);
    }

    private static String[] nonEmpty(ArrayList<String> list) {
        ArrayList<String> result = new ArrayList<>();
        // Example: [" A ", "", null] yields ["A"].
        for (String s : list) {
            if (s != null && s.trim().length() > 0) {
                result.add(s.trim());
            }
        }
        return result.toArray(new String[result.size()]);
    }

    public String getSelectedProvince() {
        return provinces[provincePicker.getValue()];
    }

    public String getSelectedCity() {
        return citys[cityPicker.getValue()];
    }
}
