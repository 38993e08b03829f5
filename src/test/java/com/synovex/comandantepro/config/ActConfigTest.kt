/*
 * Exercises the account screen under Robolectric for three kinds of user: the owner, a member with
 * limited permissions, and a master who belongs to several companies. Each test seeds Firestore
 * with Empresa.sembrar, installs and saves a device config, and only then opens ActConfig, since
 * the screen reads both when created. The checks cover the licence label and its colour, the QR
 * image, which menu items are visible and what they start, and how GlobalStatic.config changes
 * when a join request is sent, accepted or a branch is switched.
 */
package com.synovex.comandantepro.config

import android.graphics.Color
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.synovex.comandantepro.ActConfig
import com.synovex.comandantepro.ActConfigEmpresa
import com.synovex.comandantepro.ActUsers
import com.synovex.comandantepro.CardActivity
import com.synovex.comandantepro.R
import com.synovex.comandantepro.core.Empresa
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J4: the account screen (user, company, licence), joining or re-entering a company, branches and the menu. */
@RunWith(RobolectricTestRunner::class)
class ActConfigTest {
    private val db get() = FirebaseFirestore.getInstance()

    private fun abrir(): ActConfig {
        // Idling after setup lets the Firestore reads started on creation finish before any
        // assertion.
        val a = Robolectric.buildActivity(ActConfig::class.java).setup().get()
        Empresa.idle()
        return a
    }

    private fun ActConfig.texto(id: Int) = findViewById<TextView>(id)

    @Test
    fun duenoVeLicenciaVencidaEnRojoQrYTodoElMenu() {
        // Company and device both hold a licence three days past, so the label shows that date in
        // red.
        Empresa.sembrar(Empresa.fecha(-3))
        Empresa.configDueno(Empresa.fecha(-3))
        val a = abrir()
        assertEquals("Licencia: ${Empresa.fecha(-3)}", a.texto(R.id.lblLicencia).text.toString())
        assertEquals(Color.RED, a.texto(R.id.lblLicencia).currentTextColor)
        assertEquals(Empresa.CORREO, a.texto(R.id.txtEmpresa).text.toString())
        assertEquals("Ana", a.texto(R.id.txtNombre).text.toString())
        // The QR image and all four menu items are expected for the owner, whose config has
        // maestro "1".
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.imgQR).visibility)
        assertTrue(listOf(a.navUsers, a.navConfig, a.navWeb, a.navPrinters).all { it!!.isVisible })

        // Each item starts its screen; nextStartedActivity consumes the intent, so the second
        // check sees only the second launch.
        a.onOptionsItemSelected(a.navUsers!!)
        assertEquals(ActUsers::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.onOptionsItemSelected(a.navConfig!!)
        assertEquals(ActConfigEmpresa::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun miembroConPermisoDeConfiguracionSoloVeEsaOpcion() {
        Empresa.sembrar()
        // A non-master user whose permissions allow configuration but not users.
        db.collection("Z03K_empresas/${Empresa.CORREO}/Z01K_usuarios").document("luis@correo.mx")
            .set(hashMapOf("nombre" to "Luis", "maestro" to "0", "configuracion" to true, "usuarios" to false), SetOptions.merge())
        Empresa.configDueno()
        // The device config is switched to this member and saved, since the screen reloads config
        // from preferences.
        GlobalStatic.config.googleKey = "luis@correo.mx"
        GlobalStatic.config.maestro = "0"
        // The licence is encrypted with the member's email minus the @, the same key rule
        // configDueno uses for the owner; 60 days ahead is not expired, so the label is not red.
        GlobalStatic.config.licencia = AESEncyption.encriptar(Empresa.fecha(60), "luiscorreo.mx")
        GlobalStatic.config.save(RuntimeEnvironment.getApplication())
        val a = abrir()
        assertNotEquals(Color.RED, a.texto(R.id.lblLicencia).currentTextColor)
        assertEquals(View.GONE, a.findViewById<View>(R.id.imgQR).visibility)
        // Order is users, configuration, web, printers: only configuration and printers show for
        // this member.
        assertEquals(listOf(false, true, false, true), listOf(a.navUsers, a.navConfig, a.navWeb, a.navPrinters).map { it!!.isVisible })
    }

    @Test
    fun otraEmpresaPorCorreoEnviaSolicitudYAlAceptarlaQuedaAceptado() {
        val otra = "sucursal@cafeteria.mx"
        Empresa.sembrar()
        db.collection("Z03K_empresas").document(otra)
            .set(hashMapOf("codigo" to "CAF02", "licencia" to Empresa.fecha(30), "nombre" to "Norte"), SetOptions.merge())
        Empresa.configDueno()
        val a = abrir()

        // An address with no company document.
        a.texto(R.id.txtEmpresa).text = "nadie@otra.mx"
        a.findViewById<View>(R.id.btningresar).performClick()
        Empresa.idle()
        // An unknown company leads to the card payment screen with the registration product
        // selected.
        assertEquals(CardActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(C001.inscripcion, GlobalStatic.idProductoComandante)

        a.texto(R.id.txtEmpresa).text = otra
        a.findViewById<View>(R.id.btningresar).performClick()
        // Advances the looper clock two seconds so delayed work runs too, not only work already
        // queued.
        Empresa.esperar(2)
        // A join request is written under the other company, keyed by the requester's email and
        // carrying the user name from the device config.
        assertEquals("Ana", Empresa.doc("Z03K_empresas/$otra/Z02K_solicitudes/${Empresa.CORREO}")!!["nombre"])
        assertEquals("Solicitud enviada", GlobalStatic.config.estatusNube)
        // The device already points at the requested company while the request is pending.
        assertEquals(otra, GlobalStatic.config.correoEmpresa)
        assertEquals("Solicitud enviada", a.texto(R.id.lblLicencia).text.toString())

        // the other company's master accepts
        db.collection("Z03K_empresas/$otra/Z01K_usuarios").document(Empresa.CORREO)
            .set(hashMapOf("nombre" to "Ana", "verMesas" to true), SetOptions.merge())
        Empresa.idle()
        assertEquals("Aceptado", GlobalStatic.config.estatusNube)
        // The permission set in the accepted user document is copied into the config.
        assertTrue(GlobalStatic.config.verMesas)
    }

    @Test
    fun maestroCambiaDeSucursal() {
        val norte = "norte@cafeteria.mx"
        Empresa.sembrar()
        db.collection("Z03K_empresas").document(norte)
            .set(hashMapOf("codigo" to "CAF02", "licencia" to Empresa.fecha(45), "nombre" to "Norte"), SetOptions.merge())
        // The owner is also a master of the branch, so switching to it needs no request.
        db.collection("Z03K_empresas/$norte/Z01K_usuarios").document(Empresa.CORREO)
            .set(hashMapOf("nombre" to "Ana", "maestro" to "1"), SetOptions.merge())
        // the branches as company settings link them (J27)
        val sucursales = arrayListOf(TblSucursales(Empresa.CORREO, "Cafeteria"), TblSucursales(norte, "Norte"))
        // Both companies carry the same multi-branch flag and JSON branch list.
        for (c in listOf(Empresa.CORREO, norte)) db.collection("Z03K_empresas").document(c)
            .set(hashMapOf("multiSucursal" to true, "sucursales" to Gson().toJson(sucursales)), SetOptions.merge())
        Empresa.configDueno()
        // The device config mirrors that state and is saved before the screen opens.
        GlobalStatic.config.multiSucursal = true
        GlobalStatic.configArray.sucursales = sucursales
        GlobalStatic.config.save(RuntimeEnvironment.getApplication())
        val a = abrir()
        val lista = a.findViewById<ListView>(R.id.ltsSucursales)
        assertEquals(View.VISIBLE, lista.visibility)
        // Position 1 is the second branch in the list built above.
        lista.performItemClick(null, 1, 1)
        Empresa.esperar(2)
        assertEquals(norte, GlobalStatic.config.correoEmpresa)
        assertEquals("Aceptado", GlobalStatic.config.estatusNube)
        // The stored licence is now the branch's date, still encrypted with the owner's email key.
        assertEquals(Empresa.fecha(45), AESEncyption.desencriptar(GlobalStatic.config.licencia, Empresa.CORREO.replace("@", "")))
        assertEquals("Licencia: ${Empresa.fecha(45)}", a.texto(R.id.lblLicencia).text.toString())
        // The previous company's entry is no longer marked as selected.
        assertFalse(GlobalStatic.configArray.sucursales.first { it.vchCorreo == Empresa.CORREO }.select)
    }
}
