// Stand-in written for this project: replaces the toObject() extension of
// com.google.firebase.firestore.ktx (Cloud Firestore KTX). Turns a document's fields back into an
// object with Gson; null when the document does not exist.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentSnapshot
import com.google.gson.Gson

inline fun <reified T : Any> DocumentSnapshot.toObject(): T? {
    val fields = data ?: return null
    val gson = Gson()
    return gson.fromJson(gson.toJsonTree(fields), T::class.java)
}
