/*
 * Keeps the generic ArrayList of String type so Gson can rebuild that list.
 */
package com.synovex.comandantepro

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ShowVozPalabrasTypeToken : TypeToken<ArrayList<String>>()
