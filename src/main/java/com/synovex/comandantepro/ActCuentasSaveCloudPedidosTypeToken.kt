/*
 * Gson TypeToken subclass that keeps the ArrayList<TblPedidos> element type available at runtime
 * for deserialization.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ActCuentasSaveCloudPedidosTypeToken : TypeToken<ArrayList<TblPedidos>>()
