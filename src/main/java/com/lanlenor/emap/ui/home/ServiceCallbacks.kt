package com.lanlenor.emap.ui.home

/**
 * Declares a single no-argument callback, doSomething, for implementers to supply.
 */
interface ServiceCallbacks {
    fun doSomething()
}
