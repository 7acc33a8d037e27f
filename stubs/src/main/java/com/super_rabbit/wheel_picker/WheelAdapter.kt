/*
 * Stand-in for the wheel picker (com.super_rabbit.wheel_picker), which no registry here serves:
 * what a wheel picker asks of its adapter, the range of its indexes and the label at each. The
 * app's one adapter of it (CreateEventActivity.WPDayPickerAdapter) is used by no view, so the
 * picker view itself is not here.
 */
package com.super_rabbit.wheel_picker

interface WheelAdapter {
    val maxIndex: Int
    val minIndex: Int

    fun getValue(position: Int): String

    fun getPosition(vale: String): Int

    fun getTextWithMaximumLength(): String
}
