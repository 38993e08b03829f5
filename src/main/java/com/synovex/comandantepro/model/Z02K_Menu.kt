/*
 * Holds a menu's original and display text with its submenu and subletras lists.
 */
package com.synovex.comandantepro.model

class Z02K_Menu(
        var menuoriginal: String,
        var menutext: String = "",
        var submenu: ArrayList<Z02K_SubMenu> = ArrayList(),
        var subletras: ArrayList<String> = ArrayList()
)
