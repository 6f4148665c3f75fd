/*
 * Defines a presenter contract whose only operation is a parameterless start.
 */
package com.evtavex.jinglelife.base

interface BasePresenter {
    fun start()
}
