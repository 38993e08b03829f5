/*
 * Lets the user turn Bluetooth on or off, lists paired and newly discovered devices, and picks one
 * as the first or second printer. GlobalStatic is the shared state: it chooses which printer slot
 * a tap fills, whether to connect at once or only select, and it supplies the paired devices and
 * the connection service. Turning the adapter on or off fires a broadcast that reruns
 * StatusBluetooth. StatusBluetooth rebuilds the paired list through vinculados, then goes through
 * the location permission check to disponibles, which starts discovery. Each device found during
 * discovery is added to the second list.
 */
package com.synovex.comandantepro

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActBluetoothBinding
import com.synovex.comandantepro.printers.AdapterDevices
import com.synovex.comandantepro.printers.Dispositivos
import com.synovex.comandantepro.utils.GlobalStatic
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Also implements EasyPermissions.PermissionCallbacks; both of its callbacks are left empty at the
 * end of the class.
 */
class ActBluetooth : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    private lateinit var binding: ActivityActBluetoothBinding

    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * Holds the paired devices, rebuilt by every call to vinculados. mReceiver checks it so that a
     * paired device is never also shown under available devices.
     */
    var listaDispositivos = ArrayList<Dispositivos>()

    val RC_BLUETOOTH = 0

    var mBTAdapter: BluetoothAdapter? = null
    /**
     * Holds the devices found during discovery; StatusBluetooth swaps in a new empty list when
     * Bluetooth is off.
     */
    var listaDisponibles = ArrayList<Dispositivos>()
    var pairedDeviceAdapter: AdapterDevices? = null
    var adapterDisponibles: AdapterDevices? = null
    /**
     * The single item in either list whose select flag is true; a tap clears its flag before
     * marking the new item.
     */
    var selectDispositivo: Dispositivos? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // capturamos el modo requerido de orientación
        val isTablet = resources.getBoolean(R.bool.isTablet)
        // This runs before super.onCreate, so phones are locked to portrait and only tablets
        // rotate.
        if (!isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)

        binding = ActivityActBluetoothBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = "Bluetooth"

        context = this
        activity = this

        // Publishes this screen's help text view globally; onBackPressed and onDestroy clear it
        // again.
        GlobalStatic.textAyuda3 = binding.txtAyuda

        // disponibles
        listaDisponibles = ArrayList()
        // This is the first adapter for the available list. StatusBluetooth replaces it when the
        // adapter is off, so mReceiver always works on the current pair of list and adapter
        // fields.
        adapterDisponibles = AdapterDevices(activity, listaDisponibles)
        binding.lvDisponibles.adapter = adapterDisponibles

        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.elevation = 0f
        }

        // listar los dispositivos enlazados
        mBTAdapter = BluetoothAdapter.getDefaultAdapter()
        ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
        // If bonded devices cannot be read because of a SecurityException, an empty set is used,
        // so btArrayB becomes a zero-length array instead of the screen failing.
        val bt = try {
            mBTAdapter?.bondedDevices ?: emptySet<BluetoothDevice>()
        } catch (e: SecurityException) {
            emptySet<BluetoothDevice>()
        }
        // The array is sized to the bonded set and filled in the set's iteration order; for
        // example, 3 bonded devices fill indexes 0 to 2.
        GlobalStatic.btArrayB = arrayOfNulls(bt.size)
        var index = 0
        for (device in bt) {
            GlobalStatic.btArrayB!![index] = device
            index++
        }

        // solicitar los permisos de bluetooth
        setupBluetooth()

        // verificar el estado del bluetooth
        StatusBluetooth()
        // Every adapter state change reruns StatusBluetooth; this receiver is unregistered in
        // onDestroy.
        registerReceiver(mStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        // When checked, the switch asks for the adapter to be enabled; when unchecked, it asks for
        // it to be disabled; either way the screen is then refreshed. StatusBluetooth sets
        // isChecked itself, and a changed value fires this listener again.
        binding.swBluetooth.setOnCheckedChangeListener { compoundButton, b ->
            if (binding.swBluetooth.isChecked) {
                openBluetooh(context, true, false)
            } else {
                openBluetooh(context, true, true)
            }
            StatusBluetooth()
        }

        // A tap on a paired device saves its position and moves the selection flag. It stores the
        // device's name and address in firstPrinter or secondPrinter, as selectListaPrinter
        // chooses. Both lists are refreshed because the previous selection may be in either one.
        // The device is connected at once only when selectDevice is false.
        binding.lvTipos.setOnItemClickListener() { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as Dispositivos

            GlobalStatic.posDeviceB = position

            selectDispositivo?.select = false
            item.select = true
            selectDispositivo = item

            if (!GlobalStatic.selectListaPrinter) {
                GlobalStatic.firstPrinter.address = item.address
                GlobalStatic.firstPrinter.name = item.name
            } else {
                GlobalStatic.secondPrinter.address = item.address
                GlobalStatic.secondPrinter.name = item.name
            }


            pairedDeviceAdapter!!.notifyDataSetChanged()
            adapterDisponibles!!.notifyDataSetChanged()

            if (!GlobalStatic.selectDevice) openDeviceAddress(item)
        }

        // Same handling as a tap on a paired device, but for the list of devices found by
        // discovery.
        binding.lvDisponibles.setOnItemClickListener() { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as Dispositivos

            GlobalStatic.posDeviceB = position

            selectDispositivo?.select = false
            item.select = true
            selectDispositivo = item

            if (!GlobalStatic.selectListaPrinter) {
                GlobalStatic.firstPrinter.address = item.address
                GlobalStatic.firstPrinter.name = item.name
            } else {
                GlobalStatic.secondPrinter.address = item.address
                GlobalStatic.secondPrinter.name = item.name
            }

            adapterDisponibles!!.notifyDataSetChanged()
            pairedDeviceAdapter!!.notifyDataSetChanged()

            if (!GlobalStatic.selectDevice) openDeviceAddress(item)
        }

        // In selectDevice mode only paired devices can be chosen: the discovery list and the
        // refresh panel are hidden, and disponibles returns at once.
        if (GlobalStatic.selectDevice) {
            binding.lvDisponibles.visibility = View.GONE
            binding.txtAyuda.text  = "Seleccionar el dispositivo de caja principal."
            binding.panelrefresh.visibility = View.GONE
            binding.lvDisponibles.visibility = View.GONE
        }

    }

    /**
     * Writes a message to the help text and returns early when there is no adapter or it is off.
     * Otherwise it looks up the device by its MAC address through serviceDevices and connects to
     * it. A failed lookup or connection shows a short toast; any other failure shows a long one.
     */
    fun openDeviceAddress(device: Dispositivos) {
        try {

            if (mBTAdapter == null) {
                binding.txtAyuda.text = "Bluetooth no compatible"
                return
            } else {
                if (!mBTAdapter!!.isEnabled) {
                    binding.txtAyuda.text = "Habilite su Bluetooth"
                    return
                }
            }

            try {
                var mDevice = GlobalStatic.serviceDevices!!.getDevByMac(device.address)
                GlobalStatic.serviceDevices!!.connect(mDevice)
            } catch (ex: Exception) {
                Toast.makeText(context, ex.message, Toast.LENGTH_SHORT).show()
            }

        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
        }
    }

    @AfterPermissionGranted(0)
    private fun setupBluetooth() {
        try {
            val activityPerms = arrayOf<String>(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (EasyPermissions.hasPermissions(this, *activityPerms) == false) {
                EasyPermissions.requestPermissions(
                    this,
                    "Necesitas activar los permisos de Bluetooth",
                    RC_BLUETOOTH,
                    *activityPerms
                )
                return
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns false when there is no adapter or when a call throws. Otherwise it returns true in
     * these cases. An enabled adapter with disabled true is turned off. An enabled adapter with
     * disabled false is left as it is. A disabled adapter with disabled true needs no work. A
     * disabled adapter with disabled false is turned on.
     */
    fun openBluetooh(context: Context, wait: Boolean = true, disabled: Boolean = false): Boolean {
        try {
            if (mBTAdapter == null) {
                Toast.makeText(context, "Bluetooth no compatible", Toast.LENGTH_LONG).show()
                return false
            } else {
                if (mBTAdapter!!.isEnabled) {
                    if (disabled) {
                        ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )

                        mBTAdapter!!.disable()

                        // When wait is true, the calling thread sleeps 400 ms after the disable
                        // request, before returning.
                        if (wait) Thread.sleep(400)
                    }
                    return true
                }
            }
        } catch (e: Exception) {
            return false
        }

        if (disabled) return true

        try {
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            )
            mBTAdapter!!.enable()

            // The same 400 ms pause after the enable request.
            if (wait) Thread.sleep(400)

            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Brings the screen in line with the adapter state. It sets the label text and color and tints
     * the layer with id background inside the area's LayerDrawable. It shows or hides the device
     * panel and refreshes the lists. Any exception along the way, including one thrown by
     * vinculados, ends in the catch below.
     */
    fun StatusBluetooth() {

        try {
            if (mBTAdapter == null) {
                binding.txtAyuda.text = "Bluetooth no compatible"
                return
            }

            if (mBTAdapter!!.isEnabled) {
                binding.txtAyuda.text =
                    "Asegúrese de que el dispositivo al que desea conectarse sea una impresora bluetooth como Qsprinter, PT-210, MPT-210 entre otros modelos."

                binding.lblBluetooth.text = "Activado"
                binding.lblBluetooth.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bluetoothLabelActive
                    )
                )

                val layerDrawable = binding.areaBluetooth.background as LayerDrawable
                val bgShape = layerDrawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                bgShape.setColor(ContextCompat.getColor(context, R.color.bluetoothActive))

                binding.panelDispositivos.visibility = View.VISIBLE

                try {
                    // Drops any earlier registration of the discovery receiver before disponibles
                    // may register it again. The exception thrown when it is not registered is
                    // ignored.
                    unregisterReceiver(mReceiver)
                } catch (e: Exception) {

                }
                vinculados()

                // The paired list is rebuilt first; discovery starts only once the location
                // permissions pass.
                checkForLocationPermission()
            } else {
                binding.txtAyuda.text = "Active Bluetooth para conectarse a una impresora cercana."

                binding.lblBluetooth.text = "Desactivado"
                binding.lblBluetooth.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bluetoothLabelInactive
                    )
                )

                val layerDrawable = binding.areaBluetooth.background as LayerDrawable
                val bgShape = layerDrawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                bgShape.setColor(ContextCompat.getColor(context, R.color.bluetoothInactive))

                binding.panelDispositivos.visibility = View.GONE

                try {
                    unregisterReceiver(mReceiver)
                } catch (e: Exception) {

                }
                // A new list and adapter, instead of clearing the old ones, so old discovery
                // results vanish and later finds go to the new pair.
                listaDisponibles = ArrayList()
                adapterDisponibles = AdapterDevices(activity, listaDisponibles)
                binding.lvDisponibles.adapter = adapterDisponibles
            }

            // The switch also counts as on while the adapter is turning on, so it stays checked
            // just after an enable request.
            binding.swBluetooth.isChecked = mBTAdapter!!.isEnabled || mBTAdapter!!.state == BluetoothAdapter.STATE_TURNING_ON

        } catch (ex: Exception) {
            // On failure the error message goes to the help text, the switch is set off and the
            // background is painted red.
            binding.txtAyuda.text = ex.message
            binding.swBluetooth.isChecked = false

            val layerDrawable = binding.areaBluetooth.background as LayerDrawable
            val bgShape = layerDrawable.findDrawableByLayerId(R.id.background) as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.red))
        }

    }


    /**
     * Request code 1 comes from checkForLocationPermission, and indexes 0 and 1 follow its
     * fine-then-coarse order. A result for any other code, including 0 from setupBluetooth,
     * calls checkForLocationPermission, which may ask again; a denial or empty result for code 1
     * ends there.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1) {
            if (grantResults.size >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                disponibles()
            }
        } else {
            checkForLocationPermission()
        }
    }

    /**
     * On Android Q and later, both location permissions must be granted before discovery. If
     * either is missing, both are requested with code 1, and onRequestPermissionsResult handles
     * the answer.
     */
    private fun checkForLocationPermission() {
        // Below Android Q discovery starts directly; disponibles checks the coarse location itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                disponibles()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    1
                )
            }
        } else {
            disponibles()
        }
    }

    /**
     * Registers mReceiver for ACTION_FOUND before discovery starts, so no early result is lost.
     * Without the coarse location permission it returns after registering. A false result from
     * startDiscovery shows a toast.
     */
    fun disponibles() {
        if (GlobalStatic.selectDevice) return

        // Register the BroadcastReceiver
        val mFilter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        registerReceiver(mReceiver, mFilter)

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        if (!mBTAdapter!!.startDiscovery()) {
            Toast.makeText(context, "discovery error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Receives ACTION_FOUND broadcasts and adds each new device to the available list. The name
     * and the address are read in separate try blocks, so a failure on either leaves that value as
     * the empty string.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var device: BluetoothDevice? = null
            var nombre: String = ""
            try {
                val action = intent.action
                // When discovery finds a device
                if (BluetoothDevice.ACTION_FOUND != action)
                    return

                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                )

            } catch (e: Exception) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
                return
            }

            try {
                nombre = device!!.name
            } catch (e: Exception) {

            }

            var address: String = ""
            try {
                address = device!!.address
            } catch (e: Exception) {

            }

            try {
                // Add the name and address to an array adapter to show in a ListView
                if (nombre == "" || address == "") return

                // ignorar los dispositivos ya enlazados
                val pos = listaDispositivos.indexOfFirst { it.address == address }
                if (pos == -1) {

                } else {
                    return
                }

                // ignorar los dispositivos ya listados
                val pos2 = listaDisponibles.indexOfFirst { it.address == address }
                if (pos2 == -1) {

                } else {
                    return
                }

                // Found devices are added unselected; a tap is what selects one.
                listaDisponibles.add(Dispositivos(nombre, address, false))
                adapterDisponibles!!.notifyDataSetChanged()
            } catch (e: Exception) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Registered in onCreate for ACTION_STATE_CHANGED, so turning the adapter on or off from
     * anywhere refreshes this screen.
     */
    private val mStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            StatusBluetooth()
        }
    }

    /**
     * Rebuilds the paired list from serviceDevices.pairedDev. The device whose address matches the
     * printer slot chosen by selectListaPrinter is marked and becomes selectDispositivo. The view
     * is then scrolled to it.
     */
    fun vinculados() {
        listaDispositivos = ArrayList()

        if (GlobalStatic.serviceDevices == null) GlobalStatic.serviceDevices

        var pos = 0
        // serviceDevices must be set before this runs; if it is null the exception reaches the
        // catch in StatusBluetooth.
        val pairedDevice = GlobalStatic.serviceDevices!!.pairedDev
        if (pairedDevice.size > 0) {
            var p = 0
            for (device in pairedDevice) {
                // p is the 1-based position the device will have in the list. pos keeps the
                // position of the matching device.
                p++
                try {
                    if (!GlobalStatic.selectListaPrinter) {
                        if (device.address == GlobalStatic.firstPrinter.address) {
                            pos = p
                            val device1 = Dispositivos(
                                device.name,
                                device.address,
                                true
                            )
                            listaDispositivos.add(device1)
                            selectDispositivo = device1
                        } else {
                            listaDispositivos.add(
                                Dispositivos(
                                    device.name,
                                    device.address,
                                    false
                                )
                            )
                        }
                    } else {
                        if (device.address == GlobalStatic.secondPrinter.address) {
                            pos = p
                            val device1 = Dispositivos(
                                device.name,
                                device.address,
                                true
                            )
                            listaDispositivos.add(device1)
                            selectDispositivo = device1
                        } else {
                            listaDispositivos.add(
                                Dispositivos(
                                    device.name,
                                    device.address,
                                    false
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A device that throws is not added, so its number is taken back and later
                    // positions stay aligned with the list.
                    p--
                }
            }
        } else {
            // With no paired devices, a single message row with an empty address is shown instead.
            listaDispositivos.add(
                Dispositivos(
                    "No hay dispositivos conectados\nHabilite su Bluetooth\nIngrese nuevamente",
                    "",
                    false
                )
            )
        }

        pairedDeviceAdapter =
            AdapterDevices(this, listaDispositivos)
        binding.lvTipos.adapter = pairedDeviceAdapter
        // Turns the 1-based pos into the 0-based list index; for example, a match on the third
        // paired device gives pos 3 and selection 2. With no match the list starts at the top.
        binding.lvTipos.setSelection(if (pos > 0) pos - 1 else 0)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Drops the global reference to this screen's help text view before the screen closes,
        // then reports RESULT_OK.
        GlobalStatic.textAyuda3 = null

        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(mStateReceiver)
        // Clears the global only if it still points to this screen's view, so a view set later by
        // another screen is kept.
        if (GlobalStatic.textAyuda3 === binding.txtAyuda) GlobalStatic.textAyuda3 = null

        // The discovery receiver may never have been registered, or may already be unregistered;
        // the exception this throws is ignored.
        try {
            unregisterReceiver(mReceiver)
        } catch (e: Exception) {

        }

    }

    /**
     * Both EasyPermissions callbacks are empty, so a grant or denial adds no handling here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }
}
