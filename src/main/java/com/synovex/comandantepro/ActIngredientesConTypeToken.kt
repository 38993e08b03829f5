package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblIngredientes
import com.google.gson.reflect.TypeToken

/* Class from function onCreate */
class ActIngredientesConTypeToken : TypeToken<ArrayList<TblIngredientes>>()
