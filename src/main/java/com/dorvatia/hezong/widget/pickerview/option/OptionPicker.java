package com.dorvatia.hezong.widget.pickerview.option;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 单列选择器：用系统的列表对话框，选中后回调所选下标
 */
public class OptionPicker {

    public interface OnOptionSelectListener {
        void onOptionSelect(int index);
    }

    private final Context context;
    private ArrayList<PickerItem> items = new ArrayList<>();
    private OnOptionSelectListener listener;

    public OptionPicker(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<PickerItem> items) {
        this.items = items;
    }

    /** 列表项即名称 */
    public void applyLabels() {
    }

    /** 样式沿用系统对话框 */
    public void applyStyle() {
    }

    /** 不循环、无默认项 */
    public void applyOptions() {
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = items.get(i).getName();
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onOptionSelect(which);
            }
        }).show();
    }
}
