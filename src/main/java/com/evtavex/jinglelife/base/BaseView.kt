// MVP 视图基接口：持有对应的 presenter
package com.evtavex.jinglelife.base

interface BaseView<T> {
    var presenter: T
}
