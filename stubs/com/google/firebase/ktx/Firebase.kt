// Stand-in written for this project: replaces the object com.google.firebase.ktx.Firebase
// (Firebase common KTX), the receiver of the Firebase.auth extension.
package com.google.firebase.ktx

object Firebase
