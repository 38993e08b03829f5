/*
 * Keeps the chosen picture in imagen, filled from the gallery, a camera preview or a list picture
 * loaded with Picasso. Nothing is written until save: guardarImagen compresses imagen to JPEG once
 * and uses the same bytes for the file and, in logo mode, for a Base64 copy kept in the config and
 * Firestore. Cancel and a finished logo save both clear GlobalStatic.guardarLogo, so the next
 * visit saves a product picture.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterProductosImagenes
import com.synovex.comandantepro.databinding.ActivityActImagenBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Picks a picture from the gallery, the camera or the shared image list and saves it as JPEG under
 * the public Pictures folder: "logoApp.jpg" while GlobalStatic.guardarLogo is set (ActConfigPrinter,
 * ActDevicesBluetooth), otherwise "<idFirebase>.jpg" of GlobalStatic.currencyProducto
 * (ActProductoAdd). The callers reload the picture from that file when this screen closes.
 */
class ActImagen : AppCompatActivity() {

    private lateinit var binding: ActivityActImagenBinding
    private var imagen: Bitmap? = null

    /**
     * Launchers are registered as fields because the Activity Result API requires registration
     * before the activity starts.
     */
    private val resultGaleria = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The uri is null when the picker is left without a choice, and decodeStream can give
            // null for unreadable content; mostrarImagen ignores null.
            contentResolver.openInputStream(uri)?.use { mostrarImagen(BitmapFactory.decodeStream(it)) }
        }
    }

    /**
     * TakePicturePreview returns a small preview bitmap, or null when cancelled.
     */
    private val resultCamara = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        mostrarImagen(bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActImagenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.gallery.setOnClickListener { resultGaleria.launch("image/*") }
        binding.cameraLayout.setOnClickListener { resultCamara.launch(null) }

        // The shared pictures (ActProductos loads them) hold the picture's address in idFirebase.
        binding.listImages.adapter = AdapterProductosImagenes(this, GlobalStatic.listaImagenes)
        binding.listImages.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as TblProductos
            Picasso.get().load(item.idFirebase).into(binding.image, object : Callback {
                override fun onSuccess() {
                    // Read back from the view after Picasso sets it; if the drawable is not a
                    // BitmapDrawable, imagen becomes null and save asks for a picture again.
                    imagen = (binding.image.drawable as? BitmapDrawable)?.bitmap
                }

                override fun onError(e: Exception?) {
                    Toast.makeText(this@ActImagen, "No se pudo cargar la imagen", Toast.LENGTH_SHORT).show()
                }
            })
        }

        binding.cancel.setOnClickListener {
            GlobalStatic.guardarLogo = false
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.save.setOnClickListener { guardarImagen() }
    }

    private fun mostrarImagen(bitmap: Bitmap?) {
        // A null bitmap keeps the previous picture.
        if (bitmap == null) return
        imagen = bitmap
        binding.image.setImageBitmap(bitmap)
    }

    private fun guardarImagen() {
        val bitmap = imagen
        if (bitmap == null) {
            Toast.makeText(this, "Selecciona una imagen", Toast.LENGTH_SHORT).show()
            return
        }
        val bytes = ByteArrayOutputStream()
        // JPEG at quality 90; these bytes feed both the file and the Base64 logo.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // mkdirs does nothing when the folder already exists.
        imagesDir.mkdirs()
        val nombre = if (GlobalStatic.guardarLogo) "logoApp.jpg" else GlobalStatic.currencyProducto.idFirebase + ".jpg"
        // The same name is reused each time, so the previous file is overwritten.
        File(imagesDir, nombre).writeBytes(bytes.toByteArray())

        if (GlobalStatic.guardarLogo) {
            // The ticket logo lives in the config; other devices fetch Z03K_logos when the
            // company's updateLogo stamp changes.
            val logo = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
            val fecha = GlobalStatic.getCurrentTimeStamp()
            // The config is saved locally before the Firestore writes, which are not awaited.
            GlobalStatic.config.imglogo = logo
            GlobalStatic.config.updateLogo = fecha
            GlobalStatic.config.save(this)
            val mDatabase = FirebaseFirestore.getInstance()
            mDatabase.collection("Z03K_logos").document(GlobalStatic.config.correoEmpresa)
                .set(hashMapOf("logo" to logo), SetOptions.merge())
            mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .set(hashMapOf("updateLogo" to fecha), SetOptions.merge())
            // Cleared so the next visit saves a product picture.
            GlobalStatic.guardarLogo = false
        }
        setResult(Activity.RESULT_OK)
        finish()
    }
}
