package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPrecios
import com.google.gson.reflect.TypeToken

/* Class from function updateItem */
class ActIngredientesPreciosTypeToken : TypeToken<ArrayList<TblPrecios>>()
