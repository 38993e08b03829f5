/*
 * Drives the company settings screen under Robolectric against the Firestore data the helpers
 * seed. It checks that edits reach both the device's saved TblConfig and the company's Firestore
 * document only after leaving with a confirmed save. preparar seeds the owner's company, a
 * non-master member, a licensed second company and one with no licence, then installs the owner's
 * config, so abrir must run after it. salirGuardando is the shared exit path: it presses back and
 * answers the save dialog, and every check on stored values follows it.
 */
package com.synovex.comandantepro.config

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.synovex.comandantepro.ActConfigEmpresa
import com.synovex.comandantepro.ActConfigPrinter
import com.synovex.comandantepro.R
import com.synovex.comandantepro.core.Empresa
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J27: company settings, saved on leaving to the preferences, the company and each linked branch. */
@RunWith(RobolectricTestRunner::class)
class ActConfigEmpresaTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read through a getter, so every use calls getInstance again instead of keeping an instance
     * captured when the test object is built.
     */
    private val db get() = FirebaseFirestore.getInstance()
    /**
     * The second company that the branch test links; preparar gives it a licence but no membership
     * for the owner.
     */
    private val norte = "norte@cafeteria.mx"

    @Before
    fun preparar() {
        // Clears and reseeds Firestore, so each test starts from the same company data; it must
        // come before the writes below or they would be wiped.
        Empresa.sembrar()
        // A member without master rights, so the inventory-admin spinner has a second user to
        // choose in the first test.
        db.collection("Z03K_empresas/${Empresa.CORREO}/Z01K_usuarios").document("luis@correo.mx")
            .set(hashMapOf("nombre" to "Luis", "maestro" to "0"), SetOptions.merge())
        // A licensed company whose user list holds only its own account, so adding it as a branch
        // is first refused as not belonging.
        db.collection("Z03K_empresas").document(norte)
            .set(hashMapOf("codigo" to "CAF02", "licencia" to Empresa.fecha(30), "nombre" to "Norte"), SetOptions.merge())
        db.collection("Z03K_empresas/$norte/Z01K_usuarios").document(norte).set(hashMapOf("nombre" to "Beto"), SetOptions.merge())
        // No licencia field here, which the branch test expects to be rejected as an invalid
        // licence.
        db.collection("Z03K_empresas").document("sinlicencia@cafeteria.mx").set(hashMapOf("codigo" to "CAF03"), SetOptions.merge())
        // Installs and saves the owner's config after seeding, because the screen reloads it from
        // preferences when opened.
        Empresa.configDueno()
        // Starting value of adminInventa, so choosing another user in the spinner is a real
        // change.
        GlobalStatic.config.adminInventa = Empresa.CORREO
    }

    private fun abrir(): ActConfigEmpresa {
        // setup() runs create, start and resume; the idle afterwards lets the Firestore reads
        // started there deliver before the test touches views.
        val a = Robolectric.buildActivity(ActConfigEmpresa::class.java).setup().get()
        Empresa.idle()
        return a
    }

    private fun ActConfigEmpresa.escribir(id: Int, texto: String) = findViewById<EditText>(id).setText(texto)

    /** Back, then "Si" in "¿Desea guardar los cambios?". */
    private fun salirGuardando(a: ActConfigEmpresa) {
        // Cleared so getLatestDialog below can only return the dialog raised by this back press.
        ShadowDialog.reset()
        a.onBackPressed()
        Empresa.idle()
        // The cast fails if back finished the screen without asking, as it does when nothing
        // changed.
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // In this dialog the confirming answer is wired to the negative button.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Empresa.idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun cambiosSeGuardanAlSalirEnPreferenciasYEmpresa() {
        val a = abrir()
        a.escribir(R.id.txtNombre, "Cafeteria Centro")
        a.escribir(R.id.txtPassword, "9876")
        // Times are stored in minutes: "18:00" becomes 18 * 60 = 1080, and the bare "2" is read as
        // two hours, 120.
        a.escribir(R.id.txtInicio, "18:00")
        a.escribir(R.id.txtFin, "2")
        a.escribir(R.id.txtDepositos, "1500")
        a.escribir(R.id.txtCorteCaja, "3")
        // Each click flips the switch from its loaded state; the checks below expect credit on and
        // income/expenses off afterwards.
        a.findViewById<View>(R.id.swCredito).performClick()
        a.findViewById<View>(R.id.swIngresosGastos).performClick()
        val spinner = a.findViewById<Spinner>(R.id.adminInventa)
        // Selects by displayed name; first() throws if the member seeded in preparar is missing,
        // and the saved value expected is that member's email, not the name.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Luis" })
        salirGuardando(a)

        val guardada = TblConfig().open(app)
        assertEquals(listOf("Cafeteria Centro", "9876", 18 * 60, 2 * 60, 1500, 3, "luis@correo.mx"),
            listOf(guardada.vchEmpresa, guardada.vchPasswordAcceso, guardada.inicio, guardada.fin,
                guardada.depositosCada, guardada.limitarCorteCaja, guardada.adminInventa))
        assertTrue(guardada.isCredito && !guardada.ingresosGastos)
        val empresa = Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!
        // Firestore returns numbers as Long, so any Int is widened before comparing; codigo must
        // come through the save untouched.
        assertEquals(listOf("Cafeteria Centro", "9876", 1080L, 120L, true, false, 1500L, 3L, "luis@correo.mx", "CAF01"),
            listOf(empresa["nombre"], empresa["password"], empresa["inicio"], empresa["fin"], empresa["isCredito"],
                empresa["ingresosGastos"], empresa["DepositosCada"], empresa["limitarCorteCaja"], empresa["adminInventa"],
                empresa["codigo"]).map { if (it is Int) it.toLong() else it })
    }

    @Test
    fun cambiosDeLaImpresoraSeGuardanConLaEmpresa() {
        val a = abrir()
        // The printer menu item starts ActConfigPrinter for a result; the intent it was given is
        // replayed into a real printer activity below.
        a.onOptionsItemSelected(RoboMenuItem(R.id.navPrinter))
        val pedido = shadowOf(a).nextStartedActivityForResult
        val p = Robolectric.buildActivity(ActConfigPrinter::class.java, pedido.intent).setup().get()
        p.findViewById<EditText>(R.id.txtInicio).setText("4")
        p.findViewById<EditText>(R.id.txtFin).setText("2")
        // Back sets the printer screen's result code, which receiveResult then delivers to the
        // company screen as the platform would.
        p.onBackPressed()
        shadowOf(a).receiveResult(pedido.intent, shadowOf(p).resultCode, null)
        salirGuardando(a)

        val guardada = TblConfig().open(app)
        // The printer values reach the company screen only through that result and are persisted
        // by the company screen's own save.
        assertEquals(listOf(4, 2), listOf(guardada.comEspIni, guardada.comEspFin))
        val empresa = Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!
        // Read through Number, since the stored type may be Int or Long.
        assertEquals(listOf(4L, 2L), listOf(empresa["ComEspIni"], empresa["ComEspFin"]).map { (it as Number).toLong() })
    }

    @Test
    fun horarioQueNoCruzaLaMedianocheSeRechazaYSinCambiosSaleSinPreguntar() {
        val a = abrir()
        // 08:00 to 22:00 stays within one day, which the screen is expected to reject as a
        // schedule that does not cross midnight.
        a.escribir(R.id.txtInicio, "08:00")
        a.escribir(R.id.txtFin, "22:00")
        a.onBackPressed()
        assertEquals("Horario invalido", ShadowToast.getTextOfLatestToast())
        // The invalid schedule keeps the screen open.
        assertFalse(a.isFinishing)

        // back to the saved settings: nothing to ask
        a.escribir(R.id.txtInicio, "00:00")
        // Restoring the loaded values ("00:00" and an empty end) leaves nothing changed, so back
        // finishes with no save dialog.
        a.escribir(R.id.txtFin, "")
        ShadowDialog.reset()
        a.onBackPressed()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(a.isFinishing)
        // The seeded password remains, showing that no save happened.
        assertEquals("1234", Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["password"])
    }

    @Test
    fun sucursalSeAgregaTrasVerificarlaYSeEnlazaAlGuardar() {
        val a = abrir()
        // Multi-branch mode is switched on before any branch is added.
        a.findViewById<View>(R.id.swMulti).performClick()
        fun agregar(correo: String) {
            a.escribir(R.id.txtEmpresa, correo)
            a.findViewById<View>(R.id.fabAdd).performClick()
            // Each check queries Firestore, so the looper is drained before the toast is read.
            Empresa.idle()
        }
        agregar("nadie@otra.mx")
        assertEquals("Empresa no registrada", ShadowToast.getTextOfLatestToast())
        agregar("sinlicencia@cafeteria.mx")
        assertEquals("Licencia invalida de la empresa", ShadowToast.getTextOfLatestToast())
        agregar(norte)
        assertEquals("No pertenece a la empresa", ShadowToast.getTextOfLatestToast())
        // Making the owner a user of the second company is what lets the next attempt pass the
        // membership check.
        db.collection("Z03K_empresas/$norte/Z01K_usuarios").document(Empresa.CORREO).set(hashMapOf("nombre" to "Ana"), SetOptions.merge())
        agregar(norte)
        // The accepted branch appears in the list; the repeat attempt below is refused with its
        // own toast.
        assertEquals(1, a.findViewById<ListView>(R.id.ltsSucursales).adapter.count)
        agregar(norte)
        assertEquals("Empresa existente", ShadowToast.getTextOfLatestToast())
        salirGuardando(a)

        // Linking is written to the branch's document too, not only to the owner's.
        val sucursal = Empresa.doc("Z03K_empresas/$norte")!!
        assertEquals(true, sucursal["multiSucursal"])
        assertTrue(sucursal["sucursales"].toString().contains(norte))
        assertEquals(true, Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["multiSucursal"])
        // The branch list is read from GlobalStatic.configArray after reopening the saved config,
        // so it reflects what was persisted.
        assertEquals(listOf(norte), TblConfig().open(app).let { GlobalStatic.configArray.sucursales.map { it.vchCorreo } })

        // removing it unlinks the branch
        val b = abrir()
        val lista = b.findViewById<ListView>(R.id.ltsSucursales)
        // Tapping a branch asks for confirmation; the positive button removes it from the list at
        // once.
        lista.performItemClick(null, 0, 0)
        Empresa.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(0, lista.adapter.count)
        salirGuardando(b)
        // After saving, the branch's list is an empty JSON array and its multi-branch flag is off.
        assertEquals(listOf("[]", false), Empresa.doc("Z03K_empresas/$norte")!!.let { listOf(it["sucursales"], it["multiSucursal"]) })
    }
}
