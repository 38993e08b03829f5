/*
 * Shows delivery people as markers on a Google Map and keeps them current from a Firestore
 * subcollection under the company document. onCreate inflates the layout and requests the map
 * asynchronously. onMapReady stores the map and attaches a snapshot listener, and each snapshot
 * applies its added, modified and removed documents to listaParticipantes before showMap redraws
 * every marker. Typing three or more characters in the search box finds the first name that
 * contains the text and adds a green marker with the camera moved to it. The listener is detached
 * on back navigation and on destroy.
 */
package com.synovex.comandantepro

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import com.synovex.comandantepro.databinding.ActivityActGpsClienteBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblRepartidores
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class ActGpsCliente : AppCompatActivity(), OnMapReadyCallback {
    /**
     * Set only in onMapReady; the drawing methods dereference it with !!, and the listener that
     * triggers them is started only after it is assigned.
     */
    private var mMap: GoogleMap? = null
    private lateinit var binding : ActivityActGpsClienteBinding
    var cameraPosition: CameraPosition? = null
    private var camaraini = true
    /**
     * Stays true until the first marker with coordinates is drawn; after that, automatic redraws
     * never move the camera and only a search does.
     */
    var moverCamara = true
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Local mirror of the Firestore subcollection, matched to documents by the document id stored
     * in correo.
     */
    var listaParticipantes = ArrayList<TblRepartidores>()
    private var context: Context? = null
    /**
     * Kept so the listener can be detached in onBackPressed and onDestroy.
     */
    var registrationParticipantes: ListenerRegistration? = null
    var selectRepartidor = TblRepartidores()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait before super.onCreate, while devices whose R.bool.isTablet
        // is true can rotate.
        if (!resources.getBoolean(R.bool.isTablet)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        binding = ActivityActGpsClienteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context =this
        setTitle("Repartidores")

        val actionbar = supportActionBar
        //set back button
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)//set back button
        }


        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment

        // Listening starts from the onMapReady callback, so no snapshot is handled before the map
        // exists.
        mapFragment.getMapAsync(this)

    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        listenerRepartidores()
    }

    private fun listenerRepartidores() {
            // The path is Coleccion.z03K_empresas, then the document named by the company email in
            // GlobalStatic.config, then the TblRepartidores subcollection.
            val docRef: CollectionReference = mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa).collection("TblRepartidores")

                registrationParticipantes= docRef.addSnapshotListener { snapshots, e ->
                    if (e != null) {
                        // On error, the callback returns without touching the list or the map.
                        Log.w(null, "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    // Collects whether any change was applied, so the map is redrawn once per
                    // snapshot instead of once per change.
                    var actualizar = false
                    for (dc in snapshots!!.documentChanges) {
                        when (dc.type) {
                            DocumentChange.Type.ADDED -> {
                                // The first added document id becomes the default selection, but
                                // only while nothing is selected yet.
                                if (selectRepartidor.correo==""){
                                    selectRepartidor.correo= dc!!.document!!.id!!
                                }

                                // Fields are read through toString and valorDouble, so a missing
                                // coordinate becomes the string "null", parses to 0.0 and hides
                                // that marker.
                                listaParticipantes!!.add(
                                    TblRepartidores(
                                        dc.document.data["nombre"].toString(),
                                        dc.document.id!!,
                                        "",
                                        valorDouble(dc.document.data["longitud"].toString()),
                                        valorDouble(dc.document.data["latitud"].toString())
                                    )

                                )
                                actualizar = true


                            }
                            DocumentChange.Type.MODIFIED -> {
                                // Matches on the trimmed document id and updates only the
                                // coordinates, keeping the name from when the entry was added;
                                // with no match, the list is unchanged but the map is still
                                // redrawn.
                                for (i in 0..listaParticipantes.size - 1) {
                                    if (listaParticipantes!![i].correo == dc!!.document!!.id!!.trim()) {
                                        listaParticipantes!![i].latitud = valorDouble(dc.document!!.data["latitud"].toString())
                                        listaParticipantes!![i].longitud = valorDouble(dc.document!!.data["longitud"].toString())
                                        break
                                    }
                                }
                                actualizar = true
                            }
                            DocumentChange.Type.REMOVED -> {
                                for (i in 0..listaParticipantes!!.size - 1) {
                                    if (listaParticipantes!![i].correo.trim() == dc!!.document.id.trim() ) {
                                        // The loop breaks right after removeAt, so it never
                                        // indexes past the shortened list.
                                        listaParticipantes!!.removeAt(i)
                                        break
                                    }
                                }
                                actualizar = true
                            }
                        }
                    }
                    if (actualizar){
                        showMap()
                    }
                }

    }
    fun showMap(){
        // Clearing removes every marker, including a green search highlight, which is why it
        // disappears on the next snapshot that changes anything.
        mMap!!.clear()

        listaParticipantes.forEach { item ->
            repartidorGps(item)
            camaraini = false
        }
    }

    fun repartidorGps(repartidor:TblRepartidores){
        // A 0.0 in either coordinate counts as no location; for example, latitude 0.0 with
        // longitude -99.1 is not drawn.
        if (repartidor.latitud != 0.0 && repartidor.longitud != 0.0) {
            val perth = LatLng(repartidor.latitud, repartidor.longitud)
            var markerOptions = MarkerOptions()
                .position(perth)
                .title(repartidor.nombre)
                .icon(getMarkerIcon("#FE9A2E"))
            val locationMarker: Marker? = mMap!!.addMarker(markerOptions)
            // Only the first drawn marker gets the info window and the zoom-16 camera move,
            // because moverCamara is cleared right after it.
            if (moverCamara) {
                locationMarker!!.showInfoWindow()
                cameraPosition = CameraPosition.Builder()
                    .target(perth).zoom(16f).build()
                mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition!!))
            }
            moverCamara = false


        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mnu_solo_buscar, menu)
        val searchView = menu!!.findItem(R.id.navBuscar).actionView as SearchView
        searchView.setIconified(false)
        searchView.setIconifiedByDefault(false)
        val closeButton = searchView.findViewById(R.id.search_close_btn) as ImageView
        closeButton.setImageResource(R.drawable.ic_baseline_close_32)

        searchView.setQueryHint("Buscar...")
        searchView.setIconifiedByDefault(true)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    // Queries shorter than three characters are ignored; null text throws at !!
                    // and the empty catch swallows it.
                    if(newText.toString().length >=3 )
                        buscaRepartidor(newText!!)
                }catch (e:Exception){

                }

                // Returning true marks the text change as handled.
                return true
            }
        })
        return true
    }

    fun buscaRepartidor(nombre:String){
        // Takes the first entry whose name contains the query, ignoring case; for example, "ana"
        // matches "Juana".
        val pos = listaParticipantes.indexOfFirst {
            it.nombre.contains(nombre, true)
        }

        if (pos !=-1){
            // The selection is updated even when the match has no coordinates and so gets no
            // marker.
            selectRepartidor.correo=listaParticipantes[pos].correo
            moverGps(listaParticipantes[pos])
        }

    }

    fun moverGps(cliente:TblRepartidores){
        // The green marker is added on top of the existing orange one without clearing the map.
        if (cliente.latitud !=0.0 && cliente.longitud!=0.0){

            val perth = LatLng(cliente.latitud, cliente.longitud)
            val markerOptions = MarkerOptions()
                .position(perth)
                .title(cliente.nombre)
                .icon(getMarkerIcon("#0B610B"))
            val locationMarker: Marker? = mMap!!.addMarker(markerOptions)
            locationMarker!!.showInfoWindow()
            cameraPosition = CameraPosition.Builder()
                .target(perth).zoom(16f).build()
            mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition!!))
        }

    }
    /**
     * Default markers take only a hue, so the hex color is converted to HSV and its saturation and
     * value are dropped.
     */
    fun getMarkerIcon(color:String):BitmapDescriptor{
        val hsv = FloatArray(3);
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }


    /**
     * Returns 0.0 for null, for the string "null" or for any unparsable text; for example, "19.43"
     * gives 19.43 and "abc" gives 0.0.
     */
    fun valorDouble( valor:String?):Double {
        var valor2:Double = 0.0
        try {
             valor2 = valor!!.toDouble()
        }catch (e:Exception){

        }
        return valor2
    }



    /**
     * Delegates to onBackPressed so that the listener is removed before leaving.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }
    override fun onBackPressed() {
        // Removal sits inside a try, so a registration that was never attached does not stop
        // navigation.
        try {
            registrationParticipantes!!.remove()
        }catch (e:Exception){

        }
        registrationParticipantes= null
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Covers exits other than back; the safe call skips the removal when onBackPressed already
        // cleared the registration.
        registrationParticipantes?.remove()
        registrationParticipantes = null
        super.onDestroy()
    }

}
