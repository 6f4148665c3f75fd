// 欢迎页初始化返回中的底部栏项（本应用不使用其内容）
package com.evtavex.jinglelifeclinic.bean;

import java.io.Serializable;

/**
 * Declares no fields; it exists only as a Serializable type.
 */
public class TabBarsBean implements Serializable {
}
