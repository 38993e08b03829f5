// Stand-in written for this project: replaces the Firebase.auth extension of
// com.google.firebase.auth.ktx (Firebase Auth KTX).
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
