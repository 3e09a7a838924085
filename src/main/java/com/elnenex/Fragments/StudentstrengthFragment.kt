/*
 * Shows student counts per class, or per class and section, taking them from a server when a
 * connection is present and from a local database copy otherwise. onCreateView wires two radio
 * buttons that set show_type to "1" or "0" and call functionload, which chooses between
 * postrequest and the cached copy. postrequest posts ClientId and ShowType with OkHttp, stores
 * successful bodies through StuStrength_Database and hands the body to Student_Data. Student_Data
 * parses it with Gson and installs a StudentAdapter on the UI thread. show_type is shared mutable
 * state that the network callbacks read to drop replies for a type the user has since switched
 * away from.
 */
package com.elnenex.Fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnenex.DbHelper.StuStrength_Database
import com.elnenex.Helper.AppConstant
import com.elnenex.Helper.ConnectionDetector
import com.elnenex.Helper.SharedPref
import com.elnenex.MainActivity
import com.elnenex.R
import com.elnenex.Responce.StudentStrengthResp
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.gson.Gson

import java.io.IOException
import java.util.ArrayList

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

class StudentstrengthFragment : Fragment() {
    var text_date: TextView? = null
    lateinit var pd: ProgressBar
    lateinit var rgb_class: MaterialRadioButton
    lateinit var rgb_classsection: MaterialRadioButton
    lateinit var rootview: View
    lateinit var recycler_view: RecyclerView
    lateinit var resp: StudentStrengthResp
    lateinit var class_namelist: ArrayList<String>
    var show_type: String? = null
    var client_id: String? = null
    var dbstu_strength: StuStrength_Database? = null
    private var studentAdapter: StudentAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.fragment_studentstrength, container, false)
        recycler_view = rootview.findViewById(R.id.recyclerView)
        recycler_view.layoutManager = LinearLayoutManager(activity)
        (activity as MainActivity).setTitle("Student Strength")

        // The date label and progress bar belong to the activity's toolbar, not this fragment's
        // layout, so they are looked up on the activity and stay visible after this fragment is
        // gone.
        text_date = requireActivity().findViewById<View>(R.id.text_date) as TextView?
        text_date?.visibility = View.VISIBLE
        pd = requireActivity().findViewById(R.id.toolbar_progress_bar)
        pd.visibility = View.VISIBLE
        rgb_class = rootview.findViewById(R.id.rgb_class)
        rgb_classsection = rootview.findViewById(R.id.rgb_classsection)
        rgb_class.isChecked = true
        // "1" lists class names only and "0" adds each row's section; the adapter reads the same
        // flag to choose the row label.
        show_type = "1"
        // Read once here; every later use unwraps it with !!, so the request and cache calls
        // expect a stored client id.
        client_id = SharedPref(context).clientId
        dbstu_strength = StuStrength_Database(requireActivity())
        functionload()
        rgb_class.setOnClickListener { v: View? ->
            show_type = "1"
            functionload()
        }
        rgb_classsection.setOnClickListener { v: View? ->
            show_type = "0"
            functionload()
        }
        return rootview
    }

    private fun functionload() {
        if (ConnectionDetector(context).ISCONNECTED) {
            postrequest()
        } else {
            pd.visibility = View.GONE
            Toast.makeText(
                context,
                "Please make sure that you are connected to internet.",
                Toast.LENGTH_LONG
            ).show()
            // Offline: fall back to the locally cached response
            Student_Data(dbstu_strength?.Get_StudentStrength(client_id!!, show_type!!).toString())
        }
    }

    private fun postrequest() {
        pd.visibility = View.VISIBLE
        // The type is captured when the request starts so the callbacks can compare it with the
        // current show_type. For example, the user taps class-section ("0") and then class ("1")
        // before the first reply. The "0" reply is still cached under "0", but it only hides the
        // progress bar.
        val type = show_type
        val requestUrl = AppConstant.BaseUrl + "StudentStrength"
        val client = OkHttpClient()
        val requestBody: RequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("ClientId", client_id!!)
            .addFormDataPart("ShowType", show_type!!)
            .build()
        val postRequest: Request = Request.Builder()
            .url(requestUrl)
            .post(requestBody)
            .build()
        client.newCall(postRequest).enqueue(object : Callback {

            override fun onResponse(call: Call, response: Response) {
                // The body is read before the status check, so even a non-successful body is
                // passed to Student_Data when the type still matches.
                val mMessage = response.body!!.string()
                if (response.isSuccessful) {
                    // Only successful responses reach this delete-then-insert pair, which is keyed
                    // by client_id and the captured type.
                    dbstu_strength?.Deletestrength(client_id!!, type!!)
                    dbstu_strength?.Insert_Strength(client_id, mMessage, type)
                }
                // OkHttp calls this on a background thread, after the fragment may have been
                // detached. Returning early when activity is null keeps Student_Data from calling
                // requireActivity on a detached fragment.
                val act = activity ?: return
                if (type == show_type) Student_Data(mMessage) else act.runOnUiThread { pd.visibility = View.GONE }
            }

            override fun onFailure(call: Call, e: IOException) {
                val act = activity ?: return
                act.runOnUiThread {
                    pd.visibility = View.GONE
                    Toast.makeText(act, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show()
                    // This falls back to the cached copy for the same captured type, and only if
                    // the user has not switched type meanwhile.
                    if (type == show_type) Student_Data(dbstu_strength?.Get_StudentStrength(client_id!!, type!!).toString())
                }
            }
        })
    }

    /**
     * Student_Data can run on the OkHttp thread or the main thread, so all view changes are posted
     * with runOnUiThread. A string of length 0 or 1 clears the list instead of being parsed.
     */
    fun Student_Data(mMessage: String) {
        if (mMessage.length > 1) {
            try {
                // Passing the text through JSONObject first makes input that is not a JSON object
                // throw. The catch below only prints the error.
                val response = JSONObject(mMessage).toString()
                resp = Gson().fromJson(response, StudentStrengthResp::class.java)
                class_namelist = ArrayList()

                // This collects the non-null class names in response order. The adapter reads
                // resp.responce at those same positions.
                for (i in resp.responce!!.indices) {
                    resp.responce?.get(i)?.className?.let { class_namelist.add(it) }
                }
                requireActivity().runOnUiThread {
                    pd.visibility = View.GONE
                    text_date?.text =
                        AppConstant.lastupdates + dbstu_strength?.GetLastDate()
                    // An empty name list shows the server's message in a dialog instead of an
                    // empty list.
                    if (class_namelist.size > 0) {
                        studentAdapter =
                            StudentAdapter(requireActivity(), class_namelist, resp, show_type!!)
                        recycler_view.adapter = studentAdapter
                    } else {
                        AlertDialog(resp.message)
                    }
                }
            } catch (e: Exception) {
                println("data--33-$e")
            }
        } else {
            requireActivity().runOnUiThread {
                pd.visibility = View.GONE
                recycler_view.adapter = null
            }
        }
    }

    /**
     * setCancelable(false) means back presses and outside taps do not close the dialog; the Ok
     * button closes it.
     */
    fun AlertDialog(message: String?) {
        val dialogBuilder = MaterialAlertDialogBuilder(requireActivity())
        dialogBuilder.setTitle("")
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton("Ok") { dialog, which ->
                dialogBuilder.setCancelable(true)
            }.show()
    }

    /**
     * Rows come from the class-name list, with girls, boys and classOrder read from resp.responce
     * at the same position. The flag decides whether the section is added to the label.
     */
    private class StudentAdapter(
        var context: Context,
        val mData: ArrayList<String>,
        val resp: StudentStrengthResp,
        val show_type: String
    ) : RecyclerView.Adapter<StudentAdapter.myViewAdapter>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myViewAdapter {
            val view =
                LayoutInflater.from(context).inflate(R.layout.list_studentstrength, parent, false)
            return myViewAdapter(view)
        }

        override fun onBindViewHolder(holder: myViewAdapter, position: Int) {
            if (show_type.equals("1")) {
                holder.text_classsection.text = mData[position]
            } else {
                // For example, class "5" with section "A" is shown as "5 A".
                holder.text_classsection.text =
                    mData[position] + " " + resp.responce?.get(position)?.section
            }
            holder.text_girls.text = resp.responce?.get(position)?.girls
            holder.text_boys.text = resp.responce?.get(position)?.boys
            holder.text_count.text = resp.responce?.get(position)?.classOrder

            // The last row is drawn bold. The else branch resets the typeface, because a recycled
            // holder may still be bold from an earlier bind at the last position.
            if (position == mData.size - 1) {
                holder.text_classsection.typeface = Typeface.DEFAULT_BOLD
                holder.text_girls.typeface = Typeface.DEFAULT_BOLD
                holder.text_boys.typeface = Typeface.DEFAULT_BOLD
                holder.text_count.typeface = Typeface.DEFAULT_BOLD

            } else {
                holder.text_classsection.typeface = Typeface.DEFAULT
                holder.text_girls.typeface = Typeface.DEFAULT
                holder.text_boys.typeface = Typeface.DEFAULT
                holder.text_count.typeface = Typeface.DEFAULT
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        private inner class myViewAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var text_classsection: TextView = itemView.findViewById(R.id.textclass_section)
            var text_girls: TextView = itemView.findViewById(R.id.text_girls)
            var text_boys: TextView = itemView.findViewById(R.id.text_boys)
            var text_count: TextView = itemView.findViewById(R.id.text_count)

        }
    }
}
