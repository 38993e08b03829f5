/*
 * Checks the drivers' map. Each TblRepartidores document with latitude and longitude shows as a
 * marker, moves and deletions appear without reopening, and the toolbar search moves the camera to
 * a driver found by name. The test seeds Firestore itself, builds the activity and gets the map
 * through getMapAsync, idling between steps so callbacks run.
 */
package com.synovex.comandantepro.clientes

import android.os.Looper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.firestore.FirebaseFirestore
import com.synovex.comandantepro.ActGpsCliente
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J26: the delivery drivers' map (ActGpsCliente), opened from the board's menu. */
@RunWith(RobolectricTestRunner::class)
class ActGpsClienteTest {
    /**
     * A getter, so every use calls getInstance again after clearForTests.
     */
    private val db get() = FirebaseFirestore.getInstance()
    private val empresa = "pizzas@example.com"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * One document per driver; set replaces every field, so later calls move the driver.
     */
    private fun repartidor(id: String, vararg campos: Pair<String, Any>) =
        db.collection("Z03K_empresas").document("$empresa/TblRepartidores/$id").set(hashMapOf(*campos), null)
    /**
     * Title and coordinates of each marker, in the order the map keeps them.
     */
    private fun marcas(mapa: GoogleMap) = mapa.markers.map { Triple(it.title, it.position.latitude, it.position.longitude) }

    @Test
    fun marcaCadaRepartidorConPosicionEnVivoYLoBuscaPorNombre() {
        FirebaseFirestore.clearForTests()
        db.collection("Z03K_empresas").document(empresa).set(hashMapOf("codigo" to "P-9", "licencia" to "31/12/2099"), null)
        GlobalStatic.config = TblConfig(correoEmpresa = empresa, googleKey = empresa, maestro = "1",
            licencia = AESEncyption.encriptar("31/12/2099", empresa.replace("@", "")))
        repartidor("pedro@example.com", "nombre" to "Pedro", "latitud" to 19.43, "longitud" to -99.13)
        repartidor("juan@example.com", "nombre" to "Juan", "latitud" to 19.5, "longitud" to -99.2)
        // No coordinates, so no marker is expected for this driver.
        repartidor("sin@example.com", "nombre" to "Sin senal")

        val a = Robolectric.buildActivity(ActGpsCliente::class.java).setup().get()
        idle()
        var mapa: GoogleMap? = null
        (a.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { mapa = it }
        idle()
        assertEquals(listOf(Triple("Juan", 19.5, -99.2), Triple("Pedro", 19.43, -99.13)), marcas(mapa!!))
        // the camera goes to the first driver with a position
        assertEquals(19.5, mapa!!.cameraPosition.target.latitude, 0.0)

        // a driver moves, another leaves
        repartidor("juan@example.com", "nombre" to "Juan", "latitud" to 19.6, "longitud" to -99.3)
        // Deleting the document must remove that driver's marker.
        db.collection("Z03K_empresas").document("$empresa/TblRepartidores/pedro@example.com").delete()
        idle()
        assertEquals(listOf(Triple("Juan", 19.6, -99.3)), marcas(mapa!!))

        // The options menu is built by hand and passed in, so its search view can be reached.
        val menu = MenuBuilder(a)
        a.onCreateOptionsMenu(menu)
        (menu.findItem(R.id.navBuscar).actionView as SearchView).setQuery("jua", false)
        assertEquals(19.6, mapa!!.cameraPosition.target.latitude, 0.0)
        assertEquals(2, mapa!!.markers.size)
    }
}
