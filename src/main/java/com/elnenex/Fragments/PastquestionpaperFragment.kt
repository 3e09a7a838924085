/*
 * Shows past question papers for the stored class through three chained form POST requests:
 * sessions, then subjects for the chosen session, then paper details for the chosen subject. Each
 * response handler fills a dropdown or the list and starts the next request, so picking a session
 * reloads subjects and picking a subject reloads papers. Selections pass forward through the
 * fields class_name, comemmber_id, sessionyear and the subject field's text. OkHttp callbacks run
 * off the main thread, so each one reads the body there and then hops to the UI thread, skipping
 * the work if the fragment is detached.
 */
package com.elnenex.Fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnenex.Helper.AppConstant
import com.elnenex.Helper.ConnectionDetector
import com.elnenex.Helper.RequestFailure
import com.elnenex.Helper.SharedPref
import com.elnenex.Lmsfileopen_Activity
import com.elnenex.MainActivity
import com.elnenex.R
import com.elnenex.Responce.PaperDetailsResp
import com.elnenex.Responce.PastSubjectResp
import com.elnenex.Responce.SessionResp
import com.google.android.material.card.MaterialCardView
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

class PastquestionpaperFragment : Fragment() {

    /**
     * Dropdown of session years; its item positions follow the order of the session response list.
     */
    lateinit var spi_session: AutoCompleteTextView
    lateinit var spi_subject: AutoCompleteTextView
    lateinit var tvWardName: TextView

    private var class_name: String? = null

    lateinit var pd: ProgressBar

    lateinit var rootview: View
    lateinit var sessionresp: SessionResp

    /**
     * Currently chosen session year, sent with both the subject and the paper requests; it must be
     * set before either runs.
     */
    var sessionyear: String? = null

    var sessionlist: ArrayList<String>? = null
    lateinit var subjectResp: PastSubjectResp

    var examination: String? = null

    lateinit var recyclerlist: RecyclerView
    private var detailsAdapter: DetailsAdapter? = null
    lateinit var controller: LayoutAnimationController

    /**
     * Sent only as CommMem_id in the subject request; it is filled in onCreateView according to
     * member type.
     */
    var comemmber_id=""

    /**
     * Last paper details response; the list adapter is built from it.
     */
    lateinit var resp_paperdetails: PaperDetailsResp

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.fragment_pastquestionpaper, container, false)
        (activity as MainActivity?)!!.title = "Past Question Paper"

        // The progress bar lives in the activity toolbar, not in this layout. Each request shows
        // it, and its response or failure hides it.
        pd = requireActivity().findViewById(R.id.toolbar_progress_bar)
        pd.visibility = View.VISIBLE

        spi_session = rootview.findViewById(R.id.spi_session)
        spi_subject = rootview.findViewById(R.id.spi_subject)
        tvWardName = rootview.findViewById(R.id.tvWardName)

        recyclerlist = rootview.findViewById(R.id.recyclerView)
        recyclerlist.layoutManager = LinearLayoutManager(activity)

        controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_from_right)
        recyclerlist.layoutAnimation = controller


        // The stored class name must contain at least two space-separated words, and only the
        // first two are kept, e.g. "Grade 5 A" becomes "Grade 5".
        val storedClassName = SharedPref(context).className
        val arr = storedClassName.split(" ").toTypedArray()
        class_name = arr[0]+" "+arr[1]

        // Parent accounts send the ward's student code as the member id, while every other member
        // type sends its own co-member id.
        if(SharedPref(activity).memberType.equals("Parent",true)) {
            comemmber_id = SharedPref(activity).studentCode
        }else{
            comemmber_id=SharedPref(activity).comemberid
        }

        val studentname = "Ward Name  ${SharedPref(activity).studentName}"
        val s = SpannableString(studentname)
        // Bolds characters 0 to 10, which covers the "Ward Name" label and one following space but
        // not the student name.
        s.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvWardName.text=s

        // When offline, no request is sent, the spinner is hidden and the screen stays empty until
        // it is opened again.
        if (ConnectionDetector(context).ISCONNECTED) {
            postrequest()
        } else {
            pd.visibility = View.GONE
            Toast.makeText(
                context,
                "Please make sure that you are connected to internet.",
                Toast.LENGTH_LONG
            ).show()
        }


        return rootview
    }

    /**
     * Starts the chain by fetching the sessions available for this client and class.
     */
    @Throws(IOException::class)
    private fun postrequest() {

        pd.visibility = View.VISIBLE
        val postUrl = AppConstant.BaseUrl + "GetSessionForPastquestionPaper"

        val client = OkHttpClient()

        val postBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("ClientId", SharedPref(context).clientId)
            .addFormDataPart("ClassName", class_name!!)
            .build()

        val request = Request.Builder()
            .url(postUrl)
            .post(postBody)
            .build()
        println("data-" + SharedPref(context).clientId + " " + class_name)

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                RequestFailure.show(activity, pd, "Unable to load sessions. Please try again.", Toast.LENGTH_LONG)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // The body is read on the background thread before the attachment check, and all
                // view work then goes to the UI thread.
                val mMessage = response.body!!.string()
                println("data--$mMessage")
                // A detached fragment has no activity, so the response is dropped rather than
                // touching views.
                if (activity == null) {
                    return
                }
                activity!!.runOnUiThread {
                    pd.visibility = View.GONE
                    Session_Data(mMessage)
                }
            }
        })
    }

    /**
     * Builds the session dropdown, selects its first entry and loads that session's subjects at
     * once; an empty list shows a dialog that leaves the screen on OK.
     */
    fun Session_Data(mMessage: String) {
        // Bodies of zero or one character are ignored. Malformed JSON, or a missing response list
        // hitting the !! below, is caught, logged and reported to the user.
        if (mMessage.length > 1) {
            try {
                val json1 = JSONObject(mMessage)
                sessionresp = Gson().fromJson(json1.toString(), SessionResp::class.java)
                sessionlist = ArrayList()
                // A missing sessionYear becomes the text "null" through toString, so the dropdown
                // keeps one entry per response item.
                for (i in sessionresp.getResponce()!!.indices) {
                    sessionlist!!.add(
                        sessionresp.getResponce()?.get(i)?.sessionYear
                            .toString()
                    )
                }
                if (sessionlist!!.size == 0) {
                    AlertDialogBack(sessionresp.message)
                } else {
                    val adapter_ = ArrayAdapter(
                        requireActivity(), R.layout.spinner_list_item, sessionlist!!
                    )
                    spi_session.setAdapter(adapter_)
                    // Passing false sets the text without filtering or opening the dropdown.
                    spi_session.setText(adapter_.getItem(0),false)
                    // Kept in step with the first entry shown above, because postrequest_subject
                    // reads sessionyear with !!.
                    sessionyear =  sessionresp.getResponce()?.get(0)?.sessionYear

                    spi_session.setOnItemClickListener { adapterView, view, i, l ->
                        adapterView.getItemAtPosition(i)
                        // Position i maps back to the response list because sessionlist was built
                        // in the same order.
                        sessionyear =  sessionresp.getResponce()?.get(i)?.sessionYear
                        if (ConnectionDetector(activity).ISCONNECTED) {
                            try {
                                postrequest_subject()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }

                        }
                    }
                    // The first session's subjects load without waiting for a user pick.
                    postrequest_subject()
                }
            } catch (e: Exception) {
                println("data--33-$e")
                Toast.makeText(activity, "Unable to load sessions. Please try again.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Requests the subjects for the current session; the member id lets the server narrow them to
     * this member or ward.
     */
    @Throws(IOException::class)
    private fun postrequest_subject() {
        pd.visibility = View.VISIBLE
        val postUrl = AppConstant.BaseUrl + "GetPastQuestionPaperSubject_Doha"

        val client = OkHttpClient()

        val postBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("ClientId", SharedPref(context).clientId)
            .addFormDataPart("CommMem_id", comemmber_id)
            .addFormDataPart("ClassName", class_name!!)
            .addFormDataPart("Session", sessionyear!!)
            .build()

        val request = Request.Builder()
            .url(postUrl)
            .post(postBody)
            .build()


        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                RequestFailure.show(activity, pd, "Unable to load subjects. Please try again.", Toast.LENGTH_LONG)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val mMessage = response.body!!.string()
                if (activity == null) {
                    return
                }
                activity!!.runOnUiThread {
                    pd.visibility = View.GONE
                    subject_Data(mMessage)
                }
            }
        })
    }

    /**
     * Fills the subject dropdown and loads papers for the first subject. An empty list only shows
     * the server message, leaving any earlier entries in the dropdown. Parse errors are printed
     * but not shown to the user.
     */
    fun subject_Data(mMessage: String) {
        if (mMessage.length > 1) {
            try {
                val json1 = JSONObject(mMessage)
                subjectResp = Gson().fromJson(json1.toString(), PastSubjectResp::class.java)
                val sub_list = ArrayList<String>()
                for (i in subjectResp.response!!.indices) {
                    sub_list.add(subjectResp.response?.get(i)?.subject.toString())
                }
                if (sub_list.size == 0) {
                    Toast.makeText(context, subjectResp.message, Toast.LENGTH_LONG).show()
                } else {
                    val adapter_ = ArrayAdapter(
                        requireActivity(), R.layout.spinner_list_item, sub_list
                    )
                    spi_subject.setAdapter(adapter_)
                    // The subject text has to be set here because postrequest_paperdetails reads
                    // the subject from this field, not from the response object.
                    spi_subject.setText(adapter_.getItem(0),false)
                    spi_subject.setOnItemClickListener { adapterView, view, i, l ->
                        adapterView.getItemAtPosition(i)
                        if (ConnectionDetector(activity).ISCONNECTED) {
                            try {
                                postrequest_paperdetails()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }

                        }
                    }
                    postrequest_paperdetails()
                }
            } catch (e: Exception) {
                // Unlike session loading, a failure here only prints and shows no toast.
                println("data--33-$e")
            }
        }
    }

    /**
     * Requests the paper list for the current session and the subject shown in the subject field.
     */
    @Throws(IOException::class)
    private fun postrequest_paperdetails() {

        pd.visibility = View.VISIBLE
        val postUrl = AppConstant.BaseUrl + "GetPastQuestionPaperDetails_Doha"

        val client = OkHttpClient()

       val postBody = MultipartBody.Builder()
             .setType(MultipartBody.FORM)
             .addFormDataPart("ClientId", SharedPref(context).clientId)
             .addFormDataPart("Subject", spi_subject.text.toString())
             .addFormDataPart("ClassName", class_name!!)
             .addFormDataPart("Session", sessionyear!!)
             .build()

        val request = Request.Builder()
            .url(postUrl)
            .post(postBody)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The extra block given to RequestFailure clears the paper list adapter.
                RequestFailure.show(activity, pd, "Unable to load papers. Please try again.", Toast.LENGTH_LONG) { recyclerlist.adapter = null }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val mMessage = response.body!!.string()
                if (activity == null) {
                    return
                }
                activity!!.runOnUiThread {
                    pd.visibility = View.GONE
                    Examination_Data(mMessage)
                }
            }
        })
    }

    /**
     * A body of at most one character, or an empty response list, clears the paper list; the
     * latter also toasts the server message. Otherwise a new adapter replaces the old one.
     */
    fun Examination_Data(mMessage: String) {
        if (mMessage.length > 1) {
            try {
                val json1 = JSONObject(mMessage)
                resp_paperdetails = Gson().fromJson(json1.toString(), PaperDetailsResp::class.java)
                if (resp_paperdetails.response!!.size == 0) {
                    Toast.makeText(activity, resp_paperdetails.message, Toast.LENGTH_LONG)
                        .show()
                    recyclerlist.adapter = null
                } else {

                    // This handler is already called on the UI thread, so runOnUiThread runs the
                    // block immediately.
                    requireActivity().runOnUiThread {
                        pd.visibility = View.GONE
                        if (resp_paperdetails.response!!.isNotEmpty()) {
                            detailsAdapter = DetailsAdapter(
                                requireActivity(),
                                resp_paperdetails
                            )
                            recyclerlist.adapter = detailsAdapter
                        } else {
                            AlertDialog(resp_paperdetails.message)
                        }
                    }

                }
            } catch (e: Exception) {
                println("data--33-$e")
            }

        } else {
            recyclerlist.adapter = null
        }
    }

    /**
     * Binds each entry of the paper details response to a card and reads the response directly, so
     * the item count is the size of its response list.
     */
    private class DetailsAdapter(
        var context: Context,
        val resp: PaperDetailsResp
    ) : RecyclerView.Adapter<DetailsAdapter.myViewAdapter>() {
      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myViewAdapter {
            val v = LayoutInflater.from(context).inflate(R.layout.list_paperdetails, parent, false)
            return myViewAdapter(v)
        }

        override fun onBindViewHolder(holder: myViewAdapter, position: Int) {

            holder.text_subject.text = resp.response!![position].subjectName
            holder.text_datefrom.text = resp.response!![position].displayDateFrom
            holder.text_file.text = resp.response!![position].paperName
            holder.txt_term.text = resp.response!![position].term
            holder.txt_exam.text = resp.response!![position].exam
            holder.txt_session.text = resp.response!![position].session


            // Each card's download icon opens Lmsfileopen_Activity with that paper's download URL
            // and a module label.
            holder.downloadimg.setOnClickListener {
                val intent = Intent(context, Lmsfileopen_Activity::class.java)
                intent.putExtra("url", resp.response!![position].urlTodownload)
                intent.putExtra("module", "Past Question Paper")
                context.startActivity(intent)
            }

            val animation = AnimationUtils.loadAnimation(context, R.anim.left_to_right)
            // Staggers the entrance by 60 ms per row, e.g. the row at position 3 starts 180 ms
            // late.
            animation.startOffset = (60 * position).toLong()
            holder.cardView.animation = animation
            animation.start()
        }


        override fun getItemCount(): Int {
            return resp.response!!.size
        }

        /**
         * Looks up each row's views once, when the holder is created, so binding only sets text
         * and listeners.
         */
        class myViewAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var text_subject: TextView = itemView.findViewById(R.id.textview_subject)
            var text_datefrom: TextView = itemView.findViewById(R.id.textview_date)
            var text_file: TextView = itemView.findViewById(R.id.textview_file)
            var downloadimg: ImageView = itemView.findViewById(R.id.downloadimage)
            var cardView: MaterialCardView = itemView.findViewById(R.id.card_view)

            var txt_session: TextView = itemView.findViewById(R.id.textview_session)
            var txt_exam: TextView = itemView.findViewById(R.id.textview_exam)
            var txt_term: TextView = itemView.findViewById(R.id.textview_term)

        }

    }

    /**
     * Takes the extension as the text after the last dot, e.g. "paper.DOCX" gives "DOCX", matched
     * without regard to case. Only pdf, doc and docx open a viewer, and only when filetype is
     * "Yes"; any other case does nothing.
     */
    fun Downloadfile(fileurl: String, filetype: String) {
        val split = fileurl.split(".").toTypedArray()
        val filetypefile = split[split.size - 1]

        if (filetype == "Yes") {
            val intent = Intent(Intent.ACTION_VIEW)

            if (filetypefile.equals("pdf", ignoreCase = true)) {
                intent.setDataAndType(Uri.parse(fileurl), "application/pdf")
                startActivity(intent)
            } else if (filetypefile.equals("doc", ignoreCase = true) || filetypefile.equals(
                    "docx",
                    ignoreCase = true
                )
            ) {
                // docx and doc use different MIME types, so the type is chosen again within this
                // branch.
                intent.setDataAndType(Uri.parse(fileurl), if (filetypefile.equals("docx", ignoreCase = true)) "application/vnd.openxmlformats-officedocument.wordprocessingml.document" else "application/msword")
                startActivity(intent)
            }
        }
    }

    /**
     * Shows a message that can't be dismissed by tapping outside or pressing back; its OK button
     * closes it.
     */
    fun AlertDialog(message: String?) {
        val dialogBuilder = MaterialAlertDialogBuilder(requireActivity())
        dialogBuilder
            .setTitle("")
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton("Ok") { dialogInterface, i ->
                dialogBuilder.setCancelable(true)
            }
            .show()
    }

    /**
     * Same dialog, except that OK also pops the back stack and leaves this screen; it is used when
     * no sessions exist.
     */
    fun AlertDialogBack(message: String?) {
        val dialogBuilder = MaterialAlertDialogBuilder(requireActivity())
        dialogBuilder
            .setTitle("")
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton("Ok") { dialogInterface, _ ->
                dialogBuilder.setCancelable(true)
                requireActivity().supportFragmentManager.popBackStack()
            }
            .show()
    }


}
