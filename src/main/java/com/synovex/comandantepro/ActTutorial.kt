/*
 * Runs a four-step setup screen whose panels paso1 to paso4 are shown one at a time by toggling
 * visibility from the floating buttons' click handlers. Step two needs a Google account picked
 * through Google Sign-In: setupGoogle launches the picker, and onActivityResult writes the
 * lowercased email into txtGoogle and txtGoogle2. Step three needs a non-empty company email,
 * which a tap on txtGoogle2 can fill. The system back key and the action bar's up arrow both lead
 * to Salir, which asks before finishing with RESULT_OK.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActTutorialBinding
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class ActTutorial : AppCompatActivity() {
    /**
     * Request code that lets onActivityResult recognize the sign-in result among other results.
     */
    private val GOOGLE_SIGN_IN: Int = 100

    private lateinit var binding: ActivityActTutorialBinding
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only devices whose isTablet resource is false are locked to portrait; tablets keep their
        // default rotation.
        if(!resources.getBoolean(R.bool.isTablet)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        binding = ActivityActTutorialBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The toasts and the exit dialog use this field, so they depend on onCreate having reached
        // this point.
        context = this;
        val actionbar = supportActionBar
        title = "Comandante ®"
        actionbar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.subtitle = GlobalStatic.noVersionApp
            it.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            it.elevation = 0f
        }

        binding.fabIniciar.setOnClickListener {
            binding.paso1.visibility = GONE
            binding.paso2.visibility = VISIBLE
        }

        binding.btnCuenta.setOnClickListener{
            setupGoogle()
        }

        binding.fabGoogle.setOnClickListener {
            // txtGoogle is filled by onActivityResult, so an empty field means no account has been
            // picked yet and step three stays hidden.
            if(binding.txtGoogle.text.toString()==""){
                Toast.makeText(context,"Debe de seleccionar una cuenta de google para continuar",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            binding.paso2.visibility = GONE
            binding.paso3.visibility = VISIBLE
            binding.txtCorreoEmpresa.requestFocus()
            showKeyboard()
        }

        // Going back from step three clears the company email, so that step starts empty when it
        // is reached again.
        binding.fabAtrasEmpresa.setOnClickListener {
            binding.paso2.visibility = VISIBLE
            binding.paso3.visibility = GONE
            binding.txtCorreoEmpresa.setText("")
            closeKeyboard()
        }

        // Tapping the shown Google email copies it into the company email field as a shortcut.
        binding.txtGoogle2.setOnClickListener{
            val email = binding.txtGoogle2.text.toString()
            binding.txtCorreoEmpresa.setText(email)
        }

        binding.fabEmpresa.setOnClickListener {
            // Only an exactly empty field is rejected; text made only of spaces passes this check.
            if(binding.txtCorreoEmpresa.text.toString()==""){
                Toast.makeText(context,"Debe de ingresar el correo de la empresa",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            binding.paso4.visibility = VISIBLE
            binding.paso3.visibility = GONE
            binding.txtNombre.requestFocus()

        }

        // Unlike the step-three back button, this keeps the company email and returns focus to it.
        binding.fabAtrasNombre.setOnClickListener{
            binding.paso4.visibility = GONE
            binding.paso3.visibility = VISIBLE
            binding.txtCorreoEmpresa.requestFocus()
        }

        // Selecting all on focus lets a new entry replace the old text when the user comes back to
        // a field.
        binding.txtCorreoEmpresa.setSelectAllOnFocus(true)
        binding.txtNombre.setSelectAllOnFocus(true)
    }

    /**
     * Used when leaving step three, after showKeyboard opened the keyboard for the company email
     * field.
     */
    fun closeKeyboard()
    {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    /**
     * Called right after focus moves to txtCorreoEmpresa, so the keyboard is up for typing the
     * company email.
     */
    fun showKeyboard()
    {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun setupGoogle(){

        // Asks for an ID token for the web client id in the resources, plus the email; only the
        // email is read back here.
        val googleConf: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        val googleClient: GoogleSignInClient = GoogleSignIn.getClient(this, googleConf)
        // Signing out before launching the intent drops the previously chosen account, so the
        // picker asks again instead of reusing it.
        googleClient.signOut()

        // The outcome comes back through onActivityResult under GOOGLE_SIGN_IN.
        startActivityForResult(googleClient.getSignInIntent(), GOOGLE_SIGN_IN)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code go only to the superclass.
        if(requestCode== GOOGLE_SIGN_IN){
            val task: Task<GoogleSignInAccount> =
                GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // getResult throws ApiException when sign-in failed, which the catch below
                // handles.
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                if (account != null) {
                    binding.txtGoogle.setText(account.email.toString().trim().lowercase())
                    binding.txtGoogle2.setText(account.email.toString().trim().lowercase())
                }else{
                    Toast.makeText(context,"Los datos no pueden estar vacios",Toast.LENGTH_LONG).show()
                }
            } catch (e: ApiException) {
                // 12501 means the user cancelled the sign-in
                if(!e.message.toString().contains("12501"))
                    // The failure is matched only by its message text; any message without that
                    // code is shown to the user as is.
                    Toast.makeText(context,e.message.toString(),Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow goes through the same exit confirmation as the back key.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // The default back handling is not called, so back never closes the screen directly; only
        // the dialog's "Si" button does.
        Salir()
    }

    /**
     * Button roles are reversed: the positive button reads "No" and only dismisses, while the
     * negative reads "Si" and finishes with RESULT_OK. Both are fetched in the show listener
     * because getButton returns them only once the dialog is shown.
     */
    fun Salir(){
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_baseline_logout_24)
        builder.setTitle("Comandante")
        builder.setMessage("¿Desea salir de la configuración?")
        builder.setPositiveButton("No", null)
        builder.setNegativeButton("Si", null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                dialog.dismiss()
            }
            val neutralButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            neutralButton.setOnClickListener {
                dialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        // Taps outside the dialog do not dismiss it, but cancelable stays at its default, so a
        // back press while it is open still closes it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
