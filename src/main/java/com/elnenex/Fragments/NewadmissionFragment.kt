/*
 * Loads admission figures for the client id stored in SharedPref and shows them on screen.
 * onCreateView checks connectivity and calls postrequest, whose reply Month_Data parses into day
 * types for the dropdown. Month_Data picks the first type and calls postrequest_Details, whose
 * reply Details_Data turns into per-class rows through DetailsAdapter. Picking another dropdown
 * item resets dayid and repeats the details request. The toolbar progress bar pd and the dayid
 * field are shared across these steps, and dayid is checked in the details callbacks so only the
 * latest selection's reply is shown.
 */
package com.elnenex.Fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvera.Responce.AdmissionDetailsResp
import com.melvera.Responce.AdmissionTypeResp
import com.elnenex.Helper.AppConstant
import com.elnenex.Helper.ConnectionDetector
import com.elnenex.Helper.SharedPref
import com.elnenex.MainActivity
import com.elnenex.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class NewadmissionFragment : Fragment() {
    lateinit var rootview: View
    /**
     * Read from SharedPref in onCreateView; both requests unwrap it with !!, so it must be set
     * before either is sent.
     */
    var client_id: String? = null
    /**
     * Id of the currently selected day type; sent as the Day form field and compared against each
     * details reply's captured value.
     */
    var dayid: String? = null
    var text_date: TextView? = null
    private var detailsAdapter: DetailsAdapter? = null
    /**
     * lateinit, so reading it before Month_Data has parsed a reply throws.
     */
    lateinit var resp_month: AdmissionTypeResp
    lateinit var resp_details: AdmissionDetailsResp
    /**
     * Belongs to the host activity's toolbar, not this fragment's layout; every request shows it
     * and each outcome path hides it.
     */
    lateinit var pd : ProgressBar
    lateinit var spi_type: AutoCompleteTextView
    lateinit var recycler_view: RecyclerView


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.fragment_newadmission, container, false)
        val mainActivity = activity as MainActivity?
        mainActivity!!.setTitle("New Admission")
        // The date view is part of the activity layout, so it is looked up through requireActivity
        // rather than rootview.
        text_date = requireActivity().findViewById<View>(R.id.text_date) as TextView?
        text_date?.setVisibility(View.VISIBLE)

        pd=requireActivity().findViewById(R.id.toolbar_progress_bar)
        pd.visibility= View.VISIBLE


        spi_type=rootview.findViewById(R.id.spi_type)

        recycler_view = rootview.findViewById(R.id.recyclerview_details)
        recycler_view.layoutManager = LinearLayoutManager(activity)

        client_id = SharedPref(context).getClientId()
        // Without a connection no request is sent, the spinner is hidden and the list stays empty.
        if (ConnectionDetector(context).ISCONNECTED) {
            postrequest()
        } else {
            pd.visibility = View.GONE
            Toast.makeText(context,"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show()
        }
        return rootview
    }


    private fun postrequest() {
        pd.visibility=View.VISIBLE
        val url: String = AppConstant.BaseUrl + "StudentAdmissionMonthDetail"
        val client = OkHttpClient()
        // Multipart form body carrying only ClientId.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("ClientId", client_id!!).build()
        val request: Request = Request.Builder().url(url).post(body).build()
        // enqueue runs the call asynchronously; callbacks arrive on an OkHttp worker thread, so
        // all view work is posted with runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A detached fragment has no activity, so the failure is dropped silently.
                val act = activity ?: return
                act.runOnUiThread {
                    pd.visibility = View.GONE
                    Toast.makeText(act, "Unable to load data. Please try again.", Toast.LENGTH_LONG).show()
                }
            }
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // string() reads the whole body and closes it, before the detached check can
                // return.
                val rp: String = response.body!!.string()
                val act = activity ?: return
                // isAdded is checked again on the UI thread because the fragment can detach
                // between posting and running.
                act.runOnUiThread { if (isAdded) Month_Data(rp) }
            }
        })
    }

    fun Month_Data(mMessage: String) {
        // Bodies of length 0 or 1 are skipped without hiding the progress bar or showing a
        // message.
        if (mMessage.length > 1) {
            try {
                val gson = Gson()
                // Parsing through JSONObject first makes text that is not a JSON object throw and
                // fall into the catch below.
                resp_month = gson.fromJson(JSONObject(mMessage).toString(), AdmissionTypeResp::class.java)
                // dayType and dayTypeId come from the first entry as parallel comma-separated
                // lists; "Today,Week" with "1,2" pairs "Week" with id "2".
                val types =resp_month.response?.firstOrNull()?.dayType?.split(",")?.toTypedArray()
                val typeIds =resp_month.response?.firstOrNull()?.dayTypeId?.split(",")?.toTypedArray()

                // An empty list shows the server message, and pressing Ok leaves this screen.
                if (resp_month!!.response!!.size==0)
                {
                    AlertDialogBack(resp_month!!.message)
                }
                else
                {
                    val gridAdapter =ArrayAdapter(requireActivity(), R.layout.spinner_list_item, types!!)
                    spi_type.setAdapter(gridAdapter)
                    // filter=false shows the first item without filtering the dropdown's list.
                    spi_type.setText(gridAdapter.getItem(0), false)
                    // Defaults the selection to the first id so the initial details request has a
                    // Day value.
                    dayid=typeIds?.get(0)
                    spi_type.setOnItemClickListener { parent, view, position, id ->
                        val type=parent.getItemAtPosition(position)
                            // The clicked position indexes typeIds, which relies on both lists
                            // having the same order and length.
                            dayid=typeIds?.get(position)
                        if(ConnectionDetector(activity).ISCONNECTED)
                        {
                            try {
                                postrequest_Details()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Initial details load for the default day.
                    postrequest_Details()
                }
            } catch (ex: Exception) {
                println("data--33-$ex")
                pd.visibility = View.GONE
                activity?.let { Toast.makeText(it, "Unable to load data. Please try again.", Toast.LENGTH_LONG).show() }
            }

        }
    }

    private fun postrequest_Details() {
        pd.visibility=View.VISIBLE
        val url: String = AppConstant.BaseUrl + "StudentAdmissionDetail"
        val client = OkHttpClient()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("ClientId", client_id!!).addFormDataPart("Day", dayid!!).build()
        // Captured at send time. If the user picks id 1 and then id 2, the reply for 1 arrives
        // with day "1" ≠ dayid "2" and only hides the spinner.
        val day = dayid
        val request: Request = Request.Builder().url(url).post(body).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val act = activity ?: return
                act.runOnUiThread {
                    pd.visibility = View.GONE
                    // A failure clears the list and shows a toast only when it belongs to the
                    // current selection.
                    if (day == dayid) {
                        recycler_view.setAdapter(null)
                        Toast.makeText(act, "Unable to load data. Please try again.", Toast.LENGTH_LONG).show()
                    }
                }
            }
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val rp: String = response.body!!.string()
                if (activity == null) {
                    return
                }
                // The spinner is hidden for every reply, but only the current selection's reply
                // reaches Details_Data.
                requireActivity().runOnUiThread { pd.visibility = View.GONE; if (day == dayid) Details_Data(rp) }
            }
        })
    }

    fun Details_Data(mMessage: String) {
        if (mMessage.length > 1) {
            try {
                val gson = Gson()
                resp_details = gson.fromJson(JSONObject(mMessage).toString(), AdmissionDetailsResp::class.java)

                // An empty list clears the rows and shows the server message as a toast.
                if (resp_details!!.response!!.size==0)
                {
                    recycler_view.setAdapter(null)
                    pd.visibility= View.GONE
                    Toast.makeText(context, resp_details!!.message, Toast.LENGTH_LONG).show()
                } else {
                    requireActivity().runOnUiThread{
                        pd.visibility=View.GONE
                        if(resp_details!!.response!!.size>0)
                        {
                            // A new adapter is built for every reply rather than updating the old
                            // one.
                            detailsAdapter = DetailsAdapter(requireActivity(), resp_details)
                            recycler_view.setAdapter(detailsAdapter)
                        }
                        else
                        {
                            AlertDialog(resp_details!!.message)
                        }

                    }

                }

            } catch (ex: Exception) {
                println("data--33-$ex")
                recycler_view.setAdapter(null)
                pd.visibility = View.GONE
                activity?.let { Toast.makeText(it, "Unable to load data. Please try again.", Toast.LENGTH_LONG).show() }
            }
        } else {
            // Short bodies just clear the rows.
            recycler_view.setAdapter(null)
        }
    }

    /**
     * Shows the message in a dialog that can only be closed with Ok.
     */
    fun AlertDialog(message: String?) {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setTitle("").setCancelable(false).setMessage(message).setPositiveButton("Ok") { dialog, i -> builder.setCancelable(true) }.show()
    }

    /**
     * Like AlertDialog, but pressing Ok pops the activity's back stack, leaving this screen.
     */
    fun AlertDialogBack(message: String?)
    {
        val builder=MaterialAlertDialogBuilder(requireActivity())
        builder.setTitle("").setCancelable(false).setMessage(message).setPositiveButton("Ok") { dialog, i  ->
            builder.setCancelable(true)
            requireActivity().supportFragmentManager.popBackStack()
        }.show()
    }
    /**
     * Binds each response entry to a row showing the class name and total student count, with the
     * last row in bold.
     */
    private class DetailsAdapter(// list_newadmission
        var context: Context,
        val resp: AdmissionDetailsResp) : RecyclerView.Adapter<DetailsAdapter.myViewAdapter>() {



        override fun onBindViewHolder(holder: myViewAdapter, position: Int) {

            // With 5 entries, only position 4 is bold. The else branch resets the typeface because
            // holders are recycled, and a reused bold row would otherwise stay bold.
            if(resp.response !=null &&position==resp.response!!.size-1)
            {
                holder.text_classsection.text = resp.response!![position].className
                holder.text_total.text = resp.response!![position].totalStudent
                holder.text_classsection.setTypeface(Typeface.DEFAULT_BOLD)
                holder.text_total.setTypeface(Typeface.DEFAULT_BOLD)
            }  else
            {
                holder.text_classsection.text = resp.response!![position].className
                holder.text_total.text = resp.response!![position].totalStudent
                holder.text_classsection.setTypeface(Typeface.DEFAULT)
                holder.text_total.setTypeface(Typeface.DEFAULT)
            }
        }

        override fun getItemCount(): Int {
            // The row count is the response size, which must be non-null by the time the adapter
            // is attached.
            return resp.response!!.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myViewAdapter {

            val inflater = LayoutInflater.from(context)
            // Inflated against the parent for layout params, with attachToRoot false because
            // RecyclerView attaches the row itself.
            val view = inflater.inflate(R.layout.list_newadmission, parent, false)
            return myViewAdapter(view)
        }

        /**
         * Looks up the two text views once per inflated row, so binding only sets their text and
         * typeface.
         */
        inner class myViewAdapter(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var text_classsection: TextView = itemView.findViewById(R.id.textclass_section)
            var text_total: TextView = itemView.findViewById(R.id.text_total)

        }
    }
}
