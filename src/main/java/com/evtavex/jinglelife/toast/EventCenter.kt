/*
 * Declares event message types: three wrap one string that callers read through a getter, and the
 * other five carry no data and signal only by their type.
 */
package com.evtavex.jinglelife.toast

/**
 * des:事件总线
 */
class EventCenter {

    class ScanSuccess(private val message:String) {
        fun getMessage(): String = message
    }

    class RegisterMessage(private val message:String) {
        fun getMessage(): String = message
    }

    class FinishRegister

    class RefreshHome
    class RefreshMine

    class FinishForgetPassword

    class MessageLink(private val link:String) {
        fun getLink(): String = link
    }

    class FinishInfo
}
