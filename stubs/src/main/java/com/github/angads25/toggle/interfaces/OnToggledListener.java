/*
 * Stand-in for toggle (com.github.angads25.toggle), which no registry here serves: the listener a
 * switch tells, when the user turns it, its new state.
 */
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.model.ToggleableView;

public interface OnToggledListener {
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
