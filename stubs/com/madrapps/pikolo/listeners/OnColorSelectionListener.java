// Stand-in for Pikolo's OnColorSelectionListener: what HSLColorPicker reports while touched.
package com.madrapps.pikolo.listeners;

public interface OnColorSelectionListener {

    void onColorSelectionStart(int color);

    void onColorSelected(int color);

    void onColorSelectionEnd(int color);
}
