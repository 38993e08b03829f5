package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblIngredientes
import com.google.gson.reflect.TypeToken

/* Class from function onCreate */
class ActIngredientesOnCreateArrayTutorialType1 : TypeToken<ArrayList<TblIngredientes>>()
