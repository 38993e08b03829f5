package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblMedidas
import com.google.gson.reflect.TypeToken

/* Class from function onCreate */
class ActIngredientesMedidasTypeToken : TypeToken<ArrayList<TblMedidas>>()
