package com.synovex.comandantepro.core

import android.os.Looper
import android.provider.Settings
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/**
 * A cafeteria as its back office leaves it in Firestore (company document with codigo and licencia,
 * the owner's user document, its product catalogue), and the config a login leaves on the device.
 */
object Empresa {
    const val CORREO = "dueno@cafeteria.mx"

    /** Today plus dias, in the given date format. */
    fun fecha(dias: Int, formato: String = "dd/MM/yyyy"): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, dias)
        return SimpleDateFormat(formato, Locale.US).format(cal.time)
    }

    fun sembrar(licencia: String = fecha(60)) {
        FirebaseFirestore.clearForTests()
        val empresa = FirebaseFirestore.getInstance().collection("Z03K_empresas").document(CORREO)
        empresa.set(hashMapOf("codigo" to "CAF01", "licencia" to licencia, "nombre" to "Cafeteria",
            "usuarios" to 1, "update" to "20261201", "password" to "1234"), SetOptions.merge())
        empresa.collection("Z01K_usuarios").document(CORREO)
            .set(hashMapOf("nombre" to "Principal", "maestro" to "1"), SetOptions.merge())
        empresa.collection("Z20K_productos").document("productos").set(hashMapOf("listaproductos" to
            """[{"vchDescripcion":"Cafe americano","monPrecio":"35","vchTipo":"1. Bebidas","idFirebase":"p1"}]"""),
            SetOptions.merge())
        idle()
    }

    /** The config a login of the owner leaves (saved, since every screen reloads it from the preferences). */
    fun configDueno(licencia: String = fecha(60)) {
        GlobalStatic.configArray = TblConfigArray()
        GlobalStatic.config = TblConfig(correoEmpresa = CORREO, googleKey = CORREO, maestro = "1",
            vchNombreUsuario = "Ana", vchEmpresa = "Cafeteria", estatusNube = "Aceptado",
            licencia = AESEncyption.encriptar(licencia, CORREO.replace("@", "")))
        GlobalStatic.config.save(RuntimeEnvironment.getApplication())
    }

    /** The device: the permissions ActLogon asks for granted, and its ANDROID_ID. */
    fun equipo(androidId: String = "tel-caja-01") {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*GlobalStatic.permisosBluetooth())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, androidId)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun esperar(segundos: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos))

    fun doc(ruta: String): Map<String, Any>? {
        val task = FirebaseFirestore.getInstance().collection(ruta.substringBeforeLast('/'))
            .document(ruta.substringAfterLast('/')).get()
        idle()
        return task.result!!.data
    }
}
