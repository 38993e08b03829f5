/*
 * Pairs a required menuoriginal text with a menutext that defaults to empty.
 */
package com.synovex.comandantepro.model

class Z02K_SubMenu(var menuoriginal:String, var menutext:String = "")
