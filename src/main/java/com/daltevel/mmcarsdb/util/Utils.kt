package com.daltevel.mmcarsdb.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo
import com.daltevel.mmcarsdb.models.ReturnObject
import com.daltevel.mmcarsdb.service.MMCarsDBService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.google.myanmartools.ZawgyiDetector
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helpers shared by the screens, presenters and services. Java calls them statically; Kotlin
 * callers may use the parameter names (e.g. showToastError(..., short = true, mesgType = 2)).
 */
object Utils {

    /**
     * The request code of the CALL_PHONE request made by callPhone; the screens that retry the call
     * in onRequestPermissionsResult check this code.
     */
    private const val REQUEST_CALL_PHONE = 100

    private var mmTypeface: Typeface? = null

    interface ConfirmDialogCallback {
        fun onConfirmed()
        fun onCancelled()
    }

    // ---- screen helpers ----

    /**
     * Shows the title and the Up arrow. A screen without an action bar is left as it is.
     */
    @JvmStatic
    fun setupActionBar(actionBar: ActionBar?, title: String?) {
        if (actionBar == null) return
        actionBar.title = title
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
    }

    @JvmStatic
    fun showSnack(view: View, @StringRes message: Int) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The snackbar stays until its "Retry" action or another snackbar replaces it.
     */
    @JvmStatic
    fun showSnack(view: View, @StringRes message: Int, listener: View.OnClickListener?) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction("Retry", listener).show()
    }

    @JvmStatic
    fun showToast(context: Context, message: String?, short: Boolean) {
        Toast.makeText(context, message, if (short) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
    }

    /**
     * mesgType says what the message is (2 a failure the user can act on, 3 the server's own
     * error text); both are shown as a plain toast.
     */
    @JvmStatic
    fun showToastError(context: Context, message: String?, short: Boolean, mesgType: Int) {
        showToast(context, message, short)
    }

    @JvmStatic
    fun toastMessage(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showConfirmDialog(context: Context, title: String?, message: String?, callback: ConfirmDialogCallback) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK") { _, _ -> callback.onConfirmed() }
            .setNegativeButton("Cancel") { _, _ -> callback.onCancelled() }
            .show()
    }

    /**
     * After an email registration: the account waits for the confirmation mail, and OK closes
     * the registration screen.
     */
    @JvmStatic
    fun showSuccess(activity: Activity, context: Context) {
        AlertDialog.Builder(activity)
            .setTitle("Registration successful")
            .setMessage("Please check your email to confirm your account, then log in.")
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ -> activity.finish() }
            .show()
    }

    @JvmStatic
    fun showTOS(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Terms and Conditions")
            .setMessage("By registering you agree that the details you give are true, that your listings describe "
                    + "cars you are entitled to sell, and that we may show your listings and contact details to buyers.")
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * Gives the terms link the app's accent colour.
     */
    @JvmStatic
    fun changeTextColor(textView: TextView, activity: Activity) {
        textView.setTextColor(Color.parseColor("#5ec2b1"))
    }

    /**
     * Adds one round swatch per colour code ("#RRGGBB", the "#" may be left out).
     */
    @JvmStatic
    fun addColorLayout(layout: ViewGroup, colors: Array<String?>, context: Context) {
        val size = dpToPx(24, context)
        val margin = dpToPx(4, context)
        for (code in colors) {
            if (code.isNullOrEmpty()) continue
            val swatch = GradientDrawable()
            swatch.shape = GradientDrawable.OVAL
            swatch.setColor(Color.parseColor(if (code.startsWith("#")) code else "#$code"))
            swatch.setStroke(dpToPx(1, context), Color.LTGRAY)
            val view = View(context)
            view.background = swatch
            val params = ViewGroup.MarginLayoutParams(size, size)
            params.setMargins(margin, margin, margin, margin)
            layout.addView(view, params)
        }
    }

    /**
     * The bundled Myanmar font (assets/fonts/pyidaungsu.ttf), loaded once.
     */
    @JvmStatic
    fun mm(context: Context): Typeface {
        return mmTypeface ?: Typeface.createFromAsset(context.assets, "fonts/pyidaungsu.ttf").also { mmTypeface = it }
    }

    @JvmStatic
    fun pyidaungsu(context: Context): Typeface = mm(context)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = Math.round(dp * context.resources.displayMetrics.density)

    @JvmStatic
    fun openWebLink(context: Context, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Dials at once (ACTION_CALL). Without CALL_PHONE nothing is dialled: from an Activity the
     * permission is asked for with request code 100, and the screen places the call again from
     * onRequestPermissionsResult. screen is the caller's label for the call.
     */
    @JvmStatic
    fun callPhone(context: Context, phone: String?, screen: String?) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (isMarshmallow() && context is Activity) {
                ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL_PHONE)
            }
            return
        }
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * As callPhone above; when isLead is true and the call is placed, it also counts a lead for
     * listingId, of type R.string.leadable_type. screen is the caller's label for the call.
     */
    @JvmStatic
    fun callPhone(context: Context, phone: String?, listingId: Int, screen: String?, isLead: Boolean) {
        val permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        callPhone(context, phone, screen)
        if (permitted && isLead) increment_lead(listingId, context.getString(R.string.leadable_type))
    }

    // ---- environment and network ----

    /**
     * Lets the caller run network or disk work on the current thread.
     */
    @JvmStatic
    fun permitThreadPolicy() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }

    @JvmStatic
    fun isMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    fun isAtLeast24Api(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    @JvmStatic
    fun checkPlayServices(activity: Activity): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS

    /**
     * The DATE header of a signed request: RFC 1123 in GMT, e.g. "Tue, 05 Mar 2024 04:20:30 GMT".
     */
    @JvmStatic
    fun getHttpDate(): String {
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(Date())
    }

    /**
     * The language the API speaks to the user: "my" for the Myanmar setting ("mm"), else "en".
     */
    @JvmStatic
    fun getLangForAPI(context: Context): String =
        if (PrefUtils.getInstance(context).userLangSetting == "mm") "my" else "en"

    /**
     * Appended to a news link opened in a Custom Tab.
     */
    @JvmStatic
    fun getParamsString(): String = "?utm_source=mmcarsdb_app&utm_medium=android"

    @JvmStatic
    fun getErrorMsgByCheckingResponseHttpStatus(throwable: Throwable): String {
        return when (throwable) {
            is HttpException -> when (throwable.code()) {
                401 -> "Unauthorized (401)"
                404 -> "Not found (404)"
                in 500..599 -> "Server error (" + throwable.code() + ")"
                else -> "Request failed (" + throwable.code() + ")"
            }
            is IOException -> "Please check your internet connection"
            else -> throwable.message ?: "Something went wrong"
        }
    }

    /**
     * True for Myanmar text in Unicode, false for Zawgyi-encoded or non-Myanmar text.
     */
    @JvmStatic
    fun isUnicode(text: String?): Boolean {
        if (text == null || text.none { it in '\u1000'..'\u109F' }) return false
        return ZawgyiDetector().getZawgyiProbability(text) <= FontUtils.THRESHOLD
    }

    /**
     * Parses an error body such as {"message": "..", "errors": {"email": [".."]}}. A body that is
     * empty or not JSON gives an empty ReturnObject.
     */
    @JvmStatic
    fun convertToJava(json: String?): ReturnObject {
        return try {
            Gson().fromJson(json, ReturnObject::class.java) ?: ReturnObject()
        } catch (e: JsonParseException) {
            ReturnObject()
        }
    }

    /**
     * Counts a lead (a call to the seller) for the item: POST leads.json?leadable_id=&leadable_type=.
     * Nothing waits for the answer.
     */
    @JvmStatic
    fun increment_lead(id: Int, type: String?) {
        MMCarsDBService.Implementation.get().incrementListingLead(id, type)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { it.printStackTrace() })
    }

    // ---- files and JSON ----

    /**
     * Writes data to fileName in the app's files directory, replacing it.
     */
    @JvmStatic
    fun saveData(context: Context, data: String?, fileName: String) {
        try {
            File(context.filesDir, fileName).writeText(data ?: "")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The text of fileName in the app's files directory, or null when there is none.
     */
    @JvmStatic
    fun loadData(context: Context, fileName: String): String? {
        val file = File(context.filesDir, fileName)
        return try {
            if (file.exists()) file.readText() else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * The cached answer of GET values. Without a cached file the bump price reads 0, which makes
     * the callers fetch the values first.
     */
    @JvmStatic
    fun getBumpPriceAndOtherInfoFromFile(context: Context, fileName: String): BumpPriceAndOtherInfo {
        val info = try {
            Gson().fromJson(loadData(context, fileName), BumpPriceAndOtherInfo::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: BumpPriceAndOtherInfo()
        if (info.data == null) info.data = BumpPriceAndOtherInfo.Data()
        return info
    }

    /**
     * null or text that is not a JSON object gives an empty map.
     */
    @JvmStatic
    fun jsonToMap(json: String?): Map<String, Any?> {
        return try {
            Gson().fromJson<HashMap<String, Any?>>(json, object : TypeToken<HashMap<String, Any?>>() {}.type) ?: HashMap()
        } catch (e: JsonParseException) {
            HashMap()
        }
    }

    @JvmStatic
    fun mapToJson(map: Map<String, Any?>?): String = Gson().toJson(map)

    // ---- dates ----

    /**
     * Reads the server's timestamps: ISO 8601 with or without fraction and offset
     * ("2024-03-05T10:20:30.000+06:30", "...Z"), "2024-03-05 10:20:30", or a bare date.
     */
    private fun parseDate(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        val text = date.trim().replace(Regex("Z$"), "+0000").replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2")
        val patterns = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss Z", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        for (pattern in patterns) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US)
                format.isLenient = false
                return format.parse(text)
            } catch (e: ParseException) {
            }
        }
        return null
    }

    private fun formatDate(date: String?, pattern: String): String {
        val parsed = parseDate(date) ?: return date ?: ""
        return SimpleDateFormat(pattern, Locale.US).format(parsed)
    }

    /**
     * The day of a server timestamp, e.g. "05 Mar 2024". Text that is no date is returned as it is.
     */
    @JvmStatic
    fun DateConverter(date: String?): String = formatDate(date, "dd MMM yyyy")

    /**
     * Day and time, e.g. "05 Mar 2024, 10:20 AM".
     */
    @JvmStatic
    fun DateConverter4(date: String?): String = formatDate(date, "dd MMM yyyy, hh:mm a")

    /**
     * The moment of a server timestamp; text that is no date gives the current time.
     */
    @JvmStatic
    fun DateConverter5(date: String?): Date = parseDate(date) ?: Date()

    @JvmStatic
    fun DateConverterNoti(date: String?): Date = DateConverter5(date)

    // ---- URLs ----

    /**
     * Gives a scheme-relative URL ("//host/x.jpg") the https scheme; other URLs are unchanged.
     */
    @JvmStatic
    fun appendSchemaToUrl(url: String?): String? =
        if (url != null && url.startsWith("//")) "https:$url" else url

    @JvmStatic
    fun convertHttps(url: String?): String? =
        if (url != null && url.startsWith("http://")) "https://" + url.substring(7) else url

    /**
     * The last path segment of a URL, e.g. ".../brand-new/models/toyota-corolla/" gives
     * "toyota-corolla"; query and fragment are dropped.
     */
    @JvmStatic
    fun getSlug(url: String?): String? {
        if (url == null) return null
        return Uri.parse(url).lastPathSegment ?: url
    }

    @JvmStatic
    fun isEmailValid(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text == null || text.trim().isEmpty()

    @JvmStatic
    fun contains(values: IntArray?, value: Int): Boolean = values != null && values.contains(value)

    // ---- prices ----

    /**
     * A price in lakhs, e.g. 1250.5 gives "1,250.5" and 150.0 gives "150".
     */
    @JvmStatic
    fun formatPrice(price: Double): String = DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).format(price)

    /**
     * A listing price as the lists show it, through the lbl_currency format (e.g. "150 Lakhs").
     */
    @JvmStatic
    fun formatCarPriceListings(price: Double, context: Context): String =
        String.format(context.getString(R.string.lbl_currency), formatPrice(price))

    /**
     * The price in lakhs as the edit form's field takes it back: no grouping, e.g. "1250.5".
     */
    @JvmStatic
    fun formatCarPriceEditForm(price: Double?): String =
        if (price == null) "" else DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(price)

    /**
     * The monthly instalment of a bank loan on price: downPercent paid first, the rest with a
     * flat 10% a year over the years, e.g. 36,000,000 MMK over 3 years with 30% down gives
     * "910,000 MMK/month".
     */
    @JvmStatic
    fun calculateBankPricing(price: Long, years: Int, downPercent: Int, currency: String?): String {
        val financed = price * (100 - downPercent) / 100.0
        val monthly = (financed + financed * 0.10 * years) / (years * 12)
        val amount = NumberFormat.getNumberInstance(Locale.US).format(Math.round(monthly))
        return if (currency.isNullOrEmpty()) "$amount/month" else "$amount $currency/month"
    }

    // ---- listing form ----

    // The mileage list (after its placeholder) has buckets of 5,000 km: 0-5,000, 5,000-10,000, ...,
    // and its last entry "300,000+" is index 60. A bucket is sent as its middle value, so the last
    // one is 302500.
    private const val MILEAGE_STEP = 5000
    private const val MILEAGE_LAST_INDEX = 60

    @JvmStatic
    fun calculateMilage(index: Int): Int = index * MILEAGE_STEP + MILEAGE_STEP / 2

    @JvmStatic
    fun calculateMilageIndex(mileage: Int): Int = Math.min(Math.max(mileage, 0) / MILEAGE_STEP, MILEAGE_LAST_INDEX)

    private val LICENCE_STATUSES = arrayOf("Licence", "CIF Only", "No Slip")

    /**
     * 0 licence, 1 CIF only, 2 no slip (the form's three buttons); an unknown status gives 0.
     */
    @JvmStatic
    fun getLicenceIndex(status: String?): Int =
        Math.max(LICENCE_STATUSES.indexOfFirst { it.equals(status?.trim(), ignoreCase = true) }, 0)

    @JvmStatic
    fun convertLicence(index: Int): String = LICENCE_STATUSES[if (index in LICENCE_STATUSES.indices) index else 0]

    /**
     * Model years as text, from next year down to 1970.
     */
    @JvmStatic
    fun yearRange(): Array<String> {
        val next = Calendar.getInstance().get(Calendar.YEAR) + 1
        return Array(next - 1970 + 1) { (next - it).toString() }
    }

    /**
     * The number typed into the field; text that is no number gives 0.
     */
    @JvmStatic
    fun getInputDecimal(editText: EditText): Float = editText.text.toString().trim().toFloatOrNull() ?: 0f

    // ---- Facebook pixel (automotive catalogue) values ----

    @JvmStatic
    fun changeTransmissionToPixelFormat(transmission: String?): String {
        val value = transmission?.lowercase(Locale.US) ?: ""
        return when {
            value.contains("auto") -> "AUTOMATIC"
            value.contains("manual") -> "MANUAL"
            else -> "OTHER"
        }
    }

    @JvmStatic
    fun changeBuildTypeToPixelFormat(buildType: String?): String = pixelValue(buildType,
        setOf("CONVERTIBLE", "COUPE", "CROSSOVER", "HATCHBACK", "MINIBUS", "MINIVAN", "MPV", "PICKUP",
            "SEDAN", "SUV", "TRUCK", "VAN", "WAGON"))

    @JvmStatic
    fun changeFuelTypeToPixelFormat(fuelType: String?): String = pixelValue(fuelType,
        setOf("DIESEL", "ELECTRIC", "GASOLINE", "HYBRID", "PETROL", "PLUGIN_HYBRID"))

    private fun pixelValue(value: String?, allowed: Set<String>): String {
        val key = value?.trim()?.uppercase(Locale.US)?.replace(Regex("[^A-Z0-9]+"), "_") ?: ""
        return if (key in allowed) key else "OTHER"
    }
}
